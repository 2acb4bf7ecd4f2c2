// Stand-in for the cluster library class RemoteFileOperationException: an operation failed on
// some nodes; holds a status per node (0 ok/alive, 1 failed/not alive).
package oracle.ops.mgmt.cluster;

import java.util.Map;

/**
 * Per-node result of a cluster operation.
 */
public class RemoteFileOperationException extends Exception
{
    private Map<String, Integer> status;

    public RemoteFileOperationException(String message, Map<String, Integer> status)
    {
        super(message);
        this.status = status;
    }

    /**
     * Status of the node, or NoSuchNodeException if the operation did not cover it.
     */
    public int getStatus(String node) throws NoSuchNodeException
    {
        Integer s = status.get(node);
        if (s == null)
            throw new NoSuchNodeException("No status for node " + node);
        return s.intValue();
    }
}
