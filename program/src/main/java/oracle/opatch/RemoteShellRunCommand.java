/*
 * Contract for running a make command for a patch on a remote node; failures are thrown as
 * RuntimeException.
 */
package oracle.opatch;

public interface RemoteShellRunCommand
{

    public void runMakeOnNode(String patchLocation, String makeCommand)
throws RuntimeException;
}
