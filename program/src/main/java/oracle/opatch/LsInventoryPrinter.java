package oracle.opatch;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Text formatter for the lsinventory listing. Every line goes to the given PrintStream (normally
 * the console) and, when it is not null, to the given PrintWriter (the lsinventory output file).
 */
public class LsInventoryPrinter
{
    /**
     * Only static methods are used; this class is never instantiated.
     */
    private LsInventoryPrinter()
    {
    }

    /**
     * Prints one line to the stream and to the writer; a null writer is skipped.
     */
    static void println(PrintStream out, PrintWriter writer, String line)
    {
        // A null stream is skipped as well, so either target may be absent and the other still
        // gets the line.
        if (out != null)
            out.println(line);
        if (writer != null)
            writer.println(line);
    }

    /**
     * Prints the header, then one "name  version" line per component and a blank line. The
     * versions of a component merged from several entries are joined with ", ".
     */
    public static void printInstalledComponents_CompName_Version(PrintStream out,
                                                                 PrintWriter writer,
                                                                 InstalledComponent[] comps,
                                                                 String header)
    {
        // A null array counts as empty: the header and the closing blank line are still printed.
        int len = (comps != null) ? comps.length : 0;

        if (header != null)
            println(out, writer, header);

        // The version column starts after the longest name.
        int width = 0;
        for (int i = 0; i < len; i++)
        {
            if (comps[i] == null)
                continue;
            String name = comps[i].getName();
            if (name != null && name.length() > width)
                width = name.length();
        }
        // Four spaces separate the longest name from its versions. For example, if the longest
        // name has 10 characters, width is 14: a 3-character name gets 11 spaces of padding, and
        // every version starts at character 15. Null names count as zero length.
        width += 4;

        for (int i = 0; i < len; i++)
        {
            InstalledComponent c = comps[i];
            if (c == null)
                continue;
            StringBuffer buff = new StringBuffer(c.getName());
            // Because width is always at least the longest name plus 4, every name gets at least
            // four padding spaces.
            while (buff.length() < width)
                buff.append(' ');
            String[] versions = c.getVersions();
            // A null versions array leaves a line with just the padded name.
            for (int j = 0; versions != null && j < versions.length; j++)
            {
                if (j > 0)
                    buff.append(", ");
                buff.append(versions[j]);
            }
            println(out, writer, buff.toString());
        }
        println(out, writer, "");
    }

    /**
     * Prints the interim patches of the home: ID, install time and bugs fixed. With detail, the
     * creation date, the files each patch touches and its actions follow each patch. An empty
     * list prints the "no interim patches" message.
     */
    public static void printInstalledPatches(String oracleHomePath,
                                             PrintStream out,
                                             PrintWriter writer,
                                             OneOffEntry[] oneOffs,
                                             boolean detail)
    {
        int len = (oneOffs != null) ? oneOffs.length : 0;

        // A null list and an empty list both print only the OUI-67095 message, with no trailing
        // blank line.
        if (len == 0)
        {
            println(out, writer, OLogger.getString("OUI-67095"));
            return;
        }

        // The count includes null entries, which the loop skips. Three entries with one null are
        // reported as 3, but only 2 are listed.
        println(out, writer, OLogger.getString("OUI-67099", new Object[] {new Integer(len)}));

        for (int i = 0; i < len; i++)
        {
            OneOffEntry oneOff = oneOffs[i];
            if (oneOff == null)
                continue;

            StringBuffer buff = new StringBuffer("Interim patch ");
            buff.append(oneOff.getID());
            buff.append("     : applied on ");
            Date applied = oneOff.getAppliedDate();
            // A missing applied date leaves nothing after "applied on ".
            buff.append(applied != null ? applied.toString() : "");
            println(out, writer, buff.toString());

            if (detail)
            {
                String created = oneOff.getCreationDate();
                // The creation line appears only with detail and a non-empty date.
                if (created != null && !created.equals(""))
                    println(out, writer, "   Created on " + created);
            }

            // The embedded newline puts the bug list on its own line under the header from a
            // single println. For example, bugs {"111", "222"} give "   Bugs fixed:" followed by "
            // 111, 222".
            buff = new StringBuffer("   Bugs fixed:\n     ");
            String[] bugs = oneOff.getBugsFixed();
            for (int j = 0; j < bugs.length; j++)
            {
                if (j > 0)
                    buff.append(", ");
                buff.append(bugs[j]);
            }
            println(out, writer, buff.toString());

            if (detail)
            {
                println(out, writer, "   Files Touched:");
                printFilesTouched(out, writer, oneOff.getFilesTouched(oracleHomePath));
                println(out, writer, "   Patch actions:");
                printActions(oracleHomePath, out, writer, oneOff.getPatchActions());
            }
            // A blank line ends each patch block, so patches are visually separated.
            println(out, writer, "");
        }
    }

    /**
     * Prints "name --> path" for each {name, path} entry; entries of another length (actions that
     * touch no file) are skipped.
     */
    public static void printFilesTouched(PrintStream out, PrintWriter writer, String[][] files)
    {
        int len = (files != null) ? files.length : 0;
        for (int i = 0; i < len; i++)
        {
            String[] entry = files[i];
            // Only {name, path} pairs are printed. Null entries and entries of any other length
            // produce no line.
            if (entry == null || entry.length != 2)
                continue;
            StringBuffer buff = new StringBuffer("     ");
            // With a null or empty name, only the indented path is printed, without the arrow.
            if (entry[0] != null && !entry[0].equals(""))
            {
                buff.append(entry[0]);
                buff.append(" --> ");
            }
            buff.append(entry[1]);
            println(out, writer, buff.toString());
        }
    }

    /**
     * Prints one line per copy, jar, archive and make action, with paths resolved against the home.
     */
    private static void printActions(String oracleHomePath,
                                     PrintStream out,
                                     PrintWriter writer,
                                     PatchAction[] actions)
    {
        int len = (actions != null) ? actions.length : 0;
        for (int i = 0; i < len; i++)
        {
            PatchAction a = actions[i];
            // Each action line is indented five spaces, under the "Patch actions:" heading.
            StringBuffer buff = new StringBuffer("     ");
            if (a instanceof CopyAction)
            {
                CopyAction ca = (CopyAction)a;
                buff.append("Copy ");
                buff.append(ca.getFilename());
                buff.append(" to ");
                buff.append(ca.getParentFilePath(oracleHomePath));
            }
            else if (a instanceof JarAction)
            {
                JarAction ja = (JarAction)a;
                buff.append("Update ");
                buff.append(ja.getParentFilePath(oracleHomePath));
                buff.append(" with ");
                buff.append(ja.getClassName());
            }
            else if (a instanceof ArchiveAction)
            {
                ArchiveAction aa = (ArchiveAction)a;
                buff.append("Update ");
                buff.append(aa.getParentFilePath(oracleHomePath));
                buff.append(" with ");
                buff.append(aa.getObjectName());
            }
            else if (a instanceof MakeAction)
            {
                MakeAction ma = (MakeAction)a;
                buff.append("cd ");
                buff.append(ma.getParentDirPath(oracleHomePath));
                buff.append("; make -f ");
                buff.append(ma.getMakeFile());
                buff.append(" ");
                buff.append(ma.getMakeTarget());
            }
            else
            {
                // Other action types print nothing at all, not even the component suffix.
                continue;
            }
            buff.append("  [");
            buff.append(a.getOwningComponentDesc());
            buff.append("]");
            println(out, writer, buff.toString());
        }
    }
}
