// Stand-in for the cluster library's node access (helper class, shared with the installer library's
// cluster operations): node N is the folder <root>/N
// (stub.cluster.root, else <java.io.tmpdir>/stub-cluster), its path P is <root>/N/P.
package oracle.ops.mgmt.cluster;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

/**
 * Node folders, file copy/removal into them and local command runs for a node.
 */
public final class NodeFolders
{
    private NodeFolders()
    {
    }

    public static File nodeDir(String node)
    {
        String root = System.getProperty("stub.cluster.root");
        if (root == null || root.length() == 0)
            root = new File(System.getProperty("java.io.tmpdir"), "stub-cluster").getPath();
        return new File(root, node);
    }

    /** A node is up when its folder exists. */
    public static boolean alive(String node)
    {
        return nodeDir(node).exists();
    }

    /** Where the (absolute) local path lies on the node. */
    public static File onNode(String node, File path)
    {
        return new File(nodeDir(node), path.getAbsolutePath());
    }

    /** The non-blank lines of a list file, trimmed. */
    public static List<String> readList(String listFile) throws IOException
    {
        List<String> lines = new ArrayList<String>();
        BufferedReader br = new BufferedReader(new FileReader(listFile));
        try
        {
            String line;
            while ((line = br.readLine()) != null)
            {
                line = line.trim();
                if (line.length() > 0)
                    lines.add(line);
            }
        }
        finally
        {
            br.close();
        }
        return lines;
    }

    /** Copies a file or a whole tree, keeping permissions and times; replaces existing files. */
    public static void copy(File src, File dst) throws IOException
    {
        final Path from = src.toPath();
        final Path to = dst.toPath();
        if (!src.isDirectory())
        {
            Files.createDirectories(to.getParent());
            Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.COPY_ATTRIBUTES, LinkOption.NOFOLLOW_LINKS);
            return;
        }
        Files.walkFileTree(from, new SimpleFileVisitor<Path>()
        {
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs)
                throws IOException
            {
                Files.createDirectories(to.resolve(from.relativize(dir)));
                return FileVisitResult.CONTINUE;
            }

            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
                throws IOException
            {
                Files.copy(file, to.resolve(from.relativize(file)),
                    StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES,
                    LinkOption.NOFOLLOW_LINKS);
                return FileVisitResult.CONTINUE;
            }
        });
    }

    /** Removes a file or a whole tree; nothing to do when it is absent. */
    public static void delete(File f) throws IOException
    {
        if (!f.exists() && !Files.isSymbolicLink(f.toPath()))
            return;
        if (f.isDirectory() && !Files.isSymbolicLink(f.toPath()))
        {
            File[] children = f.listFiles();
            for (int i = 0; children != null && i < children.length; i++)
                delete(children[i]);
        }
        Files.delete(f.toPath());
    }

    /**
     * Runs the command line here with sh -c, NODE_ROOT=<node folder> added to the inherited
     * environment. Returns the exit code; the standard output goes into output, the error output
     * into errors.
     */
    public static int run(String node, String cmd, StringBuffer output, StringBuffer errors)
        throws IOException
    {
        ProcessBuilder pb = new ProcessBuilder(new String[] {
            "env", "NODE_ROOT=" + nodeDir(node).getPath(), "sh", "-c", cmd });
        File errFile = File.createTempFile("node-cmd", ".err");
        pb.redirectError(errFile);
        try
        {
            Process p = pb.start();
            InputStream in = p.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0)
                bytes.write(buf, 0, n);
            in.close();
            int rc = p.waitFor();
            output.append(bytes.toString());
            errors.append(new String(Files.readAllBytes(errFile.toPath())));
            return rc;
        }
        catch (InterruptedException e)
        {
            throw new IOException("interrupted while running " + cmd);
        }
        finally
        {
            errFile.delete();
        }
    }
}
