package oracle.opatch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** prereq conflict checks (J36-J39) against the home and among patches, then the conflict rules' branches. */
class PrereqConflictTest
{
    /**
     * Static: every test shares the home with 100 installed. Later patches only go through prereq,
     * so the home keeps just 100.
     */
    @TempDir
    static File base;
    static File home;

    /** Patch in base/dir with the given bugs that copies lib/file. */
    static String patch(String dir, String id, String file, String... bugs) throws Exception
    {
        // Folders are base/dir/id; the copied file's content is the id.
        PatchMaker p = new PatchMaker(new File(base, dir), id);
        for (int i = 0; i < bugs.length; i++)
            p.bug(bugs[i]);
        return p.component("oracle.rdbms", "10.2.0.1.0", "R").copy("lib", file, id).write().getPath();
    }

    /** Home with patch 100 (bugs 1001, 1002; copies lib/a.txt) installed. */
    @BeforeAll
    static void setUp() throws Exception
    {
        home = Homes.makeHome(new File(base, "h"), "oracle.rdbms", "10.2.0.1.0");
        // "-silent" before the patch path is accepted as well.
        Homes.Run r = Homes.run(home, null, "apply", "-silent", patch("installed", "100", "a.txt", "1001", "1002"));
        assertEquals(0, r.code, r.out);
    }

    static String prereq(String check, String option, String value) throws Exception
    {
        // Prereq exits 0 even when it finds conflicts; the result is in the printed lists.
        Homes.Run r = Homes.run(home, null, "prereq", check, option, value);
        assertEquals(0, r.code, r.out);
        return r.out;
    }

    static void lists(String out, String canGo, String merge, String notNeeded, String rollback)
    {
        // Each non-empty list follows its colon after a blank, with entries joined by ", ", for
        // example " 100, 111"; an empty list leaves nothing after the colon.
        String expected = "Patches that can be applied now :" + canGo + "\nPatches that conflict and need to be merged :" + merge
            + "\nPatches that are not needed :" + notNeeded + "\nPatches that need to be rolled back :" + rollback + "\n";
        assertTrue(out.contains(expected), expected + "\n---\n" + out);
    }

    @Test
    void againstTheHomeASupersetABugConflictAndAFileConflictAreFoundAndNamed() throws Exception
    {
        String superset = patch("p110", "110", "e.txt", "1001", "1002", "1003");
        String bugConflict = patch("p111", "111", "f.txt", "1002", "1005");
        String fileConflict = patch("p112", "112", "a.txt", "1201");
        String clean = patch("p113", "113", "d.txt", "1301");

        assertTrue(prereq("checkconflictagainstoh", "-ph", clean).contains("\"checkConflictAgainstOH\" passed."));
        // A superset of 100 can go now, and 100 is listed both as not needed and as to be rolled
        // back.
        lists(prereq("checkconflictagainstoh", "-ph", superset), " 110", "", " 100", " 100");
        // For a bug or file conflict, both ids go to merge and 100 still shows as to be rolled
        // back.
        lists(prereq("checkconflictagainstoh", "-ph", bugConflict), "", " 100, 111", "", " 100");
        lists(prereq("checkconflictagainstoh", "-ph", fileConflict), "", " 100, 112", "", " 100");

        String[][] named = { { superset, "Patch : 110\n\n\tBug Superset of 100\n\tSuper set bugs are:\n\t1001, 1002, " },
            { bugConflict, "Patch : 111\n\n\tBug Conflict with 100\n\tConflicting bugs are:\n\t1002, " },
            { fileConflict, "Patch : 112\n\n\tFile Conflict with 100\n\tConflicting Files are:\n\t" + home.getAbsolutePath() + "/lib/a.txt," },
            { clean, "\"checkConflictAgainstOHWithDetail\" passed." } };
        for (int i = 0; i < named.length; i++)
        {
            String out = prereq("checkconflictagainstohwithdetail", "-ph", named[i][0]);
            assertTrue(out.contains(named[i][1]), named[i][1] + "\n---\n" + out);
        }
    }

    @Test
    void amongPatchesASupersetABugConflictAndAFileConflictAreFoundAndNamed() throws Exception
    {
        // -phBaseDir takes the entries sorted: 100 (1001,1002 a.txt), 110 superset of it,
        // 111 bug conflict with both, 112 file conflict with 100 only, 113 clean
        File dir = new File(base, "among");
        // This 100 is a patch folder in "among", separate from the installed one, yet its file
        // conflict is reported at the home's lib/a.txt.
        patch("among", "100", "a.txt", "1001", "1002");
        patch("among", "110", "e.txt", "1001", "1002", "1003");
        patch("among", "111", "f.txt", "1002", "1005");
        patch("among", "112", "a.txt", "1201");
        patch("among", "113", "d.txt", "1301");
        // 100 is not needed once 110 is in, so 112 no longer meets its file
        lists(prereq("checkconflictamongpatches", "-phBaseDir", dir.getPath()), " 112, 113", " 110, 111", " 100", "");
        String out = prereq("checkconflictamongpatcheswithdetail", "-phBaseDir", dir.getPath());
        String[] named = { "Patch : 100\n\n\tBug SubSet of 110\n\tSubset bugs are:\n\t1001, 1002, ",
            "\n\n\tBug Conflict with 111\n\tConflicting bugs are:\n\t1002, ",
            "\n\n\tFile Conflict with 112\n\tConflicting Files are:\n\t" + home.getAbsolutePath() + "/lib/a.txt,",
            "Patch : 110\n\n\tBug Superset of 100\n" };
        for (int i = 0; i < named.length; i++)
            assertTrue(out.contains(named[i]), named[i] + "\n---\n" + out);

        File list = new File(base, "list.txt");
        // The list file holds one patch path per line.
        Homes.write(list, new File(dir, "112").getPath() + "\n" + new File(dir, "113").getPath() + "\n");
        assertTrue(prereq("checkconflictamongpatches", "-phBaseFile", list.getPath()).contains("\"checkConflictAmongPatches\" passed."));
        Homes.Run r = Homes.run(home, null, "prereq", "checkconflictamongpatches", "-phBaseDir", new File(base, "none").getPath());
        // A missing base folder fails with exit 14.
        assertEquals(14, r.code, r.out);
        assertTrue(r.out.contains("Patch base directory is not valid."), r.out);
    }

    @Test
    void conflictRuleBranches() throws Exception
    {
        // a patch whose bugs the installed one already fixes is not needed, nothing is rolled back
        lists(prereq("checkconflictagainstoh", "-ph", patch("p114", "114", "g.txt", "1001")), "", "", " 114", "");
        // a superset with the installed patch's own id replaces it and can still go
        lists(prereq("checkconflictagainstoh", "-ph", patch("p100", "100", "h.txt", "1001", "1002", "1009")), " 100", "", " 100", " 100");
        // superset is tested before bug conflict, and bug conflict before file conflict
        String out = prereq("checkconflictagainstohwithdetail", "-ph", patch("p120", "120", "a.txt", "1002", "1205"));
        assertTrue(out.contains("Patch : 120\n\n\tBug Conflict with 100\n") && !out.contains("File Conflict"), out);
        // a superset takes over the conflicts of the patch it replaces: 301 conflicts with 302,
        // then 303 supersedes 301 and conflicts with 302 in its place
        File dir = new File(base, "rules");
        patch("rules", "301", "i.txt", "3001", "3002");
        patch("rules", "302", "j.txt", "3002", "3003");
        patch("rules", "303", "k.txt", "3001", "3002", "3004");
        lists(prereq("checkconflictamongpatches", "-phBaseDir", dir.getPath()), "", " 302, 303", " 301", "");
        // a patch never conflicts with itself in the matrix
        out = prereq("checkconflictamongpatcheswithdetail", "-ph", new File(dir, "302").getPath());
        assertTrue(out.contains("Prereq \"checkConflictAmongPatchesWithDetail\" passed.") && !out.contains("with 302"), out);
    }
}
