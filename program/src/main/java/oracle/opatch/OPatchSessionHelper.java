/*
 * Static helpers for patch sessions. verifyPatchAction checks copy, jar and archive actions
 * against the Oracle home, records the ones that fail, and on failure clears the verify storage
 * directories for the kinds with no failures. The two prompt methods list actions that cannot be
 * rolled back or restored, warn, and throw a RuntimeException unless the user agrees to go on.
 * fUserCheck uses fuser to look for files in use and stops the session if the user declines.
 * createMPFinal validates its inputs and, when RAC file creation is on, merges the make actions of
 * several patches; LocalInfo bundles per-home values.
 */
package oracle.opatch;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class OPatchSessionHelper {
    /**
     * Returns true only when every copy, jar and archive action verifies. Each list must be
     * non-null, since size() is called on it directly, and each element is cast to its action
     * type. Verification runs in a fixed order: copy, single-level jar, multi-level jar, archive.
     * For example, three copy actions with one failure and two passing jars give nCopyFail=1 and
     * nJarFail=0; the jar verify directory is cleaned and the method returns false.
     */
    public static boolean verifyPatchAction(String oracleHomePath,
                                            String patchLoc,
                                            ArrayList copyActionToVerify,
                                            ArrayList jarActionToVerify,
                                            ArrayList arActionToVerify,
                                            ArrayList makeActionToVerify)
        throws IOException {
        // Failed actions of every kind go into this one list in verification order; they are told
        // apart later by instanceof.
        ArrayList failAction = new ArrayList();
        int size = copyActionToVerify.size();
        if (size > 0) {
            OLogger.log(OLogger.FINE, "\n   verifying copy files.");
            OLogger.log(OLogger.CONFIG,
                        new StringBuffer().append("   verifying ").append(size).append(" copy files.").
                        toString());
            for (int i = 0; i < size; i++) {
                CopyAction ca = (CopyAction) copyActionToVerify.get(i);
                // An exception thrown by any verify call leaves the method before the summary and
                // cleanup below run.
                boolean ok = ca.verify(oracleHomePath, patchLoc);
                if (ok != true) {
                    failAction.add(ca);
                }
            }
        }
        size = jarActionToVerify.size();
        JarAction debug = null;
        int index = 0;
        if (size > 0) {
            // Jar actions are split by isMultiLevel so all single-level jars are verified before
            // any multi-level jar, whatever the input order. Order within each group is kept.
            ArrayList singleJar = new ArrayList();
            ArrayList multiJar = new ArrayList();
            for (int i = 0; i < size; i++) {
                JarAction ja = (JarAction) jarActionToVerify.get(i);
                if (ja.isMultiLevel()) {
                    multiJar.add(ja);
                }
                else {
                    singleJar.add(ja);
                }
                if (i == 1) {
                    debug = ja;
                }
            }
            // size is reused here for the single-level count, and later for the multi-level,
            // archive and failure counts, so each block reads it fresh.
            size = singleJar.size();
            if (size > 0) {
                OLogger.log(OLogger.FINE, "\n   verifying jar files.");
                OLogger.log(OLogger.CONFIG,
                            new StringBuffer().append("   verifying ").append(size).append(" jar files.").
                            toString());
                for (int i = 0; i < size; i++) {
                    JarAction ja = (JarAction) singleJar.get(i);
                    StringBuffer buff = new StringBuffer(
                        "Verifying Single-level Jar Action: ");
                    buff.append(ja.toString());
                    OLogger.log(OLogger.FINEST, buff.toString());
                    boolean ok = ja.verify(oracleHomePath, patchLoc);
                    if (ok != true) {
                        failAction.add(ja);
                    }
                }
            }
            size = multiJar.size();
            if (size > 0) {
                OLogger.log(OLogger.FINE,
                            "\n   verifying multi-level jar files.");
                OLogger.log(OLogger.CONFIG,
                            new StringBuffer().append("   verifying ").append(size).append(
                    " multi-level jar files.").toString());
                for (int i = 0; i < size; i++) {
                    JarAction ja = (JarAction) multiJar.get(i);
                    StringBuffer buff = new StringBuffer(
                        "Verifying Jar Action: ");
                    buff.append(ja.toString());
                    OLogger.log(OLogger.FINEST, buff.toString());
                    boolean ok = ja.verify(oracleHomePath, patchLoc);
                    if (ok != true) {
                        failAction.add(ja);
                    }
                }
            }
        }
        size = arActionToVerify.size();
        if (size > 0) {
            OLogger.log(OLogger.FINE, "\n   verifying archive files.");
            OLogger.log(OLogger.CONFIG,
                        new StringBuffer().append("   verifying ").append(size).append(" archive files.").
                        toString());
            // The bound rereads the list size, which equals size here because the list is not
            // changed inside the loop.
            for (int i = 0; i < arActionToVerify.size(); i++) {
                ArchiveAction aa = (ArchiveAction) arActionToVerify.get(i);
                boolean ok = aa.verify(oracleHomePath, patchLoc);
                if (ok != true) {
                    failAction.add(aa);
                }
            }
        }
        // Summary logging and cleanup happen only on this path; when every action passes,
        // cleanupPatchStorageVerify is not called.
        size = failAction.size();
        if (size > 0) {
            int nCopyFail = 0;
            int nJarFail = 0;
            int nArchiveFail = 0;
            // The failure list only ever holds CopyAction, JarAction or ArchiveAction objects, so
            // each entry adds to exactly one counter.
            for (int i = 0; i < size; i++) {
                Object obj = failAction.get(i);
                if (obj instanceof CopyAction) {
                    nCopyFail++;
                }
                else if (obj instanceof JarAction) {
                    nJarFail++;
                }
                else if (obj instanceof ArchiveAction) {
                    nArchiveFail++;
                }
            }
            // Only the jar and archive counts are passed, so copy failures do not affect cleanup.
            // With nJarFail=0 and nArchiveFail=2, only the jar verify directory is deleted and the
            // archive one is kept for inspection.
            cleanupPatchStorageVerify(oracleHomePath, nJarFail, nArchiveFail);
            OLogger.println("");
            if (nCopyFail > 0) {
                StringBuffer buff = new StringBuffer("There are ");
                buff.append(nCopyFail);
                buff.append(" copy files under ORACLE_HOME that are not patched.");
                OLogger.log(OLogger.CONFIG, buff.toString());
            }
            if (nJarFail > 0) {
                StringBuffer buff = new StringBuffer("There are ");
                buff.append(nJarFail);
                buff.append(" Java jar files under ORACLE_HOME that are not patched.");
                OLogger.log(OLogger.CONFIG, buff.toString());
            }
            if (nArchiveFail > 0) {
                StringBuffer buff = new StringBuffer("There are ");
                buff.append(nArchiveFail);
                buff.append(" static library files under ORACLE_HOME that are not patched.");
                OLogger.log(OLogger.CONFIG, buff.toString());
            }
            return false;
        }
        return true;
    }

    /**
     * Each deletion sits in its own try block, so a failure while clearing the jar directory does
     * not stop the archive cleanup. Any Throwable, including Errors, is swallowed, and the caller
     * never learns whether the deletion succeeded.
     */
    private static void cleanupPatchStorageVerify(String oracleHomePath,
                                                  int nJarFail,
                                                  int nArchiveFail) {
        try {
            if (nJarFail == 0) {
                String cleanDir = OPatchEnv.
                    getPatchStorageVeirifyDirectoryPathForJar(oracleHomePath);
                String verifyDir = "verify";
                // The log message repeats the same three values passed to deleteRecurse below: the
                // directory, the Oracle home and the "verify" name.
                File dirToDelete = new File(cleanDir);
                StringBuffer buff = new StringBuffer("Cleaning up \"");
                buff.append(dirToDelete);
                buff.append("\" under \"");
                buff.append(oracleHomePath);
                buff.append("\", \"");
                buff.append(verifyDir);
                buff.append("\".");
                OLogger.log(OLogger.FINE, buff.toString());
                SystemCall.deleteRecurse(oracleHomePath, verifyDir, dirToDelete, true);
            }
        }
        catch (Throwable t) {
            // silent
        }

        try {
            if (nArchiveFail == 0) {
                String cleanDir = OPatchEnv.
                    getPatchStorageVeirifyDirectoryPathForArchive(oracleHomePath);
                String verifyDir = "verify";
                File dirToDelete = new File(cleanDir);
                StringBuffer buff = new StringBuffer("Cleaning up \"");
                buff.append(dirToDelete);
                buff.append("\" under \"");
                buff.append(oracleHomePath);
                buff.append("\", \"");
                buff.append(verifyDir);
                buff.append("\".");
                OLogger.log(OLogger.FINE, buff.toString());
                SystemCall.deleteRecurse(oracleHomePath, verifyDir, dirToDelete, true);
            }
        }
        catch (Throwable t) {
            // silent
        }

    }


    /**
     * Builds one description line per action, prints a separator, warns with OUI-67088 and asks
     * the user to proceed. If the answer is false, it throws a RuntimeException carrying the
     * OUI-67164 text built from the same caller, patch ID and descriptions.
     */
    static void promptUserForNonRollbackableActions (String oracleHomePath, String patchID, String cookedPatchID, String caller, Rollbackable [] nonRollbackableActions)
    throws RuntimeException  {
        StringBuffer buff = new StringBuffer("OPatchSessionHelper::promptUserForNonRollbackableActions().");
        OLogger.debug (buff);
        buff = new StringBuffer ();
        for (int i=0; i<nonRollbackableActions.length; i++) {
            Object obj = nonRollbackableActions[i];
            // instanceof is false for null, so null array elements are skipped instead of failing.
            // A null array itself fails at length.
            if (obj instanceof Rollbackable) {
                Rollbackable ra = (Rollbackable) obj;
                // The owning component stays empty unless the action is also a PatchAction.
                String owningComp = "";
                if (obj instanceof PatchAction) {
                    PatchAction pa = (PatchAction) obj;
                    owningComp = pa.getOwningComponentDesc();
                }
                String desc = ra.getRollbackableDesc(oracleHomePath, owningComp);
                buff.append(desc);
                buff.append ("\n");
            }
        }

        OLogger.println ("\n--------------------------------------------------------------------------------");
        OLogger.warn("OUI-67088", new Object[] {caller, patchID, buff.toString()});
        String tmpS = OLogger.getString("OUI-67164", new Object[] {caller, patchID, buff.toString()});
        // An empty buffer is passed, so the question relies on the warning printed just above for
        // its context.
        boolean ignoreBackupError = OPatchEnv.proceedWithOperationDefaultNo(new StringBuffer());
        if (!ignoreBackupError) {
            throw new RuntimeException (tmpS);
        }
    }
    /**
     * Works like promptUserForNonRollbackableActions but describes backups through cookedPatchID,
     * uses OUI-67084 and OUI-67163, and prints no separator line.
     */
    static void promptUserForNonRestorableActions (String oracleHomePath, String patchID, String cookedPatchID, String caller, Restorable [] nonRestorableActions)
    throws RuntimeException {
        StringBuffer buff = new StringBuffer("OPatchSessionHelper::promptUserForNonRestorableActions.");
        OLogger.debug (buff);
        buff = new StringBuffer ();
        for (int i=0; i<nonRestorableActions.length; i++) {
            Object obj = nonRestorableActions[i];
            if (obj instanceof Restorable) {
                Restorable ra = (Restorable) obj;
                String desc = ra.getBackupForRestoreDesc(oracleHomePath, cookedPatchID);
                buff.append(desc);
                buff.append ("\n");
            }
        }

        OLogger.warn("OUI-67084", new Object[] {caller, patchID, buff.toString()});
        String tmpS = OLogger.getString("OUI-67163", new Object[] {caller, patchID, buff.toString()});
        boolean ignoreBackupError = OPatchEnv.proceedWithOperationDefaultNo(new StringBuffer());
        if (!ignoreBackupError) {
            throw new RuntimeException (tmpS);
        }
    }


    /**
     *
     * This is a helper function used while doing error checking for passed Arrays. It will
     * throw an exception if any of the array elements are null, or if the array itself
     * is null.
     *
     * @param arrayType - name of the element type, used in the exception message
     * @param array - Object array to be checked for nulls
     *
     * @throws
     *      NullPointerException - if either the array or any of it's elements are null
     *
     */
    public static void checkArrayForNull(String arrayType,
                                          Object [] array) throws NullPointerException {
        // The prefix is built before either check, so both exceptions start with "Array of" and
        // the type name. For arrayType "PatchObject" with element 2 null, the message is "Array of
        // PatchObject has a null element at index 2"; only the first null index is reported.
        StringBuffer buff = new StringBuffer("Array of ");
        buff.append(arrayType);
        if (array == null) {
            buff.append(" is null");
            throw new NullPointerException(buff.toString());
        }

        for (int i=0; i<array.length; i++){
            if (array[i] == null) {
                buff.append (" has a null element at index ");
                buff.append(i);
                throw new NullPointerException(buff.toString());
            }
        }
    }

    /**
     * To safe keep some local information
     *
     *
     */
    public static class LocalInfo {

        /**
         * Fields are set only by the constructors and have no setters, so which objects an
         * instance refers to never changes after construction.
         */
        private OracleHomeInventory oracleHomeInventory;
        private PatchObject patchObject;
        private Boolean needRollback;
        private Rac.RacType racType;
        private RacProcessor.MinDowntimeNodeSelection selects;

        /**
         * The private no-argument constructor stops callers from creating an instance whose fields
         * are all null.
         */
        private LocalInfo() {;}

        public LocalInfo(OracleHomeInventory oh, PatchObject po, boolean nRb, Rac.RacType rt, RacProcessor.MinDowntimeNodeSelection sel) {
            this.oracleHomeInventory = oh;
            this.patchObject = po;
            // Boxing here means getNeedRollbac returns a non-null Boolean from either public
            // constructor.
            this.needRollback = new Boolean(nRb);
            this.racType = rt;
            this.selects = sel;
        }

        /**
         * Every field except the patch object gets a default: an empty inventory, no rollback,
         * NO_RAC, and a node selection made from two empty arrays.
         */
        public LocalInfo(PatchObject po) {
            this.oracleHomeInventory = new OracleHomeInventory();
            this.patchObject = po;
            this.needRollback = new Boolean(false);
            this.racType = Rac.RacType.NO_RAC;
            this.selects = new RacProcessor.MinDowntimeNodeSelection (new String[0], new String[0]);
        }

        protected OracleHomeInventory getOracleHomeInventory() {
            return oracleHomeInventory;
        }

        protected PatchObject getPatchObject() {
            return patchObject;
        }

        protected Boolean getNeedRollbac() {
            return needRollback;
        }

        protected Rac.RacType getRacType() {
            return racType;
        }

        protected RacProcessor.MinDowntimeNodeSelection getSelection() {
            return selects;
        }
    }

    /**
     *
     * This static method will use the PatchObject for a patch to determine
     * if fuser needs to be invoked.  If so then it will invoke fuser to the
     * determine of any of the executables or files are locked.
     *
     * @param patchObject : PatchObject
     * @throws ExitOPatchException
     *
     */
    public static void fUserCheck(String oracleHomePath, PatchObject patchObject, String sessionName) throws ExitOPatchException {
        StringBuffer buff = new StringBuffer (sessionName);
        buff.append("::fUsercheck()");
        OLogger.debug(buff);

        // if we bypassed this, then just bail.
        boolean runFuser = patchObject.shouldCheckFuser();
        // The check runs in stages. The PatchObject can switch it off, Rules can decide the
        // executables need no fuser call, and fuser can report nothing active; each of these ends
        // the method normally. Only a user who declines after active files are found causes an
        // exception.
        if (runFuser) {
            // Executables are resolved against the given Oracle home path, and that list is what
            // Rules and fuser both inspect.
            String[] executables = patchObject.getExecutables(oracleHomePath);
            String[] activeExec;
            boolean needToInvokeFuser = Rules.
                                        shouldSearchOrInvokeFuser(
                                                executables);
            if (needToInvokeFuser == true) {
                buff = new StringBuffer (sessionName);
                buff.append(" needs to invoke fuser on the list:\n");
                for (int iterExec = 0; iterExec < executables.length;
                     iterExec++) {
                    buff.append(executables[iterExec]);
                    buff.append("\n");
                }
                OLogger.debug(buff);
                // The returned array lists the files reported as active. An empty array skips the
                // prompt, and the method returns.
                activeExec = OPatchEnv.fuserVerifyFiles(executables);
                buff = new StringBuffer ("   OPatchEnv.fuserVerifyFiles() returns:\n");
                for (int iterActExec = 0; iterActExec < activeExec.length;
                     iterActExec++) {
                    buff.append(activeExec[iterActExec]);
                    buff.append("\n");
                }
                OLogger.debug(buff);
                if (activeExec.length > 0) {
                    // process is active
                    StringBuffer tmpS = new StringBuffer();
                    // Entries are joined with newlines and no trailing newline: ["a","b"] becomes
                    // "a\nb".
                    for (int i = 0; i < activeExec.length; i++) {
                        tmpS.append(activeExec[i]);
                        if ((i + 1) != activeExec.length) {
                            tmpS.append("\n");
                        }
                    }
                    OLogger.warn("OUI-67017", new Object[] {tmpS.toString()});
                    String activeProcess = tmpS.toString();
                    String msg = OLogger.getString(
                            "OUI-67125");
                    boolean proceed =
                            OPatchEnv.proceedWithOperationDefaultNo(
                                    new StringBuffer(msg));

                    // if the user decides not to proceed, then we should exit
                    // the session appropriately
                    if (proceed == false) {
                        // The OUI-67091 text is both logged as info and appended to the exception
                        // message, so the console and the thrown error say the same thing.
                        tmpS = new StringBuffer (OLogger.getString ("OUI-67091", new Object[] {sessionName}));
                        OLogger.debug(tmpS);
                        OLogger.info("OUI-67091", new Object[] {sessionName});
                        buff = new StringBuffer("Some of the files/executables are in use. ");
                        if (!activeProcess.equals("")) {
                            buff.append("[");
                            buff.append(activeProcess);
                            buff.append("], ");
                        }
                        buff.append(tmpS.toString());

                       ExitOPatchException oe = new ExitOPatchException(buff.toString());
                       // The exception is flagged with setPreReqCheckFailed before it is thrown,
                       // so the stop is recorded as a failed prerequisite check rather than a
                       // plain exit.
                       oe.setPreReqCheckFailed();
                       throw oe;
                    }
                }
            } else {
                buff = new StringBuffer (sessionName);
                buff.append(" doesn't need to fuser-check");
                OLogger.debug(buff);
            }
        } else {
            buff = new StringBuffer (sessionName);
            buff.append (" will not run fuser check per request from the PatchObject.");
            OLogger.debug(buff);
        }
    }

    /**
     * @param patchObjects : PatchObject []
     */
    public static void createMPFinal(String oracleHomePath, String cookedPatchID, PatchObject [] patchObjects) throws IOException {
        // Steps run in order: input checks, the null-element check wrapped as an IOException, the
        // RAC file switch, then the merge. Every input problem therefore surfaces as an
        // IOException, whether or not RAC files are enabled.
        StringBuffer buff = new StringBuffer ("createMPFinal()");
        OLogger.debug (buff);

        // An empty array gets the same "cooked patch ID" message as a null or empty ID. A null
        // array fails here with NullPointerException when length is read, before the wrapped check
        // below.
        if (patchObjects.length == 0 || cookedPatchID == null || cookedPatchID.equals("")) {
            buff = new StringBuffer ("createMPFinal: null or blank cooked patch ID.");
            OLogger.debug (buff);
            throw new IOException(buff.toString());
        }

        try {
            OPatchSessionHelper.checkArrayForNull ("PatchObject", patchObjects);
        } catch (NullPointerException e) {
            // wrap the null check failure in an IOException
            IOException ioe = new IOException (e.getMessage());
            // The NullPointerException's stack trace is copied so the IOException points at the
            // failing null check, not at this wrapper.
            ioe.setStackTrace(e.getStackTrace());
            throw ioe;
        }

        boolean createRacFile = OPatchEnv.isCreateRacFile();
        // When RAC file creation is turned off, the method prints a notice and returns normally
        // without merging anything.
        if (!createRacFile) {
            buff = new StringBuffer (
                    "Users request no RAC file generation.  Do not create MP files.");
            OLogger.println(buff.toString());
            return;
        }

        try {
            buff = new StringBuffer(" generating merged make commands for ");
            buff.append(cookedPatchID);
            OLogger.debug (buff);
            RacFileCreator.mergeMakeActions (oracleHomePath, cookedPatchID, patchObjects);
        } catch (IOException e) {
            buff = new StringBuffer (
                    "createMPFinal() failed to generate final make file: ");
            buff.append(e.getMessage());
            OLogger.debug(buff);
            throw e;
        }
        return;
    }
}
