/*
 * Stand-in for the installer library (OraInstaller.jar): only what the program uses.
 */
package oracle.sysman.oii.oiii;

import java.util.Date;
import java.util.Vector;

/**
 * One one-off (interim patch) recorded in a home: ID, install time, bugs fixed (Strings),
 * whether it can be rolled back, and the base components it patches.
 */
public class OiiiInstallOneoffInvEntry
{
    private final OiiiOneoffInstallID id;
    private final Date timestamp;
    private final Vector bugs;
    private final boolean rollbackable;
    final Vector baseComps = new Vector();

    OiiiInstallOneoffInvEntry(String id, Date timestamp, Vector bugs, boolean rollbackable)
    {
        this.id = new OiiiOneoffInstallID(id);
        this.timestamp = timestamp;
        this.bugs = bugs;
        this.rollbackable = rollbackable;
    }

    /** Records a component the one-off patches. */
    public void addBaseComp(OiiiCompIdOhPair pair)
    {
        baseComps.add(pair);
    }

    public OiiiOneoffInstallID getID()
    {
        return id;
    }

    /** Install time; null when the recorded time could not be read. */
    public Date getTimestamp()
    {
        return timestamp;
    }

    /** Bug numbers as Strings. */
    public Vector getBugs()
    {
        return bugs;
    }

    public boolean isRollbackable()
    {
        return rollbackable;
    }

    public String toString()
    {
        return "one-off " + id + " " + bugs;
    }
}
