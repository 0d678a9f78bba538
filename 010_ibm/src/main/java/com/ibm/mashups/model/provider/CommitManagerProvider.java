package com.ibm.mashups.model.provider;

import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.model.CommitManager;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.WidgetModelController;

/**
 * Commits the changes of several controllers at once ("com.ibm.mashups.model.commitManager").
 */
public interface CommitManagerProvider extends ModelProvider {

    /**
     * @return what commits the navigation (with its pages' layouts and fragments) and then the widgets
     */
    public CommitManager createCommitManager(NavigationModelController navigation, WidgetModelController widgets)
            throws CannotInstantiateControllerException;
}
