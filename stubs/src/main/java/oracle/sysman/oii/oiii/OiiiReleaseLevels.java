/*
 * Stand-in for the installer library (OraInstaller.jar): only what the program uses.
 */
package oracle.sysman.oii.oiii;

/**
 * Release level of a component (production, beta...). Only the default level is used.
 */
public class OiiiReleaseLevels
{
    private static final OiiiReleaseLevels DEFAULT = new OiiiReleaseLevels("Production");

    private final String level;

    private OiiiReleaseLevels(String level)
    {
        this.level = level;
    }

    /** Returns the default release level (production). */
    public static OiiiReleaseLevels DefaultReleaseLevel()
    {
        return DEFAULT;
    }

    public String toString()
    {
        return level;
    }
}
