/*
 * Collects the fixed strings OPatch works with: command and option words, system property and
 * environment variable names, file and directory names, XML element and attribute names, messages,
 * and the text of generated rollback and restore scripts. Nearly all members are static final
 * constants, and many are built by joining other constants during class initialization. Any value
 * that uses File.separator takes the separator of the platform the JVM is running on. The one
 * method, getLiteralOracleHome, picks the Windows or Unix form of the Oracle Home reference based
 * on OPatchEnv.isWindows(). The util and prereq option tables are parallel five-slot arrays,
 * always in the order String, Boolean, Integer, Stringteger, Double.
 */
package oracle.opatch;

import java.io.File;

/**
 * <p>
 * This class contains constants used for querying local node OPatch/OUI
 * environment variables, bundle resource keys, version strings, console
 * options, versions, query objects etc.
 * </p>
 * <p>
 * This class does not hold every constant used by OPatch. One should try to
 * find the usage of a constant before changing its value.
 * </p>
 */
public class StringResource {
    public static final String OPATCH_NAME = "OPatch";

    /**
     * Also used to build CENTRAL_LOG_DIR, so changing this prefix also moves the central log
     * directory from cfgtoollogs/opatch to a new name.
     */
    public static final String LOG_FILE_PREFIX = "opatch";

    // The version of OUI needed by OPatch, only major/minor version,
    // patch set digit NOT included
    public static final String OUI_REQUIRED_VERSION = "10.2";

    // Key name of OUI version in resource bundle
    public static final String OUI_VERSION_BUNDLE_KEY = "OUIVersion";

    // Key name of OUI version in the installer settings
    public static final String OUI_VERSION_INIT_KEY = "INSTALLER_VERSION";

    // Tag and numbering of OPatch log messages.
    public static final String LOG_TAG = "OUI-67";

    public static final int LOG_TAG_LENGTH = 9;

    public static final int LOG_TAG_START = 67000;

    //Block Name: Command Maps
    public static final String APPLY_MODE = "apply";

    /**
     * Mode strings have the same text as the matching command strings below (apply, rollback), so
     * a mode and a command compare equal with equals().
     */
    public static final String ROLLBACK_MODE = "rollback";

    /**
     * Only the hyphenated auto-rollback mode has no command string with the same text.
     */
    public static final String AUTO_ROLLBACK_MODE = "auto-rollback";

    //OPatch command strings.
    //Block: Command strings...
    public static final String APPLY = "apply";

    /**
     * ROLLBACK, like APPLY, is joined into the PRE_/POST_ rollback constants further down during
     * class initialization, so editing it changes those values too.
     */
    public static final String ROLLBACK = "rollback";

    public static final String LSINVENTORY = "lsinventory";

    /**
     * Holds a prefix of LSINVENTORY's text, and the same text as LSOUTPUT_DIR; the two constants
     * are separate, so changing one does not change the other.
     */
    public static final String LSINV = "lsinv";

    public static final String QUERY = "query";

    public static final String UTIL = "util";

    public static final String HELP = "help";

    public static final String VERSION = "version";

    //For regular opatch commands
    //minus help with - prefix
    public static final String MINUS_HELP = "-help";

    /**
     * Carries a leading dash, unlike CMD_OPTION_HELP_SHORT, which holds the bare letter h.
     */
    public static final String MINUS_HELP_SHORT = "-h";

    //prereq command string.
    //Block: Other Command strings...
    public static final String PREREQ = "prereq";

    //Multi purposed ....
    //Block: Other string hard coded...
    public static final String UNKNOWN_OPTION = "Unrecognized Command or Option";

    //Block: OPTIONS

    /**
     * The following constants are used to specify options available to OPatch
     * utilities..
     */

    //util runtime option
    //Block: util options...

    //Entry point of the util package
    public static final String UTIL_PACKAGE_CLASS_ENTRY_POINT = "oracle.opatch.opatchutil.OUSession";

    //and the following to get arguments
    public static final String[] UTIL_PACKAGE_CLASS_CMDLINEOPTIONS_CLASSNAME = {
            "oracle.opatch.opatchutil.CmdLineOptions$StringArguments",
            "oracle.opatch.opatchutil.CmdLineOptions$BooleanArguments",
            "oracle.opatch.opatchutil.CmdLineOptions$IntegerArguments",
            "oracle.opatch.opatchutil.CmdLineOptions$StringtegerArguments",
            "oracle.opatch.opatchutil.CmdLineOptions$DoubleArguments" };

    /**
     * Not final and given no initializer, so this field starts as null and stays null until some
     * code assigns it.
     */
    protected static OPatchCmdLineParser.Option[] utilRuntimeStringOptions;

    /**
     * Takes slot 1 of UTIL_OPTIONS, the same slot that the BooleanArguments class name takes in
     * UTIL_PACKAGE_CLASS_CMDLINEOPTIONS_CLASSNAME.
     */
    protected static OPatchCmdLineParser.Option[] utiqRuntimeBooleanOptions;

    /**
     * Slot 2 of UTIL_OPTIONS, matching the IntegerArguments class name at the same index.
     */
    protected static OPatchCmdLineParser.Option[] utiqRuntimeIntegerOptions;

    /**
     * Slot 3 of UTIL_OPTIONS, matching the StringtegerArguments class name at the same index.
     */
    protected static OPatchCmdLineParser.Option[] utiqRuntimeStringtegerOptions;

    /**
     * Slot 4 of UTIL_OPTIONS, matching the DoubleArguments class name at the same index.
     */
    protected static OPatchCmdLineParser.Option[] utiqRuntimeDoubleOptions;

    //and the following to parse commands

    public static final OPatchCmdLineParser.Option[][] UTIL_OPTIONS = { utilRuntimeStringOptions,
            utiqRuntimeBooleanOptions, utiqRuntimeIntegerOptions,
            utiqRuntimeStringtegerOptions, utiqRuntimeDoubleOptions };

    /**
     * Like the option fields above, these string arrays are non-final and start as null; their
     * order matches the slots of UTIL_LITERAL_OPTIONS.
     */
    protected static String[] UTIL_SESSION_STRING_ARGUMENT;

    protected static String[] UTIL_SESSION_BOOLEAN_ARGUMENT;

    protected static String[] UTIL_SESSION_INTEGER_ARGUMENT;

    protected static String[] UTIL_SESSION_STRINGTEGER_ARGUMENT;

    protected static String[] UTIL_SESSION_DOUBLE_ARGUMENT;

    /**
     * Its elements are read from the five fields above once, when the class initializes. The outer
     * array keeps those references, so a later assignment to one of the fields is not seen through
     * this array, although the slots of this array can still be replaced.
     */
    public static final String[][] UTIL_LITERAL_OPTIONS = {
            UTIL_SESSION_STRING_ARGUMENT, UTIL_SESSION_BOOLEAN_ARGUMENT,
            UTIL_SESSION_INTEGER_ARGUMENT, UTIL_SESSION_STRINGTEGER_ARGUMENT,
            UTIL_SESSION_DOUBLE_ARGUMENT };

    // prereq runtime option
    //Block: prereq options ..
    public static final String PREREQ_PACKAGE_CLASS_ENTRY_POINT = "oracle.opatch.opatchprereq.PQSession";

    /**
     * Keep this list in the same String, Boolean, Integer, Stringteger, Double order as
     * PREREQ_OPTIONS and PREREQ_LITERAL_OPTIONS, because each index is expected to mean the same
     * argument type in all three.
     */
    public static final String[] PREREQ_PACKAGE_CLASS_CMDLINEOPTIONS_CLASSNAME = {
            "oracle.opatch.opatchprereq.CmdLineOptions$StringArguments",
            "oracle.opatch.opatchprereq.CmdLineOptions$BooleanArguments",
            "oracle.opatch.opatchprereq.CmdLineOptions$IntegerArguments",
            "oracle.opatch.opatchprereq.CmdLineOptions$StringtegerArguments",
            "oracle.opatch.opatchprereq.CmdLineOptions$DoubleArguments" };

    /**
     * Non-final and uninitialized, so null at class initialization; this is slot 0 of
     * PREREQ_OPTIONS.
     */
    protected static OPatchCmdLineParser.Option[] prereqRuntimeStringOptions;

    /**
     * Slot 1 of PREREQ_OPTIONS, aligned with the prereq BooleanArguments class name.
     */
    protected static OPatchCmdLineParser.Option[] prereqRuntimeBooleanOptions;

    /**
     * Slot 2 of PREREQ_OPTIONS, aligned with the prereq IntegerArguments class name.
     */
    protected static OPatchCmdLineParser.Option[] prereqRuntimeIntegerOptions;

    /**
     * Slot 3 of PREREQ_OPTIONS, aligned with the prereq StringtegerArguments class name.
     */
    protected static OPatchCmdLineParser.Option[] prereqRuntimeStringtegerOptions;

    /**
     * Slot 4 of PREREQ_OPTIONS, aligned with the prereq DoubleArguments class name.
     */
    protected static OPatchCmdLineParser.Option[] prereqRuntimeDoubleOptions;

    /**
     * The five field values are copied into this array during class initialization, in declaration
     * order. Reassigning a field afterwards does not update the element stored here.
     */
    public static final OPatchCmdLineParser.Option[][] PREREQ_OPTIONS = {
            prereqRuntimeStringOptions, prereqRuntimeBooleanOptions,
            prereqRuntimeIntegerOptions, prereqRuntimeStringtegerOptions,
            prereqRuntimeDoubleOptions };

    /**
     * Slot 0 of PREREQ_LITERAL_OPTIONS; non-final and null until assigned.
     */
    protected static String[] PREREQ_SESSION_STRING_ARGUMENT;

    protected static String[] PREREQ_SESSION_BOOLEAN_ARGUMENT;

    protected static String[] PREREQ_SESSION_INTEGER_ARGUMENT;

    protected static String[] PREREQ_SESSION_STRINGTEGER_ARGUMENT;

    /**
     * Slot 4 of PREREQ_LITERAL_OPTIONS, last in the fixed five-type order.
     */
    protected static String[] PREREQ_SESSION_DOUBLE_ARGUMENT;

    /**
     * Built from the five fields above when the class initializes, so it holds whatever those
     * fields referenced at that moment.
     */
    public static final String[][] PREREQ_LITERAL_OPTIONS = {
            PREREQ_SESSION_STRING_ARGUMENT, PREREQ_SESSION_BOOLEAN_ARGUMENT,
            PREREQ_SESSION_INTEGER_ARGUMENT,
            PREREQ_SESSION_STRINGTEGER_ARGUMENT,
            PREREQ_SESSION_DOUBLE_ARGUMENT };

    //Block: Option handlers
    protected static final String UTIL_DEFAULT_OPTION_HANDLER = "defaultOption";

    /**
     * The util and prereq handler names have identical text; only their access differs, with
     * PREREQ_DEFAULT_OPTION_HANDLER public and the others protected.
     */
    protected static final String UTIL_DEFAULT_ARGUMENT_HANDLER = "defaultArgument";

    /**
     * Same text as UTIL_DEFAULT_OPTION_HANDLER.
     */
    public static final String PREREQ_DEFAULT_OPTION_HANDLER = "defaultOption";

    /**
     * Same text as UTIL_DEFAULT_ARGUMENT_HANDLER.
     */
    protected static final String PREREQ_DEFAULT_ARGUMENT_HANDLER = "defaultArgument";

    /**
     * Equal to what String.class.getName() returns, so it can be compared against a class or
     * parameter type name given as a string.
     */
    public static final String JAVA_LANG_STRING = "java.lang.String";



    
    /**
     * Error strings.
     */
    public static final String[] ERROR_STRINGS = { "error", "failed", "fatal",
            "fail", "fatal error" };

    /**
     * Location of OUI
     */
    public static final String SYSTEM_PROPERTY_OUI_LOC = "oracle.installer.oui_loc";

    /**
     * Location of Inventory Pointer file
     */
    public static final String SYSTEM_PROPERTY_INV_PTR_LOC = "oracle.installer.invPtrLoc";

    /**
     * Location of the OPatch startup location
     */
    public static final String SYSTEM_PROPERTY_STARTUP_LOC = "oracle.installer.startup_location";

    /**
     * Whether the installer is cluster enabled
     */
    public static final String SYSTEM_PROPERTY_CLUSTER_ABLE = "oracle.installer.clusterEnabled";

    //Key of the OracleHome specified by users.
    // System Properties.
    /**
     * The following constants are used to distinguish system properties such as
     * ORACLE_HOME, PLATFORM_ID, etc...
     */
    public static final String SYSTEM_PROPERTY_JAVA_OH = "OPatch.ORACLE_HOME";

    //key of the platform_id which specified. by users.
    public static final String SYSTEM_PROPERTY_PLATFORM_ID = "OPatch.PLATFORM_ID";

    /**
     * Name of the operating system.
     */
    public static final String SYSTEM_PROPERTY_OS_NAME = "os.name";

    /**
     * Enables OPatch debug output.
     */
    public static final String SYSTEM_PROPERTY_OPATCH_DEBUG = "OPatch.DEBUG";

    /**
     * System property for initializing the library location.
     */
    public static final String SYSTEM_PROPERTY_LIB_LOC = "oracle.installer.library_loc";

    /**
     * SRVM tracing and debugging options
     */
    public static final String SYSTEM_PROPERTY_SRVM_TRACING_ENABLED = "TRACING.ENABLED";

    /**
     * Paired with SYSTEM_PROPERTY_SRVM_TRACING_ENABLED above; unlike most keys here, these two
     * carry no OPatch or oracle.installer prefix.
     */
    public static final String SYSTEM_PROPERTY_SRVM_TRACING_LEVEL = "TRACING.LEVEL";

    /**
     * Set this system property if you do not want OPatch to use fuser.
     */
    public static final String SYSTEM_PROPERTY_OPATCH_NO_FUSER = "OPatch.NO_FUSER";

    /**
     * Controls how SRVM is invoked.
     */
    public static final String SYSTEM_PROPERTY_OPATCH_DIRECT_SRVM = "OPATCH_DIRECT_SRVM";

    /**
     * The PATH system propert which can be used to override the PATH
     * environment variable of the OS
     */
    public static final String OPATCH_PATH_PROPERTY = "OPatch.PATH";

    /**
     * The following variable is set at commandline to skip verification.
     */
    public static final String SYSTEM_PROPERTY_OPATCH_SKIP_VERIFY = "OPatch.SKIP_VERIFY";

    /**
     * The following constants are environment variable names.
     */
    public static final String OPATCH_PATH = "PATH";

    /**
     * Environment variable name; the matching system property key SYSTEM_PROPERTY_PLATFORM_ID uses
     * the dotted form OPatch.PLATFORM_ID instead.
     */
    public static final String OPATCH_PLATFORM_ID = "OPATCH_PLATFORM_ID";

    /**
     * Environment variable name whose system property counterpart, by the same suffix, is
     * SYSTEM_PROPERTY_OPATCH_NO_FUSER.
     */
    public static final String OPATCH_NO_FUSER = "OPATCH_NO_FUSER";

    /**
     * Windows format of ORACLE_HOME.
     */
    public static final String HOME_DIRECTORY_NAME = "%ORACLE_HOME%";

    /**
     * Name of the ORACLE_HOME environment variable.
     */
    public static final String ORACLE_HOME = "ORACLE_HOME";

    /**
     * The following constants are used as Unix/Linux format of ORACLE_HOME
     */
    public static final String DOLLAR_SIGN_ORACLE_HOME = "$ORACLE_HOME";

    /**
     * A private alias, so it refers to the same interned string as DOLLAR_SIGN_ORACLE_HOME; the
     * public constant is the one to edit.
     */
    private static final String LITERAL_ORACLE_HOME_UNIX = DOLLAR_SIGN_ORACLE_HOME;

    /**
     * The following constants are used as Windows format of ORACLE_HOME
     */
    private static final String LITERAL_ORACLE_HOME_WINDOWS = HOME_DIRECTORY_NAME;

    /**
     * Get the literal string of Oracle Home for this platform.
     * 
     * @return String - The environment variable reference to Oracle Home for
     *         this platform.
     */
    public static final String getLiteralOracleHome() {
        // The choice depends only on OPatchEnv.isWindows(). If it returns true, the caller gets
        // the percent-wrapped form, and otherwise the dollar form. This lets callers write one
        // reference that the local shell or command interpreter expands.
        if (OPatchEnv.isWindows()) {
            return LITERAL_ORACLE_HOME_WINDOWS; // %ORACLE_HOME%
        } else {
            return LITERAL_ORACLE_HOME_UNIX; // $ORACLE_HOME
        }
    }

    /**
     * Literal strings of shortcut to ORACLE_HOME.
     */
    public static final String LITERAL_SHORT_OH_WINDOWS = "%OH%";

    /**
     * The shared script text below sets a variable named OH from ORACLE_HOME and refers to it as
     * %OH% on Windows and $OH on Linux, which match these two literals.
     */
    public static final String LITERAL_SHORT_OH_UNIX = "$OH";

    //Block: directory variables...
    public static final String ONE_OFFS = "oneoffs";

    /**
     * Directory and file names from here down are bare names with no separator, meant to be joined
     * onto a base path.
     */
    public static final String CONTENTS_XML = "ContentsXML";

    public static final String INVENTORY = "inventory";

    public static final String COMPS_XML = "comps.xml";

    /**
     * Built with File.separator, so the value is jre/1.4.2 on Unix and jre\1.4.2 on Windows.
     */
    public static final String JRE_DIRECTORY = "jre" + File.separator + "1.4.2";

    public static final String JDK_DIRECTORY = "jdk";

    /**
     * Begins with a separator so that appending it to a directory name gives a path. For example,
     * JDK_JAR_CMD_UNIX becomes jdk/bin/jar when running on Unix.
     */
    public static final String JDK_BIN_JAR_CMD_UNIX = File.separator + "bin"
            + File.separator + "jar";

    //Windows
    public static final String JDK_BIN_JAR_CMD_WINDOWS = File.separator
            + "bin" + File.separator + "jar.exe";

    //jar options...
    public static final String JAR_EXTRACT_OPTION = " -xf ";

    /**
     * Each jar option has a space on both sides, so it can be placed directly between the command
     * and its operands; for example, "jar" + JAR_EXTRACT_OPTION + "a.jar" gives "jar -xf a.jar".
     */
    public static final String JAR_UPDATE_OPTION = " -uf ";

    /**
     * Follows the same spacing rule as the two options above.
     */
    public static final String JAR_C_OPTION = " -C ";

    public static final String CURRENT_DIRECTORY = ".";

    /**
     * Joins cfgtoollogs, the platform separator and LOG_FILE_PREFIX, giving cfgtoollogs/opatch on
     * Unix.
     */
    public static final String CENTRAL_LOG_DIR = "cfgtoollogs" + File.separator
            + LOG_FILE_PREFIX;

    public static final String LSOUTPUT_DIR = "lsinv";

    public static final String OUI_DIR = "oui";

    public static final String LIB_DIR = "lib";
	
    public static final String JLIB_DIR = "jlib";

    /**
     * Evaluated during class initialization, so it reads as jdk/bin/jar on Unix. Because
     * File.separator is taken from the running JVM, the Unix-named variant would carry backslashes
     * if built on Windows.
     */
    public static final String JDK_JAR_CMD_UNIX = JDK_DIRECTORY
            + JDK_BIN_JAR_CMD_UNIX;

    /**
     * Gives jdk\bin\jar.exe on Windows; the separator comes from the running JVM, not from the
     * constant's name.
     */
    public static final String JDK_JAR_CMD_WINDOWS = JDK_DIRECTORY
            + JDK_BIN_JAR_CMD_WINDOWS;

    public static final String AR_CMD = "ar";

    public static final String MAKE_CMD = "make";

    // Block: Command Aliases.
    public static final String UNIX_AR_CMD = "unix_ar";

    public static final String LINUX_AR_CMD = "linux_ar";

    public static final String UNIX_MAKE_CMD = "unix_make";

    public static final String LINUX_MAKE_CMD = "linux_make";

    public static final String FUSER_CMD = "fuser";

    /**
     * A bare command name with no directory, unlike JDK_BIN_JAR_CMD_WINDOWS, which carries a
     * leading bin path.
     */
    public static final String JAR_CMD_WINDOWS = "jar.exe";

    public static final String JAR_CMD_UNIX = "jar";

    /**
     * An absolute path that begins with the platform separator: /usr/bin on Unix.
     */
    public static final String USR_BIN_PATH = File.separator + "usr"
            + File.separator + "bin";

    // /usr/ccs/bin
    public static final String USR_CCS_BIN = File.separator + "usr"
            + File.separator + "ccs" + File.separator + "bin";

    //Block: Format of file names...

    public static final String DEFAULT_LOG_NAME = "default_log";

    /**
     * Extension constants include the leading dot, so they are appended directly after a base
     * name.
     */
    public static final String LOG_FILE_EXTENTION = ".log";

    public static final String OUTPUT_FILE_EXTENTION = ".txt";

    public static final String OUTPUT_FILE_EXTENTION_XML = ".xml";

    public static final String LOG_FILE_SEPARATOR = "-";

    /**
     * Fixed as a forward slash and independent of File.separator, so it stays the same on every
     * platform.
     */
    public static final String XML_FILE_SEPARATOR = "/";

    //Block: Commandline options...
    public static final String CMD_OPTION_HELP = "help";

    /**
     * Command-line option names are stored without a leading dash, unlike MINUS_HELP and
     * MINUS_HELP_SHORT.
     */
    public static final String CMD_OPTION_HELP_SHORT = "h";

    public static final String CMD_OPTION_OH = "oh";

    public static final String CMD_OPTION_JRE = "jre";

    public static final String CMD_OPTION_JDK = "jdk";

    public static final String CMD_OPTION_NO_SYSMOD = "no_sysmod";

    public static final String CMD_OPTION_NO_INVENTORY = "no_inventory";

    public static final String CMD_OPTION_VERBOSE = "verbose";

    public static final String CMD_OPTION_SILENT = "silent";

    public static final String CMD_OPTION_INVPTRLOC = "invPtrLoc";

    public static final String CMD_OPTION_DELAY = "delay";

    public static final String CMD_OPTION_RETRY = "retry";

    public static final String CMD_OPTION_FORCE = "force";

    public static final String CMD_OPTION_LOCAL = "local";

    public static final String CMD_OPTION_MINIMIZE_DOWNTIME = "minimize_downtime";

    public static final String CMD_OPTION_ALL_NODE = "all_nodes";

    public static final String CMD_OPTION_NOLINK = "no_relink";

    public static final String CMD_OPTION_PRE = "pre";

    public static final String CMD_OPTION_POST = "post";

    public static final String CMD_OPTION_PRE_END = "opatch_pre_end";

    public static final String CMD_OPTION_POST_END = "opatch_post_end";

    /**
     * Same text as XML_TAG_ID, but the two constants are independent of each other.
     */
    public static final String CMD_OPTION_ID = "id";

    public static final String CMD_OPTION_PH = "ph";

    public static final String CMD_OPTION_ALL = "all";

    public static final String CMD_OPTION_DETAIL = "detail";

    public static final String CMD_OPTION_PATCH = "patch";

    public static final String CMD_OPTION_XML = "xml";

    public static final String CMD_OPTION_MATCH = "match";

    public static final String CMD_OPTION_REPORT = "report";

    public static final String CMD_OPTION_LOGLEVEL = "logLevel";

    /**
     * Stored in mixed case, as are logLevel, invPtrLoc and createRacFile, so any matching that is
     * exact on case must use this spelling.
     */
    public static final String CMD_OPTION_MAX_LOCKING_WAIT = "maxWait";

    public static final String CMD_OPTION_NO_BUG_SUPERSET = "no_bug_superset";

    public static final String CMD_OPTION_ERROR_ON_CONFLICT = "error_on_conflict";

    /**
     * Same text as CMD_OPTION_XML, so both names refer to one option word.
     */
    public static final String CMD_OPTION_LSINV_TO_XML = "xml";

    public static final String CMD_OPTION_REMOTE_NODES = "remote_nodes";

    public static final String CMD_OPTION_LOCAL_NODE = "local_node";

    public static final String CMD_OPTION_CFS = "cfs";

    public static final String CMD_OPTION_CREATE_RAC_FILE = "createRacFile";

    public static final String CMD_OPTION_PROPERTY_FILE = "property_file";

    //Block Formatting strings...
    public static final String header = "--------------------------------------------------------------------------------";

    /*
     * Indentation strings.
     */
    public static final String INDENT_1 = "   "; // three spaces

    /**
     * Each deeper indent is built from shallower ones, so changing INDENT_1 rescales every level
     * in step.
     */
    public static final String INDENT_2 = INDENT_1 + INDENT_1; // six spaces

    public static final String INDENT_3 = INDENT_1 + INDENT_2; // nine spaces

    public static final String INDENT_4 = INDENT_1 + INDENT_3; // twelve spaces

    public static final String INDENT_5 = INDENT_2 + INDENT_3; // 15 spaces

    public static final String INDENT_6 = INDENT_2 + INDENT_4; // 18 spaces

    /**
     * A fixed line feed, not the platform line separator, so text built with it uses Unix line
     * endings on every platform.
     */
    public static final String NEW_LINE = "\n";

    /**
     * Wrapped in percent signs, in the same style as HOME_DIRECTORY_NAME.
     */
    public static final String PATCH_PATH = "%patch_path%";

    /*
     * Scripts for manual rollback/restore of patches
     */
    public static final String MANUAL_ROLLBACK_FILE_WINDOWS = "rollback.bat";

    /**
     * Script file names differ only by extension: .bat on Windows and .sh on Unix.
     */
    public static final String MANUAL_ROLLBACK_FILE_UNIX = "rollback.sh";

    public static final String MANUAL_RESTORE_FILE_WINDOWS = "restore.bat";

    public static final String MANUAL_RESTORE_FILE_UNIX = "restore.sh";

    /**
     * The file that holds the version line, which is read using OPATCH_VERSION_TAG and
     * OPATCH_VERSION_FILE_DELIM below.
     */
    public static final String OPATCH_VERSION_FILE = "version.txt";

    // Block: help files...
    public static final String HELP_APPLY_FILE = "apply_help.txt";

    public static final String HELP_ROLLBACK_FILE = "rollback_help.txt";

    public static final String HELP_LSINV_FILE = "lsinv_help.txt";

    public static final String HELP_QUERY_FILE = "query_help.txt";

    /**
     * Unlike most paths here, the util and prereq help paths use a literal forward slash for their
     * subdirectory instead of File.separator.
     */
    public static final String HELP_UTIL_FILE = "opatchutil/util_help.txt";

    public static final String HELP_PREREQ_FILE = "opatchprereq/prereq_help.txt";

    public static final String HELP_OPATCH_FILE = "opatch_help.txt";

    //Tag and delimiter of the version file
    public static final String OPATCH_VERSION_TAG = "OPATCH_VERSION";

    /**
     * Combined with OPATCH_VERSION_TAG, a version line begins OPATCH_VERSION followed by a colon.
     */
    public static final String OPATCH_VERSION_FILE_DELIM = ":";

    //Various Strings
    public static final String LOCAL_SYSTEM = "local system";

    public static final String MANUAL_MAKE_FILE = "make.txt";

    /**
     * Ends in an underscore, so it is a prefix that a suffix is appended to, not a complete file
     * name.
     */
    public static final String MANUAL_AUTORB_MAKE_FILE = "make_autorb_";

    //For Remote make
    public static final String UNIX_COMMAND_CHDIR = "cd";

    /**
     * Shell command separator, used to chain a cd and a later command into one remote command
     * line.
     */
    public static final String UNIX_COMMAND_SEPARATOR = ";";

    public static final String UNIX_SHELL_ERROR_CODE = "";

    public static final String UNIX_SHELL_STDERR_REDIRECTION = ">&2";

    public static final String UNIX_COMMAND_ECHO = " || echo";

    /**
     * The double-colon ending separates this tag from whatever text follows it.
     */
    public static final String UNIX_MAKE_COMMAND_ERROR_TAG = "REMOTE_MAKE_FAILED::";

    /**
     * Worked out at class initialization as " || echo REMOTE_MAKE_FAILED::>&2". In a shell, ||
     * runs the echo only when the preceding make exits non-zero, and >&2 sends that tag to
     * standard error.
     */
    public static final String UNIX_MAKE_COMMAND_POSTFIX = UNIX_COMMAND_ECHO + " "
            + UNIX_MAKE_COMMAND_ERROR_TAG + UNIX_SHELL_STDERR_REDIRECTION;

    // Block: Custom pre/post scripts
    private static final String PATCH_CUSTOM_SCRIPT_LOC = File.separator
            + "custom" + File.separator + "scripts";

    /**
     * Appended to a patch location, giving for example /custom/scripts/pre.bat; the leading
     * separator comes from PATCH_CUSTOM_SCRIPT_LOC.
     */
    public static final String PATCH_CUSTOM_WINDOWS_PRE = PATCH_CUSTOM_SCRIPT_LOC
            + File.separator + "pre.bat";

    /**
     * The Unix pre script has no extension, unlike the .bat Windows form.
     */
    public static final String PATCH_CUSTOM_UNIX_PRE = PATCH_CUSTOM_SCRIPT_LOC
            + File.separator + "pre";

    public static final String PATCH_CUSTOM_WINDOWS_POST = PATCH_CUSTOM_SCRIPT_LOC
            + File.separator + "post.bat";

    /**
     * The Unix post script also has no extension.
     */
    public static final String PATCH_CUSTOM_UNIX_POST = PATCH_CUSTOM_SCRIPT_LOC
            + File.separator + "post";

    private static final String PATCH_CUSTOM_README_LOC = File.separator
            + "custom";

    /**
     * The readme files sit one level higher than the scripts, giving /custom/pre.txt on Unix.
     */
    public static final String PATCH_CUSTOM_README_PRE = PATCH_CUSTOM_README_LOC
            + File.separator + "pre.txt";

    public static final String PATCH_CUSTOM_README_POST = PATCH_CUSTOM_README_LOC
            + File.separator + "post.txt";

    // Block: Pre/Post suffixes and prefixes.
    public static final String POST_MINUS_APPLY = "-" + APPLY;

    /**
     * The PRE_ and POST_ variants hold identical text, "-apply" here; only their names tell them
     * apart.
     */
    public static final String PRE_MINUS_APPLY = "-" + APPLY;

    public static final String POST_APPLY = APPLY;

    /**
     * Equal to APPLY itself, with no dash.
     */
    public static final String PRE_APPLY = APPLY;

    public static final String POST_MINUS_ROLLBACK = "-" + ROLLBACK;

    /**
     * Evaluates to "-rollback", the same as POST_MINUS_ROLLBACK.
     */
    public static final String PRE_MINUS_ROLLBACK = "-" + ROLLBACK;

    public static final String POST_ROLLBACK = ROLLBACK;

    public static final String PRE_ROLLBACK = ROLLBACK;

    /**
     * Tag names are all upper case with an OPATCH_ prefix, in the same style as
     * OPATCH_VERSION_TAG.
     */
    public static final String OPATCH_TOPLEVEL_OPERATION_TAG = "OPATCH_OPERATION";

    public static final String OPATCH_TOPLEVEL_PATCHID_TAG = "OPATCH_PATCHID";

    public static final String ETC = "etc";

    public static final String CONFIG = "config";

    public static final String ACTIONS_FILENAME = "actions";

    /**
     * Same text as the INVENTORY directory constant, but declared separately.
     */
    public static final String INVENTORY_FILENAME = "inventory";

    public static final String PATCH_FILE_DIR = "files";

    public static final String ORAINST_LOC = "oraInst.loc";

    /**
     * A hard-coded absolute path with forward slashes, so it does not use File.separator.
     */
    public static final String ORAINST_LOC_LINUX = "/etc/oraInst.loc";

    /**
     * Also absolute and fixed; checked as a fallback location alongside ORAINST_LOC_LINUX.
     */
    public static final String ORAINST_LOC_DEFAULT = "/var/opt/oracle/oraInst.loc";

    public static final String COPY_RIGHT_HEADER = "Copyright (c) 2005, Example Vendor.  All rights reserved.";

    public static final String DO_NOT_MODIFY = "Do not manually modify the content of this file.";

    public static final String FILE_NOT_FOUND = "File not found";

    public static final String ACCESS_DENIED = "Access denied";

    public static final String IO_EXCEPTION = "IO exception";

    /**
     * Begin and end tags wrap the element name held in XML_ACTIONS.
     */
    public static final String XML_ACTIONS_BEGIN = "<oneoff_actions>";

    public static final String XML_ACTIONS_END = "</oneoff_actions>";

    /*
     * Actions ...
     */
    public static final String XML_ACTIONS = "oneoff_actions";

    /**
     * Single-letter codes: R marks a component as required and O as optional, per the constant
     * names.
     */
    public static final String XML_ACTIONS_COMP_REQUIRED_YES = "R";

    public static final String XML_ACTIONS_COMP_REQUIRED_NO = "O";

    /**
     * Begin and end tags wrap the element name held in XML_INVENTORY.
     */
    public static final String XML_INVENTORY_BEGIN = "<oneoff_inventory>";

    public static final String XML_INVENTORY_END = "</oneoff_inventory>";

    public static final String XML_INVENTORY = "oneoff_inventory";

    public static final String XML_TRAVERSAL_NAME = "Traversal";

    /**
     * Kept as a string, not a number, so it is written or compared as text.
     */
    public static final String XML_TRAVERSAL_VERSION = "2.0";

    /**
     * The patch identifier is stored under the element name reference_id, not id.
     */
    public static final String XML_TAG_PATCH_ID = "reference_id";

    public static final String XML_TAG_DATE_OF_PATCH = "date_of_patch";

    public static final String XML_TAG_BASE_BUGS = "base_bugs";

    public static final String XML_TAG_REQUIRED_COMPONENTS = "required_components";

    public static final String XML_TAG_COMPONENTS = "component";

    public static final String XML_TAG_COMPONENT_INTERNAL_NAME = "internal_name";

    public static final String XML_TAG_COMPONENT_VERSION = "version";

    public static final String XML_TAG_COMPONENT_OPT_REQ = "opt_req";

    public static final String XML_TAG_OS_PLATFORMS = "os_platforms";

    public static final String XML_TAG_EXECUTABLES = "executables";

    public static final String XML_TAG_INSTANCE_SHUTDOWN = "instance_shutdown";

    /**
     * The value online_rac_installable differs from the constant name; XML reads and writes use
     * the value.
     */
    public static final String XML_TAG_ROLLING_PATCH = "online_rac_installable";

    public static final String XML_TAG_BUG = "bug";

    public static final String XML_TAG_PLATFORM = "platform";

    public static final String XML_TAG_EXECUTABLE = "executable";

    public static final String XML_TAG_EXECUTABLE_PATH = "path";

    /**
     * The value deinstallable differs from the constant name ROLLBACKABLE.
     */
    public static final String XML_TAG_ROLLBACKABLE = "deinstallable";

    public static final String XML_TAG_NAME = "name";

    public static final String XML_TAG_ID = "id";

    public static final String XML_TAG_NUMBER = "number";

    public static final String XML_TAG_DESCRIPTION = "description";

    /**
     * The patch date is split across separate year, month, day, time and zone elements.
     */
    public static final String XML_TAG_YEAR = "year";

    public static final String XML_TAG_MONTH = "month";

    public static final String XML_TAG_DAY = "day";

    public static final String XML_TAG_TIME = "time";

    public static final String XML_TAG_ZONE = "zone";

    public static final String XML_TAG_TRUE = "true";

    public static final String XML_TAG_FALSE = "false";

    /**
     * The node name that the W3C DOM API reports for text nodes, which is used to tell text
     * children apart from elements.
     */
    public static final String XML_TAG_TEXT = "#text";

    /**
     * The platform ID is held as the string "0", not an int, so compare it using string equality.
     */
    public static final String GENERIC_PLATFORM_ID = "0";

    /*
     * Actions tags...
     */
    public static final String XML_TAG_COPYRIGHT = "CopyRight";

    public static final String XML_TAG_OWNER = "Owner";

    public static final String XML_TAG_CREATE_TIME = "Create_Time";

    public static final String XML_TAG_NOTE = "Note";

    /**
     * Each action element has its own name and path attribute constants, even where the attribute
     * text is the same, such as name and path for copy, jar and archive.
     */
    public static final String COPY_ELEMENT = "copy";

    public static final String COPY_NAME_ATTR = "name";

    public static final String COPY_PATH_ATTR = "path";

    public static final String COPY_FILENAME_ATTR = "file_name";

    public static final String JAR_ELEMENT = "jar";

    public static final String JAR_NAME_ATTR = "name";

    public static final String JAR_PATH_ATTR = "path";

    public static final String JAR_CLASSNAME_ATTR = "class_name";

    public static final String ARCHIVE_ELEMENT = "archive";

    public static final String ARCHIVE_NAME_ATTR = "name";

    public static final String ARCHIVE_PATH_ATTR = "path";

    public static final String ARCHIVE_OBJECTNAME_ATTR = "object_name";

    /**
     * The make element carries change_dir, make_file and make_target attributes instead of name
     * and path.
     */
    public static final String MAKE_ELEMENT = "make";

    public static final String MAKE_CHANGE_DIR_ATTR = "change_dir";

    public static final String MAKE_FILE_ATTR = "make_file";

    public static final String MAKE_TARGET_ATTR = "make_target";

    /**
     * An int threshold of zero.
     */
    public static final int THRESH_HOLD_NUMBER_OF_ACTIONS = 0;

    /*
     * Warning shown when no filemap entries are available
     */
    public static final String NO_FILE_MAP_INFO = "\n * Warning: no filemap entries available.";

    /**
     * This label is appended to file names while backing up or creating
     * a new file.
     */
    public static final String OPATCH_NEW_FILE = "_opatch_";

    /*
     * Recorded when the backup for restore fails
     */
    public static final String BACKUP_FOR_RESTORE_FAILURE = "Backup for restore failed. No Actions";

    /**
     * The name of the OPatch history file
     */
    public static final String OPATCH_HISTORY_FILENAME = "opatch_history.txt";

    /**
     * Common part of the Windows version of the rollback/restore scripts.
     */
    public static final String RESTORE_ROLLBACK_SCRIPTS_COMMON_WINDOWS = "REM # Get ORACLE_HOME from environment variable \"ORACLE_HOME\"\n"
            + "set OH=%ORACLE_HOME%\n\n"
            + "REM # Error out if OH is not set\n"
            + "if NOT \"%OH%\" == \"\"  goto MODIFY_FILES\n"
            + "    echo Oracle Home is not set.\n"
            + "    echo Please set env. variable ORACLE_HOME and try again.\n"
            + "    echo Script failed to proceed.\n"
            + "    set %ERROR_LEVEL% = 1\n"
            + "    exit %ERROR_LEVEL%\n\n:MODIFY_FILES\n\n"
            + "echo About to modify Oracle Home( %OH% )\n"
            + "echo Do you want to proceed? [Y/N]\n"
            + "if \"%1\" == \"-silent\" goto PROCEED\n"
            + "set /p response= ^>\n\n"
            + "if \"%response%\" == \"Y\" goto PROCEED\n"
            + "if \"%response%\" == \"y\" goto PROCEED\n"
            + "echo User responded with : %response%\n"
            + "exit 0;\n\n:PROCEED\necho User responded with : Y\n\n";

    /**
     * Common part of the Linux version of the rollback/restore scripts.
     */
    public static final String RESTORE_ROLLBACK_SCRIPTS_COMMON_LINUX = "# Get ORACLE_HOME from environment variable \"ORACLE_HOME\"\n"
            + "OH=${ORACLE_HOME}\n\n"
            + "# Error out if OH is not set\n"
            + "if [ \"$OH\" = \"\" ]; then\n"
            + "    echo Oracle Home is not set.\n"
            + "    echo Please set env. variable ORACLE_HOME and try again.\n"
            + "    echo Script failed to proceed.\n"
            + "    exit 1\nfi\n\n"
            + "echo \"About to modify Oracle Home( $OH )\"\n"
            + "echo \"Do you want to proceed? [Y/N]\"\n"
            + "if [ \"$1\" = \"-silent\" ]; then\n   response=\"Y\"\n"
            + "else\n    read response;\nfi\n\n"
            + "if [ $response = \"y\" ] || [ $response = \"Y\" ]; then\n"
            + "    echo \"User responded with : Y\"\n"
            + "else\n    echo \"User responded with : $response\"\n"
            + "    exit 0\nfi\n\n";

    /**
     * Block: warnings printed by the rollback/restore scripts
     */
    public static final String ROLLBACK_SCRIPT_WARNING_LINUX = ""
            + "echo This script is going to rollback the changes made to system files on\n"
            + "echo this Oracle Home only. It does not perform any of the following:\n"
            + "echo - Inventory update\n"
            + "echo - Oracle binary re-link\n"
            + "echo - Running pre/post scripts\n"
            + "echo - Customized steps performed manually by user\n"
            + "echo Please use this script with supervision from Example Vendor Technical Support.\n"
            + "echo To rollback a patch, please use \"'opatch rollback'\".\n\n ";

    /**
     * Each line begins with echo, so the text prints when it is placed inside a generated script.
     * This Windows variant omits the binary re-link line that the Linux variant includes.
     */
    public static final String ROLLBACK_SCRIPT_WARNING_WINDOWS = ""
            + "echo This script is going to rollback the changes made to system files on\n"
            + "echo this Oracle Home only. It does not perform any of the following:\n"
            + "echo - Inventory update\n"
            + "echo - Running pre/post scripts\n"
            + "echo - Customized steps performed manually by user\n"
            + "echo Please use this script with supervision from Example Vendor Technical Support.\n"
            + "echo To rollback a patch, please use 'opatch rollback'.\n\n ";

    /**
     * Restore warnings leave out the inventory update line that the rollback warnings include.
     */
    public static final String RESTORE_SCRIPT_WARNING_LINUX = ""
            + "echo This script is going to restore the Oracle Home to the previous state.\n"
            + "echo It does not perform any of the following:\n"
            + "echo - Running pre/post scripts\n"
            + "echo - Oracle binary re-link\n"
            + "echo - Customized steps performed manually by user\n"
            + "echo Please use this script with supervision from Example Vendor Technical Support.\n\n";

    /**
     * Windows restore text, again without the re-link line found in its Linux counterpart.
     */
    public static final String RESTORE_SCRIPT_WARNING_WINDOWS = ""
            + "echo This script is going to restore the Oracle Home to the previous state.\n"
            + "echo It does not perform any of the following:\n"
            + "echo - Running pre/post scripts\n"
            + "echo - Customized steps performed manually by user\n"
            + "echo Please use this script with supervision from Example Vendor Technical Support.\n\n";

    /**
     * Block: Exception strings
     */
    public static final String NULL_STRING = "The string is null";

    /**
     * Messages for null inputs, one for each action kind and each action field.
     */
    public static final String NULL_COPY_ACTION = "The copy action is null";

    public static final String NULL_JAR_ACTION = "The jar action is null";

    public static final String NULL_ARCHIVE_ACTION = "The archive actions is null";

    public static final String NULL_MAKE_ACTION = "The make actions is null";

    public static final String NULL_COPY_NAME = "The copy name is null";

    public static final String NULL_JAR_NAME = "The jar name is null";

    public static final String NULL_ARCHIVE_NAME = "The archive name is null";

    /**
     * Refers to the make change_dir attribute, which is named by MAKE_CHANGE_DIR_ATTR.
     */
    public static final String NULL_MAKE_DIR = "The change directory is null";

    public static final String NULL_MAKE_FILE = "The make file is null";

    public static final String NULL_MAKE_TARGET = "The make target is null";

    public static final String NULL_PATH = "The file path is null";

    /**
     * Message used when a file name is null, as opposed to NULL_PATH, which covers a null path.
     */
    public static final String NULL_FILE_NAME = "The file name is null";

    // check if the opatch is called from OUI
    public static final String CALLED_FROM_OUI = "oracle.opatch.opatchprereq.calledFromOUI";
}
