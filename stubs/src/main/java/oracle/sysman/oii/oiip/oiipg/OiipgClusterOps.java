// Stand-in for the installer library class OiipgClusterOps: copies or removes the files/dirs named
// in a list file (one path a line) on each node, a node being the folder <root>/<node> here.
package oracle.sysman.oii.oiip.oiipg;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.ops.mgmt.cluster.NodeFolders;

/**
 * Listed-file operations on cluster nodes. Relative paths in a transfer list are taken from
 * baseDir; each path keeps the same absolute location on the node.
 */
public class OiipgClusterOps
{
    private static final int COPY = 0;
    private static final int REMOVE = 1;

    /**
     * Copies each listed file to every node.
     */
    public static void transferListedFilesToNodes(String[] nodes, String baseDir, String listFile)
        throws OiipgRemoteFileOperationException, OiipgRemoteOpsException
    {
        transfer("Copying listed files", nodes, baseDir, listFile);
    }

    /**
     * Copies each listed directory with all its contents to every node. excludedFiles is not
     * used (the program always passes null).
     */
    public static void transferListedDirsToNodes(String[] nodes, String baseDir, String listFile,
        String excludedFiles)
        throws OiipgRemoteFileOperationException, OiipgRemoteOpsException
    {
        transfer("Copying listed directories", nodes, baseDir, listFile);
    }

    /**
     * Removes each listed file from every node; a file already absent is not an error.
     */
    public static void removeListedFilesFromNodes(String[] nodes, String listFile)
        throws OiipgRemoveListedFilesException
    {
        StringBuffer failures = new StringBuffer();
        Map<String, Integer> status;
        try
        {
            status = apply(REMOVE, nodes, null, NodeFolders.readList(listFile), failures);
        }
        catch (IOException e)
        {
            status = new Hashtable<String, Integer>();
            for (int i = 0; i < nodes.length; i++)
                status.put(nodes[i], Integer.valueOf(OiipgRemoteFileOperationException.ERROR));
            throw new OiipgRemoveListedFilesException("Cannot read " + listFile,
                "Cannot read list file " + listFile + ": " + e.getMessage(), status);
        }
        if (failures.length() > 0)
            throw new OiipgRemoveListedFilesException(brief("Removing listed files", nodes, status),
                failures.toString(), status);
    }

    /**
     * Removes each listed directory with all its contents from every node.
     */
    public static void removeListedDirsFromNodes(String[] nodes, String listFile)
        throws OiipgRemoteFileOperationException, OiipgRemoteOpsException
    {
        List<String> paths = readList(listFile);
        StringBuffer failures = new StringBuffer();
        Map<String, Integer> status = apply(REMOVE, nodes, null, paths, failures);
        if (failures.length() > 0)
            throw new OiipgRemoteFileOperationException(
                brief("Removing listed directories", nodes, status),
                failures.toString(), status);
    }

    private static void transfer(String what, String[] nodes, String baseDir, String listFile)
        throws OiipgRemoteFileOperationException, OiipgRemoteOpsException
    {
        List<String> paths = readList(listFile);
        StringBuffer failures = new StringBuffer();
        Map<String, Integer> status = apply(COPY, nodes, baseDir, paths, failures);
        if (failures.length() > 0)
            throw new OiipgRemoteFileOperationException(brief(what, nodes, status),
                failures.toString(), status);
    }

    private static List<String> readList(String listFile) throws OiipgRemoteOpsException
    {
        try
        {
            return NodeFolders.readList(listFile);
        }
        catch (IOException e)
        {
            throw new OiipgRemoteOpsException("Cannot read list file " + listFile, e);
        }
    }

    /**
     * Does the operation for every path on every node. A node without a folder gets EXCEPTION, a
     * node where some path failed ERROR (the other paths are still done there); failures collects
     * "node: reason" texts.
     */
    private static Map<String, Integer> apply(int op, String[] nodes, String baseDir,
        List<String> paths, StringBuffer failures)
    {
        Map<String, Integer> status = new Hashtable<String, Integer>();
        for (int n = 0; n < nodes.length; n++)
        {
            String node = nodes[n];
            int code = OiipgRemoteFileOperationException.SUCCESS;
            if (!NodeFolders.alive(node))
            {
                code = OiipgRemoteFileOperationException.EXCEPTION;
                fail(failures, node, "node not reachable (no folder " + NodeFolders.nodeDir(node) + ")");
            }
            for (int i = 0; code != OiipgRemoteFileOperationException.EXCEPTION && i < paths.size(); i++)
            {
                File path = new File(paths.get(i));
                if (!path.isAbsolute() && baseDir != null)
                    path = new File(baseDir, paths.get(i));
                try
                {
                    if (op == COPY)
                        NodeFolders.copy(path, NodeFolders.onNode(node, path));
                    else
                        NodeFolders.delete(NodeFolders.onNode(node, path));
                }
                catch (IOException e)
                {
                    code = OiipgRemoteFileOperationException.ERROR;
                    fail(failures, node, path + ": " + e);
                }
            }
            status.put(node, Integer.valueOf(code));
        }
        return status;
    }

    private static void fail(StringBuffer failures, String node, String reason)
    {
        if (failures.length() > 0)
            failures.append("; ");
        failures.append(node).append(": ").append(reason);
    }

    private static String brief(String what, String[] nodes, Map<String, Integer> status)
    {
        StringBuffer sb = new StringBuffer(what);
        sb.append(" failed on nodes:");
        for (int i = 0; i < nodes.length; i++)
        {
            if (status.get(nodes[i]).intValue() != OiipgRemoteFileOperationException.SUCCESS)
                sb.append(' ').append(nodes[i]);
        }
        return sb.toString();
    }
}
