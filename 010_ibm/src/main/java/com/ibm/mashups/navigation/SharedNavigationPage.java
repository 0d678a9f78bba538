package com.ibm.mashups.navigation;

/**
 * A page of the shared navigation.
 */
public interface SharedNavigationPage extends NavigationPage {
}
