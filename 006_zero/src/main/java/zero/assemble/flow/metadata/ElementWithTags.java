/*
 * Base for metadata elements that carry a list of string tags. The tags come from a
 * comma-separated string, read either from a map's "tags" entry or from a fom element's getTags.
 * The static parseTags and joinTags convert between that string form and the list.
 */
package zero.assemble.flow.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ElementWithTags implements Serializable {
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme, "
            + ", " + "(C) 5724-U69 Copyright Acme Ltd. 2008 - "
            + "All Rights reserved. " + "US Government "
            + "Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract "
            + "with Acme Ltd.";

    private static final String TAGS = "tags";
    
    private static final long serialVersionUID = -9130115660126067561L;
    /**
     * Starts empty, so getTags is non-null after the no-argument constructor or a null source.
     * getTags hands out this same list, so changes made by callers show up in the element.
     */
    private List<String> tags = new ArrayList<String>();
    
    protected ElementWithTags() {
    }
    
    protected ElementWithTags(Map<String,Object> map) {
        if (map != null) {
            // The "tags" value must be a String or null, because of this cast.
            tags = parseTags((String) map.get(TAGS));
        }
    }
    
    protected ElementWithTags(zero.assemble.flow.metadata.fom.ElementWithTags tagged) {
        if (tagged != null) {
            tags = parseTags(tagged.getTags());
        }
    }
    
    /**
     * Splits on commas, trims each piece and drops blank pieces. For example, " a, ,b " gives [a,
     * b], and null gives an empty list.
     */
    public static List<String> parseTags(String tags) {
        List<String> tagList = new ArrayList<String>();
        if (tags != null) {
            String [] tagArray = tags.split(","); //$NON-NLS-1$
            for (String tag : tagArray) {
                tag = tag.trim();
                if (tag.length() > 0) {
                    tagList.add(tag);
                }
            }
        }
        return tagList;
    }
    
    /**
     * Joins the tags with commas and no spaces, so [a, b] gives "a,b", while null or an empty list
     * gives "". Parsing the result gives back the same list only when the tags are trimmed,
     * non-blank and contain no commas.
     */
    public static String joinTags(List<String> tags) {
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        if (tags != null) {
            for (String tag : tags) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append(","); //$NON-NLS-1$
                }
                sb.append(tag);
            }
        }
        return sb.toString();
    }
    
    public List<String> getTags() {
        return tags;
    }
}
