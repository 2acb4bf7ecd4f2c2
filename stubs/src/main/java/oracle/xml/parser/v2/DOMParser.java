// Stand-in for the XML parser library class DOMParser: parses with the JDK's parser
// (javax.xml.parsers) and hands the result on as an XMLDocument.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Non-validating, namespace-aware DOM parser; whitespace text nodes are kept.
 */
public class DOMParser
{
    private boolean showWarnings;
    private XMLDocument document;

    public DOMParser()
    {
    }

    /**
     * Whether parser warnings are printed to standard error.
     */
    public void showWarnings(boolean show)
    {
        showWarnings = show;
    }

    /**
     * Parses the stream; the result is then available from getDocument(). Malformed input
     * gives a SAXException.
     */
    public void parse(InputStream in) throws IOException, SAXException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder;
        try
        {
            builder = factory.newDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            throw new SAXException(e);
        }
        builder.setErrorHandler(new ErrorHandler()
        {
            public void warning(SAXParseException e)
            {
                if (showWarnings)
                    System.err.println("Warning: line " + e.getLineNumber() + ": "
                        + e.getMessage());
            }

            public void error(SAXParseException e) throws SAXException
            {
                throw e;
            }

            public void fatalError(SAXParseException e) throws SAXException
            {
                throw e;
            }
        });
        document = new XMLDocument(builder.parse(in));
    }

    /**
     * The document of the last parse, or null before any.
     */
    public XMLDocument getDocument()
    {
        return document;
    }
}
