/*
 * Works out a numeric platform ID for the running machine. getOSID(oracleHomePath) takes the OS
 * name from OiixPlatform, asks for an ORACLE_HOME path on Solaris or SunOS when none is given, and
 * passes both to getOSID(osName, path), which picks a probe for the OS family. Each probe starts
 * from a default ID, runs a system command through SystemCall.runtimeExec, and replaces the ID
 * when a pattern appears in the command's normal output. A failed command or any Throwable leaves
 * the ID reached so far. main turns on debug logging from a system property and prints the
 * detected ID.
 */
package oracle.opatch;

import java.io.File;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.oii.oiix.OiixPlatform;

public class Uname
{
    ////////////////
    //
    // constant
    //
    ////////////////

    protected static final int UNDEFINED_PLATFORM_ID = 0;

    private static final String WINDOWS_NT_OS_NAME           = "Windows NT";
    private static final String WINDOWS_64_OS_NAME           = "Windows 64-bit";
    private static final String WINDOWS_2000_OS_NAME         = "Windows 2000";
    private static final String WINDOWS_XP_64_OS_NAME        = "Windows XP";
    private static final String WINDOWS_95_OS_NAME           = "Windows 95";
    private static final String WINDOWS_ME_OS_NAME           = "Windows Me";
    private static final String WINDOWS_2003_OS_NAME         = "Windows 2003";
    private static final String WINDOWS_98_OS_NAME           = "Windows 98";
    private static final String LINUX_OS_NAME                = "Linux";
    private static final String LINUX_S390_OS_NAME           = "Linux";
    private static final String HP_IA64_OS_NAME              = "HP-UX";
    private static final String LINUX_IA64_OS_NAME           = "Linux";
    private static final String SOLARIS_OS_NAME              = "Solaris";
    private static final String SUNOS_OS_NAME                = "SunOS";
    private static final String DEC_ALPHA_NT_OS_NAME         = "Windows NT";

    private static final String SOLARIS_INTEL_OS_NAME        = "Solaris";
    private static final String SIEMENS_NIXDORF_OS_NAME      = "SINIX-Y";
    private static final String SIEMENS_PYRAMID_OS_NAME      = "ReliantUNIX-M";
    private static final String DIGITAL_UNIX_OS_NAME         = "OSF1";
    private static final String AIX_OS_NAME                  = "AIX";
    private static final String SEQUENT_OS_NAME              = "DYNIX/ptx";
    private static final String UNIXWARE_OS_NAME             = "UnixWare";
    private static final String DEC_ALPHA_VMS_OS_NAME        = "OpenVMS";
    private static final String DATA_GENERAL_OS_NAME         = "DG/UX";
    private static final String HP_UX_OS_NAME                = "HP-UX";
    private static final String Z_OS_OS_NAME                 = "z/OS";
    private static final String NETWARE_411_OS_NAME          = "NetWare 4.11";
    private static final String NETWARE_500_OS_NAME          = "NetWare 5.00";
    private static final String NEC_UX_4800_OS_NAME          = "UX/4800";
    private static final String HITACHI_OS_NAME              = "HI-UX/WE2";
    private static final String SGI_OS_NAME                  = "Irix";
    private static final String NCOS_OS_NAME                 = "NCOS";

    /**
     * True only for 0. getOSID returns 0 when the name fits no branch and the platform is not
     * Windows; every probe starts from a nonzero default, so no probe returns it.
     */
    protected static boolean invalidPlatformID(int ARUID)
    {
        return (ARUID == UNDEFINED_PLATFORM_ID);
    }



    private static int getSolaris(String osName, String oracleHomePath)
    {
        //
        // start from the default ID, switch it when isainfo reports
        // "sparcv9", then switch back when OH/lib exists without OH/lib32
        //

        int ID = 453;

        StringBuffer buff = new StringBuffer("Uname::getSolaris(), default to ");
        buff.append(ID);
        OLogger.debug(buff);


        // Any Throwable from running the command, matching, or the file checks is caught below,
        // and the method returns the ID set so far (453 or 23).
        try
        {
            buff = new StringBuffer("   preparing to invoke \"/bin/isainfo\"");
            OLogger.debug(buff);

            String cmd = "/bin/isainfo";

            SystemCall.ExecReturn ret = SystemCall.runtimeExec(cmd);
            // A failed isainfo run returns the default 453 without inspecting output.
            if (ret.isOK() == false)
            {
            	return ID;
            }

            String output = ret.getNormalMessage();
            buff = new StringBuffer("   parsing output=\"");
            buff.append(output);
            buff.append("\"");
            OLogger.debug(buff);

            // The pattern is "(.*)(sparcv9)(.*)". With find() it matches whenever "sparcv9"
            // appears on any line of the output, so output "sparcv9 sparc" sets ID 23.
            StringBuffer S23 = new StringBuffer("(.*)(");
            S23.append("sparcv9");
            S23.append(")(.*)");

            Pattern sol23 = Pattern.compile(S23.toString());

            buff = new StringBuffer("   checking pattern \"");
            buff.append(S23.toString());
            buff.append("\"");
            OLogger.debug(buff);

            Matcher m = sol23.matcher(output);

            if (m.find())
            {
                ID = 23;
                buff = new StringBuffer("   matching pattern \"");
                buff.append(S23.toString());
                buff.append("\", setting ID to ");
                buff.append(ID);
                buff.append(", then looking into OH/lib and OH/lib32");
                OLogger.debug(buff);

                // if OH/lib exists and OH/lib32 does not exist,
                // go back to the default ID

                StringBuffer ohLib = new StringBuffer(oracleHomePath);
                // The separator makes "lib" and "lib32" child paths, e.g. "/u01/home" gives
                // "/u01/home/lib". A null oracleHomePath makes this StringBuffer constructor
                // throw, and the catch then returns the 23 already set.
                ohLib.append(File.separator);

                String lib   = ohLib.toString()+"lib";
                String lib32 = ohLib.toString()+"lib32";

                File fLib = new File(lib);
                File fLib32 = new File(lib32);

                // Worked cases: lib present and lib32 absent gives 453; both present gives 23;
                // neither present gives 23, because only the exact pair resets the ID.
                if (fLib.exists() && !fLib32.exists())
                {
                    ID = 453;
                    buff = new StringBuffer("     OH/lib is there and OH/lib32 not there, set ID to ");
                    buff.append(ID);
                    OLogger.debug(buff);
                }
            }
        }
        catch (Throwable t)
        {
        	// fall back to the ID found so far
        }

        return ID;
    }

    private static int getWin(String osName)
    {
        String sample_w2000 = "Microsoft Windows 2000 [Version 5.00.2195]";
        String sample_w215  = "Microsoft Windows [Version 5.00.2195]";
        // Default returned when "ver" fails, its output matches no pattern, or an exception is
        // caught.
        int ID = 207;

        StringBuffer buff = new StringBuffer("Uname::getWin(), default to ");
        buff.append(ID);
        OLogger.debug(buff);

        try
        {
            // Runs the shell's built-in "ver" through cmd /C. The returned banner, such as
            // "Microsoft Windows [Version 5.00.2195]", is what the patterns below search.
            String cmd = "cmd /C ver";
            buff = new StringBuffer("   invoking \"");
            buff.append(cmd);
            buff.append("\"");
            OLogger.debug(buff);

            SystemCall.ExecReturn ret = SystemCall.runtimeExec(cmd);
            if (ret.isOK() == false)
            {
            	return ID;
            }

            String output = ret.getNormalMessage();
            buff = new StringBuffer("   parsing output=\"");
            buff.append(output);
            buff.append("\"");
            OLogger.debug(buff);

            StringBuffer w2000 = new StringBuffer("(.*)(");
            w2000.append("Microsoft Windows 2000");
            w2000.append(")(.*)");

            Pattern p = Pattern.compile(w2000.toString());
            Matcher m = p.matcher(output);

            buff = new StringBuffer("   checking pattern \"");
            buff.append(w2000.toString());
            buff.append("\"");
            OLogger.debug(buff);

            // Each match returns at once, so the patterns are tried in order: 2000, NT Terminal
            // Server, NT 4.0, 98, then "[Version 5". The first one found decides the ID.
            if (m.find())
            {
                ID = 100;
                buff = new StringBuffer("   matching pattern \"");
                buff.append(w2000.toString());
                buff.append("\", setting ID to ");
                buff.append(ID);
                OLogger.debug(buff);
                return ID;
            }

            StringBuffer wTerminalServer = new StringBuffer("(.*)(");
            wTerminalServer.append("Microsoft Windows NT Terminal Server");
            wTerminalServer.append(")(.*)");

            p = Pattern.compile(wTerminalServer.toString());
            m = p.matcher(output);

            buff = new StringBuffer("   checking pattern \"");
            buff.append(wTerminalServer.toString());
            buff.append("\"");
            OLogger.debug(buff);

            if (m.find())
            {
                ID = 175;
                buff = new StringBuffer("   matching pattern \"");
                buff.append(wTerminalServer.toString());
                buff.append("\", setting ID to ");
                buff.append(ID);
                OLogger.debug(buff);
                return ID;
            }

            StringBuffer wNT40 = new StringBuffer("(.*)(");
            wNT40.append("Windows NT Version 4.0");
            wNT40.append(")(.*)");

            p = Pattern.compile(wNT40.toString());
            m = p.matcher(output);

            buff = new StringBuffer("   checking pattern \"");
            buff.append(wNT40.toString());
            buff.append("\"");
            OLogger.debug(buff);

            if (m.find())
            {
                ID = 912;
                buff = new StringBuffer("   matching pattern \"");
                buff.append(wNT40.toString());
                buff.append("\", setting ID to ");
                buff.append(ID);
                OLogger.debug(buff);
                return ID;
            }


            StringBuffer w98 = new StringBuffer("(.*)(");
            w98.append("Microsoft Windows 98");
            w98.append(")(.*)");

            p = Pattern.compile(w98.toString());
            m = p.matcher(output);

            buff = new StringBuffer("   checking pattern \"");
            buff.append(w98.toString());
            buff.append("\"");
            OLogger.debug(buff);

            if (m.find())
            {
                ID = 50;
                buff = new StringBuffer("   matching pattern \"");
                buff.append(w98.toString());
                buff.append("\", setting ID to ");
                buff.append(ID);
                OLogger.debug(buff);
                return ID;
            }

            StringBuffer w215 = new StringBuffer("(.*)(");
            // The backslash makes "[" literal. "Microsoft Windows 2000 [Version 5.00.2195]" does
            // not match this pattern because "2000 " separates the words; it was already caught by
            // the first pattern.
            w215.append("Microsoft Windows \\[Version 5");
            w215.append(")(.*)");

            p = Pattern.compile(w215.toString());
            m = p.matcher(output);

            buff = new StringBuffer("   checking pattern \"");
            buff.append(w215.toString());
            buff.append("\"");
            OLogger.debug(buff);

            if (m.find())
            {
                ID = 215;
                buff = new StringBuffer("   matching pattern \"");
                buff.append(w215.toString());
                buff.append("\", setting ID to ");
                buff.append(ID);
                buff.append(" then look for \"ia64\" from system property PROCESSOR_IDENTIFIER...");
                OLogger.debug(buff);
                //check processor type from system property
                Properties prop = System.getProperties();

                if ( prop != null )
                {
                    // The value is read from JVM system properties, so it is seen only when set
                    // there, for example with -DPROCESSOR_IDENTIFIER=...; when absent, the ID
                    // stays 215.
                    String processor = prop.getProperty("PROCESSOR_IDENTIFIER");
                    if (processor != null)
                    {
                        buff = new StringBuffer("     PROCESSOR_IDENTIFIER=");
                        buff.append(processor);
                        OLogger.debug(buff);
                        // The search is case-sensitive: only the lower-case substring "ia64"
                        // switches 215 to 208.
                        if ( processor.indexOf("ia64") != -1 )
                        {
                            ID = 208;
                            buff = new StringBuffer("     setting ID to ");
                            buff.append(ID);
                            OLogger.debug(buff);
                        }
                    }
                }
                return ID;
            }
        }
        catch (Throwable t)
        {
        	// fall back to the ID found so far
        }

        // Reached when no pattern matched, leaving 207, or after an exception before any match.
        return ID;
    }

    private static int getHpUX(String osName)
    {
        // Default for output without "ia64"; the first sample line, ending in "9000/800", keeps
        // this value.
        int ID = 59;
        String sample1_59 = "HP-UX host3.example B.11.11 U 9000/800";
        String sample2_64 = "HP-UX host4.example B.11.22 U ia64 1195119863";

        StringBuffer buff = new StringBuffer("Uname::getHpUX(), default to ");
        buff.append(ID);

        try
        {

            buff = new StringBuffer("   preparing to invoke \"uname -a\"");
            OLogger.debug(buff);

            String cmd="uname -a";
            // "uname -a" output includes the machine field, which the single pattern below
            // searches.
            SystemCall.ExecReturn ret = SystemCall.runtimeExec(cmd);
            if (ret.isOK() == false)
            {
            	return ID;
            }


            String output = ret.getNormalMessage();
            buff = new StringBuffer("   parsing output=\"");
            buff.append(output);
            buff.append("\"");
            OLogger.debug(buff);

            StringBuffer h197 = new StringBuffer("(.*)(");
            h197.append("ia64");
            h197.append(")(.*)");

            Pattern p = Pattern.compile(h197.toString());
            Matcher m = p.matcher(output);

            buff = new StringBuffer("   checking pattern \"");
            buff.append(h197.toString());
            buff.append("\"");
            OLogger.debug(buff);

            // The second sample line contains "ia64", so it would set 197 here.
            if (m.find())
            {
                ID = 197;
                buff = new StringBuffer("   matching pattern \"");
                buff.append(h197.toString());
                buff.append("\", setting ID to ");
                buff.append(ID);
                OLogger.debug(buff);
                return ID;
            }
        }
        catch (Throwable t)
        {
        	// fall back to the ID found so far
        }

        return ID;
    }

    private static int getAix(String osName)
    {
        int ID = 212;
        StringBuffer buff = new StringBuffer("Uname::getAix(), default to ");
        buff.append(ID);
        OLogger.debug(buff);

        try
        {

            buff = new StringBuffer("   preparing to run \"uname -v\"");
            OLogger.debug(buff);

            // "uname -v" prints the version number alone, and a "4" anywhere in it selects 38;
            // output "5" keeps the default 212.
            String cmd="uname -v";
            SystemCall.ExecReturn ret = SystemCall.runtimeExec(cmd);
            if (ret.isOK() == false)
            {
            	return ID;
            }


            String output = ret.getNormalMessage();
            buff = new StringBuffer("   parsing output=\"");
            buff.append(output);
            buff.append("\"");
            OLogger.debug(buff);


            StringBuffer a38 = new StringBuffer("(.*)(");
            a38.append("4");
            a38.append(")(.*)");


            Pattern p = Pattern.compile(a38.toString());
            Matcher m = p.matcher(output);

            buff = new StringBuffer("   checking pattern \"");
            buff.append(a38.toString());
            buff.append("\"");
            OLogger.debug(buff);

            if (m.find())
            {
                ID = 38;
                buff = new StringBuffer("   matches pattern \"");
                buff.append(a38.toString());
                buff.append("\", setting ID to ");
                buff.append(ID);
                OLogger.debug(buff);
                return ID;
            }

        }
        catch (Throwable t)
        {
        	// fall back to the ID found so far
        }

        return ID;
    }

    /**
     * Tests run in the order s390, ia64, x86_64 and the first match wins; any output matching none
     * keeps 46.
     */
    private static int getLinux(String osName)
    {
        // Both sample lines contain "ia64" and no "s390", so they would resolve to 214.
        String sample1_214 = "Linux host1.example 2.4.18-e.37smp #1 SMP Tue Aug 5 16:54:40 EDT 2003 ia64 unknown";
        String sample2_214 = "Linux host2.example 2.4.21-9.EL #1 SMP Thu Jan 8 16:45:40 EST 2004 ia64 ia64 ia64 GNU/Linux";


        // Kept for output such as "... i686 i686 i386 GNU/Linux", which contains none of the three
        // substrings.
        int ID = 46;
        StringBuffer buff = new StringBuffer("Uname::getLinux(), default to 46");
        OLogger.debug(buff);

        try
        {
            String cmd = "uname -a";
            buff = new StringBuffer("   preparing to call \"uname -a\"");
            OLogger.debug(buff);

            // A failed "uname -a" returns 46 before any pattern is compiled.
            SystemCall.ExecReturn ret = SystemCall.runtimeExec(cmd);
            if (ret.isOK() == false)
            {
            	return ID;
            }
            buff = new StringBuffer("   called OK, parsing output=\"");
            String output = ret.getNormalMessage();

            buff.append(output);
            buff.append("\"");
            OLogger.debug(buff);


            StringBuffer L211 = new StringBuffer("(.*)(");
            // Matches "s390" anywhere in the output, such as the s390 or s390x machine field.
            L211.append("s390");
            L211.append(")(.*)");
            Pattern linux211 = Pattern.compile(L211.toString());


            StringBuffer L214 = new StringBuffer("(.*)(");
            L214.append("ia64");
            L214.append(")(.*)");
            Pattern linux214 = Pattern.compile(L214.toString());

            StringBuffer L226 = new StringBuffer("(.*)(");
            L226.append("x86_64");
            L226.append(")(.*)");
            Pattern linux226 = Pattern.compile(L226.toString());

            // The s390 test runs before the ia64 and x86_64 tests, so output containing "s390"
            // gives 211 even if another substring also appears.
            Matcher m = linux211.matcher(output);

            buff = new StringBuffer("   checking pattern \"");
            buff.append(L211.toString());
            buff.append("\"");
            OLogger.debug(buff);

            if (m.find())
            {
                ID = 211;
                buff = new StringBuffer("   matching pattern \"");
                buff.append(L211.toString());
                buff.append("\", set ID to ");
                buff.append(ID);
                OLogger.debug(buff);
                return ID;
            }

            buff = new StringBuffer("   checking pattern \"");
            buff.append(L214.toString());
            buff.append("\"");
            OLogger.debug(buff);


            m = linux214.matcher(output);

            if (m.find())
            {
                ID = 214;
                buff = new StringBuffer("   matching pattern \"");
                buff.append(L214.toString());
                buff.append("\", set ID to ");
                buff.append(ID);
                OLogger.debug(buff);
                return ID;
            }


            buff = new StringBuffer("   checking pattern \"");
            buff.append(L226.toString());
            buff.append("\"");
            OLogger.debug(buff);


            // Output ending "x86_64 x86_64 x86_64 GNU/Linux" contains no "s390" or "ia64" and
            // gives 226 here.
            m = linux226.matcher(output);

            if (m.find())
            {
                ID = 226;
                buff = new StringBuffer("   matching pattern \"");
                buff.append(L226.toString());
                buff.append("\", set ID to ");
                buff.append(ID);
                OLogger.debug(buff);
                return ID;
            }

        }
        catch (Throwable t)
        {
        	// fall back to the ID found so far
        }

        return ID;
    }

    /**
     * Returns the fixed ID 87 without running any command.
     */
    private static int getDecOsf(String osName)
    {
        int ID = 87;

        return ID;
    }


    /**
     * Name comparisons ignore case, and osName must not be null because equalsIgnoreCase is called
     * on it. Windows is recognized by OPatchEnv.isWindows() rather than by the name. The
     * Solaris/SunOS test runs first, so it wins even when that flag is set. Any other name leaves
     * UNDEFINED_PLATFORM_ID.
     */
    protected static int getOSID(String osName, String oracleHomePath)
    {

        StringBuffer buff = new StringBuffer("UName::getOSID() with osName=");
        buff.append(osName);
        OLogger.debug(buff);

        int ID = UNDEFINED_PLATFORM_ID;

        boolean isWindows = OPatchEnv.isWindows();

        if (osName.equalsIgnoreCase("Solaris") || osName.equalsIgnoreCase("SunOS"))
        {
            ID = getSolaris(osName, oracleHomePath);
        }
        else if (isWindows)
        {
            ID = getWin(osName);
        }
        else if (osName.equalsIgnoreCase("HP-UX"))
        {
            ID = getHpUX(osName);
        }
        else if (osName.equalsIgnoreCase("AIX"))
        {
            ID = getAix(osName);
        }
        else if (osName.equalsIgnoreCase("Linux"))
        {
            ID = getLinux(osName);
        }
        else if (osName.equalsIgnoreCase("OSF1"))
        {
            ID = getDecOsf(osName);
        }

        return ID;
    }

    /**
     * An external interface to getOSId, to return an int based
     * on the OS.
     *
     * @return Operating System id
     */
    protected static int getOSID(String oracleHomePath)
    {
        new OiixPlatform();
        String osName = OiixPlatform.getCurrentPlatformOSName();

        if (osName.equalsIgnoreCase("Solaris") || osName.equalsIgnoreCase("SunOS"))
        {
            // Only the Solaris probe reads the path, so only that family asks for it.
            // OPatchEnv.waitForUserInput supplies the answer after the prompt.
            if (oracleHomePath == null || oracleHomePath.equals(""))
            {
                OLogger.println("Enter path to ORACLE_HOME:");
        	oracleHomePath = OPatchEnv.waitForUserInput();
            }
        }

        StringBuffer buff = new StringBuffer("Uname::getOSID() on ");
        buff.append(oracleHomePath);
        OLogger.debug(buff);

        // The name just read is passed on, so this overload does not look up the platform again.
        int aruID = getOSID(osName, oracleHomePath);
        return aruID;
    }

    public static void main(String[] args)
    {
        String oracleHomePath = "";

        Properties prop = System.getProperties();

        if ( prop != null )
        {
            // Only the value "true", in any case, turns on debug output, which makes the probes'
            // pattern and output messages visible. Any other value, or none, leaves the debug
            // setting unchanged.
            String debug = prop.getProperty("OPatch.DEBUG");
            OLogger.println("debug = "+debug);
            if ( debug != null )
            {
                if ( debug.equalsIgnoreCase("true") )
                {
                    OLogger.setDebug(true);
                }
            }
        }
        // The empty path means a Solaris or SunOS run prompts for ORACLE_HOME before probing.
        int ID = getOSID(oracleHomePath);
        OLogger.println("UName() returns "+ID);
    }

}
