/*
 * Wraps an optional pre-script file as a patch action and runs it before the patch work. The
 * constructor records the script path and sets the inherited noOp flag when the file is missing.
 * process() checks noOp and then Rules.SystemWrite_continue(), and either of these ends the call
 * with 0. Otherwise it runs the script through the platform shell, in the script's own directory,
 * with a small explicit environment. It then logs the output and returns the script's exit code.
 * toString() reports the flag and path, followed by the script's full text.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class PreScriptAction extends PatchAction
{
    /**
     * Stays null when the no-argument constructor is used. In that case toString prints "n/a" for
     * the path, and its attempt to read the file ends in its catch block.
     */
    File preScriptFile = null;


    public PreScriptAction()
    {
    }

    public PreScriptAction(String preScriptLoc)
    {
        super(-1);

        try {
            preScriptFile = new File(preScriptLoc);
            // A missing script is not an error: the action becomes a no-op, so process() later
            // returns 0 without running anything.
            if (!preScriptFile.exists()) {
                noOp = true;
            }
            else {
                noOp = false;
            }
        } catch (Exception e) {
            OLogger.debug(new StringBuffer("PreScriptAction::PreScriptAction(): IOException, set to no-op"));
            noOp = true;
        }
    }

    /**
     * Executes the pre-script
     * @return the exit code of the script (0 - success)
     */
    public int process(String preOptions, String topLevelOperation, String topLevelPatchID)
    {
        // The rule is read before the no-op check, but its answer is used only after the
        // "Executing pre script" debug line has been logged.
        boolean cont = Rules.SystemWrite_continue();

        // A no-op returns 0, the same value as a successful script, so callers cannot tell the two
        // cases apart.
        if (noOp) {
            OLogger.debug(new StringBuffer("PreScriptAction::process() is a no-op"));
            return 0;
        }

        StringBuffer tmpB = new StringBuffer("Executing pre script file: ");
        tmpB.append(preScriptFile.toString());
        OLogger.debug(tmpB);

        // When the rule says not to continue, the script is skipped but still reported as success
        // (0).
        if (!cont) {
            StringBuffer buff = new StringBuffer("REPORT: skips executing PreScriptAction::process()");
            OLogger.log(OLogger.FINEST,buff.toString());
            return 0;
        }
                
        // Now, execute it
        SystemCall.ExecReturn ret = null;
        // The whole command line is built as one string in element 0, with the options appended
        // after a space. On Unix, for example, options "-rollback 132334" give "sh
        // /abs/path/pre.sh -rollback 132334".
        String[] systemCommand = new String[2];
        try {
            if (OPatchEnv.isWindows()) {
                systemCommand[0] = new StringBuffer()
                                            .append("cmd /C ")
                                            .append(preScriptFile.getCanonicalPath())
                                            .append(" ")
                                            .append(preOptions)
                                            .toString();
            }
            else {
                systemCommand[0] = new StringBuffer()
                                            .append("sh ")
                                            .append(preScriptFile.getCanonicalPath())
                                            .append(" ")
                                            .append(preOptions)
                                            .toString();
            }
        } catch (Exception e) {
            // If the canonical path cannot be resolved, the error is logged and the method carries
            // on with element 0 unset.
            OLogger.error("OUI-67034", new Object[]{"getCanonicalPath", e.getMessage()});
        }

        // The script's parent directory becomes the working directory, so relative paths inside
        // the script resolve next to it.
        String runDir = preScriptFile.getParent();
        String envp[] = null;
        // Entries are added only for the values that are non-null. ORACLE_HOME and PATH are always
        // included, and PATH comes from the OPatch.PATH system property rather than the caller's
        // own PATH. For example, operation "rollback" with patch "12345" gives four entries:
        // OPATCH_OPERATION=rollback, OPATCH_PATCHID=12345, ORACLE_HOME=..., PATH=....
        if (topLevelOperation != null && topLevelPatchID != null) {
            envp = new String[4];
            envp[0] = new StringBuffer()
                            .append("OPATCH_OPERATION=")
                            .append(topLevelOperation)
                            .toString();
            envp[1] = new StringBuffer()
                            .append("OPATCH_PATCHID=")
                            .append(topLevelPatchID)
                            .toString();
            envp[2] = new StringBuffer()
                            .append("ORACLE_HOME=")
                            .append(OPatchEnv.getOracleHome())
                            .toString();
            envp[3] = new StringBuffer()
                            .append("PATH=")
                            .append(System.getProperty("OPatch.PATH"))
                            .toString();
        } else if (topLevelOperation == null && topLevelPatchID != null) {
            envp = new String[3];
            envp[0] = new StringBuffer()
                            .append("OPATCH_PATCHID=")
                            .append(topLevelPatchID)
                            .toString();
            envp[1] = new StringBuffer()
                            .append("ORACLE_HOME=")
                            .append(OPatchEnv.getOracleHome())
                            .toString();
            envp[2] = new StringBuffer()
                            .append("PATH=")
                            .append(System.getProperty("OPatch.PATH"))
                            .toString();
        } else if (topLevelOperation != null && topLevelPatchID == null) {
            envp = new String[3];
            envp[0] = new StringBuffer()
                            .append("OPATCH_OPERATION=")
                            .append(topLevelOperation)
                            .toString();
            envp[1] = new StringBuffer()
                            .append("ORACLE_HOME=")
                            .append(OPatchEnv.getOracleHome())
                            .toString();
            envp[2] = new StringBuffer()
                            .append("PATH=")
                            .append(System.getProperty("OPatch.PATH"))
                            .toString();
        } else {
            // Neither value given: only ORACLE_HOME and PATH.
            envp = new String[2];
            envp[0] = new StringBuffer()
                            .append("ORACLE_HOME=")
                            .append(OPatchEnv.getOracleHome())
                            .toString();
            envp[1] = new StringBuffer()
                            .append("PATH=")
                            .append(System.getProperty("OPatch.PATH"))
                            .toString();
        }
        ret = SystemCall.runtimeExec(systemCommand, envp, runDir);


        StringBuffer buff = new StringBuffer("Output of pre script: ");
        buff.append(preScriptFile.toString());
        OLogger.debug(buff);
        Integer tmpI = new Integer(ret.getReturnCode());
        // The message is logged with the command line, the script's normal output and its exit
        // code, whether or not the script succeeded.
        OLogger.info("OUI-67102", new Object[]{systemCommand[0], ret.getNormalMessage(), tmpI.toString()});

        // On failure the error stream is logged as well. The exit code is still returned
        // unchanged, so the caller decides whether the failure stops the operation.
        if (! ret.isOK()) {
            OLogger.info("OUI-67021",new Object[]{ret.getErrorMessage(), tmpI.toString()});
        }

        return ret.getReturnCode();
    }

    /**
     * The script file is read in full on every call. Any read failure is appended as "Error
     * reading file" plus the message, instead of being thrown.
     */
    public String toString()
    {
        String filePath = "n/a";
        if (preScriptFile != null) {
            filePath = preScriptFile.getPath();
        }
        
        String header = "[PreScriptAction:-------------------------------\n";
        StringBuffer sb = new StringBuffer(header);
        
        sb.append("no-op.=");
        sb.append(noOp);
        sb.append(", fileLoc=");
        sb.append(filePath);
        sb.append("\n");
        
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(preScriptFile)));
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        }
        catch (Exception e) {
            sb.append("Error reading file ");
            sb.append(e.getMessage());
        }
        
        sb.append("-----------------------------------------------]\n");
        return sb.toString();
    }
    
    /**
     * Manual driver with a hard-coded script path. If that file does not exist, process() is a
     * no-op and only the toString dump shows anything.
     */
    public static void main(String[] args)
    {
        OLogger.setDebug(true);

        String fileLoc = "C:\\projects\\opatch\\patches\\300100\\custom\\scripts\\pre.bat";

        PreScriptAction preScriptAction = new PreScriptAction(fileLoc);
        preScriptAction.process("-rollback 132334", "rollback", "12345");

        String postScriptContent = preScriptAction.toString();
        System.out.println(postScriptContent);
    }

}
