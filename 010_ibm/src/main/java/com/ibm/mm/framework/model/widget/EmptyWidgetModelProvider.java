package com.ibm.mm.framework.model.widget;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.layout.LayoutControl;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.widget.ModifiableWidgetDefinitionNode;
import com.ibm.mashups.widget.ModifiableWidgetInstanceNode;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetLocator;
import com.ibm.mashups.widget.WidgetNode;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mashups.widget.event.EventProvider;

import javax.servlet.http.HttpServletRequest;

/**
 * The widget model ("com.ibm.mashups.model.widget") of the pages whose layouts hold no widget: no layout
 * control has a widget window, so there are no widget instances or definitions to find, and a controller
 * commits the pages' changes with no widget of its own. Placing widgets (making windows, instances and
 * definitions) is not written yet: a controller refuses it.
 */
public class EmptyWidgetModelProvider implements WidgetModelProvider, WidgetModelControllerProvider {

    public WidgetModel getWidgetModel() {
        return new Controller();
    }

    public WidgetModel getWidgetModel(HttpServletRequest request) {
        return new Controller();
    }

    public WidgetModelController createWidgetModelController(WidgetModel model) {
        return new Controller();
    }

    public WidgetModelController createWidgetModelController(WidgetModel model, HttpServletRequest request) {
        return new Controller();
    }

    /** The widgets, none, and their controller. */
    static class Controller implements WidgetModelController, WidgetLocator {

        public WidgetLocator getLocator() {
            return this;
        }

        public WidgetNode findByID(ObjectID id) {
            return null;
        }

        public WidgetNode findByUniqueName(String uniqueName) {
            return null;
        }

        public WidgetWindowNode findWidgetWindow(ObjectID id) {
            return null;
        }

        public WidgetInstanceNode findWidgetInstance(ObjectID id) {
            return null;
        }

        public WidgetDefinitionNode findWidgetDefinitionByID(ObjectID id) {
            return null;
        }

        public WidgetDefinitionNode findWidgetDefinitionByURL(String url) {
            return null;
        }

        public WidgetDefinitionNode findWidgetDefinitionByWidgetID(String widgetID) {
            return null;
        }

        public WidgetInstanceNode getWidgetInstance(WidgetWindowNode window) {
            return null;
        }

        public WidgetDefinitionNode getWidgetDefinition(WidgetWindowNode window) {
            return null;
        }

        public WidgetDefinitionNode getWidgetDefinition(WidgetInstanceNode instance) {
            return null;
        }

        public WidgetWindowNode getWidgetWindow(WidgetInstanceNode instance) {
            return null;
        }

        /** @return <code>null</code>: the control holds no widget */
        public WidgetWindowNode getWidgetWindow(LayoutControl control) {
            return null;
        }

        public WidgetInstanceNode getPersonalizedInstance(WidgetInstanceNode instance, String ownerID) {
            return null;
        }

        public WidgetInstanceNode getSharedInstance(WidgetInstanceNode instance) {
            return null;
        }

        public EventProvider getEventHierarchy(WidgetWindowNode window, String ownerID) {
            return null;
        }

        public Object create(Class<?> type, Object context) throws CannotInstantiateModifiableNodeException {
            throw new CannotInstantiateModifiableNodeException();
        }

        public ModifiableWidgetInstanceNode getModifiableNode(WidgetInstanceNode node)
                throws CannotInstantiateModifiableNodeException {
            throw new CannotInstantiateModifiableNodeException();
        }

        public ModifiableWidgetDefinitionNode getModifiableNode(WidgetDefinitionNode node)
                throws CannotInstantiateModifiableNodeException {
            throw new CannotInstantiateModifiableNodeException();
        }

        public void insert(Object node, Object parent) throws CannotInsertNodeException {
            throw new CannotInsertNodeException();
        }

        /** A window that this model handed out: none. */
        public void delete(WidgetWindowNode window) {
        }

        public void commit() throws CannotCommitException {
        }
    }
}
