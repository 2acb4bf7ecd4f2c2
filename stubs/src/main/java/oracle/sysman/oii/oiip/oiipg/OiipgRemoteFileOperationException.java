// Stand-in for the installer library class OiipgRemoteFileOperationException: copying or removing
// listed files/dirs failed on some nodes; holds a status per node (SUCCESS, ERROR, EXCEPTION).
package oracle.sysman.oii.oiip.oiipg;

import java.util.Map;

/**
 * Per-node result of a remote file operation; getMessage() is the basic message.
 */
public class OiipgRemoteFileOperationException extends Exception
{
    /** Status of a node where the operation succeeded. */
    public static final int SUCCESS = 0;
    /** Status of a node where the operation failed. */
    public static final int ERROR = 1;
    /** Status of a node that could not be reached. */
    public static final int EXCEPTION = 2;

    private String briefMessage;
    private Map<String, Integer> status;

    public OiipgRemoteFileOperationException(String briefMessage, String basicMessage,
        Map<String, Integer> status)
    {
        super(basicMessage);
        this.briefMessage = briefMessage;
        this.status = status;
    }

    public String getBriefMessage()
    {
        return briefMessage;
    }

    public String getBasicMessage()
    {
        return getMessage();
    }

    /**
     * Status of the node, or OiipgNoSuchNodeException if the operation did not cover it.
     */
    public int getStatus(String node) throws OiipgNoSuchNodeException
    {
        Integer s = status.get(node);
        if (s == null)
            throw new OiipgNoSuchNodeException("NO_SUCH_NODE", "No status for node " + node);
        return s.intValue();
    }
}
