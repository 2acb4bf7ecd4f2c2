/*
 * Applies one patch to an Oracle Home and, on RAC systems, to the remote nodes. process obtains
 * the PatchObject (loaded from patchLocation, or the one handed over through NAPPLY_PATCHOBJECT),
 * runs processLocal, then runs processRemote when Rac.shouldPropagate accepts the RAC type, and
 * finally releases the home lock. processLocal sets up patch storage, loads and locks the
 * inventory, runs component, conflict, applicability and fuser checks, backs up for restore,
 * auto-rolls back conflicting patches, backs up for rollback, runs the pre script, calls apply
 * (which drives modifySystem and the inventory update), verifies, and runs the post script. The
 * oracleHomeInventory field and rolledBackPatcheObjects are filled by processLocal and read later
 * in the same session. Failures before OPatchSession marks the home modified surface as
 * RuntimeException; most failures after that point become java.lang.Error to stop the session.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import oracle.sysman.oii.oiii.OiiiOneoffException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

/**
 * Session object for the apply command; OPatchSession supplies the shared conflictHandler, the
 * home-modified flag and getSessionName, and the Help interface is met by helpPresent and
 * displayHelp. The instance methods share state through fields, so overlapping calls to process on
 * one object would mix their patch objects and rollback lists.
 */
public class ApplySession extends OPatchSession  implements Help

{
    /**
     * Static label used as the session name in log messages, in backupForRestore and
     * backupForRollback, in the fuser check and in remote patching. loadInventory declares a local
     * of the same name from getSessionName() for the lock owner, so the two values need not match.
     */
    private static String sessionName = "ApplySession";
    /**
     * Inventory of the home being patched. processLocal assigns it through loadInventory only when
     * the OUI read rule allows, so it stays null when the inventory is not read; several methods
     * declare a parameter or local of the same name that hides this field.
     */
    OracleHomeInventory oracleHomeInventory = null;
    /**
     * Patches that processLocal rolled back automatically before applying this one. It starts as
     * an empty array so process can hand it to processRemote even when nothing was rolled back;
     * processLocal replaces it with an array sized to the rollback list and fills slot i only
     * after autoRollback of patch i returns, and processRemote refuses null elements.
     */
    private PatchObject [] rolledBackPatcheObjects=new PatchObject[0];

    /**
     * Returns the field itself, not a copy, so callers see the array processLocal stored last.
     */
    private PatchObject []  getAutoRolledBackPatchObjects(){
    return rolledBackPatcheObjects ;
    }

    /**
     * Only forwards name and readOnly to OPatchSession; main reaches the instance through
     * OPatchSession.APPLY instead of calling this constructor.
     */
    protected ApplySession (String name, boolean readOnly)

    {

    super (name, readOnly);

    }



    /**
     * When null, the two-argument process loads the patch from patchLocation with
     * loadAndInitPatchObject, including its empty-bug-list check and pre/post action setup; when
     * set, that object is used as given.
     */
    private PatchObject NAPPLY_PATCHOBJECT = null;
// non-null while process() runs with a PatchObject handed in by N-Apply


    private void createRollbackFile (String oracleHomePath, String cookedPatchID, PatchAction[] patchActions) throws IOException

    {

    // Writes rollback.sh, or rollback.bat on Windows, into the patch storage directory of
    // cookedPatchID. The script reads ORACLE_HOME into OH, asks for Y/N unless its first argument
    // is -silent, appends three lines to the history file under OH, then replays the rollback
    // entry of each Rollbackable action that reports isAppliedOK. Home paths inside those entries
    // are rewritten to the OH variable, so the script follows ORACLE_HOME at run time instead of
    // the path used at apply time.
    StringBuffer buff =

        new StringBuffer ("ApplySession::createRollbackFile()");

    OLogger.debug (buff);



    // Rollback files will be created under PATCH_STORAGE directory: cookedPatchID

    try {

        // A null element in patchActions raises NullPointerException; it is rethrown as
        // IOException with the same stack trace, which modifySystem catches and reports as a
        // warning instead of failing the apply.
        OPatchSessionHelper.checkArrayForNull ("PatchAction", patchActions);

    } catch (NullPointerException e) {

        IOException ioe = new IOException (e.getMessage());

        ioe.setStackTrace (e.getStackTrace());

        throw ioe;

    }



    // Checked once; it selects the file name, the header syntax, the variable form (%OH% or $OH)
    // and whether dollar signs get escaped.
    boolean isWindow = OPatchEnv.isWindows();

    // Example: if the storage path is S, the script path is S, the separator and rollback.sh on
    // Unix, or rollback.bat on Windows.
    String rbFileLoc = OPatchEnv.getPatchStorageDirectoryPath (oracleHomePath, cookedPatchID);

    StringBuffer rbFilePath = new StringBuffer (rbFileLoc);

    rbFilePath.append (File.separator);

    if (isWindow) {

        rbFilePath.append ("rollback.bat");

    } else {

        rbFilePath.append ("rollback.sh");

    }

    buff = new StringBuffer ("Creating script \"");

    buff.append (rbFilePath.toString());

    buff.append ("\"...");

    OLogger.log (OLogger.FINE, buff.toString());



    File rbFile = new File (rbFilePath.toString());

    try {

        // FileWriter without append truncates an existing script, so running apply again for the
        // same cooked patch ID replaces the earlier rollback script.
        FileWriter fw = new FileWriter (rbFile);

        OPatchEnv.getBackupDirectoryPath (oracleHomePath, cookedPatchID);

        if (isWindow) {

        // Batch header: an empty OH stops the script before any change; otherwise it proceeds on
        // -silent or on a typed Y or y, and exits on any other answer.
        buff = new StringBuffer ("@echo off\n");

        buff.append ("REM ");

        buff.append (OLogger.getString ("OUI-67213", new Object[] {"2005"}));

        buff.append ("\n\n");

        buff.append (

        "echo This script is going to rollback the changes made to system files on\n"

        + "echo this Oracle Home only. It does not perform any of the following:\n"

        + "echo - Inventory update\n"

        + "echo - Running pre/post scripts\n"

        + "echo - Customized steps performed manually by user\n"

        + "echo Please use this script with supervision from Oracle Technical Support.\n"

        + "echo To rollback a patch, please use 'opatch rollback'.\n\n ");

        buff.append ("REM # Get ORACLE_HOME from environment variable \"ORACLE_HOME\"\n"

        + "set OH=%ORACLE_HOME%\n\n"

        + "REM # Error out if OH is not set\n"

        + "if NOT \"%OH%\" == \"\"  goto MODIFY_FILES\n"

        + "    echo Oracle Home is not set.\n"

        + "    echo Please set env. variable ORACLE_HOME and try again.\n"

        + "    echo Script failed to proceed.\n"

        + "    set %ERROR_LEVEL% = 1\n"

        + "    exit %ERROR_LEVEL%\n\n"

        + ":MODIFY_FILES\n\n"

        + "echo About to modify Oracle Home( %OH% )\n"

        + "echo Do you want to proceed? [Y/N]\n"

        + "if \"%1\" == \"-silent\" goto PROCEED\n"

        + "set /p response= ^>\n\n"

        + "if \"%response%\" == \"Y\" goto PROCEED\n"

        + "if \"%response%\" == \"y\" goto PROCEED\n"

        + "echo User responded with : %response%\n"

        + "exit 0;\n\n"

        + ":PROCEED\n"

        + "echo User responded with : Y\n\n");

        } else {

        // Shell header with the same logic: exit 1 when OH is empty, response forced to Y for
        // -silent, and exit 0 on any answer other than y or Y, all before the first rollback entry
        // runs.
        buff = new StringBuffer ("#!/bin/sh\n");

        buff.append ("# ");

        buff.append (OLogger.getString ("OUI-67213", new Object[] {"2005"}));

        buff.append ("\n\n");

        buff.append (

        "echo This script is going to rollback the changes made to system files on\n"

        + "echo this Oracle Home only. It does not perform any of the following:\n"

        + "echo - Inventory update\n"

        + "echo - Oracle binary re-link\n"

        + "echo - Running pre/post scripts\n"

        + "echo - Customized steps performed manually by user\n"

        + "echo Please use this script with supervision from Oracle Technical Support.\n"

        + "echo To rollback a patch, please use \"'opatch rollback'\".\n\n ");

        buff.append ("# Get ORACLE_HOME from environment variable \"ORACLE_HOME\"\n"

        + "OH=${ORACLE_HOME}\n\n"

        + "# Error out if OH is not set\n"

        + "if [ \"$OH\" = \"\" ]; then\n"

        + "    echo Oracle Home is not set.\n"

        + "    echo Please set env. variable ORACLE_HOME and try again.\n"

        + "    echo Script failed to proceed.\n"

        + "    exit 1\n"

        + "fi\n\n"

        + "echo \"About to modify Oracle Home( $OH )\"\n"

        + "echo \"Do you want to proceed? [Y/N]\"\n"

        + "if [ \"$1\" = \"-silent\" ]; then\n"

        + "   response=\"Y\"\n"

        + "else\n"

        + "    read response;\n"

        + "fi\n\n"

        + "if [ $response = \"y\" ] || [ $response = \"Y\" ]; then\n"

        + "    echo \"User responded with : Y\"\n"

        + "else\n"

        + "    echo \"User responded with : $response\"\n"

        + "    exit 0\n"

        + "fi\n\n");

        }

        fw.write (buff.toString());



        // Timestamp expressions are written unexpanded (%date% %time% or a backquoted date), so
        // the history records when the rollback script runs, not when it was generated.
        String ohLiteral = "";

        StringBuffer dateAndTime = new StringBuffer ("Date   Time : ");

        StringBuffer ohPath = new StringBuffer ("Oracle Home : ");

        StringBuffer commandLine = new StringBuffer ("Command     : ");

        if (OPatchEnv.isWindows()) {

        ohLiteral = "%OH%";

        ohPath.append (ohLiteral);

        commandLine.append ("rollback.bat");

        dateAndTime.append ("%date% %time%");

        } else {

        ohLiteral = "$OH";

        ohPath.append (ohLiteral);

        commandLine.append ("rollback.sh");

        dateAndTime.append ("`date`");

        }

        // The history path uses the OH variable, e.g. on Unix $OH, the separator, CENTRAL_LOG_DIR,
        // the separator and opatch_history.txt, resolved by the shell when the script runs.
        StringBuffer historyFilename = new StringBuffer();

        historyFilename.append (ohLiteral);

        historyFilename.append (File.separator);

        historyFilename.append (StringResource.CENTRAL_LOG_DIR);

        historyFilename.append (File.separator);

        historyFilename.append ("opatch_history.txt");



        // Three echo lines append date and time, home and command to the history file, in that
        // order, ahead of every rollback entry.
        buff = new StringBuffer ("\necho ");

        buff.append (dateAndTime);

        buff.append (" >> ");

        buff.append (historyFilename.toString());



        buff.append ("\necho ");

        buff.append (ohPath);

        buff.append (" >> ");

        buff.append (historyFilename.toString());



        buff.append ("\necho ");

        buff.append (commandLine);

        buff.append (" >> ");

        buff.append (historyFilename.toString());

        buff.append ("\n\n");



        fw.write (buff.toString ());



        // Only actions that implement Rollbackable and report isAppliedOK add an entry; entries
        // are written in the order of patchActions.
        for (int i=0; i < patchActions.length; i++) {

        PatchAction pa = patchActions[i];

        if (pa instanceof Rollbackable){

            if (pa.isAppliedOK()) {

            Rollbackable ra = (Rollbackable) pa;

            StringBuffer rollbackEntry = new StringBuffer (ra.getRollbackScriptEntry (oracleHomePath, cookedPatchID));



            // Variable written in place of the literal home path inside this entry.
            String varOH = null;

            if (isWindow) {

                varOH = "%OH%";

            } else {

                varOH = "$OH";

            }



            // normalize the oracleHomePath to be used in the search

            if (oracleHomePath.endsWith ("/") || oracleHomePath.endsWith ("\\")) {

                        // Drops one trailing slash or backslash so the path matches inside longer
                        // paths, e.g. /u01/oh/ becomes /u01/oh. The parameter itself is
                        // reassigned, so later loop iterations reuse the trimmed value.
                        oracleHomePath = oracleHomePath.substring (0, oracleHomePath.length()-1);

            }

            int index;

            // escape '$' in case of Unix

            if (!isWindow) {

                // Puts a backslash before every $ so the shell keeps it literal. The next search
                // starts at dollarIndex+2 because the insert moves the $ one place right: a$b$c
                // becomes a\$b$c, the search from 3 finds $ at 4, giving a\$b\$c. Escaping runs
                // before the home path is replaced, so the $OH inserted below stays unescaped.
                for (int dollarIndex = rollbackEntry.indexOf ("$");

                     dollarIndex != -1;

                     dollarIndex = rollbackEntry.indexOf ("$", dollarIndex+2)) {

                    rollbackEntry.insert (dollarIndex, "\\");

                }

            }



            // The first occurrence is replaced wherever it is; later ones only while each is
            // preceded by a space or newline. Trace with home /oh: cp /oh/a /oh/b becomes cp $OH/a
            // /oh/b, the next /oh is found at 9 with a space before it, giving cp $OH/a $OH/b.
            index = rollbackEntry.indexOf (oracleHomePath);

            if (index != -1) {

            // replace first occurence

                rollbackEntry.replace (index,

                    index+oracleHomePath.length(),

                    varOH);

            // replace other occurrences only if preceeded by white space or newline

            index = rollbackEntry.indexOf (oracleHomePath, index);

            }



            // The loop ends at the first later occurrence not preceded by a space or newline, so
            // occurrences after that one are written as literal paths.
            while((index != -1) &&

              ((rollbackEntry.charAt (index-1) == ' ') ||

               (rollbackEntry.charAt (index-1) == '\n'))) {

                rollbackEntry.replace (index,

                               index+oracleHomePath.length(),

                               varOH);

                index = rollbackEntry.indexOf (oracleHomePath, index);

            }



            // Flushed per entry, so entries already written reach the file before the next action
            // is processed.
            fw.write (rollbackEntry.toString());

            fw.flush();



            }

        }



        } // end for

        // The closing echo is written after all entries, then the writer is flushed and closed.
        fw.write ("\necho Rollback script completed.\n");

        fw.flush();

        fw.close();

    } catch (IOException e) {

        throw e;

    }



    }



    private OracleHomeInventory loadInventory (String oracleHomePath, String patchID)

    throws RuntimeException

    {

    // Gets the inventory for the home through OracleHomeInventory.getInstance, loads it, and only
    // then writes lock owner information with Locker. Each failure in getInstance or load,
    // including Errors caught as Throwable, is logged under one message key and rethrown as a
    // RuntimeException with no message but the original stack trace. A lock write failure becomes
    // a RuntimeException carrying the IOException message.
    RuntimeException re = null;

    OracleHomeInventory oracleHomeInventory = null;



    try {

        oracleHomeInventory = OracleHomeInventory.getInstance (oracleHomePath,

                                    patchID,

                                    this);

        oracleHomeInventory.load();

    } catch (NullPointerException e) {

        OLogger.error ("OUI-67064", new Object[] {oracleHomePath});

        re = new RuntimeException();

        re.setStackTrace (e.getStackTrace());

        throw re;

    } catch (IllegalArgumentException e) {

        OLogger.error ("OUI-67064", new Object[] {oracleHomePath});

        re = new RuntimeException();

        re.setStackTrace (e.getStackTrace());

        throw re;

    } catch (SecurityException e) {

        OLogger.error ("OUI-67064", new Object[] {oracleHomePath});

        re = new RuntimeException();

        re.setStackTrace (e.getStackTrace());

        throw re;

    } catch (Throwable t) {

        OLogger.error ("OUI-67064", new Object[] {oracleHomePath});

        re = new RuntimeException();

        re.setStackTrace (t.getStackTrace());

        throw re;

    }



    // lock the inventory

    String sessionName = getSessionName();

    try {

        // The lock owner is the name from getSessionName(), held in a local that hides the static
        // sessionName field; process frees this lock with Locker.release after a normal return.
        Locker.writeOwnerInfo (oracleHomePath, patchID, sessionName);

    } catch (IOException e) {

        OLogger.error ("OUI-67065", new Object[] {oracleHomePath});

        re = new RuntimeException (e.getMessage());

        re.setStackTrace(e.getStackTrace());

        throw re;

    }



    return oracleHomeInventory;



    } // end of loadInventory()



    private OracleHomeInventory apply (String oracleHomePath, PatchObject patchObject, OracleHomeInventory oracleHomeInventory)

    throws RuntimeException

    {

    // Wraps modifySystem with the inventory update. When the OUI write rule allows, the patch is
    // registered on an InventoryUpdate before any file changes and saved to the inventory after
    // modifySystem returns; otherwise both inventory steps are skipped and only files change. It
    // returns the inventory object it was given. OiiiOneoffException is always rethrown as
    // RuntimeException; any other failure is rethrown too unless
    // Rules.shouldIgnoreErrorToContinue(), in which case it is logged as a warning and apply
    // returns normally.
    StringBuffer buff =

        new StringBuffer ("ApplySession::apply()");

    OLogger.debug (buff);



    OracleHomeInventory.InventoryUpdate invUpdate = null;

    // Read once so the register step and the save step follow the same decision; invUpdate is
    // non-null exactly when cont is true, which the save below relies on.
    boolean cont = Rules.OUIWrite_continue();



    try {

        if (cont) {

        buff = new StringBuffer ("ApplySession::apply() creates one-off entry");

        OLogger.debug (buff);



        buff = new StringBuffer ("  calling OracleHomeInvenotry::getInventoryUpdateObject()");

        OLogger.debug (buff);

        invUpdate = oracleHomeInventory.getInventoryUpdateObject();

        // Associate one-off entry into InventoryUpdate

        buff = new StringBuffer ("  calling OracleHomeInvenotry::registerPatch()");

        // Registration happens before modifySystem and savePatch after it, so an exception from
        // modifySystem leaves the patch registered on invUpdate while savePatch is never called.
        invUpdate.registerPatch (patchObject);

        } else {

        buff = new StringBuffer (" skip creating the oneOff entry");

        OLogger.debug (buff);

        }



        boolean sysModOK = false;

        OLogger.debug (new StringBuffer ("ApplySession::Apply(): starting system modification"));



        //------ SYSTEM MODIFICATION BEGINS HERE ---------------

        StringBuffer ts = new StringBuffer("Start modifying the system at ");

        OLogger.logTime(ts);

        // The patch's own file changes happen inside this call; an exception from it skips
        // savePatch and goes to the catch blocks below.
        modifySystem (oracleHomePath, patchObject);

        ts = new StringBuffer("Finish modifying the system at " );

        OLogger.logTime(ts);



        //------ SYSTEM MODIFICATION ENDS HERE -----------------

        sysModOK = true;

        if (cont) {

        // Save one-off entry to Oracle Inventory

        OLogger.debug (new StringBuffer ("ApplySession::Apply(): save one-off entry to inventory"));

        OLogger.info ("OUI-67085", new Object[] {sessionName, patchObject.getPatchID()});



        // The comps.xml entry is fetched only for the FINEST trace; the inventory write itself is
        // savePatch below.
        String compsXMLEntry = patchObject.getOneOffEntryInCompsXML();

        StringBuffer msg = new StringBuffer ("About to use OUI API to add the following entry to inventory:\n");

        msg.append (compsXMLEntry);

        OLogger.justlog (OLogger.FINEST, msg.toString());



        ts = new StringBuffer("Start saving patch to inventory at " );

        OLogger.logTime(ts);

        invUpdate.savePatch (oracleHomePath, patchObject);

        ts = new StringBuffer("Finish saving patch to inventory at " );

        OLogger.logTime(ts);

        } else {

        buff = new StringBuffer (" skip saving oneOff entry to inventory");

        OLogger.debug (buff);

        OLogger.info ("OUI-67165", new Object[] {sessionName});

        }

    } catch (OiiiOneoffException e) {

        // Caught before the general Throwable handler, so inventory API failures are rethrown even
        // when errors are set to be ignored.
        OLogger.error ("OUI-67080", new Object[] {e.getMessage()});

        RuntimeException re = new RuntimeException (e.getMessage());

        re.setStackTrace (e.getStackTrace());

        throw re;

    } catch (Throwable t) {

        buff = new StringBuffer ("ApplySession::apply failed");

        String msg = t.getMessage();

        if (msg != null) {

        buff.append (": ");

        buff.append (msg);

        } else {

        buff.append (" (no detail available).");

        }

        OLogger.debug (buff);

        // With the ignore rule on, any failure, including a modifySystem abort, becomes a warning;
        // processLocal then continues with verification and the post steps.
        if (!Rules.shouldIgnoreErrorToContinue()) {

            RuntimeException re = new RuntimeException (buff.toString());

        re.setStackTrace (t.getStackTrace());

        throw re;

    } else {

            OLogger.warn ("OUI-67124", new Object[] {buff.toString()});

    }

    }



    return oracleHomeInventory;



    } // end of apply()



    // This is the heart of apply process

    private void modifySystem (String oracleHomePath, PatchObject patchObject)

    throws RuntimeException

    {



    // Applies file changes for every included component in two passes. The first pass goes
    // component by component: Applicable actions reporting not isAppliedOK are marked failed and
    // skipped, Copy, Jar and Archive actions are applied at once, and Make actions are only
    // collected. The second pass runs the collected Make actions, in collection order, after all
    // file actions, and writes each make command to the manual make file. Last, when the system
    // write rule allows, the rollback script is generated from all patch actions.
    String patchLocation = patchObject.getPatchLocation();

    String patchID = patchObject.getPatchID();

    // cache the cooked patchID to be used in process

    String cookedPatchID = patchObject.getCookedPatchID();

    StringBuffer buff =

        new StringBuffer ("ApplySession::modifySystem(): ");

    OLogger.debug (buff);



    PatchComponent[] includedComponents = patchObject.getIncludedPatchComponents();

    PatchAction[] applicablePatchActions = new PatchAction[0];



    StringBuffer tmpB = null;

    ArrayList applicableMakeActions = new ArrayList();

    // Read once and used both to decide whether Make actions are marked failed up front and to
    // pick the message and make.txt behaviour in the second pass.
    boolean noRelink = OPatchEnv.isNolink();



    StringBuffer msg = new StringBuffer();



    // Only selects which message key announces each component; it stops no action here.
    boolean cont = Rules.SystemWrite_continue();



    int includedLen = includedComponents.length;

    buff = new StringBuffer ("   There are ");

    buff.append (includedLen);

    buff.append (" components to be processed");

    OLogger.debug (buff);



    for (int i=0; i < includedLen; i++) {

        PatchComponent pc = includedComponents [i];

        applicablePatchActions = patchObject.getPatchActionsForComponent (pc);

        msg = new StringBuffer ();

        msg.append (pc.getName());

        msg.append (", ");

        msg.append (pc.getVersion());

        if (cont) {

        OLogger.info ("OUI-67044", new Object[] {msg.toString()});

        } else {

        OLogger.info ("OUI-67119", new Object[] {msg.toString()});

        }



        boolean actionApplicable;



        for (int j=0; j < applicablePatchActions.length; j++) {



        PatchAction p = applicablePatchActions [j];

        // Tested before the type dispatch, so an Applicable action that reports not isAppliedOK is
        // marked failed and never reaches the copy, jar, archive or make branches, and a Make
        // action skipped here is not added to the make list.
        if (p instanceof Applicable){

            Applicable ap = (Applicable)p;

            // skip actions that are not applicable

            actionApplicable = p.isAppliedOK();

            if (!actionApplicable) {

                buff = new StringBuffer ("   Skip not applicable action ");

                buff.append (ap.toString());

                OLogger.debug (buff);

                p.setApplyFailed();

                continue;

            }

        }

        if (p instanceof CopyAction){

            CopyAction c = (CopyAction) p;

            msg = new StringBuffer();

            msg.append (c.getParentFilePath (oracleHomePath));

            OLogger.info ("OUI-67047", new Object[] {msg.toString()});

            try {

            buff = new StringBuffer ("   Process CopyAction ");

            buff.append (c.toString());

            OLogger.debug (buff);

            // Copies from patchLocation into the home. On RuntimeException the action is marked
            // failed and the user is asked with a default of no; unless the answer is yes the
            // exception ends modifySystem, otherwise this file stays unpatched and the loop moves
            // on.
            c.apply (oracleHomePath, patchLocation);



            } catch (RuntimeException e) {

            c.setApplyFailed();

            buff = new StringBuffer (e.getMessage());

            if (!OPatchEnv.proceedWithOperationDefaultNo(buff)) { throw e; }

            }



        } else if (p instanceof JarAction) {

            JarAction r = (JarAction) p;

            msg = new StringBuffer();

            msg.append (r.getParentFilePath (oracleHomePath));

            OLogger.info ("OUI-67048", new Object[] {msg.toString(), r.getClassName()});



            // jar

            try {

            buff = new StringBuffer ("   Process JarAction ");

            buff.append (r.toString());

            OLogger.debug (buff);

            // Same failure handling as CopyAction: mark failed, prompt with default no, rethrow
            // unless the user proceeds.
            r.apply (oracleHomePath, patchLocation);

            } catch (RuntimeException e) {

            r.setApplyFailed();

            buff = new StringBuffer (e.getMessage());

            if (!OPatchEnv.proceedWithOperationDefaultNo(buff)) { throw e; }

            }



        } else if (p instanceof ArchiveAction) {

            ArchiveAction a = (ArchiveAction) p;

            msg = new StringBuffer();

            msg.append (a.getParentFilePath (oracleHomePath));

            String obj = a.getObjectName();

            // Fallback text for the message only; the action itself is applied unchanged.
            if (obj == null) { obj = "object file"; }

            OLogger.info ("OUI-67049", new Object[] {msg.toString(), obj});



            // syslib, ar

            try {

            buff = new StringBuffer ("   Process ArchiveAction ");

            buff.append (a.toString());

            OLogger.debug (buff);

            // Same prompt-or-rethrow handling as the other file actions.
            a.apply (oracleHomePath, patchLocation);

            } catch (RuntimeException e) {

            a.setApplyFailed();

            buff = new StringBuffer (e.getMessage());

            if (!OPatchEnv.proceedWithOperationDefaultNo(buff)) { throw e; }

            }



        } else if (p instanceof MakeAction) {

            MakeAction m = (MakeAction) p;

            // Add MakeAction instances to list for later work

            applicableMakeActions.add (m);

            if (Rules.shouldSetMakeActionFailed (m, noRelink)) {

                m.setApplyFailed();

            }

        }

        } // end for j

    } // end for i



    // Set up to create a make file

    int makeLen = applicableMakeActions.size();

    String makeFile = null;

    File fMake = null;

    FileWriter fMakeWriter = null;

    // The manual make file is opened only when at least one Make action exists. It is appended to,
    // and created first if absent; setupPatchStorage removes any earlier copy at the start of
    // processLocal. An IOException is ignored and leaves fMakeWriter null, which only skips
    // writing entries; the make actions still run.
    if (makeLen > 0) {

        try {

        buff = new StringBuffer ("   creating manual make file ");

        makeFile = OPatchEnv.getManualMakeFile (oracleHomePath, cookedPatchID);

        buff.append (makeFile);

        OLogger.debug (buff);

        if (makeFile !=null) {

            fMake = new File (makeFile);

            boolean ok = false;

            if (!fMake.exists()) {

            ok = fMake.createNewFile();

            } else {

            ok = true;

            // let's append to end of file

            }

            if (ok) fMakeWriter = new FileWriter (fMake, true/*append*/);

        }

        } catch (IOException e) { }



    }



    // Walk through the applicable make targets and run make on each

    String[] makeCmdAndDir;

    // For each deferred Make action: log which message applies, write its command to make.txt when
    // the system write rule or noRelink allows, then call ma.apply in every case. A
    // RuntimeException marks it failed and prompts with default no, as for file actions.
    for (int i=0; i < applicableMakeActions.size(); i++) {

        MakeAction ma = (MakeAction) applicableMakeActions.get(i);

        try {

        msg = new StringBuffer();

        msg.append (ma.getMakeTarget());

        // These branches only choose the message: noRelink and a patch whose
        // shouldInvokeMakeAction is false share one key, any other case uses another; what
        // ma.apply does in each case is decided inside MakeAction.
        if (noRelink)

            OLogger.info ("OUI-67056", new Object[] {msg.toString()});

        else if (!patchObject.shouldInvokeMakeAction()) {

            buff = new StringBuffer(" nApply, skip running make");

            OLogger.debug (buff);

            OLogger.info ("OUI-67056", new Object[] {msg.toString()});

        }

        else

            OLogger.info ("OUI-67050", new Object[] {msg.toString()});





        // Regardless whether relink actually occurs during apply,  we still want to write relink commands to make.txt



           boolean systemWrite = Rules.SystemWrite_continue();

           // systemWrite or noRelink gates the entry; with both false no entry is written for this
           // action.
           if (systemWrite || noRelink) {

            // Slot 0 is the command and slot 1 the directory. Example: directory /oh/lib and
            // command make -f x.mk t give the entry cd /oh/lib;make -f x.mk t followed by a
            // newline.
            makeCmdAndDir = ma.getLocalMakeCommandEntryForMakeTxt (oracleHomePath);



            // write the makeCmd to makeFile

            String makeCmd = makeCmdAndDir[0];

            String chDir = makeCmdAndDir[1];

            StringBuffer makeEntry = new StringBuffer ("cd");

            makeEntry.append (" ");

            makeEntry.append (chDir);

            makeEntry.append (";");

            makeEntry.append (makeCmd);

            makeEntry.append ("\n");

            if (fMakeWriter != null) {

            try {

                buff = new StringBuffer ("   writing the following entry to make.txt: \"");

                buff.append (makeEntry.toString());

                buff.append ("\"");

                OLogger.debug (buff);

                // Flushed per entry, so entries written so far are already in the file if a later
                // make action aborts the method.
                fMakeWriter.write (makeEntry.toString());

                fMakeWriter.flush();

            } catch (IOException e) { }

            }



        }



        ma.apply (oracleHomePath, patchLocation);

        } catch (RuntimeException e) {

        ma.setApplyFailed();

        buff = new StringBuffer (e.getMessage());

        if (!OPatchEnv.proceedWithOperationDefaultNo(buff)) { throw e; }

        }



    } // end for i



    // Closed once after all make actions; close errors are ignored.
    if (fMakeWriter != null) {

        try {

        fMakeWriter.close();

        } catch (IOException e) { }

    }



    // Create a rollback file for this Oracle Home for additional restoration

    if (Rules.SystemWrite_continue()) {

        // Built from getPatchActions(), the full action list rather than the per-component lists
        // used above. A failure only logs a warning, and the apply continues without a rollback
        // script.
        try {

        applicablePatchActions = patchObject.getPatchActions();

        createRollbackFile (oracleHomePath, cookedPatchID, applicablePatchActions);

        } catch (IOException e) {

        buff = new StringBuffer ("ApplySession::modifyFile(): cannot create rollback file.  ");

        buff.append ("You will have to use OPatch to roll back the patch ");

        buff.append (patchID);

        OLogger.warn ("OUI-67124", new Object[] {buff.toString ()});

        }

    }



    buff = new StringBuffer ("ApplySession::modifySystem() returns");

    OLogger.debug (buff);



    } // end of modifySystem()



    /*

      Loads the patch meta-data and initializes the PatchObject,

      including its pre/post readme and script actions.

    */

    private PatchObject loadAndInitPatchObject (String patchLocation)

    throws RuntimeException {



    // Load the PatchObject for later use.

    StringBuffer buff =

        new StringBuffer ("ApplySession::loadAndInitPatchObject()");

    // Loads the patch from patchLocation, rejects it with a RuntimeException when getBugsToFix is
    // empty, prints the bug list in verbose mode, and attaches PreReadMe, PreScript, PostReadMe
    // and PostScript actions. Those four file paths are derived from
    // patchObject.getPatchLocation() rather than the argument. Any RuntimeException, including a
    // loadPatch failure, is logged and rethrown unchanged.
    OLogger.debug (buff);

    PatchObject patchObject = null;



    try {

        patchObject = PatchObjectUtil.loadPatch (patchLocation);



        Bug[] bugsToFix = patchObject.getBugsToFix();

        if (bugsToFix.length == 0) {

        // a patch without any bug to fix is rejected

        String msg = OLogger.getString ("OUI-67132");

        RuntimeException re = new RuntimeException (msg);

        throw re;

        } else {

        // Let display list of bugs/description to users

        StringBuffer tBuf = new StringBuffer ();

        // Each bug adds a line of three spaces, ID, colon and description, e.g. ID 101 with
        // description crash gives '   101: crash' and a newline.
        for (int nBugs=0; nBugs < bugsToFix.length; nBugs++) {

            Bug b = bugsToFix[nBugs];

            tBuf.append ("   ");

            tBuf.append (b.getBugID());

            tBuf.append (": ");

            tBuf.append (b.getDesc());

            tBuf.append ("\n");

        }

        String msg = OLogger.getString ("OUI-67216",

                        new Object[] {patchObject.getPatchID(),

                        tBuf.toString()});

        OLogger.verbose (this, new StringBuffer (msg));

        }



        String patchLoc = patchObject.getPatchLocation();

        String preReadMeLoc = PatchObject.getPreReadMeFilePath (patchLoc);

        String postReadMeLoc = PatchObject.getPostReadMeFilePath (patchLoc);

        String preScriptLoc = PatchObject.getPreScriptFilePath (patchLoc);

        String postScriptLoc = PatchObject.getPostScriptFilePath (patchLoc);





        PreReadMeAction preRead = new PreReadMeAction (preReadMeLoc);

        PreScriptAction preScript = new PreScriptAction (preScriptLoc);

        PostReadMeAction postRead = new PostReadMeAction (postReadMeLoc);

        PostScriptAction postScript = new PostScriptAction (postScriptLoc);



        patchObject.setPreReadMeAction (preRead);

        patchObject.setPreScriptAction (preScript);

        patchObject.setPostReadMeAction (postRead);

        patchObject.setPostScriptAction (postScript);



    } catch (RuntimeException e) {

        buff = new StringBuffer ("ApplySession::process() cannot load PatchObject: ");

        buff.append (e.getMessage());

        OLogger.debug (buff);

        throw e;

    }



    return patchObject;



    } // end of loadAndInitPatchObject()





    /*  Make sure patch storge area is OK before using:

        sets up the patch storage area and the area that keeps the original patch.

    */

    private void setupPatchStorage (String oracleHomePath, String patchID, String cookedPatchID)

    throws RuntimeException



    {

    // Prepares per-patch storage in a fixed order: initCookedPatchID first, then the patch storage
    // directory, then the area that holds the saved patch; a false result from either setup throws
    // a RuntimeException naming the path. Last it deletes any earlier manual make file so
    // modifySystem, which appends to it, starts from nothing.
    StringBuffer buff =

        new StringBuffer ("ApplySession::setupPatchStorage()");

    OLogger.debug (buff);



    String msg = "";

    OPatchEnv.initCookedPatchID (cookedPatchID);



    boolean patchStorageCreated = OPatchEnv.setupPatchStorage (oracleHomePath, cookedPatchID);

    if (!patchStorageCreated) {

        msg = OPatchEnv.getPatchStorageDirectoryPath (oracleHomePath, cookedPatchID);

        buff = new StringBuffer ("ApplySession was not able to create the patch_storage area: ");

        buff.append (msg);

        OLogger.debug (buff);

        throw new RuntimeException (buff.toString());

    }



    // Setup the area to save original patch

    boolean patchStoragePatchSaveArea = OPatchEnv.setupPatchBackup (oracleHomePath, cookedPatchID);

    if (!patchStoragePatchSaveArea) {

        msg = OPatchEnv.getPatchBackupDirectoryPath (oracleHomePath, cookedPatchID);

        buff = new StringBuffer ("ApplySession was not able to create the patch_storage to save the org. patch: ");

        buff.append (msg);

        OLogger.debug (buff);

        throw new RuntimeException (buff.toString());

    }



    // Clean up the make file before doing any work.

    String makeFile = OPatchEnv.getManualMakeFile (oracleHomePath, cookedPatchID);

    File tmpF = new File (makeFile);

    if (tmpF.exists()) { tmpF.delete(); }

    // next step will re-create the file.



    } // end of setupPatchStorage()



    /*  Save away patch

        Copies the patch to the patch backup area of the patch storage.

    */

    private void saveOriginalPatch (String oracleHomePath, String cookedPatchID, String patchLocation)

    throws RuntimeException



    {

    // Copies the patch directory into the patch backup area, replacing what is there: an existing
    // backup directory is deleted recursively, setupPatchBackup re-creates the area, and
    // copyRecurse fills it. processLocal calls this only when the OUI write rule allows. A
    // RuntimeException is logged with the target path and rethrown.
    StringBuffer buff =

        new StringBuffer ("ApplySession::saveOriginalPatch()");

    OLogger.debug (buff);



    try {

        File src = new File (patchLocation);

        String patchBackupDir = OPatchEnv.getPatchBackupDirectoryPath (oracleHomePath, cookedPatchID);

        File dst = new File (patchBackupDir);



        // for now, assume always overwrite

        boolean debug = true;

        if (dst.exists()) {

        SystemCall.deleteRecurse (oracleHomePath, cookedPatchID, dst, debug);

        }

        OPatchEnv.setupPatchBackup (oracleHomePath, cookedPatchID); // re-create the backup area

        SystemCall.copyRecurse (src, dst, debug);



    } catch (RuntimeException e) {

        String msg = OPatchEnv.getPatchBackupDirectoryPath (oracleHomePath, cookedPatchID);

        buff = new StringBuffer ("ApplySession was not able to save the org. patch to ");

        buff.append (msg);

        buff.append (e.getMessage());

        OLogger.debug (buff);

        throw e;

    }



    } // end of saveOriginalPatch()







    // Component Pre-req. Check

    // InventoryObject is constructed from the Inventory (componentList)

    // PatchObject is constructed from meta-data in patch directory (requiredComponents)



    public static PatchObject componentPrereqCheck (

    OracleHomeInventory oracleHomeInventory,

    PatchObject patchObject)

    throws RuntimeException, IOException, UnsupportedOperationException

    {

    // Static prerequisite check run in this order: platform compatibility, required components,
    // optional components. A platform mismatch raises UnsupportedOperationException and a missing
    // or higher-version required component raises RuntimeException, each downgraded to a warning
    // when Rules.shouldIgnoreErrorToContinue(). Optional components that are missing or at a
    // higher version only produce an info message, but the component is marked excluded and each
    // of its Applicable actions failed. It returns the same patchObject, now carrying those marks.
    StringBuffer buff =

        new StringBuffer ("ApplyProcess::componentPrereqCheck()");

    OLogger.debug (buff);



    PatchComponent[] presentReqComponents = null;

    PatchComponent[] presentOptComponents = null;

    boolean compMissing = false;

    patchObject.getPatchLocation();

    String oracleHomePath = oracleHomeInventory.getOracleHomePath();

    String msg = "";



    try {

        boolean patchCompatible =

        PatchObjectUtil.patchApplicableOnPlatform (oracleHomePath, oracleHomeInventory, patchObject);

        // processLocal catches UnsupportedOperationException on its own and adds the detected
        // platform ID and the patch's platform list to the message.
        if (!patchCompatible) {

        if (!Rules.shouldIgnoreErrorToContinue()) {

            msg = OLogger.error ("OUI-67020",

                     new Object[] {patchObject.getPatchID(),

                     oracleHomeInventory.getOracleHomePath()});

            throw new UnsupportedOperationException (msg);

        }

        else

            OLogger.warn ("OUI-67020",

                  new Object[] {patchObject.getPatchID(),

                  oracleHomeInventory.getOracleHomePath()});

        }



        oracleHomeInventory.getInstalledComponents();



        PatchComponent[] requiredComponents = patchObject.getRequiredPatchComponents();

        PatchComponent[] optionalComponents = patchObject.getOptionalPatchComponents();



        buff = new StringBuffer ("ApplySession searches for required compoments.");

        OLogger.debug (buff);



        // Entries of type PatchComponentMissing and PatchComponentHigherVersionFound both count as
        // unmet; any other entry counts as present.
        presentReqComponents = oracleHomeInventory.haveComponents (requiredComponents);



        PatchComponentMissing pcMissing;

        PatchComponentHigherVersionFound pcHigher;

        Object obj;

        int missingCount = 0;

        // Example text: missing A 1.0, then B 2.0 with 3.0 installed, gives [ A, 1.0 ] , [ B, 2.0,
        // higher version 3.0 found. ] with ', [ ' before every entry after the first.
        StringBuffer missingComps = new StringBuffer ();

        for (int i=0; i < presentReqComponents.length; i++) {

        obj = presentReqComponents[i];

        if (obj instanceof PatchComponentMissing) {

            pcMissing = (PatchComponentMissing) obj;

            missingCount++;

            String missingName = pcMissing.getName();

            String missingVer = pcMissing.getVersion();



            buff = new StringBuffer ("Req. comp. not in OH inventory: ");

            buff.append (missingName);

            buff.append (", ");

            buff.append (missingVer);

            OLogger.debug (buff);



            if (!compMissing) {

                missingComps.append ("[ ");

            } else {

                missingComps.append (", [ ");

            }

            missingComps.append (missingName);

            missingComps.append (", ");

            missingComps.append (missingVer);

            missingComps.append (" ] ");

            compMissing = true;



        } else if (obj instanceof PatchComponentHigherVersionFound) {

            pcHigher = (PatchComponentHigherVersionFound) obj;

            missingCount++;

            String missingName = pcHigher.getName();

            String missingVer = pcHigher.getVersion();

            String higherVer = pcHigher.getHigerVersion();



                buff = new StringBuffer ("Found a higher component in OH inventory: ");

                buff.append (missingName);

                buff.append (", ");

                buff.append (missingVer);

            OLogger.debug (buff);



            if (!compMissing) {

                missingComps.append ("[ ");

            } else {

                missingComps.append (", [ ");

            }

            missingComps.append (missingName);

            missingComps.append (", ");

            missingComps.append (missingVer);

                missingComps.append (", higher version ");

                missingComps.append (higherVer);

            missingComps.append (" found. ] ");



            compMissing = true;



        }

        }

        // All unmet required components are gathered before one exception, so the message lists
        // every one of them.
        if (compMissing) {

        buff = new StringBuffer ("Required component missing: ");

        buff.append (missingComps.toString());

        OLogger.debug (buff);



        if (!Rules.shouldIgnoreErrorToContinue()) {

            throw new RuntimeException (OLogger.getString ("OUI-67092",

                                   new Object[] {sessionName,

                                   missingComps.toString()}));

        }

        else

            OLogger.warn ("OUI-67092",

                  new Object[] {sessionName,

                  missingComps.toString()});

        }



        buff = new StringBuffer ("ApplySession searches for optional compoments.");

        OLogger.debug (buff);



        // Optional components never stop the apply here; unmet ones are only reported and marked.
        presentOptComponents = oracleHomeInventory.haveComponents (optionalComponents);



        missingCount = 0;

        StringBuffer missingOptionalComps = new StringBuffer ();

        boolean hasMissingOptComp = false;

        for (int i=0; i < presentOptComponents.length; i++) {

        obj = presentOptComponents[i];

        if (obj instanceof PatchComponentMissing) {

            pcMissing = (PatchComponentMissing) obj;



            // do not need to check for optional component, just display warning



            missingCount++;

            String missingName = pcMissing.getName();

            String missingVer = pcMissing.getVersion();



            buff = new StringBuffer ("Opt. comp. not in OH inventory: ");

            buff.append (missingName);

            buff.append (", ");

            buff.append (missingVer);

            OLogger.debug (buff);



            if (!hasMissingOptComp) {

                missingOptionalComps.append ("[ ");

            } else {

                missingOptionalComps.append (", [ ");

            }

            missingOptionalComps.append (missingName);

            missingOptionalComps.append (", ");

            missingOptionalComps.append (missingVer);

            missingOptionalComps.append (" ] ");

            hasMissingOptComp = true;



            // Now, filter out the optional components which are not present on the

            // oraclehome we are patching.

            PatchComponent pc = optionalComponents[i];

            // optionalComponents[i] is paired with presentOptComponents[i], so this relies on
            // haveComponents keeping the input order. Only Applicable actions are set failed;
            // other actions of the component are left as they were.
            pc.setExcluded();



            // set failed all the actions that belong to this pc

            PatchAction[] filteredActions = patchObject.getPatchActionsForComponent (pc);

            for (int j=0; j < filteredActions.length; j++) {

                PatchAction pa = filteredActions[j];

                if (pa instanceof Applicable) {

                pa.setApplyFailed();

                }

            }

        } else if (obj instanceof PatchComponentHigherVersionFound) {

            pcHigher = (PatchComponentHigherVersionFound) obj;

            missingCount++;

            String missingName = pcHigher.getName();

            String missingVer = pcHigher.getVersion();

                    String higherVer = pcHigher.getHigerVersion();



            buff = new StringBuffer ("Found a higher component in OH inventory: ");

            buff.append (missingName);

            buff.append (", ");

            buff.append (missingVer);

            OLogger.debug (buff);



            if (!hasMissingOptComp) {

                missingOptionalComps.append ("[ ");

            } else {

                missingOptionalComps.append (", [ ");

            }

            missingOptionalComps.append (missingName);

            missingOptionalComps.append (", ");

            missingOptionalComps.append (missingVer);

                  missingOptionalComps.append (", higher version ");

                  missingOptionalComps.append (higherVer);

                  missingOptionalComps.append (" found. ] ");

            hasMissingOptComp = true;



            // Now, filter out the optional components which are not present on the

            // oraclehome we are patching.

            PatchComponent pc = optionalComponents[i];

            pc.setExcluded();  // set it not applicable in PatchObject



            // set failed all the actions that belong to this pc

            PatchAction[] filteredActions = patchObject.getPatchActionsForComponent (pc);

            for (int j=0; j < filteredActions.length; j++) {

                PatchAction pa = filteredActions[j];

                if (pa instanceof Applicable) {

                pa.setApplyFailed();

                }

            }



        }

        }

        // One info message lists all unmet optional components.
        if (hasMissingOptComp)

        OLogger.info ("OUI-67051", new Object[] {sessionName, missingOptionalComps.toString()});



    } catch (RuntimeException e) {

        // UnsupportedOperationException is a RuntimeException, so a platform failure is also
        // logged here before it propagates.
        buff = new StringBuffer ("ApplySession::componentPrereqCheck() failed: ");

        buff.append (e.getMessage());

        OLogger.debug (buff);

        throw e;

    }

    return patchObject;

    } // end of componentPrereqCecking()





    // Generates the RAC file lists for an apply that auto-rolls back the given patches,

    // i.e. the patches that are rolled back due to conflict.

    private void generateAutoRacFile (String oracleHomePath, PatchObject patchObject, PatchObject [] autorbPatches)

    throws IOException

    {



    // Builds the RAC file lists for an apply with auto-rollback: FP and DP for the applying patch,
    // autoFp, autoFr and autoDr for each rolled-back patch, the merge into FP, DP, FR and DR
    // finals, and a mode file flagged apply and auto-rollback. A null patch, a null or empty list,
    // or a null element is refused with IOException; after those checks, when the user turned RAC
    // file creation off, it returns before creating anything. File-list paths are built from
    // StringResource.getLiteralOracleHome() rather than oracleHomePath.
    boolean autoRB = true;



    StringBuffer buff =

        new StringBuffer( "generateAutoRacFile() (there is auto-rb)");

    OLogger.debug (buff);



    if (patchObject == null ||

        autorbPatches == null ||

        autorbPatches.length == 0) {

        buff = new StringBuffer ("generateAutoRacFile(auto-rb): null patch object, ");

        buff.append ("null or empty auto-rollback patch object list.");

        OLogger.debug (buff);

        throw new IOException (buff.toString ());

    }



    try {

        OPatchSessionHelper.checkArrayForNull ("PatchObject", autorbPatches);

    } catch (NullPointerException e) {

        IOException ioe = new IOException (e.getMessage());

        ioe.setStackTrace (e.getStackTrace());

        throw ioe;

    }



    boolean createRacFile = OPatchEnv.isCreateRacFile();

    if (!createRacFile) {

        buff = new StringBuffer ("Users request no RAC file generation.  Do not create files.");

        OLogger.verbose (this, buff);

        return;

        }



    String applyPatchID = patchObject.getPatchID();

    String cookedPatchID = patchObject.getCookedPatchID();



    boolean apply = true;

    boolean rollback = false;

    boolean auto_rb = true;



    // Create FP temp. file for this patch

    try {

        String compsXML = OracleHomeInventory.getCompsXMLLocation (StringResource.getLiteralOracleHome());



        buff = new StringBuffer ("ApplySession:: calling PatchObject to create the FP list: compsXML=\"");

        buff.append (compsXML);

        buff.append ("\"");

        OLogger.debug (buff);

        // FP list for the applying patch, built from the comps.xml location; an IOException is
        // rethrown as a new IOException with a prefixed message.
        patchObject.createFP (this, oracleHomePath, cookedPatchID, applyPatchID, compsXML);

    } catch (IOException e) {

        buff = new StringBuffer ("   PatchObject::createFP() throws IOException: ");

        buff.append (e.getMessage());

        OLogger.debug (buff);

        throw new IOException (buff.toString ());

    }



    // Create DP temp. file for this patch

    try {

        String oneOffs = OPatchEnv.getPatchFilemapInfoLoc (StringResource.getLiteralOracleHome(), applyPatchID);

        String patchStorage = OPatchEnv.getPatchStorageDirectoryPath (StringResource.getLiteralOracleHome(), cookedPatchID);



        buff = new StringBuffer ("ApplySession:: calling PatchObject to create the DP list: oneOffs=\"");

        buff.append (oneOffs);

        buff.append ("\", patchStorage=\"");

        buff.append (patchStorage);

        buff.append ("\"");

        OLogger.debug (buff);

        // DP list for the applying patch, from its filemap location and its patch storage
        // directory.
        patchObject.createDP (this, oracleHomePath, cookedPatchID, applyPatchID, oneOffs, patchStorage);

    } catch (IOException e) {

        buff = new StringBuffer ("   PatchObject::createRacDP() throws IOException: ");

        buff.append (e.getMessage());

        OLogger.debug (buff);

        throw new IOException (buff.toString ());

    }



    // Create the auto-rollback files for each rolled back patch

    buff = new StringBuffer (" Loop thru all auto-rb patches to generate prop. files");

    OLogger.debug (buff);



    PatchObject eachPatch;

    String oneOffs = "";

    String patchID = "";

    String patchBeingRollbackWithTimeStamp = "";

    // Per rolled-back patch, in list order; the applying patch's cookedPatchID is passed together
    // with the rolled-back patch's ID, its own cooked ID (to autoFp and autoFr) and its filemap
    // location (to autoDr).
    for (int i=0; i < autorbPatches.length; i++) {

        // Create FP, FR and DR temp. files for this patch

        eachPatch = autorbPatches[i];

        patchID = eachPatch.getPatchID();

        patchBeingRollbackWithTimeStamp = eachPatch.getCookedPatchID();



        buff = new StringBuffer (" generate files for patch ");

        buff.append (patchID);

        OLogger.debug (buff);

        try {

        oneOffs = OPatchEnv.getPatchFilemapInfoLoc (StringResource.getLiteralOracleHome(), patchID);

        buff = new StringBuffer ("   generating autoFp");

        OLogger.debug (buff);

        eachPatch.createAutoFP (this, oracleHomePath, cookedPatchID, patchID, patchBeingRollbackWithTimeStamp ,autoRB);



        buff = new StringBuffer ("   generating autoFr");

        OLogger.debug (buff);

        eachPatch.createAutoFR (this, oracleHomePath, cookedPatchID, patchID, patchBeingRollbackWithTimeStamp, autoRB);



        buff = new StringBuffer ("   generating autoDr");

        OLogger.debug (buff);

        eachPatch.createAutoDR (this, oracleHomePath, cookedPatchID, patchID, oneOffs, autoRB);

        } catch (IOException e) {

        // An IOException keeps its type; any other Exception becomes an IOException naming the
        // patch, so processLocal only has to catch IOException from this method.
        buff = new StringBuffer ("  IOException during file generation for patch ");

        buff.append (patchID);

        buff.append (", detail: ");

        buff.append (e.getMessage());

        OLogger.debug (buff);

        throw e;

        } catch (Exception e) {

        buff = new StringBuffer ("  Exception during file generation for patch ");

        buff.append (patchID);

        buff.append (", detail: ");

        buff.append (e.getMessage());

        OLogger.debug (buff);

        IOException ioe = new IOException (buff.toString());

        ioe.setStackTrace(e.getStackTrace());

        throw ioe;

        }



    } // end of patch loop



    // merge everything into FP_final, DP_final, FR_final and DR_final

    try {

        buff = new StringBuffer ("ApplySession:: merging all files into FP-final, DP-final, FR-final, DR-final");

        OLogger.debug (buff);

        // Runs only after every per-patch file exists, and gets the full list so it can merge all
        // of them.
        RacFileCreator.mergeToFpDpFrDrFinal(oracleHomePath, cookedPatchID, applyPatchID, autorbPatches);



    }



    catch (IOException e) {

        throw e;

    }



    // Create a simple file to represent rac indicator: apply or rollback

    RacFileCreator.createRacModeFile(oracleHomePath, cookedPatchID, apply, rollback, auto_rb);



    } // end of generateAutoRacFile (autorbPatches)





    // Creates the FP and DP file lists and the RAC mode file for this patch,

    // unless the user asked for no RAC file generation.

    private void generateRacFiles (String oracleHomePath, PatchObject patchObject)

    throws IOException

    {

    // Counterpart of generateAutoRacFile without auto-rollback: FP and DP lists for this patch,
    // createFpDpFinal to combine them, and a mode file with auto_rb false. It returns at once when
    // RAC file creation is off, so no mode file is written then.
    StringBuffer buff =

        new StringBuffer( "ApplySession::generateRacFiles()");

    OLogger.debug (buff);



    String cookedPatchID = patchObject.getCookedPatchID();

    String patchID = patchObject.getPatchID();



    boolean apply = true;

    boolean rollback = false;

    boolean auto_rb = false;



    boolean createRacFile = OPatchEnv.isCreateRacFile();

    if (!createRacFile) {

        buff = new StringBuffer ("Users request no RAC file generation.  Do not create files.");

        OLogger.verbose (this, buff);

        return;

        }



    // Create FP temp. file for this patch

    try {

        String compsXML = OracleHomeInventory.getCompsXMLLocation (StringResource.getLiteralOracleHome());



        buff = new StringBuffer ("ApplySession:: calling PatchObject to create the FP list: compsXML=\"");

        buff.append (compsXML);

        buff.append ("\"");

        OLogger.debug (buff);

        patchObject.createFP (this, oracleHomePath, cookedPatchID, patchID, compsXML);

    } catch (IOException e) {

        buff = new StringBuffer ("   PatchObject::createFP() throws IOException: ");

        buff.append (e.getMessage());

        OLogger.debug (buff);

        throw new IOException (buff.toString ());

    }





    // Create DP temp. file for this patch

    try {

        String oneOffs = OPatchEnv.getPatchFilemapInfoLoc (StringResource.getLiteralOracleHome(), patchID);

        String patchStorage = OPatchEnv.getPatchStorageDirectoryPath (StringResource.getLiteralOracleHome(), cookedPatchID);



        buff = new StringBuffer ("ApplySession:: calling PatchObject to create the DP list: oneOffs=\"");

        buff.append (oneOffs);

        buff.append ("\", patchStorage=\"");

        buff.append (patchStorage);

        buff.append ("\"");

        OLogger.debug (buff);

        patchObject.createDP (this, oracleHomePath, cookedPatchID, patchID, oneOffs, patchStorage);

    } catch (IOException e) {

        buff = new StringBuffer ("   PatchObject::createRacDP() throws IOException: ");

        buff.append (e.getMessage());

        OLogger.debug (buff);

        throw new IOException (buff.toString ());

    }



        try {
        // Now combine the temporary files into FP-final and DP-final

        buff = new StringBuffer ("ApplySession:: creating the FP and DP final");

        OLogger.debug (buff);

        // Combines only after both temporary lists were written; an earlier IOException skips this
        // and the mode file.
        RacFileCreator.createFpDpFinal (oracleHomePath, cookedPatchID, patchID);

        }



        catch (IOException e) {

        throw e;

        }



    // create the mode file: apply, rollback

    RacFileCreator.createRacModeFile(oracleHomePath, cookedPatchID, apply, rollback, auto_rb);



    } // end of generateRacFiles()





    // Here are the steps to backup patch actions

    private void backupPatchActionsAndCreateRestoreFile (String oracleHomePath, PatchObject patchObject)

    throws RuntimeException, IOException

    {



    // Prepares restore data before the patch changes any file. It deletes the old backup
    // directory, calls setupPatchRestore, clears the rac sub-directory when RAC files will be
    // regenerated, creates the restore file if the patch asks for it, copies the inventory's
    // oneoffs directory and comps.xml into the backup directory when the OUI read rule allows, and
    // finally calls backupForRestore when the system write rule allows. processLocal wraps any
    // failure here as a restore failure.
    StringBuffer buff =

        new StringBuffer ("ApplySession::backupPatchActionsAndCreateRestoreFile()");

    OLogger.debug (buff);

    OLogger.printlnres ("OUI-67116");



    patchObject.getPatchID();

    String cookedPatchID = patchObject.getCookedPatchID();

    patchObject.getPatchLocation();

    // Holds the user's answer from the last backup-failure prompt; the prompts default to no, so a
    // failure stops the backup unless the user agrees.
    boolean ignoreBackupError = false; // users dictate



    // Backup tasks.

    // 1. make sure the directory is created and clean up the directory and its contents if necessary,

    // 2. create the restore file,

    // 3. back up the inventory and the files touched by the patch actions.



    // 1. Set up backup area

    String backupPath = OPatchEnv.getBackupDirectoryPath (oracleHomePath, cookedPatchID);

    boolean debug = true;   // allow debugging messages to be output



    File dir = new File (backupPath);

    if (dir.exists()) {

        // Old backup contents are removed so this session's backup is not mixed with an earlier
        // one.
        SystemCall.deleteRecurse (oracleHomePath, cookedPatchID, dir, debug);

    }





    OPatchEnv.setupPatchRestore (oracleHomePath, cookedPatchID);



    boolean createRacFile = OPatchEnv.isCreateRacFile();

    // With RAC file creation off, the old rac directory is kept; processRemote later looks for
    // that directory when no new lists are generated.
    if (!createRacFile) {

        buff = new StringBuffer ("Users request no RAC file generation.  Do not clean up sub-dir 'rac'.");

        OLogger.verbose (this, buff);

        } else {

        String racPath = OPatchEnv.getPatchStorageRacDirectoryPath (oracleHomePath , cookedPatchID);

        dir = new File (racPath);



        if (dir.exists()) {



               SystemCall.deleteRecurse (oracleHomePath, cookedPatchID, dir, debug);



        }





        }



    try {

        // An IOException from creating the restore file is logged as a warning and rethrown as
        // RuntimeException, which processLocal reports as a restore failure.
        boolean shouldCreateRestoreFile = patchObject.shouldCreateRestoreFile();

        if (shouldCreateRestoreFile) {

        buff = new StringBuffer ("ApplySession creates the restore file.");

        OLogger.debug (buff);

        OPatchEnv.createRestoreFile (oracleHomePath, cookedPatchID);

        } else {

        buff = new StringBuffer ("ApplySession skips creating the restore file ");

        buff.append ("per PatchObject's request.");

        OLogger.debug (buff);

        }

    } catch (IOException e) {

        OLogger.warn ("OUI-67066");

        RuntimeException re = new RuntimeException (e.getMessage());

        re.setStackTrace (e.getStackTrace());

        throw re;

    }





    // Back up the inventory, then let PO back up the files for restore



    if (Rules.OUIRead_continue()) {

        // back up OracleHome Inventory

        buff = new StringBuffer ("ApplySession: back up Oracle Home inventory");

        OLogger.verbose (this, buff);



        // Destinations reuse the same location helpers with the backup directory in place of the
        // home, so files keep their relative layout: if oneoffs is H/X under home H, its copy goes
        // to B/X under backup B.
        String backupDir = OPatchEnv.getBackupDirectoryPath (oracleHomePath, cookedPatchID);

        String oneOffsSrc = OracleHomeInventory.getOneoffsLocation (oracleHomePath);

        String oneOffsDst = OracleHomeInventory.getOneoffsLocation (backupDir);

        String contentsXMLSrc = OracleHomeInventory.getCompsXMLLocation (oracleHomePath);

        String contentsXMLDst = OracleHomeInventory.getCompsXMLLocation (backupDir);



        buff = new StringBuffer ("ApplySession: back up OracleHome Inventory oneoffs");

        OLogger.verbose (this, buff);

        File srcFile = new File (oneOffsSrc);

        File dstFile = new File (oneOffsDst);



        // do only when oneoffs/ exists

        if (srcFile.exists()) {

        // Oneoffs is backed up only when it exists; the destination directory is created first,
        // and a failure asks the user with default no and rethrows unless allowed.
        try {

            if (! dstFile.exists()) {

            buff = new StringBuffer ("Creating directory \"");

            buff.append (dstFile.toString());

            buff.append ("\"");

            OLogger.log (OLogger.FINEST, buff.toString ());

            dstFile.mkdirs();

            }

            SystemCall.backupRecurse (srcFile, dstFile, debug);

        } catch (RuntimeException e) {

            OLogger.error ("OUI-67083", new Object[] {sessionName, oneOffsSrc});

            buff = new StringBuffer (OLogger.getString ("OUI-67083", new Object[] {sessionName, oneOffsSrc}));

            ignoreBackupError = OPatchEnv.proceedWithOperationDefaultNo (buff);

            if (!ignoreBackupError) {

        throw e;

        }

        }

        }



        buff = new StringBuffer ("ApplySession: back up Oracle Home Inventory comps.xml");

        OLogger.verbose (this, buff);

        srcFile = new File (contentsXMLSrc);

        dstFile = new File (contentsXMLDst);

        // comps.xml is backed up with the same existence check and prompt.
        if (srcFile.exists()) {

        try {

            SystemCall.backupFile (srcFile, dstFile);

        } catch (RuntimeException e) {

            OLogger.error ("OUI-67083", new Object[] {sessionName, contentsXMLSrc});

            buff = new StringBuffer (OLogger.getString ("OUI-67083", new Object[] {sessionName, contentsXMLSrc}));

            ignoreBackupError = OPatchEnv.proceedWithOperationDefaultNo (buff);

            if (!ignoreBackupError) { throw e; }

        }

        }

    }



    if (Rules.SystemWrite_continue()){



        // back up the system files

        try {

        buff = new StringBuffer ("ApplySession: back up files for system restore");

        OLogger.verbose (this, buff);

        buff = new StringBuffer ("ApplySession: calling PatchObject::backupForRestore()");

        OLogger.debug (buff);



        // File backups of the patch actions are left to PatchObject; a failure is logged and
        // rethrown.
        patchObject.backupForRestore (oracleHomePath, sessionName);

        } catch (RuntimeException e) {

        buff = new StringBuffer ("   PatchObject::backupForRestore() throws RuntimeException");

        OLogger.debug (buff);

        throw e;

        }

    }



    } // end of backupPatchActionsAndCreateRestoreFile()



    // Verifies the patch right after it has been applied.

    private OracleHomeInventory wasThisPatchApplied (

    OracleHomeInventory oracleHomeInventory,

    String oracleHomePath,

    String patchLocation)

    throws NoSuchElementException

    {

    // Checks the patch right after apply. When the OUI write rule allows, the inventory is
    // reloaded first so the entry just saved is visible, then static verify runs against the home
    // and patch location. Failures of either step become NoSuchElementException with the original
    // stack trace, which processLocal rethrows unless errors are set to be ignored. The same
    // inventory object is returned.
    StringBuffer buff =

        new StringBuffer ("wasThisPatchApplied()");

    OLogger.debug (buff);



    // Reload the inventory

        if (Rules.OUIWrite_continue()) {

        try {

        oracleHomeInventory.reload ();

        } catch (Exception e) {

        NoSuchElementException ne = new NoSuchElementException (e.getMessage());

        ne.setStackTrace (e.getStackTrace());

        throw ne;

        }

    }



    // Verify patch from inventory

    try {

        verify (oracleHomePath, patchLocation);

        } catch (Exception e) {

        StringBuffer msg = new StringBuffer ("Verification of patch failed: ");

        msg.append (e.getMessage());

        NoSuchElementException ne = new NoSuchElementException (msg.toString());

        ne.setStackTrace (e.getStackTrace());

        throw ne;

        }





    return oracleHomeInventory;



    } // end of wasThisPatchApplied()





    public static boolean verify (String oracleHomePath, String patchLoc)

    throws IOException, Exception

    {

    // Static post-apply check with two parts. The inventory part looks up the patch ID among
    // installed one-offs and reloads its meta-data from the home's filemap location; the file part
    // collects Copy, Jar, Archive and Make actions of the components to check and hands them to
    // OPatchSessionHelper.verifyPatchAction. Either part may be switched off, a failed part is
    // first reported as a warning, and both results then end in one RuntimeException. The
    // inventory it obtains is released in finally.
    StringBuffer buff =

        new StringBuffer ("VerifyPatch::verify()");

    OLogger.debug (buff);



    boolean patchFound = false;

    boolean patchOK = false;

    OracleHomeInventory oracleHomeInventory = null;





    // Enable skiping verification

    if (OPatchEnv.isOPATCH_SKIP_VERIFY()) {

        // With skip-verify set, true is returned before any argument is checked.
        OLogger.warn ("OUI-67124", new Object[] {"OPatch skips verification as per user's request."});

        return true;

    }



    OLogger.println ("\nVerifying the update...");

    // Null or missing paths throw IOException before any inventory access, so nothing needs
    // releasing then.
    if (oracleHomePath == null) {

        buff = new StringBuffer ("Path to ORACLE_HOME is null.");

        throw new IOException (buff.toString());

    }



    if (patchLoc == null) {

        buff = new StringBuffer ("Patch location is null.");

        throw new IOException (buff.toString());

    }



    File f = new File (oracleHomePath);

    if (!f.exists()) {

        buff = new StringBuffer ("Path to ORACLE_HOME \"");

        buff.append (oracleHomePath);

        buff.append ("\" does not exist.");

        throw new IOException (buff.toString());

    }



    f = new File (patchLoc);

    if (!f.exists()) {

        buff = new StringBuffer ("Path to Patch location \"");

        buff.append (patchLoc);

        buff.append ("\" does not exist.");

        throw new IOException (buff.toString());

    }



    try {

        boolean noInventory = !OPatchEnv.isInvmod();

        boolean noSysmod = !OPatchEnv.isSysmod();

        boolean isReport = OPatchEnv.isReport();



        OLogger.log (OLogger.FINE, new StringBuffer().append ("Loading the patch from  \"").append

        (patchLoc).append ("\".").toString ());



        // The patch is loaded afresh from patchLoc, and optional components are filtered again
        // below, rather than using the session's PatchObject.
        PatchObject po = PatchObjectUtil.loadPatch (patchLoc);

        String patchID = po.getPatchID();





        // print the information to user

        if (isReport) {

            // Report mode returns true only after the load, so a patch that cannot be loaded still
            // fails here.
            OLogger.println ("Inventory and System verification is performed here.");

            return true;

        }



        // With both parts switched off, true is returned before the inventory is obtained.
        if (noInventory && noSysmod) {

            OLogger.println ("Inventory and System verification is skipped.");

        return true;

        }





        // Check if a patch was installed in the Inventory as oneoff

        if (!noInventory) {

            OLogger.log (OLogger.FINE, "Lock the home to access inventory.");



            try {

            // Obtained through UtilSession; any Throwable becomes a RuntimeException, and a null
            // result is refused just below.
            oracleHomeInventory = UtilSession.getOracleHomeInventory (oracleHomePath);

            } catch (Throwable t) {

        RuntimeException e =

            new RuntimeException (t.getMessage());

        e.setStackTrace(t.getStackTrace());

                throw e;

            }



            if (oracleHomeInventory == null) {

            buff = new StringBuffer ("VerifyPatch() was not able to get a Session.");

            OLogger.log (OLogger.SEVERE, buff.toString());

            throw new RuntimeException (buff.toString());

            }



            OneOffEntry oneOff;

            String id;

            OneOffEntry[] oneOffs = oracleHomeInventory.getInstalledPatches();



            // Null entries are skipped; IDs are compared ignoring case, so P101 matches p101, and
            // the first match ends the scan.
            for (int i=0; i<oneOffs.length; i++) {

            oneOff = oneOffs[i];

            if (oneOff == null) continue;



            id = oneOff.getID();

            buff = new StringBuffer ("Comparing patch ID ");

            buff.append (patchID);

            buff.append (" against ");

            buff.append (id);

            OLogger.log (OLogger.FINE, buff.toString ());



            if (id.equalsIgnoreCase (patchID)) {

                patchFound = true;

                break;

            }

            }



            if (patchFound) {

            buff = new StringBuffer ("Patch ID ");

            buff.append (patchID);

            buff.append (" is registered in Oracle Home inventory.");

            OLogger.log (OLogger.FINE, buff.toString ());



            // verify the patch meta-data can be loaded

            patchFound = false;

            // patchFound was reset to false just before, so it becomes true again only if the
            // meta-data under the filemap location loads; a registered patch with unloadable
            // meta-data still fails the final check.
            String oneOffLoc = OPatchEnv.getPatchFilemapInfoLoc (oracleHomePath, patchID);

            buff = new StringBuffer ("Search for patch meta-data under \"");

            buff.append (oneOffLoc);

            buff.append ("\".");

            OLogger.log (OLogger.FINE, buff.toString ());



            try {

                PatchObjectUtil.loadPatch (oneOffLoc);

                patchFound = true;

            } catch (Exception e) {

                // patchFound is still false.

            }



            if (patchFound) {

                buff = new StringBuffer ("Inventory check OK: Patch ID ");

                buff.append (patchID);

                buff.append (" is registered in Oracle Home inventory with proper meta-data.");

                OLogger.println (buff.toString ());

            } else {

                buff = new StringBuffer ("Inventory check failed: Patch ID ");

                buff.append (patchID);

                buff.append (" is registered in Oracle Home inventory but OPatch can't load its meta-data.");

                OLogger.warn ("OUI-67124", new Object[] {buff.toString ()});

            }



            } else {

            buff = new StringBuffer ("Inventory check failed: Patch ID ");

            buff.append (patchID);

            buff.append (" is NOT registered in Oracle Home inventory.");

            OLogger.warn ("OUI-67124", new Object[] {buff.toString ()});

            }

        } else {

            // Inventory part skipped: counted as found, so only the file part can fail.
            OLogger.println ("Inventory update verification is skipped.");

            patchFound = true;

        }



        // Check if patch was actually applied to the files in Oracle Home

        if (noSysmod) {

            // System part skipped: counted as OK.
            OLogger.println ("Verification of patch actions is skipped.");

            patchOK = true;

        } else {

            ArrayList compsToVerify = new ArrayList();



            // Without an inventory nothing shows which optional components are installed, so all
            // optional and required components are checked.
            if (noInventory) {

            OLogger.log (OLogger.FINE, "No_inventory: add all optional and required components and their actions to list to be verified.");



            PatchComponent[] opCs = po.getOptionalPatchComponents();

            PatchComponent[] reqCs = po.getRequiredPatchComponents();

           for (int i=0; i<opCs.length; i++) {

               PatchComponent c = opCs[i];

               compsToVerify.add (c);

            }



            for (int i=0; i<reqCs.length; i++) {

               PatchComponent c = reqCs[i];

               compsToVerify.add (c);

            }

            } else {

            OLogger.log (OLogger.FINE,

                     "Add all required components and their actions to list to be verified. Optional components not present "+

                     "in Oracle Home will be filtered out.");

            // check against all optional components



            PatchComponent pc;

            PatchComponentMissing pcMissing;

            PatchComponentHigherVersionFound pcHigher;

            Object obj;

            // Only optional entries returned as present are checked; missing or higher-version
            // ones are logged and left out. Required components are then added unconditionally.
            PatchComponent[] optPCs = po.getOptionalPatchComponents();

            PatchComponent[] presentOptComponents =oracleHomeInventory.haveComponents (optPCs);

            for (int i=0; i < presentOptComponents.length; i++) {

                obj = presentOptComponents[i];

                if (obj instanceof PatchComponentMissing) {

                   pcMissing = (PatchComponentMissing) obj;

                   buff = new StringBuffer ("Optional comps. not in OH, no verification: ");

                   buff.append (pcMissing.getName());

                   buff.append (", ");

                   buff.append (pcMissing.getVersion());

                   OLogger.debug (buff);

                } else if (obj instanceof PatchComponentHigherVersionFound) {

                   pcHigher = (PatchComponentHigherVersionFound) obj;

                   buff = new StringBuffer ("Optional comps. with higer version in OH, no verification: ");

                   buff.append (pcHigher.getName());

                   buff.append (", ");

                   buff.append (pcHigher.getVersion());

                   OLogger.debug (buff);



            } else if (obj instanceof PatchComponent) {

                   pc = (PatchComponent) obj;

                   buff = new StringBuffer ("VerifyPatch() for ");

                   buff.append (pc.getName());

                   buff.append (", ");

                   buff.append (pc.getVersion());

                   OLogger.debug(buff);

                   compsToVerify.add (pc);

                }

            }



            // add all required components

            PatchComponent[] pcs = po.getRequiredPatchComponents();

            for (int i=0; i<pcs.length; i++) {

                pc = (PatchComponent) pcs[i];

                compsToVerify.add (pc);

              }

            }





            // start looping thru the list to get all Actions to verify

            LinkedList cList, jList, aList, mList;

            ArrayList copyActionToVerify = new ArrayList();

            ArrayList jarActionToVerify = new ArrayList();

            ArrayList arActionToVerify = new ArrayList();

            ArrayList makeActionToVerify = new ArrayList();

            // Actions are grouped by type across all components, keeping component order, for one
            // verifyPatchAction call.
            for (int i=0; i<compsToVerify.size(); i++) {

            PatchComponent pc = (PatchComponent) compsToVerify.get(i);

            cList = pc.getCopyList();

            jList = pc.getJarList();

            aList = pc.getArchiveList();

            mList = pc.getMakeList();



            for (int j=0; j<cList.size(); j++) {

                CopyAction ca = (CopyAction) cList.get(j);

                copyActionToVerify.add (ca);

            }



            for (int j=0; j<jList.size(); j++) {

                JarAction ja = (JarAction) jList.get(j);

                jarActionToVerify.add (ja);

            }



            for (int j=0; j<aList.size(); j++) {

                ArchiveAction aa = (ArchiveAction) aList.get(j);

                arActionToVerify.add (aa);

            }



            for (int j=0; j<mList.size(); j++) {

                MakeAction ma = (MakeAction) mList.get(j);

                makeActionToVerify.add (ma);

            }

            }



            patchOK = OPatchSessionHelper.verifyPatchAction (oracleHomePath, patchLoc,

                                    copyActionToVerify, jarActionToVerify, arActionToVerify, makeActionToVerify);

            if (!patchOK) {

            buff = new StringBuffer ("Files check failed: Some files under ORACLE_HOME are not patched. ");

            buff.append ("Please see log file for details.");

            OLogger.warn ("OUI-67124", new Object[] {buff.toString ()});

            } else {

            buff = new StringBuffer ("Files check OK: Files from Patch ID ");

            buff.append (patchID);

            buff.append (" are present in Oracle Home.");

            OLogger.println (buff.toString ());

            }

        }



        // Notify the caller if there is any error

        if (!patchFound || !patchOK) {

            // Both failures can be reported together, e.g. Patch is not found in the Inventory.
            // Files are not updated completely.
            StringBuffer msg = new StringBuffer();

            if (!patchFound) { msg.append ("Patch is not found in the Inventory. "); }

            if (!patchOK) { msg.append ("Files are not updated completely."); }

            RuntimeException re = new RuntimeException (msg.toString());

            throw re;

        }

    } catch (Exception e) {

        throw e;

    } finally {

        // release inventory

        if ((oracleHomeInventory != null) && (oracleHomePath != null)) {

            // Release happens only when an inventory was obtained; it also clears
            // UtilSession.oracleHomeInventory, and a release failure is only logged.
            try {

            oracleHomeInventory.release (oracleHomePath);
            UtilSession.oracleHomeInventory = null;

            } catch (Throwable t) {

            OLogger.log (OLogger.WARNING, "ApplySession::verify() failed to release Oracle Home inventory.");

            }

        }

    }



    // Reached only when both parts passed or were skipped; every failure above throws.
    return true;



    } // end of verify()



    // please notice it is patchLoc, rather than "Meta location.

    // this is to make use of the Interface Applicable.

    private void checkNonApplicable (String oracleHomePath, PatchObject patchObject)

    throws ExitOPatchException {

    // Asks every Applicable action of the included components whether it applies to this home and
    // patch location, collecting those that do not. If any are found, their descriptions are shown
    // as one warning and the user is prompted with a default of yes; a no ends the apply with an
    // ExitOPatchException marked as a pre-requisite failure, which processLocal converts to a
    // RuntimeException. With none found it returns silently.
    StringBuffer buff =

        new StringBuffer ("ApplySession::checkNonApplicable() checking if each Action is applicable or not");

    OLogger.debug (buff);



    // cache patchLocation

    String patchLocation = patchObject.getPatchLocation();



    PatchComponent [] includedPatchComponents = patchObject.getIncludedPatchComponents();

    PatchComponent pc;

    PatchAction [] includedPatchActions = new PatchAction[0];

    PatchAction pa;

    boolean actionApplicable;

    // an array to keep a list of non-applicable action

    ArrayList nonApplicableActions = new ArrayList();

    for (int i=0;i < includedPatchComponents.length; i++) {

        pc = includedPatchComponents[i];

    includedPatchActions = patchObject.getPatchActionsForComponent (pc);



    for (int j=0;j < includedPatchActions.length; j++) {

        pa = includedPatchActions[j];

        if (pa instanceof Applicable) {

                Applicable ap = (Applicable) pa;



            // Keep each non-applicable action,

                // display messages to user and let him decide how to proceed.

        actionApplicable = ap.applicable (oracleHomePath, patchLocation);

        if (!actionApplicable) {

            nonApplicableActions.add (ap);

        }

        } // end__ if instanceof Applicable

    } // end for j

    } // end for i



    // For all PatchAction from a given patch that are not applicable.

    if (nonApplicableActions.size() > 0) {

        buff = new StringBuffer ();

        OLogger.printlnres ("OUI-67093");



        Object obj;

        Applicable ap;

        String owningComp;

        for (int i=0; i < nonApplicableActions.size(); i++) {

        obj = nonApplicableActions.get (i);

        if (obj instanceof Applicable) {

            ap = (Applicable) obj;

            owningComp = "";

            // The owning component description is added only when the object is also a
            // PatchAction; otherwise it is empty.
            if (obj instanceof PatchAction) {

            PatchAction pa2 = (PatchAction) obj;

            owningComp = pa2.getOwningComponentDesc();

            }

            String desc = ap.getApplicableDesc (oracleHomePath, owningComp);

            buff.append (desc);

            buff.append ("\n");

        }

        }

        OLogger.warn ("OUI-67124", new Object[] {buff.toString()});





        buff = new StringBuffer ("") ;

        // Default is yes.

        boolean proceed = OPatchEnv.proceedWithOperationDefaultYes (buff);



        if (!proceed) {

        buff = new StringBuffer (OLogger.getString ("OUI-67091", new Object[] {sessionName}));

        OLogger.debug (buff);



        ExitOPatchException oe = new ExitOPatchException (buff.toString());

        oe.setPreReqCheckFailed();

        throw oe;



        }

    }

    } //end of checkNonApplicable



    // Decides whether the conflicting/superset patches must be rolled back,

    // and adds them to rollbackList.

    private boolean processConflictCases(

    String oracleHomePath,

    String patchID,

    ArrayList rollbackList,

    OneOffEntry bugConflicts[],

    OneOffEntry fileConflicts[],

    OneOffEntry bugSupersets[],

    String tmpB,

    String tmpF,

    String tmpS,

    String tmpT)

    throws RuntimeException, ExitOPatchException {



    // Decides from the three lists whether installed patches must be rolled back first, adding
    // them to rollbackList and returning true in that case. Conflicts without supersets prompt
    // with default no; supersets alone prompt with default yes; conflicts with supersets prompt
    // with default no, and both superset cases throw instead when
    // Rules.shouldErrorOnBugSuperset(). A refused prompt throws ExitOPatchException marked as
    // pre-requisite failure. With all three lists empty nothing is added and false is returned.
    StringBuffer buff =

        new StringBuffer ("ApplySession::processConflictCases()");

    OLogger.debug (buff);



    boolean proceed;

    String msg = "";

    boolean needRollback = false;

    // process bug-conflict/file-conflict/bug-superset.

    if (!((bugConflicts.length <= 0 && fileConflicts.length <= 0) || (bugSupersets.length > 0))) {

        // The outer test holds only when there is at least one bug or file conflict and no
        // superset, e.g. 0 bug, 1 file, 0 superset. The prompt appears only when
        // Rules.shouldPromptInCaseOfConflict(); otherwise proceed stays true and the rollback goes
        // ahead without asking.
        if (bugConflicts.length > 0)

        OLogger.info ("OUI-67012", new Object[] {patchID, tmpB, oracleHomePath});



        if (fileConflicts.length > 0)

        OLogger.info ("OUI-67013", new Object[] {patchID, tmpF, oracleHomePath});



        buff = new StringBuffer ("ApplySession::processLocal(): Bug/File Conflict has occured.");

        OLogger.debug (buff);

        buff = new StringBuffer (OLogger.getString ("OUI-67134", new Object[] {patchID, tmpT}));

        proceed = true; // whether to abort or not

        if (Rules.shouldPromptInCaseOfConflict())

        proceed = OPatchEnv.proceedWithOperationDefaultNo (buff);



        if (!proceed) {

        buff = new StringBuffer (OLogger.getString ("OUI-67091", new Object[] {sessionName}));

        OLogger.debug (buff);



        ExitOPatchException oe = new ExitOPatchException (buff.toString());

        oe.setPreReqCheckFailed();

        throw oe;



        }

        needRollback = true;

        // let's rollback the patches involved in the conflict

        // we'll wait till finish apply against the current

        int i=0;

        // processLocal puts each installed patch in at most one list, so rollbackList gets no
        // duplicates from here; order is bug conflicts, then file conflicts.
        for (i=0; i<bugConflicts.length; i++) {

        rollbackList.add (bugConflicts[i]);

        }

        for (i=0; i<fileConflicts.length; i++) {

        rollbackList.add (fileConflicts[i]);

        }

    } else {

        // Only supersets: the superset patches are queued for rollback after a default-yes prompt.
        if ((bugConflicts.length <= 0 && fileConflicts.length <= 0) && ( bugSupersets.length > 0)) {

        // no bug-conflict, no file-conflict, only supersets.

        if (Rules.shouldErrorOnBugSuperset()) {

            msg = OLogger.getString ("OUI-67078", new Object[] {patchID, tmpS, oracleHomePath});

            throw new RuntimeException (msg);

        }



        buff = new StringBuffer ("ApplySession::processLocal(): A BugSuperset is detected");

        OLogger.debug (buff);

        proceed = true; // whether to abort or not

        buff = new StringBuffer (OLogger.getString ("OUI-67135", new Object[] {patchID, tmpS}));

        if (Rules.shouldPromptInCaseOfConflict())

            proceed = OPatchEnv.proceedWithOperationDefaultYes (buff);



        if (!proceed) {

            buff = new StringBuffer (OLogger.getString ("OUI-67091", new Object[] {sessionName}));

            OLogger.debug (buff);



            ExitOPatchException oe = new ExitOPatchException (buff.toString());

            oe.setPreReqCheckFailed();

            throw oe;



        }

        needRollback = true;



        // let's rollback the patches involved in the case

        // we'll wait till finish apply against the current

        for (int i=0; i<bugSupersets.length; i++) {

            rollbackList.add (bugSupersets[i]);

        }

        } else if ((bugConflicts.length > 0 || fileConflicts.length > 0) && ( bugSupersets.length > 0)) {

        // superset with bug-conflict and file-conflict.



        if (Rules.shouldErrorOnBugSuperset()) {

            msg = OLogger.getString ("OUI-67078", new Object[] {patchID, tmpS, oracleHomePath});

            throw new RuntimeException (msg);

        }

        // In the mixed case the superset message is logged as info, then the conflict messages;
        // all three lists are queued for rollback below.
        OLogger.info ("OUI-67078", new Object[] {patchID, tmpS, oracleHomePath});



        if (bugConflicts.length > 0)

            OLogger.info ("OUI-67012", new Object[] {patchID, tmpB, oracleHomePath});



        if (fileConflicts.length > 0)

            OLogger.info ("OUI-67013", new Object[] {patchID, tmpF, oracleHomePath});



        buff = new StringBuffer ("ApplySession::processConflictCases(): A Superset and Conflict is detected");

        OLogger.debug (buff);

        proceed = true; // whether to abort or not

        buff = new StringBuffer (OLogger.getString ("OUI-67136", new Object[] {patchID, tmpS, tmpT}));

        if (Rules.shouldPromptInCaseOfConflict())

            proceed = OPatchEnv.proceedWithOperationDefaultNo (buff);



        if (!proceed) {

            buff = new StringBuffer (OLogger.getString ("OUI-67091", new Object[] {sessionName}));

            OLogger.debug (buff);



            ExitOPatchException oe = new ExitOPatchException (buff.toString());

            oe.setPreReqCheckFailed();

            throw oe;



        }

        needRollback = true;



        // let's rollback the patches involved in the conflict

        // we'll wait till finish apply against the current

        int i=0;

        for (i=0; i<bugConflicts.length; i++) {

            rollbackList.add (bugConflicts[i]);

        }

        for ( i=0; i<fileConflicts.length; i++) {

            rollbackList.add (fileConflicts[i]);

        }

        for (i=0; i<bugSupersets.length; i++) {

            rollbackList.add (bugSupersets[i]);

        }

            }

    }

    return needRollback;

    } // end of processConflictCases()







    /************************************************************************/

    /******** process() calls processLocal() to apply the patch to the local

      system, then processRemote() to apply it to the remote nodes.

    ************************************************************************/



    protected OPatchSessionHelper.LocalInfo processLocal (

    Rac rac,

    String patchLocation,

    String oracleHomePath,

    PatchObject patchObject,

    boolean local,

    boolean minDowntime,

    boolean allNode,

    boolean silent)

    throws RuntimeException, Error {



    // Performs the whole apply on this node and returns what process needs for the remote nodes.
    // The first try block prepares and checks: storage, inventory and lock, RAC type and order,
    // component checks, conflict classification, applicability and fuser checks; its failures
    // leave as RuntimeException or unchanged ExitOPatchException. The second try block backs up,
    // auto-rolls back, writes RAC lists, backs up for rollback, marks the home modified, runs the
    // pre script, apply, verification and post script. Startup logic and the LocalInfo result
    // follow only when that block succeeds.
    Object [] objs = new Object[5];

    PatchComponent [] applyComponentList = new PatchComponent[0];

    String msg = null;



    StringBuffer buff =

        new StringBuffer ("ApplySession::processLocal()");

    OLogger.debug (buff);

    buff = new StringBuffer ("OPatchEnv:\n");

    buff.append (OPatchEnv.getToString());

    OLogger.debug (buff);



    RuntimeException re = null;

    String patchID = "";

    String cookedPatchID = "";

    OneOffEntry [] oneOffs = new OneOffEntry [0];

    OneOffEntry [] oneOffsRollback = new OneOffEntry [0];



    // Component Check

    boolean compMissing = false;



    // Proceed with patching for Conflicts checking

    boolean systemRead = Rules.OUIRead_continue();

    // Holds Rules.OUIWrite_continue(); below it gates saveOriginalPatch.
    boolean systemWrite = Rules.OUIWrite_continue();

           boolean needRollback = false;



    boolean isShutdown = true;



    getSessionName();



    Rac.RacType racType = null;

    Rules.RacPatchOrder order = null;

    // Defaults kept when the inventory is not read or inventory modification is off: no remote
    // nodes and a fixed local node label.
    String [] remoteNodes = new String[0];

    String localNode = "local system";



    boolean rolling = false;

    RacProcessor.MinDowntimeNodeSelection selects = null;

    boolean bugSuperset = false;

    boolean bugConflict = false;

    boolean fileConflict = false;

    try {

        patchID = patchObject.getPatchID();

        cookedPatchID = patchObject.getCookedPatchID();

        isShutdown = patchObject.isShutdown();

        rolling = patchObject.isRolling();



        // Make sure patch storge area is OK before using

        setupPatchStorage (oracleHomePath, patchID, cookedPatchID);



        // Inventory-based checks run only when the OUI read rule allows; otherwise only a RAC type
        // is obtained, from null home info.
        if (systemRead) {

        // only if system is Read, can we proceed.

            OLogger.debug (new StringBuffer("ApplySession::processLocal() load the inventory"));

        // Assigns the field, not a local, and writes the lock owner; process releases the lock
        // after a normal return.
        oracleHomeInventory = loadInventory (oracleHomePath, patchID);



            boolean invMod = OPatchEnv.isInvmod ();

        if (invMod) {

                OiiiOracleHomeInfo homeInfo = oracleHomeInventory.getOiiiOracleHomeInfo();



                racType = Rac.getInstance( homeInfo );



                // The order is computed once here and reused by the shutdown and startup logic
                // below.
                order = Rules.getRacPatchOrder (racType, local, rolling, minDowntime, allNode, silent);



                remoteNodes = Rac.RacType.getRemoteNodes();

                localNode = Rac.RacType.getLocalNode();

                }



        buff = new StringBuffer ("ApplySession::processLocal() component pre-req. checks");

        OLogger.debug (buff);

        patchObject = componentPrereqCheck (oracleHomeInventory, patchObject);

        // A no-op patch returns early with a LocalInfo holding only the patch; process checks
        // isNoOp before looking at the other fields.
        if (patchObject.isNoOp()) {

            // nothing to apply for this patch

            OPatchSessionHelper.LocalInfo localInfo = new OPatchSessionHelper.LocalInfo(patchObject);

            OLogger.info("OUI-67211");

            return localInfo;

        }



        // Get a list of one-off patches from Inventory

        oneOffs = oracleHomeInventory.getInstalledPatches();



        Bug[] bugsToFix = patchObject.getBugsToFix();



        ArrayList bugSupersetList = new ArrayList();

        ArrayList bugConflictList = new ArrayList();

        ArrayList fileConflictList = new ArrayList();

        ArrayList noConflictList = new ArrayList();

        ArrayList rollbackList = new ArrayList();



        OneOffEntry[] bugSupersets = new OneOffEntry[0];

        OneOffEntry[] bugConflicts = new OneOffEntry[0];

        OneOffEntry[] fileConflicts = new OneOffEntry[0];

        OneOffEntry[] noConflicts = new OneOffEntry[0];



                String[] filesThatConflict = null;

                String[] bugsThatSuperset = null;

                String[] bugsThatConflict = null;



        needRollback = false;

                // Each installed patch is tested alone through one-element arrays, so the out
                // arrays describe that patch only. Tests run as superset, then bug conflict, then
                // file conflict, and the first that matches decides, so each patch lands in
                // exactly one of the four lists.
                for (int i=0; i < oneOffs.length; i++) {

                    OneOffEntry[] ckList = new OneOffEntry[1];

                    filesThatConflict = new String[1];

                    bugsThatSuperset = new String[1];

                    bugsThatConflict = new String[1];



                    ckList[0] = oneOffs[i];



            try {

                     // The superset and bug-conflict texts lose their last two characters, e.g.
                     // '101, 102, ' becomes '101, 102'.
                     if (OPatchSession.conflictHandler.isBugSuperset(ckList, bugsToFix, bugsThatSuperset)) {

                         // drop the trailing separator

                         bugsThatSuperset[0] = bugsThatSuperset[0].substring(0,bugsThatSuperset[0].length()-2);



                         buff = new StringBuffer("The patch currently being installed (");

                         buff.append(patchID);

                         buff.append("), fixes all the bug(s) fixed ");

                         buff.append("by patch ");

                         buff.append(oneOffs[i].getID());

                         buff.append(". The bug(s) fixed by the patch ");

                         buff.append(oneOffs[i].getID());

                         buff.append(" are, ");

                         buff.append(bugsThatSuperset[0]);

                         buff.append("\n");

                         OLogger.verbose(this, buff);



                         bugSupersetList.add( oneOffs[i] );

             }

                     else if (OPatchSession.conflictHandler.isBugConflict(ckList, bugsToFix, bugsThatConflict)) {

                         // drop the trailing separator

                         bugsThatConflict[0] = bugsThatConflict[0].substring(0,bugsThatConflict[0].length()-2);



                         buff = new StringBuffer("The bug(s) fixed by the patch currently being installed (");

                         buff.append(patchID);

                         buff.append("), conflicts with the bug(s) fixed by ");

                         buff.append("the patch ");

                         buff.append(oneOffs[i].getID());

                         buff.append(". The conflicting bug(s) are, ");

                         buff.append(bugsThatConflict[0]);

                         buff.append("\n");

                         OLogger.verbose(this, buff);





                         bugConflictList.add( oneOffs[i] );

             }

                     else if (OPatchSession.conflictHandler.isFileConflict(ckList, patchObject.getPatchActions(), filesThatConflict)) {

                         // Commas become newlines so each conflicting file prints on its own line,
                         // e.g. a,b becomes a, newline, b.
                         filesThatConflict[0] = filesThatConflict[0].replace(',', '\n');



             buff = new StringBuffer("The file(s) modified by the patch currently being installed (");

                         buff.append(patchID);

                         buff.append("), conflicts with the file(s) modified by ");

                         buff.append("patch ");

                         buff.append(oneOffs[i].getID());

                         buff.append(". The conflicting file(s) are,\n");

                         buff.append(filesThatConflict[0]);

                         OLogger.verbose(this, buff);



                         fileConflictList.add( oneOffs[i] );

                     }

                     else {

                         noConflictList.add( oneOffs[i]);

             }

            }

            catch (BugSupersetException e) {

            // Typed check failures are logged and rethrown; the catch blocks at the end of this
            // try block wrap them into RuntimeException.
            buff = new StringBuffer("ApplySession failed to check for bug-superset: ");

            buff.append(e.getMessage());

            OLogger.debug(buff);

            throw e;

            }

            catch (BugConflictException e) {

            buff = new StringBuffer("ApplySession failed to check for bug-conflict: ");

            buff.append(e.getMessage());

            OLogger.debug(buff);

            throw e;

        }

            catch (FileConflictException e) {

            buff = new StringBuffer("ApplySession failed to check for file-conflict: ");

            buff.append(e.getMessage());

            OLogger.debug(buff);

            throw e;

            }

            catch (Throwable t) {

            buff = new StringBuffer("ApplySession failed to check for conflict: ");

            OLogger.debug(buff);

            throw t;

            }

        }



            // The three flags feed Rules.shouldNotSupportAutoRollback below.
            if (bugSupersetList.size() > 0) {

            bugSupersets = new OneOffEntry[bugSupersetList.size()];

            bugSupersetList.toArray(bugSupersets);

            bugSuperset = true;

        }



        if (bugConflictList.size() > 0) {

                    bugConflicts = new OneOffEntry[bugConflictList.size()];

                    bugConflictList.toArray(bugConflicts);

                    bugConflict = true;

        }



        if (fileConflictList.size() > 0) {

                    fileConflicts = new OneOffEntry[fileConflictList.size()];

                    fileConflictList.toArray(fileConflicts);

                    fileConflict = true;

        }



             if (noConflictList.size() > 0) {

                    noConflicts = new OneOffEntry[noConflictList.size()];

                    noConflictList.toArray(noConflicts);

        }



            // display the conflict information if there is any

            StringBuffer tmpT = new StringBuffer();

            StringBuffer tmpB = new StringBuffer();

            StringBuffer tmpF = new StringBuffer();



        // tmpB and tmpF join IDs with comma and space; tmpT is bug IDs then file IDs when there
        // are file conflicts, otherwise bug IDs only. Example: bug {A, B} and file {C} give tmpB
        // A, B, tmpF C, and tmpT A, B, C.
        if (bugConflicts.length > 0) {

            for (int i=0; i<bugConflicts.length; i++) {

                tmpB.append (bugConflicts[i].getID());

                if (i < bugConflicts.length-1) { tmpB.append (", "); }

            }

        }



        if (fileConflicts.length > 0) {

            for (int i=0; i<fileConflicts.length; i++) {

                tmpF.append (fileConflicts[i].getID());

                if (i < fileConflicts.length-1) { tmpF.append (", "); }

            }

        }



        if (fileConflicts.length > 0) {

                    if (bugConflicts.length > 0 ) {

                tmpT.append (tmpB);

                tmpT.append (", ");

               }

                    tmpT.append (tmpF);

        } else {

            tmpT.append (tmpB);

        }



            StringBuffer tmpS = new StringBuffer();

            for (int i=0; i < bugSupersets.length; i++) {

                    tmpS.append (bugSupersets[i].getID());

                    if (i < bugSupersets.length-1) { tmpS.append (", ");  }

            }



            try {

               // May prompt and may throw; on return rollbackList holds the patches to roll back
               // when needRollback is true.
               needRollback =

            processConflictCases(oracleHomePath,

                         patchID,

                         rollbackList,

                         bugConflicts,

                         fileConflicts,

                         bugSupersets,

                         tmpB.toString(),

                         tmpF.toString(),

                         tmpS.toString(),

                         tmpT.toString());

            } catch (ExitOPatchException e) {

        throw e;

        } catch (RuntimeException e) {

        throw e;

        }





        // oneOffsRollback stays empty unless rollback was agreed and the list is non-empty.
        if (needRollback && rollbackList.size() > 0) {

                    oneOffsRollback = new OneOffEntry[rollbackList.size()];

                    rollbackList.toArray(oneOffsRollback);

            }



        // check for non-applicable actions



            if (systemRead) {

                try {

                    checkNonApplicable(oracleHomePath, patchObject);

                } catch (ExitOPatchException e) {

            throw e;

        }

            }



               } else {

                                OLogger.debug(new StringBuffer("ApplySession::processLocal(): no inventory load, no comp. pre-req. check, no conflict check."));



                OiiiOracleHomeInfo homeInfo = null;

                buff = new StringBuffer("ApplySession::processLocal(): getting racType with null homeInfo...:\n");

                OLogger.debug(buff);

            // Without inventory data the RAC type comes from null home info; order, nodes and
            // localNode keep their defaults.
            racType = Rac.getInstance( homeInfo );

                      buff = new StringBuffer(racType.getDetail());

                      OLogger.debug(buff);





            }



            // Checked on both paths, after the conflict flags are known; a refusal aborts before
            // the backups start.
            if (Rules.shouldNotSupportAutoRollback (bugSuperset, bugConflict, fileConflict, rac, racType, patchObject)) {

                        msg = OLogger.getString ("OUI-67148");

                        throw new RuntimeException (msg);

            }



            if (systemRead) {

            try {

            // decide if fuser is to be run.

            boolean shouldCheckFuser = patchObject.shouldCheckFuser();

            // The fuser check runs only with the inventory read and when the patch asks for it.
            if (shouldCheckFuser) {

                buff = new StringBuffer ("ApplySession runs fuser()");

                OLogger.debug (buff);

                OPatchSessionHelper.fUserCheck (oracleHomePath, patchObject, sessionName);

            } else {

                buff = new StringBuffer ("ApplySession skips fuser()");

                buff.append (" per PatchObject's request.");

                OLogger.debug (buff);

            }

            } catch (ExitOPatchException e) {

                throw e;

            }

            }

        } catch (ExitOPatchException e) {

            // Only pre-requisite failures are converted to RuntimeException here; other
            // ExitOPatchExceptions leave processLocal unchanged.
            if (e.isPreReqCheckFailed()) {

                buff = new StringBuffer ("ApplySession failed during Pre-req checks. ");

                buff.append (e.getMessage());

                OLogger.debug (buff);

                RuntimeException re1 = new RuntimeException (buff.toString());

                re1.setStackTrace (e.getStackTrace());

                throw re1;



            } else throw e;

        } catch (UnsupportedOperationException e) {

            buff = new StringBuffer ("ApplySession failed to prepare the system. ");

            msg = e.getMessage();

            if (msg != null) { buff.append (msg); }

            buff.append ("\n");

            buff.append ("OPatch detects Platform ID ");

            // Builds a detailed platform message. If getARU_ID fails the text reads (cannot get
            // ID) followed by -1. Platforms are listed as id: desc, each followed by a comma, e.g.
            // [ 1: A, 2: B,  ].
            int aruID = -1;

            try {

                aruID = PatchObjectUtil.getARU_ID (oracleHomePath, oracleHomeInventory);

            } catch (Throwable t) {

                buff.append ("(cannot get ID)");

            }

            buff.append (aruID);

            buff.append (" while this patch supports the following platforms: [ ");

            Platform p;

            String id;

            String desc;

            Platform[] ps = patchObject.getPlatforms();

            for (int i=0; i < ps.length; i++) {

                p = ps[i];

                id = p.getID();

                desc = p.getDesc();

                buff.append (id);

                buff.append (": ");

                buff.append (desc);

                buff.append (", ");

            } // end for i

            buff.append (" ]");

            OLogger.debug (buff);

            RuntimeException re1 = new RuntimeException (buff.toString());

            re1.setStackTrace (e.getStackTrace());

            throw re1;

        } catch (Throwable t) {

            // Any other failure in the check phase becomes a RuntimeException, with a fixed note
            // when the message is null.
            buff = new StringBuffer ("ApplySession failed to prepare the system. ");

            msg = t.getMessage();

            if (msg != null) {

                buff.append (msg);

            } else

                buff.append (" No detail available.");

            OLogger.debug (buff);

            RuntimeException re1 = new RuntimeException (buff.toString());

            re1.setStackTrace (t.getStackTrace());

            throw re1;

        }



        try {

            boolean shouldPromptForShutdown = patchObject.shouldPromptForShutdown();

            if (shouldPromptForShutdown) {

                buff = new StringBuffer ("ApplySession: processes shutdown logics.");

                OLogger.debug (buff);

                // Shutdown logic also returns the node selection used for min-downtime remote
                // patching; when skipped, a selection with two empty node arrays is used.
                selects =

                    RacProcessor.shutDownLogicsForProcessLocal (

                                sessionName, oracleHomePath,

                                rac,

                                racType,

                                order,

                                localNode,

                                remoteNodes,

                                isShutdown);

            } else {

                buff = new StringBuffer ("ApplySession: skips shutdown logics ");

                buff.append ("per PatchObject's request.");

                OLogger.debug (buff);

                String[] firstSet = new String[0];

                String[] leftNodes = new String[0];

                selects = new RacProcessor.MinDowntimeNodeSelection (firstSet, leftNodes);

            }



            //Let's first save the original patch

            if (systemWrite){

                // The original patch is saved only when the OUI write rule allows.
                StringBuffer ts = new StringBuffer("Start saving patch at ");

                OLogger.logTime(ts);

                saveOriginalPatch (oracleHomePath, cookedPatchID, patchLocation);

                ts = new StringBuffer("Finish saving patch at ");

                OLogger.logTime(ts);

            }



            StringBuffer ts = new StringBuffer("Start backing up system for restore at ");

            OLogger.logTime(ts);



            // A backup failure is rethrown as BackupFailureException marked as restore failure,
            // which the catch below turns into a RuntimeException.
            try {

               backupPatchActionsAndCreateRestoreFile (oracleHomePath, patchObject);

            } catch (Throwable t) {

           BackupFailureException b1 =

               new BackupFailureException ("Backup for restore failed. No Actions", t.getCause());

               b1.setStackTrace(t.getStackTrace());

           b1.setRestoreFailure();

           throw b1;

            }



            ts = new StringBuffer("Finish backing up system for restore at " );

            OLogger.logTime(ts);



           // Auto-rollback path: taken only when a rollback was agreed and the inventory was read.
           if (needRollback && systemRead) {



            // Load and back up each patch to be rolled back automatically

            StringBuffer bugList;



            int len = oneOffsRollback.length;

            // Replaced here with len slots; slot i is set only after autoRollback of patch i
            // returns.
            rolledBackPatcheObjects=new PatchObject[len];



            StringBuffer tmpS = new StringBuffer("Following Patches will be rollbacked: ");

            bugList = new StringBuffer();

            for (int i=0; i < oneOffsRollback.length; i++) {

               bugList.append(" ");

               bugList.append(oneOffsRollback[i].getID());

            }

            tmpS.append(bugList);

            OLogger.debug(tmpS);



            PatchObject[] r_patchObjectList = new PatchObject[len];

            // Each patch to roll back is loaded from its meta-data under the home's filemap
            // location. Its pre/post readme and script paths point into that patch's own
            // saved-original backup directory, found with its cooked ID, then RollbackSession
            // backs up its actions with calledFromApply set and the applying patch passed along.
            for (int i=0; i < len; i++) {

               String r_patchID = oneOffsRollback[i].getID();

               String r_patchLoc = OPatchEnv.getPatchFilemapInfoLoc (oracleHomePath, r_patchID);

               PatchObject r_patchObject = PatchObjectUtil.loadPatch (r_patchLoc);

               // Note: get r_patchObject from r_patchLoc,  this object will be used to rollback



               // The pre/post actions of the rolled back patch come from its saved original patch

               String prevAppliedPatchLocation = OPatchEnv.getPatchBackupDirectoryPath (

                            oracleHomePath, r_patchObject.getCookedPatchID());

               String preReadMeLoc = PatchObject.getPreReadMeFilePath (prevAppliedPatchLocation);

               String postReadMeLoc = PatchObject.getPostReadMeFilePath (prevAppliedPatchLocation);

               String preScriptLoc = PatchObject.getPreScriptFilePath (prevAppliedPatchLocation);

               String postScriptLoc = PatchObject.getPostScriptFilePath (prevAppliedPatchLocation);



               PreReadMeAction preRead = new PreReadMeAction (preReadMeLoc);

               PostReadMeAction postRead = new PostReadMeAction (postReadMeLoc);

               PreScriptAction preScript = new PreScriptAction (preScriptLoc);

               PostScriptAction postScript = new PostScriptAction (postScriptLoc);



               r_patchObject.setPreReadMeAction (preRead);

               r_patchObject.setPostReadMeAction (postRead);

               r_patchObject.setPreScriptAction (preScript);

               r_patchObject.setPostScriptAction (postScript);

               r_patchObjectList[i] = r_patchObject;

               boolean calledFromApply=true;

               try{

               RollbackSession.backupPatchActionsAndCreateRestoreFile (

                                        oracleHomePath,

                                        r_patchObject,

                                        calledFromApply,

                                        patchObject);

                  } catch (Throwable t) {

                 BackupFailureException b1 =

                     new BackupFailureException ("Backup for restore failed. No Actions", t.getCause());

                 b1.setStackTrace(t.getStackTrace());

                 b1.setRestoreFailure();

                 throw b1;

                  }



            }



            // create the auto-rb files: autoFp, autoFr, autoDr, and the MP-final

           try {

            buff = new StringBuffer("  Creating autoFp, autoFr, and autoDr.");

            OLogger.debug(buff);

            // RAC lists first, then MP-final. allPatches puts the applying patch first and the
            // rolled-back ones after it in list order, e.g. two rolled-back patches give size 3:
            // this, r0, r1. Any IOException becomes a RuntimeException.
            generateAutoRacFile (oracleHomePath, patchObject, r_patchObjectList);



            buff = new StringBuffer("  Creating Mp-final.");

            OLogger.debug(buff);

            // create Mp_final from the current patch and the rolled back patches



            int size = 1 + r_patchObjectList.length;

            PatchObject[] allPatches = new PatchObject[size];

            allPatches[0] = patchObject;

            for (int r=0;  r < r_patchObjectList.length; r++) {

                allPatches[r+1] = r_patchObjectList[r];

            }



            OPatchSessionHelper.createMPFinal (oracleHomePath, cookedPatchID, allPatches);



           } catch (IOException e) {

              buff = new StringBuffer("Failed to create auto-rollback file/dir/make list: ");

              buff.append(e.getMessage());

              OLogger.debug(buff);

              RuntimeException ex = new RuntimeException (buff.toString());

              ex.setStackTrace(e.getStackTrace());

              throw ex;

           }





            // loop thru the list of rollbacked patch and  make call to AutoRollback



            for (int i=0; i < len; i++) {

               PatchObject r_patchObject = r_patchObjectList[i];

               String r_patchID = r_patchObject.getPatchID();

               // A fresh RollbackSession per patch; it gets the shared inventory, the local node
               // label and the applying patch.
               RollbackSession r_session = new RollbackSession (r_patchID, false);

               tmpS = new StringBuffer("RollingBack Patch ID: ");

               tmpS.append(r_patchObject.getPatchID());

               OLogger.debug(tmpS);



               OLogger.info("OUI-67087", new Object[] {sessionName, r_patchObject.getPatchID(), oracleHomePath});



               boolean calledFromApply = true;



               ts = new StringBuffer("Start autoRollback of patch ");

               ts.append(r_patchID);

               ts.append(" at ");

               OLogger.logTime(ts);



               r_session.autoRollback (

                            oracleHomePath,

                            oracleHomeInventory,

                            r_patchObject,

                            localNode,

                            calledFromApply,

                            patchObject);



               ts = new StringBuffer("Finish autoRollback of patch ");

               ts.append(r_patchID);

               ts.append(" at ");

               OLogger.logTime(ts);



               rolledBackPatcheObjects[i]=r_patchObject;



            } // end for, rollback each patch



            // The warning names the rolled-back IDs only for conflicts; a superset-only rollback
            // gets no warning here.
            if (bugConflict || fileConflict) {

            OLogger.warn("OUI-67123", new Object[] {bugList, patchObject.getPatchID()});

            }

            } else {

        // There is no Autoroll, hence no conflict



                PatchObject[] allPatches = new PatchObject[1];

                // Without auto-rollback the RAC lists and MP-final cover this patch only; an
                // IOException is rethrown and handled by the Throwable catch at the end.
                allPatches[0] = patchObject;

                try {

                    // create the FP and DP list for the non-auto rollback case

            buff = new StringBuffer("ApplySession creates FP and DP file list for non-autorb case.");

            OLogger.debug (buff);

            generateRacFiles (oracleHomePath, patchObject);



            buff = new StringBuffer("ApplySession::createMPFinal() for non-autorb case, ");

                    buff.append("use this patch Make Actions to create the file, cooked patchID = ");

                    buff.append (cookedPatchID);

            OLogger.debug(buff);



                    OPatchSessionHelper.createMPFinal (oracleHomePath, cookedPatchID, allPatches);



        } catch (IOException e) {

                    throw e;

        }



        }



            if (needRollback && systemRead)

                OLogger.info ("OUI-67166", new Object[] {patchID});





            ts = new StringBuffer("Start backing up system for rollback at ");

            OLogger.logTime(ts);

            // Backup for rollback runs when the system write rule allows. Its failure is marked as
            // rollback failure, and the BackupFailureException catch turns any non-restore failure
            // into java.lang.Error.
            if (Rules.SystemWrite_continue()){

                // Backup for rollback

                try {

                    buff = new StringBuffer ("ApplySession: back up files for system roll-back");

                    OLogger.log (OLogger.FINE, buff.toString ());

                    buff = new StringBuffer ("ApplySession: calling PatchObject::backupForRollback()");

                    OLogger.debug (buff);



                    patchObject.backupForRollback (oracleHomePath, sessionName);



                } catch (RuntimeException e) {

                    buff = new StringBuffer ("   PatchObject::backupForRollback() throws RuntimeException");

                    OLogger.debug (buff);

            BackupFailureException b1 =

                        new BackupFailureException (e.getMessage(), e.getCause());

            b1.setStackTrace(e.getStackTrace());

            b1.setRollbackFailure();

            throw b1;

                }

            }

            ts = new StringBuffer("Finish backing up system for rollback at " );

            OLogger.logTime(ts);



            // From here on the home counts as modified, so the catch blocks turn most later
            // failures into Error instead of RuntimeException.
            if (Rules.SystemWrite_continue()) {

                OPatchSession.setOracleHomeHasBeenModified (this);

            }







            // invoke PreReadMeAction process here.



            buff = new StringBuffer ("   Process PreReadMeAction() ");

            OLogger.debug (buff);

            // The pre readme runs before the pre script; an exception here goes straight to the
            // catch blocks, with no prompt.
            patchObject.getPreReadMeAction().process();







            // invoke PreScriptAction here

           PreScriptAction preScript = patchObject.getPreScriptAction();



            // Arguments are -apply, the patch ID and the user's pre options, space separated, e.g.
            // ID 101 and options x give -apply 101 x.
            StringBuffer tmpSb = new StringBuffer ("-apply");

           tmpSb.append (" ");

            tmpSb.append (patchObject.getPatchID());

            tmpSb.append (" ");

           tmpSb.append(OPatchEnv.getPreopt());

            ts = new StringBuffer("Start the Apply preScript at " );

            OLogger.logTime(ts);

           int preReturnVal = preScript.process (tmpSb.toString(), "apply", patchObject.getPatchID());



           ts = new StringBuffer("Finish the Apply preScript at ");

            OLogger.logTime(ts);



           // a non-zero return value stops the session unless the rules allow to continue

           if (preReturnVal != 0) {

               // A non-zero exit code is always warned about and throws unless
               // Rules.shouldContinueInCaseOfPrePostError allows continuing; the throw happens
               // after the modified flag is set, so it ends as Error.
               String preMsg = OLogger.getString ("OUI-67133", new Object[] {"PRE", Integer.toString(preReturnVal)});

                OLogger.warn ("OUI-67133", new Object[] {"PRE", Integer.toString (preReturnVal)});



                if (!Rules.shouldContinueInCaseOfPrePostError ("")) {

                    RuntimeException preRe = new RuntimeException (preMsg);

                    throw preRe;

                }

            }



            // apply patch



            oracleHomeInventory = apply (oracleHomePath, patchObject, oracleHomeInventory);



            // apply, called just before, replaced the inventory field with its return value.
            // Verification failures stop the session unless errors are ignored, in which case they
            // become a warning.
            try {

                // always verify after the apply is  done

                oracleHomeInventory = wasThisPatchApplied (oracleHomeInventory, oracleHomePath, patchLocation);

            } catch (NoSuchElementException e) {

                if (!Rules.shouldIgnoreErrorToContinue()) { throw e; }

                else {

                msg = e.getMessage();

                OLogger.warn ("OUI-67124", new Object[] {msg});

            }

            }



            // invoke PostReadMeAction.process

            try {

                // Post readme failures are only printed and never stop the session.
                PostReadMeAction postRead = patchObject.getPostReadMeAction();

                postRead.process();

            } catch (Throwable t) {

            buff = new StringBuffer ("ApplySession::processLocal(): PostReadMeAction failed: ");

                msg = t.getMessage();

                if (msg != null) {

                buff.append (msg);

                } else {

                buff.append ("no detail available");

                }

               OLogger.println (buff.toString());

            }



            // invoke PostScriptAction

            PostScriptAction postScript = patchObject.getPostScriptAction();





            // The post script gets -apply, the patch ID and the post options, built like the pre
            // script arguments.
            tmpSb = new StringBuffer ("-apply");

            tmpSb.append (" ");

            tmpSb.append (    patchObject.getPatchID());

            tmpSb.append (" ");

            tmpSb.append(OPatchEnv.getPostopt());



            ts = new StringBuffer("Start the Apply postScript at " );

            OLogger.logTime(ts);

            int postReturnVal = postScript.process (tmpSb.toString(), "apply", patchObject.getPatchID());



            ts = new StringBuffer("Finish the Apply postScript at " );

            OLogger.logTime(ts);



           // Same rule as the pre script for non-zero exit codes.
           if (postReturnVal != 0) {

               String postMsg = OLogger.getString (

                "OUI-67133", new Object[] {"POST", Integer.toString(postReturnVal)});

            OLogger.warn ("OUI-67133", new Object[] {"POST", Integer.toString(postReturnVal)});



              if (!Rules.shouldContinueInCaseOfPrePostError ("")) {

                     RuntimeException postRe = new RuntimeException (postMsg);

                 throw postRe;

                   }

            }



        } catch (ExitOPatchException e) {

        // A system modification failure becomes an ExitOPatchException noting that the home was
        // not modified when the flag is still clear, and java.lang.Error otherwise; other
        // ExitOPatchExceptions pass unchanged.
        if (e.isSysmodFailed()) {

            if (!OPatchSession.isOracleHomeHasBeenModified()) {

            buff = new StringBuffer ("Oracle Home is not modified. ");

            buff.append (e.getMessage());

            OLogger.debug (buff);

            msg = buff.toString();



                    ExitOPatchException re1 = new ExitOPatchException (msg);

                    re1.setStackTrace (e.getStackTrace());

                    throw re1;

            }



            // System Mod was damaged and needs to be restored.  Throw java.lang.Error instead

            // to halt the session.

            msg = OLogger.getString ("OUI-67218", new Object[] {"ApplySession", e.getMessage()});

            throw new Error (msg);

        }

        throw e;

        } catch (BackupFailureException e) {

            // Restore-backup failures become RuntimeException; rollback-backup failures become
            // Error, whether or not the modified flag is set.
            if (e.isRestoreFailure()) {

            buff = new StringBuffer ("ApplySession failed to prepare the system. ");

            buff.append (e.getMessage());

            OLogger.debug (buff);

        RuntimeException re1 =

        new RuntimeException (buff.toString());

        re1.setStackTrace(e.getStackTrace());

        throw re1;

        } else {

            // backup for rollback failed: throw java.lang.Error

            msg = OLogger.getString ("OUI-67218", new Object[] {"ApplySession", e.getMessage()});

        throw new Error (msg);

        }

        } catch (Throwable t) {

        // if System Mod has not been started

        if (!OPatchSession.isOracleHomeHasBeenModified()) {

            // Generic failures: RuntimeException while the home is not marked modified, Error
            // after.
            buff = new StringBuffer ("ApplySession failed but Oracle Home has not been modified.");

            OLogger.debug (buff);

            RuntimeException re1 =

            new RuntimeException (buff.toString());

            re1.setStackTrace(t.getStackTrace());

            throw re1;

        }



        msg = OLogger.getString ("OUI-67218", new Object[] {"ApplySession", t.getMessage()});

        throw new Error (msg);

        }





        // Startup logic runs only after the second block succeeded, with the same order, nodes and
        // shutdown flag used for shutdown.
        boolean shouldPromptForStartup = patchObject.shouldPromptForStartup();

        if (shouldPromptForStartup) {

            buff = new StringBuffer ("ApplySession: processes startup logics.");

            OLogger.debug (buff);



            RacProcessor.startupLogicsForProcessLocal (rac,

                                        racType,

                                        order,

                                        localNode,

                                        remoteNodes,

                                        isShutdown);



        } else {

            buff = new StringBuffer ("ApplySession: skips startup logics ");

            buff.append ("per PatchObject's request.");

            OLogger.debug (buff);

        }



        // LocalInfo hands process the inventory, the patch, the rollback decision, the RAC type
        // and the node selection.
        OPatchSessionHelper.LocalInfo localInfo =

        new OPatchSessionHelper.LocalInfo (

                      oracleHomeInventory,

                      patchObject,

                      needRollback,

                      racType,

                      selects);



        return localInfo;



    } // end of processLocal()







    protected void processRemote (

        String oracleHomePath,

        Rac rac,

        Rac.RacType racType,

        OracleHomeInventory oracleHomeInventory,

        PatchObject patchObject,

        boolean autoRollBack,

        PatchObject[] autoRolledBackPatchObjects,

        RacProcessor.MinDowntimeNodeSelection selects)

    throws RuntimeException, Error {



    // Patches remote RAC nodes from file lists prepared by processLocal. When Rac.shouldPropagate
    // accepts racType, it recomputes the patch order from the environment and patch flags, locates
    // the FP, DP and MP finals (and FR, DR when autoRollBack) in the patch storage rac directory,
    // logs them, and hands everything to RacProcessor.patchRemoteNodes with apply set and rollback
    // clear. Otherwise it only logs that nothing is done.
    StringBuffer buff =

        new StringBuffer( "ApplySession::processRemote()");

    OLogger.debug (buff);



     // Throws only when the inventory is null while inventory modification is on; a null inventory
     // is accepted in no-inventory mode. patchObject is used right after this check.
     if ((oracleHomeInventory == null) || (patchObject == null)) {

      boolean no_inventory = !OPatchEnv.isInvmod();

      if (oracleHomeInventory == null && !no_inventory) {

        buff.append( " needs a non-null oracleHomeInventory and patchObject");

        OLogger.debug( buff );

        throw new RuntimeException( buff.toString());

         }

     }





    String cookedPatchID = patchObject.getCookedPatchID();

    patchObject.isRolling();

    patchObject.isShutdown();



    try {

        // A null element in the rolled-back list is refused with RuntimeException.
        OPatchSessionHelper.checkArrayForNull ("PatchObject", autoRolledBackPatchObjects);

    } catch (NullPointerException e) {

        RuntimeException re = new RuntimeException (e.getMessage());

        re.setStackTrace(e.getStackTrace());

        throw re;

    }



    if (Rac.shouldPropagate (racType)) {

        buff = new StringBuffer( "ApplySession::processRemote() will apply the patch on the following nodes: ");



        Rac.RacType.getLocalNode();

        String[] remoteNodes = Rac.RacType.getRemoteNodes();

        if (remoteNodes != null) {

            for (int i = 0; i < remoteNodes.length; i++) {

                String node = remoteNodes[i];

                buff.append( " (node " );

                buff.append( node );

                buff.append( ")");

            }

        }



        buff.append( ".  RAC mode is: ");

        buff.append (racType.getDetail());



        boolean local = OPatchEnv.isLocal();

        boolean minDT = OPatchEnv.isMinDowntime();

        boolean allNode = OPatchEnv.isAllNode();

        boolean rolling = patchObject.isRolling();

        boolean shutdown = patchObject.isShutdown();

        boolean silent = OPatchEnv.isSilent();



        boolean propagateBackupPatchToNode = true;



        // The order is recomputed from current settings instead of reusing the one from
        // processLocal.
        Rules.RacPatchOrder order = Rules.getRacPatchOrder (racType, local, rolling, minDT, allNode, silent);



        buff.append( ".  Applying order is: ");

        buff.append( order.toString());

        OLogger.debug (buff);



      try {

            String FP = null;

            String DP = null;

            String FR = null;

            String DR = null;

        String MP = null;



        String patchStorageRac = "";

        try {

                    patchStorageRac = OPatchEnv.getPatchStorageRacDirectoryPath (oracleHomePath, cookedPatchID);

                    boolean createRacFile = OPatchEnv.isCreateRacFile();

                    File f = new File (patchStorageRac);



                // No RAC file creation and no rac directory: report mode returns here; otherwise
                // the message is printed and checkPsRac below decides.
                if (!createRacFile && !f.exists()) {

            // User specified no file list and rac dir does not exist...

            buff = new StringBuffer ("ApplySession::processRemote() was not able to locate the ");

            buff.append ("directory containing listed files/dirs to be propgated/removed on remote nodes.  ");

            buff.append ("Moreover, since users request that no RAC listed files be generated, ");

            buff.append ("OPatch cannot go on patching remote nodes.  ");

            if (OPatchEnv.isReport()) {

                buff.append ("Report stops here.");

                OLogger.println (buff.toString());

                return;

                        } else {

                OLogger.println (buff.toString());

                        }

                }



                // FR and DR stay null without auto-rollback, and the report below lists only
                // non-null names. An IOException from these lookups becomes a RuntimeException.
                RacFileCreator.checkPsRac (patchStorageRac);

                FP = RacFileCreator.getFPFinalName (patchStorageRac);

                DP = RacFileCreator.getDPFinalName (patchStorageRac);

                if (autoRollBack) {

                    FR = RacFileCreator.getFRFinalName (patchStorageRac);

                    DR = RacFileCreator.getDRFinalName (patchStorageRac);

                }

            MP = RacFileCreator.getMPFinalName (patchStorageRac);

        } catch (IOException e) {

            RuntimeException re = new RuntimeException (e.getMessage());

            re.setStackTrace(e.getStackTrace());

            throw re;

        }



        StringBuffer report = new StringBuffer ("OPatch will use the following files to patch remote nodes:\n");

        if (FP != null) {

            report.append ("   \"");

            report.append (FP);

            report.append ("\"\n");

            }

        if (DP != null) {

            report.append ("   \"");

            report.append (DP);

            report.append ("\"\n");

        }

                if (FR != null) {

            report.append ("   \"");

            report.append (FR);

            report.append ("\"\n");

        }



                if (DR != null) {

            report.append ("   \"");

            report.append (DR);

            report.append ("\"\n");

                }



        if (MP != null) {

            report.append ("   \"");

            report.append (MP);

            report.append ("\"\n");

        }



        OLogger.verbose(this, report);



        boolean apply = true; boolean rollback = false;



        // remoteNodes comes from the static node list of Rac.RacType, the same source processLocal
        // used.
        RacProcessor.patchRemoteNodes(

                oracleHomePath,

                remoteNodes,

                order,

                FP,

                DP,

                FR,

                DR,

          MP,

                shutdown,

                sessionName,

                selects,

                apply,

                rollback,

                autoRollBack,

                patchStorageRac);



       } catch (RuntimeException e) {

        throw e;

        } catch (Error e) {

        throw e;

        }



  } else {

        buff = new StringBuffer( " not a RAC system, no-op for ApplySession::processRemote()");

        OLogger.debug (buff);

    }



    } // end of processRemote()







    protected void process (String patchLocation, String oracleHomePath, PatchObject patchObject)

    throws RuntimeException, Error {



    // N-Apply entry: makes the two-argument process use the given PatchObject instead of loading
    // one, by setting NAPPLY_PATCHOBJECT before the call and clearing it after a normal return.
    StringBuffer buff =

        new StringBuffer ("ApplySession::process()");

    buff.append (" with a given PatchObject");

    OLogger.debug (buff);



    try {

        NAPPLY_PATCHOBJECT = patchObject;

        process (patchLocation, oracleHomePath);

        NAPPLY_PATCHOBJECT = null;

    } catch (RuntimeException e) {

        throw e;

    } catch (Error e) {

        throw e;

    }



    } // end of process (including patchObject



    /***********************************************************************/

    /**************************   PROCESS *********************************/

    /***********************************************************************/

    // patchLocation is the directory where the patch resides

    protected void process (String patchLocation, String oracleHomePath)

    throws RuntimeException, Error {



    // Top-level apply flow: get the PatchObject, run the optional system-command check, run
    // processLocal, then processRemote when the patch is not a no-op and the RAC type propagates,
    // and finally release the home lock with Locker.release. Any failure of the remote phase
    // becomes a RuntimeException, and the local changes are kept.
    StringBuffer buff =

        new StringBuffer ("ApplySession::process()");

    OLogger.debug (buff);



    StringBuffer ts = new StringBuffer("Starting Apply Session at ");

    OLogger.logTime(ts);



    OracleHomeInventory oracleHomeInventory = null;

    PatchObject patchObject = null;



    try {

        if (NAPPLY_PATCHOBJECT == null) {

            buff = new StringBuffer ("ApplySession::process(): loading patch object.");

            OLogger.debug (buff);



            patchObject = loadAndInitPatchObject (patchLocation);



        } else {

            buff = new StringBuffer ("ApplySession::process(): using PatchObject from N-Apply.");

            OLogger.debug (buff);

            patchObject = NAPPLY_PATCHOBJECT;

        }



        //check if system command exist or not

        boolean checkSystemCommand = patchObject.shouldCheckSystemCommand();

        // Required system commands are checked only when the patch asks for it.
        if (checkSystemCommand) {

             patchObject.hasRequiredSystemCommands(oracleHomePath);

        }



        // Informs when the patch has archive actions but no make actions and relinking is not
        // disabled.
        if (patchObject.hasArchiveButNoMakeActions() && (!OPatchEnv.isNolink())) {

            // the patch has Archive actions but no Make actions

            OLogger.info ("OUI-67158");

        }



    Rac rac = new Rac();



    String localNode = "local system";



    boolean local = OPatchEnv.isLocal();

        boolean minDowntime = OPatchEnv.isMinDowntime();

        boolean allNode = OPatchEnv.isAllNode();

    boolean silent = OPatchEnv.isSilent();



        OLogger.info ("OUI-67086", new Object[] {sessionName, patchObject.getPatchID (), oracleHomePath});

        ts = new StringBuffer("Starting to apply patch to local system at ");

        OLogger.logTime(ts);



    // local, minDowntime, allNode and silent come from OPatchEnv and decide the RAC patch order
    // inside processLocal.
    OPatchSessionHelper.LocalInfo localInfo=

        processLocal(rac, patchLocation, oracleHomePath, patchObject, local, minDowntime, allNode, silent);



        ts = new StringBuffer("Finish applying patch to local system at ");

        OLogger.logTime(ts);



    oracleHomeInventory =  (OracleHomeInventory)localInfo.getOracleHomeInventory();



     patchObject    = (PatchObject)localInfo.getPatchObject();



    // For a no-op patch this LocalInfo was built from the patch only; the isNoOp test below comes
    // first, so Rac.shouldPropagate and needRollback are not touched then.
    Boolean needRollback = (Boolean)localInfo.getNeedRollbac();

    Rac.RacType racType = (Rac.RacType)localInfo.getRacType();

    RacProcessor.MinDowntimeNodeSelection selects = (RacProcessor.MinDowntimeNodeSelection)localInfo.getSelection();



    try {

       boolean patchNoOp = patchObject.isNoOp();

           if (!patchNoOp && Rac.shouldPropagate(racType)) {

          localNode = Rac.RacType.getLocalNode();

              String [] remoteNodes = Rac.RacType.getRemoteNodes();

          String nodesString = RacProcessor.getNodesString(remoteNodes);

          boolean autoRollBack = needRollback.booleanValue();



          // Empty array when processLocal did no auto-rollback.
          PatchObject[] autoRolledBackPatchObjects = getAutoRolledBackPatchObjects();



                      ts = new StringBuffer("Starting to apply patch to ");

                  ts.append("remote nodes ");

          ts.append(nodesString);

                  ts.append(" at ");

                  OLogger.logTime(ts);



              processRemote(oracleHomePath, rac, racType, oracleHomeInventory, patchObject, autoRollBack, autoRolledBackPatchObjects, selects);



                    ts = new StringBuffer("Finish applying patch to ");

 ts.append("remote nodes at ");

                    OLogger.logTime(ts);



          // produce a remote relink warning

              if (Rules.shouldWarnAboutRemoteRelink(oracleHomePath,  patchObject)) {

               // After remote patching, lists the make commands to run on the remote nodes when
               // Rules.shouldWarnAboutRemoteRelink says so.
               String remoteMakeCommands = patchObject.getListOfMakeCmdsOnRemoteNodes (oracleHomePath);

                  OLogger.info("OUI-67151", new Object[] {nodesString, remoteMakeCommands});

              }

        }

    } catch (Throwable t) {

        // A remote failure is logged and rethrown as RuntimeException; the local apply is kept,
        // and the message tells users to patch the remaining nodes with -local.
        String msg = t.getMessage();

        buff = new StringBuffer ("ApplySession::process(): processRemote() failed.");

        buff.append ("  Do not restore local system.  Ask users to apply patch ");

        buff.append ("on remote node(s) using -local.  Error is: \"");

        if (msg != null) {

            buff.append (msg);

        } else {

            buff.append ("no detail available");

        }

        buff.append ("\"");

        OLogger.debug (buff);

        msg = OLogger.error ("OUI-67081", new Object[] {msg});

        RuntimeException e = new RuntimeException (msg);

        e.setStackTrace (t.getStackTrace());

        throw e;

    }





      } catch (RuntimeException e) {

            throw e;

       } catch (Error e) {

            throw e;

       }



    // Release the inventory

    Locker.release(oracleHomePath);



    buff = new StringBuffer ("ApplySession::process() done");

    OLogger.debug (buff);

    } // end of process (patchLocation)





    /**
     * Tells the caller that displayHelp has text to show.
     */
    public boolean helpPresent () {

    return true;

    }



    public void displayHelp () {



    // Reads apply_help.txt from the class's resource location line by line and logs it at INFO.
    // Any exception, including a missing resource, for which getResourceAsStream returns null and
    // the reader constructor fails, prints a message naming the file instead.
    StringBuffer helpM = new StringBuffer ("\n");

    try {

        InputStream is = this.getClass().getResourceAsStream ("apply_help.txt");

        BufferedReader br = new BufferedReader(new InputStreamReader(is));



        String thisLine;

        while ((thisLine = br.readLine()) != null) {

        helpM.append (thisLine);

        helpM.append ("\n");

        } // end while



        // Display the content from msg

        OLogger.log (OLogger.INFO, helpM.toString ());



    } catch (Exception e) {

        String msg = OLogger.getString ("OUI-67108", new Object[] {"apply_help.txt"});

        OLogger.println (msg);

    }



    }



    //**********************************************************

    // Main

    //**********************************************************

    public static void main (String [] args) {

    // Manual driver: picks fixed sample paths for Windows or Unix, points OPatchEnv at the oui
    // directory under the home, turns on report, silent and local modes, and runs process.
    String cTS = OLogger.getCurrentTimeString ();

    System.out.println ("Starting Apply Session at "+cTS);

    String oracleHomePath = "C:\\oracle\\product\\10.1.0\\Db_1";

    String patchLocation =  "U:\\OPatch\\Code\\OPatch\\0118483";



    oracleHomePath = "C:\\oracle\\product\\10.1.0\\Db_1";

    patchLocation =  "C:\\opatch\\0118482";



    if (!OPatchEnv.isWindows()) {

        oracleHomePath = "/private/devuser_local/10g_home1";

        patchLocation =  "/private/devuser/OPatch/Code/OPatch/0118483";

    }



    StringBuffer ouiLoc = new StringBuffer (oracleHomePath);

    ouiLoc.append (File.separator);

    ouiLoc.append ("oui");



    // Uses the shared APPLY session, cast to this class.
    ApplySession session = (ApplySession) OPatchSession.APPLY;



    OPatchEnv.setOUILocation (oracleHomePath, ouiLoc.toString());



    session.toString();

    // apply

    OPatchEnv.setReport (true);

    // With report on, verify returns after loading the patch, and processRemote stops early when
    // no rac directory exists and file creation is off.
    OPatchEnv.setSilent (true);



    OPatchEnv.setLocal (true);



    session.process (patchLocation, oracleHomePath);



    }







}
