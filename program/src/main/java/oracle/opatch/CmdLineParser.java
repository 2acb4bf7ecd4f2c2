/*
 * Turns command-line arguments into settings held in OPatchEnv and picks the session to run. parse
 * registers the built-in options on an OPatchCmdLineParser, adds option names read by reflection
 * from the public fields of the util and prereq helper classes, then copies each option that was
 * given into OPatchEnv. Leftover key=value arguments go into the shared OPatch properties, and the
 * first remaining token names the command, which decides how the next token is read and which
 * OPatchSession constant is returned. Input errors are recorded with OPatchEnv.setSyntaxError and
 * parse then returns null; null also comes back when no command follows the options, or for
 * version.
 */
package oracle.opatch;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Every method is static and the results of parsing are kept in OPatchEnv, not in the instance, so
 * callers read them from there after parse returns.
 */
public class CmdLineParser
{
  public static String getOracleHomePath(String[] args)
  {
    return "";
  }

  /**
   * Registers the util option set and then the prereq option set inside one try, so if the util
   * classes fail to load the prereq set is not tried either. Each failure is logged and swallowed,
   * and parse goes on with only the built-in options.
   */
  private static void initRuntimeOptions(OPatchCmdLineParser parser)
  {
    try
    {
      initRuntimeOptions("oracle.opatch.opatchutil.OUSession", parser, StringResource.UTIL_PACKAGE_CLASS_CMDLINEOPTIONS_CLASSNAME, StringResource.UTIL_OPTIONS, StringResource.UTIL_LITERAL_OPTIONS);

      initRuntimeOptions("oracle.opatch.opatchprereq.PQSession", parser, StringResource.PREREQ_PACKAGE_CLASS_CMDLINEOPTIONS_CLASSNAME, StringResource.PREREQ_OPTIONS, StringResource.PREREQ_LITERAL_OPTIONS);
    }
    catch (SecurityException e)
    {
      OLogger.println("CmdLineParser::initRuntimeOptions(): failed to load run-time options, SecurityException: ");
      OLogger.println(e.getMessage());
    }
    catch (ClassNotFoundException e) {
      OLogger.println("CmdLineParser::initRuntimeOptions(): failed to load run-time options, ClassNotFoundException: ");
      OLogger.println(e.getMessage());
    }
    catch (ParseException e) {
      OLogger.println("CmdLineParser::initRuntimeOptions(): failed to load run-time options, ParseException: ");
      OLogger.println(e.getMessage());
    }
  }

  /**
   * For each class name at index i, loads the class, takes its public fields (getFields also
   * returns inherited public fields, in no guaranteed order) and writes each field name into
   * literalOptions[i][j]; a class with public fields A and B gives literalOptions[i] = {"A", "B"}.
   * options[i] gets the same length but no entries are filled in here. Both tables are
   * caller-owned arrays that are overwritten by index, so classNames must not be longer than
   * either of them.
   */
  private static void initRuntimeOptions(String classEntryPoint, OPatchCmdLineParser parser, String[] classNames, OPatchCmdLineParser.Option[][] options, String[][] literalOptions)
    throws SecurityException, ClassNotFoundException, ParseException
  {
    StringBuffer buff = new StringBuffer("CmdLineParser::initRuntimeOptions()");
    OLogger.debug(buff);
    try {
      OPatchCmdLineParser.Option[] runtimeStringOptions = new OPatchCmdLineParser.Option[0];

      for (int i = 0; i < classNames.length; i++) {
        String className = classNames[i];
        buff = new StringBuffer(" Checking on class ");
        buff.append(className);
        OLogger.debug(buff);

        Class runtimeClass = Class.forName(className);
        buff = new StringBuffer(" Get list of fields defined in the class ");
        buff.append(className);
        OLogger.debug(buff);

        Field[] fields = runtimeClass != null ? runtimeClass.getFields() : new Field[0];

        int len = fields != null ? fields.length : 0;

        buff = new StringBuffer(" There are ");
        buff.append(len);
        buff.append(" fields defined in this class.");
        OLogger.debug(buff);

        runtimeStringOptions = new OPatchCmdLineParser.Option[len];
        // Each row is replaced rather than appended to, so a second call to parse rebuilds the
        // tables instead of adding duplicate names.
        options[i] = new OPatchCmdLineParser.Option[len];
        literalOptions[i] = new String[len];

        for (int j = 0; j < len; j++)
        {
          Field field = fields[j];
          String name = field.getName();

          literalOptions[i][j] = name;
          buff = new StringBuffer("   adding option \"");
          buff.append(name);
          buff.append("\"");
          OLogger.debug(buff);
        }
      }

      // Called once after every class has been read, so loadRuntimeOption sees complete tables for
      // all classes at once.
      CmdLineHelper.loadRuntimeOption(classEntryPoint, parser, literalOptions, options);
    }
    catch (SecurityException e) {
      throw e;
    }
    catch (ClassNotFoundException e) {
      throw e;
    }
    catch (ParseException e) {
      throw e;
    }
  }

  /**
   * Option registration and initRuntimeOptions must both finish before parser.parse, because only
   * options registered by then are recognised. After parsing, the checks copy values into
   * OPatchEnv in order, so a later check can undo an earlier one, as -createRacFile does after
   * -report. Every early return of null is preceded by a setSyntaxError call, except for an empty
   * command list and the version command.
   */
  public static OPatchSession parse(String[] args)
  {
    // Clears the error left by any earlier call, so an error seen after this call was raised
    // during it.
    OPatchEnv.setSyntaxError(false, "");
    OPatchCmdLineParser parser = new OPatchCmdLineParser();

    OPatchCmdLineParser.Option help = parser.addBooleanOption("help");
    OPatchCmdLineParser.Option helpShort = parser.addBooleanOption("h");
    OPatchCmdLineParser.Option oracleHome = parser.addStringOption("oh");
    OPatchCmdLineParser.Option jreLoc = parser.addStringOption("jre");
    OPatchCmdLineParser.Option jdkLoc = parser.addStringOption("jdk");
    OPatchCmdLineParser.Option sysmod = parser.addBooleanOption("no_sysmod");
    OPatchCmdLineParser.Option invmod = parser.addBooleanOption("no_inventory");
    OPatchCmdLineParser.Option verbose = parser.addBooleanOption("verbose");
    OPatchCmdLineParser.Option silent = parser.addBooleanOption("silent");
    OPatchCmdLineParser.Option invPtrLoc = parser.addStringOption("invPtrLoc");
    OPatchCmdLineParser.Option delay = parser.addIntegerOption("delay");
    OPatchCmdLineParser.Option retry = parser.addIntegerOption("retry");
    OPatchCmdLineParser.Option maxLockingWait = parser.addIntegerOption("maxWait");
    OPatchCmdLineParser.Option force = parser.addBooleanOption("force");
    OPatchCmdLineParser.Option local = parser.addBooleanOption("local");
    OPatchCmdLineParser.Option minimize_downtime = parser.addBooleanOption("minimize_downtime");
    OPatchCmdLineParser.Option all_node = parser.addBooleanOption("all_nodes");
    OPatchCmdLineParser.Option nolink = parser.addBooleanOption("no_relink");
    OPatchCmdLineParser.Option preopt = parser.addStringOption("pre");
    OPatchCmdLineParser.Option postopt = parser.addStringOption("post");
    OPatchCmdLineParser.Option preoptend = parser.addBooleanOption("opatch_pre_end");
    OPatchCmdLineParser.Option postoptend = parser.addBooleanOption("opatch_post_end");
    OPatchCmdLineParser.Option patchid = parser.addStringOption("id");
    OPatchCmdLineParser.Option patchloc = parser.addStringOption("ph");
    OPatchCmdLineParser.Option lsinv_all = parser.addBooleanOption("all");
    OPatchCmdLineParser.Option lsinv_detail = parser.addBooleanOption("detail");
    OPatchCmdLineParser.Option lsinv_patch = parser.addBooleanOption("patch");
    OPatchCmdLineParser.Option lsinv_xml = parser.addStringOption("xml");
    OPatchCmdLineParser.Option lsinv_match = parser.addBooleanOption("match");
    OPatchCmdLineParser.Option report = parser.addBooleanOption("report");

    // The value of this option may come back either as an Integer or as a String; the logLevel
    // block below tries the Integer cast first and falls back to the text.
    OPatchCmdLineParser.Option logLevel = parser.addStringTegerOption("logLevel");
    OPatchCmdLineParser.Option error_on_conflict = parser.addBooleanOption("error_on_conflict");

    OPatchCmdLineParser.Option noBugSuperset = parser.addBooleanOption( "no_bug_superset");

    OPatchCmdLineParser.Option localNode = parser.addStringOption("local_node");
    OPatchCmdLineParser.Option remoteNodes = parser.addStringOption("remote_nodes");

    OPatchCmdLineParser.Option cfs = parser.addBooleanOption("cfs");

    OPatchCmdLineParser.Option createRacFile = parser.addBooleanOption("createRacFile");

    OPatchCmdLineParser.Option propertyFile = parser.addStringOption("property_file");

    // The OPatch.ORACLE_HOME system property, when set, is stored before the arguments are parsed,
    // so it is in place even when parsing fails and null is returned.
    String ohJavaPropertyOption = "OPatch.ORACLE_HOME";
    Properties properties = System.getProperties();
    String OH = properties.getProperty(ohJavaPropertyOption);
    if (OH != null) {
      OPatchEnv.setEnvOracleHome(OH);
    }

    initRuntimeOptions(parser);
    try {
      parser.parse(args);
    }
    catch (OPatchCmdLineParser.OptionException e) {
      StringBuffer errMsg = new StringBuffer("Unrecognized Command or Option");
      errMsg.append(": failed to parse arguments \"");
      errMsg.append(e.getMessage());
      errMsg.append("\"");
      OPatchEnv.setSyntaxError(true, errMsg.toString());
      return null;
    }

    // Read once and checked twice: when OPatch.DEBUG equals "true" in any case, -verbose and
    // -logLevel are both ignored and the logger levels are left as they are.
    String debugStr = System.getProperty("OPatch.DEBUG");

    if (parser.getOptionValue(help) != null) {
      OPatchEnv.setHelp(true);
    }
    if (parser.getOptionValue(helpShort) != null) {
      OPatchEnv.setHelp(true);
    }
    // Boolean options are detected only by a non-null value; the no_ flags switch a setting off,
    // the others switch one on.
    if (parser.getOptionValue(sysmod) != null) {
      OPatchEnv.setSysmod(false);
    }
    if (parser.getOptionValue(invmod) != null) {
      OPatchEnv.setInvmod(false);
    }

    if (debugStr == null || debugStr.compareToIgnoreCase("true") != 0)
    {
      if (parser.getOptionValue(verbose) != null) {
        OPatchEnv.setVerbose(true);
        OLogger.setLogLevel(OLogger.FINE);
        OLogger.setLogFileLevel(OLogger.FINE);
      }
    }

    if (parser.getOptionValue(silent) != null) {
      OPatchEnv.setSilent(true);
    }
    if (parser.getOptionValue(force) != null) {
      OPatchEnv.setForce(true);
    }
    if (parser.getOptionValue(local) != null) {
      OPatchEnv.setLocal(true);
    }
    if (parser.getOptionValue(minimize_downtime) != null) {
      OPatchEnv.setMinDowntime(true);
    }
    if (parser.getOptionValue(all_node) != null) {
      OPatchEnv.setAllNode(true);
    }
    if (parser.getOptionValue(nolink) != null) {
      OPatchEnv.setNolink(true);
    }
    if (parser.getOptionValue(lsinv_all) != null) {
      OPatchEnv.setLsinv_all(true);
    }
    if (parser.getOptionValue(lsinv_detail) != null) {
      OPatchEnv.setLsinv_detail(true);
    }
    // The XML target must be a path that does not exist yet: an existing file and an existing
    // directory are both refused, each with its own message, and only a new path is stored along
    // with the lsinv_xml flag.
    if (parser.getOptionValue(lsinv_xml) != null) {
      String fileLoc = (String)parser.getOptionValue(lsinv_xml);
      File file = new File(fileLoc);

      if ((file.exists()) && (!file.isDirectory())) {
        StringBuffer buff = new StringBuffer("Cannot use \"");
        buff.append(fileLoc);
        buff.append("\" to generate XML output.  ");
        buff.append("Specify path/filename ");
        buff.append("and make sure filename doesn't exist.");

        OPatchEnv.setSyntaxError(true, buff.toString());
        return null;
      }if ((file.exists()) && (file.isDirectory())) {
        StringBuffer buff = new StringBuffer("Cannot use \"");
        buff.append(fileLoc);
        buff.append("\" to generate XML output.  ");
        buff.append("Specify both path/filename and ");
        buff.append("make sure filename doesn't exist.");

        OPatchEnv.setSyntaxError(true, buff.toString());
        return null;
      }
      OPatchEnv.setLsinv_xml(true);
      OPatchEnv.setLsinv_xml_loc(fileLoc);
    }
    if (parser.getOptionValue(lsinv_patch) != null) {
      OPatchEnv.setLsinv_patch(true);
    }
    if (parser.getOptionValue(lsinv_match) != null) {
      OPatchEnv.setLsInv_match(true);
    }

    // -report turns createRacFile off, but the -createRacFile check runs after it, so when both
    // are given createRacFile ends up on.
    if (parser.getOptionValue(report) != null)
    {
      OPatchEnv.setReport(true);

      OPatchEnv.setCreateRacFile(false);
    }
    if (parser.getOptionValue(createRacFile) != null) {
      OPatchEnv.setCreateRacFile(true);
    }

    if (parser.getOptionValue(noBugSuperset) != null) {
      OPatchEnv.setNoBugSuperset( true);
    }

    if (parser.getOptionValue(preoptend) != null) {
    }
    if (parser.getOptionValue(postoptend) != null) {
    }
    if (parser.getOptionValue(oracleHome) != null) {
      OPatchEnv.setCmdOracleHome((String)parser.getOptionValue(oracleHome));
    }

    // User and bundled properties are merged and stored here, before processOPatchProperties runs
    // further down; key=value arguments are then set on top with setProperty, so a key given on
    // the command line replaces the same key from the files.
    if (parser.getOptionValue(propertyFile) != null) {
      OPatchEnv.setPropertyFile((String)parser.getOptionValue(propertyFile));

      OPatchProperty dummy = new OPatchProperty();
      Properties userProp = OPatchProperty.getUserProperty();
      Properties bundledProp = dummy.getBundledProperty();

      Properties mergedProp = OPatchProperty.mergeProperties(userProp, bundledProp);

      OPatchEnv.setOPatchProperties(mergedProp);
    }

    // The -oh value has already been stored above. Without -jre, the JRE location defaults to
    // getOracleHome() joined with StringResource.JRE_DIRECTORY by the platform file separator.
    if (parser.getOptionValue(jreLoc) != null) {
      OPatchEnv.setJreLoc((String)parser.getOptionValue(jreLoc));
    }
    else {
      StringBuffer tmpB = new StringBuffer(OPatchEnv.getOracleHome());
      tmpB.append(File.separator);
      tmpB.append(StringResource.JRE_DIRECTORY);
      OPatchEnv.setJreLoc(tmpB.toString());
    }

    // A -jdk path is kept only if isJarCommandAvailable accepts it; otherwise a message looked up
    // through OLogger.getString becomes the syntax error. Without -jdk the default is the "jdk"
    // directory under getOracleHome().
    if (parser.getOptionValue(jdkLoc) != null) {
      String loc = (String)parser.getOptionValue(jdkLoc);
      if (OPatchEnv.isJarCommandAvailable(loc))
        OPatchEnv.setJdkLoc(loc);
      else {
        String msg = OLogger.getString("OUI-67118", new Object[] { loc });
        OPatchEnv.setSyntaxError(true, msg);
        return null;
      }
    }
    else {
      StringBuffer tmpB = new StringBuffer(OPatchEnv.getOracleHome());
      tmpB.append(File.separator);
      tmpB.append("jdk");
      OPatchEnv.setJdkLoc(tmpB.toString());
    }

    if (parser.getOptionValue(invPtrLoc) != null) {
      OPatchEnv.setInvPtrLoc((String)parser.getOptionValue(invPtrLoc));

      OPatchEnv.setInvPtrLocSpecified();
    }

    if (parser.getOptionValue(preopt) != null) {
      OPatchEnv.setPreopt((String)parser.getOptionValue(preopt));
    }
    if (parser.getOptionValue(postopt) != null) {
      OPatchEnv.setPostopt((String)parser.getOptionValue(postopt));
    }
    // The id string is split on spaces and commas: "101,102" gives two tokens and is stored as a
    // patch ID list, while a single token such as "101" is stored as the rollback patch id as the
    // raw, unsplit string. A value with no tokens at all also takes the single-id branch.
    if (parser.getOptionValue(patchid) != null) {
      String s = (String)parser.getOptionValue(patchid);
      StringTokenizer tk = new StringTokenizer(s, " ,");

      int manyPatchesGiven = tk.countTokens();
      if (manyPatchesGiven > 1) {
        int size = tk.countTokens();
        String[] patchIDs = new String[size];
        int i = 0;
        while (tk.hasMoreTokens()) {
          patchIDs[(i++)] = tk.nextToken();
        }
        OPatchEnv.setUserSuppliedPatchIDs(patchIDs);
      } else {
        OPatchEnv.setRollbackPatchid(s);
      }
    }
    // The patch location must exist. It is stored as a canonical path, and if resolving that
    // throws IOException the absolute path is stored instead.
    if (parser.getOptionValue(patchloc) != null) {
      try {
        File tmpF = new File((String)parser.getOptionValue(patchloc));
        if (!tmpF.exists()) {
          OPatchEnv.setSyntaxError(true, "Patch Location not valid");
          return null;
        }
        OPatchEnv.setPatchloc(tmpF.getCanonicalPath());
      } catch (IOException e) {
        File tmpF = new File((String)parser.getOptionValue(patchloc));
        OPatchEnv.setPatchloc(tmpF.getAbsolutePath());
      }

    }

    // Cast to Integer because these options were registered with addIntegerOption.
    if (parser.getOptionValue(delay) != null) {
      OPatchEnv.setDelay(((Integer)parser.getOptionValue(delay)).intValue());
    }

    if (parser.getOptionValue(retry) != null) {
      OPatchEnv.setRetry(((Integer)parser.getOptionValue(retry)).intValue());
    }

    if (parser.getOptionValue(maxLockingWait) != null) {
      OPatchEnv.setMaxLockingWait(((Integer)parser.getOptionValue(maxLockingWait)).intValue());
    }

    if (parser.getOptionValue(cfs) != null) {
      OPatchEnv.setUserSuppliedCFS(true);
    }

    if (parser.getOptionValue(localNode) != null) {
      String s = (String)parser.getOptionValue(localNode);

      OPatchEnv.setUserSuppliedLocalNode(s);
    }

    // Spaces and commas both separate node names and empty pieces are dropped, so "n1,,n2 n3"
    // gives {"n1", "n2", "n3"}.
    if (parser.getOptionValue(remoteNodes) != null) {
      String s = (String)parser.getOptionValue(remoteNodes);
      StringTokenizer tk = new StringTokenizer(s, " ,");

      int size = tk.countTokens();
      String[] nodes = new String[size];
      int i = 0;
      while (tk.hasMoreTokens()) {
        nodes[(i++)] = tk.nextToken();
      }
      OPatchEnv.setUserSuppliedRemoteNodes(nodes);
    }

    if (debugStr == null || debugStr.compareToIgnoreCase("true") != 0)
    {
      if (parser.getOptionValue(logLevel) != null) {
        // -1 marks "no numeric value". If the value is not an Integer, the cast throws, is caught,
        // and the text is read instead.
        int val = -1;
        String logLevelOption = "";
        try {
          val = ((Integer)parser.getOptionValue(logLevel)).intValue();
        } catch (Throwable t) {
          logLevelOption = (String)parser.getOptionValue(logLevel);
          val = -1;
        }

        // SEVERE is the fallback for any value that matches nothing below.
        int alog = OLogger.SEVERE;

        // A number is rounded up to the nearest named level: a value above FINE but no more than
        // CONFIG becomes CONFIG, and a value above SEVERE is clamped to SEVERE.
        if (val != -1) {
          if (val <= OLogger.FINEST)
            alog = OLogger.FINEST;
          else if (val <= OLogger.FINER)
            alog = OLogger.FINER;
          else if (val <= OLogger.FINE)
            alog = OLogger.FINE;
          else if (val <= OLogger.CONFIG)
            alog = OLogger.CONFIG;
          else if (val <= OLogger.INFO)
            alog = OLogger.INFO;
          else if (val <= OLogger.WARNING)
            alog = OLogger.WARNING;
          else if (val <= OLogger.SEVERE)
            alog = OLogger.SEVERE;
          else {
            alog = OLogger.SEVERE;
          }
        }
        else if (!logLevelOption.equals("")) {
          if (logLevelOption.equalsIgnoreCase("Finest")) {
            alog = OLogger.FINEST;
          } else if (logLevelOption.equalsIgnoreCase("Finer")) {
            alog = OLogger.FINER;
          } else if (logLevelOption.equalsIgnoreCase("Fine")) {
            alog = OLogger.FINE;
          } else if (logLevelOption.equalsIgnoreCase("Config")) {
            alog = OLogger.CONFIG;
          } else if (logLevelOption.equalsIgnoreCase("Info")) {
            alog = OLogger.INFO;
          } else if (logLevelOption.equalsIgnoreCase("Warning")) {
            alog = OLogger.WARNING;
          } else if (logLevelOption.equalsIgnoreCase("Severe")) {
            alog = OLogger.SEVERE;
          } else {
            alog = OLogger.SEVERE;
          }

        }

        OLogger.setLogLevel(alog);

        // The file log level is only ever lowered here, never raised, so the file keeps at least
        // as much detail as the console level requested.
        if (alog < OLogger.getLogFileLevel()) {
          OLogger.setLogFileLevel(alog);
        }
      }
    }
    String[] otherArgs = parser.getRemainingArgs();

    // Options alone, such as a bare -help, leave no command; null is returned without a syntax
    // error.
    if (otherArgs.length == 0) {
      return null;
    }

    // After this call every token containing "=" has been moved into the OPatch properties, so
    // otherArgs[0] is the first token without "=". If every token was a property pair the result
    // is empty and a syntax error is reported, since no command was given.
    otherArgs = processOPatchProperties( otherArgs );
    if (otherArgs.length == 0) {
      OPatchEnv.setSyntaxError(true, "Unrecognized Command or Option: no command given");
      return null;
    }

    // otherArgs now contains only the tokens without '=' (order preserved), so the first token is
    // the command.
    String arg = otherArgs[0];
    // The util and prereq commands have their own options applied from the tables built by
    // initRuntimeOptions. A RuntimeException is re-thrown; the util path also logs it and prints
    // the stack trace first.
    if (arg.equals("util")) {
      try {
        CmdLineHelper.processRuntimeOptions("oracle.opatch.opatchutil.OUSession", parser, StringResource.UTIL_LITERAL_OPTIONS, StringResource.UTIL_OPTIONS, "defaultArgument");
      }
      catch (RuntimeException e)
      {
        OLogger.println(e.getMessage());
        e.printStackTrace();
        throw e;
      }
    }
    else if (arg.equals("prereq")) {
      try {
        CmdLineHelper.processRuntimeOptions("oracle.opatch.opatchprereq.PQSession", parser, StringResource.PREREQ_LITERAL_OPTIONS, StringResource.PREREQ_OPTIONS, "defaultArgument");
      }
      catch (RuntimeException e)
      {
        throw e;
      }
    }

    // The first token must be one of eight command words. -help and -h appear in the message only
    // as hints, since as options they are consumed by the parser before this point.
    if ((!arg.equals("apply")) && (!arg.equals("rollback")) && (!arg.equals("lsinventory")) && (!arg.equals("lsinv")) && (!arg.equals("query")) && (!arg.equals("util")) && (!arg.equals("prereq")) && (!arg.equals("version")))
    {
      StringBuffer errMsg = new StringBuffer("Unrecognized Command or Option");
      errMsg.append(": 1st argument must be one of the following:");
      errMsg.append("\n   ");
      errMsg.append("apply");
      errMsg.append("\n   ");
      errMsg.append("rollback");
      errMsg.append("\n   ");
      errMsg.append("lsinventory");
      errMsg.append("\n   ");
      errMsg.append("lsinv");
      errMsg.append("\n   ");
      errMsg.append("query");
      errMsg.append("\n   ");
      errMsg.append("util");
      errMsg.append("\n   ");
      errMsg.append("prereq");
      errMsg.append("\n   ");
      errMsg.append("version");
      errMsg.append("\n   ");
      errMsg.append("-help");
      errMsg.append("\n   ");
      errMsg.append("-h");

      OPatchEnv.setSyntaxError(true, errMsg.toString());
      return null;
    }

    // The remaining branches read only the token after the command, and are all skipped when help
    // was requested.
    OPatchEnv.setSessionType(arg);

    String sType = OPatchEnv.getSessionType();
    boolean isHelp = OPatchEnv.isHelp();

    // For util and prereq, the second token is stored as the sub-option; any further tokens are
    // ignored.
    if ((sType.equals("util")) && (!isHelp)) {
      if (otherArgs.length > 1) {
        String opt = otherArgs[1];
        System.out.println("UTIL session");
        OPatchEnv.setUtilOption(opt);
      }
    }
    else if ((sType.equals("prereq")) && (!isHelp)) {
      if (otherArgs.length > 1) {
        String opt = otherArgs[1];
        System.out.println("PREREQ session");
        OPatchEnv.setPrereqOption(opt);
      }
    }
    else if (((sType.equals("lsinventory")) || (sType.equals("lsinv"))) && (!isHelp))
    {
      // For lsinventory, the second token is used as the match expression only when -match was
      // given; otherwise it is ignored.
      if ((otherArgs.length > 1) && 
        (OPatchEnv.isLsinv_match())) {
        String regExp = otherArgs[1];
        OPatchEnv.setLsInvRegExpression(regExp);
      }
    }
    else if ((sType.equals("query")) && (!isHelp)) {
      // the patch location defaults to the current directory
      if (otherArgs.length > 1) {
        File tmpF = new File(otherArgs[1]);
        if (!tmpF.exists()) {
          OPatchEnv.setSyntaxError(true, "Patch Location not valid");
          return null;
        }
        OPatchEnv.setPatchloc(otherArgs[1]);
      }
      else
      {
        String tmpStr;
        try
        {
          File tmpF = new File(".");
          tmpStr = tmpF.getCanonicalPath();
          OPatchEnv.setPatchloc(tmpStr);
        } catch (IOException e) {
          File tmpF = new File(".");
          tmpStr = tmpF.getAbsolutePath();
          OPatchEnv.setPatchloc(tmpStr);
        }
      }
    }
    else {
      // apply takes at most one extra token: none means the current directory (canonical, else
      // absolute), one must be an existing path, and more is a syntax error.
      if ((sType.equals("apply")) && (!isHelp)) {
        if (otherArgs.length == 1)
        {
          String tmpStr;
          try
          {
            File tmpF = new File(".");
            tmpStr = tmpF.getCanonicalPath();
            OPatchEnv.setPatchloc(tmpStr);
          } catch (IOException e) {
            File tmpF = new File(".");
            tmpStr = tmpF.getAbsolutePath();
            OPatchEnv.setPatchloc(tmpStr);
          }
        }
        else if (otherArgs.length == 2) {
          File tmpF = new File(otherArgs[1]);
          if (!tmpF.exists()) {
            OPatchEnv.setSyntaxError(true, "Patch Location not valid");
            return null;
          }
          OPatchEnv.setPatchloc(otherArgs[1]);
        }
        else
        {
          OPatchEnv.setSyntaxError(true, "Unrecognized Option for Apply");
          return null;
        }
      }
      else if ((OPatchEnv.getSessionType().equals("rollback")) && (!isHelp)) {
        // When the inventory may be updated (isInvmod, switched off by -no_inventory), the
        // location comes from getPatchFilemapInfoLoc for the home and the rollback id; otherwise
        // it is the -ph location, or "." when that is empty. The result is made canonical and must
        // exist, and any exception along the way becomes the "Patch not present" syntax error.
        if (otherArgs.length <= 1) {
          try
          {
            String oracleHomePath = OPatchEnv.getOracleHome();
            String rbPatchID = OPatchEnv.getRollbackPatchid();

            String tmpStr = "";
            if (OPatchEnv.isInvmod())
              tmpStr = OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, rbPatchID);
            else if (!OPatchEnv.getPatchloc().equals(""))
              tmpStr = OPatchEnv.getPatchloc();
            else {
              tmpStr = ".";
            }
            File tmpF = new File(tmpStr);
            tmpF = tmpF.getCanonicalFile();
            if (!tmpF.exists()) {
              OPatchEnv.setSyntaxError(true, OLogger.getString("OUI-67129"));
              return null;
            }

            OPatchEnv.setPatchloc(tmpF.toString());
          }
          catch (Exception e) {
            OPatchEnv.setSyntaxError(true, "Patch not present in the Oracle Home, Rollback cannot proceed");

            return null;
          }
        } else {
          OPatchEnv.setSyntaxError(true, "Unrecognized Option for Rollback");
        }
      }
    }

    // Maps the command word to its session constant; version has no session, so it returns null
    // after the command was accepted.
    if (sType.equals("apply"))
      return OPatchSession.APPLY;
    if (sType.equals("rollback"))
      return OPatchSession.ROLLBACK;
    if ((sType.equals("lsinventory")) || (arg.equals("lsinv")))
      return OPatchSession.LSINVENTORY;
    if (sType.equals("query"))
      return OPatchSession.QUERY;
    if (sType.equals("version"))
      return null;
    if (sType.equals("util"))
      return OPatchSession.UTIL;
    if (sType.equals("prereq"))
      return OPatchSession.PREREQ;
    return null;
  }

  /**
   * Splits the arguments into properties and the rest: each token with at least two '='-separated
   * parts is set into the OPatchEnv properties, the others are returned in their original order.
   * Null or empty input returns an empty array without touching the properties.
   */
  private static String[] processOPatchProperties(String[] otherArgs)
  {
    OLogger.debug(new StringBuffer("CmdLineParser.processOPatchProperties() begins"));

    String[] nonPropArgs = new String[0];
    if ((otherArgs == null) || (otherArgs.length == 0)) {
      OLogger.debug(new StringBuffer("CmdLineParser.processOPatchProperties() ends"));

      return nonPropArgs;
    }

    ArrayList nonPropList = new ArrayList();

    Properties cmdProp = OPatchEnv.getOPatchProperties();
    for (int i = 0; i < otherArgs.length; i++) {
      String s = otherArgs[i];

      // StringTokenizer skips empty tokens, so "a==b" yields "a" and "b", while "a=" or "=b" yield
      // only one token and stay ordinary arguments.
      StringTokenizer tk = new StringTokenizer(s, "=");

      int size = tk.countTokens();
      String[] propertyPair = new String[2];

      propertyPair[1] = ""; propertyPair[0] = "";
      int j = 0;
      while (tk.hasMoreTokens()) {
        // The first token becomes the key and the second the value; every later token is appended
        // to the value after an '=', so "a=b=c" gives key "a" and value "b=c".
        if (j <= 1) {
          propertyPair[(j++)] = tk.nextToken();
        } else {
          StringBuffer tempBuff = new StringBuffer(propertyPair[1]);
          tempBuff.append("=");
          tempBuff.append(tk.nextToken());
          propertyPair[1] = tempBuff.toString();
        }

      }

      if (size >= 2) {
        StringBuffer buff = new StringBuffer("CmdLineParser detects (<Property>, <Value>) pair: (\"");

        buff.append(propertyPair[0]);
        buff.append("\", \"");
        buff.append(propertyPair[1]);
        buff.append("\")");
        OLogger.verbose(null, buff);

        // setProperty replaces any earlier value, so when a key is repeated the last occurrence
        // wins.
        cmdProp.setProperty(propertyPair[0], propertyPair[1]);
      }
      else {
        nonPropList.add(otherArgs[i]);
      }
    }
    // The updated properties are stored back even when no pair was found.
    OPatchEnv.setOPatchProperties(cmdProp);

    // Left as the zero-length array when every token was a property pair, which parse reports as
    // "no command given".
    if (nonPropList.size() > 0) {
      nonPropArgs = new String[nonPropList.size()];
      nonPropList.toArray(nonPropArgs);
    }

    OLogger.debug(new StringBuffer("CmdLineParser.processOPatchProperties() ends"));

    return nonPropArgs;
  }

  /**
   * Runs parse on the process arguments and discards the returned session; the outcome is only
   * visible in OPatchEnv.
   */
  public static void main(String[] args)
  {
    CmdLineParser p = new CmdLineParser();
    CmdLineParser.parse(args);
  }
}
