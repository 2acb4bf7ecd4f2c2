/*
 * Turns patch descriptor XML into in-memory patch objects and answers questions about them.
 * parseXMLFile reads a file into an XMLDocument. getContentActions walks that document into
 * PatchComponents, each holding copy, jar, archive and make actions, and getContentInventory walks
 * it into a PatchInventory. getARU_ID finds the local platform ID by asking getOracleHomeARU_ID
 * first and Uname second, and patchApplicableOnPlatform compares that ID with the patch's platform
 * IDs. The class keeps no fields, so its static helpers can be called in any order. The rest
 * measure directory sizes and list the paths that actions touch.
 */
package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;
import org.xml.sax.SAXException;

/**
 * Holder of static helpers only; no instance state is kept between calls.
 */
public class PatchObjectUtil {

    /**
     * Rebuilds a path with the local File.separator between tokens. Backslashes are first turned
     * into '/', then the path is split on '/'. Example on a '/' platform: "bin\\sub/x.so" becomes
     * tokens bin, sub, x.so and then "bin/sub/x.so". A leading separator gives an empty first
     * token, so "/a/b" keeps its leading separator. Doubled separators are kept doubled.
     * String.split drops trailing empty tokens, so "a/b/" comes back as "a" + separator + "b". A
     * null path throws NullPointerException from replace.
     */
    public static String getPlatformDependentPath(String path) throws Exception {
        // Built by plain concatenation; for an empty input split yields one empty token, so the
        // result is "".
        String tmp = "";
        String seperate;
        // Normalize all \ to / before splitting the path into tokens
        path = path.replace('\\', '/');

        String[] splitedStr = path.split("/");
        // The separator is appended after every token and switched to empty only for the last one,
        // so no trailing separator is produced.
        seperate = File.separator;
        if (splitedStr != null) {
            for (int i = 0; i < splitedStr.length; i++) {
                if (i == splitedStr.length - 1) {
                    seperate = "";             // we don't add any slash for the last token
                }
                tmp += splitedStr[i] + seperate;
            }
        } else {
            throw new Exception(
                    "PatchObjectUtil::getPlatformDependentPath(): Input string is invalid");
        }

        return tmp;
    }

    /***
     * Filter the ORACLE_HOME out of a file path
     */
    public static String filterString(String path) throws Exception {
        int beginIndex = 0;

        // Only the first occurrence of the token is used. A path without it is returned unchanged,
        // without separator conversion.
        beginIndex = path.indexOf("%ORACLE_HOME%");
        if (beginIndex == -1) {
            return path;
        }
        // beginIndex now points just past the 13-character token. Any text before the token is
        // dropped along with the token.
        beginIndex = beginIndex + "%ORACLE_HOME%".length();
        try {
            // The +1 skips the one character after the token, normally a separator. Example:
            // "%ORACLE_HOME%/bin/tool" gives index 0, then 13, then substring(14) = "bin/tool",
            // which getPlatformDependentPath converts to local separators. When the token ends the
            // string, substring(length + 1) throws IndexOutOfBoundsException.
            path = path.substring(beginIndex + 1);
            // convert the path to a platform dependent one.
            path = getPlatformDependentPath(path);

        } catch (IndexOutOfBoundsException iobe) {
            // The new Exception carries the cause of the IndexOutOfBoundsException as its cause,
            // not that exception itself.
            throw new Exception("Input string of filterString() is invalid",
                    iobe.getCause());
        } catch (Exception e) {
            // Exceptions from getPlatformDependentPath reach the caller unchanged.
            throw e;
        }
        return path;
    }

    /**
     * Parses one XML file into a DOM document with a parser from OixsXMLOps. The caller sees only
     * IO-type exceptions: open failures are replaced by new exceptions with fixed messages, and
     * parse errors are wrapped as IOException.
     */
    public static XMLDocument parseXMLFile(File xmlFile)
            throws FileNotFoundException, SecurityException, IOException {
        OLogger.log(OLogger.FINEST, "parserXMLFile : start");
        XMLDocument doc = null;
        FileInputStream fis = null;
        DOMParser parser = null;

        // create a XML parser
        parser = OixsXMLOps.createDOMParser();

        try {
            // Open the File.
            fis = new FileInputStream(xmlFile);

        } catch (FileNotFoundException fnfEx) {
            // The replacement exception has a fixed message and no chained cause, so the file name
            // and original text are not passed on.
            throw (new FileNotFoundException("File not found"));
        } catch (SecurityException sEx) {
            throw (new SecurityException("Access denied"));
        } catch (Exception ioEx) {
            // Any other failure while opening the stream is reported as a generic IOException.
            throw (new IOException("IO exception"));
        }

        if (parser != null) {
            // Display warnings, if any.
            parser.showWarnings(true);

            // Start Parsing and throw Exception to Caller method.
            try {
                // Read errors propagate as they are. A SAXException from malformed XML is rebuilt
                // as an IOException that keeps only its message, so the method's throws clause
                // stays IO-only.
                parser.parse(fis);
            } catch (IOException e) {
                throw (e);
            } catch (SAXException e) {
                IOException x = new IOException(e.getMessage());
                throw (x);
            }
        }

        // Here is the populated Document object to return
        doc = parser.getDocument();

        return doc;
    }

    /**
     * Return the list of PatchComponents from the XML entries
     * @param doc
     * @return
     * @throws Exception
     */
    protected static LinkedList getContentActions(XMLDocument doc)
            throws Exception {

        // Walks every node of the document in order and returns the components in the order they
        // appear. Each action element is attached to the most recent component element seen before
        // it, so the document must list a component element before its copy, jar, archive or make
        // children. The list is empty when the DOM implementation lacks Traversal 2.0 or no
        // component element exists.
        LinkedList compList = new LinkedList();

        // The walker starts positioned on this root, and nextNode returns nodes after it, so the
        // root element itself is never turned into a component.
        Node root = doc.getDocumentElement();

        int whatToShow = -1;
        NodeFilter nodeFilter = null;
        boolean expandRef = false;
        DOMImplementation domImpl = doc.getImplementation();

        // Without DOM Traversal 2.0 support the whole walk is skipped and the empty list is
        // returned.
        if (domImpl.hasFeature("Traversal", "2.0")) {
            DocumentTraversal traversal = doc;
            // whatToShow -1 sets every bit of the mask, so text, comment and all other node types
            // are visited. There is no filter and entity references are not expanded.
            TreeWalker walker = traversal.createTreeWalker(root, whatToShow,
                    nodeFilter,
                    expandRef);

            LinkedList copyList1 = new LinkedList();
            LinkedList copyList2 = new LinkedList();
            LinkedList jarList = new LinkedList();
            LinkedList archiveList = new LinkedList();

            PatchComponent patchComp1 = null, patchComp2 = null, patchComp =
                    null;
            boolean isInComp1 = true;

            boolean PreElementIsText = false;
            int lineNumber = 0;

            for (Node thisNode = walker.nextNode(); thisNode != null;
                    thisNode =
                            walker.nextNode()) {
                String name = thisNode.getNodeName();

                // Every node whose name is not "#text" advances the counter, including comment
                // nodes, which match no branch below. Component elements add one more at the end
                // of their branch. Example: component, whitespace text, then copy gives the
                // component 1 then 2, the text no change, and the copy 3, which is passed to its
                // CopyAction.
                if (name.equals("#text") == false) {
                    lineNumber++;
                }

                // check for the name of the current node
                if ((thisNode.getNodeType() == Node.ELEMENT_NODE) &&
                    (name.equals("copy") == false) &&
                    (name.equals("jar") == false) &&
                    (name.equals("archive")== false) &&
                    (name.equals("make") == false) &&
                    (name.equals("#text") == false)) {
                    // this should be a component element

                    // first get all the attributes for this component
                    Element element = (Element) thisNode;
                    // first get the version attribute
                    String version =
                            element.getAttribute("version");
                    // getAttribute returns an empty string for a missing attribute, so a component
                    // without opt_req is not required. The comparison ignores case, so "r" also
                    // counts as required.
                    String requireStr =
                            element.getAttribute("opt_req");
                    // now see if this patch component is required
                    boolean required =
                            requireStr.equalsIgnoreCase("R");

                    // Raw data for PatchComponent start tag
                    String[] rawPatchComp = new String[2];
                    // Rebuilds the component start tag from the two attributes read above, with
                    // values inserted as read and a space before '>'. Example: element comp with
                    // version "1.0" and opt_req "O" gives <comp version="1.0" opt_req="O" >.
                    StringBuffer sb = new StringBuffer();
                    sb.append('<');
                    sb.append(thisNode.getNodeName());
                    sb.append(' ');
                    sb.append("version");
                    sb.append('=');
                    sb.append('"');
                    sb.append(version);
                    sb.append('"');
                    sb.append(' ');
                    sb.append("opt_req");
                    sb.append('=');
                    sb.append('"');
                    sb.append(requireStr);
                    sb.append('"');
                    sb.append(' ');
                    sb.append('>');
                    rawPatchComp[0] = sb.toString();


                    // StringBuffer.delete clamps the end index to the current length, so deleting
                    // up to capacity() empties the buffer before the end tag is built.
                    sb.delete(0, sb.capacity());
                    sb.append("</");
                    sb.append(thisNode.getNodeName());
                    sb.append('>');
                    // Raw data for PatchComponent end tag
                    rawPatchComp[1] = sb.toString();

                    // create a patch component
                    patchComp =
                            new PatchComponent(name, version, required);
                    // raw data for PatchComponent
                    patchComp.setRawActionEntry(rawPatchComp);
                    // Any element that is not an action element lands here, whatever its name. It
                    // becomes the new patchComp target, and the component is in the result list
                    // before any of its actions are read.
                    compList.add(patchComp);

                    PreElementIsText = false;
                    // Second increment for a component element; see the counting rule above.
                    lineNumber++;

                } else if (name.equals("copy")) {
                    // Copy elements attach to the current patchComp. Missing attributes read as
                    // empty strings and still appear as name="" in the raw entry.
                    Element eCopy = (Element) thisNode;
                    String attrName =
                            eCopy.getAttribute("name");
                    String attrPath =
                            eCopy.getAttribute("path");
                    String attrFileName =
                            eCopy.getAttribute("file_name");

                    // Raw data for CopyAction, which is a complete line of XML script to desribe a copy action
                    String rawCopyActionEntry = new String();

                    // Note; just insert strings in the original format.
                    StringBuffer sb = new StringBuffer();
                    sb.append('<');
                    sb.append("copy");
                    sb.append(' ');

                    sb.append("name");
                    sb.append('=');
                    sb.append('"');
                    sb.append(attrName);
                    sb.append('"');
                    sb.append(' ');

                    sb.append("path");
                    sb.append('=');
                    sb.append('"');
                    sb.append(attrPath);
                    sb.append('"');
                    sb.append(' ');

                    sb.append("file_name");
                    sb.append('=');
                    sb.append('"');
                    sb.append(attrFileName);
                    sb.append('"');
                    sb.append(' ');

                    sb.append('/');
                    sb.append('>');

                    // now sb is the CopyAction line of XML script

                    // the raw entry stores the attribute values converted by XMLConverter
                    StringBuffer rawEntry = new StringBuffer();

                    // This buffer is the one stored as the raw entry. Each attribute value goes
                    // through XMLConverter.getXMLString before being quoted, in the form <copy
                    // name="…" path="…" file_name="…" />.
                    rawEntry.append('<');
                    rawEntry.append("copy");
                    rawEntry.append(' ');

                    rawEntry.append("name");
                    rawEntry.append('=');
                    rawEntry.append('"');
                    String tmp = XMLConverter.getXMLString(attrName);
                    rawEntry.append(tmp);
                    rawEntry.append('"');
                    rawEntry.append(' ');

                    rawEntry.append("path");
                    rawEntry.append('=');
                    rawEntry.append('"');
                    tmp = XMLConverter.getXMLString(attrPath);
                    rawEntry.append(tmp);
                    rawEntry.append('"');
                    rawEntry.append(' ');

                    rawEntry.append("file_name");
                    rawEntry.append('=');
                    rawEntry.append('"');
                    tmp = XMLConverter.getXMLString(attrFileName);
                    rawEntry.append(tmp);
                    rawEntry.append('"');
                    rawEntry.append(' ');

                    rawEntry.append('/');
                    rawEntry.append('>');

                    rawCopyActionEntry = rawEntry.toString();

                    try {
                        // The action receives the current patchComp and the running lineNumber,
                        // which already includes this node's increment.
                        CopyAction copyAction =
                            new CopyAction(patchComp, attrName, attrPath, attrFileName,
                                           lineNumber);
                        // The action goes on its component's own copyList, not on the returned
                        // list. Callers reach actions only through the components.
                        patchComp.copyList.add(copyAction);

                        copyAction.setRawActionEntry(rawCopyActionEntry);


                        PreElementIsText = false;
                    } catch (Exception e) {
                        // A failure building an action ends the whole walk, and the partly built
                        // list is not returned.
                        throw e;
                    }
                } else if (name.equals("jar")) {
                    // Same steps as the copy branch, with class_name as the third attribute and
                    // the action placed on patchComp.jarList.
                    Element eJar = (Element) thisNode;
                    String attrName = eJar.getAttribute("name");
                    String attrPath = eJar.getAttribute("path");
                    String attrClassName =
                            eJar.getAttribute("class_name");

                    // Raw data for JarAction, which is a complete line of XML script to desribe a jar action
                    String rawJarActionEntry = new String();

                    // Note; just insert strings in the original format.
                    StringBuffer sb = new StringBuffer();
                    sb.append('<');
                    sb.append("jar");
                    sb.append(' ');

                    sb.append("name");
                    sb.append('=');
                    sb.append('"');
                    sb.append(attrName);
                    sb.append('"');
                    sb.append(' ');

                    sb.append("path");
                    sb.append('=');
                    sb.append('"');
                    sb.append(attrPath);
                    sb.append('"');
                    sb.append(' ');

                    sb.append("class_name");
                    sb.append('=');
                    sb.append('"');
                    sb.append(attrClassName);
                    sb.append('"');
                    sb.append(' ');

                    sb.append('/');
                    sb.append('>');


                    // now sb is the JarAction line of XML script
                    StringBuffer rawEntry = new StringBuffer();

                    // The stored raw jar entry is built from converted values, in the form <jar
                    // name="…" path="…" class_name="…" />.
                    rawEntry.append('<');
                    rawEntry.append("jar");
                    rawEntry.append(' ');

                    rawEntry.append("name");
                    rawEntry.append('=');
                    rawEntry.append('"');
                    String tmp = XMLConverter.getXMLString(attrName);
                    rawEntry.append(tmp);
                    rawEntry.append('"');
                    rawEntry.append(' ');

                    rawEntry.append("path");
                    rawEntry.append('=');
                    rawEntry.append('"');
                    tmp = XMLConverter.getXMLString(attrPath);
                    rawEntry.append(tmp);
                    rawEntry.append('"');
                    rawEntry.append(' ');

                    rawEntry.append("class_name");
                    rawEntry.append('=');
                    rawEntry.append('"');
                    tmp = XMLConverter.getXMLString(attrClassName);
                    rawEntry.append(tmp);
                    rawEntry.append('"');
                    rawEntry.append(' ');

                    rawEntry.append('/');
                    rawEntry.append('>');

                    rawJarActionEntry = rawEntry.toString();

                    try {
                        // Receives the current component and running line count, like the copy
                        // action.
                        JarAction jarAction = new JarAction(patchComp, attrName, attrPath,
                                                            attrClassName, lineNumber);
                        patchComp.jarList.add(jarAction);

                        jarAction.setRawActionEntry(rawJarActionEntry);


                        PreElementIsText = false;
                    } catch (Exception e) {
                        throw e;
                    }
                } else if (name.equals("archive")) {
                    // Same steps as the copy branch, with object_name as the third attribute and
                    // the action placed on patchComp.archiveList.
                    Element eArchive = (Element) thisNode;
                    String attrName =
                            eArchive.getAttribute("name");
                    String attrPath =
                            eArchive.getAttribute("path");
                    String attrObjectName =
                            eArchive.getAttribute("object_name");

                    // Raw data for ArchiveAction, which is a complete line of XML script to desribe an archive action
                    String rawArchiveActionEntry = new String();

                    // Note; just insert strings in the original format.
                    StringBuffer sb = new StringBuffer();
                    sb.append('<');
                    sb.append("archive");
                    sb.append(' ');

                    sb.append("name");
                    sb.append('=');
                    sb.append('"');
                    sb.append(attrName);
                    sb.append('"');
                    sb.append(' ');

                    sb.append("path");
                    sb.append('=');
                    sb.append('"');
                    sb.append(attrPath);
                    sb.append('"');
                    sb.append(' ');

                    sb.append("object_name");
                    sb.append('=');
                    sb.append('"');
                    sb.append(attrObjectName);
                    sb.append('"');
                    sb.append(' ');

                    sb.append('/');
                    sb.append('>');


                    // Now sb is the ArchiveAction line of XML script
                    StringBuffer rawEntry = new StringBuffer();

                    // The stored raw archive entry uses XMLConverter-converted values for name,
                    // path and object_name.
                    rawEntry.append('<');
                    rawEntry.append("archive");
                    rawEntry.append(' ');

                    rawEntry.append("name");
                    rawEntry.append('=');
                    rawEntry.append('"');
                    String tmp = XMLConverter.getXMLString(attrName);
                    rawEntry.append(tmp);
                    rawEntry.append('"');
                    rawEntry.append(' ');

                    rawEntry.append("path");
                    rawEntry.append('=');
                    rawEntry.append('"');
                    tmp = XMLConverter.getXMLString(attrPath);
                    rawEntry.append(tmp);
                    rawEntry.append('"');
                    rawEntry.append(' ');

                    rawEntry.append("object_name");
                    rawEntry.append('=');
                    rawEntry.append('"');
                    tmp = XMLConverter.getXMLString(attrObjectName);
                    rawEntry.append(tmp);
                    rawEntry.append('"');
                    rawEntry.append(' ');

                    rawEntry.append('/');
                    rawEntry.append('>');

                    rawArchiveActionEntry = rawEntry.toString();

                    try {
                        // Built against the component most recently seen in the walk.
                        ArchiveAction archiveAction =
                            new ArchiveAction(patchComp, attrName, attrPath, attrObjectName,
                                              lineNumber);
                        patchComp.archiveList.add(archiveAction);

                        archiveAction.setRawActionEntry(rawArchiveActionEntry);

                        PreElementIsText = false;
                    } catch (Exception e) {
                        throw e;
                    }


                } else if (name.equals("make")) {
                    // Make elements carry change_dir, make_file and make_target instead of name
                    // and path. The result goes on patchComp.makeList.
                    Element eMake = (Element) thisNode;
                    String attrChangeDir =
                            eMake.getAttribute("change_dir");
                    String attrMakeFile =
                            eMake.getAttribute("make_file");
                    String attrMakeTarget =
                            eMake.getAttribute("make_target");
                    // Raw data for MakeAction, which is a complete line of XML script to desribe a make action
                    String rawMakeActionEntry = new String();

                    // Note; just insert strings in the original format.
                    StringBuffer sb = new StringBuffer();
                    sb.append('<');
                    sb.append("make");
                    sb.append(' ');

                    sb.append("change_dir");
                    sb.append('=');
                    sb.append('"');
                    sb.append(attrChangeDir);
                    sb.append('"');
                    sb.append(' ');

                    sb.append("make_file");
                    sb.append('=');
                    sb.append('"');
                    sb.append(attrMakeFile);
                    sb.append('"');
                    sb.append(' ');

                    sb.append("make_target");
                    sb.append('=');
                    sb.append('"');
                    sb.append(attrMakeTarget);
                    sb.append('"');
                    sb.append(' ');

                    sb.append('/');
                    sb.append('>');


                    // now sb is the MakeAction line of XML script
                    StringBuffer rawEntry = new StringBuffer();

                    // The stored raw make entry is <make change_dir="…" make_file="…"
                    // make_target="…" />, with each value converted first.
                    rawEntry.append('<');
                    rawEntry.append("make");
                    rawEntry.append(' ');

                    rawEntry.append("change_dir");
                    rawEntry.append('=');
                    rawEntry.append('"');
                    String tmp = XMLConverter.getXMLString(attrChangeDir);
                    rawEntry.append(tmp);
                    rawEntry.append('"');
                    rawEntry.append(' ');

                    rawEntry.append("make_file");
                    rawEntry.append('=');
                    rawEntry.append('"');
                    tmp = XMLConverter.getXMLString(attrMakeFile);
                    rawEntry.append(tmp);
                    rawEntry.append('"');
                    rawEntry.append(' ');

                    rawEntry.append("make_target");
                    rawEntry.append('=');
                    rawEntry.append('"');
                    tmp = XMLConverter.getXMLString(attrMakeTarget);
                    rawEntry.append(tmp);
                    rawEntry.append('"');
                    rawEntry.append(' ');

                    rawEntry.append('/');
                    rawEntry.append('>');

                    rawMakeActionEntry = rawEntry.toString();

                    try {
                        // The attribute order here, change_dir, make_file, make_target, must match
                        // the MakeAction constructor's parameter order.
                        MakeAction makeAction =
                            new MakeAction(patchComp, attrChangeDir, attrMakeFile, attrMakeTarget,
                                           lineNumber);
                        patchComp.makeList.add(makeAction);

                        makeAction.setRawActionEntry(rawMakeActionEntry);

                        PreElementIsText = false;
                    } catch (Exception e) {
                        throw e;
                    }
                } else if (name.equals("#text")) {
                    // if this is the first "text" element, who cares? But if the previous one is
                    // also a text element, this means the current PatchComponent section has done
                    // with parsing. The current PatchComponent was already added to the list when
                    // it was created.

                    if (PreElementIsText == false) {
                        PreElementIsText = true;
                    } else {
                        // it's already done with one PatchComponent, which is already in the list
                    }
                }

            }

        } // end if

        // Returns only components; an empty list means no component element was found or traversal
        // was unavailable.
        return compList;
    }


    /**
     * Make Patch inventory from the DOM
     * @param doc
     * @return
     * @throws Exception
     */
    protected static PatchInventory getContentInventory(XMLDocument doc)
            throws Exception {

        // Fills one PatchInventory from the document by matching node names anywhere in the tree.
        // Nesting does not matter, and unrecognised nodes are ignored. Without Traversal 2.0
        // support an empty inventory is returned.
        Node root = doc.getDocumentElement();

        int whatToShow = -1; // ShowAll
        NodeFilter nodeFilter = null;
        boolean expandRef = false;
        PatchInventory patchInventory = new PatchInventory();

        DOMImplementation domImpl = doc.getImplementation();

        if (domImpl.hasFeature("Traversal", "2.0")) {
            DocumentTraversal traversal = doc;
            TreeWalker walker = traversal.createTreeWalker(root, whatToShow,
                    nodeFilter,
                    expandRef);

            // Visits every node after the root in document order. When a single-valued element
            // appears more than once, the later occurrence overwrites the earlier one.
            for (Node thisNode = walker.nextNode();
                    thisNode != null; thisNode = walker.nextNode()) {
                String name = thisNode.getNodeName();

                if (name.equals("reference_id")) {
                    Element idElement = (Element) thisNode;
                    String patchID = idElement.getAttribute("number");

                    // Only the number attribute is kept; the patch ID stays a string and is not
                    // checked to be numeric.
                    patchInventory.patchID = patchID;
                } else if (name.equals("date_of_patch")) {
                    Element dateElement = (Element) thisNode;
                    String year = dateElement.getAttribute("year");
                    String month = dateElement.getAttribute("month");
                    String day = dateElement.getAttribute("day");
                    String time = dateElement.getAttribute("time");
                    String zone = dateElement.getAttribute("zone");

                    // The five attribute strings are passed to setCreationTime as read, with empty
                    // strings for missing attributes.
                    patchInventory.setCreationTime(year, month, day, time,
                                                   zone);

                    // set raw patch creation date
                    StringBuffer rawCreationDate = new StringBuffer();
                    // The raw date is "day month year, time zone". Example: day D, month M, year
                    // Y, time "hh:mm:ss x", zone Z gives "D M Y, hh:mm:ss x Z".
                    rawCreationDate.append(day);
                    rawCreationDate.append(' ');
                    rawCreationDate.append(month);
                    rawCreationDate.append(' ');
                    rawCreationDate.append(year);
                    rawCreationDate.append(',');
                    rawCreationDate.append(' ');
                    rawCreationDate.append(time);
                    rawCreationDate.append(' ');
                    rawCreationDate.append(zone);
                    patchInventory.setRawCreationDate(rawCreationDate.toString());

                    // generate a format creation date for future use: created date
                    // created date must contain directory safe characters since this
                    // date will be used by engine to set patch directory name

                    time =
                            time.split(" ")[0]; // split time into tokens using space as delimiter

                    // Only the part of time before the first space was kept above, so "hh:mm:ss x"
                    // is now "hh:mm:ss". The buffer becomes "M_D_Y_hh:mm:ss". A time that begins
                    // with a space yields an empty first part and drops the time.
                    StringBuffer sb = new StringBuffer();
                    sb.append(month);
                    sb.append('_');
                    sb.append(day);
                    sb.append('_');
                    sb.append(year);
                    sb.append('_');
                    sb.append(time);

                    // Splitting on ':' and rejoining with '_' removes the colons. StringTokenizer
                    // skips empty tokens, so "::" collapses into a single '_'.
                    StringTokenizer tk =
                        new StringTokenizer(sb.toString(), ":");
                    StringBuffer buff = new StringBuffer();
                    int count = tk.countTokens();
                    int i = 0;

                    while (tk.hasMoreTokens()) {
                        String token = tk.nextToken();
                        buff.append(token);

                        // '_' is written only between tokens, never after the last one. Example:
                        // tokens "M_D_Y_hh", "mm", "ss" give "M_D_Y_hh_mm_ss".
                        if (i < count - 1) {
                            buff.append('_');
                        }

                        i++;
                    }

                    // The result stored as the formatted creation date is the underscore-joined
                    // form built above.
                    patchInventory.setFormatCreationDate(buff.toString());
                }
                // bug to fix
                else if (name.equals("bug")) {
                    Element bugElement = (Element) thisNode;
                    String number = bugElement.getAttribute("number");
                    String description =
                            bugElement.getAttribute("description");

                    // Each bug element adds an entry; duplicates are kept as separate entries.
                    Bug bug = new Bug(number, description);
                    patchInventory.bugsToFix.add(bug);
                } else if (name.equals("platform")) {
                    Element platformElement = (Element) thisNode;
                    String platformName =
                            platformElement.getAttribute("name");
                    String id = platformElement.getAttribute("id");

                    // Each platform element adds one Platform built from its name and id
                    // attributes. patchApplicableOnPlatform later compares these id strings
                    // exactly.
                    Platform platform = new Platform(platformName, id);
                    patchInventory.supportedPlatforms.add(platform);
                } else if (name.equals("executable")) {
                    Element executeElement = (Element) thisNode;
                    String path = executeElement.getAttribute("path");

                    // A path containing the home token loses the token and has its separators
                    // converted. A path without the token is stored as written.
                    path = filterString(path);

                    // add to the executables list set
                    patchInventory.executablesList.add(path);

                } else if (name.equals("instance_shutdown")) {
                    // The value comes from the element's first child node, normally its text.
                    String value = thisNode.getFirstChild().getNodeValue();

                    // if data not set, use default
                    if (value != null) {
                        // Only the exact lowercase strings "true" and "false" change the flag.
                        // Anything else, including "TRUE", leaves the inventory's existing value.
                        if (value.equals("false") ||
                            value.equals("true")) {
                            patchInventory.instanceShutdown =
                                    Boolean.valueOf(value);
                        }
                    }
                } else if (name.equals("online_rac_installable")) {
                    String value = thisNode.getFirstChild().getNodeValue();

                    if (value != null) {
                        if (value.equals("false") ||
                            value.equals("true")) {
                            // Same exact "true"/"false" rule as instance_shutdown, applied to
                            // rollingPatch.
                            patchInventory.rollingPatch =
                                    Boolean.valueOf(value);
                        }
                    }
                } else if (name.equals("deinstallable")) {
                    String value = thisNode.getFirstChild().getNodeValue();

                    if (value != null) {
                        if (value.equals("false") ||
                            value.equals("true")) {
                            // Same rule again, applied to rollbackable.
                            patchInventory.rollbackable =
                                    Boolean.valueOf(value);
                        }
                    }
                }

            }
        }

        return patchInventory;
    }

    public static PatchObject loadPatch(String patchLocation) throws RuntimeException {
        RuntimeException re = null;
        PatchObject patchObject = null;

        try {
            // All loading work happens in the PatchObject constructor; this method only translates
            // its failures. Every failure reaches the caller as a RuntimeException.
            patchObject = new PatchObject(patchLocation);
            return patchObject;
        } catch (IllegalAccessException e) {
            // IllegalAccessException is logged as an error with the location and message. It is
            // then rethrown as a RuntimeException that copies the original stack trace rather than
            // chaining the exception as cause.
            OLogger.error("OUI-67075",
                               new Object[]{patchLocation, e.getMessage()});
            re = new RuntimeException(e.getMessage());
            re.setStackTrace(e.getStackTrace());
            throw re;
        } catch (Throwable t) {
            // Any other Throwable, Errors included, is logged only at debug level before being
            // converted.
            OLogger.debug(new StringBuffer("PatchObjectUtil::loadPatch unable to load patch, throws unknown exception"));

            // A null message is replaced by the text looked up under OUI-67022 with the patch
            // location, so the RuntimeException always carries a message.
            if (t.getMessage() != null) {
                re = new RuntimeException(t.getMessage());
            } else {
                re =
                        new RuntimeException(OLogger.getString("OUI-67022",
                                new Object[]{patchLocation}));
            }

            // The stack trace is copied so the failure still points at its original site.
            re.setStackTrace(t.getStackTrace());


            throw re;
        }
    }

    /**
     * Get the ARU ID of the OracleHome of current running instance
     *
     * if ARUID specified via user defined setting is valid, use it, otherwise call OUI ARUID;
     * falls back to uname if the resulting ID is not valid
     *
     */

    public static int getARU_ID(String oracleHomePath,
                                OracleHomeInventory oracleHomeInventory) {
        // Asks getOracleHomeARU_ID first and consults Uname only when the result is judged
        // invalid. This method never throws for failures in the first step. Example: a non-numeric
        // user setting makes getOracleHomeARU_ID throw, the catch leaves aruID at 0, and the Uname
        // check then decides whether to fall back.
        StringBuffer buff = new StringBuffer("getARU_ID()");

        OLogger.debug(buff);

        int aruID = 0;

        try {
            // The same buffer is appended to and logged again, so the second debug line repeats
            // the first text with this suffix.
            buff.append(" calling getOracleHomeARU_ID()");
            OLogger.debug(buff);

            // Every Throwable is swallowed here, including the NumberFormatException rethrown by
            // getOracleHomeARU_ID, so aruID stays 0 on failure.
            aruID = getOracleHomeARU_ID(oracleHomeInventory);
        } catch (Throwable t) {
            //eat any exceptions
        }

        /*
         * now check if aruID ORACLE_HOME provides is not valid and uname is available
         */
        if (Uname.invalidPlatformID(aruID)) {
            // A fresh buffer is used so this log line does not repeat the earlier messages.
            buff =
                    new StringBuffer("getARU_ID(): fall back to uname");
            OLogger.debug(buff);

            // Whatever Uname.getOSID returns is used as is; it is not checked again.
            aruID = Uname.getOSID(oracleHomePath);

            buff.append(", which returns ");
            buff.append(aruID);
            OLogger.debug(buff);
        }

        // The caller treats 0 or less as unknown.
        return aruID;
    }


    /***
     * Get the ARU ID from the user defined platform ID or, if none is set, from the Oracle Home info
     * @param  oracleHomeInventory   - inventory of the local oracle home
     * @return int                   - the ARU ID, 0 if it could not be determined
     */
    protected static int getOracleHomeARU_ID(OracleHomeInventory oracleHomeInventory)
            throws NumberFormatException, RuntimeException {
        StringBuffer tmpS;
        // 0 is the "not determined" result returned on every path that finds no ID.
        int aru_id = 0;

        // With no inventory, neither the user setting nor the home info is consulted, and 0 is
        // returned.
        if (oracleHomeInventory == null) {
            return aru_id;
        }

        try {
            String aruID = OPatchEnv.getUserDefinedPlatformID();

            // An unset or empty user setting means the home info decides. A non-empty one takes
            // precedence and the home info is not asked.
            if ((aruID == null) || aruID.equals("")) {
                OiiiOracleHomeInfo oracleHomeInfo =
                        oracleHomeInventory.getOiiiOracleHomeInfo();

                // tRY only if oracleHomeInfo is not null
                if (oracleHomeInfo != null) {
                    tmpS =
                            new StringBuffer("PatchObjectUtil::getOracleHomeARU_ID(): ");
                    tmpS.append("calling OUI getARUID() to get the platform ID for the Oracle Home");
                    OLogger.debug(tmpS);

                    // When oracleHomeInfo is null this call is skipped and 0 is returned.
                    aru_id = oracleHomeInfo.getARUID();

                    tmpS =
                            new StringBuffer("PatchObjectUtil::getOracleHomeARU_ID(): ARU ID returned = ");
                    tmpS.append(aru_id);
                    OLogger.debug(tmpS);
                }

                return aru_id;
            } else {
                // The user value must be a plain decimal integer; "226" gives 226, while "abc" or
                // " 226" throws NumberFormatException.
                aru_id = Integer.parseInt(aruID);

                // The chosen user-defined ID is printed to the output, not only logged, so the
                // override is visible on each lookup.
                String msg = OLogger.getString("OUI-67107", new Object[] {aruID});
                OLogger.println(msg);

                return aru_id;
            }
        } catch (NumberFormatException e) {
            aru_id = 0;
            // This catch comes before the Throwable catch so that a bad user value is rethrown
            // instead of being turned into 0.
            throw e;
        } catch (Throwable t) {
            // Other failures are logged at debug level and give 0.
            OLogger.debug(new StringBuffer("PatchObjectUtil::patchApplicableOnPlatform(): Could not get ARUID of the system: retun FALSE"));
            aru_id = 0;
        }

        return aru_id;
    }


    /**
     * Return result TRUE if the patch applies to current machine, otherwise return result FALSE.
     * If a patch is for Generic platform, it returns TRUE. Or, if ARUID of the patch AND the local
     * machine are identical, it return TRUE. Otherwise, it returns FALSE.
     * As the name implies, the check is based on ARUID.
     */
    public static boolean patchApplicableOnPlatform(String oracleHomePath,
            OracleHomeInventory oracleHomeInventory, PatchObject patchObject) {
        // return FALSE instead of RuntimeException in order to avoid abruption in case of unexpected error
        boolean result = false;
        // 0 doubles as "unknown", so any failure below leaves the result false.
        int aru_id = 0;

        // A null patch is not applicable; false is returned without logging.
        if (patchObject == null) {
            return result;
        }

        Platform[] platforms = patchObject.getPlatforms();

        // A patch that lists no platforms is treated as not applicable.
        if (platforms.length == 0) {
            OLogger.debug(new StringBuffer("PatchObjectUtil::patchApplicableOnPlatform: Platform list for the patch is EMPTY: return FALSE"));
            return result;
        }

        // see if the patch is for Generic Platform, which uses "0" as its platform ID

        for (int i = 0; i < platforms.length; i++) {
            // The generic check runs before any platform lookup, so a generic patch is accepted
            // even when the local ID cannot be found. Only the exact string "0" matches, not "00".
            if ((platforms[i].getID()).equals("0")) {
                result = true;
                OLogger.debug(new StringBuffer("PatchObjectUtil::patchApplicableOnPlatform: Generic Patch: return TRUE"));
                return result;
            }
        }

        // not generic patch, let's check ID
        try {
            // getARU_ID already swallows its own errors; this catch also covers anything it lets
            // through.
            aru_id = getARU_ID(oracleHomePath, oracleHomeInventory);
        } catch (Throwable t) {
            aru_id = 0;
        }

        // Zero and negative IDs both count as unknown and give false.
        if (aru_id <= 0) {
            OLogger.debug(new StringBuffer("PatchObjectUtil::patchApplicableOnPlatform: ARUID of the system is UNKNOWN: return FALSE"));
            return result;
        }

        // Log the detected ID information
        OLogger.justlog(OLogger.INFO,
                                          new StringBuffer().append("OPatch detected ARU_ID/Platform_ID as ").append(
                                                  aru_id).
                                                  toString());

        StringBuffer sbAru = new StringBuffer();
        sbAru.append(aru_id);

        // The local ID is turned into its decimal string form, so platform IDs must be written
        // without leading zeros or spaces to match. Example: local 226 matches "226" but not
        // "0226".
        String sAru = sbAru.toString();

        for (int i = 0; i < platforms.length; i++) {
            // The first matching platform decides; the order of the list does not change the
            // result.
            if ((platforms[i].getID()).equals(sAru)) {
                result = true;
                break;
            }
        }

        if (result) {
            OLogger.debug(new StringBuffer("PatchObjectUtil::patchApplicableOnPlatform: return TRUE"));
        } else {
            OLogger.debug(new StringBuffer("PatchObjectUtil::patchApplicableOnPlatform: return FALSE"));
        }

        return result;
    }


    /***
     * calculate directory useage
     * @param path String
     * @param depthLevel int - driectory level
     * @return long
     */
    protected static long getSpaceUsedInBytes(String path, int depthLevel) {
        // Sums file lengths under path, recursing into subdirectories while depthLevel stays above
        // zero. Example: depth 1 counts only files directly in path, because subdirectories are
        // visited with depth 0 and return 0. Depth 2 also counts files one level down. A negative
        // depth never reaches 0, so there is no depth limit.
        File dir = new File(path);
        long size = 0;

        // Checked before touching the file system, so depth 0 always gives 0 even for a missing
        // path.
        if (depthLevel == 0) {
            return size;
        }

        // A missing path, or a path that is a plain file, falls past this branch and gives 0.
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            int len = files.length;

            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                long eachSize = 0;

                // Plain files add their length in bytes. Anything else is recursed into with one
                // level less.
                if (file.isFile()) {
                    eachSize = file.length();
                } else {
                    String eachPath = file.getAbsolutePath();
                    eachSize = getSpaceUsedInBytes(eachPath, depthLevel - 1);
                }

                // The total is a long, so large trees do not overflow an int.
                size += eachSize;
            }
        } else if (dir.isDirectory()) {
            size = dir.length();
        }

        return size;
    }


    /***
     * To beautify the output of size of a given dir
     *
     * @param path String
     * @return String
     */
    protected static String getSizeInProperUnit(String path, int depthLevel) {
        // 1024 * 1024 is computed in int arithmetic, which 1048576 fits without overflow.
        long mega = 1024 * 1024;
        long kilo = 1024;
        String megabytes = " Megabytes";
        String kilobytes = " Kilobytes";
        String bytes = " Bytes";

        // Uses the same depth rule as getSpaceUsedInBytes, so with depth 1 the text covers only
        // files directly in path.
        long size = getSpaceUsedInBytes(path, depthLevel);
        long value = 0;

        StringBuffer buff = new StringBuffer();

        // The comparisons are strict and the division truncates. Exactly 1024 bytes prints "1024
        // Bytes", exactly 1048576 prints "1024 Kilobytes", and 3500000 bytes prints "3 Megabytes".
        if (size > mega) {
            value = size / mega;
            buff.append(value);
            buff.append(megabytes);
        } else if (size > kilo) {
            value = size / kilo;
            buff.append(value);
            buff.append(kilobytes);
        } else {
            buff.append(size);
            buff.append(bytes);
        }

        return buff.toString();
    }


    /***
     * Returns the source and destination paths touched by the given patch actions.
     */
    protected static String[][] getFilesTouched(String oracleHomePath, PatchAction[] patchActions) {
        StringBuffer buff = null;
        // A null or empty action array yields this zero-length array.
        String[][] touched = new String[0][0];
        // Row i of the result always describes patchActions[i].
        int len = patchActions != null ? patchActions.length : 0;

        if (len > 0) {
            // Rows start as empty arrays, so an action of any other type leaves a zero-length row
            // at its index instead of a pair.
            touched = new String[len][0];

            for (int i = 0; i < len; i++) {
                PatchAction patchAction = patchActions[i];

                // Each recognised action type replaces its row with a two-element pair: element 0
                // is the source-side path and element 1 the destination under oracleHomePath.
                if (patchAction instanceof CopyAction) {
                    CopyAction copyAction = (CopyAction) patchAction;

                    // do not use getRawXXX()
                    touched[i] = new String[2];
                    // The source comes from getSourceFile and the destination from
                    // getParentFilePath under the home.
                    touched[i][0] = copyAction.getSourceFile();
                    touched[i][1] = copyAction.getParentFilePath(oracleHomePath);
                } else if (patchAction instanceof ArchiveAction) {
                    ArchiveAction archiveAction = (ArchiveAction) patchAction;

                    touched[i] = new String[2];
                    touched[i][0] = archiveAction.getChildPath();

                    buff =
                            new StringBuffer(archiveAction.getParentFilePath(oracleHomePath));
                    touched[i][1] = buff.toString();
                } else if (patchAction instanceof MakeAction) {
                    MakeAction makeAction = (MakeAction) patchAction;

                    touched[i] = new String[2];
                    // For make actions the first element is the make file. The second is the
                    // parent directory, the local separator and the make target.
                    touched[i][0] = makeAction.getMakeFile();

                    buff =
                            new StringBuffer(makeAction.getParentDirPath(oracleHomePath));
                    buff.append(File.separator);
                    buff.append(makeAction.getMakeTarget());
                    touched[i][1] = buff.toString();
                } else if (patchAction instanceof JarAction) {
                    JarAction jarAction = (JarAction) patchAction;

                    // For jar actions the pair is the child path and the complete file list path
                    // under the home.
                    touched[i] = new String[2];
                    buff = new StringBuffer(jarAction.getChildPath());
                    touched[i][0] = buff.toString();

                    buff =
                            new StringBuffer(jarAction.getCompleteFileListPath(oracleHomePath));
                    touched[i][1] = buff.toString();
                }
            }
        }

        // Rows line up by index with the input actions.
        return touched;
    }


    public static void main(String[] args) {
        // Sample run: prints the size of one fixed directory using depth 1, so only files directly
        // inside it are counted.
        String path = "C:\\temp";
        String result = getSizeInProperUnit(path, 1);

        System.out.println(new StringBuffer().append("Size of ").append(path).append(" is ").append(result).
                toString());
    }

}
