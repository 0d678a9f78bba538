package com.ibm.mashups.model;

import com.ibm.mashups.Locator;
import com.ibm.mashups.TypedListModel;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.layout.LayoutNode;

/**
 * The layout of a page: a tree of containers and controls, and the wires of the page.
 */
public interface LayoutModel {

    public Locator<LayoutNode> getLocator();

    public LayoutNode getRoot() throws ObjectNotFoundException;

    /**
     * @return the parent of the node, or <code>null</code> for the root
     */
    public Object getParent(Object node) throws ObjectNotFoundException;

    public TypedListModel<LayoutNode> getChildren(Object node) throws ObjectNotFoundException;

    public boolean hasChildren(Object node) throws ObjectNotFoundException;

    public int getChildrenCount(Object node) throws ObjectNotFoundException;

    /**
     * @return the wires of the page
     */
    public WireModel getWireModel() throws ObjectNotFoundException;
}
