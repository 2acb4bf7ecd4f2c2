/*
 * Calls OPatchSDK in the test JVM on a home prepared once in setUp, where the program's own apply
 * installed patch 7101. That patch lists bugs 7101 and 7102, replaces lib/libx.so and adds
 * lib/liby.so. A second test reads a richer patch folder made by QueryTest.richPatch. Home calls
 * are checked against the inventory that apply wrote, and patch calls against the patch's own
 * files. Only shouldPropagate on a cluster home runs in a child JVM, through Propagate.
 */
package oracle.opatch;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The OPatchSDK public calls, made in-process on a real home (one patch applied by the program) and a patch dir. */
class SdkTest
{
    @TempDir
    static File base;
    static String oh;
    /**
     * The cooked ID of patch 7101, which the isNewFile calls use to find that patch's storage.
     */
    static String cooked = "7101_Jan_24_2006_10_20_30";

    @BeforeAll
    static void setUp() throws Exception
    {
        // Two components, so the component list and hasComponents have more than one entry to
        // match.
        File home = Homes.makeHome(new File(base, "h"), "oracle.rdbms", "10.2.0.1.0", "oracle.server", "10.2.0.1.0");
        Homes.write(new File(home, "lib/libx.so"), "old");
        // libx.so exists in the home and liby.so does not, which gives isNewFile one replaced file
        // and one new file.
        File applied = new PatchMaker(new File(base, "p"), "7101").bug("7101").bug("7102")
            .component("oracle.rdbms", "10.2.0.1.0", "R")
            .copy("lib", "libx.so", "new").copy("lib", "liby.so", "added").write();
        Homes.Run r = Homes.run(home, null, "apply", applied.getPath(), "-silent");
        assertEquals(0, r.code, r.out);
        // Set only after apply succeeded; the expected paths below are built as oh + "/lib/...".
        oh = home.getAbsolutePath();
    }

    /** Prints shouldPropagate for the home given. */
    static class Propagate
    {
        /**
         * Prints the boolean bare to standard output, where the parent test reads it from r.out.
         */
        public static void main(String[] args)
        {
            System.out.print(OPatchSDK.shouldPropagate(args[0]));
        }
    }

    /**
     * Turns each component into "id version" in array order, so the list comparisons also check
     * order.
     */
    private static List<String> names(OPatchSDK.Component[] comps)
    {
        List<String> l = new ArrayList<String>();
        for (OPatchSDK.Component c : comps) l.add(c.getID() + " " + c.getVersion());
        return l;
    }

    @Test
    void homeCallsAnswerFromTheInventory() throws Exception
    {
        assertEquals(List.of("oracle.rdbms 10.2.0.1.0", "oracle.server 10.2.0.1.0"), names(OPatchSDK.getComponentsForOracleHome(oh)));
        OPatchSDK.InterimPatch[] patches = OPatchSDK.getInterimPatchForOracleHome(oh);
        assertEquals(1, patches.length);
        assertEquals("7101", patches[0].getID());
        assertArrayEquals(new String[] {"7101", "7102"}, patches[0].getBugsFixed());
        assertTrue(OPatchSDK.hasInterimPatch(oh, "7101"));
        // 7102 is only a bug fixed by 7101, not a patch ID, so it does not count as an installed
        // patch.
        assertFalse(OPatchSDK.hasInterimPatch(oh, "7102"));
        // Given in the reverse of inventory order, so the answer does not depend on order.
        assertTrue(OPatchSDK.hasComponents(oh, new OPatchSDK.Component[] {
            new OPatchSDK.Component("oracle.server", "10.2.0.1.0"), new OPatchSDK.Component("oracle.rdbms", "10.2.0.1.0")}));
        // Same component at another version, so the match must include the version.
        assertFalse(OPatchSDK.hasComponents(oh, new OPatchSDK.Component[] {new OPatchSDK.Component("oracle.rdbms", "10.2.0.2.0")}));
        assertFalse(OPatchSDK.shouldPropagate(oh));
        // Rac keeps the first home's type for the rest of the JVM, so the cluster home is asked in a fresh one.
        File rac = Homes.makeHome(new File(base, "rac"), "-nodes", "n1,n2", "-local", "n1", "oracle.rdbms", "10.2.0.1.0");
        // Runs Propagate in a new JVM with the cluster home as its only argument; its output must
        // be "true".
        Homes.Run r = Homes.runClass(Propagate.class.getName(), rac, new String[0], null, rac.getAbsolutePath());
        assertEquals("true", r.out.trim(), r.out);
        // A folder no inventory knows gives empty answers.
        assertEquals(0, OPatchSDK.getComponentsForOracleHome(base.getAbsolutePath()).length);

        // The installed copy under inventory/oneoffs, and the patch's storage for new vs replaced files.
        assertEquals("7101", OPatchSDK.getPatchObj(oh, "7101").getPatchID());
        // Each row pairs the patch's file name with its destination in the home, one row for each
        // copied file.
        String[][] touched = OPatchSDK.getFilesTouched(oh, "7101");
        assertArrayEquals(new String[] {"libx.so", oh + "/lib/libx.so"}, touched[0]);
        assertArrayEquals(new String[] {"liby.so", oh + "/lib/liby.so"}, touched[1]);
        // libx.so existed before the apply, liby.so was added by it, and libz.so is no file of the
        // patch, so that call throws.
        assertFalse(OPatchSDK.isNewFile(oh, cooked, "lib/libx.so"));
        assertTrue(OPatchSDK.isNewFile(oh, cooked, "lib/liby.so"));
        assertThrows(RuntimeException.class, () -> OPatchSDK.isNewFile(oh, cooked, "lib/libz.so"));
        assertFalse(OPatchSDK.isNewFile(oh, "lib/libx.so"));

        // Inventory calls release the home: a stale lock is replaced by the free one.
        File lock = new File(oh, ".patch_storage/patch_locked");
        // Plants a lock file; after an inventory query it must be gone and patch_free must exist
        // instead.
        Homes.write(lock, "stale");
        assertEquals(1, OPatchSDK.getInterimPatchForOracleHome(oh).length);
        assertFalse(lock.exists());
        assertTrue(new File(oh, ".patch_storage/patch_free").exists());
    }

    @Test
    void patchCallsAnswerFromThePatchFiles() throws Exception
    {
        String p = QueryTest.richPatch(new File(base, "rich")).getPath();
        assertTrue(OPatchSDK.isValidPatchLocation(p));
        // The base folder holds no patch metadata, so it is not a valid patch location.
        assertFalse(OPatchSDK.isValidPatchLocation(base.getPath()));
        OPatchSDK.Bug[] bugs = OPatchSDK.getBugsToFix(p);
        assertEquals("7001 fix 7001, 7002 fix 7002", bugs[0].getID() + " " + bugs[0].getDesc() + ", " + bugs[1].getID() + " " + bugs[1].getDesc());
        OPatchSDK.Platform[] platforms = OPatchSDK.getPlatforms(p);
        assertEquals("0 Generic", platforms[0].getID() + " " + platforms[0].getDesc());
        assertArrayEquals(new String[] {"ORACLE_HOME/bin/oracle"}, OPatchSDK.getExecutables(p));
        assertEquals("24 Jan 2006, 10:20:30 hrs PST", OPatchSDK.getCreationTime(p));
        // The rich patch is marked not rollbackable but rolling and shutdown, so each flag is read
        // on its own.
        assertFalse(OPatchSDK.isPatchRollbackable(p));
        assertTrue(OPatchSDK.isPatchRolling(p));
        assertTrue(OPatchSDK.isPatchShutdown(p));
        // The patch ID followed by the creation time shown above, in folder-name form.
        assertEquals("7001_Jan_24_2006_10_20_30", OPatchSDK.getCookedPatchID(p));
        assertEquals("7001", OPatchSDK.getPatchObj(p).getPatchID());

        // Only the rdbms component is required; its actions come back in the order Copy, Jar,
        // Archive, Make.
        OPatchSDK.Component[] req = OPatchSDK.getRequiredComponentsForPatch(oh, p);
        assertEquals(List.of("oracle.rdbms 10.2.0.1.0"), names(req));
        List<String> actions = new ArrayList<String>();
        for (OPatchSDK.Component.Action a : req[0].getActions())
            actions.add(a.getClass().getSimpleName() + " " + a.getSrc() + " " + a.getDst());
        // The cast relies on that order, with the make as the fourth action.
        OPatchSDK.Component.MakeAction make = (OPatchSDK.Component.MakeAction) req[0].getActions()[3];
        assertEquals(List.of("CopyAction libfoo.so " + oh + "/lib/libfoo.so",
            "JarAction jlib/foo.jar/oracle/foo/Bar.class jlib/foo.jar",
            "ArchiveAction /bar.o " + oh + "/lib/libbar.a",
            "MakeAction ins_rdbms.mk ioracle"), actions);
        // The change folder is the makefile's folder joined to the home path.
        assertEquals(oh + "/rdbms/lib", make.getChangeDir());
        assertEquals(List.of("oracle.sqlplus 10.2.0.1.0"), names(OPatchSDK.getOptionalComponentsForPatch(oh, p)));

        // Without a home, destinations keep the %ORACLE_HOME% placeholder. The make's row has an
        // empty source and names the rebuilt executable.
        String[][] touched = OPatchSDK.getFilesTouched(p);
        assertEquals(5, touched.length);
        assertArrayEquals(new String[] {"/oracle/foo/Bar.class", "%ORACLE_HOME%/jlib/foo.jar"}, touched[1]);
        assertArrayEquals(new String[] {"", "%ORACLE_HOME%/bin/oracle"}, touched[4]);
    }
}
