/*
 * Declares how template instances are made and looked up: create a new one, list the instances of
 * an owner, or find one by ObjectID. Both lookups take the owner's group list and can throw
 * DataBackendException. create declares no exception.
 */
package com.ibm.mm.framework.persistence.template;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.Iterator;
import java.util.List;

public interface TemplateInstanceHome extends ResourceHome {

    public TemplateInstance create();

    public Iterator<TemplateInstance> getAllTemplateInstancesByOwner(User user, List<Group> aGroupList) throws DataBackendException;

    public TemplateInstance find(User anOwner, List<Group> aGroupList, ObjectID objectID) throws DataBackendException;
}
