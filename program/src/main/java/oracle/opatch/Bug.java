package oracle.opatch;

/**
 * A bug fixed by a patch: the bug number and its description.
 */
public class Bug implements Cloneable
{
    private String bugID;
    private String desc;

    public Bug(String bugID, String desc)
    {
        this.bugID = bugID;
        this.desc = desc;
    }

    public String getBugID()
    {
        return bugID;
    }

    public String getDesc()
    {
        return desc;
    }

    /**
     * A new Bug with the same number and description.
     */
    public Object clone()
    {
        // Copying the references is enough, since both fields are Strings and the class shows no
        // way to change them.
        return new Bug(bugID, desc);
    }

    public String toString()
    {
        // A null id or description prints as the text "null", since StringBuffer.append writes
        // that for a null String.
        StringBuffer buff = new StringBuffer("[Bug: id= ");
        buff.append(bugID);
        buff.append(", desc= ");
        buff.append(desc);
        buff.append("]");
        return buff.toString();
    }
}
