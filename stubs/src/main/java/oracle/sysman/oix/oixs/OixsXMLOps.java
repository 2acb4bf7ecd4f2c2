// Stand-in for the installer library class OixsXMLOps: factory of the XML parser library's
// DOMParser.
package oracle.sysman.oix.oixs;

import oracle.xml.parser.v2.DOMParser;

/**
 * XML helpers.
 */
public class OixsXMLOps
{
    /**
     * A new non-validating DOM parser.
     */
    public static DOMParser createDOMParser()
    {
        return new DOMParser();
    }
}
