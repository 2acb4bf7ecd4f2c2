package oracle.opatch;

/**
 * A session that can print its help text.
 */
public interface Help
{
    /**
     * Whether this session has help to show.
     */
    public boolean helpPresent();

    /**
     * Prints the help text of this session.
     */
    public void displayHelp();
}
