// Stand-in for the installer library class OiixEnvironmentOps: reads and sets variables of the
// process environment through the C library (JNA), so child processes started later see them.
package oracle.sysman.oii.oiix;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Process environment access. setEnv changes the C environ, which Runtime.exec passes to
 * children when it is given no environment of its own.
 */
public class OiixEnvironmentOps
{
    /** The two C library calls used. */
    private interface CLib extends Library
    {
        String getenv(String name);
        int setenv(String name, String value, int overwrite);
    }

    private static CLib clib;

    private static synchronized CLib lib()
    {
        if (clib == null)
            clib = (CLib) Native.load("c", CLib.class);
        return clib;
    }

    /**
     * The value of the variable, or "" when it is not set.
     */
    public static String getEnv(String name)
    {
        String value = lib().getenv(name);
        return value == null ? "" : value;
    }

    /**
     * Sets (or replaces) the variable in this process's environment.
     */
    public static void setEnv(String name, String value)
    {
        lib().setenv(name, value, 1);
    }
}
