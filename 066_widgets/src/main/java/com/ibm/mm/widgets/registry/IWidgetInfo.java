package com.ibm.mm.widgets.registry;

import com.ibm.mashups.catalog.CatalogEntryNode;

/**
 * An API representing a widget Info in the widget registry contribution API.
 */
public interface IWidgetInfo {
	
	/**
	 * Interface fields are implicitly public, static and final, so this constant is inherited by
	 * every implementing class without being declared there.
	 */
	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "+
	                                ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Returns the provider ID associated with the widget info
	 * @return the ID of the provider.
	 */
	public String getProviderId();

	/**
	 * Returns the ID associated to the widget info (that should be unique in the scope of the provider).
	 */
	public String getWidgetId();

	/**
	 * A Universal ID for the associated widget.
	 */
	public String getWidgetUniqueName();

	/**
	 * Return the category Id the widget should reside in.
	 */
	public String getCategoryId();

	/**
	 * Return the underlying Catalog Node.
	 */
	public CatalogEntryNode getWidgetNode();

}
