// Stand-in for the installer library class OipclPrereqLogger: the prerequisite checker's log,
// here standard output.
package oracle.sysman.oip.oipc.oipcl;

/**
 * Log of the installer's prerequisite checker.
 */
public class OipclPrereqLogger
{
    /**
     * Writes the text as one line.
     */
    public static void logText(String text)
    {
        System.out.println(text);
    }
}
