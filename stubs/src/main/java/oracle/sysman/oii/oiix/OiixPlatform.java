// Stand-in for the installer library class OiixPlatform: platform id, OS name and
// library directory name of the running machine, taken from the JVM (os.name, os.arch).
package oracle.sysman.oii.oiix;

import java.util.Vector;

/**
 * Platform of the running machine. The ids are those the program's Uname class uses
 * (Linux 46 / 226 on x86_64 / 214 on ia64 / 211 on s390, Solaris 453 / 23 on sparcv9, HP-UX 59 / 197 on ia64, AIX 212, OSF1 87,
 * Windows 207 / 208 on ia64); 0 for an unknown system.
 */
public class OiixPlatform
{
    public OiixPlatform()
    {
    }

    /**
     * Platform id of this machine, as Uname.getLinux maps Linux machines.
     */
    public static int getCurrentPlatform()
    {
        String os = System.getProperty("os.name", "");
        String arch = System.getProperty("os.arch", "");

        if (os.startsWith("Windows"))
            return arch.equals("ia64") ? 208 : 207;
        if (os.equalsIgnoreCase("Linux"))
        {
            if (arch.startsWith("s390"))
                return 211;
            if (arch.equals("ia64"))
                return 214;
            return (arch.equals("amd64") || arch.equals("x86_64")) ? 226 : 46;
        }
        if (os.equalsIgnoreCase("SunOS") || os.equalsIgnoreCase("Solaris"))
            return arch.equals("sparcv9") ? 23 : 453;
        if (os.equalsIgnoreCase("HP-UX"))
            return arch.toLowerCase().startsWith("ia64") ? 197 : 59;
        if (os.equalsIgnoreCase("AIX"))
            return 212;
        if (os.equalsIgnoreCase("OSF1"))
            return 87;
        return 0;
    }

    /**
     * The platform id of this machine as a one-element Vector of Integer.
     */
    public static Vector getCurrentPlatformVector()
    {
        Vector v = new Vector();
        v.add(Integer.valueOf(getCurrentPlatform()));
        return v;
    }

    /**
     * The operating system name as the JVM reports it ("Linux", "SunOS", "AIX", ...).
     */
    public static String getCurrentPlatformOSName()
    {
        return System.getProperty("os.name");
    }

    /**
     * Name of the per-platform native library folder: "win32" on Windows, "solaris" on
     * SunOS, otherwise the OS name in lower case without spaces or dashes ("linux", "hpux").
     */
    public static String getCurrentPlatformDirectoryName()
    {
        String os = System.getProperty("os.name", "");
        if (os.startsWith("Windows"))
            return "win32";
        if (os.equalsIgnoreCase("SunOS"))
            return "solaris";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < os.length(); i++)
        {
            char c = os.charAt(i);
            if (Character.isLetterOrDigit(c))
                sb.append(Character.toLowerCase(c));
        }
        return sb.toString();
    }
}
