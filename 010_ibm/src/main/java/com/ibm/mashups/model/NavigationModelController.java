package com.ibm.mashups.model;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.navigation.ModifiableNavigationNode;
import com.ibm.mashups.navigation.NavigationNode;

/**
 * Changes the navigation and the layouts of its pages; the changes are stored on
 * {@link #commit()}.
 */
public interface NavigationModelController extends NavigationModel {

    public LayoutModelController getLayoutModelController(ObjectID pageID) throws CannotInstantiateControllerException;

    public LayoutViewMarkupModelController getLayoutViewMarkupModelController(ObjectID pageID)
            throws CannotInstantiateControllerException;

    public FragmentModelController getFragmentModelController(ObjectID pageID)
            throws CannotInstantiateControllerException;

    public ModifiableNavigationNode getModifiableNode(NavigationNode node) throws CannotInstantiateModifiableNodeException;

    public void commit() throws CannotCommitException;
}
