/*
 * Stand-in for the installer library (OraInstaller.jar): only what the program uses.
 */
package oracle.sysman.oii.oiil;

/**
 * Thrown by native calls of the installer library when the call fails.
 */
public class OiilNativeException extends Exception
{
    /** Creates the exception with a message. */
    public OiilNativeException(String message)
    {
        super(message);
    }
}
