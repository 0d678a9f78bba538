package com.ibm.mashups.model;

import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.space.ModifiableSpaceNode;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.template.TemplateNode;

/**
 * Changes the spaces.
 */
public interface SpaceModelController extends SpaceModel {

    /**
     * @param context what the space is made from, a {@link com.ibm.mashups.space.SpaceImportCreateContext},
     *        or <code>null</code> for an empty space
     */
    public ModifiableSpaceNode create(Class<? extends SpaceNode> type, Object context)
            throws CannotInstantiateModifiableNodeException;

    public ModifiableSpaceNode getModifiableNode(SpaceNode node) throws CannotInstantiateModifiableNodeException;

    public void insert(SpaceNode node, SpaceNode next) throws CannotInsertNodeException, ObjectNotFoundException;

    public void delete(SpaceNode node) throws CannotDeleteNodeException, ObjectNotFoundException;

    public void commit() throws CannotCommitException;

    /**
     * @return the id of the space that the template names (the id of a fixed space), or <code>null</code>
     */
    public String getSpaceID(IdentificationService idService, TemplateNode template);
}
