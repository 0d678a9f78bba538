package com.ibm.mm.framework.util;

/**
 * Escapes text for markup.
 */
public class TextUtil {

    private TextUtil() {
    }

    /**
     * @return the text with &amp;, &lt;, &gt;, quotes and apostrophes as character entities, for an
     *         XML text or attribute
     */
    public static String toXMLString(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&':
                result.append("&amp;");
                break;
            case '<':
                result.append("&lt;");
                break;
            case '>':
                result.append("&gt;");
                break;
            case '"':
                result.append("&quot;");
                break;
            case '\'':
                result.append("&#39;");
                break;
            default:
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * @return the text as an HTML attribute value holds it
     */
    public static String toHTMLAttributeString(String text) {
        return toXMLString(text);
    }
}
