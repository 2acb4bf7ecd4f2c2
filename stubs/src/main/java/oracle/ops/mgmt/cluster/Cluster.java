// Stand-in for the cluster library class Cluster: the shared-path check; the node folders of the
// stand-in never share a file system, so no path is shared.
package oracle.ops.mgmt.cluster;

/**
 * Cluster-wide queries.
 */
public class Cluster
{
    /**
     * Whether path lies on a file system shared by the local node and the given nodes: never here.
     */
    public static boolean isSharedPath(String path, String[] nodes, String localNode)
        throws SharedDeviceException, InvalidNodeListException
    {
        return false;
    }
}
