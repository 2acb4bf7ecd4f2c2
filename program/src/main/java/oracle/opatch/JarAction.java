/*
 * Replaces one file inside a jar, or inside an archive nested in other archives (jarName lists the
 * levels separated by ':'), and supports checking, backing up, restoring, rolling back and
 * verifying that change. Nearly every public method first calls processJarActionPaths, which
 * splits jarName and className into the parallel fields jarList, jarPathList and jarAbsPathList;
 * these are shared state, rebuilt on each call, and apply, rollback and backupForRollback later
 * rewrite jarAbsPathList to point into a scratch copy. apply and rollback copy the root archive to
 * scratch, run the external jar tool to extract each nested level outermost first, and copy the
 * new or saved file over the innermost one. They then run jar updates innermost first and copy the
 * root archive back to the home. main shows the expected order: restorable then backupForRestore,
 * applicable then backupForRollback then apply, and rollbackable then rollback.
 */
package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Each action keeps the three strings given to the constructor. When applicable or rollbackable
 * returns false on a file check, the reason is stored in a *Desc field, and the matching get*Desc
 * method reports it.
 */
public class JarAction extends PatchAction
    implements Applicable, Restorable, Rollbackable,
               RemoteShellPropagate, ConflictDetectable, Verifiable
{
  /**
   * Colon-separated archive names from outermost to innermost, for example
   * oracle1.ear:oracle2.war:xsu12.jar; stored exactly as passed, and any ':' makes the action
   * multi-level.
   */
  private String jarName;
  /**
   * Directory of the root archive, after PatchObjectUtil.filterString; getParentDirPath joins it
   * to the home path, so with home /oh and jarPath rdbms/jlib the root archive lives in
   * /oh/rdbms/jlib.
   */
  private String jarPath;
  /**
   * Path of the replaced file that runs through every archive name followed by a separator, for
   * example rdbms/jlib/oracle1.ear/a/b/oracle2.war/c/d/xsu12.jar/oracle/xml/oraclexml.class;
   * stored with platform separators, and also used as the relative path under the patch's files
   * directory and the rollback directory.
   */
  private String className;
  /**
   * Reason text set by applicable when a checked cause makes it return false; getApplicableDesc
   * puts it in front of its message.
   */
  private String nonApplicableDesc;
  /**
   * Reason text set by rollbackable on each failing file check; read by getRollbackableDesc.
   */
  private String nonRollbackableDesc;
  /**
   * Set by backupForRollback before each exception it throws and returned as-is by
   * getBackupForRollbackDesc.
   */
  private String backupForRollbackFailureDesc;
  /**
   * Archive names from outermost to innermost, plus the replaced file's base name as the last
   * element, so its length is the number of archives plus one. It is null until
   * processJarActionPaths first succeeds; for the sample className it holds oracle1.ear,
   * oracle2.war, xsu12.jar, oraclexml.class.
   */
  private String[] jarList;
  /**
   * Parallel to jarList. Element 0 is the absolute directory of the root archive (/oh/rdbms/jlib);
   * each later element is the directory of that level inside its parent archive, for the sample
   * a/b, c/d and oracle/xml. It is empty when the item sits at the top of its parent.
   */
  private String[] jarPathList;
  /**
   * Parallel to jarList: the directory on disk where each level ends up once its parent is
   * extracted in the parent's own directory. Each element is the previous one plus a separator and
   * the jarPathList entry: /oh/rdbms/jlib, /oh/rdbms/jlib/a/b, /oh/rdbms/jlib/a/b/c/d,
   * /oh/rdbms/jlib/a/b/c/d/oracle/xml.
   */
  private String[] jarAbsPathList;

  /**
   * Throws NullPointerException naming each missing argument before any field is set. The
   * component and line number go to PatchAction.
   */
  public JarAction(PatchComponent pc, String jarName, String jarPath, String className, int lineNumber)
      throws NullPointerException, Exception
  {
    super(pc, lineNumber);

    if ((jarName == null) || (jarPath == null) || (className == null))
    {
      String errMsg = "The jar action is null";

      if (jarName == null)
      {
        // The reasons are appended directly one after another without separators, so one message
        // can carry up to three of them.
        errMsg = (new StringBuffer()).append(errMsg).append("The jar name is null").toString();
      }

      if (jarPath == null)
      {
        errMsg = (new StringBuffer()).append(errMsg).append("The file path is null").toString();
      }

      if (className == null)
      {
        errMsg = (new StringBuffer()).append(errMsg).append("The file name is null").toString();
      }

      NullPointerException ne = new NullPointerException(errMsg);

      throw ne;
    }

    try
    {
      this.jarName  = jarName;
      // Only jarPath and className are normalised; jarName stays verbatim because parsing splits
      // it on ':' and searches className for each of its names followed by the platform separator.
      this.jarPath  = PatchObjectUtil.filterString(jarPath);
      this.className = PatchObjectUtil.getPlatformDependentPath(className);
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  protected String getJarName()
  {
    return jarName;
  }

  protected String getJarPath()
  {
    return jarPath;
  }

  protected String getClassName()
  {
    return className;
  }

  public boolean isMultiLevel()
  {
    // Any ':' counts, so a.jar:b.jar is two levels; verify uses this to pick the nested or the
    // single-archive comparison.
    return jarName.indexOf(":") != -1;
  }

  /**
   * Gives the outermost archive from the last successful parse, or an empty string while jarList
   * is still null, so getParentFilePath and restore never index a null array.
   */
  protected String getRootJarName() {
    if (jarList!=null && jarList[0]!=null) {
      return jarList[0];
    } else {
      return "";
    }
  }

  /**
   * Walks className once from the left. For each archive name it finds the first occurrence of
   * name plus separator, keeps the text before it as that level's directory and continues with the
   * text after it; what is left at the end is the path inside the innermost archive. The fields
   * are assigned only after every name has been found, so a miss returns false and leaves whatever
   * an earlier call stored. The jarPath argument is not read; getParentDirPath uses the field.
   */
  private boolean processJarActionPaths(String oracleHomePath, String jarName, String jarPath, String className)
  {
    StringBuffer buff = new StringBuffer("JarAction::processJarActionPaths()");
    OLogger.debug(buff);

    // split drops trailing empty strings, so a jarName made only of colons yields zero names and
    // is rejected just below; any other jarName gives at least one, making jarList at least two
    // long.
    String tempJarList[] = jarName.split(":");
    String tempPathList[] = new String[tempJarList.length];
    String tempAbsPathList[] = new String[tempJarList.length];
    StringBuffer tmpB = null;

    if ((tempJarList == null) || (tempJarList.length == 0))
    {
      buff = new StringBuffer("JarAction::processJarActionPaths(): tempJarList is NULL or zero, return false");
      OLogger.debug(buff);
      return false;
    }

    if (tempJarList.length <= 0)
    {
      buff = new StringBuffer("JarAction::processJarActionPaths(): tempJarList is <= zero, return false");
      OLogger.debug(buff);
      return false;
    }

    // Level 0 is not located inside className: its directory is the absolute root directory, and
    // the text before the first name (rdbms/jlib in the sample) is discarded in the i == 0 round.
    tempPathList[0] = getParentDirPath(oracleHomePath);

    tempAbsPathList[0] = getParentDirPath(oracleHomePath);

    String tmpClass = className;

    for (int i = 0; i < tempJarList.length; ++i)
    {
      tmpB = new StringBuffer(tempJarList[i]);
      tmpB.append(File.separator);

      // With i = 0 and oracle1.ear/ the match in the sample is at 11, leaving
      // a/b/oracle2.war/c/d/xsu12.jar/oracle/xml/oraclexml.class for the next round; a name
      // missing from the remaining text ends parsing with false.
      int lindex = tmpClass.indexOf(tmpB.toString());

      buff = new StringBuffer("JarAction::processJarActionPaths(): Can't find substring \"");
      buff.append(tmpB.toString());
      buff.append("\" inside \"");
      buff.append(tmpClass);
      buff.append("\"");
      OLogger.debug(buff);

      if (lindex == -1)
        return false;

      String[] tmpPath = new String[2];

      tmpPath[0] = tmpClass.substring(0, lindex);

      // A directory text like a/b/ loses its trailing separator to become a/b; a lone separator
      // becomes empty, meaning the next archive sits at the top of its parent.
      if (tmpPath[0].endsWith(File.separator))
      {
        if (tmpPath[0].length() > 1)
        {
          tmpPath[0] = tmpPath[0].substring(0, tmpPath[0].length() - 1);
        }
        else
        {
          tmpPath[0] = "";
        }

      }

      tmpPath[1] = tmpClass.substring(lindex + tmpB.toString().length());

      if (tmpPath.length <= 1)
      {
        buff = new StringBuffer("JarAction::processJarActionPaths(): tmpPath length is <= 1, return false");
        OLogger.debug(buff);
        return false;
      }

      if (i == 0)
      {
        tmpClass = tmpPath[1];
      }
      else
      {
        // Level i's absolute directory is the previous one plus this level's in-archive directory:
        // /oh/rdbms/jlib and a/b give /oh/rdbms/jlib/a/b, which is where extracting
        // a/b/oracle2.war from oracle1.ear while in /oh/rdbms/jlib places the file.
        tempPathList[i] = tmpPath[0];

        StringBuffer ap = new StringBuffer(tempAbsPathList[i - 1]);
        ap.append(File.separator);
        ap.append(tempPathList[i]);
        tempAbsPathList[i] = ap.toString();

        tmpClass = tmpPath[1];
      }

    }

    // One extra slot at the end holds the replaced file itself after the archive levels.
    jarList = new String[tempJarList.length + 1];
    jarPathList = new String[tempJarList.length + 1];
    jarAbsPathList = new String[tempJarList.length + 1];

    for (int i = 0; i < tempJarList.length; ++i)
    {
      jarList[i] = tempJarList[i];
      jarPathList[i] = tempPathList[i];
      jarAbsPathList[i] = tempAbsPathList[i];
    }

    // The remaining text is the path inside the innermost archive, e.g.
    // oracle/xml/oraclexml.class. It is split at its last separator into directory oracle/xml and
    // name oraclexml.class; with no separator the whole text is the name and the directory is
    // empty.
    int lindex = tmpClass.lastIndexOf(File.separator);

    jarList[tempJarList.length] = tmpClass.substring(lindex + 1);

    if (lindex >= 0)
      jarPathList[tempJarList.length] = tmpClass.substring(0, lindex);
    else
      jarPathList[tempJarList.length] = "";

    // The separator is added only for a non-empty directory, so a file at the top of the innermost
    // archive shares that archive's absolute directory.
    StringBuffer ap = new StringBuffer(jarAbsPathList[tempJarList.length - 1]);

    if (!jarPathList[tempJarList.length].equals(""))
    {
      ap.append(File.separator);
      ap.append(jarPathList[tempJarList.length]);
    }

    jarAbsPathList[tempJarList.length] = ap.toString();

    buff = new StringBuffer("JarAction::processJarActionPaths(): return true for successful parsing Jar path");
    OLogger.debug(buff);
    return true;
  }

  /**
   * Returns the text after the last occurrence of the innermost archive name in className, keeping
   * its leading separator, e.g. /oracle/xml/oraclexml.class. String.split takes a regular
   * expression, so each '.' in the name matches any character; this method does not read the
   * parsed fields.
   */
  public String getChildPath()
  {
    String tempJarList[] = jarName.split(":");
    String tempChildClass[] = this.className.split(tempJarList[(tempJarList.length - 1)]);
    String childPath = tempChildClass[(tempChildClass.length - 1)];
    return childPath;
  }

  /**
   * Builds a display path of the archive chain: the root archive's file path, then ':' and each
   * middle level's path inside its parent. For the sample this is
   * /oh/rdbms/jlib/oracle1.ear:/a/b/oracle2.war:/c/d/xsu12.jar; for a single archive it is just
   * the root file path, which verifySingleLevel opens. It returns empty when parsing fails.
   */
  public String getCompleteFileListPath(String oracleHomePath)
  {
    if (!processJarActionPaths(oracleHomePath, jarName, jarPath, className))
    {
      StringBuffer buff = new StringBuffer("ProcessJarActionPaths() returned false");
      OLogger.debug(buff);
      return "";
    }

    StringBuffer buff = new StringBuffer(getParentFilePath(oracleHomePath));

    // Indices 1 to length-2 are the nested archives; the last index is the replaced file and is
    // left out.
    for (int i = 1; i < (jarList.length - 1); ++i)
    {
      buff.append(":");

      // A separator goes before the directory unless it already starts with one, and between
      // directory and name unless the directory already ends with one; an empty directory still
      // gets one, giving :/oracle2.war.
      if ((!(jarPathList[i].equals(""))) && (!(jarPathList[i].startsWith(File.separator))))
      {
        buff.append(File.separator);
      }

      buff.append(jarPathList[i]);

      if ((!(jarList[i].startsWith(File.separator))) && ((jarPathList[i].equals("")) || (!(jarPathList[i].endsWith(File.separator)))))
      {
        buff.append(File.separator);
      }

      buff.append(jarList[i]);
    }

    OLogger.debug(new StringBuffer(new StringBuffer()
        .append("JarAction::getCompleteFileListPath() returns :")
        .append(buff.toString())
        .toString()));

    return buff.toString();
  }

  /**
   * Absolute path of the root archive file, e.g. /oh/rdbms/jlib/oracle1.ear. A parse failure is
   * only logged: the root name then comes from whatever jarList an earlier call left, or is empty
   * when there was none.
   */
  public String getParentFilePath(String oracleHomePath)
  {
    if (!processJarActionPaths(oracleHomePath, jarName, jarPath, className))
    {
      StringBuffer buff = new StringBuffer("ProcessJarActionPaths() returned false");
      OLogger.debug(buff);
    }

    StringBuffer buff = new StringBuffer(getParentDirPath(oracleHomePath));
    buff.append(File.separator);
    buff.append(getRootJarName());
    return buff.toString();
  }

  /**
   * Joins oracleHomePath and jarPath into the root archive's directory. The home is appended
   * unchanged in every branch, with null counting as empty, and a separator is inserted only when
   * jarPath does not already start with one. So /oh and rdbms/jlib give /oh/rdbms/jlib, and a null
   * home gives /rdbms/jlib. The result always begins with the home text, which the scratch path
   * code relies on when it cuts that prefix off.
   */
  public String getParentDirPath(String oracleHomePath)
  {
    StringBuffer tmpB = new StringBuffer();

    if (oracleHomePath == null) {
      oracleHomePath = "";
    }

    if ((oracleHomePath.equals("")) ||
        (!(oracleHomePath.endsWith(File.separator))))
    {
      tmpB.append(oracleHomePath);
    }

    if (oracleHomePath.endsWith(File.separator))
    {
      tmpB.append(oracleHomePath.substring(0, oracleHomePath.length()));
    }

    if (!jarPath.startsWith(File.separator))
    {
      tmpB.append(File.separator);
      tmpB.append(jarPath);
    }
    else
    {
      tmpB.append(jarPath);
    }

    return tmpB.toString();
  }

  /**
   * Turns getChildPath into a jar entry name. The first character, the separator left after the
   * archive name, is dropped, and on Windows backslashes become '/', so
   * \oracle\xml\oraclexml.class becomes oracle/xml/oraclexml.class. An empty child path makes
   * charAt(0) throw StringIndexOutOfBoundsException.
   */
  public String getClassPath()
  {
    String temp = getChildPath();

    if (temp != null)
    {
      temp.charAt(0);
      temp = temp.substring(1);

      if (File.separator.equals("\\")) {
        temp = temp.replace(File.separatorChar, '/');
      }
      return temp;
    }

    return "";
  }

  /**
   * Location of the replacement file inside the patch: patchPath, files, then className, e.g.
   * /p/files/rdbms/jlib/oracle1.ear/a/b/oracle2.war/.../oraclexml.class, with the archive names
   * appearing as ordinary directories. A null patchPath becomes a separator, so the result then
   * starts with two.
   */
  public String getSourceFile(String patchPath)
  {
    if (patchPath == null) {
      patchPath = File.separator;
    }

    StringBuffer buff = new StringBuffer(patchPath);
    buff.append(File.separator);
    buff.append("files");
    buff.append(File.separator);
    buff.append(className);
    return buff.toString();
  }

  /**
   * Besides formatting, it calls getParentFilePath with the literal %ORACLE_HOME%. That reparses
   * and overwrites jarList, jarPathList and jarAbsPathList with paths under that placeholder, so
   * code reading those fields after a toString call must parse again, as the public methods do.
   */
  public String toString()
  {
    StringBuffer buff = new StringBuffer();
    buff.append("[JarAction: jarName=\"");
    buff.append(jarName);
    buff.append("\", path=\"");
    buff.append(jarPath);
    buff.append("\", className=\"");
    buff.append(className);
    buff.append("\", lineNumer=\"");
    buff.append(lineNumber);
    buff.append("\", parentPath=\"");
    buff.append(getParentFilePath("%ORACLE_HOME%"));
    buff.append("\", childPath=\"");
    buff.append(getChildPath());
    buff.append("\", classPath=");
    buff.append(getClassPath());
    buff.append("\", jarList=\"");
    if (jarList == null) {
      buff.append("NULL jarList");
    } else {
      for (int i=0; i<jarList.length; i++) {
        buff.append("'");
        buff.append(jarList[i]);
        buff.append("', ");
      }
    }
    buff.append("\", jarAbsPathList=\"");
    if (jarAbsPathList == null) {
      buff.append("NULL jarAbsPathList");
    } else {
      for (int i=0; i<jarAbsPathList.length; i++) {
        buff.append("'");
        buff.append(jarAbsPathList[i]);
        buff.append("', ");
      }
    }
    buff.append("\", jarPathList=\"");
    if (jarPathList == null) {
      buff.append("NULL jarPathList");
    } else {
      for (int i=0; i<jarPathList.length; i++) {
        buff.append("'");
        buff.append(jarPathList[i]);
        buff.append("', ");
      }
    }
    buff.append("\", sourcePath=\"");
    buff.append(getSourceFile("%patch_path%"));
    buff.append("\" rawJarAction=\" ");
    buff.append(getRawActionEntry());
    buff.append("\"]");
    return buff.toString();
  }

  // Restorable interface
  public boolean restorable(String oracleHomePath, String cookedPatchID) {
    // Checks made before backupForRestore. The root archive at home must be readable and not a
    // directory if it exists, and a missing one still passes. The backup directory must exist or
    // be creatable, and must be writable. The mkdirs call creates that directory as a side effect
    // of the check.
    StringBuffer buff = new StringBuffer("JarAction::restorable()");
    OLogger.debug(buff);
    buff = new StringBuffer("  Action details: jarName = \"");
    buff.append(jarName);
    buff.append("\", jarPath = \"");
    buff.append(jarPath);
    buff.append("\", className = \"");
    buff.append(className);
    buff.append("\"");
    OLogger.debug(buff);

    if (!processJarActionPaths(oracleHomePath, jarName, jarPath, className))
    {
      buff = new StringBuffer("JarAction::restorable(): jarName = \"");
      buff.append(jarName);
      buff.append("\", jarPath = \"");
      buff.append(jarPath);
      buff.append("\", className = \"");
      buff.append(className);
      buff.append("\", return false.");
      OLogger.debug(buff);
      return false;
    }

    StringBuffer path = new StringBuffer(getParentDirPath(oracleHomePath));
    path.append(File.separator);
    path.append(jarList[0]);
    String src = path.toString();

    // Only this path's parent is checked, and it is backupDir/jarPath whether jarName is one name
    // or a colon-joined chain, so the chain itself never has to be a usable file name.
    path = new StringBuffer(OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
    path.append(File.separator);
    path.append(jarPath);
    path.append(File.separator);
    path.append(jarName);
    String dst = path.toString();
    File srcFile = new File(src);
    File dstFile = new File(dst);

    // first check the permissions
    if ((srcFile.exists() && !srcFile.canRead()) || (srcFile.isDirectory()))
      return false; // can't read the jar, so we cannot do the backup
    File parentFile = dstFile.getParentFile();
    if (!parentFile.exists())
      parentFile.mkdirs(); // create the backup directory
    if (!parentFile.exists() || !parentFile.canWrite())
      return false;
    return true; // passed all tests
  }

  public void copyFileToNode(String node, String src, String dst) throws RuntimeException
  {
    StringBuffer buff = new StringBuffer("JarAction::copyFileToNode()");
    OLogger.debug(buff);
    buff.append(", copy \"");
    buff.append(src);
    buff.append("\" to node \"");
    buff.append(node);
    buff.append("\"");
    buff.append(" from \"");
    buff.append(src);
    buff.append("\" to \"");
    buff.append(dst);
    buff.append("\"");
    OLogger.debug(buff);
    try {
      Rac.srvmCopyPatchFile(node, src, dst);
    } catch (RuntimeException e) {
      buff.append(" got an exception: ");
      buff.append(e.getMessage());
      OLogger.debug(buff);
      throw e;
    }
  }

  public void backupForRestore(String oracleHomePath, String cookedPatchID) throws RuntimeException
  {
    // Saves the whole root archive, not just the changed entry, to backupDir/jarPath/rootName with
    // SystemCall.backupFile, which is the file restore copies back. It throws RuntimeException
    // when parsing fails or the root archive is missing or unreadable.
    StringBuffer buff = new StringBuffer("JarAction::backupForRestore()");
    OLogger.debug(buff);
    buff = new StringBuffer("JarAction::backupForRestore(): ");
    buff.append("jarName=\"");
    buff.append(jarName);
    buff.append("\", jarPath=\"");
    buff.append(jarPath);
    buff.append("\", className=\"");
    buff.append(className);
    buff.append("\"");
    OLogger.debug(buff);

    if (!processJarActionPaths(oracleHomePath, jarName, jarPath, className))
    {
      buff = new StringBuffer("JarAction::backupForRestore(): ");
      buff.append("Cannot parse the Jar path, jarName=\"");
      buff.append(jarName);
      buff.append("\", jarPath=\"");
      buff.append(jarPath);
      buff.append("\", className=\"");
      buff.append(className);
      buff.append("\"");
      OLogger.debug(buff);
      throw new RuntimeException(buff.toString());
    }

    StringBuffer path = new StringBuffer(getParentDirPath(oracleHomePath));
    path.append(File.separator);
    path.append(jarList[0]);
    String src = path.toString();

    path = new StringBuffer(OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
    path.append(File.separator);
    path.append(jarPath);
    path.append(File.separator);
    path.append(jarList[0]);
    String dst = path.toString();
    File srcFile = new File(src);
    File dstFile = new File(dst);
    if (srcFile.exists() && srcFile.canRead()) {
      try
      {
        buff = new StringBuffer("JarAction::backupForRestore(): copy file from \"");
        buff.append(src);
        buff.append("\" to \"");
        buff.append(dst);
        buff.append("\"");
        OLogger.debug(buff);

        SystemCall.backupFile(srcFile, dstFile);
      } catch (RuntimeException e) {
        throw e;
      }
    } else {
      buff = new StringBuffer("JarAction::backupForRestore(): source file \"");
      buff.append(src);
      buff.append("\" not exist, do not back up");
      OLogger.debug(buff);
      throw new RuntimeException(buff.toString());
    }
  }

  public void restore(String oracleHomePath, String cookedPatchID) throws RuntimeException
  {
    // Copies the saved root archive from backupDir/jarPath back over the one in the home. It does
    // nothing when parsing fails or no readable backup exists, and a RuntimeException from the
    // copy is logged as warning OUI-67004 instead of being thrown.
    if (!processJarActionPaths(oracleHomePath, jarName, jarPath, className)) {
      return;
    }
    StringBuffer buff = new StringBuffer(OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
    buff.append(File.separator);
    buff.append(jarPath);
    buff.append(File.separator);
    buff.append(getRootJarName());
    String src = buff.toString();

    buff = new StringBuffer(getParentDirPath(oracleHomePath));
    buff.append(File.separator);
    buff.append(getRootJarName());
    String dst = buff.toString();

    File srcFile = new File(src);
    File dstFile = new File(dst);
    try {
      if (srcFile.exists() && srcFile.canRead()) {
        SystemCall.backupFile(srcFile, dstFile);
      }
    }
    catch (RuntimeException e) {
      OLogger.warn("OUI-67004", new Object[] { dstFile.toString(), srcFile.toString(), e.getMessage() });
    }
  }

  public String getBackupForRestoreDesc(String oracleHomePath, String cookedPatchID)
  {
    // Names what backupForRestore saves: the absolute root archive path. A parse failure is only
    // logged, and jarList then comes from an earlier parse.
    StringBuffer buff = new StringBuffer();

    if (!processJarActionPaths(oracleHomePath, jarName, jarPath, className))
    {
      buff = new StringBuffer("JarAction::getBackupForRestoreDesc: jarName = \"");
      buff.append(jarName);
      buff.append("\", jarPath = \"");
      buff.append(jarPath);
      buff.append("\", className = \"");
      buff.append(className);
      buff.append("\", return false.");
      OLogger.debug(buff);
    }

    buff.append(getParentDirPath(oracleHomePath));
    buff.append(File.separator);
    buff.append(jarList[0]);

    return buff.toString();
  }



  // Rollbackable interface
  public boolean rollbackable(String oracleHomePath, String cookedPatchID) {
    // Checks made before rollback. Parsing must succeed. The root archive at home must exist, be
    // readable and not be a directory. The saved file rollbackDir/className written by
    // backupForRollback must exist, be readable and not be a directory. Each failing file check
    // stores its reason in nonRollbackableDesc, while a parse failure only logs.
    StringBuffer buff = new StringBuffer("JarAction::rollbackable()");
    OLogger.debug(buff);
    buff = new StringBuffer("  Action details: jarName = \"");
    if (jarName != null) {
      buff.append(jarName);
    }
    buff.append("\", jarPath = \"");
    if (jarPath != null) {
      buff.append(jarPath);
    }
    buff.append("\", className = \"");
    if (className != null) {
      buff.append(className);
    }
    buff.append("\"");
    OLogger.debug(buff);

    // Unless the above 3 variables have non-null value, the following process
    // will involve a lot of exceptions

    if (!processJarActionPaths(oracleHomePath, jarName, jarPath, className))
    {
      buff = new StringBuffer("JarAction::rollbackable(): jarName = \"");
      buff.append(jarName);
      buff.append("\", jarPath = \"");
      buff.append(jarPath);
      buff.append("\", className = \"");
      buff.append(className);
      buff.append("\", return false.");
      OLogger.debug(buff);
      return false;
    }

    buff = new StringBuffer("JarAction::rollbackble() : calling OPatchEnv.getRollbackDirectoryPath()");
    OLogger.debug(buff);
    // The saved copy keeps className's whole nested path under the rollback directory, e.g.
    // rollbackDir/rdbms/jlib/oracle1.ear/a/b/.../oraclexml.class, matching where backupForRollback
    // writes it.
    StringBuffer path = new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
    path.append(File.separator);
    path.append(className);
    buff = new StringBuffer("JarAction::rollbackable() : path = \"");
    buff.append(path);
    buff.append("\"");
    OLogger.debug(buff);
    String src = path.toString(); // classes/path.class

    String parentPath = getParentDirPath(oracleHomePath);
    buff = new StringBuffer("JarAction::rollbackable() : parentPath = \"");
    buff.append(parentPath);
    buff.append("\"");
    OLogger.debug(buff);
    path = new StringBuffer(parentPath);
    path.append(File.separator);
    path.append(jarList[0]); // rootjar.jar
    buff = new StringBuffer("JarAction::rollbackable() : parentPath changes to \"");
    buff.append(parentPath);
    buff.append("\"");
    OLogger.debug(buff);
    String dst = path.toString();

    File srcFile = new File(src);
    File dstFile = new File(dst);

    // make sure we can backup the files ....
    if (!dstFile.exists() || !dstFile.canRead()) {
      buff = new StringBuffer("Jar Action: Destination file \"");
      buff.append(dst);
      buff.append("\", does not exist or is not readable.");
      nonRollbackableDesc = buff.toString();
      return false;  // can't read the jar, so we cannot do the backup
    }

    if (dstFile.exists() && dstFile.isDirectory()) { // jar is a directory
      buff = new StringBuffer("Jar Action: Destination file \"");
      buff.append(dstFile.getAbsolutePath());
      buff.append("\" is a directory.");
      nonRollbackableDesc = buff.toString();
      return false;
    }

    // make sure the saved class file is usable
    if (srcFile.exists() && srcFile.canRead()) {
      if (srcFile.isDirectory()) { // saved class is a directory
        buff = new StringBuffer("Jar Action: Source file \"");
        buff.append(srcFile.getAbsolutePath());
        buff.append("\" is a directory.");
        nonRollbackableDesc = buff.toString();
        return false;
      }
      File parentFile = srcFile.getParentFile();
      if (!parentFile.exists())
        parentFile.mkdirs();
      if (!parentFile.exists() || !parentFile.canRead()) {
        buff = new StringBuffer("Jar Action: Cannot mkdirs on \"");
        try {
          buff.append(parentFile.getCanonicalPath());
        } catch (Exception e) {
          // the path is only used for the message
        }
        buff.append("\".");
        nonRollbackableDesc = buff.toString();
        return false;
      }
      buff = new StringBuffer("JarAction::rollbackable() return true");
      OLogger.debug(buff);
      return true; // passed all tests
    }
    buff = new StringBuffer("Jar Action: Source file \"");
    buff.append(src);
    buff.append("\", does not exist or is not readable.");
    nonRollbackableDesc = buff.toString();
    return false;
  }

  public String getRollbackScriptEntry(String oracleHomePath, String cookedPatchID)
      throws NullPointerException
  {
    // Returns shell text that repeats the rollback by hand against the home paths directly, with
    // no scratch copy. For each outer level it writes a cd and an extract command, then a copy of
    // the saved file over the innermost extracted file, then update commands from the innermost
    // level outward. Nothing is run here, and the result is just a newline when parsing fails.
    StringBuffer buff = new StringBuffer("JarAction::getRollbackScriptEntry()");
    OLogger.debug(buff);
    buff = new StringBuffer("JarAction::getRollbackScriptEntry(): ");
    buff.append("jarName=\"");
    buff.append(jarName);
    buff.append("\", jarPath=\"");
    buff.append(jarPath);
    buff.append("\", className=\"");
    buff.append(className);
    buff.append("\"");
    OLogger.debug(buff);
    StringBuffer rollbackStr = new StringBuffer("\n");
    if (!processJarActionPaths(oracleHomePath, jarName, jarPath, className)) {
      buff = new StringBuffer("JarAction::getRollbackScriptEntry(): ");
      buff.append("Cannot parse the Jar path, jarName=\"");
      buff.append(jarName);
      buff.append("\", jarPath=\"");
      buff.append(jarPath);
      buff.append("\", className=\"");
      buff.append(className);
      buff.append("\"");
      OLogger.debug(buff);
      return rollbackStr.toString();
    }

    boolean isWindow = OPatchEnv.isWindows();
    StringBuffer jarCommand = null;
    String[] systemCommand = null;
    SystemCall.ExecReturn ret = null;
    File dstClassFile = null;
    StringBuffer tmpB = null;

    StringBuffer path = new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
    path.append(File.separator);
    path.append(className);
    String src = path.toString(); // classes/path.class

    path = new StringBuffer(getParentDirPath(oracleHomePath));
    path.append(File.separator);
    path.append(jarList[0]); // rootjar.jar
    String dst = path.toString();

    File srcFile = new File(src);
    File dstFile = new File(dst);

    StringBuffer tmp = new StringBuffer("JarAction::getRollbackScriptEntry() extract file \"");
    tmp.append(src);
    tmp.append("\" to jar file ");
    tmp.append(dst);
    tmp.append("\"");
    OLogger.debug(tmp);

    systemCommand = new String[2];
    try {
      // write commands to restore the entry
      for (int i = 0; i < jarList.length - 1; ++i) {
        jarCommand = new StringBuffer(OPatchEnv.getJarCommand_ExtractOption());
        if (!jarAbsPathList[i].equals("")) {
          jarCommand.append(jarAbsPathList[i]);
          jarCommand.append(File.separator);
        }
        jarCommand.append(jarList[i]);
        jarCommand.append(" ");
        if (!jarPathList[i + 1].equals("")) {
          jarCommand.append(jarPathList[i + 1]);
          jarCommand.append(File.separator);
        }
        jarCommand.append(jarList[i + 1]);
        systemCommand[0] = jarCommand.toString();
        String runDir = jarAbsPathList[i];
        rollbackStr.append("cd ");
        rollbackStr.append(runDir);
        rollbackStr.append("\n");
        rollbackStr.append(systemCommand[0]);
        rollbackStr.append("\n");
      }
      // copy the saved class over the extracted entry
      StringBuffer tmpJarPath = new StringBuffer(jarAbsPathList[(jarList.length - 1)]);
      tmpJarPath.append(File.separator);
      tmpJarPath.append(jarList[(jarList.length - 1)]);
      dstClassFile = new File(tmpJarPath.toString());
      if (isWindow) {
        rollbackStr.append("copy /Y ");
      } else {
        // The leading backslash makes the shell skip any alias named cp; Windows gets copy /Y,
        // which overwrites without asking.
        rollbackStr.append("\\cp -f ");
      }
      rollbackStr.append(srcFile.toString());
      rollbackStr.append(" ");
      rollbackStr.append(dstClassFile.toString());

      // Goes from the innermost level outward, so each outer archive is updated after its inner
      // archive already holds the new file; the jar tool's -C makes it read the following entry
      // relative to jarAbsPathList[i - 1].
      for (int i = jarList.length - 1; i > 0; --i) {
        jarCommand = new StringBuffer(OPatchEnv.getJarCommand_UpdateOption());
        if (!jarAbsPathList[i - 1].equals("")) {
          jarCommand.append(jarAbsPathList[i - 1]);
          jarCommand.append(File.separator);
        }
        jarCommand.append(jarList[i - 1]);

        jarCommand.append(" -C ");
        jarCommand.append(jarAbsPathList[i - 1]);
        jarCommand.append(" ");

        if (!jarPathList[i].equals("")) {
          jarCommand.append(jarPathList[i]);
          jarCommand.append(File.separator);
        }
        jarCommand.append(jarList[i]);
        systemCommand[0] = jarCommand.toString();
        String runDir = jarAbsPathList[i - 1];
        rollbackStr.append("\n");
        rollbackStr.append("cd ");
        rollbackStr.append(runDir);
        rollbackStr.append("\n");
        rollbackStr.append(systemCommand[0]);
      }
    }
    catch (Exception e) {
    }

    buff = new StringBuffer("JarAction::getRollbackScriptEntry() done");
    OLogger.debug(buff);

    return rollbackStr.toString();
  }

  public void backupForRollback(String oracleHomePath, String cookedPatchID) throws RuntimeException {
    // Saves the current version of the replaced file so rollback can put it back. It works on a
    // scratch copy of the root archive, extracts each level there and copies the innermost file to
    // rollbackDir/className, leaving the home archive unread except for the first copy. Every
    // failure sets backupForRollbackFailureDesc and throws RuntimeException.
    StringBuffer buff = new StringBuffer("JarAction::backupForRollback()");
    OLogger.debug(buff);
    buff = new StringBuffer("JarAction::backupForRollback(): ");
    buff.append("jarName=\"");
    buff.append(jarName);
    buff.append("\", jarPath=\"");
    buff.append(jarPath);
    buff.append("\", className=\"");
    buff.append(className);
    buff.append("\"");
    OLogger.debug(buff);
    if (!processJarActionPaths(oracleHomePath, jarName, jarPath, className)) {
      buff = new StringBuffer("JarAction::backupForRollback(): ");
      buff.append("fail to parse Jar path.  jarName=\"");
      buff.append(jarName);
      buff.append("\", jarPath=\"");
      buff.append(jarPath);
      buff.append("\", className=\"");
      buff.append(className);
      buff.append("\"");
      OLogger.debug(buff);
      backupForRollbackFailureDesc = buff.toString();
      throw new RuntimeException(buff.toString());
    }

    StringBuffer jarCommand = null;
    String[] systemCommand = null;
    SystemCall.ExecReturn ret = null;
    File srcClassFile = null;

    StringBuffer path = new StringBuffer(getParentDirPath(oracleHomePath));
    path.append(File.separator);
    path.append(jarList[0]); // rootjar.jar
    String src = path.toString();

    path = new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
    path.append(File.separator);
    path.append(className);
    String dst = path.toString(); // classes/patch.class

    File srcFile = new File(src);
    File dstFile = new File(dst);

    if (srcFile.exists() && srcFile.canRead()) {
      buff = new StringBuffer("JarAction::backupForRollback(): extract content of \"");
      buff.append(src);
      buff.append("\" to \"");
      buff.append(dst);
      buff.append("\"");
      OLogger.debug(buff);
      String operatingSystem = OPatchEnv.getOSName();

      systemCommand = new String[2];

      // work on a copy of the root jar in the scratch area
      String scratchPath = OPatchEnv.getPatchScratchDirectoryPath(
          oracleHomePath, OPatchEnv.getCookedPatchID());

      // The scratch copy keeps the root archive's path below the home by cutting
      // oracleHomePath.length() characters off src, which works because getParentDirPath starts
      // src with the home text. With home /oh, scratch /s and src /oh/rdbms/jlib/oracle1.ear the
      // result is /s/ followed by /rdbms/jlib/oracle1.ear.
      String scratchJarPath = new StringBuffer().append(scratchPath).append(
          File.separator).toString()
          + src.substring(oracleHomePath.length());

      try {
        File fileScratchJarPath = new File(scratchJarPath);
        if (!fileScratchJarPath.exists())
          fileScratchJarPath.getParentFile().mkdirs();
        SystemCall.copyFile(srcFile, fileScratchJarPath);
      } catch (RuntimeException e) {
        backupForRollbackFailureDesc = OLogger.getString(
            "OUI-67008", new Object[]{srcFile.getPath(), 
                scratchJarPath, e.getMessage()});
        throw e;
      }

      try {
        for (int i = 0; i < jarList.length - 1; ++i) {
          // Each level's directory is moved into scratch the same way before its extract runs, so
          // extraction writes only below scratch; this overwrites the parsed field, which later
          // methods rebuild by parsing again.
          jarAbsPathList[i] = new StringBuffer().append(scratchPath).append(
              File.separator).toString() + jarAbsPathList[i].substring(
              oracleHomePath.length());

          jarCommand = new StringBuffer(OPatchEnv.getJarCommand_ExtractOption());
          if (!jarAbsPathList[i].equals("")) {
            jarCommand.append(jarAbsPathList[i]);
            jarCommand.append(File.separator);
          }
          jarCommand.append(jarList[i]); // xmlparserv2.jar
          jarCommand.append(" ");
          if (!jarPathList[i + 1].equals("")) {
            jarCommand.append(jarPathList[i + 1]); // oml
            jarCommand.append(File.separator);
          }
          jarCommand.append(jarList[i + 1]); // dcom.zip
          systemCommand[0] = jarCommand.toString();
          buff = new StringBuffer("JarAction::backupForRollback() set jar command to ");
          buff.append(systemCommand[0]);
          OLogger.debug(buff);
          String runDir = jarAbsPathList[i];
          OLogger.log(OLogger.FINE, new StringBuffer().append("Executing '")
              .append(systemCommand[0]).append("'").toString());
          ret = SystemCall.runtimeExec(systemCommand, runDir);
          buff = new StringBuffer(ret.toString());
          OLogger.debug(buff);
          // A failing jar command ends the loop; the catch below records message OUI-67003 and
          // rethrows.
          if (!ret.isOK()) {
            throw new RuntimeException(ret.getErrorMessage());
          }
        }

        // extract the java class
        jarAbsPathList[jarList.length - 1] = new StringBuffer().append(
            scratchPath).append(
            File.separator).toString() + jarAbsPathList[jarList.length
            - 1].substring(oracleHomePath.length());
        StringBuffer tmpJarPath = new StringBuffer(jarAbsPathList[(jarList.length - 1)]);
        tmpJarPath.append(File.separator);
        tmpJarPath.append(jarList[(jarList.length - 1)]);
        srcClassFile = new File(tmpJarPath.toString());
        // When the archive holds no such file, an empty one is created in scratch and saved
        // instead, and rollback later copies that empty file into the archive.
        if (!srcClassFile.exists()) {
          buff = new StringBuffer("JarAction::backupForRollback()");
          buff.append(" Creating new src file in scratch area");
          OLogger.debug(buff);
          SystemCall.createNewFile(tmpJarPath.toString());
        }
        SystemCall.backupFile(srcClassFile, dstFile);
      } catch (RuntimeException e) {
        backupForRollbackFailureDesc = OLogger.getString("OUI-67003", new Object[]{String.valueOf(srcClassFile), dstFile.getPath(), e.getMessage()});
        throw e;
      }
    } else {
      buff = new StringBuffer("JarAction::backupForRollback(): source file \"");
      buff.append(src);
      buff.append("\" not exist, do not back up");
      OLogger.debug(buff);
      backupForRollbackFailureDesc = buff.toString();
      throw new RuntimeException(buff.toString());
    }
  }

  public void rollback(String oracleHomePath, String cookedPatchID) throws RuntimeException {

    // The source here is the saved copy rollbackDir/className written by backupForRollback. It
    // returns without changes when parsing fails or Rules.SystemWrite_continue() is false. Any
    // failure after the scratch copy is logged as OUI-67006 and rethrown as RuntimeException
    // carrying the message. The home archive is written only by the final copy, so a failing jar
    // command leaves it as it was.
    if (!processJarActionPaths(oracleHomePath, jarName, jarPath, className))
    {
      return;
    }

    StringBuffer buff = new StringBuffer();
    buff.append(getParentFilePath(oracleHomePath));
    OLogger.info("OUI-67048", new Object[] { buff.toString(), className });
    buff = new StringBuffer("  JarAction: ");
    buff.append("jarName = \"");
    buff.append(jarName);
    buff.append("\", jarPath = \"");
    buff.append(jarPath);
    buff.append("\", className = \"");
    buff.append(className);
    buff.append("\"");
    OLogger.verbose(this, buff);

    System.getProperties();
    String operatingSystem = OPatchEnv.getOSName();
    StringBuffer jarCommand = null;
    String[] systemCommand = null;
    SystemCall.ExecReturn ret = null;
    File dstClassFile = null;
    StringBuffer tmpB = null;

    buff = new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
    buff.append(File.separator);
    buff.append(className);
    String src = buff.toString(); // classes/patch.class

    buff = new StringBuffer(getParentDirPath(oracleHomePath));
    buff.append(File.separator);
    buff.append(jarList[0]); // rootjar.jar
    String dst = buff.toString();

    File srcFile = new File(src);
    File dstFile = new File(dst);

    StringBuffer tmp = new StringBuffer("JarAction::rollback() extract file ");
    tmp.append(src);
    tmp.append(" to jar file ");
    tmp.append(dst);
    OLogger.debug(tmp);

    systemCommand = new String[2];

    String scratchPath = OPatchEnv.getPatchScratchDirectoryPath(oracleHomePath,
        OPatchEnv.getCookedPatchID());

    // dst begins with oracleHomePath because getParentDirPath built it, so cutting that many
    // characters leaves the archive's path below the home, placed under scratch.
    String scratchJarPath = new StringBuffer().append(scratchPath).append(
        File.separator).toString()
        + dst.substring(oracleHomePath.length());

    File fileScratchJarPath = new File(scratchJarPath);

    // When this returns false the action ends before anything is copied to scratch or written to
    // the home.
    boolean cont = Rules.SystemWrite_continue();
    if (!cont) {
      buff = new StringBuffer("Skipping the Jar Action");
      OLogger.debug(buff);
      return;
    }

    if (!fileScratchJarPath.exists())
      fileScratchJarPath.getParentFile().mkdirs();
    SystemCall.copyFile(dstFile, fileScratchJarPath); // work on a copy of the jar in the scratch area

    try {
      for (int i = 0; i < jarList.length - 1; ++i) {
        StringBuffer jarActionDisp = new StringBuffer();
        jarActionDisp.append("Extracting from ");

        // jarAbsPathList[i] is moved into scratch before use, so both the archive path in the
        // command and runDir point at the scratch tree.
        jarAbsPathList[i] = new StringBuffer().append(scratchPath).append(
            File.separator).toString() + jarAbsPathList[i].substring(
            oracleHomePath.length());

        jarCommand = new StringBuffer(OPatchEnv.getJarCommand_ExtractOption());
        if (!jarAbsPathList[i].equals("")) {
          jarCommand.append(jarAbsPathList[i]);
          jarCommand.append(File.separator);
          jarActionDisp.append(jarAbsPathList[i]);
          jarActionDisp.append(File.separator);
        }
        jarCommand.append(jarList[i]); // a.jar
        jarActionDisp.append(jarList[i]);
        jarCommand.append(" ");
        jarActionDisp.append(" file ");
        if (!jarPathList[i + 1].equals("")) {
          jarCommand.append(jarPathList[i + 1]); // inside a.jar
          jarCommand.append(File.separator);
          jarActionDisp.append(jarPathList[i + 1]);
          jarActionDisp.append(File.separator);
        }
        jarCommand.append(jarList[i + 1]); // b.jar
        jarActionDisp.append(jarList[i + 1]);
        systemCommand[0] = jarCommand.toString();
        tmpB = new StringBuffer("JarAction::rollback() set jar command to ");
        tmpB.append(systemCommand[0]);
        OLogger.debug(tmpB);
        String runDir = jarAbsPathList[i];
        OLogger.verbose("JarAction:rollback", jarActionDisp);
        OLogger.log(OLogger.FINE, new StringBuffer().append("Executing '")
            .append(systemCommand[0]).append("'").toString());

        // runDir is the directory holding the archive, so the extracted entry lands at
        // jarAbsPathList[i + 1], exactly where the next round's archive or the final copy looks
        // for it.
        ret = SystemCall.runtimeExec(systemCommand, runDir);
        tmpB = new StringBuffer(ret.toString());
        OLogger.debug(tmpB);
        if (!ret.isOK()) {
          throw new RuntimeException(ret.getErrorMessage());
        }
      }

      // extract the java class

      jarAbsPathList[jarList.length - 1] = new StringBuffer().append(scratchPath).append(
          File.separator).toString() + jarAbsPathList[jarList.length
          - 1].substring(oracleHomePath.length());
      StringBuffer tmpJarPath = new StringBuffer(jarAbsPathList[(jarList.length - 1)]);
      tmpJarPath.append(File.separator);
      tmpJarPath.append(jarList[(jarList.length - 1)]);
      dstClassFile = new File(tmpJarPath.toString());
      try {
        // Overwrites the innermost extracted file in scratch with the saved one.
        SystemCall.copyFile(srcFile, dstClassFile); // copy the saved class into the extracted tree in the scratch area
      } catch (RuntimeException e) {
        throw e;
      }

      // Running in jarAbsPathList[i - 1], the entry path jarPathList[i]/jarList[i] resolves to the
      // file just changed, because jarAbsPathList[i] is that directory plus jarPathList[i].
      for (int i = jarList.length - 1; i > 0; --i) {
        StringBuffer jarActionDisp = new StringBuffer();
        jarActionDisp.append("Creating ");

        jarCommand = new StringBuffer(OPatchEnv.getJarCommand_UpdateOption());
        if (!jarAbsPathList[i - 1].equals("")) { // in case we have a.b.c, we start with path "" and path "a"
          jarCommand.append(jarAbsPathList[i - 1]);
          jarCommand.append(File.separator);
          jarActionDisp.append(jarAbsPathList[i - 1]);
          jarActionDisp.append(File.separator);
        }
        jarCommand.append(jarList[i - 1]); // a.jar
        jarActionDisp.append(jarList[i - 1]);
        jarCommand.append(" ");
        jarActionDisp.append(" with ");
        if (!jarPathList[i].equals("")) {
          jarCommand.append(jarPathList[i]); // inside a.jar
          jarCommand.append(File.separator);
          jarActionDisp.append(jarPathList[i]);
          jarActionDisp.append(File.separator);
        }
        jarCommand.append(jarList[i]); // b.jar
        jarActionDisp.append(jarList[i]);
        systemCommand[0] = jarCommand.toString();
        tmpB = new StringBuffer("JarAction::rollback() set jar command to ");
        tmpB.append(systemCommand[0]);
        OLogger.debug(tmpB);
        String runDir = jarAbsPathList[i - 1];
        OLogger.verbose("JarAction::rollback", jarActionDisp);
        OLogger.log(OLogger.FINE, new StringBuffer().append("Executing '")
            .append(systemCommand[0]).append("'").toString());
        ret = SystemCall.runtimeExec(systemCommand, runDir);
        tmpB = new StringBuffer(ret.toString());
        OLogger.debug(tmpB);
        if (!ret.isOK()) {
          throw new RuntimeException(ret.getErrorMessage());
        }
      }

      // copy to the Oracle_Home from the scratch area
      SystemCall.copyFile(fileScratchJarPath, dstFile);
    } catch (Exception e) {
      OLogger.warn("OUI-67006", new Object[] { srcFile.toString(), String.valueOf(dstClassFile), e.getMessage() });
      buff = new StringBuffer("JarAction::rollback() failed: \"");
      buff.append(e.getMessage());
      buff.append("\"");
      throw new RuntimeException(buff.toString());
    }

    OLogger.debug(new StringBuffer("JarAction::rollback() done"));
    // The update loop runs at least once, since jarList has at least two entries after a
    // successful parse, so ret is set here.
    if (!ret.isOK()) {
      throw new RuntimeException(ret.getErrorMessage());
    }
    buff = new StringBuffer(" JarAction done");
    OLogger.verbose(this, buff);
  }

  // Applicable interface
  public boolean applicable(String oracleHomePath, String patchLocation) {
    // Returns true only when the jar tool is found for this home, the paths parse, the patch file
    // exists and is readable, and the root archive at home exists and is writable. Each false
    // result stores a reason in nonApplicableDesc. Only the root archive is checked on disk, as
    // the nested levels exist only inside it.
    StringBuffer buff = new StringBuffer("JarAction::applicable() ");
    OLogger.debug(buff);
    buff = new StringBuffer("  class name = \"");
    buff.append(className);
    buff.append("\"");
    OLogger.debug(buff);

    // check if jar is available
    OPatchProperty opp = new OPatchProperty();
    if (!opp.hasJarCommand(oracleHomePath)) {
      buff = new StringBuffer("   cannot locate executable jar, hence JarAction is not applicable.");
      OLogger.debug(buff);
      buff = new StringBuffer("Cannot locate executable 'jar', so jar actions cannot be performed.");
      nonApplicableDesc = buff.toString();
      return false;
    } else {
      buff = new StringBuffer("  jar cmd. is OK, JarAction will be invoked using \"");
      try {
        buff.append(opp.getJarCommand(oracleHomePath));
      } catch (NoSuchMethodException e) {
        buff = new StringBuffer("JarAction::applicable() \"");
        buff.append(e.getMessage());
        buff.append("\", return false, JarAction not applicable.");
        OLogger.debug(buff);
        nonApplicableDesc = buff.toString();
        return false;
      }
      buff.append("\"");
      OLogger.debug(buff);
    }

    if (!processJarActionPaths(oracleHomePath, jarName, jarPath, className))
    {
      buff = new StringBuffer("  processJarActionPaths() returns false");
      OLogger.debug(buff);
      buff = new StringBuffer("Jar action could not be processed, hence the action is not applicable.");
      nonApplicableDesc = buff.toString();
      return false;
    }

    String src = getSourceFile(patchLocation);
    // in case we have a.b.c, we only need to update a.jar
    StringBuffer tmpB = new StringBuffer(getParentDirPath(oracleHomePath));
    tmpB.append(File.separator);
    tmpB.append(jarList[0]); // rootjar.jar
    String dst = tmpB.toString();

    buff = new StringBuffer("  Action details: src = \"");
    buff.append(src);
    buff.append("\", dst = \"");
    buff.append(dst);
    buff.append("\"");
    OLogger.debug(buff);
    File srcFile = new File(src);
    File dstFile = new File(dst);

    // make sure we can read the files ....
    buff = new StringBuffer("  checking on source ");
    buff.append(src);
    OLogger.debug(buff);
    if (!srcFile.exists() || !srcFile.canRead()) {
      buff = new StringBuffer("Jar Action: Source File \"");
      buff.append(src);
      buff.append("\" does not exists or is not readable");
      nonApplicableDesc = buff.toString();
      return false;
    }

    // make sure we can write the destination jar
    buff = new StringBuffer("  checking on destination ");
    buff.append(dst);
    OLogger.debug(buff);
    if (!dstFile.exists() || !dstFile.canWrite()) {
      buff = new StringBuffer("Jar Action: Destination File \"");
      buff.append(dst);
      buff.append("\" does not exists or is not writeable");
      nonApplicableDesc = buff.toString();
      return false;
    }

    return true;
  }

  public boolean verify(String oracleHomePath, String patchLocation) throws IOException {
    // Picks the nested or single-archive comparison by isMultiLevel; an IOException from either is
    // passed on unchanged.
    try {
      boolean ok = false;
      if (isMultiLevel()) {
        ok = verifyMultiLevel(oracleHomePath, patchLocation);
      } else {
        ok = verifySingleLevel(oracleHomePath, patchLocation);
      }
      return ok;
    } catch (IOException e) {
      throw e;
    }
  }

  public boolean verifyMultiLevel(String oracleHomePath, String patchLocation) throws IOException {
    // Turns the parsed chain into rows of (archive to open, entry to find) and passes them to the
    // private overload. getCompleteFileListPath is called first for its parse, which fills jarList
    // and jarPathList. For the sample the rows are (/oh/rdbms/jlib/oracle1.ear, /a/b/oracle2.war),
    // (/a/b/oracle2.war, /c/d/xsu12.jar) and (/c/d/xsu12.jar, /oracle/xml/oraclexml.class).
    StringBuffer buff = new StringBuffer("JarAction::verifyMultiLevel()");
    OLogger.debug(buff);
    String jarFile = getCompleteFileListPath(oracleHomePath);
    String classFileLoc = getSourceFile(patchLocation);
    String classFile = getClassPath();

    buff = new StringBuffer("\n(J+): Comparing nested file \"");
    buff.append(classFileLoc);
    buff.append("\" to the class entry \"");
    buff.append(classFile);
    buff.append("\" inside the jar file \"");
    buff.append(jarFile);
    buff.append("\"");
    OLogger.log(OLogger.FINE, buff.toString());

    int len = jarPathList.length;
    buff = new StringBuffer("jarPathList has length = ");
    buff.append(len);
    OLogger.debug(buff);
    // One row per archive level, len - 1 rows, since the last jarPathList entry belongs to the
    // replaced file.
    String[][] parentChild = new String[len - 1][2];

    int i;
    for (i = 0; i < (len - 1); i++) {
      String parentToOpen = jarPathList[i];
      String childToSearch = jarPathList[i + 1];
      // An empty directory becomes a lone separator, so the name ends up at the top, e.g.
      // /oracle2.war.
      if ((parentToOpen == null) || (parentToOpen.equals("")))
        if (OPatchEnv.isWindows())
          parentToOpen = "\\";
        else
          parentToOpen = "/";

      if (OPatchEnv.isWindows()) {
        if (parentToOpen.endsWith("\\"))
          parentToOpen = new StringBuffer().append(parentToOpen).append(
              jarList[i]).toString();
        else {
          parentToOpen = new StringBuffer().append(parentToOpen).append("\\").append(
              jarList[i]).toString();
        }
      } else {
        if (parentToOpen.endsWith("/"))
          parentToOpen = new StringBuffer().append(parentToOpen).append(
              jarList[i]).toString();
        else {
          parentToOpen = new StringBuffer().append(parentToOpen).append("/").append(
              jarList[i]).toString();
        }

        if (!parentToOpen.startsWith("/")) {
          parentToOpen = new StringBuffer().append("/").append(parentToOpen).toString();
        }
      }

      buff = new StringBuffer("verifyMultiLevel(): File to open up is \"");
      buff.append(parentToOpen);
      buff.append("\"");
      OLogger.log(OLogger.FINER, buff.toString());

      if ((childToSearch == null) || (childToSearch.equals("")))
        if (OPatchEnv.isWindows())
          childToSearch = "\\";
        else
          childToSearch = "/";

      if (OPatchEnv.isWindows()) {
        if (childToSearch.endsWith("\\"))
          childToSearch = new StringBuffer().append(childToSearch).append(
              jarList[(i + 1)]).toString();
        else
          childToSearch = new StringBuffer().append(childToSearch).append("\\").append(
              jarList[(i + 1)]).toString();
      } else {
        if (childToSearch.endsWith("/"))
          childToSearch = new StringBuffer().append(childToSearch).append(
              jarList[(i + 1)]).toString();
        else {
          childToSearch = new StringBuffer().append(childToSearch).append("/").append(
              jarList[(i + 1)]).toString();
        }
        if (!childToSearch.startsWith("/")) {
          childToSearch = new StringBuffer().append("/").append(childToSearch).toString();
        }
      }

      if (OPatchEnv.isWindows()) {
        String tmp = childToSearch;
        // Jar entry names use '/', so on Windows the child path is converted before it is looked
        // up.
        childToSearch = convertPlatformPathToXML(childToSearch);

        buff = new StringBuffer("On Windows, OPatch needs to convert \"");
        buff.append(tmp);
        buff.append("\" to JarEntry format \"");
        buff.append(childToSearch);
        buff.append("\"");
        OLogger.log(OLogger.FINE, buff.toString());
      }

      buff = new StringBuffer("verifyMultiLevel(): Entry to look for is \"");
      buff.append(childToSearch);
      buff.append("\"");
      OLogger.log(OLogger.FINER, buff.toString());

      parentChild[i][0] = parentToOpen;
      parentChild[i][1] = childToSearch;
    }

    boolean ok = verifyMultiLevel(oracleHomePath, parentChild, patchLocation);

    if (ok)
      buff = new StringBuffer("verifyMultiLevel() succeeded.");
    else {
      buff = new StringBuffer("verifyMultiLevel() failed.");
    }
    OLogger.debug(buff);
    return ok;
  }

  private static String convertXMLToPlatformPath(String s)
  {
    // On Windows turns '/' into '\' and null into empty; on other platforms returns the input
    // unchanged, null included.
    if (OPatchEnv.isWindows()) {
      if (s == null)
        return "";
      if (s.equals(""))
        return s;
      return s.replace('/', '\\');
    }
    return s;
  }

  private static String convertPlatformPathToXML(String s)
  {
    // On Windows turns '\' into '/' and null into empty; on other platforms returns the input
    // unchanged, null included.
    if (OPatchEnv.isWindows()) {
      if (s == null)
        return "";
      if (s.equals(""))
        return s;
      return s.replace('\\', '/');
    }
    return s;
  }

  /**
   * Unjars each nested entry level by level into the verify directory,
   * then compares the innermost extracted file with the patch file.
   * Each row of parentChild holds the jar to open and the entry to look for.
   */
  private boolean verifyMultiLevel(String oracleHomePath, String[][] parentChild, String patchLocation)
      throws IOException
  {
    // Each extracted file goes directly into the verify directory under its base name. Row 0 opens
    // the real root archive; each later row opens verifyDir/<base name of its archive>, which the
    // row before wrote, and writes its entry to verifyDir/<base name of that entry>. For the
    // sample this leaves oracle2.war, xsu12.jar and oraclexml.class in verifyDir, and the last one
    // is compared with the patch file.
    StringBuffer buff = new StringBuffer("verifyMultiLevel()");
    OLogger.debug(buff);

    int len = parentChild.length;
    buff.append(", array args has ");
    buff.append(len);
    buff.append(" rows.");
    OLogger.debug(buff);

    InputStream jarInputStream = null;
    OutputStream patchStorageOutputStream = null;
    JarEntry je = null;

    boolean found = false;

    String unjaredFile = null;
    String parentEntry = null;
    String childEntry = null;

    // The verify directory comes from OPatchEnv for this action; if it cannot be created,
    // verification ends with false.
    String verifyDir = OPatchEnv.getPatchStorageVerifyDirectoryPath(oracleHomePath, this);
    File vFile = new File(verifyDir);
    if (!vFile.exists()) {
      boolean ok = vFile.mkdirs();
      if (!ok) {
        buff = new StringBuffer("Not able to create directory \"");
        buff.append(verifyDir);
        buff.append("\".  Can't verify.");
        OLogger.log(OLogger.WARNING, buff.toString());
        return false;
      }
    }
    for (int i = 0; i < len; ++i) {
      parentEntry = parentChild[i][0];
      childEntry = parentChild[i][1];

      // Jar entry names carry no leading separator, so one is removed here.
      if (childEntry.startsWith("/")) {
        childEntry = childEntry.substring(1);
      } else if (childEntry.startsWith("\\")) {
        childEntry = childEntry.substring(1);
      }

      if (i > 0) {
        if (OPatchEnv.isWindows()) {
          if (!(parentEntry.startsWith("\\"))) {
            parentEntry = new StringBuffer().append("\\").append(parentEntry).toString();
          }
        } else if (!(parentEntry.startsWith("/"))) {
          parentEntry = new StringBuffer().append("/").append(parentEntry).toString();
        }

        File tF = new File(parentEntry);
        parentEntry = tF.getName();
        parentEntry = new StringBuffer().append(verifyDir).append(File.separator).append(parentEntry).toString();
      }

      // Only the entry's base name is kept, so c/d/xsu12.jar becomes verifyDir/xsu12.jar, the same
      // name the next row's parent is turned into.
      unjaredFile = verifyDir;
      if (!(unjaredFile.endsWith("/"))) {
        unjaredFile = new StringBuffer().append(unjaredFile).append("/").toString();
      }
      unjaredFile = new StringBuffer().append(unjaredFile).append(childEntry).toString();

      unjaredFile = convertXMLToPlatformPath(unjaredFile);

      File tF = new File(unjaredFile);
      unjaredFile = tF.getName();
      if (!(unjaredFile.startsWith("/"))) {
        unjaredFile = new StringBuffer().append("/").append(unjaredFile).toString();
      }

      unjaredFile = new StringBuffer().append(verifyDir).append(unjaredFile).toString();
      unjaredFile = convertXMLToPlatformPath(unjaredFile);

      buff = new StringBuffer("    -- calling searchForJarEntryThenWriteToFile() to load \"");
      buff.append(parentEntry);
      buff.append("\" and search for \"");
      buff.append(childEntry);
      buff.append("\". If found, unjar it to \"");
      buff.append(unjaredFile);
      buff.append("\"");
      OLogger.log(OLogger.FINER, buff.toString());

      boolean unjarOK = searchForJarEntryThenWriteToFile(parentEntry, childEntry, unjaredFile);

      if (!(unjarOK)) {
        buff = new StringBuffer("    -- searchForJarEntryThenWriteToFile() failed. ");
        buff.append("Can't verify.  Skip fileCompare().");
        OLogger.log(OLogger.FINE, buff.toString());

        return false;
      }
    }

    // The final file is named by the base name of the last row's entry, matching where the last
    // extraction wrote it.
    String finalFile = parentChild[(len - 1)][1];

    finalFile = convertXMLToPlatformPath(finalFile);

    File tF = new File(finalFile);
    finalFile = tF.getName();
    if (!(finalFile.startsWith("/"))) {
      finalFile = new StringBuffer().append("/").append(finalFile).toString();
    }

    finalFile = convertXMLToPlatformPath(finalFile);

    String dst = new StringBuffer().append(verifyDir).append(finalFile).toString();
    File dstFile = new File(dst);
    if (!(dstFile.exists())) {
      buff = new StringBuffer("Final file \"");
      buff.append(dst);
      buff.append("\" not available for verification.");
      OLogger.log(OLogger.WARNING, buff.toString());

      return false;
    }

    String src = getSourceFile(patchLocation);
    File srcFile = new File(src);
    if (!(srcFile.exists())) {
      buff = new StringBuffer("Source file \"");
      buff.append(src);
      buff.append("\" not available for verification.");
      OLogger.log(OLogger.WARNING, buff.toString());

      return false;
    }
    FileInputStream srcStream = new FileInputStream(srcFile);
    FileInputStream dstStream = new FileInputStream(dstFile);

    buff = new StringBuffer("    -- Comparing file \"");
    buff.append(src);
    buff.append("\" and \"");
    buff.append(dst);
    buff.append("\"");
    OLogger.log(OLogger.FINER, buff.toString());
    // fileCompare is inherited; a false result reports both paths through
    // printVerificationFailure.
    boolean ok = fileCompare(srcStream, dstStream);

    srcStream.close();
    dstStream.close();

    buff = new StringBuffer("    -- verifyMultiLevel(): able to compare the file \"");
    buff.append(src);
    buff.append("\" and \"");
    buff.append(dst);
    buff.append("\".  fileCompare() returned ");
    buff.append(String.valueOf(ok).toUpperCase());
    OLogger.log(OLogger.FINE, buff.toString());
    if (!ok) {
      printVerificationFailure(this, src, dst);
    }
    return ok;
  }

  public static void dumpJarEntry(JarFile f)
  {
    // Logs the archive name and each entry name at INFO, so a failed lookup shows what the archive
    // really holds; a null JarFile logs nothing.
    if (f != null) {
      StringBuffer buff = new StringBuffer("JarFile \"");
      buff.append(f.getName());
      buff.append("\":");
      OLogger.printlnOnLog(OLogger.INFO, buff.toString());
      Enumeration enumeration = f.entries();
      while (enumeration.hasMoreElements()) {
        Object obj = enumeration.nextElement();
        if (obj instanceof JarEntry) {
          JarEntry je = (JarEntry)obj;
          String name = je.getName();
          buff = new StringBuffer(" \"");
          buff.append(name);
          buff.append("\"");
          OLogger.printlnOnLog(OLogger.INFO, buff.toString());
        }
      }
    }
  }

  /**
   * This function will return true if a JarEntry is found in a jar file -
   * AND if the unzipping succeeded.
   * It will return false otherwise and write a message to the log file.
   * This function may throw IOException.
   */
  private boolean searchForJarEntryThenWriteToFile(String fileName, String entry, String outputFile)
      throws IOException
  {
    // The entry name must match exactly, with '/' separators and no leading one. An existing
    // output file is deleted first and the entry is copied in 1024-byte chunks; the inner finally
    // closes the output stream and the outer one closes the JarFile on each return after they are
    // opened.
    OLogger.log(OLogger.FINER, "    -- searchForJarEntryThenWriteToFile()");
    File pFile = new File(fileName);
    if (!(pFile.exists())) {
      StringBuffer buff = new StringBuffer("File not exist. Can't verify: \"");
      buff.append(fileName);
      buff.append("\"");
      OLogger.log(OLogger.WARNING, buff.toString());

      return false;
    }

    JarFile jf = new JarFile(fileName);
    try {

    JarEntry je = jf.getJarEntry(entry);

    if (je != null)
    {
      File f = new File(outputFile);
      String base = f.getParent();

      // A parent of exactly '/' needs no creation; any other missing parent is created, and if it
      // is still missing the method returns false.
      if (!(base.equals("/"))) {
        File p = f.getParentFile();

        if (!(p.exists())) {
          p.mkdirs();
        }

        if (!(p.exists())) {
          StringBuffer buff = new StringBuffer("Not able to create directory \"");
          buff.append(base);
          buff.append("\".  Can't verify.");
          OLogger.log(OLogger.WARNING, buff.toString());
          return false;
        }
      }

      File fout = new File(outputFile);
      if (fout.exists()) {
        fout.delete();
      }
      FileOutputStream fos = new FileOutputStream(outputFile);
      try {

      InputStream is = jf.getInputStream(je);
      if (is == null) {
        StringBuffer buff = new StringBuffer("Can't open stream \"");
        buff.append(je.getName());
        buff.append("\" in Jar file \"");
        buff.append(jf.getName());
        buff.append("\"to write to. Can't verify.");
        OLogger.log(OLogger.WARNING, buff.toString());

        return false;
      }
      if (fos == null) {
        StringBuffer buff = new StringBuffer("Can't open file \"");
        buff.append(outputFile);
        buff.append("\" to write to. Can't verify.");
        OLogger.log(OLogger.WARNING, buff.toString());

        return false;
      }
      byte[] bytes = new byte[1024];
      int len = 0;

      while ((len = is.read(bytes)) != -1) {
        fos.write(bytes, 0, len);
      }
      is.close();
      fos.close();
      OLogger.log(OLogger.FINER, "    -- searchForJarEntryThenWriteToFile() created files OK.");
      return true;
      } finally {
        fos.close();
      }
    }

    StringBuffer buff = new StringBuffer("JarEntry \"");
    buff.append(entry);
    buff.append("\" not found within JarFile \"");
    buff.append(fileName);
    buff.append("\"");
    OLogger.log(OLogger.WARNING, buff.toString());
    dumpJarEntry(jf);
    return false;
    } finally {
      jf.close();
    }
  }

  /**
   * Compares the patch class file with the matching entry of a single-level jar.
   */
  public boolean verifySingleLevel(String oracleHomePath, String patchLocation) throws IOException {
    // For a single archive, getCompleteFileListPath yields just the root archive path. The entry
    // name comes from getClassPath: className rdbms/jlib/a.jar/oracle/xml/Foo.class gives entry
    // oracle/xml/Foo.class. A missing source file or archive returns false before the archive is
    // opened.
    StringBuffer buff = new StringBuffer("JarAction::verifySingleLevel()");
    OLogger.debug(buff);
    String jarFile = getCompleteFileListPath(oracleHomePath);
    String classFileLoc = getSourceFile(patchLocation);
    String classFile = getClassPath();

    buff = new StringBuffer("\n(J): Comparing class file \"");
    buff.append(classFileLoc);
    buff.append("\" to the class entry \"");
    buff.append(classFile);
    buff.append("\" inside the jar file \"");
    buff.append(jarFile);
    buff.append("\"");
    OLogger.log(OLogger.FINE, buff.toString());

    File srcFile = new File(classFileLoc);
    File dstFile = new File(jarFile);

    if (!(srcFile.exists())) {
      buff = new StringBuffer("Source class file \"");
      buff.append(classFileLoc);
      buff.append("\" does not exist.  Can't verify.");
      OLogger.log(OLogger.WARNING, buff.toString());
      return false;
    }
    if (!(dstFile.exists())) {
      buff = new StringBuffer("Destination jar file \"");
      buff.append(jarFile);
      buff.append("\" does not exist.  Can't verify.");
      OLogger.log(OLogger.WARNING, buff.toString());
      return false;
    }

    // The entry name in platform form must occur inside the patch file path, as it does when that
    // path is patch/files/className; otherwise the method returns false.
    if (OPatchEnv.isWindows()) {
      String tmp = convertXMLToPlatformPath(classFile);
      int index = classFileLoc.indexOf(tmp);
      if (index == -1) {
        buff = new StringBuffer("\"");
        buff.append(classFile);
        buff.append("\" must be a sub-string of \"");
        buff.append(classFileLoc);
        buff.append("\".  Can't verify.");
        OLogger.log(OLogger.WARNING, buff.toString());
        return false;
      }
    } else {
      int index = classFileLoc.indexOf(classFile);
      if (index == -1) {
        buff = new StringBuffer("\"");
        buff.append(classFile);
        buff.append("\" must be a sub-string of \"");
        buff.append(classFileLoc);
        buff.append("\".  Can't verify.");
        OLogger.log(OLogger.WARNING, buff.toString());
        return false;
      }
    }

    // Removes a leading '/' if one is left, because entry names have none.
    if (classFile.startsWith("/")) {
      classFile = classFile.substring(1);
    }

    // The jar and both streams are closed before returning.
    JarFile jar = new JarFile(jarFile);
    try {
    InputStream jarEntryStream = null;
    JarEntry je = jar.getJarEntry(classFile);
    if (je != null) {
      jarEntryStream = jar.getInputStream(je);

      FileInputStream classEntryStream = new FileInputStream(classFileLoc);
      boolean identical;
      try {
        identical = fileCompare(jarEntryStream, classEntryStream);
      } finally {
        classEntryStream.close();
      }

      if (!identical) {
        String src = classFileLoc;
        // dst only joins archive path and entry name for the report; no file by that name is read.
        String dst = new StringBuffer().append(jarFile).append(File.separator).append(classFile).toString();
        printVerificationFailure(this, src, dst);
      }

      buff = new StringBuffer("    -- verifySingleLevel(): able to compare the file \"");
      buff.append(classFileLoc);
      buff.append("\" and class entry \"");
      buff.append(classFile);
      buff.append("\".  fileCompare() returned ");
      buff.append(String.valueOf(identical).toUpperCase());
      OLogger.log(OLogger.FINE, buff.toString());
      return identical;
    } else {
      buff = new StringBuffer("JarEntry \"");
      buff.append(classFile);
      buff.append("\" not found within JarFile \"");
      buff.append(jarFile);
      buff.append("\"");
      OLogger.log(OLogger.WARNING, buff.toString());
      dumpJarEntry(jar);
      return false;
    }
    } finally {
      jar.close();
    }
  }

  public void apply(String oracleHomePath, String patchLocation) throws RuntimeException {
    // The source here is the patch's files/className. It returns without changes when parsing
    // fails or Rules.SystemWrite_continue() is false. Any failure after the scratch copy is logged
    // as OUI-67007 and rethrown as RuntimeException carrying the message. The home archive is
    // written only by the final copy, so a failing command leaves it unchanged.
    StringBuffer buff = new StringBuffer("  JarAction: ");
    buff.append("jarName = \"");
    buff.append(jarName);
    buff.append("\", jarPath = \"");
    buff.append(jarPath);
    buff.append("\", className = \"");
    buff.append(className);
    buff.append("\"");
    OLogger.verbose(this, buff);
    if (!processJarActionPaths(oracleHomePath, jarName, jarPath, className))
    {
      return;
    }
    String operatingSystem = OPatchEnv.getOSName();
    StringBuffer jarCommand = null;
    StringBuffer tmpB = null;
    String[] systemCommand = null;
    SystemCall.ExecReturn ret = null;
    File dstClassFile = null;
    String src = getSourceFile(patchLocation);
    String dst = new StringBuffer().append(getParentDirPath(oracleHomePath)).append(File.separator).append(jarList[0]).toString();
    File srcFile = new File(src);
    File dstFile = new File(dst);

    buff = new StringBuffer("JarAction::apply() update file ");
    buff.append(src);
    buff.append(" to jar file ");
    buff.append(dst);
    OLogger.debug(buff);

    systemCommand = new String[jarList.length];

    String scratchPath = OPatchEnv.getPatchScratchDirectoryPath(oracleHomePath,
        OPatchEnv.getCookedPatchID());

    String scratchJarPath = new StringBuffer().append(scratchPath).append(
        File.separator).toString()
        + dst.substring(oracleHomePath.length());

    File fileScratchJarPath = new File(scratchJarPath);

    boolean cont = Rules.SystemWrite_continue();
    if (!cont) {
      buff = new StringBuffer("Skipping the Jar Action");
      OLogger.debug(buff);
      return;
    }

    if (!fileScratchJarPath.exists())
      fileScratchJarPath.getParentFile().mkdirs();
    SystemCall.copyFile(dstFile, fileScratchJarPath); // work on a copy of the jar in the scratch area

    try {
      // log time stamps around each step
      StringBuffer ts = new StringBuffer("Start Jar Action at ");
      // logTime entries mark the start and end of each command and copy; the last one is written
      // by the finally block even when the action fails.
      OLogger.logTime(ts);

      for (int i = 0; i < jarList.length - 1; ++i) {
        jarCommand = new StringBuffer(OPatchEnv.getJarCommand_ExtractOption());
        StringBuffer jarActionDisp = new StringBuffer();
        jarActionDisp.append("Extracting from ");

        // Each archive level is moved from the home into scratch by cutting off oracleHomePath, as
        // in rollback, before its extract command is built.
        jarAbsPathList[i] = new StringBuffer().append(scratchPath).append(
            File.separator).toString() + jarAbsPathList[i].substring(
            oracleHomePath.length());

        jarActionDisp.append(jarAbsPathList[i]);
        jarCommand.append(" ");
        if (!jarAbsPathList[i].equals("")) {
          jarCommand.append(jarAbsPathList[i]);
          jarCommand.append(File.separator);
          jarActionDisp.append(File.separator);
        }
        jarCommand.append(jarList[i]); // a.jar
        jarActionDisp.append(jarList[i]);
        jarCommand.append(" ");
        jarActionDisp.append(" file ");
        if (!jarPathList[i + 1].equals("")) {
          jarCommand.append(jarPathList[i + 1]); // inside a.jar
          jarCommand.append(File.separator);
          jarActionDisp.append(jarPathList[i + 1]);
          jarActionDisp.append(File.separator);
        }
        jarCommand.append(jarList[i + 1]); // b.jar
        jarActionDisp.append(jarList[i + 1]);
        systemCommand[0] = jarCommand.toString();
        tmpB = new StringBuffer("JarAction::apply() set jar command to ");
        tmpB.append(systemCommand[0]);
        OLogger.debug(tmpB);
        String runDir = jarAbsPathList[i];
        if (cont) {
          ts = new StringBuffer("Start Jar Action part I, command ");
          ts.append(systemCommand[0]);
          ts.append(" at ");
          OLogger.logTime(ts);

          OLogger.verbose("JarAction::apply", jarActionDisp);    // make it easier for peeps to understand the progress
          OLogger.log(OLogger.FINE, new StringBuffer().append("Executing '").append(systemCommand[0]).append("'").toString());
          ret = SystemCall.runtimeExec(systemCommand, runDir);

          ts = new StringBuffer("Finish Jar Action part I, command ");
          ts.append(systemCommand[0]);
          ts.append(" at ");
          OLogger.logTime(ts);

          tmpB = new StringBuffer(ret.toString());
          OLogger.debug(tmpB);
          if (!ret.isOK()) {
            throw new RuntimeException(ret.getErrorMessage());
          }
        } else {
          buff = new StringBuffer("JarAction::apply() skips running command ");
          buff.append(systemCommand);
          buff.append(" on directory ");
          buff.append(runDir);
          OLogger.debug(buff);
        }
      }

      // extract the java class

      jarAbsPathList[jarList.length - 1] = new StringBuffer().append(scratchPath).append(
          File.separator).toString() + jarAbsPathList[jarList.length
          - 1].substring(oracleHomePath.length());
      StringBuffer tmpJarPath = new StringBuffer(jarAbsPathList[(jarList.length - 1)]);
      tmpJarPath.append(File.separator);
      tmpJarPath.append(jarList[(jarList.length - 1)]);
      dstClassFile = new File(tmpJarPath.toString());
      try {
        if (cont) {
          ts = new StringBuffer("Start Jar Action part II, copy file ");
          ts.append(srcFile);
          ts.append(" to ");
          ts.append(dstClassFile);
          ts.append(" at ");
          OLogger.logTime(ts);

          // The only step that brings patch content in; the steps before prepare the scratch tree
          // and the steps after repack it.
          SystemCall.copyFile(srcFile, dstClassFile);

          ts = new StringBuffer("Finish Jar Action part II, copy file ");
          ts.append(srcFile);
          ts.append(" to ");
          ts.append(dstClassFile);
          ts.append(" at ");
          OLogger.logTime(ts);
        } else {
          buff = new StringBuffer("JarAction::apply() skips copy ");
          buff.append(srcFile);
          buff.append(" to ");
          buff.append(dstClassFile);
          OLogger.debug(buff);
        }
      } catch (RuntimeException e) {
        throw e;
      }

      // Updates run innermost first, so each parent archive picks up its child after the child
      // already holds the patch file.
      for (int i = jarList.length - 1; i > 0; --i) {
        StringBuffer jarActionDisp = new StringBuffer();
        jarActionDisp.append("Creating ");

        jarCommand = new StringBuffer(OPatchEnv.getJarCommand_UpdateOption());
        if (!jarAbsPathList[i - 1].equals("")) {                // in case we have a.b.c, we start with path "" and path "a"
          jarCommand.append(jarAbsPathList[i - 1]);
          jarCommand.append(File.separator);
          jarActionDisp.append(jarAbsPathList[i - 1]);
          jarActionDisp.append(File.separator);
        }
        jarCommand.append(jarList[i - 1]); // a.jar
        jarActionDisp.append(jarList[i - 1]);
        jarCommand.append(" ");
        jarActionDisp.append(" with ");
        if (!jarPathList[i].equals("")) {
          jarCommand.append(jarPathList[i]); // inside a.jar
          jarCommand.append(File.separator);
          jarActionDisp.append(jarPathList[i]);
          jarActionDisp.append(File.separator);
        }
        jarCommand.append(jarList[i]); // b.jar
        jarActionDisp.append(jarList[i]);
        systemCommand[0] = jarCommand.toString();
        tmpB = new StringBuffer("JarAction::apply() set jar command to ");
        tmpB.append(systemCommand[0]);
        OLogger.debug(tmpB);
        String runDir = jarAbsPathList[i - 1];
        ts = new StringBuffer("Start Jar Action part III, command ");
        ts.append(systemCommand[0]);
        ts.append(" at ");
        OLogger.logTime(ts);

        OLogger.verbose("JarAction::apply", jarActionDisp); // keep it informed of progress
        OLogger.log(OLogger.FINE, new StringBuffer().append("Executing '").append(systemCommand[0]).append("'").toString());
        ret = SystemCall.runtimeExec(systemCommand, runDir);

        ts = new StringBuffer("Finish Jar Action part III, command ");
        ts.append(systemCommand[0]);
        ts.append(" at ");
        OLogger.logTime(ts);

        tmpB = new StringBuffer(ret.toString());
        OLogger.debug(tmpB);
        if (!ret.isOK()) {
          throw new RuntimeException(ret.getErrorMessage());
        }
      }

      // copy back to the Oracle Home from the scratch area
      SystemCall.copyFile(fileScratchJarPath, dstFile);
    } catch (Exception e) {
      OLogger.warn("OUI-67007", new Object[] { srcFile.toString(), String.valueOf(dstClassFile), e.getMessage() });
      buff = new StringBuffer("JarAction::apply failed: \"");
      buff.append(e.getMessage());
      buff.append("\"");
      throw new RuntimeException(buff.toString());
    } finally {
      StringBuffer ts = new StringBuffer("Finish Jar Action at ");
      OLogger.logTime(ts);
    }
    OLogger.debug(new StringBuffer("JarAction::apply() done"));
    if (!ret.isOK()) {
      throw new RuntimeException(ret.getErrorMessage());
    }
    buff = new StringBuffer(" JarAction done");
    OLogger.verbose(this, buff);
  }

  public String getApplicableDesc(String oracleHomePath, String owningComp) {
    // Combines the reason left by the last failing applicable call with message OUI-67153, filled
    // from owningComp, the path home/jarPath/jarName (the full colon-joined chain) and
    // getChildPath().
    StringBuffer dst = new StringBuffer(oracleHomePath);
    dst.append(File.separator);
    dst.append(getJarPath());
    dst.append(File.separator);
    dst.append(getJarName());
    String src = getChildPath();
    String desc =
        new StringBuffer().append(nonApplicableDesc).append("\n").append(
            OLogger.getString("OUI-67153", new Object[] { owningComp, dst, src }))
            .toString();
    return desc;
  }

  public String getRollbackableDesc(String oracleHomePath, String owningComp) {
    // Same layout as getApplicableDesc, but with the reason left by rollbackable.
    StringBuffer dst = new StringBuffer(oracleHomePath);
    dst.append(File.separator);
    dst.append(getJarPath());
    dst.append(File.separator);
    dst.append(getJarName());
    String src = getChildPath();
    String desc =
        new StringBuffer().append(nonRollbackableDesc).append("\n").append(
            OLogger.getString("OUI-67153", new Object[] { owningComp, dst, src }))
            .toString();
    return desc;
  }

  public String getBackupForRollbackDesc(String oracleHomePath) {
    // Returns the text stored by the last failing backupForRollback on this action, or null if
    // none has failed.
    return backupForRollbackFailureDesc;
  }

  // RemoteShellPropagate interface
  public void copyFileToNode(String node, String src) throws RuntimeException
  {
    // Interface form without a destination: Rac.srvmCopyPatchFile gets only node and source, and a
    // RuntimeException is logged and rethrown unchanged.
    StringBuffer buff = new StringBuffer("JarAction::copyFileToNode() ");
    OLogger.debug(buff);
    buff.append(", copy jar file ");
    buff.append(src);
    buff.append(" to node \"");
    buff.append(node);
    buff.append("\"");
    OLogger.debug(buff);
    try {
      Rac.srvmCopyPatchFile(node, src);
    } catch (RuntimeException e) {
      buff.append(" got an exception: ");
      buff.append(e.getMessage());
      OLogger.debug(buff);
      throw e;
    }
  }

  public boolean conflictDetectable(String oracleHomePath) {
    // True exactly when the paths parse; the parse also refreshes the shared arrays that
    // filesTouched reads.
    StringBuffer buff = new StringBuffer("JarAction::conflictDetectable()  ");
    boolean tmpB = processJarActionPaths(oracleHomePath, jarName, jarPath, className);
    buff.append(tmpB);
    OLogger.debug(buff);
    return tmpB;
  }

  public String[] filesTouched(String oracleHomePath) throws RuntimeException
  {
    // Lists one path per level: the root archive's absolute file path, then each nested archive
    // and the replaced file by their path inside their parent. For the sample:
    // /oh/rdbms/jlib/oracle1.ear, a/b/oracle2.war, c/d/xsu12.jar, oracle/xml/oraclexml.class. A
    // level with an empty directory gets a leading separator, and an empty array means parsing
    // failed.
    String filesList[] = new String[0];
    if (!processJarActionPaths(oracleHomePath, jarName, jarPath, className)) {
      return filesList;
    }

    if (jarPathList.length > 0) {
      filesList = new String[jarPathList.length];
      for (int i = 0; i < jarPathList.length; i++) {
        StringBuffer tmpS = new StringBuffer(jarPathList[i]);
        tmpS.append(File.separator);
        tmpS.append(jarList[i]);
        filesList[i] = tmpS.toString();
      }
    }
    return filesList;
  }

  public boolean equals(Object o)
  {
    // Two actions are equal when jarName, jarPath and className are all equal; the component and
    // line number are ignored.
    StringBuffer buff = new StringBuffer("JarAction::equals()");

    if (o instanceof JarAction) {
      String myName = this.getJarName();
      String myPath = this.getJarPath();
      String myClass = this.getClassName();

      JarAction ja = (JarAction)o;
      String itName = ja.getJarName();
      String itPath = ja.getJarPath();
      String itClass = ja.getClassName();

      if ((myName.equals(itName))
          && (myPath.equals(itPath))
          && (myClass.equals(itClass)))
      {
        return true;
      }

    }

    return false;
  }

  public int hashCode() {
    // Uses only the three string lengths, which keeps it consistent with equals, since equal
    // strings have equal lengths. With jarName a.jar (5), className x/Y.class (9) and jarPath lib
    // (3): ((17*37+5)*37+9)*37+3 = 868282.
    int result = 17;
    result = 37 * result + jarName.length();
    result = 37 * result + className.length();
    result = 37 * result + jarPath.length();
    return result;
  }

  public static void main(String[] args) {
    try {
      // Manual driver that runs the whole cycle on a sample three-level chain with debug logging
      // on, and prints any exception instead of letting it escape.
      OLogger.setDebug(true);

      String jarName = "oracle1.ear:oracle2.war:xsu12.jar";
      String jarPath = "%ORACLE_HOME%/rdbms/jlib";

      String className = "rdbms/jlib/oracle1.ear/a/b/oracle2.war/c/d/xsu12.jar/oracle/xml/oraclexml.class";

      int lineNumber = 0;
      JarAction j = new JarAction(null, jarName, jarPath, className, lineNumber);

      String oracleHomePath = "d:\\oracle\\ora10g";
      String patchLocation = "c:\\projects\\opatch\\patches\\300100";
      String patchID = "0118481";
      String opackTimeStamp = "123";
      String cookedPatchID = new StringBuffer().append(patchID).append("_").append(opackTimeStamp).toString();

      boolean useLocalHome = true;
      if (useLocalHome) {
        oracleHomePath = "/private/devuser_local/10g_home1";
        patchLocation = "/private/devuser/OPatch/Code/OPatch/300100";
        System.out.println(new StringBuffer().append("Jar Action: ").append(j.toString()).toString());
      }
      // The environment is set before any action runs; backupForRollback, rollback and apply read
      // the cooked ID from OPatchEnv for their scratch paths.
      OPatchEnv.setEnvOracleHome(oracleHomePath);
      StringBuffer tmpB = new StringBuffer(OPatchEnv.getOracleHome());
      tmpB.append(File.separator);
      tmpB.append("jre");
      tmpB.append(File.separator);
      tmpB.append("1.4.2");
      OPatchEnv.setJreLoc(tmpB.toString());
      tmpB = new StringBuffer(OPatchEnv.getOracleHome());
      tmpB.append(File.separator);
      tmpB.append("jdk");
      OPatchEnv.setJdkLoc(tmpB.toString());

      OPatchEnv.initCookedPatchID(cookedPatchID);
      System.out.println(j.toString());
      cookedPatchID = OPatchEnv.getCookedPatchID();

      boolean restore = true;

      // restore is cleared once backupForRestore succeeds or apply finishes, so the later restore
      // call runs only if neither happened.
      if (j.restorable(oracleHomePath, cookedPatchID)) {
        try {
          j.backupForRestore(oracleHomePath, cookedPatchID);
          restore = false;
        } catch (RuntimeException e) {
          throw e;
        }
      }

      if (j instanceof Applicable) {
        Applicable ap = (Applicable) j;
        boolean applicable = ap.applicable(oracleHomePath, patchLocation);
        if (applicable) {
          try {
            j.backupForRollback(oracleHomePath, cookedPatchID);
            j.apply(oracleHomePath, patchLocation);
            restore = false;
          } catch (RuntimeException e) {
            throw e;
          }
        }
      }
      if (restore)
        j.restore(oracleHomePath, cookedPatchID);
      boolean rollback = true;
      if (j.rollbackable(oracleHomePath, cookedPatchID)) {
        j.rollback(oracleHomePath, cookedPatchID);
      }
    } catch (Exception e) {
      System.out.println(new StringBuffer().append("ERROR: ").append(e.getMessage()).toString());
      OLogger.printStackTrace(e);
    }
  }

}
