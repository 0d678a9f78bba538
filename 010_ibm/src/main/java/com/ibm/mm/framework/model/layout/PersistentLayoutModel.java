/*
 * Wraps the layout home's stored nodes for one page in Container and Control objects, and finds
 * the root, parents and children by asking the home with the page's id. Container and Control are
 * inner classes, so each node can report the page id of the model that made it. Controller adds
 * creation, moving and deletion of nodes; it records the nodes it hands out or makes, and its
 * commit calls store once. The page's wires are read from the wire home into a Wires snapshot. The
 * only wire controller, ReadWires, refuses every change.
 */
package com.ibm.mm.framework.model.layout;

import com.ibm.mashups.AssociatedLayoutCreationContext;
import com.ibm.mashups.Identifiable;
import com.ibm.mashups.Locator;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.TypedListModel;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.layout.LayoutContainer;
import com.ibm.mashups.layout.LayoutControl;
import com.ibm.mashups.layout.LayoutNode;
import com.ibm.mashups.layout.ModifiableLayoutContainer;
import com.ibm.mashups.layout.ModifiableLayoutControl;
import com.ibm.mashups.layout.ModifiableLayoutNode;
import com.ibm.mashups.model.LayoutModel;
import com.ibm.mashups.model.LayoutModelController;
import com.ibm.mashups.model.WireModel;
import com.ibm.mashups.model.WireModelController;
import com.ibm.mashups.wire.ModifiableWireNode;
import com.ibm.mashups.wire.WireLocator;
import com.ibm.mashups.wire.WireNode;
import com.ibm.mm.framework.model.Requester;
import com.ibm.mm.framework.model.TypedList;
import com.ibm.mm.framework.persistence.layout.LayoutContainerInstance;
import com.ibm.mm.framework.persistence.layout.LayoutControlInstance;
import com.ibm.mm.framework.persistence.layout.LayoutNodeInstance;
import com.ibm.mm.framework.persistence.layout.LayoutResourceHome;
import com.ibm.mm.framework.persistence.wire.WireInstance;
import com.ibm.mm.framework.persistence.wire.WireInstanceHome;
import com.ibm.mm.framework.persistence.wire.WireItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The layout of a page on the layout persistence provider ("com.ibm.mm.framework.model.layout"): a
 * tree of containers and controls under one root container, which the provider keeps in memory for
 * the page and writes whole to the page's folder; and the wires of the page, read from the wire
 * persistence provider.
 */
public class PersistentLayoutModel implements LayoutModel, Locator<LayoutNode> {

    /**
     * Every lookup on the home is made with pageID, so this model sees only this page's nodes.
     */
    final LayoutResourceHome home;

    final ObjectID pageID;

    public PersistentLayoutModel(LayoutResourceHome home, ObjectID pageID) {
        this.home = home;
        this.pageID = pageID;
    }

    /**
     * Container instances become Container and every other instance is cast to Control; null stays
     * null. Each call makes a new wrapper, so two lookups of one node give different objects.
     */
    Node node(LayoutNodeInstance instance) {
        if (instance == null) {
            return null;
        }
        return instance instanceof LayoutContainerInstance ? new Container((LayoutContainerInstance) instance)
                : new Control((LayoutControlInstance) instance);
    }

    /**
     * Accepts only Node wrappers; any other object, including null, raises
     * ObjectNotFoundException.
     */
    static LayoutNodeInstance instance(Object node) throws ObjectNotFoundException {
        if (!(node instanceof Node)) {
            throw new ObjectNotFoundException();
        }
        return ((Node) node).instance;
    }

    public Locator<LayoutNode> getLocator() {
        return this;
    }

    public LayoutNode findByID(ObjectID id) {
        // Any failure on the home is given as null, the same as a missing node.
        try {
            return node(home.find(pageID, id));
        } catch (Exception e) {
            return null;
        }
    }

    public LayoutNode findByUniqueName(String uniqueName) {
        return null;
    }

    public LayoutNode getRoot() throws ObjectNotFoundException {
        try {
            return node(home.getRoot(pageID));
        } catch (Exception e) {
            throw new ObjectNotFoundException(e);
        }
    }

    public Object getParent(Object node) throws ObjectNotFoundException {
        try {
            // An ObjectNotFoundException from instance() is rethrown as it is, so it is not
            // wrapped a second time; other failures are wrapped.
            return node(home.findParent(pageID, instance(node)));
        } catch (ObjectNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new ObjectNotFoundException(e);
        }
    }

    public TypedListModel<LayoutNode> getChildren(Object node) throws ObjectNotFoundException {
        TypedList<LayoutNode> children = new TypedList<LayoutNode>();
        LayoutNodeInstance instance = instance(node);
        // A control has no children, so an empty list comes back without asking the home.
        if (instance instanceof LayoutContainerInstance) {
            try {
                for (LayoutNodeInstance child : home.findChildren(pageID, (LayoutContainerInstance) instance)) {
                    children.add(node(child));
                }
            } catch (Exception e) {
                throw new ObjectNotFoundException(e);
            }
        }
        return children;
    }

    public boolean hasChildren(Object node) throws ObjectNotFoundException {
        // Both hasChildren and getChildrenCount build the whole child list through getChildren, so
        // each costs one findChildren call on the home.
        return getChildrenCount(node) > 0;
    }

    public int getChildrenCount(Object node) throws ObjectNotFoundException {
        return getChildren(node).size();
    }

    /** @return the wires of the page (none where the page has no wire file) */
    public WireModel getWireModel() throws ObjectNotFoundException {
        try {
            // With no wire instance for the page, null items give an empty Wires.
            WireInstance wires = ((WireInstanceHome) Requester.resourceHome("com.ibm.mm.framework.model.wire"))
                    .findWireInstance(pageID, null);
            return new Wires(pageID, wires == null ? null : wires.getWires());
        } catch (Exception e) {
            throw new ObjectNotFoundException(e);
        }
    }

    /**
     * Changes the layout of the page: the nodes are made in and moved within the page's tree at once,
     * and the tree is written at the commit.
     */
    public static class Controller extends PersistentLayoutModel implements LayoutModelController {

        /**
         * changed holds the nodes this controller made or handed out, in order; deletedControls
         * holds the identifiers of controls deleted through it, which create uses to tell which
         * kind of node to make again.
         */
        private final Set<Node> changed = new LinkedHashSet<Node>();

        private final Set<String> deletedControls = new HashSet<String>();

        public Controller(LayoutResourceHome home, ObjectID pageID) {
            super(home, pageID);
        }

        /**
         * Makes a container or a control ({@link LayoutNode} with an
         * {@link AssociatedLayoutCreationContext} makes again the node of that id that was deleted),
         * with the id of the context if it gives one.
         */
        public ModifiableLayoutNode create(Class<? extends LayoutNode> type, Object context) {
            // A control is made when type is LayoutControl or a subtype of it, or when type is
            // exactly LayoutNode and the context's id names a control deleted here. For example,
            // after control "c7" is deleted, create(LayoutNode.class, context with id "c7") makes
            // a control. An id never deleted, or any other type, makes a container.
            ObjectID id = context instanceof AssociatedLayoutCreationContext
                    ? ((AssociatedLayoutCreationContext) context).getAssociatedFragmentIdentifier() : null;
            boolean control = LayoutControl.class.isAssignableFrom(type)
                    || (type == LayoutNode.class && id != null && deletedControls.contains(id.getIdentifier()));
            LayoutNodeInstance instance = control ? home.createControl(pageID) : home.createContainer(pageID);
            // An id from the context replaces the one the new instance got from the home.
            if (id != null) {
                instance.setObjectID(id);
            }
            Node node = node(instance);
            // Recording the new node gives commit something to store even if nothing else changes.
            changed.add(node);
            return node;
        }

        public ModifiableLayoutNode getModifiableNode(LayoutNode node) throws CannotInstantiateModifiableNodeException {
            if (!(node instanceof Node)) {
                throw new CannotInstantiateModifiableNodeException();
            }
            // No copy is made: the same wrapper is handed back, so changes go straight to its
            // instance.
            changed.add((Node) node);
            return (Node) node;
        }

        /** Moves the node into the container, after its children. */
        public void insert(LayoutNode node, LayoutNode container, LayoutNode next) throws CannotInsertNodeException,
                ObjectNotFoundException {
            // The container must wrap a container instance; a container not made by this model
            // raises ObjectNotFoundException from instance().
            if (!(node instanceof Node) || !(instance(container) instanceof LayoutContainerInstance)) {
                throw new CannotInsertNodeException();
            }
            LayoutNodeInstance instance = ((Node) node).instance;
            // The ordinal is the container's child count, so with three children the node gets
            // ordinal 3 and is placed after them.
            instance.setOrdinal(getChildrenCount(container));
            instance.setParentObjectID(container.getObjectID());
            changed.add((Node) node);
        }

        /** Takes the node out of the page's tree and writes the tree. */
        public void delete(LayoutNode node) throws CannotDeleteNodeException {
            if (!(node instanceof Node)) {
                throw new CannotDeleteNodeException();
            }
            // Any failure of the instance's delete is wrapped as CannotDeleteNodeException.
            try {
                ((Node) node).instance.delete();
            } catch (Exception e) {
                throw new CannotDeleteNodeException(e);
            }
            // Only controls are recorded, by identifier, so that create can make them again as
            // controls.
            if (node instanceof LayoutControl) {
                deletedControls.add(node.getObjectID().getIdentifier());
            }
            // Dropping the node from changed keeps commit from storing through a deleted instance;
            // removal matches the same wrapper object by identity.
            changed.remove(node);
        }

        /** The wire persistence provider reads wires only: the controller iterates them and changes none. */
        public WireModelController createWireModelController(WireModel model) throws CannotInstantiateControllerException {
            // Only a Wires from getWireModel is accepted, and the returned controller copies its
            // wires.
            if (!(model instanceof Wires)) {
                throw new CannotInstantiateControllerException();
            }
            return new ReadWires((Wires) model);
        }

        /** Writes the page's tree, which holds every change. */
        public void commit() throws CannotCommitException {
            // With no recorded node, commit writes nothing.
            if (changed.isEmpty()) {
                return;
            }
            try {
                // store is called once, through the first recorded node. The set is cleared only
                // when that succeeds, so after a failure a later commit tries again.
                changed.iterator().next().instance.store();
                changed.clear();
            } catch (Exception e) {
                throw new CannotCommitException(e);
            }
        }
    }

    /** A node of the layout; its meta data is that of the stored node. */
    abstract class Node implements ModifiableLayoutNode, ModifiableMetaData {

        final LayoutNodeInstance instance;

        Node(LayoutNodeInstance instance) {
            this.instance = instance;
        }

        /**
         * All the meta data methods of Node read and write through the stored node's map that this
         * returns.
         */
        abstract Map<String, String> values();

        public ObjectID getObjectID() {
            return instance.getObjectID();
        }

        public Date getCreated() {
            return instance.getCreated();
        }

        public Date getLastModified() {
            return instance.getLastModified();
        }

        public MetaData getMetaData() {
            return this;
        }

        public ModifiableMetaData getModifiableMetaData() {
            return this;
        }

        public Collection<String> getNames() {
            // A copy of the names, so the caller can change it while the map stays as it is.
            return new ArrayList<String>(values().keySet());
        }

        public String getValue(String name) {
            return values().get(name);
        }

        public void setValue(String name, String value) {
            values().put(name, value);
        }

        public void removeName(String name) {
            values().remove(name);
        }

        public void removeNames() {
            values().clear();
        }

        /**
         * Merges through setValue: names missing from values keep their entries.
         */
        public void setValues(MetaData values) {
            for (String name : values.getNames()) {
                setValue(name, values.getValue(name));
            }
        }

        /**
         * Taken from the enclosing model, which is why Node is an inner class.
         */
        public ObjectID getPageID() {
            return pageID;
        }
    }

    class Container extends Node implements ModifiableLayoutContainer {

        Container(LayoutContainerInstance instance) {
            super(instance);
        }

        Map<String, String> values() {
            // The cast holds because node() pairs Container only with LayoutContainerInstance.
            return ((LayoutContainerInstance) instance).getMetaData();
        }

        public String getTemplateName() {
            return ((LayoutContainerInstance) instance).getTemplateName();
        }

        public void setTemplateName(String name) {
            ((LayoutContainerInstance) instance).setTemplateName(name);
        }
    }

    class Control extends Node implements ModifiableLayoutControl {

        Control(LayoutControlInstance instance) {
            super(instance);
        }

        Map<String, String> values() {
            // The cast holds because node() makes a Control only for instances that are not
            // containers.
            return ((LayoutControlInstance) instance).getMetaData();
        }

        public ObjectID getSkin() {
            return ((LayoutControlInstance) instance).getSkin();
        }

        public void setSkin(ObjectID skin) {
            ((LayoutControlInstance) instance).setSkin(skin);
        }
    }

    /** The wires of a page as a controller that refuses changes. */
    static class ReadWires extends Wires implements WireModelController {

        ReadWires(Wires wires) {
            // Null items leave the list empty, and then it takes the source's wire wrappers. The
            // list is its own, but the Wire objects are shared with the source.
            super(wires.getObjectID(), null);
            this.wires.addAll(wires.wires);
        }

        public ModifiableWireNode create(Class<? extends WireNode> type, Object context)
                throws CannotInstantiateModifiableNodeException {
            // Every change is refused: create, insert and delete all throw.
            throw new CannotInstantiateModifiableNodeException();
        }

        public void insert(WireNode node, WireNode next) throws CannotInsertNodeException {
            throw new CannotInsertNodeException();
        }

        public void delete(WireNode node) throws CannotDeleteNodeException {
            throw new CannotDeleteNodeException();
        }

        /** Nothing to write: no wire changed. */
        public void commit() {
        }
    }

    /** The wires of a page; the model has the page's id. */
    static class Wires implements WireModel, WireLocator {

        private final ObjectID pageID;

        final List<WireNode> wires = new ArrayList<WireNode>();

        Wires(ObjectID pageID, Map<ObjectID, ? extends WireItem> items) {
            this.pageID = pageID;
            if (items != null) {
                // One Wire wraps each item, in the order of the map's values.
                for (WireItem item : items.values()) {
                    wires.add(new Wire(item));
                }
            }
        }

        public ObjectID getObjectID() {
            return pageID;
        }

        public Iterator<WireNode> iterator() {
            return wires.iterator();
        }

        public int size() {
            return wires.size();
        }

        public Locator<WireNode> getLocator() {
            return this;
        }

        public WireNode findByID(ObjectID id) {
            for (WireNode wire : wires) {
                // Identifiers are compared as strings in a linear scan, and the first match is
                // returned; id must not be null.
                if (wire.getObjectID().getIdentifier().equals(id.getIdentifier())) {
                    return wire;
                }
            }
            return null;
        }

        public WireNode findByUniqueName(String uniqueName) {
            // Lookup by unique name is not supported and always gives null.
            return null;
        }

        public List<WireNode> findByTargetWidget(ObjectID widgetID) {
            List<WireNode> found = new ArrayList<WireNode>();
            for (WireNode wire : wires) {
                if (same(wire.getTargetWidget(), widgetID)) {
                    found.add(wire);
                }
            }
            return found;
        }

        public List<WireNode> findBySourceWidget(ObjectID widgetID) {
            List<WireNode> found = new ArrayList<WireNode>();
            for (WireNode wire : wires) {
                if (same(wire.getSourceWidget(), widgetID)) {
                    found.add(wire);
                }
            }
            return found;
        }

        private static boolean same(Identifiable widget, ObjectID id) {
            // A wire with no widget on that side never matches; a target widget with identifier
            // "w1" matches any widgetID whose identifier is "w1".
            return widget != null && widget.getObjectID().getIdentifier().equals(id.getIdentifier());
        }
    }

    /** A stored wire. */
    static class Wire implements WireNode {

        private final WireItem item;

        Wire(WireItem item) {
            this.item = item;
        }

        public ObjectID getObjectID() {
            return item.getObjectID();
        }

        public Identifiable getSourcePage() {
            return item.getSourcePage();
        }

        public Identifiable getSourceWidget() {
            return item.getSourceWidget();
        }

        public Identifiable getSourceEvent() {
            return item.getSourceEvent();
        }

        public String getSourceEventName() {
            return item.getSourceEventName();
        }

        public Identifiable getTargetPage() {
            return item.getTargetPage();
        }

        public Identifiable getTargetWidget() {
            return item.getTargetWidget();
        }

        public Identifiable getTargetEvent() {
            return item.getTargetEvent();
        }

        public String getTargetEventName() {
            return item.getTargetEventName();
        }
    }
}
