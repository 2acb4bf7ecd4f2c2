/*
 * End-to-end tests of apply's refusal, conflict, option, script, restore and lock rules. Each test
 * builds fresh homes under a shared temporary root, runs the command through Homes.run, and checks
 * the exit code, the output and the files left behind. Refusal cases take a snap of the home first
 * and compare it afterwards, so a refused apply must leave every file outside the logs and
 * .patch_storage untouched. Homes, patch 100 and the readers all come from ApplyTest, so these
 * tests depend on its fixtures keeping their files, bugs and contents.
 */
package oracle.opatch;

import static oracle.opatch.ApplyTest.entry;
import static oracle.opatch.ApplyTest.fullPatch;
import static oracle.opatch.ApplyTest.lockReleased;
import static oracle.opatch.ApplyTest.member;
import static oracle.opatch.ApplyTest.read;
import static oracle.opatch.ApplyTest.richHome;
import static oracle.opatch.ApplyTest.snap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** apply's conflict, refusal, option, script, restore and lock rules. */
class ApplyRulesTest
{
    /**
     * Shared by every test of the class; each test names its own homes under it, so no two tests
     * touch the same home.
     */
    @TempDir
    static File base;

    /** A home with patch 100 (ApplyTest.fullPatch) applied. */
    static File patched(String name) throws Exception
    {
        // The patch directory takes the home's name as a suffix, so each home gets its own copy of
        // patch 100.
        File h = richHome(new File(base, name));
        Homes.Run r = Homes.run(h, null, "apply", fullPatch(new File(base, "p100" + name), "100").getPath());
        // Patch 100 must install cleanly, since the conflict and superset tests measure against
        // it; the output is the failure message.
        assertEquals(0, r.code, r.out);
        return h;
    }

    /**
     * Targets the same oracle.rdbms 10.2.0.1.0 component as the home, marked "R". Choosing bugs
     * that overlap patch 100's 111 and 112 is how tests provoke a superset or a bug conflict. The
     * caller still adds file actions and calls write.
     */
    static PatchMaker rdbms(String dir, String id, String... bugs)
    {
        PatchMaker p = new PatchMaker(new File(base, dir), id);
        for (String b : bugs) p.bug(b);
        return p.component("oracle.rdbms", "10.2.0.1.0", "R");
    }

    static Homes.Run apply(File h, String stdin, File patch, String... opts) throws Exception
    {
        // Options follow the patch path: opts {"-force"} gives {"apply", path, "-force"}.
        String[] args = new String[opts.length + 2];
        args[0] = "apply";
        args[1] = patch.getPath();
        System.arraycopy(opts, 0, args, 2, opts.length);
        return Homes.run(h, stdin, args);
    }

    static void has(Homes.Run r, int code, String... texts)
    {
        // The whole output is the failure message, so a wrong code or a missing text shows what
        // the command printed.
        assertEquals(code, r.code, r.out);
        for (String t : texts) assertTrue(r.out.contains(t), t + "\n---\n" + r);
    }

    /** Patch 100's changes are gone and only the given patch is recorded. */
    static void only100RolledBack(File h, String id) throws Exception
    {
        // lib/new.txt was added by patch 100 rather than replaced, so its absence shows that
        // rollback also removes new files.
        assertFalse(new File(h, "lib/new.txt").exists());
        assertEquals("oldclass", entry(h, "jlib/foo.jar", "p/C.class"));
        assertEquals("oldo", member(h, "lib/libx.a", "m.o"));
        assertFalse(new File(h, "inventory/oneoffs/100").exists());
        assertTrue(new File(h, "inventory/oneoffs/" + id + "/etc/config/actions").exists());
        String comps = read(h, "inventory/ContentsXML/comps.xml");
        // The oneoffs directory, comps.xml and lsinventory must all agree that the new patch
        // replaced 100.
        assertTrue(comps.contains("REF_ID=\"" + id + "\"") && !comps.contains("REF_ID=\"100\""), comps);
        Homes.Run r = Homes.run(h, null, "lsinventory");
        // The trailing space keeps "Interim patch 100" from matching a longer ID such as 1000.
        assertTrue(r.out.contains("Interim patch " + id + " ") && !r.out.contains("Interim patch 100 "), r.out);
    }

    @Test
    void bugSupersetIsRolledBackAutomaticallyOrRefusedWithNoBugSuperset() throws Exception
    {
        File h = patched("s");
        // Bugs 111, 112 and 113 cover both of patch 100's bugs, so 200 is a bug superset of it.
        File p = rdbms("ps", "200", "111", "112", "113").copy("lib", "a.txt", "super").write();
        TreeMap<String, String> before = snap(h);
        has(apply(h, null, p, "-no_bug_superset"), 73, "Interim patch 200 is a superset of the patch(es) [ 100 ]");
        // The refusal with -no_bug_superset must leave the home exactly as it was before.
        assertEquals(before, snap(h));

        // -silent answers the superset prompt with its default, yes
        has(apply(h, null, p, "-silent"), 0, "Subset patches:  100", "Y (auto-answered by -silent)",
            "rolling back interim patch '100'");
        // lib/a.txt is the file written by 200, and only100RolledBack then shows that 100's other
        // changes are gone.
        assertEquals("super", read(h, "lib/a.txt"));
        only100RolledBack(h, "200");
    }

    @Test
    void bugOrFileConflictStopsUnlessForcedThenTheOldPatchIsRolledBackFirst() throws Exception
    {
        File h = patched("c");
        // Patch 300 shares bug 112 with 100 but not 111, so it neither covers 100 nor is covered
        // by it; the result is a bug conflict.
        File bug = rdbms("pc", "300", "112", "114").copy("lib", "b.txt", "b").write();
        // Patch 400 shares no bug with 100 but copies lib/a.txt, which 100 also wrote, so it is a
        // file conflict.
        File file = rdbms("pc", "400", "400").copy("lib", "a.txt", "four").write();
        TreeMap<String, String> before = snap(h);
        // "n" on stdin declines the prompt, and both refusals must leave the snapshot unchanged
        // with the lock released.
        has(apply(h, "n\n", bug), 73, "Interim Patch 300 has Bug Conflict with patch(es) [ 100 ]", "User Responded with: N");
        has(apply(h, "n\n", file), 73, "Interim patch 400 has File Conflict with patch(es) [ 100 ]");
        assertEquals(before, snap(h));
        lockReleased(h);

        // -force rolls back the conflicting patch without asking; this run is expected to end with
        // 204, not 0.
        Homes.Run r = apply(h, null, file, "-force");
        has(r, 204, "rolling back interim patch '100'",
            "OPatch rolled back conflicting oneoff patches [  100 ] to apply oneoff patch 400.");
        assertFalse(r.out.contains("Do you want to proceed"), r.out);
        assertEquals("four", read(h, "lib/a.txt"));
        only100RolledBack(h, "400");
    }

    @Test
    void otherPlatformOrComponentIsRefusedAndAPatchForNoInstalledComponentIsNotNeeded() throws Exception
    {
        File h = richHome(new File(base, "r"));
        TreeMap<String, String> before = snap(h);
        // Platform 59 is not the platform of the test machine until the property at the end of
        // this test sets it.
        File hp = new PatchMaker(new File(base, "pr"), "500").bug("500").platform("HPUX", "59")
            .component("oracle.rdbms", "10.2.0.1.0", "R").copy("lib", "c.txt", "c").write();
        has(apply(h, null, hp), 73, "OUI-67020:Interim Patch '500' is not applicable", "Platforms not compatible",
            "this patch supports the following platforms: [ 59: HPUX,  ]");
        // Version 10.2.0.2.0 differs from the home's 10.2.0.1.0, so the required component counts
        // as absent.
        File ver = new PatchMaker(new File(base, "pr"), "501").bug("501")
            .component("oracle.rdbms", "10.2.0.2.0", "R").copy("lib", "c.txt", "c").write();
        has(apply(h, null, ver), 73, "Required component(s) [ oracle.rdbms, 10.2.0.2.0 ]  not present");
        File missing = new PatchMaker(new File(base, "pr"), "502").bug("502")
            .component("oracle.foo", "10.2.0.1.0", "R").copy("lib", "c.txt", "c").write();
        has(apply(h, null, missing), 73, "Required component(s) [ oracle.foo, 10.2.0.1.0 ]  not present");
        // oracle.foo is optional ("O") and absent, so the patch has nothing to do and ends with 0
        // without changing the home.
        File optional = new PatchMaker(new File(base, "pr"), "503").bug("503")
            .component("oracle.foo", "10.2.0.1.0", "O").copy("lib", "c.txt", "c").write();
        has(apply(h, null, optional), 0, "Patch does not have any applicable components. Nothing to do.");
        // None of the four patches may change the home.
        assertEquals(before, snap(h));
        lockReleased(h);

        // a name=value property on the command line sets the platform
        has(apply(h, null, hp, "OPatch.PLATFORM_ID=59"), 0, "treat this system as platform ID '59'");
        // Once the home is treated as platform 59, the same HPUX patch applies and writes
        // lib/c.txt.
        assertEquals("c", read(h, "lib/c.txt"));
    }

    @Test
    void reportNoSysmodNoInventoryNoRelinkSkipVerifyAndInvPtrLoc() throws Exception
    {
        File p = fullPatch(new File(base, "po"), "100");
        File h = richHome(new File(base, "report"));
        TreeMap<String, String> before = snap(h);
        // -report prints the actions but must not change any file.
        has(apply(h, null, p, "-report"), 0, "The actions are reported here, but are not performed.");
        assertEquals(before, snap(h));

        // -no_sysmod records the patch only; the inventory pointer comes from -invPtrLoc
        h = richHome(new File(base, "nosysmod"));
        File loc = new File(base, "moved-oraInst.loc");
        // The inventory pointer is moved out of the home, so the run can find the inventory only
        // through -invPtrLoc.
        assertTrue(new File(h, "oraInst.loc").renameTo(loc));
        has(apply(h, null, p, "-no_sysmod", "-invPtrLoc", loc.getPath()), 0, "Verification of patch actions is skipped.");
        // With -no_sysmod, the files, the jar entry and the make target are left alone, while
        // comps.xml and the oneoffs record still gain patch 100.
        assertEquals("old", read(h, "lib/a.txt"));
        assertEquals("oldclass", entry(h, "jlib/foo.jar", "p/C.class"));
        assertFalse(new File(h, "rdbms/lib/done.txt").exists());
        assertTrue(read(h, "inventory/ContentsXML/comps.xml").contains("REF_ID=\"100\""));
        assertTrue(new File(h, "inventory/oneoffs/100/etc/config/actions").exists());

        // -no_inventory changes the files only, without taking the lock
        h = richHome(new File(base, "noinv"));
        String comps = read(h, "inventory/ContentsXML/comps.xml");
        has(apply(h, null, p, "-no_inventory"), 0, "Inventory update verification is skipped.");
        assertEquals("new", read(h, "lib/a.txt"));
        assertEquals("newo", member(h, "lib/libx.a", "m.o"));
        assertEquals(comps, read(h, "inventory/ContentsXML/comps.xml"));
        assertFalse(new File(h, "inventory/oneoffs/100").exists());
        // No patch_free marker means the lock was never taken, while the files changed and the
        // inventory did not.
        assertFalse(new File(h, ".patch_storage/patch_free").exists());

        h = richHome(new File(base, "norelink"));
        Homes.Run r = apply(h, null, p, "-no_relink", "OPatch.SKIP_VERIFY=true");
        // Expected code 204. The missing "Files check OK" shows verification was skipped, and
        // done.txt shows make never ran.
        has(r, 204, "No relink requested, skip running make for target relink", "OUI-67124:OPatch skips verification");
        assertFalse(r.out.contains("Files check OK"), r.out);
        assertFalse(new File(h, "rdbms/lib/done.txt").exists());
        assertEquals("new", read(h, "lib/a.txt"));
        // Even without relink, the rollback area records the make command.
        assertTrue(read(h, ".patch_storage/100" + ApplyTest.COOKED + "/make.txt").contains("-f ins.mk relink"));
    }

    @Test
    void preAndPostScriptsGetTheirOptionsAndEnvironmentWhileTheLockIsHeld() throws Exception
    {
        File h = richHome(new File(base, "scr"));
        File log = new File(base, "scripts.log");
        // Each script appends its arguments, the apply environment variables and PATH to one log.
        // The pre script also copies the lock file there, which proves the lock is held while it
        // runs.
        String line = " $* $OPATCH_OPERATION $OPATCH_PATCHID $ORACLE_HOME $PATH\" >> " + log + "\n";
        File p = rdbms("pp", "600", "600").copy("lib", "a.txt", "six")
            .script("pre", "echo \"pre" + line + "cat $ORACLE_HOME/.patch_storage/patch_locked >> " + log + "\n")
            .script("post", "echo \"post" + line).write();
        // "-x 1" is a single argument meant for the pre script. The pre line must read "pre -apply
        // 600 -x 1 apply 600 <home> /", meaning the script got the arguments "-apply 600 -x 1",
        // then OPATCH_OPERATION, OPATCH_PATCHID, ORACLE_HOME and a PATH starting with "/".
        has(apply(h, null, p, "-pre", "-x 1", "-post", "-y"), 0, "Execution of 'sh ");
        String oh = h.getAbsolutePath();
        String out = Homes.read(log);
        assertTrue(out.startsWith("pre -apply 600 -x 1 apply 600 " + oh + " /"), out);
        assertTrue(out.contains("Locked for patch  :  600\nLocked by class   :  apply"), out);
        assertTrue(out.contains("post -apply 600 -y apply 600 " + oh + " /"), out);
        lockReleased(h);
    }

    @Test
    void failureAfterTheHomeWasModifiedRestoresItAndReleasesTheLock() throws Exception
    {
        File h = richHome(new File(base, "restore"));
        TreeMap<String, String> before = snap(h);
        File p = fullPatch(new File(base, "pf"), "900");
        // The post script fails with 5 after the home has already been changed, which forces a
        // restore.
        Homes.write(new File(p, "custom/scripts/post"), "exit 5\n");
        has(apply(h, "n\n", p), 73, "Execution of POST script failed, with return value = 5",
            "OPatch will attempt to restore the system", "OPatch was able to restore your system.");
        // Each file, the jar entry, the archive member and comps.xml must be back to their state
        // before the apply.
        assertEquals("old", read(h, "lib/a.txt"));
        assertEquals("oldclass", entry(h, "jlib/foo.jar", "p/C.class"));
        assertEquals("oldo", member(h, "lib/libx.a", "m.o"));
        assertEquals(before.get("inventory/ContentsXML/comps.xml"), read(h, "inventory/ContentsXML/comps.xml"));
        // make ran for the apply and again for the restore
        assertEquals("made\nmade\n", read(h, "rdbms/lib/done.txt"));
        lockReleased(h);
    }

    @Test
    void noAtThePromptGives201AndABusyExecutableStopsWithTheHomeUnchanged() throws Exception
    {
        File h = richHome(new File(base, "prompt"));
        TreeMap<String, String> before = snap(h);
        File p = rdbms("pn", "700", "700").flags("true", "false", "true").copy("lib", "a.txt", "seven").write();
        has(apply(h, "n\n", p), 201, "Is the local system ready for patching?", "Oracle Home is not modified.");

        // bin/oracle is both the patched executable and a file this patch replaces.
        File busy = rdbms("pn", "110", "110").executable("bin/oracle").copy("bin", "oracle", "newbin").write();
        // The sleep process holds bin/oracle open as its stdin, which makes the executable active
        // while apply runs.
        Process holder = new ProcessBuilder("sleep", "60").redirectInput(new File(h, "bin/oracle")).start();
        try
        {
            has(apply(h, "n\n", busy), 73, "OPatch finds following executables active:\n" + h.getAbsolutePath() + "/bin/oracle");
        }
        finally
        {
            // Destroyed in finally so the holder never outlives the test, even if the assertion
            // fails.
            holder.destroy();
        }
        assertEquals(before, snap(h));
        lockReleased(h);
    }

    @Test
    void applyWhileAnotherPatchHoldsTheLockIsRefused() throws Exception
    {
        File h = richHome(new File(base, "locked"));
        String lock = "Locked for patch  :  999\nLocked by class   :  apply\n";
        // A lock left by another patch (999) is written by hand before the run.
        Homes.write(new File(h, ".patch_storage/patch_locked"), lock);
        TreeMap<String, String> before = snap(h);
        has(apply(h, null, fullPatch(new File(base, "pl"), "100")), 73, "cannot load inventory for the given Oracle Home");
        assertEquals(before, snap(h));
        // The refused apply must leave the other patch's lock exactly as it was, without releasing
        // or rewriting it.
        assertEquals(lock, read(h, ".patch_storage/patch_locked"));
    }
}
