package com.ibm.mashups.user;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.Locator;

/**
 * Finds groups.
 */
public interface GroupLocator extends Locator<Entity> {

    /**
     * @return the groups whose attribute has the value
     */
    public ListModel<Group> findGroupsByAttribute(String attribute, String value);
}
