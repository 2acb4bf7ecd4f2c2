package oracle.opatch;

/**
 * A component of an Oracle Home: its name and version. Subclasses set the fields.
 */
public class Component
{
    /**
     * Both fields stay null until a subclass sets them, and the getters return them unchanged.
     */
    protected String name;
    protected String version;

    public String getName()
    {
        return name;
    }

    public String getVersion()
    {
        return version;
    }
}
