/*
 * Reads a whole character stream on its own thread into outputString, ending each line with '\n',
 * so a caller can drain a process's output or error stream alongside other work.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * A helper class to do reading from streams
 */
class ReaderThread extends Thread
{
   private InputStreamReader isr;
   private String name;
   /**
    * Null until run() finishes and still null if reading fails. Read it only after join() so the
    * thread's write is visible.
    */
   public String outputString;


   public ReaderThread (InputStreamReader isr, String name)
   {
      this.isr = isr;
      this.name = name;
   }

   public void run()
   {
      StringBuffer buff = new StringBuffer("ReaderThread::run(): Stream ");
      buff.append(name); buff.append(" about to be read");
      OLogger.debug(buff);

      try {
         BufferedReader br = new BufferedReader(isr);
         StringBuffer sb = new StringBuffer();
         String line = "";
         while((line = br.readLine()) != null) {
            sb.append(line);
            sb.append("\n");
         }
         outputString = sb.toString();

         buff = new StringBuffer("ReaderThread::run(): Stream ");
         buff.append(name); buff.append(" reading completed");
         OLogger.debug(buff);

      } catch (Exception e) {
         // Read errors are printed, not rethrown, and the thread ends with outputString unset.
         OLogger.printStackTrace(e);
      }
   } // end of run
}
