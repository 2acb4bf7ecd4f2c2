// Stand-in for the installer library class OiipgPropertyLoader: location of the inventory
// pointer file (oraInst.loc).
package oracle.sysman.oii.oiip.oiipg;

/**
 * Installer properties.
 */
public class OiipgPropertyLoader
{
    public OiipgPropertyLoader()
    {
    }

    /**
     * The oraInst.loc path: system property oracle.installer.invPtrLoc when set, else
     * /etc/oraInst.loc on Linux and /var/opt/oracle/oraInst.loc elsewhere.
     */
    public String getLocationFileLoc()
    {
        String loc = System.getProperty("oracle.installer.invPtrLoc");
        if (loc != null && loc.length() > 0)
            return loc;
        if ("Linux".equalsIgnoreCase(System.getProperty("os.name")))
            return "/etc/oraInst.loc";
        return "/var/opt/oracle/oraInst.loc";
    }
}
