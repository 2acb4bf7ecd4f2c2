/*
 * Runs external commands and copies, backs up, deletes and touches files, reporting command
 * outcomes through the nested ExecReturn value. runtimeExec is the core runner: it can set
 * environment entries, starts the first command element as a process, drains its output and error
 * streams on reader threads, and records the exit code. runArchive and runMake build a command and
 * route it through runtimeExec. MkDirs, runtimeExec, runArchive and runMake first ask
 * Rules.SystemWrite_continue(); when it says no, they only log what would have been done and
 * return a success result. The recursive copy methods walk directory trees and hand each file to
 * copyFile, which creates missing parents and carries over Unix permissions and the modification
 * time.
 */
package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Date;

import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFileOps;

/**
 * Helpers to invoke system commands and to copy, back up and delete files.
 * 
 * A subprocess started with Runtime::exec writes into buffers of limited
 * size, so its output and error streams are read by separate threads.
 * The order is: Runtime::exec, start the reader threads, then
 * Process::waitFor() and join the reader threads.
 */
public class SystemCall{
    
    /**
     * Holds the outcome of one command or file operation: the command text, the collected standard
     * output and error text, and the exit code. A new instance reports success with empty messages
     * and code 0, so a method that returns it unchanged signals success. setReturnCode keeps the
     * ok flag in step with the code.
     */
    static class ExecReturn{
        /**
         * Command elements as given; getCommand and toString both read it and both handle null.
         */
        String[] systemCommand;
        String errorMessage;
        String normalMessage;
        /**
         * Exit code of the process, or -1 where this class reports its own failure.
         */
        int retCode;
        /**
         * Changed after construction only through setReturnCode: true exactly when retCode is 0.
         */
        boolean ok;
        
        public ExecReturn(String[] cmd){
            systemCommand = cmd;
            errorMessage = "";
            normalMessage = "";
            retCode = 0;
            ok = true;
        }
        
        /**
         * Puts a newline after each element, so {"a", "b"} gives "a\nb\n"; a null array gives a
         * fixed placeholder text instead.
         */
        protected String getCommand(){
            if(systemCommand != null){
                StringBuffer cmd = new StringBuffer();
                for(int i=0; i<systemCommand.length; ++i){
                    cmd.append(systemCommand[i]);
                    cmd.append("\n");
                }
                return cmd.toString();
            }
            return "Command not intialized";
        }
        
        protected String getErrorMessage(){
            return errorMessage;
        }
        
        protected String getNormalMessage(){
            return normalMessage;
        }
        
        protected int getReturnCode(){
            return retCode;
        }
        
        protected boolean isOK(){
            return ok;
        }
        
        protected void setErrorMessage(String msg){
            errorMessage = msg;
        }
        
        protected void setNormalMessage(String msg){
            normalMessage = msg;
        }
        
        /**
         * This is the only place ok changes after construction: a code of 0 gives ok true, and any
         * other value, such as 2 or -1, gives false.
         */
        protected void setReturnCode(int c){
            retCode = c;
            if(retCode == 0){
                ok = true;
            }else{
                ok = false;
            }
        }
        
        /**
         * Builds a one-line debug form that lists the quoted command elements and every field.
         */
        public String toString(){
            
            StringBuffer buff = new StringBuffer("[SystemCall.ExecReturn: ");
            
            // append system command array
            buff.append("systemCommand= (");
            if(systemCommand == null){
                buff.append("null");
            }else{
                for(int i=0; i<systemCommand.length; ++i){
                    String cmd = systemCommand[i];
                    // Null elements are left out of the list.
                    if(cmd != null){
                        buff.append("\"");
                        buff.append(cmd);
                        buff.append("\"");
                        if(i != systemCommand.length - 1){
                            buff.append(", ");
                        }
                    }
                }
                buff.append(")");
            }
                
            buff.append(", errMsg= ");
            buff.append(errorMessage);
            buff.append(", normalMsg= ");
            buff.append(normalMessage);
            buff.append(", return code= ");
            buff.append(retCode);
            buff.append(", exec. ok= ");
            buff.append(ok);
            
            buff.append("]");
            
            return buff.toString();
            
        }
    }
    
    /**
     * Creates dirsPath with all missing parent directories through File.mkdirs(). No process is
     * started, so the ExecReturn only carries a descriptive command text.
     */
    private static ExecReturn MkDirs(String dirsPath){
        // describes the operation only; nothing is exec'ed here
        String cmd[] = { 
            "mkdir -p on Unix, mkdir on Windows using Java File::mkdirs()"
        };
        ExecReturn ret = new ExecReturn(cmd);
        
        // When system writes are not allowed, the directory is only reported in the log, and only
        // if it is absent; the result is still success with code 0.
        boolean cont = Rules.SystemWrite_continue();
        if(!cont){
            // only report what would have been done
            File test = new File(dirsPath);
            if(!test.exists()){
                // The logged command imitates the platform's shell syntax for the same operation.
                if(OPatchEnv.isWindows()){
                    StringBuffer tmp = new StringBuffer("REPORT: mkdir ");
                    tmp.append(dirsPath);
                    OLogger.log(OLogger.FINE, tmp.toString());
                }else{
                    StringBuffer tmp = new StringBuffer("REPORT: mkdir -p ");
                    tmp.append(dirsPath);
                    OLogger.log(OLogger.FINE, tmp.toString());
                }
            }
            
            // this is a normal message.  use the Normal message string to
            // report "command not excuted"
            ret.setErrorMessage("");
            ret.setNormalMessage("Ops. not executed because no system mod. is requested");
            ret.setReturnCode(0);
            return ret;
        }
        
        File dirs = new File(dirsPath);
        // mkdirs() returns true only when it created the directory; a false result maps to code
        // -1.
        boolean ok = dirs.mkdirs();
        
        if(ok){
            ret.setReturnCode(0);
        }else{
            ret.setReturnCode(-1);
        }
        
        // If the directory is still missing afterward, the error message names its absolute path
        // and the normal message is cleared.
        if(!dirs.exists()){
            ret.setReturnCode(-1);
            StringBuffer tmp = new StringBuffer("mkdir fails for ");
            tmp.append(dirs.getAbsolutePath());
            ret.setErrorMessage(tmp.toString());
            ret.setNormalMessage("");
        }
        
        return ret;
    }
    
    /**
     * Wraps one command string in an array and runs it in the current working directory with no
     * extra environment entries.
     */
    protected static ExecReturn runtimeExec(String systemCommand){
        String systemCommands[] =  {systemCommand};
        return runtimeExec(systemCommands, null);
    }
    
    /**
     * Runs with no environment entries; a null runDir keeps the current working directory.
     */
    protected static ExecReturn runtimeExec(String systemCommand[], String runDir){
        String envp[] = null;
        return runtimeExec(systemCommand, envp, runDir);
    }
    
    /**
     * Runs systemCommand[0] as a child process and fills an ExecReturn with its exit code and its
     * complete stdout and stderr text. Only the first array element is passed to Runtime.exec,
     * which splits it on whitespace into program and arguments. Failures, from a bad environment
     * entry to an exec error, are reported in the returned value rather than thrown.
     */
    protected static ExecReturn runtimeExec(String[] systemCommand, String[] envp, String runDir){
        ExecReturn ret = null; 
        
        // A null command still gets an ExecReturn whose command text explains the cause, so the
        // returned value and toString have something to show.
        if(systemCommand == null){
            String tmp[] = { 
                "Null Command given by caller"
            };
            ret = new ExecReturn(tmp);
        }else{
            ret = new ExecReturn(systemCommand);
        }
        
        // When system writes are not allowed, the command is logged as skipped and reported as
        // success with code 0, so callers proceed as if it had run.
        boolean cont = Rules.SystemWrite_continue();
        if(!cont){
            
            if(systemCommand != null){
                StringBuffer buff = new StringBuffer();
                for(int i=0; i<systemCommand.length; ++i){
                    String cmd = systemCommand[i];
                    if(cmd != null){
                        buff.append(cmd);
                        buff.append(" ");
                    }
                }
                OLogger.log(OLogger.FINE,
                    (new StringBuffer())
                        .append("Skipping invocation of command \n\t").append(buff.toString()).toString());    
            }

            ret.setErrorMessage("");
            ret.setNormalMessage("Ops. not executed because users request no system modification.");
            ret.setReturnCode(0);
            return ret;
        }
        
        // Each entry must have the form NAME=VALUE and is handed to OiixEnvironmentOps.setEnv
        // before the process starts. The first malformed entry ends the call with code -1, and no
        // process is started.
        if(envp != null){
            int eIter;

            for(eIter = 0; eIter < envp.length; eIter++){
                String[] splittedEnv = envp[eIter].split("=");

                // split("=") must give exactly two parts. "PATH=/bin" passes, while "A=b=c" (three
                // parts) and "A=" (one part, since trailing empty strings are dropped) are
                // rejected.
                if(splittedEnv.length != 2){
                    ret.setErrorMessage("");
                    ret.setNormalMessage("Environment variables passed is not correct.");
                    ret.setReturnCode(-1);
                    return ret;
                }

                OiixEnvironmentOps.setEnv(splittedEnv[0], splittedEnv[1]);
            }

        }
        
        Runtime runTime = Runtime.getRuntime();
        // Stays -1 unless waitFor() returns.
        int retValue = -1;
        try{
            
            Process process = null;
            // With runDir set, the child starts in that directory; the environment argument passed
            // to exec is null in both branches.
            if(runDir != null){
                File tmpF = new File(runDir);
                process = runTime.exec(systemCommand[0], null, tmpF);
            }else{
                process = runTime.exec(systemCommand[0]);
            }

            // The readers decode the child's bytes with the platform default charset.
            InputStreamReader errorStream = new InputStreamReader(process.getErrorStream());
            InputStreamReader inputStream = new InputStreamReader(process.getInputStream());
            
            // One reader per stream. Each collects its text into outputString, which is read only
            // after join() has returned.
            ReaderThread rerror = new ReaderThread(errorStream, "ErrorStream");
            ReaderThread rinput = new ReaderThread(inputStream, "InputStream");

            OLogger.debug (
                (new StringBuffer())
                             .append("SystemCall:RuntimeExec(cmds, runDir): GOING to start thread to read Input Stream")
            );

            rinput.start();
            
            OLogger.debug (
                (new StringBuffer())
                             .append("SystemCall:RuntimeExec(cmds, runDir): Started thread to read Input Stream")
            );
            
            OLogger.debug (
                (new StringBuffer())
                             .append("SystemCall:RuntimeExec(cmds, runDir): GOING to start thread to read Error Stream")
            );

            rerror.start();

            OLogger.debug (
                (new StringBuffer())
                             .append("SystemCall:RuntimeExec(cmds, runDir): Started thread to read Error Stream")
            );

            OLogger.debug (
                (new StringBuffer())
                             .append("SystemCall:RuntimeExec(cmds, runDir): GOING into process.waitFor()")
            );

            // Blocks until the child exits. The readers may still be draining buffered output at
            // this point, which is why the joins below are needed.
            retValue = process.waitFor();

            OLogger.debug (
                (new StringBuffer())
                             .append("SystemCall:RuntimeExec(cmds, runDir): process.waitFor() is OVER")
            );

            // If this thread is interrupted while joining, the output text is not copied and both
            // messages stay empty, but the exit code is still stored below.
            try{
                // Wait on the two threads to complete their outputs
                rerror.join();

                OLogger.debug (
                (new StringBuffer())
                             .append("SystemCall:RuntimeExec(cmds, runDir): Error stream thread joined successfully")
                );

                rinput.join();

                OLogger.debug (
                (new StringBuffer())
                             .append("SystemCall:RuntimeExec(cmds, runDir): Input stream thread joined successfully")
                );

                // Standard output becomes the normal message, and standard error becomes the error
                // message.
                ret.setNormalMessage (rinput.outputString);
                ret.setErrorMessage (rerror.outputString);
                
            }
            catch (InterruptedException ie)
            {
            }

            // Also sets ok; for example, an exit code of 1 marks the call as failed.
            ret.setReturnCode(retValue);
            
        }catch(Throwable t){
            // An exec failure, such as a program that cannot be found, ends here: both messages
            // get the exception text and the code is -1.
            ret.setErrorMessage(t.getMessage());
            ret.setNormalMessage(t.getMessage());
            ret.setReturnCode(-1);
        }
        
        return ret;
    }
    
    /*
     * src must be a file; dst is the target file.
     * no support for wildcard expension.
     */
    protected static void copyFile(File src, File dst) throws RuntimeException{
    
        // Copies one file byte by byte, then gives the copy the source's Unix permission bits and
        // last modified time. A missing destination is created first, together with any missing
        // parent directories. Every failure is rethrown as a RuntimeException that carries the
        // cause's message and stack trace.
        StringBuffer tmp = new StringBuffer("SystemCall::copyFile()");

        String srcPath = src.getPath();
        String dstPath = dst.getPath();

        // File.createNewFile() doesn't create parent
        if(! dst.exists() ){
            
            // Creating the file ahead of the copy needs its parent, which createNewFile() does not
            // make. A failure here stops the method before anything is read.
            try{
            
                dst.getParentFile().mkdirs();
                dst.createNewFile();
            
            }catch(Exception e){
            
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            
            }
        }
        
        // Logs the bare method name first, then logs it again with the source and destination
        // appended.
        OLogger.debug(tmp);
        tmp.append(": copy file "); tmp.append(srcPath);
        tmp.append(" to ");         tmp.append(dstPath);
        OLogger.debug(tmp);
        
        try {
            // normal copy
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);
    
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // read() returns -1 at end of file, which ends the loop. Each pass writes only the len
            // bytes just read, so a final partial chunk of 300 bytes is written as 300 bytes, not
            // 1024.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
    
            // unix permission handling
            if (!OPatchEnv.isWindows())
            {
                // Permissions are read from the source and applied to the destination only on
                // non-Windows systems.
                int perm = OiixFileOps.getPermission(src.toString());
                OiixFileOps.changePermission(dst.toString(), perm);
            }

            // change the dst file last modified time to be consistent with
            // src file last modified time.
            long time = src.lastModified();
            // Runs after both streams are closed, so no later write moves the timestamp again.
            dst.setLastModified(time);
            
        }catch(Throwable t){
            tmp = new StringBuffer("SystemCall::copyFile() failed, ");
            tmp.append(t.getMessage());
            OLogger.debug(tmp);
            RuntimeException re = new RuntimeException(t.getMessage());
            re.setStackTrace(t.getStackTrace());
            throw re;
        }
    }
    
    /*
     * Copies src to dst, keeping permissions and last modified time.
     */
    protected static void backupFile(File src, File dst) throws RuntimeException{
    
        // Follows the same steps as copyFile: parents and an empty target are created if missing,
        // bytes are copied in 1 KB chunks, and Unix permissions and the modification time are
        // carried over. Only the log wording differs.
        StringBuffer tmp = new StringBuffer("SystemCall::backupFile()");

        String srcPath = src.getPath();
        String dstPath = dst.getPath();

        // File.createNewFile() doesn't create parent
        if(! dst.exists() ){
            
            // If the target cannot be created, for example when it has no parent, the method fails
            // here with a RuntimeException before any byte is copied.
            try{
            
                dst.getParentFile().mkdirs();
                dst.createNewFile();
            
            }catch(Exception e){
            
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            
            }
        }
        
        OLogger.debug(tmp);
        tmp.append(": back up file "); tmp.append(srcPath);
        tmp.append(" to ");            tmp.append(dstPath);
        OLogger.debug(tmp);
        
        try {
            // normal copy
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);
    
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
    
            // unix permission handling
            if (!OPatchEnv.isWindows())
            {
                int perm = OiixFileOps.getPermission(src.toString());
                OiixFileOps.changePermission(dst.toString(), perm);
            }

            // change the dst file last modified time to be consistent with
            // src file last modified time.
            long time = src.lastModified();
            // As in copyFile, the timestamp is set only after both streams are closed.
            dst.setLastModified(time);
            
        }catch(Throwable t){
            tmp = new StringBuffer("SystemCall::backupFile() failed, ");
            tmp.append(t.getMessage());
            OLogger.debug(tmp);
            RuntimeException re = new RuntimeException(t.getMessage());
            re.setStackTrace(t.getStackTrace());
            throw re;
        }
    }
    
    /*
     * Copies src to an existing location dst; parent directories are not created.
     */
    protected static void copyInventoryFile(File src, File dst) throws RuntimeException{
    
        // Copies like copyFile but does not create the destination or its parents in advance.
        // FileOutputStream still creates a missing file when its directory exists, and a missing
        // directory ends in a RuntimeException. Failures are not logged here, only rethrown.
        StringBuffer tmp = new StringBuffer("SystemCall::copyInventoryFile()");
        OLogger.debug(tmp);
        
        String srcPath = src.getPath();
        String dstPath = dst.getPath();

        tmp.append(": copy file "); tmp.append(srcPath);
        tmp.append(" to ");         tmp.append(dstPath);
        OLogger.debug(tmp);
        
        try {
            // normal copy
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);
    
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
    
            // unix permission handling
            if (!OPatchEnv.isWindows())
            {
                // As in copyFile, the source's permission bits are carried over except on Windows.
                int perm = OiixFileOps.getPermission(src.toString());
                OiixFileOps.changePermission(dst.toString(), perm);
            }

            // change the dst file last modified time to be consistent with
            // src file last modified time.
            long time = src.lastModified();
            dst.setLastModified(time);
            
        }catch(Throwable t){
            RuntimeException re = new RuntimeException(t.getMessage());
            re.setStackTrace(t.getStackTrace());
            throw re;
        }
    }
    
    /**
     * Copies with errorOut true, so any failure is thrown rather than returned.
     */
    protected static void copyRecurse(File src, File dst, boolean debug) throws RuntimeException{
        copyRecurse(src, dst, debug, true);
    }
    
    /**
     * Copies a file or a whole directory tree and returns true if some part could not be copied. A
     * file goes to a file path, or into a directory under its own name. A directory's contents are
     * merged into an existing destination directory, creating one missing subdirectory level at a
     * time. With errorOut true, failures throw a RuntimeException; with it false, they are
     * recorded and the flag is returned.
     */
    protected static boolean copyRecurse(File src, File dst, boolean debug, boolean errorOut) throws RuntimeException{
    
        StringBuffer tmp = new StringBuffer("SystemCall::copyRecurse()");
        StringBuffer tmpSb = null;
        
        String srcPath = src.getPath();
        String dstPath = dst.getPath();
        boolean errorHasHappened = false;
        
        // Only the top-level call logs, because the recursive calls pass debug as false.
        if(debug){
            tmp.append(": from "); tmp.append(srcPath);
            tmp.append(" to "); tmp.append(dstPath);
            OLogger.debug(tmp);
        }
        boolean cont = true;
        if(!cont){
            if(debug){
                tmp = new StringBuffer("REPORT: Users request no system modification, skip recursive copy from ");
                tmp.append(srcPath);
                tmp.append("  to  "); tmp.append(dstPath);
                OLogger.log(OLogger.FINE, tmp.toString());
            }
            return errorHasHappened;
        }
        
        try{
    
            // copy file to file or dir
            if(!src.isDirectory() 
                && !dst.isDirectory()){
            
                // Covers the case where both are files and also the case where dst does not exist
                // yet; copyFile creates the target and its parents.
                copyFile(src, dst);
                return errorHasHappened;
            }
    
            if(!src.isDirectory() 
                && dst.isDirectory()){
            
                // For example, src /a/x.txt with the directory /b as dst gives the target
                // /b/x.txt.
                tmpSb = new StringBuffer(dst.toString());
                tmpSb.append(File.separator);
                tmpSb.append(src.getName());
                copyFile(src, new File(tmpSb.toString()));
                return errorHasHappened;
            }

        }catch(Throwable e){
            // With errorOut false, the failure only sets the flag. Execution then falls through
            // the directory checks below, none of which match a non-directory src, and the method
            // returns true.
            errorHasHappened = true;
            if(errorOut){
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
        }
        
        // This also covers a dst that does not exist: the tree is not copied and false is
        // returned.
        if(src.isDirectory() 
                && !dst.isDirectory())
        {
        
            // a directory cannot be copied onto a file
            return errorHasHappened;
            
        }
    
        if(src.isDirectory() 
            && dst.isDirectory())
        {
        
            // The destination directory must already exist. Only the immediate child directories
            // are created here, and each deeper level is handled by the recursive call.
            File[] lfiles = src.listFiles();
            File tmpF = null;
            for(int i=0; i<lfiles.length; ++i){
                
                // For a child directory, the matching directory under dst is reused if present, or
                // created with mkdir(), which works because dst itself exists.
                if(lfiles[i].isDirectory()){
                        tmpSb = new StringBuffer(dst.toString());
                        tmpSb.append(File.separator);
                        tmpSb.append(lfiles[i].getName());
                        tmpF = new File(tmpSb.toString());
                    if(tmpF.exists()){
                    }else{
                        // try to mkdir
                        if(tmpF.mkdir()){
                        }else{
                            if(errorOut){
                                throw new RuntimeException("mkdir fails for " + tmpF.getAbsolutePath());
                            }
                            // A failed mkdir ends the whole walk at once and leaves the remaining
                            // children uncopied; when not throwing, it reports failure.
                            return true;
                        }
                    }
                }else{
                    // files are copied into dst itself
                    tmpF = dst;
                }
                // A child file recurses with dst as its target and so takes the
                // file-into-directory case above; errorOut is passed down unchanged.
                boolean retVal = copyRecurse(lfiles[i], tmpF, false, errorOut);
                // The flag is sticky: once a child fails it stays true, so results of true then
                // false still give true.
                errorHasHappened = (errorHasHappened ?  true : retVal);
            }
            return errorHasHappened;
        }
        
        return errorHasHappened;
    }
    
    /**
     * backup all files under $src to $dst 
     */
    protected static void backupRecurse(File src, File dst, boolean debug) throws RuntimeException{
    
        // Copies src into dst using the same cases as copyRecurse but returns nothing. Children
        // are handed to copyRecurse with errorOut true, so a failing file throws, while a failing
        // mkdir ends the walk without error and leaves the rest uncopied. A failure in the
        // top-level copyFile reaches the caller directly, not rewrapped.
        StringBuffer tmp = new StringBuffer("SystemCall::backupRecurse()");
        StringBuffer tmpSb = null;
        
        String srcPath = src.getPath();
        String dstPath = dst.getPath();
        
        if(debug){
            tmp.append(": from "); tmp.append(srcPath);
            tmp.append(" to "); tmp.append(dstPath);
            OLogger.debug(tmp);
        }
    
        // copy file to file or dir
        if(!src.isDirectory() 
            && !dst.isDirectory()){
        
            copyFile(src, dst);
            return;
        }

        if(!src.isDirectory() 
            && dst.isDirectory()){
        
            tmpSb = new StringBuffer(dst.toString());
            tmpSb.append(File.separator);
            tmpSb.append(src.getName());
            copyFile(src, new File(tmpSb.toString()));
            return;
        }
    
        // A directory copied onto a missing or non-directory dst copies nothing and raises no
        // error.
        if(src.isDirectory() 
                && !dst.isDirectory())
        {
        
            // a directory cannot be copied onto a file
            return;
            
        }
    
        if(src.isDirectory() 
            && dst.isDirectory())
        {
        
            File[] lfiles = src.listFiles();
            File tmpF = null;
            for(int i=0; i<lfiles.length; ++i){
                
                if(lfiles[i].isDirectory()){
                    tmpSb = new StringBuffer(dst.toString());
                    tmpSb.append(File.separator);
                    tmpSb.append(lfiles[i].getName());
                    tmpF = new File(tmpSb.toString());
                    if(tmpF.exists()){
                    }else{
                        // try to mkdir
                        if(tmpF.mkdir()){
                        }else{
                            return;
                        }
                    }
                }else{
                    // files are copied into dst itself
                    tmpF = dst;
                }
                copyRecurse(lfiles[i], tmpF, false);
            }
            return;
        }
    }
    
    /**
     * Delete any dirs and files inside 'src'.  No wild-card support, check
     * to make sure it is not deleting anything outside OH/.patch_storage/<ID>
     */
    protected static void deleteRecurse(String oracleHomePath, String cookedPatchID, File src, boolean debug) throws RuntimeException{
    
        // Deletes a file, or a directory with everything below it, but only when its path starts
        // with the patch storage path built from oracleHomePath and cookedPatchID. Any other path
        // is ignored without error, and a missing path is a no-op. The boolean results of
        // File.delete() are not examined, and nothing is thrown when a delete does not succeed.
        StringBuffer tmp = new StringBuffer("SystemCall::deleteRecurse(): ");
        StringBuffer tmpSb = null;
        
        tmp.append(src.toString());
        if(debug){
            OLogger.debug(tmp);
        }
        String srcPath = src.getPath();
        String patchStorage = OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath, cookedPatchID);
        StringBuffer strCheck = new StringBuffer(patchStorage);
        if(debug){
            tmp = new StringBuffer("SystemCall::deleteRecurse() check if the dir. to be deleted is ");
            tmp.append("a sub-directory of "); tmp.append(strCheck.toString()); 
            OLogger.debug(tmp);
        }
        // Compares path strings as given, without resolving them; every recursive call repeats the
        // check for its own child.
        if(!srcPath.startsWith(strCheck.toString())){
            if(debug){
                tmp = new StringBuffer("SystemCall::deleteRecurse() is called to delete ");
                tmp.append("some dir. outside OH/.patch_storage/<ID>.  Ignore delete request.");
                OLogger.debug(tmp);
            }
            return;
        }

        if(!src.exists()){
            return;
        }
    
        if(!src.isDirectory()){
            src.delete();
            return;
        }

        if(src.isDirectory()){
            File[] lfiles = src.listFiles();
            File tmpF = null;
            // Child paths are rebuilt as src plus the separator plus the name, so they keep src's
            // prefix and pass the same check.
            for(int i=0; i<lfiles.length; ++i){
                tmpSb = new StringBuffer(src.toString());
                tmpSb.append(File.separator);
                tmpSb.append(lfiles[i].getName());
                tmpF = new File(tmpSb.toString());
                deleteRecurse(oracleHomePath, cookedPatchID, tmpF, false);
            }
            // The directory is deleted last, after its children, because File.delete() only
            // removes an empty directory.
            src.delete();
            return;
        }
    }
    
    /*
     * Sets the last modified time of an existing writable file to now.
     */
    protected static void touch(String filePath){
        // Logs the call, then sets the file's modification time to the current clock time.
        StringBuffer buff = new StringBuffer("SystemCall::touch("); buff.append(filePath); buff.append(")");
        OLogger.debug(buff);
        File file = new File(filePath);
        // Files that are missing, not writable or not regular files are left alone with no
        // message; otherwise the old and new times are both logged.
        if((file.exists()) && (file.canWrite()) && (file.isFile())){
            long lastModTime = file.lastModified();
            Date date = new Date(lastModTime);
            buff = new StringBuffer(filePath); buff.append(" old time: ");
            buff.append(date.toString());
            OLogger.debug(buff);
            long newModTime = System.currentTimeMillis();
            // A false result from setLastModified is logged as an error; the method itself does
            // not throw for it.
            if (! file.setLastModified(newModTime)){
                OLogger.error((new StringBuffer())
                                .append("SystemCaller::touch(): Can't change modified time of file").append(filePath).toString());
            }else{
                Date newDate = new Date(file.lastModified());
                buff = new StringBuffer(filePath);
                buff.append(" new time: ");
                buff.append(newDate.toString());
                OLogger.debug(buff);
            }
        }
    }
    
    /*
     * Runs "<archive command> -rc dst src"; skipped on Windows.
     */
    protected static ExecReturn runArchive(String oracleHomePath
                                    , String src
                                    , String dst)
    {
        // Builds "<archive command> -rc dst src" from the command held by OPatchProperty and runs
        // it through runtimeExec on non-Windows systems when system writes are allowed. For src
        // a.o and dst lib.a, the command reads "<archive command> -rc lib.a a.o". On Windows, or
        // when writes are not allowed, nothing runs and an ExecReturn in its initial success state
        // is returned.
        boolean cont = Rules.SystemWrite_continue();
        
        OPatchProperty opp = new OPatchProperty();
        StringBuffer archiveCommand = null;
        try{
            archiveCommand = new StringBuffer(opp.getArchiveCommand());
        }catch(Exception e){
        }
        
        archiveCommand.append(" -rc");
        archiveCommand.append(" "); archiveCommand.append(dst);
        archiveCommand.append(" "); archiveCommand.append(src);
        String cmd = archiveCommand.toString();
        
        StringBuffer buff = new StringBuffer("SystemCall::runArchive(), set archive command to \"");
        buff.append(cmd);
        buff.append("\"");
        OLogger.debug(buff);
        
        OLogger.log(OLogger.FINE, new StringBuffer().append("Executing '").append(cmd).append("'").toString());
        
        String cmds[] = { 
            cmd
        };
        ExecReturn ret = new ExecReturn(cmds);
        // The Windows check comes before the rule check, so on Windows the command is never run,
        // whatever the rule says.
        if(OPatchEnv.isWindows()){
            
            StringBuffer winCmd = new StringBuffer("SystemCall::runArchive() on Windows: skip invoking \"");
            winCmd.append(buff.toString());
            winCmd.append("\"");
            OLogger.debug(winCmd);
            
            return ret;
        }

        if(cont){
            
            try{
                buff = new StringBuffer("SystemCall::runArchive() on Unix, invoking \"");
                buff.append(cmd);
                buff.append("\"");
                OLogger.debug(buff);
                // runtimeExec checks the write rule again and returns its own result, which
                // replaces the preliminary ret.
                ret = runtimeExec(cmd);
                
            }catch(RuntimeException e){
                throw e;
                
            }
        }else{
            
            buff = new StringBuffer("REPORT: skip invoking \"");
            buff.append(cmd);
            buff.append("\"");
            OLogger.log(OLogger.FINEST, buff.toString());
            
        }
        return ret;
    }
    
    
    /*
     * Runs makeCmd under runDirPath and passes the result to the caller.
     */
    protected static ExecReturn runMake(StdoutStatus caller
                            , String makeCmd
                            , String runDirPath) throws RuntimeException
    {
        
        // Runs makeCmd with runDirPath as the working directory when system writes are allowed,
        // and hands the result to caller.printStdout before returning it. When writes are not
        // allowed, only a skip message is logged, caller is not called, and an ExecReturn in its
        // initial success state is returned.
        boolean cont = Rules.SystemWrite_continue();
        
        StringBuffer buff = new StringBuffer("SystemCall::runMake(): \"");
        buff.append(makeCmd);
        buff.append("\" under \"");
        buff.append(runDirPath);
        buff.append("\"");
        OLogger.debug(buff);
        
        String cmds[] = { 
            makeCmd
        };
        
        ExecReturn ret = new ExecReturn(cmds);
        
        OLogger.debug(buff);
        
        if(cont){
            try{
                // Exceptions thrown by printStdout reach the caller unchanged.
                ret = runtimeExec(cmds, runDirPath);
                caller.printStdout(ret);
            }catch(RuntimeException e){
                throw e;
            }
        }else{
            buff = new StringBuffer("REPORT: skip invoking \"");
            buff.append(makeCmd);
            buff.append("\"");
            OLogger.log(OLogger.FINEST, buff.toString());
        }
        return ret;
    }
    
    /*
     * make sure the file is created.
     */
    protected static boolean createNewFile(String filePath) throws RuntimeException
    {
        // Returns false if the file already exists, and true after creating it, making any missing
        // parent directories first. Every failure, including a failed mkdirs, leaves as a
        // RuntimeException with the generic message below, because the inner throw is caught by
        // the same handler.
        File newFile = new File(filePath);
        String parentDirName = newFile.getParent();
        File parentFile = new File(parentDirName);
        
        if(! newFile.exists()){
            try
            {
                if(! parentFile.exists()){
                    boolean ok = parentFile.mkdirs();
                    if(!ok){
                        StringBuffer buff = new StringBuffer("SystemCall::createNewFile(String) cannot mkdirs on ");
                        buff.append(parentFile.getPath());
                        OLogger.debug(buff);
                        throw new RuntimeException(buff.toString());
                    }
                }
                newFile.createNewFile();
            }catch(Exception e){
                StringBuffer buff = new StringBuffer("SystemCall::createNewFile(String) failed to create file  ");
                buff.append(filePath);
                OLogger.debug(buff);
                throw new RuntimeException(buff.toString());
            }
        }else{
            return false;
        }
        return true;
    }
    

    /**
     * Turns on debug logging and runs one fixed command in a fixed working directory through
     * runtimeExec; the result is discarded.
     */
    public static void main(String[] args){
        
        OLogger.setDebug(true);
        
        String[] sysComm = new String[2];
        sysComm[0] = "/usr/sbin/fuser /private/phi_local/home10.1.0.2/lib/bin/sqlplux";
        runtimeExec(sysComm, "/private/phi_local/home10.1.0.2/lib/bin");
        
    }
}
