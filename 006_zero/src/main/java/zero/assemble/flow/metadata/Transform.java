/*
 * Stylesheet transform read from an Atom link. The link title becomes the format that
 * Metadata.getTransform matches on, the href becomes the stylesheet location, and the MIME type
 * becomes the type.
 */
package zero.assemble.flow.metadata;

import java.io.Serializable;

import org.apache.abdera.model.Link;

public class Transform implements Serializable {
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme, "
        + ", "
        + "(C) 5724-U69 Copyright Acme Ltd. 2008 - "
        + "All Rights reserved. "
        + "US Government "
        + "Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by "
        + "GSA ADP Schedule Contract " + "with Acme Ltd.";

    private static final long serialVersionUID = -2720134725016411080L;
    private String format;
    private String stylesheet;
    private String type;
    
    public Transform(Link link) {
        format = link.getTitle();
        // The href and the MIME type must both be non-null, because toString is called on each.
        stylesheet = link.getHref().toString();
        type = link.getMimeType().toString();
    }

	/**
	 * @return the format
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * @return the stylesheet
	 */
	public String getStylesheet() {
		return stylesheet;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
}
