/*
 * Prints a readable description of a patch area for "opatch query". process() resolves the Oracle
 * home and rejects an invalid patch location. It then collects bugs, executables, optional and
 * required components, creation time and platforms through OPatchSDK. These are printed as
 * sections, in a fixed order, between two divider lines. Each print helper builds a single
 * StringBuffer and writes it to the console in one call; most helpers print nothing when their
 * input is null or empty. The action sections turn each component's copy, jar, archive and make
 * actions into shell-like lines. Only the required-actions section also mentions pre and post
 * scripts.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class QuerySession extends OPatchSession implements Help
{
    protected QuerySession(String name, boolean readOnly)
    {
        super(name, readOnly);
    }

    /**
     * Null or empty input prints nothing. Otherwise each bug becomes one line of the form "   ID:
     * desc".
     */
    private static
    void printBugs(OPatchSDK.Bug[] bugs)
    {
        if (bugs == null || bugs.length <= 0)
        {
            return;
        }

        StringBuffer buff = new StringBuffer(" List of bugs to be fixed:\n");
        for (int i=0; i<bugs.length; i++)
        {
            OPatchSDK.Bug bug = bugs[i];
            String ID = bug.getID();
            String desc = bug.getDesc();
            buff.append("   "); buff.append(ID); buff.append(": "); buff.append(desc); buff.append("\n");
        }
        OLogger.printlnOnConsole(buff.toString());
    }
    private static
    void printExes(String[] exes)
    {
        if (exes == null || exes.length <= 0)
        {
            return;
        }

        StringBuffer buff = new StringBuffer(" List of executables affected:\n");
        for (int i=0; i<exes.length; i++)
        {
            String exe = exes[i];
            buff.append("   "); buff.append(exe); buff.append("\n");
        }
        OLogger.printlnOnConsole(buff.toString());
    }

    /**
     * Shared by the optional and required listings, which differ only in the header passed in.
     * Each entry prints as "   name:  version", with two spaces after the colon.
     */
    private static
    void printComps(String header, OPatchSDK.Component[] comps)
    {
        if (comps == null || comps.length <= 0)
        {
            return;
        }

        StringBuffer buff = new StringBuffer(header);
        for (int i=0; i<comps.length; i++)
        {
            OPatchSDK.Component c = comps[i];
            String name = c.getID();
            String ver  = c.getVersion();
            buff.append("   "); buff.append(name); buff.append(":  "); buff.append(ver); buff.append("\n");
        }
        OLogger.printlnOnConsole(buff.toString());
    }

    private static
    void printOptionalComps(OPatchSDK.Component[] comps)
    {
        String header = " List of optional components:\n";
        printComps(header, comps);
    }

    private static
    void printRequiredComps(OPatchSDK.Component[] comps)
    {
        String header = " List of required components:\n";
        printComps(header, comps);
    }

    private static
    void printCreationTime(String time)
    {
        // A null creation time prints nothing at all, not even the label.
        if (time != null)
        {
            StringBuffer buff = new StringBuffer(" Patch created on ");
            buff.append(time);
            OLogger.printlnOnConsole(buff.toString());
        }
    }

    /**
     * Only printRequiredActions passes printPrePost as true, so script notes appear in the
     * required section and never in the optional one.
     */
    private static
    void printActions(String oracleHomePath, String header, String patchLoc, OPatchSDK.Component[] comps, boolean printPrePost)
    {
        StringBuffer buff = new StringBuffer(header);

        // Both script checks run on the patch location even when printPrePost is false; their
        // results are then just not used.
        boolean pre = PatchObject.isTherePreScript(patchLoc);
        boolean post = PatchObject.isTherePostScript(patchLoc);

        if (printPrePost) {
            if (pre) {
                buff.append("   Running a pre-script action\n");
            }
            if (post) {
                buff.append("   Running a post-script action\n");
            }
        }

        if (comps == null || comps.length <= 0)
        {
            return;
        }

        for (int i=0; i<comps.length; i++)
        {
            OPatchSDK.Component c = comps[i];
            OPatchSDK.Component.Action[] actions = c.getActions();
            for (int j=0; j<actions.length; j++)
            {
                OPatchSDK.Component.Action a = actions[j];
                // Actions of any other type are left out of the listing silently.
                if (a instanceof OPatchSDK.Component.CopyAction)
                {
                    OPatchSDK.Component.CopyAction ca = (OPatchSDK.Component.CopyAction)a;
                    String src = ca.getSrc();
                    String dst = ca.getDst();
                    buff.append("   Copy "); buff.append(src); buff.append(" to "); buff.append(dst); buff.append("\n");
                }
                else if (a instanceof OPatchSDK.Component.JarAction)
                {
                    // Jar and archive actions are worded the same way, "Update dst with src", so
                    // the output does not show which kind was applied.
                    OPatchSDK.Component.JarAction ja = (OPatchSDK.Component.JarAction)a;
                    String src = ja.getSrc();
                    String dst = ja.getDst();
                    buff.append("   Update "); buff.append(dst); buff.append(" with "); buff.append(src); buff.append("\n");
                }
                else if (a instanceof OPatchSDK.Component.ArchiveAction)
                {
                    OPatchSDK.Component.ArchiveAction aa = (OPatchSDK.Component.ArchiveAction)a;
                    String src = aa.getSrc();
                    String dst = aa.getDst();
                    buff.append("   Update "); buff.append(dst); buff.append(" with "); buff.append(src); buff.append("\n");
                }
                else if (a instanceof OPatchSDK.Component.MakeAction)
                {
                    // For a make action, src holds the makefile and dst holds the target. With
                    // change dir /oh/lib, makefile m.mk and target t, this prints "   cd /oh/lib"
                    // followed by "     ; make -f m.mk t ORACLE_HOME=<home>".
                    OPatchSDK.Component.MakeAction ma = (OPatchSDK.Component.MakeAction)a;
                    String makeFile = ma.getSrc();
                    String makeTarget = ma.getDst();
                    String chDir = ma.getChangeDir();
                    buff.append("   cd "); buff.append(chDir); buff.append("\n");
                    buff.append("     ; make -f "); buff.append(makeFile); buff.append(" "); buff.append(makeTarget); buff.append(" ORACLE_HOME="); buff.append(oracleHomePath); buff.append("\n");
                }
            }
        }
        OLogger.printlnOnConsole(buff.toString());
    }
    /**
     * Required actions list pre and post scripts first, then the component actions.
     */
    private static
    void printRequiredActions(String oracleHomePath, String patchLoc, OPatchSDK.Component[] comps)
    {
        String header = " List of required actions:\n";
        printActions(oracleHomePath, header, patchLoc, comps, true);
    }
    /**
     * Optional actions omit the script notes, so scripts are not reported twice.
     */
    private static
    void printOptionalActions(String oracleHomePath, String patchLoc, OPatchSDK.Component[] comps)
    {
        String header = " List of optional actions:\n";
        printActions(oracleHomePath, header, patchLoc, comps, false);
    }   

    private static
    void printPlatforms(OPatchSDK.Platform[] platforms)
    {
        if (platforms == null || platforms.length <= 0)
        {
            return;
        }

        StringBuffer buff = new StringBuffer(" List of platforms supported:\n");
        for (int i=0; i<platforms.length; i++)
        {
            OPatchSDK.Platform p = platforms[i];
            String ID = p.getID();
            // The platform description is printed after the ID, e.g. "   ID: desc".
            String ver  = p.getDesc();
            buff.append("   "); buff.append(ID); buff.append(": "); buff.append(ver); buff.append("\n");
        }
        OLogger.printlnOnConsole(buff.toString());
    }


    /**
     * Each flag is queried from the patch location independently and printed as true or false.
     * This is public, so other commands can reuse it.
     */
    public static
    void printBooleanFields(String patchLocation)
    {
        boolean rolling = OPatchSDK.isPatchRolling(patchLocation);
        boolean rollbackable = OPatchSDK.isPatchRollbackable(patchLocation);
        boolean shutdown = OPatchSDK.isPatchShutdown(patchLocation);

        StringBuffer buff = new StringBuffer("   Need to shutdown Oracle instances: "); buff.append(shutdown); buff.append("\n");
        buff.append("   Patch is roll-backable: "); buff.append(rollbackable); buff.append("\n");
        buff.append("   Patch is a rolling patch: "); buff.append(rolling); buff.append("\n");
        OLogger.printlnOnConsole(buff.toString());
    }

    /**
     * Any failure, including building the PatchObject, is swallowed. A patch without a usable
     * entry simply omits this section, because the heading is printed only after the entry has
     * been obtained.
     */
    public static
    void printPatchOneOffEntry(String patchLocation)
    {
        PatchObject po = null;
        try
        {
            po = new PatchObject(patchLocation);
            String compsEntry = po.getOneOffEntryInCompsXML();
            OLogger.printlnOnConsole("  Possible XML representation of the patch:");
            OLogger.printlnOnConsole(compsEntry);
        }
        catch(Throwable t)
        {
        }
    }

    public boolean
    helpPresent() { return true; }

    public void
    displayHelp()
    {
        StringBuffer helpM = new StringBuffer("\n");

        try
        {
            // Resolved relative to this class's package. A missing resource falls into the catch
            // and prints the OUI-67108 message.
            InputStream is =
                getClass().getResourceAsStream("query_help.txt");
            BufferedReader br =
                new BufferedReader(new InputStreamReader(is));

            String thisLine;
            while ((thisLine = br.readLine()) != null)
            {
                helpM.append(thisLine);
                helpM.append("\n");
            }
            OLogger.println(helpM.toString());
        }
        catch(Exception e)
        {
            String msg = OLogger.getString("OUI-67108", new Object[]{"query_help.txt"});
            OLogger.println(msg);
        }
    }

    protected static void
    process(String patchLocation)
            throws RuntimeException
    {
        try
        {
            // When getOracleHome throws NullPointerException, the literal "ORACLE_HOME" is kept.
            // It is then used for the component lookups and appears in the printed make lines.
            String oracleHomePath = "ORACLE_HOME";
            try 
            { 
                oracleHomePath = OPatchEnv.getOracleHome(); 
            } 
            catch(NullPointerException e)
            {
                oracleHomePath = "ORACLE_HOME";
            }

            // An invalid location is reported on the console and thrown before any patch data is
            // read.
            boolean validPatch = OPatchSDK.isValidPatchLocation(patchLocation);
            if (! validPatch) 
            { 
                StringBuffer buff = new StringBuffer("Patch Location \"");
                buff.append(patchLocation);
                buff.append("\" doesn't point to a valid patch area.");
                OLogger.printlnOnConsole(buff.toString());
                throw new RuntimeException(buff.toString());
            }

            // Get components
            OPatchSDK.Bug[] bugs = OPatchSDK.getBugsToFix(patchLocation);
            String[] exes = OPatchSDK.getExecutables(patchLocation);
            // Only the component lookups depend on the home path; the other queries use the patch
            // location alone.
            OPatchSDK.Component[] optComps = OPatchSDK.getOptionalComponentsForPatch(oracleHomePath, patchLocation);
            OPatchSDK.Component[] reqComps = OPatchSDK.getRequiredComponentsForPatch(oracleHomePath, patchLocation);
            String opackTime = OPatchSDK.getCreationTime(patchLocation);
            OPatchSDK.Platform[] platforms = OPatchSDK.getPlatforms(patchLocation);

            // Print them nicely!
            // Div line
            String header = "--------------------------------------------------------------------------------";
            OLogger.printlnOnConsole(header);

            // The order of these calls is the order of the sections in the output.
            printCreationTime(opackTime);
            printBooleanFields(patchLocation);
            printPlatforms(platforms);
            printBugs(bugs);
            printExes(exes);
            printOptionalComps(optComps);
            printRequiredComps(reqComps);
            printRequiredActions(oracleHomePath, patchLocation, reqComps);
            printOptionalActions(oracleHomePath, patchLocation, optComps);
            printPatchOneOffEntry(patchLocation);

            // Div line
            OLogger.printlnOnConsole(header);
        }
        catch (RuntimeException e)
        {
            // The catch only rethrows, so callers receive the original RuntimeException unchanged.
            throw e;
        }
    }

    public static void
    main(String[] args)
    {
        System.out.println("Query Session");

        String oracleHomePath = "/private/dev_local/home10.1";
        String patchLocation = "U:\\OPatch\\Code\\OPatch\\0118482";
        patchLocation = "C:\\opatch\\0118481";

        // Only the second patchLocation assignment takes effect; the local home path is not passed
        // on.
        process(patchLocation);
    }

}
