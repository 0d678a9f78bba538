/*
 * Presents a category element from the widget extension point both as widget category info and as
 * a catalog category node, with titles and descriptions taken from AbstractWidgetExtension. The
 * category id is the element's name attribute, and widgets are gathered in a set through add. The
 * creation and modification dates, admin name, include list and short description all return null,
 * copyFrom does nothing, and the node reports itself as not read-only.
 */
package com.ibm.mm.widgets.internal;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mm.widgets.internal.catalog.WidgetObjectIDImpl;
import com.ibm.mm.widgets.registry.IWidgetCategoryInfo;
import com.ibm.mm.widgets.registry.IWidgetInfo;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;

public class WidgetCategoryExtension extends AbstractWidgetExtension implements IWidgetCategoryInfo, CatalogCategoryNode {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * A set, so adding the same widget object twice keeps one entry.
	 */
	private final HashSet<IWidgetInfo> widgets = new HashSet<IWidgetInfo>();
	
	public WidgetCategoryExtension(IConfigurationElement configElement) {
		super(configElement);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.widgets.registry.IWidgetCategoryInfo#add(com.ibm.mm.widgets.registry.IWidgetInfo)
	 */
	public void add(IWidgetInfo info) {
		this.widgets.add(info);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.widgets.registry.IWidgetCategoryInfo#getCatalogCategoryNode()
	 */
	public CatalogCategoryNode getCatalogCategoryNode() {
		return this;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.catalog.CatalogCategoryNode#getId()
	 */
	public String getId() {
		// Reads the name attribute on each call, so getId and getObjectID always agree.
		return this.confElement.getAttribute("name");
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.widgets.registry.IWidgetCategoryInfo#getWidgets()
	 */
	public Iterator<IWidgetInfo> getWidgets() {
		return this.widgets.iterator();
	}

	public ObjectID getObjectID() {
		// Builds the object id from the category name, with null as the second argument.
		return new WidgetObjectIDImpl(getId(), null);
	}

	public Date getCreated() {
		return null;
	}

	public Date getLastModified() {
		return null;
	}

	public String getCategoryAdminName() {
		return null;
	}

	public Map<String, String> getIncludeList() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.catalog.CatalogCategoryNode#getReadOnly()
	 */
	public boolean getReadOnly() {
		return false;
	}

	public String getShortDescription(Locale locale) {
		return null;
	}

	public void copyFrom(CatalogCategoryNode node) {
		
		
	}
	
	

}
