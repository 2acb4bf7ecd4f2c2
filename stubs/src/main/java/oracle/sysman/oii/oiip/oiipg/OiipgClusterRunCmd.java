// Stand-in for the installer library class OiipgClusterRunCmd: runs a command line "on" nodes,
// i.e. here with sh -c, NODE_ROOT set to the node's folder <root>/<node>.
package oracle.sysman.oii.oiip.oiipg;

import java.io.IOException;

import oracle.ops.mgmt.cluster.NodeFolders;

/**
 * Runs a command on cluster nodes, one node after the other.
 */
public class OiipgClusterRunCmd
{
    public OiipgClusterRunCmd()
    {
    }

    /**
     * Runs cmd for each node; stops with OiipgRemoteOpsException at the first node that is not
     * reachable, where the command exits non-zero (message holds the output), or where it wrote to
     * its error output (the cause's message holds that output). A command that cannot be started
     * is reported with the IOException as cause. serviceName is not used.
     */
    public void runAnyCmdOnNodes(String cmd, String[] nodes, String serviceName)
        throws OiipgRemoteOpsException
    {
        for (int i = 0; i < nodes.length; i++)
        {
            String node = nodes[i];
            if (!NodeFolders.alive(node))
                throw new OiipgRemoteOpsException("Node " + node + " is not reachable (no folder "
                    + NodeFolders.nodeDir(node) + ")");
            StringBuffer output = new StringBuffer();
            StringBuffer errors = new StringBuffer();
            int rc;
            try
            {
                rc = NodeFolders.run(node, cmd, output, errors);
            }
            catch (IOException e)
            {
                throw new OiipgRemoteOpsException("Cannot run \"" + cmd + "\" on node " + node, e);
            }
            if (rc != 0)
                throw new OiipgRemoteOpsException("Command \"" + cmd + "\" failed on node " + node
                    + " with exit code " + rc + ": " + output + errors);
            if (errors.length() > 0)
                throw new OiipgRemoteOpsException("Command \"" + cmd + "\" wrote errors on node "
                    + node, new Exception(errors.toString()));
        }
    }
}
