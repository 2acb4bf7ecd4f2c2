/*
 * Stand-in for the installer library (OraInstaller.jar): only what the program uses.
 */
package oracle.sysman.oii.oiii;

/**
 * Thrown by the one-off operations of OiiiInstallInventory (unknown home, duplicate or missing one-off).
 */
public class OiiiOneoffException extends Exception
{
    /** Creates the exception with a message. */
    public OiiiOneoffException(String message)
    {
        super(message);
    }
}
