/*
 * Stand-in for the installer library (OraInstaller.jar): only what the program uses.
 */
package oracle.sysman.oii.oiii;

import java.util.Vector;

/**
 * One home registered in the central inventory (a HOME element of inventory.xml).
 */
public class OiiiOracleHomeInfo
{
    private final String name;
    private final String location;
    private final int index;
    private final boolean crsHome;
    private final Vector nodeList;
    private final String localNode;
    private final int aruID;

    OiiiOracleHomeInfo(String name, String location, int index, boolean crsHome,
                       Vector nodeList, String localNode, int aruID)
    {
        this.name = name;
        this.location = location;
        this.index = index;
        this.crsHome = crsHome;
        this.nodeList = nodeList;
        this.localNode = localNode;
        this.aruID = aruID;
    }

    public String getName()
    {
        return name;
    }

    public String getLocation()
    {
        return location;
    }

    public int getIndex()
    {
        return index;
    }

    /** True for a cluster-stack home. */
    public boolean isCRSHome()
    {
        return crsHome;
    }

    /** Cluster node names (Strings); empty when the home is not on a cluster. */
    public Vector getNodeList()
    {
        return new Vector(nodeList);
    }

    /** Name of this machine's node, or null when not recorded. */
    public String getLocalNode()
    {
        return localNode;
    }

    /** Platform id recorded for the home, or 0 when unknown. */
    public int getARUID()
    {
        return aruID;
    }

    public String toString()
    {
        return name + " (" + location + ", index " + index + ")";
    }
}
