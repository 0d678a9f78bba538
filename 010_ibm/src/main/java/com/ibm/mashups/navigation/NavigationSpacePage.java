package com.ibm.mashups.navigation;

import com.ibm.mashups.ObjectID;

/**
 * A page of a space.
 */
public interface NavigationSpacePage extends NavigationPage {

    /**
     * @return the id of the space
     */
    public ObjectID getSpaceID();
}
