/*
 * Stand-in for the installer library (OraInstaller.jar): only what the program uses.
 */
package oracle.sysman.oii.oiit;

/**
 * Thrown when a read-write session cannot take the central inventory lock because another session holds it.
 */
public class OiitTargetLockNotAvailableException extends Exception
{
    /** Creates the exception with a message. */
    public OiitTargetLockNotAvailableException(String message)
    {
        super(message);
    }
}
