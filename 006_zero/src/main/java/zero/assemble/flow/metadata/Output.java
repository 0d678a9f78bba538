/*
 * Output descriptor with tags and a URI. When it is built from a map, the URI comes from the "uri"
 * entry. When it is built from a fom Output, only the tags are taken and the URI stays null.
 */
package zero.assemble.flow.metadata;

import java.util.Map;

public class Output extends ElementWithTags {
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme, "
        + ", "
        + "(C) 5724-U69 Copyright Acme Ltd. 2008 - "
        + "All Rights reserved. "
        + "US Government "
        + "Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by "
        + "GSA ADP Schedule Contract " + "with Acme Ltd.";
    private static final String URI = "uri";
    private static final long serialVersionUID = 7005428583900160170L;
    private String uri;
    
    public Output() {
    }
    
    public Output(Map<String,Object> map) {
        super(map);
        // The map must be non-null, and "uri" must hold a String or null.
        uri = (String)map.get(URI);
    }
    
    public Output(zero.assemble.flow.metadata.fom.Output out) {
        super(out);
    }

    /**
     * @return the uri
     */
    public String getUri() {
        return uri;
    }
}
