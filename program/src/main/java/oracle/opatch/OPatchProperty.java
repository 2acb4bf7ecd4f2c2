/*
 * Finds the executables OPatch needs (fuser, make, ar, jar and others) by searching directory
 * lists for a file with the command's name. A command's directory list comes first from merged
 * property files, where a user file overrides a resource bundled next to this class, and otherwise
 * from the OPatch.PATH system property. The constructor stores the system properties, the path
 * separator and that path in static fields. A search that needs one of these finds nothing until
 * some instance has been built. Each get*Command method returns the first existing file or throws
 * NoSuchMethodException with a localized message, and the matching has* method turns that
 * exception into false.
 */
package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public class OPatchProperty 
{
    /**
     * One name used two ways: as a classpath resource relative to this class's package, and as a
     * file name looked up in the launch directory.
     */
    protected static final String OPATCH_RESOURCE_FILE = "properties";

    /**
     * Each of these four keys is both a property-file key and the bare executable name joined onto
     * each searched directory.
     */
    private static final String fuserKey = "fuser";
    private static final String makeKey = "make";
    private static final String jarKey = "jar";
    private static final String arKey = "ar";
    private static final String SEPARATOR = ":";
    protected static final String USER_DIR_KEY = "user.dir";

    /**
     * Read as a Java system property rather than from the environment, so it is null unless the
     * JVM was started with it defined.
     */
    protected static final String PATH = "OPatch.PATH";
    protected static final String PATH_SEPARATOR_KEY = "path.separator";

    /**
     * Shared by every instance and by the static methods; each constructor call overwrites them
     * with the current system properties.
     */
    private static Properties systemProp = null;
    private static String _pathSeparator = null;
    private static String _path = null;

    public OPatchProperty()
    {

        systemProp = System.getProperties();
        _pathSeparator = systemProp.getProperty(PATH_SEPARATOR_KEY);
        _path = systemProp.getProperty(PATH);
    }
    protected Properties getBundledProperty()
    {
        // A relative resource name resolves against this class's package, so a missing resource or
        // a failed load yields an empty Properties instead of an error.
        InputStream is = getClass().getResourceAsStream(OPATCH_RESOURCE_FILE);

        Properties prop = new Properties();
        if(is != null)
        {
            try
            {
                prop.load(is);
            }
            catch(IOException e)
            {
            }
        }
        return prop;
    }

    protected static Properties getUserProperty()
    {
        Properties userProp = new Properties();
        // An empty property-file setting means no file was named, so the code falls back to a file
        // called "properties" in the launch directory; otherwise only the named file is tried.
        if (OPatchEnv.getPropertyFile().equals(""))
        {
          // systemProp stays null until the constructor has run, and then no launch-directory file
          // is read.
          String launchLoc =
            (systemProp != null
             ? systemProp.getProperty(USER_DIR_KEY)
             : null);
          if(launchLoc != null)
          {
            StringBuffer buff = new StringBuffer(launchLoc);
            buff.append(File.separator);
            buff.append(OPATCH_RESOURCE_FILE);

            File file = new File(buff.toString());
            // A missing or unreadable file, or an IOException while loading, leaves userProp empty
            // without signalling the caller.
            if(file.exists())
            {
                //file located
                if(file.canRead())
                {
                    try
                    {
                        FileInputStream fis = new FileInputStream(file);
                        userProp.load(fis);
                    }
                    catch(IOException e)
                    {
                    }
                }
            }
          }
        } else
        {
          File file = new File(OPatchEnv.getPropertyFile());
          if(file.exists())
          {
            //file located
            if(file.canRead())
            {
              try
              {
                FileInputStream fis = new FileInputStream(file);
                userProp.load(fis);
              }
                catch(IOException e)
                {
                }
            }
          }

        }
        return userProp;
    }

    /**
     * Entries from primary win on duplicate keys. For example, primary {make=/a} and secondary
     * {make=/b, ar=/c} merge to {make=/a, ar=/c}. When one argument is null the other is returned
     * itself rather than merged into a new object.
     */
    protected static Properties mergeProperties(Properties primary, 
            Properties secondary)
    {
        Properties mProp = new Properties();

        if(primary == null && secondary == null)
        {
            return mProp;
        }
        if(primary == null)
        {
            return secondary;
        }
        if(secondary == null)
        {
            return primary;
        }

        Set keySet1 = primary.keySet();
        Set keySet2 = secondary.keySet();

        Iterator iter = keySet1.iterator();

        // This reuses primary's key set, so the check below skips every key primary already
        // supplied.
        Set mergedKey = keySet1;
        while(iter.hasNext())
        {
            // Keys are cast to String, so both sets must hold only String keys.
            String key1 = (String)iter.next();
            String value1 = primary.getProperty(key1);
            mProp.setProperty(key1,value1);
        }


        iter = keySet2.iterator();
        while(iter.hasNext())
        {
            String key2 = (String)iter.next();
            if(!mergedKey.contains(key2))
            {
                String value2 = secondary.getProperty(key2);
                mProp.setProperty(key2, value2);
            }
        }
        return mProp;
    }

    /**
     * The property value is a directory list split by path.separator, not a full executable path.
     * Both files are reloaded on every call, so edits take effect without restarting. Returns null
     * when the key is absent, when no separator was captured, or when no listed directory holds
     * the file.
     */
    protected String getCommandInPropertyFiles(String command)
    {
        StringBuffer tmp = new StringBuffer(
                "getCommandInPropertyFiles():  looking up command \"");
        tmp.append(command);
        tmp.append("\" in property file \"");
        tmp.append(OPATCH_RESOURCE_FILE);
        tmp.append("\"");
        OLogger.debug(tmp);

        Properties bundledProp = getBundledProperty();
        Properties userProp = getUserProperty();
        // User entries are passed as primary so they override the bundled ones.
        Properties opatchProp = mergeProperties(userProp, 
                bundledProp);

        Properties prop = System.getProperties();
        boolean found = false;
        String foundPath = null;

        // The lookup uses the key as given, before it is renamed below. For example,
        // linux_make=/usr/bin:/opt/bin searches /usr/bin/make, then /opt/bin/make.
        String pathForCommand = opatchProp.getProperty(command);

        tmp = new StringBuffer("Path in merged property files: ");
        tmp.append(pathForCommand);
        OLogger.debug(tmp);

        // platform-specific keys resolve to the plain executable name
        if(command.equals("linux_ar") || 
                command.equals("unix_ar"))
        {
            command = arKey;
        }
        if(command.equals("linux_make") || 
                command.equals("unix_make"))
        {
            command = makeKey;
        }


        // _pathSeparator is set only by the constructor, so before any instance exists this step
        // returns null.
        if((pathForCommand != null) && (_pathSeparator != null))
        {
            foundPath = searchCommand(command, pathForCommand, _pathSeparator);
        }
        return foundPath;
    }

    /**
     * Each directory in the list is joined to the command with File.separator, and the first
     * candidate that exists wins. For example, path "/bin:/usr/bin" with separator ":" and command
     * "make" checks "/bin/make", then "/usr/bin/make". StringTokenizer treats each separator
     * character as a delimiter and skips empty tokens, so "a::b" searches only a and b. Only
     * existence is tested, so a directory with the command's name would also match.
     */
    public String searchCommand(String command, String path, 
            String pathSeparator)
    {
        StringBuffer tmp;

        String foundPath = null;
        StringTokenizer st = new StringTokenizer(path, pathSeparator);

        while(st.hasMoreTokens())
        {
            String eachPath = st.nextToken();
            StringBuffer buff = new StringBuffer(eachPath);
            buff.append(File.separator);
            buff.append(command);
            tmp = new StringBuffer("  check on \"");
            tmp.append(buff.toString());
            tmp.append("\"");
            OLogger.debug(tmp);
            File file = new File(buff.toString());
            if(file.exists())
            {
                foundPath = buff.toString();
                tmp = new StringBuffer("  found \"");
                tmp.append(foundPath);
                tmp.append("\"");
                OLogger.debug(tmp);
                break;
            }
        }
        return foundPath;
    }

    /**
     * Searches only the OPatch.PATH value and separator captured by the constructor. Returns null
     * when either of them is absent.
     */
    public String getCommandInPath(String command)
    {
        StringBuffer tmp = new StringBuffer(
            "getCommandInPath(): check for command \"");
        tmp.append(command);
        tmp.append("\"");
        OLogger.debug(tmp);
        String foundPath = null;
        boolean found = false;
        Properties systemProp = System.getProperties();
        Properties merged = new Properties();
        tmp = new StringBuffer("  Looking up command in path \"");
        tmp.append(_path);
        tmp.append("\"");
        OLogger.debug(tmp);

        String pathSeparator = (systemProp != null
                ? systemProp.getProperty(PATH_SEPARATOR_KEY)
                : null);

        if(_path != null && _pathSeparator != null)
        {
            foundPath = searchCommand(command, _path, _pathSeparator);
        }
        return foundPath;
    }
    /**
     * The resolved path is discarded; only whether getCommand threw matters.
     */
    public boolean hasCommand(String cmdToCheck)
    {
        boolean result = true;
        try 
        {
            String cmd = getCommand(cmdToCheck);
        }
        catch(NoSuchMethodException e)
        {
            result = false;
        }
        return result;
    }

    /**
     * Property files are consulted before OPatch.PATH. The exception message is resource
     * OUI-67143, formatted with the command, the property file name and the path searched.
     */
    public String getCommand(String command) throws NoSuchMethodException
    {
        String commandInProperties = getCommandInPropertyFiles(command);

        if(commandInProperties != null)
        {
            return commandInProperties;
        }
        String commandInPath = getCommandInPath(command);
        if(commandInPath != null)
        {
            return commandInPath;
        }
        String msg = OLogger.getString(
                "OUI-67143", new Object[] { command, OPATCH_RESOURCE_FILE,  _path });
        throw new NoSuchMethodException(msg);
    }

    /**
     * The literal getters return bare names and do no file-system lookup.
     */
    public String getLiteralFuserCommand()
    {
        return fuserKey;

    }
    public String getLiteralJarCommand()
    {
        String literalCmd;
        if(OPatchEnv.isWindows())
        {
            literalCmd = "jar.exe";
        }
        else
        {
            literalCmd = jarKey;
        }
        return literalCmd;
    }
    public String getLiteralArchiveCommand()
    {
      return arKey;
    }

    public String getLiteralMakeCommand()
    {
      return makeKey;
    }

    /**
     * On Windows this throws before any lookup, so property files and OPatch.PATH are never
     * consulted there.
     */
    public String getFuserCommand() throws NoSuchMethodException
    {
        String cmd = "";
        if(OPatchEnv.isWindows())
        {
            // fuser is not available on Windows
            String msg = OLogger.getString(
                    "OUI-67143", new Object[] { fuserKey, OPATCH_RESOURCE_FILE,  _path });
            throw new NoSuchMethodException(msg);
        }
        cmd = getCommandInPropertyFiles(fuserKey);
        // An empty result is treated like a missing one and falls through to the OPatch.PATH
        // search.
        if(cmd != null && !cmd.equals(""))
        {
            return cmd;
        }
        cmd = getCommandInPath(fuserKey);
        if(cmd != null)
        {
            return cmd;
        }
        String msg = OLogger.getString(
                "OUI-67143", new Object[] { fuserKey, OPATCH_RESOURCE_FILE,  _path });
        throw new NoSuchMethodException(msg);
    }


    /**
     * Tries three places in order: the -jdk location, when that option was given, plus a
     * platform-specific constant; then oracleHomePath plus File.separator plus another constant;
     * then jar or jar.exe in OPatch.PATH. Unlike the other command getters it never reads the
     * property files.
     */
    public String getJarCommand(String oracleHomePath) 
        throws NoSuchMethodException
    {
        StringBuffer buff = new StringBuffer();
        String cmd = "";
        File file = null;
        boolean jdkOptionUsed = OPatchEnv.isJdkOptionSpecified();
        if(jdkOptionUsed)
        {
            String jdkLoc = OPatchEnv.getJdkLoc();
            // No File.separator is appended after the JDK location here, unlike in the Oracle home
            // step below.
            buff = new StringBuffer(jdkLoc);
            if(OPatchEnv.isWindows()) 
            {
                buff.append(StringResource.JDK_BIN_JAR_CMD_WINDOWS);
            }
            else
            {
                buff.append(StringResource.JDK_BIN_JAR_CMD_UNIX);
            }
            cmd = buff.toString();
            file = new File(cmd);
            if(file.exists())
            {
                return cmd;
            }
        }
        // Reached when -jdk was not given or its jar was not found.
        buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator);
        if(OPatchEnv.isWindows()) 
        {
            buff.append(StringResource.JDK_JAR_CMD_WINDOWS);
        }
        else
        {
            buff.append(StringResource.JDK_JAR_CMD_UNIX);
        }
        cmd = buff.toString();
        file = new File(cmd);
        if(file.exists())
        {
            return cmd;
        }
        String literalCmd;
        if(OPatchEnv.isWindows())
        {
            literalCmd = "jar.exe";
        }
        else
        {
            literalCmd = jarKey;
        }
        cmd = getCommandInPath(literalCmd);
        if(cmd != null)
        {
            return cmd;
        }
        String msg = OLogger.getString(
                "OUI-67143", new Object[] { literalCmd, OPATCH_RESOURCE_FILE, _path });
        throw new NoSuchMethodException(msg);
    }

    /**
     * Resolution order: the "ar" key, then "linux_ar" on Linux or "unix_ar" on other non-Windows
     * systems, then OPatch.PATH. Windows is refused first.
     */
    public String getArchiveCommand() throws NoSuchMethodException
    {

        String cmd = "";
        if(OPatchEnv.isWindows())
        {
            // ar is not supported on Windows
            String msg = OLogger.getString(
                    "OUI-67143", new Object[] { arKey, OPATCH_RESOURCE_FILE,  _path });
            throw new NoSuchMethodException(msg);
        }
        cmd = getCommandInPropertyFiles(arKey);
        if(cmd != null && !cmd.equals(""))
        {
            return cmd;
        }

        // The platform-specific keys are searched for a file named "ar", because
        // getCommandInPropertyFiles maps both of them to that name.
        if(OPatchEnv.isLinux())
        {
            cmd = getCommandInPropertyFiles("linux_ar");
            if(cmd != null && !cmd.equals(""))
            {
                return cmd;
            }
        }
        else if(!OPatchEnv.isWindows())
        {
            cmd = 
                getCommandInPropertyFiles("unix_ar");
            if(cmd != null && !cmd.equals(""))
            {
                return cmd;
            }
        }
        cmd = getCommandInPath(arKey);
        if(cmd != null)
        {
            return cmd;
        }
        String msg = OLogger.getString(
                "OUI-67143", new Object[] { arKey, OPATCH_RESOURCE_FILE,  _path });
        throw new NoSuchMethodException(msg);
    }

    /**
     * Follows the same order as getArchiveCommand, with the make, linux_make and unix_make keys;
     * each search looks for a file named "make".
     */
    public String getMakeCommand() throws NoSuchMethodException
    {
        String cmd = "";
        if(OPatchEnv.isWindows())
        {
            // make is not supported on Windows
            String msg = OLogger.getString(
                    "OUI-67143", new Object[] { makeKey, OPATCH_RESOURCE_FILE,  _path });
            throw new NoSuchMethodException(msg);
        }
        cmd = getCommandInPropertyFiles(makeKey);
        if(cmd != null && !cmd.equals(""))
        {
            return cmd;
        }

        if(OPatchEnv.isLinux())
        {
            cmd = 
                getCommandInPropertyFiles("linux_make");
            if(cmd != null && !cmd.equals(""))
            {
                return cmd;
            }
        }
        else if(!OPatchEnv.isWindows())
        {
            cmd = 
                getCommandInPropertyFiles("unix_make");
            if(cmd != null && !cmd.equals(""))
            {
                return cmd;
            }
        }
        cmd = getCommandInPath(makeKey);
        if(cmd != null)
        {
            return cmd;
        }
        String msg = OLogger.getString(
            "OUI-67143", new Object[] { makeKey, OPATCH_RESOURCE_FILE,  _path });
        throw new NoSuchMethodException(msg);
    }

    /**
     * Reports true on every platform without any lookup.
     */
    public boolean hasCopyCommand()
    {
        return true;
    }
    /**
     * Returns false when getJarCommand throws or returns an empty path, and true otherwise.
     */
    public boolean hasJarCommand(String oracleHomePath) 
    {
        boolean result = true;
        try 
        {
            String arCmd = getJarCommand(oracleHomePath);
            if(arCmd == null || arCmd.equals(""))
            {                                         
                result = false;
            }
        }
        catch(NoSuchMethodException e)
        {
            result = false;
        }
        return result;
    }
    /**
     * Returns false on Windows, where getArchiveCommand always throws.
     */
    public boolean hasArchiveCommand()
    {
        boolean result = true;
        try 
        {
            String arCmd = getArchiveCommand();
            if(arCmd == null || arCmd.equals(""))
            {                                         
                result = false;
            }
        }
        catch(NoSuchMethodException e)
        {
            result = false;
        }
        return result;
    }
    /**
     * Returns false on Windows, where getMakeCommand always throws.
     */
    public boolean hasMakeCommand()
    {
        boolean result = true;
        try 
        {
            String makeCmd = getMakeCommand();
            if(makeCmd == null || makeCmd.equals(""))
            {                                         
                result = false;
            }
        }
        catch(NoSuchMethodException e)
        {
            result = false;
        }
        return result;
    }
    /**
     * Returns false on Windows, where getFuserCommand always throws.
     */
    public boolean hasFuserCommand()
    {
        boolean result = true;
        try 
        {
            String fuserCmd = getFuserCommand();
            if(fuserCmd == null || fuserCmd.equals(""))
            {                                         
                result = false;
            }
        }
        catch(NoSuchMethodException e)
        {
            result = false;
        }
        return result;
    }
    /**
     * Returns null until a constructor has run or when OPatch.PATH was not defined.
     */
    protected static String getPath()
    {
        return _path;
    }
    protected static String getPropertyFileName()
    {
        return OPATCH_RESOURCE_FILE;
    }
    /**
     * Prints each entry as key-->value on standard output in the hash table's iteration order, and
     * does nothing for null.
     */
    static void dumpProperties(Properties prop)
    {
        if(prop != null)
        {
            Set keySet = prop.keySet();
            Iterator iter = keySet.iterator();
            while(iter.hasNext())
            {
                String key = (String)iter.next();
                String value = prop.getProperty(key);
                System.out.println(key + "-->" + value);

            }
        }
    }
    /**
     * Manual check: with debug logging on, it resolves "copy" so each directory checked is logged.
     * On success the path appears only in that log, and on failure only the exception message is
     * printed.
     */
    public static void main(String argv[])
    {
        OPatchProperty op = new OPatchProperty();

        OLogger.setDebug(true);
        String command  = "copy";
        String completePath = command;

        try
        {
            completePath = op.getCommand(command);
        }
        catch (NoSuchMethodException e)
        {
            System.out.println(e.getMessage());
        }
    }
}
