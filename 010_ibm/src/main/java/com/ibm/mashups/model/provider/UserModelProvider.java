package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.UserModel;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;

import javax.servlet.http.HttpServletRequest;

/**
 * The model of the users and groups ("com.ibm.mashups.model.user").
 */
public interface UserModelProvider extends ModelProvider {

    public UserModel getUserModel();

    /**
     * @return the user of the request, the anonymous user if none is logged in
     */
    public User getCurrentUser(HttpServletRequest request);

    public User getAnonymousUser();

    /**
     * @return the group of all authenticated users
     */
    public Group getAllAuthenticatedGroup();
}
