// Stand-in for the XML parser library class XMLDocument: a DOM document that hands every call on
// to a document of the JDK's parser (which also does the DOM Traversal 2.0 calls).
package oracle.xml.parser.v2;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.UserDataHandler;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;
import org.w3c.dom.traversal.TreeWalker;

/**
 * DOM document with Traversal. Nodes handed out belong to the wrapped JDK document.
 */
public class XMLDocument implements Document, DocumentTraversal
{
    /**
     * Every node reached through this stub belongs to this wrapped JDK document. A child's
     * getOwnerDocument therefore gives that JDK document, not this XMLDocument, and
     * getDocumentElement, createElement and cloneNode give plain JDK DOM nodes. In the library,
     * the XMLDocument owns its nodes and hands out its own node classes, such as XMLElement.
     */
    private final Document doc;

    /**
     * An empty document.
     */
    public XMLDocument()
    {
        try
        {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch (ParserConfigurationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    XMLDocument(Document doc)
    {
        this.doc = doc;
    }

    /**
     * The JDK document's implementation; it has the feature "Traversal" "2.0".
     */
    public DOMImplementation getImplementation()
    {
        return doc.getImplementation();
    }

    public boolean isSupported(String feature, String version)
    {
        return doc.isSupported(feature, version);
    }

    public TreeWalker createTreeWalker(Node root, int whatToShow, NodeFilter filter,
        boolean entityReferenceExpansion)
    {
        // The cast relies on the JDK's document implementing DocumentTraversal, which the default
        // JDK one does. The library implements traversal in XMLDocument itself, so it does not
        // depend on the JDK parser.
        return ((DocumentTraversal) doc).createTreeWalker(root, whatToShow, filter,
            entityReferenceExpansion);
    }

    public NodeIterator createNodeIterator(Node root, int whatToShow, NodeFilter filter,
        boolean entityReferenceExpansion)
    {
        return ((DocumentTraversal) doc).createNodeIterator(root, whatToShow, filter,
            entityReferenceExpansion);
    }

    // ---- the remaining Document and Node calls, handed on unchanged

    public DocumentType getDoctype() { return doc.getDoctype(); }
    public Element getDocumentElement() { return doc.getDocumentElement(); }
    public Element createElement(String a0) { return doc.createElement(a0); }
    public DocumentFragment createDocumentFragment() { return doc.createDocumentFragment(); }
    public Text createTextNode(String a0) { return doc.createTextNode(a0); }
    public Comment createComment(String a0) { return doc.createComment(a0); }
    public CDATASection createCDATASection(String a0) { return doc.createCDATASection(a0); }
    public ProcessingInstruction createProcessingInstruction(String a0, String a1)
        { return doc.createProcessingInstruction(a0, a1); }
    public Attr createAttribute(String a0) { return doc.createAttribute(a0); }
    public EntityReference createEntityReference(String a0)
        { return doc.createEntityReference(a0); }
    public NodeList getElementsByTagName(String a0) { return doc.getElementsByTagName(a0); }
    public Node importNode(Node a0, boolean a1) { return doc.importNode(a0, a1); }
    public Element createElementNS(String a0, String a1) { return doc.createElementNS(a0, a1); }
    public Attr createAttributeNS(String a0, String a1) { return doc.createAttributeNS(a0, a1); }
    public NodeList getElementsByTagNameNS(String a0, String a1)
        { return doc.getElementsByTagNameNS(a0, a1); }
    public Element getElementById(String a0) { return doc.getElementById(a0); }
    public String getInputEncoding() { return doc.getInputEncoding(); }
    public String getXmlEncoding() { return doc.getXmlEncoding(); }
    public boolean getXmlStandalone() { return doc.getXmlStandalone(); }
    public void setXmlStandalone(boolean a0) { doc.setXmlStandalone(a0); }
    public String getXmlVersion() { return doc.getXmlVersion(); }
    public void setXmlVersion(String a0) { doc.setXmlVersion(a0); }
    public boolean getStrictErrorChecking() { return doc.getStrictErrorChecking(); }
    public void setStrictErrorChecking(boolean a0) { doc.setStrictErrorChecking(a0); }
    public String getDocumentURI() { return doc.getDocumentURI(); }
    public void setDocumentURI(String a0) { doc.setDocumentURI(a0); }
    public Node adoptNode(Node a0) { return doc.adoptNode(a0); }
    public DOMConfiguration getDomConfig() { return doc.getDomConfig(); }
    public void normalizeDocument() { doc.normalizeDocument(); }
    public Node renameNode(Node a0, String a1, String a2) { return doc.renameNode(a0, a1, a2); }
    public String getNodeName() { return doc.getNodeName(); }
    public String getNodeValue() { return doc.getNodeValue(); }
    public void setNodeValue(String a0) { doc.setNodeValue(a0); }
    public short getNodeType() { return doc.getNodeType(); }
    public Node getParentNode() { return doc.getParentNode(); }
    public NodeList getChildNodes() { return doc.getChildNodes(); }
    public Node getFirstChild() { return doc.getFirstChild(); }
    public Node getLastChild() { return doc.getLastChild(); }
    public Node getPreviousSibling() { return doc.getPreviousSibling(); }
    public Node getNextSibling() { return doc.getNextSibling(); }
    public NamedNodeMap getAttributes() { return doc.getAttributes(); }
    public Document getOwnerDocument() { return doc.getOwnerDocument(); }
    public Node insertBefore(Node a0, Node a1) { return doc.insertBefore(a0, a1); }
    public Node replaceChild(Node a0, Node a1) { return doc.replaceChild(a0, a1); }
    public Node removeChild(Node a0) { return doc.removeChild(a0); }
    public Node appendChild(Node a0) { return doc.appendChild(a0); }
    public boolean hasChildNodes() { return doc.hasChildNodes(); }
    public Node cloneNode(boolean a0) { return doc.cloneNode(a0); }
    public void normalize() { doc.normalize(); }
    public String getNamespaceURI() { return doc.getNamespaceURI(); }
    public String getPrefix() { return doc.getPrefix(); }
    public void setPrefix(String a0) { doc.setPrefix(a0); }
    public String getLocalName() { return doc.getLocalName(); }
    public boolean hasAttributes() { return doc.hasAttributes(); }
    public String getBaseURI() { return doc.getBaseURI(); }
    public short compareDocumentPosition(Node a0) { return doc.compareDocumentPosition(a0); }
    public String getTextContent() { return doc.getTextContent(); }
    public void setTextContent(String a0) { doc.setTextContent(a0); }
    public boolean isSameNode(Node a0) { return doc.isSameNode(a0); }
    public String lookupPrefix(String a0) { return doc.lookupPrefix(a0); }
    public boolean isDefaultNamespace(String a0) { return doc.isDefaultNamespace(a0); }
    public String lookupNamespaceURI(String a0) { return doc.lookupNamespaceURI(a0); }
    public boolean isEqualNode(Node a0) { return doc.isEqualNode(a0); }
    public Object getFeature(String a0, String a1) { return doc.getFeature(a0, a1); }
    public Object setUserData(String a0, Object a1, UserDataHandler a2)
        { return doc.setUserData(a0, a1, a2); }
    public Object getUserData(String a0) { return doc.getUserData(a0); }
}
