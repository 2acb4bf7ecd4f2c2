/*
 * Exposes a static facade that reads a home's inventory and a patch's metadata, then copies what
 * it finds into small value classes: Bug, Platform, InterimPatch, and Component with its Action
 * subtypes. Each inventory query first sets the installer location. It then loads an
 * OracleHomeInventory through the shared lsSession and releases the home's lock in a finally block
 * before copying entries out. Patch queries load a PatchObject from a location and translate its
 * data. Most queries swallow any Throwable and return an empty array, false or "n/a", while
 * getFilesTouched, getPatchObj and getCookedPatchID let exceptions propagate.
 */
package oracle.opatch;

import java.io.File;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;

public class OPatchSDK {
    /**
     * The private constructor stops outside code from creating an instance, so the two instance
     * methods getOracleHomeInfo can only be reached from inside this class; every other entry
     * point is static.
     */
    private OPatchSDK() {
    }

    /**
     * Session handed to every OracleHomeInventory.getInstance call in this class, so the three
     * inventory queries share it.
     */
    static LsInventorySession lsSession = OPatchSession.LSINVENTORY;

    /**
     * Holds a bug ID and description copied out of a patch by getBugsToFix.
     */
    public static class Bug {
        String ID;
        String desc;

        public Bug(String ID, String desc) {
            this.ID = ID;
            this.desc = desc;
        }

        public String getID() {
            return ID;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Holds an ID and description copied from an oracle.opatch.Platform by getPlatforms; this
     * nested class shadows that type inside OPatchSDK, so the code here refers to the other one by
     * its full name.
     */
    public static class Platform {
        String ID;
        String desc;

        public Platform(String ID, String desc) {
            this.ID = ID;
            this.desc = desc;
        }

        public String getID() {
            return ID;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Holds a home's name, location and index; its getters are package-private, so code outside
     * oracle.opatch can build one but not read it back.
     */
    public static class OracleHome {
        String oracleHomeName;
        String oracleHomeLocation;
        int index;

        public OracleHome(String name, String loc, int index) {
            this.oracleHomeName = name;
            this.oracleHomeLocation = loc;
            this.index = index;
        }

        String getName() {
            return this.oracleHomeName;
        }

        String getLocation() {
            return this.oracleHomeLocation;
        }

        int getIndex() {
            return this.index;
        }

    }

    /**
     * Holds one installed patch's ID and the bug IDs it fixes, built from a OneOffEntry by
     * getInterimPatchForOracleHome; the array passed in is stored as given.
     */
    public static class InterimPatch {
        String ID;
        String[] bugsFixed;

        public InterimPatch(String ID, String[] bugsFixed) {
            this.ID = ID;
            this.bugsFixed = bugsFixed;
        }

        public String getID() {
            return this.ID;
        }

        public String[] getBugsFixed() {
            return this.bugsFixed;
        }

        /**
         * Each bug is followed by ", ", so the text ends with a separator before " ]": ID "1" with
         * bugs {"10","11"} gives "[ InterimPatch: ID=1, bugsFixed=10, 11,  ]". A null bugsFixed
         * makes the loop throw NullPointerException.
         */
        public String toString() {
            StringBuffer buff = new StringBuffer("[ InterimPatch: ID=");
            buff.append(ID);
            buff.append(", bugsFixed=");
            for (int i = 0; i < this.bugsFixed.length; i++) {
                String bug = this.bugsFixed[i];
                buff.append(bug);
                buff.append(", ");
            }
            buff.append(" ]");
            return buff.toString();
        }
    }

    /**
     * Identified by ID plus version: getName returns the ID rather than the name field, so sorting
     * and matching in hasComponents use only ID and version.
     */
    public static class Component implements Comparable {
        String ID;
        String name;
        String version;
        String description;

        /**
         * Pairs a source string with a destination string whose meaning depends on the subclass,
         * as filled in by getComponentsForPatch: copy gives a source file and parent path, jar
         * gives a class name and jar path, and archive gives a child path and parent path.
         */
        public static class Action {
            private String src;
            private String dst;

            public Action(String src, String dst) {
                this.src = src;
                this.dst = dst;
            }

            public String getSrc() {
                return this.src;
            }

            public String getDst() {
                return this.dst;
            }
        }

        /**
         * Adds no state; the subclass type alone tells callers which kind of patch action the pair
         * came from.
         */
        public static class CopyAction extends Action {
            public CopyAction(String src, String dst) {
                super(src, dst);
            }
        }

        public static class JarAction extends Action {
            public JarAction(String src, String dst) {
                super(src, dst);
            }
        }

        public static class ArchiveAction extends Action {

            public ArchiveAction(String src, String dst) {
                super(src, dst);
            }
        }

        /**
         * Reuses the inherited pair, with src holding the makefile and dst the make target, and
         * adds the directory the make runs in.
         */
        public static class MakeAction extends Action {

            private String chDir;

            public MakeAction(String makeFile, String makeTarget, String chDir) {

                super(makeFile, makeTarget);
                this.chDir = chDir;
            }

            public String getChangeDir() {
                return this.chDir;
            }

            public String getMakeFile() {
                return this.getSrc();
            }

            public String getMakeTarget() {
                return this.getDst();
            }
        }

        /**
         * Starts as an empty array, so getActions returns an empty array rather than null until
         * setActions replaces it.
         */
        Action[] actions = new Action[0];

        public Component(String ID, String ver) {
            this.ID = ID;
            this.version = ver;
        }

        /**
         * Returns the ID, not the name field.
         */
        public String getName() {
            return ID;
        }

        public String getVersion() {
            return version;
        }

        public String getID() {
            return ID;
        }

        public String getDesc() {
            return description;
        }

        public Action[] getActions() {
            return this.actions;
        }

        public void setActions(Action[] actions) {
            this.actions = actions;
        }

        public String toString() {
            StringBuffer buff = new StringBuffer("[ Component: ID=");
            buff.append(ID);
            buff.append(", version=");
            buff.append(version);
            buff.append(", name=");
            buff.append(name);
            buff.append(", desc.=");
            buff.append(description);
            buff.append(" ]");
            return buff.toString();
        }

        /**
         * Orders by ID, then by version, both as plain String comparisons, so versions compare
         * character by character: "10.1" sorts before "9.2" because '1' < '9'. Any non-Component
         * argument gives -1, and a null ID or version on either side throws NullPointerException.
         */
        public int compareTo(Object obj) {
            if (obj instanceof Component) {
                Component c = (Component) obj;
                String ID = c.getName();
                String ver = c.getVersion();
                String myID = this.getName();
                String myVer = this.getVersion();
                int IDCompare = myID.compareTo(ID);
                int verCompare = myVer.compareTo(ver);
                if (IDCompare == 0 && verCompare == 0) {
                    return 0;
                } else if (IDCompare == 0 && verCompare != 0) {
                    return verCompare;
                } else {
                    return IDCompare;
                }
            } else {
                return -1;
            }
        }
    }

    /**
     * Same text as the required version built inside isOUICompatible.
     */
    public static String getOUIVersionRequired() {
        return "10.2";
    }

    // currently always returns an empty array
    public OracleHome[] getOracleHomeInfo() {
        OracleHome[] homes = new OracleHome[0];
        return homes;
    }

    // currently always returns an empty array
    public OracleHome[] getOracleHomeInfo(String invPtrLoc) {
        OracleHome[] homes = new OracleHome[0];
        return homes;
    }

    // returns null on any error
    private static OiiiVersion getCurentOUIVersion() {
        // Reads the INSTALLER_VERSION key from the OUIVersion resource bundle. A missing bundle, a
        // missing key or a failure in OiiiVersion all land in the catch and leave null.
        OiiiVersion ver = null;
        try {
            ResourceBundle oResBundle = ResourceBundle.getBundle("OUIVersion");
            ver = new OiiiVersion(oResBundle.getString("INSTALLER_VERSION"));
        } catch (Throwable t) {
            // ignore
        }
        return ver;
    }

    public static String getOUIVersion() {
        // Stays "n/a" when the installer version can't be read.
        String version = "n/a";
        try {
            OiiiVersion curVer = getCurentOUIVersion();
            if (curVer != null) {
                version = curVer.getVerString();
            }
        } catch (Throwable t) {

        }

        return version;
    }

    /**
     * True only when the current installer version is later than or equal to 10.2 by OiiiVersion's
     * own comparison. An unreadable version, or anything thrown along the way, gives false; the
     * debug lines go through OLogger.
     */
    public static boolean isOUICompatible() {
        boolean compat = false;
        StringBuffer buff = new StringBuffer("OPatchSDK::isOUICompatible()\n");
        try {
            OiiiVersion reqVer = new OiiiVersion("10.2");
            OiiiVersion curVer = getCurentOUIVersion();
            buff = new StringBuffer(" reqVer = ");
            buff.append(reqVer.getVerString());
            OLogger.debug(buff);
            if (curVer != null) {
                buff = new StringBuffer(" curVer = ");
                buff.append(curVer.getVerString());
                OLogger.debug(buff);
                boolean curLaterThan = curVer.laterThan(reqVer);
                boolean curEqual = curVer.equals(reqVer);
                compat = curVer.laterThan(reqVer) || curVer.equals(reqVer);
                buff = new StringBuffer(" Current Ver later than required? :");
                buff.append(curLaterThan);
                OLogger.debug(buff);

                buff = new StringBuffer(" Current Ver equals required? :");
                buff.append(curEqual);
                OLogger.debug(buff);
            }
        } catch (Throwable t) {
            // ignore
        }
        return compat;
    }

    // returns an empty array on any error.
    public static InterimPatch[] getInterimPatchForOracleHome(
            String oracleHomePath) {
        // Default result, returned as is when loading the inventory fails.
        InterimPatch[] patches = new InterimPatch[0];

        // load the inventory of the ORACLE_HOME
        OracleHomeInventory inventory = null;
        try {
            // The installer location is pointed at this home before the inventory instance is
            // created and loaded.
            OPatchEnv.setOUILocation(oracleHomePath, null);
            String patchID = "";
            inventory = OracleHomeInventory.getInstance(oracleHomePath, patchID,
                    lsSession);
            inventory.load();
        } catch (Throwable t) {
            return patches;
        } finally {
            // Runs after both success and failure, so the early return in the catch still releases
            // the home's lock; the inventory reads that follow happen after the lock is released.
            Locker.release(oracleHomePath);
        }

        // Builds one InterimPatch per OneOffEntry, in the inventory's order.
        OneOffEntry[] oneOffs = inventory.getInstalledPatches();
        int size = oneOffs.length;
        patches = new InterimPatch[size];
        for (int i = 0; i < size; i++) {
            OneOffEntry oneOff = oneOffs[i];
            String ID = oneOff.getID();
            String[] bugsFixed = oneOff.getBugsFixed();
            InterimPatch entry = new InterimPatch(ID, bugsFixed);
            patches[i] = entry;
        }

        return patches;
    }

    // returns an empty array on any error.
    public static Component[] getComponentsForOracleHome(String oracleHomePath) {
        // Default result when the inventory can't be loaded.
        Component[] list = new Component[0];

        // load the inventory of the ORACLE_HOME
        OracleHomeInventory inventory = null;
        try {
            OPatchEnv.setOUILocation(oracleHomePath, null);
            String patchID = "";
            inventory = OracleHomeInventory.getInstance(oracleHomePath, patchID,
                    lsSession);
            inventory.load();
        } catch (Throwable t) {
            return list;
        } finally {
            // Releases the home's lock on every path, including the early return above.
            Locker.release(oracleHomePath);
        }

        // Only ID and version are copied, so name and description stay null on each Component.
        InstalledComponent[] comps = inventory.getInstalledComponents();
        int size = comps.length;
        list = new Component[size];
        for (int i = 0; i < size; i++) {
            InstalledComponent comp = comps[i];
            String ID = comp.getID();
            String ver = comp.getVersion();
            Component c = new Component(ID, ver);
            list[i] = c;
        }

        return list;
    }

    // returns false if there's any problem
    public static boolean shouldPropagate(String oracleHomePath) {
        // Returns true only when Rac classifies the home as MULTIPLE_NODE or SINGLE_NODE; any
        // other type, or a failed load, gives false.
        boolean isRAC = false;
        // load the inventory of the ORACLE_HOME
        OracleHomeInventory inventory = null;
        try {
            OPatchEnv.setOUILocation(oracleHomePath, null);
            String patchID = "";
            inventory = OracleHomeInventory.getInstance(oracleHomePath, patchID,
                    lsSession);
            inventory.load();
        } catch (Throwable t) {
            return false;
        } finally {
            Locker.release(oracleHomePath);
        }

        // figure out if it is RAC or not

        OiiiOracleHomeInfo info = inventory.getOiiiOracleHomeInfo();

        // The constructed Rac is discarded; the type comes from the static Rac.getInstance.
        new Rac();
        Rac.RacType type = Rac.getInstance(info);
        if (type == Rac.RacType.MULTIPLE_NODE || type == Rac.RacType.SINGLE_NODE) {
            isRAC = true;
        }

        return isRAC;
    }

    /**
     * Null arguments give false, and a home whose inventory can't be loaded yields an empty list
     * and so also false. IDs must match exactly, including case.
     */
    public static boolean hasInterimPatch(String oracleHomePath,
                                          String interimID) {
        if (oracleHomePath == null || interimID == null) {
            return false;
        }
        InterimPatch[] patches = getInterimPatchForOracleHome(oracleHomePath);
        for (int i = 0; i < patches.length; i++) {
            InterimPatch p = patches[i];
            String ID = p.getID();
            if (ID.equals(interimID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both lists are sorted, then the installed list is walked once while searchIndex advances
     * each time an installed entry equals the next wanted entry. The result is true once every
     * wanted entry has been matched. Example: wanted {A 1, B 2} with installed {A 1, B 2, C 3}
     * matches at i=0 and i=1, and searchIndex reaches 2. A wanted entry that isn't installed halts
     * the advance, so the result is false, and wanted {A 1, A 1} against installed {A 1} is also
     * false.
     */
    public static boolean hasComponents(String oracleHomePath,
                                        Component[] components) {
        if (components == null || components.length == 0
                || oracleHomePath == null) {
            return false;
        }
        Component[] installedComponents = getComponentsForOracleHome(oracleHomePath);
        // Sorts the caller's array in place, so the caller sees it reordered after the call.
        Arrays.sort(components);
        Arrays.sort(installedComponents);
        int searchIndex = 0;
        int installedIndex = 0;
        boolean found = false;
        for (int i = 0; i < installedComponents.length && !found; i++) {
            Component ic = installedComponents[i];
            String icID = ic.getName();
            String icVer = ic.getVersion();
            Component givenComp = components[searchIndex];
            String givenCompID = ic.getName();
            String givenCompVer = ic.getVersion();
            int compare = ic.compareTo(givenComp);
            if (compare == 0) {
                searchIndex++;
            }
            if (searchIndex == components.length) {
                found = true;
            }
        }
        return found;
    }

    // returns empty list if no component or on any failure
    public static Component[] getOptionalComponentsForPatch(
            String oracleHomePath, String patchLocation) {
        // Optional components come from the same routine as required ones, switched by the final
        // false.
        Component[] comps = getComponentsForPatch(oracleHomePath, patchLocation, false);
        return comps;
    }


    // returns empty list if no component or on any failure
    public static Component[] getRequiredComponentsForPatch(
            String oracleHomePath, String patchLocation) {
        // Passes true to select the patch's required components.
        Component[] comps = getComponentsForPatch(oracleHomePath, patchLocation, true);
        return comps;

    }

    /**
     * True exactly when PatchObjectUtil.loadPatch returns without throwing; the loaded object
     * itself is not used.
     */
    public static boolean isValidPatchLocation(String patchLocation) {
        boolean b = false;
        try {
            PatchObject patchObject = PatchObjectUtil.loadPatch(patchLocation);
            b = true;
        } catch (Throwable t) {
            // ignore
        }
        return b;
    }

    /**
     * False either when the patch says it can't be rolled back or when it can't be loaded; the
     * caller can't tell which.
     */
    public static boolean isPatchRollbackable(String patchLocation) {
        boolean b = false;
        try {
            PatchObject patchObject = PatchObjectUtil.loadPatch(patchLocation);
            b = patchObject.isRollBackable();
        } catch (Throwable t) {
            // ignore
        }
        return b;
    }

    /**
     * As with isPatchRollbackable, a load failure and a false flag both give false.
     */
    public static boolean isPatchRolling(String patchLocation) {
        boolean b = false;
        try {
            PatchObject patchObject = PatchObjectUtil.loadPatch(patchLocation);
            b = patchObject.isRolling();
        } catch (Throwable t) {
            // ignore
        }
        return b;
    }

    /**
     * As with isPatchRollbackable, a load failure and a false flag both give false.
     */
    public static boolean isPatchShutdown(String patchLocation) {
        boolean b = false;
        try {
            PatchObject patchObject = PatchObjectUtil.loadPatch(patchLocation);
            b = patchObject.isShutdown();
        } catch (Throwable t) {
            // ignore
        }
        return b;
    }

    public static String[] getExecutables(String patchLocation) {
        String[] exes = new String[0];
        try {
            PatchObject patchObject = PatchObjectUtil.loadPatch(patchLocation);
            // Asks for executables with the literal "ORACLE_HOME" as the argument, while the
            // getFilesTouched variants pass a real home path or no argument.
            exes = patchObject.getExecutables("ORACLE_HOME");
        } catch (Throwable t) {
            // ignore
        }
        return exes;
    }

    public static String getCreationTime(String patchLocation) {
        String time = "n/a";
        try {
            PatchObject patchObject = PatchObjectUtil.loadPatch(patchLocation);
            // Returns the patch's raw creation time text, or "n/a" if the patch can't be loaded.
            time = patchObject.getRawCreationTimeString();
        } catch (Throwable t) {
            // ignore
        }
        return time;
    }

    public static Platform[] getPlatforms(String patchLocation) {
        Platform[] ps = new Platform[0];
        try {
            PatchObject patchObject = PatchObjectUtil.loadPatch(patchLocation);
            oracle.opatch.Platform[] platforms = patchObject.getPlatforms();
            int len = platforms.length;
            // The array is assigned before the loop, so a throw partway through returns it with
            // null slots after the last copied platform.
            ps = new Platform[len];
            for (int i = 0; i < len; i++) {
                oracle.opatch.Platform op = platforms[i];
                String ID = op.getID();
                String desc = op.getDesc();
                Platform p = new Platform(ID, desc);
                ps[i] = p;
            }
        } catch (Throwable t) {
            // ignore
        }
        return ps;
    }

    public static Bug[] getBugsToFix(String patchLocation) {
        Bug[] bugs = new Bug[0];
        try {
            PatchObject patchObject = PatchObjectUtil.loadPatch(patchLocation);
            oracle.opatch.Bug[] oBugs = patchObject.getBugsToFix();
            int len = oBugs.length;
            // As in getPlatforms, a throw inside the loop leaves trailing null entries rather than
            // an empty array.
            bugs = new Bug[len];
            for (int i = 0; i < len; i++) {
                oracle.opatch.Bug ob = oBugs[i];
                String ID = ob.getBugID();
                String desc = ob.getDesc();
                Bug b = new Bug(ID, desc);
                bugs[i] = b;
            }
        } catch (Throwable t) {
            // ignore
        }
        return bugs;
    }

    /**
     * Loads the patch and turns each required or optional PatchComponent into a Component whose
     * actions are translated one by one. Any failure is swallowed and returns whatever comps holds
     * at that point.
     */
    private static Component[] getComponentsForPatch(String oracleHomePath, String patchLocation, boolean getRequiredComps) {
        Component[] comps = new Component[0];
        try {
            PatchObject patchObject = PatchObjectUtil.loadPatch(patchLocation);
            PatchComponent[] pcs = null;
            if (getRequiredComps) {
                pcs = patchObject.getRequiredPatchComponents();
            } else {
                pcs = patchObject.getOptionalPatchComponents();
            }
            int len = pcs.length;
            // Assigned before the loop, so a failure while translating a later component returns
            // earlier components plus nulls.
            comps = new Component[len];
            for (int i = 0; i < len; i++) {
                PatchComponent pc = pcs[i];
                String name = pc.getName();
                String ver = pc.getVersion();
                Component c = new Component(name, ver);
                PatchAction[] actions = patchObject.getPatchActionsForComponent(pc);
                int actionsLen = actions.length;
                Component.Action[] cActions = new Component.Action[actionsLen];
                for (int j = 0; j < actionsLen; j++) {
                    PatchAction action = actions[j];
                    // Only copy, jar, archive and make actions are translated; an action of any
                    // other type leaves a null slot at that index in cActions.
                    if (action instanceof oracle.opatch.CopyAction) {
                        oracle.opatch.CopyAction ca = (oracle.opatch.CopyAction) action;
                        String src = ca.getSourceFile();
                        // The copy destination is the parent path resolved against the home path
                        // passed in.
                        String dst = ca.getParentFilePath(oracleHomePath);
                        Component.CopyAction cAction = new Component.CopyAction(
                                src, dst);
                        cActions[j] = cAction;
                    } else if (action instanceof oracle.opatch.JarAction) {
                        oracle.opatch.JarAction ja = (oracle.opatch.JarAction) action;
                        String src = ja.getClassName();
                        // The destination joins jar path and jar name with the platform separator:
                        // "lib" and "x.jar" give "lib/x.jar" on Unix.
                        StringBuffer dst = new StringBuffer(ja.getJarPath());
                        dst.append(File.separator);
                        dst.append(ja.getJarName());
                        Component.JarAction jAction = new Component.JarAction(
                                src, dst.toString());
                        cActions[j] = jAction;
                    } else if (action instanceof oracle.opatch.ArchiveAction) {
                        oracle.opatch.ArchiveAction aa = (oracle.opatch.ArchiveAction) action;
                        String src = aa.getChildPath();
                        StringBuffer tmp = new StringBuffer(aa
                                .getParentFilePath(oracleHomePath));
                        String dst = tmp.toString();
                        Component.ArchiveAction archiveAction = new Component.ArchiveAction(
                                src, dst);
                        cActions[j] = archiveAction;
                    } else if (action instanceof oracle.opatch.MakeAction) {
                        oracle.opatch.MakeAction ma = (oracle.opatch.MakeAction) action;
                        // The make directory is the home path, a separator and the action's change
                        // directory: "/h" and "sub" give "/h/sub" on Unix.
                        StringBuffer chDir = new StringBuffer(oracleHomePath);
                        chDir.append(File.separator);
                        chDir.append(ma.getChangeDirectory());
                        String makeFile = ma.getMakeFile();
                        String makeTarget = ma.getMakeTarget();
                        Component.MakeAction makeAction = new Component.MakeAction(
                                makeFile, makeTarget, chDir.toString());
                        cActions[j] = makeAction;
                    }
                }
                c.setActions(cActions);
                comps[i] = c;
            }
        } catch (Throwable t) {
            // ignore
        }
        return comps;
    }

    /**
     * Builds the patch location <home>/inventory/oneoffs/<patchID>, then returns one [source,
     * destination] pair per copy, archive or jar action, with destinations resolved against the
     * home. After these come the executables, each with an empty source. If the PatchObject can't
     * be built, the exception reaches the caller.
     */
    public static String[][] getFilesTouched(String oracleHomePath, String patchID) throws Exception {
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator);
        buff.append("inventory");
        buff.append(File.separator);
        buff.append("oneoffs");
        buff.append(File.separator);
        buff.append(patchID);
        String patchLocation = buff.toString();

        String[][] files = new String[0][0];
        Vector filesVect = new Vector();

        PatchObject patchObj = null;
        PatchAction[] patchActions = null;

        try {
            patchObj = new PatchObject(patchLocation);
            patchActions = patchObj.getPatchActions();
        } catch (Exception e) {
            throw e;
        }
        int len = patchActions.length;
        if (len > 0) {
            for (int j = 0; j < len; j++) {
                PatchAction p = patchActions[j];
                if (p instanceof oracle.opatch.CopyAction) {
                    oracle.opatch.CopyAction cp = (oracle.opatch.CopyAction) p;
                    String[] a = new String[2];

                    a[0] = cp.getSourceFile();
                    a[1] = cp.getParentFilePath(oracleHomePath);
                    filesVect.addElement(a);
                } else if (p instanceof oracle.opatch.ArchiveAction) {

                    oracle.opatch.ArchiveAction ar = (oracle.opatch.ArchiveAction) p;
                    String[] a = new String[2];
                    buff = new StringBuffer(ar.getParentFilePath(oracleHomePath));

                    a[0] = ar.getChildPath();
                    a[1] = buff.toString();

                    filesVect.addElement(a);
                } else if (p instanceof oracle.opatch.JarAction) {
                    oracle.opatch.JarAction jr = (oracle.opatch.JarAction) p;
                    String[] a = new String[2];
                    // For a jar action, the pair is the child path and the complete file-list path
                    // resolved against the home.
                    buff = new StringBuffer(jr.getChildPath());

                    a[0] = buff.toString();

                    buff = new StringBuffer(jr
                            .getCompleteFileListPath(oracleHomePath));

                    a[1] = buff.toString();
                    filesVect.addElement(a);
                }
            }
        }
        // Executables are appended after all action pairs, each with "" as its first element.
        String[] executables = patchObj.getExecutables(oracleHomePath);
        for (int i = 0; i < executables.length; i++) {
            String[] a = new String[2];
            a[0] = "";
            a[1] = executables[i];
            filesVect.addElement(a);
        }
        int filesLen = filesVect.size();
        // Rows are created empty and then replaced by the two-element arrays collected in the
        // Vector, keeping action order first and executables last.
        files = new String[filesLen][0];

        for (int i = 0; i < filesLen; i++) {
            files[i] = (String[]) filesVect.elementAt(i);
        }
        return files;
    }

    /**
     * Same pairing as the home-based variant, but destinations start with the literal
     * "%ORACLE_HOME%" instead of a real path: a copy of "bin/x" gives "%ORACLE_HOME%" + separator
     * + "bin/x". Executables come from the no-argument getExecutables.
     */
    public static String[][] getFilesTouched(String patchLocation)
            throws Exception {

        String[][] files = new String[0][0];
        Vector filesVect = new Vector();
        PatchObject patchObj = null;
        PatchAction[] patchActions = null;

        try {
            patchObj = new PatchObject(patchLocation);
            patchActions = patchObj.getPatchActions();
        } catch (Exception e) {
            throw e;
        }
        int len = patchActions.length;
        if (len > 0) {
            for (int j = 0; j < len; j++) {
                PatchAction p = patchActions[j];
                if (p instanceof oracle.opatch.CopyAction) {
                    oracle.opatch.CopyAction cp = (oracle.opatch.CopyAction) p;
                    // Uses the copy action's file name here, not its parent path as the other
                    // variant does.
                    StringBuffer tmpSb = new StringBuffer("%ORACLE_HOME%");
                    tmpSb.append(File.separator);
                    tmpSb.append(cp.getFilename());
                    String[] a = new String[2];
                    a[0] = cp.getSourceFile();
                    a[1] = tmpSb.toString();
                    filesVect.addElement(a);
                } else if (p instanceof oracle.opatch.ArchiveAction) {
                    oracle.opatch.ArchiveAction ar = (oracle.opatch.ArchiveAction) p;
                    StringBuffer tmpSb = new StringBuffer("%ORACLE_HOME%");
                    tmpSb.append(File.separator);
                    // The archive destination is the placeholder, the archive path and the archive
                    // file name, joined by separators.
                    tmpSb.append(ar.getArchivePath());
                    tmpSb.append(File.separator);
                    tmpSb.append(ar.getArchiveFilename());

                    String[] a = new String[2];

                    a[0] = ar.getChildPath();
                    a[1] = tmpSb.toString();

                    filesVect.addElement(a);
                } else if (p instanceof oracle.opatch.JarAction) {
                    oracle.opatch.JarAction jr = (oracle.opatch.JarAction) p;
                    StringBuffer tmpSb = new StringBuffer(jr
                            .getCompleteFileListPath("%ORACLE_HOME%"));

                    String[] a = new String[2];

                    a[0] = jr.getChildPath();
                    a[1] = tmpSb.toString();
                    filesVect.addElement(a);
                }
            }
        }
        String[] executables = patchObj.getExecutables();
        for (int i = 0; i < executables.length; i++) {
            String[] a = new String[2];
            a[0] = "";
            a[1] = executables[i];
            filesVect.addElement(a);
        }

        int filesLen = filesVect.size();
        files = new String[filesLen][0];

        for (int i = 0; i < filesLen; i++) {
            files[i] = (String[]) filesVect.elementAt(i);
        }
        return files;
    }

    /**
     * Builds a PatchObject from the same <home>/inventory/oneoffs/<patchID> location that
     * getFilesTouched uses; construction errors propagate.
     */
    public static PatchObject getPatchObj(String oracleHomePath, String patchID)
            throws Exception {
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator);
        buff.append("inventory");
        buff.append(File.separator);
        buff.append("oneoffs");
        buff.append(File.separator);
        buff.append(patchID);
        String patchLocation = buff.toString();

        PatchObject patchObj = null;

        try {
            patchObj = new PatchObject(patchLocation);
            return patchObj;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Builds the PatchObject directly from the given location; construction errors propagate.
     */
    public static PatchObject getPatchObj(String patchLocation) throws Exception {

        PatchObject patchObj = null;

        try {
            patchObj = new PatchObject(patchLocation);
            return patchObj;
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * The file must exist under the home, or a RuntimeException is thrown. If a same-named copy
     * exists in the patch's rollback directory, the result is false. Otherwise a file named
     * fileName + "_opatch_" + cookedPatchID there gives true, and neither gives an exception.
     * Example: fileName "lib/a.so" with ID "p1" checks "<rollback>/lib/a.so" first, then
     * "<rollback>/lib/a.so_opatch_p1".
     */
    public static boolean isNewFile(String oracleHomePath,
                                    String cookedPatchID,
                                    String fileName) throws RuntimeException {

        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator);
        buff.append(fileName);
        File fileInOH = new File(buff.toString());

        if (fileInOH.exists()) {
            buff = new StringBuffer(OPatchEnv.getRollbackDirectoryPath(
                    oracleHomePath, cookedPatchID));
            buff.append(File.separator);
            buff.append(fileName);
            File fileInPS = new File(buff.toString());
            if (fileInPS.exists()) {
                return false;
            } else {
                buff = new StringBuffer(OPatchEnv.getRollbackDirectoryPath(
                        oracleHomePath, cookedPatchID));
                buff.append(File.separator);
                buff.append(fileName);
                buff.append("_opatch_");
                buff.append(cookedPatchID);

                File tmpltFile = new File(buff.toString());

                if (tmpltFile.exists()) {
                    return true;
                } else {
                    RuntimeException re = new RuntimeException(
                            "File is present in OH, but not in <OH>/.patch_storage");
                    throw re;
                }
            }
        } else {
            RuntimeException re = new RuntimeException("File not present in OH.");
            throw re;
        }

    }

    /**
     * True when the file is absent from the home, false when it exists there.
     */
    public static boolean isNewFile(String oracleHomePath, String fileName) {
        boolean needsPatch = false;
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator);
        buff.append(fileName);

        File fileInOH = new File(buff.toString());
        if (fileInOH.exists()) {
            needsPatch = false;
        } else {
            needsPatch = true;
        }
        return needsPatch;
    }

    /**
     * Prints to standard output; a patch whose bugsFixed is null makes the inner loop throw
     * NullPointerException.
     */
    public static void printInterimPatches(InterimPatch[] patches) {
        if (patches == null || patches.length == 0) {
            System.out.println("No Interim Patch found");
        } else {
            for (int i = 0; i < patches.length; i++) {
                InterimPatch patch = patches[i];
                String ID = patch.getID();
                String[] bugsFixed = patch.getBugsFixed();
                System.out.println("Patch " + ID);
                System.out.println("  Bugs fixed:");
                for (int j = 0; j < bugsFixed.length; j++) {
                    String bug = bugsFixed[j];
                    System.out.println("    " + bug);
                }
            }
        }
    }

    /**
     * Prints one "ID, version" line per component, or a single notice for null or empty input.
     */
    public static void printComponents(Component[] comps) {
        if (comps == null || comps.length == 0) {
            System.out.println("No component found");
        } else {
            for (int i = 0; i < comps.length; i++) {
                Component c = comps[i];
                String ID = c.getName();
                String ver = c.getVersion();
                System.out.println(ID + ", " + ver);
            }
        }
    }

    /**
     * Wraps the CopyAction constructor; any exception it throws reaches the caller unchanged.
     */
    public static oracle.opatch.CopyAction getCopyAction(PatchComponent pc,
                                                         String copyName,
                                                         String copyPath,
                                                         String copyFileName, int lineNumber) throws Exception {
        try {
            return new oracle.opatch.CopyAction(pc, copyName, copyPath,
                    copyFileName, lineNumber);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Loads the patch with PatchObjectUtil and returns its cooked ID; load errors propagate.
     */
    public static String getCookedPatchID(String patchLocation)
            throws Exception {
        String cookedID = "";
        try {
            PatchObject p = PatchObjectUtil.loadPatch(patchLocation);
            cookedID = p.getCookedPatchID();
            return cookedID;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Sets OLogger's debug flag to true; nothing in this class turns it back off.
     */
    public static void setDebug() {
        OLogger.setDebug(true);
    }

    /**
     * Runs each inventory query against one fixed home path and prints the results; every query
     * returns its fallback when that home can't be loaded.
     */
    public static void main(String[] args) {
        String oracleHomePath = "C:\\oracle\\10g";
        Component c0 = null;
        Component c1 = null;
        Component c2 = null;
        // Despite its name, this array is the wanted set passed to hasComponents, which sorts it
        // in place.
        Component[] installedComponents = new Component[3];
        c0 = new Component("oracle.server", "10.1.0.2.0");
        c1 = new Component("oracle.swd.oui.core", "10.1.0.2.0");
        c2 = new Component("oracle.jdk", "1.4.2.0.1");
        installedComponents[0] = c0;
        installedComponents[1] = c1;
        installedComponents[2] = c2;

        String patchID = "0118483";
        // List the components installed in oracleHome
        Component[] comps = getComponentsForOracleHome(oracleHomePath);

        // List the interim patches installed in oracleHome
        InterimPatch[] patches = getInterimPatchForOracleHome(oracleHomePath);

        // Ask if this OracleHome is RAC or not
        boolean shouldPropagate = shouldPropagate(oracleHomePath);

        // Ask if oracleHome has a set of components
        boolean hasComps = hasComponents(oracleHomePath, installedComponents);

        // Does this oracleHome has patches with that ID?
        boolean hasInterimPatch = hasInterimPatch(oracleHomePath, patchID);

        printComponents(comps);
        printInterimPatches(patches);
        if (shouldPropagate) {
            System.out.println("OPatch will propagate files");
        } else {
            System.out.println("Not a RAC system");
        }
        if (hasComps) {
            System.out
                    .println("This Oracle Home has all the components you're looking for");
        } else {
            System.out
                    .println("This Oracle Home does not have all the components you're looking for");
        }
        if (hasInterimPatch) {
            System.out
                    .println("This Oracle Home has the Interim Patch you're looking for");
        } else {
            System.out
                    .println("This Oracle Home does not have the Interim Patch you're looking for");
        }
    }
}
