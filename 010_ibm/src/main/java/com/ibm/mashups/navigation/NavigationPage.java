package com.ibm.mashups.navigation;

/**
 * A page of the navigation.
 */
public interface NavigationPage extends NavigationNode {
}
