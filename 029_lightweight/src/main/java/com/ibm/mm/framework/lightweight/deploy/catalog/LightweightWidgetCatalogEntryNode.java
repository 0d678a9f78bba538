/*
 * Catalog entry for one widget packaged in a zip module. Setters store URLs exactly as given, and
 * each URL getter passes the stored value through makeUrl. makeUrl leaves absolute and
 * slash-rooted values alone and puts the module's context root in front of the rest. Metadata
 * name/value pairs are exposed through a MetaData view, and short descriptions are kept per locale
 * in a map that getShortDescriptions copies on each call.
 */
package com.ibm.mm.framework.lightweight.deploy.catalog;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.catalog.CatalogEntryNode;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mm.framework.lightweight.deploy.ZipModuleInfo;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LightweightWidgetCatalogEntryNode extends
		LightweightWidgetAbstractNode implements CatalogEntryNode {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static LogMgr logger = Log
			.get(LightweightWidgetCatalogCategoryNode.class);

	private String definitionURL = null;
	private String iconURL = null;
	private String previewURL = null;
	private String contentURL = null;
	private String previewTnURL = null;
	private String helpURL = null;

	private final HashMap<String, String> metadata = new HashMap<String, String>();

	/**
	 * Supplies the context root that makeUrl prepends; it is read only when a relative URL is
	 * resolved.
	 */
	private final ZipModuleInfo zipModuleInfo;
	private String definitionPath = null;
	/**
	 * Not final because removeAllShortDescriptions swaps in a fresh map; copies already returned
	 * by getShortDescriptions are unaffected.
	 */
	private Map<Locale, String> shortDescriptions = new HashMap<Locale, String>();

	public LightweightWidgetCatalogEntryNode(ZipModuleInfo zipModuleInfo) {
		this.zipModuleInfo = zipModuleInfo;
	}

	public String getContentURL() {
		return makeUrl(contentURL);
	}

	public void setContent(String contentURL) {
		this.contentURL = contentURL;
	}

	// Relative URLs without a leading slash are resolved against the module's context root
	private String makeUrl(String relativeUrl) {
		if (relativeUrl == null) {
			return null;
		}

		// Surrounding whitespace is dropped before the checks, so " /a.png " is treated as the
		// rooted path "/a.png".
		String url = relativeUrl.trim();
		if (!isAbsoluteUrl(url)) {
			if (url.startsWith("/")) {
				return url;
			}
			// For example, "img/icon.png" with context root "/widgets" becomes
			// "/widgets/img/icon.png".
			String path = "/" + url;
			return zipModuleInfo.getContextRoot() + path;
		}
		return url;
	}

	private boolean isAbsoluteUrl(String url) {
		if (url.indexOf("://") != -1) {
			return true;
		}
		return false;
	}

	public String getDefinitionURL() {
		return makeUrl(definitionURL);
	}
	/**
	 * Returns the definition URL as set, without makeUrl's trimming or context-root prefix.
	 */
	public String getRawDefinitionURL(){
		return definitionURL;
	}

	public void setDefinition(String definitionURL) {
		this.definitionURL = definitionURL;
	}

	public String getIconURL() {
		return makeUrl(iconURL);
	}

	public void setIcon(String iconURL) {
		this.iconURL = iconURL;
	}

	public String getPreviewURL() {
		return makeUrl(previewURL);
	}

	public void setPreview(String previewURL) {
		this.previewURL = previewURL;
	}

	public Date getCreated() {
		return null;
	}

	public Date getLastModified() {
		return null;
	}

	/**
	 * Always yields "[]".
	 */
	public String getWidgetParam() {
		StringBuilder sb = new StringBuilder("[");
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Each call builds a new view over the live metadata map, so pairs added later through
	 * addMetadata show up in views already handed out; a null name yields null.
	 */
	public MetaData getMetaData() {
		return new MetaData() {
			private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

			public String getValue(String name) {
				if (name == null) {
					return null;
				}
				return metadata.get(name);
			}

			public Collection<String> getNames() {
				return metadata.keySet();
			}
		};
	}

	/**
	 * Adding a name that already exists overwrites its value.
	 */
	public void addMetadata(String name, String value) {
		metadata.put(name, value);
	}

	public String getPreviewTnURL() {
		return makeUrl(previewTnURL);
	}

	public void setPreviewTn(String previewTnURL) {
		this.previewTnURL = previewTnURL;
	}

	public String getHelpURL() {
		return makeUrl(helpURL);
	}

	public void setHelpURL(String url) {
		this.helpURL = url;
	}

	public boolean getReadOnly() {
		return false;
	}

	public Map<Locale, String> getShortDescriptions() {
		return new HashMap<Locale, String>(shortDescriptions);
	}

	public void setShortDescription(Locale locale, String shortDescription)
			throws CannotModifyPropertyException {
		// The net effect is that a later value for the same locale replaces the earlier one.
		if (shortDescriptions.containsKey(locale)) {
			shortDescriptions.remove(locale);
		}
		shortDescriptions.put(locale, shortDescription);
	}

	public void removeShortDescription(Locale locale) {
		if (shortDescriptions.containsKey(locale)) {
			shortDescriptions.remove(locale);
		}
	}

	public void removeAllShortDescriptions() {
		shortDescriptions = new HashMap<Locale, String>();
	}

	/**
	 * Returns null for every locale; the values stored by setShortDescription are read through
	 * getShortDescriptions.
	 */
	public String getShortDescription(Locale locale) {
		return null;
	}

	/**
	 * Kept separately from definitionURL and returned without makeUrl resolution.
	 */
	public String getDefinitionPath() {
		return definitionPath;
	}

	public void setDefinitionPath(String definitionPath) {
		this.definitionPath = definitionPath;
	}

}
