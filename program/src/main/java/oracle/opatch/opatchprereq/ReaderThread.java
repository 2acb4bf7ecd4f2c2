/*
 * Drains one character stream on its own thread into outputString, appending "\n" after every
 * line, so "a\r\nb" becomes "a\nb\n". The field is written only once the stream ends, so callers
 * must join the thread first. If reading throws, the message is printed and outputString stays
 * null.
 */
package oracle.opatch.opatchprereq;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import oracle.opatch.OLogger;

class ReaderThread extends Thread
{
  private InputStreamReader isr;
  private String name;
  public String outputString;

  public ReaderThread(InputStreamReader isr, String name)
  {
    this.isr = isr;
    this.name = name;
  }

  public void run()
  {
    StringBuffer buff = new StringBuffer("ReaderThread::run(): Stream ");
    buff.append(name);
    buff.append(" about to be read");
    OLogger.debug(buff);

    try
    {
      BufferedReader br = new BufferedReader(isr);
      StringBuffer sb = new StringBuffer();
      String line = "";

      while ((line = br.readLine()) != null) {
        sb.append(line);
        sb.append("\n");
      }
      outputString = sb.toString();
      buff = new StringBuffer("ReaderThread::run(): Stream ");
      buff.append(name);
      buff.append(" reading completed");
      OLogger.debug(buff);
    }

    catch (Exception e) {
      OLogger.println(e.getMessage());
    }
  }

}
