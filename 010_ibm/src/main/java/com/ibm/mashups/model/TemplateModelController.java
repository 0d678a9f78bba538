/*
 * The write side of the template model. create makes a modifiable template node from the given
 * context, or an empty one, insert and delete change the list, and commit ends the run of changes.
 * Each step reports failure through its own checked exception, so callers can tell which step went
 * wrong.
 */
package com.ibm.mashups.model;

import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.template.ModifiableTemplateNode;
import com.ibm.mashups.template.TemplateImportCreateContext;
import com.ibm.mashups.template.TemplateNode;

/**
 * Changes the templates.
 */
import com.ibm.mashups.template.TemplateImportCreateContext;

/**
 * Because this extends TemplateModel, the controller reads the same list of templates that it
 * changes.
 */
public interface TemplateModelController extends TemplateModel {

    /**
     * @param context what the template is made from: a {@link com.ibm.mashups.space.SpaceExportCreateContext},
     *        {@link com.ibm.mashups.navigation.PageExportCreateContext},
     *        {@link TemplateImportCreateContext}, or <code>null</code> for an empty template
     */
    public ModifiableTemplateNode create(Class<? extends TemplateNode> type, Object context)
            throws CannotInstantiateModifiableNodeException;

    /**
     * Gives a changeable form of an existing template node, or throws
     * CannotInstantiateModifiableNodeException.
     */
    public ModifiableTemplateNode getModifiableNode(TemplateNode node) throws CannotInstantiateModifiableNodeException;

    /**
     * The node is placed relative to next. Failure shows as CannotInsertNodeException, or as
     * ObjectNotFoundException for a node that cannot be found.
     */
    public void insert(TemplateNode node, TemplateNode next) throws CannotInsertNodeException, ObjectNotFoundException;

    /**
     * Throws CannotDeleteNodeException or ObjectNotFoundException instead of returning a status.
     */
    public void delete(TemplateNode node) throws CannotDeleteNodeException, ObjectNotFoundException;

    /**
     * Throws CannotCommitException when the changes cannot be committed.
     */
    public void commit() throws CannotCommitException;
}
