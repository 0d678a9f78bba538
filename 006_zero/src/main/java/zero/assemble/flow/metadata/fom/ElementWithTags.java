/*
 * Base class for the component extension wrappers that adds a tags attribute, read and written as
 * one raw string on the wrapped element. Attribute, Input and Output all extend it, so each of
 * those elements carries the same tags accessor.
 */
package zero.assemble.flow.metadata.fom;

import org.apache.abdera.model.Element;
import org.apache.abdera.model.ElementWrapper;

public abstract class ElementWithTags extends ElementWrapper {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
	", (C) 5724-U69 Copyright Example Vendor 2008 - All Rights reserved." +
	" US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Vendor.";
	private static final String TAGS = "tags";

	protected ElementWithTags(Element internal) {
		super(internal);
	}

	public String getTags () {
		return getAttributeValue(TAGS);
	} 
	
	public void setTags(String tags) {
		setAttributeValue(TAGS, tags);
	}
}
