package com.ibm.mm.widgets.registry;

import com.ibm.mashups.catalog.CatalogCategoryNode;

import java.util.Iterator;

/**
 * An API representing a widget category in the widget registry API.
 * See LocalWidgetRegistry for details.
 */
public interface IWidgetCategoryInfo {
	
	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "+
	                                ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public CatalogCategoryNode getCatalogCategoryNode();
	
	/**
	 * LocalWidgetRegistry.visit adds every widget whose category id matches getId(), from all
	 * included contributors, before it reads getWidgets().
	 */
	public void add(IWidgetInfo info);
	
	public Iterator<IWidgetInfo> getWidgets();
	
	/**
	 * Key used to merge categories across contributors. The first category seen with an id is
	 * kept.
	 */
	public String getId();
	
}
