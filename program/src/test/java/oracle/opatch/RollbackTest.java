/*
 * Builds a sample home with plain libraries, an ar archive, a jar and a makefile that joins two
 * libraries into bin/oracle. It applies generated patches through the program, then checks
 * rollback -id, util nrollback and util runlocalmake. snapshot flattens a home into a sorted map
 * from path to content, with jars and archives read entry by entry, comps.xml made canonical and
 * the lsinventory text added. This lets a home before apply and after rollback be compared with
 * one map equality. All tests share one static temporary base, so each test uses its own home
 * name, while patches and scripts.log sit directly under base.
 */
package oracle.opatch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** rollback -id, util nrollback and util runlocalmake on patches applied with the program's apply. */
class RollbackTest
{
    /**
     * Static, so one folder serves every test in the class; the homes h1, h2 and h3 keep the tests
     * apart inside it.
     */
    @TempDir
    static File base;

    /** A home with lib/libfoo.so, lib/libgoo.so, lib/libbar.a (bar.o, baz.o), jlib/foo.jar (Bar, Baz) and a makefile building bin/oracle. */
    static File sampleHome(File base, String name) throws Exception
    {
        File h = Homes.makeHome(new File(base, name), "oracle.rdbms", "10.2.0.1.0");
        Homes.write(new File(h, "lib/libfoo.so"), "old foo\n");
        Homes.write(new File(h, "lib/libgoo.so"), "old goo\n");
        Homes.write(new File(h, "lib/bar.o"), "old bar\n");
        Homes.write(new File(h, "lib/baz.o"), "old baz\n");
        // Packs the two objects into libbar.a, run from lib so the member names carry no folder;
        // the loose .o files are removed next, so only the archive holds them.
        Process p = new ProcessBuilder("ar", "rc", "libbar.a", "bar.o", "baz.o").directory(new File(h, "lib")).start();
        assertEquals(0, p.waitFor());
        new File(h, "lib/bar.o").delete();
        new File(h, "lib/baz.o").delete();
        new File(h, "jlib").mkdirs();
        // Each class entry holds only the text "old <name>", so a snapshot shows which version of
        // each entry is present.
        try (JarOutputStream j = new JarOutputStream(new FileOutputStream(new File(h, "jlib/foo.jar"))))
        {
            for (String c : new String[] {"Bar", "Baz"})
            {
                j.putNextEntry(new JarEntry("oracle/foo/" + c + ".class"));
                j.write(("old " + c + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        // The ioracle target concatenates libfoo.so and libgoo.so into bin/oracle, so after any
        // relink bin/oracle shows which version of each library lies in lib.
        Homes.write(new File(h, "rdbms/lib/ins_rdbms.mk"),
            "ioracle:\n\tcat $(ORACLE_HOME)/lib/libfoo.so $(ORACLE_HOME)/lib/libgoo.so > $(ORACLE_HOME)/bin/oracle\n");
        // Written to exactly what the make would produce from the old libraries, so a rollback
        // that reruns make leaves bin/oracle equal to the before snapshot.
        Homes.write(new File(h, "bin/oracle"), "old foo\nold goo\n");
        return h;
    }

    /**
     * A patch replacing lib/<lib>, adding bin/tool<id>, replacing <cls> in foo.jar and <member> in libbar.a,
     * adding qux<id>.o, relinking; its scripts log their arguments to scripts.log (postExit: post's exit on rollback).
     */
    static File patch(File base, String id, String lib, String cls, String member, String flagRollbackable, int postExit)
        throws Exception
    {
        // Absolute, so the pre and post scripts append to the same file whatever folder they run
        // in.
        String log = new File(base, "scripts.log").getAbsolutePath();
        // The post script exits with postExit only when its first argument is -rollback and with 0
        // otherwise, so apply never fails on it; both patches here pass 0.
        return new PatchMaker(new File(base, "patches"), id).bug(id).flags("false", "false", flagRollbackable)
            .component("oracle.rdbms", "10.2.0.1.0", "R")
            .copy("lib", lib, "new " + lib + " " + id + "\n")
            .copy("bin", "tool" + id, "tool\n")
            .jar("jlib", "foo.jar", "oracle/foo/" + cls, "new " + cls + " " + id + "\n")
            .archive("lib", "libbar.a", member, "new " + member + " " + id + "\n")
            .archive("lib", "libbar.a", "qux" + id + ".o", "qux\n")
            .make("rdbms/lib", "ins_rdbms.mk", "ioracle")
            .script("pre", "echo pre $@ >> " + log + "\n")
            .script("post", "echo post $@ >> " + log + "\n[ \"$1\" = -rollback ] && exit " + postExit + "\nexit 0\n")
            .write();
    }

    static File patch1(File base) throws Exception
    {
        // Replaces libfoo.so, Bar.class and bar.o; patch2 replaces the other library, class and
        // member, so both can be applied to one home.
        return patch(base, "1111", "libfoo.so", "Bar.class", "bar.o", "true", 0);
    }

    static File patch2(File base) throws Exception
    {
        return patch(base, "2222", "libgoo.so", "Baz.class", "baz.o", "true", 0);
    }

    static Homes.Run run(File home, String... args) throws Exception
    {
        return Homes.run(home, null, args);
    }

    static void apply(File home, File patch) throws Exception
    {
        // The program's output is passed as the assertion message, so a failed apply shows why.
        Homes.Run r = run(home, "apply", patch.getPath(), "-silent");
        assertEquals(0, r.code, r.out);
    }

    /**
     * The home's files (not .patch_storage, logs) by relative path: jars and archives as their entries,
     * comps.xml as its elements and attributes; plus the lsinventory listing under "lsinventory".
     */
    static Map<String, String> snapshot(File home) throws Exception
    {
        Map<String, String> m = new TreeMap<String, String>();
        Path root = home.toPath();
        try (Stream<Path> s = Files.walk(root))
        {
            // The cast turns the stream's iterator into an Iterable for the for loop, while the
            // try still closes the stream.
            for (Path p : (Iterable<Path>) s::iterator)
            {
                String rel = root.relativize(p).toString();
                // Only regular files count; .patch_storage, cfgtoollogs and oui are left out, so
                // the comparison covers the payload and the inventory folder.
                if (!Files.isRegularFile(p) || rel.startsWith(".patch_storage") || rel.startsWith("cfgtoollogs")
                    || rel.startsWith("oui")) continue;
                String v;
                if (rel.endsWith(".jar"))
                {
                    // Builds "name=content;" for each entry in the jar's own order, so a replaced
                    // class or a reordered entry changes the value.
                    StringBuilder b = new StringBuilder();
                    try (JarFile j = new JarFile(p.toFile()))
                    {
                        for (JarEntry e : java.util.Collections.list(j.entries()))
                            b.append(e.getName()).append('=').append(new String(j.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8)).append(';');
                    }
                    v = b.toString();
                }
                else if (rel.endsWith(".a")) v = arMembers(Files.readAllBytes(p));
                else if (rel.endsWith("comps.xml")) v = canon(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(p.toFile()).getDocumentElement());
                else v = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
                m.put(rel, v);
            }
        }
        Homes.Run r = run(home, "lsinventory");
        assertEquals(0, r.code, r.out);
        // Keeps the listing from the "Installed Top-level Products" heading on; substring throws
        // if the heading is absent, because indexOf then gives -1.
        m.put("lsinventory", r.out.substring(r.out.indexOf("Installed Top-level Products")));
        return m;
    }

    /**
     * Reads a common ar archive: it skips the 8-byte global header, then reads each 60-byte member
     * header, with the name in bytes 0–15 and the decimal size in bytes 48–57. The data follows,
     * padded to an even length. Example: a member "old bar\n" at i=8 has size 8, its data is read
     * from 68, and the next header starts at 8+60+8+0=76. A size of 7 would add one pad byte.
     */
    private static String arMembers(byte[] b)
    {
        StringBuilder s = new StringBuilder();
        // Stops when fewer than 60 bytes remain, so trailing padding is never read as a header.
        for (int i = 8; i + 60 <= b.length; )
        {
            int size = Integer.parseInt(new String(b, i + 48, 10, StandardCharsets.US_ASCII).trim());
            s.append(new String(b, i, 16, StandardCharsets.US_ASCII).trim()).append('=')
             .append(new String(b, i + 60, size, StandardCharsets.UTF_8)).append(';');
            i += 60 + size + size % 2;
        }
        return s.toString();
    }

    /**
     * Writes the tag, then the attributes sorted by name in TreeMap's {k=v, ...} form, then child
     * elements recursively and trimmed text. It closes with "</>". Comments and other node types
     * are dropped, so formatting and attribute order do not affect equality.
     */
    private static String canon(Element e)
    {
        StringBuilder s = new StringBuilder("<").append(e.getTagName());
        NamedNodeMap a = e.getAttributes();
        Map<String, String> attrs = new TreeMap<String, String>();
        for (int i = 0; i < a.getLength(); i++) attrs.put(a.item(i).getNodeName(), a.item(i).getNodeValue());
        // defaults the inventory stand-in writes out when it saves the file
        attrs.remove("DESC");
        attrs.remove("EXT_NAME");
        s.append(attrs).append('>');
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
        {
            if (c instanceof Element) s.append(canon((Element) c));
            else if (c.getNodeType() == Node.TEXT_NODE) s.append(c.getNodeValue().trim());
        }
        return s.append("</>").toString();
    }

    /** Only the inventory part (comps.xml, oneoffs, lsinventory) or only the rest of a snapshot. */
    static Map<String, String> part(Map<String, String> snap, boolean inventory)
    {
        Map<String, String> m = new TreeMap<String, String>();
        // Keys starting with "inventory" (files under that folder) and the lsinventory key go to
        // the inventory side; every other key goes to the rest.
        for (Map.Entry<String, String> e : snap.entrySet())
            if ((e.getKey().startsWith("inventory") || e.getKey().equals("lsinventory")) == inventory) m.put(e.getKey(), e.getValue());
        return m;
    }

    @Test
    void rollbackPutsBackTheHomeAsBeforeTheApply() throws Exception
    {
        File home = sampleHome(base, "h1");
        Map<String, String> before = snapshot(home);
        apply(home, patch1(base));
        Map<String, String> applied = snapshot(home);
        // Checks that the apply changed something, so the later equality cannot pass trivially.
        assertNotEquals(before, applied);
        assertTrue(applied.get("lsinventory").contains("1111"), applied.get("lsinventory"));

        File log = new File(base, "scripts.log");
        // Cleared after the apply's script calls, so the log holds only what rollback runs.
        log.delete();
        Homes.Run r = run(home, "rollback", "-id", "1111", "-silent");
        assertEquals(0, r.code, r.out);
        // The whole map must match: files, jar and archive entries, comps.xml and lsinventory,
        // with the added tool and qux member gone again.
        assertEquals(before, snapshot(home));
        // Rollback calls pre and then post, each with -rollback and the patch ID.
        assertEquals("pre -rollback 1111\npost -rollback 1111\n", Homes.read(log));
    }

    @Test
    void nrollbackTakesOffBothPatchesWithOneMake() throws Exception
    {
        File home = sampleHome(base, "h2");
        Map<String, String> before = snapshot(home);
        apply(home, patch1(base));
        apply(home, patch2(base));

        // Both IDs go in one comma-separated argument.
        Homes.Run r = run(home, "util", "nrollback", "-id", "1111,2222", "-silent");
        assertEquals(0, r.code, r.out);
        // each patch's own make is left out; one make at the end relinks bin/oracle
        assertTrue(r.out.contains("No relink requested, skip running make for target ioracle"), r.out);
        // The single final make must rebuild bin/oracle from both restored old libraries to match
        // the snapshot.
        assertEquals(before, snapshot(home));
    }

    @Test
    void runlocalmakeRunsTheRecordedMake() throws Exception
    {
        File home = sampleHome(base, "h3");
        apply(home, patch1(base));
        File oracle = new File(home, "bin/oracle");
        // Makes bin/oracle stale, so the next check only passes if the make really runs.
        Homes.write(oracle, "stale\n");

        // -ps takes the cooked patch ID, the form under which the program records the patch's
        // storage.
        Homes.Run r = run(home, "util", "runlocalmake", "-ps", "1111_Jan_24_2006_10_20_30", "-silent");
        assertEquals(0, r.code, r.out);
        // The new libfoo.so from patch 1111 followed by the untouched old libgoo.so shows that the
        // make ran on the patched lib folder.
        assertEquals("new libfoo.so 1111\nold goo\n", Homes.read(oracle));
    }
}
