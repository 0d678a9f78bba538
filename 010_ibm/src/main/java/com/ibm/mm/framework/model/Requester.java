package com.ibm.mm.framework.model;

import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * The user of a request and the groups he belongs to, as the persistence providers take them.
 */
public class Requester {

    public final User user;

    public final List<Group> groups = new ArrayList<Group>();

    public Requester(HttpServletRequest request) {
        UserModelProvider users = (UserModelProvider) Activator.getModelProvider("com.ibm.mashups.model.user");
        user = users.getCurrentUser(request);
        for (Group group : users.getUserModel().getMembership(user)) {
            groups.add(group);
        }
    }

    /**
     * @return the home of the resources of the persistence provider of the model
     */
    public static Object resourceHome(String model) {
        return com.ibm.mm.framework.persistence.Activator.getPersistenceHandlerProvider(model).getResourceHome();
    }
}
