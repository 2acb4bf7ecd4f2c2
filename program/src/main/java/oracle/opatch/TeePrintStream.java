/*
 * A PrintStream that sends output to a primary stream and copies it into a file through a
 * PrintWriter. Raw byte writes go to both sides. Each println overload prints to the primary, then
 * appends a copy prefixed with the localized INFO level name and a colon to the file when
 * OLogger's level is at or below INFO, then flushes both. The file comes from the two-argument
 * constructor or setSecondary. printlnPrimary and writeSecondary reach only one side.
 */
package oracle.opatch;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.logging.Level;

public class  TeePrintStream
    extends PrintStream
{
    PrintStream m_primary;
    PrintWriter m_secondary;

    /**
     * Built once when the class loads, from the localized name of Level.INFO plus ":", so every
     * copied line starts with the same prefix.
     */
    private static String infoTag =
        new String(Level.INFO.getLocalizedName() + ":");

    /**
     * Leaves the secondary null, so checkError and write must not be called until
     * setSecondary has set it.
     */
    TeePrintStream(PrintStream primary)
    {
        super(primary);
        m_primary = primary;
        m_secondary = null;
    }

    public TeePrintStream(PrintStream primary,
                          String fileLoc)
        throws IOException
    {
        this(primary);
        // FileOutputStream truncates an existing file. With autoflush, PrintWriter flushes on
        // println but not on write, so text sent through write stays buffered until flush() runs.
        m_secondary = new PrintWriter(new FileOutputStream(fileLoc),
                                      true);
    }

    public PrintStream getPrimary()
    {
        return m_primary;
    }

    public void setSecondary(String fileLoc) throws IOException
    {
        // Closing the old writer first flushes its buffered text and releases its file before the
        // field is replaced.
        if (m_secondary != null)
        {
            m_secondary.close();
        }
        m_secondary = new PrintWriter(new FileOutputStream(fileLoc),
                                      true);
    }

    public void flush()
    {
        m_primary.flush();
        if (m_secondary != null)
        {
            m_secondary.flush();
        }
    }

    public void close()
    {
        m_primary.close();
        if (m_secondary != null)
        {
            m_secondary.close();
        }
    }

    public boolean checkError()
    {
        boolean ce2 = false;

        boolean ce1 = m_primary.checkError();
        ce2 = m_secondary.checkError();

        return (ce1 || ce2);
    }

    public void write(int b)
    {
        m_primary.write(b);
        m_secondary.write(b);
    }

    public void write(byte[] buf, int off, int len)
    {
        m_primary.write(buf, off, len);
        // The byte range is turned into a String with the platform default charset, and the writer
        // encodes it again; the file receives text, not the raw bytes.
        m_secondary.write(new String(buf, off, len));
    }

    public void writeSecondary(String str)
    {
        if (m_secondary != null)
        {
            // Does nothing while no file is set. PrintWriter.write does not autoflush, so the
            // println overloads call flush() afterwards.
            m_secondary.write(str);
        }
    }

    /**
     * Prints only to the primary, with no file copy and no flush.
     */
    public void printlnPrimary(String s)
    {
        m_primary.println(s);
    }

    public void printlnPrimary(Object s)
    {
        m_primary.println(s);
    }

    public void println()
    {
        m_primary.println();
        // Compares integer level values: a level whose value is at or below INFO's 800 (for
        // example FINE at 500) copies the line to the file, while WARNING at 900 prints it only to
        // the primary.
        if (OLogger.getLogLevel() <= Level.INFO.intValue())
        {
            // With no argument, the file line is the tag alone followed by a newline.
            writeSecondary(infoTag + "\n");
        }
        // The flush is needed because writeSecondary leaves text buffered in the PrintWriter.
        flush();
    }

    public void println(boolean x)
    {
        m_primary.println(x);
        if (OLogger.getLogLevel() <= Level.INFO.intValue())
        {
            writeSecondary(infoTag + x + "\n");
        }
        flush();
    }

    public void println(char x)
    {
        m_primary.println(x);
        if (OLogger.getLogLevel() <= Level.INFO.intValue())
        {
            writeSecondary(infoTag + x + "\n");
        }
        flush();
    }

    public void println(int x)
    {
        m_primary.println(x);
        if (OLogger.getLogLevel() <= Level.INFO.intValue())
        {
            writeSecondary(infoTag + x + "\n");
        }
        flush();
    }

    public void println(long x)
    {
        m_primary.println(x);
        if (OLogger.getLogLevel() <= Level.INFO.intValue())
        {
            writeSecondary(infoTag + x + "\n");
        }
        flush();
    }

    public void println(float x)
    {
        m_primary.println(x);
        if (OLogger.getLogLevel() <= Level.INFO.intValue())
        {
            writeSecondary(infoTag + x + "\n");
        }
        flush();
    }

    public void println(double x)
    {
        m_primary.println(x);
        if (OLogger.getLogLevel() <= Level.INFO.intValue())
        {
            writeSecondary(infoTag + x + "\n");
        }
        flush();
    }

    public void println(char[] x)
    {
        m_primary.println(x);
        if (OLogger.getLogLevel() <= Level.INFO.intValue())
        {
            // String.valueOf turns the characters into text; concatenating the array directly
            // would give its identity string instead.
            writeSecondary(infoTag + String.valueOf(x) + "\n");
        }
        flush();
    }

    public void println(String x)
    {
        m_primary.println(x);
        if (OLogger.getLogLevel() <= Level.INFO.intValue())
        {
            writeSecondary(infoTag + x + "\n");
        }
        flush();
    }

    public void println(Object x)
    {
        m_primary.println(x);
        if (OLogger.getLogLevel() <= Level.INFO.intValue())
        {
            // Concatenation calls String.valueOf on the object, so a null argument writes "null"
            // after the tag.
            writeSecondary(infoTag + x + "\n");
        }
        flush();
    }
}
