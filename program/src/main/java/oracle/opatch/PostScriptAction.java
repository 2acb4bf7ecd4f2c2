/*
 * Runs a patch's post script as an operating system command, passing options and an environment
 * describing the running operation. The constructor only records the file and sets noOp when it is
 * absent or cannot be checked; process then builds a shell command for the platform and an
 * environment array, and hands both to SystemCall.runtimeExec with the script's directory as
 * working directory. The script's return code is passed back, or 0 when nothing runs.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * use for understanding PostScriptAction in patch
 *
 */
public class PostScriptAction extends PatchAction
{
    File postScriptFile = null;

    public PostScriptAction()
    {
    }

    public PostScriptAction(String postScriptLoc)
    {
        super(-1);  // initialize line-number with -1 indicating virtual action

        // A null location makes the File constructor throw, which lands in the catch and leaves
        // the action a no-op, as does a failing exists check.
        try
        {
            postScriptFile = new File(postScriptLoc);
            if (!postScriptFile.exists())
            {
                noOp = true;
            }
            else  // if it exists fine
            {
                noOp = false;
            }
        }
        catch (Exception e)
        {
            OLogger.debug(new StringBuffer("PostScriptAction::PostScriptAction(): IOException, set to no-op"));
            noOp = true;
        }
    }


    // process this action
    //
    // It runs system commands.
    public int process(String postOptions, String topLevelOperation, String topLevelPatchID)
    {
        // When this rule returns false, the script is logged as skipped and 0 is returned, the
        // same result as a no-op.
        boolean cont = Rules.SystemWrite_continue();

        int returnValue = 0;
        // A missing script is not an error: the caller simply gets 0.
        if (noOp) {
            OLogger.debug(new StringBuffer("PostScriptAction::process() is a no-op"));
            return returnValue;
        }
        else
        {
            StringBuffer tmpB = new StringBuffer("Executing post script file: ");
            tmpB.append(postScriptFile.toString());
            OLogger.debug(tmpB);

            if (cont)
            {
                SystemCall.ExecReturn ret = null;

                // get system command local varibles ready
                String [] systemCommand = new String [2];
                // Only the first slot is filled; the whole command line, options included, is a
                // single string.
                try {
                    // For C:\p\post.bat with options "-apply 12345" this yields "cmd /C
                    // C:\p\post.bat -apply 12345"; elsewhere /x/post.sh yields "sh /x/post.sh
                    // -apply 12345".
                    if (OPatchEnv.isWindows())
                    {
                        systemCommand[0] = new StringBuffer().append("cmd /C ").append(postScriptFile.getCanonicalPath()).append(" ").append(postOptions).toString();
                    }
                    else
                    {
                        systemCommand[0] = new StringBuffer().append("sh ").append(postScriptFile.getCanonicalPath()).append(" ").append(postOptions).toString();
                    }
                }
                catch (Exception e)
                {
                    OLogger.error("OUI-67034", new Object [] {"getCanonicalPath", e.getMessage()});
                }
                // The script runs from the directory that contains it.
                String runDir = postScriptFile.getParent();

                String[] envp = null;

                // Four cases choose the variables: OPATCH_OPERATION and OPATCH_PATCHID are added
                // only when non-null, while ORACLE_HOME and PATH always appear, PATH taken from
                // the OPatch.PATH system property; operation "apply" with patch "12345" gives four
                // entries, and both null give two.
                if (topLevelOperation != null && topLevelPatchID != null)
                {
                    envp = new String[4];
                    envp[0] = new StringBuffer().append("OPATCH_OPERATION=").append(topLevelOperation).toString();
                    envp[1] = new StringBuffer().append("OPATCH_PATCHID=").append(topLevelPatchID).toString();
                    envp[2] = new StringBuffer().append("ORACLE_HOME=").append(OPatchEnv.getOracleHome()).toString();
                    envp[3] = new StringBuffer().append("PATH=").append(System.getProperty("OPatch.PATH")).toString();
                }
                else if (topLevelOperation == null && topLevelPatchID != null)
                {
                    envp = new String[3];
                    envp[0] = new StringBuffer().append("OPATCH_PATCHID=").append(topLevelPatchID).toString();
                    envp[1] = new StringBuffer().append("ORACLE_HOME=").append(OPatchEnv.getOracleHome()).toString();
                    envp[2] = new StringBuffer().append("PATH=").append(System.getProperty("OPatch.PATH")).toString();
                }
                else if (topLevelOperation != null && topLevelPatchID == null)
                {
                    envp = new String[3];
                    envp[0] = new StringBuffer().append("OPATCH_OPERATION=").append(topLevelOperation).toString();
                    envp[1] = new StringBuffer().append("ORACLE_HOME=").append(OPatchEnv.getOracleHome()).toString();
                    envp[2] = new StringBuffer().append("PATH=").append(System.getProperty("OPatch.PATH")).toString();
                }
                else
                {
                    envp = new String[2];
                    envp[0] = new StringBuffer().append("ORACLE_HOME=").append(OPatchEnv.getOracleHome()).toString();
                    envp[1] = new StringBuffer().append("PATH=").append(System.getProperty("OPatch.PATH")).toString();
                }

                ret = SystemCall.runtimeExec(systemCommand, envp, runDir);  // now its time to run system command!

                StringBuffer buff = new StringBuffer("Output of post script: ");
                buff.append(postScriptFile.toString());
                OLogger.debug(buff);

                // The return code is logged with the command and its normal output; error output
                // is logged separately only when isOK is false.
                Integer tmpI = new Integer(ret.getReturnCode());
                OLogger.info("OUI-67102", new Object [] {systemCommand[0], ret.getNormalMessage(), tmpI.toString()});

                if (!ret.isOK())
                {
                    OLogger.info("OUI-67021", new Object [] {ret.getErrorMessage(), tmpI.toString()});
                }
                // The script's own return code becomes the result, whatever isOK reported.
                returnValue = ret.getReturnCode();
            }
            else
            {
                StringBuffer buff = new StringBuffer("REPORT: skips executing PostScriptAction::process()");
                OLogger.log(OLogger.FINEST, buff.toString());
            }
        }
        return returnValue;
    }

    public String toString()
    {
        String filePath = "n/a";
        // Without a file the path shows as "n/a" and the read below fails, so the text ends in
        // "Error reading file" with the exception message.
        if (postScriptFile != null)
        {
            filePath = postScriptFile.getPath();
        }
        String header = "[PostScriptAction:------------------------------\n";
        StringBuffer sb = new StringBuffer (header);
        sb.append("no-op.=");
        sb.append(noOp);
        sb.append(", fileLoc=");
        sb.append(filePath);
        sb.append("\n");

        // Append contents of the file
        try {
            // Appends the script's text line by line so the summary shows what would be run.
            BufferedReader br = new BufferedReader (new InputStreamReader (new FileInputStream(postScriptFile)));
            String line = "";
            while ( (line = br.readLine()) != null) {
                sb.append( line);
                sb.append("\n");
            }
        }
        catch (Exception e)
        {
            sb.append("Error reading file ");
            sb.append(e.getMessage());
        }
        sb.append("-----------------------------------------------]\n");
        return sb.toString();
    }

    /**
     * For test purpose
     */
   public static void main (String [] args)
    {
        OLogger.setDebug(true);
        String fileLoc = "C:\\projects\\opatch\\patches\\300100\\custom\\scripts\\post.bat";
        PostScriptAction postScriptAction = new PostScriptAction(fileLoc);
        // Runs a sample script with operation "apply" and patch ID "12345", then prints the
        // summary.
        postScriptAction.process("-apply 12345", "apply", "12345");
        String postScriptContent = postScriptAction.toString();
        System.out.println (postScriptContent);
   }

}
