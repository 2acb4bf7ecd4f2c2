/*
 * Stand-in for the installer library (OraInstaller.jar): only what the program uses.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * In-memory central inventory. The homes come from &lt;inventory_loc&gt;/ContentsXML/inventory.xml;
 * the components and one-offs of a home from &lt;home&gt;/inventory/ContentsXML/comps.xml, read when
 * first asked for. One-off changes stay in memory until OiiiInstallAreaControl.saveInstallInventory()
 * rewrites the comps.xml of each changed home.
 *
 * <pre>
 * inventory.xml: &lt;INVENTORY&gt;&lt;HOME_LIST&gt;
 *                  &lt;HOME NAME=".." LOC=".." IDX="1" [CRS="true"] [LOCAL_NODE=".."] [ARU_ID="46"]&gt;
 *                    [&lt;NODE_LIST&gt;&lt;NODE NAME=".."/&gt;...&lt;/NODE_LIST&gt;]
 *                  &lt;/HOME&gt;...
 * comps.xml:     &lt;PRD_LIST&gt;
 *                  &lt;COMP_LIST&gt;&lt;COMP NAME=".." VER=".." [EXT_NAME=".."] [DESC=".."] TOPLEVEL="T|F"/&gt;...
 *                  &lt;ONEOFF_LIST&gt;&lt;ONEOFF REF_ID=".." ROLLBACK="T|F" INSTALL_TIME="2009.Jan.05 14:03:09 PST"&gt;
 *                    &lt;REF_LIST&gt;&lt;REF NAME=".." VER=".." HOME_IDX=".."/&gt;...&lt;/REF_LIST&gt;
 *                    &lt;BUG_LIST&gt;&lt;BUG&gt;..&lt;/BUG&gt;...&lt;/BUG_LIST&gt;
 *                  &lt;/ONEOFF&gt;...
 * </pre>
 */
public class OiiiInstallInventory
{
    /** Format of INSTALL_TIME, the same as the program's own one-off entries. */
    private static final String TIME_FORMAT = "yyyy.MMM.dd HH:mm:ss z";

    /** Type codes given to installed components (1 = component). */
    private static final int COMP_TYPE = 1;
    private static final int INSTALL_TYPE = 2;

    private final Vector homes = new Vector();

    /** Home index (Integer) to Vector of OiiiCompInvEntry, for homes whose comps.xml was read. */
    private final Hashtable comps = new Hashtable();

    /** Home index (Integer) to Vector of OiiiInstallOneoffInvEntry. */
    private final Hashtable oneoffs = new Hashtable();

    /** Indexes (Integer) of homes whose one-offs changed since the last save. */
    private final Vector changedHomes = new Vector();

    /** Reads the list of homes from inventory.xml. */
    OiiiInstallInventory(File inventoryXml) throws IOException
    {
        Element root = parse(inventoryXml);
        NodeList list = root.getElementsByTagName("HOME");
        for (int i = 0; i < list.getLength(); i++)
        {
            Element home = (Element) list.item(i);
            Vector nodes = new Vector();
            NodeList nodeList = home.getElementsByTagName("NODE");
            for (int j = 0; j < nodeList.getLength(); j++)
            {
                nodes.add(((Element) nodeList.item(j)).getAttribute("NAME"));
            }
            String localNode = home.getAttribute("LOCAL_NODE");
            String aru = home.getAttribute("ARU_ID");
            homes.add(new OiiiOracleHomeInfo(home.getAttribute("NAME"),
                                             home.getAttribute("LOC"),
                                             Integer.parseInt(home.getAttribute("IDX")),
                                             "true".equalsIgnoreCase(home.getAttribute("CRS")),
                                             nodes,
                                             localNode.length() == 0 ? null : localNode,
                                             aru.length() == 0 ? 0 : Integer.parseInt(aru)));
        }
    }

    /** All registered homes (Vector of OiiiOracleHomeInfo). */
    public Vector getHomes()
    {
        return new Vector(homes);
    }

    /** The home at the given path (compared as canonical paths), or null when none is. */
    public OiiiOracleHomeInfo getHomeWithLocation(String location)
    {
        if (location == null)
        {
            return null;
        }
        String wanted = canonical(location);
        for (int i = 0; i < homes.size(); i++)
        {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) homes.elementAt(i);
            if (wanted.equals(canonical(home.getLocation())))
            {
                return home;
            }
        }
        return null;
    }

    /** Installed components of a home (Vector of OiiiCompInvEntry), or null when the home has no inventory. */
    public Vector getAllCompsVect(int homeIndex)
    {
        load(homeIndex);
        Vector v = (Vector) comps.get(new Integer(homeIndex));
        return (v == null) ? null : new Vector(v);
    }

    /**
     * Installed entries of the component with this internal name in a home: null when the home
     * has no inventory, empty when the component is not installed.
     */
    public Vector getCompInvEntries(String compName, int homeIndex)
    {
        Vector all = getAllCompsVect(homeIndex);
        if (all == null)
        {
            return null;
        }
        Vector found = new Vector();
        for (int i = 0; i < all.size(); i++)
        {
            OiiiCompInvEntry entry = (OiiiCompInvEntry) all.elementAt(i);
            if (entry.getCompInstallID().getName().equals(compName))
            {
                found.add(entry);
            }
        }
        return found;
    }

    /** One-offs of a home (Vector of OiiiInstallOneoffInvEntry), or null when the home has no inventory. */
    public Vector getAllOneoffInvEntries(OiiiOracleHomeInfo home)
    {
        load(home.getIndex());
        Vector v = (Vector) oneoffs.get(new Integer(home.getIndex()));
        return (v == null) ? null : new Vector(v);
    }

    /** The one-off with this ID in a home. */
    public OiiiInstallOneoffInvEntry getOneoffInvEntry(String patchID, int homeIndex)
        throws OiiiOneoffException
    {
        OiiiInstallOneoffInvEntry entry = findOneoff(oneoffsOf(homeIndex), patchID);
        if (entry == null)
        {
            throw new OiiiOneoffException("One-off " + patchID + " is not installed in home index "
                                          + homeIndex);
        }
        return entry;
    }

    /** Creates (but does not add) a one-off entry for a home, stamped with the current time. */
    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String patchID, Vector bugs,
                                                          boolean rollbackable, String homeName)
        throws OiiiOneoffException
    {
        oneoffsOf(homeNamed(homeName).getIndex());
        Vector bugIDs = new Vector();
        for (int i = 0; i < bugs.size(); i++)
        {
            bugIDs.add(String.valueOf(bugs.elementAt(i)));
        }
        // whole seconds, as the saved time keeps no more
        long now = System.currentTimeMillis() / 1000 * 1000;
        return new OiiiInstallOneoffInvEntry(patchID, new Date(now), bugIDs, rollbackable);
    }

    /** Adds a one-off entry to a home; a one-off with the same ID must not be there yet. */
    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry entry, String homeName)
        throws OiiiOneoffException
    {
        int index = homeNamed(homeName).getIndex();
        Vector list = oneoffsOf(index);
        String id = entry.getID().getID();
        if (findOneoff(list, id) != null)
        {
            throw new OiiiOneoffException("One-off " + id + " is already installed in home "
                                          + homeName);
        }
        list.add(entry);
        markChanged(index);
    }

    /** Removes a one-off entry from the home holding it. */
    public void removeOneoffInvEntry(OiiiInstallOneoffInvEntry entry)
        throws OiiiOneoffException
    {
        Enumeration keys = oneoffs.keys();
        while (keys.hasMoreElements())
        {
            Integer index = (Integer) keys.nextElement();
            if (((Vector) oneoffs.get(index)).remove(entry))
            {
                markChanged(index.intValue());
                return;
            }
        }
        throw new OiiiOneoffException("One-off " + entry.getID().getID()
                                      + " is not in the inventory");
    }

    /** Rewrites comps.xml of every home whose one-offs changed. */
    void save() throws IOException
    {
        while (!changedHomes.isEmpty())
        {
            Integer index = (Integer) changedHomes.elementAt(0);
            writeComps(homeAt(index.intValue()), (Vector) comps.get(index),
                       (Vector) oneoffs.get(index));
            changedHomes.remove(0);
        }
    }

    private void markChanged(int index)
    {
        Integer key = new Integer(index);
        if (!changedHomes.contains(key))
        {
            changedHomes.add(key);
        }
    }

    private OiiiOracleHomeInfo homeAt(int index)
    {
        for (int i = 0; i < homes.size(); i++)
        {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) homes.elementAt(i);
            if (home.getIndex() == index)
            {
                return home;
            }
        }
        return null;
    }

    private OiiiOracleHomeInfo homeNamed(String name) throws OiiiOneoffException
    {
        for (int i = 0; i < homes.size(); i++)
        {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) homes.elementAt(i);
            if (home.getName().equals(name))
            {
                return home;
            }
        }
        throw new OiiiOneoffException("No home named " + name + " in the inventory");
    }

    /** The live one-off list of a home; fails when the home is unknown or has no inventory. */
    private Vector oneoffsOf(int homeIndex) throws OiiiOneoffException
    {
        load(homeIndex);
        Vector list = (Vector) oneoffs.get(new Integer(homeIndex));
        if (list == null)
        {
            throw new OiiiOneoffException("Home index " + homeIndex + " has no inventory");
        }
        return list;
    }

    private static OiiiInstallOneoffInvEntry findOneoff(Vector list, String patchID)
    {
        for (int i = 0; i < list.size(); i++)
        {
            OiiiInstallOneoffInvEntry entry = (OiiiInstallOneoffInvEntry) list.elementAt(i);
            if (entry.getID().getID().equals(patchID))
            {
                return entry;
            }
        }
        return null;
    }

    /** Reads the comps.xml of a home once, if the home and its file exist. */
    private void load(int homeIndex)
    {
        Integer key = new Integer(homeIndex);
        OiiiOracleHomeInfo home = homeAt(homeIndex);
        if (comps.containsKey(key) || home == null || !compsFile(home).exists())
        {
            return;
        }
        File file = compsFile(home);
        Vector compList = new Vector();
        Vector oneoffList = new Vector();
        try
        {
            Element root = parse(file);
            NodeList list = root.getElementsByTagName("COMP");
            for (int i = 0; i < list.getLength(); i++)
            {
                Element c = (Element) list.item(i);
                String name = c.getAttribute("NAME");
                String extName = c.hasAttribute("EXT_NAME") ? c.getAttribute("EXT_NAME") : name;
                compList.add(new OiiiCompInvEntry(newID(name, c.getAttribute("VER")), extName,
                                                  c.getAttribute("DESC"),
                                                  "T".equals(c.getAttribute("TOPLEVEL"))));
            }
            list = root.getElementsByTagName("ONEOFF");
            for (int i = 0; i < list.getLength(); i++)
            {
                oneoffList.add(readOneoff((Element) list.item(i)));
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot read " + file + ": " + e.getMessage());
        }
        comps.put(key, compList);
        oneoffs.put(key, oneoffList);
    }

    private static OiiiInstallOneoffInvEntry readOneoff(Element o)
    {
        Vector bugs = new Vector();
        NodeList list = o.getElementsByTagName("BUG");
        for (int i = 0; i < list.getLength(); i++)
        {
            bugs.add(list.item(i).getTextContent().trim());
        }
        Date time;
        try
        {
            time = new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(o.getAttribute("INSTALL_TIME"));
        }
        catch (ParseException e)
        {
            time = null;
        }
        OiiiInstallOneoffInvEntry entry = new OiiiInstallOneoffInvEntry(
            o.getAttribute("REF_ID"), time, bugs, !"F".equals(o.getAttribute("ROLLBACK")));
        list = o.getElementsByTagName("REF");
        for (int i = 0; i < list.getLength(); i++)
        {
            Element r = (Element) list.item(i);
            entry.addBaseComp(new OiiiCompIdOhPair(newID(r.getAttribute("NAME"), r.getAttribute("VER")),
                                                   Integer.parseInt(r.getAttribute("HOME_IDX"))));
        }
        return entry;
    }

    /** ID of an installed component: comps.xml records no platform, so it fits any platform. */
    private static OiiiCompInstallID newID(String name, String version)
    {
        return new OiiiCompInstallID(name, new OiiiVersion(version), new Vector(),
                                     new OiiiVersion("0.0.0.0.0"), COMP_TYPE, INSTALL_TYPE,
                                     OiiiReleaseLevels.DefaultReleaseLevel());
    }

    private static void writeComps(OiiiOracleHomeInfo home, Vector compList, Vector oneoffList)
        throws IOException
    {
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = (Element) doc.appendChild(doc.createElement("PRD_LIST"));
            Element parent = (Element) root.appendChild(doc.createElement("COMP_LIST"));
            for (int i = 0; i < compList.size(); i++)
            {
                OiiiCompInvEntry entry = (OiiiCompInvEntry) compList.elementAt(i);
                Element c = (Element) parent.appendChild(doc.createElement("COMP"));
                c.setAttribute("NAME", entry.getCompInstallID().getName());
                c.setAttribute("VER", entry.getVersion().getVerString());
                c.setAttribute("EXT_NAME", entry.getName());
                c.setAttribute("DESC", entry.getDescription());
                c.setAttribute("TOPLEVEL", entry.isTopLevel() ? "T" : "F");
            }
            parent = (Element) root.appendChild(doc.createElement("ONEOFF_LIST"));
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
            for (int i = 0; i < oneoffList.size(); i++)
            {
                OiiiInstallOneoffInvEntry entry = (OiiiInstallOneoffInvEntry) oneoffList.elementAt(i);
                Element o = (Element) parent.appendChild(doc.createElement("ONEOFF"));
                o.setAttribute("REF_ID", entry.getID().getID());
                o.setAttribute("ROLLBACK", entry.isRollbackable() ? "T" : "F");
                if (entry.getTimestamp() != null)
                {
                    o.setAttribute("INSTALL_TIME", format.format(entry.getTimestamp()));
                }
                Element refs = (Element) o.appendChild(doc.createElement("REF_LIST"));
                for (int j = 0; j < entry.baseComps.size(); j++)
                {
                    OiiiCompIdOhPair pair = (OiiiCompIdOhPair) entry.baseComps.elementAt(j);
                    Element r = (Element) refs.appendChild(doc.createElement("REF"));
                    r.setAttribute("NAME", pair.compInstallID.getName());
                    r.setAttribute("VER", pair.compInstallID.getVersion().getVerString());
                    r.setAttribute("HOME_IDX", String.valueOf(pair.homeIndex));
                }
                Element bugs = (Element) o.appendChild(doc.createElement("BUG_LIST"));
                for (int j = 0; j < entry.getBugs().size(); j++)
                {
                    Element b = (Element) bugs.appendChild(doc.createElement("BUG"));
                    b.setTextContent((String) entry.getBugs().elementAt(j));
                }
            }
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "3");
            FileOutputStream out = new FileOutputStream(compsFile(home));
            try
            {
                t.transform(new DOMSource(doc), new StreamResult(out));
            }
            finally
            {
                out.close();
            }
        }
        catch (Exception e)
        {
            throw new IOException("Cannot write " + compsFile(home) + ": " + e.getMessage());
        }
    }

    private static File compsFile(OiiiOracleHomeInfo home)
    {
        return new File(new File(new File(home.getLocation(), "inventory"), "ContentsXML"), "comps.xml");
    }

    private static Element parse(File file) throws IOException
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                .getDocumentElement();
        }
        catch (IOException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new IOException(file + ": " + e.getMessage());
        }
    }

    private static String canonical(String path)
    {
        File f = new File(path);
        try
        {
            return f.getCanonicalPath();
        }
        catch (IOException e)
        {
            return f.getAbsolutePath();
        }
    }
}
