/*
 * Wraps an Abdera element from the component namespace. It exposes the element's name,
 * description, sample, required flag, config, type and default value as getters and setters over
 * plain XML attributes on that element. Each accessor reads or writes through the ElementWrapper
 * attribute methods, so a change lands directly on the wrapped element. ComponentExtensionFactory
 * creates one of these when an element's QName equals QN_ATTRIBUTE.
 */
package zero.assemble.flow.metadata.fom;

import org.apache.abdera.model.Element;

public class Attribute extends ElementWithTags {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
			", (C) 5724-U69 Copyright Example Vendor 2008 - All Rights reserved." +
			" US Government Users Restricted Rights - Use, duplication or disclosure" +
			" restricted by GSA ADP Schedule Contract with Example Vendor.";
	private static final String CONFIG = "config";
	private static final String REQUIRED = "required";
	private static final String SAMPLE = "sample";
	private static final String DESCRIPTION = "description";
	private static final String NAME = "name";
	private static final String TYPE = "type";
	private static final String DEFAULTVALUE = "defaultValue";

	public Attribute(Element internal) {
		super(internal);
	}
	
	public String getName() {
		return getAttributeValue(NAME);
	} 
	
	public void setName(String name) {
		setAttributeValue(NAME, name);
	}

	public String getDescription () {
		return getAttributeValue(DESCRIPTION);
	} 
	
	public void setDescription(String description) {
		setAttributeValue(DESCRIPTION, description);
	}
	
	public String getSample () {
		return getAttributeValue(SAMPLE);
	} 
	
	public void setSample(String description) {
		setAttributeValue(SAMPLE, description);
	}
	
	/**
	 * A missing required attribute counts as true, so the field is required unless it says
	 * otherwise. Any present value other than a case-insensitive "true" gives false; for example
	 * "yes" yields false.
	 */
	public boolean isRequired () {
		String required = getAttributeValue(REQUIRED);
		
		if( required == null)
			return true;

		return Boolean.parseBoolean( required );
	} 
	
	/**
	 * Stores the flag as the text "true" or "false", which isRequired reads back.
	 */
	public void setRequired( boolean required ) {
		setAttributeValue(REQUIRED, Boolean.valueOf(required).toString());
	}
	
	public String getConfig() {
		return getAttributeValue(CONFIG);
	}
	
	public void setConfig(String config) {
		setAttributeValue(CONFIG, config);
	}
	
	public String getType() {
		return getAttributeValue(TYPE);
	}
	
	public void setType(String type) {
		setAttributeValue(TYPE, type);
	}
	
	public String getDefaultValue() {
		return getAttributeValue(DEFAULTVALUE);
	}
	
	public void setDefaultValue(String value) {
		setAttributeValue(DEFAULTVALUE, value);
	}
}
