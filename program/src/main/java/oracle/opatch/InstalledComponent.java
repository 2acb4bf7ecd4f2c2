/*
 * Wraps one installed inventory component entry and exposes its id, name, description, top-level
 * flag and versions. It can also merge several entries that share an id into one. The public
 * constructor reads every value from an OiiiCompInvEntry and rejects the entry if any value is
 * missing, so an instance built that way always has exactly one version. mergeComponents folds
 * duplicates by id through a TreeMap and builds instances with the private constructor, whose
 * version array holds every merged version sorted by compareVersions. compareTo orders instances
 * by case-insensitive name, then by version.
 */
package oracle.opatch;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiVersion;

/** This class repersents an installed OUI component.
 */
public class InstalledComponent implements Cloneable, Comparable
{
    /**
     * Taken from the install id's name; mergeComponents groups instances by this value.
     */
    private String id;

    private String name;

    private String desc;

    /**
     * Holds one element for an instance built from an inventory entry. After a merge it holds
     * every merged version in ascending compareVersions order, so the last element is the highest.
     */
    private String[] versions = new String[0];

    private OiiiCompInstallID 	compInstallID;

    private OiiiCompInvEntry 	compInvEntry;

    private boolean isTopLevel = false;

    /** The constructor with a *COMPLETE* set of parameters.
     */
    private InstalledComponent(String id,
            String name,
            String desc,
            String[] versions,
            OiiiCompInstallID compInst,
            OiiiCompInvEntry compInvEntry,
            boolean isTopLevel) {
        // No checks are made here; mergeComponents passes values taken from already validated
        // instances, and the versions array reference is stored as given.
        this.id = id;
        this.name = name;
        this.desc = desc;
        compInstallID = compInst;
        this.compInvEntry = compInvEntry;
        this.isTopLevel = isTopLevel;
        this.versions = versions;
    }

    /** The constructor with a valid OiiiCompInvEntry instance
     */
    public InstalledComponent(OiiiCompInvEntry compInvEntry) throws NullPointerException {
        // Both the entry and its install id must be non-null, otherwise a NullPointerException is
        // thrown before any field is read from them.
        if (compInvEntry == null) {
            throw new NullPointerException(
                    "InstalledComponent::InstallComponent(OiiiCompInvEntry) got a null param.");
        }
        this.compInvEntry = compInvEntry;
        this.compInstallID = compInvEntry.getCompInstallID();
        if (this.compInstallID == null) {
            throw new NullPointerException(
                    "InstalledComponent::InstallComponent(OiiiCompInvEntry) got a null OiiiCompInstallID object.");
        }
        this.name = compInvEntry.getName();
        this.desc = compInvEntry.getDescription();
        this.id   = (compInstallID != null) ? compInstallID.getName() : null;
        this.isTopLevel = compInvEntry.isTopLevel();
        OiiiVersion ver = (compInstallID != null) ? compInstallID.getVersion() : null;
        versions = new String[1];
        versions[0] = (ver != null) ? ver.getVerString(): null;

        // A missing name, description, version or id is logged and turned into a
        // NullPointerException, so a built instance never holds a null in these fields.
        if ((this.name      == null) ||
                (this.desc       == null) ||
                (this.versions[0]== null) ||
                (this.id         == null)) {
            StringBuffer buff = new StringBuffer(
                    "InstalledComponent::InstallComponent(OiiiCompInvEntry): ");
            buff.append(" either name, id, ver, desc is null: ");
            buff.append(name).append(", ");
            buff.append(id).append(", ");
            buff.append(versions[0]).append(", ");
            buff.append(desc);
            OLogger.debug(buff);
            throw new NullPointerException(buff.toString());
        }
    }

    /** return the OiiiCompInstallID instance of this component.
     */
    public OiiiCompInstallID getCompInstallID() {
        return compInstallID;
    }

    /** return OiiiCompInvEntry instance of this component.
     */
    public OiiiCompInvEntry getCompInvEntry() {
        return compInvEntry;
    }

    /** return the id of this component.
     */
    public String getID() {
        return id;
    }

    /** return the name of this component.
     */
    public String getName() {
        return name;
    }

    /** return the description of this component.
     */
    public String getDesc() {
        return desc;
    }

    /** return the version of this component.
     */
    public String getVersion() {
        // For a merged instance this is the first element of the sorted array, which is the lowest
        // version, not the highest.
        return versions[0];
    }

    /** return the versions of this component.
     */
    public String[] getVersions() {
        return versions;
    }

    /** return whether this component is a top-level component or not.
     */
    boolean isTopLevel() {
        return isTopLevel;
    }

    /**
     * Gives the top-level flag as the text "true" or "false".
     */
    public String getTopLevelDesc() {
        if (isTopLevel) {
            return "true";
        }
        return "false";
    }

    /** The implementation for the Comparable interface.
     */
    public int compareTo(Object obj) {
        // Names are uppercased before comparing, so "Abc" and "ABC" tie, and their version strings
        // are then compared as plain strings. Any object that is not an InstalledComponent gets
        // -1, which places this instance before it.
        if (obj instanceof InstalledComponent) {
            InstalledComponent ic = (InstalledComponent) obj;
            String itsName = ic.getName();
            String itsVer = ic.getVersion();
            String myName = this.getName();
            String myVer = this.getVersion();
            myName = myName.toUpperCase();
            itsName= itsName.toUpperCase();
            int ret = myName.compareTo(itsName);
            if (ret == 0) {
                return myVer.compareTo(itsVer);
            } else {
                return ret;
            }
        } else {
            return -1;
        }
    }

    /** Implementation for Cloneable interface.
     */
    public Object clone() {
        // The inventory entry is cloned and passed through the public constructor, so the clone
        // re-reads its values from that entry and carries only the entry's single version, even if
        // this instance was merged.
        OiiiCompInvEntry compInvEntry_ = (OiiiCompInvEntry) compInvEntry.clone();
        InstalledComponent c = new InstalledComponent(compInvEntry_);
        return c;
    }

    /** The toString() method.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("[InstalledComponent: ");
        buff.append("id= ").append(id).append(", ");
        buff.append("name= ").append(name).append(", ");
        buff.append("top-level= ").append(isTopLevel).append(", ");
        buff.append("desc = ").append(desc).append(", ");
        buff.append("versions = (");
        for (int i=0; i<versions.length; i++) {
            String v = versions[i];
            buff.append(v).append(", ");
        }
        buff.append(")");

        buff.append("]");
        return buff.toString();
    }

    /** Merges components sharing the same id into one component holding all
     *  their versions; the data of the one with the highest version is kept.
     */
    static InstalledComponent[] mergeComponents(InstalledComponent[] comps) {
        // Walks the input in order and keeps one instance per id; when an id repeats, the stored
        // instance and the new one are combined. Example: stored versions ["1.2"] and new ["1.3"]
        // with the same id; if "1.2" is not later than "1.3", the new instance supplies name,
        // description, install id, entry and top-level flag, and the result holds both versions
        // sorted. An error raised while merging returns the input array.
        try {
            TreeMap tree = new TreeMap();
            for (int i=0; i<comps.length; i++) {
                InstalledComponent c = comps[i];
                String id = c.getID();
                if (tree.containsKey(id)) {
                    InstalledComponent iden = (InstalledComponent) tree.get(id);
                    String[] idenVersions = iden.getVersions();
                    String[] thisVersions = c.getVersions();
                    int idenLen = idenVersions.length;
                    int thisLen = thisVersions.length;
                    // Taking the last element as highest holds because single-entry instances have
                    // one version and merged ones are sorted ascending.
                    String idenHighestVer = idenVersions[idenLen-1];
                    String thisHighestVer = thisVersions[thisLen-1];
                    InstalledComponent highestComp = c;
                    // The stored instance keeps its data only when its version is strictly later;
                    // on a tie the element met later in the input wins.
                    if (compareVersions(idenHighestVer, thisHighestVer) > 0) {
                        highestComp = iden;
                    }
                    String name = highestComp.getName();
                    String desc = highestComp.getDesc();
                    OiiiCompInstallID compInst = highestComp.getCompInstallID();
                    OiiiCompInvEntry compInvEntry = highestComp.getCompInvEntry();
                    boolean isTopLevel = highestComp.isTopLevel();

                    int totalLen = idenLen + thisLen;
                    String[] newVersions = new String[totalLen];
                    for (int j=0; j<idenLen; j++) {
                        newVersions[j] = idenVersions[j];
                    }
                    for (int j=0; j<thisLen; j++) {
                        newVersions[idenLen+j] = thisVersions[j];
                    }
                    // Equal versions from both sides stay as separate entries after sorting.
                    Arrays.sort(newVersions, new Comparator() {
                        public int compare(Object a, Object b) {
                            return compareVersions((String) a, (String) b);
                        }
                    });

                    InstalledComponent newComp = new InstalledComponent(
                            id,
                            name,
                            desc,
                            newVersions,
                            compInst,
                            compInvEntry,
                            isTopLevel
                    );
                    tree.remove(id);
                    tree.put(id, newComp);
                } else {
                    tree.put(id, c);
                }
            }
            // With no repeated id the size equals the input length, and the original array is
            // returned in its own order. Otherwise a new array is filled in ascending id order
            // from the TreeMap.
            int size = tree.size();
            if (size == comps.length) {
                return comps;
            } else {
                comps = new InstalledComponent[size];
            }
            Set set = tree.entrySet();
            Iterator iter = set.iterator();
            for (int i=0; iter.hasNext(); i++) {
                Map.Entry me = (Map.Entry) iter.next();
                InstalledComponent c = (InstalledComponent) me.getValue();
                comps[i] = c;

            }
            return comps;
        } catch (Throwable t) {
            return comps;
        }
    }

    /**
     * Checks OiiiVersion.laterThan in both directions and returns 1, -1 or 0, so two versions
     * where neither is later count as equal.
     */
    private static int compareVersions(String a, String b) {
        OiiiVersion va = new OiiiVersion(a);
        OiiiVersion vb = new OiiiVersion(b);
        return va.laterThan(vb) ? 1 : (vb.laterThan(va) ? -1 : 0);
    }

    public static void main(String[] args) {

    }
}
