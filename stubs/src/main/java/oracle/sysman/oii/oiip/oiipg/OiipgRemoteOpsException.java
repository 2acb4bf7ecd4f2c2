// Stand-in for the installer library class OiipgRemoteOpsException: a remote operation on
// cluster nodes failed as a whole (list unreadable, command failed on a node).
package oracle.sysman.oii.oiip.oiipg;

/**
 * Failure of a remote operation; the cause, when set, is the local error behind it.
 */
public class OiipgRemoteOpsException extends Exception
{
    public OiipgRemoteOpsException(String message)
    {
        super(message);
    }

    public OiipgRemoteOpsException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
