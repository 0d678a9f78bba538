package com.ibm.mashups.navigation;

import com.ibm.mashups.Locator;

/**
 * Finds navigation nodes.
 */
public interface NavigationLocator extends Locator<NavigationNode> {

    /**
     * @return the root of the navigation that all users share
     */
    public SharedNavigationRoot findSharedNavigationRoot();
}
