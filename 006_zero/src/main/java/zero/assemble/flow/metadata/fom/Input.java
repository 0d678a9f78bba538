/*
 * Wraps the component input element and adds an occurrence attribute on top of the inherited tags.
 * The value is stored and returned as a raw string, and it is never checked.
 */
package zero.assemble.flow.metadata.fom;

import org.apache.abdera.model.Element;

public class Input extends ElementWithTags {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
	", (C) 5724-U69 Copyright Example Vendor 2008 - All Rights reserved." +
	" US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Vendor.";
	private static final String OCCURRENCE = "occurrence";
	
	public Input(Element internal) {
		super(internal);
	}
	
	public String getOccurrence () {
		return getAttributeValue(OCCURRENCE);
	} 
	
	public void setOccurrence(String occurence) {
		setAttributeValue(OCCURRENCE, occurence);
	}
}
