package com.ibm.mashups.model;

import com.ibm.mashups.Locator;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.navigation.NavigationNode;

/**
 * The navigation of the pages.
 */
public interface NavigationModel {

    public Locator<NavigationNode> getLocator();

    /**
     * @return the layout of the page
     */
    public LayoutModel getLayoutModel(ObjectID pageID) throws ModelException;

    /**
     * @return the markup fragment of the page
     */
    public FragmentModel getFragmentModel(ObjectID pageID) throws ModelException;
}
