/*
 * Creates, finds and navigates the layout nodes of a page, and creates and finds the page's view
 * markup. Most lookups take the page id along with the node or object id. Containers, controls and
 * view markup are created for a page id. Every finder declares DataBackendException, while the
 * create methods and createObjectID declare none.
 */
package com.ibm.mm.framework.persistence.layout;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.List;

public interface LayoutResourceHome extends ResourceHome {

    public LayoutContainerInstance createContainer(ObjectID pageId);

    public LayoutControlInstance createControl(ObjectID pageId);

    public Resource find(ObjectID objectId, User user) throws DataBackendException;

    /**
     * An overload of find that takes the page and node ids instead of a user, and returns a
     * LayoutNodeInstance rather than a plain Resource.
     */
    public LayoutNodeInstance find(ObjectID pageId, ObjectID objectID) throws DataBackendException;

    /**
     * findChildren and findParent both need the page id along with the node.
     */
    public List<LayoutNodeInstance> findChildren(ObjectID pageId, LayoutContainerInstance node) throws DataBackendException;

    public LayoutContainerInstance findParent(ObjectID pageId, LayoutNodeInstance node) throws DataBackendException;

    public LayoutContainerInstance getRoot(ObjectID pageId) throws DataBackendException;

    public ObjectID createObjectID(String id, String uniqueName);

    public IdentificationService getIdentificationService();

    public LayoutViewMarkupInstance createViewMarkup(ObjectID pageId);

    public LayoutViewMarkupInstance findLayoutViewMarkupInstance(ObjectID pageID) throws DataBackendException;

    public LayoutViewMarkupInstance findLayoutViewMarkupInstanceForModDate(ObjectID pageID) throws DataBackendException;
}
