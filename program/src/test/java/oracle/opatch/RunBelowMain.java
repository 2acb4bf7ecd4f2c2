package oracle.opatch;

/**
 * Test entry: does what OPatch.main does after its root, home and library checks (set up the
 * environment, run the session, take the exit code), so that tests running as root can start the
 * program in a fresh JVM. The root check itself stays in OPatch.main.
 */
public class RunBelowMain
{
    public static void main(String[] args)
    {
        String oh = System.getProperty("OPatch.ORACLE_HOME");
        // The last -oh with a value wins over the property; a trailing -oh alone is ignored.
        for (int i = 0; i + 1 < args.length; i++)
        {
            if (args[i].equals("-oh")) oh = args[i + 1];
        }
        int exitCode = 0;
        try
        {
            OPatch.setupEnvironment(oh);
            OPatchSession.main(args);
        }
        catch (Throwable t)
        {
            try
            {
                OLogger.printStackTrace(t);
            }
            catch (Throwable tlog)
            {
                t.printStackTrace();
            }
            exitCode = OPatchEnv.getOpatchExitCode();
            // A throw never exits 0: with no code set it becomes 255.
            if (exitCode == 0) exitCode = 255;
        }
        finally
        {
            OLogger.closeLogFile();
        }
        if (exitCode == 0) exitCode = OPatchEnv.getOpatchExitCode();
        System.exit(exitCode);
    }
}
