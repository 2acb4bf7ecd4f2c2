// Stand-in for the installer library class OiipgDetectCluster: names the local cluster node
// (system property stub.cluster.local_node, else this host's name).
package oracle.sysman.oii.oiip.oiipg;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Cluster detection; a single instance.
 */
public class OiipgDetectCluster
{
    private static final OiipgDetectCluster INSTANCE = new OiipgDetectCluster();

    private OiipgDetectCluster()
    {
    }

    public static OiipgDetectCluster getDetectCluster()
    {
        return INSTANCE;
    }

    /**
     * The local node name, or null when the host name cannot be found.
     */
    public String getLocalNodeName()
    {
        String node = System.getProperty("stub.cluster.local_node");
        if (node != null && node.length() > 0)
            return node;
        try
        {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
            return null;
        }
    }
}
