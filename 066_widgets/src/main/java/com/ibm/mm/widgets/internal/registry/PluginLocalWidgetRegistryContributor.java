/*
 * Exposes widgets contributed by plugins, with each contributing plugin id acting as a provider
 * id. All data comes from the widget extension manager held by the widgets Activator, and nothing
 * is cached here. Widget lists are rebuilt on each call by wrapping each WidgetExtension in a new
 * WidgetCatalogEntryNode. The single-id lookup scans one provider's fresh list, and the id-only
 * lookup repeats that scan for each provider in turn.
 */
package com.ibm.mm.widgets.internal.registry;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.widgets.Activator;
import com.ibm.mm.widgets.internal.WidgetExtension;
import com.ibm.mm.widgets.internal.catalog.WidgetCatalogEntryNode;
import com.ibm.mm.widgets.registry.ILocalWidgetRegistryContributor;
import com.ibm.mm.widgets.registry.IWidgetCategoryInfo;
import com.ibm.mm.widgets.registry.IWidgetInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Plugin local widget registry contributor
 */
public class PluginLocalWidgetRegistryContributor implements ILocalWidgetRegistryContributor {

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM, , " + //$NON-NLS-1$
		"(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$ 
		"US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
		"restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private static final LogMgr logger = Log.get(PluginLocalWidgetRegistryContributor.class);
			
	public PluginLocalWidgetRegistryContributor() {
	    super();
	}
	
	public IWidgetInfo[] getWidgetsInfo(String providerId) {
		if (logger.isTraceEntryExitEnabled())
			logger.traceEntry("getWidgetsInfo", providerId); //$NON-NLS-1$
		final List<WidgetExtension> wList = Activator.getWidgetExtensionManager().getWidgetsFromPlugin(providerId);
		// A plugin with no widget list yields an empty array, so callers never receive null.
		if (wList == null) return new IWidgetInfo[0]; 
		List<WidgetCatalogEntryNode> retVal = new ArrayList<WidgetCatalogEntryNode>(wList.size());
		for (int i=0; i< wList.size(); i++)
			retVal.add(new WidgetCatalogEntryNode(wList.get(i)));		
		// The copy into IWidgetInfo[] works only because each WidgetCatalogEntryNode is an
		// IWidgetInfo; otherwise toArray would throw ArrayStoreException.
		IWidgetInfo info[] = retVal.toArray(new IWidgetInfo[0]);
		if(logger.isTraceEntryExitEnabled())
			logger.traceExit("getWidgetsInfo", info); //$NON-NLS-1$
	    return info;
	}

	/**
	 * Categories are returned exactly as the extension manager gives them; no wrapping or
	 * filtering happens here.
	 */
	public IWidgetCategoryInfo[] getCategoryInfos() {
		return Activator.getWidgetExtensionManager().getWidgetCategoriesFromPlugin();
	}

	public String[] getProviderIds() {
		return Activator.getWidgetExtensionManager().getContributingPluginIds();
	}

	public IWidgetInfo getWidgetInfo(String providerId, String widgetId) {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("getWidgetInfo", new Object[] {providerId, widgetId}); //$NON-NLS-1$
		}
		
		// Linear scan over freshly built wrappers, so each call costs a full rebuild of the
		// provider's list. A null widgetId throws NullPointerException once the provider has any
		// widget.
		IWidgetInfo[] allwidgets = getWidgetsInfo(providerId);				
		for (int i=0; i<allwidgets.length; i++) {
			if (widgetId.equals(allwidgets[i].getWidgetId())) {
				if (logger.isTraceEntryExitEnabled()) {
					logger.traceExit("getWidgetInfo", allwidgets[i]); //$NON-NLS-1$
				}
				return allwidgets[i];
			}
		}
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("getWidgetInfo", null);	 		 //$NON-NLS-1$
		}
		return null;
	}
	
	public IWidgetInfo getWidgetInfo(String widgetId) {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("getWidgetInfo", widgetId); //$NON-NLS-1$
		}
		
		// Providers are tried in the order the manager returns them, and the first hit wins. If
		// providers A and B both contain "w1", A's widget is returned. Each provider tried costs a
		// full list rebuild.
		String[] allProviders = getProviderIds();
		for (int i=0; i<allProviders.length; i++) {
			IWidgetInfo info = getWidgetInfo(allProviders[i], widgetId);
			if (info != null) {
				if (logger.isTraceEntryExitEnabled()) {
					logger.traceExit("getWidgetInfo", info); //$NON-NLS-1$
				}
				return info;
			}
		}
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("getWidgetInfo", null);	 		 //$NON-NLS-1$
		}
		return null;
	}

}
