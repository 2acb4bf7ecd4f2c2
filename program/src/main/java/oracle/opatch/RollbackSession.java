/*
 * Rolls back an installed patch from a home and, for a multi-node RAC home, from the remote nodes.
 * process() runs processLocal(), which loads the inventory and the patch object, checks that the
 * patch can be rolled back, prepares patch storage, runs shutdown logic, backs up for restore,
 * writes the RAC list files and calls autoRollback(). autoRollback() runs pre actions, then
 * rollback(), which calls modifySystem() and updates the inventory, then verifies the inventory
 * and runs post actions. processRemote() then sends the final list files to the remote nodes. The
 * four-argument process() hands in a ready patch object through NROLLBACK_PATCHOBJECT, and each
 * step is gated by the Rules read and write checks.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

/**
 * Session that rolls a patch back; Help is implemented by printing the packaged rollback_help.txt.
 */
public class RollbackSession extends OPatchSession
    implements Help {
  
  /**
   * Label passed to log messages, user prompts, backupForRestore() and patchRemoteNodes();
   * loadInventory() shadows it with a local taken from getSessionName().
   */
  private static String sessionName = "RollbackSession";

  /**
   * Instances are built by the session framework; main() uses the OPatchSession.ROLLBACK instance
   * rather than calling this.
   */
  protected RollbackSession(String name, boolean readOnly) {
    super(name, readOnly);
  }

  // PatchObject handed in for an N-Rollback; null when the patch object
  // has to be loaded from the home.
  private PatchObject NROLLBACK_PATCHOBJECT = null;

  /**
   * Backs up the patch actions and creates the restore file for a plain
   * rollback that is not preceded by an apply.
   */
  private static void backupPatchActionsAndCreateRestoreFile(
      String oracleHomePath, PatchObject patchObject)
  {
    // Passing the patch itself as applyPatchObject with calledFromApply false keeps the cooked ID
    // of this patch, so the backup and restore paths and backupForRestore() all refer to the patch
    // being rolled back.
    backupPatchActionsAndCreateRestoreFile(oracleHomePath, patchObject, 
        false, // false - because this is not a apply preceded call
        patchObject);
  }

  /**
   * Generate the files needed for RAC (FP, DP, FR, DR, their final forms
   * and the RAC mode file), unless users asked for no RAC file generation.
   *
   * @throws IOException if a listed file cannot be created
   */
  protected void generateRacFiles(
      String oracleHomePath,
      PatchObject patchObject,
      String cookedPatchID,
      String patchID)
      throws IOException
  {

    StringBuffer buff = new StringBuffer(
        "RollbackSession::backupPatchActionsAndCreateRestoreFile() ");
    buff.append("generates rac-affected file list to be used during "
        + "RAC process, if there is RAC.");
    OLogger.debug(buff);

    // With RAC file creation turned off the method returns before any FP, DP, FR, DR or mode file
    // is written; processLocal() still goes on to create MPfinal afterwards.
    boolean createRacFile = OPatchEnv.isCreateRacFile();

    //
    // For -no_racfile, do not create listed files.  Check RACFileCreator
    // for more details of the RAC listed files.
    //
    if (!createRacFile) {
      buff = new StringBuffer(
          "Users request no RAC file generation.  Do not create files.");
      OLogger.verbose(this, buff);
      return;
    }

    // The comps.xml location is taken for the home string from StringResource rather than for
    // oracleHomePath, and it is used only by createFP().
    String compsXML = OracleHomeInventory
        .getCompsXMLLocation(StringResource.getLiteralOracleHome());

    // These three flags go only to createRacModeFile() at the end and mark the mode file as a
    // plain rollback: not an apply and not an auto-rollback.
    boolean apply = false;
    boolean rollback = true;
    boolean auto_rb = false;

    // create copy file in the patch storage RAC area
    try {
      // A failure here is rethrown as a RuntimeException with the original stack trace, so it
      // passes the IOException handler around generateRacFiles() in processLocal() and ends in
      // that method's Throwable handler instead.
      patchObject.createFP(this, oracleHomePath, cookedPatchID, patchID,
          compsXML);
    } catch (IOException e) { // must throw (too) severe up
      buff = new StringBuffer(" PatchObject::createRacCopyFile(): ");
      buff.append(e.getMessage());
      OLogger.debug(buff);
      RuntimeException re = new RuntimeException(buff.toString());
      re.setStackTrace(e.getStackTrace());
      throw re;
    }

    // create delete register file in the patch storage RAC area
    try
    {
      // DP is written into the patch storage directory for the cooked ID, which
      // setupPatchStorage() in processLocal() has already created.
      String patchStorage = OPatchEnv.getPatchStorageDirectoryPath(
          StringResource.getLiteralOracleHome(), cookedPatchID);
      buff
          = new StringBuffer("RollbackSession:: calling PatchObject "
              + "to create the DP list: ");
      buff.append("patchStorage=\"");
      buff.append(patchStorage);
      buff.append("\"");
      OLogger.debug(buff);

      patchObject.createDP(this, oracleHomePath, cookedPatchID, patchID,
          patchStorage);
    } catch (IOException e) {
      buff = new StringBuffer("   PatchObject::createRacDP() throws IOException: ");
      buff.append(e.getMessage());
      OLogger.debug(buff);
      throw new IOException(buff.toString());
    }

    // create remove file register in the patch storage RAC area
    try {
      // FR failures are rethrown as IOException with the original stack trace, so processLocal()
      // reports them as a failure to generate RAC-related listed files.
      patchObject.createFR(this, oracleHomePath, cookedPatchID, patchID);
    } catch (IOException e) {  // must throw severe
      buff = new StringBuffer(" PatchObject::createRacRemoveFile(): ");
      buff.append(e.getMessage());
      OLogger.debug(buff);
      IOException io = new IOException(buff.toString());
      io.setStackTrace(e.getStackTrace());
      throw io;
    }

    // need to create a file under the ORACLE_HOME, that
    // contain the directories that only exist because of
    // this patch.
    try
    {
      // DR is written to the filemap info location keyed by the plain patch ID, while FP, DP and
      // FR use the cooked ID as well.
      String oneOffs = OPatchEnv.getPatchFilemapInfoLoc(
          StringResource.getLiteralOracleHome(), patchID);
      OPatchEnv.getPatchStorageDirectoryPath(
          oracleHomePath, cookedPatchID);

      buff = new StringBuffer(
          "RollbackSession:: calling PatchObject to list dirs. "
              + "into a file for later RAC removal: \"");
      buff.append(oneOffs);
      buff.append("\"");
      OLogger.debug(buff);

      patchObject.createDR(this, oracleHomePath, cookedPatchID, patchID,
          oneOffs);
    } catch (IOException e) { // must throw severe
      buff = new StringBuffer(" PatchObject::createRacRemoveDir(): ");
      buff.append(e.getMessage());
      OLogger.debug(buff);
      IOException io = new IOException(buff.toString());
      io.setStackTrace(e.getStackTrace());
      throw io;
    }

    // finish the FP, DP, FR and DR files
    try {
      buff = new StringBuffer("RollbackSession:: "
          + "creating the FP and DP final");
      OLogger.debug(buff);

      // The final forms are built only after all four lists exist, since each list step above
      // throws on failure and no later step runs.
      RacFileCreator.createFpDpFrDrFinal(oracleHomePath,
          cookedPatchID, patchID);
    } catch (IOException e) { // must throw severe
      throw e;
    }

    // The mode file comes last, so it exists only when every listed file above was produced.
    RacFileCreator.createRacModeFile(oracleHomePath, cookedPatchID, apply,
        rollback, auto_rb);
  }

  
  /**
   * Prepares the system for restore.
   * <br>
   * Unless called from Apply, this resets the backup and RAC areas,
   * creates the restore file and backs up the Oracle Home inventory.
   * In every case the patch actions are then backed up for restore.
   *
   * @throws RuntimeException
   */
  protected static void backupPatchActionsAndCreateRestoreFile(
      String oracleHomePath, PatchObject patchObject,
      boolean calledFromApply, PatchObject applyPatchObject)
      throws RuntimeException
  {

    StringBuffer buff = new StringBuffer(
        "RollbackSession::backupPatchActionsAndCreateRestoreFile()");
    buff.append(" Oracle Home = ");
    buff.append(oracleHomePath);
    buff.append(" Patch Object =\n");
    buff.append(patchObject.toString());
    OLogger.debug(buff);

    // from the PatchObject
    patchObject.getPatchID();
    // The cooked ID picks the backup, restore and RAC directories used below; when Apply calls
    // this, the apply patch's cooked ID replaces it so all those paths fall under the apply
    // patch's storage.
    String cookedPatchID = patchObject.getCookedPatchID();

    if( calledFromApply )
  	{
  	  // OVERRIDE the cookedPatchID - it points to the apply patch
    	// in this case
  	  cookedPatchID = applyPatchObject.getCookedPatchID();
  	}

    patchObject.getPatchLocation();

    // set when the user chooses to go on after a backup error
    boolean ignoreBackupError = false;

    // these actions are skipped when Apply calls Rollback to clean
    // up system when errors occur.
    if (!calledFromApply) {

      // wipe out pre-existing backup area for this patch
      String backupPath = OPatchEnv.getBackupDirectoryPath(
          oracleHomePath, cookedPatchID);

      // work around by delete-recurse the whole backup dir
      // we cannot just delete the backup/restore files with
      // given names, because users may given a non-standard
      // name for restore.
      boolean debug = true;

      // The whole backup directory is removed before setupPatchRestore() recreates it, so no
      // restore or backup file from an earlier run survives whatever name it was given.
      File dir = new File(backupPath);

      if (dir.exists())
        SystemCall.deleteRecurse(oracleHomePath, cookedPatchID, dir,
            debug);

      // create backup/restore, inventory directories.
      // set patch restore file (per above)
      OPatchEnv.setupPatchRestore(oracleHomePath, cookedPatchID);

      //
      // For -no_racfile, do not clean up rac directory.  Check
      // RACFileCreator for more details of the RAC listed files
      //
      boolean createRacFile = OPatchEnv.isCreateRacFile();
      // With RAC file creation off, the rac subdirectory is left as it is, matching
      // generateRacFiles(), which then writes nothing there either.
      if (!createRacFile) {
        buff = new StringBuffer(
            "Users request no RAC file generation.  Do not clean up sub-dir 'rac'.");
        OLogger.verbose(null, buff);
      } else {
        String racPath = OPatchEnv.getPatchStorageRacDirectoryPath(
            oracleHomePath, cookedPatchID);
        dir = new File(racPath);

        if (dir.exists())
          SystemCall.deleteRecurse(oracleHomePath, cookedPatchID, dir,
              debug);
      }

      // Only an IOException from creating the restore file is caught here; it logs OUI-67066 and
      // is rethrown as a RuntimeException, which processLocal() wraps as a restore failure.
      try {
        // 1st check with PatchObject on whether to create a restore
        boolean shouldCreateRestoreFile = patchObject.shouldCreateRestoreFile();

        if( shouldCreateRestoreFile ) {
	        buff = new StringBuffer("RollbackSession creates the restore file.");
	        OLogger.debug(buff);
	        // now create the restore script
	        OPatchEnv.createRestoreFile(oracleHomePath, cookedPatchID);
        }
        else {
	        buff = new StringBuffer("RollbackSession skips creating the restore file ");
	        buff.append("per PatchObject's request.");
	        OLogger.debug(buff);
	  	}
      } catch (IOException e) { // must exit (very) severely
        OLogger.warn("OUI-67066");
        RuntimeException re = new RuntimeException(e.getMessage());
        re.setStackTrace(e.getStackTrace());
        throw re;
      }

      // The inventory backup runs only when OUI reads are allowed; the oneoffs directory and
      // comps.xml are copied under the backup directory using the same inventory locators, so the
      // copy mirrors the home's inventory layout.
      if (Rules.OUIRead_continue()) {

        // create oneoffs and contentXML backup dirs
        buff = new StringBuffer("RollbackSession: " +
                                "back up Oracle Home inventory");
        OLogger.log(OLogger.FINE, buff.toString());

        // The backup directory path is computed again here from the same home and cooked ID, so it
        // matches the directory wiped and recreated above.
        String           backupDir      =
        OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID);
        String           oneOffsSrc     =
          OracleHomeInventory.getOneoffsLocation(oracleHomePath);
        String           oneOffsDst     =
          OracleHomeInventory.getOneoffsLocation(backupDir);
        String           contentsXMLSrc =
          OracleHomeInventory.getCompsXMLLocation(oracleHomePath);
        String           contentsXMLDst =
          OracleHomeInventory.getCompsXMLLocation(backupDir);

        buff = new StringBuffer("RollbackSession: " +
                                "back up Oracle Home Inventory oneoffs");
        OLogger.log(OLogger.FINE, buff.toString());

        File srcFile = new File(oneOffsSrc);
        File dstFile = new File(oneOffsDst);

        // back up the content.xml and oneoffs
        if (srcFile.exists()) {
          try {
            if (!dstFile.exists()) {
              buff = new StringBuffer("Creating directory \"");
              buff.append(dstFile.toString());
              buff.append("\"");
              OLogger.log(OLogger.FINEST, buff.toString());
              dstFile.mkdirs();
            }
            // debug has been set to true at the beginning of the method
            SystemCall.backupRecurse(srcFile, dstFile, debug);

          } catch (RuntimeException e) {
            // On a copy failure the user is asked whether to go on with a default answer of No;
            // unless they agree, the original exception is rethrown and the rollback stops before
            // any system change.
            OLogger.error("OUI-67083", new Object[] { sessionName, oneOffsSrc });
            buff = new StringBuffer(OLogger.getString("OUI-67083", new Object[] { sessionName, oneOffsSrc }));
            ignoreBackupError = OPatchEnv.proceedWithOperationDefaultNo(buff);

            if( !ignoreBackupError )
              throw e;
          }
        }

        buff = new StringBuffer("RollbackSession: " +
                                "back up Oracle Home Inventory comps.xml");
        OLogger.log(OLogger.FINE, buff.toString());

        srcFile = new File(contentsXMLSrc);
        dstFile = new File(contentsXMLDst);

        // comps.xml is a single file, so backupFile() is used instead of a recursive copy, with
        // the same continue-or-stop prompt on failure.
        if (srcFile.exists()) {
          try {
            SystemCall.backupFile(srcFile, dstFile);
          } catch (RuntimeException e) {
            OLogger.error("OUI-67083", new Object[] { sessionName, contentsXMLSrc });
            buff = new StringBuffer(OLogger.getString("OUI-67083", new Object[] { sessionName, contentsXMLSrc }));
            ignoreBackupError = OPatchEnv.proceedWithOperationDefaultNo(buff);

            if( !ignoreBackupError )
              throw e;
          }
        }
      }
    }

    // If system reads are allowed,
    // back up the system for restore purpose.
    if (Rules.SystemRead_continue())
      patchObject.backupForRestore(oracleHomePath, sessionName, applyPatchObject);

  }

  /**
   * Rolls back the given patch: runs the pre actions, modifies the system
   * and the inventory, verifies the inventory and runs the post actions.
   * 
   * It is called for a plain rollback from processLocal() and by Apply
   * when a patch being applied requires rolling back a previous one.
   * Errors are thrown up as RuntimeException so that the caller can
   * handle them.
   *
   * @throws RuntimeException
   */
  protected void autoRollback(
      String oracleHomePath,
      OracleHomeInventory oracleHomeInventory,
      PatchObject patchObject,
      String localNode,
      boolean calledFromApply,
      PatchObject applyPatchObject)
      throws RuntimeException {

    StringBuffer buff = new StringBuffer(
        "RollbackSession::autoRollback()");
    OLogger.debug(buff);

    // These two flags decide whether the inventory is read and whether the home is marked as
    // modified; both come from Rules rather than from the arguments.
    boolean systemRead = Rules.OUIRead_continue();
    boolean systemWrite = Rules.OUIWrite_continue();
    
    if (patchObject == null) {
      RuntimeException re = new RuntimeException("PatchObject is NULL");
      throw re;
    }
    
    // The rollback proceeds when an inventory is present, or when OUI reads and writes are both
    // disabled; for example, with reads allowed and a null inventory the else branch throws
    // "OracleHomeInventory is NULL".
    if ((!systemRead && !systemWrite) || oracleHomeInventory != null)  {

      String patchID = patchObject.getPatchID();

      if (calledFromApply) {
        buff = new StringBuffer("AutoRollbackSession: "
            + "Rolling back patch ID '");
        buff.append(patchID);
        buff.append("'");
        OLogger.log(OLogger.FINE, buff.toString());
      }

      buff = new StringBuffer("   rolling back patch ID ");
      buff.append(patchID);
      OLogger.debug(buff);

      // Starting from an empty array means the presence check below finds nothing to scan when
      // reads are disabled.
      OneOffEntry oneOffs[] = new OneOffEntry[0];
      
      if( systemRead )
        oneOffs = oracleHomeInventory.getInstalledPatches();

      // if this is called from Apply's pre-apply rollback,
      // make sure that the patch to roll back is a patch that is
      // in the Oracle Home already.
      if( (systemRead && applyPatchObject != null) )
      {
        // Only Apply passes a non-null applyPatchObject, so this check runs only for a pre-apply
        // rollback; it needs an exact, case-sensitive match between the installed IDs and the
        // patch ID, else OUI-67005 is thrown.
        boolean patchPresent = false;

        for (int i = 0; i < oneOffs.length; i++)
        {
          if (oneOffs[i].getID().equals(patchID))
          {
            patchPresent = true;
            break;
          }
        }

        if (!patchPresent)
          throw new RuntimeException(OLogger.getString("OUI-67005",
              new Object[] {patchID}));
      }

      // The home is marked modified before any pre action runs; processLocal() reads this flag to
      // decide whether a later failure becomes a RuntimeException or a fatal Error.
      try {
        
        if( systemWrite )
          OPatchSession.setOracleHomeHasBeenModified( this );

        // pre-read me
        buff = new StringBuffer("   Process PreReadMeAction() ");
        OLogger.debug(buff);
        patchObject.getPreReadMeAction().process();

        // The argument string handed to the script is "-rollback", the patch ID and the user's pre
        // options, separated by spaces, for example "-rollback 123 " followed by whatever
        // getPreopt() returns.
        StringBuffer tmpSb = new StringBuffer("-rollback");
        tmpSb.append(" ");
        tmpSb.append(patchObject.getPatchID());
        tmpSb.append(" ");
        tmpSb.append(OPatchEnv.getPreopt());

        // When Apply triggered this rollback, the script is told the top-level operation is
        // "apply" with the apply patch's ID; a plain rollback reports "rollback" with this patch's
        // ID.
        String topLevelOperation = calledFromApply ?
                                   "apply" : "rollback";
        String topLevelPatchID  = !calledFromApply ?
                                   patchObject.getPatchID() :
                                   applyPatchObject.getPatchID();

        //  Pre-script
        buff = new StringBuffer("   Process PreScriptAction() ");
        OLogger.debug(buff);

        StringBuffer ts = new StringBuffer
          ("Start the Rollback preScript at ");
        OLogger.logTime(ts);
        int preReturnVal = patchObject.getPreScriptAction().process(
                             tmpSb.toString(), 
                             topLevelOperation, 
                             topLevelPatchID);
        ts = new StringBuffer
          ("Finish the Rollback preScript at ");
        OLogger.logTime(ts);

        // A non-zero script status is always logged as OUI-67133 tagged PRE; the rollback stops
        // with that message unless Rules says to continue after pre/post errors.
        if( preReturnVal != 0 ) {
          String preMsg = OLogger.getString("OUI-67133", new Object[] {"PRE", Integer.toString(preReturnVal)});
          OLogger.warn("OUI-67133", new Object[] {"PRE", Integer.toString(preReturnVal)});

          // check if users like to ignore this
          if (!Rules.shouldContinueInCaseOfPrePostError(""))
          {
            // user does not override, we throw an exception
            RuntimeException preRe = new RuntimeException(preMsg);
            throw preRe;
          }
        }

        // System and inventory changes happen only after the pre readme and pre script have run
        // and any script error was accepted.
        rollback(oracleHomePath, patchObject, oracleHomeInventory,
            calledFromApply, applyPatchObject);

      } catch (RuntimeException e) {
        throw e;
      }

      // Verification reloads the inventory from disk and scans it again, so it checks what was
      // saved, not the in-memory copy that rollback() changed.
      if( systemRead ) {
        try {
          buff = new StringBuffer("Verifying if inventory " +
                                  "updation has gone fine....");
          OLogger.log(OLogger.FINE, buff.toString());
  
          buff = new StringBuffer("   reload() inventory ");
          OLogger.debug(buff);

          oracleHomeInventory.reload();
  
          oneOffs = oracleHomeInventory.getInstalledPatches();
  
          String rollbackedPatchID = patchObject.getPatchID();
          boolean found = false;
  
          // check that the patch ID has been removed from the inventory
          for (int i = 0; i < oneOffs.length; i++) {
            OneOffEntry oneOff = oneOffs[i];
            if (rollbackedPatchID.equalsIgnoreCase(oneOff.getID())
                && Rules.SystemWrite_continue()) {
              found = true;
              break;
            }
          }
  
          // If we can still find a patch ID in the inventory,
          // then updating inventory has failed.
          if (found) {
            OLogger.debug(new StringBuffer("RollbackSession: "
                + "rollback of the patch went w/o error."));
            OLogger.debug(new StringBuffer("However, OPatch finds the just-rollbacked "
                            + "patch in the reloaded inventory."));
  
            OLogger.error("OUI-67023", new Object[] {rollbackedPatchID});

            throw new RuntimeException("RollbackSession::autoRollback() failed");

          } else
            OLogger.log(OLogger.FINEST, "Rollback goes thru OK for sure.");

          // Inventory is updated with the patch details.
          buff = new StringBuffer("Inventory is updated with the patch details.");
          OLogger.log(OLogger.FINE, buff.toString());

        } catch (RuntimeException e) {
          throw e;
        } finally {

          // The finally block only logs, so a verification failure still propagates after this
          // message.
          buff = new StringBuffer("RollbackSession::autoRollback() done.");
          buff.append("  Now executing post actions, ignore errors");
          OLogger.debug(buff);

        }
      }

      // Post-readme
      buff = new StringBuffer("   Process PostReadMeAction() ");
      OLogger.debug(buff);
      patchObject.getPostReadMeAction().process();

      // The post script gets the same argument shape as the pre script, with the post options from
      // getPostopt() in place of the pre options.
      StringBuffer tmpSb = new StringBuffer("-rollback");
      tmpSb.append(" ");
      tmpSb.append(patchObject.getPatchID());
      tmpSb.append(" ");
      tmpSb.append(OPatchEnv.getPostopt());

      String topLevelOperation = calledFromApply ?
                                 "apply" : "rollback";
      String topLevelPatchID  = !calledFromApply ?
                                 patchObject.getPatchID() :
                                 applyPatchObject.getPatchID();

      // Post-script
      buff = new StringBuffer("   Process PostScriptAction() ");
      OLogger.debug(buff);
      
      StringBuffer ts = new StringBuffer
          ("Start the Rollback postScript at ");
      OLogger.logTime(ts);
      int postReturnVal = patchObject.getPostScriptAction().process(
                             tmpSb.toString(),
                             topLevelOperation, 
                             topLevelPatchID);
      ts = new StringBuffer
          ("Finish the Rollback postScript at ");
      OLogger.logTime(ts);

      // A non-zero post-script status is handled like the pre script but tagged POST; since the
      // system and inventory are already changed, a thrown exception here reaches processLocal()
      // with the home marked modified.
      if( postReturnVal != 0 ) {
        String postMsg = OLogger.getString("OUI-67133", new Object[] {"POST", Integer.toString(postReturnVal)});
        OLogger.warn("OUI-67133", new Object[] {"POST", Integer.toString(postReturnVal)});

        // check if users like to ignore this
        if (!Rules.shouldContinueInCaseOfPrePostError(""))
        {
          // user does not override, we throw an exception
          RuntimeException postRe = new RuntimeException(postMsg);
          throw postRe;
        }
      }

      buff = new StringBuffer("autoRollback() done ");
      OLogger.debug(buff);
    } else
      throw new RuntimeException("OracleHomeInventory is NULL");

  }

  protected OPatchSessionHelper.LocalInfo processLocal(
      Rac rac,
      String oracleHomePath,
      String patchLocation,
      String patchID,
      boolean local,
      boolean minDowntime,
      boolean allNode,
      boolean silent)
      throws RuntimeException, Error {

    PatchComponent rollbackComponentList[] = new PatchComponent[0];

    String msg = null;
    OracleHomeInventory oracleHomeInventory = null;
    PatchObject patchObject = null;
    // needRollback stays false and is passed unchanged in the LocalInfo result.
    boolean needRollback = false;

    StringBuffer buff = new StringBuffer("RollbackSession::processLocal()");
    String localNode = "local system";
    OLogger.debug(buff);

    // In case toks and instances do not exist,
    // we assume that it is OK to shutdown Oracle Home
    boolean isShutdown = true;
    // we assume the "local system" if Oracle Home Info obj = null
    String thisSystem = "local system";

    Rac.RacType racType = null;
    Rules.RacPatchOrder order = null;
    String[] remoteNodes = new String[0];

    // flag for rolling patch session
    boolean rolling = false;
    boolean systemRead = Rules.OUIRead_continue();
    Rules.OUIWrite_continue();

    RacProcessor.MinDowntimeNodeSelection selects = null;

    try {

      // With reads allowed, loadInventory() also confirms that the patch is installed and records
      // this session as lock owner, so those checks come before the patch object is loaded.
      if (systemRead) {

        boolean compMissing = false;

        OLogger.debug(new StringBuffer(
                        "RollbackSession::processLocal(): load the inventory"));
        try {

          // create an instance of the OracleHomeInventory object and load
          // the inventory
          oracleHomeInventory = loadInventory(oracleHomePath, patchID);


          OiiiOracleHomeInfo homeInfo = oracleHomeInventory.getOiiiOracleHomeInfo();
          racType = Rac.getInstance(homeInfo);     // one invocation of Rac.getInstance()

          localNode = Rac.RacType.getLocalNode();
          remoteNodes = Rac.RacType.getRemoteNodes();

        } catch ( RuntimeException e ) {
        
          throw e;
          
        }
      } else {

        // Without inventory reads the RAC type is derived from a null home info, and localNode and
        // remoteNodes keep their defaults of "local system" and an empty array.
        buff = new StringBuffer
          ("RollBackSession::processLocal(): getting " +
                                "racType with null homeInfo...:\n");
      OLogger.debug(buff);

      OiiiOracleHomeInfo homeInfo = null;
      racType = Rac.getInstance(homeInfo);     // one invocation of Rac.getInstance()

      }

      try {
        try {

          // create an instance of the PatchObject object to help with
          // the removal of the patch
          if( NROLLBACK_PATCHOBJECT == null )
          {
            buff = new StringBuffer
                    ("RollbackSession::processLocal() : loading patch object from the home");
            OLogger.debug(buff);
            patchObject = PatchObjectUtil.loadPatch(patchLocation);
          }
          else
          {
            buff = new StringBuffer
                    ("RollbackSession::processLocal() : using PatchObject from N-Rollback");
            OLogger.debug(buff);
            patchObject = NROLLBACK_PATCHOBJECT;
          }

          // verbose the patch DESC at this point

          StringBuffer tBuf = new StringBuffer();

          // Each bug to fix becomes one indented "id: description" line, and the whole list is
          // shown with the patch ID through OUI-67216 in verbose output.
          Bug[] bugsToFix = patchObject.getBugsToFix();
          for( int nBugs = 0; nBugs < bugsToFix.length; ++nBugs )
          {
            Bug b = bugsToFix[nBugs];

            tBuf.append("   ");
            tBuf.append(b.getBugID());
            tBuf.append(": ");
            tBuf.append(b.getDesc());
            tBuf.append("\n");
          }

          msg = OLogger.getString("OUI-67216",
                                  new Object[] {patchObject.getPatchID(),
                                                tBuf.toString()});

          OLogger.verbose(this, new StringBuffer(msg));

          // One check: does patch object list any required combo actions
          // that are not available in the system
          patchObject.hasRequiredSystemCommands(oracleHomePath);  // system=ok

          }
          catch( RuntimeException e ) {

            throw e;

          } catch (Throwable t ) {

            OLogger.error("OUI-67100", new Object[] {sessionName, patchLocation});

          if( !systemRead )
            OLogger.warn("OUI-67101");

          // ANY Throwable at this point throw up a RuntimeException
          RuntimeException re = new RuntimeException(t.getMessage());
          re.setStackTrace(t.getStackTrace());
          throw re;
        }


        // report rollback begins
        OLogger.debug(new StringBuffer("RollbackSession::processLocal() begins"));

        RuntimeException re = null;

        // Is this rollbackable
        try {

          // isRolling() must be known before the RAC patch order is computed; without reads, order
          // stays null and is passed that way to shutdown and startup logic.
          rolling = patchObject.isRolling();

          // find out patching order, now that rolling is known
          if (systemRead)
            order = Rules.getRacPatchOrder(racType,
              local,
              rolling,
              minDowntime,
              allNode,
              silent);

          // now the PatchObject should know Rollbackable flag and provide report.
          if (!patchObject.isRollBackable() && !OPatchEnv.isForce()) {
            OLogger.error("OUI-67018", new Object[] {patchObject.getPatchID()});
            throw new RuntimeException(OLogger.getString(
                "OUI-67018", new Object[] {patchObject.getPatchID()}));
          }
        } catch (RuntimeException e) {
          throw e;
        }

        // then scan the patch being rolled back -
        // have a checkNonRollbackable()
        if( systemRead )
        {
          try
          {
            // A refused prompt comes back as an ExitOPatchException flagged as a pre-req failure,
            // which the handler below turns into a RuntimeException.
            checkNonRollbackable(oracleHomePath, patchObject);
          } catch (ExitOPatchException e)
          {
            throw e;
          }
        }

        // save this ID in case it was a zip file....
        patchID = patchObject.getPatchID();
        isShutdown = patchObject.isShutdown();

        // make sure the storage area for the patch exists, or
        // return error
        String cookedPatchID = patchObject.getCookedPatchID();

        // The cooked ID is registered with OPatchEnv before patch storage is set up, and every
        // later path in this session is derived from it.
        OPatchEnv.initCookedPatchID(cookedPatchID);

        boolean patchStorageCreated =
            OPatchEnv.setupPatchStorage(oracleHomePath, cookedPatchID);

        if (!patchStorageCreated) {
          msg = OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath, cookedPatchID);
          buff = new StringBuffer("RollbackSession was "
                  + "not able to create the patch_storage area: ");
          buff.append(msg);
          OLogger.debug(buff);

          OLogger.error("OUI-67082", 
              new Object[] {"RollbackSession::processLocal(): RollbackSession", msg});
          
           throw new RuntimeException(OLogger.getString(
              "OUI-67082", new Object[] {"RollbackSession::processLocal(): RollbackSession", msg}));
        }

        // point the readme and script actions at the backup of the
        // previously applied patch
        String prevAppliedPatchLocation =
                  OPatchEnv.getPatchBackupDirectoryPath(oracleHomePath,
                                                        cookedPatchID);

        String preReadMeLoc =
               PatchObject.getPreReadMeFilePath(prevAppliedPatchLocation);
        String postReadMeLoc =
               PatchObject.getPostReadMeFilePath(prevAppliedPatchLocation);

        String preScriptLoc =
               PatchObject.getPreScriptFilePath(prevAppliedPatchLocation);
        String postScriptLoc =
               PatchObject.getPostScriptFilePath(prevAppliedPatchLocation);

        patchObject.setPreReadMeAction(new PreReadMeAction(preReadMeLoc));
        patchObject.setPostReadMeAction(new PostReadMeAction(postReadMeLoc));

        patchObject.setPreScriptAction(new PreScriptAction(preScriptLoc));
        patchObject.setPostScriptAction(new PostScriptAction(postScriptLoc));

        // fuser check in one spot
        if( systemRead )
        {
          try
          {
            // The fuser check runs only when reads are allowed and the patch object asks for it; a
            // failure surfaces as an ExitOPatchException handled below.
            if( patchObject.shouldCheckFuser() ) {
              buff = new StringBuffer("RollbackSession runs fuser()");
              OLogger.debug( buff );
              OPatchSessionHelper.fUserCheck(oracleHomePath, patchObject,
                  sessionName);
            } else {
              buff = new StringBuffer("RollbackSession skips fuser()");
              buff.append(" per PatchObject's request.");
              OLogger.debug( buff );
            }
          } catch (ExitOPatchException e)
          {
            throw e;
          }
        }

      } catch (ExitOPatchException e) {
        
        // Pre-req failures become plain RuntimeExceptions with the message prefixed; any other
        // ExitOPatchException is passed on unchanged.
        if (e.isPreReqCheckFailed()) {
          
          buff = new StringBuffer("RollbackSession failed during Pre-req checks. ");
          buff.append(e.getMessage());
          OLogger.debug(buff);
          
          RuntimeException re = new RuntimeException(buff.toString());
          re.setStackTrace(e.getStackTrace());
          throw re;
          
        } else {
        
          throw e;
          
        }        
      
      } catch (Throwable t) {

        // Any other failure while preparing, including RuntimeExceptions thrown above, is wrapped
        // with a "failed to prepare the system" message before anything in the home has changed.
        buff = new StringBuffer("RollbackSession failed "
            + "to prepare the system. ");
        buff.append(t.getMessage());
        OLogger.debug(buff);

        RuntimeException re = new RuntimeException(buff.toString());
        re.setStackTrace(t.getStackTrace());
        throw re;

      }

      // This check runs after preparation but before shutdown or backup, so a refused
      // auto-rollback leaves nothing to restore.
      if (Rules.shouldNotSupportAutoRollback(rac, racType, patchObject)) {
        msg = new String("Rules.shouldNotSupportAutoRollback() "
            + "says we should not support auto-rb");
        OLogger.debug(new StringBuffer(msg));

        msg = OLogger.getString("OUI-67148");
        throw new RuntimeException(msg);
      }

      try
      {
        boolean shouldPromptForShutdown = patchObject.shouldPromptForShutdown();
        
        // The shutdown logic returns the node selection that processRemote() later hands to
        // patchRemoteNodes(); when skipped, an empty selection with two empty node arrays takes
        // its place.
        if( shouldPromptForShutdown ) {
            
            buff = new StringBuffer("RollbackSession: processes shutdown logics.");
            OLogger.debug(buff);
            
         	selects = RacProcessor.shutDownLogicsForProcessLocal(sessionName,
                  oracleHomePath,
                  rac,
                  racType,
                  order,
                  localNode,
                  remoteNodes,
                  isShutdown);
        } else {
        
		    buff = new StringBuffer(
		    "RollbackSession: skips shutdown logics ");
		    buff.append("per PatchObject's request.");
		    OLogger.debug(buff);
		    
        	// create an empty MinDowntimeNodeSelection object
			String[] firstSet = new String[0];
			String[] leftNodes = new String[0];
			selects = new RacProcessor.MinDowntimeNodeSelection(firstSet, leftNodes);
        }

        StringBuffer ts = new StringBuffer
          ("Start backing up system for restore at ");
        OLogger.logTime(ts);

        // Any backup failure becomes a BackupFailureException marked as a restore failure, which
        // the handler below turns into a RuntimeException rather than a fatal Error.
        try {
          backupPatchActionsAndCreateRestoreFile(oracleHomePath, 
                                                 patchObject);
        } catch( Throwable t )
        {
          BackupFailureException b1 = new BackupFailureException(
          "Backup for restore failed. No Actions", t.getCause());
          b1.setStackTrace(t.getStackTrace());

          // mark this as a restore failure
          b1.setRestoreFailure();

          throw b1;
        }
        ts = new StringBuffer
          ("Finish backing up system for restore at ");
        OLogger.logTime(ts);

      try {
        String cookedPatchID = patchObject.getCookedPatchID();
        buff = new StringBuffer("RollbackSession generates Fp, Dp, " +
                                "Fr and Dr files.");
        OLogger.debug(buff);
        // FP, DP, FR and DR are written before MPfinal, and MPfinal is built from a one-element
        // array holding only this patch.
        generateRacFiles(oracleHomePath, patchObject, cookedPatchID,
                         patchID);

        buff = new StringBuffer("RollbackSession generates MPfinal.");
        OLogger.debug(buff);
        PatchObject[] allPatches = new PatchObject[1];
        allPatches[0] = patchObject;
        OPatchSessionHelper.createMPFinal(oracleHomePath, cookedPatchID, allPatches);

      } catch (IOException e) {
        
        buff = new StringBuffer("RollbackSession failed " +
        "to generate RAC-related listed files : ");
        buff.append(e.getMessage());
        
        OLogger.debug(buff);
        RuntimeException re = new RuntimeException(buff.toString());
        re.setStackTrace(e.getStackTrace());
        throw re;
      }
          
        // The autoRollback call comes only after the backup for restore and the RAC files exist,
        // so a failure during system changes has a restore file and backup to fall back on.
        boolean calledFromApply = false;
        autoRollback(oracleHomePath, oracleHomeInventory,
                     patchObject,
                     localNode,
                     calledFromApply, // calledFromApply = false, 1-off session
                     null); // applyPatchObject=null, calledFromApply is false here.
        
      } catch (ExitOPatchException e) {
        
        // A failed system modification stays an ExitOPatchException only while the home is still
        // unmodified; once autoRollback() has marked the home, it is raised as a fatal Error
        // carrying OUI-67218.
        if (e.isSysmodFailed()) {
          
          if(!OPatchSession.isOracleHomeHasBeenModified()) {
            
            buff = new StringBuffer("Oracle Home is not modified. ");
            buff.append(e.getMessage());
            OLogger.debug(buff);
          
            ExitOPatchException re1 = new ExitOPatchException(buff.toString());
            re1.setStackTrace(e.getStackTrace());
            throw re1;
            
          } else {
          
            String tmpS = OLogger.getString("OUI-67218", new Object[] {"RollbackSession", e.getMessage()});
            throw new Error(tmpS);
          
        }
        
        } else {
        
          throw e; 
          
        }
      } catch (BackupFailureException e) {

        // Restore failures from the backup step become RuntimeExceptions; a BackupFailureException
        // without that mark is treated as fatal and raised as an Error.
        if (e.isRestoreFailure()) {

          buff = new StringBuffer("RollbackSession failed "
                + "to prepare the system. ");
          buff.append(e.getMessage());
          OLogger.debug(buff);

          RuntimeException re = new RuntimeException(buff.toString());
          re.setStackTrace(e.getStackTrace());
          throw re;

        } else {

          String tmpS = OLogger.getString("OUI-67218", new Object[] {"RollbackSession", e.getMessage()});
          throw new Error(tmpS);

        }

      } catch (Throwable t) {
        
        // Any other failure, for example a RuntimeException from rollback(), is split on the same
        // flag: an unmodified home gives a RuntimeException, a modified home a fatal Error with
        // OUI-67218.
        if(!OPatchSession.isOracleHomeHasBeenModified()) {

        buff = new StringBuffer("RollbackSession failed but ");
        buff.append("Oracle Home has not been modified.");
        OLogger.debug(buff);
          
        RuntimeException re = new RuntimeException(buff.toString());
        re.setStackTrace(t.getStackTrace());
        throw re;  
          
        } else {
          
          String tmpS = OLogger.getString("OUI-67218", new Object[] {"RollbackSession", t.getMessage()});
          throw new Error(tmpS);
          
        }
      }
      
    } catch (RuntimeException t) {
      
      throw t;
      
    } catch (Error e) {
      
      throw e;
    
    }

    // Startup logic runs only when every step above completed, since each failure path throws
    // before this point.
    boolean shouldPromptForStartup = patchObject.shouldPromptForStartup();
    
    if( shouldPromptForStartup ) {
      buff = new StringBuffer("RollbackSession: processes startup logics.");
      OLogger.debug(buff);
    
      RacProcessor.startupLogicsForProcessLocal(
          rac,
          racType,
          order,
          localNode,
          remoteNodes,
          isShutdown);
    } else {
    
      buff = new StringBuffer(
      "RollbackSession: skips startup logics ");
      buff.append("per PatchObject's request.");
      OLogger.debug(buff);    	
    }

    OPatchSessionHelper.LocalInfo localInfo = new OPatchSessionHelper.LocalInfo(
        oracleHomeInventory, patchObject, needRollback, racType, selects);

    return localInfo;

  }

  private OracleHomeInventory loadInventory(String oracleHomePath, String patchID)
      throws RuntimeException
  {

    RuntimeException re = null;
    OracleHomeInventory oracleHomeInventory = null;
    boolean ohError = true;

    // Every failure while creating or loading the inventory, whatever its type, is reported as
    // OUI-67064 naming the home, keeping the original stack trace.
    try {
      oracleHomeInventory = OracleHomeInventory
          .getInstance(oracleHomePath, patchID, this);

      oracleHomeInventory.load();

      ohError = false;
    } catch (NullPointerException e) {
      String msg = OLogger.getString("OUI-67064", new Object[] {oracleHomePath});
      re = new RuntimeException(msg);
      re.setStackTrace(e.getStackTrace());
      throw re;
    } catch (IllegalArgumentException e) {
      String msg = OLogger.getString("OUI-67064", new Object[] {oracleHomePath});
      re = new RuntimeException(msg);
      re.setStackTrace(e.getStackTrace());
      throw re;
    } catch (SecurityException e) {
      String msg = OLogger.getString("OUI-67064", new Object[] {oracleHomePath});
      re = new RuntimeException(msg);
      re.setStackTrace(e.getStackTrace());
      throw re;
    } catch (Throwable t) {
      String msg = OLogger.getString("OUI-67064", new Object[] {oracleHomePath});
      re = new RuntimeException(msg);
      re.setStackTrace(t.getStackTrace());
      throw re;
    }

    if (ohError)
      throw new RuntimeException("RollbackSession::loadInventory() fails to load inventory object");

    // Check if patch has been installed in the oracle home
    OneOffEntry oneOffs[] = oracleHomeInventory.getInstalledPatches();
    boolean patchInstalled = false;

    // The scan compares IDs ignoring case and does not stop at the first hit, so duplicate entries
    // still give a single true.
    for (int i = 0; i < oneOffs.length; i++) {
      OneOffEntry oneOff = oneOffs[i];
      String ID = oneOff.getID();

      if (ID.equalsIgnoreCase(patchID)) {
        patchInstalled = true;
      }
    }

    // Rolling back a patch that is not in the inventory stops here with OUI-67109, before any lock
    // owner is written.
    if (!patchInstalled) {
      String msg = OLogger.getString("OUI-67109", new Object[] {patchID});
      re = new RuntimeException(msg);
      throw re;
    }

    String sessionName = getSessionName();

    try {
      // The owner info is written only after the inventory loaded and the patch was found;
      // process() calls Locker.release() only after the local and remote phases return without
      // throwing.
      Locker.writeOwnerInfo(oracleHomePath, patchID, sessionName);
    } catch (IOException e) {
      OLogger.error("OUI-67065", new Object[] {oracleHomePath});
      re = new RuntimeException(e.getMessage());
      re.setStackTrace(e.getStackTrace());
      throw re;
    }

    return oracleHomeInventory;
  }

  /**
   * Modifies the system and removes the patch from the inventory.
   *
   * @throws RuntimeException for unrecoverable errors
   */
  private void rollback(String oracleHomePath,
                        PatchObject patchObject,
                        OracleHomeInventory oracleHomeInventory,
                        boolean calledFromApply,
                        PatchObject applyPatchObject)
      throws RuntimeException
  {

    StringBuffer buff = new StringBuffer("RollbackSession::rollback()");
    OLogger.debug(buff);

    patchObject.getPatchID();
    boolean restoreSystem = true;
    OracleHomeInventory.InventoryUpdate invUpdate = null;

    try {
      boolean cont = Rules.SystemWrite_continue(); 
      // to start system modification
      boolean sysModOK = false;
      OLogger.debug(new StringBuffer("RollbackSession::rollback(): "
          + "starting system modification"));
      try
      {
  	    StringBuffer ts = new StringBuffer
  	    	("Start modifying the system at ");
  	    OLogger.logTime(ts);
        // The binaries and libraries are changed before the inventory, so the inventory still
        // lists the patch if modifySystem() throws.
        modifySystem(oracleHomePath, patchObject,
        	  calledFromApply,
        	  applyPatchObject);
        sysModOK = true;

        ts = new StringBuffer
    	    	("Finish modifying the system at ");
  	    OLogger.logTime(ts);
      } catch (RuntimeException e)
      {
        OLogger.debug(new StringBuffer("RollbackSession::rollback() "
            + "gets error from modifySystem()"));
        throw e;
      }

      // With OUI writes allowed, the patch is removed from the in-memory inventory first; the disk
      // save below uses the same InventoryUpdate object.
      cont = Rules.OUIWrite_continue();
      if( cont )
      {
        OLogger.debug(new StringBuffer("RollbackSession::rollback(): "
                                       + "remove one-off entry from OUI."));
        invUpdate = oracleHomeInventory.getInventoryUpdateObject();

        OLogger.info("OUI-67120", new Object[] {sessionName, patchObject.getPatchID()});
        invUpdate.removePatchFromOuiInMemory(patchObject);
      } else {
        OLogger.debug(new StringBuffer("REPORT: skip one-off entry creation"));
        OLogger.info("OUI-67165", new Object[] {sessionName});
      }

      // The write check is repeated before saving; the null node argument is passed as is to
      // removePatchFromDiskAndSaveOUIToDisk().
      cont = Rules.OUIWrite_continue();
      if( cont )
      {
        OLogger.debug(new StringBuffer("RollbackSession::rollback(): "
            + "save one-off entry to inventory"));
        String node = null;

  	    StringBuffer ts = new StringBuffer
  	    	("Start removing patch from inventory at ");
  	    OLogger.logTime(ts);
  	    
        invUpdate.removePatchFromDiskAndSaveOUIToDisk(node,
            oracleHomePath,
            patchObject);

        ts = new StringBuffer
     		("Finish removing patch from inventory at ");
			OLogger.logTime(ts);

      } else {
        OLogger.debug(new StringBuffer("REPORT: skip saving one-off to inventory"));
      }

    } catch (Throwable t) {

      // runtime exception (or severe error)
      RuntimeException re = new RuntimeException(t.getMessage());
      re.setStackTrace(t.getStackTrace());
      throw re;

    }

    restoreSystem = false;

  }

  /**
   * Modify the binaries and library in an Oracle Home that is being rolled back
   */
  private void modifySystem(String oracleHomePath, PatchObject patchObject, boolean calledFromApply, PatchObject applyPatchObject)
      throws RuntimeException {

    // patch location
    String patchLocation = patchObject.getPatchLocation();
    String cookedPatchID = patchObject.getCookedPatchID();
    String patchID = patchObject.getPatchID();
    StringBuffer buff = new StringBuffer("RollbackSession::modifySystem(): ");
    OLogger.debug(buff);
    boolean allApplyOK = true;

    PatchComponent[] includedComponents =
        patchObject.getIncludedPatchComponents();
    PatchAction[] applicablePatchActions = new PatchAction[0];
    StringBuffer tmpB = null;
    ArrayList makeActions = new ArrayList();
    StringBuffer msg = new StringBuffer();

    ArrayList nonRollbackableActions = new ArrayList();

    // The write check only chooses the message per component: OUI-67044 when writes are allowed,
    // OUI-67119 otherwise; the actions below run either way.
    boolean cont = Rules.SystemWrite_continue();
    for (int i = 0; i < includedComponents.length; i++ ) {
      nonRollbackableActions = new ArrayList();

      PatchComponent pc = includedComponents[i];
      applicablePatchActions = patchObject.getPatchActionsForComponent(pc);
      msg = new StringBuffer();
      msg.append(pc.getName());
      msg.append(", ");
      msg.append(pc.getVersion());

      if (cont) {
        OLogger.info("OUI-67044", new Object[] {(msg.toString())});
      } else {
        OLogger.info("OUI-67119", new Object [] {(msg.toString())});
      }

      // With reads allowed, the actions of one component that report themselves not rollbackable
      // are gathered and shown in a single prompt for that component before any of its actions are
      // rolled back.
      if( Rules.SystemRead_continue() ) {
	      for (int j = 0; j < applicablePatchActions.length; j++)
	      {
	        PatchAction p = applicablePatchActions[j];
	
	        if( p instanceof Rollbackable )
	        {
	          Rollbackable rp = (Rollbackable) p;
	
	          // there is only one instanceof check for this interface
	          // this will notify users whether it is rollbackable, etc.
	          boolean actionRollbackable =
	            rp.rollbackable(oracleHomePath, cookedPatchID);
	
	          // collect non-Rollbackable actions to prompt user later
	          if( !actionRollbackable )
	            nonRollbackableActions.add(rp);
	        }
	      }
	
	      // send NonRollbackableActions in the pc to RulesExceptionHandler
	      Rollbackable[] nonRollbackableArray = new Rollbackable[nonRollbackableActions.size()];
	
	      // The list is copied into a typed array; every entry was added as a Rollbackable, so
	      // each slot gets filled.
	      for( int k = 0; k < nonRollbackableActions.size(); k++ )
	      {
	        Object obj = nonRollbackableActions.get(k);
	        if( obj instanceof Rollbackable )
	          nonRollbackableArray[k] = (Rollbackable) obj;
	      }
	
	      if( nonRollbackableArray.length > 0 )
	        OPatchSessionHelper.promptUserForNonRollbackableActions(
	            oracleHomePath,
	            patchID,
	            cookedPatchID,
	            sessionName,
	            nonRollbackableArray);
      }
        
      // rollbackable() is asked again for each action, and actions reporting false are skipped, so
      // the user's answer to the prompt does not make them run.
      for (int j = 0; j < applicablePatchActions.length; j++) {
        PatchAction p = applicablePatchActions[j];

        if (p instanceof Rollbackable)
        {
          Rollbackable rp = (Rollbackable)p;
          boolean actionRollbackable = rp.rollbackable(oracleHomePath,
            cookedPatchID);

          if( !actionRollbackable )
            continue;
        }

        try {
          // Copy, archive and jar rollbacks share one pattern: a failure marks the action as
          // rollback-failed, then the user is asked to continue with a default of No, and
          // declining rethrows the error.
          if( p instanceof CopyAction ){
            CopyAction c = (CopyAction) p;
            tmpB = new StringBuffer(buff.toString());
            tmpB.append(" rollbacks Copy line ");
            tmpB.append(p.getLineNumber());
            OLogger.debug(tmpB);

            try {
              c.rollback(oracleHomePath, cookedPatchID);
            } catch (RuntimeException e) {
              // Set status of the action
              c.setRollbackFailed();

              buff = new StringBuffer(e.getMessage());
              // default answer = N (means No)
              if (!OPatchEnv.proceedWithOperationDefaultNo(buff)) {
                throw e;
              }
            }
          } else if( p instanceof ArchiveAction ) {
            ArchiveAction a = (ArchiveAction) p;
            tmpB = new StringBuffer(buff.toString());
            tmpB.append(" rollbacks Archive line ");
            tmpB.append(p.getLineNumber());
            OLogger.debug(tmpB);

            try {
              a.rollback(oracleHomePath, cookedPatchID);
            } catch (RuntimeException e) {
              a.setRollbackFailed();
              buff = new StringBuffer(e.getMessage());

              // default answer = N (means No)
              if ( !OPatchEnv.proceedWithOperationDefaultNo(buff)) {
                throw e;
              }
            }
          } else if( p instanceof JarAction ){
            JarAction r = (JarAction) p;
            tmpB = new StringBuffer(buff.toString());
            tmpB.append(" executes Jar line ");
            tmpB.append(p.getLineNumber());
            OLogger.debug(tmpB);

            try {
              r.rollback(oracleHomePath, cookedPatchID);
            } catch (RuntimeException e) {
              r.setRollbackFailed();
              buff = new StringBuffer(e.getMessage());

              // default answer = N (means No)
              if (!OPatchEnv.proceedWithOperationDefaultNo(buff)) {
                throw e;
              }
            }
          } else if (p instanceof MakeAction) {
            MakeAction m = (MakeAction) p;
            makeActions.add(m);
          }
        } catch (RuntimeException e) {
          throw e;
        }
      }

    }

    // create a manual Make file after creating a file stream
    int makeLen = makeActions.size();
    FileWriter fMakeWriter = null;
    FileWriter fMakeWriterApply = null; 
    String makeFile = null;
    String makeFileApply = null;
    File fMake = null;

    // The manual make file is created only when there is at least one make action; an existing
    // file is deleted and recreated so it holds entries from this run only.
    if( makeLen > 0 )
    {
      try
      {
          buff = new StringBuffer("   creating manual make file ");

          // A rollback started by Apply writes to an auto-rollback make file keyed by both cooked
          // IDs; a plain rollback uses this patch's own manual make file.
          if( calledFromApply )
          {
        	  makeFile = 
      	        OPatchEnv.getManualAutoRollbackMakeFile(oracleHomePath, cookedPatchID, applyPatchObject.getCookedPatchID());
          } else
        	  makeFile =
        	      OPatchEnv.getManualMakeFile(oracleHomePath, cookedPatchID);

          buff.append(makeFile);
          OLogger.debug(buff);

          if (makeFile != null) {
            fMake = new File (makeFile);
            boolean ok = false;
            if( !fMake.exists() ) {
              ok = fMake.createNewFile();
            } else {
              ok = fMake.delete();
              if( ok ) ok = fMake.createNewFile();
            }

            if( ok ) {
              fMakeWriter = new FileWriter(fMake);
            }
          }
      } catch( IOException e )
      {
        // An IOException here leaves the writer null, so make commands are not recorded in the
        // file, but the make actions below still run.
        ;
      }
    }

    boolean nolink = OPatchEnv.isNolink();

    for (int i = 0; i < makeActions.size(); i++) {
      MakeAction ma = (MakeAction) makeActions.get(i);

      try
      {
          msg = new StringBuffer();
          msg.append(ma.getMakeTarget());

          // Make is skipped, with OUI-67056, when linking is turned off or the patch object
          // declines make actions; only commands that are actually run get written to the make
          // file.
          if( nolink ) {
            buff = new StringBuffer("RollbackSession::modifySystem(): "+
              "-nolink, skip running make");
            OLogger.debug(buff);
            OLogger.info("OUI-67056", new Object[] {(msg.toString())});
          } else if( !patchObject.shouldInvokeMakeAction() ) {
            buff = new StringBuffer("RollbackSession::modifySystem(): "+
              "nRollback, skip running make");
            OLogger.debug(buff);
            OLogger.info("OUI-67056", new Object[] {(msg.toString())});
          }
          else {
            buff = new StringBuffer("RollbackSession::modifySystem(): "+
              "not -norelink, not nRollback, about to run make");
            OLogger.debug(buff);
            OLogger.info("OUI-67050", new Object[] {(msg.toString())});

            // get the make command and "cd" directory
            String makeCmdAndDir[] = ma.getLocalMakeCommandEntryForMakeTxt(oracleHomePath);
            String makeCmd = makeCmdAndDir[0];
            String chDir   = makeCmdAndDir[1];
            StringBuffer makeEntry = new StringBuffer("cd");
            makeEntry.append(" ");
            makeEntry.append(chDir);
            makeEntry.append(";");
            makeEntry.append(makeCmd);
            makeEntry.append("\n");

            // The entry is flushed before the make action runs, and a write error is ignored so it
            // cannot stop the relink that follows.
            if (fMakeWriter != null) {
              try {
                buff = new StringBuffer("   writing the following entry to make.txt: \"");
                buff.append(makeEntry.toString());
                buff.append("\"");
                OLogger.debug(buff);
                fMakeWriter.write(makeEntry.toString());
                fMakeWriter.flush();
              } catch (IOException e) {
                ;
              }
            }

            // run the make action
            ma.apply 
  		   (oracleHomePath, patchLocation);
          }
      } catch(RuntimeException e) {
        // set status of make action
        ma.setApplyFailed();

        // A failed make marks the action apply-failed, then asks whether to continue with a
        // default of No; declining rethrows the error.
        buff = new StringBuffer(e.getMessage());
        if ( !OPatchEnv.proceedWithOperationDefaultNo(buff)) {
          throw e;
        }
      }
    }

    if (fMakeWriter != null) {
      try {
        fMakeWriter.close();

        // For an Apply-driven rollback, the closed auto-rollback make file is then appended
        // character by character to the apply patch's manual make file, which is created if
        // missing, so its commands sit with the apply patch's own.
        if( calledFromApply )
        {
          buff = new StringBuffer("   appending to manual make file ");

		  makeFileApply = 
              OPatchEnv.getManualMakeFile(oracleHomePath, applyPatchObject.getCookedPatchID());

          buff.append(makeFileApply);
          OLogger.debug(buff);

          if (makeFileApply != null)
          {
          	fMake = new File (makeFileApply);
            boolean ok = false;
            if( !fMake.exists() ) {
              ok = fMake.createNewFile();
            }
            else
              ok = true;

            if( ok ) {
              boolean append = true;
              fMakeWriterApply = new FileWriter(fMake, append);
            }

            if (fMakeWriterApply != null)
            {
              FileReader fMakeRead = new FileReader(makeFile);
              int c;

              while( (c = fMakeRead.read()) != -1 ){
                 fMakeWriterApply.write(c);
              }

              fMakeRead.close();
              fMakeWriterApply.flush();
              fMakeWriterApply.close();
            }
          }
        }
      } catch (IOException e) {
        ;
      }
    }
  }

  protected void processRemote(
      String oracleHomePath,
      Rac rac,
      Rac.RacType racType,
      OracleHomeInventory oracleHomeInventory,
      PatchObject patchObject,
      RacProcessor.MinDowntimeNodeSelection selects)
      throws RuntimeException, Error
  {
    StringBuffer buff = new StringBuffer("RollbackSession::processRemote()");
    OLogger.debug(buff);

    String cookedPatchID = patchObject.getCookedPatchID();

    // This guard throws only when the inventory is null while inventory modification is enabled in
    // OPatchEnv.
    if (( Rules.OUIRead_continue() && oracleHomeInventory == null) ||
        patchObject == null )
    {
      boolean no_inventory = !OPatchEnv.isInvmod();
      if (oracleHomeInventory == null && !no_inventory) {
        buff.append(" needs a non-null oracleHomeInventory and patchObject");
        OLogger.debug(buff);
        throw new RuntimeException(buff.toString());
      }
    }

    // Only a multiple-node RAC home has remote nodes to patch; any other RAC type returns without
    // doing anything.
    if (racType != Rac.RacType.MULTIPLE_NODE) {
      buff = new StringBuffer(" not a RAC system, no-op for RollbackSession::processRemote()");
      OLogger.debug(buff);

    } else {

      // this method only touch remote nodes
      buff = new StringBuffer(
        "RollbackSession::processRemote() will roll back the patch on "+
        "the following nodes: ");

      oracleHomeInventory.getOiiiOracleHomeInfo();

      Rac.RacType.getLocalNode();

      // The remote node list comes from the RAC type state filled in when processLocal() called
      // Rac.getInstance(), and a null list is only skipped in the log text.
      String[] remoteNodes = Rac.RacType.getRemoteNodes();
      if( remoteNodes != null )
      {
        for( int i = 0; i < remoteNodes.length; i++ )
        {
          String node = remoteNodes[i];
          buff.append(" (node ");
          buff.append(node);
          buff.append(")");
        }
      }
      buff.append(".  RAC mode is: ");
      buff.append(racType.getDetail());

      //
      // Figure out the patching order.
      boolean local    = OPatchEnv.isLocal();
      boolean minDT    = OPatchEnv.isMinDowntime();
      boolean rolling  = patchObject.isRolling();
      boolean shutdown = patchObject.isShutdown();
      boolean allNode  = OPatchEnv.isAllNode();
      boolean silent   = OPatchEnv.isSilent();
      Rules.RacPatchOrder order = Rules.getRacPatchOrder(racType,
          local,
          rolling,
          minDT,
          allNode,
          silent);

      buff.append(".  Applying order is: ");
      buff.append(order.toString());
      OLogger.debug(buff);

      try
      {
        PatchObject[] autoRolledBackPatchObjects = new PatchObject[0];
        boolean rolledBack = false;

        boolean propagateBackupPatchToNode = false;

        String FP = null;
        String DP = null;
        String FR = null;
        String DR = null;
        String MP = null;
        String patchStorageRac = "";

        try {
          // The final FP, DP, FR, DR and MP names are read from the RAC area that
          // generateRacFiles() and createMPFinal() filled for this cooked ID; an IOException from
          // checkPsRac() stops the remote phase.
          patchStorageRac =
              OPatchEnv.getPatchStorageRacDirectoryPath(oracleHomePath, cookedPatchID);
          RacFileCreator.checkPsRac(patchStorageRac);
          FP = RacFileCreator.getFPFinalName(patchStorageRac);
          DP = RacFileCreator.getDPFinalName(patchStorageRac);
          FR = RacFileCreator.getFRFinalName(patchStorageRac);
          DR = RacFileCreator.getDRFinalName(patchStorageRac);
          MP = RacFileCreator.getMPFinalName(patchStorageRac);

        } catch (IOException e) {
          RuntimeException re = new RuntimeException(e.getMessage());
          re.setStackTrace(e.getStackTrace());
          throw re;
        }

        // Only the files with non-null names are listed in the verbose report.
        StringBuffer report = new StringBuffer
                  ("OPatch will use the following files to patch remote nodes:\n");
        if (FP != null) {
          report.append("   \"");
          report.append(FP);
          report.append("\"\n");
        }
        if (DP != null) {
          report.append("   \"");
          report.append(DP);
          report.append("\"\n");
        }
        if (FR != null) {
          report.append("   \"");
          report.append(FR);
          report.append("\"\n");
        }
        if (DR != null) {
          report.append("   \"");
          report.append(DR);
          report.append("\"\n");
        }
        if (MP != null) {
          report.append("   \"");
          report.append(MP);
          report.append("\"\n");
        }

        OLogger.verbose(this, report);

        // These flags tell the remote nodes to roll back as a plain rollback, matching the mode
        // file that generateRacFiles() wrote.
        boolean apply = false;
        boolean rollback = true;
        boolean autoRollBack = false;
        // The node selection made by the shutdown logic in processLocal() is passed through here,
        // so the remote order follows the minimum-downtime choice made there.
        RacProcessor.patchRemoteNodes(oracleHomePath, remoteNodes, order, FP, DP, FR, DR, MP,
            shutdown, 
            sessionName, 
            selects, 
            apply, 
            rollback, 
            autoRollBack,
            patchStorageRac);

      } catch (RuntimeException e) {
        throw e;
      } catch( Error e ) {
        throw e;
      }
    }
    return;
  }

  protected void process(
      String patchLocation,
      String patchID,
      String oracleHomePath)
      throws RuntimeException, Error
  {

    StringBuffer buff = new StringBuffer("RollbackSession::process(): "
                    + "PatchLocation = ");
    buff.append(patchLocation);
    buff.append(", patch ID = ");
    buff.append(patchID);
    buff.append(", Oracle Home = ");
    buff.append(oracleHomePath);

    OLogger.debug(buff);

    buff = new StringBuffer("Patch Location in Inventory    : ");
    buff.append(patchLocation);
    OLogger.verbose(this, buff);

    // The storage path is shown for information only, but a failure to compute it stops the
    // session before anything is loaded or locked.
    try
    {
      buff = new StringBuffer("Patch Location in Storage area : ");
      buff.append(OPatchEnv.getPatchStorageDirectoryPath(
                        oracleHomePath,
                        OPatchSDK.getCookedPatchID(patchLocation)));
      buff.append("\n");

      OLogger.verbose(this, buff);
    } catch (Exception e)
    {
      OLogger.debug(new StringBuffer(
      "Could not get the patch rollback area"));
      RuntimeException re = new RuntimeException(e.getMessage());
      re.setStackTrace(e.getStackTrace());
      throw re;
    }

    StringBuffer ts = new StringBuffer
    ("Starting Rollback Session at ");
    OLogger.logTime(ts);

    OracleHomeInventory oracleHomeInventory = null;
    PatchObject patchObject = null;

    try {
      Rac rac = new Rac();
      boolean local = OPatchEnv.isLocal();
      boolean allNode = OPatchEnv.isAllNode();
      boolean minDowntime = OPatchEnv.isMinDowntime();
      boolean silent = OPatchEnv.isSilent();

      OLogger.info("OUI-67087",
                  new Object[] {sessionName, patchID, oracleHomePath});

      ts = new StringBuffer
		    ("Starting to roll back patch from local system at ");
		OLogger.logTime(ts);
      // processLocal() returns the inventory, patch object, RAC type and node selection in one
      // LocalInfo, which the remote phase below needs.
      OPatchSessionHelper.LocalInfo localInfo = processLocal(
          rac,
          oracleHomePath,
          patchLocation,
          patchID,
          local,
          minDowntime,
          allNode,
          silent);

      ts = new StringBuffer
		    ("Finish rolling back patch from local system at ");
		OLogger.logTime(ts);

      oracleHomeInventory = localInfo.getOracleHomeInventory();
      patchObject = localInfo.getPatchObject();

      localInfo.getNeedRollbac();
      Rac.RacType racType = localInfo.getRacType();
      RacProcessor.MinDowntimeNodeSelection selects = localInfo.getSelection();

      ////////////////////////////////////
      // THIS BLOCK HANDLES REMOTE NODE //
      ////////////////////////////////////

      try {

        // The remote phase runs only when Rac.shouldPropagate() agrees for this RAC type, after
        // the local rollback has fully completed.
        if (Rac.shouldPropagate(racType)) {

          // now the patch is rolled back from local system
          // rollback patch from remote nodes
      		ts = new StringBuffer
      		    ("Starting to remove patch from ");
      		    ts.append("remote nodes at ");
      		OLogger.logTime(ts);
      		

          processRemote(
              oracleHomePath,
              rac,
              racType,
              oracleHomeInventory,
              patchObject,
              selects);

          ts = new StringBuffer
              ("Finish removing patch from remote nodes at ");
          OLogger.logTime(ts);

          // check if auto relink have occurred
          if (Rules.shouldWarnAboutRemoteRelink(oracleHomePath, patchObject)) {
            String remoteMakeCommands = patchObject.getListOfMakeCmdsOnRemoteNodes(oracleHomePath);
            String nodes[] = Rac.RacType.getRemoteNodes();
            String nodesString = RacProcessor.getNodesString(nodes);
            OLogger.info("OUI-67151", new Object[] { nodesString, remoteMakeCommands });
          }
        }
      } catch (Throwable t) {

        // A remote failure is not undone locally; it is reported as OUI-67081, whose text from
        // OLogger.error() becomes the message of the RuntimeException thrown.
        String msg = t.getMessage();

        buff = new StringBuffer
            ("RollbackSession::process(): processRemote() failed.");
        buff.append("  Do not restore local system.  Ask users to roll "
            + "back patch ");
        buff.append("on remote node(s) using -local.  Error is: \"");
        buff.append(msg);
        buff.append("\"");
        OLogger.debug(buff);

        msg = OLogger.error("OUI-67081", new Object[] {msg});
        RuntimeException e = new RuntimeException(msg);
        e.setStackTrace(t.getStackTrace());
        throw e;
      }
    } catch (RuntimeException e) {

      throw e;

    } catch (Error e)
    {

      throw e;

    }

    // release the lock after rollback is finished
    Locker.release(oracleHomePath);

    buff = new StringBuffer("RollbackSession::process() done");
    OLogger.debug(buff);
  }

  protected void process(
      String patchLocation,
      String patchID,
      String oracleHomePath,
      PatchObject patchObject)
      throws RuntimeException, Error
  {
    StringBuffer buff = new StringBuffer("RollbackSession::process() "
                               + "with a given PatchObject");
    OLogger.debug(buff);

    try {
      // The field is read by processLocal() in place of loading the patch from its location, and
      // is cleared after a normal return.
      NROLLBACK_PATCHOBJECT = patchObject;
      process(patchLocation, patchID, oracleHomePath);
      NROLLBACK_PATCHOBJECT = null;

    } catch (RuntimeException e) {
      throw e;
    }
    catch (Error e)
    {
      throw e;
    }
  }

  // Help interface implementations
  /**
   * Reports that help text is available for this session.
   *
   * @return true
   */
  public boolean helpPresent()
  {
    // Always reports that help is available, which displayHelp() provides.
    return true;
  }

  public void displayHelp()
  {
    StringBuffer helpM = new StringBuffer("\n");

    try
    {
      // The help text is loaded from the class's package; any failure, including a missing
      // resource, which makes the reader constructor throw, prints OUI-67108 instead.
      InputStream is = getClass().getResourceAsStream("rollback_help.txt");

      BufferedReader br = new BufferedReader(new InputStreamReader(is));
      String thisLine;

      while ((thisLine = br.readLine()) != null)
      {
        helpM.append(thisLine);
        helpM.append("\n");
      }

      OLogger.println(helpM.toString());
    } catch (Exception e)
    {
      String msg = OLogger.getString("OUI-67108",
                     new Object[] {"rollback_help.txt"});
      OLogger.println(msg);
    }

  }

  /////////////
  // Private //
  /////////////
  private void checkNonRollbackable(String oracleHomePath, PatchObject patchObject)
    throws ExitOPatchException
  {
    StringBuffer buff = new StringBuffer("RollbackSession::checkNonRollbackable() "
                    + "checking if each Action is rollbackable or not");
    OLogger.debug(buff);

    // patch location
    patchObject.getPatchLocation();
    PatchComponent[] includedPatchComponents = patchObject.getIncludedPatchComponents();
    PatchAction[] includedPatchActions = new PatchAction[0];
    ArrayList nonRollbackableActions = new ArrayList();


    String patchID       = patchObject.getPatchID();
    String cookedPatchID = patchObject.getCookedPatchID();

    // Unlike modifySystem(), which prompts once per component, this gathers non-rollbackable
    // actions across all components into a single prompt.
    for (int i = 0; i < includedPatchComponents.length; i++ ) {
      PatchComponent pc = includedPatchComponents[i];
      includedPatchActions = patchObject.getPatchActionsForComponent(pc);

      for (int j = 0; j < includedPatchActions.length; j++) {
        PatchAction pa = includedPatchActions[j];

        if( pa instanceof Rollbackable )
        {
          Rollbackable rp = (Rollbackable)pa;

          // there is only one instanceof check for this interface
          // this will notify users whether it is rollbackable, etc.
          boolean actionRollbackable =
            rp.rollbackable(oracleHomePath, cookedPatchID);

          // collect non-Rollbackable actions to prompt user later
          if( !actionRollbackable )
            nonRollbackableActions.add(rp);
        }
      }
    }

    // send NonRollbackableActions in the pc to RulesExceptionHandler
    Rollbackable[] nonRollbackableArray = new Rollbackable[nonRollbackableActions.size()];

    for( int k = 0; k < nonRollbackableActions.size(); k++ )
    {
      Object obj = nonRollbackableActions.get(k);
      if( obj instanceof Rollbackable )
        nonRollbackableArray[k] = (Rollbackable) obj;
    }

    // A failed prompt rule ends the rollback as an ExitOPatchException marked as a pre-req
    // failure, which processLocal() rethrows as a RuntimeException.
    if( nonRollbackableArray.length > 0 ) {
      try
      {
        OPatchSessionHelper.promptUserForNonRollbackableActions(
            oracleHomePath, patchID, cookedPatchID, sessionName, nonRollbackableArray);
      } catch (RuntimeException re)
      {
        // End opatch rollback if prompt user rule failed
        buff = new StringBuffer(OLogger.getString("OUI-67091", new Object[] {sessionName}));
        OLogger.debug(buff);
        ExitOPatchException e = new ExitOPatchException(buff.toString());
        e.setStackTrace(re.getStackTrace());
        e.setPreReqCheckFailed();
        throw e;
      }
    }
  }

  /**
   * Runs a rollback with fixed home, patch ID and patch location values through the shared
   * ROLLBACK session with debug and report output on.
   */
  public static void main(String args[]) {

    //Windows
    String oracleHomePath = "C:\\oracle\\product\\10.1.0\\Db_1";
    String patch = "0118482";

    StringBuffer buff = new StringBuffer(oracleHomePath);
    buff.append(File.separator);
    buff.append("inventory");
    buff.append(File.separator);
    buff.append("oneoffs");
    buff.append(File.separator);
    buff.append(patch);
    String patchLocation = buff.toString();

    // we need a patchID here
    String patchID = "0118483";

    // oracleHome should come from OiiiManager
    oracleHomePath = "C:\\oracle\\10g";

    OLogger.setDebug(true);
    OPatchEnv.setReport(true);

    // On a platform other than Windows, the home and patch location are replaced by Unix-style
    // paths.
    if ( !OPatchEnv.isWindows() ) { // linux or Solaris used
      oracleHomePath = "/home/opuser/oh/db_home1";
      patchLocation = "/net/buildhost.example/private/opuser/OPatch/Code/OPatch/0118483";
    }

    // The installer location properties both point at the oui directory under the chosen home.
    String ouiLocation= new StringBuffer().append(oracleHomePath).append(File.separator).append("oui").toString();
    System.setProperty("oracle.installer.startup_location",ouiLocation);
    System.setProperty("oracle.installer.oui_loc",ouiLocation);

    // make use of the singleton here - otherwise we are going to get
    // multiple instances of OPatchSessions when test is run with other OPatches.
    RollbackSession rbs = OPatchSession.ROLLBACK;
    rbs.process(patchLocation, patchID, oracleHomePath);
  }

}
