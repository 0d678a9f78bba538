/*
 * Adapts the lightweight widget tracker to the local widget registry interface. Each call asks
 * LightweightWidgetsTracker.getInstance(), which creates and starts the tracker on first use, for
 * its current categories or applications and wraps them in new anonymous info objects.
 * Applications act as providers named by their application id, and the widgets of their modules
 * become widget infos. Lookups by widget id scan providers in turn and return the first match;
 * nothing is cached here, so each result reflects the tracker at the time of the call.
 */
package com.ibm.mm.framework.lightweight.deploy;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mashups.catalog.CatalogEntryNode;
import com.ibm.mm.framework.lightweight.deploy.catalog.LightweightWidgetCatalogCategoryNode;
import com.ibm.mm.framework.lightweight.deploy.catalog.LightweightWidgetCatalogEntryNode;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.widgets.registry.ILocalWidgetRegistryContributor;
import com.ibm.mm.widgets.registry.IWidgetCategoryInfo;
import com.ibm.mm.widgets.registry.IWidgetInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Contributes installed widget categories and lightweight widget applications to the local widget
 * registry.
 *
 */
public class LocalWidgetRegistryContributor implements ILocalWidgetRegistryContributor
{
    private static final String COPYRIGHT =
        "Licensed Materials - Property of IBM, "    //$NON-NLS-1$
            + ", "    //$NON-NLS-1$
            + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - "    //$NON-NLS-1$
            + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";    //$NON-NLS-1$

    private static final LogMgr logger = Log.get(LocalWidgetRegistryContributor.class);

    public IWidgetCategoryInfo[] getCategoryInfos()
    {
        List<IWidgetCategoryInfo> categoryInfos = new ArrayList<IWidgetCategoryInfo>();
        // The list model reads the tracker's live category map, so it reflects the last
        // refreshCategories call.
        ListModel categories = LightweightWidgetsTracker.getInstance().getCategories();
        Iterator iter = categories.iterator();
        while (iter.hasNext())
        {
            final LightweightWidgetCatalogCategoryNode catNode = (LightweightWidgetCatalogCategoryNode) iter.next();
            categoryInfos.add(new IWidgetCategoryInfo() {
            	
            	// The set starts empty and only add fills it; this method never calls add, so
            	// getWidgets yields nothing until a caller adds widgets.
            	private final HashSet<IWidgetInfo> widgets = new HashSet<IWidgetInfo>();
            	
            	
				public java.util.Iterator<IWidgetInfo> getWidgets() {
					return widgets.iterator();
				}
				
				public String getId() {
		            // Read from the node on each call rather than copied when the wrapper is
		            // built.
		            return catNode.getObjectID().getIdentifier();
				}
				
				public CatalogCategoryNode getCatalogCategoryNode() {
					return catNode;
				}

				public void add(IWidgetInfo info) {
					this.widgets.add(info);
				}

            });
        }

        return categoryInfos.toArray(new IWidgetCategoryInfo[0]);

    }

    public String[] getProviderIds()
    {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("getProviderIds"); //$NON-NLS-1$
		}

        List<ZipAppInfo> zipApps = LightweightWidgetsTracker.getInstance().getZipAppInfoWithWidgets();

        // Order follows the tracker's hash map of applications, so provider ids come in no fixed
        // order.
        String[] result = new String[zipApps.size()];
        for (int i = 0; i < zipApps.size(); i++)
        {
            result[i] = zipApps.get(i).getName();
        }
        
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("getProviderIds",result); //$NON-NLS-1$
		}        

        
        return result;
    }

    public IWidgetInfo[] getWidgetsInfo(final String providerId)
    {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("getWidgetsInfo",providerId); //$NON-NLS-1$
		}
       
        // An unknown or null provider id gives a null appInfo, which ends the loop at once and
        // yields an empty array.
        ZipAppInfo appInfo = LightweightWidgetsTracker.getInstance().getAppInfo(providerId);
        List<IWidgetInfo> result = new ArrayList<IWidgetInfo>();
        // The module list is fetched again on each pass; the index walks it in list order, and
        // every widget of every module is wrapped.
        for (int i =0; appInfo != null && i < appInfo.getModules().size(); i++){
        	ZipModuleInfo module = appInfo.getModules().get(i);
        	Collection<? extends LightweightWidgetCatalogEntryNode> widgets = module.getAllWidgets();
        	for (final LightweightWidgetCatalogEntryNode entryNode : widgets){
        		result.add(new IWidgetInfo(){
        			public CatalogEntryNode getWidgetNode(){
        				return entryNode;
        			}
					public String getWidgetId() {
						return entryNode.getObjectID().getIdentifier();
					}
					
					public String getWidgetUniqueName() {
						return entryNode.getObjectID().getUniqueName();
					}
					
					public String getProviderId() {
						return providerId;
					}
					// No category is recorded on these widget infos, so this is always null.
					public String getCategoryId() {
						return null;
					}

        		});
        	}
        }
        
        IWidgetInfo[] widgetInfos = result.toArray(new IWidgetInfo[0]);
        
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("getWidgetsInfo",widgetInfos); //$NON-NLS-1$
		}        

        return widgetInfos;
    }

    public IWidgetInfo getWidgetInfo(String providerId, String widgetId)
    {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("getWidgetInfo",new Object[]{providerId,widgetId}); //$NON-NLS-1$
		}
		
        IWidgetInfo result = null;
        // Each call rebuilds every widget info of the provider and compares linearly; widgetId
        // must not be null, since equals is called on it.
        for (IWidgetInfo widgetInfo : getWidgetsInfo(providerId))
        {
            if (widgetId.equals(widgetInfo.getWidgetId()))
            {
                result = widgetInfo;
                break;
            }
        }
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("getWidgetInfo",result); //$NON-NLS-1$
		}        
        return result;
    }

    public IWidgetInfo getWidgetInfo(String widgetId)
    {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("getWidgetInfo",widgetId); //$NON-NLS-1$
		}

    	// Providers are searched in the order getProviderIds returns, so if two applications hold
    	// the same widget id, which one wins depends on that order. For example, with providers a
    	// and b both holding id w, the result comes from whichever is listed first.
    	String[] providerIds = getProviderIds();
        for (String providerId : providerIds)
        {
            IWidgetInfo widgetInfo = getWidgetInfo(providerId, widgetId);
            if (widgetInfo != null)
            {
        		if (logger.isTraceEntryExitEnabled()) {
        			logger.traceExit("getWidgetInfo",widgetInfo); //$NON-NLS-1$
        		}
                return widgetInfo;
            }
        }

		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("getWidgetInfo",null); //$NON-NLS-1$
		}        

        // Reached only when no provider holds the widget id, including when no applications are
        // loaded.
        return null;
    }

}
