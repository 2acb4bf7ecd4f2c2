/*
 * Supplies the zh_TW locale's text for OPatch runtime messages as a ListResourceBundle, keyed
 * mostly by "OUI-67xxx" codes plus one "S_PLATFORM_912" entry. Callers reach it through
 * ResourceBundle.getBundle, which picks this class when the requested locale matches the _zh_TW
 * suffix of the class name. ResourceBundle then calls getContents to build its key lookup, and
 * getString or getObject return the stored values. Most values are templates with {n} argument
 * markers and doubled single quotes, written in MessageFormat pattern syntax, so callers must
 * supply arguments in the order each template numbers them.
 */
package oracle.opatch;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does all the lookup work; this subclass only supplies the key/value pairs, so
 * adding a message means adding a row to contents, not code. Keys absent from this table are
 * looked up in the parent bundle if ResourceBundle.getBundle linked one, and a key found in
 * neither throws MissingResourceException from getString. The class must keep a public no-argument
 * constructor, here the implicit default, because getBundle creates it by reflection.
 */
public class OPatchRuntimeRes_zh_TW extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this lazily, the first time a key is requested, and copies every row
   * into its own lookup map. Later edits to the returned array are therefore not reflected in
   * lookups already built. Rows are read in array order, so their order changes no result unless
   * two rows share a key.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance of this bundle
    // hands out the same rows.
    return contents;
  }

  static final Object[][] contents =
      {
          {
              "S_PLATFORM_912",
              "Windows NT, Windows 2000"
          },
          {
              "OUI-67001",
              "OPatch \u52D5\u4F5C {0}: {1}:{2}:{3} \u4E0D\u5141\u8A31\u7528\u65BC {4}"
          }
          ,
          {
              "OUI-67002",
              "OH ''{0}'' \u4F3C\u4E4E\u662F\u820A\u7684\u683C\u5F0F. Oracle \u672C\u4F4D\u76EE\u9304\u7684 ''inventory/ContentsXML'' \u76EE\u9304\u4E2D\u907A\u6F0F ''oraclehomeproperties.xml''."
          }
          ,
          {
              "OUI-67003",
              "\u6A94\u6848\u672A\u5F9E {0} \u5099\u4EFD\u81F3 {1}... ''{2}''"
          }
          ,
          {
              "OUI-67006",
              "Jar \u672A\u5C07 {0} \u5012\u56DE {1}... ''{2}''"
          }
          ,
          {
              "OUI-67007",
              "Jar \u672A\u5C07 {0} \u5957\u7528\u81F3 {1}... ''{2}''"
          }
          ,
          {
              "OUI-67004",
              "\u6A94\u6848\u672A\u5F9E {0} \u56DE\u5FA9\u81F3 {1}... ''{2}''"
          }
          ,
          {
              "OUI-67005",
              "\u7522\u54C1\u76EE\u9304\u4E2D\u6C92\u6709\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F {0}"
          }
          ,
          {
              "OUI-67008",
              "\u5F9E ''{0}'' \u8907\u88FD\u5230 ''{1}'' \u5931\u6557... {2}"
          }
          ,
          {
              "OUI-67009",
              "\u5B58\u6A94\u672A\u5C07 {0} \u5012\u56DE {1}... ''{2}''"
          }
          ,
          {
              "OUI-67010",
              "\u5B58\u6A94\u672A\u5C07 {0} \u5957\u7528\u81F3 {1}... ''{2}''"
          }
          ,
          {
              "OUI-67011",
              "\u7121\u6CD5\u958B\u555F\u6A94\u6848 {0}"
          }
          ,
          {
              "OUI-67012",
              "\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F {0} \u8207 OH {2} \u4E2D\u7684\u4FEE\u6B63\u7A0B\u5F0F [ {1} ] \u767C\u751F\u8A2D\u8A08\u554F\u984C\u885D\u7A81"
          }
          ,
          {
              "OUI-67078",
              "\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F {0} \u662F OH {2} \u4E2D\u4E4B\u4FEE\u6B63\u7A0B\u5F0F [ {1} ] \u7684\u8D85\u96C6"
          }
          ,
          {
              "OUI-67013",
              "\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F {0} \u8207 OH {2} \u4E2D\u7684\u4FEE\u6B63\u7A0B\u5F0F [ {1} ] \u767C\u751F\u6A94\u6848\u885D\u7A81"
          }
          ,
          {
              "OUI-67014",
              "\u8A9E\u6CD5\u932F\u8AA4... {0}"
          }
          ,
          {
              "OUI-67015",
              "OPatch \u7121\u6CD5\u958B\u555F\u65E5\u8A8C\u6A94, \u7121\u6CD5\u8A18\u9304\u65E5\u8A8C"
          }
          ,
          {
              "OUI-67016",
              "\u7121\u6CD5\u5F9E STDIN \u8B80\u53D6 OPatch, \u8ACB\u91CD\u8A66."
          }
          ,
          {
              "OUI-67017",
              "OPatch \u627E\u5230\u4E0B\u5217\u7684\u4F5C\u7528\u4E2D\u57F7\u884C\u6A94:\n{0}"
          }
          ,
          {
              "OUI-67018",
              "\u7121\u6CD5\u5012\u56DE\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F {0}"
          }
          ,
          {
              "OUI-67019",
              "\u5C07\u5012\u56DE\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F [ {0} ]"
          }
          ,
          {
              "OUI-67020",
              "\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F ''{0}'' \u4E0D\u9069\u7528\u65BC OH ''{1}''... \u5E73\u53F0\u4E0D\u76F8\u5BB9"
          }
          ,
          {
              "OUI-67021",
              "\u547D\u4EE4\u547C\u53EB\u50B3\u56DE\u932F\u8AA4... ''{0}'', \u50B3\u56DE\u4EE3\u78BC = {1}"
          }
          ,
          {
              "OUI-67022",
              "\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F\u63CF\u8FF0\u8CC7\u6599\u5256\u6790\u5931\u6557... ''{0}''"
          }
          ,
          {
              "OUI-67023",
              "\u5012\u56DE\u91CD\u65B0\u6AA2\u67E5\u4E26\u767C\u73FE\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F ''{0}'' \u4ECD\u5728\u7522\u54C1\u76EE\u9304\u4E2D"
          }
          ,
          {
              "OUI-67024",
              "\u5012\u56DE\u7522\u54C1\u76EE\u9304\u4FEE\u6539\u5931\u6557... {0}"
          }
          ,
          {
              "OUI-67025",
              "{0} \u5831\u544A NULL \u6307\u6A19\u7570\u5E38\u72C0\u6CC1"
          }
          ,
          {
              "OUI-67026",
              "{0} \u5831\u544A\u7121\u6548\u7684\u5F15\u6578\u7570\u5E38\u72C0\u6CC1"
          }
          ,
          {
              "OUI-67027",
              "{0} \u5831\u544A\u5B89\u5168\u7570\u5E38\u72C0\u6CC1"
          }
          ,
          {
              "OUI-67028",
              "\u7522\u54C1\u76EE\u9304\u8F09\u5165\u5931\u6557... {0}"
          }
          ,
          {
              "OUI-67029",
              "\u9396\u5B9A\u5931\u6557... {0}"
          }
          ,
          {
              "OUI-67030",
              "{0} \u5831\u544A\u7121\u6548\u7684\u5B58\u53D6\u7570\u5E38\u72C0\u6CC1"
          }
          ,
          {
              "OUI-67031",
              "{0} \u5831\u544A\u4E0D\u660E\u7684\u7570\u5E38\u72C0\u6CC1"
          }
          ,
          {
              "OUI-67033",
              "{0} \u5831\u544A RuntimeException... {1}"
          }
          ,
          {
              "OUI-67034",
              "{0} \u5831\u544A\u932F\u8AA4... {1}"
          }
          ,
          {
              "OUI-67035",
              "\u7CFB\u7D71\u672A\u8B8A\u52D5, OPatch \u5C07\u4E0D\u6703\u5617\u8A66\u56DE\u5FA9\u7CFB\u7D71"
          }
          ,
          {
              "OUI-67036",
              "OPatch \u5C07\u6703\u5617\u8A66\u56DE\u5FA9\u7CFB\u7D71..."
          }
          ,
          {
              "OUI-67037",
              "OPatch \u7121\u6CD5\u56DE\u5FA9\u60A8\u7684\u7CFB\u7D71. \u8ACB\u67E5\u95B1\u65E5\u8A8C\u6A94\u548C\u6BCF\u4E00\u500B\u6A94\u6848\u7684\u6642\u6233, \u78BA\u5B9A\u60A8\u7CFB\u7D71\u7684\u72C0\u614B\u70BA\u5957\u7528\u4FEE\u6B63\u7A0B\u5F0F\u4E4B\u524D\u7684\u72C0\u614B."
          }
          ,
          {
              "OUI-67038",
              "\u5806\u758A\u8FFD\u8E64: {0}"
          }
          ,
          {
              "OUI-67032",
              "\u5806\u758A\u8AAA\u660E: {0}"
          }
          ,
          {
              "OUI-67039",
              "OPatch \u7121\u6CD5\u547C\u53EB OPatchSession, \u6B63\u5728\u7D50\u675F... {0}"
          }
          ,
          {
              "OUI-67040",
              "\u767C\u751F\u5B58\u53D6\u932F\u8AA4, OPatch \u7121\u6CD5\u547C\u53EB OPatchSession, \u6B63\u5728\u7D50\u675F... {0}"
          }
          ,
          {
              "OUI-67041",
              "\u767C\u751F\u5F15\u6578\u932F\u8AA4, OPatch \u7121\u6CD5\u547C\u53EB OPatchSession, \u6B63\u5728\u7D50\u675F... {0}"
          }
          ,
          {
              "OUI-67042",
              "OPatch \u7121\u6CD5\u4F7F\u7528\u76EE\u524D\u7684\u985E\u5225\u8DEF\u5F91\u8A2D\u5B9A\u503C\u4F86\u5EFA\u7ACB\u300C\u968E\u6BB5\u4F5C\u696D\u300D, \u6B63\u5728\u7D50\u675F... {0}"
          }
          ,
          {
              "OUI-67043",
              "OPatch \u627E\u4E0D\u5230\u4EE5\u76EE\u524D\u985E\u5225\u8DEF\u5F91\u70BA\u57FA\u790E\u7684 OPatchSession Java Class, \u6B63\u5728\u7D50\u675F... {0}"
          }
          ,
          {
              "OUI-67044",
              "\n\u6B63\u5728\u4FEE\u6B63\u5143\u4EF6 {0}..."
          }
          ,
          {
              "OUI-67045",
              "\u6B63\u5728\u547C\u53EB\u9810\u5148\u5B89\u88DD\u547D\u4EE4\u6A94 {0}..."
          }
          ,
          {
              "OUI-67046",
              "\u6B63\u5728\u547C\u53EB\u5F8C\u7E8C\u5B89\u88DD\u547D\u4EE4\u6A94 {0}..."
          }
          ,
          {
              "OUI-67047",
              "\u6B63\u5728\u5C07\u6A94\u6848\u8907\u88FD\u5230 \"{0}\""
          }
          ,
          {
              "OUI-67048",
              "\u6B63\u5728\u4F7F\u7528 \"{1}\" \u66F4\u65B0 jar \u6A94\u6848 \"{0}\""
          }
          ,
          {
              "OUI-67049",
              "\u6B63\u5728\u4F7F\u7528 \"{1}\" \u66F4\u65B0\u5B58\u6A94\u6A94\u6848 \"{0}\""
          }
          ,
          {
              "OUI-67050",
              "\u6B63\u5728\u57F7\u884C\u5EFA\u7ACB\u76EE\u6A19 {0}"
          }
          ,
          {
              "OUI-67051",
              "{0}:\u300COracle \u672C\u4F4D\u76EE\u9304\u300D\u4E2D\u6C92\u6709\u9078\u64C7\u6027\u5143\u4EF6 {1} \u6216\u627E\u5230\u66F4\u65B0\u7684\u7248\u672C."
          }
          ,
          {
              "OUI-67056",
              "\u4E0D\u9700\u8981\u91CD\u65B0\u9023\u7D50, \u7565\u904E\u57F7\u884C\u5EFA\u7ACB\u76EE\u6A19 {0}"
          }
          ,
          {
              "OUI-67057",
              "{0}\n\u8981\u7E7C\u7E8C? [y|n]"
          }
          ,
          {
              "OUI-67058",
              "\u8ACB\u5148\u5F9E\u4EE5\u4E0B\u6E05\u55AE\u9078\u53D6\u8981\u4FEE\u6B63\u7684\u7BC0\u9EDE:\n{0} (\u8ACB\u4F7F\u7528\u7A7A\u683C\u4F86\u5340\u9694\u8F38\u5165\u7684\u9078\u9805. \u4F8B\u5982: node1 node2)"
          }
          ,
          {
              "OUI-67059",
              "\u7121\u6548\u7684\u9078\u64C7. \u8ACB\u91CD\u65B0\u9078\u53D6\u4E00\u7D44\u7BC0\u9EDE."
          }
          ,
          {
              "OUI-67060",
              "\u60A8\u7684\u9078\u64C7\u662F \n{0}\u9078\u64C7\u6B63\u78BA?  \u8F38\u5165 y \u4EE3\u8868\u300C\u662F\u300D, n \u4EE3\u8868\u300C\u5426\u300D."
          }
          ,
          {
              "OUI-67061",
              "\u518D\u8A66\u4E00\u6B21..."
          }
          ,
          {
              "OUI-67062",
              "\u60A8\u6240\u9078\u7684\u5176\u4E2D\u4E00\u500B\u7BC0\u9EDE\u4E0D\u5728\u6E05\u55AE\u4E2D. \u8ACB\u518D\u8A66\u4E00\u6B21..."
          }
          ,
          {
              "OUI-67063",
              "\u8B80\u53D6\u60A8\u7684\u9078\u64C7\u6642\u767C\u751F\u932F\u8AA4. OPatch \u5C1A\u672A\u5B8C\u6210\u4FEE\u6B63\u6240\u6709\u7BC0\u9EDE. \u8ACB\u4F7F\u7528\u672C\u6A5F\u9078\u9805\u4F86\u5B8C\u6210\u4FEE\u6B63\u9060\u7AEF\u7BC0\u9EDE."
          }
          ,
          {
              "OUI-67064",
              "OPatchSession \u7121\u6CD5\u8F09\u5165\u6307\u5B9A\u4E4B Oracle \u672C\u4F4D\u76EE\u9304 {0} \u7684\u7522\u54C1\u76EE\u9304. \u53EF\u80FD\u7684\u539F\u56E0:\n   \u6C92\u6709 ORACLE_HOME/.patch_storage \u7684\u8B80\u53D6\u6216\u5BEB\u5165\u6B0A\u9650\n   \u4E3B\u8981\u7522\u54C1\u76EE\u9304\u5DF2\u88AB\u5176\u4ED6 OUI \u57F7\u884C\u8655\u7406\u9396\u5B9A\n   \u6C92\u6709\u300C\u4E3B\u8981\u7522\u54C1\u76EE\u9304\u300D\u7684\u8B80\u53D6\u6B0A\u9650\n   ORACLE_HOME/.patch_storage \u4E2D\u6709\u9396\u5B9A\u6A94\u6848\n   \u300C\u4E3B\u8981\u7522\u54C1\u76EE\u9304\u300D\u4E2D\u6C92\u6709\u300COracle \u672C\u4F4D\u76EE\u9304\u300D\n"
          }
          ,
          {
              "OUI-67065",
              "OPatchSession \u7121\u6CD5\u5BEB\u5165 {0} \u7684\u9396\u5B9A\u6A94\u6848. \u53EF\u80FD\u7684\u539F\u56E0:\n   \u6C92\u6709 ORACLE_HOME \u9396\u5B9A\u6A94\u6848\u7684\u8B80\u53D6\u6216\u5BEB\u5165\u6B0A\u9650.\n   ORACLE_HOME \u9396\u5B9A\u6A94\u6848\u640D\u6BC0.\n"
          }
          ,
          {
              "OUI-67066",
              "OPatch \u7121\u6CD5\u5EFA\u7ACB\u56DE\u5FA9\u547D\u4EE4\u6A94. \u5982\u679C\u4FEE\u6B63\u5931\u6557, \u7CFB\u7D71\u5C07\u7121\u6CD5\u56DE\u5FA9."
          }
          ,
          {
              "OUI-67067",
              "\u8655\u7406\u7BC0\u9EDE {0}..."
          }
          ,
          {
              "OUI-67068",
              "\u95DC\u9589\u5728\u672C\u6A5F\u7CFB\u7D71\u7684\u6B64\u300COracle \u672C\u4F4D\u76EE\u9304\u300D\u57F7\u884C\u7684 Oracle \u57F7\u884C\u8655\u7406\u4EE5\u53CA\u6240\u6709\u4EE5\u4E0B\u7BC0\u9EDE: {0}\n\u5C31\u7DD2\u6642\u8ACB\u6309 <Enter>."
          }
          ,
          {
              "OUI-67069",
              "\u555F\u52D5\u5728\u672C\u6A5F\u7CFB\u7D71\u7684\u6B64\u300COracle \u672C\u4F4D\u76EE\u9304\u300D\u57F7\u884C\u7684 Oracle \u57F7\u884C\u8655\u7406\u4EE5\u53CA\u6240\u6709\u4EE5\u4E0B\u7BC0\u9EDE: {0}\n"
          }
          ,
          {
              "OUI-67072",
              "LsInventory \u968E\u6BB5\u4F5C\u696D\u5931\u6557: {0}"
          }
          ,
          {
              "OUI-67073",
              "\u5957\u7528\u968E\u6BB5\u4F5C\u696D\u5931\u6557: {0}"
          }
          ,
          {
              "OUI-67074",
              "\u5012\u56DE\u968E\u6BB5\u4F5C\u696D\u5931\u6557: {0}"
          }
          ,
          {
              "OUI-67075",
              "\u7121\u6CD5\u8F09\u5165\u4FEE\u6B63\u7A0B\u5F0F\u7269\u4EF6.  \u53EF\u80FD\u7684\u539F\u56E0:\n  \u6307\u5B9A\u7684\u4FEE\u6B63\u7A0B\u5F0F\u4E0D\u662F\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F\u7248\u672C\n  \u4FEE\u6B63\u7A0B\u5F0F\u5340\u907A\u6F0F\u63CF\u8FF0\u8CC7\u6599\u6A94\n  \u4FEE\u6B63\u7A0B\u5F0F\u4F4D\u7F6E = {0}\n  \u8A73\u7D30\u8CC7\u8A0A = {1}\n"
          }
          ,
          {
              "OUI-67076",
              "OracleHomeInventory \u7121\u6CD5\u5EFA\u7ACB\u9396\u5B9A\u6A94\u6848, \u53EF\u80FD\u662F\u56E0\u70BA\u5931\u6557\u7684\u300COPatch \u968E\u6BB5\u4F5C\u696D\u300D\u6240\u9020\u6210. \u8F09\u5165\u7684\u7522\u54C1\u76EE\u9304\u53EF\u80FD\u7121\u6CD5\u6B63\u78BA\u986F\u793A\u60A8\u300COracle \u672C\u4F4D\u76EE\u9304\u300D\u4E2D\u6240\u6709\u7684\u5167\u5BB9."
          }
          ,
          {
              "OUI-67077",
              "\nOracle \u672C\u4F4D\u76EE\u9304       : {0}\n\u4E3B\u8981\u7522\u54C1\u76EE\u9304 : {1}\n   \u4F86\u6E90           : {2}\nOPatch \u7248\u672C    : {3}\nOUI \u7248\u672C       : {4}\nOUI \u4F4D\u7F6E      : {5}\n\u65E5\u8A8C\u6A94\u4F4D\u7F6E : {6}\n"
          }
          ,
          {
              "OUI-67079",
              "{0} \u5728\u7CFB\u7D71, \u7522\u54C1\u76EE\u9304\u4FEE\u6539\u968E\u6BB5\u5931\u6557... ''{1}''"
          }
          ,
          {
              "OUI-67080",
              "\u65B0\u589E\u66AB\u6642\u9805\u76EE [ {0} ] \u6642 OUI addOneoffInvEntry() \u767C\u51FA OiiiOneoffException"
          }
          ,
          {
              "OUI-67081",
              "OPatch \u7121\u6CD5\u50B3\u8F38\u4FEE\u6B63\u7A0B\u5F0F\u81F3\u9060\u7AEF\u7BC0\u9EDE.\n\u8ACB\u4F7F\u7528 -local \u9078\u9805, \u518D\u6B21\u65BC\u6BCF\u4E00\u500B\u9060\u7AEF\u7BC0\u9EDE\u57F7\u884C\u4FEE\u6B63\u7A0B\u5F0F.\n\u8A73\u7D30\u8CC7\u8A0A: {0}\r\n"
          }
          ,
          {
              "OUI-67082",
              "{0} \u7121\u6CD5\u5EFA\u7ACB patch_storage \u5340\u57DF ''{1}''"
          }
          ,
          {
              "OUI-67083",
              "{0} \u7121\u6CD5\u5099\u4EFD\u300C\u7522\u54C1\u76EE\u9304\u300D\u4F4D\u7F6E ''{1}''"
          }
          ,
          {
              "OUI-67084",
              "\u4FEE\u6B63\u7A0B\u5F0F ID ''{1}'' \u7684 {0}: \u7121\u6CD5\u56DE\u5FA9\u4E0B\u5217\u6A94\u6848:\n{2}"
          }
          ,
          {
              "OUI-67163",
              "\u9032\u884C\u56DE\u5FA9\u5099\u4EFD\u6642, \u4FEE\u6B63\u7A0B\u5F0F ID ''{1}'' \u7684 {0} \u5931\u6557"
          }
          ,
          {
              "OUI-67159",
              "\u4FEE\u6B63\u7A0B\u5F0F ID ''{1}'' \u7684 {0}: \u7121\u6CD5\u5099\u4EFD\u4E0B\u5217\u7CFB\u7D71\u56DE\u5FA9\u7684\u52D5\u4F5C:\n''{2}''"
          }
          ,
          {
              "OUI-67085",
              "{0} \u65B0\u589E\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F ''{1}'' \u81F3\u7522\u54C1\u76EE\u9304"
          }
          ,
          {
              "OUI-67086",
              "{0} \u5957\u7528\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F ''{1}'' \u81F3 OH ''{2}''"
          }
          ,
          {
              "OUI-67087",
              "{0} \u5F9E OH ''{2}'' \u5012\u56DE\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F ''{1}''"
          }
          ,
          {
              "OUI-67088",
              "\u4FEE\u6B63\u7A0B\u5F0F ID ''{1}'' \u7684 {0}: \u7121\u6CD5\u5012\u56DE\u4E0B\u5217\u52D5\u4F5C:\n{2}"
          }
          ,
          {
              "OUI-67164",
              "\u4FEE\u6B63\u7A0B\u5F0F ID ''{1}'' \u7684 {0} \u6709\u7121\u6CD5\u5012\u56DE\u7684\u52D5\u4F5C"
          }
          ,
          {
              "OUI-67160",
              "\u4FEE\u6B63\u7A0B\u5F0F ID ''{1}'' \u7684 {0}: \u7121\u6CD5\u5099\u4EFD\u4E0B\u5217\u4FEE\u6B63\u7A0B\u5F0F\u5012\u56DE\u7684\u52D5\u4F5C:\n{2}"
          }
          ,
          {
              "OUI-67089",
              "\nOracle \u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F\u5B89\u88DD\u7A0B\u5F0F\u7248\u672C {0}\n{1}.\n"
          }
          ,
          {
              "OUI-67090",
              "{0} \u5DF2\u7D93\u6E96\u5099\u597D\u4FEE\u6539\u7CFB\u7D71, \u5176\u4FEE\u6B63\u7A0B\u5F0F ID \u70BA ''{1}''"
          }
          ,
          {
              "OUI-67091",
              "{0} \u56E0\u8981\u6C42\u7D50\u675F"
          }
          ,
          {
              "OUI-67092",
              "{0}:\u300COracle \u672C\u4F4D\u76EE\u9304\u300D\u4E2D\u6C92\u6709\u5FC5\u8981\u5143\u4EF6 {1} \u6216\u627E\u5230\u66F4\u65B0\u7684\u7248\u672C."
          }
          ,
          {
              "OUI-67093",
              "\n--------------------------------------------------------------------------------\nThe following actions are not applicable:"
          }
          ,
          {
              "OUI-67094",
              "\u6B64\u4FEE\u6B63\u7A0B\u5F0F\u6C92\u6709\u9069\u7528\u7684\u52D5\u4F5C.  OPatch \u4E0D\u6703\u5C07\u5B83\u5957\u7528\u81F3\u7CFB\u7D71."
          }
          ,
          {
              "OUI-67095",
              "\u6B64\u300COracle \u672C\u4F4D\u76EE\u9304\u300D\u4E2D\u6C92\u6709\u5B89\u88DD\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F."
          }
          ,
          {
              "OUI-67109",
              "\u6B64\u300COracle \u672C\u4F4D\u76EE\u9304\u300D\u7522\u54C1\u76EE\u9304\u4E2D\u6C92\u6709\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F {0}."
          }
          ,
          {
              "OUI-67099",
              "\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F ({0}) :\n"
          }
          ,
          {
              "OUI-67096",
              "\u6709 {0} \u500B\u5B89\u88DD\u7684\u7522\u54C1\u7B26\u5408 ''{1}'' : \n"
          }
          ,
          {
              "OUI-67097",
              "\u5B89\u88DD\u7684\u9802\u5C64\u7522\u54C1 ({0}): \n"
          }
          ,
          {
              "OUI-67130",
              "\u5B89\u88DD\u7684\u7522\u54C1 ({0}): \n"
          }
          ,
          {
              "OUI-67098",
              "\u6B64\u300COracle \u672C\u4F4D\u76EE\u9304\u300D\u4E2D\u5B89\u88DD {0} \u500B\u7522\u54C1.\n"
          }
          ,
          {
              "OUI-67100",
              "{0} \u7121\u6CD5\u5F9E\u4F4D\u7F6E ''{1}'' \u8F09\u5165\u4FEE\u6B63\u7A0B\u5F0F"
          }
          ,
          {
              "OUI-67101",
              "\u5728 -no_inventory \u6A21\u5F0F\u4E2D, \u5FC5\u9808\u5F9E\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F\u7248\u672C\u76EE\u9304\u547C\u53EB OPatch"
          }
          ,
          {
              "OUI-67101",
              "\u5728 -no_inventory \u6A21\u5F0F\u4E2D, \u5FC5\u9808\u5F9E\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F\u7248\u672C\u76EE\u9304\u547C\u53EB OPatch"
          }
          ,
          {
              "OUI-67102",
              "\u57F7\u884C ''{0}'':\n{1}\n\u50B3\u56DE\u4EE3\u78BC = {2}"
          }
          ,
          {
              "OUI-67103",
              "\n--------------------------------------------------------------------------------\n{0}\n--------------------------------------------------------------------------------\n"
          }
          ,
          {
              "OUI-67104",
              "OPatch \u627E\u4E0D\u5230\u6709\u6548\u7684 oraInst.loc \u6A94\u6848\u4F86\u5C0B\u627E\u300C\u4E3B\u8981\u7522\u54C1\u76EE\u9304\u300D."
          }
          ,
          {
              "OUI-67105",
              "OPatch \u7121\u6CD5\u4F7F\u7528 {0} \u4F86\u9396\u5B9A\u300C\u4E3B\u8981\u7522\u54C1\u76EE\u9304\u300D, \u73FE\u5728\u5C07\u4F7F\u7528 {1} \u518D\u5617\u8A66\u4E00\u6B21"
          }
          ,
          {
              "OUI-67106",
              "OPatch \u627E\u4E0D\u5230\u60A8\u7684 -invPtrLoc ''{0}''"
          }
          ,
          {
              "OUI-67107",
              "\n\u4F7F\u7528\u4F7F\u7528\u8005\u5B9A\u7FA9\u7684\u503C, OPatch \u6703\u5C07\u6B64\u7CFB\u7D71\u8996\u70BA\u5E73\u53F0 ID ''{0}''.\n"
          }
          ,
          {
              "OUI-67108",
              "\u5728\u5957\u88DD\u7A0B\u5F0F\u5167\u627E\u4E0D\u5230\u8AAA\u660E\u6A94 {0}."
          }
          ,
          {
              "OUI-67110",
              "\u6B63\u5728\u56DE\u5FA9\u300COracle \u672C\u4F4D\u76EE\u9304\u300D..."
          }
          ,
          {
              "OUI-67111",
              "\u6AA2\u67E5 OPatch \u662F\u5426\u9700\u8981\u547C\u53EB 'make' \u4F86\u56DE\u5FA9\u90E8\u4EFD\u4E8C\u9032\u4F4D\u503C..."
          }
          ,
          {
              "OUI-67112",
              "\n--------------------------------------------------------------------------------\nThe following Make Commands have failed:\n{0}\n\nThese are commands from the file {1}\n\nInvoke these commands manually to restore the binaries in the Oracle Home."
          }
          ,
          {
              "OUI-67113",
              "\n--------------------------------------------------------------------------------\nFailed to run make commands in file ''{0}''\nInvoke these commands manually to restore the binaries in the Oracle Home."
          }
          ,
          {
              "OUI-67185",
              "\n--------------------------------------------------------------------------------\nOPatch did not invoke the command ''{0}''\nThis command is from the file ''{1}'', line number {3}\nProbable cause: {2}"
          }
          ,
          {
              "OUI-67186",
              "\n--------------------------------------------------------------------------------\nERROR for re-link on remote node ''{1}'':\nOPatch failed to invoke the command ''{0}''\nThis command is from the file ''{2}'', line number ''{4}''\nProbable cause: {3}"
          }
          ,
          {
              "OUI-67114",
              "\n--------------------------------------------------------------------------------\nThe Oracle Home does not meet OUI version requirement.\nThis OPatch (version {0}) detects OUI version {1} in the home.\nIt requires OUI version {2} or above.\n"
          }
          ,
          {
              "OUI-67116",
              "\u5099\u4EFD\u300COracle \u672C\u4F4D\u76EE\u9304\u300D\u7684\u6A94\u6848\u548C\u7522\u54C1\u76EE\u9304 (\u4E0D\u9069\u7528\u81EA\u52D5\u5012\u56DE)"
          }
          ,
          {
              "OUI-67117",
              "\u5099\u4EFD\u53D7\u4FEE\u6B63\u7A0B\u5F0F ''{0}'' \u5F71\u97FF\u7684\u6A94\u6848, \u4EE5\u7528\u65BC\u56DE\u5FA9. \u9019\u9805\u4F5C\u696D\u53EF\u80FD\u9700\u8981\u4E00\u4E9B\u6642\u9593..."
          }
          ,
          {
              "OUI-67161",
              "\u5099\u4EFD\u53D7\u4FEE\u6B63\u7A0B\u5F0F ''{0}'' \u5F71\u97FF\u7684\u6A94\u6848, \u4EE5\u7528\u65BC\u5012\u56DE. \u9019\u9805\u4F5C\u696D\u53EF\u80FD\u9700\u8981\u4E00\u4E9B\u6642\u9593..."
          }
          ,
          {
              "OUI-67118",
              "\u5728 ''{0}'' \u627E\u4E0D\u5230\u53EF\u57F7\u884C\u7684 jar \u547D\u4EE4"
          }
          ,
          {
              "OUI-67119",
              "\n\u7565\u904E\u4FEE\u6B63\u5143\u4EF6 {0} \u53CA\u5176\u52D5\u4F5C.\n\u9019\u4E9B\u52D5\u4F5C\u50C5\u5728\u6B64\u8655\u56DE\u5831, \u4F46\u672A\u57F7\u884C.\n"
          }
          ,
          {
              "OUI-67120",
              "{0} \u6B63\u5728\u79FB\u9664\u7522\u54C1\u76EE\u9304\u7684\u66AB\u6642\u4FEE\u6B63\u7A0B\u5F0F ''{1}''"
          }
          ,
          {
              "OUI-67115",
              "OPatch \u7121\u6CD5\u56DE\u5FA9 OH ''{0}''. \u7E7C\u7E8C\u4E4B\u524D, \u8ACB\u5148\u53C3\u95B1 OPatch \u6587\u4EF6, \u77AD\u89E3\u5982\u4F55\u624B\u52D5\u56DE\u5FA9\u672C\u4F4D\u76EE\u9304."
          }
          ,
          {
              "OUI-67121",
              "\u56E0\u70BA\u4F7F\u7528\u8005\u8981\u6C42, \u6240\u4EE5 OPatch \u672A\u8F09\u5165\u7522\u54C1\u76EE\u9304."
          }
          ,
          {
              "OUI-67122",
              "\u547C\u53EB fuser \u4F86\u6AA2\u67E5\u4F5C\u7528\u4E2D\u8655\u7406\u4F5C\u696D."
          }
          ,
          {
              "OUI-67123",
              "OPatch \u5DF2\u5012\u56DE\u885D\u7A81\u7684\u55AE\u6B21\u4FEE\u6B63\u7A0B\u5F0F [ {0} ], \u4EE5\u5957\u7528\u55AE\u6B21\u4FEE\u6B63\u7A0B\u5F0F {1}."
          }
          ,
          {
              "OUI-67125",
              "\u7E7C\u7E8C\u4E4B\u524D, \u8ACB\u5148\u505C\u6B62\u6240\u6709\u4F5C\u7528\u4E2D\u7684\u8655\u7406\u4F5C\u696D. \u5C31\u7DD2\u6642\u8ACB\u6309 <Enter>."
          }
          ,
          {
              "OUI-67129",
              "\u300COracle \u672C\u4F4D\u76EE\u9304\u300D\u4E2D\u6C92\u6709\u4FEE\u6B63\u7A0B\u5F0F, \u7121\u6CD5\u7E7C\u7E8C\u5012\u56DE.\n\u5982\u679C\u5DF2\u4F7F\u7528 -no_inventory \u9078\u9805\u5957\u7528\u4FEE\u6B63\u7A0B\u5F0F, \u8ACB\u4F7F\u7528 -ph \u9078\u9805\n\u4F86\u6307\u5B9A\u4FEE\u6B63\u7A0B\u5F0F\u7248\u672C\u4F4D\u7F6E. \u8ACB\u4F7F\u7528 'opatch rollback -help'\n\u4F86\u53D6\u5F97\u8A73\u7D30\u8CC7\u8A0A."
          }
          ,
          {
              "OUI-67126",
              "\u7121\u6CD5\u9396\u5B9A\u300C\u4E3B\u8981\u7522\u54C1\u76EE\u9304\u300D. OPatch \u6703\u5617\u8A66\u91CD\u65B0\u9396\u5B9A."
          }
          ,
          {
              "OUI-67127",
              "\u7121\u6CD5\u9396\u5B9A\u300C\u4E3B\u8981\u7522\u54C1\u76EE\u9304\u300D. \u8981\u505C\u6B62\u5617\u8A66\u6BCF\u4E00\u4F7F\u7528\u8005\u8981\u6C42?"
          }
          ,
          {
              "OUI-67128",
              "OPatch \u4E0D\u652F\u63F4\u6C92\u6709\u7522\u54C1\u76EE\u9304\u7684\u5012\u56DE. \u8ACB\u4F7F\u7528 ORACLE_HOME/.patch_storage \u7684\u624B\u52D5\u5012\u56DE\u547D\u4EE4\u6A94 'rollback.sh' \u4F86\u5012\u56DE\u4FEE\u6B63\u7A0B\u5F0F."
          }
          ,
          {
              "OUI-67133",
              "\u57F7\u884C {0} \u547D\u4EE4\u6A94\u5931\u6557, \u50B3\u56DE\u503C = {1}"
          }
          ,
          {
              "OUI-67134",
              "\n\u885D\u7A81\u4FEE\u6B63\u7A0B\u5F0F:  {1}\n\n\u4FEE\u6B63\u7A0B\u5F0F {1} \u8207\u76EE\u524D\u6B63\u5728\u5B89\u88DD\u7684\u4FEE\u6B63\u7A0B\u5F0F ({0}) \u885D\u7A81.\n\n\u5982\u679C\u7E7C\u7E8C\u9032\u884C, \u5C07\u6703\u5012\u56DE\u4FEE\u6B63\u7A0B\u5F0F {1} \u4E26\u5B89\u88DD\u65B0\u7684\u4FEE\u6B63\u7A0B\u5F0F ({0}).\n\n\u5982\u679C\u9700\u8981\u5408\u4F75\u65B0\u4FEE\u6B63\u7A0B\u5F0F ({0}) \u548C\u885D\u7A81\u7684\u4FEE\u6B63\u7A0B\u5F0F ({1}), \u8ACB\u6D3D\u8A62\u300COracle \u5BA2\u6236\u670D\u52D9\u90E8\u300D\u53D6\u5F97\u5408\u4F75\u7684\u4FEE\u6B63\u7A0B\u5F0F.\n"
          }
          ,
          {
              "OUI-67135",
              "\n\u5B50\u96C6\u4FEE\u6B63\u7A0B\u5F0F:  {1}\n\n\u76EE\u524D\u6B63\u5728\u5B89\u88DD\u7684\u4FEE\u6B63\u7A0B\u5F0F ({0}) \u5DF2\u7D93\u5305\u62EC\u4FEE\u6B63\u7A0B\u5F0F {1} \u7684\u4FEE\u6B63\u9805\u76EE.  \u5982\u679C\u7E7C\u7E8C\u9032\u884C, \u5C07\u6703\u5012\u56DE\u5B83\u5011\u4E26\u5B89\u88DD\u65B0\u7684\u4FEE\u6B63\u7A0B\u5F0F ({0}).\n"
          }
          ,
          {
              "OUI-67136",
              "\n\u5B50\u96C6\u4FEE\u6B63\u7A0B\u5F0F:  {1}\n\u885D\u7A81\u4FEE\u6B63\u7A0B\u5F0F:  {2}\n\n\u76EE\u524D\u6B63\u5728\u5B89\u88DD\u7684\u4FEE\u6B63\u7A0B\u5F0F ({0}) \u5DF2\u7D93\u5305\u62EC\u4FEE\u6B63\u7A0B\u5F0F {1} \u7684\u4FEE\u6B63\u9805\u76EE.\n\n\u4FEE\u6B63\u7A0B\u5F0F {2} \u8207\u76EE\u524D\u6B63\u5728\u5B89\u88DD\u7684\u4FEE\u6B63\u7A0B\u5F0F ({0}) \u885D\u7A81.\n\n\u5982\u679C\u7E7C\u7E8C\u9032\u884C, \u5C07\u6703\u5012\u56DE\u6240\u6709\u4FEE\u6B63\u7A0B\u5F0F\u4E26\u5B89\u88DD\u65B0\u4FEE\u6B63\u7A0B\u5F0F ({0}).\n\n\u5982\u679C\u9700\u8981\u5408\u4F75\u65B0\u4FEE\u6B63\u7A0B\u5F0F ({0}) \u548C\u885D\u7A81\u7684\u4FEE\u6B63\u7A0B\u5F0F ({2}), \u8ACB\u6D3D\u8A62\u300COracle \u5BA2\u6236\u670D\u52D9\u90E8\u300D\u53D6\u5F97\u5408\u4F75\u7684\u4FEE\u6B63\u7A0B\u5F0F.\n"
          }
          ,
          {
              "OUI-67137",
              "\nOPatch \u53EA\u6703\u4FEE\u6B63\u672C\u6A5F\u7CFB\u7D71, \u56E0\u70BA\u9019\u662F\u5171\u7528\u7684\u300COracle \u672C\u4F4D\u76EE\u9304\u300D.\n"
          }
          ,
          {
              "OUI-67138",
              "\n\u5373\u4F7F OPatch \u5728\u7522\u54C1\u76EE\u9304\u5075\u6E2C\u5230\u7BC0\u9EDE\u6E05\u55AE, \u5B83\u9084\u662F\u53EA\u6703\u4FEE\u6B63\u672C\u6A5F\u7CFB\u7D71.  \u9019\u6709\u53EF\u80FD\u662F\u56E0\u70BA\u4E0B\u5217\u7684\u4E00\u6216\u591A\u500B\u539F\u56E0:\n   a) \u53E2\u96C6\u8EDF\u9AD4\u5DF2\u7D93\u505C\u6B62.\n   b) \u5075\u6E2C\u5230\u53E2\u96C6\u8EDF\u9AD4\u767C\u751F\u554F\u984C.\n   c) \u7121\u6CD5\u5F9E\u53E2\u96C6\u8EDF\u9AD4\u53D6\u5F97\u672C\u6A5F\u7BC0\u9EDE\u540D\u7A31.\n\u60A8\u53EF\u4EE5\u57F7\u884C 'opatch lsinventory -detail' \u4F86\u66F4\u6B63\u554F\u984C\u4EE5\u53CA\u6AA2\u67E5\u7BC0\u9EDE\u6E05\u55AE\u548C\u672C\u6A5F\u7BC0\u9EDE\u540D\u7A31\n\u5982\u679C\u7E7C\u7E8C\u9032\u884C, OPatch \u53EA\u6703\u4FEE\u6B63\u672C\u6A5F\u7CFB\u7D71\u800C\u5DF2.  \u63A5\u4E0B\u4F86, \u60A8\u61C9\u8A72\u4F7F\u7528 -local \u9078\u9805, \u5728\u6BCF\u500B\u9060\u7AEF\u7BC0\u9EDE\u57F7\u884C OPatch.\n"
          }
          ,
          {
              "OUI-67139",
              "\nOPatch \u5075\u6E2C\u5230\u300COracle  \u672C\u4F4D\u76EE\u9304\u300D\u5728\u7522\u54C1\u76EE\u9304\u4E2D\u53EA\u6709\u4E00\u500B\u95DC\u806F\u7684\u7BC0\u9EDE, \u56E0\u6B64\u53EA\u6703\u4FEE\u6B63\u672C\u6A5F\u7CFB\u7D71.  \u82E5\u8981\u4FEE\u6B63\u5176\u4ED6\u7BC0\u9EDE, \u8ACB\u7D50\u675F\u6B64\u968E\u6BB5\u4F5C\u696D, \u57F7\u884C 'runInstaller(Unix) \u6216 setup(Windows) -updateNodeList...' \u4F86\u66F4\u65B0\u7522\u54C1\u76EE\u9304.\n"
          }
          ,
          {
              "OUI-67140",
              "\nOPatch \u5728\u7522\u54C1\u76EE\u9304\u5075\u6E2C\u5230\u975E\u53E2\u96C6\u300COracle \u672C\u4F4D\u76EE\u9304\u300D, \u56E0\u6B64\u53EA\u6703\u4FEE\u6B63\u672C\u6A5F\u7CFB\u7D71\u800C\u5DF2.\n"
          }
          ,
          {
              "OUI-67141",
              "\nOPatch \u5728\u7522\u54C1\u76EE\u9304\u5075\u6E2C\u5230\u7BC0\u9EDE\u6E05\u55AE\u548C\u672C\u6A5F\u7BC0\u9EDE.  OPatch \u5C07\u6703\u4FEE\u6B63\u672C\u6A5F\u7CFB\u7D71, \u7136\u5F8C\u5C07\u4FEE\u6B63\u7A0B\u5F0F\u50B3\u8F38\u5230\u9060\u7AEF\u7BC0\u9EDE.\n"
          }
          ,
          {
              "OUI-67142",
              "\n\u60A8\u9078\u53D6 -local \u9078\u9805, \u56E0\u6B64 OPatch \u53EA\u6703\u4FEE\u6B63\u672C\u6A5F\u7CFB\u7D71\u800C\u5DF2.\n"
          }
          ,
          {
              "OUI-67143",
              "OPatch \u5728\u300C\u7279\u6027\u6A94\u300D\u548C\u60A8\u7684 PATH \u4E2D\u627E\u4E0D\u5230\u5FC5\u8981\u7684\u547D\u4EE4 ''{0}''.\n\u7279\u6027\u6A94 = ''{1}''\nPATH = ''{2}''\n"
          }
          ,
          {
              "OUI-67144",
              "\u4E0D\u662F RAC \u7CFB\u7D71, \u6216\u4E0D\u61C9\u8A72\u8996\u70BA RAC \u7CFB\u7D71"
          }
          ,
          {
              "OUI-67145",
              "\u672A\u5B9A\u7FA9\u7684 RAC \u985E\u578B"
          }
          ,
          {
              "OUI-67146",
              "\u5305\u542B\u4E00\u500B\u7BC0\u9EDE\u7684 RAC \u7CFB\u7D71"
          }
          ,
          {
              "OUI-67147",
              "\u5305\u542B\u591A\u500B\u7BC0\u9EDE\u7684 RAC \u7CFB\u7D71"
          }
          ,
          {
              "OUI-67148",
              "OPatch \u5075\u6E2C\u5230\u885D\u7A81, \u800C\u4E14\u5FC5\u9808\u5012\u56DE\u767C\u751F\u885D\u7A81\u7684\u4FEE\u6B63\u7A0B\u5F0F.  \u4F46\u662F, \u4E0D\u652F\u63F4\u5728 RAC \u74B0\u5883\u81EA\u52D5\u5012\u56DE\u4FEE\u6B63\u7A0B\u5F0F\u6216\u5C07\u505C\u6B62\u5DE5\u4F5C\u6642\u9593\u964D\u5230\u6700\u4F4E.  \u8ACB\u5148\u4F7F\u7528 OPatch \u5012\u56DE\u767C\u751F\u885D\u7A81\u7684\u4FEE\u6B63\u7A0B\u5F0F, \u7136\u5F8C\u518D\u547C\u53EB OPatch \u5957\u7528\u6B64\u4FEE\u6B63\u7A0B\u5F0F."
          }
          ,
          {
              "OUI-67149",
              "\u6B63\u5728\u66F4\u65B0\u7BC0\u9EDE ''{0}'' \u4E0A\u7684\u7522\u54C1\u76EE\u9304..."
          }
          ,
          {
              "OUI-67150",
              "\u6B63\u5728\u4FEE\u6B63\u7BC0\u9EDE ''{0}'' \u4E0A\u7684\u6A94\u6848..."
          }
          ,
          {
              "OUI-67151",
              "\u9060\u7AEF\u7BC0\u9EDE\u4E0A\u6709\u91CD\u65B0\u9023\u7D50.  \u8ACB\u8A18\u5F97\u6AA2\u67E5\u7BC0\u9EDE {0} \u4E0A\u7684\u4E8C\u9032\u4F4D\u5927\u5C0F\u548C\u6642\u6233.\n\u5DF2\u5728\u9060\u7AEF\u7BC0\u9EDE\u547C\u53EB\u4E0B\u5217 make \u547D\u4EE4:\n''{1}''\n"
          }
          ,
          {
              "OUI-67152",
              "''{0}'': \u7121\u6CD5\u5C07\u6A94\u6848\u5F9E ''{1}'' \u8907\u88FD\u5230 ''{2}''"
          }
          ,
          {
              "OUI-67153",
              "''{0}'': \u7121\u6CD5\u4F7F\u7528 ''{2}'' \u66F4\u65B0\u6A94\u6848 ''{1}''"
          }
          ,
          {
              "OUI-67154",
              "''{0}'': \u7121\u6CD5\u4F7F\u7528 ''{2}'' \u66F4\u65B0\u6A94\u6848 ''{1}''"
          }
          ,
          {
              "OUI-67155",
              "''{0}'': \u7121\u6CD5\u4F7F\u7528 make \u6A94\u6848 ''{2}'' \u91CD\u65B0\u9023\u7D50\u76EE\u6A19 ''{1}''"
          }
          ,
          {
              "OUI-67131",
              "OPatch \u627E\u4E0D\u5230\u300C\u4E3B\u8981\u7522\u54C1\u76EE\u9304\u300D.\n\u53EF\u80FD\u7684\u539F\u56E0: \n    \u300C\u4E3B\u8981\u7522\u54C1\u76EE\u9304\u300D\u640D\u6BC0\n    \u6307\u5B9A\u7684 oraInst.loc \u6A94\u6848\u7121\u6548."
          }
          ,
          {
              "OUI-67132",
              "\u4FEE\u6B63\u7A0B\u5F0F\u672A\u5305\u542B BaseBug \u8CC7\u8A0A."
          }
          ,
          {
              "OUI-67124",
              "{0}"
          }
          ,
          {
              "OUI-67158",
              "\n--------------------------------------------------------------------------------\nThe patch has more than one Archive Action but there is no Make Action.\n--------------------------------------------------------------------------------"
          }
          ,
          {
              "OUI-67165",
              "{0} \u7565\u904E\u7522\u54C1\u76EE\u9304\u66F4\u65B0."
          }
          ,
          {
              "OUI-67166",
              "\n\nOPatch \u5728\u81EA\u52D5\u5012\u56DE\u5F8C\u56DE\u5230\u4FEE\u6B63\u7A0B\u5F0F ''{0}'' \u7684\u61C9\u7528\u7A0B\u5F0F.\n"
          }
          ,
          {
              "OUI-67167",
              "\n\u6B64\u7BC0\u9EDE\u70BA Oracle Real Application Cluster \u7684\u4E00\u90E8\u4EFD.\n\u9060\u7AEF\u7BC0\u9EDE: {0}\n\u672C\u6A5F\u7BC0\u9EDE: ''{1}''\n\u8ACB\u95DC\u9589\u5728\u6240\u6709\u7BC0\u9EDE\u7684\u9019\u500B ORACLE_HOME \u57F7\u884C\u7684 Oracle \u57F7\u884C\u8655\u7406.\n(Oracle \u672C\u4F4D\u76EE\u9304 = ''{2}'')"
          }
          ,
          {
              "OUI-67168",
              "\n\u662F\u5426\u53EF\u4EE5\u958B\u59CB\u4FEE\u6B63\u6240\u6709\u7BC0\u9EDE?\n"
          }
          ,
          {
              "OUI-67169",
              "\n\u5DF2\u7D93\u4FEE\u6B63\u6240\u6709\u7BC0\u9EDE.  \u60A8\u53EF\u4EE5\u5728\u672C\u6A5F\u7CFB\u7D71\u548C\u7BC0\u9EDE {0} \u555F\u52D5 Oracle \u57F7\u884C\u8655\u7406\n"
          }
          ,
          {
              "OUI-67170",
              "\n\u6B64\u7BC0\u9EDE\u70BA Oracle Real Application Cluster \u7684\u4E00\u90E8\u4EFD.\n\u9060\u7AEF\u7BC0\u9EDE: {0}\n\u672C\u6A5F\u7BC0\u9EDE: ''{1}''\n\u8ACB\u95DC\u9589\u5728\u672C\u6A5F\u7CFB\u7D71\u7684\u9019\u500B ORACLE_HOME \u57F7\u884C\u7684 Oracle \u57F7\u884C\u8655\u7406.\n(Oracle \u672C\u4F4D\u76EE\u9304 = ''{2}'')"
          }
          ,
          {
              "OUI-67171",
              "\n\u662F\u5426\u53EF\u4EE5\u958B\u59CB\u4FEE\u6B63\u672C\u6A5F\u7CFB\u7D71?\n"
          }
          ,
          {
              "OUI-67183",
              "\n\u8ACB\u95DC\u9589\u5728 ''{1}'' \u7684\u9019\u500B ORACLE_HOME \u57F7\u884C\u7684 Oracle \u57F7\u884C\u8655\u7406.\n(Oracle \u672C\u4F4D\u76EE\u9304 = ''{0}'')\n\u662F\u5426\u53EF\u4EE5\u958B\u59CB\u4FEE\u6B63\u6B64\u7BC0\u9EDE?\n"
          }
          ,
          {
              "OUI-67172",
              "\n\u5DF2\u7D93\u4FEE\u6B63\u672C\u6A5F\u7CFB\u7D71.  \u60A8\u53EF\u4EE5\u91CD\u65B0\u5728\u6B64\u7CFB\u7D71\u555F\u52D5 Oracle \u57F7\u884C\u8655\u7406.\n"
          }
          ,
          {
              "OUI-67174",
              "\n\u5DF2\u7D93\u4FEE\u6B63\u7BC0\u9EDE ''{0}''.  \u60A8\u53EF\u4EE5\u91CD\u65B0\u5728\u6B64\u7BC0\u9EDE\u555F\u52D5 Oracle \u57F7\u884C\u8655\u7406.\n"
          }
          ,
          {
              "OUI-67173",
              "\n\u4E0B\u4E00\u500B\u5C07\u4FEE\u6B63\u7BC0\u9EDE ''{1}''.\n"
          }
          ,
          {
              "OUI-67071",
              "\n\u6B64\u7BC0\u9EDE\u70BA Oracle Real Application Cluster \u7684\u4E00\u90E8\u4EFD.\n\u9060\u7AEF\u7BC0\u9EDE: {0}\n\u672C\u6A5F\u7BC0\u9EDE: ''{1}''\n(Oracle \u672C\u4F4D\u76EE\u9304 = ''{2}'')"
          }
          ,
          {
              "OUI-67175",
              "\n\u8ACB\u95DC\u9589\u5728\u672C\u6A5F\u7CFB\u7D71\u7684\u9019\u500B ORACLE_HOME \u57F7\u884C\u7684 Oracle \u57F7\u884C\u8655\u7406.\n(Oracle \u672C\u4F4D\u76EE\u9304 = ''{0}'')\n\u662F\u5426\u53EF\u4EE5\u958B\u59CB\u4FEE\u6B63\u6B64\u672C\u6A5F\u7CFB\u7D71?\n"
          }
          ,
          {
              "OUI-67181",
              "\n\u5DF2\u7D93\u4FEE\u6B63\u672C\u6A5F\u7CFB\u7D71.\nOPatch \u5373\u5C07\u4FEE\u6B63\u7B2C\u4E00\u7D44\u7BC0\u9EDE ''{0}''.\n"
          }
          ,
          {
              "OUI-67180",
              "\n\u8ACB\u95DC\u9589\u5728 {1} \u7684\u9019\u500B ORACLE_HOME \u57F7\u884C\u7684 Oracle \u57F7\u884C\u8655\u7406.\n(Oracle \u672C\u4F4D\u76EE\u9304 = ''{0}'')\n\u662F\u5426\u53EF\u4EE5\u958B\u59CB\u4FEE\u6B63\u9019\u4E9B\u7BC0\u9EDE?\n"
          }
          ,
          {
              "OUI-67176",
              "\n\u5DF2\u7D93\u4FEE\u6B63\u7BC0\u9EDE {0} \u548C\u672C\u6A5F\u7CFB\u7D71.\n\u8ACB\u95DC\u9589\u5728 {1} \u7684\u9019\u500B\u300COracle \u672C\u4F4D\u76EE\u9304\u300D\u57F7\u884C\u7684 Oracle \u57F7\u884C\u8655\u7406.\n(Oracle \u672C\u4F4D\u76EE\u9304 = ''{2}'')\n"
          }
          ,
          {
              "OUI-67177",
              "\u7BC0\u9EDE\u662F\u5426\u5DF2\u7D93\u5C31\u7DD2?\n"
          }
          ,
          {
              "OUI-67070",
              "\n\u8ACB\u555F\u52D5\u5728\u672C\u6A5F\u7CFB\u7D71\u548C {1} \u7684\u9019\u500B\u300COracle \u672C\u4F4D\u76EE\u9304\u300D\u57F7\u884C\u7684 Oracle \u57F7\u884C\u8655\u7406\n.(Oracle \u672C\u4F4D\u76EE\u9304 = ''{0}'')\n\u5C31\u7DD2\u6642\u8ACB\u6309 <enter>.\n"
          }
          ,
          {
              "OUI-67182",
              "\n\u8ACB\u555F\u52D5\u5728 {1} \u7684\u9019\u500B\u300COracle \u672C\u4F4D\u76EE\u9304\u300D\u57F7\u884C\u7684 Oracle \u57F7\u884C\u8655\u7406.\n(Oracle \u672C\u4F4D\u76EE\u9304 = ''{0}'')\n\u5C31\u7DD2\u6642\u8ACB\u6309 <enter>.\n"
          }
          ,
          {
              "OUI-67052",
              "\n\u8ACB\u95DC\u9589\u5728\u672C\u6A5F\u7CFB\u7D71\u7684\u9019\u500B ORACLE_HOME \u57F7\u884C\u7684 Oracle \u57F7\u884C\u8655\u7406.\n(Oracle \u672C\u4F4D\u76EE\u9304 = ''{0}'')\n"
          }
          ,
          {
              "OUI-67178",
              "\u662F\u5426\u53EF\u4EE5\u958B\u59CB\u4FEE\u6B63\u672C\u6A5F\u7CFB\u7D71?\n"
          }
          ,
          {
              "OUI-67179",
              "\n\u5DF2\u7D93\u4FEE\u6B63\u672C\u6A5F\u7CFB\u7D71, \u60A8\u53EF\u4EE5\u91CD\u65B0\u555F\u52D5\u672C\u6A5F\u7CFB\u7D71.\n"
          }
          ,
          {
              "OUI-67053",
              "\n\u5DF2\u7D93\u4FEE\u6B63\u7BC0\u9EDE ''{0}'', \u60A8\u53EF\u4EE5\u91CD\u65B0\u555F\u52D5\u7BC0\u9EDE.\n"
          }
          ,
          {
              "OUI-67196",
              "\n\u5728\u672C\u6A5F\u6A21\u5F0F\u9032\u884C\u4FEE\u6B63.\n"
          }
          ,
          {
              "OUI-67197",
              "\n\u5728\u6700\u5C11\u505C\u6B62\u5DE5\u4F5C\u6642\u9593\u6A21\u5F0F\u9032\u884C\u4FEE\u6B63.\n"
          }
          ,
          {
              "OUI-67198",
              "\n\u5728\u4F9D\u5E8F\u6A21\u5F0F\u9032\u884C\u4FEE\u6B63.\n"
          }
          ,
          {
              "OUI-67199",
              "\n\u5728\u6240\u6709\u7BC0\u9EDE\u6A21\u5F0F\u9032\u884C\u4FEE\u6B63.\n"
          }
          ,
          {
              "OUI-67187",
              "\nOPatch \u7121\u6CD5\u5C07\u6A94\u6848\u8907\u88FD\u5230\u9060\u7AEF\u7BC0\u9EDE {0}.  \u8A73\u7D30\u8CC7\u8A0A: {1}"
          }
          ,
          {
              "OUI-67191",
              "\nOPatch \u7121\u6CD5\u5C07\u6A94\u6848\u8907\u88FD\u5230\u9060\u7AEF\u7BC0\u9EDE {0}."
          }
          ,
          {
              "OUI-67188",
              "\nOPatch \u7121\u6CD5\u5C07\u76EE\u9304\u8907\u88FD\u5230\u9060\u7AEF\u7BC0\u9EDE {0}.  \u8A73\u7D30\u8CC7\u8A0A: {1}"
          }
          ,
          {
              "OUI-67192",
              "\nOPatch \u7121\u6CD5\u5C07\u76EE\u9304\u8907\u88FD\u5230\u9060\u7AEF\u7BC0\u9EDE {0}."
          }
          ,
          {
              "OUI-67189",
              "\nOPatch \u7121\u6CD5\u79FB\u9664\u9060\u7AEF\u7BC0\u9EDE {0} \u4E0A\u7684\u6A94\u6848.  \u8A73\u7D30\u8CC7\u8A0A: {1}"
          }
          ,
          {
              "OUI-67193",
              "\nOPatch \u7121\u6CD5\u79FB\u9664\u9060\u7AEF\u7BC0\u9EDE {0} \u4E0A\u7684\u6A94\u6848.\n"
          }
          ,
          {
              "OUI-67190",
              "\nOPatch \u7121\u6CD5\u79FB\u9664\u9060\u7AEF\u7BC0\u9EDE {0} \u4E0A\u7684\u76EE\u9304.  \u8A73\u7D30\u8CC7\u8A0A: {1}"
          }
          ,
          {
              "OUI-67194",
              "\nOPatch \u7121\u6CD5\u79FB\u9664\u9060\u7AEF\u7BC0\u9EDE {0} \u4E0A\u7684\u76EE\u9304."
          }
          ,
          {
              "OUI-67195",
              "\nOPatch \u7121\u6CD5\u5728\u9060\u7AEF\u7BC0\u9EDE {0} \u91CD\u65B0\u9023\u7D50."
          }
          ,
          {
              "OUI-67201",
              "ApplySession \u7CFB\u7D71\u4FEE\u6539\u968E\u6BB5\u672A\u555F\u52D5: {0}"
          }
          ,
          {
              "OUI-67202",
              "RollbackSession \u7CFB\u7D71\u4FEE\u6539\u968E\u6BB5\u672A\u555F\u52D5: {0}"
          }
          ,
          {
              "OUI-67204",
              "\u300COPatch \u968E\u6BB5\u4F5C\u696D\u300D\u5DF2\u7D93\u5B8C\u6210, \u4F46\u6709\u8B66\u544A."
          }
          ,
          {
              "OUI-67200",
              "Make \u7121\u6CD5\u547C\u53EB \"{0}\"....''{1}''"
          }
          ,
          {
              "OUI-67212",
              "\n--------------------------------------------------------------------------------\nWARNING for re-link on remote node ''{1}'':\nOPatch completed the command ''{0}'' with warnings.\nThis command is from the file ''{2}'', line number ''{4}''\nProbable cause: {3}"
          }
          ,
          {
              "OUI-67255",
              "OPatch \u672A\u555F\u52D5\u968E\u6BB5\u4F5C\u696D\u4FBF\u7D50\u675F."
          }
          ,
          {
              "OUI-67211",
              "\u4FEE\u6B63\u7A0B\u5F0F\u6C92\u6709\u4EFB\u4F55\u9069\u7528\u7684\u5143\u4EF6. \u4E0D\u9700\u57F7\u884C\u4EFB\u4F55\u52D5\u4F5C."
          }
          ,
          {
              "OUI-67213",
              "\u7248\u6B0A\u6240\u6709 (c) {0}, Oracle Corporation.  \u4FDD\u7559\u4E00\u5207\u6B0A\u5229."
          }
          ,
          {
              "OUI-67214",
              "OPatch \u7121\u6CD5\u5F9E\u5099\u4EFD\u5340\u56DE\u5FA9\u6A94\u6848. \u672A\u57F7\u884C \"make\"."
          }
      };
}
