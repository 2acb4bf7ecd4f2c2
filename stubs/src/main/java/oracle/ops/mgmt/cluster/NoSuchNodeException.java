// Stand-in for the cluster library class NoSuchNodeException: a node was asked about that
// an operation did not cover.
package oracle.ops.mgmt.cluster;

/**
 * Checked exception of the cluster library.
 */
public class NoSuchNodeException extends Exception
{
    public NoSuchNodeException(String message)
    {
        super(message);
    }
}
