/*
 * Names the utility commands and groups argument names by the kind of value each takes: a private
 * array of command words, plus nested classes of String constants for string, boolean, integer,
 * Stringteger and double arguments. Every constant in the nested classes is initialized to null,
 * so reading one yields null, not its name.
 */
package oracle.opatch.opatchutil;

public class CmdLineOptions
{

    /**
     * utility commands
     */
    private final static String[] UTIL_OPTIONS =
    { "checkouiversion", "loadxml", "lsinvrac", "lsfiles", "lsinvfiles", "napply",
            "nrollback", "runcommand", "runlocalmake", "runremotemake", 
            "copyListedFilesTest", "copyListedFiles", "copyListedDirsTest", "copyListedDirs",
            "removeListedFiles", "removeListedFilesTest", "removeListedDirs", "removeListedDirsTest",
            "runAnyCommand", "updateRemoteNodes"};

    public final static class StringArguments {
        public static final String fp = null; 
        public static final String dp = null; 
        public static final String fr = null; 
        public static final String dr = null; 
        public static final String mp = null; 
        public static final String patchfile = null; 
        public static final String patchdir = null; 
    }

    public final static class BooleanArguments {
        public static final String delay_link = null; 
    }

    public final static class IntegerArguments {
        public static final String integerarg1 = null; 
        public static final String integerarg2 = null; 
    }

    /**
     * Declares its own mp, separate from StringArguments.mp, because each nested class is a scope
     * of its own.
     */
    public final static class StringtegerArguments {
        public static final String stringtegerarg1 = null; 
        public static final String stringtegerarg2 = null; 
        public static final String ps = null;
        public static final String mp = null; // Make File Path
        public static final String cmd = null;
        public static final String xmlInput = null;
    }

    public static class DoubleArguments {
        public static final String doublearg1 = null; 
        public static final String doublearg2 = null; 
    }

}
