package com.ibm.mm.widgets.registry;

/**
 * A API used by contributor plug-ins that wants to provide information to the registry
 */
public interface ILocalWidgetRegistryContributor {
	
	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "+
	                                ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Returns and array of widget info from the Registry contributor
	 * @param providerId id of the widget provider to return.
	 * @return an array of widget infos. If no provider by that id is found the returned array is empty (never null);
	 */
	public IWidgetInfo[] getWidgetsInfo(String providerId);
	
	/**
	 * Gets widget Categories from the Registry Contributor
	 */
	public IWidgetCategoryInfo[] getCategoryInfos();
	
	/**
	 * Returns all provider ids from the contributor
	 * @return an array of provider ids.  If no providers are found, the array is empty (never null).
	 */
	public String[] getProviderIds();
	
	/**
	 * Looks up a widget by id without a provider. LocalWidgetRegistry passes the result through
	 * unchanged; null means not found.
	 */
	public IWidgetInfo getWidgetInfo(String widgetId);
	
	/**
	 * LocalWidgetRegistry.getWidgetInfo(String) calls this once per provider id and stops at the
	 * first non-null result, so null must mean "not in this provider".
	 */
	public IWidgetInfo getWidgetInfo(String providerId, String widgetId);

}
