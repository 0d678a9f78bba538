package com.ibm.mashups.model;

import com.ibm.mashups.Locator;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.TypedListModel;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.navigation.NavigationNode;

/**
 * The navigation of the pages: a tree of navigation nodes under one root.
 */
public interface NavigationModel {

    public Locator<NavigationNode> getLocator();

    /**
     * @return the root of the navigation
     */
    public Object getRoot() throws ObjectNotFoundException;

    /**
     * @return the parent of the node, or <code>null</code> for the root
     */
    public Object getParent(Object node) throws ObjectNotFoundException;

    public TypedListModel<NavigationNode> getChildren(Object node) throws ObjectNotFoundException;

    public boolean hasChildren(Object node) throws ObjectNotFoundException;

    public int getChildrenCount(Object node) throws ObjectNotFoundException;

    /**
     * @return the layout of the page
     */
    public LayoutModel getLayoutModel(ObjectID pageID);

    /**
     * @return the view markup of the page's layout
     */
    public LayoutViewMarkupModel getLayoutViewMarkupModel(ObjectID pageID);

    /**
     * @return the markup fragment of the page
     */
    public FragmentModel getFragmentModel(ObjectID pageID);
}
