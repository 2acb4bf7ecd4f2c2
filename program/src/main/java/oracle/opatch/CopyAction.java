package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * CopyAction models the copy action.
 *
 * For copy action:
 *  - rollback()
 *        Failed when failed to copy the file and the destination file does
 *        not look same.
 *        No complication, just recopy the file from the rollback area.
 *
 *  - restore()
 *        Failed when failed to copy the file and the destination file does
 *        not look same.
 *        No complication, just recopy the file from the restore area.
 *
 **/
public class CopyAction extends PatchAction
    implements Restorable, Rollbackable, Applicable,
               RemoteShellPropagate, ConflictDetectable, Verifiable
{
    private String copyName;
    private String path;
    private String fileName;

    private String nonApplicableDesc;
    private String nonRollbackableDesc;
    private String backupForRollbackFailureDesc;

    protected CopyAction(PatchComponent pc, String copyName, String path, String fileName,
        int lineNumber) throws NullPointerException, Exception
    {
        // lineNumber and pc are passed to PatchAction.
        super(pc, lineNumber);

        // All three names are required. Otherwise a NullPointerException lists each null field,
        // with the fragments joined without separators.
        if (copyName != null && path != null && fileName != null) {
            String tmp;
            try {
                // Nothing specific here to check - basically we allow anything.
                this.copyName = copyName;

                tmp = PatchObjectUtil.filterString(path);
                this.path = tmp;

                tmp = PatchObjectUtil.getPlatformDependentPath(fileName);
                this.fileName = tmp;

            } catch (Exception e) {
                throw e;
            }
        } else {
            String errMsg = "The copy action is null";
            if (copyName == null) {
                errMsg += "The copy name is null";
            }
            if (path == null) {
                errMsg += "The file path is null";
            }
            if (fileName == null) {
                errMsg += "The file name is null";
            }
            NullPointerException ne = new NullPointerException(errMsg);
            throw ne;
        }
    }



    /**
     * Before apply, a file is new if it is absent from the home. After apply, it is new if the
     * rollback area holds the fileName_opatch_<cookedPatchID> marker written by backupForRollback.
     */
    protected boolean isNewFile(String oracleHomePath, String cookedPatchID, boolean beforeApply)
    {
        StringBuffer buff = null;

        if(beforeApply)
        {
            File copyFile = new File(this.getParentFilePath(oracleHomePath));

            if(copyFile.exists())
            {
                //file present, not a new file.
                buff = new StringBuffer("File \"");
                buff.append(copyFile.toString());
                buff.append("\" is not a new file.\n");
                OLogger.debug(buff);

                return false;
            }
            else
            {
                //file not present, it means its a  new file.
                buff = new StringBuffer("File \"");
                buff.append(copyFile.toString());
                buff.append("\" is a new file.\n");
                OLogger.debug(buff);

                return true;
            }
        }
        else
        {
            StringBuffer tmpFile = new
                StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));

            tmpFile.append(File.separator);

            tmpFile.append(this.fileName);

            tmpFile.append("_opatch_");

            tmpFile.append(cookedPatchID);

            File copyFile = new File(tmpFile.toString());

            if(copyFile.exists())
            {
                //file present, it means its a new file.
                buff = new StringBuffer("File \"");
                buff.append(copyFile.toString());
                buff.append("\" is present, so its a new file.\n");
                OLogger.debug(buff);

                return true;
            }
            else
            {
                //file not present, it means its not a new file.
                buff = new StringBuffer("File \"");
                buff.append(copyFile.toString());
                buff.append("\" is not present, so its not a new file.\n");
                OLogger.debug(buff);

                return false;
            }
        }

    }

    protected String getCopyName()
    {
        return this.copyName;
    }

    protected String getPath()
    {
        return this.path;
    }

    protected String getFilename()
    {
        return this.fileName;
    }

    /**
     * A null patchLocation becomes the separator, so the result starts with a doubled separator,
     * for example "//files/rdbms/lib/ktd.o" on Unix.
     */
    protected String getSourceFile(String patchLocation)
    {
        if(patchLocation == null)
        {
            patchLocation = File.separator;
        }

        StringBuffer buff = new StringBuffer(patchLocation);

        buff.append(File.separator);
        buff.append("files");
        buff.append(File.separator);
        buff.append(this.fileName);

        return buff.toString();
    }

    protected String getSourceFile()
    {
        return this.copyName;
    }

    /**
     *Cooked ORACLE_HOME
     **/
    public String getParentFilePath(String oracleHomePath)
    {
        StringBuffer buff = new StringBuffer(this.getParentDirPath(oracleHomePath));

        buff.append(File.separator);
        buff.append(this.copyName);

        return buff.toString();
    }

    /**
     * A null home becomes the separator. The path is appended without normalization, so a path
     * still holding a token such as "%ORACLE_HOME%" stays literal.
     */
    public String getParentDirPath(String oracleHomePath)
    {
        if(oracleHomePath == null) oracleHomePath = File.separator;

        StringBuffer buff = new StringBuffer(oracleHomePath);

        buff.append(File.separator);
        buff.append(this.path);

        return buff.toString();
    }

    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("[CopyAction: copyName=\"");
        buff.append(this.copyName);
        buff.append("\", path=\"");
        buff.append(this.path);
        buff.append("\", fileName=\"");
        buff.append(this.fileName);
        buff.append("\", lineNumer=\"");
        buff.append(String.valueOf(this.lineNumber));
        buff.append("\", parentPath=\"");
        buff.append(this.getParentFilePath("%ORACLE_HOME%"));
        buff.append("\", sourcePath=\"");
        buff.append(this.getSourceFile("%patch_path%"));
        buff.append("\" rawCopyAction=\" ");
        buff.append(this.getRawActionEntry());
        buff.append("\"]");
        return buff.toString();
    }

    /**
     * Checks that a backup for restore can be taken: the live file, if present, must be readable,
     * and the backup directory must exist or be creatable and be writable. A missing live file
     * alone does not make the action unrestorable.
     */
    public boolean restorable(String oracleHomePath, String cookedPatchID)
    {
        StringBuffer buff = new StringBuffer("CopyAction::restorable()");
        OLogger.debug(buff);

        String source =  getParentFilePath(oracleHomePath);
        //backup directory path is per patch one.
        String backupDir = OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID);
        StringBuffer path = (new StringBuffer(backupDir));
        path.append(File.separator);
        path.append(this.fileName);
        String dst = path.toString();

        buff = new StringBuffer("  Action details: src = \"");
        buff.append(source);
        buff.append("\", dst = \"");
        buff.append(dst);
        buff.append("\"");
        OLogger.debug(buff);

        File srcFile = new File(source);
        File dstFile = new File(dst);

        // CONDITION-1: source has to be readable.
        //              Do not perform check condition-1 when source does not exist.
        if ( srcFile.exists() && srcFile.canRead() == false )
        {

            return false;
        }


        File parentFile = dstFile.getParentFile();

        if (parentFile.exists() == false)
        {
            // try to mkdirs on it.
            parentFile.mkdirs();
        }
        if ( parentFile.exists() && parentFile.canWrite() )
        {

            // If we made it down here, everything was OK.
            return true;
        }
        else
        {

            return false;
        }
    }


    public void backupForRestore(String oracleHomePath, String cookedPatchID)
        throws RuntimeException
    {
        StringBuffer buff = new StringBuffer("CopyAction::backupForRestore()");
        OLogger.debug(buff);

        String source =  getParentFilePath(oracleHomePath);
        buff = new StringBuffer(OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
        buff.append(File.separator);
        buff.append(this.fileName);
        String dst = buff.toString();

        File srcFile = new File(source);
        // If the source file does not exist, do not back it up!

        if ( srcFile.exists() == false || srcFile.canRead() == false )
        {
            buff = new StringBuffer("CopyAction::backupForRestore(): source file \"");
            buff.append(source);
            buff.append("\" not exist, do not back up");
            OLogger.debug(buff);
            return ;
        }

        File dstFile = new File(dst);
        try {
            buff = new StringBuffer("CopyAction::backupForRestore(): back up \"");
            buff.append(source);
            buff.append("\" to \"");
            buff.append(dst);
            // Backs up the live file under the destination home into the per-patch backup
            // directory, keyed by fileName, before a restore. A missing or unreadable live file is
            // skipped silently, so restore() later has no backup to copy from for that file.
            buff.append("\"");
            OLogger.debug(buff);
            SystemCall.backupFile(srcFile, dstFile);
        }
        catch (Throwable t) {
            // Any Throwable from the copy, including an Error, is rethrown as a RuntimeException
            // that keeps the original message and stack trace, so callers only need to catch
            // RuntimeException.
            RuntimeException e = new RuntimeException(t.getMessage());
            e.setStackTrace(t.getStackTrace());
            throw e;
        }
    }

    public void restore(String oracleHomePath, String cookedPatchID)
        throws RuntimeException
    {
        // Destructive change!

        StringBuffer buff = new StringBuffer("CopyAction::restore()");
        OLogger.debug(buff);

        // Copies the per-patch backup back over the live file. No existence check is made on the
        // backup, so if backupForRestore skipped the file, the failure comes from
        // SystemCall.copyFile.
        buff = new StringBuffer(OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
        buff.append(File.separator);
        buff.append(this.fileName);
        String src = buff.toString();

        String dst =  getParentFilePath(oracleHomePath);

        File srcFile = new File(src);
        File dstFile = new File(dst);

        try
        {
            buff = new StringBuffer("CopyAction::restore(): restore file from \"");
            buff.append(src);
            buff.append("\" to \"");
            buff.append(dst);
            buff.append("\"");
            OLogger.debug(buff);

            SystemCall.copyFile(srcFile, dstFile);
        }
        catch(RuntimeException e)
        {
            throw e;
        }
    }

    public String getBackupForRestoreDesc(String oracleHomePath, String cookedPatchID)
    {
        StringBuffer buff = new StringBuffer();
        buff.append(this.getParentFilePath(oracleHomePath));

        return buff.toString();
    }

    /**
     * Decides whether rollback can proceed, and stores the reason in nonRollbackableDesc when it
     * cannot. The rollback area holds either fileName, a copy of the file before apply, or
     * fileName_opatch_<cookedPatchID>, an empty marker meaning the file was new. Either one is
     * enough.
     */
    public boolean rollbackable(String oracleHomePath, String cookedPatchID)
    {
        StringBuffer buff = null;

        buff = new StringBuffer("CopyAction::rollbackable()");
        OLogger.debug(buff);

        StringBuffer path = new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
        path.append(File.separator);
        path.append(this.fileName);

        String src = path.toString();
        String dst =  this.getParentFilePath(oracleHomePath);

        buff = new StringBuffer("CopyAction::rollbackable() : ");
        buff.append(", src = \"");
        buff.append(src);
        buff.append("\", dst = \"");
        buff.append(dst);
        buff.append("\"");
        OLogger.debug(buff);

        File srcFile = new File(src);
        File dstFile = new File(dst);

        // check the new files here
        // file either does not exist then buff = src itself
        // or it exists as src_opatch_cookedPatchID
        // so take care of this in the condition too

        // CONDITION-1: source has to be readable.
        //              Do not perform check condition-1 when source does not exist.
        if ( srcFile.exists() == false )
        {
            // Example: with fileName "rdbms/lib/ktd.o" and cookedPatchID "0118481_123", the marker
            // is "<rollback dir>/rdbms/lib/ktd.o_opatch_0118481_123".
            buff = new StringBuffer(src);
            buff.append("_opatch_");
            buff.append(cookedPatchID);
            File srcNewFile = new File(buff.toString());
            if(srcNewFile.exists() == false)
            {
                buff = new StringBuffer("Copy Action: Source file \"");
                buff.append(srcFile.getAbsolutePath());
                buff.append("\" does not exist.");
                this.nonRollbackableDesc = buff.toString();
                return false;
            }
        }

        if ( srcFile.exists() && srcFile.canRead() == false )
        {
            buff = new StringBuffer("Copy Action: Source file \"");
            buff.append(srcFile.getAbsolutePath());
            buff.append("\" is not readable.");

            this.nonRollbackableDesc = buff.toString();

            return false;
        }

        // A missing source (the marker case) also reaches this check, but isDirectory() is false
        // for a path that does not exist, so only a real directory is rejected.
        if ( srcFile.isDirectory() )
        {
            buff = new StringBuffer("Copy Action: Source file \"");
            buff.append(srcFile.getAbsolutePath());
            buff.append("\" is a directory.");

            this.nonRollbackableDesc = buff.toString();

            return false;
        }

        if ( dstFile.exists() && dstFile.isDirectory() )
        {
            buff = new StringBuffer("Copy Action: Destination file \"");
            buff.append(dstFile.getAbsolutePath());
            buff.append("\" is a directory.");

            this.nonRollbackableDesc = buff.toString();

            return false;
        }

        File parentFile = dstFile.getParentFile();
        // CONDITION-2: target location should be writable. Some of the
        //              directories might not exist when attempting to get
        //              the target file: Hence creating the target
        //              location.  If that does not work, fail.
        if (parentFile.exists() == false)
        {
            // A patch may have added a new file, which then has no backup.
            // Do not mkdirs when this new file itself is to be deleted.

            if(srcFile.exists()==false)
            {
                buff=new StringBuffer("Dir :");
                buff.append(parentFile.getPath());
                buff.append(" does not exist, and file is a new file, so returning true");
                OLogger.printlnOnLog(buff.toString());
                return true;
            }
            parentFile.mkdirs();
        }

        if (parentFile.exists() == false )
        {
            buff = new StringBuffer("Copy Action: ");
            buff.append("Cannot mkdirs on \"");
            try {
                buff.append(parentFile.getCanonicalPath());
            } catch (Exception e) { }
            buff.append("\".");

            this.nonRollbackableDesc = buff.toString();

            return false;
        }

        // The directory exists or was successfully created.  An unwritable
        // directory is only rejected when the source file does not exist.
        if ( srcFile.exists() == false && parentFile.canWrite() == false  )
        {
            buff = new StringBuffer("Copy Action: Destination directory \"");
            buff.append(parentFile.getAbsolutePath());
            buff.append("\" is not writable.");

            this.nonRollbackableDesc = buff.toString();

            return false;
        }

        // If we made it down here, everything was OK.
        buff = new StringBuffer("CopyAction::rollbackable() return true");
        OLogger.debug(buff);
        return true;
    }

    /**
     * Saves the live file into the rollback area before apply. If the live file is absent, the
     * file is new. In that case an empty marker fileName_opatch_<cookedPatchID> is created
     * instead, and any stale backup under the plain fileName is deleted. rollbackable(),
     * rollback() and getRollbackScriptEntry() tell the two cases apart by which name exists, so
     * both must never coexist.
     */
    public void backupForRollback(String oracleHomePath, String cookedPatchID)
        throws RuntimeException
    {
        StringBuffer buff = null;

        buff = new StringBuffer("CopyAction::backupForRollback()");
        OLogger.debug(buff);

        String src = this.getParentFilePath(oracleHomePath);

        StringBuffer path = (new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID)));
        path.append(File.separator);
        path.append(this.fileName);
        String dst = path.toString();

        File srcFile = new File(src);

        buff = new StringBuffer("CopyAction::backupForRollback() : ");
        buff.append(", src = \"");
        buff.append(src);
        buff.append("\", dst = \"");
        buff.append(dst);
        buff.append("\"");
        OLogger.debug(buff);

        // Check pre-condition, includes:
        //   (1) the source file does not exist: we need to record this
        //       condition.

        File dstFile;
        if ( srcFile.exists() == false )
        {
            buff = new StringBuffer("CopyAction::backupForRollback() : source ");
            buff.append(", src = \"");
            buff.append(src);
            buff.append("\" does not exist, will create a tmp file to flag this.");
            // dst is appended after the closing text of the message, so it appears twice in this
            // log line.
            buff.append(dst);
            buff.append("\"");
            OLogger.debug(buff);
            // We cannot implement backup using the "copy" operation
            // if the source does not exist, so a marker file is created instead.

            buff = new StringBuffer("CopyAction::backupForRollback(): source file \"");
            buff.append(src);
            buff.append("\" not exist, so creating ");
            buff.append(src);
            buff.append("_opatch_");
            buff.append(cookedPatchID);
            buff.append(" in the backup area. ");
            OLogger.debug(buff);

            StringBuffer dstFileName = new
                StringBuffer(this.fileName);

            dstFileName.append("_opatch_");
            dstFileName.append(cookedPatchID);

            path = new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
            path.append(File.separator);
            path.append(dstFileName);
            dst = path.toString();

            File dstNewFile = new File(dst);

            // A marker left from an earlier run is deleted before a new one is created. This keeps
            // createNewFile from failing on an existing file.
            if(dstNewFile.exists())
            {
                dstNewFile.delete();
            }

            //Now delete the backup file if it already exists in the path
            path = (new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID)));
            path.append(File.separator);
            path.append(this.fileName);

            dstFile = new File(path.toString());
            if(dstFile.exists())
            {
                dstFile.delete();
            }

            try
            {
                SystemCall.createNewFile(dst);
            }
            catch(Exception e)
            {
                RuntimeException re = new RuntimeException(e.getMessage());

                re.setStackTrace(e.getStackTrace());

                // The failure text is kept for getBackupForRollbackDesc() before the exception is
                // thrown.
                this.backupForRollbackFailureDesc = e.getMessage();

                throw re;
            }
        }
        else
        {
            // If here, the source file does exist.

            dstFile = new File(dst);
            File parentFile = dstFile.getParentFile();

            // Unlike the marker branch, a failed mkdirs here is fatal. The backup copy needs the
            // directory to exist.
            if (parentFile.exists() == false)
            {
                // try to mkdirs on it.
                boolean ok =false;
                ok = parentFile.mkdirs();
                if ( ok == false )
                {
                    buff = new StringBuffer("CopyAction::backupForRollback(): cannot mkdirs on ");
                    buff.append(parentFile.getPath());
                    OLogger.debug(buff);
                    throw new RuntimeException (buff.toString());
                }
            }

            try {
                buff = new StringBuffer("CopyAction::backupForRollback(): back up ");
                buff.append(src);
                buff.append(" to ");
                buff.append(dst);
                OLogger.debug(buff);
                SystemCall.backupFile(srcFile, dstFile);
            }
            catch (RuntimeException e)
            {
                // Only the message is recorded for getBackupForRollbackDesc(). The original
                // exception is rethrown unchanged.
                this.backupForRollbackFailureDesc =
                    OLogger.getString("OUI-67003",
                        new Object[] { src, dst, e.getMessage() });

                throw e;
            }
        }
    }

    // The following methods are for generating the
    // rollback script
    public String getRollbackScriptEntry(String oracleHomePath,
        String cookedPatchID) throws NullPointerException
    {
        StringBuffer buff = new StringBuffer("CopyAction::getRollbackScriptEntry()");
        OLogger.debug(buff);

        String source =  getParentFilePath(oracleHomePath);

        StringBuffer path = (new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID)));
        path.append(File.separator);
        path.append(this.fileName);
        String dst = path.toString();
        boolean isWindow = OPatchEnv.isWindows();

        // Generate the rollback script

        StringBuffer rollbackStr = new StringBuffer("\n");

        File dstFile = new File(dst);

        if(dstFile.exists() == false)
        {
            buff = new StringBuffer(dst);
            buff.append("_opatch_");
            buff.append(cookedPatchID);

            File dstNewFile = new File(buff.toString());

            if(dstNewFile.exists() == true)
            {
                if(isWindow)
                {
                    rollbackStr.append("del ");
                }
                else
                {
                    rollbackStr.append("\\rm -f ");
                }
                rollbackStr.append(source);
                return rollbackStr.toString();
            }
            else
            {
                rollbackStr.append(source);
                return rollbackStr.toString();
            }
        }
        else
        {
            if(isWindow)
            {
                rollbackStr.append("copy /Y ");
            }
            else
            {
                rollbackStr.append("\\cp -f ");
            }
            rollbackStr.append(dst);
            rollbackStr.append(" ");
            rollbackStr.append(source);
            return rollbackStr.toString();
        }
    }

    /**
     * Restores the live file from the rollback area. If there is a backup, it is copied back. If
     * there is only a marker, the live file is deleted. If there is neither, the live file is
     * renamed to <dst>_removed_<cookedPatchID> instead of being left or deleted. All file changes
     * depend on Rules.SystemWrite_continue(), except that rename.
     */
    public void rollback(String oracleHomePath, String cookedPatchID)
        throws RuntimeException
    {
        StringBuffer buff = new StringBuffer("CopyAction::rollback()");
        OLogger.debug(buff);

        buff = new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
        buff.append(File.separator);
        buff.append(this.fileName);
        String src = buff.toString();

        String dst =  getParentFilePath(oracleHomePath);

        //Now here there are two situations.
        //1. The file existed in the patch area and is not a new file
        //2. The file did not exist in the patch area and is a new file.
        //   what we can do here is
        //   i) if the new file exists in the backup area it means someother patch
        //      has removed this file so just commment this now.
        //   ii) if it does not exist then dst area's file to be deleted.
        //So now the data structure will be like
        //new file's orignal name|new file's original name_opatch_cookedPatchID

        File srcFile = new File(src);
        File dstFile = new File(dst);

        boolean cont = Rules.SystemWrite_continue();
        buff = new StringBuffer(" CopyAction: src=\"");
        buff.append(src);
        buff.append("\", dst=\"");
        buff.append(dst);
        buff.append("\"");
        OLogger.verbose(this, buff);

        try
        {
            buff = new StringBuffer("CopyAction::rollback(): restore file from \"");
            buff.append(src);
            buff.append("\" to \"");
            buff.append(dst);
            buff.append("\"");
            OLogger.debug(buff);

            //This condition is to check whether the src file is present or not
            // if present and readable then copy the src file to the destination.
            // If not then the src_opatch_patchID marker tells the file is a new one
            // and can be deleted.
            if(srcFile.exists()==false || !srcFile.canRead())
            {
                StringBuffer srcFileName = new StringBuffer(src);
                srcFileName.append("_opatch_");
                srcFileName.append(cookedPatchID);
                File srcNewFile = new File(srcFileName.toString());
                if(srcNewFile.exists()==true)
                {
                    OLogger.log(OLogger.INFO, new StringBuffer()
                        .append("Deleting file \"").append(dst)
                        .append("\"").toString());
                    if(cont)
                    {
                        boolean success = dstFile.delete();
                        // A failed delete is only logged. Rollback goes on and does not throw.
                        if(!success)
                        {
                                        buff = new StringBuffer("Unable to delete the file, so doing nothing.");
                                        OLogger.printlnOnLog(buff.toString());
                        }
                   }
                }
                else
                {
                    // Neither the src & the src_opatch_patchid exist
                    // so there is nothing we could do about this.
                    // just move the dst file with _removed appended
                    // Ideally this must never happen
                    StringBuffer newDstFileName = new StringBuffer(dst);
                    newDstFileName.append("_removed_");
                    newDstFileName.append(cookedPatchID);
                    File removedFile = new File(newDstFileName.toString());
                    // The renameTo result is not checked, and this runs even when cont is false.
                    dstFile.renameTo(removedFile);
                    buff = new StringBuffer("CopyAction::rollback() failed: ");
                    buff.append("File not found in the backup area");
                    buff.append(dst);
                    buff.append(" has been renamed as ");
                    buff.append(newDstFileName);
                    OLogger.log(OLogger.FINER, buff.toString());
                }   // end of else
            }
            else
            {
                //Copy in all other cases
                buff = new StringBuffer();
                buff.append(dst);
                OLogger.info("OUI-67047", new Object[]{ buff.toString() });
                if(cont)
                    SystemCall.copyFile(srcFile, dstFile);
            }
        } catch (RuntimeException e) {
            // Every RuntimeException is logged as a warning and rethrown with a "rollback()
            // failed" prefix and the original stack trace.
            OLogger.warn("OUI-67008", new Object[] {src, dst, e.getMessage()});
            buff = new StringBuffer("CopyAction::rollback() failed: \"");
            buff.append(e.getMessage());
            buff.append("\"");

            RuntimeException re = new RuntimeException(buff.toString());
            re.setStackTrace(e.getStackTrace());

            throw re;
        }

        buff = new StringBuffer(" CopyAction done");
        OLogger.verbose(this, buff);
    }

    /**
     * Checks that apply() can run, and stores the reason in nonApplicableDesc when it cannot. The
     * patch file under <patchLocation>/files/<fileName> must exist and be readable. If the target
     * directory exists, it must be readable. An existing target file must then be writable, and
     * otherwise the directory must be writable. A missing directory passes, and apply() will
     * create it.
     */
    public boolean applicable(String oracleHomePath, String patchLocation )
    {
        StringBuffer buff = null;

        buff = new StringBuffer("CopyAction::applicable()");
        OLogger.debug(buff);

        String src = this.getSourceFile(patchLocation);
        String dst = this.getParentFilePath(oracleHomePath);

        buff = new StringBuffer("  Action details: src = \"");
        buff.append(src);
        buff.append("\", dst = \"");
        buff.append(dst);
        buff.append("\"");
        OLogger.debug(buff);

        File srcFile = new File(src);
        File dstFile = new File(dst);

        // CONDITION-1: source has to exist and be readable.

        if (srcFile.exists() == false || srcFile.canRead() == false )
        {
            buff = new StringBuffer("Copy Action: Source File \"");
            buff.append(src);
            buff.append("\" does not exists or is not readable");

            this.nonApplicableDesc = buff.toString();

            return false;
        }

        // CONDITION-2: target location should be writable.

        File parentFile = dstFile.getParentFile();

        //ITS ENOUGH TO CHECK THE PARENT DIRECTORY TO SEE IF IT IS WRITABLE OR NOT
        //IF IT EXISTS. IF IT IS NOT THERE WRITE PERMISSION WILL BE CHECKED BY MKDIR

        if(parentFile.exists()==true)
        {
            if (parentFile.canRead() == false )
            {
                //The dst dir is not readable, return false
                buff = new StringBuffer("Copy Action: Directory is not readable: \"");
                buff.append(parentFile.getPath());
                buff.append("\"");

                this.nonApplicableDesc = buff.toString();

                return false;
            }
            if(dstFile.exists()==true)
            {
                if (dstFile.canWrite() == false )
                {
                    buff = new StringBuffer("Copy Action: Desctination File \"");
                    buff.append(dst);
                    buff.append("\" is not writeable.");

                    this.nonApplicableDesc = buff.toString();

                    return false;
                }
            }
            else
            {
                if (parentFile.canWrite() == false )
                {
                    buff = new StringBuffer("Copy Action: Directory is not writeable: \"");
                    buff.append(parentFile.getPath());
                    buff.append("\"");

                    this.nonApplicableDesc = buff.toString();

                    return false;
                }
            }
        }

        // If we made it down here, everything was OK.
        return true;
    }


    /**
     * Compares the patch source with the installed file byte-for-byte using fileCompare. A missing
     * file on either side returns false after only a warning. Read errors surface as IOException.
     */
    public boolean verify (String oracleHomePath, String patchLocation)
        throws IOException
    {
        StringBuffer buff = new StringBuffer("CopyAction::verify()");
        OLogger.debug(buff);

        String src = this.getSourceFile(patchLocation);
        String dst = this.getParentFilePath(oracleHomePath);

        buff = new StringBuffer("\n(C): Comparing file \"");
        buff.append(src);
        buff.append("\" and \"");
        buff.append(dst);
        buff.append("\"");

        OLogger.log(OLogger.FINE, buff.toString());

        boolean identical = false;

        File srcFile = new File(src);
        File dstFile = new File(dst);

        if (srcFile.exists() == false)
        {
            buff = new StringBuffer("Source file \"");
            buff.append(src);
            buff.append("\" does not exist.  Can't verify.");

            OLogger.log(OLogger.WARNING, buff.toString());

            return identical;   // false
        }
        else if (dstFile.exists() == false)
        {
            buff = new StringBuffer("Destination file \"");
            buff.append(dst);
            buff.append("\" does not exist.  Can't verify.");

            OLogger.log(OLogger.WARNING, buff.toString());

            return identical;   // false
        }

        InputStream srcStream = null;
        InputStream dstStream = null;

        srcStream = new FileInputStream(src);
        dstStream = new FileInputStream(dst);

        identical = fileCompare(srcStream, dstStream);

        // The streams are not closed if fileCompare throws.
        srcStream.close();
        dstStream.close();

        buff = new StringBuffer("  2 files are identical? ");
        buff.append(String.valueOf(identical).toUpperCase());
        OLogger.log(OLogger.FINE, buff.toString());

        if( identical == false )
        {
            // the files are not identical, so report it
            printVerificationFailure( this, src, dst );
        }

        return identical;
    }



    /**
     * Why do I need to check for parent? If it is checked by applicable,
     * then it should be OK here.  We may need to implement our own
     * file copy in the future, so these are here.
     **/
    public void apply(String oracleHomePath, String patchLocation)
        throws RuntimeException
    {
        StringBuffer buff = new StringBuffer("CopyAction::apply()");
        OLogger.debug(buff);

        String src = this.getSourceFile(patchLocation);
        String dst = this.getParentFilePath(oracleHomePath);

        buff = new StringBuffer(" CopyAction: src=\"");
        buff.append(src);
        buff.append("\", dst=\"");
        buff.append(dst);
        buff.append("\"");
        OLogger.verbose(this, buff);

        File srcFile = new File(src);
        File dstFile = new File(dst);

        File parentFile = dstFile.getParentFile();
        // If parent does not exist, we need to mkdirs.

        if (parentFile.exists() == false)
        {
            // try to mkdirs on it.
            parentFile.mkdirs();
        }

        if (parentFile.exists() == false )
        {
            // we cannot write the destination
            buff = new StringBuffer("CopyAction::apply(): cannot mkdirs on parent directory ");
            try {
                buff.append(parentFile.getCanonicalPath());
            } catch (Exception e) { }
            OLogger.debug(buff);
            throw new RuntimeException (buff.toString());
        }

        // The source is checked again after mkdirs because it may have vanished since applicable()
        // ran. The directory may already have been created by then.
        if ( srcFile.exists() == false )
        {
            // This should not happen, since the caller has certified
            // that this file is applicable, but the file may have gone
            // away in between.
            buff = new StringBuffer("CopyAction::apply()");
            buff.append(": the src file is not there.  This should not happen because ");
            buff.append("caller has certified that this CopyAction is applicable. src = ");
            buff.append(src);
            OLogger.debug(buff);
            throw new RuntimeException (buff.toString());
        }

        try
        {
            // When SystemWrite_continue() is false, the copy is skipped and only logged. apply()
            // still returns normally.
            boolean cont = Rules.SystemWrite_continue();
            if (cont)
            {
                StringBuffer ts = new StringBuffer ("Start Copy Action at ");
                OLogger.logTime(ts);

                SystemCall.copyFile(srcFile, dstFile);

                ts = new StringBuffer ("Finish Copy Action at ");
                OLogger.logTime(ts);
            }
            else
            {
                buff = new StringBuffer("CopyAction::apply() skips copying the file from ");
                buff.append(srcFile);
                buff.append(" to ");
                buff.append(dstFile);
                OLogger.debug(buff);
            }
        } catch (RuntimeException e) {
            OLogger.warn("OUI-67008", new Object[] {src, dst, e.getMessage()});
            buff = new StringBuffer("CopyAction::apply() failed: \"");
            buff.append(e.getMessage());
            buff.append("\"");

            RuntimeException re = new RuntimeException(buff.toString());
            re.setStackTrace(e.getStackTrace());

            throw re;
        }


        buff = new StringBuffer(" CopyAction done");
        OLogger.verbose(this, buff);
    }

     // Can't print cooked here, because we don't necessarily know if
     // OPatch succeeded or failed.
    public String getApplicableDesc(String oracleHomePath, String owningComp)
    {
        // The source shown here is copyName, not the patch file path, and nonApplicableDesc is
        // null ("null" in the text) when applicable() never failed.
        String src = this.getSourceFile();
        String dst = this.getParentFilePath(oracleHomePath);

        // using src and dst from the action to get a reason for inapplicability.
        String desc = this.nonApplicableDesc + "\n" +
            OLogger.getString("OUI-67152", new Object[] { owningComp, src, dst });

        return desc;
    }

    public String getRollbackableDesc(String oracleHomePath, String owningComp)
    {
        String src = this.getSourceFile();
        String dst = this.getParentFilePath(oracleHomePath);

        // nonRollbackableDesc is null, and prints as "null", unless rollbackable() returned false
        // earlier.
        String desc = this.nonRollbackableDesc + "\n" +
            OLogger.getString("OUI-67152", new Object[] { owningComp, src, dst });

        return desc;
    }

    public String getBackupForRollbackDesc(String oracleHomePath)
    {
        return this.backupForRollbackFailureDesc;
    }

    // End of Applicable implementation

    /**
     * Returns void.  Throws generic RuntimeException on error, including
     * security, permission, or disk errors.
     **/
    public void copyFileToNode(String node, String src) throws RuntimeException {
        StringBuffer buff = new StringBuffer("CopyAction::copyFileToNode() ");
        OLogger.debug(buff);

        buff.append(", copy ");
        buff.append(src);
        buff.append(" to node \"");
        buff.append(node);
        buff.append("\"");
        OLogger.debug(buff);

        try
        {
            Rac.srvmCopyPatchFile(node, src);
        }
        catch(RuntimeException e) {
            // failed
            buff.append(" got an exception: ");
            buff.append(e.getMessage());
            OLogger.debug(buff);
            throw e;
        }
    }

    /**
     * Returns void.  Throws generic RuntimeException on error, including
     * security, permission, or disk errors.
     **/
    public void copyFileToNode(String node, String src, String dst) throws RuntimeException {
        StringBuffer buff = new StringBuffer("CopyAction::copyFileToNode()");
        OLogger.debug(buff);

        buff.append(", copy ");
        buff.append(src);
        buff.append(" to node \"");
        buff.append(node);
        buff.append("\"");
        buff.append(" from ");
        buff.append(src);
        buff.append(" to ");
        buff.append(dst);
        OLogger.debug(buff);

        try
        {
            Rac.srvmCopyPatchFile(node, src, dst);
        }
        catch(RuntimeException e) {
            // failed
            buff.append(" got an exception: ");
            buff.append(e.getMessage());
            OLogger.debug(buff);
            throw e;
        }
    }

    // End of RemoteShellPropagate implementation

    /**
     *  Test if the destination is not empty?
     */
    public boolean conflictDetectable(String oracleHomePath)
    {
        // Returns true when the destination path is non-empty, meaning this action can take part
        // in conflict detection.
        StringBuffer buff = new StringBuffer("CopyAction::conflictDetectable()  ");

        String dst = this.getParentFilePath(oracleHomePath);
        // getParentFilePath always appends a separator and copyName, so this is true for every
        // constructed action.
        boolean tmpB = (dst != null) && !dst.equals("");

        buff.append(tmpB);
        OLogger.debug(buff);

        return tmpB;
    }

    /**
     *  Tell the caller the file(s) that would be touched during this
     *  operation.
     *
     * @return the destination file path as a one-element array
     **/
    public String[] filesTouched(String oracleHomePath) throws RuntimeException
    {
            String[] filesList = new String[1];
            String dst = this.getParentFilePath(oracleHomePath);


            filesList[0] = dst;

            return filesList;
    }

    /**
     * Two copy actions are equal when their file name, path and copy name
     * are equal.
     **/
    public boolean equals(Object o) {
        StringBuffer mesg = new StringBuffer("CopyAction::equals()");
        // Only handle CopyAction to CopyAction comparison.
        if (o instanceof CopyAction) {

            String myFileName = getFilename();
            String myPath = getPath();
            String myCopyName = getCopyName();

            CopyAction it = (CopyAction) o;

            String itFileName = it.getFilename();
            String itPath = it.getPath();
            String itCopyName = it.getCopyName();

            if (myFileName.equals(itFileName) && myPath.equals(itPath) &&
                myCopyName.equals(itCopyName))
            {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        int result = 17;
        result = 37 * result + this.fileName.length();
        result = 37 * result + this.copyName.length();
        result = 37 * result + this.path.length();
        return result;
    }


    /**
     * Manual test data:
     **/
    public static void main(String[] args)
    {
        try
        {
            OPatchEnv.setSysmod(true);
            OPatchEnv.setInvmod(false);

            // the following are set when CopyAction is executed in OPatchSession
            String oracleHomePath = "C:\\oracle\\product\\10.1.0\\Db_1";

            // in cmdLine, it is pStr
            String patchLocation  = "U:\\OPatch\\Code\\OPatch\\0118481";
            String patchID        = "0118481";
            String opackTimeStamp = "123";
            String cookedPatchID  = patchID+"_"+opackTimeStamp;
            OPatchEnv.initCookedPatchID(cookedPatchID);
            cookedPatchID = OPatchEnv.getCookedPatchID();


            String      copyName    = "foo.c";
            String      path        = "%ORACLE_HOME%/rdbms/lib";
            String      fileName    = "rdbms/lib/ktd.o";
            int         lineNumber  = 0;

            CopyAction c = new CopyAction(null, copyName, path, fileName, lineNumber);

            // trying accessor
            System.out.println(c.toString());

            // Apply

            if(c.applicable(oracleHomePath, patchLocation)) try {
                c.apply(oracleHomePath, patchLocation);
            } catch (RuntimeException e) {
                throw e;
            }

            // Restore
            boolean restore = true;
            if ( restore ) c.restore(oracleHomePath, cookedPatchID);

            // Rollback
            boolean rollback = false;
            if ( rollback ) c.rollback(oracleHomePath, cookedPatchID );
        }
        catch (Exception e)
        {
            System.out.println("ERROR: "+e.getMessage());
            OLogger.printStackTrace(e);
        }
    }
}
