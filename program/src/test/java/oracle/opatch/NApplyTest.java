/*
 * Installs patch 100 on a fresh home, then runs util napply on a folder holding three more patches
 * and checks which ones went in, by their files and by lsinventory. It ends with an empty folder
 * and a missing folder, both refused.
 */
package oracle.opatch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** util napply: several patches from one folder in one session. */
class NApplyTest
{
    @TempDir
    File base;

    private File patch(File dir, String id, String file, String... bugs) throws Exception
    {
        PatchMaker p = new PatchMaker(dir, id);
        for (String b : bugs) p.bug(b);
        return p.component("oracle.rdbms", "10.2.0.1.0", "R").copy("lib", file, "from " + id).write();
    }

    @Test
    void appliesThePatchesThatCanGoAndReportsTheConflictingOne() throws Exception
    {
        File home = Homes.makeHome(new File(base, "h"), "oracle.rdbms", "10.2.0.1.0");
        // 100 fixes 1001 and 1002, which sets up the overlap with 400.
        Homes.Run r = Homes.run(home, null, "apply", patch(new File(base, "p"), "100", "a.txt", "1001", "1002").getPath(), "-silent");
        assertEquals(0, r.code, r.out);

        File dir = new File(base, "pd");
        patch(dir, "200", "b.txt", "2001");
        patch(dir, "300", "c.txt", "3001");
        patch(dir, "400", "d.txt", "1002", "4001");  // bug 1002 is also fixed by the installed 100
        r = Homes.run(home, null, "util", "napply", "-patchdir", dir.getPath(), "-silent");
        assertEquals(0, r.code, r.out);
        // The conflict between 100 and 400 is reported, yet the run still exits with 0 after
        // applying 200 and 300.
        assertTrue(r.out.contains("Patches that conflict and need to be merged: 100, 400"), r.out);
        assertTrue(new File(home, "lib/b.txt").exists() && new File(home, "lib/c.txt").exists(), r.out);
        // 400's file is never written.
        assertFalse(new File(home, "lib/d.txt").exists(), r.out);

        r = Homes.run(home, null, "lsinventory");
        assertTrue(r.out.contains("Interim patch 200") && r.out.contains("Interim patch 300")
                   && r.out.contains("Interim patch 100"), r.out);
        assertFalse(r.out.contains("Interim patch 400"), r.out);

        File empty = new File(base, "empty");
        empty.mkdirs();
        // An existing empty folder and the never-created "none" each fail with a nonzero code and
        // the same message.
        for (File d : new File[] {empty, new File(base, "none")})
        {
            r = Homes.run(home, null, "util", "napply", "-patchdir", d.getPath(), "-silent");
            assertNotEquals(0, r.code, r.out);
            assertTrue(r.out.contains("NApply was not able to get a list of patches to apply."), r.out);
        }
    }
}
