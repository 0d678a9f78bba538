package com.ibm.mashups.navigation;

import com.ibm.mashups.Identifiable;

/**
 * A node of the navigation: a page or a label.
 */
public interface NavigationNode extends Identifiable {

    /**
     * @return the unique name of the theme of the node
     */
    public String getTheme();
}
