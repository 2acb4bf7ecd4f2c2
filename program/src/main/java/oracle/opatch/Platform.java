/*
 * Describes a platform by ID and description, treating two platforms as equal and compatible when
 * their IDs match.
 */
package oracle.opatch;

/*
 * Platform identified by ID and description
 *
 */ 
public class Platform {
    /** short description of platform */
    private String description;

    /** Platform ID */
    private String ID;

    private Platform() {
    }

    public Platform(String desc, String ID) {
        description = desc;
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }

    public String getDesc() {
        return description;
    }

    /**
     * Compares IDs only, so the same ID with different descriptions counts as equal; taking a
     * Platform rather than Object, it does not replace Object.equals for collections.
     */
    protected boolean equals(Platform p) {
        if (p.getID().equals(this.getID())) {
            return true;
        }
        else {
            return false;
        }
    }

    /* platform compatible is target */
    public boolean isCompatible(Platform p) {
        // Compatibility means an exact ID match.
        if (this.equals(p)) {
            return true;
        }
        
        return false;
    }

    public String toString() {
        StringBuffer buff = new StringBuffer();

        buff.append("(Platform : ID= ");
        buff.append(ID);
        buff.append(", desc= ");
        buff.append(description);
        buff.append(")");

        return buff.toString();
    }
}
