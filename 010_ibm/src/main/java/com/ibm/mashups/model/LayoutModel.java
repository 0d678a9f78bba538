package com.ibm.mashups.model;

import com.ibm.mashups.TypedListModel;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.layout.LayoutNode;

/**
 * The layout of a page as a tree of containers and controls.
 */
public interface LayoutModel {

    public LayoutNode getRoot() throws ModelException;

    public TypedListModel<LayoutNode> getChildren(LayoutNode node);

    public boolean hasChildren(LayoutNode node);
}
