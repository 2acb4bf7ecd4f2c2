package oracle.opatch;

/**
 * Converts text for use inside an XML attribute value.
 */
class XMLConverter
{
    /**
     * Returns s with &amp;, &lt;, &gt;, the double and the single quote replaced by their XML
     * entities. Other characters are kept.
     */
    static String getXMLString(String s)
    {
        // The capacity starts at the input length and grows as entities lengthen the text; e.g.
        // "a<b" (3 chars) becomes "a&lt;b" (6). A null s throws NullPointerException here.
        StringBuffer buff = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&':
                buff.append("&amp;");
                break;
            case '<':
                buff.append("&lt;");
                break;
            case '>':
                buff.append("&gt;");
                break;
            case '"':
                buff.append("&quot;");
                break;
            case '\'':
                buff.append("&apos;");
                break;
            default:
                buff.append(c);
            }
        }
        return buff.toString();
    }
}
