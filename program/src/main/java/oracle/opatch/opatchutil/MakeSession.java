/*
 * Runs commands for the utility mode: one arbitrary command on a single node, the manual make
 * commands on the local node, or the listed make commands on remote nodes. Each method logs what
 * it is about to do and checks its input before running anything. It throws a RuntimeException
 * with a message when a check fails, and turns an IOException or an Error into a RuntimeException
 * that keeps the message and the stack trace. An ExitOPatchException ends runAnyCommand and
 * runRemoteMake quietly, without an error.
 */
package oracle.opatch.opatchutil;

import java.io.File;
import java.io.IOException;

import oracle.opatch.ExitOPatchException;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSession;
import oracle.opatch.Rac;
import oracle.opatch.RacFileCreator;
import oracle.opatch.RacSrvm;

public class MakeSession
{
	protected static void runAnyCommand(String oracleHomePath) throws RuntimeException
	{
		try
		{
			OLogger.println("Invoking a command on a node.");

			// get node to be on
			String prompt = "Please enter the name of the node.";
			String node = "";
			// Exactly one node is accepted; for example, nodes {"a","b"} fails with "Please enter
			// just one node."
			String[] nodes = OUSessionHelper.readNodes();
			if (nodes.length == 0)
			    throw new RuntimeException("Not able to get node name.");
			else if (nodes.length > 1)
			    throw new RuntimeException("Please enter just one node.");
			node = nodes[0];
			prompt = new StringBuffer().append(
			"Please enter the command to be run on node \"").append(
			    node).append("\"").toString();
			String cmd = "";

			// A command given through UtilEnv skips the prompt, and then the prompt text built
			// above is not used.
			if (UtilEnv.isCommand()) 
			{
				cmd = UtilEnv.getCommand();
			}
			else 
			{
				cmd = OUSessionHelper.promptAndRead(prompt);
			}

			if (cmd == null || cmd.equals(""))
			{
				// This is thrown inside the try, so the IOException handler below rewraps it and
				// the caller gets a RuntimeException with this message.
				throw new IOException("Command to run is empty.");
			}

			prompt = new StringBuffer().append(
			"The command \"").append(cmd).append(
			"\" will be run on ").append(
			"the node \"").append(node).append("\".  " ).append(
					"Are you ready? [y|n]").toString();

			// The user must confirm the command and the node; a negative answer stops with "User
			// aborted." before anything runs remotely.
			boolean proceed = OPatchEnv.proceedWithOperationDefaultYes(prompt);
			if (! proceed )
			{
				throw new RuntimeException("User aborted.");
			}
			Rac.srvmRunRemoteCommand(node, cmd);
		}
		catch(IOException e)
		{
			RuntimeException re = new RuntimeException(e.getMessage());
			re.setStackTrace(e.getStackTrace());
			throw re;
		}
		catch(ExitOPatchException e)
		{
			// exit requested, nothing more to do
		}
		catch(RuntimeException e)
		{
			// Rethrown unchanged, so that only the IOException above is converted.
			throw e;
		}
	}
	protected static void runLocalMake(String oracleHomePath) throws RuntimeException
	{
		OLogger.println("MakeSession::runLocalMake()");
		try
		{
			OLogger.println("This option will invoke make commands on the local node.");
			String cookedPatchID = OUSessionHelper.readTimeStampedPatchID(oracleHomePath);
			// The make file path is derived from the home and the time-stamped patch ID, and is
			// only used for the checks and the log below.
			String makeFile = OPatchEnv.getManualMakeFile(oracleHomePath, cookedPatchID); // pass in cookedPatchID
			if (makeFile == null)
			{
				throw new RuntimeException("Null make file.  No commands are invoked.");
			}
			File f = new File(makeFile);
			// The existence check means that no make command is invoked for a missing file, and
			// the message shows the path in parentheses.
			if (! f.exists())
			{
				StringBuffer buff = new StringBuffer("Make file doesn't exit.  No commands are "  );
				buff.append("invoked.  ");
				buff.append("(");
				buff.append(makeFile);
				buff.append(")");
				throw new RuntimeException(buff.toString());
			}
			OLogger.println(new StringBuffer().append(
			"Invoking listed make commands in \"").append(makeFile).append("\" on local node...").toString());
			try
			{
				// runMake receives the home and the patch ID, not the make file path checked
				// above.
				OPatchSession.runMake(oracleHomePath, cookedPatchID);
			}
			catch(Error e)
			{
				// An Error from the make run is turned into a RuntimeException, keeping its
				// message and stack trace.
				RuntimeException ioe = new RuntimeException(e.getMessage());
				ioe.setStackTrace(e.getStackTrace());
				throw ioe;
			}
		}
		catch(IOException e)
		{
			RuntimeException re = new RuntimeException(e.getMessage());
			re.setStackTrace(e.getStackTrace());
			throw re;
		}
		catch(RuntimeException e)
		{
			throw e;
		}
	}
	
	protected static void runRemoteMake(String oracleHomePath) throws RuntimeException
	{
		OLogger.println("MakeSession::runRemoteMake()");
		try
		{
			OLogger.println("This option will invoke remote make commands on a given set of nodes.");
			String nodes[] = OUSessionHelper.readNodes();
			if (nodes == null || nodes.length == 0 )
			{
				StringBuffer buff = new StringBuffer("There are no nodes to update.  ");
				buff.append("Remote nodes have not been modified.");
				throw new RuntimeException(buff.toString());
			}

			String racLoc = OUSessionHelper.readRacLocation(oracleHomePath);
			String mpFile = RacFileCreator.getMPFinalName();
			// The holder path is the RAC location, the platform separator and the MP final name;
			// for example, location /r with name m gives /r/m on Unix.
			StringBuffer listedFileHolder = new StringBuffer(racLoc);
			listedFileHolder.append(File.separator);
			listedFileHolder.append(mpFile);
			String finalFile = RacFileCreator.getInstantiatedFile(listedFileHolder.toString());

			OLogger.println(new StringBuffer().append(
			"Invoking listed make commands in \"").append(listedFileHolder.toString()).append(
			"\" on remote nodes...").toString());

			// The holder and its instantiated final file are handed over together, with the
			// literal "opatch" as a further argument.
			RacSrvm.runAnyCmdOnNodes(oracleHomePath, nodes, listedFileHolder.toString(), "opatch", finalFile);
		}
		catch(IOException e)
		{
			RuntimeException re = new RuntimeException(e.getMessage());
			re.setStackTrace(e.getStackTrace());
			throw re;
		}
		catch(ExitOPatchException e)
		{
			// exit requested, nothing more to do
		}
	}

}
