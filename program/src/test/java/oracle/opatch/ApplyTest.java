/*
 * Fixtures and end-to-end tests for apply and util verify. richHome builds a home with one target
 * of each kind a patch action can change: a plain file, an executable, a jar entry, an archive
 * member and a makefile. fullPatch builds a patch with one action of each kind against those
 * targets. The tests apply through Homes.run, then check each changed file, the inventory records,
 * the rollback area under .patch_storage and the lock markers. ApplyRulesTest reuses these
 * fixtures and readers, so their names, bugs and contents are shared expectations.
 */
package oracle.opatch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeMap;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** apply on a home (copy, jar, archive and make actions) and util verify. */
class ApplyTest
{
    /**
     * Static and shared by every test of the class; each test names its own home and patch
     * directories under it.
     */
    @TempDir
    static File base;

    /**
     * The suffix the tests expect after the patch ID on the rollback-area directory and on
     * new-file markers in .patch_storage.
     */
    static final String COOKED = "_Jan_24_2006_10_20_30";

    /** A home with lib/a.txt, bin/oracle, jlib/foo.jar (p/C.class), lib/libx.a (m.o, k.o) and rdbms/lib/ins.mk. */
    static File richHome(File dir) throws Exception
    {
        // The home has oracle.rdbms and oracle.server at 10.2.0.1.0, and the test patches target
        // oracle.rdbms.
        File h = Homes.makeHome(dir, "oracle.rdbms", "10.2.0.1.0", "oracle.server", "10.2.0.1.0");
        Homes.write(new File(h, "lib/a.txt"), "old");
        Homes.write(new File(h, "bin/oracle"), "bin");
        // Each make of relink appends one "made" line to rdbms/lib/done.txt, so tests can count
        // how often make ran.
        Homes.write(new File(h, "rdbms/lib/ins.mk"), "relink:\n\techo made >> done.txt\n");
        new File(h, "jlib").mkdirs();
        try (JarOutputStream j = new JarOutputStream(new FileOutputStream(new File(h, "jlib/foo.jar"))))
        {
            j.putNextEntry(new ZipEntry("p/C.class"));
            j.write("oldclass".getBytes(StandardCharsets.UTF_8));
        }
        // m.o and k.o are written beside the home, not inside it, so they stay out of its
        // snapshot. k.o ("keep") is never patched and must survive an archive update.
        File m = new File(dir.getParentFile(), "m.o"), k = new File(dir.getParentFile(), "k.o");
        Homes.write(m, "oldo");
        Homes.write(k, "keep");
        sh(h, "ar", "-rc", "lib/libx.a", m.getPath(), k.getPath());
        return h;
    }

    /** Patch with bugs 111, 112: copies over lib/a.txt, a new lib/new.txt, a jar entry, an archive member, make relink. */
    static File fullPatch(File dir, String id) throws Exception
    {
        // Bugs 111 and 112 are what ApplyRulesTest relies on to build its superset and
        // bug-conflict patches.
        return new PatchMaker(dir, id).bug("111").bug("112").component("oracle.rdbms", "10.2.0.1.0", "R")
            .copy("lib", "a.txt", "new").copy("lib", "new.txt", "brandnew")
            .jar("jlib", "foo.jar", "p/C.class", "newclass").archive("lib", "libx.a", "m.o", "newo")
            .make("rdbms/lib", "ins.mk", "relink").write();
    }

    static String sh(File dir, String... cmd) throws Exception
    {
        // stderr is merged into stdout, so a failing command shows all its messages in the
        // assertion.
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        String out = new String(Homes.readAll(p.getInputStream()), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), out);
        return out;
    }

    static String read(File h, String rel) throws Exception
    {
        return Homes.read(new File(h, rel));
    }

    static String entry(File h, String jar, String name) throws Exception
    {
        // Opened with try-with-resources so the jar is closed before later steps rewrite or
        // compare it.
        try (ZipFile z = new ZipFile(new File(h, jar)))
        {
            return new String(Homes.readAll(z.getInputStream(z.getEntry(name))), StandardCharsets.UTF_8);
        }
    }

    static String member(File h, String archive, String name) throws Exception
    {
        // "ar p" prints the member's content to stdout, so the returned output is the member
        // itself.
        return sh(h, "ar", "p", archive, name);
    }

    /** Every file of the home but the logs and .patch_storage, with its content. */
    static TreeMap<String, String> snap(File h) throws Exception
    {
        TreeMap<String, String> m = new TreeMap<String, String>();
        try (Stream<Path> s = Files.walk(h.toPath()))
        {
            // The cast turns the stream into an Iterable so the loop can use it; the walk itself
            // is closed by the try block.
            for (Path p : (Iterable<Path>) s::iterator)
            {
                String rel = h.toPath().relativize(p).toString();
                // Logs and .patch_storage are skipped because even a refused run may write logs or
                // lock markers there.
                if (Files.isRegularFile(p) && !rel.startsWith("cfgtoollogs") && !rel.startsWith(".patch_storage"))
                    m.put(rel, new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1));
            }
        }
        return m;
    }

    static void lockReleased(File h)
    {
        // Both marker files are checked, because a released lock means patch_free exists and
        // patch_locked does not.
        assertTrue(new File(h, ".patch_storage/patch_free").exists());
        assertFalse(new File(h, ".patch_storage/patch_locked").exists());
    }

    @Test
    void applyChangesEveryActionsFileAndRecordsThePatch() throws Exception
    {
        File h = richHome(new File(base, "h"));
        Homes.Run r = Homes.run(h, null, "apply", fullPatch(new File(base, "p"), "100").getPath());
        assertEquals(0, r.code, r.out);
        // Verification must report the files of patch 100 as present after the apply.
        assertTrue(r.out.contains("Files check OK: Files from Patch ID 100 are present in Oracle Home."), r.out);
        assertEquals("new", read(h, "lib/a.txt"));
        assertEquals("brandnew", read(h, "lib/new.txt"));
        assertEquals("newclass", entry(h, "jlib/foo.jar", "p/C.class"));
        assertEquals("newo", member(h, "lib/libx.a", "m.o"));
        assertEquals("keep", member(h, "lib/libx.a", "k.o"));
        assertEquals("made\n", read(h, "rdbms/lib/done.txt"));

        String comps = read(h, "inventory/ContentsXML/comps.xml");
        // comps.xml must carry the patch reference and its bugs, and the oneoffs copy keeps the
        // actions and inventory for later rollback.
        assertTrue(comps.contains("REF_ID=\"100\"") && comps.contains("<BUG>112</BUG>"), comps);
        assertTrue(read(h, "inventory/oneoffs/100/etc/config/actions")
            .contains("<make change_dir=\"%ORACLE_HOME%/rdbms/lib\" make_file=\"ins.mk\" make_target=\"relink\""));
        assertTrue(read(h, "inventory/oneoffs/100/etc/config/inventory").contains("<reference_id number=\"100\"/>"));

        // rollback area: the old file, a marker for the new one, the old jar entry and member
        String ps = ".patch_storage/100" + COOKED + "/";
        // For a replaced file, the rollback area keeps the old copy. For a new file (lib/new.txt),
        // it keeps only a marker, named with the ID and COOKED.
        assertEquals("old", read(h, ps + "files/lib/a.txt"));
        assertTrue(new File(h, ps + "files/lib/new.txt_opatch_100" + COOKED).exists());
        assertEquals("oldclass", read(h, ps + "files/jlib/foo.jar/p/C.class"));
        assertEquals("oldo", read(h, ps + "files/lib/libx.a/m.o"));
        String make = read(h, ps + "make.txt");
        assertTrue(make.startsWith("cd $ORACLE_HOME/rdbms/lib;") && make.contains("make -f ins.mk relink ORACLE_HOME=$ORACLE_HOME"), make);
        lockReleased(h);

        r = Homes.run(h, null, "lsinventory");
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("Interim patches (1) :") && r.out.contains("Interim patch 100 ")
            && r.out.contains("111, 112"), r.out);
    }

    @Test
    void actionsWithoutWhitespaceOrWithACommentAreApplied() throws Exception
    {
        File h = Homes.makeHome(new File(base, "c"), "oracle.rdbms", "10.2.0.1.0");
        Homes.write(new File(h, "lib/a.txt"), "old");
        File p = new PatchMaker(new File(base, "pc"), "102").bug("102").component("oracle.rdbms", "10.2.0.1.0", "R")
            .copy("lib", "a.txt", "new").write();
        // The actions are rewritten with no whitespace between tags and with an XML comment, so
        // parsing must not depend on layout.
        Homes.write(new File(p, "etc/config/actions"), "<oneoff_actions><!-- one copy --><oracle.rdbms version=\"10.2.0.1.0\" opt_req=\"R\">"
            + "<copy name=\"a.txt\" path=\"%ORACLE_HOME%/lib\" file_name=\"lib/a.txt\"/></oracle.rdbms></oneoff_actions>");
        Homes.Run r = Homes.run(h, null, "apply", p.getPath());
        assertEquals(0, r.code, r.out);
        assertEquals("new", read(h, "lib/a.txt"));
    }

    @Test
    void utilVerifyConfirmsAnAppliedPatchAndSeesALaterChange() throws Exception
    {
        File h = richHome(new File(base, "v"));
        File p = new PatchMaker(new File(base, "pv"), "101").bug("101").component("oracle.rdbms", "10.2.0.1.0", "R")
            .copy("lib", "a.txt", "new").jar("jlib", "foo.jar", "p/C.class", "newclass").write();
        assertEquals(0, Homes.run(h, null, "apply", p.getPath()).code);

        Homes.Run r = Homes.run(h, null, "util", "verify", "-ph", p.getPath());
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("Patch has been verified successfully."), r.out);

        // Changing a patched file after the apply must make verify fail with 204 and name the copy
        // that no longer matches.
        Homes.write(new File(h, "lib/a.txt"), "changed later");
        r = Homes.run(h, null, "util", "verify", "-ph", p.getPath());
        assertEquals(204, r.code, r.out);
        assertTrue(r.out.contains("Copy failed: failed to update \"" + h.getAbsolutePath() + "/lib/a.txt\"")
            && r.out.contains("Files check failed") && !r.out.contains("verified successfully"), r.out);
    }
}
