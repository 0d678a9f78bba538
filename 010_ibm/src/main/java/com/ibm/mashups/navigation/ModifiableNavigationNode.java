package com.ibm.mashups.navigation;

/**
 * A navigation node that can be changed.
 */
public interface ModifiableNavigationNode extends NavigationNode {

    /**
     * @param theme the unique name of the theme
     */
    public void setTheme(String theme);
}
