/*
 * Stand-in for the installer library (OraInstaller.jar): only what the program uses.
 */
package oracle.sysman.oii.oiii;

/**
 * One installed component of a home, as listed in the home's comps.xml.
 */
public class OiiiCompInvEntry implements Cloneable
{
    private final OiiiCompInstallID compInstallID;
    private final String extName;
    private final String description;
    private final boolean topLevel;

    OiiiCompInvEntry(OiiiCompInstallID compInstallID, String extName, String description,
                     boolean topLevel)
    {
        this.compInstallID = compInstallID;
        this.extName = extName;
        this.description = description;
        this.topLevel = topLevel;
    }

    public OiiiCompInstallID getCompInstallID()
    {
        return compInstallID;
    }

    /** External (display) name; the internal name is getCompInstallID().getName(). */
    public String getName()
    {
        return extName;
    }

    public String getDescription()
    {
        return description;
    }

    public OiiiVersion getVersion()
    {
        return compInstallID.getVersion();
    }

    public boolean isTopLevel()
    {
        return topLevel;
    }

    /** Shallow copy; the fields are immutable. */
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e.toString());
        }
    }

    public String toString()
    {
        return compInstallID.getName() + " " + compInstallID.getVersion();
    }
}
