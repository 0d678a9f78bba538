package com.ibm.mashups.navigation;

import com.ibm.mashups.ObjectID;

/**
 * The navigation node of a space: the root of its pages.
 */
public interface NavigationSpaceLabel extends NavigationLabel {

    /**
     * @return the id of the space
     */
    public ObjectID getSpaceID();
}
