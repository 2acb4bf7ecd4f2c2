/*
 * Removes files or directories on a chosen set of remote nodes. Each of the four methods follows
 * the same path: read the node list, stop with a RuntimeException if it is null or empty, get a
 * listed-file holder from the user, log it, and pass the base directory, nodes, holder and final
 * file to RacSrvm. The two Test methods ask for one path and use that single holder string as base
 * directory, holder and final file. The other two derive the final file through RacFileCreator and
 * use oracleHomePath as the base directory. Any IOException from reading or prompting is rethrown
 * as a RuntimeException with the same message and stack trace.
 */
package oracle.opatch.opatchutil;

import java.io.File;
import java.io.IOException;

import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.RacFileCreator;
import oracle.opatch.RacSrvm;

public class RemoveOnNodes  {

  /**
   * Asks for one path and creates a temp holder named opatch_rac.tmp in OPatchEnv's temp
   * directory. The path the prompt returns is passed as base directory, listed-file holder and
   * final file alike, so RacSrvm works from that single path.
   */
  protected static void removeListedFilesTest(String oracleHomePath)
    throws RuntimeException
  {
    try {
      OLogger.println("This option will remove a given file on a given set of nodes.");
      String[] nodes = OUSessionHelper.readNodes();
      // This check runs before any prompt, so an empty or missing node list ends the option
      // without asking for a path and without touching any node.
      if ( (nodes == null) || (nodes.length == 0)) {
        StringBuffer buff = new StringBuffer("There are no nodes to update.  ");
        buff.append("Remote nodes have not been modified.");
        throw new RuntimeException(buff.toString());
      }
      String question = "Please enter the path/name of the file to be " +
                        "removed on remote nodes:";
      OUSessionHelper.FilePrompt filePrompt =
        OUSessionHelper.askGivenQuestionThenCreateTempFileHolder(question, true, OPatchEnv.getTmpDir(), "opatch_rac.tmp");
      String listedFileHolder = filePrompt.getFileHolder();
      String finalFile = listedFileHolder;
      File promptfileHolder = new File(finalFile);
      String baseDir = filePrompt.getFileHolder();
      OLogger.println("Removing files on remote nodes using file \"" +
                         listedFileHolder + "\"");
      RacSrvm.removeListedFilesOnNodes(baseDir, nodes, listedFileHolder, finalFile);
    }
    catch(IOException e) {
      // The IOException becomes an unchecked RuntimeException that keeps the original message and
      // stack trace, which matches the declared throws clause.
      RuntimeException re = new RuntimeException(e.getMessage());
      re.setStackTrace(e.getStackTrace());
      throw re;
    }
  }

  /**
   * Removes the files listed in a holder file. The FR final name from RacFileCreator is passed to
   * the location prompt, the chosen holder is instantiated into the final file, and removal runs
   * with oracleHomePath as the base directory.
   */
  protected static void removeListedFiles(String oracleHomePath)
    throws RuntimeException
  {
    try {
      OLogger.println("This option will remove listed files on a given set " +
                      "of nodes.");
      String[] nodes = OUSessionHelper.readNodes();
      if ( (nodes == null) || (nodes.length == 0)) {
        StringBuffer buff = new StringBuffer("There are no nodes to update.  ");
        buff.append("Remote nodes have not been modified.");
        throw new RuntimeException(buff.toString());
      }
      String frFile = RacFileCreator.getFRFinalName();
      String listedFileHolder = OUSessionHelper.promptForListedFileHolderLocation(frFile);
      String finalFile = RacFileCreator.getInstantiatedFile(listedFileHolder);
      OLogger.println("Removing listed files in \"" + listedFileHolder +
                         "\" on remote nodes.");
      RacSrvm.removeListedFilesOnNodes(oracleHomePath, nodes, listedFileHolder, finalFile);
    }
    catch(IOException e) {
      RuntimeException re = new RuntimeException(e.getMessage());
      re.setStackTrace(e.getStackTrace());
      throw re;
    }
  }


  /**
   * Directory counterpart of removeListedFilesTest: it uses the same single-path prompt and temp
   * holder but dispatches to removeListedDirsOnNodes.
   */
  protected static void removeListedDirsTest(String oracleHomePath)
    throws RuntimeException
  {
    try {
      OLogger.println("This option will remove a given dir on a given set of nodes.");
      String[] nodes = OUSessionHelper.readNodes();
      if ( (nodes == null) || (nodes.length == 0)) {
        StringBuffer buff = new StringBuffer("There are no nodes to update.  ");
        buff.append("Remote nodes have not been modified.");
        throw new RuntimeException(buff.toString());
      }
      String question = "Please enter the path/name of the dir. to be " +
                        "removed on remote nodes:";
      OUSessionHelper.FilePrompt filePrompt =
        OUSessionHelper.askGivenQuestionThenCreateTempFileHolder(question, true, OPatchEnv.getTmpDir(), "opatch_rac.tmp");
      String listedFileHolder = filePrompt.getFileHolder();
      String finalFile = listedFileHolder;
      File promptfileHolder = new File(finalFile);
      String baseDir = filePrompt.getFileHolder();
      OLogger.println("Removing dirs on remote nodes using file \"" +
                         listedFileHolder + "\"");
      RacSrvm.removeListedDirsOnNodes(baseDir, nodes, listedFileHolder, finalFile);
    }
    catch(IOException e) {
      RuntimeException re = new RuntimeException(e.getMessage());
      re.setStackTrace(e.getStackTrace());
      throw re;
    }
  }

  /**
   * Directory counterpart of removeListedFiles; it uses the DR final name instead of the FR name.
   */
  protected static void removeListedDirs(String oracleHomePath)
    throws RuntimeException
  {
    try {
      OLogger.println("This option will remove listed dirs on a given set " +
                      "of nodes.");
      String[] nodes = OUSessionHelper.readNodes();
      if ( (nodes == null) || (nodes.length == 0)) {
        StringBuffer buff = new StringBuffer("There are no nodes to update.  ");
        buff.append("Remote nodes have not been modified.");
        throw new RuntimeException(buff.toString());
      }
      String drFile = RacFileCreator.getDRFinalName();
      String listedFileHolder = OUSessionHelper.promptForListedFileHolderLocation(drFile);
      String finalFile = RacFileCreator.getInstantiatedFile(listedFileHolder);
      OLogger.println("Removing listed dirs in \"" + listedFileHolder +
                         "\" on remote nodes.");
      RacSrvm.removeListedDirsOnNodes(oracleHomePath, nodes, listedFileHolder, finalFile);
    }
    catch(IOException e) {
      RuntimeException re = new RuntimeException(e.getMessage());
      re.setStackTrace(e.getStackTrace());
      throw re;
    }
  }

}
