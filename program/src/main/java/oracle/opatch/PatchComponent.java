/*
 * Models one component a patch touches, holding its name, version, required and excluded flags and
 * four lists of copy, jar, archive and make actions. Only the three-argument constructor creates
 * the lists; after the no-argument constructor they stay null, which is why toString guards each
 * list with a NullPointerException catch. The raw action entries are kept as a string array, and
 * getReversedRawActionEntry returns a converted copy of them for writing back out.
 */
package oracle.opatch;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * use for understanding PatchComponent in patch
 *
 */
public class PatchComponent extends Component
{

    private String [] rawActionEntry = null;

    /**
     * Returns the stored array itself, so changes a caller makes to it show up here.
     */
    protected String[] getRawActionEntry() {
        return rawActionEntry;
    }

    protected void setRawActionEntry(String[] entry) {
        rawActionEntry = entry;
    }

    /**
     * Builds a new array of the same length, passing each entry through XMLConverter.getXMLString
     * in order, and leaves the stored array unchanged; setRawActionEntry must have been called
     * first because the array's length is read directly.
     */
    protected String[] getReversedRawActionEntry() {
        int len = rawActionEntry.length;
        String[] convertedStr = new String[len];

        for (int i=0; i<len; i++) {
            // convert each entry with XMLConverter
            String s = rawActionEntry[i];
            s = XMLConverter.getXMLString(s);
            convertedStr[i] = s;
        }

        return convertedStr;
    }


    /**
     * Defaults to required; only the three-argument constructor sets it otherwise.
     */
    boolean required = true;

    /**
     * Starts false and only setExcluded changes it; nothing here sets it back.
     */
    boolean excluded = false;

    /* place holders for all patch actions of this component */
    LinkedList copyList;
    /**
     * Each list is meant to hold actions of one kind; toString labels any other element as "wrong
     * type".
     */
    LinkedList jarList;
    LinkedList archiveList;
    LinkedList makeList;

    protected void setExcluded() {
        excluded = true;
    }

    static final LinkedList emptyList = new LinkedList();

    public PatchComponent()
    {
    }

    public PatchComponent(String name, String version, boolean required)
    {
        this.name = name;
        this.version = version;
        this.required = required;

        copyList = new LinkedList();
        jarList = new LinkedList();
        archiveList = new LinkedList();
        makeList = new LinkedList();
    }

    /**
     * The component is identified by its name alone; the version plays no part.
     */
    protected String getID() {
        return name;
    }

    /**
     * Totals all four lists, e.g. 2 copies, 1 jar, 0 archives and 3 makes give 6; it needs the
     * lists created by the three-argument constructor.
     */
    protected int actionsSize() {
        int size = 
            copyList.size() +
            jarList.size() +
            archiveList.size() +
            makeList.size();

        return size;
    }

    public LinkedList getCopyList ()
    {
        return copyList;
    }

    public LinkedList getJarList ()
    {
        return jarList;
    }

    public LinkedList getArchiveList ()
    throws NullPointerException
    {
        return archiveList;
    }

    public LinkedList getMakeList ()
    throws NullPointerException
    {
        return makeList;
    }

    /* return true if the component is required install */
    boolean isRequired() {
        return required;
    }

    /* return R or O depending on if the component is required or optional install */
    String getRequiredOrOptionalDesc() {
        // Single-letter flag for listings: "R" for required, "O" for optional.
        if (required) {
            return "R";
        }
        else {
            return "O";
        }
    }

    /* return true if the component is excluded install */
    boolean isExcluded() {
        return excluded;
    }

    public String toString ()
    {
        StringBuffer buff = new StringBuffer();

        buff.append("[PatchComponent: name= "); 
        buff.append(name);
        buff.append(", version=");
        buff.append(version);
        buff.append(", required=");
        buff.append(required);
        buff.append(", CopyActions=");

        // All four sections follow the same pattern: an empty list prints "No ... Actions,", a
        // null list reaches the catch and prints the same text, and each element prints through
        // its own toString followed by a comma.
        try {
            ListIterator iter = getCopyList().listIterator();

            if (!iter.hasNext()) {
                buff.append("No Copy Actions,");  // No value 
            }

            while (iter.hasNext()) {
                Object obj = iter.next();
                // Elements are checked by type because the lists are raw and accept any object.
                if (obj instanceof CopyAction) 
                {
                    CopyAction action = (CopyAction)obj;
                    buff.append(action.toString()); 
                    buff.append(",");
                }
                else
                {
                    buff.append("wrong type,");
                }
            }
        }  
        catch (NullPointerException e)
        {
            buff.append("No Copy Actions,");
        }

        buff.append(" JarActions=");

        try { 
            ListIterator iter = getJarList().listIterator();

            if (!iter.hasNext()) 
            {
                buff.append("No Jar Actions,");  // No value 
            }

            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof JarAction) 
                {
                    JarAction action = (JarAction)obj;
                    buff.append(action.toString()); 
                    buff.append(",");
                }
                else
                {
                    buff.append("wrong type,");
                }
            }
        }
        catch (NullPointerException e)
        {
            buff.append("No Jar Actions,");
        }

        buff.append(" ArchiveActions=");

        try {
            ListIterator iter = getArchiveList().listIterator();

            if (!iter.hasNext()) {
                buff.append("No Archive Actions,");  // No value 
            }

            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof ArchiveAction)
                {
                    ArchiveAction action = (ArchiveAction)obj;
                    buff.append(action.toString()); 
                    buff.append(",");
                }
                else
                {
                    buff.append("wrong type,");
                }
            }
        }
        catch (NullPointerException e)
        {
            buff.append("No Archive Actions,");
        }

        buff.append(" MakeActions=");

        try {
            ListIterator iter = getMakeList().listIterator();

            if (!iter.hasNext()) {
                buff.append("No Make Actions,");  // No value 
            }

            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof MakeAction)
                {
                    MakeAction action = (MakeAction)obj;
                    buff.append(action.toString()); 
                    buff.append(",");
                }
                else
                {
                    buff.append("wrong type,");
                }
            }
        }
        catch (NullPointerException e)
        {
            buff.append("No Make Actions,");
        }

        // Closes the summary with a quote and bracket after the last comma-terminated section.
        buff.append("\"]" );

    return buff.toString();
    }
}
