/*
 * Starts the program in child JVMs on a one-component home and checks its start-up answers: the
 * version text, general and per-command help, and syntax errors with their exit code and messages.
 */
package oracle.opatch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Start-up jobs: version, general and per-command help, syntax errors. */
class StartTest
{
    /**
     * One static folder holds the home shared by all three tests.
     */
    @TempDir
    static File base;
    static File home;

    @BeforeAll
    static void setUp() throws Exception
    {
        home = Homes.makeHome(new File(base, "h"), "oracle.rdbms", "10.2.0.1.0");
    }

    @Test
    void versionPrintsTheBundledVersion() throws Exception
    {
        // version is answered by OPatch.main itself, before the root check.
        Homes.Run r = Homes.runClass(OPatch.class.getName(), home, new String[0], null, "version");
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("Version: 10.2.0.1.0"), r.out);
    }

    @Test
    void helpTexts() throws Exception
    {
        Homes.Run r = Homes.run(home, null, "-help");
        assertEquals(0, r.code, r.out);
        assertTrue(r.out.contains("lsinventory"), r.out);
        r = Homes.run(home, null, "apply", "-help");
        assertTrue(r.out.contains("-no_bug_superset"), r.out);
        r = Homes.run(home, null, "prereq", "-help");
        // Compared in lower case, so the test does not depend on the option's capitalisation in
        // the help text.
        assertTrue(r.out.toLowerCase().contains("checkconflictagainstoh"), r.out);
    }

    @Test
    void unknownOptionIsASyntaxError() throws Exception
    {
        Homes.Run r = Homes.run(home, null, "lsinventory", "-bogus");
        // An unknown option and a missing command both end with exit code 14 and name the problem
        // in the output.
        assertEquals(14, r.code, r.out);
        assertTrue(r.out.contains("unknown option -bogus"), r.out);

        // Only property settings, no command word.
        r = Homes.run(home, null, "OPatch.DEBUG=false");
        assertEquals(14, r.code, r.out);
        assertTrue(r.out.contains("no command given"), r.out);
    }
}
