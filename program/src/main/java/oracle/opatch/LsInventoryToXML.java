/*
 * Writes an XML report of an installation home's inventory, its installed components and applied
 * interim patches, to an output stream. process(OutputStream, ...) builds an identity JAXP
 * Transformer, copies its arguments into static fields, picks the output target, and then runs the
 * transform with a SAXSource whose reader is LsInvReader. The transformer drives
 * LsInvReader.parse, which reads the static fields and sends SAX events for the HOME, COMP and
 * INTERIM_PATCH elements, loading each patch's details through PatchObject. The static inputs are
 * shared by every reader, so initData must run before the transform. Layout comes from
 * newline-and-space strings sent as character data, not from the transformer.
 */
package oracle.opatch;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

import org.w3c.dom.Document;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

public class LsInventoryToXML
{

  /**
   * Element and attribute names used in the output. XML_HOME_NAME and XML_HOME_NODE_NAME share the
   * value "NAME", and XML_COMP_VERSION serves as an element name in buildComp but as an attribute
   * name inside the patch sections.
   */
  private static final String XML_INVENTORY       = "inventory";
  private static final String XML_HOME            = "HOME";
  private static final String XML_HOME_NAME       = "NAME";
  private static final String XML_HOME_PATH       = "LOC";
  private static final String XML_HOME_TYPE       = "CRS";
  private static final String XML_HOME_NODE_LIST  = "NODE_LIST";
  private static final String XML_HOME_NODE       = "NODE";
  private static final String XML_HOME_LOCAL_NODE = "LOCAL_NODE";
  private static final String XML_HOME_NODE_NAME  = "NAME";
  private static final String XML_COMP            = "COMP";
  private static final String XML_COMP_INT_NAME   = "INT_NAME";
  private static final String XML_COMP_EXT_NAME   = "EXT_NAME";
  private static final String XML_COMP_DESC       = "DESC";
  private static final String XML_COMP_VERSION    = "VERSION";
  private static final String XML_COMP_TOPLEVEL   = "TOP_LEVEL";
  private static final String XML_ONEOFF          = "INTERIM_PATCH";
  private static final String XML_ONEOFF_REF_ID   = "REF_ID";
  private static final String XML_ONEOFF_ROLLBACKABLE   = "ROLLBACKABLE";
  private static final String XML_ONEOFF_APPLIED_TIME   = "APPLIED_TIME";
  private static final String XML_ONEOFF_INSTALLTIME   = "INSTALL_TIME";

  private static final String rootElement         = XML_INVENTORY;
  /**
   * Each indent string is a newline plus three spaces per nesting level: indent has 3 spaces,
   * indent2 6, indent3 9, indent4 12 and indent5 15. startNewLine sends one before a start or end
   * tag, so the written file's layout comes entirely from these strings.
   */
  private static final String indent             = "\n   ";
  private static final String indent2            = "\n      ";
  private static final String indent3            = "\n         ";
  private static final String indent4            = "\n            ";
  private static final String indent5            = "\n               ";
  /**
   * An empty namespace URI, so no output element is namespaced.
   */
  private static final String uri                = "";

  /**
   * Not instantiable; the work is done through the static methods and the nested reader.
   */
  private LsInventoryToXML()
  {
  }

  /**
   * An XMLReader that ignores any input source and produces events from the static input fields.
   * It keeps only the content handler. Its other setters do nothing, and its getters return null
   * or false. The transformer installs its own handler through setContentHandler before it calls
   * parse(InputSource).
   */
  public static class LsInvReader implements XMLReader
  {
    /**
     * Set by setContentHandler and used by every build method. atts stays empty and is used only
     * for the root element's start tag.
     */
    ContentHandler handler;
    AttributesImpl atts = new AttributesImpl();

    public DTDHandler getDTDHandler()
    {
      return null;
    }

    public EntityResolver getEntityResolver()
    {
      return null;

    }

    public void setEntityResolver(EntityResolver resolver)
    {

    }

    public void setDTDHandler(DTDHandler handler)
    {

    }

    public Object getProperty(String name)
    {
      return null;
    }

    public void setProperty(String name, Object value)
    {

    }

    public void setFeature(String name, boolean value)
    {

    }
    public boolean getFeature(String name)
    {
      return false;
    }

    public void setErrorHandler(ErrorHandler handler)
    {
      // do nothing
    }

    public ErrorHandler getErrorHandler()
    {
      return null;

    }

    public void setContentHandler(ContentHandler handler)
    {
      this.handler = handler;
    }

    public ContentHandler getContentHandler()
    {
      return handler;
    }

    /**
     * A parse by system id sends no events at all.
     */
    public void parse(String systemId) throws IOException, SAXException
    {

    }

    public void parse(InputSource input) throws IOException, SAXException
    {
      if (handler == null)
      {
        error("parse(): handler is null");
      }

      // resolve input
      String homeName = ORACLE_HOME_NAME;
      String homePath = ORACLE_HOME_PATH;
      boolean isCRS = CRS;
      // The CRS attribute of HOME is "T" for a CRS home and "F" otherwise.
      String homeType = (isCRS) ? "T" : "F";
      String localNode = LOCAL_NODE;
      String[] nodeList = NODE_LIST;
      InstalledComponent[] comps = INSTALLED_COMPONENTS;
      OneOffEntry[] oneOffs = ONE_OFF_ENTRIES;

      int nodesLen = nodeList.length;
      String compIntName = "";
      String compExtName = "";
      String desc = "";
      boolean isTopLevel = false;
      String topLevelDesc = "false";
      String[] versions = new String[] { "1.0", "1.1" };

      // generating pseudo XML file

      handler.startDocument();

      handler.startElement(uri, rootElement, rootElement, atts);
      // build header
      buildHeader(handler);

      // begin build Home section
      startHome(handler, homeName, homePath, homeType, nodeList);

      // begin build COMP

      InstalledComponent[] mergedComps = InstalledComponent.mergeComponents(comps);

      // Components are passed through InstalledComponent.mergeComponents before output, and the
      // loop walks the merged array, skipping null entries, rather than the raw input.
      int len = mergedComps.length;

      for (int i = 0; i < len; i++)
      {
        InstalledComponent ic = mergedComps[i];
        if (ic == null)
        {
          continue;
        }

        compIntName = ic.getID();
        compExtName = ic.getName();
        desc = ic.getDesc();
        isTopLevel = ic.isTopLevel();
        topLevelDesc = ic.getTopLevelDesc();
        versions = ic.getVersions();
        buildComp(handler, compIntName, compExtName, desc, isTopLevel,
          topLevelDesc, versions);
      }// for (int i = 0; i < len; i++)

      // end build COMP
      // begin build One Off
      len = oneOffs.length;

      for (int i = 0; i < len; i++)
      {
        OneOffEntry oneOff = oneOffs[i];
        // buildOneOff reports every failure as a RuntimeException. Catching it here drops only
        // that patch, and the loop goes on with the next one. PatchObject is created before any
        // event is sent for the patch, so if loading it fails, that patch is simply absent from
        // the output.
        try
        {
          buildOneOff(homePath, handler, oneOff);
        } catch (RuntimeException e)
        {
          // ignore any exception
        }
      }// end for ...

      // end build One Off
      endHome(handler, homeName, homePath, homeType, nodeList);
      // end build Home section

      startNewLine(handler, "\n");

      // The plain "\n" before the root end tag puts the closing tag at column zero.
      handler.endElement(uri, rootElement, rootElement);

      handler.endDocument();
    }

    void buildHeader(ContentHandler handler) throws SAXException
    {
      try
      {
        AttributesImpl atts = new AttributesImpl();
        String str = "";
        String name = "CopyRight";

        // begin copy right

        startNewLine(handler, indent);

        handler.startElement(uri, name, name, atts);

        str = "";
        String value = OLogger.getString("OUI-67213", new Object[] { "2005" });

        name = "Owner";

        startNewLine(handler, indent2);

        handler.startElement(uri, name, name, atts);
        handler.characters(value.toCharArray(), 0, value.length());
        handler.endElement(uri, name, name);

        name = "Create_Time";

        // Create_Time is read from the clock at each run, so two runs over the same inventory give
        // different output.
        long cTime = System.currentTimeMillis();

        java.util.Date d = new java.util.Date(cTime);
        value = d.toString();

        startNewLine(handler, indent2);

        handler.startElement(uri, name, name, atts);
        handler.characters(value.toCharArray(), 0, value.length());
        handler.endElement(uri, name, name);

        name = "Note";

        value = "Do not manually modify the content of this file.";

        startNewLine(handler, indent2);

        handler.startElement(uri, name, name, atts);
        handler.characters(value.toCharArray(), 0, value.length());
        handler.endElement(uri, name, name);

        // end copy right
        name = "CopyRight";

        startNewLine(handler, indent);

        handler.endElement(uri, name, name);
        // build header end
      } catch (SAXException e)
      {
        throw e;
      }
    }

    /**
     * Sends the given string as character data. Callers pass the indent matching the depth of the
     * tag they are about to write.
     */
    void startNewLine(ContentHandler handler, String indent)
        throws SAXException
    {
      try
      {
        handler.characters(indent.toCharArray(), 0, indent.length());
      } catch (SAXException e)
      {
        throw e;
      }
    }

    /**
     * Finds the patch's location from the home path and patch ID, loads it as a PatchObject, and
     * writes INTERIM_PATCH with REF_ID, ROLLBACKABLE and APPLIED_TIME attributes, holding
     * oneoff_inventory and then oneoff_actions. Any exception, SAXException included, is rethrown
     * as a RuntimeException that keeps only the message text.
     */
    void buildOneOff(String oracleHomePath, ContentHandler handler,
        OneOffEntry oneOff) throws RuntimeException
    {
      String patchID = oneOff.getID();
      String patchLocation =
        OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, patchID);
      String rollbackable = oneOff.getRollbackableDesc();

      Date appliedDate = (oneOff != null) ? oneOff.getAppliedDate() : new Date();
      String appliedTime = appliedDate.toString();

      try
      {
        PatchObject po = new PatchObject(patchLocation);
        AttributesImpl atts = new AttributesImpl();
        // Each attribute name goes in the qName argument, with empty namespace and local-name
        // arguments. The same pattern is used throughout this class.
        atts.addAttribute("", "", XML_ONEOFF_REF_ID, "", patchID);
        atts.addAttribute("", "", XML_ONEOFF_ROLLBACKABLE, "", rollbackable);
        atts.addAttribute("", "", XML_ONEOFF_APPLIED_TIME, "", appliedTime);
        startNewLine(handler, indent2);

        handler.startElement("", XML_ONEOFF, XML_ONEOFF, atts);
        buildInventory(handler, po);
        buildActions(handler, po);
        startNewLine(handler, indent2);
        handler.endElement("", XML_ONEOFF, XML_ONEOFF);

      } catch (IllegalAccessException e)
      {
        throw new RuntimeException(e.getMessage());
      } catch (Exception e)
      {
        throw new RuntimeException(e.getMessage());
      }
    }

    /**
     * Writes oneoff_inventory with its children in a fixed order: reference_id, date_of_patch,
     * base_bugs, required_components, os_platforms, executables, instance_shutdown and
     * online_rac_installable. Every child is an empty element with attributes except the last two,
     * which carry text.
     */
    private void buildInventory(ContentHandler handler, PatchObject po)
        throws SAXException
    {
      // Inventory

      try
      {
        String name;
        String year, month, day, time, zone;
        name = "oneoff_inventory";
        AttributesImpl atts = new AttributesImpl();

        startNewLine(handler, indent3);
        handler.startElement("", name, name, atts);

        startNewLine(handler, indent4);

        // patch id
        name = "reference_id";
        String patchID = po.getPatchID();
        // Adding to atts here does not change the oneoff_inventory tag already written. Under SAX
        // rules a handler may use an Attributes object only during the startElement call, so this
        // attribute appears only on reference_id.
        atts.addAttribute("", "", "number", "", patchID);

        handler.startElement("", name, name, atts);
        handler.endElement("", name, name);

        // patch date
        name = "date_of_patch";

        year = po.getCreationYear();
        month = po.getCreationMonth();
        day = po.getCreationDay();
        time = po.getCreationTime();
        zone = po.getCreationZone();
        // A fresh attribute set per element keeps earlier attributes from carrying over. Reusing
        // the previous one would give date_of_patch a stray "number" attribute next to year,
        // month, day, time and zone.
        atts = new AttributesImpl();

        atts.addAttribute("", "", "year", "", year);
        atts.addAttribute("", "", "month", "", month);
        atts.addAttribute("", "", "day", "", day);
        atts.addAttribute("", "", "time", "", time);
        atts.addAttribute("", "", "zone", "", zone);
        startNewLine(handler, indent4);

        handler.startElement("", name, name, atts);
        handler.endElement("", name, name);

        // base bug list
        atts = new AttributesImpl();
        name = "base_bugs";
        startNewLine(handler, indent4);

        handler.startElement("", name, name, atts);
        Bug[] bugs = po.getBugsToFix();

        String bugID;
        String bugDesc;

        // Each bug becomes an empty bug element with number and description. An empty bug array
        // leaves base_bugs with only its closing indent.
        for (int i = 0; i < bugs.length; i++)
        {
          atts = new AttributesImpl();

          Bug bug = bugs[i];
          bugID = bug.getBugID();
          bugDesc = bug.getDesc();
          atts.addAttribute("", "", "number", "", bugID);
          atts.addAttribute("", "", "description", "", bugDesc);
          name = "bug";
          startNewLine(handler, indent5);
          handler.startElement("", name, name, atts);
          handler.endElement("", name, name);
        }// for ( int i = 0; i<bugs.length ; i++ )

        name = "base_bugs";

        startNewLine(handler, indent4);

        handler.endElement("", name, name);
        // end base bug list

        // required component section
        name = "required_components";
        atts = new AttributesImpl();
        startNewLine(handler, indent4);

        handler.startElement("", name, name, atts);

        PatchComponent[] comps = po.getPatchComponents();
        String ver;

        // These COMP entries share the element name of the top-level components but carry
        // internal_name, VERSION and opt_req instead of INT_NAME, EXT_NAME, DESC and TOP_LEVEL.
        for (int i = 0; i < comps.length; i++)
        {
          PatchComponent pc = comps[i];
          name = pc.getName();
          ver = pc.getVersion();
          String req = pc.getRequiredOrOptionalDesc();

          atts = new AttributesImpl();

          // required component section inventory
          atts.addAttribute("", "", "internal_name", "internal_name", name);
          atts.addAttribute("", "", XML_COMP_VERSION, XML_COMP_VERSION, ver);
          atts.addAttribute("", "", "opt_req", "opt_req", req);
          startNewLine(handler, indent5);

          handler.startElement("", XML_COMP, XML_COMP, atts);

          handler.endElement("", XML_COMP, XML_COMP);

        }// for( int i=0; i<comps.length; i++ )

        name = "required_components";

        startNewLine(handler, indent4);

        handler.endElement("", name, name);

        // end required components section

        // begin OS platform section

        atts = new AttributesImpl();
        name = "os_platforms";
        startNewLine(handler, indent4);

        handler.startElement("", name, name, atts);

        Platform[] platforms = po.getPlatforms();
        for (int i = 0; i < platforms.length; i++)
        {

          Platform p = platforms[i];
          atts = new AttributesImpl();
          // name first holds the platform's description for the "name" attribute and is only then
          // set to the tag name. The attribute must be added before name is reassigned.
          name = p.getDesc();
          String id = p.getID();
          atts.addAttribute("", "", "name", "", name);
          atts.addAttribute("", "", "id", "", id);

          name = "platform";
          startNewLine(handler, indent5);
          handler.startElement("", name, name, atts);
          handler.endElement("", name, name);

        }// for (int i=0; i<platforms.length; i++)

        name = "os_platforms";

        startNewLine(handler, indent4);

        handler.endElement("", name, name);

        // end ossection

        // begin executables
        atts = new AttributesImpl();
        name = "executables";
        startNewLine(handler, indent4);

        handler.startElement("", name, name, atts);

        String[] exes = po.getExecutables();
        String path;

        // Each executable path becomes an empty executable element with a single path attribute.
        for (int i = 0; i < exes.length; i++)
        {
          atts = new AttributesImpl();
          path = exes[i];
          atts.addAttribute("", "", "path", "", path);
          name = "executable";
          startNewLine(handler, indent5);
          handler.startElement("", name, name, atts);
          handler.endElement("", name, name);

        }

        name = "executables";
        startNewLine(handler, indent4);

        handler.endElement("", name, name);
        // end executable

        // instance_shutdown
        atts = new AttributesImpl();

        // The shutdown and rolling values are written as text content, not attributes, so they
        // appear between the open and close tags on the same line.
        String shutdown = po.getShutdownString();
        name = "instance_shutdown";
        startNewLine(handler, indent4);
        handler.startElement("", name, name, atts);
        // instance_shutdown and online_rac_installable carry text content.
        handler.characters(shutdown.toCharArray(), 0, shutdown.length());
        handler.endElement("", name, name);

        // online_rac_installable
        atts = new AttributesImpl();
        String rollingPatch = po.getRollingString();
        name = "online_rac_installable";
        startNewLine(handler, indent4);
        handler.startElement("", name, name, atts);
        handler.characters(rollingPatch.toCharArray(), 0, rollingPatch.length());
        handler.endElement("", name, name);

        // Inventory end
        name = "oneoff_inventory";

        startNewLine(handler, indent3);

        handler.endElement("", name, name);
      } catch (SAXException e)
      {
        throw e;
      }

    }

    /**
     * Writes oneoff_actions with one COMP per patch component, keyed by INT_NAME, VERSION and
     * opt_req. Each COMP holds one empty element per action that getPatchActionsForComponent
     * returns for that component. The component order matches the required_components list, since
     * both come from getPatchComponents.
     */
    private void buildActions(ContentHandler handler, PatchObject po)
        throws SAXException
    {
      String name = "";

      // begin actions section
      // name space
      String nameSpace = "";
      String path = "";
      String fileName = "";
      String nameAttr = "";
      String pathAttr = "";
      String fileNameAttr = "";

      try
      {
        AttributesImpl atts = new AttributesImpl();
        name = "oneoff_actions";
        startNewLine(handler, indent3);
        handler.startElement(uri, name, name, atts);
        // begin COMP
        PatchComponent[] patchComps = po.getPatchComponents();

        for (int i = 0; i < patchComps.length; i++)
        {
          PatchComponent pc = patchComps[i];

          String compName = pc.getName();
          String compVer = pc.getVersion();
          String optStr = pc.getRequiredOrOptionalDesc();

          startNewLine(handler, indent4);
          AttributesImpl compAttr = new AttributesImpl();

          compAttr.addAttribute(nameSpace, "", XML_COMP_INT_NAME, "",
            compName);
          compAttr.addAttribute(nameSpace, "", XML_COMP_VERSION, "", compVer);
          compAttr.addAttribute(nameSpace, "", "opt_req", "", optStr);

          handler.startElement(uri, XML_COMP, XML_COMP, compAttr);

          PatchAction[] patchActs = po.getPatchActionsForComponent(pc);

          // action values start empty for each component
          name = "";
          path = "";
          fileName = "";
          nameAttr = "";
          pathAttr = "";
          fileNameAttr = "";

          String actionNode = "";

          // Each action's class picks the element name and its three attribute names. Copy gives
          // name, path and file_name; jar gives name, path and class_name; archive gives name,
          // path and object_name; make gives change_dir, make_file and make_target. A JarAction is
          // written as jar, with its jar name, jar path and class name in that order.
          for (int j = 0; j < patchActs.length; j++)
          {
            AttributesImpl actAttr = new AttributesImpl();
            PatchAction pa = patchActs[j];
            // Handle CopyAction
            if (pa instanceof CopyAction)
            {

              CopyAction ca = (CopyAction) pa;
              name = ca.getCopyName();
              path = ca.getPath();
              fileName = ca.getFilename();
              actionNode = "copy";
              nameAttr = "name";
              pathAttr = "path";
              fileNameAttr = "file_name";

            }// end CopyAction
            else if (pa instanceof JarAction)
            {

              JarAction ja = (JarAction) pa;
              name = ja.getJarName();
              path = ja.getJarPath();
              fileName = ja.getClassName();
              actionNode = "jar";
              nameAttr = "name";
              pathAttr = "path";
              fileNameAttr = "class_name";

            } // end JarAction
            else if (pa instanceof ArchiveAction)
            {

              ArchiveAction aa = (ArchiveAction) pa;
              name = aa.getArchiveName();
              path = aa.getArchivePath();
              fileName = aa.getObjectName();
              actionNode = "archive";
              nameAttr = "name";
              pathAttr = "path";
              fileNameAttr = "object_name";

            }// end ArchiveAction
            else if (pa instanceof MakeAction)
            {

              MakeAction ma = (MakeAction) pa;

              // A make action reuses the same three slots: the change directory goes in the first,
              // the make file in the second and the target in the third.
              name = ma.getChangeDirectory();
              path = ma.getMakeFile();
              fileName = ma.getMakeTarget();
              actionNode = "make";
              nameAttr = "change_dir";
              pathAttr = "make_file";
              fileNameAttr = "make_target";

            }// MakeAction

            // Generate for all actions

            actAttr.addAttribute(nameSpace, "", nameAttr, "", name);
            // The attributes are added after the type branches, so every action goes through the
            // same three-attribute write.
            actAttr.addAttribute(nameSpace, "", pathAttr, "", path);
            actAttr.addAttribute(nameSpace, "", fileNameAttr, "", fileName);
            startNewLine(handler, indent5);

            handler.startElement(uri, actionNode, actionNode, actAttr);
            handler.endElement(uri, actionNode, actionNode);

          }// for (int j=0; j<patchActs.length; j++){}

          startNewLine(handler, indent4);

          handler.endElement(uri, XML_COMP, XML_COMP);
        }// for( int i=0; i<patchComps.length; i++ ){}
        // end COMP

        name = "oneoff_actions";

        startNewLine(handler, indent3);

        handler.endElement(uri, name, name);

      } catch (SAXException e)
      {
        throw e;
      }

    }

    /**
     * Writes a top-level COMP with INT_NAME, EXT_NAME, DESC and TOP_LEVEL attributes, the last
     * taken from topLevelDesc. Inside it, each version string becomes its own VERSION element with
     * that string as text. A null versions array gives a COMP with no VERSION children. With
     * versions {"1.0", "1.1"}, two VERSION lines are written at indent3.
     */
    void buildComp(ContentHandler handler, String compIntName,
        String compExtName, String desc, boolean isTopLevel,
        String topLevelDesc, String[] versions) throws SAXException
    {

      AttributesImpl atts = new AttributesImpl();
      atts.addAttribute("", "", XML_COMP_INT_NAME, "", compIntName);
      atts.addAttribute("", "", XML_COMP_EXT_NAME, "", compExtName);
      atts.addAttribute("", "", XML_COMP_DESC, "", desc);
      atts.addAttribute("", "", XML_COMP_TOPLEVEL, "", topLevelDesc);

      // begin COMP
      startNewLine(handler, indent2);

      handler.startElement("", XML_COMP, XML_COMP, atts);
      int len = (versions != null) ? versions.length : 0;

      // loop thru all versions

      for (int i = 0; i < len; i++)
      {
        String version = versions[i];

        // begin VERSION
        atts = new AttributesImpl();

        startNewLine(handler, indent3);

        handler.startElement("", XML_COMP_VERSION, XML_COMP_VERSION, atts);
        int vLen = (version != null) ? version.length() : 0;
        handler.characters(version.toCharArray(), 0, vLen);
        // end VERSION
        handler.endElement("", XML_COMP_VERSION, XML_COMP_VERSION);

      }// for (int i = 0; i < len; i++)

      // end COMP

      startNewLine(handler, indent2);

      handler.endElement("", XML_COMP, XML_COMP);

    }

    /**
     * Opens HOME with NAME, LOC and CRS attributes and writes the complete NODE_LIST, but leaves
     * HOME open so that parse can add the COMP and INTERIM_PATCH elements. Every call must be
     * matched by a later endHome. With nodes {"a", "b"}, the output is LOCAL_NODE NAME="a"
     * followed by NODE NAME="b". A null or empty list gives an empty NODE_LIST.
     */
    void startHome(ContentHandler handler, String homeName, String homePath,
        String homeType, String[] nodeList) throws SAXException
    {

      try
      {
        AttributesImpl atts = new AttributesImpl();
        atts.addAttribute("", "", XML_HOME_NAME, "", homeName);
        atts.addAttribute("", "", XML_HOME_PATH, "", homePath);
        atts.addAttribute("", "", XML_HOME_TYPE, "", homeType);

        startNewLine(handler, indent);

        handler.startElement("", XML_HOME, XML_HOME, atts);

        // begin NODE_LIST
        startNewLine(handler, indent2);

        atts = new AttributesImpl();
        handler.startElement("", XML_HOME_NODE_LIST, XML_HOME_NODE_LIST, atts);

        int nodesLen = (nodeList != null) ? nodeList.length : 0;

        // loop thru all nodes
        for (int i = 0; i < nodesLen; i++)
        {
          String node = nodeList[i];

          atts = new AttributesImpl();
          atts.addAttribute("", "", XML_HOME_NODE_NAME, "", node);

          startNewLine(handler, indent3);

          // The first entry of nodeList (the local node) is written as LOCAL_NODE and the rest
          // as NODE.
          if (i == 0)
          {
            // begin LOCAL_NODE
            handler.startElement("", XML_HOME_LOCAL_NODE, XML_HOME_LOCAL_NODE,
              atts);
            handler.endElement("", XML_HOME_LOCAL_NODE, XML_HOME_LOCAL_NODE);

          }// if (i ==0)
          else
          {
            // begin NODE
            handler.startElement("", XML_HOME_NODE, XML_HOME_NODE, atts);
            handler.endElement("", XML_HOME_NODE, XML_HOME_NODE);
          }
        }// for (int i = 0; i < nodesLen ; i ++)

        // end NODE_LIST
        startNewLine(handler, "\n      ");

        // The literal before this end tag has the same six spaces as indent2, so it lines up with
        // the NODE_LIST start tag.
        handler.endElement("", XML_HOME_NODE_LIST, XML_HOME_NODE_LIST);
      } catch (SAXException e)
      {
        throw e;
      }
    }

    /**
     * Closes the HOME element left open by startHome. It must run after all components and patches
     * have been written.
     */
    void endHome(ContentHandler handler, String compIntName,
        String compExtName, String desc, String[] versions) throws SAXException
    {
      startNewLine(handler, indent);

      handler.endElement("", XML_HOME, XML_HOME);
    }
  }// class LsinvReader

  /**
   * Prints to standard output and ends the JVM with status 1, so no caller gets control back. For
   * example, parse with a null handler never reaches startDocument.
   */
  protected static void error(String msg)
  {
    System.out.println("ERROR: " + msg);
    System.exit(1);
  }

  private static StreamResult getStreamResult()
  {
    StreamResult result = new StreamResult(System.out);
    return result;
  }

  /**
   * Builds the patch's location plus etc, config and the file name, joined with the platform
   * separator. With "/" as separator and "actions", this gives "<location>/etc/config/actions".
   */
  private static String getXMLFile(String oracleHomePath, String patchID,
    String fileName)
  {
    StringBuffer loc =
      new StringBuffer(OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath,
        patchID));
    loc.append(File.separator);
    loc.append("etc");
    loc.append(File.separator);
    loc.append("config");
    loc.append(File.separator);
    loc.append(fileName);
    return loc.toString();
  }

  private static String getActionFile(String oracleHomePath, String patchID)
  {
    return getXMLFile(oracleHomePath, patchID, "actions");
  }

  private static String getInventoryFile(String oracleHomePath, String patchID)
  {
    return getXMLFile(oracleHomePath, patchID, "inventory");
  }

  /**
   * Both files must exist, or a RuntimeException names both paths. Each file is then parsed with
   * one DocumentBuilder. Any parse or I/O failure leaves a null document, which leads to a second
   * RuntimeException instead of a checked exception.
   */
  private static Document[] getOneOffDocuments(String oracleHomePath,
    String patchID) throws RuntimeException
  {
    Document[] docs = new Document[0];
    String actionFile = getActionFile(oracleHomePath, patchID);
    String inventoryFile = getInventoryFile(oracleHomePath, patchID);
    File fAction = new File(actionFile);
    File fInventory = new File(inventoryFile);
    if (fAction.exists() == false || fInventory.exists() == false)
    {
      StringBuffer buff = new StringBuffer("Files not exist: ");
      buff.append(actionFile);
      buff.append(", ");
      buff.append(inventoryFile);
      throw new RuntimeException(buff.toString());
    } // if( fAction.exist() == false || fInventory.exist() == false )
    Document actionDoc = null;
    Document invDoc = null;

    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      try
      {
        // These features stop external general and parameter entities from being loaded. A parser
        // that does not recognize the feature names throws ParserConfigurationException, which is
        // caught here, so parsing continues with that parser's defaults.
        factory.setFeature(
          "http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature(
          "http://xml.org/sax/features/external-parameter-entities", false);
      } catch (ParserConfigurationException e)
      {
        // parser does not support these features
      }
      DocumentBuilder builder = factory.newDocumentBuilder();
      actionDoc = builder.parse(fAction);
      invDoc = builder.parse(fInventory);
    } catch (ParserConfigurationException e)
    {}
    catch (IOException e)
    {}
    catch (SAXException e)
    {}

    if (actionDoc == null || invDoc == null)
    {
      StringBuffer buff = new StringBuffer("Cannot parser XML files: ");
      buff.append(actionFile);
      buff.append(", ");
      buff.append(inventoryFile);
      throw new RuntimeException(buff.toString());
    }

    // The array is returned as the inventory document at index 0 and the actions document at index
    // 1.
    docs = new Document[2];
    docs[0] = invDoc;
    docs[1] = actionDoc;

    return docs;
  }// private static Document[] getOneOffDocuments(String oracleHomePath,

  /**
   * The call order matters: the transformer is created, the inputs are copied into the static
   * fields, and the output target is set. Only then does transform() run, calling
   * setContentHandler and parse on LsInvReader, which reads those fields. Because the transformer
   * has no stylesheet, it serializes the events unchanged. A TransformerException ends the process
   * through error().
   */
  protected static void process(OutputStream outStream, String oracleHomeName,
      String oracleHomePath, boolean isCRS, String localNode,
      String[] nodeList, InstalledComponent[] comps, OneOffEntry[] oneOffs)
  {
    initTransformer();

    // resolve inputs
    initData(oracleHomeName, oracleHomePath, isCRS, localNode, nodeList, comps,
      oneOffs);

    initOutputStream(outStream);

    // Start transformation

    SAXSource source = new SAXSource();
    StreamResult result = null;
    LsInvReader saxReader = new LsInvReader();
    source.setXMLReader(saxReader);

    try
    {
      TRANSFORMER.transform(source, OUTPUT_STREAM);
    } catch (TransformerException e)
    {
      error("Cannot call transform()");
    }

  }

  /**
   * Loads the home's inventory with an empty patch ID and the debug session, gathers the name,
   * node list, components, patches and CRS flag, and passes them to the stream-based process,
   * which writes to standard output. The count lines are printed to the same stream before the
   * XML. Any Throwable ends the process through error().
   */
  private static void process(String oracleHomePath)
  {
    OracleHomeInventory inventory = null;
    String patchID = "";

    try
    {
      inventory =
        OracleHomeInventory.getInstance(oracleHomePath, patchID,
          OPatchSession.DEBUGSESSION);
      inventory.load();
      OiiiOracleHomeInfo homeInfo = inventory.getOiiiOracleHomeInfo();

      String oracleHomeName = homeInfo.getName();

      String[] nodeList =
        LsInventorySession.probeAndPrintRACInfo(homeInfo, null);
      String localNode = "";
      // The local node is taken only when there are at least two nodes. With a single node,
      // localNode stays "", and initData also ignores a one-entry list, so no LOCAL_NODE is
      // written.
      if (nodeList != null && nodeList.length > 1)
      {
        localNode = nodeList[0];
      }

      InstalledComponent[] comps = inventory.getInstalledComponents();
      OneOffEntry[] oneOffs = inventory.getInstalledPatches();

      // The CRS flag of the home feeds the CRS attribute of HOME through initData and parse.
      boolean CRS = homeInfo.isCRSHome();
      // debug
      System.out.println("ORACLE_HOME: " + oracleHomePath);
      System.out.println("There are " + comps.length + " installed components");
      System.out.println("There are " + oneOffs.length
        + " installed patches");

      process(System.out, oracleHomeName, oracleHomePath, CRS, localNode,
        nodeList, comps, oneOffs);
    } catch (Throwable t)
    {
      error("Cannot load inventory: " + t.getMessage());
    }
  }

  // input for processing
  static String ORACLE_HOME_NAME = "";
  /**
   * Static inputs written by initData and read by LsInvReader.parse. Because initData skips null
   * arguments, a null argument leaves the value from an earlier call, or the empty default on the
   * first call, which gives HOME empty attributes and no children.
   */
  static String ORACLE_HOME_PATH = "";
  static boolean CRS = false;
  static String LOCAL_NODE = "";
  static String[] NODE_LIST = new String[0];
  static InstalledComponent[] INSTALLED_COMPONENTS = new InstalledComponent[0];
  static OneOffEntry[] ONE_OFF_ENTRIES = new OneOffEntry[0];

  /**
   * Both fields are set inside process before the transform and are replaced on every call.
   */
  private static Transformer TRANSFORMER = null;

  private static StreamResult OUTPUT_STREAM = null;

  private static void initOutputStream(OutputStream s)
  {
    if (s == null)
      OUTPUT_STREAM = new StreamResult(System.out);
    else
      OUTPUT_STREAM = new StreamResult(s);
  }

  /**
   * newTransformer() with no stylesheet creates an identity transformer that copies its input
   * events to the result. A configuration failure ends the process through error().
   */
  private static void initTransformer()
  {
    TransformerFactory tFactory = TransformerFactory.newInstance();
    Transformer transformer = null;
    try
    {
      TRANSFORMER = tFactory.newTransformer();
    } catch (TransformerConfigurationException e)
    {
      error("Cannot set up Transformer");
    }
  }

  /**
   * Null arguments are skipped and keep the earlier value, while crs is always assigned. The node
   * and patch arrays are copied into new arrays, but the component array is stored as passed, so
   * later changes to that caller's array show up in the next parse.
   */
  private static void initData(String oracleHomeName, String oracleHomePath,
      boolean crs, String localNode, String[] nodeList,
      InstalledComponent[] comps, OneOffEntry[] oneOffs)
  {
    if (oracleHomeName != null)
      ORACLE_HOME_NAME = oracleHomeName;

    if (oracleHomePath != null)
      ORACLE_HOME_PATH = oracleHomePath;

    CRS = crs;

    if (localNode != null)
      LOCAL_NODE = localNode;

    // Element 0 is the local node. A list of length 0 or 1, or a null list, leaves NODE_LIST as
    // it was.
    if (nodeList != null && nodeList.length > 1)
    {
      NODE_LIST = new String[nodeList.length];
      for (int i = 0; i < nodeList.length; i++)
        NODE_LIST[i] = nodeList[i];
    }// if (nodeList != null && nodeList.length > 1)

    if (comps != null)
      INSTALLED_COMPONENTS = comps;

    if (oneOffs != null)
    {
      ONE_OFF_ENTRIES = new OneOffEntry[oneOffs.length];
      for (int i = 0; i < oneOffs.length; i++)
      {
        OneOffEntry entry = oneOffs[i];
        ONE_OFF_ENTRIES[i] = entry;
      }// for (int i = 0; i < oneOffs.length; i++)
    }// if (oneOffs != null)

  }

  /**
   * Uses the first argument as the home path, or a built-in default path when there are no
   * arguments. The environment must be set up for that path before the inventory is loaded.
   */
  public static void main(String args[])
  {
    String oracleHomePath = "";
    if (args == null || args.length == 0)
    {
      oracleHomePath = "C:\\oracle\\product\\10.1.0\\Db_1";
    }// if (args == null || args.length == 0)
    else
    {
      oracleHomePath = args[0];
    }

    OPatch.setupEnvironment(oracleHomePath);

    process(oracleHomePath);

  }// public static void main (String args[])
}
