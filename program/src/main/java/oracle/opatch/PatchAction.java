package oracle.opatch;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * Actions sort by their line number in the input file. The constructors that pass -1 sort ahead of
 * every action with a non-negative line number.
 */
public abstract class PatchAction
    implements Comparable
{
    // size to initialize buffer used for file comparing
    static final int SIZE = 2048;
    /**
     * A single static scratch buffer serves every fileCompare call across all actions. It is not a
     * per-action field.
     */
    static byte[] BUFF = new byte [SIZE]; 

    protected PatchComponent owningComp = null;
    /**
     * Starts true, so an action counts as a no-op until a subclass constructor clears the flag.
     */
    protected boolean noOp = true;

    // line number of this action in original input file
    protected int lineNumber = 0;

    // original raw action entry in inventory.xml
    private String rawActionEntry = "n/a";

    // getter for raw action entry
    protected String getRawActionEntry() {
        return rawActionEntry;
    }

    protected String getReversedRawActionEntry() {
        // Until setRawActionEntry runs, this converts the "n/a" default.
        return XMLConverter.getXMLString(rawActionEntry);
    }

    // setter for raw action entry
    protected void setRawActionEntry(String entry) {
        rawActionEntry = entry;
    }

    // indicate if this action is applied OK
    protected boolean appliedOK = true;

    // indicate if this action is rollbacked OK
    protected boolean rollbackOK = true;

    Component component;

    public PatchAction()
    {
        noOp = true;
    }

    public PatchAction(PatchComponent pc, int lineNumber)
    {
        owningComp = pc;
        this.lineNumber = lineNumber;
    }

    public PatchAction(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    /** 
     * Returns owning component description
     *  
     * @return owning component description
     */
    public String getOwningComponentDesc() {
        // For example, name "db" and version "10.1" give "db, 10.1".
        if (owningComp != null) {
            String name = owningComp.getName();
            String ver  = owningComp.getVersion();
            StringBuffer buff = new StringBuffer(name);
            buff.append(", ");
            buff.append(ver);
            return buff.toString();
        }
        else {
            return "No Owning Component";
        }
    }

    /**
     * @return line number this action in original collection.xml file
     */
    protected int getLineNumber() {
        return lineNumber;
    }

    /**
     * check if the action is applied successfully.
     */
    protected boolean isAppliedOK() {
        return appliedOK;
    }

    /**
     * mark this action is appled failed so that we can rollback successful ones
     * in reverse order
     */
    protected void setApplyFailed() {
        appliedOK = false;
    }

    /**
     * check if the action is rollbacked successfully.
     */
    protected boolean isRollackOK() {
        return rollbackOK;
    }

    /**
     * mark this action is rollbacked failed
     */
    protected void setRollbackFailed() {
        rollbackOK = false;
    }

    /** Compare actions in order defined in collection.xml file
     * 
     * @param obj target to compare
     * @return -1, 0 or 1 if "this" is less, equal or greater than target
     * according to its definition in collection.xml file
     */
    public int compareTo(Object obj) {
        // Only line numbers are compared, so two actions from the same line compare as equal even
        // if they differ otherwise.
        if (obj instanceof PatchAction) {
            PatchAction pa = (PatchAction)obj;
            int itsLineNumber = pa.getLineNumber();
            if (lineNumber == itsLineNumber) {
                return 0;
            }
            else if (lineNumber > itsLineNumber) { // larger action means later in processing sequence
                return 1;
            }
            else if (lineNumber < itsLineNumber) {
                return -1;
            }
        }

        return -1;
    }

    /**
     *  Compare two files by CRC32 and return true if they are equal;
     *
     *  @param s1 the stream of first file
     *  @param s2 the stream of second file
     *  @return true if they're equal, otherwise false
     */
    public boolean fileCompare(InputStream s1, InputStream s2) throws IOException
    {
        // Both streams are read to the end but not closed, so closing them stays with the caller.
        // Equal CRC32 values are taken as equal content. Two empty streams both give 0 and so
        // compare equal.
        int     len = 0;

        Checksum checkSum1 = new CRC32();
        Checksum checkSum2 = new CRC32();

        // read returns -1 only at end of stream, so a zero-length read keeps the loop going.
        while ( (len = s1.read(BUFF)) >= 0 )
            checkSum1.update(BUFF, 0, len);

        while ( (len = s2.read(BUFF)) >= 0 )
            checkSum2.update(BUFF, 0, len);

        long cs1 = checkSum1.getValue();
        long cs2 = checkSum2.getValue();

        StringBuffer buff = new StringBuffer("CheckSum of 2 streams are ");
        buff.append(cs1).append(" and ").append(cs2);
        OLogger.debug(buff);

        return (cs1 == cs2);
    }


    /**
     * this method is used to print out the detailed information about
     * verification failed targets by copy, jar, archive or make actions.
     * 
     * @param pa the failed action instance
     * @param src the source file used for the update
     * @param dst the file that failed to be updated
     */
    public void printVerificationFailure(PatchAction pa, String src, String dst)
    {
        String tag = "";

        // An action of any other type gets an empty tag, and the message then starts with "failed
        // to update".
        if (pa instanceof CopyAction)
        {
            tag = "     Copy failed: ";
        }
        else if (pa instanceof JarAction)
        {
            tag = "     Jar failed: ";
        }
        else if (pa instanceof ArchiveAction)
        {
            tag = "     Archive failed: ";
        }
        else if (pa instanceof MakeAction)
        {
            tag = "     Make failed: ";
        }
            
        StringBuffer buff = new StringBuffer (tag);
        buff.append("failed to update \"");
        buff.append(dst);
        buff.append("\" with updated \"");
        buff.append(src);
        buff.append("\"");

        OLogger.println(buff.toString());
    }
}
