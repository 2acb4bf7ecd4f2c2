// Stand-in for the installer library class OiipgRemoveListedFilesException: removing listed files
// failed on some nodes; holds a status per node (codes of OiipgRemoteFileOperationException).
package oracle.sysman.oii.oiip.oiipg;

import java.util.Map;

/**
 * Per-node result of a listed-file removal; getMessage() is the basic message.
 */
public class OiipgRemoveListedFilesException extends Exception
{
    private String briefMessage;
    private Map<String, Integer> status;

    public OiipgRemoveListedFilesException(String briefMessage, String basicMessage,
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
