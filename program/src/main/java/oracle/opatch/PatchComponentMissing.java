package oracle.opatch;

/**
 * Result of an inventory lookup: the patch component is not installed in the Oracle Home.
 * getVersion() is the version that was searched for.
 */
public class PatchComponentMissing extends PatchComponent
{
    public PatchComponentMissing(String name, String version, boolean required)
    {
        // Only the searched-for version is kept.
        super(name, version, required);
    }
}
