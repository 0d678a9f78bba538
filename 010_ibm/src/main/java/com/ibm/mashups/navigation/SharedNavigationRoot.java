package com.ibm.mashups.navigation;

/**
 * The root of the navigation that all users share.
 */
public interface SharedNavigationRoot extends NavigationLabel {
}
