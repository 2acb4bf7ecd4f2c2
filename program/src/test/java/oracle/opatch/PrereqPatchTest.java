/*
 * Tests the "prereq" command by building scratch Oracle homes and patch directories, running the
 * program in a separate JVM, and matching its exit code and verdict lines. home() and good() give
 * each test a fresh home and a standard patch. check() builds the argument list from a check
 * label, and verdict() splits that label back into the quoted check name and any " for patch <id>"
 * suffix. runEnv() starts its own JVM so that one environment variable, such as PATH or
 * OPATCH_PLATFORM_ID, can be changed for a single run.
 */
package oracle.opatch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** prereq checks on patches (J32, J46, J47, J49, J59), the system (J50, J51, J56-J58), runall, cluster checks without nodes, unknown words. */
class PrereqPatchTest
{
    /**
     * JUnit injects a fresh directory for each test method and removes it afterwards, so homes and
     * patches never carry over between tests.
     */
    @TempDir
    File base;

    File home() throws Exception
    {
        // The home holds oracle.rdbms 10.2.0.1.0, the component that good() and most test patches
        // require.
        return Homes.makeHome(new File(base, "h"), "oracle.rdbms", "10.2.0.1.0");
    }

    /** Patch 8001: copies lib/p.txt, has bin/oracle as executable, generic platform. */
    String good() throws Exception
    {
        return new PatchMaker(base, "8001").bug("8001").executable("bin/oracle")
            .component("oracle.rdbms", "10.2.0.1.0", "R").copy("lib", "p.txt", "new").write().getPath();
    }

    /** Asserts the verdict line; label is the check's name, then " for patch <id>" for per-patch checks. */
    static String verdict(Homes.Run r, String label, String verdict)
    {
        // For "checkApplicable for patch 8001" the name is "checkApplicable" and the rest is " for
        // patch 8001", so the expected text is Prereq "checkApplicable" for patch 8001 passed.
        String name = label.split(" ")[0];
        // A failed verdict still exits with code 0; the output is the assertion message so a
        // mismatch shows what was printed.
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("Prereq \"" + name + "\"" + label.substring(name.length()) + " " + verdict), r.out);
        return r.out;
    }

    /** Runs "prereq <name in lower case> opts..." and asserts the verdict. */
    static String check(File h, String label, String verdict, String... opts) throws Exception
    {
        // The first two slots are reserved for "prereq" and the check word, and the options follow
        // them; the word is sent in lower case while the verdict is matched in mixed case.
        String[] args = new String[opts.length + 2];
        System.arraycopy(opts, 0, args, 2, opts.length);
        args[0] = "prereq";
        args[1] = label.split(" ")[0].toLowerCase();
        return verdict(Homes.run(h, null, args), label, verdict);
    }

    /** Like Homes.run, with one environment variable set. */
    static Homes.Run runEnv(File h, String name, String value, String... args) throws Exception
    {
        // The child uses the same java binary and gets the home as a system property; the class
        // path comes from Surefire's property when set, else from this JVM's own class path.
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
            "-DOPatch.ORACLE_HOME=" + h.getAbsolutePath(), "-cp",
            System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), RunBelowMain.class.getName()));
        cmd.addAll(Arrays.asList(args));
        // Stderr is merged into stdout so the captured text holds both, and the child runs in
        // base, the parent of the home.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true).directory(h.getParentFile());
        // The child inherits this JVM's environment, with only this one variable replaced.
        pb.environment().put(name, value);
        Process p = pb.start();
        // Closing stdin means any prompt in the child reads end of input instead of waiting.
        p.getOutputStream().close();
        // All output is read before waitFor so the child cannot stall on a full pipe.
        String out = new String(Homes.readAll(p.getInputStream()), StandardCharsets.UTF_8);
        return new Homes.Run(p.waitFor(), out);
    }

    @Test
    void patchShapeAndPlatform() throws Exception
    {
        File h = home();
        String ph = good();
        // Platform ID 999 differs from the current one, so this patch fails the platform check.
        String alien = new PatchMaker(base, "8003").bug("8003").platform("Elsewhere", "999")
            .component("oracle.rdbms", "10.2.0.1.0", "R").copy("lib", "q.txt", "x").write().getPath();
        check(h, "checkPatchApplicableOnCurrentPlatform for patch 8001", "passed.", "-ph", ph);
        assertTrue(check(h, "checkPatchApplicableOnCurrentPlatform for patch 8003", "failed.", "-ph", alien)
            .contains("Platform IDs supported by patch are: 999"));
        // The same patch passes once OPATCH_PLATFORM_ID is 999, which shows the variable decides
        // the current platform.
        verdict(runEnv(h, "OPATCH_PLATFORM_ID", "999", "prereq", "checkpatchapplicableoncurrentplatform", "-ph", alien),
            "checkPatchApplicableOnCurrentPlatform for patch 8003", "passed.");

        check(h, "checkPatchShipHome for patch 8001", "passed.", "-ph", ph);
        // The location passed is base/hollow, which has etc/config but no actions or inventory.
        // The label ends in a space, so the expected line is "for patch  failed." with an empty
        // ID.
        File hollow = new File(base, "hollow/etc/config");
        hollow.mkdirs();
        String out = check(h, "checkPatchShipHome for patch ", "failed.", "-ph", hollow.getParentFile().getParent());
        assertTrue(out.contains(hollow + "/actions does not exists.\n" + hollow + "/inventory does not exists."), out);
        // Without -ph the check reports "not executed" rather than a verdict.
        assertTrue(Homes.run(h, null, "prereq", "checkapplicable").out
            .contains("Prereq \"checkApplicable\" not executed.\nNo patch location specified."));
    }

    @Test
    void applicableAndRollbackable() throws Exception
    {
        File h = home();
        String ph = good();
        check(h, "checkApplicable for patch 8001", "passed.", "-ph", ph);
        // Requires a component the home lacks.
        String foreign = new PatchMaker(base, "8004").bug("8004")
            .component("oracle.foo", "1.0", "R").copy("lib", "q.txt", "x").write().getPath();
        assertTrue(check(h, "checkApplicable for patch 8004", "failed.", "-ph", foreign)
            .contains("Patch 8004: Required component(s) missing : [ oracle.foo, 1.0 ]"));
        // The missing oracle.foo is marked "O", and the check still passes, so a missing optional
        // component does not fail it.
        String optional = new PatchMaker(base, "8006").bug("8006").component("oracle.rdbms", "10.2.0.1.0", "R")
            .copy("lib", "q.txt", "x").component("oracle.foo", "1.0", "O").copy("lib", "r.txt", "y").write().getPath();
        check(h, "checkApplicable for patch 8006", "passed.", "-ph", optional);
        File noSource = new PatchMaker(base, "8005").bug("8005")
            .component("oracle.rdbms", "10.2.0.1.0", "R").copy("lib", "q.txt", "x").write();
        // Removing the file that the copy action reads makes the applicability check fail on its
        // source.
        new File(noSource, "files/lib/q.txt").delete();
        assertTrue(check(h, "checkApplicable for patch 8005", "failed.", "-ph", noSource.getPath())
            .contains("Source File \"" + noSource.getAbsolutePath() + "/files/lib/q.txt\" does not exists"));

        // Installing 8001 is what the installed and rollback checks below depend on.
        Homes.Run r = Homes.run(h, null, "apply", "-silent", ph);
        assertEquals(0, r.code, r.out);
        check(h, "checkInstalledOneOffs", "passed.", "-id", "8001");
        // Only the IDs that are not installed are listed.
        assertTrue(check(h, "checkInstalledOneOffs", "failed.", "-id", "8001,8999").contains("Patches not installed are:\n[8999]"));
        check(h, "checkRollbackable", "passed.", "-id", "8001");
        assertTrue(Homes.run(h, null, "prereq", "checkrollbackable", "-id", "8999").out.contains("Patch 8999 is not present in the Oracle Home."));
        // Deleting each saved backup p.txt_opatch_<entry name> under .patch_storage leaves
        // rollback without its source file.
        File[] kept = new File(h, ".patch_storage").listFiles();
        for (int i = 0; i < kept.length; i++)
            new File(kept[i], "files/lib/p.txt_opatch_" + kept[i].getName()).delete();
        assertTrue(check(h, "checkRollbackable", "failed.", "-id", "8001")
            .contains("Patch 8001:\nCopy Action: Source file \"" + h.getAbsolutePath() + "/.patch_storage/"));
    }

    @Test
    void systemChecks() throws Exception
    {
        File h = home();
        String ph = good();
        // The jar, archive and make actions need the jar, ar and make commands.
        String tools = new PatchMaker(base, "8002").bug("8002").component("oracle.rdbms", "10.2.0.1.0", "R")
            .jar("jlib", "t.jar", "a/B.class", "c").archive("lib", "libt.a", "t.o", "o").make("rdbms/lib", "ins.mk", "all").write().getPath();
        String[] args = { "prereq", "checksystemcommandavailable", "-ph", tools };
        // The JDK bin is put first so jar is found; ar and make must be on the inherited PATH for
        // the check to pass.
        verdict(runEnv(h, "PATH", System.getProperty("java.home") + "/bin:" + System.getenv("PATH"), args),
            "checkSystemCommandAvailable for patch 8002", "passed.");
        // With PATH set to /nonexistent, all three commands are reported missing, in the order of
        // the actions.
        assertTrue(verdict(runEnv(h, "PATH", "/nonexistent", args), "checkSystemCommandAvailable for patch 8002", "failed.")
            .contains("Missing command :jar\nMissing command :ar\nMissing command :make"));

        // user.name is passed to the child JVM; root fails, and the same array is reused with
        // another name, which passes.
        String[] user = { "-Duser.name=root" };
        assertTrue(verdict(Homes.runWith(h, user, null, "prereq", "checkuseradminprivilege"), "checkUserAdminPrivilege", "failed.")
            .contains("User is root."));
        user[0] = "-Duser.name=opuser";
        verdict(Homes.runWith(h, user, null, "prereq", "checkuseradminprivilege"), "checkUserAdminPrivilege", "passed.");
        assertTrue(check(h, "checkActiveServices", "passed.").contains("OS is not Windows"));

        check(h, "checkSystemSpace", "passed.", "-ph", ph);
        // lib must exist before the oversized file that p.txt would replace can be created.
        new File(h, "lib").mkdirs();
        RandomAccessFile huge = new RandomAccessFile(new File(h, "lib/p.txt"), "rw");
        huge.setLength(1L << 43); // a sparse 8 TB file that the copy would replace
        huge.close();
        assertTrue(check(h, "checkSystemSpace", "failed.", "-ph", ph).contains(") is not available."));

        File exe = new File(h, "bin/oracle");
        exe.getParentFile().mkdirs();
        // A real sleep binary stands in as bin/oracle, the executable patch 8001 declares, so it
        // can actually run.
        Files.copy(new File(new File("/bin/sleep").exists() ? "/bin/sleep" : "/usr/bin/sleep").toPath(), exe.toPath());
        exe.setExecutable(true);
        check(h, "checkActiveFilesAndExecutables for patch 8001", "passed.", "-ph", ph);
        // Keeps bin/oracle running for up to 60 seconds.
        Process running = new ProcessBuilder(exe.getPath(), "60").start();
        try
        {
            // The short wait lets the process start before the check looks for it.
            Thread.sleep(300);
            assertTrue(check(h, "checkActiveFilesAndExecutables for patch 8001", "failed.", "-ph", ph)
                .contains("Following executables are active :\n" + exe.getAbsolutePath()));
        }
        finally
        {
            // The process is destroyed even if the assertion fails.
            running.destroy();
        }
    }

    @Test
    void runAllClusterChecksAndUnknownWords() throws Exception
    {
        File h = home();
        Homes.Run r = Homes.run(h, null, "prereq", "runall", "-ph", good());
        String out = r.out;
        assertEquals(0, r.code, out);
        // 24 checks; without -id checkRollbackable is the one not executed
        assertEquals(24, out.split("\nPrereq \"").length - 1, out);
        assertTrue(out.contains("\nPrereq \"checkRollbackable\" not executed.") && out.contains("\nPrereq \"checkRemoteCopyAndRemove\" passed."), out);

        // In a home that is not a RAC setup, each cluster check passes with that note.
        String[] cluster = { "checkRACNodeList", "checkRemoteCommandInvocable", "checkRemoteCopyAndRemove", "checkForCRSHomeIfRAC" };
        for (int i = 0; i < cluster.length; i++)
            assertTrue(check(h, cluster[i], "passed.").contains("Not a RAC setup."));

        // Unknown names, including ones that look like check names, end with exit code 255.
        String[] unknown = { "bogus", "checkfilesinuse", "phBaseDir" };
        for (int i = 0; i < unknown.length; i++)
        {
            r = Homes.run(h, null, "prereq", unknown[i]);
            assertEquals(255, r.code, r.out);
            assertTrue(r.out.contains("Unrecognized check \"" + unknown[i] + "\"."), r.out);
        }
    }
}
