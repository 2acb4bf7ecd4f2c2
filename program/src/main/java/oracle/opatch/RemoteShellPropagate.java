/*
 * Contract for copying a local file to a remote node, either without a target directory or into a
 * named one; failures are thrown as RuntimeException.
 */
package oracle.opatch;

public interface RemoteShellPropagate
{
    public void copyFileToNode(String path, String remoteAddress)
            throws RuntimeException;

    public void copyFileToNode(String path, String remoteAddress, 
                               String toDirectory)
            throws RuntimeException;
}
