package oracle.opatch;

import java.io.File;

/**
 * MakeAction represents a 'make' action. It encapsulates a <change-directory> 'make' 
 * <makefile> <target> combination.
 * It's responsible for running a 'make' command and determines if a 'make' command
 * is applicable or not. It encapsulates all required information in order to invoke
 * a 'make' command. Most of the times, this 'make' command is for relink purpose.
 *
 * When it is a relink command, it can operate on a single node (OracleHome) or all
 * nodes in a RAC environment.
 */

public class MakeAction extends PatchAction 
                        implements Applicable, RemoteShellRunCommand, StdoutStatus
{
    private String changeDirectory;
    private String makeFile;
    private String makeTarget;

    private String nonApplicableDesc;   // a place holder for applicability description

    /**
     * A constructor that takes a directory, make file and a make target.
     *
     * @param pc the component that this action belongs to; it may be null.
     * @param changeDirectory directory, relative to the oracle home, to run make in.
     * @param makeFile the make file.
     * @param makeTarget the make target.
     * @param lineNumber a line number of this action in a transaction file.
     * @throws NullPointerException if changeDirectory, makeFile or makeTarget is null.
     */

     public MakeAction(PatchComponent pc, String changeDirectory,
                       String makeFile, String makeTarget, int lineNumber)
           throws Exception
     {
        // Java requires the base-class constructor to run first, so it runs even when the null
        // checks below then throw.
        super(pc, lineNumber);

        if (changeDirectory == null ||
            makeFile == null ||
            makeTarget == null)
        {
            // Each null argument adds its own text with no separator, e.g. a null make file gives
            // "The make actions is nullThe make file is null".
            String errMsg = new String("The make actions is null");
            if (changeDirectory == null)
                errMsg = errMsg + "The change directory is null";
            if (makeFile == null)
                errMsg = errMsg + "The make file is null";
            if (makeTarget == null)
                errMsg = errMsg + "The make target is null";
            NullPointerException ne = new NullPointerException(errMsg);
            throw ne;
        }

        // Only the change directory goes through PatchObjectUtil.filterString; the make file and
        // target are stored as given.
        try {
            // Populate each component of the action
            this.changeDirectory = PatchObjectUtil.
                                          filterString(changeDirectory);
            this.makeFile = makeFile;
            this.makeTarget = makeTarget;
        }
        catch (Exception e) {
            throw e;
        }
    }

    protected String getChangeDirectory() {
        return changeDirectory;
    }

    protected String getMakeFile() {
        return makeFile;
    }

    protected String getMakeTarget() {
        return makeTarget;
    }

    /**
     * Returns 0 when the other object is a MakeAction with the same
     * change directory, make file and make target; otherwise defers
     * to PatchAction.compareTo().
     */

    public int compareTo(Object o) {
        if (o instanceof MakeAction) {
            MakeAction ma = (MakeAction) o;
            String changeDir = ma.getChangeDirectory();
            String makeFile = ma.getMakeFile();
            String makeTarget = ma.getMakeTarget();

            String myChangeDir = getChangeDirectory();
            String myMakeFile = getMakeFile();
            String myMakeTarget = getMakeTarget();

            // Equality of the three strings gives 0 whatever the base-class state, such as the
            // line number; any other case uses PatchAction's ordering.
            if (myChangeDir.equals(changeDir) &&
                myMakeFile.equals(makeFile) &&
                myMakeTarget.equals(makeTarget)) {
                return 0;
            }
        }

        return super.compareTo(o);
    }

    /**
     * A method to return a full change directory.
     */    
    public String getParentDirPath(String oracleHomePath) {
        // The parts are joined with the platform separator and no other normalisation, e.g.
        // "/u01/h" and "rdbms/lib" give "/u01/h/rdbms/lib".
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator);
        buff.append(changeDirectory);

        return buff.toString();
    }

   /**
    * A method to return a full path to make file.
    */    
    public String getParentFilePath(String oracleHomePath) {
        // The make file is appended to the same directory path, e.g.
        // "/u01/h/rdbms/lib/ins_rdbms.mk".
        StringBuffer buff = new StringBuffer(getParentDirPath(oracleHomePath));
        buff.append(File.separator);
        buff.append(makeFile);

        return buff.toString();
    }

    public String toString() {
        StringBuffer buff = new StringBuffer();

        buff.append("[MakeAction: ");
        buff.append("changeDirectory=\"");
        buff.append(changeDirectory);
        buff.append("\", ");
        buff.append("makeFile=\"");
        buff.append(makeFile);
        buff.append("\", ");
        buff.append("makeTarget=\"");
        buff.append(makeTarget);
        buff.append("\", ");
        buff.append("lineNumer=\"");
        buff.append(lineNumber);
        buff.append("\", ");
        buff.append("parentPath=\"");
        // A fixed placeholder home is used, so this text is the same whatever home the action
        // later runs against.
        buff.append(getParentFilePath("%ORACLE_HOME%"));
        buff.append("\" ");
        buff.append("rawMakeAction=\"");
        buff.append(getRawActionEntry());
        buff.append("\"");

        buff.append("]");

        return buff.toString();
    }

    /**
     * A method to indicate whether applying the action object will be
     * successful:
     * 1/ A 'make' command must be available.
     * 2/ The platform must not be Windows.
     * 3/ The make file must exist and be readable, and the change
     *    directory, if it exists, must be a directory.
     *
     * @param oracleHomePath must be a fully resolved ORACLE_HOME.
     * @param patchLocation must be a resolved path.
     * @return true if the action is applicable, otherwise returns false
     */
    public boolean applicable(String oracleHomePath, String patchLocation) 
    {
        StringBuffer buff = 
                new StringBuffer("MakeAction::applicable()");
        OLogger.debug(buff);

        OPatchProperty opp = new OPatchProperty();
        // Make availability is checked first, so a missing make command makes this false on every
        // platform before any path is looked at.
        if (!opp.hasMakeCommand())
        {
            buff = new StringBuffer("   cannot locate executable make, ");
            buff.append("hence MakeAction is not applicable.");
            OLogger.debug(buff);
            buff = new StringBuffer("Cannot locate executable 'make', ");
            buff.append("hence the Make Action is not applicable");
            nonApplicableDesc = buff.toString();
            return false;
        }

        buff = new StringBuffer("MakeAction check on make cmd. is OK, ");
        buff.append("will be invoked using \"");
        // getMakeCommand() can throw even after hasMakeCommand() succeeded; its message then goes
        // into nonApplicableDesc.
        try {
            buff.append(opp.getMakeCommand());
        }
        catch (NoSuchMethodException e) {
            buff.append(e.getMessage());
            buff.append("\", return false, MakeAction not applicable.");
            OLogger.debug(buff);
            nonApplicableDesc = buff.toString();
            return false;
        }
        buff.append("\"");
        OLogger.debug(buff);

        // Builds the same paths as getParentDirPath() and getParentFilePath().
        StringBuffer path = new StringBuffer(oracleHomePath);
        path.append(File.separator);
        path.append(getChangeDirectory());
        String changeDir = path.toString();

        path.append(File.separator);
        path.append(getMakeFile());
        String makeFile = path.toString();

        // Check if these files make sense
        File m = new File(makeFile);
        File c = new File(changeDir);
        String osName = OPatchEnv.getOSName();

        if (m == null) {
            buff = new StringBuffer("    File(makeFile) is NULL");
            OLogger.debug(buff);
        }

        if (c == null) {
            buff = new StringBuffer("    File(changeDir) is NULL");
            OLogger.debug(buff);
        }
 
        // The Windows test comes after the make-command checks and before the file checks; this
        // branch does not update nonApplicableDesc.
        if (OPatchEnv.isWindows()) {
            OLogger.error("OUI-67001", new Object[] {
                                        "Make",  
                                        changeDir, 
                                        makeFile, " ", osName });
            buff = new StringBuffer("MakeAction::applicable() returns false, ");
            buff.append("as action is not applicable");
            OLogger.debug(buff);
            return false; // for windows it always returns false
        }

        buff = new StringBuffer("  Action details: ");
        buff.append("makeFile = \"");
        buff.append(makeFile);
        buff.append("\", changeDirectory = \"");
        buff.append(changeDir);
        buff.append("\"");
        OLogger.debug(buff);
        if (m.exists() && m.canRead()) {
            buff = new StringBuffer("  checking on changeDir of make");
            OLogger.debug(buff);
            // A change directory that does not exist passes; only an existing path that is not a
            // directory fails.
            if (c.exists() && !c.isDirectory()) {
                buff = new StringBuffer("Make Action: Not a valid directory ");
                buff.append("\"");
                buff.append(changeDir);
                buff.append("\"");
                nonApplicableDesc = buff.toString();
                return false;
            }
            buff = new StringBuffer("  Yes, make is applicable");
            OLogger.debug(buff);
            return true;
        }

        buff = new StringBuffer("Make Action: Make file ");
        buff.append("\"");
        buff.append(makeFile);
        buff.append("\" does not exists or is not readable");
        nonApplicableDesc = buff.toString();
        return false;
    }

    /**
     * Implement a Makefile apply.
     * The make command is skipped when system writes are not allowed
     * or relinking is disabled.
     *
     * @param oracleHomePath a fully resolved home path.
     * @param patchLocation a resolved patch path
     * @throw RuntimeException if the action cannot be done properly
     */
    public void apply(String oracleHomePath, String patchLocation) 
        throws RuntimeException 
    {
        StringBuffer buff = new StringBuffer("MakeAction::apply()");
        OLogger.debug(buff);
        StringBuffer path = new StringBuffer(oracleHomePath);
        path.append(File.separator);
        path.append(getChangeDirectory());
        String changeDir = path.toString();
        path.append(File.separator);
        path.append(getMakeFile());
        String makeFile = path.toString();
        String target = makeTarget;
        String msg = ""; 
        // Make runs with the change directory as its working directory, which is why the command
        // names the make file without a path.
        String[] bundledCmds = getLocalMakeCommand(oracleHomePath);
        String makeCmd = bundledCmds[0];
        String runDirPath = bundledCmds[1];
        boolean ok = true;

        buff = new StringBuffer(" MakeAction: ");
        buff.append("makeFile = \"");
        buff.append(makeFile);
        buff.append("\", ");
        buff.append("target = \"");
        buff.append(target);
        buff.append("\", ");
        buff.append("directory = \"");
        buff.append(runDirPath);
        buff.append("\", ");
        buff.append("makeCmd = \"");
        buff.append(makeCmd);
        buff.append("\"");
        OLogger.verbose(this, buff);

        try {
            StringBuffer tmp = new StringBuffer(
                "MakeAction::apply() calling SystemCall.runMake() with "); 
            tmp.append("makeCmd=\"");
            tmp.append(makeCmd);
            tmp.append("\", ");
            tmp.append("dir=\"");
            tmp.append(runDirPath);
            tmp.append("\"");
            OLogger.debug(tmp);

            // Make runs only when system writes may continue and relinking is not disabled.
            // Otherwise ok stays true and msg stays empty, so this method throws nothing.
            boolean systemWrite = Rules.SystemWrite_continue();
            boolean noRelink = OPatchEnv.isNolink();
            
            if (systemWrite && !noRelink) {
                StringBuffer ts = new StringBuffer("Start invoking 'make' at ");
                ts.append(OLogger.getCurrentTimeString());
                OLogger.logTime(ts);

                SystemCall.ExecReturn ret =
                    SystemCall.runMake(this, makeCmd, runDirPath);
                ts = new StringBuffer("Finish invoking 'make' at ");
                OLogger.logTime(ts);

                buff = new StringBuffer(ret.toString());
                OLogger.debug(buff);
                // On a completed run, msg holds the stderr text; it becomes the exception message
                // on failure and is scanned for error tags on success.
                ok = ret.isOK();
                buff = new StringBuffer(ret.toString());
                OLogger.debug(buff);
                OLogger.debug(new StringBuffer("MakeAction::apply() done"));
    
                msg = ret.getErrorMessage();
            }
            else {
                buff = new StringBuffer("MakeAction::apply() skips running ");
                buff.append("command ");
                buff.append(makeCmd);
                buff.append(" on directory ");
                buff.append(runDirPath);
                OLogger.debug(buff);
            } 
        }
        catch (RuntimeException e) {
            ok = false;
            OLogger.warn("OUI-67200", new Object[] {makeCmd, e.getMessage()});
            throw e;
        }

        if (!ok) {
            OLogger.warn("OUI-67200", new Object[] {makeCmd, msg});
            throw new RuntimeException(msg);
        }
    
        // when make succeeds, still check for ERRORSTRINGS - 
        // a false positive is better than missing it.
        int errorID = Rules.isErrorTagPresentInMakeStdErr(msg);
        // -1 means no tag was found; any other value indexes StringResource.ERROR_STRINGS. A found
        // tag only gives a warning and does not fail the action.
        if (errorID != -1) {
            buff = new StringBuffer("Stderr output:");
            buff.append('\n');
            buff.append(msg);
            OLogger.warn("OUI-67215", new Object[] {
                            StringResource.ERROR_STRINGS[errorID],
                            buff.toString() } );
        } // if an error tag is found.

        buff = new StringBuffer(" Make Action done");
        OLogger.verbose(this, buff);
    }

    /**
     * Compute an appropriate description analyzing
     * reason why it's un-applicable.
     *
     * @param oracleHomePath
     * @param owningComp, a printable abbreviation name
     *            of the component that owns this Make action
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp) 
    {
        // The result combines nonApplicableDesc, which is set when applicable() returns false for
        // a reason other than Windows, with an OUI-67155 line naming the component, the target and
        // the full make file path.
        String[] bundledCmds = getLocalMakeCommand(oracleHomePath);
        String makeCmd = bundledCmds[0];
        String makeTarget = getMakeTarget();
        StringBuffer completePathToMakeFile = new StringBuffer(oracleHomePath);
        completePathToMakeFile.append(File.separator);
        completePathToMakeFile.append(getChangeDirectory());
        completePathToMakeFile.append(File.separator);
        completePathToMakeFile.append(getMakeFile());
        String desc = 
            new StringBuffer()
                .append(nonApplicableDesc)
                .append('\n')
                 .append(OLogger
                         .getString("OUI-67155", 
                                 new Object[] {owningComp, 
                                               makeTarget, 
                                              completePathToMakeFile} )).toString();
        return desc;
    }


    /**
     * Returns an array of three: [0] the make command, [1] the directory to run it in, [2] left
     * null. If getMakeCommand() throws, "make " is used. For example, home "/u01/h", directory
     * "rdbms/lib", file "ins_rdbms.mk" and target "ioracle" give "make  -f ins_rdbms.mk ioracle
     * ORACLE_HOME=/u01/h" to be run in "/u01/h/rdbms/lib".
     */
    protected String[] getLocalMakeCommand(String oracleHomePath) {
        OPatchProperty opp = new OPatchProperty();
        String MAKE = "";
        try {
            MAKE = opp.getMakeCommand();
        }
        catch (NoSuchMethodException e) {
            MAKE = "make ";
        }

        String parentPath = getParentDirPath(oracleHomePath);

        StringBuffer chdir = new StringBuffer(oracleHomePath);
        chdir.append(File.separator);
        chdir.append(getChangeDirectory());

        String makeFileNoPath = getMakeFile();
        StringBuffer makeFileWithPath = new StringBuffer(chdir.toString());
        makeFileWithPath.append(File.separator);
        makeFileWithPath.append(makeFileNoPath);
        String target = getMakeTarget();

        StringBuffer buff = new StringBuffer(MAKE);
        buff.append(" -f ");
        // the file name, without path so that when it's executed remotely
        // there're no further problems. Pls note the current workDir would be
        // chdir.
        buff.append(makeFileNoPath);
        buff.append(" ");
        buff.append(target);
        buff.append(" ");
        buff.append("ORACLE_HOME=");
        buff.append(oracleHomePath);

        String bundledCommands[] = new String[3];
        bundledCommands[0] = buff.toString();
        bundledCommands[1] = chdir.toString();

        return bundledCommands;
    }

    // This strips off the ORACLE_HOME where-ever possible and will
    // replace it by $ORACLE_HOME, for use when the MAKE command is
    // dumped into MAKE.txt.
    protected String[] getLocalMakeCommandEntryForMakeTxt(String oracleHomePath) {
        OPatchProperty opp = new OPatchProperty();
        String MAKE = "";
        try {
            MAKE = opp.getMakeCommand();
        }
        catch (NoSuchMethodException e) {
            MAKE = "make ";
        }

        String parentPath = getParentDirPath(oracleHomePath);

        StringBuffer chdir = new StringBuffer("$ORACLE_HOME");
        chdir.append(File.separator);
        chdir.append(getChangeDirectory());

        String makeFileNoPath = getMakeFile();
        StringBuffer makeFileWithPath = new StringBuffer(chdir.toString());
        makeFileWithPath.append(File.separator);
        makeFileWithPath.append(makeFileNoPath);
        String target = getMakeTarget();

        StringBuffer buff = new StringBuffer(MAKE);
        buff.append(" -f ");
        // the file name, without path so that when it's executed remotely
        // there're no further problems. Pls note the current workDir would be
        // chdir.
        buff.append(makeFileNoPath);
        buff.append(" ");
        buff.append(target);
        buff.append(" ");
        buff.append("ORACLE_HOME=");
        buff.append("$ORACLE_HOME");

        String bundledCommands[] = new String[3];
        bundledCommands[0] = buff.toString();
        bundledCommands[1] = chdir.toString();

        return bundledCommands;
    }

    protected String getRemoteMakeCommand(String oracleHomePath) {
        return getRemoteMakeCommand(oracleHomePath, false);
    }

    /**
     * The directory and the command go into one shell line, e.g. "cd /u01/h/rdbms/lib; make  -f
     * ins_rdbms.mk ioracle ORACLE_HOME=/u01/h".
     */
    protected String getRemoteMakeCommand(String oracleHomePath, boolean withEchoPostFix) {
        StringBuffer tmp = new StringBuffer("getRemoteMakeCommand()"); 
        OLogger.debug(tmp);

        String[] bundledCmds = getLocalMakeCommand(oracleHomePath);
        String cmd = bundledCmds[0];
        String chDir = bundledCmds[1];
        StringBuffer buff = new StringBuffer("cd ");
        buff.append(chDir);
        buff.append("; ");
        buff.append(cmd);
        // In the shell, "||" applies to the make command only, so the REMOTE_MAKE_FAILED marker is
        // written to stderr only when make exits non-zero.
        if(withEchoPostFix)
          buff.append(" || echo REMOTE_MAKE_FAILED::>&2");

        tmp =
            new StringBuffer("  getRemoteMakeCommand() returns \"");
        tmp.append(buff.toString());
        tmp.append("\"");
        OLogger.debug(tmp);

        return buff.toString();
    }

    /**
     * Only can invoke with a good absolute make command on a
     * good remote shell.
     */
    public void runMakeOnNode (String node, String makeCommand) 
        throws RuntimeException 
    {
        // The same buffer is logged once with the header alone and again with the command and node
        // appended; on failure the exception text is added and it is logged a third time.
        StringBuffer buff = new StringBuffer("MakeAction::runMakeOnNode() ");
        OLogger.debug(buff);
        buff.append(", invoke command \"");
        buff.append(makeCommand);
        buff.append("\" on node \"");
        buff.append(node);
        buff.append("\"");
        OLogger.debug(buff);

        try {
            Rac.srvmRunRemoteCommand(node, makeCommand);
        }
        catch (RuntimeException e) {
            buff.append(" got an exception: ");
            buff.append(e.getMessage());
            OLogger.debug(buff);
            throw e;
        }
    }


    /**
     * The entry starts with a newline and ends with two, e.g. "\n<command>\n\n".
     */
    public String getRollbackScriptEntry(String oracleHomePath, String cookedPatchID)
        throws NullPointerException 
    {
        OLogger.debug(new StringBuffer("MakeAction::getRollbackScriptEntry() begins"));
        StringBuffer rollbackStr = new StringBuffer("\n");
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator);
        buff.append(getChangeDirectory());
        String changeDir = buff.toString();

        buff.append(File.separator);
        buff.append(getMakeFile());
        String makeFile = buff.toString();

        String target = makeTarget;
        String msg = ""; 
        boolean ok = true;

        String cmd = null;
        String []  cmds = { cmd };

        // On Windows the entry only prints the make file with "type" and does not run make.
        if (OPatchEnv.isWindows()) {
            cmd = new StringBuffer()
                          .append("cmd /C type ")
                          .append(makeFile).toString();
            rollbackStr.append(cmd);
            rollbackStr.append("\n");
        }
        else {
            // Unlike getLocalMakeCommand(), this uses plain "make" rather than the configured
            // command, and passes the make file with its full path.
            buff = new StringBuffer("make -f ");
            buff.append(makeFile);
            buff.append(" ");
            buff.append(target);
            buff.append(" ");
            buff.append("ORACLE_HOME=");
            buff.append(oracleHomePath);
            cmd = buff.toString();

            rollbackStr.append(cmd);
            rollbackStr.append("\n");
        }

        rollbackStr.append("\n");
        OLogger.debug(new StringBuffer("MakeAction::getRollbackScriptEntry() done"));
        return rollbackStr.toString();
    }

    /**
     * A method to log the result of a make command in verbose mode:
     * the command, its return code and its stdout and stderr output.
     *
     * @param ret: a reference to ExecReturn
     */
    public void printStdout(SystemCall.ExecReturn ret) {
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

        OLogger.verbose("MakeAction", tmp);
    }

    /**
     * Compares the same three strings as compareTo(), so actions from different lines of a
     * transaction file can be equal.
     */
    public boolean equals(Object o) {
        if (o instanceof MakeAction) {
            String myMakeFile = getMakeFile();
            String myPath = getChangeDirectory();
            String myTarget = getMakeTarget();

            MakeAction ma = (MakeAction) o;
            String itMakeFile = ma.getMakeFile();
            String itPath = ma.getChangeDirectory();
            String itTarget = ma.getMakeTarget();
            
            if (myMakeFile.equals(itMakeFile) && 
                myPath.equals(itPath) && 
                myTarget.equals(itTarget)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses only the lengths of the fields compared in equals(), so equal actions always hash
     * alike. E.g. lengths 12, 7 and 9 give ((17*37+12)*37+7)*37+9 = 877797.
     */
    public int hashCode() {
        int result = 17; // Constant

        // Combine the lengths of the fields compared in equals().
        result = 37 * result + makeFile.length();
        result = 37 * result + makeTarget.length();
        result = 37 * result + changeDirectory.length();

        return result;
    }

    // module test
    public static void main(String [] args) {
        String oracleHomePath = "C:\\oracle\\product\\10.1.0\\Db_1";
        String patchLocation = "C:\\OPatch\\0118482";
        String changeDir = "tmp";
        String makeFile = "ins_rdbms.mk";
        String makeTarget = "ioracle";

        if (!OPatchEnv.isWindows()) {
            oracleHomePath = "/private/home_local/10g_home1";
            patchLocation = "/private/user1/OPatch/Code/OPatch/0118482";
            changeDir = oracleHomePath + File.separator + "rdbms/lib";
            makeFile = "ins_rdbms.mk";
            makeTarget = "ioracle";
        }
        
        
        int lineNumber = 0;
        OLogger.setDebug(true);
        try {
            MakeAction ma = new MakeAction(null, 
                                           changeDir, makeFile, makeTarget, lineNumber); 
            String[] bundledCmds = ma.getLocalMakeCommand(oracleHomePath);
            String makeCmd = bundledCmds[0];
            String runDir = bundledCmds[1];
            System.out.println ("Make Command: \""
                                + makeCmd + "\"" 
                                + " under \""
                                + runDir + "\"");

            boolean applicable = ma.applicable(oracleHomePath, 
                                               patchLocation);
            // On Windows applicable() always returns false, so apply() runs only on other
            // platforms.
            if (applicable) {
                ma.apply(oracleHomePath, patchLocation);
            }
        }
        catch (Exception e) {
            System.out.println ("ERROR: " + e.getMessage());
        }
    }
}
