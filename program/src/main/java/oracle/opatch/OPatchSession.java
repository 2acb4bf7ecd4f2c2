/*
 * Dispatches a parsed OPatch command line to one of the shared command sessions and holds helpers
 * that those sessions use. main parses the arguments, merges the OPatch and JVM properties, starts
 * the session log, and appends the log file's location to a history file. It then notes whether a
 * patch_locked file already exists (orphanedLock) and branches on the session's type. On failure,
 * apply and rollback release the lock, but the ExitOPatchException and RuntimeException paths skip
 * this when the lock was already there. On an Error they restore the Oracle home from backup
 * through restoreOH, which copies files back and reruns the manual make commands through runMake.
 * State shared across calls lives in static fields: version (rewritten by each constructor here),
 * orphanedLock and oracleHomeHasBeenModified.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import oracle.sysman.oii.oiix.OiixEnvironmentOps;

/**
 *
 * Base class of the OPatch sessions; also dispatches the command line to the selected session.
 *
 */
public class OPatchSession implements Help
{
    /**
     * Callback that runMake hands to SystemCall.runMake; it gathers the command, return code,
     * stdout and stderr of a make run into one block and logs it at SEVERE level.
     */
    public static class MakeStatus implements StdoutStatus
    {
        public void printStdout(SystemCall.ExecReturn ret)
        {
            String cmd = ret.getCommand();
            int retCode = ret.getReturnCode();
            String stdoutMsg = ret.getNormalMessage();
            String stderrMsg = ret.getErrorMessage();
            StringBuffer tmp = new StringBuffer("\nMake result:\n");
            tmp.append("  Command: ");
            tmp.append(cmd);
            tmp.append("\n");
            tmp.append("  Returned code: ");
            tmp.append(retCode);
            tmp.append("\n");
            tmp.append("  Stdout output:\n");
            tmp.append(stdoutMsg);
            tmp.append("\n");
            tmp.append("  Stderr output:\n");
            tmp.append(stderrMsg);
            tmp.append("\n");
            OLogger.log(OLogger.SEVERE, tmp.toString());
        }
    };
    /**
     * One shared instance, passed to every make call that runMake issues.
     */
    static MakeStatus makeStatus = new MakeStatus();

    /**
     * Set by main before dispatch, from whether patch_locked already existed in patch storage.
     * When true, the ExitOPatchException and RuntimeException paths of apply and rollback do not
     * call Locker.release; the Error paths release regardless.
     */
    static boolean orphanedLock = false;

    /**
     * Flag to tell whether or not the Oracle Home has been modified
     */
    static boolean oracleHomeHasBeenModified   = false;

    static boolean isOracleHomeHasBeenModified()
    {
        return oracleHomeHasBeenModified;
    }

    /**
     * Only an ApplySession or RollbackSession caller raises the flag; any other caller, including
     * null (instanceof is false for null), leaves it as it is. Nothing in this class ever sets it
     * back to false.
     */
    static void setOracleHomeHasBeenModified(OPatchSession caller)
    {
        if (caller instanceof ApplySession ||
            caller instanceof RollbackSession) {
            oracleHomeHasBeenModified = true;
        }
    }

    public static final ConflictHandler       conflictHandler = new ConflictHandler();

    private String                          name;

    /**
     * Package-visible so code in this package can read it directly; the no-argument constructor
     * leaves it false and leaves name null, so toString then returns null.
     */
    boolean                                 readOnly = false;

    /**
     * Static and rewritten by each construction, so after the command constants below are built it
     * holds what the last constructor read.
     */
    private static String                                   version;

    /**
     * Each construction rereads version.txt through initVersion, so creating many sessions repeats
     * the resource read.
     */
    protected OPatchSession(String name, boolean readOnly)
    {
        this.name = name;
        this.readOnly = readOnly;
        version = initVersion();
    }

    protected OPatchSession()
    {
        version = initVersion();
    }

    public boolean isReadOnly()
    {
        return this.readOnly;
    }

    public boolean isReadWrite()
    {
        return !this.readOnly;
    }

    public String toString()
    {
        return this.name;
    }

    protected String getSessionName()
    {
        return this.name;
    }

    // Commands:
    public static final LsInventorySession LSINVENTORY = new LsInventorySession("lsinventory", true);
    /**
     * Shared command singletons; lsinventory, query, help and prereq are read-only, while apply,
     * rollback, util and the debug session are read-write. main uses the parsed session only to
     * pick a branch, and then calls process or displayHelp on these constants rather than on the
     * parsed object.
     */
    public static final ApplySession APPLY = new ApplySession("apply", false);
    public static final RollbackSession ROLLBACK = new RollbackSession("rollback", false);
    public static final QuerySession QUERY = new QuerySession("query", true);
    /**
     * A plain OPatchSession, so its displayHelp is the one below, which prints opatch_help.txt.
     */
    public static final OPatchSession HELP = new OPatchSession("help", true);
    public static final OPatchDebugSession DEBUGSESSION = new OPatchDebugSession("DebugSession", false);
    public static final UtilSession UTIL = new UtilSession("util", false);
    public static final PrereqSession PREREQ = new PrereqSession("prereq", true);

    /**
     * Always true in this class, so the helpPresent checks in main pass unless a subclass
     * overrides this.
     */
    public boolean helpPresent()
    {
        return true;
    }

    /**
     * Loads the help text as a resource relative to the runtime class and prints it in one call,
     * with a leading newline and each line newline-terminated.
     */
    public void displayHelp()
    {
        StringBuffer helpM = new StringBuffer("\n");
        try {
            // A missing resource gives a null stream, and the reader then fails with an exception.
            // That exception, like any failure mid-read, is caught below, and nothing of the
            // partial text is printed.
            InputStream is = getClass().getResourceAsStream("opatch_help.txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String thisLine;
            while ((thisLine = br.readLine()) != null) {
                helpM.append(thisLine);
                helpM.append("\n");
            }
            OLogger.println(helpM.toString());
        } catch (Exception e) {
            // Prints the localized OUI-67108 message with the resource name instead of the help
            // text; no exception leaves this method.
            String msg = OLogger.getString("OUI-67108", new Object [] {"opatch_help.txt"});
 	    OLogger.println(msg);
        }
    }

    protected static String getVersion() { return version; }

    /**
     * Returns the text after the first colon on the first OPATCH_VERSION line that has one,
     * trimmed, or "n/a" when no such line exists or the resource cannot be read. For example,
     * "OPATCH_VERSION: abc " gives "abc". Because the line is split on every colon,
     * "OPATCH_VERSION:a:b" gives only "a". A bare "OPATCH_VERSION" line has no second token, so
     * the search moves to the next line.
     */
    protected String initVersion()
    {
        String fileName = "version.txt";
        String ver = "n/a";
        //
        // Read the version number embed in the version file
        //
        try {
            InputStream is = getClass().getResourceAsStream("version.txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String entry = null;
            while ((entry = br.readLine()) != null) {
                if (!entry.startsWith("OPATCH_VERSION")) {
                    continue;
                }
                StringTokenizer st = new StringTokenizer(entry, ":");
                if (!st.hasMoreTokens()) continue;
                // Drops the OPATCH_VERSION key itself; a matching line always yields this first
                // token, since it starts with a non-colon prefix.
                st.nextToken();
                if (st.hasMoreTokens()) {
                    ver = st.nextToken();
                    ver = ver.trim();
                    break;
                }
            }

            // The reader is closed only on this success path; a failure jumps to the catch, which
            // only logs at debug level and falls through to return the current value of ver.
            br.close();
            return ver;
        } catch (Throwable t) {
            StringBuffer buff = new StringBuffer("OPatchEnv::getOPatchVersion()"
                                                + " cannot read embed version file "
                                                + fileName);
            OLogger.debug(buff);
        }
        return ver;
    }

    /**
     * Reruns the manual link commands for a patch. Each line of the make file is split at ';' into
     * a directory part, which may begin with "cd", and a command. $ORACLE_HOME in both parts is
     * replaced by oracleHomePath, and the command is run in that directory. A failing command does
     * not stop the loop; all failing lines are gathered and reported together as one Error
     * (OUI-67112) after the last line. A missing make file, or a null path from OPatchEnv, returns
     * silently.
     */
    public static void runMake(String oracleHomePath, String cookedPatchID) throws Error
    {
        StringBuffer someMakeFail = null;

        StringBuffer buff = new StringBuffer("runMake():");
        OLogger.debug(buff);

        String makeFile = OPatchEnv.getManualMakeFile(oracleHomePath, cookedPatchID);
        if (makeFile == null)
            return;

        File f = new File(makeFile);
        if (!f.exists())
            return;

        try {
            FileReader reader = new FileReader(f);
            BufferedReader bReader = new BufferedReader (reader);
            String line = "";
            while ((line = bReader.readLine()) != null)
            {
                // StringTokenizer skips empty tokens and any tokens past the second are ignored. A
                // line such as ";make" therefore yields dir "make" and no command, and a line with
                // no command is skipped without error.
                StringTokenizer t = new StringTokenizer(line, ";");

                String dir = null;
                String cmd = null;

                if (t.hasMoreTokens())
                {
                    dir = t.nextToken();

                    if (t.hasMoreTokens())
                        cmd = t.nextToken();

                    //Remove cd.
                    if (dir.startsWith("cd")) {
                        // Removes "cd" plus one separator character, e.g. "cd /x/lib" becomes
                        // "/x/lib". A directory token of just "cd" makes substring(3, 2) throw,
                        // which the outer catch turns into an Error and ends the loop.
                        int len = 2 + 1;
                        dir = dir.substring(len, dir.length());
                    }
                }

                //at this point, should have both dir and cmd
                //before to run command, need to replace "$ORACLE_HOME" with correct path
                if (dir != null && cmd != null)
                {
                    StringBuffer tmp = new StringBuffer("OPatchSession::runMake(), prior to ");
                    tmp.append("ORACLE_HOME replacement: ");
                    tmp.append("makeCmd=\"");
                    tmp.append(cmd);
                    tmp.append("\", dir=\"");
                    tmp.append(dir);
                    tmp.append("\"");
                    OLogger.debug(tmp);

                    // The backslash escapes '$', so the regex matches the literal text
                    // $ORACLE_HOME.
                    StringBuffer ohPattern = new StringBuffer("\\$ORACLE_HOME");
                    Pattern p = Pattern.compile(ohPattern.toString());

                    tmp = new StringBuffer("  try to pattern-match for command.");
                    OLogger.debug(tmp);

                    // The -1 limit keeps trailing empty pieces, so every occurrence is replaced,
                    // including one at the end. With path /oh, "make -f $ORACLE_HOME/a.mk
                    // OH=$ORACLE_HOME" splits into "make -f ", "/a.mk OH=" and "", which rejoin as
                    // "make -f /oh/a.mk OH=/oh". The path is inserted as plain text, so '$' or '\'
                    // in it are not treated as regex replacement syntax.
                    String[] items = p.split(cmd, -1);
                    StringBuffer tmpCmd = new StringBuffer();
                    if (items.length > 1)
                    {
                        tmpCmd.append(items[0] );
                        for (int i = 1; i < items.length; i++)
                        {
                            tmpCmd.append(oracleHomePath);
                            tmpCmd.append(items[i]);
                        }
                        cmd = tmpCmd.toString();
                        tmp = new StringBuffer("  cmd becomes \"");
                        tmp.append(cmd);
                        tmp.append("\"");
                        OLogger.debug(tmp);
                    }

                    p = Pattern.compile(ohPattern.toString());

                    tmp = new StringBuffer("  try to pattern-match for dir.");
                    OLogger.debug(tmp);

                    // Unlike the command, only the piece after the first occurrence is kept and
                    // prefixed with the path. Text before $ORACLE_HOME and anything past a second
                    // occurrence are dropped: "$ORACLE_HOME/rdbms/lib" splits into "" and
                    // "/rdbms/lib" and becomes "/oh/rdbms/lib".
                    items = p.split(dir);
                    StringBuffer tmpDir = new StringBuffer();
                    if (items.length > 1)
                    {
                        tmpDir.append(oracleHomePath);
                        tmpDir.append(items[1]);
                        dir = tmpDir.toString();
                        tmp = new StringBuffer("  dir becomes \"");
                        tmp.append(dir);
                        tmp.append("\"");
                        OLogger.debug(tmp);
                    }

                    tmp = new StringBuffer("OPatchSession::runMake() after ORACLE_HOME replacement, "
                                        + "calling SystemCall.runMake() with ");
                    tmp.append("makeCmd=\"");
                    tmp.append(cmd);
                    tmp.append("\", dir=\"");
                    tmp.append(dir);
                    tmp.append("\"");
                    OLogger.debug(tmp);

                    // A result that is not OK records the original, unreplaced line in
                    // someMakeFail and the loop goes on to the next line; a successful result is
                    // only logged at debug level.
                    SystemCall.ExecReturn ret = SystemCall.runMake(makeStatus, cmd, dir);
                    if (!ret.isOK())
                    {
                        if (someMakeFail == null)
                            someMakeFail = new StringBuffer(line);
                        else
                        {
                            someMakeFail.append("\n");
                            someMakeFail.append(line);
                        }
                    }
                    else {
                        tmp = new StringBuffer(ret.toString());
                        OLogger.debug(tmp);
                    }
                }
            }
        }
        catch (Throwable t) {
            // Any throwable while reading or running stops the remaining lines. The message
            // includes the failures collected so far when there are any, and otherwise names only
            // the make file.
            if (someMakeFail != null) {
                String msg = OLogger.getString("OUI-67112", new Object [] {someMakeFail.toString(), makeFile});
                OLogger.println(msg);
                throw new Error(msg);
            }

            String msg = OLogger.getString("OUI-67112", new Object [] {makeFile});
 	    OLogger.println(msg);
            throw new Error(msg);
        }
        // Reached only when every line was read and run; one or more failed commands still make
        // the whole call throw Error.
        if (someMakeFail != null) {
            String msg = OLogger.getString("OUI-67112", new Object [] {someMakeFail.toString(), makeFile});
 	    OLogger.println(msg);
            throw new Error(msg);
        }
    }

    /**
     * Delegates to OPatchSDK.isOUICompatible; main calls it before lsinventory, apply and rollback
     * do any work.
     */
    private static boolean meetOUIVersionRequired()
    {
        boolean ok;

            ok = OPatchSDK.isOUICompatible();
        return ok;
    }

    /*
     * if OPatch.DEBUG=true, set OLogger log levels to FINEST and enable tracing
     */
    public static void processDebugEnvironment()
    {
        // The comparison ignores case, so "TRUE" or "True" enable debugging too; any other value,
        // or no property, leaves levels and tracing unchanged.
        String debugStr = System.getProperty("OPatch.DEBUG");
        if (debugStr != null && debugStr.compareToIgnoreCase("true") == 0)
        {
            OLogger.setLogLevel(OLogger.FINEST); // set console level
            OLogger.setLogFileLevel(OLogger.FINEST); // set log file level
            Properties prop = System.getProperties();
            if (prop != null)
            {
                prop.setProperty("TRACING.ENABLED","TRUE");
                prop.setProperty("TRACING.LEVEL","2");
            }
        }
    }


    /**
     * Restore the oracle home from the backup area.  Then run any manual make file to
     * perform the manual links.  This also removes the rollback directory.
     *
     * @param oracleHomePath The oracle home directory.
     */
     static void restoreOH(String oracleHomePath, String cookedPatchID, boolean debug) throws RuntimeException, Error
     {
        // Both paths are computed before the null check; a null Oracle home or a null backup
        // directory returns without touching anything.
        String patchStorage = OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID);

        if (oracleHomePath == null ||
            patchStorage   == null)  // User did not apply a patch file.
            return;

        OPatchEnv.setSysmod(true);

        OLogger.info("OUI-67110");

        // Delete the rollback directory under patch storage.
        String rollbackBackup = OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID);
        {

            // The rollback directory is deleted first, then the backup is copied over the Oracle
            // home. A true result from copyRecurse is treated as failure and throws
            // RuntimeException, so the relink step and the final OUI-67037 message are skipped.
            SystemCall.deleteRecurse(oracleHomePath, cookedPatchID, new File(rollbackBackup),true);
            if(SystemCall.copyRecurse(new File(patchStorage),
                                      new File(oracleHomePath), debug, false))
             {
                 OLogger.info("OUI-67214");
                 throw new RuntimeException("Restore: Copying of files from backup area failed");
             }

            // Relinking happens only on non-Windows platforms and only when the nolink option is
            // off. An Error from runMake leaves this method, so OUI-67037 is not logged in that
            // case.
            if (!OPatchEnv.isWindows())
            {
                OLogger.info("OUI-67111");
                if (OPatchEnv.isNolink()) {
                    OLogger.info("OUI-67217");
                }
                else {
                    runMake(oracleHomePath, cookedPatchID);
                }
            }
         }
        OLogger.info("OUI-67037");

    }

    /**
     * The order of steps matters: the environment and merged properties must be in place before
     * OPatchEnv.getOracleHome is used for logging and lock paths, and syntax errors are rejected
     * before any session runs.
     */
    public static void main( String []args ) throws Throwable
    {
        processDebugEnvironment();
        // Always true here; it is passed to restoreOH and from there to copyRecurse.
        boolean debug = true;               // shall we turn on copy debugging

        // Set up the session.
        OPatchSession session = CmdLineParser.parse(args);

        // Set OPatch.PATH,OPatch.PLATFORM_ID,OPatch.NO_FUSER
        System.setProperty("OPatch.PATH",OiixEnvironmentOps.getEnv("PATH"));
        System.setProperty("OPatch.PLATFORM_ID",
                                        OiixEnvironmentOps.getEnv("OPATCH_PLATFORM_ID"));
        System.setProperty("OPatch.NO_FUSER",
                                        OiixEnvironmentOps.getEnv("OPATCH_NO_FUSER"));

        //get OPatch properties so that it can be merged with User's system properties
        Properties opatchProp = OPatchEnv.getOPatchProperties();
        //get System properties which include properties loaded from User arguments
        Properties systemProp = System.getProperties();
        // The merged set replaces the JVM system properties and is also stored in OPatchEnv, so
        // both views hold the same values; which side wins a key conflict is decided by
        // mergeProperties.
        Properties mergedProp = OPatchProperty.mergeProperties(opatchProp, systemProp);

        //set merged properties into current session
        System.setProperties(mergedProp);
        OPatchEnv.setOPatchProperties(mergedProp);

        // initialize logging
        try {
            // A log file that cannot be opened is reported as OUI-67015 and the run continues.
            OLogger.initSessionLogFile(OPatchEnv.getOracleHome());
        }
        catch (IOException e)
        {
            OLogger.error("OUI-67015");
        }

        try
        {
            // The history file is <oracle home>/<CENTRAL_LOG_DIR>/opatch_history.txt.
            StringBuffer historyFilename = new StringBuffer(OPatchEnv.getOracleHome());
            historyFilename.append(File.separator);
            historyFilename.append(StringResource.CENTRAL_LOG_DIR);
            historyFilename.append(File.separator);
            historyFilename.append("opatch_history.txt");

            StringBuffer buff = new StringBuffer("Log File    : ");
            buff.append(OPatchEnv.getLogFileNameAndLocation(OPatchEnv.getOracleHome()));
            buff.append("\n\n");

            try
            {
                // Opened in append mode, so each run adds a "Log File    : <path>" entry followed
                // by a blank line. A write failure is only logged at debug level and does not stop
                // the run.
                FileWriter historyFile = new FileWriter(historyFilename.toString(), true);
                historyFile.write(buff.toString());
                historyFile.close();
            }
            catch (Exception e)
            {
                buff = new StringBuffer("OPatch could not create/open history file "
                                    + "to add log filename :\n"
                                    + historyFilename.toString());
                buff.append("\n").append(e.getMessage());
                OLogger.debug(buff);
            }
        }
        catch (NoSuchElementException e)
        {
            OLogger.log(OLogger.INFO, "LogFile name is not written to history file.");
            OLogger.debug(new StringBuffer("LogFile name is not written to history file : ").append(e.getMessage()));
        }

        // Dump Opatch arguments to logging
        StringBuffer optLog = new StringBuffer("OPatch invoked as follows: '");
        // Each argument is followed by a space, so ["apply", "-silent"] is logged as "'apply
        // -silent '".
        for( int i = 0; i < args.length; i++)
        {
            optLog.append(args[i]).append(" ");
        }
        optLog.append("'");

        OLogger.justlog(OLogger.SEVERE, optLog.toString());

        OLogger.log(OLogger.FINEST,"OPatchSession::main()");

        // A syntax error recorded during parsing stops the run before the header and before any
        // session, as an UnsupportedOperationException carrying the OUI-67014 text.
        if (OPatchEnv.isSyntaxError())
        {
            OLogger.error("OUI-67014", new Object [] {OPatchEnv.getSyntaxErrorMsg()});
 	    OLogger.log(OLogger.INFO,"Please use the option 'opatch -help' to get correct syntax");
 	    throw new UnsupportedOperationException(OLogger.getString("OUI-67014", new Object [] {OPatchEnv.getSyntaxErrorMsg()}));
        }

        try
        {
            OPatchEnv.printOPatchHeader();
        }
        catch (RuntimeException e)
        {
            throw e;
        }

        // With no session selected, the top-level help is shown and main returns; the instanceof
        // test always holds because this class implements Help.
        if (session == null)
        {
            if (HELP instanceof Help && ((Help) HELP).helpPresent())
            {
                HELP.displayHelp();
            }
            return ;
        }

        // CAUTION: do not remove this line!!!
        String oracleHomePath = OPatchEnv.getOracleHome();

        /*
         * Remember whether a lock file already exists in the patch storage.
         */
        String patchStorage = OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath);

        // The lock path is <patch storage>/patch_locked, checked before any session can create
        // one, so orphanedLock reflects only locks from earlier runs.
        StringBuffer lockFile = new StringBuffer(patchStorage);
        lockFile.append(File.separator).append("patch_locked");

        File f = new File(lockFile.toString());

        orphanedLock = f.exists();

        try
        {

            // Each branch logs its own start and finish, and all branches except query print
            // collected warnings in a finally block.
            if (session instanceof QuerySession)
            {

                String patchLocation = OPatchEnv.getPatchloc();

                // Always true, so query either shows help or processes the patch location; query
                // has no OUI version check and no warning handling.
                if (QUERY instanceof Help)      // prints out help info, if selected
                {
                    if (OPatchEnv.isHelp())
                        QUERY.displayHelp();
                    else
                        QUERY.process(patchLocation);
                }
            }
            else if (session instanceof LsInventorySession)
            {
                try
                {
                    // At start - log Date and Time.
                    StringBuffer ts = new StringBuffer("Starting LsInventorySession at ");
                    OLogger.logTime(ts);

                    if (LSINVENTORY instanceof Help)      // prints out help info, if selected
                    {
                        if (OPatchEnv.isHelp())
                        {
                            if (((Help)LSINVENTORY).helpPresent())
                                LSINVENTORY.displayHelp();
                        }
                        else
                        {
                            //check the OUI version compatibility : Check for Centralized as well as Embedded OUI
                            if ( !meetOUIVersionRequired() )
                            {
                                String opatchVer = getVersion();
                                String detectedOUI = OPatchSDK.getOUIVersion();
                                String requiredOUI = "10.2";

                                // Construct the exception message
                                String msg = OLogger.getString("OUI-67114", new Object [] {opatchVer, detectedOUI, requiredOUI});

                                // UnsupportedOperationException is a RuntimeException, so it is
                                // caught just below, logged as OUI-67072 and rethrown.
                                throw new UnsupportedOperationException(msg);
                            }
                            LSINVENTORY.process(oracleHomePath);
                        }
                    }
                }
                catch (RuntimeException e)
                {
                    OLogger.error("OUI-67072", new Object [] {e.getMessage()});
                    throw e;
                }
                finally
                {
                    // Runs on success and on failure; when warnings exist but the exit code is
                    // still 0, OUI-67204 is logged as an error.
                    if (OLogger.getWarningListLength() != 0)
                    {
                        OLogger.printWarningList();

                        if ( OPatchEnv.getOpatchExitCode() == 0)
                        {
                            OLogger.error("OUI-67204");
                        }
                    }

                    // At end - log Date and Time.
                    StringBuffer ts = new StringBuffer("Finishing LsInventorySession at ");
                    OLogger.logTime(ts);
                }

            }
            else if (session instanceof ApplySession)
            {
                // If this is Apply, then patchLoc would be non-null. Else it is null.
                String patchLoc = OPatchEnv.getPatchloc();
                try
                {
                    // At start - log Date and Time.
                    StringBuffer ts = new StringBuffer("Starting ApplySession at ");
                    OLogger.logTime(ts);

                    if (OPatchEnv.isHelp())
                    {
                        if (APPLY instanceof Help && ((Help)APPLY).helpPresent())
                            APPLY.displayHelp();
                    }
                    else
                    {
                        //check the OUI version compatibility : Check for Centralized as well as Embedded OUI
                        if ( !meetOUIVersionRequired() )
                        {
                            String opatchVer = getVersion();
                            String detectedOUI = OPatchSDK.getOUIVersion();
                            String requiredOUI = "10.2";

                            // Construct the exception message
                            String msg = OLogger.getString("OUI-67114", new Object [] {opatchVer, detectedOUI, requiredOUI});

                            // This RuntimeException goes to the handler below, which logs
                            // OUI-67073 and releases the lock unless it was orphaned; the Oracle
                            // home is not restored on this path.
                            throw new UnsupportedOperationException(msg);
                        }
                        APPLY.process(patchLoc, oracleHomePath);
                    }
                }
                catch (ExitOPatchException e)
                {
                    // The Oracle home is left as it is; only the lock is released, and then only
                    // when it did not exist before this run.
                    OLogger.error("OUI-67201", new Object [] {e.getMessage()});
                    OLogger.info("OUI-67035");

                    if (!orphanedLock)
                        Locker.release(oracleHomePath);

                    throw e;
                }
                catch (RuntimeException e)
                {
                    OLogger.error("OUI-67073", new Object [] {e.getMessage()});
                    OLogger.info("OUI-67035");

                    if (!orphanedLock)
                        Locker.release(oracleHomePath);

                    throw e;
                }
                catch (Error e)
                {
                    // An Error is the only case that triggers a restore from backup. A failure
                    // inside restoreOH is reduced to OUI-67115 so that the original Error is the
                    // one rethrown, and the lock is released even when it was orphaned.
                    OLogger.error("OUI-67073", new Object [] {e.getMessage()});
                    OLogger.info("OUI-67036");

                    String cookedPatchID = OPatchEnv.getCookedPatchID();

                    try
                    {
                        restoreOH(oracleHomePath, cookedPatchID, debug);
                    }
                    catch (Throwable t)
                    {
                        OLogger.error("OUI-67115", new Object [] {oracleHomePath});
                    }
                    Locker.release(oracleHomePath);
                    throw e;
                }

                finally
                {
                    if (OLogger.getWarningListLength() != 0)
                    {
                        OLogger.printWarningList();

                        if ( OPatchEnv.getOpatchExitCode() == 0)
                        {
                            OLogger.error("OUI-67204");
                        }
                    }

                    // At end - log Date and Time.
                    StringBuffer ts = new StringBuffer("Finishing ApplySession at ");
                    OLogger.logTime(ts);

                    // Time is tracked in milliseconds, and integer division truncates it, so 2500
                    // ms is reported as 2 seconds.
                    long sSpent = OPatchEnv.getTotalTimeSpentOnUserInput() / 1000;
                    ts = new StringBuffer("Total time spent waiting for user-input is ");
                    ts.append(sSpent);
                    ts.append(" seconds.  Finish at ");
                    OLogger.logTime(ts);
                }

            }
            else if (session instanceof RollbackSession)
            {
                // If this is Rollback, then patchLoc,patchID would be non-null. Else they are null.
                String patchLoc = OPatchEnv.getPatchloc();
                // Rollback uses the same structure and lock and restore rules as apply, passing
                // both the patch location and the patch ID to process.
                String patchID = OPatchEnv.getRollbackPatchid();

                try
                {
                    // At start - log Date and Time.
                    StringBuffer ts = new StringBuffer("Starting RollbackSession at ");
                    OLogger.logTime(ts);

                    if (OPatchEnv.isHelp())
                    {
                        if (ROLLBACK instanceof Help && ((Help)ROLLBACK).helpPresent())
                            ROLLBACK.displayHelp();
                    }
                    else
                    {
                        //check the OUI version compatibility : Check for Centralized as well as Embedded OUI
                        if ( !meetOUIVersionRequired() )
                        {
                            String opatchVer = getVersion();
                            String detectedOUI = OPatchSDK.getOUIVersion();
                            String requiredOUI = "10.2";

                            // Construct the exception message
                            String msg = OLogger.getString("OUI-67114", new Object [] {opatchVer, detectedOUI, requiredOUI});

                            throw new UnsupportedOperationException(msg);
                        }
                        ROLLBACK.process(patchLoc, patchID, oracleHomePath);
                    }
                }
                catch (ExitOPatchException e)
                {
                    // Like apply, an ExitOPatchException releases only a lock this run created and
                    // leaves the Oracle home unrestored.
                    OLogger.error("OUI-67202", new Object [] {e.getMessage()});
                    OLogger.info("OUI-67035");
                    if (!orphanedLock)
                        Locker.release(oracleHomePath);
                    throw e;


                }
                catch (RuntimeException e)
                {
                    OLogger.error("OUI-67074", new Object [] {e.getMessage()});
                    OLogger.info("OUI-67035");
                    if (!orphanedLock)
                        Locker.release(oracleHomePath);
                    throw e;
                }
                catch (Error e)
                {
                    // As with apply, only an Error restores from backup, a restore failure is
                    // logged as OUI-67115 and swallowed, and the lock is released unconditionally.
                    OLogger.error("OUI-67074", new Object [] {e.getMessage()});
                    OLogger.info("OUI-67036");
                    String cookedPatchID = OPatchEnv.getCookedPatchID();

                    try
                    {
                        restoreOH(oracleHomePath, cookedPatchID, debug);
                    }
                    catch (Throwable t)
                    {
                        OLogger.error("OUI-67115", new Object [] {oracleHomePath});
                    }
                    Locker.release(oracleHomePath);
                    throw e;
                }
                finally
                {
                    if (OLogger.getWarningListLength() != 0)
                    {
                        OLogger.printWarningList();

                        if ( OPatchEnv.getOpatchExitCode() == 0)
                        {
                            OLogger.error("OUI-67204");
                        }
                    }

                    // At end - log Date and Time.
                    StringBuffer ts = new StringBuffer("Finishing RollbackSession at ");
                    OLogger.logTime(ts);

                    long sSpent = OPatchEnv.getTotalTimeSpentOnUserInput() / 1000;
                    ts = new StringBuffer("Total time spent waiting for user-input is ");
                    ts.append(sSpent);
                    ts.append(" seconds .  Finish at ");
                    OLogger.logTime(ts);
                }
            }
            else if (session instanceof UtilSession)
            {
                // Util skips the OUI version check and never releases the lock or restores the
                // Oracle home; its handlers rethrow each exception unchanged.
                String option = OPatchEnv.getUtilOption(); // the util command to run

                if (OPatchEnv.isHelp())
                {
                    if (UTIL instanceof Help && ((Help)UTIL).helpPresent())
                        UTIL.displayHelp();
                }
                else
                {
                    try
                    {
                        UTIL.process(oracleHomePath, option);

                    }
                    catch (UnsupportedOperationException e)
                    {
                        throw e;
                    }
                    catch (ExitOPatchException e)
                    {
                        throw e;
                    }
                    catch (RuntimeException e)
                    {
                        throw e;
                    }
                    catch (Error e)
                    {
                        // Only an Error has its stack trace printed before it is rethrown.
                        e.printStackTrace();
                        throw e;
                    }
                    finally
                    {
                        if (OLogger.getWarningListLength() != 0)
                        {
                            OLogger.printWarningList();

                            if ( OPatchEnv.getOpatchExitCode() == 0)
                            {
                                OLogger.error("OUI-67204");
                            }
                        }

                        // At end - log Date and Time.
                        StringBuffer ts = new StringBuffer("Finishing UtilSession at ");
                        OLogger.logTime(ts);
                    }
                }
            }
            else if (session instanceof PrereqSession)
            {
                // Prereq follows the util pattern without the stack trace: no OUI check, no lock
                // handling, and every exception is rethrown unchanged.
                String option = OPatchEnv.getPrereqOption(); // the prereq command to run

                if (OPatchEnv.isHelp())
                {
                    if (PREREQ instanceof Help && ((Help)PREREQ).helpPresent())
                        PREREQ.displayHelp();
                }
                else
                {
                    try
                    {
                        PREREQ.process(oracleHomePath, option);
                    }
                    catch (UnsupportedOperationException e)
                    {
                        throw e;
                    }
                    catch (RuntimeException e)
                    {
                        throw e;
                    }
                    catch (Error e)
                    {
                        throw e;
                    }
                    finally
                    {
                        if (OLogger.getWarningListLength() != 0)
                        {
                            OLogger.printWarningList();

                            if ( OPatchEnv.getOpatchExitCode() == 0)
                            {
                                OLogger.error("OUI-67204");
                            }
                        }

                        // At end - log Date and Time.
                        StringBuffer ts = new StringBuffer("Finishing PrereqSession at ");
                        OLogger.logTime(ts);
                    }
                }
            }
            else
            {
                // unknown session: fall back to the debug session
                System.out.println("This version of OPatch only supports Query, Util, Prereq, LsInventory, "
                                                + "Apply and Roll-back.");
                // The original argument array is handed on unchanged to the debug session's own
                // main.
                System.out.println("Invoking OPatchDebugSession...");

                OPatchDebugSession os = DEBUGSESSION;

                OPatchDebugSession.main(args);
            }
        }
        catch (Throwable t)
        {
            throw t;
        }
    }
}
