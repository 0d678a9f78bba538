/*
 * Access control is edited by locating a resource and taking its modifiable form. Roles, blocks
 * and owner are changed there, roles are deleted here, and commit ends the edit.
 */
package com.ibm.mashups.model;

import com.ibm.mashups.Locator;
import com.ibm.mashups.ac.AcResource;
import com.ibm.mashups.ac.ModifiableAcResource;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;

/**
 * Changes the access control of resources; the changes are stored on {@link #commit()}.
 */
public interface AcModelController {

    public Locator<AcResource> getLocator();

    public ModifiableAcResource getModifiableNode(AcResource resource) throws CannotInstantiateModifiableNodeException;

    /**
     * Deletes a single role, not a whole resource. It fails if the role is not found or cannot be
     * removed.
     */
    public void delete(Role role) throws CannotDeleteNodeException, ObjectNotFoundException;

    public void commit() throws CannotCommitException;
}
