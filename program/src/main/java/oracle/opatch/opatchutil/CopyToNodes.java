/*
 * Propagates listed files or directories to a set of remote nodes, logging each step and turning
 * each IOException into a RuntimeException for the caller. Each copy method first reads the node
 * list and stops with a RuntimeException before any prompt when that list is null or empty. The
 * non-Test methods take a holder name from RacFileCreator, ask where that holder lives, derive a
 * final file from it and propagate relative to the oracleHomePath argument. The Test methods
 * instead take a temp holder from a prompt, use it as the final file too, and propagate relative
 * to the base directory the prompt returns.
 */
package oracle.opatch.opatchutil;

import java.io.File;
import java.io.IOException;

import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.RacFileCreator;
import oracle.opatch.RacProcessor;
import oracle.opatch.RacSrvm;

public class CopyToNodes
{
	protected static void copyDir(String oracleHomePath) throws RuntimeException
	{

	}
	/**
	 * Asks for one file instead of reading a prepared list. This RuntimeException for an empty
	 * node list is not caught by the IOException handler below, so it reaches the caller
	 * unchanged.
	 */
	protected static void copyListedFilesTest(String oracleHomePath) throws RuntimeException
	{
		try
		{
			OLogger.println("This option will propagate a given file to a given set of nodes.");
			String nodes[] = OUSessionHelper.readNodes();
			if (nodes == null || nodes.length == 0)
			{
				StringBuffer buff = new StringBuffer("There are no nodes to update.  ");
				buff.append("Remote nodes have not been modified.");
				throw new RuntimeException(buff.toString());
			}

			String question = "Please enter the path/filename of the file to be propagated to remote nodes:";
			// The answer is kept in a temp holder named opatch_rac.tmp under the OPatch temp
			// directory, and the prompt also reports the base directory.
			OUSessionHelper.FilePrompt filePrompt = OUSessionHelper.askGivenQuestionThenCreateTempFileHolder(question, true, OPatchEnv.getTmpDir(), "opatch_rac.tmp");
			String listedFileHolder = filePrompt.getFileHolder();
			// The holder is used directly as the final file, with no instantiation step.
			String finalFile = listedFileHolder;
			File finalF = new File(finalFile);
			String baseDir = filePrompt.getBaseDir();
			OLogger.println(new StringBuffer().append("Propgating files to remote nodes using file \"").append(listedFileHolder).append("\"").toString());
			// Paths are resolved against the prompt's base directory, not against oracleHomePath.
			RacSrvm.propagateListedFilesToNodes(baseDir, nodes, listedFileHolder, finalFile);
		}
		catch(IOException e)
		{
			// The new exception copies the message and the stack trace but not the IOException as
			// its cause, so callers see only the RuntimeException that the signature declares.
			RuntimeException re = new RuntimeException(e.getMessage());
			re.setStackTrace(e.getStackTrace());
			throw re;
		}
	}
	protected static void copyListedFiles(String oracleHomePath) throws RuntimeException
	{
		String nodes[] = null;
		OLogger.println("This option will propagate listed files to a given set of nodes.");

		//get the nodes first
		try
		{
			// A failure here gets a suffix, so an IOException with message X becomes "X: Remote
			// nodes have not been modified."
			nodes = OUSessionHelper.readNodes();
		}
		catch(IOException e)
		{
			StringBuffer buff = new StringBuffer(e.getMessage());
			buff.append(": ");
			buff.append("Remote nodes have not been modified.");

			RuntimeException re = new RuntimeException(buff.toString());
			re.setStackTrace(e.getStackTrace());
			throw re;
		}

		if (nodes == null || nodes.length == 0)
		{
			StringBuffer buff = new StringBuffer("There are no nodes to update.  ");
			buff.append("Remote nodes have not been modified.");
			throw new RuntimeException(buff.toString());
		}

		String listedFileHolder = null;
		String finalFile = null;
		try
		{
			// generate nodes string
			RacProcessor.getNodesString(nodes);

			//the list of files to propagate
			String fpFile = RacFileCreator.getFPFinalName();

			// Asks where the holder named by the FP final name is located, and returns that
			// location.
			listedFileHolder = OUSessionHelper.promptForListedFileHolderLocation(fpFile);
			// Derives the final file from the holder, and both are passed on to the propagation
			// step.
			finalFile = RacFileCreator.getInstantiatedFile(listedFileHolder);

			OLogger.println(new StringBuffer().append("Propgating listed files in \"").append(listedFileHolder).append("\" to remote nodes.").toString());
			// Unlike the Test variant, paths here resolve against oracleHomePath.
			RacSrvm.propagateListedFilesToNodes(oracleHomePath, nodes, listedFileHolder, finalFile);

		}
		catch (IOException e)
		{
			RuntimeException re = new RuntimeException(e.getMessage());
			re.setStackTrace(e.getStackTrace());
			throw re;
		}

	}
	protected static void copyListedDirs(String oracleHomePath) throws RuntimeException
	{
		try
		{
			OLogger.println("This option will propagate listed directories to a given set of nodes.");
			String nodes[] = OUSessionHelper.readNodes();
			if (nodes == null || nodes.length == 0)
			{
				StringBuffer buff = new StringBuffer("There are no nodes to update.  ");
				buff.append("Remote nodes have not been modified.");
				throw new RuntimeException(buff.toString());
			}
			// Same sequence as copyListedFiles, but with the DP holder name and directory
			// propagation, and without a separate catch around reading the nodes.
			String dpFile = RacFileCreator.getDPFinalName();
			String listedFileHolder = OUSessionHelper.promptForListedFileHolderLocation(dpFile);
			String finalFile = RacFileCreator.getInstantiatedFile(listedFileHolder);
			OLogger.println(new StringBuffer().append("Propgating listed directories in \"").append(listedFileHolder).append("\" to remote nodes.").toString());
			RacSrvm.propagateListedDirsToNodes(oracleHomePath, nodes, listedFileHolder, finalFile);
		}
		catch(IOException e)
		{
			RuntimeException re = new RuntimeException(e.getMessage());
			re.setStackTrace(e.getStackTrace());
			throw re;
		}
	}
	/**
	 * Prompts for a directory; the holder file from the prompt serves as the listed file and the
	 * final file, and the base directory comes from the prompt.
	 */
	protected static void copyListedDirsTest(String oracleHomePath) throws RuntimeException
	{
		try
		{
			OLogger.println("This option will propagate listed directories to a given set of nodes.");
			String nodes[] = OUSessionHelper.readNodes();
			if (nodes == null || nodes.length == 0)
			{
				StringBuffer buff = new StringBuffer("There are no nodes to update.  ");
				buff.append("Remote nodes have not been modified.");
				throw new RuntimeException(buff.toString());
			}
			String question = "Please enter the directory to be propagated to remote nodes:";
			OUSessionHelper.FilePrompt filePrompt = OUSessionHelper.askGivenQuestionThenCreateTempFileHolder(question, true, OPatchEnv.getTmpDir(), "opatch_rac.tmp");
			String listedFileHolder = filePrompt.getFileHolder();
			String finalFile = listedFileHolder;
			File finalF = new File(finalFile);
			String baseDir = filePrompt.getBaseDir();
			OLogger.println(new StringBuffer().append("Propgating directories to remote nodes using file \"").append(listedFileHolder).append("\"").toString());
			RacSrvm.propagateListedDirsToNodes(baseDir, nodes, listedFileHolder, finalFile);
		}
		catch(IOException e)
		{
			RuntimeException re = new RuntimeException(e.getMessage());
			re.setStackTrace(e.getStackTrace());
			throw re;
		}
	}
}
