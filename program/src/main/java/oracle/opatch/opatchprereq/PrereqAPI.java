/*
 * Runs the separate prerequisite checks made before an Oracle Home is patched: file and permission
 * tests, OUI version and inventory tests, platform and component applicability, busy files and
 * services, RAC node reachability, and patch conflict analysis. Each public check is a static
 * method that builds a fresh PrereqResult (or ConflictOutput or ConflictMatrixOutput), logs
 * through OLogger, records each reason as a detail and ends PASSED, FAILED or NOT_EXECUTED, the
 * last usually meaning the check could not run. Inventory-backed checks open a read-only or
 * read-write OUI session through the private helpers and must release it afterwards, keyed by
 * PQSession's name and version. The conflict checks sort patches into sets that can go now, need
 * merging, are not needed or need rollback, and the matrix variants reuse those lists while
 * filling one cell per patch pair.
 */
package oracle.opatch.opatchprereq;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.opatch.Applicable;
import oracle.opatch.ArchiveAction;
import oracle.opatch.BugConflictException;
import oracle.opatch.BugSupersetException;
import oracle.opatch.CopyAction;
import oracle.opatch.JarAction;
import oracle.opatch.JarClassLoader;
import oracle.opatch.MakeAction;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchACL;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchProperty;
import oracle.opatch.OPatchSDK;
import oracle.opatch.OPatchSession;
import oracle.opatch.OUISessionManager;
import oracle.opatch.OneOffEntry;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.opatch.PatchComponentHigherVersionFound;
import oracle.opatch.PatchComponentMissing;
import oracle.opatch.PatchObject;
import oracle.opatch.PatchObjectUtil;
import oracle.opatch.Platform;
import oracle.opatch.PrereqSession;
import oracle.opatch.ROSessionException;
import oracle.opatch.RWSessionException;
import oracle.opatch.Rac;
import oracle.opatch.RacSrvm;
import oracle.opatch.Rollbackable;
import oracle.opatch.Rules;
import oracle.opatch.StringResource;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.NoSuchNodeException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;

/**
 * Holds only static checks and private helpers with no fields, so the checks can be called in any
 * order; the one pairing to keep is that every inventory session opened through getROInvSession or
 * getRWInvSession is followed by releaseInvSession.
 */
public class PrereqAPI {


    /**
     * Blocks construction from outside; the only instance made is the throwaway one passed to
     * OPatchACL.setRetry in checkCentralInventoryForRWSession.
     */
    private PrereqAPI() {

    }

    /**
     * Checks whether the Oracle Home is available and it can be read from
     * and written to.
     * <BR>
     * This prereq checks also checks whether the files that will be modified
     * like comps.xml is according to the Oracle Home.
     * @param oracleHomePath
     */
    public static PrereqResult checkOracleHome(String oracleHomePath ) {
          // The result object starts with no status set here; every exit path below sets one
          // before returning, and the comps.xml branches may add several details before the final
          // decision.
          PrereqResult resObj = new PrereqResult();
          StringBuffer buff = new StringBuffer("PrereqAPI::checkOracleHome()");
          OLogger.debug(buff);
          // checkPath rejects only a null, empty or non-existent path; that case is NOT_EXECUTED
          // rather than FAILED because there is no home to inspect, while a home that exists but
          // is unusable is FAILED further down.
          if( !checkPath(oracleHomePath) ) {
              buff = new StringBuffer("Oracle Home Path is not correct/valid.");
              OLogger.printlnOnLog(buff.toString());
              resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
              resObj.addDetail(buff.toString());
              return resObj;

          }

          buff = new StringBuffer( "\nOracle Home path( "+ oracleHomePath +
                                    " ) is valid.");
          OLogger.verbose(OPatchSession.PREREQ, buff);

          File ohDir = new File(oracleHomePath);

          // A path that exists but names a regular file fails here, before any permission or
          // inventory test is tried.
          if( ! ohDir.isDirectory() ) {
              buff = new StringBuffer("Oracle Home is not a directory.");
              OLogger.printlnOnLog(buff.toString());
              resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
              resObj.addDetail(buff.toString());
              return resObj;
          }

          // Both permissions are needed at once: a home that is readable but read-only fails here,
          // and the inventory files are then never examined.
          if( !( ohDir.canRead() && ohDir.canWrite() ) ) {
              buff = new StringBuffer("Oracle Home is not readable/write-able.");
              OLogger.printlnOnLog(buff.toString());
              resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
              resObj.addDetail(buff.toString());
              return resObj;
          }

          buff = new StringBuffer("\nOracle Home is readable and write-able.");
          OLogger.verbose(OPatchSession.PREREQ, buff);

          /*
           * check for inventory files.
           * check if comps.xml exists and it is not read-only.
           */
          buff = new StringBuffer("\nChecking for inventory files..." );
          OLogger.verbose(OPatchSession.PREREQ, buff);
          // For a home at /u01/oh the file tested is /u01/oh/inventory/ContentsXML/comps.xml,
          // built by appending segments to the home path rather than through the File parent-child
          // constructor.
          buff = new StringBuffer(oracleHomePath);
          buff.append(File.separator);
          buff.append("inventory/ContentsXML");
          buff.append(File.separator);
          buff.append("comps.xml");

          File compsFile = new File(buff.toString());
          // The comps.xml tests do not return early, so a file that is both unreadable and
          // unwritable adds two separate details while the status stays FAILED.
          if( compsFile.exists() ) {
              if( !compsFile.canRead() ) {
                  buff = new StringBuffer("File comps.xml is not readable");
                  OLogger.printlnOnLog(buff.toString());
                  resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                  resObj.addDetail(buff.toString());
              }
              if( !compsFile.canWrite() ) {
                  buff = new StringBuffer("File comps.xml is not write-able");
                  OLogger.printlnOnLog(buff.toString());
                  resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                  resObj.addDetail(buff.toString());
              }
          }
          else {
              buff = new StringBuffer("File comps.xml does not exists.");
              OLogger.printlnOnLog(buff.toString());
              resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
              resObj.addDetail(buff.toString());
          }

          // PASSED is set only when none of the comps.xml branches has marked the result FAILED;
          // the earlier failures have already returned, so this is the only route to success.
          if(resObj.getResult() != PrereqResult.ExecuteStatus.FAILED ) {
              buff = new StringBuffer("\nVerified inventory files.");
              OLogger.verbose(OPatchSession.PREREQ, buff);
              resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
              buff = new StringBuffer("Prereq checkOracleHome Passed");
              OLogger.debug(buff);
          }

          return resObj;
    }

    /**
     * Checks whether there is JDK/JRE present in the Oracle Home.
     * @param oracleHomePath
     */
    public static PrereqResult checkJDK(String oracleHomePath) {
          PrereqResult resObj = new PrereqResult();
          StringBuffer buff = new StringBuffer("PrereqAPI::checkJDK()");
          OLogger.debug(buff);

          // An invalid home gives NOT_EXECUTED, the same rule as checkOracleHome, so a caller can
          // tell a missing home apart from a home without a JDK.
          if( !checkPath(oracleHomePath) ) {
              buff = new StringBuffer("Oracle Home Path is not correct/valid.");
              OLogger.printlnOnLog(buff.toString());
              resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
              resObj.addDetail(buff.toString());
              return resObj;

          }

          buff = new StringBuffer("\nOracle Home Path is valid.");
          OLogger.verbose(OPatchSession.PREREQ, buff);

          buff = new StringBuffer("\nChecking for JDK in the Oracle Home...");
          OLogger.verbose(OPatchSession.PREREQ, buff);

          /*
           * Check for Oracle Home/jdk directory.
           */
          buff = new StringBuffer(oracleHomePath);
          // Tests the directory named jdk directly under the home; a file with that name counts
          // the same as a missing directory.
          buff.append(File.separator);
          buff.append("jdk");

          File jdkDir = new File(buff.toString());

          if( (!jdkDir.exists()) || (!jdkDir.isDirectory()) ) {
              // At this point buff still holds the jdk path built above, so the message embeds the
              // exact path that was tested, for example "JDK directory /u01/oh/jdk is not
              // present".
              buff = new StringBuffer("JDK directory "+ buff.toString() +
                                        " is not present");
              OLogger.printlnOnLog(buff.toString());
              resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
              resObj.addDetail(buff.toString());
              return resObj;
          }

          /*
           * There should also be bin directory under above jdkDir
           */
          buff = new StringBuffer(oracleHomePath);
          // The bin path comes from PrereqResource.JDK_BIN_PATH and is appended to the home path
          // itself, not to jdkDir, so that constant is expected to include the jdk segment.
          buff.append(File.separator);
          buff.append( PrereqResource.JDK_BIN_PATH );
          File jdkBinDir = new File(buff.toString());

          if( !(jdkBinDir.exists() && jdkBinDir.isDirectory() )  ) {
              buff = new StringBuffer("jdk/bin directory "+ buff.toString() +
                                        " does not exists");
              OLogger.printlnOnLog(buff.toString());
              resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
              resObj.addDetail(buff.toString());
              return resObj;

          }

          /*
           * If this flow is reached then both the directories are present,
           * so JDK exists in the given Oracle Home.
           * Not checking for specific files.
           */

          buff = new StringBuffer("\nJDK exists in the Oracle Home.");
          // Success rests only on the two directories existing; no java executable or other file
          // inside them is opened or checked.
          OLogger.verbose(OPatchSession.PREREQ, buff);
          resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
          buff = new StringBuffer("Prereq checkJDK Passed");
          OLogger.debug(buff);

          return resObj;
    }


    /**
     * Checks whether there is enough space available in the Oracle Home
     * for this patch.
     * @param oracleHomePath
     * @param oneOff
     * @param patchLocation
     */
    public static PrereqResult checkSystemSpace(String oracleHomePath,
                                        OneOffEntry[] oneOff,
                                        String[] patchLocation) {
        // Unlike the other file checks there is no checkPath guard; oneOff and patchLocation are
        // read in parallel by index, so patchLocation needs at least as many entries as oneOff.
        PrereqResult resObj = new PrereqResult();

        StringBuffer buff = new StringBuffer("PrereqAPI::checkSystemSpace() ");
        OLogger.debug(buff);

        long spaceNeeded = 0;

        buff = new StringBuffer("\nFinding the total space needed...");
        OLogger.verbose(OPatchSession.PREREQ, buff);

        // Sums, for every patch, the sizes of the files already in the home that its copy, archive
        // and jar actions will touch, plus the full size of the patch's own location; other action
        // kinds add nothing.
        for( int k =0; k<oneOff.length; ++k) {
            PatchAction[] patchActions = oneOff[k].getPatchActions();
            for( int i = 0; i < patchActions.length; ++i) {
                PatchAction pa = patchActions[i];

                if( pa instanceof CopyAction ) {
                    CopyAction ca = (CopyAction) pa;
                    // getParentFilePath resolves the action's target against the home; a target
                    // that does not exist yet adds nothing, since File.length would give 0 for it
                    // anyway.
                    File fp = new File(ca.getParentFilePath(oracleHomePath));
                    if( fp.exists()) {
                       spaceNeeded += fp.length();
                    }
                }
                else if( pa instanceof ArchiveAction ) {
                    ArchiveAction aa = (ArchiveAction) pa;
                    File fp = new File(aa.getParentFilePath(oracleHomePath));
                    if( fp.exists()) {
                       spaceNeeded += fp.length();
                    }
                }
                else if ( pa instanceof JarAction ) {
                    JarAction ja = (JarAction) pa;
                    File fp = new File(ja.getParentFilePath(oracleHomePath));
                    if( fp.exists()) {
                       spaceNeeded += fp.length();
                    }
                }
            }

            // The patch location at index k is measured recursively with getDirSize; a location
            // that does not exist is skipped rather than failing the check.
            File patchLocFile = new File(patchLocation[k]);
            if( patchLocFile.exists() ) {
               spaceNeeded += getDirSize(patchLocFile);
            }
        }

       // The running total is doubled before the disk test. Example: 10 MB of existing target
       // files plus a 40 MB patch directory gives 50 MB, and 100 MB must then be free on the
       // home's file system.
       spaceNeeded = spaceNeeded * 2;
       OLogger.printlnOnLog("Space Needed : " + spaceNeeded);

       buff = new StringBuffer("\nTotal space needed for the patches are: ");
       buff.append(spaceNeeded);
       OLogger.verbose(OPatchSession.PREREQ, buff);

       buff = new StringBuffer("\nChecking if enough space is present on the " +
                               "disk...");
       OLogger.verbose(OPatchSession.PREREQ, buff);

       // OiipgFileSystem.isSpaceAvailable decides, from the home path, whether the file system
       // holding it has the doubled amount free; a shortfall returns FAILED with the required byte
       // count in the detail.
       if( ! OiipgFileSystem.isSpaceAvailable(spaceNeeded, oracleHomePath)) {
           resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
           buff = new StringBuffer("Required amount of space(");
           buff.append(spaceNeeded);
           buff.append(") is not available.");
           OLogger.printlnOnLog(buff.toString());
           resObj.addDetail(buff.toString());
           return resObj;
       }

       buff = new StringBuffer("\nRequired amount of space is availale on " +
                               "the disk.");
       OLogger.verbose(OPatchSession.PREREQ, buff);
       resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
       OLogger.debug(new StringBuffer("Prereq checkSystemSpace Passed"));

       return resObj;
    }

    /**
     * Checks whether the required jlibs are present in the OUI.
     * @param oracleHomePath
     * @param requiredLibs
     */
    public static PrereqResult checkRequiredLibs( String oracleHomePath,
                                    String[] requiredLibs) {

         PrereqResult resObj = new PrereqResult();
         StringBuffer buff = new StringBuffer("PrereqAPI::checkRequiredLibs()");
         OLogger.debug(buff);

         if( !checkPath(oracleHomePath) ) {
             buff = new StringBuffer("Oracle Home Path is not correct/valid");
             OLogger.printlnOnLog(buff.toString());
             resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
             resObj.addDetail(buff.toString());
             return resObj;

         }

         // An absent or empty library list gives NOT_EXECUTED because there is nothing to verify,
         // which keeps it distinct from a real missing library.
         if( requiredLibs == null || requiredLibs.length == 0 ) {
             buff = new StringBuffer("Required Libs list is empty");
             OLogger.printlnOnLog(buff.toString());
             resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
             resObj.addDetail(buff.toString());
             return resObj;
         }

         buff = new StringBuffer("\nChecking if ORACLE_HOME/oui/jlib exists...");
         OLogger.verbose(OPatchSession.PREREQ, buff);

         // The library directory is PrereqResource.OUI_JLIB_PATH under the home; if that directory
         // is missing the method fails at once without testing the individual libraries.
         StringBuffer ouiJlib = new StringBuffer(oracleHomePath);
         ouiJlib.append(File.separator);
         ouiJlib.append( PrereqResource.OUI_JLIB_PATH );

         File testOuiJlib = new File(ouiJlib.toString());

         if( !testOuiJlib.exists() ) {
             buff = new StringBuffer(ouiJlib.toString());
             buff.append(" directory does not exists.");
             OLogger.printlnOnLog(buff.toString());
             resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
             resObj.addDetail(buff.toString());
             return resObj;
         }

         // The loop does not stop at the first problem, so every missing library adds its own
         // detail and the caller sees the full list at once.
         for(int i=0; i < requiredLibs.length; ++i ) {
             String testLib = ouiJlib.toString() +
                              File.separator + requiredLibs[i];

             buff = new StringBuffer("\nChecking for ");
             buff.append( requiredLibs[i] + "..." );
             OLogger.verbose(OPatchSession.PREREQ, buff);

             File fp = new File (testLib);

             // A library entry fails when it is missing, is a directory, or cannot be read; any
             // one of the three marks the whole check FAILED.
             if( (!fp.exists()) || (fp.isDirectory()) || (!fp.canRead()) ) {
                 buff = new StringBuffer(testLib + " is not present/readable " +
                                         "or is a directory.");
                 OLogger.printlnOnLog(buff.toString());
                 resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                 resObj.addDetail(buff.toString());
             }

         }

         if( resObj.getResult() != PrereqResult.ExecuteStatus.FAILED ) {
             buff = new StringBuffer("\nAll the required libs are present");
             OLogger.verbose(OPatchSession.PREREQ, buff);
             resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
             buff = new StringBuffer("Prereq checkRequiredLibs Passed");
             OLogger.debug(buff);
         }


        return resObj;
    }

    /**
     * Prereq Fails if OUI version is smaller than the required version
     * to apply this OPatch.
     * NOT_EXECUTED if the versions cannot be read.
     * @param oracleHomePath
     */
    public static PrereqResult checkOUIVersionCompatible(
                                                String oracleHomePath) {
          PrereqResult resObj = new PrereqResult();

          StringBuffer buff = new StringBuffer("PrereqAPI::checkOUIVersionCompatible()");
          OLogger.debug(buff);

          boolean result = false;

          // Boolean.getBoolean reads a JVM system property and is true only when it is set to
          // "true", ignoring case; unset or any other value selects the resource-bundle path
          // below.
          boolean calledFromOUI = Boolean.getBoolean("oracle.opatch.opatchprereq.calledFromOUI");

          OiiiVersion reqVer = null;
          OiiiVersion curVer = null;
          String curVerString = "";

          try {
                // The required version comes from OPatchSDK, and both it and the installed version
                // are wrapped in OiiiVersion so they are compared by that class's rules rather
                // than as text.
                reqVer = new OiiiVersion(OPatchSDK.getOUIVersionRequired());

                if(calledFromOUI) {
                    // When run from OUI, the version is read from the OUIVersion properties
                    // resource packed in the first library of PrereqResource.reqdLibs under the
                    // home's OUI jlib directory, loaded through JarClassLoader.
                    buff = new StringBuffer(oracleHomePath);
                    buff.append(File.separator);
                    buff.append(PrereqResource.OUI_JLIB_PATH);
                    buff.append(File.separator);
                    buff.append(PrereqResource.reqdLibs[0]);
                    JarClassLoader jarLoader = new JarClassLoader(buff.toString());
                    String propertiesFileName =
                        jarLoader.formatPropertiesName("OUIVersion");
                    InputStream in =
                        jarLoader.getResourceAsStream(propertiesFileName);
                    Properties ouiProperties = new Properties();
                    // If the jar has no such resource the Properties stay empty, so the
                    // INSTALLER_VERSION lookup finds nothing and the version parsing that follows
                    // decides the outcome.
                    if(in!=null)
                        ouiProperties.load(in);
                    curVerString = ouiProperties.getProperty("INSTALLER_VERSION");

                }
                else {
                    // Outside OUI, the installed version comes from an OUIVersion resource bundle
                    // found on OPatch's own class path, not from the home being checked.
                    ResourceBundle oResBundle = ResourceBundle.getBundle("OUIVersion");
                    curVerString = oResBundle.getString("INSTALLER_VERSION");
                }

                curVer = new OiiiVersion(curVerString);

                if(curVer != null) {
                  result = curVer.laterThan(reqVer) || curVer.equals(reqVer);
                }

          }
          catch(Throwable t) {
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                    resObj.addDetail(t);
                    buff = new StringBuffer("Exception occured : " + t.getMessage());
                    OLogger.printlnOnLog(buff.toString());
                    return resObj;
          }

          if( result ) {
            buff = new StringBuffer("\nThe required version of OUI is "+
                                  "present in the Oracle Home.");
            OLogger.verbose(OPatchSession.PREREQ, buff);
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
            buff = new StringBuffer("Prereq checkOUIVersionCompatible Passed");
            OLogger.debug(buff);
            return resObj;
          }

          buff = new StringBuffer("Required version of OUI is not present.");
          buff.append("The available version is " + curVer.getVerString());
          OLogger.printlnOnLog(buff.toString());
          resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
          resObj.addDetail(buff.toString());
          return resObj;
    }

    /**
     * Checks whether OUI is present in the Oracle Home.
     * @param oracleHomePath
     */
    public static PrereqResult checkOUILocation(String oracleHomePath) {

          PrereqResult resObj = new PrereqResult();
          StringBuffer buff = new StringBuffer("PrereqAPI::checkOUILocation()");
          OLogger.debug(buff);

          if( !checkPath(oracleHomePath) ) {
              buff = new StringBuffer("Oracle Home Path is not correct/valid.");
              OLogger.printlnOnLog(buff.toString());
              resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
              resObj.addDetail(buff.toString());
              return resObj;

          }

          // Only the existence of ORACLE_HOME/oui as a directory is tested; its contents and
          // version are left to checkOUIVersionCompatible.
          StringBuffer ouiLocation = new StringBuffer(oracleHomePath);
          ouiLocation.append(File.separator);
          ouiLocation.append("oui");

          File ouiPath = new File(ouiLocation.toString());

          if( ouiPath.exists() && ouiPath.isDirectory()) {
              buff = new StringBuffer("\nORACLE_HOME/oui exists.");
              OLogger.verbose(OPatchSession.PREREQ, buff);
              resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
              buff = new StringBuffer("Prereq checkOUILocation Passed");
              OLogger.debug(buff);
              return resObj;
          }

          buff = new StringBuffer("OUI is not present in the given Oracle Home.");
          OLogger.printlnOnLog(buff.toString());
          resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
          resObj.addDetail(buff.toString());
          return resObj;
    }

    /**
     * Check whether the oraInst.loc file is readable.
     * @param oraInstLocation
     */
    public static PrereqResult checkOraInstLocation(String oraInstLocation) {

          PrereqResult resObj = new PrereqResult();
          StringBuffer buff = new StringBuffer("PrereqAPI::checkOraInstLocation()");
          OLogger.debug(buff);

          // On Windows the check passes without touching the file system, so any value of
          // oraInstLocation, even null, passes there.
          if(OPatchEnv.isWindows()) {
             buff = new StringBuffer( "There is no oraInst.loc file for Windows. "+
                                      "So skipping this prereq check." );
             OLogger.printlnOnLog(buff.toString());
             resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
             return resObj;
          }

          // Unlike the home checks, an invalid path here is FAILED rather than NOT_EXECUTED,
          // because the file itself is what this check is about.
          if( !checkPath(oraInstLocation) ) {
              buff = new StringBuffer( oraInstLocation + " is not valid.");
              OLogger.printlnOnLog(buff.toString());
              resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
              resObj.addDetail(buff.toString());
              return resObj;
          }

          File oraInstFile = new File(oraInstLocation);
          // The location must be a readable regular file; a directory at that path fails even when
          // it is readable.
          if( oraInstFile.isDirectory() || !oraInstFile.canRead() ) {
              buff = new StringBuffer(oraInstLocation + " is not readable.");
              OLogger.printlnOnLog(buff.toString());
              resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
              resObj.addDetail(buff.toString());
              return resObj;
          }

          buff = new StringBuffer( "\nThe file \"" );
          buff.append( oraInstLocation );
          buff.append( "\" exists and is readable." );
          OLogger.verbose(OPatchSession.PREREQ, buff);
          resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
          buff = new StringBuffer("Prereq checkOraInstLocation Passed");
          OLogger.debug(buff);
          return resObj;
    }

    /**
     * Check that inventory.xml file exists under this given path
     * @param centralInventoryLoc
     */
    public static PrereqResult checkCentralInventoryLocation(
                                    String centralInventoryLoc) {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkCentralInventoryLocation()");
        OLogger.debug(buff);

        buff = new StringBuffer("\nChecking if the central inventory location exists...");
        OLogger.verbose(OPatchSession.PREREQ, buff);

        // Three outcomes: the directory is missing, ContentsXML/inventory.xml under it is missing
        // or unreadable, or everything is present; only the last reaches PASSED.
        File fp = new File(centralInventoryLoc);

        if (fp.exists()) {

           buff = new StringBuffer(centralInventoryLoc);
           buff.append( File.separator );
           buff.append( "ContentsXML" );
           buff.append( File.separator );
           buff.append( "inventory.xml" );

           // inventory.xml is looked for under ContentsXML of the given location; the location
           // must be the central inventory directory itself, not the path of oraInst.loc.
           File f = new File( buff.toString() );

           buff = new StringBuffer("\nChecking for ");
           buff.append(f.getAbsolutePath() + "...");
           OLogger.verbose(OPatchSession.PREREQ, buff);

           if( f.exists() ) {
             if ( !f.canRead()) {
               buff = new StringBuffer(f.getAbsolutePath());
               buff.append(" is not readable.");
               OLogger.printlnOnLog(buff.toString());
               resObj.addDetail(buff.toString());
               resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
             }
           }
           else {
             buff = new StringBuffer(f.getAbsolutePath());
             buff.append(" does not exists.");
             // The missing-file case is logged only at debug level, while the unreadable and
             // missing-directory cases go to the log through printlnOnLog; all three still fail.
             OLogger.debug(buff);
             resObj.addDetail(buff.toString());
             resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
           }
      }
      else {
          buff = new StringBuffer("Directory does not exist : ");
          buff.append(centralInventoryLoc);
          OLogger.printlnOnLog(buff.toString());
          resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
          resObj.addDetail(buff.toString());
      }

      if(resObj.getResult() != PrereqResult.ExecuteStatus.FAILED ) {
           OLogger.debug(new StringBuffer("Prereq checkCentralInventoryLocation Passed"));
           resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
      }

      return resObj;
    }

    /**
     * Check whethe r the given oracle home is registered with the given
     * Central Inventory.
     * @param oracleHomePath
     */
    public static PrereqResult checkCentralInventoryForOH(String oracleHomePath) {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkCentralInventoryForOH()");
        OLogger.debug(buff);

        try {
            // Opens a read-only OUI session for the home; the session exceptions caught below come
            // from here or from the inventory calls that follow.
            OiicStandardInventorySession inventorySession =
                getROInvSession( oracleHomePath );

            OiiiInstallAreaControl installAreaControl =
                inventorySession.getInstallAreaControl();

            OiiiInstallInventory installInventory =
                installAreaControl.getInstallInventory();

            OiiiOracleHomeInfo oracleHomeInfo = installInventory.
                                getHomeWithLocation(oracleHomePath);

            // The session is released as soon as the home lookup is done, before the result is
            // judged, so neither the FAILED nor the PASSED path keeps it open.
            releaseInvSession();

            // A null OiiiOracleHomeInfo means the central inventory has no home registered at
            // exactly this location string.
            if( oracleHomeInfo == null ) {
                buff = new StringBuffer(oracleHomePath);
                buff.append("is not registered with the given Central Inventory");
                OLogger.printlnOnLog(buff.toString());
                resObj.addDetail(buff.toString());
                resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                return resObj;
            }

            buff = new StringBuffer("\nOracle Home is registered with the given Central Inventory.");
            OLogger.verbose(OPatchSession.PREREQ, buff);
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
            OLogger.printlnOnLog("Prereq checkCentralInventoryForOH Passed");
            return resObj;
        }
        catch(ROSessionException e) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            buff = new StringBuffer("ROSessionException occured");
            buff.append(e.getMessage());
            OLogger.printlnOnLog(buff.toString());
        }
        catch(RWSessionException e) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            buff = new StringBuffer("RWSessionException occured");
            buff.append(e.getMessage());
            OLogger.printlnOnLog(buff.toString());
        }
        catch(RuntimeException e) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            buff = new StringBuffer("Exception occured");
            buff.append(e.getMessage());
            OLogger.printlnOnLog(buff.toString());
        }

        return resObj;
    }

    /**
     * Check whether the Inventory has RW access and retrieving information
     * about the given Oracle Home.
     * @param oracleHomePath
     */
    public static PrereqResult checkCentralInventoryForRWSession(
                                String oracleHomePath) {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkCentralInventoryForRWSession()");
        OLogger.debug(buff);

        try {
            buff = new StringBuffer("\nCreating a Read-Write session ...");
            OLogger.verbose(OPatchSession.PREREQ, buff);

            try {
              // Passes this class's instance and 0 to OPatchACL.setRetry before the session is
              // requested; an IllegalAccessException from that call is ignored so the session test
              // still runs.
              OPatchACL.setRetry(new PrereqAPI(), 0);
            } catch (IllegalAccessException ilaE) { }

            // Asks for a read-write session, unlike the other inventory checks, because obtaining
            // write access to the inventory is exactly what this check tests.
            OiicStandardInventorySession inventorySession =
                                getRWInvSession( oracleHomePath );

            OiiiInstallAreaControl installAreaControl =
                                inventorySession.getInstallAreaControl();

            OiiiInstallInventory installInventory =
                                installAreaControl.getInstallInventory();

            OiiiOracleHomeInfo oracleHomeInfo = installInventory.
                                getHomeWithLocation(oracleHomePath);

            // A null home after a successful session also fails, with a message covering
            // permissions, a lock held elsewhere, or a wrong inventory.
            if(oracleHomeInfo == null ) {
                buff = new StringBuffer("Unable to create a RW session "+
                 "with the given Central Inventory.");
                buff.append("\nVerify if there are proper permissions or is "+
                 "it locked by some other instance?");
                buff.append("\nAlso, verify if the given Central Inventory "+
                 "is correct.");
                OLogger.printlnOnLog(buff.toString());
                resObj.addDetail(buff.toString());
                resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            }
            else {
                buff = new StringBuffer(
                    "\nSession was created and got the information "+
                    "about the given Oracle Home.");
                OLogger.verbose(OPatchSession.PREREQ, buff);
                resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
                OLogger.debug(new StringBuffer("Prereq checkCentralInventoryForRWSession Passed"));
            }

            // The session is released inside the try, so it is released on both the FAILED and
            // PASSED paths but not when an exception leaves the block early.
            releaseInvSession( );
        }
        catch(ROSessionException e) {
            // Here a session exception means FAILED, not NOT_EXECUTED as in the read-only checks,
            // since being unable to open a read-write session is the very condition under test.
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            buff = new StringBuffer("Unable to create a RW session "+
                "with the given Central Inventory.");
            buff.append("\nVerify if there are proper permissions or "+
                "is it locked by some other instance?");
            OLogger.printlnOnLog(buff.toString());
            resObj.addDetail(buff.toString());
        }
        catch(RWSessionException e) {
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            buff = new StringBuffer("Unable to create a RW session "+
                "with the given Central Inventory.");
            buff.append("\nVerify if there are proper permissions or "+
                "is it locked by some other instance?");
            OLogger.printlnOnLog(buff.toString());
            resObj.addDetail(buff.toString());
        }
        catch(RuntimeException e) {
            // Only runtime failures unrelated to the session count as NOT_EXECUTED, keeping them
            // apart from a true permission or lock problem.
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            buff = new StringBuffer("Exception occured");
            buff.append(e.getMessage());
            OLogger.printlnOnLog(buff.toString());
        }

        return resObj;
    }

    /**
     * Check whether the patches are applicable on the current OH platform.
     * @param oracleHomePath
     * @param patchObjects patch objects
     */
    public static PrereqResult checkPatchApplicableOnCurrentPlatform(
                                                        String oracleHomePath,
                                                        PatchObject [] patchObjects) {

        PrereqResult resObj = new PrereqResult();
        StringBuffer buff =  new StringBuffer("PrereqAPI::"+
            "checkPatchApplicableOnCurrentPlatform()");
        OLogger.debug(buff);

        OracleHomeInventory oracleHomeInventory = null;

        try {
            // The home inventory is loaded once and reused for every patch's ARU lookup; failing
            // to load it makes the whole check NOT_EXECUTED.
            oracleHomeInventory = PrereqSession.getOracleHomeInventory(oracleHomePath);
        }
        catch(Throwable t) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            OLogger.printlnOnLog(new StringBuffer("Throwable occured: ").append(t.getMessage()).toString());
            resObj.addDetail(t);
            return resObj;
        }

        // The result starts PASSED and can only be downgraded by later patches, so one unsupported
        // patch fails the check for the whole set.
        resObj.setResult( PrereqResult.ExecuteStatus.PASSED );

        for(int pIter=0;pIter<patchObjects.length; pIter++ ) {
            buff = new StringBuffer("Reading the platforms for patch");
            buff.append(patchObjects[pIter].getPatchID());
            OLogger.debug(buff);

            Platform[] platforms = patchObjects[pIter].getPlatforms();

            boolean success = false;
            int aru_id = 0;

            // A patch declaring no platforms makes the check NOT_EXECUTED and returns at once, so
            // patches after it in the array are not examined.
            if( platforms.length == 0 ) {
                resObj.setResult( PrereqResult.ExecuteStatus.NOT_EXECUTED );
                buff = new StringBuffer("List of platforms the patch (");
                buff.append(patchObjects[pIter].getPatchID());
                buff.append(" ) applicable is Empty");
                OLogger.printlnOnLog(buff.toString());
                resObj.addDetail(buff.toString());
                return resObj;
            }

            // A platform ID of "0" is treated as generic: the patch is accepted without asking the
            // home for its ARU ID, and the loop stops at the first such entry.
            for(int i=0; i<platforms.length; i++ ) {
                if( platforms[i].getID().equals("0") ) {
                    success = true;
                    buff = new StringBuffer("\nGenereic Platform ID 0");
                    buff.append("is specified for patch : ");
                    buff.append( patchObjects[pIter].getPatchID() );
                    OLogger.verbose(OPatchSession.PREREQ, buff);
                    buff = new StringBuffer("Prereq "+
                    "checkPatchApplicableOnCurrentPlatform Passed on patch :");
                    buff.append(patchObjects[pIter].getPatchID());
                    OLogger.printlnOnLog( buff.toString() );
                    break;
                }
            }

            if( !success ) {
                try {
                    // The home's ARU ID is taken from the inventory; any Throwable while computing
                    // it is turned into 0, which falls into the failure branch below.
                    aru_id = PatchObjectUtil.getARU_ID(oracleHomePath, oracleHomeInventory);
                }
                catch(Throwable t) {
                    aru_id = 0;
                }

                // Zero or a negative ARU ID fails the patch unless the result is already
                // NOT_EXECUTED, which keeps NOT_EXECUTED from being overwritten.
                if( aru_id <= 0 ) {
                    if( resObj.getResult() != PrereqResult.ExecuteStatus.NOT_EXECUTED ) {
                      resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                    }

                    buff = new StringBuffer("ARU_ID got for patch ( ");
                    buff.append( patchObjects[pIter].getPatchID() );
                    buff.append(" ) is negative");
                    OLogger.printlnOnLog(buff.toString());
                    resObj.addDetail(buff.toString());
                }
                else {
                  // The integer ARU ID becomes a string so it can be matched against the platform
                  // IDs, which are strings. Example: ARU ID 46 matches a platform with ID "46" but
                  // not "046".
                  StringBuffer sbAru = new StringBuffer();
                  sbAru.append( aru_id );
                  String sAru = sbAru.toString();

                  // The loop does not break on a match, so each matching platform entry is logged;
                  // success only needs one of them.
                  for(int i = 0; i < platforms.length; i++ ) {
                      if( platforms[i].getID().equals( sAru ) ) {
                        success = true;
                        buff = new StringBuffer("\nPatch ");
                        buff.append(patchObjects[pIter]);
                        buff.append(" : Platform ID matched is ");
                        buff.append(sAru);
                        OLogger.verbose(OPatchSession.PREREQ, buff);
                        buff = new StringBuffer("Prereq "+
                            "checkPatchApplicableOnCurrentPlatform Passed "+
                            "for patch : ");
                        buff.append( patchObjects[pIter].getPatchID() );
                        OLogger.printlnOnLog(buff.toString());
                      }
                  }

                  // The failure detail lists the home's ARU ID and every ID the patch supports,
                  // separated by spaces, so a mismatch can be read straight from the detail.
                  if ( (!success) && (resObj.getResult() != PrereqResult.ExecuteStatus.NOT_EXECUTED)) {
                     resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                     buff = new StringBuffer("Patch ( ");
                     buff.append(patchObjects[pIter].getPatchID());
                     buff.append(" ) is not applicable on current platform.\n");
                     buff.append("Platform ID needed is : ");
                     buff.append(sAru);
                     buff.append("\nPlatform IDs supported by patch are: ");

                     for(int i=0; i<platforms.length; i++) {
                         buff.append(platforms[i].getID() + " ");
                     }

                     OLogger.debug(buff);
                     resObj.addDetail(buff.toString());
                   }
                }
            }
        }


        return resObj;
    }

    /**
     * Check whether there are proper files
     * @param patchLocation
     */
    public static PrereqResult checkPatchShipHome(String [] patchLocation) {
        PrereqResult resObj = new PrereqResult();

        StringBuffer buff = new StringBuffer("PrereqAPI::checkPatchShipHome()");
        OLogger.debug(buff);

        // Each patch location is checked in turn; a location that does not exist makes the whole
        // check NOT_EXECUTED at once, even after earlier locations were found faulty.
        for(int i=0; i<patchLocation.length; i++ ) {
            if( !checkPath(patchLocation[i]) ) {
                buff = new StringBuffer("Patch Location does not exists.");
                buff.append(patchLocation[i]);
                OLogger.printlnOnLog(buff.toString());
                resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                resObj.addDetail( buff.toString() );
                return resObj;
            }

            File pLoc = new File(patchLocation[i]);

            // A directory location must hold PrereqResource.ETC_CONFIG_PATH as a directory
            // containing readable files named actions and inventory; anything else marks the check
            // FAILED.
            if( pLoc.isDirectory() ) {
                buff = new StringBuffer(patchLocation[i]);
                buff.append(File.separator);
                buff.append(PrereqResource.ETC_CONFIG_PATH);
                File pLocEtcConfig = new File(buff.toString());

                if( pLocEtcConfig.exists() && pLocEtcConfig.isDirectory() ) {
                    String actionsPath = buff.toString() +
                        File.separator + "actions";

                    File actionsFile = new File(actionsPath);
                    // A missing actions file and an unreadable one are reported separately, and
                    // neither stops the inventory file from being checked as well.
                    if( actionsFile.exists() ) {
                        if( !actionsFile.canRead() ) {
                          buff = new StringBuffer( actionsPath + " is not readable");
                          OLogger.printlnOnLog(buff.toString());
                          resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                          resObj.addDetail(buff.toString());
                        }
                        else {
                             buff = new StringBuffer("\nFile \"");
                             buff.append(actionsPath);
                             buff.append("\" is readable.");
                             OLogger.verbose(OPatchSession.PREREQ, buff);
                        }
                    }
                    else {
                      buff = new StringBuffer( actionsPath + " does not exists.");
                      OLogger.printlnOnLog(buff.toString());
                      resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                      resObj.addDetail(buff.toString());
                    }

                    String inventoryPath = pLocEtcConfig.getAbsolutePath() +
                              File.separator + "inventory";

                    File inventoryFile = new File(inventoryPath);

                    if( inventoryFile.exists() ) {
                        if( ! inventoryFile.canRead() ) {
                           buff = new StringBuffer( inventoryPath + " does not exists.");
                           OLogger.printlnOnLog(buff.toString());
                           resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                           resObj.addDetail(buff.toString());
                        }
                        else {
                             buff = new StringBuffer("\nFile \"");
                             buff.append(inventoryPath);
                             buff.append("\" is readable.");
                             OLogger.verbose(OPatchSession.PREREQ, buff);
                        }
                    }
                    else {
                        buff = new StringBuffer( inventoryPath + " does not exists.");
                        OLogger.printlnOnLog(buff.toString());
                        resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                        resObj.addDetail(buff.toString());
                    }
                }
                else {
                    // buff still holds the config directory path here, so the detail names the
                    // exact path that is missing or not a directory.
                    buff = new StringBuffer( buff.toString() +
                        " path does not exist or is not a directory" );
                    OLogger.printlnOnLog(buff.toString());
                    resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                    resObj.addDetail(buff.toString());
                }

                // The custom scripts directory is optional: when it is absent nothing is recorded,
                // when it exists as a regular file the check fails, and when it is a directory its
                // pre and post scripts are examined.
                buff = new StringBuffer(patchLocation[i]);
                buff.append(File.separator);
                buff.append(PrereqResource.CUSTOM_SCRIPTS_PATH);

                File pLocCustomScripts = new File(buff.toString());

                if( pLocCustomScripts.exists() && pLocCustomScripts.isDirectory() ) {
                    String prePath = buff.toString() + File.separator + "pre";
                    File preFile = new File( prePath );

                    // A missing pre script is logged as normal, meaning the patch runs no pre
                    // actions; only a pre script that exists but cannot be read fails the check.
                    if ( preFile.exists() ) {
                        if( !preFile.canRead() ) {
                          buff = new StringBuffer( prePath + " is not readable" );
                          OLogger.printlnOnLog(buff.toString());
                          resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                          resObj.addDetail( buff );
                        }
                        else {
                             buff = new StringBuffer("\nScript \"");
                             buff.append(prePath);
                             buff.append("\" exists and is readable.");
                             OLogger.verbose(OPatchSession.PREREQ, buff);
                        }
                    }
                    else {
                      buff = new StringBuffer( "\nThere is no pre script." );
                      buff.append(" Patch doesnot perform any pre actions." );
                      OLogger.verbose(OPatchSession.PREREQ, buff);
                      OLogger.printlnOnLog( "Script does not exists : " + prePath );
                    }

                    // The post script path is built from the scripts directory's getPath, which
                    // gives the same path string as the buffer used for the pre script.
                    String postPath = pLocCustomScripts.getPath() + File.separator + "post";
                    File postFile = new File( postPath );

                    // The post script follows the pre script's rule: optional, but it must be
                    // readable when present.
                    if ( postFile.exists() ) {
                        if( !postFile.canRead() ) {
                          buff = new StringBuffer( postPath + " is not readable" );
                          OLogger.printlnOnLog(buff.toString());
                          resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                          resObj.addDetail( buff );
                        }
                        else {
                             buff = new StringBuffer("\nScript \"");
                             buff.append(postPath);
                             buff.append("\" exists and is readable.");
                             OLogger.verbose(OPatchSession.PREREQ, buff);
                        }
                    }
                    else {
                      buff = new StringBuffer( "\nThere is no post script." );
                      buff.append(" Patch doesnot perform any post actions." );
                      OLogger.verbose(OPatchSession.PREREQ, buff);
                      OLogger.printlnOnLog( "Script does not exists : " + postPath );
                    }
                }
                else if( pLocCustomScripts.exists() && !pLocCustomScripts.isDirectory()) {
                     resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                     buff = new StringBuffer( pLocCustomScripts.getAbsolutePath() + " path is not a directory" );
                     OLogger.printlnOnLog(buff.toString());
                     resObj.addDetail(buff.toString());
                }


            }
            else {
                // A patch location that exists but is a regular file fails, since a patch ship
                // home is expected to be a directory.
                resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                buff = new StringBuffer(patchLocation[i]);
                buff.append(" is not a valid directory");
                OLogger.printlnOnLog(buff.toString());
                resObj.addDetail(buff.toString());
            }
        }

        if( resObj.getResult() != PrereqResult.ExecuteStatus.FAILED ) {
             buff = new StringBuffer("\nSpecified Patch Shiphome is valid.");
             OLogger.verbose(OPatchSession.PREREQ, buff);
             resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
             OLogger.debug(new StringBuffer("Prereq checkPatchShipHome Passed"));
        }

        return resObj;
    }

    /**
     * Check whether needed commands are available
     * @param oracleHomePath
     * @param oneOff
     * @param executables
     */
    public static PrereqResult checkSystemCommandAvailable( String oracleHomePath,
                                                OneOffEntry oneOff, String[] executables) {

         PrereqResult resObj = new PrereqResult();

         StringBuffer buff = new StringBuffer("PrereqAPI::"+
                "checkSystemCommandAvailable()");
         OLogger.debug(buff);

         // Only the actions of the single given patch are scanned, so a caller checking several
         // patches calls this once per patch.
         PatchAction[] actions = oneOff.getPatchActions();

         boolean needCopy = false;
         boolean needJar = false;
         boolean needArchive = false;
         boolean needMake = false;
         boolean needFuser = false;

         // The has flags start true so that a command the patch does not need can never cause a
         // failure; only needed commands are looked up below.
         boolean hasCopy = true;
         boolean hasJar = true;
         boolean hasArchive = true;
         boolean hasMake = true;
         boolean hasFuser = true;


         // Whether fuser is needed is decided by Rules from the executables list, independent of
         // the patch actions scanned next.
         needFuser = Rules.shouldSearchOrInvokeFuser(executables);

         for(int i=0; i< actions.length; ++i) {
            PatchAction pa = actions[i];
            if (pa instanceof CopyAction) {
                needCopy = true;
                buff = new StringBuffer("\nCopy command is needed");
                OLogger.verbose(OPatchSession.PREREQ, buff);
            }
            else if (pa instanceof JarAction) {
                needJar = true;
                buff = new StringBuffer("\nJar command is needed");
                OLogger.verbose(OPatchSession.PREREQ, buff);
            }
            else if (pa instanceof ArchiveAction) {
                // Archive and make actions create no command need on Windows, so the archive and
                // make tools are looked up only on other platforms.
                if( !OPatchEnv.isWindows() ) {
                  needArchive = true;
                  buff = new StringBuffer("\nArchive command is needed");
                  OLogger.verbose(OPatchSession.PREREQ, buff);
                }
            }
            else if (pa instanceof MakeAction) {
                if( !OPatchEnv.isWindows() ) {
                  needMake = true;
                  buff = new StringBuffer("\nMake commands is needed");
                  OLogger.verbose(OPatchSession.PREREQ, buff);
                }
            }
         }

         // OPatchProperty supplies both the availability tests and the literal command names
         // quoted in the failure details.
         OPatchProperty opp = new OPatchProperty();
         String cmd = "";
         boolean cmdNotFound = false;

         if(needFuser) {
             hasFuser = opp.hasFuserCommand();
         }

         if(needCopy) {
             hasCopy = opp.hasCopyCommand();
         }

         if(needJar ) {
             // The jar command is the only one looked up relative to the Oracle Home, so its
             // presence can differ between homes on the same machine.
             hasJar = opp.hasJarCommand(oracleHomePath);
         }

         if(needArchive) {
             hasArchive = opp.hasArchiveCommand();
         }

         if(needMake) {
             hasMake = opp.hasMakeCommand();
         }

         // Fuser, jar, archive and make each add their own detail when missing, so several missing
         // tools appear together in one result.
         if(!hasFuser) {
             buff = new StringBuffer("Missing command :");
             buff.append(opp.getLiteralFuserCommand());
             OLogger.printlnOnLog(buff.toString());
             resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
             resObj.addDetail(buff.toString());
         }

         if(!hasJar) {
             buff = new StringBuffer("Missing command :");
             buff.append(opp.getLiteralJarCommand());
             OLogger.printlnOnLog(buff.toString());
             resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
             resObj.addDetail(buff.toString());
         }

         if(!hasArchive) {
             buff = new StringBuffer("Missing command :");
             buff.append(opp.getLiteralArchiveCommand());
             OLogger.printlnOnLog(buff.toString());
             resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
             resObj.addDetail(buff.toString());
         }
         if(!hasMake) {
             buff = new StringBuffer("Missing command :");
             buff.append(opp.getLiteralMakeCommand());
             OLogger.printlnOnLog(buff.toString());
             resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
             resObj.addDetail(buff.toString());
         }

         if(resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
           buff = new StringBuffer("\nAll the required commands are available.");
           OLogger.verbose(OPatchSession.PREREQ, buff);
           resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
           OLogger.debug(new StringBuffer("Prereq checkSystemCommandAvailable Passed"));
         }

         return resObj;
    }

    /**
     * Check whether all the actions are applicable or not.
     * @param oracleHomePath
     * @param patchObjects
     */
    public static PrereqResult checkApplicable(String oracleHomePath,
                                               PatchObject[] patchObjects) {

        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkApplicable()"+
            " checking if each Action is applicable or not");
        OLogger.debug(buff);

        for(int pIter=0; pIter<patchObjects.length; pIter++ ) {

          /* First we will check if the patch component requirements are met or not. */
          Vector includedPatchComponents = new Vector();
          // checkComponents fills includedPatchComponents with the required and optional
          // components found present in the home, and only their actions are checked below.
          try {
              PrereqResult compResObj = checkComponents(oracleHomePath,
                    patchObjects[pIter], includedPatchComponents);
              // A component check that could not run or that failed is handed back as the result
              // of this check, and patches after this one are not examined.
              if( compResObj.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED ) {
                  buff = new StringBuffer("Prereq checkComponents ");
                  buff.append("returned without execution. ");
                  buff.append("So, checkApplicable returning without execution.");
                  OLogger.printlnOnLog(buff.toString());
                  return compResObj;
              }

              if( compResObj.getResult() == PrereqResult.ExecuteStatus.FAILED) {
                  buff = new StringBuffer("Prereq checkComponents failed. ");
                  buff.append("So, checkApplicable returning without execution.");
                  OLogger.printlnOnLog(buff.toString());
                  return compResObj;
              }
          }
          catch (NoOpPatchException e) {
              buff = new StringBuffer("Patch is a NO-OP patch. ");
              buff.append("Prereq checkApplicable returning, as there is " +
                            "nothing to do.");
              OLogger.printlnOnLog(buff.toString());
              resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
              resObj.addDetail("Patch is no-op patch.");
              return resObj;
          }



          buff = new StringBuffer("\nThe patch components are applicable.");
          buff.append( "\nProceeding for the patch actions checks." );
          OLogger.verbose(OPatchSession.PREREQ, buff);
          String patchLocation = patchObjects[pIter].getPatchLocation();
          PatchAction[] includedPatchActions = new PatchAction[0];
          ArrayList nonApplicableActions = new ArrayList();

          // Actions are collected per present component, so an action belonging to a missing
          // optional component is never asked whether it applies.
          for(int i = 0; i < includedPatchComponents.size(); ++i) {
              PatchComponent pc = (PatchComponent) includedPatchComponents.elementAt(i);

              includedPatchActions = patchObjects[pIter].getPatchActionsForComponent(pc);

              for(int j = 0; j < includedPatchActions.length; ++j) {
                PatchAction pa = includedPatchActions[j];
                // Only actions implementing Applicable are asked; other actions are taken as
                // applicable without a test.
                if( pa instanceof Applicable ) {
                   Applicable ap = (Applicable)pa;

                   // Each action decides from the home and the patch location; a false answer is
                   // only collected here so the full list can be reported together.
                   boolean actionApplicable = ap.applicable(oracleHomePath,
                                              patchLocation);

                   if( ! actionApplicable )  {
                       nonApplicableActions.add(ap);
                   }

                }
              }

          }

          // Each patch with non-applicable actions adds one detail headed by its ID, with one
          // description line per action, and marks the whole check FAILED.
          if( nonApplicableActions.size() > 0 ) {
             buff = new StringBuffer("\nPatch ");
             buff.append( patchObjects[pIter].getPatchID() );
             buff.append( ":\n" );

             for(int i=0; i<nonApplicableActions.size(); ++i ) {
                Object obj = nonApplicableActions.get(i);
                if( obj instanceof Applicable ) {
                    Applicable ap = (Applicable)obj;
                    String owningComp = "";

                    // The owning component's description is passed to getApplicableDesc when the
                    // object is a PatchAction; otherwise an empty string is passed.
                    if( obj instanceof PatchAction ) {
                       PatchAction pa = (PatchAction)obj;
                       owningComp = pa.getOwningComponentDesc();
                    }

                    String desc = ap.getApplicableDesc(oracleHomePath, owningComp);
                    buff.append(desc);
                    buff.append("\n");
                }
             }

             resObj.setResult( PrereqResult.ExecuteStatus.FAILED );
             resObj.addDetail(buff.toString());
             OLogger.printlnOnLog( buff.toString() );
          }

        }

        if( resObj.getResult() != PrereqResult.ExecuteStatus.FAILED ) {
           buff = new StringBuffer("\nAll the patches actions are applicable.");
           OLogger.verbose(OPatchSession.PREREQ, buff);
           resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
           OLogger.debug( new StringBuffer("Prereq checkApplicable Passed") );
        }

        return resObj;
    }

    /**
     * Check whether all the specified actions can be rolled back or not.
     * @param oracleHomePath
     * @param patchObjects
     */
    public static PrereqResult checkRollbackable(String oracleHomePath,
                                                    PatchObject[] patchObjects) {

        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkRollbackable()");
        OLogger.debug(buff);

        for(int pobjIter=0; pobjIter<patchObjects.length; ++pobjIter) {

          buff = new StringBuffer( "\nPatch ");
          buff.append( patchObjects[pobjIter].getPatchID() );
          buff.append( ":\n" );

          // Unlike checkApplicable, the components come straight from the patch's included list
          // with no inventory lookup, so every included component's actions are tested.
          PatchComponent[] includedPatchComponents =
                  patchObjects[pobjIter].getIncludedPatchComponents();
          PatchAction[] includedPatchActions = new PatchAction[0];
          ArrayList nonRollbackableActions = new ArrayList();
          // The cooked patch ID is what each action uses to find what it would restore, so it is
          // fetched once per patch and passed to every rollbackable test.
          String cookedPatchID = patchObjects[pobjIter].getCookedPatchID( );


          for(int i = 0; i < includedPatchComponents.length; ++i) {
              PatchComponent pc = includedPatchComponents[i];

              includedPatchActions = patchObjects[pobjIter].getPatchActionsForComponent(pc);

              for(int j = 0; j < includedPatchActions.length; ++j) {
                PatchAction pa = includedPatchActions[j];
                if( pa instanceof Rollbackable ) {
                   Rollbackable rp = (Rollbackable)pa;

                  // A non-rollbackable action adds its description to the buffer at once, under
                  // the "Patch <id>:" header started for this patch.
                  boolean actionRollbackable = rp.rollbackable(oracleHomePath, cookedPatchID);
                   if( ! actionRollbackable )  {
                       nonRollbackableActions.add(rp);
                       String owningComp = pa.getOwningComponentDesc();
                       String desc = rp.getRollbackableDesc(oracleHomePath, owningComp);
                       buff.append(desc);
                       buff.append("\n");

                   }

                }
              }

          }

          // The buffered descriptions become the detail only when at least one action failed;
          // otherwise a fresh message says all actions of this patch are rollbackable.
          if( nonRollbackableActions.size() > 0 ) {
             resObj.setResult( PrereqResult.ExecuteStatus.FAILED );
             resObj.addDetail(buff.toString());
             OLogger.printlnOnLog( buff.toString() );
          }
          else {
             buff = new StringBuffer( "\nPatch ");
             buff.append( patchObjects[pobjIter].getPatchID() );
             buff.append( ":\n" );
             buff.append( "All the actions are rollbackable." );
             OLogger.verbose(OPatchSession.PREREQ, buff);
          }

        }

        if( resObj.getResult() != PrereqResult.ExecuteStatus.FAILED ) {
           buff = new StringBuffer("\nAll the specified patches can be rolled back.");
           OLogger.verbose(OPatchSession.PREREQ, buff);
           resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
           OLogger.debug( new StringBuffer("Prereq checkRollbackable Passed") );
        }

        return resObj;
    }

    /**
     * Invokes oradim.exe on Windows to get the list of active services from
     * the Oracle Home.
     * If oradim.exe is not found then it exits with NOT_EXECUTED.
     * @param oracleHomePath
     * @return result of the check, listing the active services
     */
    public static PrereqResult checkActiveServices(String oracleHomePath) {

       StringBuffer buff = new StringBuffer("PrereqAPI::checkActiveServices()");
       OLogger.debug(buff);

       PrereqResult resObj = new PrereqResult();

       // On non-Windows systems the check passes at once, as there is no oradim to ask for
       // services.
       if( !OPatchEnv.isWindows() ) {
          buff = new StringBuffer("OS is not Windows, so this check is a no-op.");
          OLogger.log(OLogger.INFO, buff.toString());
          resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
          return resObj;
       }

       // oradim.exe is expected in the home's bin directory; the home path is used as given, so it
       // should be absolute.
       StringBuffer execPath = new StringBuffer(oracleHomePath);
       execPath.append(File.separator);
       execPath.append("bin");
       execPath.append(File.separator);
       execPath.append("oradim.exe");

       File execFile = new File(execPath.toString());

       // A missing oradim.exe makes the check NOT_EXECUTED, not FAILED, because the active
       // services cannot be determined without it.
       if(!execFile.exists()){
         buff = new StringBuffer("Executable \"");
         buff.append(execPath.toString());
         buff.append("\" was not found in the Oracle Home, so not checking for active services.");
         OLogger.debug(buff);
         resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
         resObj.addDetail(buff.toString());
         return resObj;
       }

       // Executing the command
       SystemCall.ExecReturn ret = null;
       // Only element 0 of the command array is filled, and it holds the whole command line with
       // its arguments in one string.
       String systemCommand[] = new String[2];
       buff = new StringBuffer( execPath.toString() );
       buff.append( " -ex services enum with image " );
       systemCommand[0] = buff.toString();
       buff = new StringBuffer("PrereqAPI::checkActiveServices()"+
           " command to check for active services in");
       buff.append(systemCommand[0]);
       OLogger.debug(buff);
       String runDir = execFile.getParent();
       buff = new StringBuffer("Invoking \"");
       buff.append(execPath);
       buff.append("\" to find active services");
       OLogger.verbose(OPatchSession.PREREQ, buff);

       // The environment given to the call has one entry, ORACLE_HOME set to this home, and the
       // command runs from the bin directory that holds oradim.exe.
       String envp[] = new String[1];
       envp[0] = new StringBuffer("ORACLE_HOME=").append(oracleHomePath).toString();
       StringBuffer ts = new StringBuffer( "Start oradim command ");
       ts.append( systemCommand[0] );
       ts.append( " at " );
       OLogger.logTime(ts);
       ret = SystemCall.runtimeExec(systemCommand, envp, runDir);
       ts = new StringBuffer( "Finish oradim command ");
       ts.append( systemCommand[0] );
       ts.append( " at " );
       OLogger.logTime(ts);
       buff = new StringBuffer(ret.toString());
       OLogger.debug(buff);

       // A failed oradim run makes the check NOT_EXECUTED and keeps the command's error output as
       // the detail.
       if(! ret.isOK()) {
         String eMesg = ret.getErrorMessage();
         buff = new StringBuffer("Failed to execute the command.\n");
         buff.append(eMesg);
         OLogger.debug(buff);
         resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
         resObj.addDetail(buff.toString());
         return resObj;
       }

       String nMesg = ret.getNormalMessage();

       // The result is set to PASSED before parsing, so empty output from oradim counts as no
       // active services.
       resObj.setResult(PrereqResult.ExecuteStatus.PASSED);

       // Output is split on each CR or LF, so a CRLF pair leaves empty strings between lines; they
       // split into fewer than three columns and are skipped.
       if(nMesg != null && !nMesg.equals("")) {

         // parsing it
         String[] nMesgLines = nMesg.split("[\n\r]");
         int nIndex;

         for(nIndex = 0; nIndex < nMesgLines.length; nIndex++) {
            // Each line is split on whitespace runs into status, service name and image path.
            // Example: "RUNNING OracleServiceX C:\oh\bin\oracle.exe" with home C:\oh gives status
            // RUNNING and an image that starts with c:\oh once lowercased.
            String[] lineData = nMesgLines[nIndex].split("[ \t\n\f\r]+");
            String lowerCaseOH = oracleHomePath.toLowerCase();

            if (lineData.length < 3) {
               continue;
            }

            String column1 = lineData[0];
            String column2 = lineData[1];
            String column3 = lineData[2].toLowerCase();

            // A service counts only when its status is RUNNING, compared ignoring case, and its
            // image path starts with the home path, both compared in lower case.
            if((column1.compareToIgnoreCase("RUNNING") == 0)
                 && column3.startsWith(lowerCaseOH)) {

               // The header detail is added once, on the first active service found; each later
               // match adds only its service name line.
               if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
                 resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                 resObj.addDetail("The following services are active:\n");
               }

               resObj.addDetail(new StringBuffer().append(column2).append("\n").toString());
            }
         }

         if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
           resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
         }
       }

       return resObj;
    }

    /**
     * This call invokes fuser on UNIX systems and OiipwWin32NativeCalls on
     * the Windows platform to check whether the lbraries to be patched
     * are active.
     * On Windows both the files touched by the patch and its executables
     * are checked; on Unix only the executables of the patch are checked.
     * @param oracleHomePath
     * @param pObj
     */
    public static PrereqResult checkActiveFilesAndExecutables(String oracleHomePath,
                                            PatchObject pObj) {

       PrereqResult resObj = new PrereqResult();
       StringBuffer buff = new StringBuffer("PrereqAPI::checkActiveFilesAndExecutables()");
       OLogger.debug(buff);

       String[] activeExec = new String[0];

       // On Windows both the files the patch touches and its executables are tested with native
       // in-use calls; elsewhere only executables are tested, through fuser.
       if( OPatchEnv.isWindows() ) {
          buff = new StringBuffer("\nChecking if the files " +
                                  "to be patched are active...");
          OLogger.verbose(OPatchSession.PREREQ, buff);

          String[] activeFiles = new String[0];

          try {
            // The patch is converted to a OneOffEntry to obtain the touched files as rows;
            // getActiveFiles reads the path from column 1 of each row.
            OneOffEntry oneOff = pObj.toOneOffEntry(oracleHomePath);
            String[][] filesTouched = oneOff.getFilesTouched(oracleHomePath);
            activeFiles = getActiveFiles(filesTouched);
            String[] executables = pObj.getExecutables(oracleHomePath);

            activeExec = getActiveExecutables(executables);
          }
          catch(RuntimeException e) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            buff = new StringBuffer("Exception occured: "+e.getMessage());
            OLogger.printlnOnLog(buff.toString());
            return resObj;
          }

          // Busy files make the result FAILED here, and the executable test below can only add to
          // it; neither result brings back PASSED.
          if( activeFiles.length > 0 ) {
             StringBuffer tmpS = new StringBuffer("\nFollowing files are active :\n");
             for(int i=0; i< activeFiles.length; ++i ) {
                tmpS.append( activeFiles[i] );
                if( (i+1) != activeFiles.length )
                   tmpS.append("\n");
             }

             resObj.addDetail( tmpS.toString() );
             resObj.setResult( PrereqResult.ExecuteStatus.FAILED );
             OLogger.printlnOnLog( tmpS.toString() );
          }
          else {
             buff = new StringBuffer("\nThere are no active files.");
             OLogger.verbose(OPatchSession.PREREQ, buff);
          }
       }
       else {
          // On non-Windows platforms getActiveExecutables uses fuser; when fuser cannot be found
          // it returns every executable, so each one is then reported as active.
          buff = new StringBuffer("\nInvoking fuser on the executable list...");
          OLogger.verbose(OPatchSession.PREREQ, buff);

          try {
            String[] executables = pObj.getExecutables(oracleHomePath);

            activeExec = getActiveExecutables(executables);
          }
          catch(RuntimeException e) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            buff = new StringBuffer("Exception occured: "+e.getMessage());
            OLogger.printlnOnLog(buff.toString());
            return resObj;
          }
       }

       // Active executables are listed one per line in a single detail, with no newline after the
       // last entry.
       if( activeExec.length > 0 ) {
          StringBuffer tmpS = new StringBuffer("\n\nFollowing executables are active :\n");
          for(int i=0; i< activeExec.length; ++i ) {
             tmpS.append( activeExec[i] );
             if( (i+1) != activeExec.length )
                tmpS.append("\n");
          }

          resObj.addDetail( tmpS.toString() );
          resObj.setResult( PrereqResult.ExecuteStatus.FAILED );
          OLogger.printlnOnLog( tmpS.toString() );
       }
       else {
            buff = new StringBuffer("\nThere are no active executables.");
            OLogger.verbose(OPatchSession.PREREQ, buff);
       }

       if( resObj.getResult() != PrereqResult.ExecuteStatus.FAILED ) {
           resObj.setResult( PrereqResult.ExecuteStatus.PASSED );
           OLogger.debug(new StringBuffer("Prereq checkActiveFilesAndExecutables Passed"));
       }

       return resObj;
    }

    /**
     * Checks whether the user is root or not.
     */

    public static PrereqResult checkUserAdminPrivilege() {

       PrereqResult resObj = new PrereqResult();
       StringBuffer buff = new StringBuffer("PrereqAPI::"+
             "checkUserAdminPrivilege()");
       OLogger.debug(buff);

       // The user is read from the user.name system property of this JVM, and only an exact,
       // case-sensitive match with "root" fails.
       String userName = System.getProperty("user.name");
       buff = new StringBuffer("\nUser is : "+userName);
       OLogger.verbose(OPatchSession.PREREQ, buff);

       if( userName.equals("root") ) {
           resObj.setResult( PrereqResult.ExecuteStatus.FAILED );
           resObj.addDetail("User is root.");
           OLogger.printlnOnLog("User is root");
           return resObj;
       }

       resObj.setResult( PrereqResult.ExecuteStatus.PASSED );
       OLogger.printlnOnLog("User is " + userName);
       return resObj;
    }

    /**
     * Checks whether the Oracle Home in consideration is a CRS Home
     * incase it is a RAC set-up.
     * @param oracleHomePath
     */
    public static PrereqResult checkForCRSHomeIfRAC( String oracleHomePath ) {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkForCRSHomeIfRAC()");
        OLogger.debug(buff);

        try {
            buff = new StringBuffer("Setting up an OUI Session.");
            OLogger.debug(buff);

            // The read-only session opened here is released in the finally block below, so every
            // return in this method, early ones included, releases it.
            OiicStandardInventorySession inventorySession = getROInvSession(oracleHomePath);
            OiiiInstallAreaControl installAreaControl = inventorySession.getInstallAreaControl();
            OiiiInstallInventory installInventory = installAreaControl.getInstallInventory();
            OiiiOracleHomeInfo oracleHomeInfo = installInventory.getHomeWithLocation(oracleHomePath);

            // The Rac instance is used only to format the home's RAC description; the RAC type
            // itself comes from the static Rac.getInstance.
            Rac rac = new Rac();
            Rac.RacType racType = null;

            try {
               // A runtime failure while working out the RAC type makes the check NOT_EXECUTED;
               // the finally block still releases the session.
               racType = Rac.getInstance(oracleHomeInfo);
            }
            catch (RuntimeException e) {
               resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
               resObj.addDetail(e);
               buff = new StringBuffer("Exception occured");
               buff.append(e.getMessage());
               OLogger.printlnOnLog(buff.toString());
               return resObj;
            }

            buff = new StringBuffer(racType.getDetail());
            OLogger.debug(buff);

            String toString = rac.toString(oracleHomeInfo);
            buff = new StringBuffer(toString);
            OLogger.printlnOnLog(buff.toString());

            // Any RAC type other than NO_RAC needs a CRS home registered in the same central
            // inventory; the search stops at the first CRS home and passes.
            if( racType != Rac.RacType.NO_RAC ) {

                Vector oracleHomes = installInventory.getHomes();

                boolean crsIsPresent = false;

                // All homes of the inventory are scanned, not only the home being patched, because
                // the CRS home is normally a separate home.
                for(int ohIter=0; ohIter < oracleHomes.size(); ++ohIter) {
                   OiiiOracleHomeInfo ohObj = (OiiiOracleHomeInfo)oracleHomes.get(ohIter);

                    if( ohObj.isCRSHome()) {
                      crsIsPresent = true;
                      buff = new StringBuffer("CRS Home: ");
                      buff.append(ohObj.getName());
                      OLogger.printlnOnLog(buff.toString());
                      buff = new StringBuffer("\nFound a CRS Home : ");
                      buff.append( ohObj.getName() );
                      OLogger.verbose(OPatchSession.PREREQ, buff);
                      resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
                      break;
                    }
                }

                // With no CRS home found, the detail suggests naming the local node with
                // -local_node, and the check fails.
                if( !crsIsPresent )  {
                  buff = new StringBuffer("\nNo CRS Home is " +
                                                "registered with the given Central Inventory");
                  buff.append("\n Use -local_node <nodename> while invoking OPatch to specify which node to be taken as Local node.");
                  OLogger.printlnOnLog(buff.toString());
                  OLogger.verbose(OPatchSession.PREREQ, buff);
                  resObj.addDetail(buff.toString());
                  resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                 }

                return resObj;
            }
            else if ( racType == Rac.RacType.NO_RAC && racType.getRacDiagCode() ==  Rac.RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL ) {
                // NO_RAC together with the NODE_LIST_DETECTED_PATCH_LOCAL diagnostic means node
                // detection failed, so the check reports NOT_EXECUTED with a list of likely causes
                // instead of treating the home as single-node.
                buff = new StringBuffer("\nOPatch found issues in detecting the local node and remote_nodes. ");
                buff.append("This could be because of one or more of the following:\n");
                buff.append("   a) Problems with the clusterware detection.\n");
                buff.append("   b) Problems getting the local node name.\n");
                buff.append("   c) Problems getting the remote node names.\n");
                buff.append("   d) Values passed to -local_node or -remote_nodes options"+
                                    " are not valid.\n");
                buff.append("Please check the setup and run 'opatch lsinventory' "+
                                "to get the node names.\n");
                resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                resObj.addDetail(buff.toString());
                return resObj;
            }

            // Plain NO_RAC passes; the message goes to OLogger.println rather than only to the
            // log.
            buff = new StringBuffer("Not a RAC setup.");
            OLogger.println(buff.toString());
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
            return resObj;
        }
        catch(ROSessionException e) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            buff = new StringBuffer("ROSessionException occured");
            buff.append(e.getMessage());
            OLogger.printlnOnLog(buff.toString());
            return resObj;
        }
        catch(RWSessionException e) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            buff = new StringBuffer("RWSessionException occured");
            buff.append(e.getMessage());
            OLogger.printlnOnLog(buff.toString());
            return resObj;
        }
        catch(RuntimeException e) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            buff = new StringBuffer("Exception occured");
            buff.append(e.getMessage());
            OLogger.printlnOnLog(buff.toString());
            return resObj;
        } finally {
            releaseInvSession( );
        }
    }

    /**
     * Get the RAC node list and checks whether the nodes are up and alive or not.
     * @param oracleHomePath
     */
    public static PrereqResult checkRACNodeList(String oracleHomePath) {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkRACNodeList()");
        OLogger.debug(buff);

        try {
            buff = new StringBuffer("Setting up an OUI Session.");
            OLogger.debug(buff);

            // The read-only session opened here is released in the finally block, which runs
            // before the final status is set at the end of the method.
            OiicStandardInventorySession inventorySession = getROInvSession (oracleHomePath);
            OiiiInstallAreaControl installAreaControl = inventorySession.getInstallAreaControl();
            OiiiInstallInventory installInventory = installAreaControl.getInstallInventory();
            OiiiOracleHomeInfo oracleHomeInfo = installInventory.getHomeWithLocation(oracleHomePath);

            Rac rac = new Rac();
            Rac.RacType racType = null;

            try {
               racType = Rac.getInstance(oracleHomeInfo);
            }
            catch (RuntimeException e) {
               resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
               resObj.addDetail(e);
               buff = new StringBuffer("Exception occured");
               buff.append(e.getMessage());
               OLogger.printlnOnLog(buff.toString());
               return resObj;
            }

            buff = new StringBuffer(racType.getDetail());
            OLogger.debug(buff);
            String toString = rac.toString(oracleHomeInfo);
            buff = new StringBuffer(toString);
            OLogger.printlnOnLog(buff.toString());

            // The same node-detection diagnostic as in checkForCRSHomeIfRAC makes this check
            // NOT_EXECUTED with the same guidance text.
            if ( racType == Rac.RacType.NO_RAC && racType.getRacDiagCode() ==  Rac.RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL ) {
                buff = new StringBuffer("\nOPatch found issues in detecting the local node and remote_nodes. ");
                buff.append("This could be because of one or more of the following:\n");
                buff.append("   a) Problems with the clusterware detection.\n");
                buff.append("   b) Problems getting the local node name.\n");
                buff.append("   c) Problems getting the remote node names.\n");
                buff.append("   d) Values passed to -local_node or -remote_nodes options"+
                                    " are not valid.\n");
                buff.append("Please check the setup and run 'opatch lsinventory' "+
                                "to get the node names.\n");
                resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                resObj.addDetail(buff.toString());
                return resObj;
            }
            else if ( racType == Rac.RacType.MULTIPLE_NODE ) {

                // Local and remote node names are read from static state on Rac.RacType, filled
                // when Rac.getInstance ran above.
                String localNode = Rac.RacType.getLocalNode();
                String[] nodes = Rac.RacType.getRemoteNodes();

                buff = new StringBuffer("\nLocal Node : "+localNode);
                if (nodes != null) {
                    buff.append("\nRemote Nodes : ");
                    for(int i = 0; i < nodes.length; i++) {
                        buff.append(nodes[i]);
                        buff.append("   ");
                    }
                }
                OLogger.verbose( OPatchSession.PREREQ, buff);

                // A multi-node setup with no remote nodes passes at once, since there is nothing
                // to ping.
                if( nodes == null || nodes.length <= 0) {
                    buff = new StringBuffer("\nThere is no remote node.");
                    OLogger.verbose( OPatchSession.PREREQ, buff);
                    resObj.setResult( PrereqResult.ExecuteStatus.PASSED );
                    return resObj;
                }

                // Checking whether the nodes are up anf running.
                ArrayList aliveNodes = new ArrayList() ;
                // The timeout value 100 is passed unchanged to ClusterCmd.areNodesAlive; any unit
                // or retry rule is that library's.
                int timeout = 100;

                try {
                    // A normal return means every node answered; unreachable nodes are reported
                    // through RemoteFileOperationException, and other cluster errors through
                    // ClusterException, which gives NOT_EXECUTED.
                    new ClusterCmd().areNodesAlive(nodes, timeout, null);
                }
                catch(ClusterException e) {
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                    resObj.addDetail(e);
                    buff = new StringBuffer("Exception occured");
                    buff.append(e.getMessage());
                    OLogger.printlnOnLog(buff.toString());
                    return resObj;
                }
                catch(RemoteFileOperationException e) {
                    // The exception carries a status per node, so the check fails but each node is
                    // still sorted into alive, not alive, or unknown to the cluster.
                    resObj.setResult(PrereqResult.ExecuteStatus.FAILED);

                    for(int i=0; i<nodes.length; ++i) {
                        try {
                             // status 0 means the node is alive, 1 and 2 that it is not
                             switch ( e.getStatus(nodes[i]) ) {
                                 // Nodes with status 0 are kept for the summary below; statuses 1
                                 // and 2 each add a "Not Alive" detail, and any other status is
                                 // ignored.
                                 case 0:
                                      aliveNodes.add(nodes[i]);
                                      break;

                                 case 1:
                                      resObj.addDetail("Not Alive : " + nodes[i]);
                                      break;

                                 case 2:
                                      resObj.addDetail("Not Alive : " + nodes[i]);
                                      break;

                                 default:
                                      break;
                             }
                         }
                        catch(NoSuchNodeException nsne) {
                             // A node name the cluster does not know adds its own detail and does
                             // not stop the remaining nodes from being examined.
                             resObj.addDetail("Node does not exist : " + nodes[i]);
                        }
                    }

                }


                // After a failure only the nodes that answered are listed as alive; after success
                // every remote node is listed, since none raised an exception.
                if(resObj.getResult() == PrereqResult.ExecuteStatus.FAILED) {
                  buff = new StringBuffer("Alive Remote Nodes are: ");
                  for(int nodeIter = 0; nodeIter < aliveNodes.size(); ++nodeIter ) {
                     buff.append(aliveNodes.get(nodeIter));
                     if( nodeIter+1 != aliveNodes.size())
                      buff.append(",");
                  }

                  OLogger.printlnOnLog( buff. toString() );
                  resObj.addDetail(buff.toString());
                }
                else {
                  buff = new StringBuffer("Alive Remote Nodes are: ");
                  for(int nodeIter = 0; nodeIter < nodes.length; ++nodeIter ) {
                     buff.append(nodes[nodeIter]);
                     if( nodeIter+1 != nodes.length)
                      buff.append(",");
                  }

                  OLogger.printlnOnLog( buff. toString() );
                  resObj.addDetail(buff.toString());
                }

            }
            else if(racType == Rac.RacType.NO_RAC) {
                // Plain NO_RAC passes. Any other RAC type skips every branch and reaches the end
                // of the method, where the untouched result is set to PASSED.
                OLogger.println("Not a RAC setup.");
                resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
                return resObj;
            }
        }
        catch(ROSessionException e) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            buff = new StringBuffer("ROSessionException occured");
            buff.append(e.getMessage());
            OLogger.printlnOnLog(buff.toString());
            return resObj;
        }
        catch(RWSessionException e) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            buff = new StringBuffer("RWSessionException occured");
            buff.append(e.getMessage());
            OLogger.printlnOnLog(buff.toString());
            return resObj;
        }
        catch(RuntimeException e) {
              resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
              resObj.addDetail(e);
              buff = new StringBuffer("Exception occured");
              buff.append(e.getMessage());
              OLogger.printlnOnLog(buff.toString());
              return resObj;
              }
            finally {
            releaseInvSession( );
    			}

        // Reached after the finally block has released the session; a multi-node run without
        // failures, or a RAC type no branch handled, is set to PASSED here.
        if( resObj.getResult() != PrereqResult.ExecuteStatus.FAILED ) {
            buff = new StringBuffer("\nAll nodes are alive and reachable");
            OLogger.verbose( OPatchSession.PREREQ, buff);
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
        }

        return resObj;
    }

    /**
     * Checks whether a remote command invocation is successful or not.
     * If it not successful then the remote command invoation fails.
     * @param oracleHomePath
     */
    public static PrereqResult checkRemoteCommandInvocable(String oracleHomePath) {
        PrereqResult resObj = new PrereqResult();
        StringBuffer buff = new StringBuffer("PrereqAPI::checkRemoteCommandInvocable()");
        OLogger.debug(buff);

        try {
            buff = new StringBuffer("\nSetting up an OUI Session.");
            OLogger.verbose( OPatchSession.PREREQ, buff);

            // The session serves only to learn the RAC type; it is released in the finally block,
            // after the remote commands below have run.
            OiicStandardInventorySession inventorySession = getROInvSession(oracleHomePath);
            OiiiInstallAreaControl installAreaControl = inventorySession.getInstallAreaControl();
            OiiiInstallInventory installInventory = installAreaControl.getInstallInventory();
            OiiiOracleHomeInfo oracleHomeInfo = installInventory.getHomeWithLocation(oracleHomePath);
            Rac rac = new Rac();
            Rac.RacType racType = null;

            try {
               racType = Rac.getInstance(oracleHomeInfo);
            }
            catch (RuntimeException e) {
               resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
               resObj.addDetail(e);
               buff = new StringBuffer("Exception occured");
               buff.append(e.getMessage());
               OLogger.printlnOnLog(buff.toString());
               return resObj;
            }

            buff = new StringBuffer(racType.getDetail());
            OLogger.debug(buff);

            String toString = rac.toString(oracleHomeInfo);
            buff = new StringBuffer(toString);
            OLogger.printlnOnLog(buff.toString());

            // The node-detection diagnostic gives NOT_EXECUTED with the same guidance as the other
            // RAC checks.
            if ( racType == Rac.RacType.NO_RAC && racType.getRacDiagCode() ==  Rac.RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL ) {
                buff = new StringBuffer("\nOPatch found issues in detecting the local node and remote_nodes. ");
                buff.append("This could be because of one or more of the following:\n");
                buff.append("   a) Problems with the clusterware detection.\n");
                buff.append("   b) Problems getting the local node name.\n");
                buff.append("   c) Problems getting the remote node names.\n");
                buff.append("   d) Values passed to -local_node or -remote_nodes options"+
                                    " are not valid.\n");
                buff.append("Please check the setup and run 'opatch lsinventory' "+
                                "to get the node names.\n");
                resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                resObj.addDetail(buff.toString());
                return resObj;
            }
            else if ( racType == Rac.RacType.MULTIPLE_NODE ) {

                // Node names come from the static Rac.RacType state set by Rac.getInstance; the
                // local node is only logged, and only remote nodes are contacted.
                String localNode = Rac.RacType.getLocalNode();
                String[] nodes = Rac.RacType.getRemoteNodes();

                buff = new StringBuffer("\nLocal Node : "+localNode);
                if (nodes != null) {
                    buff.append("\nRemote Nodes : ");
                    for(int i = 0; i < nodes.length; i++) {
                        buff.append(nodes[i]);
                        buff.append("   ");
                    }
                }
                OLogger.verbose( OPatchSession.PREREQ, buff);

                // With no remote nodes there is nothing to call remotely, so the check passes at
                // once.
                if( nodes == null || nodes.length <= 0) {
                    buff = new StringBuffer("\nThere is no remote Node.");
                    OLogger.verbose( OPatchSession.PREREQ, buff);
                    resObj.setResult( PrereqResult.ExecuteStatus.PASSED );
                    return resObj;
                }

                // "date" is run on each remote node as a harmless probe of remote command
                // execution; its output is not examined, only whether the call throws.
                String remoteCmd = "date";

                for(int nodeIter=0;nodeIter<nodes.length;++nodeIter) {
                    try {
                        // A failure on one node marks the check FAILED with that exception's
                        // message but does not stop the loop, so every node is tried and each
                        // failure is reported.
                        Rac.srvmRunRemoteCommand(nodes[nodeIter], remoteCmd);
                    }
                    catch(RuntimeException e) {
                        resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                        resObj.addDetail(e.getMessage());
                        buff = new StringBuffer("Exception occured");
                        buff.append(e.getMessage());
                        OLogger.printlnOnLog(buff.toString());
                    }
                }
            }
            else if ( racType == Rac.RacType.NO_RAC ) {
                // Plain NO_RAC passes, since there are no remote nodes to invoke commands on.
                OLogger.println("Not a RAC setup.");
                resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
                return resObj;
            }


        }
        catch(ROSessionException e) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            buff = new StringBuffer("ROSessionException occured");
            buff.append(e.getMessage());
            OLogger.printlnOnLog(buff.toString());
            return resObj;
        }
        catch(RWSessionException e) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            buff = new StringBuffer("RWSessionException occured");
            buff.append(e.getMessage());
            OLogger.printlnOnLog(buff.toString());
            return resObj;
        }
        catch(RuntimeException e) {
              resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
              resObj.addDetail(e);
              buff = new StringBuffer("Exception occured");
              buff.append(e.getMessage());
              OLogger.printlnOnLog(buff.toString());
              return resObj;
              }
            finally {
            releaseInvSession( );
    			}

        // Reached after the finally block; a multi-node run with no failing node, or an unhandled
        // RAC type, ends PASSED.
        if( resObj.getResult() != PrereqResult.ExecuteStatus.FAILED ) {
            buff = new StringBuffer("\n\"date\" command was executed successfully on all the remote nodes.");
            OLogger.verbose( OPatchSession.PREREQ, buff);
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
        }

        return resObj;
    }

    /**
     * Checks whether a file can be copied to thr remote node and it can be removed
     * from the remote node also.
     * @param oracleHomePath
     */
    public static PrereqResult checkRemoteCopyAndRemove(String oracleHomePath) {
      PrereqResult resObj = new PrereqResult();

      StringBuffer buff = new StringBuffer("PrereqAPI::checkRemoteCopyAndRemove()");
      OLogger.debug(buff);

      Rac rac = new Rac();
      Rac.RacType racType = null;

      // This try only finds the RAC type; the session is released in the finally block before any
      // file is created or copied below.
      try {
          buff = new StringBuffer("\nSetting up an OUI Session.");
          OLogger.verbose( OPatchSession.PREREQ, buff);

          OiicStandardInventorySession inventorySession = getROInvSession(oracleHomePath);

          OiiiInstallAreaControl installAreaControl =
              inventorySession.getInstallAreaControl();

          OiiiInstallInventory installInventory =
              installAreaControl.getInstallInventory();

          OiiiOracleHomeInfo oracleHomeInfo = installInventory.
                              getHomeWithLocation(oracleHomePath);

          try {
              racType = Rac.getInstance(oracleHomeInfo);
          }
          catch (RuntimeException e) {
              resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
              resObj.addDetail(e);
              buff = new StringBuffer("Exception occured");
              buff.append(e.getMessage());
              OLogger.printlnOnLog(buff.toString());
              return resObj;
          }

          buff = new StringBuffer(racType.getDetail());
          OLogger.debug(buff);

          String toString = rac.toString(oracleHomeInfo);
          buff = new StringBuffer(toString);
          OLogger.printlnOnLog(buff.toString());
      }
      catch(ROSessionException e) {
          resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
          resObj.addDetail(e);
          buff = new StringBuffer("ROSessionException occured");
          buff.append(e.getMessage());
          OLogger.printlnOnLog(buff.toString());
          return resObj;
      }
      catch(RWSessionException e) {
          resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
          resObj.addDetail(e);
          buff = new StringBuffer("RWSessionException occured");
          buff.append(e.getMessage());
          OLogger.printlnOnLog(buff.toString());
          return resObj;
      }
      catch(RuntimeException e) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(e);
            buff = new StringBuffer("Exception occured");
            buff.append(e.getMessage());
            OLogger.printlnOnLog(buff.toString());
            return resObj;
          }
      finally {
            releaseInvSession( );
  			}

      // The RAC type is tested after the session has been released, so the copy and remove steps
      // run without an open inventory session.
      if ( racType == Rac.RacType.NO_RAC && racType.getRacDiagCode() ==  Rac.RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL ) {
          buff = new StringBuffer("\nOPatch found issues in detecting the local node and remote_nodes. ");
          buff.append("This could be because of one or more of the following:\n");
          buff.append("   a) Problems with the clusterware detection.\n");
          buff.append("   b) Problems getting the local node name.\n");
          buff.append("   c) Problems getting the remote node names.\n");
          buff.append("   d) Values passed to -local_node or -remote_nodes options"+
                              " are not valid.\n");
          buff.append("Please check the setup and run 'opatch lsinventory' "+
                          "to get the node names.\n");
          resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
          resObj.addDetail(buff.toString());
          return resObj;
      }
      else if ( racType == Rac.RacType.MULTIPLE_NODE ) {

          // Only remote nodes receive the test file; the local node is not a target.
          String[] nodes = Rac.RacType.getRemoteNodes();
          // Test files are written under the home's patch storage directory from OPatchEnv, which
          // is created here when absent; failing to create it fails the check.
          String ohPatchStorage = OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath);

          /* The temporary files used by this check are created under the
           * patch storage directory of the Oracle Home.
           */
         File f = new File(ohPatchStorage);

         if( ( ! f.exists() ) && !f.mkdirs() ) {
             resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
             buff = new StringBuffer("Unable to create");
             buff.append(ohPatchStorage);
             OLogger.printlnOnLog( buff.toString() );
             resObj.addDetail(buff.toString());
             return resObj;
         }

         // Three fixed file names live side by side in patch storage: the listing file naming what
         // to copy, and the two files given to the copy and remove steps.
         String listingFile = new StringBuffer().append(ohPatchStorage)
                                                  .append(File.separator)
                                                  .append("prereq_files_propogation_list.txt").toString();
         String finalCopyFile = new StringBuffer().append(ohPatchStorage)
                                                   .append(File.separator)
                                                   .append("prereq_copy_instantiated.txt").toString();
         String finalRemoveFile = new StringBuffer().append(ohPatchStorage)
                                                    .append(File.separator)
                                                    .append("prereq_remove_instantiated.txt").toString();

         try {
             // createAndPopulateListingFile writes both the test file and the listing; a false
             // return means one of them could not be created and gives FAILED, while an
             // IOException gives NOT_EXECUTED.
             if ( !createAndPopulateListingFile(ohPatchStorage, listingFile) ) {
                 buff = new StringBuffer("Files were not created to do "+
                                            "remote copy/remove.");
                 OLogger.printlnOnLog( buff.toString() );
                 resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
                 resObj.addDetail(buff.toString());
                 return resObj;
              }
         }
         catch(IOException e) {
             resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
             resObj.addDetail(e);
             buff = new StringBuffer("Creation of listing and actual files failed");
             buff.append("Exception occured: ");
             buff.append(e.getMessage());
             OLogger.printlnOnLog( buff.toString() );
             return resObj;
         }

         try {
             // RacSrvm copies the listed file to every remote node; a runtime failure fails the
             // check and skips the removal step.
             RacSrvm.propagateListedFilesToNodes(oracleHomePath, nodes,
                                     listingFile, finalCopyFile);
         }
         catch(RuntimeException e) {
             resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
             resObj.addDetail(e);
             buff = new StringBuffer("File propogation failed.");
             buff.append("Exception occured: ");
             buff.append(e.getMessage());
             OLogger.printlnOnLog( buff.toString() );
             return resObj;
         }

         buff = new StringBuffer("\nFile has been propogated successfully");
         OLogger.verbose( OPatchSession.PREREQ, buff);

         try {
             // Removal runs only after a successful copy and uses the same listing file, so it
             // targets exactly what was copied.
             RacSrvm.removeListedFilesOnNodes(oracleHomePath, nodes,
                            listingFile, finalRemoveFile);
         }
         catch(RuntimeException e) {
             resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
             resObj.addDetail(e);
             buff = new StringBuffer("Remote file delete failed.");
             buff.append("Exception occured: ");
             buff.append(e.getMessage());
             OLogger.printlnOnLog( buff.toString() );
             return resObj;
         }

         buff = new StringBuffer("\nFile has been removed successfully on remote nodes.");
         OLogger.verbose( OPatchSession.PREREQ, buff);

      }
      else if ( racType == Rac.RacType.NO_RAC ) {
          OLogger.println("Not a RAC setup.");
          resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
          return resObj;
      }


      // Reached after a successful copy and remove on a multi-node setup, or for a RAC type no
      // branch handles; both end PASSED.
      resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
      OLogger.debug( new StringBuffer("Prereq checkRemoteCopyAndRemove Passed.") );

      return resObj;
    }

    /**
     * Checks whether the given set of patches conflict amongst themselves
     * and also with the patches on the given Oracle Home.
     * @param oracleHomePath
     * @param oneOffEntry
     */
    public static ConflictMatrixOutput checkConflictAgainstOHWithDetail(String oracleHomePath,
                                OneOffEntry[] oneOffEntry) {

        /* The conflict matrix has a row for each given patch and a column
         * for each given patch followed by each patch in the Oracle Home:
         *              p1                 p2
         * p1  identical patch      conflicts/supersets
         * p2  conflicts/supersets  identical patch
         *
         * The lists of patches are taken from checkConflictAgainstOH.
         */

        StringBuffer buff = new StringBuffer("PrereqAPI::"+
                         "checkConflictAgainstOHWithDetail()");
        // The matrix has one row per given patch and one column per given patch followed by each
        // installed patch; the conflict lists come from checkConflictAgainstOH.
        OLogger.debug(buff);

        OneOffEntry[] OHOneOffs = null;
        // A 1 by 1 placeholder is created so a result object exists for the early NOT_EXECUTED
        // return; it is replaced once the patch counts are known.
        ConflictMatrixOutput resObj = new ConflictMatrixOutput(1,1);

        try {
            OHOneOffs = getInstalledOneOff(oracleHomePath);
        }
        catch(Throwable t) {
            // The Throwable is copied into an Exception with the same message and stack trace, so
            // it can be stored as a detail of the result.
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            buff = new StringBuffer("Throwable Occured: "+t.getMessage());
            buff.append("\nThe throwable is converted into Exception " +
                "and stored in Result Object.");
            OLogger.printlnOnLog(buff.toString());

            Exception e = new Exception(t.getMessage());
            e.setStackTrace(t.getStackTrace());
            resObj.addDetail(e);
            return resObj;
        }

        buff = new StringBuffer("\nNumber of Oneoffs in the Oracle Home : ");
        buff.append(OHOneOffs.length);
        OLogger.verbose(OPatchSession.PREREQ, buff);

        // Given patches come first in the merged list, so column j below oneOffEntry.length is the
        // given patch j. Example: 2 given and 3 installed patches give a 2 by 5 matrix where cell
        // (0,3) compares given patch 0 with the second installed patch.
        OneOffEntry[] mergedOneOffList = new OneOffEntry[oneOffEntry.length +
                                                         OHOneOffs.length];

        int mIter = 0;
        for(int oIter=0;oIter<oneOffEntry.length;++oIter) {
              mergedOneOffList[mIter++] = oneOffEntry[oIter];
        }

        for(int oIter=0;oIter<OHOneOffs.length;++oIter) {
              mergedOneOffList[mIter++] = OHOneOffs[oIter];
        }

        resObj = new ConflictMatrixOutput(oneOffEntry.length,
                                          mergedOneOffList.length);

        // The summary lists are computed separately by checkConflictAgainstOH and copied in; that
        // call's own status and details are not carried into this matrix.
        ConflictOutput simpleResult = checkConflictAgainstOH(oracleHomePath,
                                                            oneOffEntry);

        resObj.setListOfPatchesToBeMerged(simpleResult.getListOfPatchesToBeMerged());
        resObj.setListOfPatchesThatCanGoNow(simpleResult.getListOfPatchesThatCanGoNow());
        resObj.setListOfPatchesNotNeeded(simpleResult.getListOfPatchesNotNeeded());
        resObj.setListOfPatchesThatNeedToBeRollback(simpleResult.getListOfPatchesThatNeedToBeRollback());

        String  filesThatConflict[]= null;
        String  bugsThatSuperset[] = null;
        String  bugsThatConflict[] = null;
        String  bugsThatSubset[]   = null;
        OneOffEntry ckList[]       = null;
        OneOffEntry newElement     = null;

        // One handler is reused for every pair; the four true arguments are passed to its
        // constructor unchanged.
        ConflictHandler conflictHandler = new ConflictHandler(true, true,
                                                                true, true);

        for (int i=0; i< oneOffEntry.length; i++) {
            newElement = oneOffEntry[i];
            buff = new StringBuffer( "Checking conflicts for patch: ");
            buff.append( newElement.getID() );
            OLogger.printlnOnLog( buff.toString() );

            for (int j=0; j < mergedOneOffList.length; j++) {
                // Fresh one-slot arrays are made for each pair, so values written for one pair
                // cannot carry over into the next cell.
                ckList = new OneOffEntry[1];
                filesThatConflict = new String[1];
                bugsThatSuperset = new String[1];
                bugsThatConflict = new String[1] ;
                bugsThatSubset = new String[1];
                ckList[0] = mergedOneOffList[j];
                String[] bugsToFix = newElement.getBugsFixed();

                buff = new StringBuffer( "Checking conflicts/supersets " +
                    "for patch: ");
                buff.append( newElement.getID() );
                buff.append( " with patch:" );
                buff.append( mergedOneOffList[j].getID() );
                OLogger.printlnOnLog( buff.toString() );

                resObj.setColumnPatchID(i,j,mergedOneOffList[j].getID());
                resObj.setRowPatchID(i,j,newElement.getID());

                // Because given patches lead the merged list, cell (i,i) is a patch against itself
                // and is marked IDENTICAL_PATCH without asking the handler.
                if( i == j ) {
                  resObj.setConflictType(i, j, ConflictMatrixOutput.ConflictType.IDENTICAL_PATCH );
                  continue;
                }

                try {
                    // The tests run in a fixed order, superset then subset then bug conflict then
                    // file conflict, and only the first that holds is recorded; a pair matching
                    // none keeps just its patch IDs.
                    if (conflictHandler.isBugSuperset(ckList, bugsToFix, bugsThatSuperset)) {
                        resObj.add(i, j, bugsThatSuperset, ConflictMatrixOutput.ConflictType.BUG_SUPERSET );
                        buff = new StringBuffer("Patch ");
                        buff.append( newElement.getID() );
                        buff.append(" is Superset of ");
                        buff.append( mergedOneOffList[j].getID() );
                        OLogger.printlnOnLog(buff.toString());
                        continue;
                    }

                    if( conflictHandler.isBugSubset(ckList, bugsToFix, bugsThatSubset ) ) {
                       resObj.add(i,j,bugsThatSubset, ConflictMatrixOutput.ConflictType.BUG_SUBSET );
                       buff = new StringBuffer("Patch ");
                       buff.append( newElement.getID() );
                       buff.append(" is Subset of ");
                       buff.append( mergedOneOffList[j].getID() );
                       OLogger.printlnOnLog(buff.toString());
                       continue;
                    }

                    if( conflictHandler.isBugConflict(ckList, bugsToFix, bugsThatConflict) ) {
                       resObj.add(i,j,bugsThatConflict, ConflictMatrixOutput.ConflictType.BUG_CONFLICT );
                       buff = new StringBuffer("Patch ");
                       buff.append( newElement.getID() );
                       buff.append(" has Bug Conflict with ");
                       buff.append( mergedOneOffList[j].getID() );
                       buff.append(". Conflicting bugs are :\n");

                       for(int k=0;k<bugsThatConflict.length;++k) {
                          buff.append( bugsThatConflict[k] );
                          buff.append(" ");
                       }

                       OLogger.printlnOnLog(buff.toString());
                       continue;
                    }

                    if( conflictHandler.isFileConflict(oracleHomePath,
                                                       ckList, newElement.getPatchActions(),
                                                       filesThatConflict) ) {
                       resObj.add(i,j,filesThatConflict, ConflictMatrixOutput.ConflictType.FILE_CONFLICT);
                       buff = new StringBuffer("Patch ");
                       buff.append( newElement.getID() );
                       buff.append(" has File Conflict with ");
                       buff.append( mergedOneOffList[j].getID() );
                       buff.append(". Conflicting files are :\n");

                       for(int k=0;k<filesThatConflict.length;++k) {
                          buff.append( filesThatConflict[k] );
                          buff.append("\n");
                       }

                       OLogger.printlnOnLog(buff.toString());
                       continue;
                    }
                }
                catch (BugSupersetException e) {
                    // Any handler exception abandons the whole matrix as NOT_EXECUTED, even when
                    // earlier cells were filled.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                    OLogger.printlnOnLog( new StringBuffer("BugSupersetException occured : ").
                                    append(e.getMessage()).toString() );
                    return resObj;
                }
                catch( BugSubsetException e) {
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                    OLogger.printlnOnLog( new StringBuffer("BugSubsetException occured : ").
                                    append(e.getMessage()).toString() );
                    return resObj;
                }
                catch(BugConflictException e) {
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                    OLogger.printlnOnLog( new StringBuffer("BugConflictException occured : ").
                            append(e.getMessage()).toString() );
                    return resObj;
                }
                catch( FileConflictException e) {
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                    OLogger.printlnOnLog( new StringBuffer("FileConflictException occured : ").
                            append(e.getMessage()).toString() );
                    return resObj;
                }
            }
        }

        // This method never sets FAILED itself, so whether recorded conflicts turn the matrix into
        // a failure depends on ConflictMatrixOutput.add.
        if ( resObj.getResult() != PrereqResult.ExecuteStatus.FAILED ) {
          buff = new StringBuffer("\nThere are no conflicts/supersets.");
          OLogger.verbose(OPatchSession.PREREQ, buff);
          resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
          OLogger.debug(new StringBuffer("Prereq checkConflictAgainstOHWithDetail Passed"));
        }

       return resObj;
    }


    /**
     * This check is same as above but only checks the given patches
     * against each other.
     * @param oracleHomePath
     * @param oneOffEntry
     */
    public static ConflictMatrixOutput checkConflictAmongPatchesWithDetail(String oracleHomePath,
            OneOffEntry[] oneOffEntry) {
        // The matrix is square, one row and one column per given patch, because installed patches
        // are not part of this comparison.
        ConflictMatrixOutput resObj = new ConflictMatrixOutput(oneOffEntry.length,
                                          oneOffEntry.length);
        StringBuffer buff = new StringBuffer("PrereqAPI::checkConflictAmongPatchesWithDetail()");
        OLogger.debug(buff);

        // The summary lists come from checkConflictAmongPatches and are copied in unchanged; its
        // status and details are not.
        ConflictOutput simpleResult = checkConflictAmongPatches(oracleHomePath, oneOffEntry);

        resObj.setListOfPatchesToBeMerged(simpleResult.getListOfPatchesToBeMerged());
        resObj.setListOfPatchesThatCanGoNow(simpleResult.getListOfPatchesThatCanGoNow());
        resObj.setListOfPatchesNotNeeded(simpleResult.getListOfPatchesNotNeeded());
        resObj.setListOfPatchesThatNeedToBeRollback(simpleResult.getListOfPatchesThatNeedToBeRollback());

        OneOffEntry newElement = null;
        String  filesThatConflict[]= null;
        String  bugsThatSuperset[] = null;
        String  bugsThatConflict[] = null;
        String  bugsThatSubset[]   = null;
        OneOffEntry ckList[]       = null;

        ConflictHandler conflictHandler = new ConflictHandler(true, true,
                                                                true, true);

        // Every ordered pair is tested, so (i,j) and (j,i) are separate cells; a superset in one
        // direction can appear as a subset in the other.
        for (int i=0; i< oneOffEntry.length; i++) {
            newElement = oneOffEntry[i];
            buff = new StringBuffer( "Checking conflicts for patch : ");
            buff.append( newElement.getID() );
            OLogger.printlnOnLog( buff.toString() );

            for (int j=0; j < oneOffEntry.length; j++) {
                ckList = new OneOffEntry[1];
                filesThatConflict = new String[1];
                bugsThatSuperset = new String[1];
                bugsThatConflict = new String[1] ;
                bugsThatSubset = new String[1];
                ckList[0] = oneOffEntry[j];
                String[] bugsToFix = newElement.getBugsFixed();

                resObj.setColumnPatchID(i,j,oneOffEntry[j].getID());
                resObj.setRowPatchID(i,j,newElement.getID());

                // The diagonal holds each patch against itself and is marked IDENTICAL_PATCH
                // without a handler call.
                if( i == j ) {
                  resObj.setConflictType( i, j,ConflictMatrixOutput.ConflictType.IDENTICAL_PATCH );
                  continue;
                }

                try {
                    // The tests run in the same fixed order as the version against the Oracle
                    // Home, and only the first relation that holds is recorded per cell.
                    if (conflictHandler.isBugSuperset(ckList, bugsToFix, bugsThatSuperset)) {
                        resObj.add(i, j, bugsThatSuperset, ConflictMatrixOutput.ConflictType.BUG_SUPERSET );
                        buff = new StringBuffer("Patch ");
                        buff.append( newElement.getID() );
                        buff.append(" is Superset of ");
                        buff.append( oneOffEntry[j].getID() );
                        OLogger.printlnOnLog(buff.toString());
                        continue;
                    }

                    if( conflictHandler.isBugSubset(ckList, bugsToFix, bugsThatSubset ) ) {
                       resObj.add(i,j,bugsThatSubset, ConflictMatrixOutput.ConflictType.BUG_SUBSET );
                       buff = new StringBuffer("Patch ");
                       buff.append( newElement.getID() );
                       buff.append(" is Subset of ");
                       buff.append( oneOffEntry[j].getID() );
                       OLogger.printlnOnLog(buff.toString());
                       continue;
                    }

                    if( conflictHandler.isBugConflict(ckList, bugsToFix, bugsThatConflict) ) {
                       resObj.add(i,j,bugsThatConflict, ConflictMatrixOutput.ConflictType.BUG_CONFLICT );
                       buff = new StringBuffer("Patch ");
                       buff.append( newElement.getID() );
                       buff.append(" has Bug Conflict with ");
                       buff.append( oneOffEntry[j].getID() );
                       buff.append(". Conflicting bugs are :\n");

                       for(int k=0;k<bugsThatConflict.length;++k) {
                          buff.append( bugsThatConflict[k] );
                          buff.append(" ");
                       }

                       OLogger.printlnOnLog(buff.toString());
                       continue;
                    }

                    if( conflictHandler.isFileConflict(oracleHomePath,
                                                       ckList, newElement.getPatchActions(),
                                                       filesThatConflict) ) {
                       resObj.add(i,j,filesThatConflict, ConflictMatrixOutput.ConflictType.FILE_CONFLICT);
                       buff = new StringBuffer("Patch ");
                       buff.append( newElement.getID() );
                       buff.append(" has File Conflict with ");
                       buff.append( oneOffEntry[j].getID() );
                       buff.append(". Conflicting files are :\n");

                       for(int k=0;k<filesThatConflict.length;++k) {
                          buff.append( filesThatConflict[k] );
                          buff.append("\n");
                       }

                       OLogger.printlnOnLog(buff.toString());
                       continue;
                    }
                }
                catch (BugSupersetException e) {
                    // Any handler exception stops the matrix and returns it as NOT_EXECUTED with
                    // the exception as its detail.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                    OLogger.printlnOnLog( new StringBuffer("BugSupersetException occured : ").
                                    append(e.getMessage()).toString() );
                    return resObj;
                }
                catch( BugSubsetException e) {
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                    OLogger.printlnOnLog( new StringBuffer("BugSubsetException occured : ").
                                    append(e.getMessage()).toString() );
                    return resObj;
                }
                catch(BugConflictException e) {
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                    OLogger.printlnOnLog( new StringBuffer("BugConflictException occured : ").
                            append(e.getMessage()).toString() );
                    return resObj;
                }
                catch( FileConflictException e) {
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                    OLogger.printlnOnLog( new StringBuffer("FileConflictException occured : ").
                            append(e.getMessage()).toString() );
                    return resObj;
                }
            }
        }

        // FAILED is never set in this method, so the final status depends on what
        // ConflictMatrixOutput.add records.
        if ( resObj.getResult() != PrereqResult.ExecuteStatus.FAILED ) {
          buff = new StringBuffer("\nThere are no conflicts/supersets.");
          OLogger.verbose(OPatchSession.PREREQ, buff);
          resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
          OLogger.debug(new StringBuffer("Prereq checkConflictAmongPatchesWithDetail Passed"));
        }

        return resObj;

    }

    /**
     * Checks whether the Oracle Home is locked for patching or not
     * by checking for the existence of the file
     * ORACLE_HOME/.patch_storage/patch_locked
     * @param oracleHomePath
     */
    public static PrereqResult checkIfOHLockedForPatching (String oracleHomePath) {
        PrereqResult resObj = new PrereqResult();
        OLogger.debug(new StringBuffer("PrereqAPI::checkIfOHLockedForPatching()"));

        // The lock file is ORACLE_HOME/.patch_storage/patch_locked; its existence alone fails the
        // check, whatever its contents.
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator);
        buff.append(".patch_storage");
        buff.append(File.separator);
        buff.append("patch_locked");

        File lockFile = new File(buff.toString());

        if( lockFile.exists() ) {
           buff = new StringBuffer("Lock file exists, with contents:\n");
           resObj.setResult( PrereqResult.ExecuteStatus.FAILED );

           // The file is read only to report who holds the lock; each line becomes its own detail
           // and is also gathered into one logged message.
           try {
             FileReader fr = new FileReader(lockFile);
             BufferedReader br = new BufferedReader(fr);
             String line = br.readLine();

             while (line != null) {
                resObj.addDetail(new StringBuffer().append(line).append("\n").toString());
                buff.append( new StringBuffer().append(line).append("\n").toString());
                line = br.readLine();
             }

             OLogger.printlnOnLog( buff.toString() );
           }
           catch(IOException e) {
              // A read error keeps the FAILED status and adds the exception, since the lock file
              // still exists.
              resObj.addDetail(e);
              buff = new StringBuffer("Exception occured: ");
              buff.append(e.getMessage());
              OLogger.printlnOnLog( buff.toString() );
           }

           return resObj;
        }

        buff = new StringBuffer("\nOracle Home is free and can be used for patching.");
        OLogger.verbose(OPatchSession.PREREQ, buff);
        resObj.setResult( PrereqResult.ExecuteStatus.PASSED );
        OLogger.debug(new StringBuffer("Prereq checkIfOHLockedForPatching Passed"));

        return resObj;
    }

    /**
     * Sorts the given patches among themselves into sets: B holds those kept so far, C those in
     * bug or file conflict, D those not needed because another patch covers them. Patches are
     * processed in array order and each one is compared only with the current members of B.
     */
    public static ConflictOutput checkConflictAmongPatches(
                                String oracleHomePath,
                                OneOffEntry[] oneOffEntry) {

        ConflictOutput resObj = new ConflictOutput();

        StringBuffer buff = new StringBuffer("PrereqAPI::checkConflictAmongPatches()");
        OLogger.debug(buff);

        PrereqSet B = new PrereqSet();
        PrereqSet C = new PrereqSet();
        PrereqSet D = new PrereqSet();
        OneOffEntry newElement = null;
        int a_Length = oneOffEntry.length;
        String  filesThatConflict[]= null;
        String  bugsThatSuperset[] = null;
        String  bugsThatConflict[] = null;
        String  bugsThatSubset[] = null;
        OneOffEntry ckList[] = null;
        boolean newElemNotNeeded = false;

        ConflictHandler conflictHandler = new ConflictHandler(true, true,
                                                                true, true);

        for (int j = 0; j < a_Length; j++) {
            newElement = oneOffEntry[j];
            buff = new StringBuffer( "Checking conflicts for patch : ");
            buff.append( newElement.getID() );
            OLogger.debug( buff );
            newElemNotNeeded = false;
            // A snapshot of B is taken before the inner loop, so removals from B during the loop
            // do not change which patches are compared.
            OneOffEntry[] old_B = B.getAllElements();

            for (int i=0; i< old_B.length; i++) {
                ckList = new OneOffEntry[1];
                filesThatConflict = new String[1];
                bugsThatSuperset = new String[1];
                bugsThatConflict = new String[1] ;
                bugsThatSubset = new String[1];
                ckList[0] = old_B[i];
                String[] bugsToFix = newElement.getBugsFixed();

                try {
                    // When the new patch is a superset of an earlier one, the earlier one moves to
                    // D and leaves B; if it was in C, the new patch replaces it there so the
                    // conflict still shows.
                    if (conflictHandler.isBugSuperset(ckList, bugsToFix, bugsThatSuperset)) {
                        OneOffEntry subSetElement = old_B[i];
                        D.add( subSetElement );
                        B.delete( subSetElement );
                        if ( C.contains( subSetElement ) ) {
                              C.add( newElement );
                              C.delete( subSetElement );
                        }

                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").append(
                                        newElement.getID()).append(" is superset of ").append(
                                        old_B[i].getID()).toString());

                    } else if (conflictHandler.isBugSubset( ckList, bugsToFix, bugsThatSubset)) {
                          // When the new patch is a subset of an earlier one, it goes to D and is
                          // not added to B; comparisons with the remaining snapshot members still
                          // run.
                          D.add( newElement );
                          newElemNotNeeded = true;
                          OLogger.printlnOnLog(
                          new StringBuffer().append("Patch ").append(
                          newElement.getID()).append(" is subset of ").append(
                                                       old_B[i].getID()).toString());
                    } else if (conflictHandler.isBugConflict( ckList, bugsToFix, bugsThatConflict)) {
                          // A bug conflict puts both patches in C; the new one is also added to B
                          // after the loop, so it is removed from the can-go set only at the end.
                          C.add( old_B[i] );
                          C.add( newElement );

                          OLogger.printlnOnLog(new StringBuffer().append("Patch ").append(
                                        newElement.getID()).append(" has Bug conflict with ")
                                        .append(old_B[i].getID()).toString());

                    } else if (conflictHandler.isFileConflict(oracleHomePath,
                         ckList, newElement.getPatchActions(), filesThatConflict)) {
                          // A file conflict is handled like a bug conflict, and it is tested only
                          // when no bug relation was found for the pair.
                          C.add( old_B[i] );
                          C.add( newElement );

                          OLogger.printlnOnLog(
                          new StringBuffer().append("Patch ").append(
                                        newElement.getID()).append(" has File conflict with ")
                                        .append(old_B[i].getID()).toString());
                    }
                } catch (BugSupersetException e) {
                        // A handler exception returns NOT_EXECUTED at once and discards the sets
                        // built so far.
                        resObj.addDetail(e);
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                        OLogger.printlnOnLog( new StringBuffer("BugSupersetException occured : ").
                                        append(e.getMessage()).toString() );
                        return resObj;
                } catch( BugSubsetException e) {
                        resObj.addDetail(e);
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                        OLogger.printlnOnLog( new StringBuffer("BugSubsetException occured : ").
                                        append(e.getMessage()).toString() );
                        return resObj;
                } catch(BugConflictException e) {
                        resObj.addDetail(e);
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                        OLogger.printlnOnLog( new StringBuffer("BugConflictException occured : ").
                                append(e.getMessage()).toString() );
                        return resObj;
                } catch( FileConflictException e) {
                        resObj.addDetail(e);
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                        OLogger.printlnOnLog( new StringBuffer("FileConflictException occured : ").
                                append(e.getMessage()).toString() );
                        return resObj;
                }
            }

            // Example: P1 then P2, with the handler finding P2 a subset of P1: P1 goes to B, and
            // P2 goes to D without joining B. A later P3 in conflict with P1 puts P1 and P3 in C
            // and adds P3 to B.
            if (!newElemNotNeeded) {
              B.add( newElement );
              OLogger.debug(new StringBuffer(
                              new StringBuffer().append("Patch ").append(
                                        newElement.getID()).append(" has no conflicts/" +
                                        "superset wiht any other patch processed till now").toString()));
            }

        }

        /* There should not be any element in C that does not have
           another conflict/superset element in C */

        if (C.size() == 1) {
           // A patch left alone in C has nothing to be merged with, so it is moved back to B and
           // counts among the patches that can go now.
           B.add( C.getElement(0) );
           C.delete( 0 );
        }

        // B without the members of C, then C, then D are handed to ConflictOutput.update; for the
        // example above that is nothing, then P1 and P3, then P2.
        resObj.update( B.delete(C), C, D);

        return resObj;
    }

    /**
     * These are some helper functions that are used for other prereqs.
     */

    public static ConflictOutput checkConflictAgainstOH(String oracleHomePath,
                                OneOffEntry[] oneOffEntry) {

        StringBuffer buff = new StringBuffer("PrereqAPI::checkConflictAgainstOH()");
        OLogger.debug(buff);

        OneOffEntry newElement = null;
        OneOffEntry[] OHOneOffs = null;
        ConflictOutput resObj = new ConflictOutput();

        try {
            // The installed patches are read from the home; a failure is copied into an Exception
            // with the same stack trace and returned as NOT_EXECUTED before any sets are built.
            OHOneOffs = getInstalledOneOff(oracleHomePath);
        }
        catch(Throwable t) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            buff = new StringBuffer("Throwable Occured: "+t.getMessage());
            buff.append("\nThe throwable is converted into Exception " +
                "and stored in Result Object.");
            OLogger.printlnOnLog(buff.toString());

            Exception e = new Exception(t.getMessage());
            e.setStackTrace(t.getStackTrace());
            resObj.addDetail(e);
            return resObj;
        }

        // The IDs of the given patches are printed as one comma-separated line, for example "p1,
        // p2, p3"; an empty input prints nothing.
        if( oneOffEntry.length != 0 ) {
          StringBuffer tBuf = new StringBuffer("\nList of patches on which the prereq"
                + " runs are :\n");
          int oLen = oneOffEntry.length;

          for(int i=0; i<oLen; ++i) {
            tBuf.append(oneOffEntry[i].getID());
            if(i != oLen - 1)
         	  tBuf.append(", ");
          }
          OLogger.println(tBuf.toString());
         }

        // B starts with the installed patches so each new patch is compared with them as well as
        // with earlier new ones; patchesInOH remembers which members are installed, and R gathers
        // installed patches that would need rollback.
        PrereqSet patchesInOH = new PrereqSet(OHOneOffs);
        PrereqSet B = new PrereqSet(OHOneOffs);
        PrereqSet C = new PrereqSet();
        PrereqSet D = new PrereqSet();
        PrereqSet R = new PrereqSet();
        int a_Length = oneOffEntry.length;
        String  filesThatConflict[]= null;
        String  bugsThatSuperset[] = null;
        String  bugsThatConflict[] = null;
        String  bugsThatSubset[] = null;
        OneOffEntry ckList[] = null;
        boolean newElemNotNeeded = false;

        ConflictHandler conflictHandler = new ConflictHandler(true, true,
                                                                true, true);

        for (int j = 0; j < a_Length; j++) {
            newElement = oneOffEntry[j];
            newElemNotNeeded = false;
            // As in checkConflictAmongPatches, a snapshot of B fixes the comparison list for this
            // new patch even as B changes inside the loop.
            OneOffEntry[] old_B = B.getAllElements();

            for (int i=0; i< old_B.length; i++) {

                ckList = new OneOffEntry[1];
                filesThatConflict = new String[1];
                bugsThatSuperset = new String[1];
                bugsThatConflict = new String[1] ;
                bugsThatSubset = new String[1];
                ckList[0] = old_B[i];
                String[] bugsToFix = newElement.getBugsFixed();

                try {
                    if (conflictHandler.isBugSuperset(ckList, bugsToFix, bugsThatSuperset)) {
                        OneOffEntry subSetElement = old_B[i];
                        D.add( subSetElement );
                        B.delete( subSetElement );
                        // An installed patch covered by a new superset goes to R as well as D,
                        // since it has to come out of the home before the new patch can go in.
                        if ( patchesInOH.contains( subSetElement ) )
                          R.add( subSetElement );
                        if ( C.contains( subSetElement ) ) {
                              C.add( newElement );
                              C.delete( subSetElement );
                        }

                        // When the superseded installed patch has the same ID as the new one, it
                        // is dropped from patchesInOH, so the subtraction of installed patches at
                        // the end is not made against that ID.
                        if( subSetElement.getID().equals(newElement.getID()) ) {
                        	patchesInOH.delete( subSetElement);
                        }

                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").append(
                                        newElement.getID()).append(" is superset of ").append(
                                        old_B[i].getID()).toString());

                    } else if (conflictHandler.isBugSubset( ckList, bugsToFix, bugsThatSubset)) {
                          // A new patch covered by an existing one, installed or new, is not
                          // needed and never joins B.
                          D.add( newElement );
                          newElemNotNeeded = true;
                          OLogger.printlnOnLog(
                          new StringBuffer().append("Patch ").append(
                          newElement.getID()).append(" is subset of ").append(
                                                       old_B[i].getID()).toString());
                    } else if (conflictHandler.isBugConflict( ckList, bugsToFix, bugsThatConflict)) {
                          // An installed patch in bug conflict with a new one also goes to R, so
                          // the caller learns it must be rolled back before the merge.
                          C.add( old_B[i] );
                          C.add( newElement );
                          if ( patchesInOH.contains( old_B[i] ) )
                                R.add( old_B[i] );

                          OLogger.printlnOnLog(new StringBuffer().append("Patch ").append(
                                        newElement.getID()).append(" has Bug Conflict with ")
                                        .append(old_B[i].getID()).toString());

                    } else if (conflictHandler.isFileConflict(oracleHomePath,
                         ckList, newElement.getPatchActions(), filesThatConflict)) {
                         // File conflicts mark installed patches for rollback in the same way as
                         // bug conflicts.
                         C.add( old_B[i] );
                         C.add( newElement );
                         if ( patchesInOH.contains( old_B[i] ) )
                               R.add( old_B[i] );
                          OLogger.printlnOnLog(
                          new StringBuffer().append("Patch ").append(
                                        newElement.getID()).append(" has File Conflict with ")
                                        .append(old_B[i].getID()).toString());
                    }
                } catch (BugSupersetException e) {
                        // A handler exception ends the check as NOT_EXECUTED and discards the
                        // partial sets.
                        resObj.addDetail(e);
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                        OLogger.printlnOnLog( new StringBuffer("BugSupersetException occured : ").
                                        append(e.getMessage()).toString() );
                        return resObj;
                } catch( BugSubsetException e) {
                        resObj.addDetail(e);
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                        OLogger.printlnOnLog( new StringBuffer("BugSubsetException occured : ").
                                        append(e.getMessage()).toString() );
                        return resObj;
                } catch(BugConflictException e) {
                        resObj.addDetail(e);
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                        OLogger.printlnOnLog( new StringBuffer("BugConflictException occured : ").
                                append(e.getMessage()).toString() );
                        return resObj;
                } catch( FileConflictException e) {
                        resObj.addDetail(e);
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
                        OLogger.printlnOnLog( new StringBuffer("FileConflictException occured : ").
                                append(e.getMessage()).toString() );
                        return resObj;
                }
            }

            // Unlike checkConflictAmongPatches this is logged through printlnOnLog, so each clean
            // new patch appears in the log.
            if (!newElemNotNeeded) {
              B.add( newElement );
              OLogger.printlnOnLog(
                              new StringBuffer().append("Patch ").append(
                                        newElement.getID()).append(" has no conflicts/" +
                                        "superset wiht any other patch processed till now").toString());
            }

        }

        /* There should not be any element in C that does not have
           another conflict/superset element in C */

        if (C.size() == 1) {
           // A single patch left in C has no partner to merge with, so it goes back to B; if it is
           // an installed patch, the subtraction below then removes it again.
           B.add( C.getElement(0) );
           C.delete( 0 );
        }

        // Removing the installed patches from B leaves only the given patches; those then lose the
        // members of C, and what remains is the set that can go now.
        PrereqSet tmp = B.delete( patchesInOH );

        // The four sets go to ConflictOutput.update in order: patches that can go now, those in
        // conflict, those not needed, and the installed patches to roll back.
        resObj.update( tmp.delete(C), C, D, R);

        return resObj;
    }

    /**
     * Only null, empty or non-existent paths are rejected; whether the path is a file or a
     * directory, and its permissions, are left to each caller.
     */
    private static boolean checkPath( String path ) {
            if(path == null || path.length() == 0) {
               return false;
            }

            File fp = new File(path);

            if (!fp.exists()) {
              return false;
            }

          return true;
    }

    /**
     * Returns the touched files currently in use, read from column 1 of each row; off Windows it
     * returns an empty array without inspecting anything.
     */
    private static String[] getActiveFiles(String[][] files) throws RuntimeException {
            String result[] = new String[0];
            ArrayList tmpAl = new ArrayList();

            if ( OPatchEnv.isWindows() ) {
              for(int i =0; i < files.length; i++) {

                   File fp = new File(files[i][1]);

                  // Files that do not exist yet, or that are directories, are skipped with a debug
                  // note, since nothing can hold them open.
                  if (!fp.exists()) {
                     StringBuffer buff = new StringBuffer("\nSkipping the check on \"");
                     buff.append(files[i][1]);
                     buff.append("\" as the file does not exitst.");
                     OLogger.debug(buff);
                     continue;
                  }

                  if (fp.isDirectory()) {
                     StringBuffer buff = new StringBuffer("\nSkipping the check on \"");
                     buff.append(files[i][1]);
                     buff.append("\" as it is a directory.");
                     OLogger.debug(buff);
                     continue;
                  }

                  try {
                      // The native in-use test can fail; its exception is rewrapped as a
                      // RuntimeException with the same message and stack trace, which the caller
                      // turns into NOT_EXECUTED.
                      boolean fileIsActive = OiipwWin32NativeCalls.isFileInUse(files[i][1]);

                      if ( fileIsActive ) {
                       tmpAl.add(files[i][1]);
                      }

                  }
                  catch (OiilNativeException e) {
                       RuntimeException re = new RuntimeException(e.getMessage());
                       re.setStackTrace(e.getStackTrace());
                       throw re;
                  }
              }
           }

           // The result is never null: with nothing active the empty array made at the start is
           // returned.
           if( tmpAl.size() > 0 ) {
               result = new String[tmpAl.size()];
               tmpAl.toArray(result);
           }

           return result;
    }

    /**
     * Returns the executables that are in use, by a native call on Windows and by running fuser
     * elsewhere; an empty array means none were found busy.
     */
    private static String[] getActiveExecutables(String[] executables) throws RuntimeException {
           String[] result = new String[0];
           ArrayList tmpAl = new ArrayList();

           // The Windows branch has the same skip and rewrap rules as getActiveFiles, applied to
           // the plain list of executable paths.
           if ( OPatchEnv.isWindows() ) {
               for(int i =0; i < executables.length; i++) {

                  File fp = new File(executables[i]);

                  if (!fp.exists()) {
                     StringBuffer buff = new StringBuffer("\nSkipping the check on \"");
                     buff.append(executables[i]);
                     buff.append("\" as the file does not exitst.");
                     OLogger.debug(buff);
                     continue;
                  }

                  if (fp.isDirectory()) {
                     StringBuffer buff = new StringBuffer("\nSkipping the check on \"");
                     buff.append(executables[i]);
                     buff.append("\" as it is a directory.");
                     OLogger.debug(buff);
                     continue;
                  }

                  try {
                      boolean fileIsActive = OiipwWin32NativeCalls.isFileInUse(executables[i]);
                      if (fileIsActive) {
                          tmpAl.add(executables[i]);
                      }

                  }
                  catch (OiilNativeException e) {
                       RuntimeException re = new RuntimeException(e.getMessage());
                       re.setStackTrace(e.getStackTrace());
                       throw re;
                  }

                }
           }
           else {
              // Use fuser to get the list.
             String fuserLocList[] = PrereqResource.fuserLocList;

             // Each directory in PrereqResource.fuserLocList is searched for a regular file named
             // fuser, and every directory is logged with FOUND when it has one.
             SystemCall.ExecReturn ret = null;
             String fuserLoc =  new String();
             File tmpF = null;
             // The loop does not stop on a match, so the last listed directory that has fuser
             // wins; if entries 0 and 2 both contain it, entry 2's copy is used.
             for(int i = 0; i < fuserLocList.length; i++) {
                StringBuffer tmpSb = new StringBuffer(fuserLocList[i]);
                tmpSb.append(File.separator);
                tmpSb.append("fuser");
                tmpF = new File(tmpSb.toString());
                tmpSb.insert(0,"Looking for fuser at: ");
                if (tmpF.isFile()) {
                   fuserLoc = tmpF.toString();
                   tmpSb.append(" FOUND");
                }
                OLogger.verbose(OPatchSession.PREREQ, tmpSb);
             }

             // With no fuser found the whole input list is returned, so the caller reports every
             // executable as active and the check fails rather than passing unverified.
             if (fuserLoc.equals("") ) {
                StringBuffer tmpSb = new StringBuffer("fuser could not be located");
                for(int i = 0; i < fuserLocList.length; i++) {
                    tmpSb.append(" ");
                    tmpSb.append(fuserLocList[i]);
                }
                OLogger.verbose(OPatchSession.PREREQ, tmpSb);
                return executables;
             }

             // Only element 0 is filled; it holds the fuser path and the executable path as one
             // command string.
             String systemCommand[] = new String[2];
             for(int i = 0; i < executables.length; ++i) {
                File fp = new File(executables[i]);

                if (!fp.exists()) {
                   StringBuffer buff = new StringBuffer("\nSkipping invocation of fuser on \"");
                   buff.append(executables[i]);
                   buff.append("\" as the file does not exitst.");
                   OLogger.debug(buff);
                   continue;
                }

                if (fp.isDirectory()) {
                     StringBuffer buff = new StringBuffer("\nSkipping invocation of fuser on \"");
                     buff.append(executables[i]);
                     buff.append("\" as it is a directory.");
                     OLogger.debug(buff);
                     continue;
                }

                StringBuffer commSb = new StringBuffer(fuserLoc);
                commSb.append(" ");
                commSb.append(executables[i]);
                systemCommand[0] = commSb.toString();
                StringBuffer tmpB = new StringBuffer(
                 "PrereqAPI::getActiveExecutables() fuser command set to: ");
                tmpB.append(systemCommand[0]);
                OLogger.debug(tmpB);
                tmpF = new File(executables[i]);
                if(tmpF.exists()) {
                  // fuser runs from the executable's own directory with a null environment
                  // argument; only a run reported OK is examined further.
                  String runDir = tmpF.getParent();
                  StringBuffer ts = new StringBuffer( "Start fuser command ");
                  ts.append( systemCommand[0] );
                  ts.append( " at " );
                  OLogger.logTime(ts);
                  ret = SystemCall.runtimeExec(systemCommand, null, runDir);
                  ts = new StringBuffer( "Finish fuser command ");
                  ts.append( systemCommand[0] );
                  ts.append( " at " );
                  OLogger.logTime(ts);
                  tmpB = new StringBuffer(ret.toString());
                  OLogger.debug(tmpB);

                  if(ret.isOK()) {
                    // fuser writes "<path>:" to standard error (with any warnings) and only the
                    // process IDs to standard output, so the line is put together as a terminal
                    // shows it.
                    String nMesg = executables[i] + ":" + ret.getNormalMessage();
                    if (nMesg.startsWith(executables[i])) {
                        // Example: for /oh/bin/oracle with output " 1234 5678" the joined line
                        // splits into "/oh/bin/oracle:", "1234", "5678"; the second word starts
                        // with digits, so the file is active. Empty output leaves one word and the
                        // file counts as idle.
                        String[] words = nMesg.split("\\s+");
                        if (words.length > 1) {
                           Pattern pDigit = Pattern.compile("^\\d+");
                           Matcher mDigit = pDigit.matcher(words[1]);
                           if (mDigit.find()) {
                              tmpAl.add(executables[i]);
                           }
                        }
                    }
                  }
               }
             }
           }

           // Busy executables are copied into an array sized to the count; with none the empty
           // array from the start is returned.
           if( tmpAl.size() > 0 ) {
               result = new String[tmpAl.size()];
               tmpAl.toArray(result);
           }

           return result;
        }

    /**
     * Get the one offs that are computed from the files installed
     * in tht Oracle Home.
     * @param oracleHomePath
     * @exception Throwable in case of any failure occurs
     */
    protected static OneOffEntry[] getInstalledOneOff(String oracleHomePath)
                                        throws Throwable {
         // Loads the home inventory through PrereqSession and returns its installed patches; any
         // Throwable is passed on unchanged for each caller to turn into its own result.
         OracleHomeInventory oracleHomeInventory = null;
         OneOffEntry[] OHOneOffs = null;

         try {
             oracleHomeInventory = PrereqSession.getOracleHomeInventory(oracleHomePath);
             OHOneOffs = oracleHomeInventory.getInstalledPatches();
         }
         catch(Throwable t) {
             throw t;
         }

         return OHOneOffs;
    }


    /**
     * Check whether all the given patches are installed in the Oracle Home
     * and fills in the installedPatchIDs and notInstalledPatchIDs
     * with the appropriate Patch IDs according to ixistence in the
     * Oracle Home or not.
     * @param oracleHomePath
     * @param patchIDs
     * @param installedPatchIDs
     * @param notInstalledPatchIDs
     */
    public static PrereqResult checkInstalledOneOffs(String oracleHomePath,
            String[] patchIDs, Vector installedPatchIDs, Vector notInstalledPatchIDs) {
        StringBuffer buff = new StringBuffer( "PrereqAPI::checkInstalledOneOffs()" );
        OLogger.debug(buff);

        PrereqResult resObj = new PrereqResult();

        OneOffEntry[] OHOneOffs = new OneOffEntry[0];

        // A null or empty ID list makes the check NOT_EXECUTED before the inventory is read, and
        // neither Vector is touched.
        if (patchIDs == null || patchIDs.length == 0) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            buff = new StringBuffer( "Argument patchIDs is empty" );
            OLogger.printlnOnLog(buff.toString());
            resObj.addDetail(buff.toString());
            return resObj;
        }
        
        // A failure to read the installed patches is stored as a RuntimeException detail with the
        // original message and stack trace.
        try {
            OHOneOffs = getInstalledOneOff(oracleHomePath);
        } catch (Throwable t) {
            buff = new StringBuffer( "Throwable occured: "+ t.getMessage() );
            OLogger.printlnOnLog( buff.toString());
            OLogger.debug( new StringBuffer("Converting Throwable to RuntimeException") );
            RuntimeException re = new RuntimeException( t.getMessage() );
            re.setStackTrace(t.getStackTrace());
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            resObj.addDetail(re);
        }

        // Matching uses exact string equality of patch IDs; the caller's Vectors are only appended
        // to, never cleared, so they should be empty on entry.
        for (int pIter = 0; pIter < patchIDs.length; ++pIter) {
            boolean thisPatchIsPresent = false;
            for (int oIter = 0; oIter < OHOneOffs.length; ++oIter) {
                if (OHOneOffs[oIter].getID().equals(patchIDs[pIter])) {
                    thisPatchIsPresent = true;
                    installedPatchIDs.add(patchIDs[pIter]);
                    break;
                }
            }
            if (!thisPatchIsPresent) {
                buff = new StringBuffer( "Skipping patch " + patchIDs[pIter] );
                buff.append(" as it is not present in the Oracle Home.\n");
                OLogger.printlnOnLog(buff.toString());
                notInstalledPatchIDs.add(patchIDs[pIter]);
            }
        }

        // Any ID not found fails the check, and the detail lists the missing IDs in the Vector's
        // bracketed toString form.
        if( notInstalledPatchIDs.size() > 0 ) {
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            buff = new StringBuffer( "\nPatches not installed are:\n"  );
            buff.append(notInstalledPatchIDs.toString());
            OLogger.printlnOnLog(buff.toString());
            resObj.addDetail(buff.toString());
        }
        else {
            buff = new StringBuffer( "\nAll the specified patches are present in the Oracle Home." );
            OLogger.verbose(OPatchSession.PREREQ, buff);
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
        }

        return resObj;
    }

    /**
     * Accepts the home path only when it exists and already equals its absolute form, so relative
     * paths fail even when they point to the right directory.
     */
    public static PrereqResult isOHPathOK(String path)
    {
        StringBuffer buff = new StringBuffer( "PrereqAPI::isOHPathOK()" );
        OLogger.debug(buff);

        PrereqResult resObj = new PrereqResult();

        File fp = new File(path);
        if (!fp.exists()) {
           buff = new StringBuffer( "OPatch cannot find ORACLE_HOME" );
           buff.append(" (\"");
           buff.append(path);
           buff.append("\")");
           OLogger.debug(buff);
           resObj.addDetail( buff.toString() );
           resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
           return resObj;
        }
        
        // getAbsolutePath resolves against the working directory. Example: "oh" run from /u01
        // gives "/u01/oh", which differs from "oh", so the check fails.
        String absPath = fp.getAbsolutePath();
        
        buff = new StringBuffer( "User path: " );
        buff.append(path);
        buff.append("\n Absolute path detected: ");
        buff.append(absPath);
        OLogger.printlnOnLog(buff.toString());
        
        // File drops a trailing separator, so "/u01/oh/" becomes "/u01/oh"; adding the separator
        // back keeps an absolute path with a trailing separator from counting as relative.
        if (path.endsWith(File.separator) && !absPath.endsWith(File.separator)) {
			buff = new StringBuffer( "User given path ends with \"" );
	         buff.append(File.separator);
	         buff.append("\", so adding it to absolute path detected also.");
	         OLogger.debug(buff);
	         absPath = new StringBuffer().append(absPath).append(File.separator).toString();
        }

        // The comparison is exact and case-sensitive, so any difference between the given and
        // absolute forms fails the check.
        if (!absPath.equals(path)) {
	         buff = new StringBuffer( "\nOracle Home Path specified is relative path." );
	         buff.append("\nOPatch cannot work with relative Oracle Home Paths," +
				" please specify the absolute path to Oracle Home." );
	         OLogger.debug(buff);
        	 resObj.addDetail( buff.toString() );
             resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
        }
        else {
        	resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
			buff = new StringBuffer( "Prereq isOHPathOK passed" );
            OLogger.debug(buff);
        }
        
	return resObj;
    }

    /**
     * Sorts the patch's required and optional components into present and absent using the home
     * inventory, adds each present one to includedPC, and throws NoOpPatchException when the patch
     * would do nothing.
     */
    private static PrereqResult checkComponents( String oracleHomePath,
        PatchObject patchObject, Vector includedPC ) throws NoOpPatchException {

        StringBuffer buff = new StringBuffer("PrereqAPI::checkComponents()");
        OLogger.debug(buff);

        PrereqResult resObj = new PrereqResult();

        PatchComponent[] presentReqComponents = null;
        PatchComponent[] presentOptComponents = null;
        boolean compMissing = false;
        String msg = "";


        OracleHomeInventory oracleHomeInventory = null;

        try
        {
            // An inventory load failure returns NOT_EXECUTED before includedPC is touched, and
            // checkApplicable returns that result as its own.
            oracleHomeInventory = PrereqSession.getOracleHomeInventory(oracleHomePath);
        }
        catch(Throwable t) {
            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            OLogger.debug(new StringBuffer("Throwable occured: ").append(t.getMessage()));
            resObj.addDetail(t);
            return resObj;
        }

        oracleHomeInventory.getInstalledComponents();

        PatchComponent[] requiredComponents =
                  patchObject.getRequiredPatchComponents();
        
        PatchComponent[] optionalComponents =
                      patchObject.getOptionalPatchComponents();

        buff = new StringBuffer("PrereqAPI::checkComponents searches for required compoments.");
        OLogger.debug(buff);
        // Each entry of the returned array is inspected by type: a PatchComponentMissing or a
        // PatchComponentHigherVersionFound counts against the patch, and anything else is taken as
        // a present component.
        presentReqComponents = oracleHomeInventory.haveComponents(requiredComponents);

        int missingReqCount = 0;
        StringBuffer missingComps = new StringBuffer();

        for (int i = 0; i < presentReqComponents.length; i++) {
            Object obj = presentReqComponents[i];

            if (obj instanceof PatchComponentMissing) {
                PatchComponentMissing pcMissing = (PatchComponentMissing) obj;
                missingReqCount++;

                String missingName = pcMissing.getName();
                String missingVer = pcMissing.getVersion();

                buff = new StringBuffer( "Req. comp. not in OH inventory: " );
                buff.append(missingName);
                buff.append(", ");
                buff.append(missingVer);
                OLogger.debug(buff);

                // The missing list is built as bracketed groups. Example: two missing components
                // give "[ a, 1.0 ] , [ b, 2.0 ] ", the leading comma coming from the compMissing
                // flag set by the first.
                if (!compMissing) {
                  missingComps.append("[ ");
                }
                else {
                  missingComps.append(", [ ");
                }

                missingComps.append(missingName);
                missingComps.append(", ");
                missingComps.append(missingVer);
                missingComps.append(" ] ");

                compMissing = true;
            }
            else if( obj instanceof PatchComponentHigherVersionFound) {
                PatchComponentHigherVersionFound pcHigher = (PatchComponentHigherVersionFound) obj;
                missingReqCount++;

                String missingName = pcHigher.getName();
                String missingVer = pcHigher.getVersion();
                String higherVer = pcHigher.getHigerVersion();

                buff = new StringBuffer( "Found a higher component in OH inventory: " );
                buff.append(missingName);
                buff.append(", ");
                buff.append(missingVer);
                OLogger.debug(buff);

                if (!compMissing) {
                    missingComps.append("[ ");
                  }
                  else {
                    missingComps.append(", [ ");
                  }

                  missingComps.append(missingName);
                  missingComps.append(", ");
                  missingComps.append(missingVer);
                  missingComps.append(", higher version ");
                  missingComps.append(higherVer);
                  missingComps.append(" found. ] ");

                compMissing = true;
            }
            else {
              includedPC.add( (PatchComponent)obj );
            }
        }

        // A missing required component marks the result FAILED, but the method goes on so that the
        // optional components are still collected and the no-op test still runs.
        if (compMissing) {
            buff = new StringBuffer( "Patch " );
            buff.append(patchObject.getPatchID());
            buff.append(": ");
            buff.append("Required component(s) missing : ");

            buff.append(missingComps.toString());

            OLogger.debug(buff);
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);
            resObj.addDetail(buff.toString());
        }

        buff = new StringBuffer( "PrereqAPI::checkComponents searches for optional compoments." );
        OLogger.debug(buff);
        // Optional components go through the same inventory lookup, with their own counter and
        // text buffer kept apart from the required ones.
        presentOptComponents = oracleHomeInventory.haveComponents(optionalComponents);

        int missingOptCount = 0;
        StringBuffer missingOptionalComps = new StringBuffer();
        boolean hasMissingOptComp = false;

        // Present optional components are added to includedPC just as required ones are, so their
        // actions are checked by checkApplicable.
        for (int i = 0; i < presentOptComponents.length; i++) {
            Object obj = presentOptComponents[i];

            if (obj instanceof PatchComponentMissing) {
                PatchComponentMissing pcMissing = (PatchComponentMissing) obj;
                missingOptCount++;

                String missingName = pcMissing.getName();
                String missingVer = pcMissing.getVersion();

                buff = new StringBuffer( "Opt. comp. not in OH inventory: ");
                buff.append( missingName );
                buff.append( ", " );
                buff.append( missingVer );
                OLogger.debug( buff );

                if (!hasMissingOptComp) {
                  missingOptionalComps.append("[ ");
                }
                else {
                    missingOptionalComps.append(", [ ");
                }

                missingOptionalComps.append(missingName);
                missingOptionalComps.append(", ");
                missingOptionalComps.append(missingVer);
                missingOptionalComps.append(" ] ");

                hasMissingOptComp = true;
            }
            else if( obj instanceof PatchComponentHigherVersionFound) {
                PatchComponentHigherVersionFound pcHigher = (PatchComponentHigherVersionFound) obj;
                missingOptCount++;

                String missingName = pcHigher.getName();
                String missingVer = pcHigher.getVersion();
                String higherVer = pcHigher.getHigerVersion();

                buff = new StringBuffer( "Found a higher component in OH inventory: " );
                buff.append(missingName);
                buff.append(", ");
                buff.append(missingVer);
                OLogger.debug(buff);

                if (!hasMissingOptComp) {
                  missingOptionalComps.append("[ ");
                }
                else {
                    missingOptionalComps.append(", [ ");
                }

                missingOptionalComps.append(missingName);
                missingOptionalComps.append(", ");
                missingOptionalComps.append(missingVer);
                missingOptionalComps.append(", higher version ");
                missingOptionalComps.append(higherVer);
                missingOptionalComps.append(" found. ] ");

                hasMissingOptComp = true;
            }
            else {
              includedPC.add( (PatchComponent)obj );
            }
        }

        // Missing optional components are only noted; they do not fail this check.
        if (hasMissingOptComp) {
            // The optional note is added as a detail without changing the status, so it travels
            // with both PASSED and FAILED results.
            buff = new StringBuffer( "Patch " );
            buff.append(patchObject.getPatchID());
            buff.append(": ");
            buff.append("Optional component(s) missing : ");

            buff.append(missingOptionalComps.toString());

            OLogger.debug(buff);
            resObj.addDetail(buff.toString());
        }

        // A patch counts as a no-op when it has no required components and none of its optional
        // ones is present. For example, 0 required and 3 optional with 3 missing gives a no-op.
        if( requiredComponents.length == 0 &&
            optionalComponents.length - missingOptCount == 0 ) {
              buff = new StringBuffer( "Patch has 0 required components. " );
              buff.append( "And all the optional components are missing.\n" );
              buff.append( "So, it is termed as NO-OP patch." );
              OLogger.debug(buff);
              // The exception takes the place of a result, so the caller never receives resObj for
              // a no-op patch; checkApplicable turns it into NOT_EXECUTED.
              throw new NoOpPatchException("Patch has no applicable components");
        }

        // PASSED is set only if no required component was missing; a status of FAILED set above is
        // left as it is.
        if(resObj.getResult() != PrereqResult.ExecuteStatus.FAILED ) {
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
            OLogger.debug(new StringBuffer("Prereq checkComponents Passed"));
        }

        return resObj;
    }

    private static long getDirSize(File path)
    {
        // Adds the lengths of all regular files below the directory, recursing into
        // subdirectories. Example: a.txt of 100 bytes plus sub/b.txt of 50 bytes gives 150;
        // directory entries add nothing of their own.
        long size = 0;
        for (Iterator path_iterator = Arrays.asList(path.listFiles()).iterator();
                path_iterator.hasNext(); ) {
            File current_file = (File) path_iterator.next();
            if (current_file.isFile()) {
                size += current_file.length();
            }
            else {
                size += getDirSize(current_file);
            }
        }

        return size;
    }

    private static boolean createAndPopulateListingFile(String ohPatchStorage,
                                         String listingFile) throws IOException {

      // The test file prereq_testing.txt sits in patch storage next to the listing file; an old
      // copy is deleted first so it is written fresh each run.
      String actualFileToPropogate = new StringBuffer().append(ohPatchStorage)
                                                       .append(File.separator)
                                                       .append("prereq_testing.txt").toString();

      File f = new File(actualFileToPropogate);

      /* If it exists delete it and re-create. */
      if( f.exists() ) {
          f.delete();
      }

      try {
        // createNewFile returns false when the file already exists at that moment, which is
        // reported to the caller as false rather than as an exception.
        if( !f.createNewFile() ) {
            return false;
        }

        BufferedWriter bw = new BufferedWriter( new FileWriter(f) );
        StringBuffer buff = new StringBuffer("This is a temporary file, created as \n");
        buff.append( "a part of prereq checks, to check file propogation\n" );
        buff.append( "to remote nodes.\n" );

        // The test file holds a few lines of fixed text; its content is never read back, only its
        // copying and removal matter.
        bw.write(buff.toString(), 0, buff.length());
        bw.close();
      }
      catch(IOException e) {
        throw e;
      }

      // The listing file is also deleted and recreated, so it holds exactly the one entry written
      // below.
      File fl = new File(listingFile);

      if( fl.exists() ) {
        fl.delete();
      }

      try {
        if( !fl.createNewFile() ) {
            return false;
        }

        BufferedWriter bw = new BufferedWriter( new FileWriter(fl) );
        // The listed entry is built from StringResource.getLiteralOracleHome rather than from the
        // real home path, followed by the patch storage name and the test file name, and is
        // written with no trailing newline.
        String fileToPropogate = new StringBuffer().append(StringResource.getLiteralOracleHome())
                                                       .append(File.separator)
                                                       .append(OPatchEnv.getPatchStorageName())
                                                       .append(File.separator)
                                                       .append("prereq_testing.txt").toString();
        bw.write(fileToPropogate, 0, fileToPropogate.length());
        bw.close();
      }
      catch(IOException e) {
        throw e;
      }

      return true;
    }
    
/** Internal helpers to create and release inventory sessions. */
    
    private static OiicStandardInventorySession getROInvSession (String oracleHomePath)
    {
		// Differs from getRWInvSession only in passing true instead of false as the second
		// argument; both sessions are registered under PQSession's name and version.
		try
		{
			return (OUISessionManager.getInventorySession (oracleHomePath, true, PQSession.getSessionName(), PQSession.getSessionVersion()));
		}
		catch (RWSessionException e)
		{
			// The method declares no throws clause, so these session exceptions must be unchecked;
			// every catch rethrows unchanged and callers handle them.
			throw (e);
		}
		catch (ROSessionException e)
		{
			throw (e);
		}
		catch (RuntimeException e)
		{
			throw (e);
		}
    }
    
    private static OiicStandardInventorySession getRWInvSession (String oracleHomePath)
    {
		try
		{
			// Passes false where getROInvSession passes true; only
			// checkCentralInventoryForRWSession uses this variant.
			return (OUISessionManager.getInventorySession (oracleHomePath, false, PQSession.getSessionName(), PQSession.getSessionVersion()));
		}
		catch (RWSessionException e)
		{
			throw (e);
		}
		catch (ROSessionException e)
		{
			throw (e);
		}
		catch (RuntimeException e)
		{
			throw (e);
		}
    }
    
    private static void releaseInvSession ()
    {
		// Releases by PQSession name and version rather than by home, so it ends whichever session
		// was opened under that key, read-only or read-write alike.
		OUISessionManager.releaseInventorySession(PQSession.getSessionName(), PQSession.getSessionVersion());    	
    }
}
