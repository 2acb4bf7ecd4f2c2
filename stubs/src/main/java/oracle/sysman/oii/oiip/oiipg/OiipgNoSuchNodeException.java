// Stand-in for the installer library class OiipgNoSuchNodeException: a node was asked about
// that the remote operation did not cover.
package oracle.sysman.oii.oiip.oiipg;

/**
 * Unknown node; carries an error id and a message.
 */
public class OiipgNoSuchNodeException extends Exception
{
    private String errorID;

    public OiipgNoSuchNodeException(String errorID, String errorMessage)
    {
        super(errorMessage);
        this.errorID = errorID;
    }

    public String getErrorID()
    {
        return errorID;
    }

    public String getErrorMessage()
    {
        return getMessage();
    }
}
