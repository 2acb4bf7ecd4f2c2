/*
 * Runs single prereq checks against throwaway homes made by Homes.makeHome. Each test builds its
 * own home and then changes it by deleting, moving or writing files, or by holding a file lock.
 * This drives each check to passed, failed or not executed. Every check goes through check(),
 * which requires exit code 0 even when the verdict is failed.
 */
package oracle.opatch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** prereq checks on the home and its inventory (J33-J35, J40-J45, J48). */
class PrereqHomeTest
{
    /**
     * Not static, so each test method gets a fresh temporary directory.
     */
    @TempDir
    File base;

    /** Runs "[opts] prereq <name in lower case>" and asserts its verdict line, e.g. Prereq "checkJDK" failed. */
    static String check(File home, String name, String verdict, String... opts) throws Exception
    {
        // Options go before the command: opts {"-no_inventory"} with "checkOUILocation" gives
        // {"-no_inventory", "prereq", "checkouilocation"}, while the verdict line is matched with
        // the name in its original case.
        String[] args = Arrays.copyOf(opts, opts.length + 2);
        args[opts.length] = "prereq";
        args[opts.length + 1] = name.toLowerCase();
        Homes.Run r = Homes.run(home, null, args);
        // Exit code 0 is expected for failed and not-executed verdicts as well.
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("Prereq \"" + name + "\" " + verdict), r.out);
        return r.out;
    }

    File home(String name) throws Exception
    {
        return Homes.makeHome(new File(base, name), "oracle.rdbms", "10.2.0.1.0");
    }

    @Test
    void everyHomeCheckPassesOnACompleteHome() throws Exception
    {
        File h = home("full");
        // The jdk/bin directory and an empty share.jar are added because, as the bare-home test
        // shows, checkJDK and checkRequiredLibs fail without them.
        new File(h, "jdk/bin").mkdirs();
        Homes.write(new File(h, "oui/jlib/share.jar"), "");
        String[] checks = { "checkOracleHome", "checkJDK", "checkOUIVersionCompatible", "checkOUILocation",
            "checkOraInstLocation", "checkCentralInventoryLocation", "checkCentralInventoryForOH",
            "checkCentralInventoryForRWSession", "checkIfOHLockedForPatching", "checkRequiredLibs" };
        for (int i = 0; i < checks.length; i++)
            check(h, checks[i], "passed.");
    }

    @Test
    void homeChecksFailOnWhatTheHomeLacks() throws Exception
    {
        File h = home("bare");
        String oh = h.getAbsolutePath();
        // Removes comps.xml, leaves a lock marker whose text the lock check must echo, and strips
        // every line from "<HOME " to its end out of the central inventory, so the home is no
        // longer registered there.
        new File(h, "inventory/ContentsXML/comps.xml").delete();
        Homes.write(new File(h, ".patch_storage/patch_locked"), "apply of 4711 in progress\n");
        File inv = new File(base, "bare_inventory/ContentsXML/inventory.xml");
        Homes.write(inv, Homes.read(inv).replaceAll("<HOME [^\n]*\n", ""));

        assertTrue(check(h, "checkOracleHome", "failed.").contains("File comps.xml does not exists."));
        assertTrue(check(h, "checkJDK", "failed.").contains("JDK directory " + oh + "/jdk is not present"));
        String out = check(h, "checkRequiredLibs", "failed.");
        // Only absent jars are named, so srvm.jar must not appear in a "not present" line.
        assertTrue(out.contains(oh + "/oui/jlib/share.jar is not present") && !out.contains("srvm.jar is not"), out);
        assertTrue(out.contains("WARNING: Prereq related jar \"OraPrereq.jar\" is not found."), out);
        assertTrue(check(h, "checkIfOHLockedForPatching", "failed.")
            .contains("apply of 4711 in progress"));
        assertTrue(check(h, "checkCentralInventoryForOH", "failed.")
            .contains("is not registered with the given Central Inventory"));
        assertTrue(check(h, "checkCentralInventoryForRWSession", "failed.")
            .contains("Unable to create a RW session"));
    }

    @Test
    void locationChecksFailWithoutOuiInventoryOrOraInst() throws Exception
    {
        File h = home("gutted");
        // The oui directory is moved out of the home, not deleted; the next line also removes the
        // central inventory file.
        new File(h, "oui").renameTo(new File(base, "oui.moved"));
        new File(base, "gutted_inventory/ContentsXML/inventory.xml").delete();
        // without oui/jlib only -no_inventory gets past the start-up checks
        assertTrue(check(h, "checkOUILocation", "failed.", "-no_inventory")
            .contains("OUI is not present in the given Oracle Home."));
        assertTrue(check(h, "checkCentralInventoryLocation", "failed.", "-no_inventory")
            .contains(new File(base, "gutted_inventory").getAbsolutePath() + "/ContentsXML/inventory.xml does not exists."));
        // This passes while oraInst.loc exists; after it is deleted, the inventory-location
        // message changes from the missing inventory.xml path to "Directory does not exist".
        check(h, "checkOraInstLocation", "passed.", "-no_inventory");
        new File(h, "oraInst.loc").delete();
        check(h, "checkOraInstLocation", "failed.", "-no_inventory");
        assertTrue(check(h, "checkCentralInventoryLocation", "failed.", "-no_inventory")
            .contains("Directory does not exist"));
    }

    @Test
    void ouiVersionComesFromTheHomesJarWhenCalledFromTheInstaller() throws Exception
    {
        File h = home("oui");
        // Each pair gives the version written into the jar and the expected text: 10.1.0.5.0 fails
        // with the version echoed back, and 10.2.0.4.0 passes.
        String[][] cases = { { "10.1.0.5.0", "failed.\nResult: FAILED\nRequired version of OUI is not present.The available version is 10.1.0.5.0" },
                             { "10.2.0.4.0", "passed." } };
        for (int i = 0; i < cases.length; i++)
        {
            // The jar is rewritten on each pass, so the second case replaces the first version.
            JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(h, "oui/jlib/OraInstaller.jar")));
            jar.putNextEntry(new ZipEntry("OUIVersion.properties"));
            jar.write(("INSTALLER_VERSION=" + cases[i][0] + "\n").getBytes("UTF-8"));
            jar.close();
            // The system property is passed to the run. No exit code is asserted here; only the
            // verdict is checked.
            Homes.Run r = Homes.runWith(h, new String[] { "-Doracle.opatch.opatchprereq.calledFromOUI=true" }, null,
                "prereq", "checkouiversioncompatible");
            assertTrue(r.out.contains("Prereq \"checkOUIVersionCompatible\" " + cases[i][1]), r.out);
        }
    }

    @Test
    void rwSessionCheckTakesTheInventoryLock() throws Exception
    {
        File h = home("locked");
        File lockFile = new File(base, "locked_inventory/locks/writer.lock");
        lockFile.getParentFile().mkdirs();
        FileChannel ch = FileChannel.open(lockFile.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
        // The exclusive lock is held until the finally block; while it is held, the RW-session
        // check reports "is not executed." rather than failed.
        FileLock lock = ch.lock();
        try
        {
            // another process holds the writer lock: the read-only check still passes
            check(h, "checkCentralInventoryForOH", "passed.");
            assertTrue(check(h, "checkCentralInventoryForRWSession", "is not executed.")
                .contains("is locked by another session"));
        }
        finally
        {
            // Releasing in finally keeps a failed assertion from leaving the lock held; once
            // released, the same check passes.
            lock.release();
            ch.close();
        }
        check(h, "checkCentralInventoryForRWSession", "passed.");
    }
}
