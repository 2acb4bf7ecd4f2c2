/*
 * Shares one two-component home and one patch with every action kind across all tests, set up once
 * in @BeforeAll. Tests run query, util loadxml and util checkouiversion through Homes.run and
 * compare exit codes and output text. They also check that query leaves the home untouched and
 * that failures print no stack trace.
 */
package oracle.opatch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** query, util loadxml and util checkouiversion. */
class QueryTest
{
    @TempDir
    static File base;
    static File home;
    static File patch;

    /** A patch with copy, jar, archive and make actions, two bugs, the generic platform and a pre script. */
    static File richPatch(File dir) throws Exception
    {
        // The copy, jar, archive and make actions follow the "R" component and so become required
        // actions, while the sqlplus copy follows the "O" one and is listed as optional. The flags
        // ("true", "true", "false") give shutdown true, rolling true and roll-backable false, and
        // the pre script gives "Running a pre-script action".
        return new PatchMaker(dir, "7001").bug("7001").bug("7002").executable("bin/oracle")
            .flags("true", "true", "false")
            .component("oracle.rdbms", "10.2.0.1.0", "R")
            .copy("lib", "libfoo.so", "new")
            .jar("jlib", "foo.jar", "oracle/foo/Bar.class", "class")
            .archive("lib", "libbar.a", "bar.o", "obj")
            .make("rdbms/lib", "ins_rdbms.mk", "ioracle")
            .component("oracle.sqlplus", "10.2.0.1.0", "O")
            .copy("bin", "sqlplus", "exe")
            .script("pre", "exit 0\n")
            .write();
    }

    @BeforeAll
    static void setUp() throws Exception
    {
        home = Homes.makeHome(new File(base, "h"), "oracle.rdbms", "10.2.0.1.0", "oracle.server", "10.2.0.1.0");
        // The patch lands in base/patches/7001.
        patch = richPatch(new File(base, "patches"));
    }

    private static void noStackTrace(Homes.Run r)
    {
        String c = r.out;
        // Any "Exception" text fails this check, not just stack frames, which is why the loadxml
        // test checks only for "\tat ": its expected output names SAXException.
        assertFalse(c.contains("\tat ") || c.contains("Exception"), r.out);
    }

    @Test
    void queryPrintsThePatchFacts() throws Exception
    {
        // Read before the query so the file can be compared afterwards.
        String comps = Homes.read(new File(home, "inventory/ContentsXML/comps.xml"));
        Homes.Run r = Homes.run(home, null, "query", patch.getPath());
        assertEquals(0, r.code, r.out);
        String oh = home.getAbsolutePath();
        // Each entry is matched with contains, so the order between entries is not checked. The
        // ONEOFF line's ROLLBACK="F" follows from deinstallable false.
        String[] facts = {
            " Patch created on 24 Jan 2006, 10:20:30 hrs PST",
            "Need to shutdown Oracle instances: true", "Patch is roll-backable: false", "Patch is a rolling patch: true",
            " List of platforms supported:\n   0: Generic\n",
            " List of bugs to be fixed:\n   7001: fix 7001\n   7002: fix 7002\n",
            " List of executables affected:\n   ORACLE_HOME/bin/oracle\n",
            " List of optional components:\n   oracle.sqlplus:  10.2.0.1.0\n",
            " List of required components:\n   oracle.rdbms:  10.2.0.1.0\n",
            " List of required actions:\n   Running a pre-script action\n"
                + "   Copy libfoo.so to " + oh + "/lib/libfoo.so\n"
                + "   Update jlib/foo.jar with jlib/foo.jar/oracle/foo/Bar.class\n"
                + "   Update " + oh + "/lib/libbar.a with /bar.o\n"
                + "   cd " + oh + "/rdbms/lib\n     ; make -f ins_rdbms.mk ioracle ORACLE_HOME=" + oh + "\n",
            " List of optional actions:\n   Copy sqlplus to " + oh + "/bin/sqlplus\n",
            "<ONEOFF REF_ID=\"7001\" ROLLBACK=\"F\" XML_INV_LOC=\"oneoffs/7001/\" ACT_INST_VER=\"10.2.0.1.0\"",
            "<REF NAME=\"oracle.rdbms\" VER=\"10.2.0.1.0\" HOME_IDX=\"0\"/>",
            "<BUG>7001</BUG>\n     <BUG>7002</BUG>" };
        for (String f : facts) assertTrue(r.out.contains(f), f + "\n---\n" + r.out);
        // query changes nothing in the home
        assertEquals(comps, Homes.read(new File(home, "inventory/ContentsXML/comps.xml")));
        // The copy target was not created and no .patch_storage appeared.
        assertFalse(new File(home, "lib/libfoo.so").exists());
        assertFalse(new File(home, ".patch_storage").exists());
    }

    @Test
    void queryReportsWhatIsNotAPatch() throws Exception
    {
        // No argument: the current directory (the home's parent) is queried, and it is no patch.
        Homes.Run r = Homes.run(home, null, "query");
        // 75 is for a directory that exists but holds no patch, and 14 below is for a path that
        // does not exist.
        assertEquals(75, r.code, r.out);
        assertTrue(r.out.contains("Failed to load the patch object."), r.out);
        // The home is base/h, so the current directory is base, and the message prints its
        // canonical path.
        assertTrue(r.out.contains("Patch Location \"" + base.getCanonicalPath() + "\" doesn't point to a valid patch area."), r.out);
        noStackTrace(r);

        r = Homes.run(home, null, "query", new File(base, "nothere").getPath());
        assertEquals(14, r.code, r.out);
        assertTrue(r.out.contains("Patch Location not valid"), r.out);

        // A malformed actions file is reported with the parser's reason, and the patch is refused.
        File bad = new PatchMaker(new File(base, "bad"), "7003").bug("7003").write();
        // Only the actions file is broken, with an unclosed component element; the inventory from
        // write() stays valid, yet the whole patch is refused.
        Homes.write(new File(bad, "etc/config/actions"), "<oneoff_actions>\n <oracle.rdbms version=\"1\">\n</oneoff_actions>\n");
        r = Homes.run(home, null, "query", bad.getPath());
        assertTrue(r.out.contains("must be terminated by the matching end-tag"), r.out);
        assertTrue(r.out.contains("Patch Location \"" + bad.getPath() + "\" doesn't point to a valid patch area."), r.out);
        assertFalse(r.out.contains("   7003: fix 7003"), r.out);
        noStackTrace(r);
    }

    @Test
    void loadxmlReportsOkOrTheParseError() throws Exception
    {
        File good = new File(base, "good.xml");
        Homes.write(good, "<a><b/></a>\n");
        // Without -xmlInput the path is read from standard input.
        Homes.Run r = Homes.run(home, good.getPath() + "\n", "util", "loadxml");
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("You entered: \"" + good.getPath() + "\".\nXML file is OK."), r.out);

        File bad = new File(base, "bad.xml");
        Homes.write(bad, "<a><b></a>\n");
        r = Homes.run(home, null, "util", "loadxml", "-xmlInput", bad.getPath());
        // A parse error and a missing file both exit with 255.
        assertEquals(255, r.code, r.out);
        assertTrue(r.out.contains("Failed to load XML file due to SAXException, msg=The element type \"b\" must be terminated"), r.out);
        assertTrue(r.out.contains("UtilitySession failed to check the XML file."), r.out);
        assertFalse(r.out.contains("XML file is OK."), r.out);
        assertFalse(r.out.contains("\tat "), r.out);

        r = Homes.run(home, null, "util", "loadxml", "-xmlInput", new File(base, "none.xml").getPath());
        assertEquals(255, r.code, r.out);
        assertTrue(r.out.contains("none.xml\" does not exist or not readable."), r.out);
    }

    @Test
    void checkouiversionPrintsRequiredAndDetected() throws Exception
    {
        Homes.Run r = Homes.run(home, null, "util", "checkouiversion");
        assertEquals(0, r.code, r.out);
        // The three lines must appear together, in this order, as one block.
        assertTrue(r.out.contains("This OPatch requires OUI version 10.2.\nThis ORACLE_HOME (" + home.getAbsolutePath()
            + ") has OUI version 10.2.0.1.0 installed.\nOUI version requirement passed."), r.out);
    }
}
