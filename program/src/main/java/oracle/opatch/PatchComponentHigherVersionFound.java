package oracle.opatch;

/**
 * Result of an inventory lookup: the patch component is installed, but only in another (higher)
 * version. getVersion() is the version that was searched for, getHigerVersion() the one found.
 */
public class PatchComponentHigherVersionFound extends PatchComponent
{
    /**
     * Set only in the constructor. There is no setter.
     */
    private String higherVersion;

    public PatchComponentHigherVersionFound(String name, String searchVersion,
                                            String higherVersion, boolean required)
    {
        // The searched-for version goes to the superclass, so getVersion() never returns the
        // higher one.
        super(name, searchVersion, required);
        this.higherVersion = higherVersion;
    }

    /**
     * The version installed in the Oracle Home.
     */
    public String getHigerVersion()
    {
        return higherVersion;
    }
}
