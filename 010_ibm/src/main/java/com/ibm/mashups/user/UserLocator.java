package com.ibm.mashups.user;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.Locator;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ModelException;

/**
 * Finds users and groups.
 */
public interface UserLocator extends Locator<Entity> {

    /**
     * @return the user or group of the id, or <code>null</code> if there is none
     */
    public Entity findByID(ObjectID id);

    /**
     * @return the users whose attribute has the value
     */
    public ListModel<User> findUsersByAttribute(String attribute, String value) throws ModelException;
}
