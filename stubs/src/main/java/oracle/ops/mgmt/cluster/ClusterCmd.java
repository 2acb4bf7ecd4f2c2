// Stand-in for the cluster library class ClusterCmd: copies and commands on nodes; node N is the
// folder <root>/N (stub.cluster.root, else <java.io.tmpdir>/stub-cluster); its path P: <root>/N/P.
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Remote operations on cluster nodes. Every operation on a node whose folder is missing throws
 * ClusterException (node not reachable).
 */
public class ClusterCmd
{
    public ClusterCmd()
    {
    }

    /**
     * Returns normally if every node is alive (its folder exists); otherwise throws
     * RemoteFileOperationException with status 0 (alive) or 1 (not alive) per node. The timeout
     * and the last argument are not used.
     */
    public void areNodesAlive(String[] nodes, int timeout, Object unused)
        throws ClusterException, RemoteFileOperationException
    {
        Map<String, Integer> status = new Hashtable<String, Integer>();
        StringBuffer dead = new StringBuffer();
        for (int i = 0; i < nodes.length; i++)
        {
            boolean alive = NodeFolders.alive(nodes[i]);
            status.put(nodes[i], Integer.valueOf(alive ? 0 : 1));
            if (!alive)
                dead.append(' ').append(nodes[i]);
        }
        if (dead.length() > 0)
            throw new RemoteFileOperationException("Nodes not alive:" + dead, status);
    }

    /**
     * Copies the contents of the local directory to the same directory on each node.
     */
    public boolean copyDirContentsToNodes(String[] nodes, String dir) throws ClusterException
    {
        for (int i = 0; i < nodes.length; i++)
            copy(new File(dir), onNode(nodes[i], dir));
        return true;
    }

    /**
     * Copies the local file src to path dst on the node.
     */
    public boolean copyFileToNode(String src, String node, String dst) throws ClusterException
    {
        copy(new File(src), onNode(node, dst));
        return true;
    }

    /**
     * Creates the directory (with its parents) on the node; true if it exists afterwards.
     */
    public boolean createDirInNode(String node, String dir) throws ClusterException
    {
        File d = onNode(node, dir);
        return d.mkdirs() || d.isDirectory();
    }

    public boolean dirExists(String node, String dir) throws ClusterException
    {
        return onNode(node, dir).isDirectory();
    }

    /**
     * Runs cmd followed by args with sh -c for each node, with the NAME=VALUE entries of envs and
     * NODE_ROOT=<node folder> added to the environment. Output is discarded. False as soon as the
     * command exits non-zero on a node.
     */
    public boolean runCmd(String cmd, String[] args, String[] envs, String[] nodes)
        throws ClusterException
    {
        StringBuffer line = new StringBuffer(cmd);
        for (int i = 0; args != null && i < args.length; i++)
            line.append(' ').append(args[i]);
        for (int n = 0; n < nodes.length; n++)
        {
            List<String> argv = new ArrayList<String>();
            argv.add("env");
            argv.add("NODE_ROOT=" + checkedNodeDir(nodes[n]).getPath());
            for (int i = 0; envs != null && i < envs.length; i++)
                argv.add(envs[i]);
            argv.add("sh");
            argv.add("-c");
            argv.add(line.toString());
            try
            {
                ProcessBuilder pb = new ProcessBuilder(argv);
                pb.redirectErrorStream(true);
                Process p = pb.start();
                InputStream in = p.getInputStream();
                byte[] buf = new byte[4096];
                while (in.read(buf) > 0)
                {
                }
                in.close();
                if (p.waitFor() != 0)
                    return false;
            }
            catch (IOException e)
            {
                throw new ClusterException("Cannot run \"" + line + "\" on node " + nodes[n]
                    + ": " + e.getMessage());
            }
            catch (InterruptedException e)
            {
                throw new ClusterException("Interrupted while running \"" + line + "\"");
            }
        }
        return true;
    }

    private static File checkedNodeDir(String node) throws ClusterException
    {
        File d = NodeFolders.nodeDir(node);
        if (!d.exists())
            throw new ClusterException("Node " + node + " is not reachable (no folder " + d + ")");
        return d;
    }

    private static File onNode(String node, String path) throws ClusterException
    {
        return new File(checkedNodeDir(node), new File(path).getAbsolutePath());
    }

    /** Copies a file, or a directory's contents, keeping permissions and times. */
    private static void copy(File src, File dst) throws ClusterException
    {
        try
        {
            NodeFolders.copy(src, dst);
        }
        catch (IOException e)
        {
            throw new ClusterException("Cannot copy " + src + " to " + dst + ": " + e);
        }
    }
}
