package oracle.opatch.opatchutil;

import java.io.PrintStream;

import oracle.opatch.Locker;
import oracle.opatch.LsInventoryPrinter;
import oracle.opatch.LsInventorySession;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchSDK;
import oracle.opatch.OneOffEntry;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.Rac;
import oracle.opatch.UtilSession;

import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

/**
 * The util listings lsinvrac, lsfiles and lsinvfiles. Each loads the inventory of the home
 * through UtilSession, prints to the console and releases the lock on the home at the end.
 */
class LsSession
{
    /**
     * Shared by lsinvrac and lsinvfiles, so both listings print the same heading.
     */
    private static final String TOP_LEVEL_HEADER = "Installed Top-level Products:";

    /**
     * Lists the top-level products and interim patches of the home, then its cluster nodes.
     */
    static void lsinvrac(String oracleHomePath)
        throws RuntimeException
    {
        PrintStream out = System.out;
        try
        {
            // The inventory is loaded inside the try, so the release in finally also runs when
            // loading fails.
            OracleHomeInventory inventory = getInventory(oracleHomePath);
            LsInventoryPrinter.printInstalledComponents_CompName_Version(
                out, null, inventory.getTopLevelInstalledComponents(), TOP_LEVEL_HEADER);
            // This passes false; lsinvfiles makes the same call with true to get each patch's
            // files and actions.
            LsInventoryPrinter.printInstalledPatches(
                oracleHomePath, out, null, inventory.getInstalledPatches(), false);

            OiiiOracleHomeInfo homeInfo = inventory.getOiiiOracleHomeInfo();
            // The returned array must not be null, because its length is read without a check.
            String[] nodes = LsInventorySession.probeAndPrintRACInfo(homeInfo, null);
            // probeAndPrintRACInfo prints only multi-node homes; say what else this home is.
            if (nodes.length == 0)
            {
                Rac.RacType racType = Rac.getInstance(homeInfo);
                OLogger.println(racType.getDetail());
            }
        }
        finally
        {
            Locker.release(oracleHomePath);
        }
    }

    /**
     * Lists, for each interim patch of the home, the files it touches.
     */
    static void lsfiles(String oracleHomePath)
        throws RuntimeException
    {
        PrintStream out = System.out;
        try
        {
            OracleHomeInventory inventory = getInventory(oracleHomePath);
            OneOffEntry[] oneOffs = inventory.getInstalledPatches();
            // The early return still runs the finally, so the home is released.
            if (oneOffs.length == 0)
            {
                // prints the "no interim patches" message
                LsInventoryPrinter.printInstalledPatches(oracleHomePath, out, null, oneOffs, false);
                return;
            }
            for (int i = 0; i < oneOffs.length; i++)
            {
                String patchID = oneOffs[i].getID();
                String[][] files = null;
                try
                {
                    // A failure on any one patch stops the whole listing. Patches already printed
                    // stay printed, and the finally still releases the home.
                    files = OPatchSDK.getFilesTouched(oracleHomePath, patchID);
                }
                catch (Exception e)
                {
                    // Example: "Cannot get the files touched by patch 123: <cause message>".
                    RuntimeException re = new RuntimeException("Cannot get the files touched by patch "
                                                               + patchID + ": " + e.getMessage());
                    re.setStackTrace(e.getStackTrace());
                    throw re;
                }
                out.println("Files touched by interim patch " + patchID + ":");
                LsInventoryPrinter.printFilesTouched(out, null, files);
                // A blank line separates one patch's file list from the next.
                out.println("");
            }
        }
        finally
        {
            Locker.release(oracleHomePath);
        }
    }

    /**
     * Lists the top-level products and interim patches of the home, each patch with the files it
     * touches and its actions.
     */
    static void lsinvfiles(String oracleHomePath)
        throws RuntimeException
    {
        PrintStream out = System.out;
        try
        {
            OracleHomeInventory inventory = getInventory(oracleHomePath);
            LsInventoryPrinter.printInstalledComponents_CompName_Version(
                out, null, inventory.getTopLevelInstalledComponents(), TOP_LEVEL_HEADER);
            LsInventoryPrinter.printInstalledPatches(
                oracleHomePath, out, null, inventory.getInstalledPatches(), true);
        }
        finally
        {
            Locker.release(oracleHomePath);
        }
    }

    /**
     * Loads the inventory of the home; any failure becomes a RuntimeException with its message.
     */
    private static OracleHomeInventory getInventory(String oracleHomePath)
        throws RuntimeException
    {
        OracleHomeInventory inventory = null;
        try
        {
            // Catching Throwable means that even an Error raised while loading reaches the caller
            // as a RuntimeException.
            inventory = UtilSession.getOracleHomeInventory(oracleHomePath);
        }
        catch (Throwable t)
        {
            RuntimeException e = new RuntimeException(t.getMessage());
            e.setStackTrace(t.getStackTrace());
            throw e;
        }
        return inventory;
    }
}
