package com.ibm.mashups.model;

import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.widget.ModifiableWidgetDefinitionNode;
import com.ibm.mashups.widget.ModifiableWidgetInstanceNode;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetLocator;
import com.ibm.mashups.widget.WidgetWindowNode;

/**
 * Changes the widget model; the changes are stored on {@link #commit()}.
 */
public interface WidgetModelController extends WidgetModel {

    public WidgetLocator getLocator();

    /**
     * @param type the type of node (a widget window, instance or definition node)
     * @param context what the node is made for, such as a {@link com.ibm.mashups.widget.WidgetWindowCreationContext}
     * @return the new modifiable node, not yet inserted
     */
    public Object create(Class<?> type, Object context) throws CannotInstantiateModifiableNodeException;

    public ModifiableWidgetInstanceNode getModifiableNode(WidgetInstanceNode node)
            throws CannotInstantiateModifiableNodeException;

    public ModifiableWidgetDefinitionNode getModifiableNode(WidgetDefinitionNode node)
            throws CannotInstantiateModifiableNodeException;

    /**
     * Inserts a new node under its parent (a definition under none, an instance under its
     * definition, a window under its instance).
     */
    public void insert(Object node, Object parent) throws CannotInsertNodeException, ObjectNotFoundException;

    public void delete(WidgetWindowNode window) throws CannotDeleteNodeException, ObjectNotFoundException;

    public void commit() throws CannotCommitException;
}
