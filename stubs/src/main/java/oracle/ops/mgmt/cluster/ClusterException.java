// Stand-in for the cluster library class ClusterException: a cluster operation failed (node not
// reachable, copy or command could not be done).
package oracle.ops.mgmt.cluster;

/**
 * Checked exception of the cluster library.
 */
public class ClusterException extends Exception
{
    public ClusterException(String message)
    {
        super(message);
    }
}
