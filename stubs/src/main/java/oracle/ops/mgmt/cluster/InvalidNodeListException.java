// Stand-in for the cluster library class InvalidNodeListException: the node list given to
// Cluster.isSharedPath is not valid.
package oracle.ops.mgmt.cluster;

/**
 * Checked exception of the cluster library.
 */
public class InvalidNodeListException extends Exception
{
    public InvalidNodeListException(String message)
    {
        super(message);
    }
}
