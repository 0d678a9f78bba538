package com.ibm.mashups.user;

import com.ibm.mashups.Locator;
import com.ibm.mashups.exceptions.ModelException;

import java.util.Iterator;

/**
 * Finds groups.
 */
public interface GroupLocator extends Locator<Entity> {

    /**
     * @return the groups whose attribute has the value
     */
    public Iterator<Group> findGroupsByAttribute(String attribute, String value) throws ModelException;
}
