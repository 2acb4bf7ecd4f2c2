/*
 * Models one patch step that puts an object member into a static archive (.a) under the home
 * directory, using the Unix `ar` command. Every path comes from three fields: the archive lives at
 * home/archivePath/archiveFilename, the new object at patch/files/objectName, and the saved old
 * object at rollbackDirectory/objectName. A patch session runs applicable(), then
 * backupForRollback(), then apply(); rollbackable() and rollback() later undo the change. Undoing
 * means putting the saved member back, or deleting the member with `ar -d` when an empty
 * "_opatch_<cookedPatchID>" marker shows it was new. restorable(), backupForRestore() and
 * restore() copy the whole archive file instead, and verify() extracts the member again and
 * compares its bytes with the patch copy. On Windows, applicable() and verify() return false,
 * backupForRollback() throws, and the rollback script entry is only a newline.
 */
package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ArchiveAction extends PatchAction implements Applicable,
                                                          Restorable,
                                                          Rollbackable,
                                                          RemoteShellPropagate,
                                                          ConflictDetectable,
                                                          Verifiable
{
  /**
   * The name of the archive file.  This name does not include the
   * path to the file, but ONLY the file name itself.
   */
  private String archiveFilename;

 /**
   * The oracle home relative path of the directory holding the archive file.
   */
  private String archivePath;

  /**
   * The name of the object inside the archive file.  This could be, for
   * example, a file name, or something like this:<br>
   * <code>rdbms/lib/libknlopt.a/ktd.o<code><br>
   * meaning file ktd.o inside archive file libknlopt.a
   */
  private String objectName;
  /**
   * Reason recorded by the most recent failing applicable() call and returned by
   * getApplicableDesc(); it stays null until such a failure happens.
   */
  private String nonApplicableDesc;
  /**
   * Reason recorded by the most recent failing rollbackable() call and read by
   * getRollbackableDesc(); it stays null until a check fails.
   */
  private String nonRollbackableDesc;
  /**
   * Formatted message recorded by backupForRollback() just before it rethrows;
   * getBackupForRollbackDesc() returns it.
   */
  private String backupForRollbackFailureDesc;

  /**
   * The ArchiveAction constructor.  All of the archive name, the archive
   * path and the object name must be given, otherwise a
   * NullPointerException naming the missing parts is thrown.
   */
  protected ArchiveAction(PatchComponent pc,
                          String archiveFilename,
                          String archivePath,
                          String objectName,
                          int lineNumber)
                          throws Exception
  {
    super(pc, lineNumber);
    // All three null checks run before any field is set, so one exception names every missing
    // part. For example, a null path and a null object name give "The archive actions is nullThe
    // file path is nullThe file name is null".
    if (archiveFilename == null || archivePath == null || objectName == null)
    {
      String errMsg = "The archive actions is null";
      if (archiveFilename == null)
        errMsg += "The archive name is null";
      if (archivePath == null)
        errMsg += "The file path is null";
      if (objectName == null)
        errMsg += "The file name is null";
      final NullPointerException ne = new NullPointerException(errMsg);
      throw ne;
    }
    try
    {
      // Only the path and the object name go through PatchObjectUtil; the archive name is kept as
      // given. Any exception from these helpers is rethrown unchanged.
      this.archiveFilename = archiveFilename;
      this.archivePath = PatchObjectUtil.filterString(archivePath);
      this.objectName = PatchObjectUtil.getPlatformDependentPath(objectName);
    }
    catch(Exception e)
    {
      throw e;
    }
  }

  /**
   * Returns the same field as getArchiveFilename(); equals() relies on this protected accessor.
   */
  protected String getArchiveName()
  {
    return this.archiveFilename;
  }
  /**
   * Get the file name
   * @return file name
   */
  public String getArchiveFilename()
  {
    return archiveFilename;
  }

  /**
   * sets the archive file name.
   * @param archiveFilename
   */
  public void setArchiveFilename(String archiveFilename) {
    this.archiveFilename = archiveFilename;
  }

  /**
   * Get the archive path
   * @return oracle home relative path of the directory holding the archive file.
   */
  protected String getArchivePath()
  {
    return archivePath;
  }

  /**
   * Get the object name
   * @return object name inside the archive file.
   */
  protected String getObjectName()
  {
    return objectName;
  }

  /**
   * Get the child path. The child path is the last segment of the object
   * name, starting at its last separator.
   * @return child path.
   */
  protected String getChildPath()
  {
    // The returned segment keeps its leading separator. On Unix, "rdbms/lib/libknlopt.a/ktd.o"
    // gives "/ktd.o", and a name with no separator is returned whole.
    String temp = this.objectName;
    int index = temp.lastIndexOf(java.io.File.separator);
    if (index > -1)
    {
      temp = temp.substring(index);
    }
    return temp;
  }


   /**
   * Get the path to the archive file under the given oracle home.
   */
  public String getParentFilePath(String oracleHomePath)
  {
    // Appends the archive file name to the directory from getParentDirPath(). For example, home
    // "/h", archivePath "rdbms/lib" and archive "libknlopt.a" give "/h/rdbms/lib/libknlopt.a".
    StringBuffer buff = new StringBuffer(this.getParentDirPath(oracleHomePath));
    buff.append(java.io.File.separator);
    buff.append(this.archiveFilename);
    return buff.toString();
  }


  /**
   * Get the parent path.
   */
  public String getParentDirPath(String oracleHomePath)
  {
    // A null home is replaced by a bare separator, so on Unix the result then starts with "//"
    // followed by archivePath.
    if (oracleHomePath == null)
      oracleHomePath = java.io.File.separator;
    StringBuffer buff = new StringBuffer(oracleHomePath);
    buff.append(java.io.File.separator);
    buff.append(this.archivePath);
    return buff.toString();
  }


  /**
   * get the path to the source file in the patch area.
   */
  public String getSourceFile(String patchPath)
  {
    // Patched objects are looked up under the "files" subdirectory of the patch, keeping the full
    // objectName as a relative path. For example, "/p" gives
    // "/p/files/rdbms/lib/libknlopt.a/ktd.o".
    if (patchPath == null)
      patchPath = java.io.File.separator;
    StringBuffer buff = new StringBuffer(patchPath);
    buff.append(java.io.File.separator);
    buff.append("files");
    buff.append(java.io.File.separator);
    buff.append(this.objectName);
    return buff.toString();
  }

  public String toString()
  {
    StringBuffer buff = new StringBuffer();
    buff.append("[ArchiveAction: ");
    buff.append("archiveName=\"");
    buff.append(this.archiveFilename);
    buff.append("\", ");
    buff.append("path=\"");
    buff.append(this.archivePath);
    buff.append("\", ");
    buff.append("objectName=\"");
    buff.append(this.objectName);
    buff.append("\", ");
    buff.append("lineNumer=\"");
    buff.append(this.lineNumber);
    buff.append("\", ");
    buff.append("childPath=\"");
    buff.append(this.getChildPath());
    buff.append("\", ");
    buff.append("parentPath=\"");
    // Placeholder strings are passed instead of real paths, so the parent and source paths shown
    // here are templates, not locations that exist on disk.
    buff.append(this.getParentFilePath("%ORACLE_HOME%"));
    buff.append("\", ");
    buff.append("sourcePath=\"");
    buff.append(this.getSourceFile("%patch_path%"));
    buff.append("\"");

    buff.append(" rawArchiveAction=\"");
    buff.append(getRawActionEntry());
    buff.append("\"");
    buff.append("]");
    return buff.toString();
  }

  // ---------------------------------
  // -- Restorable interface methods --
  // ---------------------------------
  public boolean restorable(String oracleHomePath, String cookedPatchID)
  {
    StringBuffer buff = new StringBuffer("ArchiveAction::restorable()");
    OLogger.debug(buff);

    // The source is the live archive in the home; the destination mirrors
    // archivePath/archiveFilename under the backup directory of this patch.
    String src = this.getParentFilePath(oracleHomePath);

    StringBuffer path = new
      StringBuffer(OPatchEnv.getBackupDirectoryPath(oracleHomePath,
                                                    cookedPatchID));
    path.append(java.io.File.separator);
    path.append(this.archivePath);
    path.append(java.io.File.separator);
    path.append(this.archiveFilename);
    String dst = path.toString();
    buff = new StringBuffer("  Action details: src = \"");
    buff.append(src);
    buff.append("\", dst = \"");
    buff.append(dst);
    buff.append("\"");
    OLogger.debug(buff);
    File srcFile = new File(src);
    File dstFile = new File(dst);
    // An archive that is missing or unreadable makes the action not restorable.
    if (!srcFile.exists() || !srcFile.canRead())
    {
      return false;
    }
    File parentFile = dstFile.getParentFile();
    // This check has a side effect: it creates the backup directories it needs. It then fails only
    // when the directories still do not exist or cannot be written.
    if (!parentFile.exists())
    {
      parentFile.mkdirs();
    }
    if (!parentFile.exists() || !parentFile.canWrite())
    {
      return false;
    }
    return true;
  }


  public void backupForRestore(String oracleHomePath,
                               String cookedPatchID)
    throws RuntimeException
  {
    StringBuffer buff = new StringBuffer("ArchiveAction::backupForRestore()");
    OLogger.debug(buff);

    // Uses the same source and destination as restorable(), so both must keep building paths the
    // same way.
    String src = this.getParentFilePath(oracleHomePath);
    StringBuffer path = new StringBuffer(OPatchEnv.getBackupDirectoryPath(
      oracleHomePath, cookedPatchID));
    path.append(java.io.File.separator);
    path.append(this.archivePath);
    path.append(java.io.File.separator);
    path.append(this.archiveFilename);
    String dst = path.toString();

    File srcFile = new File(src);
    File dstFile = new File(dst);
    // A missing archive is not an error here. Nothing is backed up, and restore() later finds no
    // backup and leaves the home untouched.
    if (!srcFile.exists() || !srcFile.canRead())
    {
      buff = new StringBuffer("ArchiveAction::backupForRestore(): ");
      buff.append("source file \"");
      buff.append(src);
      buff.append("\" not exist, do not back up");
      OLogger.debug(buff);
      return;
    }
    try
    {
      buff = new StringBuffer("ArchiveAction::backupForRestore(): ");
      buff.append("copy file from \"");
      buff.append(src);
      buff.append("\" to \"");
      buff.append(dst);
      buff.append("\"");
      OLogger.debug(buff);
      SystemCall.backupFile(srcFile, dstFile);
    }
    catch(RuntimeException e)
    {
      throw e;
    }
  }

  /**
   * Restore the file.
   */
  public void restore(String oracleHomePath,
                      String cookedPatchID)
    throws RuntimeException
  {
    // Reverses backupForRestore(): the saved archive in the backup directory is copied back over
    // the live archive in the home.
    StringBuffer buff = new StringBuffer(OPatchEnv.getBackupDirectoryPath(
      oracleHomePath, cookedPatchID));
    buff.append(java.io.File.separator);
    buff.append(this.archivePath);
    buff.append(java.io.File.separator);
    buff.append(this.archiveFilename);
    String src = buff.toString();

    buff = new StringBuffer(this.getParentFilePath(oracleHomePath));
    String dst = buff.toString();
    File srcFile = new File(src);
    File dstFile = new File(dst);
    try {
      // Without a readable backup, restore() does nothing. A copy failure is only logged as a
      // warning, so callers never see an exception from this method.
      if (srcFile.exists() && srcFile.canRead()) {
        SystemCall.backupFile(srcFile, dstFile);
      }
    }
    catch (RuntimeException e) {
      OLogger.warn("OUI-67004", new Object[] {srcFile.toString(),
                   dstFile.toString(), e.getMessage()});
      //if backup fails we ignore the exception because there is
      //nothing can be done in restore
    }
  }

  /**
   * Only the live archive path is described; patchID does not change the result.
   */
  public String getBackupForRestoreDesc(String oracleHomePath, String patchID)
  {
    StringBuffer buff = new StringBuffer();
    buff.append(this.getParentFilePath(oracleHomePath));
    return buff.toString();
  }

  // ---------------------------------
  // -- Rollbackable interface methods --
  // ---------------------------------

  /**
   * Checks that the object saved in the rollback area (or its
   * "_opatch_" marker) can be put back into the archive file.
   */
  public boolean rollbackable(String oracleHomePath,
                              String cookedPatchID)
  {
    StringBuffer buff = new StringBuffer("ArchiveAction::rollbackable()");
    OLogger.debug(buff);

    // The rollback source is the member saved by backupForRollback() at
    // rollbackDirectory/objectName; the destination is the live archive.
    StringBuffer path = new
      StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath,
                                                      cookedPatchID));
    path.append(java.io.File.separator);
    path.append(this.objectName);
    String src = path.toString();

    path = new StringBuffer(this.getParentFilePath(oracleHomePath));
    String dst = path.toString();
    File srcFile = new File(src);
    File dstFile = new File(dst);

    buff = new StringBuffer("ArchiveAction::rollbackable() : ");
    buff.append("src = \"");
    buff.append(src);
    buff.append("\", dst = \"");
    buff.append(dst);
    buff.append("\"");
    OLogger.debug(buff);

    // When no saved member exists, the "_opatch_<cookedPatchID>" marker counts as valid instead,
    // because it means the member was new and rollback will delete it. If neither file exists, the
    // action is not rollbackable.
    if (!srcFile.exists())
    {
      buff = new StringBuffer(src);
      buff.append("_opatch_"); //patch update case
      buff.append(cookedPatchID);
      File srcNewFile = new File(buff.toString());

      if (!srcNewFile.exists()){
        buff = new StringBuffer("Archive Action: ");
        buff.append("Source file \"");
        buff.append(srcFile.getAbsolutePath());
        buff.append("\" does not exist.");
        this.nonRollbackableDesc = buff.toString();
        return false;
      }
    }

    // These checks run only when the saved member itself exists. In the marker case, exists() is
    // false, so both the readable test and the directory test pass.
    if (srcFile.exists() && !srcFile.canRead())
    {
      buff = new StringBuffer("Archive Action: ");
      buff.append("Source file \"");
      buff.append(srcFile.getAbsolutePath());
      buff.append("\" is not readable.");
      this.nonRollbackableDesc = buff.toString();
      return false;
    }

    if (srcFile.isDirectory())
    {
      buff = new StringBuffer("Archive Action: ");
      buff.append("Source file \"");
      buff.append(srcFile.getAbsolutePath());
      buff.append("\" is a directory.");
      this.nonRollbackableDesc = buff.toString();
      return false;
    }

    // A missing archive is accepted; only an archive path that names a directory is rejected.
    if (dstFile.exists())
    {
        if(dstFile.isDirectory()){
          buff = new StringBuffer("Achive Action: ");
          buff.append("Destination file \"");
          buff.append(dstFile.getAbsolutePath());
          buff.append("\" is a directory.");
          this.nonRollbackableDesc = buff.toString();
          return false;
        }
     }
   
    File parentFile = dstFile.getParentFile();
    // As in restorable(), the archive's directory is created during the check if it is missing.
    if (!parentFile.exists())
    { 
      parentFile.mkdirs();
    }
    
    if (!parentFile.exists() || !parentFile.canWrite())
    {
      buff = new StringBuffer("Archive Action: ");
      buff.append("Cannot mkdirs on \"");
      // If getCanonicalPath() throws, the error is ignored and the message is left without the
      // path, ending in "\"\".".
      try
      {
        buff.append(parentFile.getCanonicalPath());
      }
      catch(Exception e)
      {
      }
      buff.append("\".");
      this.nonRollbackableDesc = buff.toString();
     
      return false;
    }
    else
    {
      buff = new StringBuffer("ArchiveAction::rollbackable() return true");
      OLogger.debug(buff);
      return true;
    }
  }

  public void copyFileToNode(String node, String src, String dst)
    throws RuntimeException
  {
    // The first debug call logs only the method name; the same buffer then gets the node and both
    // paths and is logged again. On failure, the exception text is added as well.
    StringBuffer buff =
      new StringBuffer("ArchiveAction::copyFileToNode()");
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
    catch(RuntimeException e)
    {
      buff.append(" got an exception: ");
      buff.append(e.getMessage());
      OLogger.debug(buff);
      throw e;
    }
  }

  /**
   * Builds the rollback script lines that put the saved object back into
   * the archive, or delete it from the archive when it was added by the
   * patch.  On Windows only a newline is returned.
   * @param oracleHomePath
   * @param cookedPatchID
   * @return the rollback script entry
   * @throw NullPointerException
   */
  public String getRollbackScriptEntry(String oracleHomePath,
    String cookedPatchID) throws NullPointerException
  {
    OLogger.debug(
      new StringBuffer("ArchiveAction::getRollbackScriptEntry() begins"));

    // Every entry starts with a newline so entries from several actions can be joined into one
    // script. On Windows that newline is the whole entry.
    StringBuffer rollbackStr = new StringBuffer("\n");
    boolean isWindow = OPatchEnv.isWindows();
    if (isWindow)
    {
      return rollbackStr.toString();
    }

    StringBuffer jarCommand = null;
    String[] systemCommand = null;
    SystemCall.ExecReturn ret = null;
    File dstClassFile = null;
    StringBuffer tmpB = null;

    // Chooses among three outcomes using the same files as rollback(): the saved member exists,
    // only the marker exists, or neither exists.
    StringBuffer buff = new StringBuffer(OPatchEnv.
        getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
    buff.append(java.io.File.separator);
    buff.append(objectName);
    String src = buff.toString();

    buff = new StringBuffer(getParentFilePath(oracleHomePath));
    String dst = buff.toString();

    File srcFile = new File(src);
    File dstFile = new File(dst);

    StringBuffer tmp = new StringBuffer(
        "ArchiveAction::getRollbackScriptEntry() update file ");
    tmp.append("\"" + src + "\"");
    tmp.append(" to archive file ");
    tmp.append("\"" + dst + "\"");
    OLogger.debug(tmp);
    systemCommand = new String[2];

    try
    {
      String ar = getLocalArchiveCommand(oracleHomePath);
      StringBuffer archiveCommand = new StringBuffer(ar);

      // With neither file present, the entry is just the archive name and the object name after
      // the newline, with no "cd" line and no command.
      if (!srcFile.exists())
      {
        buff = new StringBuffer(src);
        buff.append("_opatch_");
        buff.append(cookedPatchID);
        File srcNewFile = new File(buff.toString());

        if (!srcNewFile.exists()){
          rollbackStr.append(archiveFilename);
          rollbackStr.append(" ");
          rollbackStr.append(objectName);
          return rollbackStr.toString();
        }

        // Marker case: the generated command deletes the member from the archive, for example "ar
        // -d /h/rdbms/lib/libknlopt.a rdbms/lib/libknlopt.a/ktd.o". The configured command string
        // may end in a space, giving a double space.
        archiveCommand.append(" -d ");
        archiveCommand.append(dst);
        archiveCommand.append(" ");
        archiveCommand.append(objectName);
        }
        else {
          // Saved-member case: "-rc" replaces or adds the saved file in the archive and creates
          // the archive without a warning if it is missing.
          archiveCommand.append(" -rc ");
          archiveCommand.append(dst);
          archiveCommand.append(" ");
          archiveCommand.append(src);
        }
      systemCommand[0] = archiveCommand.toString();

    // The script changes into the archive's directory before running the command. The result is
    // "\ncd <home>/<archivePath>\n<command>".
    String runDir = this.getParentDirPath(oracleHomePath);
    rollbackStr.append("cd ");
    rollbackStr.append(runDir);
    rollbackStr.append("\n");
    rollbackStr.append(systemCommand[0]);

    }
    catch(Exception e)
    {
      // the script keeps whatever has been built so far
    }
    tmp = new StringBuffer("getRollBackScriptEntry() = ");
    tmp.append(rollbackStr.toString());
    OLogger.debug(rollbackStr);
    OLogger.
      debug(
        new StringBuffer("ArchiveAction::getRollbackScriptEntry() done"));
    return rollbackStr.toString();
  }

 public void backupForRollback(String oracleHomePath,
                                String cookedPatchID
                                )
                                throws RuntimeException
  {
    StringBuffer buff =
      new StringBuffer("ArchiveAction::backupForRollback()");
    OLogger.debug(buff);

    StringBuffer archiveCommand = null;
    String[] systemCommand = null;
    SystemCall.ExecReturn ret = null;
    File srcClassFile = null;

    // The direction is the reverse of rollback(): the source is the live archive, and the
    // destination is the rollback copy of the member.
    String src = this.getParentFilePath(oracleHomePath);

    StringBuffer path =
      new StringBuffer(OPatchEnv.
                       getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
    path.append(java.io.File.separator);
    path.append(objectName);
    String dst =  path.toString();

    File srcFile = new File(src);
    File dstFile = new File(dst);

    StringBuffer tmp = new StringBuffer(
      "ArchiveAction::backupForRollback(): ");
    tmp.append("extract content of ");
    tmp.append("\"" + src + "\"");
    tmp.append(" to ");
    tmp.append("\"" + dst + "\"");
    OLogger.debug(tmp);

    String osName = OPatchEnv.getOSName();
    String runDir = "";

    systemCommand = new String[2];

    // Archive rollback backups are not supported on Windows, so this throws at once with the
    // message key as its text.
    if (OPatchEnv.isWindows()){
      throw new RuntimeException("OUI-67001");
   }
   // Unix
   else
   {
      try
      {
        String ar = getLocalArchiveCommand(oracleHomePath);
        archiveCommand = new StringBuffer(ar);

        // Only the last name segment of objectName is given to `ar -x`, so the member is looked up
        // by its plain file name inside the archive.
        archiveCommand.append(" -xc ");
        archiveCommand.append(src);
        archiveCommand.append(" ");
        archiveCommand.append(dstFile.getName());

        systemCommand[0] = archiveCommand.toString();
        buff = new StringBuffer("ArchiveAction::backupForRollback() ");
        buff.append("on Unix, ");
        buff.append("set archive command to ");
        buff.append("\"" + systemCommand[0] + "\"");
        OLogger.debug(buff);

        // The scratch directory is chosen with the cooked ID held by OPatchEnv, not with the
        // cookedPatchID argument, so the two must name the same patch. `ar -x` writes the
        // extracted member into this directory.
        runDir = OPatchEnv.getPatchScratchDirectoryPath(oracleHomePath, OPatchEnv.getCookedPatchID());
        OLogger.log(OLogger.FINE, "Executing '" + systemCommand[0] + "'");
        ret = SystemCall.runtimeExec(systemCommand, runDir);

        buff = new StringBuffer(ret.toString());
        OLogger.debug(buff);

        // A non-zero result from `ar` aborts the backup. The catch below records the failure
        // description and rethrows.
        if (!ret.isOK())
        {
          throw new RuntimeException(ret.getErrorMessage());
        }

        // Put the content of the archive into a backup file
        StringBuffer tmpArchivePath = new StringBuffer(runDir);
        tmpArchivePath.append(java.io.File.separator);
        tmpArchivePath.append(this.getChildPath());
        srcClassFile = new File(tmpArchivePath.toString());
        // If extraction left a readable file, it becomes the rollback copy. Otherwise the member
        // is treated as new to the archive.
        if (srcClassFile.exists() && srcClassFile.canRead())
        {
          SystemCall.backupFile(srcClassFile, dstFile);
        }
        else{
          // the object is not in the archive yet: leave an empty
          // "_opatch_" marker file instead of a backup copy
          StringBuffer dstNewName = new StringBuffer(dst);
          dstNewName.append("_opatch_");
          dstNewName.append(cookedPatchID);
        
          File dstNewFile = new File(dstNewName.toString());

          // A stale marker or stale saved copy from an earlier run is removed first. This ensures
          // that rollbackable(), rollback() and the script entry see only the marker.
          if (dstNewFile.exists())
          {
            dstNewFile.delete();
          }
        
          File dstOrigFile = new File(dst);
          if (dstOrigFile.exists())
          {
            dstOrigFile.delete();
          }
        
          // The empty marker at dst + "_opatch_" + cookedPatchID is the only sign for later steps
          // that rollback must delete the member rather than restore it.
          SystemCall.createNewFile(dstNewName.toString());
        }
      }
      catch(RuntimeException e)
      {
        // The reported source is the extracted member when its path was already built, otherwise
        // the archive.
        this.backupForRollbackFailureDesc = OLogger.getString("OUI-67003",
          new Object[] {srcClassFile != null ? srcClassFile.getPath() : src,
                        dst, e.getMessage()});
        throw e;
      }
    }//end of unix
  }

  /**
   * Puts the object saved in the rollback area back into the archive
   * file, or deletes the object from the archive when the patch added it.
   */

  public void rollback(String oracleHomePath, String cookedPatchID) throws
    RuntimeException
  {
    Properties properties = System.getProperties();
    String osName = properties.getProperty("os.name");
    StringBuffer jarCommand = null;
    String[] systemCommand = null;
    SystemCall.ExecReturn ret = null;
    File dstClassFile = null;
    StringBuffer tmpB = null;

    // Uses the same src and dst as rollbackable(); a saved member present means restore, and a
    // marker present means delete.
    StringBuffer buff = new StringBuffer(OPatchEnv.
      getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
    buff.append(java.io.File.separator);
    buff.append(this.objectName);
    String src = buff.toString();

    buff = new StringBuffer(this.getParentFilePath(oracleHomePath));
    String dst =  buff.toString();
    File srcFile = new File(src);
    File dstFile = new File(dst);

    StringBuffer tmp = new
      StringBuffer("ArchiveAction::rollback() update file ");
    tmp.append(src);
    tmp.append(" to archive file ");
    tmp.append(dst);
    OLogger.debug(tmp);
    buff = new StringBuffer(" ArchiveAction: ");
    buff.append("src = \"");
    buff.append(src);
    buff.append("\", dst = \"");
    buff.append(dst);
    buff.append("\"");
    OLogger.verbose(this, buff);

    boolean ok  = true;
    String msg = "";
    // When Rules.SystemWrite_continue() returns false, neither branch runs a command, and the
    // method finishes without changing the archive.
    boolean simult = Rules.SystemWrite_continue();
    try
    {
      if (srcFile.exists() && srcFile.canRead()) {
        buff = new StringBuffer();
        buff.append(this.getParentFilePath(oracleHomePath));
        String obj = this.getObjectName();
        // A null or empty object name is shown as "object file" in the informational message.
        if (obj == null || obj.equals(""))
        {
          obj = "object file";
        }
        OLogger.info("OUI-67049", new Object[] {buff.toString(), obj});
        if (simult) {
          // SystemCall.runArchive() puts the saved member back into the archive. A failed result
          // is turned into an exception, which the catch below wraps again.
          ret = SystemCall.runArchive(oracleHomePath, src, dst);

          ok = ret.isOK();
          buff = new StringBuffer(ret.toString());
          OLogger.debug(buff);

          OLogger.debug(
            new StringBuffer("ArchiveAction::rollback() done"));

          msg = ret.getErrorMessage();
          if (!ok)
          {
            buff = new StringBuffer("ArchiveAction::rollback() failed: \"");
            buff.append(ret.getErrorMessage());
            buff.append("\"");
            throw new RuntimeException(buff.toString());
          }
        }
      }
      else {
        buff = new StringBuffer("Deleting \"");
        buff.append(this.objectName);
        buff.append("\" from archive \"");
        buff.append(dst);
        buff.append("\"");
        OLogger.log(OLogger.INFO, buff.toString());

        // No saved member: the marker decides whether the member was added by the patch and must
        // be deleted.
        StringBuffer srcNewName = new StringBuffer(src);
        srcNewName.append("_opatch_");
        srcNewName.append(cookedPatchID);
        File srcNewFile = new File(srcNewName.toString());
        if(srcNewFile.exists()){
          if(simult){
        // The delete command names the member by srcFile.getName(), the last segment of
        // objectName. For example, "ar -d /h/rdbms/lib/libknlopt.a ktd.o" is run with no explicit
        // working directory.
        StringBuffer archiveCommand =
          new StringBuffer(this.getLocalArchiveCommand(oracleHomePath));
        archiveCommand.append(" -d");
        archiveCommand.append(" ");
        archiveCommand.append(dst);
        archiveCommand.append(" ");
        archiveCommand.append(srcFile.getName());

            OLogger.log(OLogger.FINE, "Executing '" + archiveCommand.toString() + "'");
            ret = SystemCall.runtimeExec(archiveCommand.toString());


        ok = ret.isOK();
        buff = new StringBuffer(ret.toString());
        OLogger.debug(buff);

        OLogger.debug(
          new StringBuffer("ArchiveAction::rollback() done"));

        msg = ret.getErrorMessage();
        if (!ok)
        {
          buff = new StringBuffer("ArchiveAction::rollback() failed: \"");
          buff.append(ret.getErrorMessage());
          buff.append("\"");
          throw new RuntimeException(buff.toString());
        }
      }
      }
        else
        {
          // With neither a saved member nor a marker, the archive is left as it is. Only an
          // informational message is logged; no error is raised.
          buff = new StringBuffer(
            "ArchiveAction::rollback() failed: File is not present in backup area");
          buff.append(" so ");
          buff.append(srcFile.getName());
          buff.append("is not modified");
          OLogger.log(OLogger.INFO, buff.toString());
        }
      }
    }
    catch(Exception e)
    {
      // Every failure is logged as a warning and rethrown as a RuntimeException that keeps the
      // original stack trace. A failed command therefore gives a doubly prefixed message,
      // "ArchiveAction::rollback() failed: \"ArchiveAction::rollback() failed: \"...\"\"".
      OLogger.warn("OUI-67009", new Object[] {src, dst, e.getMessage()});
      buff = new StringBuffer("ArchiveAction::rollback() failed: \"");
      buff.append(e.getMessage());
      buff.append("\"");
      final RuntimeException re = new RuntimeException(buff.toString());
      re.setStackTrace(e.getStackTrace());
      throw re;
    }
    buff = new StringBuffer(" Archive Action done");
    OLogger.verbose(this, buff);
  }


  /////////////////////////////////////////
  // --  Applicable interface methods -- //
  /////////////////////////////////////////
  public boolean applicable(String oracleHomePath, String patchLocation) {
    StringBuffer buff =
      new StringBuffer("ArchiveAction::applicable()");
    String src = getSourceFile(patchLocation);
    String dst = getParentFilePath(oracleHomePath);
    OLogger.debug(buff);
    String osName = OPatchEnv.getOSName();
    // On Windows the action is reported as not applicable and logged as an error, but
    // nonApplicableDesc is not set. getApplicableDesc() would then show whatever reason an earlier
    // call left, or "null".
    if (OPatchEnv.isWindows())
    {
      OLogger.error("OUI-67001", new Object[]{ "Archive", src, dst, " ", osName });
      buff = new StringBuffer("ArchiveAction::applicable() ");
      buff.append("returns false, as action is not applicable");
      OLogger.debug(buff);
      return false;
    } else
    {
        // Is this ar command available?
        OPatchProperty opp = new OPatchProperty();
        // Checks for `ar` before any file. Both a missing command and a failing
        // getArchiveCommand() make the action not applicable and record why.
        if (!opp.hasArchiveCommand()){
          buff = new StringBuffer(
              "   cannot locate executable ar, hence ArchiveAction is not applicable.");
          OLogger.debug(buff);

          buff = new StringBuffer("Cannot locate executable 'ar', so archive actions cannot be performed.");
          this.nonApplicableDesc = buff.toString();
          return false;
        }
      buff = new StringBuffer(
        "ArchiveAction check on ar cmd. is OK, will be invoked using \"");
      try {
           buff.append(opp.getArchiveCommand());
      }
      catch(NoSuchMethodException ex){
           buff.append(ex.getMessage());
           buff.append("\", return false, ArchiveAction not applicable.");
           OLogger.debug(buff);
           this.nonApplicableDesc = buff.toString();
           return false;
      }
      buff.append("\"");
      OLogger.debug(buff);
    }

    buff = new StringBuffer("  Action details: src = \"");
    buff.append(src);
    buff.append("\", dst = \"");
    buff.append(dst);
    buff.append("\"");
    OLogger.debug(buff);
    File srcFile = new File(src);
    File dstFile = new File(dst);

    // The patched object must be readable in the patch area, and the archive must already exist
    // and be writable in the home. This action therefore only updates existing archives.
    if (!srcFile.exists() || !srcFile.canRead())
    {
      buff = new StringBuffer("Archive Action: ");
      buff.append("Source File \"");
      buff.append(src);
      buff.append("\" does not exists or is not readable");
      this.nonApplicableDesc = buff.toString();
      return false;
    }
    else if (!dstFile.exists() || !dstFile.canWrite())
    {
      buff = new StringBuffer("Archive Action: ");
      buff.append("Destination File \"");
      buff.append(dst);
      buff.append("\" does not exists or is not writeable");
      this.nonApplicableDesc = buff.toString();
      return false;
    }
    return true;
  }

  /**
   * Verify that the object file of the patch is the one now stored in the
   * archive file.  The object is extracted with "ar -xc" into the patch
   * storage verify directory and compared byte by byte with the object
   * file of the patch.
   */
  public boolean verify(String oracleHomePath, String patchLocation)
    throws IOException
  {
    StringBuffer buff = new StringBuffer("ArchiveAction::verify()");
    OLogger.debug(buff);

    StringBuffer archiveCommand = null;

    SystemCall.ExecReturn ret = null;
    File dstClassFile = null;
    StringBuffer tmpB = null;

    // Compares the patch copy of the object with a fresh extraction of that member from the live
    // archive.
    String src = this.getSourceFile(patchLocation);
    String dst = this.getParentFilePath(oracleHomePath);

    String objName = this.getObjectName();
    // Unlike getChildPath(), this drops the separator: "rdbms/lib/libknlopt.a/ktd.o" becomes
    // "ktd.o", the member name passed to `ar -x`.
    int index = objName.lastIndexOf(java.io.File.separator);
    if (index != -1)
    {
      objName = objName.substring(index + 1);
    }

    buff = new StringBuffer("\n(A) Comparing object file \"");
    buff.append(src);
    buff.append("\" to the object entry \"");
    buff.append(objName);
    buff.append("\" inside the .a file \"");
    buff.append(dst);
    buff.append("\"");
    OLogger.log(OLogger.FINE, buff.toString());

    if (OPatchEnv.isWindows())
    {
      buff = new StringBuffer("This is Windows platform: ");
      buff.append("OPatch will skip ");
      buff.append("Archive verification.");
      OLogger.log(OLogger.WARNING, buff.toString());

      return false;
    }

    File srcFile = new File(src);
    File dstFile = new File(dst);
    // A missing patch object or a missing archive makes verify() return false with a warning
    // instead of throwing.
    if (!srcFile.exists())
    {
      buff = new StringBuffer("Source object file \"");
      buff.append(src);
      buff.append("\" does not exist.  ");
      buff.append("Can't verify.");
      OLogger.log(OLogger.WARNING, buff.toString());

      return false;
    }
    else if (!dstFile.exists())
    {
      buff = new StringBuffer("Destination .a file \"");
      buff.append(dst);
      buff.append("\" does not exist.  ");
      buff.append("Can't verify.");
      OLogger.log(OLogger.WARNING, buff.toString());

      return false;
    }

    // The verify directory is created if absent; only a failed mkdirs() here throws IOException.
    String vDir = OPatchEnv.getPatchStorageVerifyDirectoryPath(oracleHomePath,
      this);
    File vFile = new File(vDir);
    if (!vFile.exists())
    {
      boolean ok = vFile.mkdirs();
      if (!ok)
      {
        buff = new StringBuffer("Not able to create directory \"");
        buff.append(vDir);
        buff.append("\".  ");
        buff.append("Can't verify.");
        throw new IOException(buff.toString());
      }
    }

    String archiveSource = this.getParentFilePath(oracleHomePath);

    // The extracted member is expected at vDir/objectName, while `ar -x` runs in objectFileDir =
    // vDir/archivePath/archiveFilename. These match only when objectName starts with
    // archivePath/archiveFilename, as in "rdbms/lib/libknlopt.a/ktd.o".
    StringBuffer path = new StringBuffer(vDir);
    String objectFileDir = this.getParentFilePath(vDir);
    path.append(java.io.File.separator);
    path.append(getObjectName());
    String archiveDst = path.toString();

    buff = new StringBuffer("   Extract content of \"");
    buff.append(archiveSource);
    buff.append("\" to \"");
    buff.append(archiveDst);
    buff.append("\" to verify the object file \"");
    buff.append(objName);
    buff.append("\"");
    OLogger.debug(buff);

    File f = new File(archiveDst);
    // A file left from an earlier verify is deleted first, so an old extraction can never pass the
    // comparison. If deletion fails, verify() returns false.
    if (f.exists())
    {
      if (f.delete() == false)
      {
        buff = new StringBuffer("Unable to delete left-over file \"");
        buff.append(archiveDst);
        buff.append("\".  ");
        buff.append("Can't verify.");
        OLogger.log(OLogger.WARNING, buff.toString());

        return false;
      }
    }

    f = new File(objectFileDir);
    if (f.exists() == false)
    {
      if (f.mkdirs() == false)
      {
        buff = new StringBuffer("Unable to create temporary directory \"");
        buff.append(objectFileDir);
        buff.append("\".  ");
        buff.append("Can't verify.");
        OLogger.log(OLogger.WARNING, buff.toString());

        return false;
      }
    }
    try
    {
      String ar = this.getLocalArchiveCommand(oracleHomePath);
      StringBuffer archiveCmd = new StringBuffer(ar);
      archiveCmd.append(" -xc ");
      archiveCmd.append(" ");
      archiveCmd.append(archiveSource);
      archiveCmd.append(" ");
      archiveCmd.append(objName);

      String[] systemCommand = new String[1];
      systemCommand[0] = archiveCmd.toString();
      String runDir = objectFileDir;
      buff = new StringBuffer("Running \"");
      buff.append(systemCommand[0]);
      buff.append("\" under directory \"");
      buff.append(runDir);
      buff.append("\"");
      OLogger.debug(buff);
      ret = SystemCall.runtimeExec(systemCommand, runDir);

      // The IOException thrown here is caught just below and wrapped again, so its message reads
      // "Error, can't verify: Error, can't verify: ..." with the original stack trace.
      if (ret.isOK() == false)
      {
        buff = new StringBuffer("Error, can't verify: ");
        buff.append(ret.getErrorMessage());
        final IOException ie = new IOException(buff.toString());
        throw ie;
      }
    }
    catch(Exception e)
    {
      buff = new StringBuffer("Error, can't verify: ");
      buff.append(e.getMessage());
      final IOException ie = new IOException(buff.toString());
      ie.setStackTrace(e.getStackTrace());
      throw ie;
    }

    srcFile = new File(src);
    dstFile = new File(archiveDst);

    // A missing extracted file after a successful `ar` means the member was not found at
    // archiveDst. That case throws instead of returning false.
    if (!srcFile.exists())
    {
      buff = new StringBuffer("Source class file \"");
      buff.append(src);
      buff.append("\" does not exist.  ");
      buff.append("Can't verify.");
      throw new IOException(buff.toString());
    }
    else if (!dstFile.exists())
    {
      buff = new StringBuffer("Destination temproray object file \"");
      buff.append(archiveDst);
      buff.append("\" does not exist.  ");
      buff.append("Can't verify.");
      throw new IOException(buff.toString());
    }

    boolean identical = true;
    // fileCompare() decides equality from the two streams; a mismatch is reported through
    // printVerificationFailure() before returning false.
    InputStream srcStream = new FileInputStream(srcFile);
    InputStream dstStream = new FileInputStream(dstFile);
    identical = fileCompare(srcStream, dstStream);
    srcStream.close();
    dstStream.close();

    buff = new StringBuffer("  2 files are identical? ");
    buff.append(String.valueOf(identical).toUpperCase());
    OLogger.log(OLogger.FINE, buff.toString());

    if (!identical)
    {
      this.printVerificationFailure(this, src, dst);
    }

    return identical;
  }

  public void apply(String oracleHomePath, String patchLocation)
    throws RuntimeException
  {
    StringBuffer buff =
      new StringBuffer("ArchiveAction::apply()");
    OLogger.debug(buff);

    StringBuffer archiveCommand = null;
    SystemCall.ExecReturn ret = null;
    File dstClassFile = null;
    StringBuffer tmpB = null;

    // Source is the object in the patch area and destination is the live archive, the reverse of
    // backupForRollback().
    String src = getSourceFile(patchLocation);
    String dst = getParentFilePath(oracleHomePath);
    buff = new StringBuffer(" ArchiveAction: ");
    buff.append("src = \"");
    buff.append(src);
    buff.append("\", dst = \"");
    buff.append(dst);
    buff.append("\"");
    OLogger.verbose(this, buff);
    File srcFile = new File(src);
    File dstFile = new File(dst);

    StringBuffer tmp = new StringBuffer(
      "ArchiveAction::apply() update file ");
    tmp.append(src);
    tmp.append(" to archive file ");
    tmp.append(dst);
    OLogger.debug(tmp);

    boolean ok = true;
    String msg = "";
    try {
      // A missing or unreadable patch object is skipped silently here. applicable() is the step
      // that reports it.
      if (srcFile.exists() && srcFile.canRead())
      {
        boolean simult = Rules.SystemWrite_continue();
        if (simult) {
          buff = new StringBuffer("Start Archive Action at ");
          OLogger.logTime(buff);
          // The run is timed by log entries before and after. A failing result becomes a
          // RuntimeException that the catch below wraps with a prefix and keeps the stack trace.
          ret = SystemCall.runArchive(oracleHomePath, src, dst);
          buff = new StringBuffer("Finish Archive Action at ");
          OLogger.logTime(buff);

          ok = ret.isOK();
          buff = new StringBuffer(ret.toString());
          OLogger.debug(buff);

          OLogger.debug(
            new StringBuffer("ArchiveAction::apply() done"));

          msg = ret.getErrorMessage();
          if (!ok)
          {
            buff = new StringBuffer("ArchiveAction::apply() failed: \"");
            buff.append(ret.getErrorMessage());
            buff.append("\"");
            throw new RuntimeException(buff.toString());
          }
        }
        else{
          buff = new StringBuffer(
            "ArchiveAction::apply() skips running command ");
          buff.append(" on dst ");
          buff.append(dst);
          buff.append(" with src ");
          buff.append(src);
          OLogger.debug(buff);
        }
      }
    }
    catch(Exception e)
    {
      OLogger.warn("OUI-67010", new Object[] {src, dst, e.getMessage()});
      buff = new StringBuffer("ArchiveAction::apply() failed: \"");
      buff.append(e.getMessage());
      buff.append("\"");
      final RuntimeException re = new RuntimeException(buff.toString());
      re.setStackTrace(e.getStackTrace());
      throw re;
    }
    buff = new StringBuffer(" Archive Action done");
    OLogger.verbose(this, buff);

  }

  public String getApplicableDesc(String oracleHomePath, String owningComp)
  {
    // The destination shown is the home joined directly to the archive file name, without
    // archivePath. The stored reason comes first; it is null until applicable() records one, so
    // concatenation then prints "null".
    StringBuffer dst = new StringBuffer(oracleHomePath);
    dst.append(File.separator);
    dst.append(getArchiveFilename());
    String src = getChildPath();
    String desc = nonApplicableDesc + "\n" +
      OLogger.getString("OUI-67154", new Object[] {owningComp, dst, src});
    return desc;
  }

  public String getRollbackableDesc(String oracleHomePath, String owningComp)
  {
    // Built like getApplicableDesc(), but prefixed with the reason recorded by rollbackable().
    StringBuffer dst = new StringBuffer(oracleHomePath);
    dst.append(File.separator);
    dst.append(getArchiveFilename());
    String src = getChildPath();
    String desc = nonRollbackableDesc + "\n" +
      OLogger.getString("OUI-67154", new Object[] {owningComp, dst, src});
    return desc;
  }

  public String getBackupForRollbackDesc(String oracleHomePath)
  {
    // Null unless backupForRollback() has failed at least once.
    return this.backupForRollbackFailureDesc;
  }


  // ============================================================ //
  // --   RemoteShellPropagate interface methods -- //
  // ============================================================ //

  /**
   * Copies the archive file to the given node.
   */
  public void copyFileToNode(String node, String src) throws
    RuntimeException
  {
    StringBuffer buff =
      new StringBuffer("ArchiveAction::copyFileToNode() ");
    OLogger.debug(buff);

    buff.append(", copy archive file ");
    buff.append(src);
    buff.append(" to node \"");
    buff.append(node);
    buff.append("\"");
    OLogger.debug(buff);

    try
    {
      // Only the node and the source are passed; the helper decides the destination. Exceptions
      // are logged with the buffer and rethrown.
      Rac.srvmCopyPatchFile(node, src);
    }
    catch(RuntimeException e)
    {
      buff.append(" got an exception: ");
      buff.append(e.getMessage());
      OLogger.debug(buff);
      throw e;
    }
  }

  /**
   * implementing ConflictDetectable, <b/>not ConflictDetector
   */
  public boolean conflictDetectable(String oracleHomePath)
  {
    StringBuffer buff =
      new StringBuffer("ArchiveAction::conflictDetectable()  ");

    // getParentFilePath() always contains separators and is never empty. The result therefore
    // depends only on getChildPath(), which is empty only when objectName is empty.
    StringBuffer fbuff = new StringBuffer(getParentFilePath(oracleHomePath));
    String src = fbuff.toString();
    String dst = this.getChildPath();
    boolean tmpB = (src != null && !src.equals("")) &&
       (dst != null && !dst.equals(""));

    buff.append(tmpB);
    OLogger.debug(buff);
    return tmpB;
  }

  /**
   * Returns a new array holding the archive file path and the object
   * entry touched by this action.
   */
  public String[] filesTouched(String oracleHomePath)
    throws RuntimeException
  {
    // Element 0 is the full archive path; element 1 is the member segment from getChildPath(),
    // including its leading separator.
    String [] filesList = new String[2];

    StringBuffer fbuff = new StringBuffer(getParentFilePath(oracleHomePath));
    String src = fbuff.toString();
    String dst = this.getChildPath();
    filesList[0] = src;
    filesList[1] = dst;
    return filesList;
  }

  public void setArchivePath(String archivePath)
  {
    // Stored as given, without the filterString() step the constructor applies.
    this.archivePath = archivePath;
  }

  public void setObjectName(String objectName)
  {
    // Stored as given, without the platform path conversion the constructor applies.
    this.objectName = objectName;
  }

  /**
   * Set the line number of the raw action entry.
   */
  public void setLineNumber(int lineNumber){
    this.lineNumber = lineNumber;
  }


  public int getLineNumber()
  {
    return this.lineNumber;
  }

  public boolean equals(Object o){
    if (o instanceof ArchiveAction){
      String myName = this.getArchiveName();
      String myPath = this.getArchivePath();
      String myObj = this.getObjectName();

      ArchiveAction aa = (ArchiveAction)o;
      String itName = aa.getArchiveName();
      String itPath = aa.getArchivePath();
      String itObj = aa.getObjectName();

      // Two actions are equal when archive name, archive path and object name all match exactly.
      // The line number and owning component are ignored.
      if ((myName.equals(itName) && myPath.equals(itPath) && myObj.equals(itObj)))
          { return true; }
    }
    return false;
  }

  public int hashCode()
  {
    // Mixes only the three field lengths, so actions that are equal by equals() always get the
    // same hash. For example, lengths 27, 11 and 9 give ((17*37+27)*37+11)*37+9 = 898480.
    int result = 17;
    result = 37*result + objectName.length();
    result = 37*result + this.archiveFilename.length();
    result = 37*result + this.archivePath.length();
    return result;
  }

  public static void main(String[] args)
  {
    try {
      OLogger.setDebug(true);

      String arName = "libknlopt.a";
      String arPath = "%ORACLE_HOME%/rdbms/lib";
      String objName = "rdbms/lib/libknlopt.a/ktd.o";
      int lineNumber = 0;

      // The sample action is built with no owning component and the example names from the
      // objectName field comment.
      ArchiveAction a = new ArchiveAction(null, arName, arPath, objName, lineNumber);

      String oracleHomePath = "C:\\oracle\\product\\10.1.0\\Db_1";
      String patchLocation = "U:\\OPatch\\Code\\OPatch\\0118483";

      String patchID = "0118483";
      String opackTimeStamp = "123";

      // Non-Windows runs switch to Unix-style sample paths, because the Windows sample paths would
      // not exist there.
      if (!OPatchEnv.isWindows())
      {
        oracleHomePath = "/private/jdoe_local/10g_home1";
        patchLocation = "/private/jdoe/OPatch/Code/OPatch/0118483";
        patchID = "0118483";
      }

      String cookedPatchID = patchID + "_" + opackTimeStamp;
      OPatchEnv.initCookedPatchID(cookedPatchID);

      System.out.println(a.toString());
      cookedPatchID = OPatchEnv.getCookedPatchID();

      //Check if the action is applicable.  If so, apply the action.
      boolean restore = true;
      // The sample flow applies when applicable and otherwise restores. It then always rolls back,
      // running the whole apply and undo cycle once.
      if (a.applicable(oracleHomePath, patchLocation)) {
        try {
            a.apply(oracleHomePath, patchLocation);
          restore = false;
        } catch (RuntimeException e) {
          throw e;
        }
      }
      if (restore)
            a.restore(oracleHomePath, cookedPatchID);

      boolean rollback = true;
      if (rollback)
            a.rollback(oracleHomePath, cookedPatchID);
    }
    catch(Exception e)
    {
      System.out.println("ERROR: " + e.getMessage());
      OLogger.printStackTrace(e);
    }
  }

  protected String getLocalArchiveCommand(String oracleHomePath)
  {
    // Uses the configured archive command; if OPatchProperty has no such method, the fallback is
    // "ar " with a trailing space.
    OPatchProperty opp = new OPatchProperty();
    String AR = "";
    try
    {
      AR = opp.getArchiveCommand();
    } catch (NoSuchMethodException e)
    {
      AR = "ar ";
    }
    return AR;
  }

}
