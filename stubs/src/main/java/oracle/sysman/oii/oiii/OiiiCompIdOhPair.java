/*
 * Stand-in for the installer library (OraInstaller.jar): only what the program uses.
 */
package oracle.sysman.oii.oiii;

/**
 * A component ID with the index of the home it is installed in; the base components of a
 * one-off are such pairs.
 */
public class OiiiCompIdOhPair
{
    final OiiiCompInstallID compInstallID;
    final int homeIndex;

    public OiiiCompIdOhPair(OiiiCompInstallID compInstallID, int homeIndex)
    {
        this.compInstallID = compInstallID;
        this.homeIndex = homeIndex;
    }
}
