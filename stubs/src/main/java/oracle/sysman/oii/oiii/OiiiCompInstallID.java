/*
 * Stand-in for the installer library (OraInstaller.jar): only what the program uses.
 */
package oracle.sysman.oii.oiii;

import java.util.Vector;

/**
 * Identity of a component: internal name, version, the platforms it is built for, the oldest
 * version it can replace, its type codes and release level.
 */
public class OiiiCompInstallID
{
    private final String name;
    private final OiiiVersion version;
    private final Vector platforms;
    private final OiiiVersion minReplaceVersion;
    private final int compType;
    private final int installType;
    private final OiiiReleaseLevels releaseLevel;

    /**
     * Creates an ID.
     *
     * @param platforms         platform ids (Integer or their text); empty means any platform
     * @param minReplaceVersion oldest version of the same component this one can replace
     * @param compType          component type; 1 and 2 are the component types
     * @param installType       kind of installation, kept as given
     */
    public OiiiCompInstallID(String name, OiiiVersion version, Vector platforms,
                             OiiiVersion minReplaceVersion, int compType, int installType,
                             OiiiReleaseLevels releaseLevel)
    {
        this.name = name;
        this.version = version;
        this.platforms = (platforms == null) ? new Vector() : platforms;
        this.minReplaceVersion = minReplaceVersion;
        this.compType = compType;
        this.installType = installType;
        this.releaseLevel = releaseLevel;
    }

    /** Internal name of the component. */
    public String getName()
    {
        return name;
    }

    public OiiiVersion getVersion()
    {
        return version;
    }

    public int getCompType()
    {
        return compType;
    }

    /**
     * True when this component can stand in for <code>other</code> on the given platform: same
     * name, a version not older than the other's, the other's version not older than the oldest
     * one this can replace, and this component built for the platform (or for any platform).
     */
    public boolean canReplace(OiiiCompInstallID other, int platform)
    {
        if (other == null || !name.equals(other.name))
        {
            return false;
        }
        if (other.version.laterThan(version))
        {
            return false;
        }
        if (minReplaceVersion != null && minReplaceVersion.laterThan(other.version))
        {
            return false;
        }
        if (platforms.isEmpty())
        {
            return true;
        }
        for (int i = 0; i < platforms.size(); i++)
        {
            Object p = platforms.elementAt(i);
            if ((p instanceof Number) ? ((Number) p).intValue() == platform
                                      : String.valueOf(platform).equals(String.valueOf(p).trim()))
            {
                return true;
            }
        }
        return false;
    }

    public String toString()
    {
        return name + " " + version + " (type " + compType + "/" + installType + ", " + releaseLevel + ")";
    }
}
