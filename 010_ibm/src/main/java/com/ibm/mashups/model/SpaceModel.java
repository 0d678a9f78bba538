/*
 * A read-only list of the spaces, with a locator for single lookups and a batch locator for
 * lookups of many at once.
 */
package com.ibm.mashups.model;

import com.ibm.mashups.BatchLocator;
import com.ibm.mashups.ListModel;
import com.ibm.mashups.Locator;
import com.ibm.mashups.space.SpaceNode;

/**
 * The spaces the user may see.
 */
public interface SpaceModel extends ListModel<SpaceNode> {

    /**
     * Finds one space node.
     */
    public Locator<SpaceNode> getLocator();

    /**
     * Finds several space nodes in one call.
     */
    public BatchLocator<SpaceNode> getBatchLocator();
}
