/*
 * Guards an Oracle Home's patch storage directory with marker files and keeps the inventory
 * session of the current OPatch session in static fields shared by every caller. lock must come
 * first. It obtains the inventory session and, for a read-write session, makes sure the directory
 * exists and is readable and writable, refuses when the busy file already exists, deletes the free
 * file and creates the busy file. writeOwnerInfo then records the patch id and session name in the
 * busy file; getOwnerPatchID reads that id back, and isLock tests for the file. release ends the
 * inventory session, clears both static fields and, when forced, replaces the busy file with the
 * free file.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiic.OiicStandardInventorySession;

/**
 *  Locks the patch storage directory of an Oracle Home with a lock file
 *  and keeps the inventory session obtained for the OPatch session.
 */
public class Locker {
    File patchStorage;

    /**
     * Each tag ends in the DELIM character, which getOwnerPatchID splits on to find the value
     * after it.
     */
    private static final String PATCH_TAG   = "Locked for patch  :  " ;
    private static final String SESSION_TAG = "Locked by class   :  " ;
    private static final String TIME_TAG    = "Locked at time    :  " ;
    private static final String DELIM = ":";

    /**
     * The two marker files are swapped: lock deletes the free one and creates the busy one, and a
     * forced release does the reverse.
     */
    private static final String FREE_FILE = "patch_free";
    public static final String BUSY_FILE = "patch_locked";
    /**
     * Set only by a lock that passes every check and cleared by release; isWritable,
     * getInventorySession and getOwnerSession read them.
     */
    private static OiicStandardInventorySession inventorySession = null;
    private static OPatchSession opatchSession = null;

    /**
     * True only after lock has stored both sessions for a read-write OPatch session and before
     * release clears them.
     */
    public static boolean isWritable() {
        return (opatchSession != null &&
                inventorySession != null &&
                opatchSession.isReadWrite());
    }
    /**
     * Replaces the busy file's content with two lines: the patch tag followed by the id, and the
     * session tag followed by the name. FileWriter truncates the file, so any earlier owner info
     * is lost. An IOException is logged together with the inputs and rethrown.
     */
    protected static void writeOwnerInfo(String oracleHomePath,
                                         String patchID, String sessionName) throws IOException {
        String patchStorageDirPath =
            OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath);
        String busyLockFileName =
            getPatchStorageBusyLockFileName(patchStorageDirPath);
        try {
            File lockFile = new File(busyLockFileName);
            FileWriter fw = new FileWriter(lockFile);
            BufferedWriter bw = new BufferedWriter(fw);
            StringBuffer entry = new StringBuffer();
            entry.append(PATCH_TAG).append(patchID).append('\n');
            entry.append(SESSION_TAG).append(sessionName);
            bw.write(entry.toString());
            bw.flush();
            bw.close();
            fw.close();
        }
        catch (IOException e) {
            StringBuffer buff =
                new StringBuffer("Locker::setOwner() cannot write lock file owner info. to file");
            OLogger.debug(buff);
            buff =
                new StringBuffer("Locker::setOwner(): OracleHome Path, patch ID, Session Name are ");
            buff.append(oracleHomePath).append(", ");
            buff.append(patchID).append(", ").append(sessionName);
            OLogger.debug(buff);
            throw e;
        }
    }

    protected static OPatchSession getOwnerSession() {
        return opatchSession;
    }

    protected static String getOwnerPatchID(String oracleHomePath) throws IOException {
        String patchStorageDirPath =
            OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath);
        String busyLockFileName =
            getPatchStorageBusyLockFileName(patchStorageDirPath);
        // Stays empty when no line starts with the patch tag and has a value after the delimiter.
        String leftPatchID = "";
        try {
            File lockFile = new File(busyLockFileName);
            FileReader fr = new FileReader(lockFile);
            BufferedReader br = new BufferedReader(fr);
            String entry = null;
            while ((entry = br.readLine()) != null) {
                if (!entry.startsWith(PATCH_TAG))
                    continue;
                // Splitting "Locked for patch  :  123456" on ":" gives "Locked for patch  " and "
                // 123456", and the second token is trimmed to "123456". A patch id containing ":"
                // would keep only its part before that colon.
                StringTokenizer st = new StringTokenizer(entry, DELIM);
                if (!st.hasMoreTokens())
                    continue;
                st.nextToken(); // ignore left part
                if (st.hasMoreTokens()) { // don't support multi delim
                    leftPatchID = st.nextToken();
                    leftPatchID = leftPatchID.trim();
                    // The first matching line decides the result.
                    break;
                }
            }
            br.close();
            fr.close();
        }
        catch (IOException e) {
            StringBuffer buff =
                new StringBuffer(
                "Locker::getOwnerPatchID() cannot read lock file owner info. to get Patch ID");
            OLogger.debug(buff);
            throw e;
        }
        return leftPatchID;
    }

    /**
     * Reports only whether the busy file exists; a read-only lock or a free file does not count.
     */
    public static boolean isLock(String oracleHomePath) throws
        IllegalAccessException {
        String patchStorageDirPath =
            OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath);
        String busyLockFileName =
            getPatchStorageBusyLockFileName(patchStorageDirPath);
        File file = new File(busyLockFileName);
        boolean isLock = file.exists();
        file = null;
        return isLock;
    }

    public static OiicStandardInventorySession getInventorySession() {
        return inventorySession;
    }

    /** Gets the inventory session for the Oracle Home and, unless the
     *  OPatch session is read-only, creates the lock file in the patch
     *  storage directory.
     */
    protected static OiicStandardInventorySession lock(String oracleHomePath, OPatchSession opatchSession)
        throws RuntimeException, SecurityException {
        // A read-only session still obtains an inventory session but skips all the file work
        // below.
        boolean readOnly = opatchSession.isReadOnly();
        StringBuffer buff = new StringBuffer("Locker::lock()");
        OLogger.debug(buff);
        OiicStandardInventorySession inventorySession = null;
        String oraInstLocToTryAgain = null;
        try {
            buff = new StringBuffer("   calling lockCentralInventory()");
            OLogger.debug(buff);
            inventorySession =
                OUISessionManager.getInventorySession(oracleHomePath, readOnly,
                                                      OPatchEnv.getCallerName(),
                                                      OPatchEnv.getCallerVersion());
        }
        catch (ROSessionException e) {
            // Session failures are logged and rethrown unchanged; no file has been touched at this
            // point.
            buff = new StringBuffer(e.toString());
            OLogger.debug(buff);
            throw e;
        }
        catch (RWSessionException e) {
            buff = new StringBuffer(e.toString());
            OLogger.debug(buff);
            throw e;
        }
        catch (RuntimeException e) {
            buff = new StringBuffer(e.toString());
            OLogger.debug(buff);
            throw e;
        }
        /*************** begin read/write logic *************/
        //
        if (!readOnly) {
            // check the patch_storage is readable and writable.
            String patchStorageDirPath =
                OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath);
            File patchStorage = new File(patchStorageDirPath);
            boolean opOK = false;
            // A missing directory is created with a single-level mkdir, so its parent must already
            // exist; a failed mkdir becomes a SecurityException.
            if (!patchStorage.exists()) {
                try {
                    buff = new StringBuffer("Locker::lock() mkdir ");
                    buff.append(patchStorageDirPath);
                    OLogger.debug(buff);
                    opOK = patchStorage.mkdir();
                }
                catch (SecurityException e) {
                    throw e;
                }
                if (!opOK) {
                    buff = new StringBuffer("Locker::lock() mkdir ");
                    buff.append(patchStorageDirPath);
                    buff.append(" failed.");
                    OLogger.debug(buff);
                    throw new SecurityException("Locker::lock() mkdir " +
                                                patchStorageDirPath);
                }
            }
            // check read & write permission on patch_storage directory
            if (!patchStorage.canRead() || !patchStorage.canWrite()) {
                // The inventory session is released before throwing, so a refused lock does not
                // keep it; errors from that release are ignored.
                try {
                    OUISessionManager.releaseInventorySession(OPatchEnv.getCallerName(),
                                                              OPatchEnv.getCallerVersion());
                }
                catch(Exception e) {
                    // just ignore
                }
                throw new SecurityException("Locker::lock() " +
                                            "cannot read or write to " +
                                            patchStorageDirPath);
            }

            buff = new StringBuffer("Locker::lock(): ");
            buff.append(patchStorageDirPath);
            buff.append(" exists, no need to mkdir.");
            OLogger.debug(buff);
            String busyLockFileName =
                getPatchStorageBusyLockFileName(patchStorageDirPath);

            // check if lock file exists
            File lockFile = new File(busyLockFileName);
            // An existing busy file means another session holds the lock or an earlier one ended
            // without release, so the inventory session is released and the lock refused.
            if (lockFile.exists()) {
                buff = new StringBuffer("Locker::lock(): ");
                buff.append(busyLockFileName).append(" exists.");
                OLogger.debug(buff);

                buff =
 new StringBuffer("The following lock file existed in the Oracle Home");
                buff.append(", probably due to an unsuccessful OPatch session: \"");
                buff.append(busyLockFileName).append("\"");
                try {
                    OUISessionManager.releaseInventorySession(OPatchEnv.getCallerName(),
                                                              OPatchEnv.getCallerVersion());
                }
                catch(Exception e) {
                    // just ignore
                }
                throw new SecurityException(buff.toString());
            }

            // check free file
            String freeLockFileName =
                getPatchStorageFreeLockFileName(patchStorageDirPath);
            File freeFile = new File(freeLockFileName);
            // The free file is removed before the busy file is created, so both markers are not
            // present once the lock is taken; a failed delete becomes a SecurityException.
            if (freeFile.exists()) {
                try {
                    buff = new StringBuffer("Locker::lock(): ");
                    buff.append(freeLockFileName).append(" exists, will delete file.");
                    OLogger.debug(buff);
                    opOK = freeFile.delete();
                }
                catch (SecurityException e) {
                    throw e;
                }
                if (!opOK) {
                    buff = new StringBuffer("Locker::lock() cannot remove ");
                    buff.append(freeLockFileName);
                    OLogger.debug(buff);
                    throw new SecurityException("Locker::lock() cannot remove " +
                                                freeLockFileName);
                }
            }
            // create lock file
            lockFile = new File(busyLockFileName);
            try {
                buff = new StringBuffer("Locker::lock() creates ");
                buff.append(busyLockFileName);
                OLogger.debug(buff);
                // createNewFile returns false when the file already exists, which leads to the
                // SecurityException below. An IOException is rethrown as a RuntimeException with
                // the same message and stack trace.
                opOK = lockFile.createNewFile();
            }
            catch (SecurityException e) {
                buff = new StringBuffer("Locker::lock() cannot create ");
                buff.append(busyLockFileName);
                OLogger.debug(buff);
                throw e;
            }
            catch (IOException e) {
                buff = new StringBuffer("Locker::lock() cannot create ");
                buff.append(busyLockFileName);
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
            if (!opOK) {
                buff = new StringBuffer("Locker::lock() cannot create ");
                buff.append(busyLockFileName);
                OLogger.debug(buff);
                throw new SecurityException("Locker::lock() cannot create " +
                                            busyLockFileName);
            }
        }
        /*************** end read/write logic ****************/
        Locker.inventorySession = inventorySession;
        // The parameter opatchSession shadows the static field, hence the class-qualified
        // assignments. The statics are set only after every check passes, so a failed lock leaves
        // their earlier values unchanged.
        Locker.opatchSession = opatchSession;
        return Locker.inventorySession;
    }

    public static void release(String oracleHomePath) {
        // This overload always forces, so an existing busy file is replaced by the free file.
        boolean force = true;
        release(oracleHomePath, force);

    }

    /** Releases the inventory session and, if forced, replaces the busy
     *  lock file with the free lock file.
     */
    protected static void release(String oracleHomePath, boolean force) {
        OLogger.debug(new StringBuffer("Locker::release()"));
        try {
            // The inventory session is released only when lock stored one; a release error is
            // logged and the field is still cleared.
            if (inventorySession != null) {
                try {
                    OUISessionManager.releaseInventorySession(OPatchEnv.getCallerName(),
                                                              OPatchEnv.getCallerVersion());
                }
                catch(Throwable t) {
                    StringBuffer buff = new StringBuffer("Locker::release() gets error during OUI endSession: ");
                    buff.append(t.getMessage());
                    OLogger.debug(buff);
                }
                inventorySession = null;
            }
            opatchSession = null;

            String patchStorageDirPath =
                OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath);
            String busyLockFileName =
                getPatchStorageBusyLockFileName(patchStorageDirPath);
            String freeLockFileName =
                getPatchStorageFreeLockFileName(patchStorageDirPath);

            File busyLock = new File(busyLockFileName);
            boolean ok = false;
            String errMsg = null;
            // Without force, or when no busy file exists, the marker files are left as they are.
            if (busyLock.exists() && force) {
                try {
                    StringBuffer buff = new StringBuffer("Locker::release() deletes ");
                    buff.append(busyLockFileName);
                    OLogger.debug(buff);
                    ok = busyLock.delete();
                }
                catch (SecurityException e) {
                    errMsg = e.getMessage();
                }
                // A failure to delete the busy file or to create the free file is logged as an
                // error, not thrown. The free file is created only after the busy file has been
                // deleted.
                if (!ok) {
                    StringBuffer buff =
                        new StringBuffer("Locker::release() cannot delete ");
                    buff.append(busyLockFileName);
                    if (errMsg != null) {
                        buff.append(" : ").append(errMsg);
                    }
                    OLogger.error(buff.toString());
                } else {
                    File freeLock = new File(freeLockFileName);
                    if (!freeLock.exists()) {
                        try {
                            StringBuffer buff = new StringBuffer("Locker::release() creates ");
                            buff.append(freeLockFileName);
                            OLogger.debug(buff);
                            ok = freeLock.createNewFile();
                        }
                        catch (IOException e) {
                            //Ignore
                        }
                        if (!ok) {
                            StringBuffer buff =
                                new StringBuffer("Locker::release() cannot create ");
                            buff.append(freeLockFileName);
                            OLogger.error(buff.toString());
                        }
                    }
                }
            }
        }
        catch (Throwable e) {
            // Any other error in the body is logged instead of being thrown to the caller.
            OLogger.debug(new StringBuffer(
                                              "Locker::release() got exception releasing lock"));
        }
    }

    /**
     * Example: a directory path "d" on a system whose separator is "/" gives "d/patch_locked"; the
     * free file name below is built the same way.
     */
    private static String getPatchStorageBusyLockFileName(String
                                                          patchStorageDirPath) {
        StringBuffer buff = new StringBuffer(patchStorageDirPath);
        buff.append(File.separator);
        buff.append(BUSY_FILE);
        return buff.toString();
    }

    private static String getPatchStorageFreeLockFileName(String
            patchStorageDirPath) {
        StringBuffer buff = new StringBuffer(patchStorageDirPath);
        buff.append(File.separator);
        buff.append(FREE_FILE);
        return buff.toString();
    }

    public static void main(String args[]) {
        // Runs lock, writeOwnerInfo and release in the order they must be called, for an apply
        // session with a sample patch id; any error is logged with its stack trace.
        try {
            String oracleHomePath = "C:\\oracle\\product\\10.1.0\\Db_1";
            Locker locker = new Locker();
            locker.lock(oracleHomePath, OPatchSession.APPLY);
            String sessionName = OPatchSession.APPLY.getSessionName();
            String patchID = "123456";
            locker.writeOwnerInfo(oracleHomePath, patchID, sessionName);
            locker.release(oracleHomePath);
        }
        catch (Throwable t) {
            OLogger.error(new StringBuffer("Locker::main() got an error: ").
                          append(t.getMessage()).toString());
            OLogger.printStackTrace(t);
        }
    }
}
