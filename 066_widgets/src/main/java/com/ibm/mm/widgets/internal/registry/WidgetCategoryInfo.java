/*
 * Wraps a catalog category node as category info, giving its id from the node's ObjectID and
 * keeping a mutable set of widget infos filled through add. The node is fixed at construction, and
 * the widget set starts empty; CatalogLocalWidgetRegistryContributor.getCategoryInfos hands these
 * out without adding any widgets.
 */
package com.ibm.mm.widgets.internal.registry;

import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mm.widgets.registry.IWidgetCategoryInfo;
import com.ibm.mm.widgets.registry.IWidgetInfo;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Implements WidgetCategoryInfo which defines the category info of all the widgets
 * 
 * @see com.ibm.mm.widgets.registry.IWidgetCategoryInfo
 */
public class WidgetCategoryInfo implements IWidgetCategoryInfo {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , "  //$NON-NLS-1$
            + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. "  //$NON-NLS-1$ 
            + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * @uml.property  name="catNode"
     * @uml.associationEnd  
     */
    private CatalogCategoryNode catNode;

    /**
     * @uml.property  name="widgets"
     */
    private HashSet<IWidgetInfo> widgets = new HashSet<IWidgetInfo>();

    /**
     * Constructor of WidgetCategoryInfo
     * 
     * @param catNode
     *            the catelog node
     */
    public WidgetCategoryInfo(final CatalogCategoryNode catNode) {
        // These checks run only with assertions enabled; otherwise a null node or id is stored and
        // fails later, in getId.
        assert catNode != null;
        assert catNode.getObjectID() != null;
        this.catNode = catNode;
    }

    /**
     * {@inheritDoc}
     */
    public void add(IWidgetInfo widget) {
        // Duplicates are dropped by equals and hashCode. The anonymous infos built by the catalog
        // contributor keep object identity, so two views of the same entry are both kept.
        widgets.add(widget);
    }

    /**
     * {@inheritDoc}
     */
    public CatalogCategoryNode getCatalogCategoryNode() {
        return catNode;
    }

    /**
     * {@inheritDoc}
     */
    public String getId() {
        // Read from the node on every call, never cached.
        return catNode.getObjectID().getIdentifier();
    }

    /**
     * {@inheritDoc}
     */
    public Iterator<IWidgetInfo> getWidgets() {
        // Iterates the live set in HashSet order, which is unspecified. Adding a widget during
        // iteration typically makes the iterator throw ConcurrentModificationException.
        return widgets.iterator();
    }

}
