/*
 * Holds one iWidget contribution: its required id, definition URL, category, icon and name-value
 * parameters, plus the localized texts read by AbstractWidgetExtension. The constructor reads
 * these attributes after the superclass has parsed titles and descriptions. It throws
 * MissingAttributeException when the id is absent. The preview, preview thumbnail and help URLs
 * are always empty strings.
 */
package com.ibm.mm.widgets.internal;

import com.ibm.mm.framework.utils.MissingAttributeException;

import java.util.HashMap;

import org.eclipse.core.runtime.IConfigurationElement;

 public class WidgetExtension extends AbstractWidgetExtension{
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private String widgetId;
	private String definitionUrl;
	private String category;
	private HashMap<String, String> params = new HashMap<String, String>();
	
	public WidgetExtension(IConfigurationElement configElement) throws MissingAttributeException {
		super(configElement);
		widgetId = getAttribute(configElement, ID_ATTR);
		// Definition URL and category are optional and stay null when absent.
		definitionUrl = configElement.getAttribute(WIDGET_DEF_ATTR);
		category = configElement.getAttribute(WIDGET_CATEGORY);
		
		IConfigurationElement[] children = configElement.getChildren();
		for (int i = 0; i < children.length; i++) {
			// Parameter children match ignoring case; a param lacking a name or value is skipped,
			// and a repeated name keeps the last value.
			if (PARAM_ELEMENT.equalsIgnoreCase(children[i].getName())) {
				String key = children[i].getAttribute(PARAM_NAME_ATTR);
				String value = children[i].getAttribute(PARAM_VALUE_ATTR);
				if ( key != null && value != null ) {
					params.put(key, value);
				}
			}
		}
	}
	
	protected String getAttribute(IConfigurationElement element, String attributeName) throws MissingAttributeException {
	
		return getAttribute(element, attributeName, null);
	
	}
	
	/**
	 * Throws only when the attribute is absent and no default is given; otherwise it returns the
	 * attribute, falling back to the default. The message arguments are the extension point id of
	 * confElement's declaring extension and the attribute name.
	 */
	protected String getAttribute(IConfigurationElement element, String attributeName, String defaultValue) throws MissingAttributeException {
		String attr = element.getAttribute(attributeName);
		if ( attr == null && defaultValue == null ) {
			throw new MissingAttributeException(
					new IllegalStateException(),
					"WIDGET_EXTENSION_INVALID_EXTENSION_2", //$NON-NLS-1$
					new Object[] {
							confElement.getDeclaringExtension().getExtensionPointUniqueIdentifier(),
							attributeName,
					},
					"com.ibm.mm.widgets.resources.Messages", //$NON-NLS-1$
					getClass().getClassLoader());
		}
		return attr != null ? attr : defaultValue;
	}
	
	public String getCategory(){
		return this.category;
	}
	
	public String getIconURL() {
		return confElement.getAttribute(ICON_ATTR);
	}

	public String getPreviewURL() {
		return "";
	}

	public String getPreviewTnURL() {
		return "";
	}

	public String getHelpURL() {
		return "";
	}

	public String getIdentifier() {
		return widgetId;
	}

	public String getUniqueName() {
		return widgetId;
	}

	public String getDefinitionUrl() {
		return definitionUrl;
	}

	/**
	 * Returns the internal map itself, so changes a caller makes show up in this widget.
	 */
	public HashMap<String, String> getParams() {
		return params;
	}

	public String getProviderId() {
		return confElement.getNamespaceIdentifier();
	}
		
}
