/*
 * Keeps OPatch's session-wide settings in static fields that command-line handling fills through
 * setters and the rest of the tool reads through getters, and derives from them the paths under an
 * Oracle Home's .patch_storage area. It resolves the Oracle Home (explicit value, then -oh, then
 * environment) and caches the result. It asks yes/no questions on the console, or auto-answers
 * them after a pause in silent mode, and finds busy files with fuser. It also locates oraInst.loc
 * and the central inventory for the session header and writes a restore script. The header,
 * toString and jar helpers call getOracleHome, so a home must be set before them.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * All state lives in static fields, so every caller in the JVM shares one set of options; the
 * private constructor is used only by main here.
 */
public class OPatchEnv {

    /**
     * Milliseconds spent blocked in readLine, summed across calls; only waitForUserInput changes
     * it, and only by adding.
     */
    private static long totalTimeSpentOnUserInput = 0;

    /**
     * Oracle Home taken from the environment, stored with trailing separators stripped;
     * getOracleHome falls back to it when no -oh value was given.
     */
    private static String envOracleHome = "";

    /**
     * Oracle Home given with -oh, stored with trailing separators stripped; getOracleHome prefers
     * it over the environment value.
     */
    private static String cmdOracleHome = "";

    /**
     * Oracle Home from a response file; it is stored and shown by getToString, but getOracleHome
     * does not consult it.
     */
    private static String rspOracleHome = "";

    /**
     * Resolved Oracle Home; once non-empty, getOracleHome returns it without looking at the -oh or
     * environment values again.
     */
    private static String oracleHome = "";

    // operating system

    private static String osName = System.getProperties().getProperty("os.name");

    /**
     * Directory directly under the Oracle Home that holds one subdirectory per cooked patch ID
     * plus the shared verify area.
     */
    private static final String PATCH_STORAGE_DIRECTORY = ".patch_storage";

    /**
     * Per-patch subdirectory whose contents the restore script copies back over the Oracle Home.
     */
    public static final String BACKUP_DIRECTORY = "backup";

    /**
     * Per-patch rollback subdirectory; the restore script deletes it before copying the backup
     * back.
     */
    private static final String FILES_DIRECTORY = "files";

    /**
     * Per-patch subdirectory that receives a copy of the whole patch (see setupPatchBackup).
     */
    private static final String PATCH_BACKUP = "original_patch";

    /**
     * Per-patch scratch subdirectory, created on demand by getPatchScratchDirectoryPath.
     */
    private static final String PATCH_SCRATCH = "scratch";

    /**
     * Per-patch subdirectory holding the mode file named by PATCH_RAC_FILE.
     */
    private static final String PATCH_RAC = "rac";

    private static final String PATCH_RAC_FILE = "mode.txt";
    
    /**
     * Verify area under .patch_storage; the *_SUBDIR names below pick its child directory by
     * action type.
     */
    public static final String VERIFY_DIRECTORY = "verify";

    private static final String VERIFY_JAR_SUBDIR = "jar";

    private static final String VERIFY_AR_SUBDIR = "archive";

    private static final String VERIFY_COPY_SUBDIR = "copy";

    private static final String VERIFY_MAKE_SUBDIR = "make";

    private static final String VERIFY_PRE_SUBDIR = "pre";

    private static final String VERIFY_POST_SUBDIR = "post";

    /**
     * Fallback verify subdirectory for a null action or an action type not matched in
     * getPatchStorageVerifyDirectoryPath.
     */
    private static final String VERIFY_GENERIC_SUBDIR = "generic";

    private static final String N_APPLY_SESSION_NAME = "NApply";

    private static final String N_ROLLBACK_SESSION_NAME = "NRollback";

    private static String sessionType = "";

    // opatch options

    private static boolean help = false;

    private static String jreLoc = "";

    /**
     * JDK location; getJarCommandLoc appends the platform jar suffix to it, and an empty value
     * means no -jdk option was given.
     */
    private static String jdkLoc = "";

    private static boolean sysmod = true;

    /**
     * When false, printOPatchHeader skips the inventory lookups and prints "n/a" in their place.
     */
    private static boolean invmod = true;

    private static boolean verbose = false;

    /**
     * When true, prompts are not read from the console but answered with the caller's default
     * after SILENT_PAUSE seconds.
     */
    private static boolean silent = false;

    private static String invPtrLoc = "";

    /**
     * Delay between lock retries; changing it later with setDelay does not recompute
     * maxLockingWait.
     */
    private static int delay = 120;

    /**
     * Number of lock retries; a negative value makes isRetry return false, while 0 still counts as
     * retrying.
     */
    private static int retry = 30;

    /** Max lock waiting time */
    private static int maxLockingWait = delay * retry;

    /**
     * Computed once at class load as 120 * 30 = 3600; only setMaxLockingWait changes it
     * afterwards.
     */
    private static boolean force = false;

    /**
     * One-way flag raised by setInvPtrLocSpecified; with it set, printOPatchHeader fails if the
     * given inventory pointer is not a readable file.
     */
    private static boolean invPtrLocSpecified = false;

    private static boolean lsinvXML = false;

    private static boolean local = false;

    private static boolean minDowntime = false;

    private static boolean allNode = false;

    private static String preopt = "";

    private static String postopt = "";

    private static boolean nolink = false;

    /**
     * Pause in seconds before a silent auto-answer; multiplied by 1000, so the sleep is 3000 ms.
     */
    private static int SILENT_PAUSE = 3;

    // rollback

    private static String rollbackPatchID = "";

    private static String patchloc = "";

    // lsinv

    private static String lsInvRegExpression = "";

    // patchID updated with OPack timestamp
    private static String cookedPatchID = "";

    private static boolean lsinv_all = false;

    private static boolean lsinv_detail = false;

    private static boolean lsinv_xml = false;

    private static String lsinv_xml_loc = "";

    private static boolean lsinv_patch = false;

    private static boolean lsinv_match = false;

    private static boolean report = false;

    private static boolean syntaxError = false;

    private static String syntaxErrorMsg = "";

    private static String utilOption = "";

    public static String getModeFileName() {
	return PATCH_RAC_FILE;
    }

    private static String prereqOption = "";

    private static boolean noBugSuperSet = false;

    /**
     * Starts as an empty array; isUserSuppliedRemoteNodes treats null, zero length or a null first
     * element as "not supplied".
     */
    private static String remoteNodes[] = new String[0];

    // user supplied list of patches
    private static String patchIDs[] = new String[0];
    
    // target of local node
    private static String localNode = "";
    
    // install on CFS
    private static boolean isCFS = false;
    /**
     * Defaults to true; read and written only through isCreateRacFile and setCreateRacFile.
     */
    private static boolean createRacFile = true;

    private static String propertyFile = "";

    /**
     * Starts as an empty Properties object and is replaced whole by setOPatchProperties rather
     * than merged.
     */
    private static Properties opatchProperties = new Properties();
    
   
    
    /**
     * Exit status recorded by the session through setOpatchExitCode; starts at 0.
     */
    static private int opatchExitCode = 0;
    
    static {
        // Runs once when the class loads, so the property already reads "false" before any method
        // here runs; dumpEnvironmentVariables reports it later.
        System.getProperties().setProperty("oracle.installer.clusterEnabled", "false");
    }

    private OPatchEnv() {

    }
    
    /***************************************************************************
     * Methods
     **************************************************************************/

    public static String getTmpDir()
    {
        // Fixed paths chosen by OS name only; no system property or environment variable is
        // consulted.
        String tmpDir = "/tmp";
        if(isWindows())
        {
            tmpDir = "C:\\temp";
        }
        return tmpDir;
    }

    /*
     * Gets total time spent waiting for user input in milliseconds.
     * 
     * @return total time spend on user input
     */
    protected static long getTotalTimeSpentOnUserInput() {
	return totalTimeSpentOnUserInput;
    }

    /**
     * Resolution order: a cached or explicitly set home, then the -oh value, then the environment
     * value; the pick is cached in oracleHome. Example: cmd "/u01/oh" and env "/u02/oh" give
     * "/u01/oh", and later calls keep returning it even if setCmdOracleHome changes. With neither
     * source set, the failure is logged and NoSuchElementException is thrown, which callers such
     * as getToString and printOPatchHeader pass on.
     */
    public static String getOracleHome() throws NoSuchElementException {
	// cases:
	// oracleHome is set by setOracleHome()
	if (!oracleHome.equals(""))
	    return oracleHome;

	// oracleHome is not already set
	// seems no -oh option and no env Oracle Home
	else if (cmdOracleHome.equals("") && envOracleHome.equals("")) {
	    OLogger.println("Cannot get any Oracle Home from cmd-line or environment");
	    throw new NoSuchElementException();
	}
	// seems either:
	// - cmd Oracle Home set but not environment Oracle Home
	// - environment Oracle Home set but not cmd Oracle Home
	else {
	    // and the oracleHome should be here
	    if (!cmdOracleHome.equals(""))
		oracleHome = cmdOracleHome;
	    else
		oracleHome = envOracleHome;

	    return oracleHome;
	}
    }

    protected static boolean isUserSuppliedCFS() {
	return isCFS;
    }

    protected static void setUserSuppliedCFS(boolean isCFS) {
	OPatchEnv.isCFS = isCFS;
    }

    protected static boolean isUserSuppliedLocalNode() {
	// A null or empty node name both count as not supplied.
	if (localNode == null || localNode.equals(""))
	    return false;
	return true;
    }

    protected static String getUserSuppliedLocalNode() {
	return localNode;
    }

    protected static void setUserSuppliedLocalNode(final String localNode) {
	OPatchEnv.localNode = localNode;
    }

    public static boolean isUserSuppliedRemoteNodes() {
	// Only the first element is checked for null; later elements are returned as they are.
	if (remoteNodes == null || remoteNodes.length == 0
		|| remoteNodes[0] == null)
	    return false;
	return true;
    }

    public static String[] getUserSuppliedRemoteNodes() {
	return remoteNodes;
    }

    protected static void setUserSuppliedRemoteNodes(final String[] remoteNodes) {
	OPatchEnv.remoteNodes = remoteNodes;
    }

    public static String[] getUserSuppliedPatchIDs() {
	return patchIDs;
    }

    protected static void setUserSuppliedPatchIDs(String patchIDs[]) {
	OPatchEnv.patchIDs = patchIDs;
    }

    public static boolean isUserSuppliedPatchIDs() {
	// A null array and an empty array both count as no patch IDs.
	if (patchIDs == null || patchIDs.length == 0)
	    return false;

	return true;
    }

    protected static String getUserDefinedPlatformID() {
	// Reads the -D system property; null and empty both come back as "", so callers test for ""
	// only.
	String id = System.getProperties().getProperty(
		"OPatch.PLATFORM_ID");
	if (id != null && !id.equals("")) {
	    return id;
	}
	return "";
    }

    protected static boolean isOPATCH_NO_FUSER() {
	// True only when the property is exactly "true" ignoring case; "yes", "1" or an unset property
	// give false.
	String setStr = System.getProperties().getProperty(
		"OPatch.NO_FUSER");
	if (setStr == null)
	    return false;
	return (setStr.compareToIgnoreCase("true") == 0);
    }

    /**
     * Same rule as isOPATCH_NO_FUSER: only a case-insensitive "true" enables skipping.
     */
    protected static boolean isOPATCH_SKIP_VERIFY() {
	String setStr = System.getProperties().getProperty(
		"OPatch.SKIP_VERIFY");

	if (setStr == null)
	    return false;
	return (setStr.compareToIgnoreCase("true") == 0);
    }

    /**
     * Returns the retry count.
     * 
     * @return - number of retries
     */
    protected static int getRetry() {
	return retry;
    }

    /**
     * Returns the maximum locking wait time.
     * 
     * @return - max locking wait time.
     */
    protected static int getMaxLockingWait() {
	return maxLockingWait;
    }

    /**
     * Sets the maximum locking wait time.
     * 
     * @param i
     *            - max locking wait time.
     */
    protected static void setMaxLockingWait(int i) {
	maxLockingWait = i;
    }

    /**
     * Returns the delay between retries.
     * 
     * @return - delay
     */
    protected static int getDelay() {
	return delay;
    }

    /**
     * If retry is negative, then do not retry in case lock is not acquired.
     */
    protected static boolean isRetry() {
	// Retry 0 still returns true; only a negative count (for example -1) turns retrying off.
	return (getRetry() >= 0);
    }

    /**
     * Determine read-only-ness of session based on input parameters.
     * 
     */
    protected static boolean isReadOnlySession() {
	// Returns true on every call; no option is consulted.
	return true;
    }

    /**
     * Determines whether or not OPatch is run with -local parameter.
     */
    public static boolean isLocal() {
	return local;
    }

    /**
     * Return name of this product.
     */
    public static String getCallerName() {
	return "OPatch";
    }

    /**
     * @return - version string
     */
    public static String getCallerVersion() {
	return OPatchSession.getVersion();
    }

    /**
     * Get file name and location for log file. Create directory if necessary.
     */
    protected static String getLogFileLocation(final String baseDir) {

	// Builds baseDir + separator + CENTRAL_LOG_DIR and creates the directory tree with mkdirs when
	// it is missing, so callers get a path they can write under.
	StringBuffer logFileLoc = new StringBuffer(baseDir);
	logFileLoc.append(File.separator);
	logFileLoc.append(StringResource.CENTRAL_LOG_DIR);

	File f = new File(logFileLoc.toString());

	if (!f.exists()) {
	    f.mkdirs();
	}

	return logFileLoc.toString();
    }

    protected static String getLsInvOutputFileLocation(final String baseDir) {
	// Goes through getLogFileLocation, so asking for this path also creates the log directory as a
	// side effect.
	StringBuffer fileLoc = new StringBuffer(getLogFileLocation(baseDir));
	fileLoc.append(File.separator);
	fileLoc.append("lsinv");
	return fileLoc.toString();

    }

    protected static String getLogFileNameAndLocation(final String baseDir) {
	// Joins the log directory (created if missing) with the file name OLogger reports.
	String logFileLoc = getLogFileLocation(baseDir);
	String fileName = OLogger.getLogFileName();
	StringBuffer fileNamePath = new StringBuffer(logFileLoc);
	fileNamePath.append(File.separator);
	fileNamePath.append(fileName);

	return fileNamePath.toString();
    }

    /**
     * Get location of oui
     */
    protected static String getOUILocation() {
	// Returns "n/a" until setOUILocation or the launcher has set the system property.
	String ouiLoc = System.getProperty("oracle.installer.oui_loc");
	if (ouiLoc == null) {
	    return "n/a";
	} else
	    return ouiLoc;
    }

    /**
     * Points both installer properties at <oracleHomePath>/oui, for example "/u01/oh" gives
     * "/u01/oh/oui"; getOUILocation then returns that value.
     */
    protected static void setOUILocation(final String oracleHomePath,
	    final String invPtrLoc) {
	StringBuffer ouiLocation = new StringBuffer(oracleHomePath);
	ouiLocation.append(File.separator);
	ouiLocation.append("oui");

	StringBuffer buff = new StringBuffer("OPatchEnv.setOUILocation() to ");
	buff.append(ouiLocation.toString());
	OLogger.debug(buff);
	System.setProperty("oracle.installer.oui_loc", ouiLocation.toString());
	System.setProperty("oracle.installer.startup_location", ouiLocation.toString());
    }
    
    public static boolean isInvmod() {
	return invmod;
    }

    protected static void setInvmod(final boolean invmod) {
	OPatchEnv.invmod = invmod;
    }

    protected static boolean isSysmod() {
	return sysmod;
    }

    protected static void setSysmod(final boolean sysmod) {
	OPatchEnv.sysmod = sysmod;
    }

    protected static String getSessionType() {
	return sessionType;
    }

    protected static void setSessionType(final String sessionType) {
	OPatchEnv.sessionType = sessionType;
    }

    protected static String getJdkLoc() {
	return jdkLoc;
    }

    protected static boolean isJdkOptionSpecified() {
	// Assumes jdkLoc is not null; setJdkLoc(null) would make this call throw.
	return !jdkLoc.equals("");
    }

    protected static String getJarCommandLoc() {
	// Null or empty JDK location gives "", which callers treat as "no jar command".
	if ((jdkLoc == null) || (jdkLoc.equals("")))
	    return "";

	// The platform suffix is appended directly to jdkLoc with no separator inserted, and the
	// absolute path is returned only if that file exists.
	StringBuffer cmd = new StringBuffer(jdkLoc);
	if (isWindows())
	    cmd.append(StringResource.JDK_BIN_JAR_CMD_WINDOWS);
	else
	    cmd.append(StringResource.JDK_BIN_JAR_CMD_UNIX);

	File f = new File(cmd.toString());
	if (f.exists()) {
	    return f.getAbsolutePath();
	}

	return "";
    }

    protected static boolean isJarCommandAvailable(final String baseDir) {
	// A null base directory answers false; otherwise the same jdk-plus-suffix path as
	// getJarCommandLoc is built and tested for existence.
	if (baseDir == null)
	    return false;

	StringBuffer jar = new StringBuffer(baseDir);
	if (isWindows()) {
	    jar.append(StringResource.JDK_BIN_JAR_CMD_WINDOWS);
	} else {
	    jar.append(StringResource.JDK_BIN_JAR_CMD_UNIX);
	}
	File f = new File(jar.toString());
	return f.exists();
    }

    protected static boolean isJarCommandAvailable() {
        // Asks OPatchProperty for the jar path under the resolved Oracle Home; any exception,
        // including getOracleHome's NoSuchElementException when no home is set, yields false.
        String jar = null;
        OPatchProperty opp = new OPatchProperty();

        try {
          jar = opp.getJarCommand(getOracleHome());
        } catch (Exception e) {
          // we will return false
          StringBuffer buff = new StringBuffer(
          "OPatchProperty::getJarCommand() raised exception");
          buff.append(" so returning false");
          OLogger.debug(buff);
          return false;
        }

	new StringBuffer("isJarCommandAvailable()");

	// A null or empty path from OPatchProperty also means unavailable.
	if (jar != null && !jar.equals("")) {
	    return true;
	}
		
	return false;		
    }

    protected static String getJarCommand_ExtractOption() {
	// Checks availability first, then queries OPatchProperty again for the path it builds the
	// command from; a failure on that second query gives "".
	if (isJarCommandAvailable()) {
	    OPatchProperty opp = new OPatchProperty();
	    String jar = null;

            try {
                jar = opp.getJarCommand(getOracleHome());
              } catch (Exception e) {
                // we will return an empty string
                StringBuffer buff = new StringBuffer(
                  "OPatchProperty::getJarCommand() raised exception");
                buff.append(" so returning empty string");
                OLogger.debug(buff);
                return "";
              }

	    // The trailing space lets callers append the archive name directly; "/oh/jdk/bin/jar"
	    // becomes "/oh/jdk/bin/jar -xf ".
	    StringBuffer jarCmd_XF = new StringBuffer(jar);
	    jarCmd_XF.append(" -xf ");
	    StringBuffer buff = new StringBuffer(
	    "getJarCommand_ExtractOption(): \"");
	    buff.append(jarCmd_XF.toString());
	    buff.append("\"");
	    OLogger.debug(buff);
	    return (jarCmd_XF.toString());
	}
	return "";

    }

    protected static String getJarCommand_UpdateOption() {
	// Same steps as getJarCommand_ExtractOption, but builds the update form, for example
	// "/oh/jdk/bin/jar -uf ".
	if (isJarCommandAvailable()) {
	    OPatchProperty opp = new OPatchProperty();
            String jar = null;

            try {
                jar = opp.getJarCommand(getOracleHome());
              } catch (Exception e) {
                // we will return an empty string
                StringBuffer buff = new StringBuffer(
                  "OPatchProperty::getJarCommand() raised exception");
                buff.append(" so returning empty string");
                OLogger.debug(buff);
                return "";
              }

	    StringBuffer jarCmd_UF = new StringBuffer(jar);
	    jarCmd_UF.append(" -uf ");
	    StringBuffer buff = new StringBuffer(
	    "getJarCommand_UpdateOption(): \"");
	    buff.append(jarCmd_UF.toString());
	    buff.append("\"");
	    OLogger.debug(buff);
	    return (jarCmd_UF.toString());
	}
	return "";
    }

    protected static void setJdkLoc(final String jdkloc) {
	jdkLoc = jdkloc;
    }

    protected static String getJreLoc() {
	return jreLoc;
    }

    protected static void setJreLoc(final String jreLoc) {
	OPatchEnv.jreLoc = jreLoc;
    }

    /**
     * Trims whitespace, then removes every trailing separator: "/u01/oh// " becomes "/u01/oh". A
     * home of "/" on Unix is stripped to "", which getOracleHome treats as unset; a null argument
     * throws NullPointerException from trim.
     */
    protected static void setOracleHome(final String oracleHome) {
	// clean the file separator, make theString clean
	// assume it is at the end
	String tmpS = oracleHome;
	tmpS = tmpS.trim();
	while (tmpS.endsWith(File.separator)) {
	    tmpS = tmpS.substring(0, tmpS.length() - 1);
	}

	OPatchEnv.oracleHome = tmpS;
    }

    protected static String getCmdOracleHome() {
	return cmdOracleHome;
    }

    /**
     * Same normalization as setOracleHome; a value stripped to "" leaves getOracleHome falling
     * back to the environment home.
     */
    protected static void setCmdOracleHome(final String cmdOracleHome) {
	// clean the file separator, make theString clean
	// assume it is at the end
	String tmpS = cmdOracleHome;
	tmpS = tmpS.trim();
	while (tmpS.endsWith(File.separator)) {
	    tmpS = tmpS.substring(0, tmpS.length() - 1);
	}

	OPatchEnv.cmdOracleHome = tmpS;
    }

    protected static String getEnvOracleHome() {
	return envOracleHome;
    }

    /**
     * Same normalization as setOracleHome, so "C:\oh\" is stored as "C:\oh" on Windows.
     */
    protected static void setEnvOracleHome(final String envOracleHome) {
	// clean the file separator, make theString clean
	// assume it is at the end
	String tmpS = envOracleHome;
	tmpS = tmpS.trim();
	while (tmpS.endsWith(File.separator)) {
	    tmpS = tmpS.substring(0, tmpS.length() - 1);
	}

	OPatchEnv.envOracleHome = tmpS;
    }

    protected static String getRspOracleHome() {
	return rspOracleHome;
    }

    /**
     * Same normalization as setOracleHome; the result is only stored and reported, not used for
     * resolution.
     */
    protected static void setRspOracleHome(final String rspOracleHome) {
	// clean the file separator, make theString clean
	// assume it is at the end
	String tmpS = rspOracleHome;
	tmpS = tmpS.trim();
	while (tmpS.endsWith(File.separator)) {
	    tmpS = tmpS.substring(0, tmpS.length() - 1);
	}

	OPatchEnv.rspOracleHome = tmpS;
    }

    protected static boolean isInvPtrLocSpecified() {
	return invPtrLocSpecified;
    }

    /**
     * There is no way to clear this flag once raised.
     */
    protected static void setInvPtrLocSpecified() {
	invPtrLocSpecified = true;
    }

    protected static String getInvPtrLoc() {
	return invPtrLoc;
    }

    /**
     * The field takes any value, including null or empty, but the installer system property is
     * only updated for a non-empty value, so clearing the field leaves an earlier property value
     * in place.
     */
    protected static void setInvPtrLoc(final String invPtrLoc) {
	OPatchEnv.invPtrLoc = invPtrLoc;

        // only pass a non-empty location on to the installer
        if ((invPtrLoc != null && !invPtrLoc.equals("")))
        {
          System.setProperty("oracle.installer.invPtrLoc",
          invPtrLoc);
        }
    }

    protected static boolean isVerbose() {
	return verbose;
    }

    protected static void setVerbose(final boolean verbose) {
	OPatchEnv.verbose = verbose;
    }

    public static boolean isSilent() {
	return silent;
    }

    protected static void setSilent(final boolean silent) {
	OPatchEnv.silent = silent;
    }

    protected static boolean isForce() {
	return force;
    }

    protected static void setForce(final boolean force) {
	OPatchEnv.force = force;
    }

    /**
     * Sets or clears execution in local mode.
     * 
     * @param local
     *            - if true, then session will be in local mode.
     */
    protected static void setLocal(final boolean local) {
	OPatchEnv.local = local;
    }

    public static String getRollbackPatchid() {
	return rollbackPatchID;
    }

    protected static void setRollbackPatchid(final String givenID) {
	rollbackPatchID = givenID;
    }

    protected static void setPatchloc(final String patchloc) {
	OPatchEnv.patchloc = patchloc;
    }


    protected static String getCookedPatchID() {
	return cookedPatchID;
    }

    protected static void initCookedPatchID(final String cookedPatchID) {
	OPatchEnv.cookedPatchID = cookedPatchID;
    }

    protected static String getPostopt() {
	return postopt;
    }

    protected static void setPostopt(final String postopt) {
	OPatchEnv.postopt = postopt;
    }

    protected static String getPreopt() {
	return preopt;
    }

    protected static void setPreopt(final String preopt) {
	OPatchEnv.preopt = preopt;
    }

    protected static boolean isLsinv_all() {
	return lsinv_all;
    }

    protected static boolean isLsinv_detail() {
	return lsinv_detail;
    }

    protected static boolean isLsinv_patch() {
	return lsinv_patch;
    }

    protected static boolean isLsinv_xml() {
	return lsinv_xml;
    }

    static void setLsinv_xml(final boolean lsinv_xml) {
	OPatchEnv.lsinv_xml = lsinv_xml;
    }

    static String getLsinv_xml_loc() {
	return lsinv_xml_loc;
    }

    static void setLsinv_xml_loc(final String xmlLoc) {
	OPatchEnv.lsinv_xml_loc = xmlLoc;
    }

    /**
     * if true, then lsinv will not show the groupping of interim patches on
     * subsets.
     */
    static void setNoBugSuperset(final boolean noBugSuperset) {
	OPatchEnv.noBugSuperSet = noBugSuperset;
    }

    protected static boolean isNoBugSuperset() {
	return noBugSuperSet;
    }

    protected static boolean isLsinv_match() {
	return lsinv_match;
    }

    static void setLsInv_match(final boolean match) {
	OPatchEnv.lsinv_match = match;
    }

    protected static String getLsInvRegExpression() {
	return lsInvRegExpression;
    }

    protected static void setLsInvRegExpression(final String exp) {
	OPatchEnv.lsInvRegExpression = exp;
    }

    protected static void setLsinv_all(final boolean lsinv_all) {
	OPatchEnv.lsinv_all = lsinv_all;
    }

    protected static void setLsinv_detail(final boolean lsinv_detail) {
	OPatchEnv.lsinv_detail = lsinv_detail;
    }

    protected static void setLsinv_patch(final boolean lsinv_patch) {
	OPatchEnv.lsinv_patch = lsinv_patch;
    }

    protected static boolean isHelp() {
	return help;
    }

    protected static void setHelp(final boolean help) {
	OPatchEnv.help = help;
    }

    /**
     * Does not recompute maxLockingWait, which keeps its class-load value unless setMaxLockingWait
     * is called.
     */
    protected static void setRetry(final int retry) {
	OPatchEnv.retry = retry;
    }

    protected static void setDelay(final int delay) {
	OPatchEnv.delay = delay;
    }

    protected static boolean isReport() {
	return report;
    }

    protected static void setReport(final boolean report) {
	OPatchEnv.report = report;
    }

    protected static String getOSName() {
	return osName;
    }

    protected static boolean isLinux() {
	// Exact match on "linux" ignoring case; a longer OS name would give false.
	String osName = getOSName();
	return (osName.equalsIgnoreCase("linux"));
    }

    public static boolean isWindows() {
	// String.matches must cover the whole name: the class [W|w] accepts W, w or |, then "indow",
	// any number of s, then anything. "Windows Server" and "windows" match; "Darwin" does not.
	return osName.matches("[W|w]indows*.*");
    }

    public static String getPatchStorageName() {
	return PATCH_STORAGE_DIRECTORY;
    }

    /**
     * Example: "/u01/oh" gives "/u01/oh/.patch_storage" on Unix.
     */
    public static String getPatchStorageDirectoryPath(
	    final String oracleHomePath) {
	StringBuffer buff = new StringBuffer(oracleHomePath);
	buff.append(File.separator);
	buff.append(getPatchStorageName());
	return buff.toString();
    }

    /**
     * Same result as getPatchStorageVerifyDirectoryPath with a JarAction:
     * <home>/.patch_storage/verify/jar.
     */
    public static String getPatchStorageVeirifyDirectoryPathForJar(final String oracleHomePath)
    {
      StringBuffer buff = new StringBuffer(oracleHomePath);
      String actionType = VERIFY_JAR_SUBDIR;

      buff.append(File.separator);
      buff.append(getPatchStorageName());
      buff.append(File.separator);
      buff.append(VERIFY_DIRECTORY);
      buff.append(File.separator);
      buff.append(actionType);
      return buff.toString();

    }

    /**
     * Same result as getPatchStorageVerifyDirectoryPath with an ArchiveAction:
     * <home>/.patch_storage/verify/archive.
     */
    public static String getPatchStorageVeirifyDirectoryPathForArchive(final String oracleHomePath)
    {
      StringBuffer buff = new StringBuffer(oracleHomePath);
      String actionType = VERIFY_AR_SUBDIR;

      buff.append(File.separator);
      buff.append(getPatchStorageName());
      buff.append(File.separator);
      buff.append(VERIFY_DIRECTORY);
      buff.append(File.separator);
      buff.append(actionType);
      return buff.toString();

    }



    /**
     * The first matching instanceof branch wins, and a null action or an unlisted type falls
     * through to "generic". Example: a CopyAction with "/u01/oh" gives
     * "/u01/oh/.patch_storage/verify/copy".
     */
    public static String getPatchStorageVerifyDirectoryPath(
      final String oracleHomePath, final PatchAction pa) {
	StringBuffer buff = new StringBuffer(oracleHomePath);
	String actionType = VERIFY_GENERIC_SUBDIR;
	if (pa instanceof CopyAction) {
	    actionType = VERIFY_COPY_SUBDIR;
	} else if (pa instanceof JarAction) {
	    actionType = VERIFY_JAR_SUBDIR;
	} else if (pa instanceof ArchiveAction) {
	    actionType = VERIFY_AR_SUBDIR;
	} else if (pa instanceof MakeAction) {
	    actionType = VERIFY_MAKE_SUBDIR;
	} else if (pa instanceof PreScriptAction) {
	    actionType = VERIFY_PRE_SUBDIR;
	} else if (pa instanceof PostScriptAction) {
	    actionType = VERIFY_POST_SUBDIR;
	}
	buff.append(File.separator);
	buff.append(getPatchStorageName());
	buff.append(File.separator);
	buff.append(VERIFY_DIRECTORY);
	buff.append(File.separator);
	buff.append(actionType);
	return buff.toString();
    }

    /**
     * Per-patch directory: "/u01/oh" with cooked ID "12345_x" gives
     * "/u01/oh/.patch_storage/12345_x"; the backup, rollback, scratch and script paths below are
     * built on it.
     */
    public static String getPatchStorageDirectoryPath(
	    final String oracleHomePath, final String cookedPatchID) {
	StringBuffer buff = new StringBuffer(oracleHomePath);
	buff.append(File.separator);
	buff.append(PATCH_STORAGE_DIRECTORY);
	buff.append(File.separator);
	buff.append(cookedPatchID);
	return buff.toString();
    }

    public static String getRacSubdirName() {
	return PATCH_RAC;
    }

   public static String getNApplySessionName() {
	return N_APPLY_SESSION_NAME;
    }

   public static String getNRollbackSessionName() {
	return N_ROLLBACK_SESSION_NAME;
    }

   /**
    * Gives <home>/.patch_storage/<cookedPatchID>/rac; the mode file overloads below add mode.txt
    * to the same path.
    */
   public static String getPatchStorageRacDirectoryPath(
   final String oracleHomePath, final String cookedPatchID) {
	StringBuffer buff = new StringBuffer(oracleHomePath);
	buff.append(File.separator);
	buff.append(PATCH_STORAGE_DIRECTORY);
	buff.append(File.separator);
	buff.append(cookedPatchID);
	buff.append(File.separator);
	buff.append(getRacSubdirName());
	return buff.toString();
    }

    /**
     * Returns the location of mode file within rac directory of patch storage
     * area
     * 
     * @param oracleHomePath -
     *            OH
     * @param cookedPatchID -
     *            patchID
     * @return - location of rac/mode.txt
     */
    protected static String getPatchStorageRacModeFile(
	    final String oracleHomePath, final String cookedPatchID) {
	StringBuffer buff = new StringBuffer(oracleHomePath);
	buff.append(File.separator);
	buff.append(PATCH_STORAGE_DIRECTORY);
	buff.append(File.separator);
	buff.append(cookedPatchID);
	buff.append(File.separator);
	buff.append(getRacSubdirName());
	buff.append(File.separator);
	buff.append(PATCH_RAC_FILE);
	return buff.toString();
    }

    /**
     * Returns location of rac/mode.txt file within patch storage area when
     * passed in the location of the rac directory
     */
    public static String getPatchStorageRacModeFile(
	    final String patchStorageRacDir) {
	// Use this overload when the rac directory path is already known; it only appends the
	// separator and mode.txt.
	StringBuffer buff = new StringBuffer(patchStorageRacDir);
	buff.append(File.separator);
	buff.append(PATCH_RAC_FILE);
	return buff.toString();
    }

    protected static boolean isCreateRacFile() {
	return createRacFile;
    }

    protected static void setCreateRacFile(final boolean createRacFile) {
	OPatchEnv.createRacFile = createRacFile;
    }

    /**
     * Return the path to the backup directory used for restore.
     * 
     * @param oracleHomePath
     *            is one of Oracle Homes in Central Inventory attached to
     *            installed products.
     * @return path to backup directory.
     */
    protected static String getBackupDirectoryPath(final String oracleHomePath,
	    final String cookedPatchID) {
	// <home>/.patch_storage/<id>/backup; createRestoreFile copies from here back into the Oracle
	// Home.
	String backupDir = getPatchStorageDirectoryPath(oracleHomePath,
		cookedPatchID);
	StringBuffer buff = new StringBuffer(backupDir);
	buff.append(File.separator);
	buff.append(BACKUP_DIRECTORY);
	return buff.toString();
    }

    /**
     * Return the path to the directory the whole patch is saved to
     * 
     * @param oracleHomePath
     *            is one of Oracle Homes in Central Inventory attached to
     *            installed products.
     * @return path to original patch directory.
     */
    protected static String getPatchBackupDirectoryPath(
	    final String oracleHomePath, final String cookedPatchID) {
	String backupDir = getPatchStorageDirectoryPath(oracleHomePath,
		cookedPatchID);
	StringBuffer buff = new StringBuffer(backupDir);
	buff.append(File.separator);
	buff.append(PATCH_BACKUP);
	return buff.toString();
    }

    /**
     * Unlike its sibling path getters, this one creates the scratch directory (with parents) when
     * it is missing.
     */
    protected static String getPatchScratchDirectoryPath(
	    final String oracleHomePath, final String cookedPatchID) {
	String backupDir = getPatchStorageDirectoryPath(oracleHomePath,
		cookedPatchID);
	StringBuffer buff = new StringBuffer(backupDir);
	buff.append(File.separator);
	buff.append(PATCH_SCRATCH);
	File fileScratch = new File(buff.toString());
	if (!fileScratch.exists()) {
	    fileScratch.mkdirs();
	}
	return buff.toString();
    }

    /**
     * Returns true when the original_patch directory already exists or mkdirs creates it; only
     * existence is checked, not whether the path is a directory.
     */
    protected static boolean setupPatchBackup(final String oracleHomePath,
	    final String cookedPatchID) {
	String patchStorage = getPatchBackupDirectoryPath(oracleHomePath,
		cookedPatchID);
	File f = new File(patchStorage);
	boolean ok = true;
	if (!f.exists()) {
	    ok = f.mkdirs();
	}
	return ok;
    }

    /**
     * Creates the backup directory used by the restore script; the result follows the same rule as
     * setupPatchBackup.
     */
    protected static boolean setupPatchRestore(final String oracleHomePath,
	    final String cookedPatchID) {
	String patchStorage = getBackupDirectoryPath(oracleHomePath,
		cookedPatchID);
	File f = new File(patchStorage);
	boolean ok = true;
	if (!f.exists()) {
	    ok = f.mkdirs();
	}
	return ok;
    }

    /**
     * <home>/.patch_storage/<id>/files, which the restore script deletes.
     */
    public static String getRollbackDirectoryPath(
	    final String oracleHomePath, final String cookedPatchID) {
	String backupDir = getPatchStorageDirectoryPath(oracleHomePath,
		cookedPatchID);
	StringBuffer buff = new StringBuffer(backupDir);
	buff.append(File.separator);
	buff.append(FILES_DIRECTORY);
	return buff.toString();
    }

    /*
     * Get the path for manual roll back file
     */
    protected static String getRestoreFileLPath(final String oracleHomePath,
	    final String cookedPatchID) {
	// The script name follows the OS: restore.bat on Windows, restore.sh elsewhere, placed in the
	// per-patch directory.
	boolean isWindow = isWindows();
	// get the rollback files location
	String rbFileLoc = getPatchStorageDirectoryPath(oracleHomePath,
		cookedPatchID);
	StringBuffer rtFilePath = new StringBuffer(rbFileLoc);
	rtFilePath.append(File.separator);
	if (isWindow) {
	    rtFilePath.append("restore.bat");
	} else {
	    rtFilePath.append("restore.sh");
	}
	return rtFilePath.toString();
    }

    /*
     * Get the path for make file (penned manually).
     */
    public static String getManualMakeFile(final String oracleHomePath,
	    final String cookedPatchID) {
	String patchStorage = getPatchStorageDirectoryPath(oracleHomePath,
		cookedPatchID);
	StringBuffer makeFile = new StringBuffer(patchStorage);
	makeFile.append(File.separator);
	makeFile.append("make.txt");
	return makeFile.toString();
    }

    /*
     * Get path for auto-rollback make file
     */
    protected static String getManualAutoRollbackMakeFile(
	    final String oracleHomePath, final String autorbPatchID,
	    final String cookedPatchID) {
	// Example: autorollback ID "555" gives
	// <home>/.patch_storage/<cookedPatchID>/make_autorb_555.txt.
	String patchStorage = getPatchStorageDirectoryPath(oracleHomePath,
		cookedPatchID);
	StringBuffer makeFile = new StringBuffer(patchStorage);
	makeFile.append(File.separator);
	makeFile.append("make_autorb_");
	makeFile.append(autorbPatchID);
	makeFile.append(".txt");
	return makeFile.toString();
    }

    /**
     * Creates the patch storage directory under the Oracle Home if missing.
     * 
     * @param oracleHomePath
     *            is one of Oracle Homes in Central Inventory attached to
     *            installed products.
     */
    protected static boolean setupPatchStorage(final String oracleHomePath) {
	// Creates .patch_storage with any missing parents; true if it already existed or was created.
	String patchStorage = getPatchStorageDirectoryPath(oracleHomePath);
	File f = new File(patchStorage);
	boolean ok = true;
	if (!f.exists()) {
	    ok = f.mkdirs();
	}
	return ok;
    }

    protected static boolean setupPatchStorage(final String oracleHomePath,
	    final String cookedPatchID) {
	// Creates .patch_storage with mkdir, which needs the Oracle Home itself to exist, and stops
	// with false if that fails; the backup directory is then made with mkdirs, and its outcome is
	// returned.
	String patchStorage = getPatchStorageDirectoryPath(oracleHomePath);
	File f = new File(patchStorage);
	boolean ok = true;
	if (!f.exists()) {
	    ok = f.mkdir();
	    if (!ok) {
		return false;
	    }
	}
	String backup = getBackupDirectoryPath(oracleHomePath, cookedPatchID);
	f = new File(backup);
	if (!f.exists()) {
	    ok = f.mkdirs();
	}
	return ok;
    }

    public static String getPatchFilemapInfoLoc(String oracleHomePath,
	    final String patchID) {

	String oh = null;

	// A null home becomes "", so the result starts with a separator, for example
	// "/inventory/oneoffs/12345".
	if (oracleHomePath == null) {
	    oh = "";
	} else {
	    oh = oracleHomePath;
	}

	StringBuffer buff = new StringBuffer(oh);
	buff.append(File.separator);
	buff.append("inventory");
	buff.append(File.separator);
	buff.append("oneoffs");
	buff.append(File.separator);
	buff.append(patchID);

	return buff.toString();
    }

    public static String getPatchloc() {
	return patchloc;
    }

    /**
     * The boolean passed on is the answer used in silent mode: false here, true in the DefaultYes
     * variants.
     */
    public static boolean proceedWithOperationDefaultNo(final StringBuffer buff) {
	return proceedWithOperation(buff, false);
    }

    public static boolean proceedWithOperationDefaultYes(
	    final StringBuffer buff) {
	return proceedWithOperation(buff, true);
    }

    public static boolean proceedWithOperationDefaultNo(
	    final String question) {
	return proceedWithOperation(question, false);
    }

    public static boolean proceedWithOperationDefaultYes(
	    final String question) {
	return proceedWithOperation(question, true);
    }

    /**
     * Wraps the question in message OUI-67057 and prints it even when not verbose. In silent mode
     * the default is used after a 3 second pause and echoed; otherwise waitForUserYesNo loops
     * until a yes or no. Reassigning buff below only changes the local reference, so the caller's
     * buffer keeps the question.
     */
    private static boolean proceedWithOperation(StringBuffer buff,
	    final boolean silentResult) {
	boolean result = false;

	String str = OLogger.getString("OUI-67057",
		new Object[] { buff.toString() });

	// always print this - cannot be put at resource since
	// it does not be shown when verbose
	OLogger.println(str);

	// silent does not mean - always YES
	// it means either per default or option.
	if (isSilent()) {
	    try {
		// Any Throwable from sleep, an interrupt for example, is swallowed, so an interrupted
		// pause only shortens the wait.
		Thread.sleep(SILENT_PAUSE * 1000);
	    } catch (Throwable t) {
	    }
	    result = silentResult;

	    String autoAns = (result) ? "Y (auto-answered by -silent)"
		    : "N (auto-answered by -silent)";

	    // need to have this print as well
	    OLogger.println(autoAns);

	} else
	    result = waitForUserYesNo();

	// The chosen answer is logged at INFO whether it came from the user or from -silent.
	if (result) {
	    buff = new StringBuffer("User Responded with: Y");
	    OLogger.log(OLogger.INFO, buff.toString());
	} else {
	    buff = new StringBuffer("User Responded with: N");
	    OLogger.log(OLogger.INFO, buff.toString());
	}

	return result;
    }

    /**
     * Same flow as the StringBuffer overload, except the question is printed as given, without a
     * message key.
     */
    private static boolean proceedWithOperation(final String question,
	    final boolean silentResult) {
	boolean result = false;

	OLogger.println(question);

	// silent does not mean - always YES
	// it means either per default or option.
	if (isSilent()) {
	    try {
		Thread.sleep(SILENT_PAUSE * 1000);
	    } catch (Throwable t) {
	    }
	    result = silentResult;

	    String autoAns = (result) ? "Y (auto-answered by -silent)"
		    : "N (auto-answered by -silent)";

	    // need to have this print as well
	    OLogger.println(autoAns);

	} else
	    result = waitForUserYesNo();

	if (result) {
	    StringBuffer buff = new StringBuffer("User Responded with: Y");
	    OLogger.log(OLogger.INFO, buff.toString());
	} else {
	    StringBuffer buff = new StringBuffer("User Responded with: N");
	    OLogger.log(OLogger.INFO, buff.toString());
	}

	return result;
    }

    /**
     * Wait for user input from console
     */
    protected static String waitForUserInput() {
	// In silent mode an empty string is returned after the pause, with no read. Otherwise one line
	// is read from the shared stdin of OUSessionHelper and the time spent blocked is added to
	// totalTimeSpentOnUserInput; on IOException an error is logged and the empty string is
	// returned.
	String result = new String();

	if (isSilent()) {
	    try {
		Thread.sleep(SILENT_PAUSE * 1000);
	    } catch (Throwable t) {
	    }
	    return result;
	} else {
	    BufferedReader stdin = oracle.opatch.opatchutil.OUSessionHelper.getStdin();

	    try {
		StringBuffer ts = new StringBuffer(
			"Start to wait for user-input at ");
		OLogger.logTime(ts);
		// Only the readLine call is timed: a read started at t=1000 ms that returns at t=4500 ms
		// adds 3500 ms.
		long then = System.currentTimeMillis();
		result = stdin.readLine();
		long now = System.currentTimeMillis();
		ts = new StringBuffer("Finish waiting for user-input at ");
		OLogger.logTime(ts);

		long elapsedTime = now - then;
		totalTimeSpentOnUserInput += elapsedTime;
	    } catch (IOException e) {
		OLogger.error("OUI-67016");
	    }
	    return result;
	}
    }

    /**
     * Wait for user input - answer y/n
     */
    protected static boolean waitForUserYesNo() {
	// Accepts, after upper-casing, Y/YE/YES as true and N/NO as false; anything else, including "
	// y" since nothing is trimmed, prints a retry message and reads again. In silent mode the
	// input is "" and matches neither set; proceedWithOperation checks isSilent before calling
	// this.
	String result = new String();

	while (true) {
	    result = waitForUserInput();
	    result = result.toUpperCase();
	    if (result.equals("Y") || result.equals("YE") || result.equals("YES"))
		return true;
	    else if (result.equals("N") || result.equals("NO"))
		return false;
	    else
		OLogger.println("Could not recognize input. Please re-enter.");
	}
    }

    /**
     * Wait for user input from console
     */
    protected static boolean waitForUserEnter() {
	// Blocks until a line (or the silent pause) and returns true whatever was typed.
	String result = waitForUserInput();
	result = result.toUpperCase();
	return true;
    }

    /**
     * On Unixes only, FUSER is used to vcerify that files can be
     * over-writtern. Invoke the OS FUSER command wirth the files to make sure
     * that they can be overwritten.
     * 
     * @param files
     *            are those files that need to be verified for write-ability.
     * @return list files, from the files passed in, that should NOT be created
     *         because they are currently in use.
     */
    protected static String[] fuserVerifyFiles(final String[] files) throws RuntimeException {
	// Returns the subset of files that fuser reports as held by a process, or an empty array on
	// Windows or when none are busy. Files that do not exist are skipped. A missing fuser command
	// or a NoSuchMethodException from OPatchProperty ends the call with a RuntimeException.
	String result[] = new String[0];

	// FUSER does not exist on Windows
	if (isWindows())
	    return result;

	OLogger.info("OUI-67122");
	SystemCall.ExecReturn ret = null;
	String fuserLoc = new String();
	File tmpF = null;
	OPatchProperty opp = new OPatchProperty();

	try {
	    fuserLoc = opp.getFuserCommand();
	} catch (NoSuchMethodException e) {
	    // The checked exception is turned into a RuntimeException that keeps the original stack
	    // trace, so the method needs no throws clause for it.
	    RuntimeException re = new RuntimeException(e.getMessage());
	    re.setStackTrace(e.getStackTrace()); // set the stack trace
	    // from normal exception
	    throw re;
	}

	// An empty fuser path means the command could not be found, and the check cannot go ahead.
	if (fuserLoc.equals("")) {
	    // if fuser is not on the system, then this operation cannot be
	    // performed.
	    RuntimeException re = new RuntimeException(
		    "The system command \"fuser\" could not be located.\n");
	    throw re;
	}
	// should proceed.
	String systemCommand[] = new String[2];
	ArrayList tmpAl = new ArrayList();
	StringBuffer tmpB;
	StringBuffer commSb;

	for (int i = 0; i < files.length; i++) {
	    // fuser <file>
	    commSb = new StringBuffer(fuserLoc);
	    commSb.append(" ");
	    commSb.append(files[i]);

	    systemCommand[0] = commSb.toString();
	    tmpB = new StringBuffer(
		    "OPatchEnv.fuserVerifyFiles() fuser command set to: ");
	    tmpB.append(systemCommand[0]);
	    OLogger.debug(tmpB);
	    tmpF = new File(files[i]);
	    if (tmpF.exists()) {
		// run fuser from parent's dir
		String runDir = tmpF.getParent();
		OLogger.log(OLogger.INFO,
			new StringBuffer().append("Invoking fuser on \"").append(
				files[i]).append("\"").toString());

		StringBuffer ts = new StringBuffer("Start fuser command ");
		ts.append(systemCommand[0]);
		ts.append(" at ");
		OLogger.logTime(ts);
		ret = SystemCall.runtimeExec(systemCommand, runDir);
		ts = new StringBuffer("Finish fuser command ");
		ts.append(systemCommand[0]);
		ts.append(" at ");
		OLogger.logTime(ts);
		tmpB = new StringBuffer(ret.toString());
		OLogger.debug(tmpB);

		if (ret.isOK()) {
		    // fuser writes "<path>:" to standard error (with any warnings) and only the
		    // process IDs to standard output, so the line is put together as a terminal shows it.
		    String nMesg = files[i] + ":" + ret.getNormalMessage();

		    // Example: "/u01/oh/bin/x" with stdout " 1234 5678" gives "/u01/oh/bin/x: 1234 5678",
		    // split into ["/u01/oh/bin/x:", "1234", "5678"]; "1234" starts with a digit, so the
		    // file is listed. Empty stdout leaves one word and the file is not listed.
		    if (nMesg.startsWith(files[i])) {
			String words[] = nMesg.split("\\s+");
			if (words.length > 1) {
			    Pattern pDigit = Pattern.compile("^\\d+");
			    Matcher mDigit = pDigit.matcher(words[1]);
			    if (mDigit.find()) {
				// files are added by full path
				tmpAl.add(files[i]);
			    }
			}
		    }
		}
	    }
	}

	// The list keeps the full paths as passed in and in input order; with no hits the initial
	// empty array is returned.
	if (tmpAl.size() > 0) {
	    result = new String[tmpAl.size()];
	    tmpAl.toArray(result);
	}

	return result;
    }

    protected static boolean isSyntaxError() {
	return syntaxError;
    }

    protected static String getSyntaxErrorMsg() {
	return syntaxErrorMsg;
    }

    protected static void setSyntaxError(final boolean syntaxError) {
	OPatchEnv.syntaxError = syntaxError;
    }

    protected static void setSyntaxErrorMsg(final String msg) {
	syntaxErrorMsg = msg;
    }

    /**
     * Sets the flag and its message together.
     */
    protected static void setSyntaxError(final boolean syntaxError,
	    final String msg) {
	setSyntaxError(syntaxError);
	setSyntaxErrorMsg(msg);
    }

    protected static boolean isNolink() {
	return nolink;
    }

    protected static void setNolink(final boolean nolink) {
	OPatchEnv.nolink = nolink;
    }

    /**
     * Return true if only the minimum required number of nodes are being
     * patched.
     * 
     * @return true if subset of nodes is being patched.
     */
    public static boolean isMinDowntime() {
	return minDowntime;
    }

    protected static void setMinDowntime(final boolean minDowntime) {
	OPatchEnv.minDowntime = minDowntime;
    }

    /**
     * Return true if all the cluster nodes are being patch simultaneously.
     * 
     * @return true if all cluster nodes are being patched.
     */
    public static boolean isAllNode() {
	return allNode;
    }

    protected static void setAllNode(final boolean allNode) {
	OPatchEnv.allNode = allNode;
    }

    protected static void setUtilOption(String utilOption) {
	OPatchEnv.utilOption = utilOption;
    }

    protected static String getUtilOption() {
	return OPatchEnv.utilOption;
    }

    protected static void setPrereqOption(String prereqOption) {
	OPatchEnv.prereqOption = prereqOption;
    }

    protected static String getPrereqOption() {
	return OPatchEnv.prereqOption;
    }

    public String toString() {
	return getToString();
    }

    /**
     * Calls getOracleHome several times, so with no home resolvable it throws
     * NoSuchElementException; the first call caches the home for the rest. The per-patch paths use
     * whatever cooked ID is set, "" by default.
     */
    protected static String getToString() {
	StringBuffer sb = new StringBuffer();

	sb.append("[OPatchEnv: ");
	sb.append("OracleHome=\"");
	sb.append(getOracleHome());
	sb.append("\"");
	sb.append(", force= ");
	sb.append(isForce());
	sb.append(", report= ");
	sb.append(isReport());
	sb.append(", inv. mod.= ");
	sb.append(isInvmod());
	sb.append(", system mod.= ");
	sb.append(isSysmod());
	sb.append(", local mode= ");
	sb.append(isLocal());
	sb.append(", lsinv all= ");
	sb.append(isLsinv_all());
	sb.append(", lsinv detail= ");
	sb.append(isLsinv_detail());
	sb.append(", lsinv patch= ");
	sb.append(isLsinv_patch());
	sb.append(", nolink= ");
	sb.append(isNolink());
	sb.append(", Retry=");
	sb.append(getRetry());
	sb.append(", Delay=");
	sb.append(getDelay());
	sb.append(", CallerName=");
	sb.append(getCallerName());
	sb.append(", CallerVersion=");
	sb.append(getCallerVersion());
	sb.append(", SessionType=");
	sb.append(getSessionType());
	sb.append(", JdkLoc=");
	sb.append(getJdkLoc());
	sb.append(", JreLoc=");
	sb.append(getJreLoc());
	sb.append(", OracleHome via -oh=");
	sb.append(getCmdOracleHome());
	sb.append(", OracleHome via env.=");
	sb.append(getEnvOracleHome());
	sb.append(", OracleHome via response file=");
	sb.append(getRspOracleHome());
	sb.append(", InvPtrLoc=");
	sb.append(getInvPtrLoc());
	sb.append(", No relink=");
	sb.append(isNolink());
	sb.append(", Patch ID used in Rollback=");
	sb.append(getRollbackPatchid());
	sb.append(", Patch ID with OPack timestamp=");
	sb.append(getCookedPatchID());
	sb.append(", PreOpt=");
	sb.append(getPreopt());
	sb.append(", PostOpt=");
	sb.append(getPostopt());
	sb.append(", OSName=");
	sb.append(getOSName());
	sb.append(", IsWindows=");
	sb.append(isWindows());
	sb.append(", .patch_storage=");
	sb.append(getPatchStorageDirectoryPath(getOracleHome()));
	sb.append(", .patch_storage/<ID>=");
	sb.append(getPatchStorageDirectoryPath(getOracleHome(),
		getCookedPatchID()));
	sb.append(", Whole patch is saved to=");
	sb.append(getPatchBackupDirectoryPath(getOracleHome(),
		getCookedPatchID()));
	sb.append(", Backup for Restore path=");
	sb.append(getBackupDirectoryPath(getOracleHome(), getCookedPatchID()));
	sb.append(", Backup for Rollback path=");
	sb.append(getRollbackDirectoryPath(getOracleHome(),
		getCookedPatchID()));
	sb.append(", FilesMap info from=");
	sb.append(getPatchFilemapInfoLoc(getOracleHome(), "<Patch_ID>"));
	sb.append(", PatchLoc=");
	sb.append(getPatchloc());
	sb.append(", SyntaxErrorMsg=");
	sb.append(getSyntaxErrorMsg());

	sb.append(" ]");
	return sb.toString();
    }

    /**
     * Returns the user-given inventory pointer only when it names an existing, readable file;
     * otherwise "".
     */
    protected static String getInvPtrLoc_OraInst() {
	String oraInstLoc = getInvPtrLoc();
	if (oraInstLoc == null || oraInstLoc.equals("")) {
	    return "";
	}
	File f = new File(oraInstLoc);
	if (f.exists() && f.canRead())
	    return oraInstLoc;
	return "";
    }

    /**
     * returns the location of ora inst under oracle home.
     */
    protected static String getOracleHome_OraInst(final String oracleHomePath) {
	// Checks <oracleHomePath>/oraInst.loc and returns it only if it exists and is readable.
	StringBuffer buff = new StringBuffer(oracleHomePath);
	buff.append(File.separator);
	buff.append("oraInst.loc");
	String oraInstLoc = buff.toString();
	File f = new File(oraInstLoc);
	if (f.exists() && f.canRead())
	    return oraInstLoc;

	return "";
    }

    /**
     * On Windows the literal "n/a" is returned with no file check, and getOraInst_Loc accepts it
     * as found. Elsewhere a fixed path is picked by the platform code and returned only if
     * readable. An exception from the platform lookup gives "".
     */
    protected static String getDefault_OraInst() {
	String oraInstLoc = "";

	try {
	    if (isWindows()) {
		oraInstLoc = "n/a";
	    } else {
		switch (OiixPlatform.getCurrentPlatform()) {
		case 46:
		    oraInstLoc = "/etc/oraInst.loc";
		    break;

		case 198:
		case 610:
		    oraInstLoc = "/etc/oraInst.loc";
		    break;

		default:
		    oraInstLoc = "/var/opt/oracle/oraInst.loc";
		}

		if (oraInstLoc == null) {
		    return "";
		}

		File f = new File(oraInstLoc);

		if (!f.exists() || !f.canRead())
		    return "";

		return oraInstLoc;
	    }
	} catch (Exception e) {
	    return "";
	}

	return oraInstLoc;
    }

    /**
     * On Windows the argument is ignored and the loader's location-file path is used. Elsewhere
     * the file is read as Java properties and inventory_loc is returned, which is null when the
     * key is absent. Any Throwable leaves "n/a".
     */
    public static String getCentralInvLoc(final String oraInstLocFile) {
	OiipgPropertyLoader loader = new OiipgPropertyLoader();

	String centralInvLoc = "n/a";
	try {
	    if (isWindows()) {
		centralInvLoc = loader.getLocationFileLoc();
	    } else {
		Properties prop = new Properties();
		FileInputStream fis = new FileInputStream(oraInstLocFile);
		prop.load(fis);
		String key = "inventory_loc";
		centralInvLoc = prop.getProperty(key);
	    }
	} catch (Throwable t) {
	}
	return centralInvLoc;
    }

    public static String getOraInst_Loc(final String oracleHomePath) {

	//
	// oraInst.loc is looked up in this order of priority
	// 1. from user
	// 2. from oracle home
	// 3. from standard locations.
	//
	String oraInstLoc = getInvPtrLoc_OraInst();
	// Each lookup returns "" when it finds nothing readable, so the next one is tried; a readable
	// user-given pointer wins even if <home>/oraInst.loc also exists.
	if (!oraInstLoc.equals("")) {
	    return oraInstLoc;
	}
	oraInstLoc = getOracleHome_OraInst(oracleHomePath);
	if (!oraInstLoc.equals("")) {
	    return oraInstLoc;
	}
	oraInstLoc = getDefault_OraInst();
	if (!oraInstLoc.equals("")) {
	    return oraInstLoc;
	}
	return "";
    }

    protected static void dumpEnvironmentVariables() {

	// Unset properties come out as "null", since StringBuffer.append prints a null String that
	// way.
	Properties prop = System.getProperties();

	if (prop != null) {

	    String oh = prop.getProperty("OPatch.ORACLE_HOME");
	    String invPtrLoc = prop
		    .getProperty("oracle.installer.invPtrLoc");
	    String loc = prop.getProperty("oracle.installer.oui_loc");
	    String libLoc = prop
		    .getProperty("oracle.installer.library_loc");
	    String startup = prop
	    .getProperty("oracle.installer.startup_location");
	    String id = prop
		    .getProperty("OPatch.PLATFORM_ID");
	    String os = prop.getProperty("os.name");
	    String noFuser = prop
		    .getProperty("OPatch.NO_FUSER");
	    String skipVerify = prop
		    .getProperty("OPatch.SKIP_VERIFY");
	    String clusterAble = prop
		    .getProperty("oracle.installer.clusterEnabled");

	    String tracingEnabled = prop
		    .getProperty("TRACING.ENABLED");
	    String tracingLevel = prop
		    .getProperty("TRACING.LEVEL");
            String debug = prop.getProperty("OPatch.DEBUG");

	    StringBuffer buff = new StringBuffer("Environment:\n");

	    buff.append("   ");
	    buff.append("OPatch.ORACLE_HOME");
	    buff.append("=");
	    buff.append(oh);
	    buff.append("\n");

	    buff.append("   ");
	    buff.append("oracle.installer.invPtrLoc");
	    buff.append("=");
	    buff.append(invPtrLoc);
	    buff.append("\n");

	    buff.append("   ");
	    buff.append("oracle.installer.oui_loc");
	    buff.append("=");
	    buff.append(loc);
	    buff.append("\n");

	    buff.append("   ");
	    buff.append("oracle.installer.library_loc");
	    buff.append("=");
	    buff.append(libLoc);
	    buff.append("\n");

	    buff.append("   ");
	    buff.append("oracle.installer.startup_location");
	    buff.append("=");
	    buff.append(startup);
	    buff.append("\n");

	    buff.append("   ");
	    buff.append("OPatch.PLATFORM_ID");
	    buff.append("=");
	    buff.append(id);
	    buff.append("\n");

	    buff.append("   ");
	    buff.append("os.name");
	    buff.append("=");
	    buff.append(os);
	    buff.append("\n");

	    buff.append("   ");
	    buff.append("OPatch.NO_FUSER");
	    buff.append("=");
	    buff.append(noFuser);
	    buff.append("\n");

	    buff.append("   ");
	    buff.append("OPatch.SKIP_VERIFY");
	    buff.append("=");
	    buff.append(skipVerify);
	    buff.append("\n");

	    buff.append("   ");
	    buff.append("oracle.installer.clusterEnabled");
	    buff.append("=");
	    buff.append(clusterAble);
	    buff.append("\n");

	    buff.append("   ");
	    buff.append("TRACING.ENABLED");
	    buff.append("=");
	    buff.append(tracingEnabled);
	    buff.append("\n");

	    buff.append("   ");
	    buff.append("TRACING.LEVEL");
	    buff.append("=");
	    buff.append(tracingLevel);
	    buff.append("\n");

            buff.append("   ");
            buff.append("OPatch.DEBUG");
            buff.append("=");
            buff.append(debug);
            buff.append("\n");

	    buff.append("   ");
	    buff.append("OPATCH_VERSION");
	    buff.append("=");
	    buff.append(OPatchSession.getVersion());
	    buff.append("\n");

	    buff.append("   ");
	    buff.append("Bundled OPatch Property File");
	    buff.append("=");
	    buff.append("properties");
	    buff.append("\n");

	    buff.append("   ");
	    buff.append("Minimum OUI version: ");
	    buff.append("10.2");
	    buff.append("\n");

	    buff.append("   ");
	    buff.append("OPatch.PATH");
	    buff.append("=");
	    buff.append(OPatchProperty.getPath());
	    buff.append("\n\n");

	    // The report goes to the console in debug mode, otherwise only to the log at FINE.
	    if (OLogger.isDebug())
		OLogger.println(buff.toString());
	    else
		OLogger.log(OLogger.FINE, buff.toString());
	}
    }

    /*
     * This method prints the OPatch header
     */
    public static void printOPatchHeader() throws RuntimeException {

	// Throws NoSuchElementException when no Oracle Home can be resolved, before anything is
	// printed.
	String oracleHomePath = getOracleHome();

	String logFile = getLogFileNameAndLocation(oracleHomePath);

	String opatchVer = OPatchSession.getVersion();

	// With inventory changes off (-no_inventory style), the inventory, OUI location and version
	// fields are printed as "n/a" and no inventory files are looked up.
	boolean noOUI = !isInvmod();

	if (noOUI) {
	    // Fake out ouiLoc, ouiVer, oraInst, and invLoc
	    OLogger.info(
		    "OUI-67077",
		    new Object[] { oracleHomePath, "n/a", "n/a", opatchVer,
			    "n/a", "n/a", logFile });

	} else {
	    // Normal OUI part

	    // ouiLoc
	    String ouiLoc = getOUILocation();

	    // ouiVer
	    OiiiVersion ver = null;

	    dumpEnvironmentVariables();
	    try {
		// The OUI version comes from the OUIVersion bundle; any Throwable (bundle or key missing,
		// bad format) leaves ver null and prints "n/a".
		ResourceBundle oResBundle = ResourceBundle
			.getBundle("OUIVersion");
		ver = new OiiiVersion(oResBundle
			.getString("INSTALLER_VERSION"));
	    } catch (Throwable t) {
	    }

	    String ouiVer = (ver != null) ? ver.getVerString() : "n/a";

	    String oraInstLoc = getOraInst_Loc(oracleHomePath);

	    String centralInvLoc = "";

	    StringBuffer centralInvDisplay = null;

	    String invPtrOraInstLoc = getInvPtrLoc_OraInst();

	    // An explicitly given pointer that cannot be read is an error raised before the header, so
	    // the wrong location is not replaced silently by a fallback.
	    if (isInvPtrLocSpecified() && invPtrOraInstLoc.equals("")) {
		String userSupply = getInvPtrLoc();
		String error = OLogger.error("OUI-67219",
			new Object[] { userSupply });
		throw new RuntimeException(error);
	    }

	    boolean badInvPtrLoc = false;

	    // With no oraInst.loc from any source, the header still prints with "n/a" for the
	    // inventory and log file, then the RuntimeException below ends the session.
	    if (!oraInstLoc.equals("")) {
		centralInvLoc = getCentralInvLoc(oraInstLoc);
		centralInvDisplay = new StringBuffer(centralInvLoc);
	    } else {

		badInvPtrLoc = true;

		centralInvDisplay = new StringBuffer("n/a");
		logFile = "n/a";

	    }

	    // Stores the resolved location as the session's pointer, and in the installer property too
	    // when it is non-empty.
	    setInvPtrLoc(oraInstLoc);

	    // print:
	    // - Orainst Loc
	    // - Inventory Loc
	    //
	    OLogger.info(
		    "OUI-67077",
		    new Object[] { oracleHomePath, centralInvDisplay.toString(),
			    oraInstLoc, opatchVer, ouiVer, ouiLoc, logFile });

	    if (badInvPtrLoc) {
		String msg = OLogger.getString("OUI-67104");
		OLogger.error("OUI-67104");
		throw new RuntimeException(msg);
	    }
	}
    }

    /**
     * tester
     * 
     * @param args
     */
    public static void main(final String[] args) {
	// Self-test: with only the environment home set, getOracleHome resolves to "C:\Oracle" and
	// toString prints the paths derived from it and the cooked ID.
	OLogger.setDebug(true);
	StringBuffer tmp = new StringBuffer("OPatchEnv::main()\n");
	OPatchEnv env = new OPatchEnv();

	String[] files = { "/home/jdoe/OPatchEnv.java" };

	String oracleHomePath = "C:\\Oracle";
	String patchLocation = "C:\\0118482";
	String patchID = "0118482";
	String opackTimeStamp = "06_03_04_11_30";
	String cookedPatchID = patchID + "_" + opackTimeStamp;

	// setup private data through the static setters
	setEnvOracleHome(oracleHomePath);
	setPatchloc(patchLocation);
	initCookedPatchID(cookedPatchID);

	// after setup the get the stack location by using helper static
	// method

	cookedPatchID = getCookedPatchID();
	tmp.append(env.toString());

	System.out.println(tmp.toString());
    }

    protected static int getOpatchExitCode() {
	return opatchExitCode;
    }

    protected static void setOpatchExitCode(int opatchExitCode) {
	OPatchEnv.opatchExitCode = opatchExitCode;
    }

    protected static String getPropertyFile() {
	return propertyFile;
    }

    protected static void setPropertyFile(String propertyFile) {
	OPatchEnv.propertyFile = propertyFile;
    }

    protected static Properties getOPatchProperties() {
	return opatchProperties;
    }

    protected static void setOPatchProperties(Properties opatchProperty) {
	OPatchEnv.opatchProperties = opatchProperty;
    }

    /**
     * Create the restore script
     * 
     * @throws IOException -
     *             exception writing file
     */
    protected static void createRestoreFile(String oracleHomePath,
	    final String cookedPatchID) throws IOException {
	// Writes restore.bat or restore.sh into the per-patch directory. The script deletes the
	// rollback area ("files") and copies the backup area over the Oracle Home. Paths are rewritten
	// against an OH variable taken from ORACLE_HOME when the script runs, and an existing script
	// is overwritten. An IOException from writing goes to the caller.
	StringBuffer buff;
	buff = new StringBuffer("Locker::createRestoreFile() ");
	OLogger.debug(buff);
	// get the rollback files location

	String rtFilePath = getRestoreFileLPath(oracleHomePath, cookedPatchID);

	buff = new StringBuffer("  creating file ");
	buff.append(rtFilePath);
	OLogger.debug(buff);

	buff = new StringBuffer("Creating script ");
	buff.append("\"");
	buff.append(rtFilePath);
	buff.append("\"");
	buff.append("...");
	OLogger.log(OLogger.FINE, buff.toString());

	File rbFile = new File(rtFilePath);

	// Decides the script dialect: Windows batch or Bourne shell.
	boolean isWindow = isWindows();
	try {
	    FileWriter fw = new FileWriter(rbFile);

	    buff = new StringBuffer(
		    getBackupDirectoryPath(oracleHomePath, cookedPatchID));
	    StringBuffer restoreArea = buff;

	    StringBuffer rollbackArea = new StringBuffer(
		    getRollbackDirectoryPath(oracleHomePath, cookedPatchID));

	    String varOH = null;

	    if (isWindow) {
		varOH = "%OH%";
	    } else {
		varOH = "$OH";
	    }

	    // strip a trailing separator from the Oracle Home
	    if (oracleHomePath.endsWith("/")
		    || oracleHomePath.endsWith("\\"))
		oracleHomePath = oracleHomePath
			.substring(0, oracleHomePath.length() - 1);

	    // The first occurrence of the home is replaced unconditionally; later ones are replaced
	    // only when preceded by a space or newline. If the home is not found, the absolute path
	    // stays in the script.
	    int index = restoreArea.indexOf(oracleHomePath);
	    if (index != -1) {
		restoreArea.replace(index, index + oracleHomePath.length(),
			varOH);
		index = restoreArea.indexOf(oracleHomePath, index);
	    }
	    while (index != -1
		    && (restoreArea.charAt(index - 1) == ' ' || restoreArea
			    .charAt(index - 1) == '\n')) {
		restoreArea.replace(index, index + oracleHomePath.length(),
			varOH);
		index = restoreArea.indexOf(oracleHomePath, index);
	    }

	    // Same prefix substitution for the rollback area that the script deletes.
	    index = rollbackArea.indexOf(oracleHomePath);
	    if (index != -1) {
		rollbackArea.replace(index, index + oracleHomePath.length(),
			varOH);
		index = rollbackArea.indexOf(oracleHomePath, index);
	    }
	    while (index != -1
		    && (rollbackArea.charAt(index - 1) == ' ' || rollbackArea
			    .charAt(index - 1) == '\n')) {
		rollbackArea.replace(index, index + oracleHomePath.length(),
			varOH);
		index = rollbackArea.indexOf(oracleHomePath, index);
	    }

	    String ohLiteral = "";

	    // These echo lines are expanded when the script runs: %date% %time% or `date` record the
	    // restore time, not the time the script was written.
	    StringBuffer dateAndTime = new StringBuffer("Date   Time : ");
	    StringBuffer ohPath = new StringBuffer("Oracle Home : ");
	    StringBuffer commandLine = new StringBuffer("Command     : ");

	    if (isWindows()) {
		ohLiteral = "%OH%";
		ohPath.append(ohLiteral);
		commandLine.append("restore.bat");
		dateAndTime.append("%date% %time%");
	    } else {
		ohLiteral = "$OH";
		ohPath.append(ohLiteral);
		commandLine.append("restore.sh");
		dateAndTime.append("`date`");

	    }

	    // History file path under the script's OH variable, built with this JVM's separator.
	    StringBuffer historyFilename = new StringBuffer();
	    historyFilename.append(ohLiteral);
	    historyFilename.append(File.separator);
	    historyFilename.append(StringResource.CENTRAL_LOG_DIR);
	    historyFilename.append(File.separator);
	    historyFilename.append("opatch_history.txt");

	    StringBuffer hBuff = new StringBuffer("\necho ");
	    hBuff.append(dateAndTime);
	    hBuff.append(" >> ");
	    hBuff.append(historyFilename.toString());
	    hBuff.append("\necho ");
	    hBuff.append(ohPath);
	    hBuff.append(" >> ");
	    hBuff.append(historyFilename.toString());
	    hBuff.append("\necho ");
	    hBuff.append(commandLine);
	    hBuff.append(" >> ");
	    hBuff.append(historyFilename.toString());
	    hBuff.append("\n\n");

	    // this buffer will hold the code that needs to be written
	    if (isWindow) {
		buff = new StringBuffer("@echo off\n");
		buff.append("REM ");
		buff.append(OLogger.getString("OUI-67213",
			new Object[] { "2005" }));
		buff.append("\n\n");

		buff.append("echo This script is going to restore the Oracle Home to the previous state.\n");
		buff.append("echo It does not perform any of the following:\n");
		buff.append("echo - Running pre/post scripts\n");
		buff.append("echo - Customized steps performed manually by user\n");
		buff.append("echo Please use this script with supervision from Oracle Technical Support.\n\n");

		// Add shell code to capture the Oracle Home.
		buff.append("\n\n");
		buff.append("REM # Get ORACLE_HOME from environment variable \"ORACLE_HOME\"\n");
		buff.append("set OH=%ORACLE_HOME%\n\n");
		buff
			.append("REM # Error out if OH is not set\n");
		buff
			.append("if NOT \"%OH%\" == \"\"  goto MODIFY_FILES\n");
		buff.append("    echo Oracle Home is not set.\n");
		buff
			.append("    echo Please set env. variable ORACLE_HOME and try again.\n");
		buff.append("    echo Script failed to proceed.\n");
		buff.append("    set %ERROR_LEVEL% = 1\n");
		buff.append("    exit %ERROR_LEVEL%\n\n");
		buff.append(":MODIFY_FILES\n\n");
		buff
			.append("echo About to modify Oracle Home( %OH% )\n");
		buff.append("echo Do you want to proceed? [Y/N]\n");
		buff.append("if \"%1\" == \"-silent\" goto PROCEED\n");
		buff.append("set /p response= ^>\n\n");
		buff
			.append("if \"%response%\" == \"Y\" goto PROCEED\n");
		buff
			.append("if \"%response%\" == \"y\" goto PROCEED\n");
		buff.append("echo User responded with : %response%\n");
		buff.append("exit 0;\n\n");
		buff.append(":PROCEED\n");
		buff.append("echo User responded with : Y\n\n");

		buff.append("\n\n");

		buff.append(hBuff);

		// The rollback area is removed before xcopy, with /E for subdirectories, /Y to overwrite
		// without asking and /C to continue after errors, restoring the backup into %OH%.
		buff.append("rmdir /S /Q ");
		buff.append(rollbackArea.toString());
		buff.append("\n\n");
		buff.append("xcopy ");
		buff.append(restoreArea.toString());
		buff.append(File.separator);
		buff.append("*.*");
		buff.append(" ");
		buff.append(varOH);
		buff.append(" /E /Y /C\n");
	    } else {
		// sh specific

		buff = new StringBuffer("#!/bin/sh\n");
		buff.append("# ");
		buff.append("Copyright (c) 2005, Example Corporation.  All rights reserved.");
		buff.append("\n\n");

		buff.append("echo This script is going to restore the Oracle Home to the previous state.\n");
		buff.append("echo It does not perform any of the following:\n");
		buff.append("echo - Running pre/post scripts\n");
		buff.append("echo - Oracle binary re-link\n");
		buff.append("echo - Customized steps performed manually by user\n");
		buff.append("echo Please use this script with supervision from Oracle Technical Support.\n\n");

		// Add shell code to capture the Oracle Home.
		buff.append("\n\n");
		buff.append("# Get ORACLE_HOME from environment variable \"ORACLE_HOME\"\n");
		buff.append("OH=${ORACLE_HOME}\n\n");
		buff
			.append("# Error out if OH is not set\n");
		buff
			.append("if [ \"$OH\" = \"\" ]; then\n");
		buff.append("    echo Oracle Home is not set.\n");
		buff
			.append("    echo Please set env. variable ORACLE_HOME and try again.\n");
		buff.append("    echo Script failed to proceed.\n");
		buff.append("    exit 1\n");
		buff.append("fi\n\n");
		buff
			.append("echo \"About to modify Oracle Home( $OH )\"\n");
		buff.append("echo \"Do you want to proceed? [Y/N]\"\n");
		buff
			.append("if [ \"$1\" = \"-silent\" ]; then\n");
		buff.append("   response=\"Y\"\n");
		buff.append("else\n");
		buff.append("    read response;\n");
		buff.append("fi\n\n");
		buff
			.append("if [ $response = \"y\" ] || [ $response = \"Y\" ]; then\n");
		buff.append("    echo \"User responded with : Y\"\n");
		buff.append("else\n");
		buff
			.append("    echo \"User responded with : $response\"\n");
		buff.append("    exit 0\n");
		buff.append("fi\n\n");
		buff.append("\n\n");

		buff.append(hBuff);

		// The leading backslash on rm, ls and cp bypasses shell aliases, so no interactive alias
		// can stop the script.
		buff.append("\\rm -rf ");
		buff.append(rollbackArea.toString());
		buff.append("\n\n");
		buff.append("cd ");
		buff.append(restoreArea.toString());
		buff.append("\n");
		// The backquoted listing is inside double quotes, so the loop runs once with all names;
		// the unquoted $dname in cp then splits them into separate arguments copied recursively
		// into $OH.
		buff.append("for dname in \"`\\ls -1A`\" ; do");
		buff.append("\n");
		buff.append("    \\cp -fR $dname ");
		buff.append(varOH);
		buff.append(" ;");
		buff.append("\n");
		buff.append("done");
		buff.append("\n");
	    }
	    // The body is followed by one completion echo for both dialects, then the writer is
	    // flushed and closed.
	    fw.write(buff.toString());
	    fw.write("\necho Restore script completed.\n");
	    fw.flush();
	    fw.close();

	} // end try
	catch (IOException e) {
	    // exception is thrown
	    throw e;
	}
    }

}
