/*
 * Runs an external command and captures its outcome in an ExecReturn holder. runtimeExec starts
 * the process and hands its error and output streams to two ReaderThread instances. It then waits
 * for exit, joins both readers and copies their text and the exit status into the holder. Failures
 * are not thrown to the caller; they come back as return code -1 with ok false.
 */
package oracle.opatch.opatchprereq;

import java.io.File;
import java.io.InputStreamReader;

import oracle.opatch.OLogger;

class SystemCall
{
  /**
   * A fresh instance reports success, with code 0 and empty messages, until the setters run.
   */
  static class ExecReturn
  {
    String[] systemCommand;
    String errorMessage;
    String normalMessage;
    int                   retCode;
    boolean ok;

    public ExecReturn(String[] cmd)
    {
      systemCommand = cmd;
      errorMessage = "";
      normalMessage = "";
      retCode = 0;
      ok = true;
    }

    /**
     * Puts each command element on its own line, e.g. {"ls","-l"} becomes "ls\n-l\n".
     */
    protected String getCommand()
    {
      if (systemCommand != null)
      {
        StringBuffer cmd = new StringBuffer();
        for (int i=0; i<systemCommand.length; i++)
        {
          cmd.append(systemCommand[i]);
          cmd.append("\n");
        }
        return cmd.toString();
      }
      else
        return "Command not intialized";
    }

    protected String getErrorMessage()
    {
      return errorMessage;
    }

    protected  String getNormalMessage()
    {
      return normalMessage;
    }

    protected  int getReturnCode()
    {
      return retCode;
    }

    protected boolean isOK()
    {
      return ok;
    }

    protected void setErrorMessage(String msg)
    {
      errorMessage = msg;
    }

    protected void setNormalMessage(String msg)
    {
      normalMessage = msg;
    }

    /**
     * Keeps ok tied to the code: only 0 counts as success, so -1 and 2 both set ok false.
     */
    protected void setReturnCode(int c)
    {
      retCode = c;
      if (retCode == 0)
        ok = true;
      else
        ok = false;
    }

    public String toString()
    {
      StringBuffer buff = new StringBuffer();
      buff.append("[SystemCall.ExecReturn: ");

      buff.append("systemCommand= (");
      if (systemCommand == null)
        buff.append("null");
      else
      {
        for (int i=0; i<systemCommand.length; i++)
        {
          String cmd = systemCommand[i];
          if (cmd != null)
          {
            buff.append("\"");
            buff.append(cmd);
            buff.append("\"");
            if (i != systemCommand.length-1)
              buff.append(", ");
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
   * Only systemCommand[0] reaches Runtime.exec, as one string that the runtime splits on
   * whitespace; later elements are only recorded in the result. envp is passed only when runDir is
   * non-null; otherwise the child inherits this process's environment and working directory.
   */
  protected static ExecReturn runtimeExec(String[] systemCommand, String[] envp, String runDir)
  {
    ExecReturn ret = null;

    // A null command still gets a holder with placeholder text. systemCommand[0] then throws
    // NullPointerException, which the catch below turns into code -1.
    if (systemCommand == null)
    {
      String[] tmp = {"Null Command given by caller"};
      ret = new ExecReturn(tmp);
    }
    else
      ret = new ExecReturn(systemCommand);

    Runtime runTime = Runtime.getRuntime();
    int retValue = -1;

    try
    {
      Process process = null;
      if(runDir != null)
      {
        File tmpF = new File(runDir);
        process = runTime.exec(systemCommand[0], envp, tmpF);
      }
      else
      {
        process = runTime.exec(systemCommand[0]);
      }

      InputStreamReader errorStream = new InputStreamReader(process.getErrorStream());
      InputStreamReader inputStream = new InputStreamReader(process.getInputStream());

      // Both streams are drained at the same time, so the child cannot stall on a full pipe while
      // waitFor blocks.
      ReaderThread rerror = new ReaderThread(errorStream, "ErrorStream");
      ReaderThread rinput = new ReaderThread(inputStream, "InputStream");

      OLogger.debug(new StringBuffer("SystemCall:RuntimeExec(cmds, runDir): GOING to start thread to read Input Stream"));
      rinput.start();
      OLogger.debug(new StringBuffer("SystemCall:RuntimeExec(cmds, runDir): Started thread to read Input Stream"));

      OLogger.debug(new StringBuffer("SystemCall:RuntimeExec(cmds, runDir): GOING to start thread to read Error Stream"));
      rerror.start();
      OLogger.debug(new StringBuffer("SystemCall:RuntimeExec(cmds, runDir): Started thread to read Error Stream"));

      OLogger.debug(new StringBuffer("SystemCall:RuntimeExec(cmds, runDir): GOING into process.waitFor()"));

      retValue = process.waitFor();

      OLogger.debug(new StringBuffer("SystemCall:RuntimeExec(cmds, runDir): process.waitFor() is OVER"));

      try
      {
        // Joining ensures outputString is fully written before it is read; a reader that failed
        // leaves null here.
        rerror.join();
        OLogger.debug(new StringBuffer("SystemCall:RuntimeExec(cmds, runDir): Error stream thread joined successfully"));

        rinput.join();
        OLogger.debug(new StringBuffer("SystemCall:RuntimeExec(cmds, runDir): Input stream thread joined successfully"));

        ret.setNormalMessage(rinput.outputString);
        ret.setErrorMessage(rerror.outputString);

      }
      catch (InterruptedException ie)
      {
      }

      // Reached even after an interrupted join; the messages then stay empty, but the exit code is
      // still recorded.
      ret.setReturnCode(retValue);
    }
    catch (Throwable t) {
      // Any failure, such as a missing executable or a null command, puts the same exception
      // message, possibly null, in both fields.
      ret.setErrorMessage(t.getMessage());
      ret.setNormalMessage(t.getMessage());

      ret.setReturnCode(-1);
    }

    return ret;
  }
}
