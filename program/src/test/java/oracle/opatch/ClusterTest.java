/*
 * Drives the program against simulated multi-node homes and checks the effect in every node's
 * folder. cluster() lays out the local home plus one folder per remote node, each seeded with
 * lib/foo.txt and a make file. run() starts the program in a fresh JVM with the cluster root
 * property, and patch() builds patches beside the home. foo(), made(), assertPatched() and
 * assertUntouched() then read each node's folder back. The fields home and root are set only by
 * cluster() and read by every other helper, so each test calls cluster() before anything else.
 */
package oracle.opatch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Cluster homes (nodes n1 local, n2, n3; remote node N is the folder <root>/N of the cluster
 * stand-in): apply and rollback on the nodes in each order, the util node operations, the cluster
 * prereq checks and the node listing.
 */
class ClusterTest
{
    /**
     * Name expected for patch 100's folder under .patch_storage; it is made of the id and the time
     * that p100() passes, in the same way that patch 200 at 11:00:00 gives the folder checked in
     * applyAutoRollbackAndRollbackOnAllNodes.
     */
    static final String COOKED = "100_Jan_24_2006_10_20_30";

    /**
     * Fresh for each test; cluster() works in a subfolder named after its argument, so one test
     * can lay out several clusters side by side.
     */
    @TempDir
    File base;
    /**
     * Home of the local node n1, replaced on each cluster() call.
     */
    File home;
    /**
     * Holds one subfolder per remote node; node() builds paths beneath it.
     */
    File root;

    /** A home listing the nodes (the first one local); it and each remote node's folder hold lib/. */
    void cluster(String name, String nodes) throws Exception
    {
        // With "-local n1", only the other names in the list are remote nodes.
        home = Homes.makeHome(new File(base, name + "/h"), "-nodes", nodes, "-local", "n1", "oracle.rdbms", "10.2.0.1.0");
        root = new File(base, name + "/cl");
        for (String n : nodes.split(","))
        {
            // The local node's files go straight into the home; remote ones go under node(n),
            // which needs root set on the line above.
            File dir = n.equals("n1") ? home : node(n);
            Homes.write(new File(dir, "lib/foo.txt"), "original\n");
            // Target t appends one "made" line to ${NODE_ROOT}$(CURDIR)/made.txt, and $$ leaves a
            // single $ for the shell. With CURDIR the home's lib and NODE_ROOT set to root/n2, the
            // line lands in node("n2")/lib/made.txt, which made() counts.
            Homes.write(new File(dir, "lib/ins.mk"), "t:\n\techo made >> $${NODE_ROOT}$(CURDIR)/made.txt\n");
        }
    }

    /** Where the home lies on a remote node. */
    File node(String n)
    {
        // Places the home's absolute path under root/n, so with root /t/a/cl and home /t/a/h,
        // node("n2") is /t/a/cl/n2/t/a/h and each node mirrors the home's path.
        return new File(root, n + home.getAbsolutePath());
    }

    Homes.Run run(String stdin, String... args) throws Exception
    {
        // The system property tells the program where the remote node folders lie; a null stdin
        // gives the run no input.
        return Homes.runWith(home, new String[] {"-Dstub.cluster.root=" + root}, stdin, args);
    }

    /** Patch copying lib/foo.txt and bin/newf.txt, with a make action in lib. */
    File patch(String id, String time, String rolling, String... bugs) throws Exception
    {
        // The second flag is the rolling argument, and ordersThatDiffer passes "true" there to get
        // a patch marked online_rac_installable.
        PatchMaker p = new PatchMaker(home.getParentFile(), id).time(time).flags("false", rolling, "true");
        for (String b : bugs) p.bug(b);
        p.component("oracle.rdbms", "10.2.0.1.0", "R").copy("lib", "foo.txt", "patched " + id + "\n").copy("bin", "newf.txt", "new\n");
        // The make action runs target t of lib/ins.mk, so each node the patch reaches gains one
        // line in made.txt.
        return p.make("lib", "ins.mk", "t").write();
    }

    String p100() throws Exception
    {
        // Patch 100, fixing bug 1001 and not rolling, made at the time that COOKED is named after.
        return patch("100", "10:20:30 hrs", "false", "1001").getPath();
    }

    String foo(File dir) throws Exception
    {
        // A missing file reads as "", which lets the remove tests tell a deleted foo.txt apart
        // from one that still reads "changed".
        return new File(dir, "lib/foo.txt").exists() ? Homes.read(new File(dir, "lib/foo.txt")).trim() : "";
    }

    int made(File dir) throws Exception
    {
        File f = new File(dir, "lib/made.txt");
        // One line per make run, so 0 means make never ran there and 2 means it ran twice.
        return f.exists() ? Homes.read(f).split("\n").length : 0;
    }

    void assertPatched(String id, String cooked, String... nodes) throws Exception
    {
        for (String n : nodes)
        {
            // The node name is the failure message, so a failure names the node.
            assertEquals("patched " + id, foo(node(n)), n);
            assertTrue(new File(node(n), "inventory/oneoffs/" + id + "/etc/config/actions").exists(), n);
            assertTrue(new File(node(n), ".patch_storage/" + cooked).isDirectory(), n);
            // Each node's comps.xml must equal the local home's text exactly, which shows the
            // inventory update reached that node.
            assertEquals(Homes.read(new File(home, "inventory/ContentsXML/comps.xml")),
                Homes.read(new File(node(n), "inventory/ContentsXML/comps.xml")), n);
        }
    }

    void assertUntouched(String... nodes) throws Exception
    {
        for (String n : nodes)
        {
            assertEquals("original", foo(node(n)), n);
            // An untouched node may not even have the oneoffs folder.
            assertFalse(new File(node(n), "inventory/oneoffs").exists(), n);
            assertEquals(0, made(node(n)), n);
        }
    }

    @Test
    void applyAutoRollbackAndRollbackOnAllNodes() throws Exception
    {
        cluster("a", "n1,n2,n3");
        // With no stdin and no mode option, the run takes all-node mode and patches n2 and n3.
        Homes.Run r = run(null, "apply", p100());
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("Patching in all-node mode."), r.out);
        assertPatched("100", COOKED, "n2", "n3");
        // A single line shows the make action ran once on the node.
        assertEquals(1, made(node("n2")));
        assertTrue(new File(node("n3"), "bin/newf.txt").exists());

        // 200 fixes 1001 too: 100 is rolled back first, on the nodes as well (FR/DR lists).
        r = run("y\n", "apply", patch("200", "11:00:00 hrs", "false", "2001", "1001").getPath());
        assertEquals(0, r.code, r.out);
        assertPatched("200", "200_Jan_24_2006_11_00_00", "n2", "n3");
        assertFalse(new File(node("n2"), "inventory/oneoffs/100").exists());

        // 100 was already rolled back during the apply of 200, so rolling back 200 brings foo.txt
        // back to "original" rather than "patched 100".
        r = run(null, "rollback", "-id", "200");
        assertEquals(0, r.code, r.out);
        for (String n : new String[] {"n2", "n3"})
        {
            assertEquals("original", foo(node(n)), n);
            assertFalse(new File(node(n), "bin/newf.txt").exists(), n);
            assertFalse(new File(node(n), "inventory/oneoffs/200").exists(), n);
            // The node's comps.xml keeps no trace of 200.
            assertFalse(Homes.read(new File(node(n), "inventory/ContentsXML/comps.xml")).contains("200"), n);
        }
    }

    @Test
    void ordersThatDiffer() throws Exception
    {
        // -local, and -cfs (a shared home), patch this node only.
        for (String opt : new String[] {"-local", "-cfs"})
        {
            // A separate cluster name per option ("l-local", then "l-cfs") gives each pass its own
            // home and nodes.
            cluster("l" + opt, "n1,n2");
            Homes.Run r = run(null, "apply", p100(), opt);
            assertEquals(0, r.code, r.out);
            // Only the local home is patched, while n2 keeps its original file and runs no make.
            assertEquals("patched 100", foo(home));
            assertUntouched("n2");
        }

        cluster("m", "n1,n2,n3");
        // With -silent nothing is asked, and -minimize_downtime still reports all-node mode.
        Homes.Run r = run(null, "apply", p100(), "-minimize_downtime", "-silent");
        assertTrue(r.out.contains("Patching in all-node mode."), r.out);
        assertPatched("100", COOKED, "n2", "n3");

        // Without -silent the user picks the first set (n3); the rest (n2) follows.
        cluster("i", "n1,n2,n3");
        // Stdin names n3 as the first set, then confirms with y.
        r = run("n3\ny\n", "apply", p100(), "-minimize_downtime");
        assertEquals(0, r.code, r.out);
        // The order is checked by where each "Updating nodes" line appears in the output.
        assertTrue(r.out.indexOf("Updating nodes 'n3'") < r.out.indexOf("Updating nodes 'n2'"), r.out);
        assertPatched("100", COOKED, "n2", "n3");

        // A first set naming the local node too is refused, and asked for again.
        cluster("j", "n1,n2,n3");
        // The first answer "n2 n3 n1" includes the local n1 and is refused; the second answer "n3"
        // is taken, then y confirms.
        r = run("n2 n3 n1\nn3\ny\n", "apply", p100(), "-minimize_downtime");
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("One of the nodes you selected is not in the list."), r.out);
        assertTrue(r.out.indexOf("Updating nodes 'n3'") < r.out.indexOf("Updating nodes 'n2'"), r.out);
        assertPatched("100", COOKED, "n2", "n3");

        // A patch marked online_rac_installable goes node by node, the user naming the next one.
        cluster("r", "n1,n2,n3");
        // "true" as the rolling flag; the single answer n3 picks the first node, and n2 follows.
        r = run("n3\n", "apply", patch("100", "10:20:30 hrs", "true", "1001").getPath());
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("Patching in rolling mode.") && r.out.contains("You have selected 'n3'"), r.out);
        assertTrue(r.out.indexOf("Updating nodes 'n3'") < r.out.indexOf("Updating nodes 'n2'"), r.out);
        assertPatched("100", COOKED, "n2", "n3");

        // -remote_nodes narrows the nodes.
        cluster("s", "n1,n2,n3");
        // Only n3 is named, so n2 stays as laid out.
        r = run(null, "apply", p100(), "-remote_nodes", "n3");
        assertEquals(0, r.code, r.out);
        assertPatched("100", COOKED, "n3");
        assertUntouched("n2");

        // Without the inventory the nodes are those given (the DP list still names the unwritten
        // inventory/oneoffs/100, whose copy fails with a prompt).
        cluster("x", "n1,n2,n3");
        // The exit code is not checked here. With -no_inventory the nodes come from -remote_nodes
        // and -local_node, and the y answers the prompt that the failing copy raises.
        run("y\n", "apply", p100(), "-no_inventory", "-remote_nodes", "n2", "-local_node", "n1");
        assertEquals("patched 100", foo(node("n2")));
        assertTrue(new File(node("n2"), ".patch_storage/" + COOKED).isDirectory());
        // Make still ran once on n2.
        assertEquals(1, made(node("n2")));
        assertUntouched("n3");
    }

    @Test
    void rollingRollbackPromptsLikeApplyAndAFailedRemoteMakeIsReported() throws Exception
    {
        // A rolling patch that needs a shutdown: rollback asks about the local system first, as apply does.
        cluster("o", "n1,n2,n3");
        // All three flags are "true" and no make action is added.
        File p = new PatchMaker(home.getParentFile(), "100").flags("true", "true", "true").bug("1001")
                 .component("oracle.rdbms", "10.2.0.1.0", "R").copy("lib", "foo.txt", "patched 100\n").write();
        // -silent answers the prompts, so no stdin is needed.
        assertEquals(0, run(null, "apply", p.getPath(), "-silent").code);
        Homes.Run r = run(null, "rollback", "-id", "100", "-silent");
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("Is the local system ready for patching?"), r.out);
        // Rollback asks only about the local system, never about all the nodes.
        assertFalse(r.out.contains("Are all the nodes ready"), r.out);

        // make (run in the home with NODE_ROOT set) fails on n2 only: reported for n2, and the
        // session ends with warnings.
        Homes.write(new File(home, "lib/ins.mk"), "t:\n\ttest ! -e $${NODE_ROOT}/fail\n"
                    + "\techo made >> $${NODE_ROOT}$(CURDIR)/made.txt\n");
        // The fail marker under root/n2 makes `test ! -e` fail only where NODE_ROOT is root/n2, so
        // make stops there before it writes made.txt.
        Homes.write(new File(root, "n2/fail"), "");
        r = run(null, "apply", p100(), "-silent");
        // The run ends with 204 when a remote relink failed but the session still completed.
        assertEquals(204, r.code, r.out);
        assertTrue(r.out.contains("OUI-67186") && r.out.contains("ERROR for re-link on remote node 'n2'"), r.out);
        assertFalse(r.out.contains("ERROR for re-link on remote node 'n3'"), r.out);
        // n3's make still ran once after n2's make failed.
        assertEquals(1, made(node("n3")));
    }

    @Test
    void utilCopyAndRemoveListed() throws Exception
    {
        cluster("u", "n1,n2,n3");
        // The local foo.txt now reads "changed", so a copy to a node shows up as "changed".
        Homes.write(new File(home, "lib/foo.txt"), "changed\n");
        Homes.write(new File(home, "newdir/sub/x.txt"), "x\n");
        File files = new File(base, "files.txt"), dirs = new File(base, "dirs.txt");
        // List entries name paths with $ORACLE_HOME rather than the home's real path.
        Homes.write(files, "$ORACLE_HOME/lib/foo.txt\n");
        Homes.write(dirs, "$ORACLE_HOME/newdir\n");
        File x3 = new File(node("n3"), "newdir/sub/x.txt");
        String all = "n2,n3";

        // Stdin answers y to go on, then gives the path of the list file.
        assertEquals(0, run("y\n" + files + "\n", "util", "copyListedFiles", "-remote_nodes", all).code);
        assertEquals("changed", foo(node("n2")));
        assertEquals("changed", foo(node("n3")));
        assertEquals(0, run("y\n" + dirs + "\n", "util", "copyListedDirs", "-remote_nodes", all).code);
        assertTrue(x3.exists());
        assertEquals(0, run("y\n" + files + "\n", "util", "removeListedFiles", "-remote_nodes", "n2").code);
        // foo.txt is removed on n2 only; n3 keeps its copy.
        assertEquals("", foo(node("n2")));
        assertEquals("changed", foo(node("n3")));
        assertEquals(0, run("y\n" + dirs + "\n", "util", "removeListedDirs", "-remote_nodes", all).code);
        // The whole newdir tree on n3 is gone, not only sub/x.txt.
        assertFalse(x3.getParentFile().getParentFile().exists());

        // The *Test forms take one path from the prompt.
        String foo = new File(home, "lib/foo.txt").getPath(), dir = new File(home, "newdir").getPath();
        // Each Test form gets the path itself at the prompt rather than a list file.
        assertEquals(0, run("y\n" + foo + "\n", "util", "copyListedFilesTest", "-remote_nodes", "n2").code);
        assertEquals("changed", foo(node("n2")));
        assertEquals(0, run("y\n" + dir + "\n", "util", "copyListedDirsTest", "-remote_nodes", "n3").code);
        assertTrue(x3.exists());
        assertEquals(0, run("y\n" + foo + "\n", "util", "removeListedFilesTest", "-remote_nodes", all).code);
        // Both nodes must read "", so foo.txt is gone on each.
        assertEquals("", foo(node("n2")) + foo(node("n3")));
        Homes.Run r = run("y\n" + dir + "\n", "util", "removeListedDirsTest", "-remote_nodes", "n3");
        assertEquals(0, r.code, r.out);
        assertFalse(x3.exists());

        // Nodes typed at the prompt: input that ends closes the list instead of asking forever.
        r = assertTimeoutPreemptively(Duration.ofSeconds(60), () -> run("n2\n", "util", "copyListedFiles"));
        // The echoed node list holds n2 alone.
        assertTrue(r.out.contains("Nodes are: \n  n2\n"), r.out);
    }

    @Test
    void utilUpdateRemoteNodesRemoteMakeAndAnyCommand() throws Exception
    {
        cluster("v", "n1,n2,n3");
        // The patch is applied locally only, so the nodes start untouched for the util commands.
        assertEquals(0, run(null, "apply", p100(), "-local").code);
        assertUntouched("n2", "n3");

        // -ps names the storage folder of the local apply; updateRemoteNodes carries that patch to
        // n2 and n3, and both prompts are answered y.
        Homes.Run r = run("y\ny\n", "util", "updateRemoteNodes", "-ps", COOKED, "-remote_nodes", "n2,n3");
        assertEquals(0, r.code, r.out);
        assertPatched("100", COOKED, "n2", "n3");
        // The update also ran make on the node.
        assertEquals(1, made(node("n2")));

        // runremotemake reruns make on n2 alone, taking n2 from 1 line to 2 while n3 stays at 1.
        r = run("y\ny\n", "util", "runremotemake", "-ps", COOKED, "-remote_nodes", "n2");
        assertEquals(0, r.code, r.out);
        assertEquals(2, made(node("n2")));
        assertEquals(1, made(node("n3")));

        // Nodes from the prompt: n3, then no more.
        r = run("n3\nn\ny\ny\n", "util", "runAnyCommand", "-cmd", "touch $NODE_ROOT/ran");
        assertEquals(0, r.code, r.out);
        assertTrue(new File(root, "n3/ran").exists(), r.out);
        assertFalse(new File(root, "n2/ran").exists());
    }

    @Test
    void prereqClusterChecks() throws Exception
    {
        cluster("q", "n1,n2,n3");
        // Names as printed in the results; the command line passes them lowercased.
        String[] checks = {"checkRACNodeList", "checkRemoteCommandInvocable", "checkRemoteCopyAndRemove"};
        for (String c : checks)
        {
            Homes.Run r = run(null, "prereq", c.toLowerCase());
            assertTrue(r.out.contains("Prereq \"" + c + "\" passed."), r.out);
        }
        // The copy-and-remove check leaves no test file behind on n2.
        assertFalse(new File(node("n2"), ".patch_storage/prereq_testing.txt").exists());
        // Without a CRS home the check fails.
        assertTrue(run(null, "prereq", "checkforcrshomeifrac").out.contains("\"checkForCRSHomeIfRAC\" failed."));
        // A CRS home made with -inv pointing at q/h_inventory makes the same check pass.
        Homes.makeHome(new File(base, "q/crs"), "-inv", new File(base, "q/h_inventory").getPath(), "-crs", "oracle.crs", "10.2.0.1.0");
        assertTrue(run(null, "prereq", "checkforcrshomeifrac").out.contains("\"checkForCRSHomeIfRAC\" passed."));

        // With n3's folder moved away, every one of the three checks fails.
        assertTrue(new File(root, "n3").renameTo(new File(root, "gone")));
        for (String c : checks)
        {
            Homes.Run r = run(null, "prereq", c.toLowerCase());
            assertTrue(r.out.contains("Prereq \"" + c + "\" failed."), r.out);
        }
    }

    @Test
    void lsinventoryListsTheNodes() throws Exception
    {
        cluster("n", "n1,n2,n3");
        // The local node comes first, then each remote node in listed order, indented.
        String nodes = "Local node = n1\n  Remote node = n2\n  Remote node = n3";
        Homes.Run r = run(null, "lsinventory");
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains(nodes), r.out);
        // util lsinvrac prints the same node block.
        r = run(null, "util", "lsinvrac");
        assertTrue(r.out.contains(nodes), r.out);
    }
}
