/*
 * Builds, once for all the tests, two homes that share one central inventory: one bare, and one
 * with patches 1111 and 2222 applied. The tests then run lsinventory, its options and the util
 * listings, and check the console text, the saved text file and the XML output. setUp fills the
 * static fields that the tests read. Tests that need other layouts make extra homes or inventories
 * under the same temporary folder. outputFile() finds the text file that a run reports, and text()
 * reads the first element with a given tag from parsed XML.
 */
package oracle.opatch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** lsinventory and its variants, and the util listings lsinvrac, lsfiles, lsinvfiles. */
class LsInventoryTest
{
    @TempDir
    static File base;
    static File inv;
    static File empty;
    static File patched;

    @BeforeAll
    static void setUp() throws Exception
    {
        // The inventory that empty and patched share, which is why -all lists both homes.
        inv = new File(base, "inv");
        empty = Homes.makeHome(new File(base, "empty"), "-inv", inv.getPath(), "oracle.rdbms", "10.2.0.1.0");
        // Two products, so listings count 2 and -match can find oracle.server alone.
        patched = Homes.makeHome(new File(base, "patched"), "-inv", inv.getPath(),
                                 "oracle.rdbms", "10.2.0.1.0", "oracle.server", "10.2.0.1.0");
        File dir = new File(base, "p");
        // 1111 fixes two bugs, which the listings print as "5551, 5552".
        File p1 = new PatchMaker(dir, "1111").bug("5551").bug("5552").component("oracle.rdbms", "10.2.0.1.0", "R")
                  .copy("lib", "a.txt", "a").write();
        // 2222 passes all three flags as "false"; the XML test expects it not to be rollbackable
        // while 1111 is.
        File p2 = new PatchMaker(dir, "2222").bug("6661").flags("false", "false", "false").component("oracle.rdbms", "10.2.0.1.0", "R")
                  .copy("lib", "b.txt", "b").write();
        for (File p : new File[] {p1, p2})
        {
            // A failed apply stops setUp, so no test runs against a half-built home.
            Homes.Run r = Homes.run(patched, null, "apply", p.getPath(), "-silent");
            assertEquals(0, r.code, r.out);
        }
    }

    /** The text file named on "Lsinventory Output file location : <file>". */
    private static String outputFile(Homes.Run r, String word) throws Exception
    {
        // Captures the path after the label, up to the next whitespace.
        Matcher m = Pattern.compile("Lsinventory Output file location : (\\S+)").matcher(r.out);
        assertTrue(m.find(), r.out);
        File f = new File(m.group(1));
        // The file name starts with the command word as typed, such as "lsinv-" for lsinv, and the
        // file lies under cfgtoollogs/opatch/lsinv.
        assertTrue(f.getName().startsWith(word + "-") && f.getParent().endsWith("cfgtoollogs/opatch/lsinv"), r.out);
        return Homes.read(f);
    }

    @Test
    void listsProductsAndPatchesToConsoleAndFile() throws Exception
    {
        // The bare home shows one product and no interim patches.
        Homes.Run r = Homes.run(empty, null, "lsinventory");
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("Installed Top-level Products (1)") && r.out.contains("oracle.rdbms    10.2.0.1.0")
                   && r.out.contains("There are no Interim patches installed"), r.out);
        assertTrue(outputFile(r, "lsinventory").contains("There are no Interim patches installed"), r.out);

        r = Homes.run(patched, null, "lsinv");
        assertEquals(0, r.code, r.out);
        // The short form lsinv is checked on the console and in the file alike.
        String file = outputFile(r, "lsinv");
        for (String s : new String[] {"Installed Top-level Products (2)", "oracle.server    10.2.0.1.0",
                                      "Interim patches (2)", "Interim patch 1111     : applied on ",
                                      "Interim patch 2222", "5551, 5552", "6661"})
        {
            assertTrue(r.out.contains(s) && file.contains(s), s + "\n" + r.out + "\n--- file:\n" + file);
        }
        // The plain listing shows neither the files touched nor the list of homes.
        assertFalse(r.out.contains("Files Touched") || r.out.contains("List of Oracle Homes"), r.out);

        // -detail adds all products, the patch creation time, the files touched and the copy
        // actions.
        r = Homes.run(patched, null, "lsinventory", "-detail");
        assertEquals(0, r.code, r.out);
        String lib = new File(patched, "lib").getPath();
        for (String s : new String[] {"Installed Products (2)", "Created on 24 Jan 2006, 10:20:30 hrs PST",
                                      "a.txt --> " + lib + "/a.txt", "b.txt --> " + lib + "/b.txt",
                                      "Copy lib/a.txt to " + lib + "/a.txt  [oracle.rdbms, 10.2.0.1.0]"})
        {
            assertTrue(r.out.contains(s), s + "\n" + r.out);
        }

        // -patch lists the patches without any products.
        r = Homes.run(patched, null, "lsinventory", "-patch");
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("Interim patch 1111") && r.out.contains("Interim patch 2222"), r.out);
        assertFalse(r.out.contains("Products"), r.out);
    }

    @Test
    void allListsEveryHomeOfTheCentralInventory() throws Exception
    {
        // -all names every home of the shared inventory together with its location.
        Homes.Run r = Homes.run(empty, null, "lsinventory", "-all");
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("List of Oracle Homes:")
                   && r.out.contains("Name: empty    Location: " + empty.getAbsolutePath())
                   && r.out.contains("Name: patched    Location: " + patched.getAbsolutePath()), r.out);
    }

    @Test
    void matchListsOnlyWhatMatches() throws Exception
    {
        // "666" matches bug 6661 of patch 2222 and no product.
        Homes.Run r = Homes.run(patched, null, "lsinventory", "-match", "666");
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("There are 0 installed products matched with '666'"), r.out);
        assertTrue(r.out.contains("Interim patches (1)") && r.out.contains("Interim patch 2222"), r.out);
        assertFalse(r.out.contains("Interim patch 1111"), r.out);

        // "server" matches the product oracle.server and no patch.
        r = Homes.run(patched, null, "lsinventory", "-match", "server");
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("There are 1 installed products matched with 'server'")
                   && r.out.contains("oracle.server    10.2.0.1.0"), r.out);
        assertFalse(r.out.contains("oracle.rdbms    ") || r.out.contains("Interim patch"), r.out);
    }

    private static String text(Document d, String tag)
    {
        // Text of the first element with this tag; the callers only ask for tags that the file
        // holds.
        return d.getElementsByTagName(tag).item(0).getTextContent();
    }

    @Test
    void xmlCarriesTheInventoryAndRefusesAnExistingFile() throws Exception
    {
        File xml = new File(base, "patched.xml");
        Homes.Run r = Homes.run(patched, null, "lsinventory", "-xml", xml.getPath());
        assertEquals(0, r.code, r.out);
        // Parses the file that the run wrote.
        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
        assertTrue(text(d, "Owner").startsWith("Copyright (c)"), Homes.read(xml));
        assertEquals("Do not manually modify the content of this file.", text(d, "Note"));
        // The first HOME element; CRS reads "F" for this home.
        Element home = (Element) d.getElementsByTagName("HOME").item(0);
        assertEquals(patched.getAbsolutePath(), home.getAttribute("LOC"));
        assertEquals("F", home.getAttribute("CRS"));
        assertEquals("10.2.0.1.0", text(d, "VERSION"));
        NodeList patches = d.getElementsByTagName("INTERIM_PATCH");
        assertEquals(2, patches.getLength());
        Element p1 = (Element) patches.item(0);
        // The order of the elements is not assumed: if the first element is not 1111, the second
        // one is taken.
        if (!p1.getAttribute("REF_ID").equals("1111")) p1 = (Element) patches.item(1);
        assertEquals("1111", p1.getAttribute("REF_ID"));
        // item(1) is 1111's second bug, 5552, whose description is "fix 5552".
        assertEquals("5552", ((Element) p1.getElementsByTagName("bug").item(1)).getAttribute("number"));
        assertEquals("fix 5552", ((Element) p1.getElementsByTagName("bug").item(1)).getAttribute("description"));
        assertEquals("true", p1.getAttribute("ROLLBACKABLE"));
        // Whichever element is not p1 is 2222.
        Element p2 = (Element) patches.item(p1 == patches.item(0) ? 1 : 0);
        assertEquals("false", p2.getAttribute("ROLLBACKABLE"));
        assertEquals("false", text(d, "instance_shutdown"));
        assertEquals("false", text(d, "online_rac_installable"));
        // A home without nodes writes no LOCAL_NODE.
        assertEquals(0, d.getElementsByTagName("LOCAL_NODE").getLength());

        // An existing -xml file is refused as a syntax error and left as it was.
        r = Homes.run(patched, null, "lsinventory", "-xml", xml.getPath());
        // Reusing the same path exits with 14, and the file keeps its content.
        assertEquals(14, r.code, r.out);
        assertTrue(r.out.contains("Cannot use \"" + xml.getPath() + "\" to generate XML output"), r.out);
        // The file still holds the two patches from the first run.
        assertEquals(2, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml)
                        .getElementsByTagName("INTERIM_PATCH").getLength());

        // A multi-node home: the local node first, then the others.
        File rac = Homes.makeHome(new File(base, "rac"), "-nodes", "n1,n2,n3", "-local", "n1", "oracle.rdbms", "10.2.0.1.0");
        xml = new File(base, "rac.xml");
        r = Homes.run(rac, null, "lsinventory", "-xml", xml.getPath());
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("Local node = n1") && r.out.contains("Remote node = n3"), r.out);
        String s = Homes.read(xml);
        // Matches the exact text, indentation included, with the local node first.
        assertTrue(s.contains("<NODE_LIST>\n         <LOCAL_NODE NAME=\"n1\"/>\n         <NODE NAME=\"n2\"/>\n"
                              + "         <NODE NAME=\"n3\"/>\n      </NODE_LIST>"), s);
    }

    @Test
    void homeMissingFromTheCentralInventoryListsTheKnownHomes() throws Exception
    {
        File other = new File(base, "otherinv");
        File known = Homes.makeHome(new File(base, "known"), "-inv", other.getPath(), "oracle.rdbms", "10.2.0.1.0");
        File gone = Homes.makeHome(new File(base, "gone"), "-inv", other.getPath(), "oracle.rdbms", "10.2.0.1.0");
        File xml = new File(other, "ContentsXML/inventory.xml");
        // Deletes each inventory line that names gone's location, so gone stays on disk but is
        // unknown to the inventory.
        Homes.write(xml, Homes.read(xml).replaceAll("(?m)^.*LOC=\"" + gone.getAbsolutePath() + "\".*\n", ""));

        Homes.Run r = Homes.run(gone, null, "lsinventory");
        // The run exits with 72 and lists the homes the inventory does know.
        assertEquals(72, r.code, r.out);
        assertTrue(r.out.contains("List of Homes on this system:")
                   && r.out.contains("Home name= known, Location= \"" + known.getAbsolutePath() + "\""), r.out);
        assertFalse(r.out.contains("Location= \"" + gone.getAbsolutePath()), r.out);
        assertTrue(r.out.contains("The Oracle Home does not exist in Central Inventory"), r.out);

        // The util listings fail the same way, and free the home's lock as well.
        for (String op : new String[] {"lsinvrac", "lsfiles", "lsinvfiles"})
        {
            r = Homes.run(gone, null, "util", op);
            assertTrue(r.out.contains("Home name= known"), r.out);
            // No lock file is left behind after any of the failing listings.
            assertFalse(new File(gone, ".patch_storage/patch_locked").exists(), op);
        }
    }

    @Test
    void utilListings() throws Exception
    {
        String lib = new File(patched, "lib").getPath();
        Homes.Run r = Homes.run(patched, null, "util", "lsinvrac");
        assertEquals(0, r.code, r.out);
        // A home without nodes prints "Not a RAC system".
        assertTrue(r.out.contains("Installed Top-level Products:\noracle.rdbms     10.2.0.1.0")
                   && r.out.contains("Interim patch 2222") && r.out.contains("Not a RAC system"), r.out);
        // Local node n2 is listed first even though n1 comes first in -nodes.
        File rac = Homes.makeHome(new File(base, "rac2"), "-nodes", "n1,n2", "-local", "n2", "oracle.rdbms", "10.2.0.1.0");
        r = Homes.run(rac, null, "util", "lsinvrac");
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("Local node = n2\n  Remote node = n1"), r.out);

        r = Homes.run(patched, null, "util", "lsfiles");
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("Files touched by interim patch 1111:\n     a.txt --> " + lib + "/a.txt\n")
                   && r.out.contains("Files touched by interim patch 2222:\n     b.txt --> " + lib + "/b.txt\n"), r.out);
        // lsfiles on a home without patches says so.
        r = Homes.run(empty, null, "util", "lsfiles");
        assertTrue(r.out.contains("There are no Interim patches installed"), r.out);

        // lsinvfiles joins products, patches, files touched and copy actions.
        r = Homes.run(patched, null, "util", "lsinvfiles");
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("oracle.server    10.2.0.1.0") && r.out.contains("Interim patches (2)")
                   && r.out.contains("Files Touched:\n     b.txt --> " + lib + "/b.txt")
                   && r.out.contains("Copy lib/b.txt to " + lib + "/b.txt"), r.out);
    }
}
