/*
 * A navigation node whose values can be changed, including its localized text, its metadata and
 * its theme.
 */
package com.ibm.mashups.navigation;

import com.ibm.mashups.Modifiable;
import com.ibm.mashups.ModifiableLocalized;
import com.ibm.mashups.ModifiableMetaDataProvider;

/**
 * A navigation node that can be changed.
 */
public interface ModifiableNavigationNode extends NavigationNode, Modifiable, ModifiableLocalized,
        ModifiableMetaDataProvider {

    /**
     * The setter that matches NavigationNode.getTheme.
     */
    public void setTheme(String theme);
}
