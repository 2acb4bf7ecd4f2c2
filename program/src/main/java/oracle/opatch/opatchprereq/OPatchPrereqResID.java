/*
 * Holds string constants: two equal fully qualified class-name strings, then 25 groups of four
 * keys, each group being a check's base key followed by its _DESCRIPTION, _ERROR and _ACTION keys.
 * Every key's value is spelled exactly like its field name, and the 100 key values are all
 * distinct. As static final fields set from literals, they are compile-time constants that Java
 * copies into each class that refers to them, so a changed value reaches callers only once they
 * are recompiled.
 */
package oracle.opatch.opatchprereq;

public class OPatchPrereqResID
{
  /**
   * This and S_RESOURCE_BUNDLE hold the same string, so code using either name gets the same
   * value; editing one leaves the other unchanged.
   */
  public static final String resource                         = "oracle.opatch.opatchprereq.OPatchPrereqRuntimeRes";
  public static final String S_RESOURCE_BUNDLE                = "oracle.opatch.opatchprereq.OPatchPrereqRuntimeRes";
  /**
   * Appending "_DESCRIPTION", "_ERROR" or "_ACTION" to the base value gives exactly the value of
   * the matching field in this and every later group.
   */
  public static final String S_CHECK_CI_FOR_OH = "S_CHECK_CI_FOR_OH";
  public static final String S_CHECK_CI_FOR_OH_DESCRIPTION = "S_CHECK_CI_FOR_OH_DESCRIPTION";
  public static final String S_CHECK_CI_FOR_OH_ERROR = "S_CHECK_CI_FOR_OH_ERROR";
  public static final String S_CHECK_CI_FOR_OH_ACTION = "S_CHECK_CI_FOR_OH_ACTION";
  /**
   * CI_FOR_RW_SESSION group, laid out in the same base, description, error, action order.
   */
  public static final String S_CHECK_CI_FOR_RW_SESSION = "S_CHECK_CI_FOR_RW_SESSION";
  public static final String S_CHECK_CI_FOR_RW_SESSION_DESCRIPTION = "S_CHECK_CI_FOR_RW_SESSION_DESCRIPTION";
  public static final String S_CHECK_CI_FOR_RW_SESSION_ERROR = "S_CHECK_CI_FOR_RW_SESSION_ERROR";
  public static final String S_CHECK_CI_FOR_RW_SESSION_ACTION = "S_CHECK_CI_FOR_RW_SESSION_ACTION";
  /**
   * CI_LOCATION group; its base value differs from CI_FOR_OH, so the two never collide.
   */
  public static final String S_CHECK_CI_LOCATION = "S_CHECK_CI_LOCATION";
  public static final String S_CHECK_CI_LOCATION_DESCRIPTION = "S_CHECK_CI_LOCATION_DESCRIPTION";
  public static final String S_CHECK_CI_LOCATION_ERROR = "S_CHECK_CI_LOCATION_ERROR";
  public static final String S_CHECK_CI_LOCATION_ACTION = "S_CHECK_CI_LOCATION_ACTION";
  /**
   * CMD_AVAILABLE group; the four values stay distinct from every other group's.
   */
  public static final String S_CHECK_CMD_AVAILABLE = "S_CHECK_CMD_AVAILABLE";
  public static final String S_CHECK_CMD_AVAILABLE_DESCRIPTION = "S_CHECK_CMD_AVAILABLE_DESCRIPTION";
  public static final String S_CHECK_CMD_AVAILABLE_ERROR = "S_CHECK_CMD_AVAILABLE_ERROR";
  public static final String S_CHECK_CMD_AVAILABLE_ACTION = "S_CHECK_CMD_AVAILABLE_ACTION";
  /**
   * FILES_IN_USE group, declared in the usual four-key order.
   */
  public static final String S_CHECK_FILES_IN_USE = "S_CHECK_FILES_IN_USE";
  public static final String S_CHECK_FILES_IN_USE_DESCRIPTION = "S_CHECK_FILES_IN_USE_DESCRIPTION";
  public static final String S_CHECK_FILES_IN_USE_ERROR = "S_CHECK_FILES_IN_USE_ERROR";
  public static final String S_CHECK_FILES_IN_USE_ACTION = "S_CHECK_FILES_IN_USE_ACTION";
  /**
   * OH_LOCKED group; its base value starts with S_CHECK_OH yet matches none of the OH group's
   * keys.
   */
  public static final String S_CHECK_OH_LOCKED = "S_CHECK_OH_LOCKED";
  public static final String S_CHECK_OH_LOCKED_DESCRIPTION = "S_CHECK_OH_LOCKED_DESCRIPTION";
  public static final String S_CHECK_OH_LOCKED_ERROR = "S_CHECK_OH_LOCKED_ERROR";
  public static final String S_CHECK_OH_LOCKED_ACTION = "S_CHECK_OH_LOCKED_ACTION";
  /**
   * JDK group; S_CHECK_JDK + "_ERROR" equals S_CHECK_JDK_ERROR exactly.
   */
  public static final String S_CHECK_JDK = "S_CHECK_JDK";
  public static final String S_CHECK_JDK_DESCRIPTION = "S_CHECK_JDK_DESCRIPTION";
  public static final String S_CHECK_JDK_ERROR = "S_CHECK_JDK_ERROR";
  public static final String S_CHECK_JDK_ACTION = "S_CHECK_JDK_ACTION";
  /**
   * OH group; its _DESCRIPTION, _ERROR and _ACTION values differ from S_CHECK_OH_LOCKED.
   */
  public static final String S_CHECK_OH = "S_CHECK_OH";
  public static final String S_CHECK_OH_DESCRIPTION = "S_CHECK_OH_DESCRIPTION";
  public static final String S_CHECK_OH_ERROR = "S_CHECK_OH_ERROR";
  public static final String S_CHECK_OH_ACTION = "S_CHECK_OH_ACTION";
  /**
   * ORAINST_LOC group, following the same naming rule as the rest.
   */
  public static final String S_CHECK_ORAINST_LOC = "S_CHECK_ORAINST_LOC";
  public static final String S_CHECK_ORAINST_LOC_DESCRIPTION = "S_CHECK_ORAINST_LOC_DESCRIPTION";
  public static final String S_CHECK_ORAINST_LOC_ERROR = "S_CHECK_ORAINST_LOC_ERROR";
  public static final String S_CHECK_ORAINST_LOC_ACTION = "S_CHECK_ORAINST_LOC_ACTION";
  /**
   * OUI group; S_CHECK_OUI_VERSION below shares this prefix but is a separate base key.
   */
  public static final String S_CHECK_OUI = "S_CHECK_OUI";
  public static final String S_CHECK_OUI_DESCRIPTION = "S_CHECK_OUI_DESCRIPTION";
  public static final String S_CHECK_OUI_ERROR = "S_CHECK_OUI_ERROR";
  public static final String S_CHECK_OUI_ACTION = "S_CHECK_OUI_ACTION";
  /**
   * OUI_VERSION group, whose suffixed keys extend S_CHECK_OUI_VERSION, not S_CHECK_OUI.
   */
  public static final String S_CHECK_OUI_VERSION = "S_CHECK_OUI_VERSION";
  public static final String S_CHECK_OUI_VERSION_DESCRIPTION = "S_CHECK_OUI_VERSION_DESCRIPTION";
  public static final String S_CHECK_OUI_VERSION_ERROR = "S_CHECK_OUI_VERSION_ERROR";
  public static final String S_CHECK_OUI_VERSION_ACTION = "S_CHECK_OUI_VERSION_ACTION";
  /**
   * REQD_LIBS group, in base, description, error, action order.
   */
  public static final String S_CHECK_REQD_LIBS = "S_CHECK_REQD_LIBS";
  public static final String S_CHECK_REQD_LIBS_DESCRIPTION = "S_CHECK_REQD_LIBS_DESCRIPTION";
  public static final String S_CHECK_REQD_LIBS_ERROR = "S_CHECK_REQD_LIBS_ERROR";
  public static final String S_CHECK_REQD_LIBS_ACTION = "S_CHECK_REQD_LIBS_ACTION";
  /**
   * USER_ADMIN group; each value again mirrors its field name.
   */
  public static final String S_CHECK_USER_ADMIN = "S_CHECK_USER_ADMIN";
  public static final String S_CHECK_USER_ADMIN_DESCRIPTION = "S_CHECK_USER_ADMIN_DESCRIPTION";
  public static final String S_CHECK_USER_ADMIN_ERROR = "S_CHECK_USER_ADMIN_ERROR";
  public static final String S_CHECK_USER_ADMIN_ACTION = "S_CHECK_USER_ADMIN_ACTION";
  /**
   * APPLICABLE group, declared like every other group.
   */
  public static final String S_CHECK_APPLICABLE = "S_CHECK_APPLICABLE";
  public static final String S_CHECK_APPLICABLE_DESCRIPTION = "S_CHECK_APPLICABLE_DESCRIPTION";
  public static final String S_CHECK_APPLICABLE_ERROR = "S_CHECK_APPLICABLE_ERROR";
  public static final String S_CHECK_APPLICABLE_ACTION = "S_CHECK_APPLICABLE_ACTION";
  /**
   * PLATFORM_COMPATIBLE group; its suffixes follow the shared pattern.
   */
  public static final String S_CHECK_PLATFORM_COMPATIBLE = "S_CHECK_PLATFORM_COMPATIBLE";
  public static final String S_CHECK_PLATFORM_COMPATIBLE_DESCRIPTION = "S_CHECK_PLATFORM_COMPATIBLE_DESCRIPTION";
  public static final String S_CHECK_PLATFORM_COMPATIBLE_ERROR = "S_CHECK_PLATFORM_COMPATIBLE_ERROR";
  public static final String S_CHECK_PLATFORM_COMPATIBLE_ACTION = "S_CHECK_PLATFORM_COMPATIBLE_ACTION";
  /**
   * PATCH_SH group, with its four keys in the same order.
   */
  public static final String S_CHECK_PATCH_SH = "S_CHECK_PATCH_SH";
  public static final String S_CHECK_PATCH_SH_DESCRIPTION = "S_CHECK_PATCH_SH_DESCRIPTION";
  public static final String S_CHECK_PATCH_SH_ERROR = "S_CHECK_PATCH_SH_ERROR";
  public static final String S_CHECK_PATCH_SH_ACTION = "S_CHECK_PATCH_SH_ACTION";
  /**
   * SYSTEM_SPACE group, another set of four distinct key strings.
   */
  public static final String S_CHECK_SYSTEM_SPACE = "S_CHECK_SYSTEM_SPACE";
  public static final String S_CHECK_SYSTEM_SPACE_DESCRIPTION = "S_CHECK_SYSTEM_SPACE_DESCRIPTION";
  public static final String S_CHECK_SYSTEM_SPACE_ERROR = "S_CHECK_SYSTEM_SPACE_ERROR";
  public static final String S_CHECK_SYSTEM_SPACE_ACTION = "S_CHECK_SYSTEM_SPACE_ACTION";
  /**
   * ROLLBACKABLE group; the base key name matches its string value.
   */
  public static final String S_CHECK_ROLLBACKABLE = "S_CHECK_ROLLBACKABLE";
  public static final String S_CHECK_ROLLBACKABLE_DESCRIPTION = "S_CHECK_ROLLBACKABLE_DESCRIPTION";
  public static final String S_CHECK_ROLLBACKABLE_ERROR = "S_CHECK_ROLLBACKABLE_ERROR";
  public static final String S_CHECK_ROLLBACKABLE_ACTION = "S_CHECK_ROLLBACKABLE_ACTION";
  /**
   * RAC_NODE group, distinct from the CRS_IF_RAC group further down.
   */
  public static final String S_CHECK_RAC_NODE = "S_CHECK_RAC_NODE";
  public static final String S_CHECK_RAC_NODE_DESCRIPTION = "S_CHECK_RAC_NODE_DESCRIPTION";
  public static final String S_CHECK_RAC_NODE_ERROR = "S_CHECK_RAC_NODE_ERROR";
  public static final String S_CHECK_RAC_NODE_ACTION = "S_CHECK_RAC_NODE_ACTION";
  /**
   * REM_CMD_INVOKE group; its base value differs from REM_COPY_REMOVE below.
   */
  public static final String S_CHECK_REM_CMD_INVOKE = "S_CHECK_REM_CMD_INVOKE";
  public static final String S_CHECK_REM_CMD_INVOKE_DESCRIPTION = "S_CHECK_REM_CMD_INVOKE_DESCRIPTION";
  public static final String S_CHECK_REM_CMD_INVOKE_ERROR = "S_CHECK_REM_CMD_INVOKE_ERROR";
  public static final String S_CHECK_REM_CMD_INVOKE_ACTION = "S_CHECK_REM_CMD_INVOKE_ACTION";
  /**
   * CONFLICT_OH group, separate from both the OH and CI_FOR_OH groups.
   */
  public static final String S_CHECK_CONFLICT_OH = "S_CHECK_CONFLICT_OH";
  public static final String S_CHECK_CONFLICT_OH_DESCRIPTION = "S_CHECK_CONFLICT_OH_DESCRIPTION";
  public static final String S_CHECK_CONFLICT_OH_ERROR = "S_CHECK_CONFLICT_OH_ERROR";
  public static final String S_CHECK_CONFLICT_OH_ACTION = "S_CHECK_CONFLICT_OH_ACTION";
  /**
   * REM_COPY_REMOVE group, laid out in the common order.
   */
  public static final String S_CHECK_REM_COPY_REMOVE = "S_CHECK_REM_COPY_REMOVE";
  public static final String S_CHECK_REM_COPY_REMOVE_DESCRIPTION = "S_CHECK_REM_COPY_REMOVE_DESCRIPTION";
  public static final String S_CHECK_REM_COPY_REMOVE_ERROR = "S_CHECK_REM_COPY_REMOVE_ERROR";
  public static final String S_CHECK_REM_COPY_REMOVE_ACTION = "S_CHECK_REM_COPY_REMOVE_ACTION";
  /**
   * CRS_IF_RAC group; its base value only contains RAC and does not clash with RAC_NODE.
   */
  public static final String S_CHECK_CRS_IF_RAC = "S_CHECK_CRS_IF_RAC";
  public static final String S_CHECK_CRS_IF_RAC_DESCRIPTION = "S_CHECK_CRS_IF_RAC_DESCRIPTION";
  public static final String S_CHECK_CRS_IF_RAC_ERROR = "S_CHECK_CRS_IF_RAC_ERROR";
  public static final String S_CHECK_CRS_IF_RAC_ACTION = "S_CHECK_CRS_IF_RAC_ACTION";
  /**
   * INSTALLED_ONEOFFS group, with the usual three suffixed keys.
   */
  public static final String S_CHECK_INSTALLED_ONEOFFS = "S_CHECK_INSTALLED_ONEOFFS";
  public static final String S_CHECK_INSTALLED_ONEOFFS_DESCRIPTION = "S_CHECK_INSTALLED_ONEOFFS_DESCRIPTION";
  public static final String S_CHECK_INSTALLED_ONEOFFS_ERROR = "S_CHECK_INSTALLED_ONEOFFS_ERROR";
  public static final String S_CHECK_INSTALLED_ONEOFFS_ACTION = "S_CHECK_INSTALLED_ONEOFFS_ACTION";
  /**
   * ACTIVE_SERVICES group, the last of the 25; a new group added after it needs all four fields
   * declared in the same pattern to fit the rule above.
   */
  public static final String S_CHECK_ACTIVE_SERVICES = "S_CHECK_ACTIVE_SERVICES";
  public static final String S_CHECK_ACTIVE_SERVICES_DESCRIPTION = "S_CHECK_ACTIVE_SERVICES_DESCRIPTION";
  public static final String S_CHECK_ACTIVE_SERVICES_ERROR = "S_CHECK_ACTIVE_SERVICES_ERROR";
  public static final String S_CHECK_ACTIVE_SERVICES_ACTION = "S_CHECK_ACTIVE_SERVICES_ACTION";

}
