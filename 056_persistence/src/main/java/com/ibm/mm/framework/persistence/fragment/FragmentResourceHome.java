package com.ibm.mm.framework.persistence.fragment;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

public interface FragmentResourceHome extends ResourceHome {

    public FragmentNode create();

    public Resource find(ObjectID pageId, User user) throws DataBackendException;

    /**
     * @return the fragment of the page, a new one where the page's folder holds none, or <code>null</code>
     *         where the page has no folder
     */
    public FragmentInstance loadFragmentInstance(ObjectID pageId, User requester) throws DataBackendException;

    public ObjectID createObjectID(String id, String uniqueName);
}
