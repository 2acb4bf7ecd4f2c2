/*
 * Launches the tool from the command line. A static check runs first. main then handles the
 * version request, refuses the root user and resolves the Oracle home from a system property or
 * the -oh argument. It validates that home, appends a history record and, unless -no_inventory is
 * given, confirms the installer libraries exist. It then calls setupEnvironment and hands the
 * original arguments to OPatchSession.main. Every path ends in System.exit.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * OPatch.class is front door to user. This class does OPatch initialization and invoke OPatchSession to do opatch real work.
 */
public class OPatch
{
    private static final String REFLECTION_ENTRY_CLASS = "oracle.opatch.OPatchSession";
    private static final String REFLECTION_ENTRY_POINT = "main";
    /**
     * Jar names that must each exist under <home>/oui/jlib; main checks them only when
     * -no_inventory is absent and exits with ERROR on the first one missing.
     */
    private static final String[] REQUIRED_JLIBS = new String[]{"OraInstaller.jar", "xmlparserv2.jar", "srvm.jar"};

    /**
     * Name of the system property main reads as the default Oracle home; a -oh argument overrides
     * it.
     */
    private static final String ohJavaPropertyOption = "OPatch.ORACLE_HOME";

    static final String ILLEGAL_ARGUMENT = "Illegal Argument: ";
    static final String ILLEGAL_ACCESS = "Illegal Access: ";
    static final String INVOCATION_EXCEPTION = "Invocation Exception: ";

    /**
     * Process exit codes; the launcher also uses 255 for the root user, the static check and
     * failures that leave OPatchEnv reporting OK.
     */
    static final int ERROR = 1;
    static final int OK = 0;

    //To squash NoClassDefFoundError on JDK 1.3
    static{
        // Referencing OPatchSession here loads it before main runs, so a runtime lacking
        // CharSequence stops at once with a readable message and exit 255; any other missing class
        // prints its stack trace and exits 255 too.
        try{
            StringBuffer testJre14 = new StringBuffer("");
            testJre14.append(OPatchSession.getVersion());
            System.out.println("Invoking OPatch "+testJre14.toString());
        } catch(NoClassDefFoundError e){
            String msg = e.getMessage();
            if (msg.indexOf("CharSequence")!=-1){
                System.out.println("\nPlease make sure you are running OPatch with JRE version 1.4 or later.");
                System.exit(255);
            } else {
                e.printStackTrace();
                System.exit(255);
            }
        }
    }

    /**
     * Returns the trimmed text between the first and second colon of the first line starting with
     * OPATCH_VERSION in the version.txt resource, so OPATCH_VERSION: abc:def yields abc. With no
     * such value, or any read failure including an absent resource, it returns n/a, logging the
     * failure at debug level.
     */
    private String retrieveOPatchVersion() {
       String fileName = "version.txt";
       String ver = "n/a";
       try {
          InputStream is = this.getClass().getResourceAsStream( "version.txt" );
          BufferedReader br = new BufferedReader( new InputStreamReader( is ));
          String entry = null;
          while (( entry = br.readLine()) != null) {
             if (!entry.startsWith("OPATCH_VERSION"))
                continue;
             // OPATCH_VERSION:<version>
             StringTokenizer st = new StringTokenizer( entry, ":");
             if (st.hasMoreTokens()) { // ignore key
                st.nextToken();
                if (st.hasMoreTokens())  {
                   ver = st.nextToken();
                   ver = ver.trim();
                   break;
                }
             }   
          }
          br.close();
          return ver;
       } catch ( Throwable t ) {
          StringBuffer buff = new StringBuffer(
             "OPatchEnv::getOPatchVersion() cannot read embed version file "+fileName );
          OLogger.debug( buff );
       }
       return ver;
    }
    /**
     * Init OUI related stuff.
     * @param oracleHomePath java.lang.String
     */
    protected static void setupEnvironment(String oracleHomePath)
    {
        // Both oui_loc and startup_location become <home>/oui, and the native library path is
        // <home>/oui/lib/<platform directory> in the platform's native form.
        StringBuffer ouiLocation = new StringBuffer(oracleHomePath);
        ouiLocation.append(File.separator);
        ouiLocation.append("oui");

        System.setProperty("oracle.installer.oui_loc",
                           ouiLocation.toString());
        System.setProperty("oracle.installer.startup_location",
                           ouiLocation.toString());

        String sLibraryLoc;
        String dirName;
        sLibraryLoc = OiixPathOps.concatPath(ouiLocation.toString(),
                                             "lib");
        dirName = OiixPlatform.getCurrentPlatformDirectoryName();
        sLibraryLoc = OiixPathOps.concatPath(sLibraryLoc, dirName);

        sLibraryLoc = OiixPathOps.getNativeForm(sLibraryLoc);
        System.setProperty("oracle.installer.library_loc",sLibraryLoc);

        /* get OPatchProperty */
        OPatchProperty dummy = new OPatchProperty();
        // User and bundled properties are combined by OPatchProperty.mergeProperties and stored in
        // OPatchEnv for the session to read.
        Properties userProp = OPatchProperty.getUserProperty();
        Properties bundledProp = dummy.getBundledProperty();
        Properties mergedProp = OPatchProperty.mergeProperties(userProp, bundledProp);
        OPatchEnv.setOPatchProperties(mergedProp);
    }

    /**
     * Prints a fixed internal release string only when the OPatch.DEBUG system property equals
     * true, ignoring case.
     */
    private static void catReleaseDate() {
       String debug = System.getProperties().getProperty(
           "OPatch.DEBUG");
       if (debug != null) {
          if ( debug.equalsIgnoreCase("true"))  {
             StringBuffer releaseDate = new StringBuffer( 
                "Internal Release Version: " );
             releaseDate.append("Jan 24, 2006");
             System.out.println( releaseDate.toString());
          }
       }
    }
	/**
	 * main(String[] args) is entry point of OPatch.
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args)
    {
        OPatch opatch = new OPatch();
        OPatchSession session = null;
        String oracleHomePath = null;
        boolean noOUI = false;

        // 1. Get opatch version and release data if necessary
        if ((args != null)  && (args.length >= 1)) {
           // version is recognised only as the first argument and exits with OK before the root
           // check or any Oracle home handling.
           if ((args[0]).equals("version")) {   
              StringBuffer version = new StringBuffer( "\nOPatch Version: ");
              version.append( opatch.retrieveOPatchVersion());
              System.out.println( version.toString());
              catReleaseDate();
              System.exit(OK);
           }   
        }   

				// 2. check user
				String userName = System.getProperty("user.name");
				if (userName.equals("root")) {
					System.out.println("The user is root. OPatch cannot continue if the user is root.");
					System.exit(255);
				}

        
        // 3. Check if OH is set.
        Properties properties = System.getProperties();
        String OH = properties.getProperty(ohJavaPropertyOption);
        if (OH != null) {
            oracleHomePath = OH;
        }

        StringBuffer option = new StringBuffer("-");
        option.append("oh");
        String optionOH = option.toString();

        option = new StringBuffer("-");
        option.append("no_inventory");
        String optionNoInv = option.toString();

        // Every argument is scanned, so the last -oh followed by a value wins: apply -oh /a -oh /b
        // sets the home to /b. A trailing -oh with nothing after it leaves the property value in
        // place.
        if (args != null) {
            String arg;
            for (int i = 0; i < args.length; i++) {
                arg = args[i];
                if (arg == null) continue;
                if (arg.equals(optionOH))
                {
                    if (i + 1 < args.length)
                    {
                        String oh = args[i + 1];
                        if (oh != null) oracleHomePath = oh;
                    }
                }
                else if (arg.equals(optionNoInv))
                {
                    noOUI = true;
                }
            }
        }

        // An empty string from either source counts as unset and exits with ERROR.
        if (oracleHomePath == null || oracleHomePath.equals("")) {
            System.out.println("OPatch cannot obtain the ORACLE_HOME value, exiting.");
            System.out.println("(Please set ORACLE_HOME in the environment or use -oh option)");
            System.exit(ERROR);
        }

        // On FAILED each detail line is printed and the run exits with ERROR before any file is
        // written.
        PrereqResult result = PrereqAPI.isOHPathOK(oracleHomePath);
        if (result.getResult() == PrereqResult.ExecuteStatus.FAILED) {
            Vector resDetails = result.getResultDetails();
            for (int i=0; i< resDetails.size(); i++) {
                System.out.println((String) resDetails.get(i));
            }
            System.exit(ERROR);
        }
        
        // The history file <home>/<CENTRAL_LOG_DIR>/opatch_history.txt is opened in append mode,
        // so each run adds a block with time, home, version, working directory and space-separated
        // arguments.
        StringBuffer logDir = new StringBuffer(oracleHomePath);
        logDir.append(File.separator);
        logDir.append(StringResource.CENTRAL_LOG_DIR);

        /* prepare history filename */
        StringBuffer historyFilename = new StringBuffer(logDir.toString());
        historyFilename.append( File.separator);
        historyFilename.append("opatch_history.txt");

        /* record info */
        StringBuffer nline = new StringBuffer();
        nline.append("\n");
        StringBuffer buff = new StringBuffer(nline.toString());
        buff.append("Date & Time : ");
        buff.append((new Date()).toString());
        buff.append("\nOracle Home : ");
        buff.append(oracleHomePath);
        buff.append("\nOPatch Ver. : ");
        buff.append(OPatchSession.getVersion());
        buff.append("\nCurrent Dir : ");
        buff.append(System.getProperty("user.dir"));
        buff.append("\nCommand     : ");
        /* record command */
        for (int i=0; i<args.length; i++) {
            buff.append(args[i]);
            buff.append(" ");
        }
        buff.append("\n");

        // The log directory is created on demand; a failure to write the history is only reported
        // and the run continues.
        try
        {
            File logDirFile = new File(logDir.toString());
            if (!logDirFile.exists()) logDirFile.mkdirs();
            FileWriter historyFile = new FileWriter(historyFilename.toString(), true);
            historyFile.write(buff.toString());
            historyFile.close();
        }
        catch (Exception e)
        {
            System.out.println("OPatch could not create/open history file for writing : "
                               + historyFilename.toString());
            System.out.println(e.getMessage());
        }

        if (!noOUI)
        {
            /* check OUI Java library existence*/
            StringBuffer ouiJlib = new StringBuffer(oracleHomePath);
            ouiJlib.append(File.separator);
            ouiJlib.append("oui");
            ouiJlib.append(File.separator);
            ouiJlib.append("jlib");
            File testHome = new File(ouiJlib.toString());
            if (!testHome.exists()) {
                System.out.println("OPatch cannot find directory "
                                   + ouiJlib.toString());
                System.exit(ERROR);
            } else {
                //further check the directory for requird libraries
                for (int i = 0; i < REQUIRED_JLIBS.length; i++) {
                    String testLib = ouiJlib + File.separator + REQUIRED_JLIBS[i];
                    testHome = new File(testLib);
                    if (!testHome.exists()){
                        System.out.println("OPatch cannot find required Java library \"" +testLib+"\"");
                        System.exit(ERROR);
                    }
                }
            }
        }

        int exitCode = 0;
        try
        {
           if (session == null ) session = new OPatchSession();

           /* print WW rights and relase data. */
           Object args1 [] = { OPatchSession.getVersion(),
                          OLogger.getString("OUI-67213", new Object[]{"2005"})
                         };   
           OLogger.printlnres("OUI-67089",args1);

           // This runs after the banner and before session.main, so the installer properties and
           // merged settings are set when the session starts.
           setupEnvironment(oracleHomePath);

           // The three reflection-related exceptions get a labelled message; every throwable is
           // rethrown unchanged to the outer handler.
           try {
              session.main(args);

           } catch(InvocationTargetException e) {
              System.out.println(INVOCATION_EXCEPTION + e.getMessage());
              throw e;
           } catch(IllegalAccessException e ) {
              System.out.println(ILLEGAL_ACCESS + e.getMessage());
              throw e;
           } catch(IllegalArgumentException e ) {
              System.out.println(ILLEGAL_ARGUMENT + e.getMessage());
              throw e;
           } catch(UnsupportedOperationException e) {
              throw e;
           } catch(RuntimeException e) {
              throw e;
           } catch(Error e) {
              throw e;
           } catch(Throwable t) {
              throw t;
           }
        }
        catch (Throwable t)
        {
           // If logging the trace itself fails, the trace goes to standard error instead.
           try {
              OLogger.printStackTrace(t);
           } catch (Throwable tlog) {
              t.printStackTrace();
           }
           // A failure keeps a nonzero code stored in OPatchEnv but never exits with OK: a stored
           // 0 becomes 255, a stored 3 stays 3.
           exitCode = OPatchEnv.getOpatchExitCode();
           if (exitCode == OK) exitCode = 255;
        }
        finally {
           // The log file is closed on success and failure alike before the exit code is settled.
           OLogger.closeLogFile();
        }

        // On success the final code is whatever OPatchEnv holds, so the session can report failure
        // without throwing.
        if (exitCode == OK) 
           exitCode = OPatchEnv.getOpatchExitCode();

        System.exit(exitCode);
    }
}
