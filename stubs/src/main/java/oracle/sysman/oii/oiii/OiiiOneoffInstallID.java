/*
 * Stand-in for the installer library (OraInstaller.jar): only what the program uses.
 */
package oracle.sysman.oii.oiii;

/**
 * ID of a one-off (interim patch): the patch number.
 */
public class OiiiOneoffInstallID
{
    private final String id;

    OiiiOneoffInstallID(String id)
    {
        this.id = id;
    }

    public String getID()
    {
        return id;
    }

    public String toString()
    {
        return id;
    }
}
