/*
 * Loads the home's inventory, opens a text output file, then lets printInventory ask Rules which
 * sections the five lsinventory flags select and print them through LsInventoryPrinter to
 * System.out and to that file. printInventory ends with the RAC probe, and the node list it
 * returns is handed to writeXML when -xml is set, so the XML step depends on the text listing
 * having run first. For -match, one compiled Pattern is shared by matchComponents and
 * matchPatches, and found() searches for it anywhere in a value. Locker.release is called with
 * false both on the load-failure path and in the finally block after printing. The help text is
 * read from a resource found through this class.
 */
package oracle.opatch;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.regex.Pattern;

import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

/**
 * The lsinventory session: lists the components and interim patches of an Oracle Home as the
 * -all, -detail, -patch, -match and -xml options select. The listing goes to the console and to a
 * text file under <home>/cfgtoollogs/opatch/lsinv.
 */
public class LsInventorySession extends OPatchSession implements Help
{
    protected LsInventorySession(String name, boolean readOnly)
    {
        super(name, readOnly);
    }

    public boolean helpPresent()
    {
        // Always true, so lsinventory can always show its help.
        return true;
    }

    public void displayHelp()
    {
        // Starts with a newline so the help begins on a fresh line after earlier console output.
        StringBuffer helpM = new StringBuffer("\n");

        try
        {
            // The resource is looked up relative to this class; when it is missing, is is null and
            // the InputStreamReader constructor throws, which lands in the catch below.
            InputStream is =
                getClass().getResourceAsStream(StringResource.HELP_LSINV_FILE);
            BufferedReader br =
                new BufferedReader(new InputStreamReader(is));

            String thisLine;
            while ((thisLine = br.readLine()) != null)
            {
                helpM.append(thisLine);
                helpM.append("\n");
            }
            // The text is printed only once the whole resource has been read, so a read failure
            // partway through prints the error message and no partial help.
            OLogger.println(helpM.toString());
        }
        catch(Exception e)
        {
            // Any Exception ends up here, and the message names the help resource that could not
            // be read.
            String msg = OLogger.getString("OUI-67108", new Object[]{StringResource.HELP_LSINV_FILE});
            OLogger.println(msg);
        }
    }

    /**
     * Finds the cluster nodes of the home. For a multi-node RAC home the RAC type, local node and
     * remote nodes are printed to the console and to log (when not null), and the node list is
     * returned with the local node first. Any other home prints nothing and gets an empty list.
     */
    public static String[] probeAndPrintRACInfo(OiiiOracleHomeInfo homeInfo, PrintWriter log)
    {
        StringBuffer buff = new StringBuffer("LsInventorySession::probeAndPrintRACInfo()");
        OLogger.debug(buff);

        // Only a MULTIPLE_NODE home goes on; every other type returns a zero-length array, which
        // writeXML treats as having no local node.
        Rac.RacType racType = Rac.getInstance(homeInfo);
        if (racType != Rac.RacType.MULTIPLE_NODE)
        {
            buff = new StringBuffer(" not a multi-node RAC home: ");
            buff.append(racType);
            OLogger.debug(buff);
            return new String[0];
        }

        // The nodes come from static getters on RacType, not from the racType value returned
        // above.
        String localNode = Rac.RacType.getLocalNode();
        String[] remoteNodes = Rac.RacType.getRemoteNodes();
        int remoteLen = (remoteNodes != null) ? remoteNodes.length : 0;

        // The local node always takes slot 0; e.g. local n1 with remote {n2, n3} gives {n1, n2,
        // n3}, and a null remote list gives {n1}.
        String[] nodes = new String[remoteLen + 1];
        nodes[0] = localNode;
        for (int i = 0; i < remoteLen; i++)
        {
            nodes[i + 1] = remoteNodes[i];
        }

        PrintStream out = System.out;
        // log may be null here; LsInventoryPrinter.println then writes to the console only.
        LsInventoryPrinter.println(out, log, racType.getDetail());
        LsInventoryPrinter.println(out, log, "  Local node = " + localNode);
        for (int i = 0; i < remoteLen; i++)
        {
            LsInventoryPrinter.println(out, log, "  Remote node = " + remoteNodes[i]);
        }
        LsInventoryPrinter.println(out, log, "");

        return nodes;
    }

    /**
     * Loads the inventory of the home read-only and prints the listing. A failure to load it
     * (for example a home missing from the central inventory, whose known homes are then listed)
     * is thrown as a RuntimeException carrying OUI-67064.
     */
    protected void process(String oracleHomePath)
        throws RuntimeException
    {
        StringBuffer buff = new StringBuffer("LsInventorySession::process()");
        OLogger.debug(buff);

        RuntimeException re = null;
        OracleHomeInventory oracleHomeInventory = null;

        try
        {
            // A null result ends the session quietly after the OUI-67121 info message.
            oracleHomeInventory = OracleHomeInventory.getInstance(oracleHomePath, "", this);
            // No inventory object means the inventory was not to be read (-no_inventory).
            if (oracleHomeInventory == null)
            {
                OLogger.info("OUI-67121");
                return;
            }
            // load runs inside the try, so any Throwable it raises, Errors included, becomes the
            // OUI-67064 RuntimeException.
            oracleHomeInventory.load();
        }
        catch (Throwable t)
        {
            // The finally block below is never reached on this path, so the release has to happen
            // here before the throw.
            Locker.release(oracleHomePath, false);
            buff = new StringBuffer("LsInventorySession::process() cannot load inventory: ");
            buff.append(t.getMessage());
            OLogger.debug(buff);
            String msg = OLogger.getString("OUI-67064", new Object[] {oracleHomePath});
            re = new RuntimeException(msg);
            // The original stack trace is copied onto the new exception so the trace points to
            // where loading failed; the original message appears only in the debug log.
            re.setStackTrace(t.getStackTrace());
            throw re;
        }

        PrintWriter writer = null;
        try
        {
            String sessionType = OPatchEnv.getSessionType();
            // sessionType also names the XML file in writeXML, so the text and XML outputs come
            // from the same session type.
            String outFile = OLogger.getOutputFileNameForLsInv(oracleHomePath, sessionType);
            try
            {
                // FileWriter creates or truncates the file; if that fails, writer stays null and
                // the listing still reaches the console.
                writer = new PrintWriter(new FileWriter(outFile));
                OLogger.println("Lsinventory Output file location : " + outFile);
                OLogger.println("");
            }
            catch (IOException e)
            {
                buff = new StringBuffer(" cannot write lsinventory output file ");
                buff.append(outFile);
                buff.append(": ");
                buff.append(e.getMessage());
                OLogger.debug(buff);
                writer = null;
            }

            String[] nodeList = printInventory(oracleHomePath, oracleHomeInventory, writer);

            // The XML is written after the text listing because it needs the node list from the
            // RAC probe; if writeXML throws, the finally block still closes the file and releases
            // the home.
            if (OPatchEnv.isLsinv_xml())
            {
                writeXML(oracleHomePath, oracleHomeInventory, sessionType, nodeList);
            }
        }
        finally
        {
            if (writer != null)
            {
                // Closing here in finally means the text file is flushed even when writeXML or
                // printing throws.
                writer.flush();
                writer.close();
            }
            // Read-only session: end the inventory session but leave any lock file alone.
            Locker.release(oracleHomePath, false);
        }

        buff = new StringBuffer("LsInventorySession::process() done");
        OLogger.debug(buff);
    }

    /**
     * Prints homes (-all), products and interim patches as the print rules decide, then the RAC
     * information of the home. Returns the node list from probeAndPrintRACInfo.
     */
    private static String[] printInventory(String oracleHomePath,
                                       OracleHomeInventory inventory,
                                       PrintWriter writer)
    {
        PrintStream out = System.out;

        boolean optAll = OPatchEnv.isLsinv_all();
        boolean optXML = OPatchEnv.isLsinv_xml();
        boolean optMatch = OPatchEnv.isLsinv_match();
        boolean optPatch = OPatchEnv.isLsinv_patch();
        boolean optDetail = OPatchEnv.isLsinv_detail();

        // Each section is decided independently from the same five flags; which flag combinations
        // turn on which sections is defined entirely by Rules.
        boolean printHome = Rules.printHomes(optAll, optXML, optMatch, optPatch, optDetail);
        boolean printAllProduct = Rules.printAllProducts(optAll, optXML, optMatch, optPatch, optDetail);
        boolean printTopLevel = Rules.printTopLevelProducts(optAll, optXML, optMatch, optPatch, optDetail);
        boolean printMatched = Rules.printMatchedProducts(optAll, optXML, optMatch, optPatch, optDetail);
        boolean printPatch = Rules.printOneOffs(optAll, optXML, optMatch, optPatch, optDetail);
        boolean printDetail = Rules.printDetails(optAll, optXML, optMatch, optPatch, optDetail);

        // The pattern is compiled only when printMatched is true, and that is the only case in
        // which matchComponents and matchPatches run, so they never receive null; an invalid
        // expression throws PatternSyntaxException out of process.
        Pattern pattern = null;
        String regExp = OPatchEnv.getLsInvRegExpression();
        if (printMatched)
        {
            pattern = Pattern.compile(regExp);
        }

        if (printHome)
        {
            // Lists every home the inventory returns, not only the home being queried.
            OPatchSDK.OracleHome[] homes = inventory.getOracleHomes();
            LsInventoryPrinter.println(out, writer, "List of Oracle Homes:");
            for (int i = 0; i < homes.length; i++)
            {
                StringBuffer buff = new StringBuffer("  Name: ");
                buff.append(homes[i].getName());
                buff.append("    Location: ");
                buff.append(homes[i].getLocation());
                LsInventoryPrinter.println(out, writer, buff.toString());
            }
            LsInventoryPrinter.println(out, writer, "");
        }

        if (printAllProduct || printTopLevel)
        {
            // With -match, the matched components replace both the top-level and the all-products
            // lists, and the header shows the match count and the expression.
            if (printMatched)
            {
                InstalledComponent[] comps = matchComponents(inventory.getInstalledComponents(), pattern);
                String header = OLogger.getString("OUI-67096",
                                                  new Object[] {new Integer(comps.length), regExp});
                LsInventoryPrinter.printInstalledComponents_CompName_Version(out, writer, comps, header);
            }
            else
            {
                if (printTopLevel)
                {
                    InstalledComponent[] comps = inventory.getTopLevelInstalledComponents();
                    String header = OLogger.getString("OUI-67097",
                                                      new Object[] {new Integer(comps.length)});
                    LsInventoryPrinter.printInstalledComponents_CompName_Version(out, writer, comps, header);
                }
                if (printAllProduct)
                {
                    InstalledComponent[] comps = inventory.getInstalledComponents();
                    String header = OLogger.getString("OUI-67130",
                                                      new Object[] {new Integer(comps.length)});
                    LsInventoryPrinter.printInstalledComponents_CompName_Version(out, writer, comps, header);
                }
            }
            // This count is the total number of installed components even when -match has narrowed
            // the list above it.
            String msg = OLogger.getString("OUI-67098",
                                           new Object[] {new Integer(inventory.getInstalledComponents().length)});
            LsInventoryPrinter.println(out, writer, msg);
        }

        if (printPatch)
        {
            OneOffEntry[] oneOffs = inventory.getInstalledPatches();
            if (printMatched)
            {
                // A filtered empty result prints nothing, whereas an empty unfiltered list still
                // prints the OUI-67095 "no interim patches" message through printInstalledPatches.
                oneOffs = matchPatches(oneOffs, pattern);
                // Nothing is listed for patches when none matches.
                if (oneOffs.length > 0)
                {
                    LsInventoryPrinter.printInstalledPatches(oracleHomePath, out, writer, oneOffs, printDetail);
                }
            }
            else
            {
                LsInventoryPrinter.printInstalledPatches(oracleHomePath, out, writer, oneOffs, printDetail);
            }
        }

        // RAC information comes last and is printed whichever sections were selected.
        return probeAndPrintRACInfo(inventory.getOiiiOracleHomeInfo(), writer);
    }

    /**
     * Components whose internal or external name contains a match of the pattern.
     */
    private static InstalledComponent[] matchComponents(InstalledComponent[] comps, Pattern pattern)
    {
        ArrayList list = new ArrayList();
        for (int i = 0; i < comps.length; i++)
        {
            InstalledComponent c = comps[i];
            if (c == null)
                continue;
            // find() matches anywhere in the string and is case-sensitive unless the expression
            // says otherwise, e.g. "rdbms" matches an ID such as "oracle.rdbms".
            if (found(pattern, c.getName()) || found(pattern, c.getID()))
                list.add(c);
        }
        // Copying into a typed array keeps the inventory's order.
        InstalledComponent[] matched = new InstalledComponent[list.size()];
        for (int i = 0; i < matched.length; i++)
        {
            matched[i] = (InstalledComponent)list.get(i);
        }
        return matched;
    }

    /**
     * Patches whose ID or one of whose bug numbers contains a match of the pattern.
     */
    private static OneOffEntry[] matchPatches(OneOffEntry[] oneOffs, Pattern pattern)
    {
        ArrayList list = new ArrayList();
        for (int i = 0; i < oneOffs.length; i++)
        {
            OneOffEntry oneOff = oneOffs[i];
            if (oneOff == null)
                continue;
            // The ID is tested first, and the loop stops at the first matching bug; getBugsFixed
            // must not return null, because its length is read directly.
            boolean match = found(pattern, oneOff.getID());
            String[] bugs = oneOff.getBugsFixed();
            for (int j = 0; !match && j < bugs.length; j++)
            {
                match = found(pattern, bugs[j]);
            }
            if (match)
                list.add(oneOff);
        }
        OneOffEntry[] matched = new OneOffEntry[list.size()];
        for (int i = 0; i < matched.length; i++)
        {
            matched[i] = (OneOffEntry)list.get(i);
        }
        return matched;
    }

    private static boolean found(Pattern pattern, String s)
    {
        // A null field counts as no match rather than throwing.
        if (s == null)
            return false;
        return pattern.matcher(s).find();
    }

    /**
     * Writes the inventory as XML to the -xml file; with an empty -xml value the file goes to the
     * lsinventory output directory. nodeList has the local node first.
     */
    private static void writeXML(String oracleHomePath,
                                 OracleHomeInventory inventory,
                                 String sessionType,
                                 String[] nodeList)
        throws RuntimeException
    {
        String xmlFile = OPatchEnv.getLsinv_xml_loc();
        // Both null and an empty -xml value fall back to the generated file name.
        if (xmlFile == null || xmlFile.equals(""))
        {
            xmlFile = OLogger.getOutputFileNameForLsInvXML(oracleHomePath, sessionType);
        }

        OiiiOracleHomeInfo homeInfo = inventory.getOiiiOracleHomeInfo();
        // localNode stays empty unless the list has at least two entries, so a multi-node home
        // with no remote nodes also gets an empty local node.
        String localNode = "";
        if (nodeList != null && nodeList.length > 1)
        {
            localNode = nodeList[0];
        }

        // The XML always gets the full component and patch lists, whatever -match selected for the
        // text listing.
        InstalledComponent[] comps = inventory.getInstalledComponents();
        OneOffEntry[] oneOffs = inventory.getInstalledPatches();

        try
        {
            // An IOException while opening or writing becomes a RuntimeException that names the
            // file, and the location message below is printed only when writing succeeds.
            FileOutputStream os = new FileOutputStream(xmlFile);
            LsInventoryToXML.process(os, homeInfo.getName(), oracleHomePath, homeInfo.isCRSHome(),
                                     localNode, nodeList, comps, oneOffs);
            os.flush();
            os.close();
        }
        catch (IOException e)
        {
            RuntimeException re = new RuntimeException("Cannot write XML output file \""
                                                       + xmlFile + "\": " + e.getMessage());
            re.setStackTrace(e.getStackTrace());
            throw re;
        }

        OLogger.println("XML output file location : " + xmlFile);
    }
}
