package com.ibm.mashups.model;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.UserLocator;

import java.util.Set;

/**
 * The users and groups.
 */
public interface UserModel extends ListModel<Entity> {

    public UserLocator getLocator();

    /**
     * @return the groups that the user is a member of
     */
    public ListModel<Group> getMembership(Entity entity);

    /**
     * @return the ids of the groups whose members may configure the platform
     */
    public Set<String> getAllowConfigureGroups();
}
