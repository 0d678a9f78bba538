/*
 * Service endpoint read from an Atom link. The HTTP method comes from the suffix of the link's
 * rel, the URL from its href attribute, and the type from its MIME type.
 */
package zero.assemble.flow.metadata;

import java.io.Serializable;

import org.apache.abdera.model.Link;

public class ServiceURL implements Serializable {
    private final static String COPYRIGHT = "Licensed Materials - Property of Acme, " //$NON-NLS-1$
            + ", " + "(C) 5724-U69 Copyright Acme Ltd. 2008 - " //$NON-NLS-1$ //$NON-NLS-2$
            + "All Rights reserved. " + "US Government " //$NON-NLS-1$ //$NON-NLS-2$
            + "Users Restricted Rights - " //$NON-NLS-1$
            + "Use, duplication or disclosure restricted by " //$NON-NLS-1$
            + "GSA ADP Schedule Contract " + "with Acme Ltd."; //$NON-NLS-1$ //$NON-NLS-2$

    private static final long serialVersionUID = -5496444360938933900L;
    private String httpMethod;
    private String type;
    private String url;

    public ServiceURL(Link link) {
        // The rel must begin with the component URL prefix shown here plus one separator
        // character, and the rest is upper-cased. For example, the prefix followed by "/get" gives
        // "GET". A shorter rel throws StringIndexOutOfBoundsException.
        httpMethod = link.getRel().substring(
                "http://www.projectzero.org/component/url".length() + 1).toUpperCase();
        url = link.getAttributeValue("href"); //$NON-NLS-1$
        // The link must carry a MIME type, because toString is called on it.
        type = link.getMimeType().toString();
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
