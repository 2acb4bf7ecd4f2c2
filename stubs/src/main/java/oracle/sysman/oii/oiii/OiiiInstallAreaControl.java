/*
 * Stand-in for the installer library (OraInstaller.jar): only what the program uses.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;

/**
 * Controller of the install area of a session: gives the in-memory inventory and writes its
 * changes back.
 */
public class OiiiInstallAreaControl
{
    private final OiiiInstallInventory inventory;

    /** Reads the central inventory from its inventory.xml. */
    public OiiiInstallAreaControl(File inventoryXml) throws IOException
    {
        this.inventory = new OiiiInstallInventory(inventoryXml);
    }

    public OiiiInstallInventory getInstallInventory()
    {
        return inventory;
    }

    /** Writes comps.xml of every home whose one-offs changed since the last save. */
    public void saveInstallInventory()
    {
        try
        {
            inventory.save();
        }
        catch (IOException e)
        {
            throw new RuntimeException(e.getMessage());
        }
    }
}
