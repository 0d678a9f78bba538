package com.ibm.mashups.navigation;

/**
 * A navigation node that only groups others.
 */
public interface NavigationLabel extends NavigationNode {
}
