/*
 * Runs patch prerequisite checks from the command line and logs each outcome. Most public
 * lowercase methods take a home path `oh`. Each one gathers its input: a single patch location
 * from OPatchEnv, a list built by parseBaseDirListFile, user-supplied patch IDs, or the rollback
 * patch ID. It then calls the matching PrereqAPI check and reports through printTheResult. The
 * static base-directory and base-file fields are set by phBaseDir or phBaseFile. They must be set
 * before a check runs for that check to work on several patches instead of the single OPatchEnv
 * location. runall invokes most checks one after another against the same home.
 */
package oracle.opatch.opatchprereq;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import oracle.opatch.OLogger;
import oracle.opatch.OPatchACL;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchObject;

/**
 * Holds only static members; the private constructor exists so phBaseDir and phBaseFile can hand
 * an instance to OPatchACL.setSyntaxError.
 */
public class PQSession {

    /**
     * Directory whose entries are treated as patch locations; stays null until phBaseDir accepts
     * an existing directory.
     */
    private static  String 	patchBaseDir	= null;
    /**
     * File listing one patch location per line; stays null until phBaseFile accepts an existing,
     * readable file.
     */
    private static  String 	patchBaseFile	= null;
    /**
     * Set to true only by phBaseDir and never reset here; parseBaseDirListFile checks it before
     * the file flag, so the directory wins when both options were given.
     */
    private static  boolean baseDir 		= false;
    /**
     * Set to true only by phBaseFile; shares its name with the phBaseFile method, but the two are
     * independent members.
     */
    private static  boolean phBaseFile 	= false;

    /**
     * Instantiated only as an argument for OPatchACL.setSyntaxError in the two option setters.
     */
    private PQSession() {

    }

    /**
     * Every patch-location check tests this together with isPatchBaseFileProvided to choose
     * between the single OPatchEnv location and the parsed list.
     */
    protected static boolean isBaseDirProvided() {
        return baseDir;
    }

    protected static String getPatchBaseDir() {
        return patchBaseDir;
    }

    protected static boolean isPatchBaseFileProvided() {
        return phBaseFile;
    }

    protected static String getPatchBaseFile() {
        return patchBaseFile;
    }

    /**
     * Shared by checkorainstlocation and checkcentralinventorylocation, which both start from the
     * inventory pointer location derived from the home.
     */
    private static String getOraInstLocation(String oracleHome) {
        return OPatchEnv.getOraInst_Loc(oracleHome);
    }

    /**
     * Prints nothing when either argument is null, so a check that never obtained a result object
     * stays silent here. NOT_EXECUTED and FAILED print a header plus obj.toString(); any other
     * status prints only "passed". ConflictOutput and ConflictMatrixOutput values are passed in
     * too, so they must be assignable to PrereqResult.
     */
    private static void printTheResult(PrereqResult obj, String prereq) {
        if(obj != null && prereq != null)
        {
            //Display NOT_EXECUTED message
            if(obj.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED)
            {
                // The leading newline separates each check's report from the preceding output.
                OLogger.println("\nPrereq "+prereq+" is not executed.");
                OLogger.println(obj.toString());
            }

            //Display FAILED message
            else if(obj.getResult() == PrereqResult.ExecuteStatus.FAILED)
            {
                OLogger.println("\nPrereq "+prereq+" failed.");
                OLogger.println(obj.toString());
            }
            else
            {
                OLogger.println("\nPrereq "+prereq+" passed.");
            }
        }
    }

    /**
     * Constant session identifier; unlike getSessionVersion it does not consult OPatchEnv.
     */
    protected static String getSessionName(){
        return "OPatchPrereq";
    }

    protected static String getSessionVersion(){
        return OPatchEnv.getCallerVersion();
    }

    /**
     * Only logs the home it received; it runs no prerequisite.
     */
    public static void defaultOption(String oh) {
        OLogger.println("PQSession::defaultMethod(), oh = " + oh);
    }

    /**
     * Only logs the stray argument; it performs no check.
     */
    public static void defaultArgument(String arg) {
        OLogger.println("PQSession::defaultArgument(), arg = " + arg);
    }

    /**
     * Same pass-through pattern as the other single-call checks: one PrereqAPI call on the home,
     * then printTheResult with the quoted check name.
     */
    public static void checkoraclehome(String oh)
    {
        PrereqResult resObj = PrereqAPI.checkOracleHome(oh);
        printTheResult(resObj, "\"checkOracleHome\"");
    }

    public static void checkjdk(String oh)
    {
        PrereqResult resObj = PrereqAPI.checkJDK(oh);
        printTheResult(resObj, "\"checkJDK\"");
    }

    public static void checkouiversioncompatible(String oh)
    {
        PrereqResult resObj = PrereqAPI.checkOUIVersionCompatible(oh);
        printTheResult(resObj, "\"checkOUIVersionCompatible\"");
    }

    public static void checkouilocation(String oh)
    {
        PrereqResult resObj = PrereqAPI.checkOUILocation(oh);
        printTheResult(resObj, "\"checkOUILocation\"");
    }

    public static void checkorainstlocation(String oh)
    {
        // The check receives the inventory pointer location derived from the home, not the home
        // itself.
        PrereqResult resObj = PrereqAPI.checkOraInstLocation(getOraInstLocation(oh));
        printTheResult(resObj, "\"checkOraInstLocation\"");
    }

    /**
     * Two-step derivation: home to inventory pointer location, then pointer location to central
     * inventory location, which is the only value the check sees.
     */
    public static void checkcentralinventorylocation(String oh)
    {
        String oi = getOraInstLocation(oh);
        String ci = OPatchEnv.getCentralInvLoc(oi);
        PrereqResult resObj = PrereqAPI.checkCentralInventoryLocation(ci);
        printTheResult(resObj, "\"checkCentralInventoryLocation\"");
    }

    /**
     * Runs the platform check once per patch location, each in its own one-element PatchObject
     * array. A location that fails to build a PatchObject only skips that iteration, and later
     * patches are still checked.
     */
    public static void checkpatchapplicableoncurrentplatform(String oh)
    {
        PrereqResult resObj = null;
        // Empty default, replaced by either a one-element array or the parsed list below.
        String patchloc[] = new String[0];

        //PatchBaseDir or Patch Base file option not provided
        if((!isBaseDirProvided()) && (!isPatchBaseFileProvided()))
        {
            patchloc = new String[1];
            // Reads the single location given on the command line; it is used only when neither
            // base option was accepted.
            patchloc[0] = OPatchEnv.getPatchloc();

            //No Patch location specified
            if(patchloc[0]==null || patchloc[0].equals(""))
            {
                OLogger.println("Prereq \"checkPatchApplicableOnCurrentPlatform\" not executed.");
                OLogger.println("No patch location specified.");
                // Returns before any PrereqAPI call, so no result line is printed for this check.
                return;
            }
        }

        else
        {
            try
            {
                // Only reached when a base option is set; the directory listing takes precedence
                // over the list file.
                patchloc = parseBaseDirListFile();
            }
            catch(FileNotFoundException e)
            {
                // Reports the base file path even though the failure could come from either
                // option; the check stops before processing any patch.
                OLogger.println("File not found: "+getPatchBaseFile());
                return;
            }
            catch(IOException e)
            {
                // Any other read error also aborts the whole check, not just one patch.
                OLogger.println("IOException occured: "+e.getMessage());
                return;
            }
        }

        for(int i=0;i<patchloc.length;i++)
        {
            try
            {
                PatchObject pObj[] = new PatchObject[1];
                // Constructing PatchObject from the location is what can throw; the catch below
                // turns that into a "not executed" message and moves to the next location.
                pObj[0] = new PatchObject(patchloc[i]);
                resObj = PrereqAPI.checkPatchApplicableOnCurrentPlatform(oh, pObj);
                // The patch ID in the label comes from the PatchObject, so each patch's report
                // names its own ID.
                printTheResult(resObj, "\"checkPatchApplicableOnCurrentPlatform\" for patch "+pObj[0].getPatchID());
            }

            catch(Exception e)
            {
                OLogger.println("\nPrereq \"checkPatchApplicableOnCurrentPlatform\" not executed");
                // Exception details are not printed here, unlike the conflict and space checks,
                // which append e.getMessage().
                OLogger.println("Unable to create Patch Object. Check if the given patch location is correct.");
            }
        }
    }

    /**
     * Gathers locations the same way as checkpatchapplicableoncurrentplatform but calls the
     * ship-home check with the raw location before building a PatchObject. The check therefore
     * still runs and reports when the PatchObject cannot be built.
     */
    public static void checkpatchshiphome(String oh)
    {
        PrereqResult resObj = null;
        String patchloc[] = new String[0];

        //PatchBaseDir or Patch Base file option not provided
        if((!isBaseDirProvided()) && (!isPatchBaseFileProvided()))
        {
            patchloc = new String[1];
            patchloc[0] = OPatchEnv.getPatchloc();

            //No Patch location specified
            if(patchloc[0]==null || patchloc[0].equals(""))
            {
                // This early-exit message is shared text with the platform check, so the log names
                // that check here.
                OLogger.println("Prereq \"checkPatchApplicableOnCurrentPlatform\" not executed.");
                OLogger.println("No patch location specified.");
                return;
            }
        }

        else
        {
            try
            {
                patchloc = parseBaseDirListFile();
            }
            catch(FileNotFoundException e)
            {
                OLogger.println("File not found: "+getPatchBaseFile());
                return;
            }
            catch(IOException e)
            {
                OLogger.println("IOException occured: "+e.getMessage());
                return;
            }
        }

        for(int i=0;i<patchloc.length;i++)
        {
            // Stays empty when the PatchObject below cannot be built, making the label end with
            // "for patch " and no ID.
            String patchID = "";
            // Fresh one-element array per iteration so each location is checked on its own.
            String patchLoc[] = new String[1];
            patchLoc[0] = patchloc[i];
            resObj = PrereqAPI.checkPatchShipHome(patchLoc);
            try
            {
                // Built only to read the patch ID for the label; the check result above does not
                // depend on it.
                PatchObject p= new PatchObject(patchLoc[0]);
                patchID = p.getPatchID();
            }
            catch(Exception e)
            {
                //do nothing
            }
            // Printed outside the try, so a result is reported even when the ID lookup failed.
            printTheResult(resObj, "\"checkPatchShipHome\" for patch "+patchID);
        }
    }

    public static void checkuseradminprivilege(String oh)
    {
        // The home argument is not passed on; the privilege check takes no parameters.
        PrereqResult resObj = PrereqAPI.checkUserAdminPrivilege();
        printTheResult(resObj, "\"checkUserAdminPrivilege\"");    
    }

    /**
     * Resolves patch locations from four sources in priority order: base directory or file,
     * user-supplied patch IDs, the rollback patch ID, then the plain patch location. Each resolved
     * patch gets its own PrereqAPI call with its one-off entry and executable list.
     */
    public static void checksystemcommandavailable(String oh)
    {
        String patchLoc = OPatchEnv.getPatchloc();
        String patchloc[] = null;
        String rbkPatch[] = new String[1];
        // Read up front because the rollback branch below needs it as a one-element ID array for
        // checkInstalledOneOffs.
        rbkPatch[0] = OPatchEnv.getRollbackPatchid();

        //if supplied with multiple patches through a patch base directory or file
        if(isBaseDirProvided() || isPatchBaseFileProvided())
        {
            try
            {
                patchloc = parseBaseDirListFile();
            }
            catch(FileNotFoundException e)
            {
                OLogger.println("File not found: "+getPatchBaseFile());
                return;
            }
            catch(IOException e)
            {
                OLogger.println("IOException occured: "+e.getMessage());
                return;
            }
        }
        else if(OPatchEnv.isUserSuppliedPatchIDs())
        {
            // Output vectors that checkInstalledOneOffs fills; this code treats itpatches as the
            // installed IDs and nitpatches as the ones missing from the home.
            Vector nitpatches = new Vector();
            Vector itpatches = new Vector();
            PrereqResult pRes = PrereqAPI.checkInstalledOneOffs(oh,
                                    OPatchEnv.getUserSuppliedPatchIDs(),
                                    itpatches,
                                    nitpatches);
            // FAILED with some installed patches is a partial result. For example, IDs {A, B} with
            // only A installed gives itpatches=[A]; B is listed as skipped, and only A is
            // processed.
            if(pRes.getResult() == PrereqResult.ExecuteStatus.FAILED)
            {
                if(itpatches.size() == 0)
                {
                    // Nothing installed means no location can be derived, so the check ends here.
                    OLogger.println("None of the given patches are present in the Oracle Home.");
                    return;
                }
                else
                {
                    StringBuffer tbuf = new StringBuffer("Following patches are not installed and are skipped:\n");
                    tbuf.append(nitpatches.toString());
                    OLogger.println(tbuf.toString());
                }
            }
            else if(pRes.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED)
            {
                // NOT_EXECUTED is reported but does not stop the method; it continues with
                // whatever itpatches holds.
                printTheResult(pRes,"\"checkSystemCommandAvailable\"");
            }
            // Converts each installed patch ID into its file-map info location under the home,
            // which is what PatchObject is built from below.
            patchloc = new String[itpatches.size()];
            for(int i = 0; i < itpatches.size(); i++)
            {
                patchloc[i] = OPatchEnv.getPatchFilemapInfoLoc(oh, (String)itpatches.elementAt(i));
            }

        }
        else if(rbkPatch[0] != null && !rbkPatch[0].equals(""))
        {
            //if supplied with single patch, like with -rollback option
            Vector nitpatches = new Vector();
            // Same lookup as the user-ID branch, but for the single rollback ID.
            Vector itpatches = new Vector();
            PrereqResult pRes = PrereqAPI.checkInstalledOneOffs(oh,
                                        rbkPatch,
                                        itpatches,
                                        nitpatches);
            if(pRes.getResult() == PrereqResult.ExecuteStatus.FAILED)
            {
                // With one ID supplied, a FAILED result means that ID is the first not-installed
                // entry, so it is named directly.
                OLogger.println("Patch "+nitpatches.elementAt(0)+" is not present in the Oracle Home.");
                return;
            }
            else if(pRes.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED)
            {
                printTheResult(pRes,"\"checkSystemCommandAvailable\"");
            }
            patchloc = new String[1];
            // Uses the first installed entry; with a single ID there is at most one.
            patchloc[0] = OPatchEnv.getPatchFilemapInfoLoc(oh, (String)itpatches.elementAt(0));
        }
        else
        {
            // Final fallback when no base option, user IDs or rollback ID is present.
            if(patchLoc == null || patchLoc.equals(""))
            {
                OLogger.println("\nPrereq \"checkSystemCommandAvailable\" not executed.");
                OLogger.println("No patch location specified");
                return;
            }

            patchloc = new String[1];
            patchloc[0] = patchLoc;
        }

        for(int i=0; i<patchloc.length; i++)
        {
            try
            {
                // PatchObject is built from either a patch directory or a file-map info location,
                // depending on which branch filled patchloc.
                PatchObject pObj 		= new PatchObject(patchloc[i]);
                // The one-off entry and the executable paths are both derived relative to the home
                // before the check runs.
                OneOffEntry oneOffs 	= pObj.toOneOffEntry(oh);
                String exesWithPath[] 	= pObj.getExecutables(oh);
                PrereqResult resObj 	= PrereqAPI.checkSystemCommandAvailable(oh,
                                        oneOffs, exesWithPath);
                printTheResult(resObj, "\"checkSystemCommandAvailable\" for patch "+pObj.getPatchID());
            }
            catch(Exception e)
            {
                OLogger.println("Prereq \"checkSystemCommandAvailable\" not executed");
                // Any exception from building or querying the patch lands here, and the loop
                // continues with the next location.
                OLogger.println("Unable to create Patch Object.\nException occured : "+e.getMessage());
            }
        }
    }

    /**
     * Unlike the per-patch checks, all patches go into a single PrereqAPI call so they are
     * compared with each other. One location that fails to build aborts the whole check; resObj
     * then stays null, and the final printTheResult prints nothing.
     */
    public static void checkconflictamongpatches(String oh)
    {
        // Remains null on every error path that does not return early, so the only output is the
        // error message.
        ConflictOutput resObj = null;

        //PatchBaseDir or Patch Base file option not provided
        if((!isBaseDirProvided()) && (!isPatchBaseFileProvided()))
        {
            String patchLoc = OPatchEnv.getPatchloc();
            if(patchLoc == null || patchLoc.equals(""))
            {
                OLogger.println("Prereq \"checkConflictAmongPatches\" not executed.");
                OLogger.println("No patch location specified.");
                return;
            }

            try
            {
                // With a single patch the array has one entry; the check still runs on it.
                OneOffEntry[] oneOffs = new OneOffEntry[1];
                PatchObject pObj = new PatchObject(patchLoc);
                oneOffs[0] = pObj.toOneOffEntry(oh);
                resObj = PrereqAPI.checkConflictAmongPatches(oh, oneOffs);
            }
            catch(Exception e)
            {
                OLogger.println("Prereq \"checkConflictAmongPatches\" not executed");
                OLogger.println("Unable to create Patch Object.\nException occured : "+e.getMessage());
            }
        }
        else
        {
            String patchloc[] = null;

            try
            {
                // Parsing failures return immediately, skipping even the final printTheResult.
                patchloc = parseBaseDirListFile();
            }
            catch(FileNotFoundException e)
            {
                OLogger.println("File not found: "+getPatchBaseFile());
                return;
            }
            catch(IOException e)
            {
                OLogger.println("IOException occured: "+e.getMessage());
                return;
            }

            try
            {
                // Sized to the parsed list so oneOffs[i] corresponds to patchloc[i].
                OneOffEntry[] oneOffs = new OneOffEntry[patchloc.length];
                for(int i=0;i<patchloc.length;i++)
                {
                    PatchObject pObj = new PatchObject(patchloc[i]);
                    OneOffEntry oneOff = pObj.toOneOffEntry(oh);
                    oneOffs[i] = oneOff;
                }
                // Called only after every PatchObject was built, so a partial patch set is never
                // checked.
                resObj = PrereqAPI.checkConflictAmongPatches(oh, oneOffs);
            }
            catch(Exception e)
            {
                OLogger.println("Prereq \"checkConflictAmongPatches\" not executed");
                OLogger.println("Unable to create Patch Object.\nException occured : "+e.getMessage());
            }
        }

        // Reached from both branches; prints only when the API call above produced a result.
        printTheResult(resObj, "\"checkConflictAmongPatches\"");
    }


    /**
     * Same structure as checkconflictamongpatches, but the collected one-off entries go to
     * checkConflictAgainstOH. A failure on any location again leaves resObj null and suppresses
     * the result line.
     */
    public static void checkconflictagainstoh(String oh)
    {
        ConflictOutput resObj = null;
        if((!isBaseDirProvided()) && (!isPatchBaseFileProvided()))
        {
            String patchLoc = OPatchEnv.getPatchloc();
            if(patchLoc == null || patchLoc.equals(""))
            {
                OLogger.println("Prereq \"checkConflictAgainstOH\" not executed.");
                OLogger.println("No patch location specified.");
                return;
            }

            try
            {
                OneOffEntry[] oneOffs = new OneOffEntry[1];
                PatchObject pObj = new PatchObject(patchLoc);
                oneOffs[0] = pObj.toOneOffEntry(oh);
                resObj = PrereqAPI.checkConflictAgainstOH(oh, oneOffs);
            }
            catch(Exception e)
            {
                OLogger.println("Prereq \"checkConflictAgainstOH\" not executed");
                OLogger.println("Unable to create Patch Object.\nException occured : "+e.getMessage());
            }
        }
        else
        {
            String patchloc[] = null;

            try
            {
                patchloc = parseBaseDirListFile();
            }
            catch(FileNotFoundException e)
            {
                OLogger.println("File not found: "+getPatchBaseFile());
                return;
            }
            catch(IOException e)
            {
                OLogger.println("IOException occured: "+e.getMessage());
                return;
            }

            try
            {
                // One entry per parsed location, filled in list order; an exception in the loop
                // leaves the array unused.
                OneOffEntry[] oneOffs = new OneOffEntry[patchloc.length];
                for(int i=0;i<patchloc.length;i++)
                {
                    PatchObject pObj = new PatchObject(patchloc[i]);
                    OneOffEntry oneOff = pObj.toOneOffEntry(oh);
                    oneOffs[i] = oneOff;
                }
                resObj = PrereqAPI.checkConflictAgainstOH(oh, oneOffs);
            }
            catch(Exception e)
            {
                OLogger.println("Prereq \"checkConflictAgainstOH\" not executed");
                OLogger.println("Unable to create Patch Object.\nException occured : "+e.getMessage());
            }
        }
        // Silent when resObj is still null after an exception above.
        printTheResult(resObj, "\"checkConflictAgainstOH\"");
    }


    /**
     * Per-patch loop identical to checkpatchapplicableoncurrentplatform, so a bad location only
     * skips itself and the rest are still checked.
     */
    public static void checkapplicable(String oh)
    {
        PrereqResult resObj = null;
        String patchloc[] = new String[0];

        //PatchBaseDir or Patch Base file option not provided
        if((!isBaseDirProvided()) && (!isPatchBaseFileProvided()))
        {
            patchloc = new String[1];
            patchloc[0] = OPatchEnv.getPatchloc();

            //No Patch location specified
            if(patchloc[0]==null || patchloc[0].equals(""))
            {
                OLogger.println("Prereq \"checkApplicable\" not executed.");
                OLogger.println("No patch location specified.");
                return;
            }
        }

        else
        {
            try
            {
                patchloc = parseBaseDirListFile();
            }
            catch(FileNotFoundException e)
            {
                OLogger.println("File not found: "+getPatchBaseFile());
                return;
            }
            catch(IOException e)
            {
                OLogger.println("IOException occured: "+e.getMessage());
                return;
            }
        }

        for(int i=0;i<patchloc.length;i++)
        {
            try
            {
                PatchObject pObj[] = new PatchObject[1];
                pObj[0] = new PatchObject(patchloc[i]);
                // Wrapped in a one-element array so each patch gets its own result and label.
                resObj = PrereqAPI.checkApplicable(oh, pObj);
                printTheResult(resObj, "\"checkApplicable\" for patch "+pObj[0].getPatchID());
            }

            catch(Exception e)
            {
                OLogger.println("\nPrereq \"checkApplicable\" not executed");
                OLogger.println("Unable to create Patch Object. Check if the given patch location is correct.");
            }
        }
    }

    /**
     * Works only from patch IDs: user-supplied IDs first, otherwise the rollback ID. The base
     * options and the plain patch location are not consulted. Installed IDs become file-map
     * locations, and all of them go into a single checkRollbackable call.
     */
    public static void checkrollbackable(String oh)
    {
        PrereqResult resObj = null;
        String patchloc[] = new String[0];
        String rbkPatch[] = new String[1];
        rbkPatch[0] = OPatchEnv.getRollbackPatchid();

        if(OPatchEnv.isUserSuppliedPatchIDs())
        {
            Vector nitpatches = new Vector();
            Vector itpatches = new Vector();
            PrereqResult pRes = PrereqAPI.checkInstalledOneOffs(oh,
                                    OPatchEnv.getUserSuppliedPatchIDs(),
                                    itpatches,
                                    nitpatches);
            // A partial match logs the skipped IDs and continues with the installed ones only.
            if(pRes.getResult() == PrereqResult.ExecuteStatus.FAILED)
            {
                if(itpatches.size() == 0)
                {
                    OLogger.println("None of the given patches are present in the Oracle Home.");
                    return;
                }
                else
                {
                    StringBuffer tbuf = new StringBuffer("Following patches are not installed and are skipped:\n");
                    tbuf.append(nitpatches.toString());
                    OLogger.println(tbuf.toString());
                }
            }
            else if(pRes.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED)
            {
                // Reported, but processing continues with the IDs found in itpatches.
                printTheResult(pRes,"\"checkRollbackable\"");
            }
            patchloc = new String[itpatches.size()];
            for(int i = 0; i < itpatches.size(); i++)
            {
                // The file-map info location is the directory used to rebuild each installed patch
                // as a PatchObject.
                patchloc[i] = OPatchEnv.getPatchFilemapInfoLoc(oh, (String)itpatches.elementAt(i));
            }

        }
        else if(rbkPatch[0] == null || rbkPatch[0].equals(""))
        {
            // Reached when no user IDs were given and the rollback ID is null or empty.
            OLogger.println("Prereq \"checkRollbackable\" not executed.");
            OLogger.println("No patchID specified.");
            return;
        }
        else
        {
            Vector nitpatches = new Vector();
            Vector itpatches = new Vector();
            PrereqResult pRes = PrereqAPI.checkInstalledOneOffs(oh,
                                        rbkPatch,
                                        itpatches,
                                        nitpatches);
            if(pRes.getResult() == PrereqResult.ExecuteStatus.FAILED)
            {
                // Single-ID case, so the first not-installed entry is the requested ID.
                OLogger.println("Patch "+nitpatches.elementAt(0)+" is not present in the Oracle Home.");
                return;
            }
            else if(pRes.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED)
            {
                printTheResult(pRes,"\"checkRollbackable\"");
            }
            patchloc = new String[1];
            // At most one installed ID exists here because one ID was queried.
            patchloc[0] = OPatchEnv.getPatchFilemapInfoLoc(oh, (String)itpatches.elementAt(0));
        }

        // All PatchObjects must build before the check runs. One failure skips the check, and
        // printTheResult then gets null and prints nothing.
        try
        {
            PatchObject [] pObjs=new PatchObject[patchloc.length] ;
            for(int i=0; i< patchloc.length; i++)
            {
                pObjs[i] = new PatchObject(patchloc[i]);
            }
            // One combined result covers every installed patch, so the label below carries no
            // patch ID.
            resObj = PrereqAPI.checkRollbackable(oh, pObjs);
        }
        catch(Exception e)
        {
            OLogger.println("\nPrereq \"checkRollbackable\" not executed");
            OLogger.println("Unable to create Patch Object.\nException occured:\n"+e.getMessage());
        }
        printTheResult(resObj, "\"checkRollbackable\"");
    }

    public static void checkactiveservices(String oh)
    {
        // Needs only the home; it does not use any patch location.
        PrereqResult resObj = PrereqAPI.checkActiveServices(oh);
        printTheResult(resObj, "\"checkActiveServices\"");
    }

    /**
     * Uses the same four-way source resolution as checksystemcommandavailable: base option, user
     * IDs, rollback ID, then plain location. Each resolved patch is checked in its own call.
     */
    public static void checkactivefilesandexecutables(String oh)
    {
        PrereqResult resObj = null;
        String patchloc[] = null;
        String patchLoc = OPatchEnv.getPatchloc();
        String rbkPatch[] = new String[1];
        rbkPatch[0] = OPatchEnv.getRollbackPatchid();

        //if supplied with multiple patches through a patch base directory or file
        if(isBaseDirProvided() || isPatchBaseFileProvided())
        {
            try
            {
                patchloc = parseBaseDirListFile();
            }
            catch(FileNotFoundException e)
            {
                OLogger.println("File not found: "+getPatchBaseFile());
                return;
            }
            catch(IOException e)
            {
                OLogger.println("IOException occured: "+e.getMessage());
                return;
            }
        }
        else if(OPatchEnv.isUserSuppliedPatchIDs())
        {
            // Filled by checkInstalledOneOffs; the installed subset drives the rest of this
            // branch.
            Vector nitpatches = new Vector();
            Vector itpatches = new Vector();
            PrereqResult pRes = PrereqAPI.checkInstalledOneOffs(oh,
                                    OPatchEnv.getUserSuppliedPatchIDs(),
                                    itpatches,
                                    nitpatches);
            // Some IDs missing: they are listed as skipped and the installed ones are still
            // checked.
            if(pRes.getResult() == PrereqResult.ExecuteStatus.FAILED)
            {
                if(itpatches.size() == 0)
                {
                    OLogger.println("None of the given patches are present in the Oracle Home.");
                    return;
                }
                else
                {
                    StringBuffer tbuf = new StringBuffer("Following patches are not installed and are skipped:\n");
                    tbuf.append(nitpatches.toString());
                    OLogger.println(tbuf.toString());
                }
            }
            else if(pRes.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED)
            {
                // A NOT_EXECUTED lookup is printed, but the method still goes on to build patch
                // locations from itpatches.
                printTheResult(pRes,"\"checkActiveFilesAndExecutables\"");
            }
            patchloc = new String[itpatches.size()];
            for(int i = 0; i < itpatches.size(); i++)
            {
                // Maps each installed ID to the location PatchObject can load it from.
                patchloc[i] = OPatchEnv.getPatchFilemapInfoLoc(oh, (String)itpatches.elementAt(i));
            }

        }
        else if(rbkPatch[0] != null && !rbkPatch[0].equals(""))
        {
            //if supplied with single patch, like with -rollback option
            Vector nitpatches = new Vector();
            Vector itpatches = new Vector();
            PrereqResult pRes = PrereqAPI.checkInstalledOneOffs(oh,
                                        rbkPatch,
                                        itpatches,
                                        nitpatches);
            if(pRes.getResult() == PrereqResult.ExecuteStatus.FAILED)
            {
                // The single rollback ID is the one reported as absent.
                OLogger.println("Patch "+nitpatches.elementAt(0)+" is not present in the Oracle Home.");
                return;
            }
            else if(pRes.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED)
            {
                printTheResult(pRes,"\"checkActiveFilesAndExecutables\"");
            }
            patchloc = new String[1];
            // Uses the first installed entry; at most one exists here.
            patchloc[0] = OPatchEnv.getPatchFilemapInfoLoc(oh, (String)itpatches.elementAt(0));
        }
        else
        {
            // Reached only when no base option, user IDs or rollback ID was supplied.
            if(patchLoc == null || patchLoc.equals(""))
            {
                OLogger.println("\nPrereq \"checkActiveFilesAndExecutables\" not executed.");
                OLogger.println("No patch location specified.");
                return;
            }
            patchloc = new String[1];
            patchloc[0] = patchLoc;
        }

        for(int i=0; i<patchloc.length; i++)
        {
            try
            {
                PatchObject pObj = new PatchObject(patchloc[i]);
                // The whole PatchObject is passed, not a one-off entry, and the result is reported
                // per patch ID.
                resObj = PrereqAPI.checkActiveFilesAndExecutables(oh, pObj);
                printTheResult(resObj, "\"checkActiveFilesAndExecutables\" for patch "+pObj.getPatchID());
            }

            catch(Exception e)
            {
                OLogger.println("\nPrereq \"checkActiveFilesAndExecutables\" not executed");
                // The failure is logged and the loop moves on to the next location.
                OLogger.println("Unable to create Patch Object.\nException occured:\n"+e.getMessage());
            }
        }
    }

    public static void checkifohlockedforpatching(String oh)
    {
        PrereqResult resObj = new PrereqResult();
        // The result from the API replaces the freshly constructed PrereqResult above before it is
        // ever read.
        resObj = PrereqAPI.checkIfOHLockedForPatching(oh);
        printTheResult(resObj, "\"checkIfOHLockedForPatching\"");
    }


    /**
     * Same gathering as checkconflictamongpatches, but the detail call returns a
     * ConflictMatrixOutput. That output still goes through printTheResult, so its toString is
     * printed on FAILED or NOT_EXECUTED.
     */
    public static void checkconflictamongpatcheswithdetail(String oh)
    {
        ConflictMatrixOutput resObj = null;
        // Declared outside the branches and assigned in each branch before use.
        OneOffEntry[] oneOffs = null;

        if((!isBaseDirProvided()) && (!isPatchBaseFileProvided()))
        {
            String patchLoc = OPatchEnv.getPatchloc();
            if(patchLoc == null || patchLoc.equals(""))
            {
                OLogger.println("\nPrereq \"checkConflictAmongPatchesWithDetail\" not executed.");
                OLogger.println("No patch location specified.");
                return;
            }

            try
            {
                oneOffs = new OneOffEntry[1];
                PatchObject pObj = new PatchObject(patchLoc);
                oneOffs[0] = pObj.toOneOffEntry(oh);
                // Single patch path: the matrix is built from one entry.
                resObj = PrereqAPI.checkConflictAmongPatchesWithDetail(oh, oneOffs);
            }
            catch(Exception e)
            {
                OLogger.println("Prereq \"checkConflictAmongPatchesWithDetail\" not executed");
                OLogger.println("Unable to create Patch Object.\nException occured : "+e.getMessage());
            }
        }
        else
        {
            String patchloc[] = null;

            try
            {
                patchloc = parseBaseDirListFile();
            }
            catch(FileNotFoundException e)
            {
                OLogger.println("File not found: "+getPatchBaseFile());
                return;
            }
            catch(IOException e)
            {
                OLogger.println("IOException occured: "+e.getMessage());
                return;
            }

            try
            {
                oneOffs = new OneOffEntry[patchloc.length];
                for(int i=0;i<patchloc.length;i++)
                {
                    PatchObject pObj = new PatchObject(patchloc[i]);
                    OneOffEntry oneOff = pObj.toOneOffEntry(oh);
                    oneOffs[i] = oneOff;
                }
                // Reached only after every location converted; otherwise the catch runs and resObj
                // stays null.
                resObj = PrereqAPI.checkConflictAmongPatchesWithDetail(oh, oneOffs);
            }
            catch(Exception e)
            {
                OLogger.println("Prereq \"checkConflictAmongPatchesWithDetail\" not executed");
                OLogger.println("Unable to create Patch Object.\nException occured : "+e.getMessage());
            }
        }

        printTheResult(resObj, "\"checkConflictAmongPatchesWithDetail\"");
    }


    /**
     * Detail variant of checkconflictagainstoh with identical input gathering; the
     * ConflictMatrixOutput is printed once after either branch.
     */
    public static void checkconflictagainstohwithdetail(String oh)
    {
        ConflictMatrixOutput resObj = null;
        OneOffEntry[] oneOffs = null;

        if((!isBaseDirProvided()) && (!isPatchBaseFileProvided()))
        {
            String patchLoc = OPatchEnv.getPatchloc();
            if(patchLoc == null || patchLoc.equals(""))
            {
                OLogger.println("\nPrereq \"checkConflictAgainstOHWithDetail\" not executed.");
                OLogger.println("No patch location specified.");
                return;
            }

            try
            {
                oneOffs = new OneOffEntry[1];
                PatchObject pObj = new PatchObject(patchLoc);
                oneOffs[0] = pObj.toOneOffEntry(oh);
                // A single one-off entry from the command-line patch location.
                resObj = PrereqAPI.checkConflictAgainstOHWithDetail(oh, oneOffs);
            }
            catch(Exception e)
            {
                OLogger.println("Prereq \"checkConflictAgainstOHWithDetail\" not executed");
                OLogger.println("Unable to create Patch Object.\nException occured : "+e.getMessage());
            }
        }
        else
        {
            String patchloc[] = null;

            try
            {
                patchloc = parseBaseDirListFile();
            }
            catch(FileNotFoundException e)
            {
                OLogger.println("File not found: "+getPatchBaseFile());
                return;
            }
            catch(IOException e)
            {
                OLogger.println("IOException occured: "+e.getMessage());
                return;
            }

            try
            {
                oneOffs = new OneOffEntry[patchloc.length];
                for(int i=0;i<patchloc.length;i++)
                {
                    PatchObject pObj = new PatchObject(patchloc[i]);
                    OneOffEntry oneOff = pObj.toOneOffEntry(oh);
                    oneOffs[i] = oneOff;
                }
                // All parsed patches are submitted together, in the sorted or file order returned
                // by parseBaseDirListFile.
                resObj = PrereqAPI.checkConflictAgainstOHWithDetail(oh, oneOffs);
            }
            catch(Exception e)
            {
                OLogger.println("Prereq \"checkConflictAgainstOHWithDetail\" not executed");
                OLogger.println("Unable to create Patch Object.\nException occured : "+e.getMessage());
            }
        }
        printTheResult(resObj, "\"checkConflictAgainstOHWithDetail\"");
    }

    /**
	 * Checks if home perceived by Central Inventory exists or not
	 */
    public static void checkcentralinventoryforoh(String oh)
    {
        // Only the home is passed; no patch location is needed.
        PrereqResult resObj = PrereqAPI.checkCentralInventoryForOH(oh);
        printTheResult(resObj, "\"checkCentralInventoryForOH\"");
    }

    /** 
     * Checks if passed inventory location has an active read write session associated with it.
     */
    public static void checkcentralinventoryforrwsession(String inventory)
    {
        // Receives an inventory location rather than a home, which is why the parameter differs
        // from the other checks.
        PrereqResult resObj = PrereqAPI.checkCentralInventoryForRWSession(inventory);
        printTheResult(resObj, "\"checkCentralInventoryForRWSession\"");
    }

    public static void checkrequiredlibs(String oh)
    {
        // Library list taken from PrereqResource; only this first result is printed through
        // printTheResult.
        String libs[] = PrereqResource.reqdLibs;
        PrereqResult resObj1 = PrereqAPI.checkRequiredLibs(oh, libs);
        printTheResult(resObj1, "\"checkRequiredLibs\"");

        String opLibs[] = PrereqResource.optionalLibs;
        // Same API call on the optional list; its result is never printed in full, only checked
        // for FAILED.
        PrereqResult resObj2 = PrereqAPI.checkRequiredLibs(oh, opLibs);
        if(resObj2.getResult() == PrereqResult.ExecuteStatus.FAILED)
        {
            // Fixed warning text printed when the optional check fails; the optional check does
            // not affect the required result printed above.
            OLogger.println("WARNING: Prereq related jar \"OraPrereq.jar\" is not found.");
            OLogger.println("So, OPatch Prereqs cannot be invoked from OUI Prereq Checker.");
        }
    }

    /**
     * Both branches aggregate into one checkSystemSpace call. The API receives the one-off entries
     * and the raw locations side by side: oneOffs[i] is built from patchloc[i], so the two arrays
     * stay index-aligned.
     */
    public static void checksystemspace(String oh)
    {
        if((!isBaseDirProvided()) && (!isPatchBaseFileProvided()))
        {
            // This same array is passed to the API, so it must hold the location the one-off entry
            // was built from.
            String patchLoc[] = new String[1];
            patchLoc[0] = OPatchEnv.getPatchloc();

            if(patchLoc[0] == null || patchLoc[0].equals(""))
            {
                OLogger.println("\nPrereq \"checkSystemSpace\" no executed.");
                OLogger.println("No patch location specified.");
                return;
            }
            try
            {
                PatchObject pObj = new PatchObject(patchLoc[0]);
                OneOffEntry[] oneOff = new OneOffEntry[1];
                oneOff[0] = pObj.toOneOffEntry(oh);
                // Single-patch case: a one-entry one-off array paired with the one-entry location
                // array.
                PrereqResult resObj = PrereqAPI.checkSystemSpace(oh, oneOff, patchLoc);
                printTheResult(resObj, "\"checkSystemSpace\"");
            }
            catch(Exception e)
            {
                OLogger.println("Prereq \"checkSystemSpace\" not executed");
                OLogger.println("Unable to create Patch Object.\nException occured : "+e.getMessage());
            }
        }
        else
        {
            String patchloc[] = null;

            try
            {
                patchloc = parseBaseDirListFile();
            }
            catch(FileNotFoundException e)
            {
                OLogger.println("File not found: "+getPatchBaseFile());
                return;
            }
            catch(IOException e)
            {
                OLogger.println("IOException occured: "+e.getMessage());
                return;
            }

            try
            {
                // Built in list order so each entry matches the location at the same index.
                OneOffEntry[] oneOffs = new OneOffEntry[patchloc.length];
                for(int i=0;i<patchloc.length;i++)
                {
                    PatchObject pObj = new PatchObject(patchloc[i]);
                    OneOffEntry oneOff = pObj.toOneOffEntry(oh);
                    oneOffs[i] = oneOff;
                }
                // Runs only when every location converted; any exception skips the check and
                // reports it as not executed.
                PrereqResult resObj = PrereqAPI.checkSystemSpace(oh, oneOffs, patchloc);
                printTheResult(resObj, "\"checkSystemSpace\"");
            }
            catch(Exception e)
            {
                OLogger.println("Prereq \"checkSystemSpace\" not executed");
                OLogger.println("Unable to create Patch Object.\nException occured : "+e.getMessage());
            }
        }
    }

    public static void checkracnodelist(String oh)
    {
        // Pass-through check on the home; it needs no patch data.
        PrereqResult resObj = PrereqAPI.checkRACNodeList(oh);
        printTheResult(resObj, "\"checkRACNodeList\"");
    }

    public static void checkforcrshomeifrac(String oh)
    {
        // Pass-through check; the result is reported under a fixed label.
        PrereqResult resObj = PrereqAPI.checkForCRSHomeIfRAC(oh);
        printTheResult(resObj, "\"checkForCRSHomeIfRAC\"");
    }

    public static void checkremotecopyandremove(String oh)
    {
        // Needs only the home; failures are shown through printTheResult with the result's own
        // text.
        PrereqResult resObj = PrereqAPI.checkRemoteCopyAndRemove(oh);
        printTheResult(resObj, "\"checkRemoteCopyAndRemove\"");
    }

    public static void checkremotecommandinvocable(String oh)
    {
        // Pass-through like the other node-level checks.
        PrereqResult resObj = PrereqAPI.checkRemoteCommandInvocable(oh);
        printTheResult(resObj, "\"checkRemoteCommandInvocable\"");
    }

    /**
     * User-supplied IDs take precedence over the rollback ID; the base options and patch location
     * are ignored. Only the overall result is printed, and the installed and not-installed vectors
     * are discarded.
     */
    public static void checkinstalledoneoffs(String oh)
    {
        String patches[] = new String[0];
        if(OPatchEnv.isUserSuppliedPatchIDs())
        {
            // The whole user list is checked at once, so one result covers all IDs.
            patches = OPatchEnv.getUserSuppliedPatchIDs();
        }
        else
        {
            patches = new String[1];
            patches[0] = OPatchEnv.getRollbackPatchid();

            //No patchID supplied through command-line
            if(patches[0]== null || patches[0].equals(""))
            {
                // Ends before any API call when no ID source is available.
                OLogger.println("Prereq \"checkInstalledOneOffs\" not exected.");
                OLogger.println("No patchID specified.");
                return;
            }

        }

        // Required as output arguments by the API even though nothing reads them afterwards.
        Vector installedPatches = new Vector();
        Vector notInstalledPatches = new Vector();
        PrereqResult resObj = PrereqAPI.checkInstalledOneOffs(oh,
                                                patches,
                                                installedPatches,
                                                notInstalledPatches);
        printTheResult(resObj, "\"checkInstalledOneOffs\"");
    }

    /**
     * Calls 24 checks in a fixed order on the same home. Each check handles its own errors and
     * returns early when its input is missing, so one check that cannot run does not stop the
     * rest. checkactiveservices, checkcentralinventoryforrwsession and checkinstalledoneoffs are
     * not called here.
     */
    public static void runall(String oh)
    {
        checkapplicable(oh);
        checkcentralinventoryforoh(oh);
        checkcentralinventorylocation(oh);
        checkconflictagainstoh(oh);
        checkconflictagainstohwithdetail(oh);
        checkconflictamongpatches(oh);
        checkconflictamongpatcheswithdetail(oh);
        checkactivefilesandexecutables(oh);
        checkifohlockedforpatching(oh);
        checkjdk(oh);
        checkoraclehome(oh);
        checkorainstlocation(oh);
        checkouilocation(oh);
        checkouiversioncompatible(oh);
        checkpatchapplicableoncurrentplatform(oh);
        checkpatchshiphome(oh);
        checkrequiredlibs(oh);
        checkrollbackable(oh);
        checksystemcommandavailable(oh);
        checksystemspace(oh);
        checkuseradminprivilege(oh);
        checkracnodelist(oh);
        checkremotecommandinvocable(oh);
        checkremotecopyandremove(oh);
    }

    /**
     * Callers invoke this only when a base option was accepted. With a directory, it returns every
     * entry name sorted as strings and prefixed with the directory. For example, base /p
     * containing 20 and 100 yields "/p/100", "/p/20". Otherwise it returns each line of the list
     * file verbatim.
     */
    private static String[] parseBaseDirListFile() throws FileNotFoundException, IOException
    {
        String[] patchloc=null;

        if(isBaseDirProvided())
        {  
            String phBaseDir = getPatchBaseDir();
            File patchDir = new File(phBaseDir);
            // Names only, not full paths, and every kind of entry is included, files as well as
            // subdirectories.
            patchloc = patchDir.list();
            // String sort makes the processing order repeatable; numeric IDs sort lexically, not
            // by value.
            Arrays.sort(patchloc);

            //Append the patchDir to the patchLoc
            for(int i=0;i<patchloc.length;i++)
            {
                // Joined with the platform separator so each element can be passed straight to
                // PatchObject.
                patchloc[i] = phBaseDir+File.separator+patchloc[i];
            }
        }
        else
        {
            //Open a file and read each line 
            try
    	       {
    			// Reached only when the directory flag is false, which in practice means the file
    			// flag was set by phBaseFile.
    			File patchFile = new File(getPatchBaseFile());
    			
    			FileReader fr = new FileReader(patchFile);
    			
    			BufferedReader br =  new BufferedReader(fr);
    			
    			ArrayList al = new ArrayList();
    			// readLine strips line terminators; a null return marks end of file, so an empty
    			// file yields a zero-length array.
    			String line = br.readLine();
    			
    			while(line != null)
    			{
    				// Lines are stored as read, with no trimming, and blank lines are kept as
    				// entries.
    				al.add(line);
    				line = br.readLine();
    			}
    			
    			patchloc = new String[al.size()];
    			
    			// Copies the collected lines into the pre-sized array, preserving file order.
    			al.toArray(patchloc);
    	       }
                catch(FileNotFoundException e)
                {
                    // Rethrown unchanged so each caller can print its own "File not found"
                    // message; it is caught before IOException because it is a subclass.
                    throw e;
                }
                catch(IOException e)
                {
                    throw e;
                }
        }
        return patchloc;
    }

    /**
      * Sets the patch base directory to the argument
      * after checking whether it is a directory.
      */
     public static void phBaseDir(String arg)
     {
        OLogger.debug(new StringBuffer("PQSession::phBaseDir()"));
        File fDir = new File(arg);
        // Both conditions must hold; otherwise the path and flag keep their previous values.
        if(fDir.exists() && fDir.isDirectory())
        {
            // A later valid call replaces the stored directory.
            patchBaseDir = arg;
            baseDir = true;
        }	
        else
        {	
            OLogger.println("The argument \""+arg+"\" does not exists or is not a directory.\n");
            try
            {
                // Registers a syntax error for the session; an IllegalAccessException is ignored,
                // so only the printed message remains.
                OPatchACL.setSyntaxError(new PQSession(), "Patch base directory is not valid.");
            }
            catch(IllegalAccessException iae)
            {
                // nothing to do here.
            }
        }
    }
    
    /**
      * Sets the patch base file to the argument
      * after checking whether it exists and is readable.
      */
     public static void phBaseFile(String arg)
     {
        OLogger.debug(new StringBuffer("PQSession::phBaseFile()"));
        File fFile = new File(arg);
        // Both existence and readability are required before the file is recorded.
        if(fFile.exists() && fFile.canRead())
        {
            // Path and flag are set together, so isPatchBaseFileProvided implies getPatchBaseFile
            // is non-null.
            patchBaseFile = arg;
            phBaseFile = true;
        }
        else
        {
            OLogger.println("The argument \""+arg+"\" does not exists or is not readable.\n");
            try
            {
                // Same error path as phBaseDir: the stored file path and flag stay unchanged and
                // the failure is reported as a syntax error.
                OPatchACL.setSyntaxError(new PQSession(), "Patch base file is not valid.");
            }
            catch(IllegalAccessException iae)
            {
                // nothing to do here.
            }
        }
    }

}
