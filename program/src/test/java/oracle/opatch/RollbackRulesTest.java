/*
 * Uses the static helpers from RollbackTest to build homes, apply patches and run rollback
 * commands. The tests cover refusals, option flags and recovery after a failure. Results are
 * judged by comparing snapshot maps, keyed by home-relative paths such as bin/oracle, taken before
 * apply, after apply and after the command. Each test uses its own home name (h1 to h5) under the
 * one shared base.
 */
package oracle.opatch;

import static oracle.opatch.RollbackTest.apply;
import static oracle.opatch.RollbackTest.part;
import static oracle.opatch.RollbackTest.run;
import static oracle.opatch.RollbackTest.sampleHome;
import static oracle.opatch.RollbackTest.snapshot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Refusals, options and the restore after a failed rollback (helpers in RollbackTest). */
class RollbackRulesTest
{
    /**
     * Static and shared by all tests, so home names must differ between tests.
     */
    @TempDir
    static File base;

    @Test
    void patchNotRollbackableNeedsForce() throws Exception
    {
        File home = sampleHome(base, "h1");
        Map<String, String> before = snapshot(home);
        // As the refusal below shows, the "false" argument makes 3333 non-rollbackable.
        apply(home, RollbackTest.patch(base, "3333", "libfoo.so", "Bar.class", "bar.o", "false", 0));
        Map<String, String> applied = snapshot(home);

        Homes.Run r = run(home, "rollback", "-id", "3333", "-silent");
        // Exit 74 with an unchanged snapshot shows the refusal comes before any change.
        assertEquals(74, r.code, r.out);
        assertTrue(r.out.contains("Rollback not allowed for interim Patch 3333"), r.out);
        assertEquals(applied, snapshot(home));

        r = run(home, "rollback", "-id", "3333", "-silent", "-force");
        assertEquals(0, r.code, r.out);
        assertEquals(before, snapshot(home));
    }

    @Test
    void idNotInstalledIsRefused() throws Exception
    {
        File home = sampleHome(base, "h2");
        Homes.Run r = run(home, "rollback", "-id", "9999", "-silent");
        // With no metadata at all the exit code is 14; with metadata but no inventory entry
        // (below) it is 74, a different path with its own message.
        assertEquals(14, r.code, r.out);
        assertTrue(r.out.contains("Patch not present in the Oracle Home, Rollback cannot proceed"), r.out);

        // metadata under inventory/oneoffs/9999 without an inventory entry
        File p = RollbackTest.patch(base, "9999", "libfoo.so", "Bar.class", "bar.o", "true", 0);
        // Only the two config files are copied, not the payload.
        for (String f : new String[] {"inventory", "actions"})
            Homes.write(new File(home, "inventory/oneoffs/9999/etc/config/" + f), Homes.read(new File(p, "etc/config/" + f)));
        r = run(home, "rollback", "-id", "9999", "-silent");
        assertEquals(74, r.code, r.out);
        assertTrue(r.out.contains("Interim patch 9999 does not exist in this Oracle Home inventory."), r.out);
    }

    @Test
    void nrollbackNeedsSeveralDistinctIds() throws Exception
    {
        File home = sampleHome(base, "h3");
        Homes.Run r = run(home, "util", "nrollback", "-id", "1111", "-silent");
        // Both a single id and a repeated id fail with 255.
        assertEquals(255, r.code, r.out);
        assertTrue(r.out.contains("To roll back just a patch, please use regular rollback."), r.out);
        r = run(home, "util", "nrollback", "-id", "1111,2222,1111", "-silent");
        assertEquals(255, r.code, r.out);
        assertTrue(r.out.contains("You have specified patch ID 1111 more than once."), r.out);
    }

    @Test
    void optionsLimitWhatRollbackChanges() throws Exception
    {
        File home = sampleHome(base, "h4");
        Map<String, String> before = snapshot(home);
        File patch = RollbackTest.patch1(base);
        apply(home, patch);
        Map<String, String> applied = snapshot(home);

        // -report: nothing changes
        Homes.Run r = run(home, "rollback", "-id", "1111", "-silent", "-report");
        assertEquals(0, r.code, r.out);
        assertEquals(applied, snapshot(home));

        // -no_relink: all but the relinked bin/oracle goes back
        r = run(home, "rollback", "-id", "1111", "-silent", "-no_relink");
        assertEquals(0, r.code, r.out);
        // Copied into a new map so that before stays intact for the later steps; only bin/oracle
        // keeps its applied content.
        Map<String, String> expected = new java.util.TreeMap<String, String>(before);
        expected.put("bin/oracle", applied.get("bin/oracle"));
        assertEquals(expected, snapshot(home));

        // -no_inventory -ph: the files go back, the inventory keeps the patch
        apply(home, patch);
        applied = snapshot(home);
        r = run(home, "rollback", "-id", "1111", "-silent", "-no_inventory", "-ph", patch.getPath());
        assertEquals(0, r.code, r.out);
        Map<String, String> now = snapshot(home);
        // The part with false must match the pre-apply state and the part with true the applied
        // one.
        assertEquals(part(before, false), part(now, false));
        assertEquals(part(applied, true), part(now, true));

        // -no_sysmod: the inventory entry goes, the files stay as they are
        r = run(home, "rollback", "-id", "1111", "-silent", "-no_sysmod");
        assertEquals(0, r.code, r.out);
        // The whole snapshot matches before only because the previous step had already restored
        // the files and left just the inventory entry.
        assertEquals(before, snapshot(home));
    }

    @Test
    void failedRollbackRestoresTheHome() throws Exception
    {
        File home = sampleHome(base, "h5");
        // Applied first so that nrollback below has a second id, 2222, to roll back.
        apply(home, RollbackTest.patch2(base));
        // its post script fails on rollback, after the files and the inventory were changed
        apply(home, RollbackTest.patch(base, "4444", "libfoo.so", "Bar.class", "bar.o", "true", 3));
        Map<String, String> applied = snapshot(home);

        Homes.Run r = run(home, "rollback", "-id", "4444", "-silent");
        assertEquals(74, r.code, r.out);
        assertTrue(r.out.contains("Restoring the Oracle Home...")
            && r.out.contains("OPatch was able to restore your system."), r.out);
        // Matching the applied snapshot shows the restore undid both the file and the inventory
        // changes.
        assertEquals(applied, snapshot(home));

        // nrollback: 2222 is rolled back, 4444 fails, and both are put back
        r = run(home, "util", "nrollback", "-id", "2222,4444", "-silent");
        // Only a nonzero code is asserted, not a particular value.
        assertNotEquals(0, r.code, r.out);
        assertTrue(r.out.contains("NRollback restored the home."), r.out);
        assertEquals(applied, snapshot(home));
    }
}
