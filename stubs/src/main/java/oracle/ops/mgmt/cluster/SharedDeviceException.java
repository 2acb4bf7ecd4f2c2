// Stand-in for the cluster library class SharedDeviceException: the shared-device check of
// Cluster.isSharedPath failed.
package oracle.ops.mgmt.cluster;

/**
 * Checked exception of the cluster library.
 */
public class SharedDeviceException extends Exception
{
    public SharedDeviceException(String message)
    {
        super(message);
    }
}
