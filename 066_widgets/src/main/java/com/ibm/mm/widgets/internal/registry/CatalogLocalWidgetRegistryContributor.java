/*
 * Lists the default catalog's top-level categories and their entries as widget registry data under
 * one fixed provider id. Each public lookup fetches the default catalog category model again,
 * walks the direct children of its root, and for widget queries walks each category's entry model,
 * wrapping each entry in an anonymous IWidgetInfo view. A catalog model that cannot be reached
 * gives an empty or null result. An ObjectNotFoundException during a walk is logged, and whatever
 * was collected before it is still returned. The provider id passed to the lookups is not
 * consulted, since the catalog has a single provider.
 */
package com.ibm.mm.widgets.internal.registry;

import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mashups.catalog.CatalogEntryNode;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.CatalogCategoryModel;
import com.ibm.mashups.model.provider.CatalogCategoryModelProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.widgets.registry.ILocalWidgetRegistryContributor;
import com.ibm.mm.widgets.registry.IWidgetCategoryInfo;
import com.ibm.mm.widgets.registry.IWidgetInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Catalog local widget registry contributor
 */
public class CatalogLocalWidgetRegistryContributor implements ILocalWidgetRegistryContributor {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , "  //$NON-NLS-1$
            + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. "  //$NON-NLS-1$ 
            + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    // must be unique to the registry contributor type - for the catalog this is always the same because there is only one catalog 
    private static final String PROVIDER_ID = "Default Catalog"; //$NON-NLS-1$
    /**
     * One logger shared by all instances; every trace and error call checks its level first so no
     * message is built when that level is off.
     */
    private static LogMgr logger = Log.get(CatalogLocalWidgetRegistryContributor.class);

    /**
     * Always the same one-element array, whatever catalog content exists.
     */
    public String[] getProviderIds() {
        return new String[] { PROVIDER_ID };
    }

    /**
     * Only the root's direct children become categories; deeper nodes are not visited. Each is
     * wrapped in a new WidgetCategoryInfo with an empty widget set, because no entries are added
     * here.
     */
    @SuppressWarnings("unchecked")
    public IWidgetCategoryInfo[] getCategoryInfos() {
        if (logger.isTraceEntryExitEnabled()) {
            logger.traceEntry("getCategoryInfos"); //$NON-NLS-1$
        }
        List<IWidgetCategoryInfo> retVal = new ArrayList<IWidgetCategoryInfo>();
        CatalogCategoryModel model = getDefaultCatalogCategoryModel();
        // With no catalog model the method returns at once, so no exit trace is written for this
        // path.
        if (model == null) {
            return new IWidgetCategoryInfo[0];
        }
        try {
            for (Iterator<CatalogCategoryNode> i = model.getChildren(model.getRoot()).iterator(); i.hasNext();) {
                CatalogCategoryNode node = i.next();
                retVal.add(getWidgetCategoryInfo(node));
            }
        } catch (ObjectNotFoundException e) {
            // The failure is swallowed: categories added before the failing lookup are still
            // returned, and the stack trace is printed only when error logging is on.
            if (logger.isErrorEnabled()) {
                logger.error("getCategoryInfos", e.getMessage(), null); //$NON-NLS-1$
                e.printStackTrace();
            }
        }

        IWidgetCategoryInfo[] info = retVal.toArray(new IWidgetCategoryInfo[0]);
        if (logger.isTraceEntryExitEnabled()) {
            logger.traceExit("getCategoryInfos", info); //$NON-NLS-1$
        }

        return info;
    }

    /**
     * Flattens every entry of every top-level category into one array, one info per (category,
     * entry) pair. For example, categories holding 3 and 2 entries give 5 infos, and an entry that
     * the model lists under two categories appears twice, once with each category id. The
     * providerId argument is only traced.
     */
    @SuppressWarnings("unchecked")
    public IWidgetInfo[] getWidgetsInfo(String providerId) {
        if (logger.isTraceEntryExitEnabled()) {
            logger.traceEntry("getWidgetsInfo", providerId); //$NON-NLS-1$
        }
        List<IWidgetInfo> retVal = new ArrayList<IWidgetInfo>();
        CatalogCategoryModel model = getDefaultCatalogCategoryModel();

        if (model == null) {
            if (logger.isWarnEnabled()) {
                logger.warn("getWidgetsInfo", "Unable to access the default catalog", null); //$NON-NLS-1$ //$NON-NLS-2$
            }
            return new IWidgetInfo[0];
        }

        try {
            for (Iterator<CatalogCategoryNode> i = model.getChildren(model.getRoot()).iterator(); i.hasNext();) {
                CatalogCategoryNode node = i.next();
                for (Iterator<CatalogEntryNode> j = model.getCatalogEntryModel(node).iterator(); j.hasNext();) {
                    CatalogEntryNode widget = j.next();
                    retVal.add(getWidgetInfo(node, widget));
                }
            }
        } catch (ObjectNotFoundException e) {
            if (logger.isErrorEnabled()) {
                logger.error("getWidgetsInfo", e.getMessage(), null); //$NON-NLS-1$
                e.printStackTrace();
            }
        }

        IWidgetInfo[] info = retVal.toArray(new IWidgetInfo[0]);
        if (logger.isTraceEntryExitEnabled()) {
            logger.traceExit("getWidgetsInfo", info); //$NON-NLS-1$
        }
        return info;
    }

    private IWidgetCategoryInfo getWidgetCategoryInfo(CatalogCategoryNode node) {
        return new WidgetCategoryInfo(node);
    }

    /**
     * The returned view keeps both nodes and reads their ObjectIDs on every call rather than
     * copying them, so the ids always come from the nodes as they are now. The category id is the
     * enclosing category's identifier, not one stored on the entry.
     */
    private IWidgetInfo getWidgetInfo(final CatalogCategoryNode catNode, final CatalogEntryNode widget) {
        return new IWidgetInfo() {

            public String getWidgetId() {
                return widget.getObjectID().getIdentifier();
            }

            public String getWidgetUniqueName() {
                return widget.getObjectID().getUniqueName();
            }

            public String getProviderId() {
                return CatalogLocalWidgetRegistryContributor.PROVIDER_ID;
            }

            public String getCategoryId() {
                return catNode.getObjectID().getIdentifier();
            }

            public CatalogEntryNode getWidgetNode() {
                return widget;
            }

        };
    }

    /**
     * Returns the first entry whose identifier equals widgetId, searching categories and then
     * entries in model order. It returns null when the model is missing, when nothing matches, or
     * when a lookup fails before a match. A null widgetId throws NullPointerException once any
     * entry is reached.
     */
    @SuppressWarnings("unchecked")
    public IWidgetInfo getWidgetInfo(String providerId, String widgetId) {
        CatalogCategoryModel model = getDefaultCatalogCategoryModel();
        if (model == null) {
            return null;
        }
        try {
            for (Iterator<CatalogCategoryNode> i = model.getChildren(model.getRoot()).iterator(); i.hasNext();) {
                CatalogCategoryNode node = i.next();
                for (Iterator<CatalogEntryNode> j = model.getCatalogEntryModel(node).iterator(); j.hasNext();) {
                    CatalogEntryNode widget = j.next();
                    // Matches on the identifier only, not on the unique name.
                    if (widgetId.equals(widget.getObjectID().getIdentifier()))
                        return getWidgetInfo(node, widget);
                }
            }
        } catch (ObjectNotFoundException e) {
            if (logger.isErrorEnabled()) {
                logger.error("getWidgetInfo", e.getMessage(), null); //$NON-NLS-1$
                e.printStackTrace();
            }
        }
        return null;
    }

    private CatalogCategoryModel getDefaultCatalogCategoryModel() {

        // The provider is found by the catalog model key; null means no catalog provider is
        // registered, and callers turn that into an empty result.
        ModelProvider prov = Activator.getModelProvider("com.ibm.mashups.model.catalog"); //$NON-NLS-1$
        if (prov == null) {
            return null;
        }

        // The assert runs only with assertions enabled; otherwise a provider of another type fails
        // at the cast with ClassCastException.
        assert prov instanceof CatalogCategoryModelProvider;
        return ((CatalogCategoryModelProvider) prov).getDefaultCatalogCategoryModel();
    }

    /**
     * Passing null is harmless because the two-argument lookup ignores the provider id.
     */
    public IWidgetInfo getWidgetInfo(String widgetId) {
        return getWidgetInfo(null, widgetId);
    }

}
