/*
 * Holds the metadata read for one patch: its ID, the bugs it fixes, supported platforms,
 * executables, shutdown, rolling and rollback flags, and its creation date in raw, formatted and
 * split forms. The constructor creates the three lists, so toString can walk them without null
 * checks. The setters store values as given, with no parsing or cross-checking between the date
 * forms.
 */
package oracle.opatch;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * use for understanding PatchInventory in patch
 *
 */
public class PatchInventory
{
    String patchID;
    LinkedList bugsToFix;
    LinkedList supportedPlatforms;
    LinkedList executablesList;
    /**
     * instanceShutdown and rollingPatch appear in toString; rollbackable defaults to true and is
     * not printed there.
     */
    boolean instanceShutdown= false;
    boolean rollingPatch= false;
    boolean rollbackable= true;

    private String  rawCreationDate;
    private String  formatCreationDate;

    /**
     * Empty strings until setCreationTime fills all five parts at once.
     */
    protected String creationYear = "";
    protected String creationMonth = "";
    protected String creationDay = "";
    protected String creationTime = "";
    protected String creationZone = "";

    public PatchInventory ()
    {
        bugsToFix = new LinkedList();
        supportedPlatforms = new LinkedList();
        executablesList = new LinkedList();
    }

    protected void setCreationTime(String year,
                                   String month,
                                   String day,
                                   String time,
                                   String zone)
    {
        this.creationYear = year;
        this.creationMonth = month;
        this.creationDay = day;
        this.creationTime = time;
        this.creationZone = zone;
    }

    protected void setFormatCreationDate(String s)
    {
        formatCreationDate = s;
    }

    protected void setRawCreationDate(String s)
    {
        rawCreationDate = s;
    }

    /**
     * Returns null until setFormatCreationDate has been called, since the field has no initial
     * value.
     */
    protected String getFormatCreationDate() {
        return formatCreationDate;
    }

    protected String getRawCreationDate() {
        return rawCreationDate;
    }

    public String toString ()
    {
        StringBuffer sb = new StringBuffer ();

        sb.append("[PatchInventory: PatchID= ");
        sb.append(patchID);              
        sb.append(", CreationDate = ");
        sb.append(formatCreationDate);              
        sb.append(", [ Bug = ");

        // On a fresh iterator hasPrevious is false, so the "No bug" text appears exactly when the
        // list has no elements.
        ListIterator iter = bugsToFix.listIterator();

        if (!iter.hasNext() && !iter.hasPrevious()) 
        {
            sb.append(" No bug ");  // No value 
        }

        while (iter.hasNext())
        {
            Object obj = iter.next();
            // Elements that are not a Bug here, a Platform or a String in the later lists are
            // skipped with no output.
            if (obj instanceof Bug)
            {
                Bug bug = (Bug)obj;
                sb.append(bug.toString());
                sb.append(", ");
            }
        }

        sb.append("], [ Platform = ");

        iter = supportedPlatforms.listIterator();     

        if (!iter.hasNext() && !iter.hasPrevious())
        {
            sb.append(" No platform ");  // No value 
        }

        while (iter.hasNext())
        {
            Object obj = iter.next();
            if (obj instanceof Platform)
            {
                Platform plf = (Platform)obj;
                sb.append(plf.toString());
                sb.append(", ");
            }
        }

        sb.append(", [ Executables = ");

        iter = executablesList.listIterator(); 

        if (!iter.hasNext() && !iter.hasPrevious())
        {
            sb.append(" No executables ");  // No value 
        }

        while (iter.hasNext())
        {
            Object obj = iter.next();
            if (obj instanceof String)
            {
                String exe = (String)obj;
                sb.append(" (");
                sb.append(exe);
                sb.append("), ");
            }
        }
        sb.append("], ");

        sb.append("Instance_shutdown = ");
        sb.append(Boolean.toString(instanceShutdown));
        sb.append(", ");

        // Printed under the label Online_rac_installable although it holds rollingPatch.
        sb.append("Online_rac_installable= ");
        sb.append(Boolean.toString(rollingPatch));
        sb.append("]");

        return sb.toString();
    }
}
