/*
 * Holds one applied patch's record: its id, applied date, creation date, fixed bugs, file map,
 * patch actions and rollback flag. Both public constructors swap null array arguments for empty
 * arrays, so the getters, clone and toString can read array lengths directly. Equality compares
 * ids ignoring case, the hash uses the id read as an integer, and the natural order puts the most
 * recently applied entry first. The files touched under a given home are derived from the patch
 * actions through PatchObjectUtil, not from the stored file map.
 */
package oracle.opatch;

import java.util.Date;
import java.util.Vector;

public class OneOffEntry implements Cloneable, Comparable
{

    private  String id;
    private  Date appliedDate;
    private  String creationDate;
    /**
     * The field starts as an empty array, and the constructors keep it non-null by replacing null
     * arguments, so loops over its length need no null check.
     */
    private  String[][] filesTouched = new String[0][0];
    private  Bug[] bugsFixed = new Bug[0];
    private  PatchAction[] patchActions = new PatchAction[0];
    private  boolean rollbackable = true;

    private OneOffEntry ( )
    {
    }

    public PatchAction[] getPatchActions()
    {
        return this.patchActions;
    }


    /**
     * Takes bugs as a Vector.
     */
    public OneOffEntry (String id,
            Date appliedDate, 
            Vector bugsFixedVector, 
            String[][] filesTouched, 
            PatchAction[] patchActions, 
            String creationDate,
            boolean rollbackable)
    {

        // only Bug elements are taken over; other slots stay null
        Bug[] bugsFixed = new Bug[0];
        // A null Vector leaves the zero-length array; for example, a Vector holding a Bug, a
        // String and a Bug gives an array of length 3 whose middle slot is null.
        if ( bugsFixedVector != null )
        {
            int len = bugsFixedVector.size();
            bugsFixed = new Bug[len];
            for (int i=0; i<len; i++)
            {
                Object obj = bugsFixedVector.get(i);
                if ( obj instanceof Bug )
                {
                    bugsFixed[i] = (Bug) obj;
                }
            }
        }


        this.id = id;
        this.appliedDate = appliedDate;
        this.creationDate = creationDate;
        this.rollbackable = rollbackable;

        if ( bugsFixed == null )
        {
            this.bugsFixed = new Bug[0];
        }
        else 
        { 
            this.bugsFixed = bugsFixed;
        }


        if ( filesTouched == null )
        {
            this.filesTouched = new String[0][0];
        }
        else 
        { 
            // The caller's array is stored as is, not copied, so later changes to it by the caller
            // show up in this entry.
            this.filesTouched = filesTouched;
        }  

        if ( patchActions == null )
        {
            this.patchActions = new PatchAction[0];
        }
        else 
        { 
            this.patchActions = patchActions;
        }

    }

    /**
     * Same null-to-empty rules as above. The Bug array is stored by reference, and null elements in
     * it are kept as null.
     */
    public OneOffEntry (String id,
            Date appliedDate, 
            Bug[] bugsFixed, 
            String[][] filesTouched, 
            PatchAction[] patchActions, 
            String creationDate,
            boolean rollbackable)
    {

        this.id = id;
        this.appliedDate = appliedDate;
        this.creationDate = creationDate;
        this.rollbackable = rollbackable;

        // Unlike the Vector constructor, this one takes the caller's array by reference, with no
        // element type filtering.
        if ( bugsFixed == null )
        {
            this.bugsFixed = new Bug[0];
        }
        else 
        { 
            this.bugsFixed = bugsFixed;
        }


        if ( filesTouched == null )
        {
            this.filesTouched = new String[0][0];
        }
        else 
        { 
            this.filesTouched = filesTouched;
        }  

        if ( patchActions == null )
        {
            this.patchActions = new PatchAction[0];
        }
        else 
        { 
            this.patchActions = patchActions;
        }

    }

    public String getID ()
    {
        return this.id;
    }

    protected boolean isRollbackable ()
    {
        return this.rollbackable;
    }

    protected String getRollbackableDesc()
    {
        // Gives the flag as the text "true" or "false", the same as String.valueOf of the boolean.
        if ( this.rollbackable == true )
            return "true";
        else 
            return "false";
    }

    protected Date getAppliedDate ()
    {
        return this.appliedDate;
    }

    protected String getCreationDate ()
    {
        return this.creationDate;
    }

    public String[] getBugsFixed()
    {
        StringBuffer buff = new StringBuffer("OneOffEntry::getBugsFixed()");
        OLogger.debug(buff);
        int len = (bugsFixed != null ? bugsFixed.length : 0);
        // The id is assigned only for non-null Bug entries, so their slots in the returned array
        // stay null rather than holding the empty string.
        String[] bugs = new String[len];
        for (int i=0; i<bugsFixed.length; i++)
        {
            Bug bug = bugsFixed[i];
            String id = "";
            if ( bug != null )
            {
                id = bug.getBugID();
                bugs[i] = id;
            }
        }
        buff = new StringBuffer("OneOffEntry::getBugsFixed() returns ");
        buff.append(len);
        buff.append(" bugs.");
        OLogger.debug(buff);
        return bugs;
    }

    public String[][] getFilesTouched(String oracleHomePath)
    {
        // The result depends on the given home path and the patch actions only, so it can differ
        // from the file map passed to the constructor.
        return PatchObjectUtil.getFilesTouched(oracleHomePath, patchActions);
    }
      
    public Object clone()
    {
        String id = this.id;	
        Date appliedDate = this.appliedDate;
        String creationDate = this.creationDate;
        // Each non-null Bug is cloned into a new array, so changes to the copy's bugs do not reach
        // this entry; null slots stay null.
        Bug[] bugs = new Bug[this.bugsFixed.length];
        for (int i=0; i<bugs.length; i++)
        {
            bugs[i] = (this.bugsFixed[i] == null ? null : (Bug)this.bugsFixed[i].clone());
        } 
        // The file map is shared with the copy, and the patch action array is a shallow array
        // clone, so both entries point to the same PatchAction objects.
        String[][] filesTouched = this.filesTouched;
        PatchAction[] patchActions = (PatchAction[])this.patchActions.clone();
        String cStr = creationDate.toString();
        OneOffEntry entry = new OneOffEntry(id, appliedDate, bugs,filesTouched, patchActions, cStr, this.rollbackable );
        return entry;
    } 

    public String toString()
    {
        StringBuffer buff = new StringBuffer("[OneOffEntry: ");
        buff.append("id= ");
        buff.append(this.id);
        buff.append(", appliedDate= ");
        buff.append(this.appliedDate);
        buff.append(", creationDate= ");
        buff.append(this.creationDate);
        buff.append(", ");
        Object obj = null;
        for (int i=0; i<this.bugsFixed.length; i++)
        {
            Bug bug = this.bugsFixed[i];
            buff.append(bug);
        }
        buff.append(", ");
        // A row is printed with its name and path only when it has exactly two elements; any other
        // row prints an empty "[Files Touched:  ]" block.
        int fEntryLen = (this.filesTouched != null ? this.filesTouched.length : 0);
        if (fEntryLen == 0)
        {
            buff.append("\n * Warning: no filemap entries available.");
        }
        else
        {
            for (int iFileEntry=0; iFileEntry<fEntryLen; iFileEntry++)
            {
                String[] eachPath = this.filesTouched[iFileEntry];
                int fPathLen = (eachPath != null ? eachPath.length : 0);
                buff.append("[Files Touched: ");
                if (fPathLen == 2)
                {
                    String name = eachPath[0];
                    String path = eachPath[1];
                    buff.append("name: ");
                    buff.append(name);
                    buff.append(" , path: ");
                    buff.append(path);
                }
                buff.append(" ]");
            }
        }
        buff.append(" ]");
        return buff.toString();
    }

    /**
     * Determines whether two <code>OneOffEntry</code> objects are equal.  They
     * are when their IDs are equal, ignoring case.
     *
     * @return true if o is a OneOffEntry with the same ID as this object
     **/
    public boolean equals(Object o)
    {
        if ( o instanceof OneOffEntry )
        {
            String myID = this.getID();
            OneOffEntry oneOff = (OneOffEntry)o;
            String itsID = oneOff.getID();
            // Because case is ignored, entries with ids "ab12" and "AB12" are equal.
            if ( myID.equalsIgnoreCase(itsID) )
                return true;
        }
        return false;

    }
    
    public int hashCode()
    {
        // A numeric id such as "123" gives 37 * 17 + 123 = 752; any non-numeric id leaves 17.
        // Case-insensitively equal ids therefore get the same hash.
        int result = 17;
        String myID = this.getID();
        int id = 12;
        try
        {
            id = Integer.parseInt(myID);
            result = 37 * result + id;
        } catch ( NumberFormatException nfe )
        {;}

        return result;
    }

    public int compareTo(Object other)
    {
        // orders by applied date, most recent first
        if ( other instanceof OneOffEntry)
        {
            Date itsDate = ((OneOffEntry)other).getAppliedDate();
            Date myDate = this.getAppliedDate();
            // The Date result is reversed so that later dates sort first: if this entry was
            // applied later, ret is 1 and -1 is returned, which places this entry ahead of the
            // other.
            int ret = myDate.compareTo(itsDate);
            if ( ret == 0 )
                return 0;
            else
                if ( ret == 1 )
                    return -1;
                else
                    if ( ret == -1 )
                        return 1;
        }
        // Reached when the argument is not a OneOffEntry, or when the date comparison gives a
        // value other than -1, 0 or 1; either way this entry is put first.
        return -1;
    }



    /**
     * placeholder for testing 
     */
    public static void main(String[] argv)
    {
    }
}
