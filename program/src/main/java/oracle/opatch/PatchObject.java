/*
 * Wraps one patch's actions and inventory metadata files as a single object that the apply and
 * rollback flows query and act on. The constructor builds the etc/config/actions and
 * etc/config/inventory paths under the patch location, checks that both files are readable, then
 * parses them into componentList and patchInventory. Most other methods read those two structures
 * to list components and actions, to check system commands, to back up files for restore and
 * rollback, or to write the comps.xml ONEOFF entry and the per-node DP, DR, FP and FR files
 * through RacFileCreator. Behaviour can be trimmed after construction with the disable switches,
 * which the should methods report with a debug log line.
 */
package oracle.opatch;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.TreeSet;
import java.util.Vector;

import oracle.xml.parser.v2.XMLDocument;

/*
PatchObject consolidates the raw Patch Metadata file,
i.e., actions and inventory file, as well as the methods
manipulate on them into a logical object.
 */
public class PatchObject
{
  //Patch raw metadata
  private File actionFile;
  /**
   * Both files are assigned by the constructor only after they pass the existence and readability
   * checks; loadActionFile and loadInventoryFile parse them from these fields.
   */
  private File inventoryFile;
  /**
   * Source of the patch ID, creation date parts, bug list, executables, supported platforms and
   * the rolling, shutdown and rollback flags.
   */
  private PatchInventory patchInventory;

  //location of a patch
  private String patchLocation;

  //readme/script actions
  private PreReadMeAction preReadMeAction = new PreReadMeAction();
  /**
   * These start as default instances, and each setter ignores a null argument, so the getters
   * never return null.
   */
  private PostReadMeAction postReadMeAction = new PostReadMeAction();
  private PreScriptAction preScriptAction = new PreScriptAction();
  private PostScriptAction postScriptAction = new PostScriptAction();

  //Switches for system command checks, prompts and restore file creation
  private boolean checkFuser = true;
  /**
   * All switches start true; only the disable methods assign them, and they only set false, so
   * nothing in this class turns a switch back on.
   */
  private boolean checkSystemCommand = true;
  private boolean promptForShutdown = true;
  private boolean promptForStartup = true;
  private boolean createRestoreFile = true;

  //When disabled, make action will not be invoked
  private boolean invokeMakeAction = true;

  /**
   * Opening and closing tags that actionsToXML writes around the component entries: index 0 first,
   * index 1 last.
   */
  private final String[] rawActionEntry = 
                         { "<oneoff_actions>" ,"</oneoff_actions>"};

  /**
   * Placeholder tokens spliced into COMPS_XML_ONE_OFF. Each holds only letters and underscores, so
   * used as a replaceFirst pattern it matches literally.
   */
  private final String TO_BE_REPLACED_PATCH_ID           = "TO_BE_REPLACED_PATCH_ID";
  private final String TO_BE_REPLACED_ROLLBACK           = "TO_BE_REPLACED_ROLLBACK";
  private final String TO_BE_REPLACED_XML_LOC            = "TO_BE_REPLACED_XML_LOC";
  private final String TO_BE_REPLACED_ACT_INST_VER       = "TO_BE_REPLACED_ACT_INST_VER";
  private final String TO_BE_REPLACED_INSTALLED_TIME     = "TO_BE_REPLACED_INSTALLED_TIME";
  private final String TO_BE_REPLACED_COMP_NAME_LIST     = "TO_BE_REPLACED_COMP_NAME_LIST";
  private final String TO_BE_REPLACED_BUG_LIST           = "TO_BE_REPLACED_BUG_LIST";

  /**
   * Template for one ONEOFF element, joined in array order. Each placeholder occurs exactly once,
   * so a single replaceFirst per token fills it. The reference and bug tokens stand alone because
   * their replacements already bring their own indentation and trailing newlines.
   */
  private final String[] COMPS_XML_ONE_OFF =
  {
    "<ONEOFF REF_ID=\"",         TO_BE_REPLACED_PATCH_ID,
    "\" ",
    "ROLLBACK=\"",               TO_BE_REPLACED_ROLLBACK,
    "\" ",
    "XML_INV_LOC=\"",            TO_BE_REPLACED_XML_LOC,
    "\" ",
    "ACT_INST_VER=\"",           TO_BE_REPLACED_ACT_INST_VER,
    "\" ",
    "INSTALL_TIME=\"",           TO_BE_REPLACED_INSTALLED_TIME,
    "\">",
    "\n",
    "   <DESC></DESC>",
    "\n",
    "   <REF_LIST>",
    "\n",
    TO_BE_REPLACED_COMP_NAME_LIST,// ref
    "   </REF_LIST>",
    "\n",
    "   <BUG_LIST>",
    "\n",
    TO_BE_REPLACED_BUG_LIST,      // bug
    "   </BUG_LIST>",
    "\n",
    "   <FILE_LIST/>",
    "\n",
    "</ONEOFF>",
    "\n"
  };

  protected PatchInventory getPatchInventory()
  {
    return patchInventory;
  }

  /**
   * Creation date parts are passed through as the strings held by the parsed inventory, with no
   * formatting here.
   */
  protected String getCreationYear()
  {
    return patchInventory.creationYear;
  }

  protected String getCreationMonth()
  {
    return patchInventory.creationMonth;
  }

  protected String getCreationDay()
  {
    return patchInventory.creationDay;
  }

  protected String getCreationTime()
  {
    return patchInventory.creationTime;
  }

  protected String getCreationZone()
  {
    return patchInventory.creationZone;
  }

  // Builds the ONEOFF entry of comps.xml for this patch
  protected String getOneOffEntryInCompsXML()
  {
    try 
    {

    // Values are gathered first and substituted into the joined template at the end; any failure
    // along the way lands in the catch and yields "n/a".
    String patchID = this.getPatchID();
    // comps.xml stores the rollback flag as a single letter, "T" or "F".
    String rollback = this.isRollBackable() ? "T" : "F";
    StringBuffer buff = new StringBuffer("oneoffs");
    buff.append(File.separator);

    // replaceFirst treats a backslash in the replacement as an escape, so on Windows each
    // separator is written twice here and comes out once. For patch ID 1234 the buffer holds
    // oneoffs, two backslashes, 1234, two backslashes, and the entry gets oneoffs\1234\; on Unix
    // it is simply oneoffs/1234/.
    if ( OPatchEnv.isWindows() )
      buff.append(File.separator);

    buff.append(patchID);
    buff.append(File.separator);

    if ( OPatchEnv.isWindows() )
      buff.append(File.separator);

    String xmlInvLoc = buff.toString();
    String installTime = OLogger.getOUIInstallTime();

    String ouiVer = OPatchSDK.getOUIVersion();
    Bug[] bugList = getBugsToFix();
    StringBuffer allBugXMLEntries = new StringBuffer();

    // One BUG line per bug, indented five spaces: a bug with ID 123 gives "     <BUG>123</BUG>"
    // plus a newline. With no bugs the string stays empty and BUG_LIST is written with nothing
    // between its tags.
    for(int i = 0; i < bugList.length;i++)
    {
      StringBuffer bugXMLEntry = new StringBuffer("     <BUG>");
      Bug bug = bugList[i];
      String bugID = bug.getBugID();
      bugXMLEntry.append(bugID);
      bugXMLEntry.append("</BUG>");
      bugXMLEntry.append("\n");
      allBugXMLEntries.append(bugXMLEntry.toString());
    }

    PatchComponent[] comps = getIncludedPatchComponents();
    StringBuffer allCompXMLEntries = new StringBuffer();
    // Every REF line gets home index "0"; it is not taken from the component.
    String homeIndex = "0";

    // Only included components are listed, so components excluded from this session do not show up
    // in REF_LIST.
    for(int i = 0; i < comps.length;i++)
    {
     PatchComponent pc = comps[i];
     String compName = pc.getName();
     String compVer  = pc.getVersion();
     StringBuffer compXMLEntry = new StringBuffer("      <REF NAME=\"");
     // <REF NAME="rdbms" VER="11.0.0.0.0" HOME_IDX="0"/>
     compXMLEntry.append(compName);
     compXMLEntry.append("\" VER=\"");
     compXMLEntry.append(compVer);
     compXMLEntry.append("\" HOME_IDX=\"");
     compXMLEntry.append(homeIndex);
     compXMLEntry.append("\"");
     compXMLEntry.append("/>");
     compXMLEntry.append("\n");
     allCompXMLEntries.append(compXMLEntry.toString());
    }

    StringBuffer compsEntry = new StringBuffer();
    // The template pieces are joined with no separators; all spacing and newlines come from the
    // pieces themselves.
    for(int i = 0; i < COMPS_XML_ONE_OFF.length;i++)
    {
      compsEntry.append(COMPS_XML_ONE_OFF[i]);
    }

    String tmp = compsEntry.toString();
    // The order of these substitutions does not matter, because no token's text appears inside
    // another token or inside the surrounding template text.
    tmp = tmp.replaceFirst(TO_BE_REPLACED_PATCH_ID, patchID);
    tmp = tmp.replaceFirst(TO_BE_REPLACED_ROLLBACK, rollback);
    tmp = tmp.replaceFirst(TO_BE_REPLACED_XML_LOC,  xmlInvLoc);
    tmp = tmp.replaceFirst(TO_BE_REPLACED_ACT_INST_VER, ouiVer);
    tmp = tmp.replaceFirst(TO_BE_REPLACED_INSTALLED_TIME, installTime);
    tmp = tmp.replaceFirst(TO_BE_REPLACED_BUG_LIST, allBugXMLEntries.toString());
    tmp = tmp.replaceFirst(TO_BE_REPLACED_COMP_NAME_LIST, allCompXMLEntries.toString());
    return tmp;

    }catch(Throwable t)
    {
      //if there is a problem in calling this method, it is not fatal.
    }
    // Reached only when the try block threw; any Throwable, including a null inventory, is
    // absorbed and the caller gets "n/a" instead of XML.
    return "n/a";
  }

  public String getRacFileArea(String oracleHomePath)
  {

    // The RAC area is keyed by the cooked ID, patch ID plus creation timestamp, so two builds of
    // the same patch ID get separate directories.
    String cookedPatchID = getCookedPatchID();
    String path = OPatchEnv.getPatchStorageRacDirectoryPath(oracleHomePath, cookedPatchID);
    return path;
  }

  protected String[] getRawActionEntry()
  {
    return rawActionEntry;
  }  
  //Patch component hierarchy
  LinkedList componentList = new LinkedList();

  //Used when a section of the action file is empty
  LinkedList emptyList = new LinkedList();

  protected PatchObject()
  {
  }

  //The patchID as read from the inventory file, empty if none
  public String getPatchID()
  {
    // Returns "" rather than null when the inventory did not load, so callers can compare or
    // concatenate it directly.
    String patchID = "";

    if (patchInventory != null)
    {
      patchID = patchInventory.patchID;
    }
    return patchID;
  }

  //obtain patch location
  public String getPatchLocation()
  {
    // patchLocation is null only when the protected no-argument constructor was used; the
    // separator is then returned as the location.
    if (patchLocation != null)
    {
      return patchLocation;
    }

    return File.separator;
  }

  protected boolean isRollBackable()
  {
    // Reads the rollbackable flag from the inventory; getOneOffEntryInCompsXML turns it into T or
    // F.
    return patchInventory.rollbackable;
  }

  // getBugsToFix
  protected Bug[] getBugsToFix()
  {
    Bug[] bugsToFix = new Bug[0];
    ListIterator li = patchInventory.bugsToFix.listIterator();
   
    // On a fresh iterator hasPrevious is false, so this test is true only when the bug list is
    // non-empty; an empty list returns the zero-length array.
    if (li.hasNext() || li.hasPrevious())
    {
      // The array has one slot per list entry, whatever its type, so indexes line up with the
      // inventory list.
      int size = patchInventory.bugsToFix.size();
      bugsToFix = new Bug[size];

      int i = 0;
      while (li.hasNext())
      {
        // Entries that are not Bug objects still take a slot, filled with a placeholder bug whose
        // ID is "0": a list of bug 11, a string, bug 22 yields 11, 0, 22.
        Object obj  = li.next();

        if (obj instanceof Bug)
        {
          Bug bug = (Bug) obj;
          bugsToFix[i] = bug;
        }
        else
        {
          // placeholder for entries that are not bugs
          bugsToFix[i] = new Bug("0", "");
        }
        i++;
      }
    }
    return bugsToFix;
  }

  public String[] getExecutables(String oracleHomePath)
  {
    // Starts empty so that an exception before the copy, such as a null inventory, still returns a
    // usable zero-length array.
    String[] executables = new String[0];

    try
    {
      executables = new String[patchInventory.executablesList.size()];
      patchInventory.executablesList.toArray(executables);

      // resolve each entry and prefix it with the given Oracle Home
      for (int i = 0; i < executables.length; i++)
      {
        String tmpS = executables[i];

        // Each entry is run through filterString before prefixing; the no-argument overload below
        // skips this step.
        tmpS = PatchObjectUtil.filterString(tmpS);

        // Builds home plus separator plus entry: home /u01/db and entry bin/oracle give
        // /u01/db/bin/oracle on Unix.
        StringBuffer tmpSb = new StringBuffer(oracleHomePath);
        tmpSb.append(File.separator); // '\' or '/'
        tmpSb.append(tmpS);
        executables[i] = tmpSb.toString();
      }
    }
    catch (Exception e)
    {
    }

    return executables;

  }

  public String[] getExecutables()
  {
    // Same copy as the overload above, but no home path is involved and entries are not filtered.
    String[] executables = new String[0];

    try
    {
      executables = new String[patchInventory.executablesList.size()];
      patchInventory.executablesList.toArray(executables);

      // This version of getExecutables() returns %ORACLE_HOME%-relative
      // path names to the executables
      for (int i = 0; i < executables.length; i++)
      {
        String tmpS = executables[i];
        // Entries become %ORACLE_HOME% plus separator plus the raw entry;
        // hasRequiredSystemCommands passes this form to Rules to decide whether fuser is needed.
        StringBuffer tmpSb = new StringBuffer("%ORACLE_HOME%");
        tmpSb.append(File.separator);
        tmpSb.append(tmpS);
        executables[i] = tmpSb.toString();
      }
    }
    catch (Exception e)
    {
    }

    return executables;
  }

  public void disableFuserCheck()
  {
    checkFuser = false;
  }

  public boolean shouldCheckFuser()
  {
    // Every should method logs its answer at debug level before returning it.
    StringBuffer buff = new StringBuffer("PatchObject::shouldCheckFuser() = ");
    buff.append(checkFuser);
    OLogger.debug(buff);

    return checkFuser;
  }

  protected Vector getBugsToFixVector() {
    // Unlike getBugsToFix, entries that are not Bug objects are skipped rather than replaced, and
    // only the bug ID strings are collected.
    Vector bugsToFix = new Vector();
    ListIterator li = patchInventory.bugsToFix.listIterator();

    if (li.hasNext() || li.hasPrevious()) {

      while (li.hasNext()) {
        Object obj  = li.next();

        if (!(obj instanceof Bug))
        {
          continue;
        }

        Bug bug = (Bug) obj;
        bugsToFix.add(bug.getBugID());
      }
    }
    return bugsToFix;
  }

  protected PatchComponent[] getPatchComponents() {
    // The array is sized from the whole list but filled only with PatchComponent entries in list
    // order, so any other entry leaves a null slot at the end.
    int size = componentList.size();
    PatchComponent [] list = new PatchComponent[size];

    ListIterator listIter = componentList.listIterator();

    int i = 0;

    while (listIter.hasNext()) {

      Object obj = listIter.next();

      if (obj instanceof PatchComponent) {
        PatchComponent c = (PatchComponent) obj;
        list[i++]  = c;
      }
    }
    return list;
  }

  // get the included patch components
  //
  public PatchComponent[] getIncludedPatchComponents()
  {
    // get all components, includes excluded components also
    //
    PatchComponent[] rawList = getPatchComponents();
    // Two passes over the same array: the first counts components not excluded, the second copies
    // them in order into an array of exactly that size.
    PatchComponent pc;
    int count = 0;

    // get the count of included components
    //
    for (int i = 0; i < rawList.length; i++)
    {
      pc = rawList[i];
      if (!pc.isExcluded())
      {
        count++;
      }
    }

    // create return list with just included components
    //
    PatchComponent[] cookedList = new PatchComponent[count];
    int j = 0;
    for (int i = 0; i < rawList.length; i++)
    {
      pc = rawList[i];
      if (!pc.isExcluded())
      {
        cookedList[j++] = pc;
      }
    }
    return cookedList;
  }

  /*
   * getRequiredPatchComponents gets all required components
   * to patch, these components must be patched,
   * they cannot be excluded from the patching operation.
   */
  public PatchComponent[] getRequiredPatchComponents() {
    // Counts required components on a first pass so the second pass can fill an array of exactly
    // that size, in componentList order.
    PatchComponent [] list = new PatchComponent[0];
    ListIterator listIter = componentList.listIterator();
    int i = 0;
    int count = 0;
    PatchComponent c;


    while (listIter.hasNext()) {
      Object obj = listIter.next();
      if (obj instanceof PatchComponent) {
        c = (PatchComponent) obj;
        if (c.isRequired()) {
          count++;
        }
      }
    }
    // A fresh iterator is needed because the first one is exhausted.
    list = new PatchComponent[count];
    listIter = componentList.listIterator();
    int index = 0;
    i = 0;

    while (listIter.hasNext()) {
      Object obj = listIter.next();

      if (obj instanceof PatchComponent) {
        c = (PatchComponent) obj;
        if (c.isRequired()) {
          list[index++]  = c;
        }
      }
      i++;
    }

    return list;
  }

  /*
   * getOptionalPatchComponents gets all optional components
   * to patch, these components may be patched or they can be excluded.
   */
  public PatchComponent[] getOptionalPatchComponents() {
    // Mirror of getRequiredPatchComponents with the test negated; together the two methods split
    // componentList between them with no overlap.
    PatchComponent [] list = new PatchComponent[0];
    ListIterator listIter = componentList.listIterator();
    int i = 0;
    int count = 0;
    PatchComponent c;

    while (listIter.hasNext()) {
      Object obj = listIter.next();

      if (obj instanceof PatchComponent) {
        c = (PatchComponent) obj;
        if (!c.isRequired()) {
          count++;
        }
      }
    }
    list = new PatchComponent[count];
    listIter = componentList.listIterator();
    int index = 0;

    i = 0;
    while (listIter.hasNext()) {
      Object obj = listIter.next();

      if (obj instanceof PatchComponent) {
        c = (PatchComponent) obj;
        if (!c.isRequired()) {
          list[index++]  = c;
        }
      }
      i++;
    }
    return list;
  }
  /**
   * getPatchActionsForComponent
   * get all the patch actions for a component
   *
   * @param  PatchComponent the components who's actions we want
   * @return PatchAction [] all the actions for the specified
   * component.
   */
  public PatchAction[] getPatchActionsForComponent(PatchComponent c)
  {

    // The result is sorted and holds only that component's copy, jar, archive and make actions; a
    // null component yields an empty array.
    return getAllActions(c);

  }
  /*
   * Collects the make actions applicable to the given Oracle Home
   */
  protected MakeAction[] getAplicableMakeActions(String oracleHomePath)
  {
    // Applicability is tested against this patch's location as well as the target home.
    String patchLoc = getPatchLocation();
    ArrayList makes = new ArrayList();
    PatchAction [] pas = getAllActions();
    for (int i = 0; i < pas.length; i++)
    {
      PatchAction pa = pas[i];
      if (pa instanceof MakeAction)
      {
        MakeAction ma = (MakeAction) pa;
        // The candidates come from getAllActions, which is sorted and can hold the same make
        // action from several components; hasApplicableMakeActions uses the de-duplicated list
        // instead.
        if (ma.applicable(oracleHomePath, patchLoc)) {
          makes.add(ma);
        }
      }
    }
    int size =  makes.size();
    MakeAction[] makeActions = new MakeAction[size];
    for (int i = 0; i < size; i++)
    {
      MakeAction ma = (MakeAction) makes.get(i);
      makeActions[i] = ma;
    }
    return makeActions;
  }
  /**
   * isRolling
   * is the current patch rolling patch
   *
   * @return a boolean true if it is rolling
   */
  public boolean isRolling()
  {
    // Reads the rolling flag straight from the inventory.
    return this.patchInventory.rollingPatch;
  }

  protected String getRollingString()
  {
    // String form of the rolling flag, "true" or "false".
    if (this.patchInventory.rollingPatch)
    {
      return "true";
    }
    return "false";
  }

  public void disablePromptForStartup()
  {
    promptForStartup = false;
  }

  /**
   * shouldPromptForStartup
   * should perform prompts to get the user to startup database instances
   *
   * @return boolean true, if the user should be prompted
   */
  protected boolean shouldPromptForStartup()
  {
    // Logs the switch at debug level and returns it; disablePromptForStartup is the only way it
    // becomes false.
    StringBuffer buff = new StringBuffer("PatchObject::shouldPromptForStartup() = ");
    buff.append(promptForStartup);
    OLogger.debug(buff);

    return promptForStartup;
  }

  public void disablePromptForShutdown()
  {
    promptForShutdown = false;
  }

  /**
   * shouldPromptForShutdown
   * should perform prompts to get the user to shutdown database instances
   *
   * @return boolean true, if the user should be prompted
   */
  protected boolean shouldPromptForShutdown()
  {
    // Same pattern as the startup prompt, for the shutdown prompt.
    StringBuffer buff = new StringBuffer("PatchObject::shouldPromptForShutdown() = ");
    buff.append(promptForShutdown);
    OLogger.debug(buff);

    return promptForShutdown;
  }

  /**
   * isShutdown
   * does the current patch require an instance shutdown
   *
   * @return a boolean true if a shutdown is required
   */
  public boolean isShutdown()
  {
    // Reads the instance-shutdown flag from the inventory.
    return this.patchInventory.instanceShutdown;
  }

  protected String getShutdownString()
  {
    // String form of the shutdown flag, "true" or "false".
    if (this.patchInventory.instanceShutdown)
    {
      return "true";
    }
    return "false";
  }




  // getPatchActions
  //
  protected PatchAction[] getPatchActions()
  {

    // Every action of every component, excluded ones included, in sorted order.
    return getAllActions();
  } // getPatchActions()


  /**
    toString
    return this patch object's properties in a string
 */
  public String toString()
  {
    // The patch location and both IDs come first, then one line per component, then the
    // inventory's own string form.
    StringBuffer buff = new StringBuffer("[PatchObject: loc.= ");
    buff.append(patchLocation);


    buff.append(", ");
    buff.append(", patch ID= ");
    buff.append(getPatchID());
    buff.append(", cooked patch ID= ");
    buff.append(getCookedPatchID());
    buff.append(",  ");

    // Describe the components
    PatchComponent pc = null;

    LinkedList list = componentList;

    // A NullPointerException while describing components is logged under OUI-67022 and the text
    // gathered so far is kept.
    String returnString = "\n";
    try
    {
      for (int i = 0; i < list.size(); i++) {
        pc = (PatchComponent) list.get(i);

        returnString = returnString + pc.toString() + "\n";
      }
    }
    catch(NullPointerException e)
    {
      OLogger.error("OUI-67022",new Object[]{"All of actions are empty !!!"});
    }

    buff.append(returnString);
    buff.append("\n");
    buff.append(this.patchInventory.toString());
    buff.append(" ]");
    return buff.toString();
  }

  //
  //Helper functions to construct: action/inventory/readme/script file path
  //

  protected static String getEtcPath(String patchLocation)
  {
    // With patch location /stage/1234 the helpers build /stage/1234/etc, then
    // /stage/1234/etc/config, then /stage/1234/etc/config/actions or
    // /stage/1234/etc/config/inventory.
    StringBuffer buff = new StringBuffer(patchLocation);
    buff.append(File.separator);
    buff.append("etc");

    return buff.toString();
  }

  protected static String getEtcConfigPath(String patchLocation)
  {
    String etc = getEtcPath(patchLocation);

    StringBuffer buff = new StringBuffer(etc);
    buff.append(File.separator);
    buff.append("config");

    return buff.toString();
  }

  protected static String getActionFilePath(String patchLocation)
  {
    String etcConfig = getEtcConfigPath(patchLocation);

    StringBuffer buff = new StringBuffer(etcConfig);
    buff.append(File.separator);
    buff.append("actions");

    return buff.toString();
  }

  protected static String getInventoryFilePath(String patchLocation)
  {
    String etcConfig = getEtcConfigPath(patchLocation);

    StringBuffer buff = new StringBuffer(etcConfig);
    buff.append(File.separator);
    buff.append("inventory");

    return buff.toString();
  }

  protected static String getPreReadMeFilePath(String patchLocation)
  {
    // No separator is inserted here; the StringResource constant is appended directly to the
    // location.
    StringBuffer buff = new StringBuffer(patchLocation);
    buff.append(StringResource.PATCH_CUSTOM_README_PRE);

    return buff.toString();
  }

  protected static String getPreScriptFilePath(String patchLocation)
  {
    StringBuffer buff = new StringBuffer(patchLocation);

    // The script name depends on the platform; isTherePreScript and isTherePostScript test these
    // same paths.
    if (OPatchEnv.isWindows())
    {
      buff.append(StringResource.PATCH_CUSTOM_WINDOWS_PRE);
    }
    else
    {
      buff.append(StringResource.PATCH_CUSTOM_UNIX_PRE);
    }
    return buff.toString();
  }

  protected static String getPostReadMeFilePath(String patchLocation)
  {
    StringBuffer buff = new StringBuffer(patchLocation);
    buff.append(StringResource.PATCH_CUSTOM_README_POST);

    return buff.toString();
  }

  protected static String getPostScriptFilePath(String patchLocation)
  {
    StringBuffer buff = new StringBuffer(patchLocation);

    if (OPatchEnv.isWindows())
    {
      buff.append(StringResource.PATCH_CUSTOM_WINDOWS_POST);
    }
    else
    {
      buff.append(StringResource.PATCH_CUSTOM_UNIX_POST);
    }

    return buff.toString();
  }


  public PatchObject(String patchLocation)
    throws IllegalAccessException, Exception
  {
    // The path is normalised before any derived path is built, so the actions and inventory paths
    // use the platform's form.
    try
    {
      // Filter out abstract path names
      patchLocation = PatchObjectUtil.getPlatformDependentPath(patchLocation);

      // Get the action file path
      String actionsFileName = getActionFilePath(patchLocation);
      OLogger.log(OLogger.FINEST, "PatchObject::PatchObject looks for the actions file " + actionsFileName);

      // Get the inventory file path
      String inventoryFileName = getInventoryFilePath(patchLocation);
      OLogger.log(OLogger.FINEST, "PatchObject::PatchObject looks for the inventory file " +inventoryFileName);

      // File creation does not touch the disk; existence and readability are checked just below.
      File actionFile = new File(actionsFileName);
      File inventoryFile = new File(inventoryFileName);

      if ( (actionFile == null)
          || (actionFile.exists() == false)
          || (actionFile.canRead() == false)
          || (inventoryFile == null)
          || (inventoryFile.exists() == false)
          || (inventoryFile.canRead() == false))
      {
        StringBuffer errorMsg = new StringBuffer("PatchObject constructor: ");

        // The message reports the first failing category only: null first, then non-existence,
        // then unreadability, naming both files each time.
        if (actionFile == null || inventoryFile == null)
        {
          errorMsg.append("Input file is null");
        }
        else if ( (actionFile.exists() == false)
            || (inventoryFile.exists() == false))
        {
          errorMsg.append("Input file \"");
          errorMsg.append(actionFile);
          errorMsg.append("\" or \"");
          errorMsg.append(inventoryFile);
          errorMsg.append("\" does not exist.");
        }
        else if ( (actionFile.canRead() == false)
            || (inventoryFile.canRead() == false))
        {
          errorMsg.append("Input file \"");
          errorMsg.append(actionFile);
          errorMsg.append("\" or \"");
          errorMsg.append(inventoryFile);
          errorMsg.append("\" is not readable.");
        }

        // Thrown inside the try, so the catch below sees it and throws it again as a fresh
        // IllegalAccessException.
        throw new IllegalAccessException(errorMsg.toString());
      }

      // Fields are assigned before loading because both loaders read the files from these fields.
      this.actionFile  = actionFile;
      this.inventoryFile = inventoryFile;
      this.patchLocation = patchLocation;
      // The inventory loader logs and swallows its errors, so construction can succeed with
      // patchInventory null. Many getters then throw NullPointerException. An actions file that
      // cannot be loaded fails construction.
      loadActionFile();
      // The actions file is loaded first; if it fails, the inventory is never parsed.
      loadInventoryFile();

    }
    catch (Exception e)
    {
      // Access failures are rethrown with only their message; the original stack trace is not
      // carried over.
      if (e instanceof IllegalAccessException){
        throw new IllegalAccessException(e.getMessage());
      }else{
        // Other failures are reported through their cause. A failure in loadActionFile arrives as
        // a RuntimeException whose cause is the original parse exception, so that exception is
        // named in the message.
        throw new Exception("Unexpected error : \n"+e.getCause().toString(),e.getCause());
      }
    }

  } // constructor PatchObject

  private void loadInventoryFile()
  {
    // The document is rebuilt from the inventory file, then turned into a PatchInventory.
    XMLDocument document = new XMLDocument();

    try
    {
      document  = PatchObjectUtil.parseXMLFile(this.inventoryFile);
      // Only a successful parse replaces patchInventory; a failure leaves the earlier value, which
      // is null during construction.
      patchInventory = PatchObjectUtil.getContentInventory(document);
    }
    catch ( Exception e)
    {
      OLogger.debug(new StringBuffer("PatchObject::loadInventoryFile() returns exception"));
      OLogger.error("OUI-67022", new Object[]{e.getMessage()});
    }
  } // loadInventoryFile

  private void loadActionFile()
  {
    XMLDocument document = new XMLDocument();

    // componentList is replaced only when parsing succeeds; otherwise the error is logged and
    // rethrown.
    try
    {
      //Get the document object from one file
      document  = PatchObjectUtil.parseXMLFile(this.actionFile);

      //re-attach all of actions into array list

      componentList = PatchObjectUtil.getContentActions(document);
    }
    catch ( Exception e)
    {
      OLogger.log(OLogger.SEVERE, "loadActionFile() have error : ");
      OLogger.log(OLogger.SEVERE, e.getMessage());
      // The original exception is kept as the cause, so the constructor can report it.
      throw new RuntimeException(e.getMessage(), e);
    }
  } // loadActionFile

  // List iterator to go through all copy actions in the given component.
  // An empty iterator is returned for a null component.
  //
  private ListIterator getCopyActions(PatchComponent component) throws NullPointerException
  {
    if (component == null) {
      return emptyList.listIterator();
    }
    return component.getCopyList().listIterator();

  } // getCopyActions

  // List iterator to go through all jar actions in the given component.
  // An empty iterator is returned for a null component.
  //
  private ListIterator getJarActions(PatchComponent component) throws NullPointerException  {
    if (component == null) {
      return emptyList.listIterator();
    }
    return component.getJarList().listIterator();

  } // getJarActions

  // List iterator to go through all archive actions in the given component.
  // An empty iterator is returned for a null component.
  //
  private ListIterator getArchiveActions(PatchComponent component)
    throws NullPointerException {
    if (component == null) {
      return emptyList.listIterator();
    }
    return component.getArchiveList().listIterator();
  } // getArchiveActions

  // List iterator to go through all make actions in the given component.
  // An empty iterator is returned for a null component.
  //
  private ListIterator getMakeActions(PatchComponent component) {
    if (component == null) {
      return emptyList.listIterator();
    }
    return component.getMakeList().listIterator();
  } // getMakeActions


  private PatchAction[] getAllActions(PatchComponent patchComponent)
  {
    // A null component returns a zero-length array from emptyList.
    int size = 0;
    //-----------------------------------------------------------------------
    // Prevent other callers from passing nonsense parameter
    //-----------------------------------------------------------------------
    if (patchComponent == null) {
      return (PatchAction[])emptyList.toArray(new PatchAction[size]);
    }

    // The array is sized from actionsSize, and each PatchAction found in the four lists fills the
    // next slot.
    size = patchComponent.actionsSize();
    PatchAction[] arrPatchAction = new PatchAction[size];

    LinkedList copyActions = patchComponent.getCopyList();
    LinkedList jarActions = patchComponent.getJarList();
    LinkedList archiveActions = patchComponent.getArchiveList();
    LinkedList makeActions = patchComponent.getMakeList();
    LinkedList allActions = new LinkedList();

    // Merged as copy, jar, archive, make, but the sort below sets the final order, so this merge
    // order does not show in the result.
    allActions.addAll(copyActions);
    allActions.addAll(jarActions);
    allActions.addAll(archiveActions);
    allActions.addAll(makeActions);

    ListIterator listIterator = allActions.listIterator();

    int index  = 0;

    while(listIterator.hasNext())
    {

      Object obj = listIterator.next();

      if (!(obj instanceof PatchAction))
      {
        continue;
      }

      arrPatchAction[index++] = (PatchAction) obj;
    }

    // Arrays.sort uses PatchAction's natural ordering, so every element must be Comparable.
    Arrays.sort(arrPatchAction);
    return arrPatchAction;
  }

  public PatchAction[] getAllActions() throws NullPointerException
  {

    // First pass: sum actionsSize over all components to size the result array.
    ListIterator hack = componentList.listIterator();
    // Determine the size of our new array
    int size = 0;

    while (hack.hasNext()) {
     Object obj = hack.next();

      if (!(obj instanceof PatchComponent)) {
         continue;

      }
      PatchComponent pc = (PatchComponent) obj;
      size += pc.actionsSize(); // add up the size of every call

    }

    // One iterator each for Copy, Archive, Jar and Make actions.
    PatchAction[] actions = new PatchAction[size];

    // One flat iterator per action kind across all components; duplicates between components are
    // kept.
    ListIterator copyList = getAllCopyActions(); // Copy
    ListIterator archiveList = getAllArchiveActions(); // Archive
    ListIterator jarList = getAllJarActions(); // Jar
    ListIterator makeList = getAllMakeActions(); // Make

    int index = 0;

    // Filled kind by kind into consecutive slots, with the index carried across the four loops.
    while (copyList.hasNext()) {
      Object obj  = copyList.next();
      if (obj instanceof CopyAction)
      {
        CopyAction ca = (CopyAction) obj;
        actions[index++] = ca;
      }
    }

    while (jarList.hasNext()) {
      Object obj = jarList.next();

      if (obj instanceof JarAction)
      {
        JarAction ja = (JarAction) obj;
        actions[index++] = ja;
      }
    }

    while (archiveList.hasNext()) {
      Object obj = archiveList.next();
      if (obj instanceof ArchiveAction) {
        ArchiveAction ar = (ArchiveAction) obj;
        actions[index++] = ar;
      }
    }

    while (makeList.hasNext()) {
      Object obj = makeList.next();

      if (obj instanceof MakeAction)
      {
        MakeAction ma = (MakeAction) obj;
        actions[index++] = ma;
      }
    }
    // Sorting puts actions from different components into one order, which getPatchAction and the
    // file writers below rely on.
    Arrays.sort(actions);
    return actions;
  }

  // List iterator to go through all copy actions in all components.
  //
  private ListIterator getAllCopyActions() {
    // Walks components in list order and collects their copy actions, checking each element's
    // type.
    LinkedList linkedList = new LinkedList();

    try {
      int length = componentList.size();
      Object current = null;

      for (int i = 0; i < length; i++) {

        Object listItem = componentList.get(i);

        // Entries that are not components are skipped rather than cast.
        if (!(listItem instanceof PatchComponent))
        {
          continue;
        }
        ListIterator iter =
          ((PatchComponent)listItem).getCopyList().listIterator();
        while (iter.hasNext()) {
          current = iter.next();

          if (current instanceof CopyAction)
          {
            linkedList.add((CopyAction)current);
          }
        }
      }
    }
    catch (NullPointerException npe) {}
    // A NullPointerException during the walk is swallowed, and the actions collected up to that
    // point are returned.
    return linkedList.listIterator();
  } // getAllCopyActions

  // List iterator to go through all jar actions in all components.
  //
  private ListIterator getAllJarActions()
  {
    // Same walk as getAllCopyActions, over each component's jar list.
    LinkedList linkedList = new LinkedList();

    try
    {
      int length = componentList.size();
      Object current = null;

      for (int i = 0; i < length; i++) {

        Object listItem = componentList.get(i);

        if (!(listItem instanceof PatchComponent))
        {
          continue;
        }

        ListIterator iter =
          ((PatchComponent)listItem).getJarList().listIterator();

        while (iter.hasNext()) {
          current = iter.next();
          if (current instanceof JarAction)
          {
            linkedList.add((JarAction)current);
          }
        }
      }
    }
    catch (NullPointerException npe) {}
    return linkedList.listIterator();
  } // getAllJarActions

  // List iterator to go through all archive actions in all components.
  //
  private ListIterator getAllArchiveActions() {
    // Same walk as getAllCopyActions, over each component's archive list.
    LinkedList linkedList = new LinkedList();

    try {
      int length = componentList.size();
      Object current = null;

      for (int i = 0; i < length; i++) {

        Object listItem = componentList.get(i);

        if (!(listItem instanceof PatchComponent))
        {
          continue;
        }
        ListIterator iter =
          ((PatchComponent)listItem).getArchiveList().listIterator();

        while (iter.hasNext()) {
          current = iter.next();
          if (current instanceof ArchiveAction)
          {
            linkedList.add((ArchiveAction)current);
          }
        }
      }
    }
    catch (NullPointerException npe) {}
    return linkedList.listIterator();

  } // getAllArchiveActions

  // List iterator to go through all make actions in all components.
  //
  private ListIterator getAllMakeActions() {
    // Same walk as getAllCopyActions, over each component's make list.
    LinkedList linkedList = new LinkedList();

    try {
      int length = componentList.size();
      Object current = null;

      for (int i = 0; i < length; i++) {
        Object listItem = componentList.get(i);

        if (!(listItem instanceof PatchComponent))
        {
          continue;
        }
        ListIterator iter =
          ((PatchComponent)listItem).getMakeList().listIterator();

        while (iter.hasNext()) {
          current = iter.next();
          if (current instanceof MakeAction)
          {
            linkedList.add((MakeAction)current);
          }
        }
      }
    }
    catch (NullPointerException npe) {}

    return linkedList.listIterator();
  } // getAllMakeActions


  // All make actions in all components without duplicates.
  //
  // NOTE: unlike its full dup-inclusive counterpart above, this does not return
  // a LinkedList iterator, but a literal array of MakeActions.
  //
  private MakeAction[] getAllMakeActionsNonDup() {

    // An empty result stays a zero-length array, never null.
    MakeAction[] makes = new MakeAction[0];
    ArrayList array = new ArrayList();
    ListIterator listIter = getAllMakeActions();

    while (listIter.hasNext()) {
      Object obj = listIter.next();

      if (obj instanceof MakeAction)
      {
        MakeAction ma = (MakeAction)obj;
        array.add(ma);
      }
    }
    if (array.size() > 0) {
      // TreeSet treats two make actions as duplicates when compareTo returns 0, so if two
      // components carry make actions that compare equal, only the first is kept. The result comes
      // back in sorted order, not component order.
      TreeSet makeSet = new TreeSet();

      for (int i = 0; i < array.size(); i++) {
        MakeAction ma = (MakeAction) array.get(i);

        if (!makeSet.contains(ma)) {
          makeSet.add(ma);
        }
      }
      int setSize = makeSet.size();
      makes = new MakeAction[setSize];

      Iterator iter = makeSet.iterator();
      int i = 0;

      while (iter.hasNext()) {
        MakeAction ma = (MakeAction) iter.next();
        makes[i]  = ma;
        i++;
      }
    }
    return makes;
  } // getAllMakeActionsNonDup


  // List iterator to go through all of the components in the patch.
  //
  private ListIterator getComponents() {
    return componentList.listIterator();
  } // getComponents

  public Platform[] getPlatforms() {
    Platform [] platforms = new Platform[0];
    // Copies the inventory's supported platform list into an array, or returns an empty array when
    // the list is empty.
    LinkedList plist = patchInventory.supportedPlatforms;

    if (plist.size() == 0) {
      return platforms;
    }
    platforms = new Platform[plist.size()];
    plist.toArray(platforms);

    return platforms;
  }

  // get PatchAction
  //
  // get a patch-action for a given line number
  //
  protected PatchAction getPatchAction(int line) throws NoSuchElementException  {

    // Linear search over the sorted action list; the first action with a matching line number is
    // returned.
    PatchAction[] patchActions = getAllActions();

    for (int i = 0; i < patchActions.length; i++)  {
      PatchAction p  = patchActions[i];

      if (p.getLineNumber() == line) {
        return p;
      }

    }
    // No action carries that line number.
    throw new NoSuchElementException("PatchObject::getPatchAction(line) cannot find such action");

  }

  // getTopLevelComponentName
  //
  // get the name of the component
  //
  protected String getTopLevelComponentName() throws RuntimeException {

    // The top-level component is taken to be the first entry of the actions file's component list.
    PatchComponent[] patchComps = getPatchComponents();

    if (patchComps != null) {

      if (patchComps[0] != null) {
        PatchComponent pc = patchComps[0];
        String name = pc.getName();

        if (name != null) {
          return name;
        }
      }
    }
    // Reached when the first component or its name is null.
    String msg = "PatchObject::getTopLevelComponentName() cannot get the name " +
          "of the 1st component in actions file.";
    throw new RuntimeException(msg);

  }

  // getTopLevelComponentVersion
  //
  // get the version of the top level component in the patch
  //
  protected String getTopLevelComponentVersion() throws RuntimeException  {

    // Same lookup as the top-level name, returning the first component's version instead.
    PatchComponent[] patchComps = getPatchComponents();

    if (patchComps != null) {

      if (patchComps[0] != null) {
        PatchComponent pc = patchComps[0];
        String ver = pc.getVersion();

        if (ver != null) {
          return ver;
        }
      }
    }
    String msg = "PatchObject::getTopLevelComponentVersion() cannot get the version " +
      "of the 1st component in actions file.";
    throw new RuntimeException(msg);
  }

  // getFormatCreationTimeString
  //
  // return the formatted creation timestamp
  protected String getFormatCreationTimeString()
  {
    return patchInventory.getFormatCreationDate();
  }

  // getRawCreationTimeString
  //
  // return patch creation timestamp as read in from the
  // inventory file
  protected String getRawCreationTimeString()
  {
    return patchInventory.getRawCreationDate();
  }

  protected PostReadMeAction getPostReadMeAction()
  {
    return postReadMeAction;
  }

  protected void setPostReadMeAction(PostReadMeAction postReadMeAction) {

    // Each setter logs the new action, or logs and returns without change when given null, so the
    // default instance stays in place.
    StringBuffer tmp = new StringBuffer("PatchObject::setPostReadMeAction: ");
    if (postReadMeAction == null) {
      tmp.append(" got a null postReadMeAction, will be no-op.");
      OLogger.debug(tmp);
      return;
    }

    tmp.append(postReadMeAction.toString());
    OLogger.debug(tmp);

    this.postReadMeAction = postReadMeAction;
  }

  protected PostScriptAction getPostScriptAction()
  {
    return postScriptAction;
  }

  protected void setPostScriptAction(PostScriptAction postScriptAction)
  {
    StringBuffer tmp = new StringBuffer("PatchObject::setPostScriptAction: ");
    if (postScriptAction == null) {
      tmp.append("get a null postScriptAction, will be no-op.");
      OLogger.debug(tmp);
      return;
    }

    tmp.append(postScriptAction.toString());
    OLogger.debug(tmp);

    this.postScriptAction = postScriptAction;
  }

  protected PreReadMeAction getPreReadMeAction()
  {
    return preReadMeAction;
  }

  protected void setPreReadMeAction(PreReadMeAction preReadMeAction)
  {
    StringBuffer tmp = new StringBuffer("PatchObject::setPreReadMeAction: ");
    if (preReadMeAction == null) {
      tmp.append("get a null preReadMeAction, will be no-op.");
      OLogger.debug(tmp);
      return;
    }

    tmp.append(preReadMeAction.toString());
    OLogger.debug(tmp);

    this.preReadMeAction = preReadMeAction;
  }

  protected PreScriptAction getPreScriptAction()
  {
    return preScriptAction;
  }

  protected void setPreScriptAction(PreScriptAction preScriptAction)
  {
    StringBuffer tmp = new StringBuffer("PatchObject::setPreScriptAction: ");
    if (preScriptAction == null) {
      tmp.append("get a null preScriptAction, will be no-op.");
      OLogger.debug(tmp);
      return;
    }

    tmp.append(preScriptAction.toString());
    OLogger.debug(tmp);

    this.preScriptAction = preScriptAction;
  }

  protected static boolean isTherePreScript(String patchLoc)
  {
    // Only existence is checked, not readability.
    String fileName  = getPreScriptFilePath(patchLoc);
    File   f         = new File(fileName);
    return f.exists();
  }

  protected static boolean isTherePostScript(String patchLoc)
  {
    String fileName  = getPostScriptFilePath(patchLoc);
    File   f         = new File(fileName);
    return f.exists();
  }

  /**
   * get the cooked patch id
   * for now it uses the inventory xml's timestamp of the creation
   *
  */
  public String getCookedPatchID()
  {
    // Joins the patch ID and the formatted creation date with an underscore: ID 1234 gives "1234_"
    // followed by the date, or just "1234_" when the date is null. Restore, rollback and RAC paths
    // are keyed by this value.
    String formatTimeStamp = this.patchInventory.getFormatCreationDate();
    String patchID = this.patchInventory.patchID;
    String s = (formatTimeStamp != null) ? formatTimeStamp : "";
    StringBuffer buff = new StringBuffer(patchID);
    buff.append("_");
    buff.append(s);
    return buff.toString();
  }

  /*
   * isNoOp returns true if the patch has no required components and
   * all of its optional components are excluded.
   */
  protected boolean isNoOp() {

    // Any required component means there is work to do, so the optional components are checked
    // only when none is required.
    PatchComponent[] reqComps = this.getRequiredPatchComponents();

    if (reqComps.length != 0) {
      return false;
    }
    PatchComponent[] optComps = this.getOptionalPatchComponents();
    boolean noOp = true;

    for (int i = 0; i < optComps.length; i++) {
      PatchComponent pc  = optComps[i];
      // Reads the excluded field directly; with two optional components both excluded, noOp stays
      // true.
      boolean included = !pc.excluded;

      if (included) {
        noOp = false;
      }
    }
    return noOp;
  }


  // system command checking
  //

  public void disableSystemCommandCheck()
  {
    // With checking off, hasRequiredSystemCommands returns true at once without inspecting any
    // action.
    checkSystemCommand = false;
  }

  protected boolean shouldCheckSystemCommand()
  {
    StringBuffer buff = new StringBuffer("PatchObject::shouldCheckSystemCommand() = ");
    buff.append(checkSystemCommand);
    OLogger.debug(buff);
    return checkSystemCommand;
  }

  public boolean hasRequiredSystemCommands(String oracleHomePath) throws RuntimeException
  {

    // Returns true only when every needed command is found; in every other case it throws, so it
    // never returns false.
    StringBuffer buff = new StringBuffer("PatchObject::hasRequiredSystemCommands()");
    OLogger.debug(buff);

    if ( shouldCheckSystemCommand() == false)
    {
      buff = new StringBuffer("PatchObject::hasRequiredSystemCommands() ");
      buff.append("skips checking per PatchObject's request.");
      return true;
    }

    PatchAction[] actions = getAllActions();

    // A need flag is set when some action or executable requires that command.
    boolean needCopy    = false;
    boolean needJar     = false;
    boolean needArchive = false;
    boolean needMake    = false;
    boolean needFuser   = false;


    //
    // test for platform dependend commands
    //
    boolean hasCopy     = true;
    // The have flags start true, so a command that is not needed counts as present and never
    // blocks the final test.
    boolean hasJar      = true;
    boolean hasArchive  = true;
    boolean hasMake     = true;
    boolean hasFuser    = true;




    // The %ORACLE_HOME%-relative executables decide whether fuser is needed, through the Rules
    // call below.
    String[] executables = this.getExecutables();
    buff = new StringBuffer(" there are ");
    buff.append(executables.length);
    buff.append(" executables to check.");
    OLogger.debug(buff);


    // To determine if we need fuser
    //
    needFuser = Rules.shouldSearchOrInvokeFuser(executables);

    //
    // determine if we need command override
    //
    buff = new StringBuffer(" there are ");
    buff.append(actions.length);
    buff.append(" actions to check.");
    OLogger.debug(buff);

    // Archive and make actions set no need on Windows, so those commands are never probed there.
    for (int i = 0; i < actions.length; i++)
    {
      PatchAction pa = actions[i];

      if (pa instanceof CopyAction)
      {
        needCopy = true;
      }
      else if (pa instanceof JarAction)
      {
        needJar = true;
      }
      // skip archive and make commands on Windows
      else if (pa instanceof ArchiveAction && OPatchEnv.isWindows() == false)
      {
        needArchive = true;
      }
      else if (pa instanceof MakeAction && OPatchEnv.isWindows() == false)
      {
        needMake = true;
      }
    }

    // Each command is probed only when needed; the jar probe alone takes the Oracle Home, since
    // the jar command is looked up relative to it.
    OPatchProperty opp = new OPatchProperty();
    String cmd = "";
    boolean cmdNotFound = false;

    // 1. check the fuser command
    if (needFuser)
    {
      hasFuser = opp.hasFuserCommand();
    }

    // 2. check the copy command
    if (needCopy)
    {
      hasCopy = opp.hasCopyCommand();
    }

    // 3. check the jar command
    if (needJar)
    {
      hasJar = opp.hasJarCommand(oracleHomePath);
    }

    // 4. check the archive command
    if (needArchive)
    {
      hasArchive = opp.hasArchiveCommand();
    }

    // 5. check the make command
    if (needMake)
    {
      hasMake = opp.hasMakeCommand();
    }

    // Builds a need-versus-have table for the debug log, then the resolved command for each needed
    // tool.
    buff = new StringBuffer();

    buff.append("\nPatchObject:  Patch will need to following commands:\n");
    buff.append("----------------------------------------------\n");
    buff.append("  Need    fuser   copy    jar   archive   make\n");
    buff.append("          ");
    buff.append(needFuser);
    buff.append("    ");
    buff.append(needCopy);
    buff.append("    ");
    buff.append(needJar);
    buff.append("  ");
    buff.append(needArchive);
    buff.append("    ");
    buff.append(needMake);
    buff.append("\n");
    buff.append("----------------------------------------------\n");
    buff.append("  Have    fuser   copy    jar   archive   make\n");
    buff.append("          ");
    buff.append(hasFuser);
    buff.append("    ");
    buff.append(hasCopy);
    buff.append("    ");
    buff.append(hasJar);
    buff.append("   ");
    buff.append(hasArchive);
    buff.append("    ");
    buff.append(hasMake);
    buff.append("\n");
    if (needFuser)
    {
      buff.append("   FUSER = ");
      // If a needed command cannot be resolved, the partial table is logged and the check fails
      // with a RuntimeException.
      try
      {
        buff.append(opp.getFuserCommand());
      }
      catch (NoSuchMethodException e)
      {
        OLogger.debug(buff);
        throw new RuntimeException(e.getMessage());
      }
      buff.append("\n");
    }
    if (needJar)
    {
      buff.append("   JAR = ");
      try
      {
        buff.append(opp.getJarCommand(oracleHomePath));
      }
      catch (NoSuchMethodException e)
      {
        OLogger.debug(buff);
        throw new RuntimeException(e.getMessage());
      }

      buff.append("\n");
    }

    if (needArchive)
    {
      buff.append("   ARCHIVE = ");

      try
      {
        buff.append(opp.getArchiveCommand());
      }
      catch (NoSuchMethodException e)
      {
        OLogger.debug(buff);
        throw new RuntimeException(e.getMessage());
      }

      buff.append("\n");
    }

    if (needMake)
    {
      buff.append("   MAKE = ");
      try
      {
        buff.append(opp.getMakeCommand());
      }
      catch (NoSuchMethodException e)
      {
        OLogger.debug(buff);
        throw new RuntimeException(e.getMessage());
      }
      buff.append("\n");
    }
    OLogger.debug(buff);



    // All five have flags must be true; a command that was not needed kept its true default.
    if ( (hasFuser == true) &&
         (hasCopy == true) &&
         (hasJar == true) &&
         (hasArchive == true) &&
         (hasMake == true)
        )
    {
      return true;
    }

    // Builds a space-separated list of the literal names of the missing commands.
    StringBuffer missingCmd = new StringBuffer();
    if (hasFuser == false) {
      missingCmd.append(opp.getLiteralFuserCommand());
      missingCmd.append(" ");
    }

    if (hasJar == false)
    {
      missingCmd.append(opp.getLiteralJarCommand());
      missingCmd.append(" ");
    }

    if (hasArchive == false)
    {
      missingCmd.append(opp.getLiteralArchiveCommand());
      missingCmd.append(" ");
    }

    if (hasMake == false)
    {
      missingCmd.append(opp.getLiteralMakeCommand());
      missingCmd.append(" ");
    }

    // The OUI-67143 message names the missing commands together with the property file and its
    // path.
    String msg = OLogger.getString("OUI-67143" ,
                                   new Object[]{missingCmd.toString(),
                                                OPatchProperty.getPropertyFileName(),
                                                OPatchProperty.getPath()});
    throw new RuntimeException(msg);
  }

  protected String actionsToXML()
  {

    // Writes the begin tag, then one block per included component, then the end tag, each on its
    // own line.
    StringBuffer buff = new StringBuffer();
    String[] rawActionEntry = getRawActionEntry();
    String beginOneoff = rawActionEntry[0]; //  <oneoff_actions> 
    String endOneoff   = rawActionEntry[1];//    </oneoff_actions>
    PatchComponent[] incComponents = getIncludedPatchComponents();
    buff.append(beginOneoff);
    buff.append("\n");
    for (int i = 0; i < incComponents.length; i++)
    {
      PatchComponent incComponent = incComponents[i];
      // Actions come back sorted; only those marked applied are written.
      PatchAction[] appliedActions = getPatchActionsForComponent(incComponent);
      String[] rawCmpEntry = incComponent.getRawActionEntry();
      String beginComp = "";
      String endComp= ""; 

      // A component without both raw tags is left out entirely, actions and all.
      if (rawCmpEntry == null || rawCmpEntry[0] == null ||
          rawCmpEntry[1] == null)
      {
        continue;
      }
      beginComp  = rawCmpEntry[0]; //     <component name="core" version="0.11.0">
      endComp    = rawCmpEntry[1]; //     </component>

      // Component tags are indented three spaces and action entries six, e.g. "   <component ...>"
      // followed by "      <copy .../>" lines.
      buff.append("   ");
      buff.append(beginComp);
      buff.append("\n");

      for (int j = 0; j < appliedActions.length; j++)
      {
        PatchAction action = appliedActions[j];
        // Actions that were not applied are left out, so the XML reflects only what was applied.
        boolean aOK = action.isAppliedOK();
        if (aOK == false)
        {
          continue;
        }
        String rawEntry = action.getRawActionEntry();

        buff.append("      ");
        buff.append(rawEntry);
        buff.append("\n");

      }
      buff.append("   ");
      buff.append(endComp);
      buff.append("\n");
    }
    buff.append(endOneoff);
    buff.append("\n");

    return buff.toString();
  }

  protected boolean hasApplicableMakeActions(String oracleHomePath)
  {

    // Stops at the first applicable make action; with no make actions at all it returns false.
    String patchLocation = getPatchLocation();
    MakeAction[] makeActions = getAllMakeActionsNonDup();

    for (int i = 0; i < makeActions.length; i++)
    {
      MakeAction ma = makeActions[i];
      if (ma.applicable(oracleHomePath, patchLocation))
      {
        return true;
      }
    }
    return false;
  }

  protected String getListOfMakeCmdsOnRemoteNodes(String oracleHomePath)
  {

    // Returns one remote make command per applicable de-duplicated make action, each ending in a
    // newline; the string is empty when none applies.
    String patchLocation = getPatchLocation();
    MakeAction[] makeActions = getAllMakeActionsNonDup();
    StringBuffer buff = new StringBuffer();

    for (int i = 0; i < makeActions.length; i++)
    {
      MakeAction ma = makeActions[i];

      if(ma.applicable(oracleHomePath, patchLocation))
      {
        buff.append(ma.getRemoteMakeCommand(oracleHomePath));
        buff.append("\n");
      }
    }

    return buff.toString();
  }

  //Check if there's any archive action but no make action
  protected boolean hasArchiveButNoMakeActions() {
    // Counts archive actions across all components; for example, three archive actions and no make
    // action give true, and any make action gives false.
    int nArchiveActions = 0;
    boolean hasMake = false;
    PatchAction [] pas = getAllActions();

    for (int i = 0; i < pas.length; i++) {
      PatchAction pa = pas[i];

      if (pa instanceof ArchiveAction) {
        nArchiveActions++;
      } else if (pa instanceof MakeAction) {
        hasMake = true;
      }
    }
    return (nArchiveActions > 0 && !hasMake);
  }

  protected void backupForRestore(String oracleHomePath,
                                  String sessionName)
    throws RuntimeException
  {
    // Uses this object for the cooked ID as well.
    backupForRestore(oracleHomePath, sessionName, this);
  }


  //
  // backupForRestore
  //
  // Backup the files in the Oracle Home which are to be modified by the
  // given patch. Use a TreeSet to remove duplicates.
  //
  public void backupForRestore(String oracleHomePath,
                               String sessionName,
                               PatchObject b_patchObject)
    throws RuntimeException
  {
    // Backs up in two phases: first sort actions into a backup list or a non-restorable list, then
    // back up each one. Either failure list triggers a prompt that can abort the run.
    StringBuffer buff = new StringBuffer("PatchObject::backupForRestore()");
    OLogger.debug(buff);

    if (shouldCreateRestoreFile() == false)
    {
      buff = new StringBuffer("PatchObject::backupForRestore() skips ");
      buff.append("creating the restore file.");
      OLogger.debug(buff);

      return;
    }

    // The cooked ID, which keys the backup and storage directories, comes from the passed object,
    // while components and actions come from this one.
    String cookedPatchID = b_patchObject.getCookedPatchID();

    String patchID = getPatchID();
    // Only actions of included components are backed up.
    PatchComponent [] includedPatchComponents =
      this.getIncludedPatchComponents();

    int nComps = includedPatchComponents.length;
    // This count covers all actions, including those of excluded components; it only decides
    // whether the delay warning is shown.
    int nActions = getPatchActions().length;

    if (Rules.shouldWarnAboutBackupForRestoreDelay(nActions))
    {
      OLogger.printlnres("OUI-67117", new Object[]{patchID});
    }
    // The set holds the backup descriptions already handled; the list holds the actions still to
    // be backed up.
    TreeSet set = new TreeSet();
    ArrayList backupList = new ArrayList();

    //
    // failed backups are collected in this list
    //
    ArrayList nonRestorableActions = new ArrayList();

    for (int i = 0; i < nComps; i++)
    {
      PatchComponent pc = includedPatchComponents[i];

      PatchAction [] includedPatchActions = 
        this.getPatchActionsForComponent(pc);
      Restorable ra = null;

      for (int j = 0; j < includedPatchActions.length; j++)
      {
        PatchAction pa = includedPatchActions[j];

        // Actions that were not applied have changed nothing, so nothing is backed up for them.
        if (pa.isAppliedOK() == false)
        {
          buff = new StringBuffer("  Action is not applicable, will not ");
          buff.append("try to back it up for restore: ");
          OLogger.debug(buff);

          continue;
        }

        if (!(pa instanceof Restorable))
        {
          continue;
        }

          try {

          ra = (Restorable)pa;
          buff = new StringBuffer("  Checking on Restorable action \"");

          //Skip the duplicated file.
          String desc = ra.getBackupForRestoreDesc(oracleHomePath,
                                                   cookedPatchID);
          buff.append(desc); buff.append("\"");
          OLogger.debug(buff);
          // The backup description is the duplicate key, so two actions touching the same file
          // yield one backup.
          String key = desc;

          if (!set.contains(key)) {
            buff = new StringBuffer(" Checking if action is Restorable");
            OLogger.debug(buff);

            // Only actions that report themselves restorable are queued; the others go to the
            // error list for the first warning.
            if (ra.restorable(oracleHomePath, cookedPatchID)) {
              buff = new StringBuffer("  Add Restorable action to a list to be backed up.");
              OLogger.debug(buff);

              backupList.add(ra);
            } else {
              buff = new StringBuffer("  Add non-Restorable action to error list.");
              OLogger.debug(buff);
              nonRestorableActions.add(ra);
            }
            // The key is recorded whether or not the action was restorable, so a failing file is
            // reported only once.
            set.add(key);
          } else {
            buff = new StringBuffer("  Skip duplicate Restorable action");
            OLogger.debug(buff);
          }
        } // try
        catch (RuntimeException e) {

          // Any runtime failure while describing or testing an action puts that action on the
          // error list.
          nonRestorableActions.add(ra);

        } // catch()

      }
    }

    // The prompt under OUI-67084 lists the actions that cannot be restored; declining makes it
    // throw, which ends the backup.
    int nonRes = nonRestorableActions.size();
    if (nonRes > 0)
    {
      // warn user; throws if the user chooses not to continue
      warnUserAboutBackupForRestoreFailure(oracleHomePath,
                                           sessionName,
                                           patchID,
                                           cookedPatchID,
                                           nonRestorableActions,
                                           "OUI-67084");
    }

    //
    // Back up each action from the list and gather up a new list of failed backups.
    //
    nonRestorableActions = new ArrayList();

    // Second phase: each queued action backs itself up, and failures are collected into a new
    // list.
    for (int i = 0; i < backupList.size(); i++)
    {
      Object obj = backupList.get(i);

      if (obj instanceof Restorable) {
        Restorable restoreAction = (Restorable) obj;

        try
        {
          restoreAction.backupForRestore(oracleHomePath, cookedPatchID);
        }
        catch (RuntimeException e)
        {
          nonRestorableActions.add(restoreAction);
        }
      }
    } // for

    // Failed backups are prompted under OUI-67159, with the same way to abort.
    nonRes = nonRestorableActions.size();
    if (nonRes > 0)
    {
      warnUserAboutBackupForRestoreFailure(oracleHomePath,
                                           sessionName,
                                           patchID,
                                           cookedPatchID,
                                           nonRestorableActions,
                                           "OUI-67159");
    }



    //
    // backup rollback.bat or rollback.sh for windows or UNIX
    // from the patch storage directory of the patch
    // to the backup directory, if the file exists
    //
    StringBuffer srcScriptLoc = new StringBuffer(OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath, cookedPatchID));

    // The rollback script name depends on the platform: rollback.bat on Windows, rollback.sh
    // elsewhere.
    if (OPatchEnv.isWindows())
    {
      srcScriptLoc.append(File.separator);
      srcScriptLoc.append("rollback.bat");
    }
    else
    {
      srcScriptLoc.append(File.separator);
      srcScriptLoc.append("rollback.sh");
    }

    // The destination is the backup directory, then the patch storage name, then the cooked ID,
    // then the script name.
    StringBuffer dstScriptLoc = new StringBuffer(
                                  OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
    dstScriptLoc.append(File.separator);
    dstScriptLoc.append(OPatchEnv.getPatchStorageName());
    dstScriptLoc.append(File.separator);
    dstScriptLoc.append(cookedPatchID);

    if (OPatchEnv.isWindows())
    {
      dstScriptLoc.append(File.separator);
      dstScriptLoc.append("rollback.bat");
    }
    else
    {
      dstScriptLoc.append(File.separator);
      dstScriptLoc.append("rollback.sh");
    }

    File srcScriptFile  = new File(srcScriptLoc.toString());
    File dstScriptFile  = new File(dstScriptLoc.toString());

    // A missing or unreadable source script is only logged; the backup goes on without it.
    if (srcScriptFile.exists() && srcScriptFile.canRead())
    {
      SystemCall.backupFile(srcScriptFile, dstScriptFile);
    }
    else
    {
      buff = new StringBuffer("PatchObject::backupForRestore() source file \"");
      buff.append(srcScriptLoc.toString());
      buff.append("\" not exist, do not back up");
      OLogger.debug(buff);
    }

    //create one backup for files folder
    String srcRollbackLocation  =
      OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID);
    // The rollback files directory is copied to the same backup branch, under a folder named
    // files.
    StringBuffer dstRollbackLocation_sb = new StringBuffer(OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
    dstRollbackLocation_sb.append(File.separator);
    dstRollbackLocation_sb.append(OPatchEnv.getPatchStorageName());
    dstRollbackLocation_sb.append(File.separator);
    dstRollbackLocation_sb.append(cookedPatchID);
    dstRollbackLocation_sb.append(File.separator);
    dstRollbackLocation_sb.append("files");

    String dstRollbackLocation  = dstRollbackLocation_sb.toString();
    File   srcRollback          = new File(srcRollbackLocation);
    File   dstRollback          = new File(dstRollbackLocation);

    buff = new StringBuffer("PatchObject::backupForRestore(): Backing up ");
    buff.append(srcRollbackLocation);
    buff.append(" to ");
    buff.append(dstRollbackLocation);
    OLogger.debug(buff);

    // The copy runs only when the source is a readable directory; otherwise this step does
    // nothing.
    if (srcRollback.isDirectory() && srcRollback.canRead()) {
      // A plain file sitting where the destination directory should be is deleted so mkdirs can
      // create the directory.
      if (dstRollback.exists() && dstRollback.isFile()) {
        dstRollback.delete();
      }

      if (!dstRollback.exists()) {
        dstRollback.mkdirs();
      }

      //Copy all files from one directory to other directory
      boolean isError = SystemCall.copyRecurse(srcRollback, dstRollback, true, true);

      // copyRecurse returns true on error, and a failed copy aborts with a RuntimeException.
      if (isError)
      {
        throw new RuntimeException("Could not backup for restore 'files' area under .patch_storage");
      }
    }

    buff = new StringBuffer("PatchObject::backupForRestore() done");
    OLogger.debug(buff);

  } // backupForRestore()


  //
  // auxiliary helper method to warn user of failed backups for restore
  //
  private void warnUserAboutBackupForRestoreFailure(String oracleHomePath,
                                                    String sessionName,
                                                    String patchID,
                                                    String cookedPatchID,
                                                    ArrayList nonRestorableActions,
                                                    String resourceKey)
    throws RuntimeException
  {

    // Code 1 makes the shared routine describe each entry with its restore backup description.
    warnUserAboutBackupFailure(1,
                               oracleHomePath,
                               sessionName,
                               patchID,
                               cookedPatchID,
                               nonRestorableActions,
                               resourceKey);

  } // warnUser()

  //
  // auxiliary helper method to warn user of failed backups for rollback
  //
  private void warnUserAboutBackupForRollbackFailure(String oracleHomePath,
                                                     String sessionName,
                                                     String patchID,
                                                     String cookedPatchID,
                                                     ArrayList nonRollbackableActions,
                                                     String resourceKey)
    throws RuntimeException
  {
    // Code 2 makes the shared routine describe each entry with its rollback backup description.
    warnUserAboutBackupFailure(2,
                               oracleHomePath,
                               sessionName,
                               patchID,
                               cookedPatchID,
                               nonRollbackableActions,
                               resourceKey);
  }

  // code 1 lists Restorable actions, code 2 lists Rollbackable actions
  private void warnUserAboutBackupFailure(int code,
                                          String oracleHomePath,
                                          String sessionName,
                                          String patchID,
                                          String cookedPatchID,
                                          ArrayList problemActions,
                                          String resourceKey)
    throws RuntimeException

  {

    //
    // debug
    //
    StringBuffer buff = new StringBuffer("PatchObject::warnUserAboutBackupFailure()");
    OLogger.debug(buff);

    // A null list is treated as empty, so the warning and the prompt still run.
    int nonRes     = ((problemActions != null) ? problemActions.size() : 0);
    StringBuffer outputBuff = new StringBuffer();

    for (int i = 0; i < nonRes; i++)
    {
      Object obj = problemActions.get(i);

      if (code == 1)
      {
        if (obj instanceof Restorable)
        {
          Restorable ra = (Restorable) obj;

          String desc = ra.getBackupForRestoreDesc(oracleHomePath,
                                                   cookedPatchID);
          // Entries are numbered from 1 by their position in the list; an entry of the wrong type
          // for the code is skipped, and its number with it.
          outputBuff.append(i + 1);
          outputBuff.append(") ");
          outputBuff.append(desc);
          outputBuff.append("\n");
        }
      }
      else if (code == 2)
      {
        if (obj instanceof Rollbackable)
        {
          Rollbackable rb = (Rollbackable) obj;

          String desc = rb.getBackupForRollbackDesc(oracleHomePath);
          outputBuff.append(i + 1);
          outputBuff.append(") ");
          outputBuff.append(desc);
          outputBuff.append("\n");
        }
      }
    }

    // Show the failed actions and let the user decide whether to continue
    OLogger.printlnOnConsole("  ");
    // The warning text comes from the resource key and is filled with the session name, the patch
    // ID and the numbered list.
    OLogger.warn(resourceKey,
                 new Object[]
                 {sessionName, patchID, outputBuff.toString()});

    // The user is asked whether to go on, with No as the default answer.
    boolean ignoreBackupError = OPatchEnv.proceedWithOperationDefaultNo(new StringBuffer());

    if (ignoreBackupError == false)
    {
      buff =  new StringBuffer("User requested not to continue.");
      OLogger.debug(buff);
      // Declining makes the failure fatal to the caller.
      throw new RuntimeException(buff.toString());
    }


  } // warnUserAboutBackupFailure

  protected void backupForRollback(String oracleHomePath, String sessionName) throws
    RuntimeException {

    StringBuffer buff = new StringBuffer("PatchObject::backupForRollback()");
    OLogger.debug(buff);
    // Unlike backupForRestore, this runs whatever the restore-file switch says, and the cooked ID
    // always comes from this object.
    String cookedPatchID = getCookedPatchID();
    String patchID = getPatchID();
    // Only actions of included components are backed up.
    PatchComponent[] includedPatchComponents =
      this.getIncludedPatchComponents();
    int nComps = includedPatchComponents.length;
    // All actions, included or not, are counted only to decide the delay warning.
    int nActions = getPatchActions().length;

    if (Rules.shouldWarnAboutBackupForRollbackDelay(nActions))
    {
      OLogger.printlnres("OUI-67161", new Object[]{patchID});
    }
    TreeSet set = new TreeSet();
    ArrayList backupList = new ArrayList();

    //failed backups are collected in this list
    ArrayList nonRollbackableActions = new ArrayList();

    for (int i = 0; i < nComps; i++) {
      PatchComponent pc = includedPatchComponents[i];

      PatchAction[] includedPatchActions =
        this.getPatchActionsForComponent(pc);
      Rollbackable ra = null;

      for (int j = 0; j < includedPatchActions.length; j++) {
        PatchAction pa = includedPatchActions[j];

        // Actions that were not applied have nothing to roll back.
        if (pa.isAppliedOK() == false) {
          buff = new StringBuffer("  Action is not applicable, will not ");
          buff.append("try to back it up for roll-back: ");
          OLogger.debug(buff);
          continue;
        }

        if (!(pa instanceof Rollbackable)) {
          continue;
        }

        try {

          ra = (Rollbackable) pa;
          buff = new StringBuffer("  Checking on Rollbackable action \"");

          //Skip the duplicated file.
          String desc = ra.getRollbackScriptEntry(oracleHomePath,
            cookedPatchID);
          buff.append(desc);
          buff.append("\"");
          OLogger.debug(buff);
          // The rollback script entry is the duplicate key, so actions with the same entry are
          // backed up once.
          String key = desc;

          // Every new Rollbackable action is queued; there is no restorable-style test in this
          // phase.
          if (!set.contains(key)) {
            buff = new StringBuffer(" Checking if action is Rollbackable");
            OLogger.debug(buff);
            buff = new StringBuffer("  Add action to a list to be backed up for rollback.");
            OLogger.debug(buff);
            backupList.add(ra);
            set.add(key);
          } else {
            buff = new StringBuffer("  Skip duplicate Rollbackable action");
            OLogger.debug(buff);
          }
        } // try
        catch (RuntimeException e) {
          // An action whose script entry could not be built is reported in the first warning.
          nonRollbackableActions.add(ra);

        } // catch()
      }
    }

    // OUI-67088 lists the actions that could not be prepared, and declining aborts before any
    // backup is made.
    if (nonRollbackableActions.size() > 0) {
      // warn user; throws if the user chooses not to continue
      warnUserAboutBackupForRollbackFailure(oracleHomePath, sessionName,
        patchID, cookedPatchID,
        nonRollbackableActions, "OUI-67088");
    }
    //Back up each action from the list and gather up a new list of failed backups.
    nonRollbackableActions = new ArrayList();

    // Second phase: each queued action backs itself up; failures are prompted under OUI-67160.
    for (int i = 0; i < backupList.size(); i++) {
      Object obj = backupList.get(i);

      if (obj instanceof Rollbackable) {
        Rollbackable rollbackAction = (Rollbackable) obj;

        try {
          rollbackAction.backupForRollback(oracleHomePath, cookedPatchID);
        } catch (RuntimeException e) {
          nonRollbackableActions.add(rollbackAction);
        }
      }
    } // for

    if (nonRollbackableActions.size() > 0) {
      warnUserAboutBackupForRollbackFailure(oracleHomePath, sessionName,
        patchID, cookedPatchID,
        nonRollbackableActions, "OUI-67160");
    }

    buff = new StringBuffer("PatchObject::backupForRollback() done");
    OLogger.debug(buff);
  }


  // createDP
  //
  // writes the oneoffs and patch storage locations to the DP file
  //
  protected void createDP(ApplySession session,
                          String oracleHomePath,
                          String cookedPatchID,
                          String patchID,
                          String oneOffsIDLoc,
                          String patchStorageIDLoc) throws IOException {

    StringBuffer buff = new StringBuffer("PatchObject::createDP()");
    OLogger.debug(buff);

    try {
      // RacFileCreator creates the DP file for this home, cooked ID and patch ID; the writer then
      // replaces its contents.
      File file = RacFileCreator.createDP(oracleHomePath, cookedPatchID, patchID);
      FileWriter fw = new FileWriter(file);
      BufferedWriter bw = new BufferedWriter(fw);

      // Two lines, the oneoffs location then the patch storage location, each ending in a newline.
      bw.write(oneOffsIDLoc);
      bw.write("\n");
      bw.write(patchStorageIDLoc);
      bw.write("\n");

      bw.flush();
      bw.close();
      fw.close();

    } catch (IOException e) {

      throw e;
    }

  } //createDP


  // createDP
  //
  // writes the patch storage location to the DP file
  //
  protected void createDP(RollbackSession session,
                          String oracleHomePath,
                          String cookedPatchID,
                          String patchID,
                          String patchStorageIDLoc) throws IOException {

    StringBuffer buff = new StringBuffer("PatchObject::createDP()");
    OLogger.debug(buff);

    try {
      // The rollback form of the DP file holds only the patch storage location.
      File file = RacFileCreator.createDP(oracleHomePath, cookedPatchID, patchID);
      FileWriter fw = new FileWriter(file);
      BufferedWriter bw = new BufferedWriter(fw);

      bw.write(patchStorageIDLoc);
      bw.write("\n");

      bw.flush();
      bw.close();
      fw.close();

    } catch (IOException e) {

      throw e;
    }

  } //createDP



  // createDR
  //
  // writes the oneoffs location to the DR file
  //
  protected void createDR(RollbackSession session,
                          String oracleHomePath,
                          String cookedPatchID,
                          String patchID,
                          String oneOffsIDLoc)
    throws IOException
  {
    StringBuffer buff = new StringBuffer("PatchObject::createDR()");
    OLogger.debug(buff);

    try
    {
      // The DR file holds only the oneoffs location, on one line.
      File file = RacFileCreator.createDR(oracleHomePath, cookedPatchID, patchID);
      FileWriter fw = new FileWriter(file);
      BufferedWriter bw = new BufferedWriter(fw);

      bw.write(oneOffsIDLoc);
      bw.write("\n");
      bw.flush();
      bw.close();
      fw.close();
    }
    catch (IOException e)
    {
      throw e;
    }

  } //createDR


  // createAutoDR
  //
  // creates the auto-rollback DR file; writes the oneoffs location
  // only when there is an auto-rollback
  //
  protected void createAutoDR(ApplySession session,
                              String oracleHomePath,
                              String cookedPatchID,
                              String patchID,
                              String oneOffsIDLoc,
                              boolean autoRB) throws IOException {

    StringBuffer buff = new StringBuffer("PatchObject::createAutoDR()");
    OLogger.debug(buff);

    try {
      buff = new StringBuffer("  calling createAutoDR()");
      OLogger.debug(buff);

      // The auto-rollback DR file is created before the flag is checked, so it exists, with
      // nothing written, even when there is no auto-rollback.
      File file = RacFileCreator.createAutoDR(oracleHomePath, cookedPatchID, patchID);
      // An automatic rollback/backout.
      if (autoRB == false) {
        buff = new StringBuffer(" there is no auto-rollback.  Do not write anything to the file.");
        OLogger.debug(buff);

        return;
      }

      // With auto-rollback on, a null oneoffs location is an error, thrown as an IOException.
      if (oneOffsIDLoc == null) {
        buff = new StringBuffer("Null oneoffs/<ID> location");
        OLogger.debug(buff);

        throw new IOException(buff.toString());
      }

      FileWriter fw = new FileWriter(file);
      BufferedWriter bw = new BufferedWriter(fw);

      bw.write(oneOffsIDLoc);
      bw.write("\n");

      bw.flush();
      bw.close();
      fw.close();

    } catch (IOException e) {

      throw e;
    }

  } //createAutoDR



  //
  // createFP
  //
  // writes the parent file paths of the applied copy, archive and jar
  // actions, without duplicates, followed by the given comps.xml entry
  //
  protected void createFP(OPatchSession session,
                          String oracleHomePath,
                          String cookedPatchID,
                          String patchID,
                          String compsXML)
    throws IOException
  {

    StringBuffer buff = null;
    File file = null;

    try
    {
      buff = new StringBuffer("PatchObject::createFP()");
      OLogger.debug(buff);

      // The sorted list of all actions is walked once; make actions match none of the branches and
      // write nothing.
      PatchAction[] patchActions = getPatchActions();
      // The FP file is created through RacFileCreator and opened for writing.
      file = RacFileCreator.createFP(oracleHomePath, cookedPatchID, patchID);
      FileWriter fw = new FileWriter(file);
      BufferedWriter bw = new BufferedWriter(fw);

      //Skip the duplicated file.
      TreeSet set = new TreeSet();

      // Each kept line is the parent path of an applied copy, archive or jar action, built from
      // the literal Oracle Home token instead of oracleHomePath.
      for (int i = 0; i < patchActions.length; i++)
      {
        PatchAction pa = patchActions[i];
        boolean write = false;
        StringBuffer filePath = new StringBuffer("");


        buff = new StringBuffer(" Checking on PatchAction::isAppliedOK()");
        OLogger.debug(buff);

        // Actions that were not applied are skipped, so the file lists only what was changed.
        if (pa.isAppliedOK() == false)
        {
          buff = new StringBuffer(" Skip non-applicable PatchAction \"");
          buff.append(pa.getRawActionEntry());
          buff.append("\"");
          OLogger.debug(buff);
          continue;
        }

        if (pa instanceof CopyAction)
        {
          CopyAction ca = (CopyAction) pa;

          buff = new StringBuffer(" serialize Copy Action");
          OLogger.debug(buff);

          // For copy actions the new-file test below runs before the duplicate test.
          filePath = new StringBuffer(ca.getParentFilePath(StringResource.getLiteralOracleHome()));

          // During rollback, new files are not copied to remote nodes
          if (session instanceof RollbackSession)
          {
            buff = new StringBuffer(" caller is RollbackSession: checking \"");
            buff.append(filePath.toString());
            buff.append("\" if this is a file (new file will not be "
                        + "copied to remote nodes).");
            OLogger.debug(buff);

            // During rollback, a copy action that brought in a new file is skipped; new files are
            // not copied to remote nodes, as the log text says.
            boolean newFile = ca.isNewFile(oracleHomePath, cookedPatchID,
                                           false);

            if (newFile)
            {
              buff = new StringBuffer(" skip new file");
              continue;
            }
          }

          buff = new StringBuffer(" checking \"");
          buff.append(filePath.toString() );
          buff.append("\" for duplicate.");
          OLogger.debug(buff);

          //Skip the duplicated file.
          if (set.contains(filePath.toString()))
          {
            buff = new StringBuffer(" skip duplicate Copy Action \"");
            buff.append(filePath.toString());
            buff.append("\"");
            OLogger.debug(buff);

            write = false;
            continue;
          }

          // A path not yet seen is marked for writing; two files in the same directory give the
          // same parent path and are written once.
          write = true;
        }
        else if (pa instanceof ArchiveAction)
        {
          ArchiveAction aa  = (ArchiveAction) pa;

          buff = new StringBuffer(" serialize Archive Action");
          OLogger.debug(buff);

          filePath = new StringBuffer(aa.getParentFilePath(StringResource.getLiteralOracleHome()));

          buff = new StringBuffer(" checking \"");
          buff.append(filePath.toString());
          buff.append("\" for duplicate.");
          OLogger.debug(buff);

          //Skip the duplicated file.
          if (set.contains(filePath.toString()))
          {
            buff = new StringBuffer(" skip duplicate Archive Action \"");
            buff.append(filePath.toString());
            buff.append("\"");
            OLogger.debug(buff);

            write = false;
            continue;
          }

          write = true;
        }
        else if (pa instanceof JarAction)
        {
          JarAction ja = (JarAction) pa;

          buff = new StringBuffer(" serialize Jar Action");
          OLogger.debug(buff);

          filePath = new StringBuffer(ja.getParentFilePath(StringResource.getLiteralOracleHome()));


          buff = new StringBuffer(" checking \"");
          buff.append(filePath.toString());
          buff.append("\" for duplicate.");
          OLogger.debug(buff);

          //Skip the duplicated file.
          if (set.contains(filePath.toString()))
          {
            buff = new StringBuffer(" skip duplicate Jar Action \"");
            buff.append(filePath.toString());
            buff.append("\"");
            OLogger.debug(buff);

            write = false;
            continue;
          }
          write = true;
        }
        if (write)
        {
          // The path is recorded before it is written, so later actions with the same path hit the
          // duplicate test.
          set.add(filePath.toString());
          buff = new StringBuffer(" - write Patch Action entry \"");
          buff.append(filePath.toString());
          buff.append("\" to file");
          OLogger.debug(buff);

          filePath.append("\n");
          bw.write(filePath.toString());
          bw.flush();
          write = false;
        }
      }

      // write the components entry
      if ( (compsXML != null) && (compsXML.equals("") == false))
      {
        // A non-empty comps.xml entry, usually from getOneOffEntryInCompsXML, follows the paths;
        // null or empty writes nothing.
        bw.write(compsXML);
        bw.write("\n");
      }
      bw.flush();
      bw.close();
      fw.close();

    }
    catch (IOException e)
    {
      throw e;
    }

  }

  //
  // createAutoFP
  //
  // Like createFP(), for an automatic rollback; new files of the patch
  // being rolled back are skipped.
  //
  protected void createAutoFP(ApplySession session,
                              String oracleHomePath,
                              String cookedPatchID,
                              String patchID,
                              String patchBeingRollbackWithTimeStamp,
                              boolean autoRB) throws IOException {

    try {
      StringBuffer buff = new StringBuffer("PatchObject::createAutoFP()");
      OLogger.debug(buff);

      // Actions come from this patch, but the new-file test below uses the timestamped ID of the
      // patch being rolled back.
      PatchAction[] patchActions = getPatchActions();
      // As with the auto DR file, the file is created before the flag check and stays empty when
      // there is no auto-rollback.
      File file = RacFileCreator.createAutoFP(oracleHomePath, cookedPatchID, patchID);
      // An automatic rollback/backout.
      if (autoRB == false) {
        buff = new StringBuffer(" there is no auto-rollback.  Do not write anything to the file.");
        OLogger.debug(buff);
        return;
      }

      FileWriter fw = new FileWriter(file);
      BufferedWriter bw = new BufferedWriter(fw);

      //Skip the duplicated file.
      TreeSet set = new TreeSet();

      for (int i = 0; i < patchActions.length; i++) {

        PatchAction pa = patchActions[i];
        boolean write = false;
        StringBuffer filePath = new StringBuffer("");

        buff = new StringBuffer(" Checking on PatchAction::isAppliedOK()");
        OLogger.debug(buff);

        if (pa.isAppliedOK() == false)
        {
          buff = new StringBuffer(" Skip non-applicable PatchAction \"");
          buff.append(pa.getRawActionEntry());
          buff.append("\"");
          OLogger.debug(buff);
          continue;
        }

        if (pa instanceof CopyAction) {
          CopyAction ca = (CopyAction) pa;
          buff = new StringBuffer(" serialize Copy Action");
          OLogger.debug(buff);

          filePath =
            new StringBuffer(ca.getParentFilePath(StringResource.getLiteralOracleHome()));

          buff = new StringBuffer(" checking \"");
          buff.append(filePath.toString());
          buff.append("\" if this is a file (new file will not be "
                      + "copied to remote nodes).");
          OLogger.debug(buff);

          // Copy actions that introduced new files in the patch being rolled back are skipped;
          // unlike createFP, this happens whatever the session type.
          boolean newFile = ca.isNewFile(oracleHomePath,
                                         patchBeingRollbackWithTimeStamp,
                                         false);

          if (newFile)
          {
            buff = new StringBuffer(" skip new file");
            continue;
          }

          buff = new StringBuffer(" checking \"");
          buff.append(filePath.toString());
          buff.append("\" for duplicate.");
          OLogger.debug(buff);

          //Skip the duplicated file.
          if (set.contains(filePath.toString())) {

            buff = new StringBuffer(" skip duplicate Copy Action \"");
            buff.append(filePath.toString());
            buff.append("\"");
            OLogger.debug(buff);
            write = false;
            continue;
          }
          write = true;
        } else if (pa instanceof ArchiveAction) {
          ArchiveAction aa = (ArchiveAction) pa;
          buff = new StringBuffer(" serialize Archive Action");
          OLogger.debug(buff);

          filePath =
            new StringBuffer(aa.getParentFilePath(StringResource.getLiteralOracleHome()));

          buff = new StringBuffer(" checking \"");
          buff.append(filePath.toString());
          buff.append("\" for duplicate.");
          OLogger.debug(buff);
          //Skip the duplicated file.
          if (set.contains(filePath.toString())) {

            buff = new StringBuffer(" skip duplicate Archive Action \"");
            buff.append(filePath.toString());
            buff.append("\"");
            OLogger.debug(buff);
            write = false;
            continue;
          }
          write = true;
        } else if (pa instanceof JarAction) {
          JarAction ja = (JarAction) pa;
          buff = new StringBuffer(" serialize Jar Action");
          OLogger.debug(buff);

          filePath =
            new StringBuffer(ja.getParentFilePath(StringResource.getLiteralOracleHome()));

          buff = new StringBuffer(" checking \"");
          buff.append(filePath.toString());
          buff.append("\" for duplicate.");
          OLogger.debug(buff);
          //Skip the duplicated file.
          if (set.contains(filePath.toString())) {
            buff = new StringBuffer(" skip duplicate Jar Action \"");
            buff.append(filePath.toString());
            buff.append("\"");
            OLogger.debug(buff);
            write = false;
            continue;
          }
          write = true;
        }

        if (write) {
          set.add(filePath.toString());
          buff = new StringBuffer(" - write Patch Action entry \"");
          buff.append(filePath.toString());
          buff.append("\" to file");
          OLogger.debug(buff);
          filePath.append("\n");
          bw.write(filePath.toString());
          bw.flush();
          write = false;
        }
      }
      // No comps.xml entry is written to the auto FP file.
      bw.flush();
      bw.close();
      fw.close();

    } catch (IOException e) {

      throw e;
    }
  } // createAutoFP


  //
  // createFR
  //
  // writes the parent file paths of the applied copy actions that
  // introduce new files, without duplicates
  //
  protected void createFR(RollbackSession session,
                          String oracleHomePath,
                          String cookedPatchID,
                          String patchID)
    throws IOException
  {
    StringBuffer buff = new StringBuffer("PatchObject::createFR()");
    OLogger.debug(buff);

    try
    {
      // Only copy actions that count as new files for this cooked ID end up in the FR file.
      PatchAction[] patchActions = getPatchActions();
      File file = RacFileCreator.createFR(oracleHomePath, cookedPatchID, patchID);
      FileWriter fw = new FileWriter(file);
      BufferedWriter bw = new BufferedWriter(fw);

      //Skip the duplicated file.
      TreeSet set = new TreeSet();

      for (int i = 0; i < patchActions.length; i++)
      {
        PatchAction pa = patchActions[i];
        boolean write = false;
        StringBuffer filePath = new StringBuffer("");

        buff = new StringBuffer(" Checking on PatchAction::isAppliedOK()");
        OLogger.debug(buff);

        if (pa.isAppliedOK() == false)
        {
          buff = new StringBuffer(" Skip non-applicable PatchAction \"");
          buff.append(pa.getRawActionEntry());
          buff.append("\"");
          OLogger.debug(buff);

          continue;
        }

        if (pa instanceof CopyAction)
        {
          CopyAction ca = (CopyAction) pa;
          buff = new StringBuffer(" serialize Copy Action");
          OLogger.debug(buff);

          // Existing files are not written here; only new files give a parent path.
          boolean newFile = ca.isNewFile(oracleHomePath, cookedPatchID, false);

          buff = new StringBuffer(" checking if \"");
          buff.append(filePath.toString());
          buff.append("\" to see if it's a new file.");
          write = false;

          // A new file's parent path is written once, however many copy actions share it.
          if (newFile)
          {
            filePath =
              new StringBuffer(ca.getParentFilePath(StringResource.getLiteralOracleHome()));
            buff = new StringBuffer(" checking \"");
            buff.append(filePath);
            buff.append("\" for duplicate.");
            OLogger.debug(buff);

            //Skip the duplicated file.
            if (set.contains(filePath.toString()))
            {
              buff = new StringBuffer(" skip duplicate Copy Action \"");
              buff.append(filePath);
              buff.append("\"");
              OLogger.debug(buff);
              continue;
            }
            write = true;
          }
        }

        // Make, jar and archive actions never set write, so they add nothing to this file.
        if (write)
        {
          //Get rid of the duplicated file.
          set.add(filePath.toString());

          buff = new StringBuffer(" - write Patch Action entry \"");
          buff.append(filePath.toString());
          buff.append("\" to file");
          OLogger.debug(buff);

          filePath.append("\n");
          bw.write(filePath.toString());
          bw.flush();
          write = false;
        }
      }
      bw.flush();
      bw.close();
      fw.close();

      set.clear();

    }
    catch (IOException e)
    {
      throw e;
    }
  } // createFR

  //
  // createAutoFR
  //
  // Like createFR(), for an automatic rollback of the given patch.
  //
  protected void createAutoFR(ApplySession session,
                              String oracleHomePath,
                              String cookedPatchID,
                              String patchID,
                              String patchBeingRollbackWithTimeStamp,
                              boolean autoRB) throws IOException {
    StringBuffer buff = new StringBuffer("PatchObject::createAutoFR()");
    OLogger.debug(buff);

    try {
      PatchAction[] patchActions = getPatchActions();
      // The file is created even when auto-rollback is off, and is then left empty.
      File file = RacFileCreator.createAutoFR(oracleHomePath, cookedPatchID, patchID);
      // An automatic rollback/backout.
      if (autoRB == false) {
        buff = new StringBuffer(" there is no auto-rollback.  Do not write anything to the file.");
        OLogger.debug(buff);

        return;
      }

      FileWriter fw = new FileWriter(file);
      BufferedWriter bw = new BufferedWriter(fw);
      //Skip the duplicated file.
      TreeSet set = new TreeSet();

      for (int i = 0; i < patchActions.length; i++) {
        PatchAction pa = patchActions[i];
        boolean write = false;

        StringBuffer filePath = new StringBuffer("");

        buff = new StringBuffer(" Checking on PatchAction::isAppliedOK()");
        OLogger.debug(buff);

        if (pa.isAppliedOK() == false)
        {
          buff = new StringBuffer(" Skip non-applicable PatchAction \"");
          buff.append(pa.getRawActionEntry());
          buff.append("\"");
          OLogger.debug(buff);
          continue;
        }

        if (pa instanceof CopyAction) {
          CopyAction ca = (CopyAction) pa;
          buff = new StringBuffer(" serialize Copy Action");
          OLogger.debug(buff);

          // Newness is judged against the timestamped ID of the patch being rolled back, not this
          // patch's cooked ID.
          boolean newFile = ca.isNewFile(oracleHomePath,
                                         patchBeingRollbackWithTimeStamp,
                                         false);

          buff = new StringBuffer(" checking if \"");
          buff.append(filePath.toString());
          buff.append("\" to see if it's a new file.");
          write = false;

          if (newFile)
          {
            filePath =
              new StringBuffer(ca.getParentFilePath(StringResource.getLiteralOracleHome()));
            buff = new StringBuffer(" checking \"");
            buff.append(filePath);
            buff.append("\" for duplicate.");
            OLogger.debug(buff);

            //Skip the duplicated file.
            if (set.contains(filePath.toString())) {
              buff = new StringBuffer(" skip duplicate Copy Action \"");
              buff.append(filePath);
              buff.append("\"");
              OLogger.debug(buff);
              continue;
            }
            write = true;
          }
        }
        if (write) {
          //Get rid of the duplicated file.
          set.add(filePath.toString());

          buff = new StringBuffer(" - write Patch Action entry \"");
          buff.append(filePath.toString());
          buff.append("\" to file");
          OLogger.debug(buff);
          filePath.append("\n");
          bw.write(filePath.toString());
          bw.flush();
          write = false;
        }
      }
      bw.flush();
      bw.close();
      fw.close();

      set.clear();

    } catch (IOException e) {

      throw e;
    }

  } // createAutoFR


  public OneOffEntry toOneOffEntry(String oracleHomePath)
    throws RuntimeException
  {
    // A missing inventory or bug list is refused up front instead of failing halfway through.
    if ( (patchInventory == null)
        || (patchInventory.bugsToFix == null))
    {
      RuntimeException e = new RuntimeException("Null member PatchInventory" );
      throw e;
    }

    String id = getPatchID();
    // The applied date is the moment this entry is built.
    Date appliedDate = new Date(); // day timestamp set here
    PatchAction[] patchActions = getPatchActions();

    // The touched files are derived from all actions against the given Oracle Home.
    String[][] filesTouched = PatchObjectUtil.getFilesTouched(oracleHomePath, patchActions);
    String creationDate = patchInventory.getRawCreationDate();
    boolean rollbackable = patchInventory.rollbackable;

    // inventory-read-in-state variables
    Bug[] bugsFixed = new Bug[patchInventory.bugsToFix.size()];

    // Slots whose list entry is not a Bug stay null here, unlike getBugsToFix, which fills them
    // with a placeholder.
    for (int i = 0; i < bugsFixed.length; i++) {
      Object obj  = patchInventory.bugsToFix.get(i);

      if (obj instanceof Bug) {
        Bug bug = (Bug) obj;
        bugsFixed[i] = bug;
      }

    }
    OneOffEntry oneOffEntry =
      new OneOffEntry(id,
                      appliedDate,
                      bugsFixed,
                      filesTouched,
                      patchActions, creationDate,
                      rollbackable);

    return oneOffEntry;

  } // toOneOffEntry()

  //
  // equals
  //
  // argument must be a PatchObject and have same patchID and creation day
  //
  public boolean equals(Object obj) {
    // Two patch objects are equal when both the patch ID and the creation day string match; any
    // other type is not equal.
    if (obj instanceof PatchObject) {
      String myPatchID = getPatchID();
      String myCreationDate = getCreationDay();
      PatchObject it = (PatchObject) obj;
      String itPatchID = it.getPatchID();
      String itCreationDate = it.getCreationDay();

      if (myPatchID.equals(itPatchID) && myCreationDate.equals(itCreationDate))  {
        return true;
      }
    }
    return false;
  }

  //
  // hashcode
  //
  // built from the numbers of bugs, actions and components
  //
  public int hashCode() {
    // Built from three counts: 2 bugs, 5 actions and 1 component give 17*37+2 = 631, then 631*37+5
    // = 23352, then 23352*37+1 = 864025.
    int result = 17;
    result = 37 * result + getBugsToFix().length;
    result = 37 * result + getAllActions().length;
    result = 37 * result + getPatchComponents().length;

    int hash = result;
    return hash;
  }


  public void disableRestoreFileCreation()
  {
    // With this off, backupForRestore returns before backing anything up.
    createRestoreFile = false;
  }

  /**
   * Logs the switch at debug level and returns it.
   */
  protected boolean shouldCreateRestoreFile()
  {
    StringBuffer buff = new StringBuffer("PatchObject::shouldCreateRestoreFile() = ");
    buff.append(createRestoreFile);
    OLogger.debug(buff);

    return createRestoreFile;
  }

  //make action will not be invoked
  public void disableMakeAction()
  {
    // Only flips the switch; shouldInvokeMakeAction reports it to callers.
    invokeMakeAction = false;
  }

  protected boolean shouldInvokeMakeAction()
  {
    return invokeMakeAction;
  }


  //main() test driver skeleton for the PatchObject object
  //
  public static void main( String[] args)
  {
    String patchLoc = "U:\\OPatch\\10.2\\Patch10.2\\2701372";
    PatchObject po = null;
    
    try
    {
      

      // The constructor already parses both files; the two calls below parse them again, and any
      // exception is discarded.
      po = new PatchObject (patchLoc);
      po.loadActionFile();
      po.loadInventoryFile();

    }
    catch (Exception e)
    {
    }
  }
}
