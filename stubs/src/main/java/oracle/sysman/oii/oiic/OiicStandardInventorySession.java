/*
 * Stand-in for the installer library (OraInstaller.jar): only what the program uses.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;

/**
 * A session on the central inventory. The inventory is found through oraInst.loc: the file named
 * by system property oracle.installer.invPtrLoc, else &lt;oracle.installer.oui_loc&gt;/../oraInst.loc;
 * its key inventory_loc gives the inventory directory, which holds ContentsXML/inventory.xml.
 * A read-write session holds an exclusive lock on &lt;inventory_loc&gt;/locks/writer.lock until
 * endSession() or the end of the process; read-only sessions take no lock.
 */
public class OiicStandardInventorySession
{
    /**
     * Lock files held by sessions of this process. A second session must not even open a held
     * file: closing any channel on it would drop the process's lock.
     */
    private static final Vector heldLocks = new Vector();

    private final String callerName;
    private final String callerVersion;
    private OiiiInstallAreaControl installAreaControl = null;
    private RandomAccessFile lockFile = null;
    private FileLock lock = null;
    private String lockPath = null;

    /** Creates a session for the named caller; initSession() opens it. */
    public OiicStandardInventorySession(String callerName, String callerVersion)
    {
        this.callerName = callerName;
        this.callerVersion = callerVersion;
    }

    /**
     * Reads the central inventory; mode 0 opens it read-only, 1 read-write (taking the lock).
     */
    public void initSession(int mode)
        throws OiiiInventoryDoesNotExistException, OiitTargetLockNotAvailableException, IOException
    {
        File oraInstLoc = getOraInstLoc();
        if (oraInstLoc == null || !oraInstLoc.isFile())
        {
            throw new OiiiInventoryDoesNotExistException("oraInst.loc not found: " + oraInstLoc);
        }
        Properties props = new Properties();
        FileInputStream in = new FileInputStream(oraInstLoc);
        try
        {
            props.load(in);
        }
        finally
        {
            in.close();
        }
        String invLoc = props.getProperty("inventory_loc");
        if (invLoc == null || invLoc.trim().length() == 0)
        {
            throw new OiiiInventoryDoesNotExistException("No inventory_loc in " + oraInstLoc);
        }
        File invDir = new File(invLoc.trim());
        File inventoryXml = new File(new File(invDir, "ContentsXML"), "inventory.xml");
        if (!inventoryXml.isFile())
        {
            throw new OiiiInventoryDoesNotExistException("Central inventory not found: " + inventoryXml);
        }
        if (mode == 1)
        {
            lock(invDir);
        }
        try
        {
            installAreaControl = new OiiiInstallAreaControl(inventoryXml);
        }
        catch (IOException e)
        {
            endSession();
            throw e;
        }
    }

    /** The install area of an initialised session, else null. */
    public OiiiInstallAreaControl getInstallAreaControl()
    {
        return installAreaControl;
    }

    /** Ends the session, freeing the inventory lock if it holds it. */
    public void endSession()
    {
        try
        {
            if (lock != null)
            {
                lock.release();
            }
            if (lockFile != null)
            {
                lockFile.close();
            }
        }
        catch (IOException e)
        {
            // the lock goes with the closed file anyway
        }
        heldLocks.remove(lockPath);
        lock = null;
        lockFile = null;
        lockPath = null;
    }

    private static File getOraInstLoc()
    {
        String invPtrLoc = System.getProperty("oracle.installer.invPtrLoc");
        if (invPtrLoc != null && invPtrLoc.length() > 0)
        {
            return new File(invPtrLoc);
        }
        String ouiLoc = System.getProperty("oracle.installer.oui_loc");
        if (ouiLoc == null)
        {
            return null;
        }
        return new File(new File(ouiLoc).getAbsoluteFile().getParentFile(), "oraInst.loc");
    }

    /** Takes the writer lock; the operating system frees it if the process dies. */
    private void lock(File invDir) throws OiitTargetLockNotAvailableException, IOException
    {
        File dir = new File(invDir, "locks");
        dir.mkdirs();
        File file = new File(dir, "writer.lock");
        String path = file.getCanonicalPath();
        synchronized (heldLocks)
        {
            RandomAccessFile raf = null;
            FileLock l = null;
            if (!heldLocks.contains(path))
            {
                raf = new RandomAccessFile(file, "rw");
                l = raf.getChannel().tryLock();
            }
            if (l == null)
            {
                if (raf != null)
                {
                    raf.close();
                }
                throw new OiitTargetLockNotAvailableException("The central inventory " + invDir
                    + " is locked by another session (" + file + ")");
            }
            heldLocks.add(path);
            lockFile = raf;
            lock = l;
            lockPath = path;
        }
        lockFile.setLength(0);
        lockFile.writeBytes(callerName + " " + callerVersion + "\n");
    }
}
