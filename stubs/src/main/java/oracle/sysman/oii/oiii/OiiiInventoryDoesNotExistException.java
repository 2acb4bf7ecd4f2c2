/*
 * Stand-in for the installer library (OraInstaller.jar): only what the program uses.
 */
package oracle.sysman.oii.oiii;

/**
 * Thrown when a session cannot find the central inventory (no oraInst.loc, no inventory_loc, or no ContentsXML/inventory.xml).
 */
public class OiiiInventoryDoesNotExistException extends Exception
{
    /** Creates the exception with a message. */
    public OiiiInventoryDoesNotExistException(String message)
    {
        super(message);
    }
}
