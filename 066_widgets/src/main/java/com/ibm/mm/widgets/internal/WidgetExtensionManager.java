/*
 * Tracks contributions to the com.ibm.mm.widgets.iwidget extension point and indexes the resulting
 * widgets by id, by category and by contributing namespace. iWidget elements become
 * WidgetExtension objects that fill all three indexes, while category elements are kept as raw
 * configuration elements until getWidgetCategoriesFromPlugin wraps them. Per-element removal
 * cleans the id and category indexes. Per-extension removal drops the namespace entry and that
 * extension's category elements.
 */
package com.ibm.mm.widgets.internal;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.utils.ExtensionPointManager;
import com.ibm.mm.framework.utils.MissingAttributeException;
import com.ibm.mm.widgets.registry.IWidgetCategoryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionRegistry;

public class WidgetExtensionManager extends ExtensionPointManager<WidgetExtension> implements WidgetConstants {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * A second widget with the same id replaces the first, and removing either one then deletes
	 * the single entry.
	 */
	private HashMap<String, WidgetExtension> widgetsById = new HashMap<String, WidgetExtension>();
	/**
	 * Keyed by the element's namespace identifier; each set holds the widgets that namespace
	 * contributed.
	 */
	private HashMap<String, HashSet<WidgetExtension>> widgetsByPluginId = new HashMap<String, HashSet<WidgetExtension>>();
	private HashMap<String, HashSet<WidgetExtension>> categories = new HashMap<String, HashSet<WidgetExtension>>();
	private HashSet<IConfigurationElement> categoryElementInfos = new HashSet<IConfigurationElement>();
	private static LogMgr logger = Log.get("com.ibm.mm.widgets.resources.Messages", WidgetExtensionManager.class);
	
	public WidgetExtensionManager(IExtensionRegistry extReg) {
		super(extReg,"com.ibm.mm.widgets.iwidget");
	}

	protected WidgetExtension createExtensionInfo(IConfigurationElement confElem) throws MissingAttributeException {
		
		// Element names match exactly; elements named neither iWidget nor category yield null.
		if ( WIDGET_ELEMENT.equals(confElem.getName()) ){					
			return processWidgetElement(confElem);
		}

		if ( WIDGET_CATEGORY.equals(confElem.getName()) ){
			// add as category element
			categoryElementInfos.add(confElem);
		}
		return null;
	}
	
	/**
	 * A widget in category tools is added to the tools set, which is created on first use; the
	 * per-namespace set is created lazily in the same way.
	 */
	private WidgetExtension processWidgetElement(	IConfigurationElement confElem) throws MissingAttributeException 
	{
		WidgetExtension widget = new WidgetExtension(confElem);
		
		// add by id for faster retrieval of special widgets
		widgetsById.put(widget.getIdentifier(), widget);
			
		// add by category for browsing all widgets of one category
		if ( ( widget.getCategory() ) != null ) {
			HashSet<WidgetExtension> infos = categories.get(widget.getCategory());
			if ( infos == null ) {
				infos = new HashSet<WidgetExtension>();
				categories.put(widget.getCategory(), infos);
			}
			infos.add(widget);
		}
		
		// add by plugin id to unregister correctly
		HashSet<WidgetExtension> bundles = widgetsByPluginId.get(confElem.getNamespaceIdentifier());
		if ( bundles == null ) {
			bundles = new HashSet<WidgetExtension>();
			widgetsByPluginId.put(confElem.getNamespaceIdentifier(), bundles);
		}
		bundles.add(widget);
		
		return widget;
	}

	private IWidgetCategoryInfo getWidgetCategoryInfo(IConfigurationElement confElem)
	throws MissingAttributeException 
	{
		return new WidgetCategoryExtension(confElem);
	}		

	protected void onExtensionRemoved(IExtension ext) {
		super.onExtensionRemoved(ext);
		// Drops the whole entry for the namespace identifier, including widgets from any other
		// extension that shares that namespace.
		widgetsByPluginId.remove(ext.getNamespaceIdentifier());
		for (Iterator<IConfigurationElement> iter = categoryElementInfos.iterator(); iter.hasNext();) {
			if ( ext.equals(iter.next().getDeclaringExtension()) ) {
				iter.remove();
			}
		}
	}
	
	protected void onElementRemoved(WidgetExtension widgetInfo) {
		super.onElementRemoved(widgetInfo);
		// The id and category indexes are changed here.
		widgetsById.remove(widgetInfo.getIdentifier());
		if ( widgetInfo.getCategory() != null ) {
			HashSet<WidgetExtension> infos = categories.get(widgetInfo.getCategory());
			if ( infos != null ) {
				infos.remove(widgetInfo);
				// Empty category sets are removed, so getCategories lists only categories that
				// still hold widgets.
				if ( infos.isEmpty() ) {
					categories.remove(widgetInfo.getCategory());
				}
			}
		}
	}

	public WidgetExtension findWidget(String identifier) {
		return widgetsById.get(identifier);
	}

	public Iterator<String> getCategories() {
		return categories.keySet().iterator();
	}
	
	/**
	 * Returns a copy of the set, or an empty list for an unknown category, so callers never get
	 * null and cannot change the index.
	 */
	public List<WidgetExtension> getWidgets(String category){
		HashSet<WidgetExtension> infos = categories.get(category);
		if ( infos != null ) {
			return new ArrayList<WidgetExtension>(infos);
		}
		// return empty list
		return new Vector<WidgetExtension>();
	}
	
	public List<WidgetExtension> getWidgetsFromPlugin(String pluginId){
		HashSet<WidgetExtension> infos = widgetsByPluginId.get(pluginId);
		if ( infos != null ) {
			return new ArrayList<WidgetExtension>(infos);
		}
		// return empty list
		return new Vector<WidgetExtension>();
	}

	/**
	 * Lists each namespace that currently has a widget set.
	 */
	public String[] getContributingPluginIds() {
		return widgetsByPluginId.keySet().toArray(new String[] {});		
	}

	/**
	 * Builds new category objects on each call, so widgets added to one through add are not kept
	 * between calls. A MissingAttributeException is logged and that category is left out.
	 */
	public IWidgetCategoryInfo[] getWidgetCategoriesFromPlugin()
	{
		ArrayList<IWidgetCategoryInfo> cats = new ArrayList<IWidgetCategoryInfo>();
		for (Iterator<IConfigurationElement> iter = categoryElementInfos.iterator(); iter.hasNext();) {
			try {
				cats.add(getWidgetCategoryInfo(iter.next()));
			} catch (MissingAttributeException e) {
				if ( logger.isErrorEnabled() ) {
					logger.error("getWidgetCategoriesFromPlugin", ("WIDGET_EXTENSION_MANAGER_MISSING_ATTRIBUTE_0"));
					e.printStackTrace();
				}
			}
		}
		return cats.toArray(new IWidgetCategoryInfo[]{});
	}

}
