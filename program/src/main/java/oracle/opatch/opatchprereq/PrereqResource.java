/*
 * Shared string constants for the prereq checks: relative path fragments, file and directory
 * names, lookup keys, variable names and lists of jar names. The class has no methods and no
 * instance state. Most multi-level paths are joined with File.separator, so JDK_BIN_PATH is
 * jdk/bin on Unix-like hosts and jdk\bin on Windows.
 */
package oracle.opatch.opatchprereq;

import java.io.File;

public class PrereqResource
{
  public static final String PREREQ_SESSION_NAME = "OPatchPrereq";
  public static final String JDK_PATH = "jdk";
  /**
   * Built from JDK_PATH, so the two stay in step if the base directory name changes.
   */
  public static final String JDK_BIN_PATH = JDK_PATH + File.separator + "bin";
  public static final String OUI_PATH = "oui";
  public static final String OUI_JLIB_PATH = OUI_PATH + File.separator + "jlib";
  public static final String OUI_VERSION_BUNDLE_KEY = "OUIVersion";
  public static final String OUI_VERSION_INIT_KEY = "INSTALLER_VERSION";
  public static final String INVENTORY_LOC_TAG = "inventory_loc";
  public static final String INV_CONTENTSXML = "inventory/ContentsXML";
  public static final String COMPS_XML_FILENAME = "comps.xml";
  public static final String ETC_CONFIG_PATH = "etc" + File.separator + "config";
  public static final String ACTIONS_FILE_NAME = "actions";
  public static final String INVENTORY_FILE_NAME = "inventory";
  public static final String CUSTOM_SCRIPTS_PATH = "custom" + File.separator + "scripts";
  public static final String PRE_SCRIPT_FILE_NAME = "pre";
  public static final String POST_SCRIPT_FILE_NAME = "post";
  public static final String ORAINST_FILENAME = "oraInst.loc";
  public static final String GENERIC_PLATFORM_ID = "0";
  /**
   * Absolute Unix directory paths in a fixed order, with no trailing separator, so a file name
   * joined to one needs a separator added.
   */
  public static final String[] fuserLocList = { "/usr/sbin", "/usr/local/sbin", "/sbin" };
  public static final String PATCH_LOCK_FILE = "patch_locked";
  public static final String PATCH_STORAGE = ".patch_storage";
  /**
   * Bare jar file names with no directory part; optionalLibs below holds the one extra jar in its
   * own array.
   */
  public static final String[] reqdLibs =  {
                                             "OraInstaller.jar", "srvm.jar", "share.jar",
                                             "xmlparserv2.jar"
                                            };

  public static final String[] optionalLibs =  {
                                                 "OraPrereq.jar"
                                                };

  public static final String INVENTORY_ONEOFFS = "inventory" + File.separator + "oneoffs";

  public static final String LISTING_FILE_NAME = "prereq_files_propogation_list.txt";
  public static final String FINAL_COPY_FILE_NAME = "prereq_copy_instantiated.txt";
  public static final String FINAL_REMOVE_FILE_NAME = "prereq_remove_instantiated.txt";
  public static final String FILE_TO_PROPOGATE = "prereq_testing.txt";
  public static final String CONTENTSXML = "ContentsXML";
  public static final String INVENTORY_XML = "inventory.xml";
  public static final String SessionContext = "sessioncontext";

  public static final String ORACLE_HOME = "ORACLE_HOME";

  public static final String OPATCH_PATCH_ID = "OPATCH_PATCH_ID";
  public static final String OPATCH_PATCH_LOCATION = "OPATCH_PATCH_LOCATION";
  public static final String OPATCH_PATCH_BASE_DIR = "OPATCH_PATCH_BASE_DIR";
  public static final String OPATCH_PATCH_BASE_FILE = "OPATCH_PATCH_BASE_FILE";

  public static final String OPATCH_REMOTE_NODES = "OPATCH_REMOTE_NODES";

  public static final String WINDOWS_ACTIVE_SERVICE_DETECTOR = "oradim.exe";
  /**
   * Starts and ends with a space, so WINDOWS_ACTIVE_SERVICE_DETECTOR + COMMAND_FOR_DETECTION + a
   * name gives "oradim.exe -ex services enum with image <name>" with no extra spacing.
   */
  public static final String COMMAND_FOR_DETECTION = " -ex services enum with image ";
}
