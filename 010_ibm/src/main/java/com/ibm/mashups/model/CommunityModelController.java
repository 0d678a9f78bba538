/*
 * Communities are edited by creating one or taking the modifiable form of an existing one. The
 * community is then inserted into the list before another or deleted, and commit stores it all.
 */
package com.ibm.mashups.model;

import com.ibm.mashups.community.Community;
import com.ibm.mashups.community.ModifiableCommunity;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;

/**
 * Changes the communities.
 */
public interface CommunityModelController extends CommunityModel {

    /**
     * @param context the resource the community is made for, a
     *        {@link com.ibm.mashups.community.CommunityCreationContext}
     */
    public ModifiableCommunity create(Class<? extends Community> type, Object context)
            throws CannotInstantiateModifiableNodeException;

    public ModifiableCommunity getModifiableNode(Community node) throws CannotInstantiateModifiableNodeException;

    /**
     * The community goes before next. Insert and delete can fail when a given community is not
     * found.
     */
    public void insert(Community node, Community next) throws CannotInsertNodeException, ObjectNotFoundException;

    public void delete(Community node) throws CannotDeleteNodeException, ObjectNotFoundException;

    public void commit() throws CannotCommitException;
}
