/*
 * Builds the navigation of the request's user and groups, inherited from Requester, over pages in
 * the navigation resource home. Model reads nodes on demand and wraps each stored page in a Node
 * subclass chosen by its instance type and whether it has a parent. Controller extends Model with
 * sets of changed and deleted nodes and a cache of per-page layout, markup and fragment
 * controllers. Controller.commit runs in the order stores, deletes, page controllers, clearing
 * each collection after its step. The commit manager commits navigation before widgets, so a
 * navigation failure leaves the widgets uncommitted.
 */
package com.ibm.mm.framework.model.navigation;

import com.ibm.mashups.Locator;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.community.Community;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.CommitManager;
import com.ibm.mashups.model.FragmentModel;
import com.ibm.mashups.model.FragmentModelController;
import com.ibm.mashups.model.LayoutModel;
import com.ibm.mashups.model.LayoutModelController;
import com.ibm.mashups.model.LayoutViewMarkupModel;
import com.ibm.mashups.model.LayoutViewMarkupModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.TypedListModel;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.CommitManagerProvider;
import com.ibm.mashups.model.provider.CommunityModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.navigation.LinkedSpaceCreateContext;
import com.ibm.mashups.navigation.ModifiableNavigationNode;
import com.ibm.mashups.navigation.NavigationLabel;
import com.ibm.mashups.navigation.NavigationLocator;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mashups.navigation.NavigationSpaceLabel;
import com.ibm.mashups.navigation.NavigationSpacePage;
import com.ibm.mashups.navigation.SharedNavigationRoot;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.model.ModelNode;
import com.ibm.mm.framework.model.Requester;
import com.ibm.mm.framework.model.TypedList;
import com.ibm.mm.framework.model.layout.PersistentLayoutModel;
import com.ibm.mm.framework.persistence.layout.LayoutResourceHome;
import com.ibm.mm.framework.persistence.navigation.PageInstance;
import com.ibm.mm.framework.persistence.navigation.PageInstanceHome;
import com.ibm.mm.framework.persistence.navigation.SpacePageInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The navigation model ("com.ibm.mashups.model.navigation") on the navigation persistence provider
 * ("com.ibm.mm.framework.model.navigation"): the pages of the user of the request under his root, and
 * the pages of the spaces under the navigation node of each space (a {@link NavigationSpaceLabel});
 * the layout, view markup and fragment of each page. A controller makes, moves, changes and deletes
 * nodes and stores them at its commit, then the layouts and fragments of the pages. It is also the
 * commit manager ("com.ibm.mashups.model.commitManager") that commits the navigation and then the
 * widgets.
 */
public class PersistentNavigationModelProvider implements NavigationModelProvider, NavigationModelControllerProvider,
        CommitManagerProvider {

    /**
     * Shared by all nested classes for warnings and fine-level traces of failed reads.
     */
    private static final Logger LOGGER = Logger.getLogger(PersistentNavigationModelProvider.class.getName());

    /** The page types of the navigation persistence: the root of a user, a page, the shared root, a space page. */
    static final int ROOT = 0, PAGE = 1, SHARED_ROOT = 2, SPACE_PAGE = 3;

    /**
     * A new Model on each call, so nothing is cached between requests; each lookup reads the store
     * again.
     */
    public NavigationModel getNavigationModel(HttpServletRequest request) {
        return new Model(request);
    }

    /** The nodes are read when they are asked for. */
    public NavigationModel getLazyNavigationModel(HttpServletRequest request, HttpServletResponse response) {
        // Returns the same kind of model as getNavigationModel, since Model already reads the
        // store only when a node is asked for.
        return new Model(request);
    }

    /**
     * Any exception from the lookup or the date read gives 0, so callers cannot tell a failure
     * from an unknown date.
     */
    public long getLastModDate(ObjectID pageID) {
        try {
            return layoutHome().findLayoutViewMarkupInstanceForModDate(pageID).getLastModified(pageID);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * skip and max are passed straight to the store; a null result and a failure both become an
     * empty list, and only the failure is logged.
     */
    public List<String> readAllPageOIDs(int skip, int max) {
        try {
            List<String> pages = home().readAllPages(skip, max);
            return pages == null ? new ArrayList<String>() : pages;
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "The pages cannot be read", e);
            return new ArrayList<String>();
        }
    }

    /**
     * Each call gives a new Controller with its own pending changes, built from the request alone.
     */
    public NavigationModelController createNavigationModelController(HttpServletRequest request,
            HttpServletResponse response, NavigationModel model) {
        return new Controller(request);
    }

    /**
     * Parameters are final so the anonymous commit manager can capture them.
     */
    public CommitManager createCommitManager(final NavigationModelController navigation,
            final WidgetModelController widgets) {
        return new CommitManager() {
            public void commit() throws CannotCommitException {
                // Navigation first: if it throws, the widgets are not committed. A null widget
                // controller is skipped.
                navigation.commit();
                if (widgets != null) {
                    widgets.commit();
                }
            }
        };
    }

    /**
     * Resource homes are looked up on every call; the casts fail if the provider under that name
     * has another type.
     */
    static PageInstanceHome home() {
        return (PageInstanceHome) Requester.resourceHome("com.ibm.mm.framework.model.navigation");
    }

    static LayoutResourceHome layoutHome() {
        return (LayoutResourceHome) Requester.resourceHome("com.ibm.mm.framework.model.layout");
    }

    /** The navigation as the user of a request finds it. */
    static class Model extends Requester implements NavigationModel, NavigationLocator {

        /**
         * Kept for the community lookup in Node.getCommunity.
         */
        final HttpServletRequest request;

        Model(HttpServletRequest request) {
            super(request);
            this.request = request;
        }

        /** @return the node of the stored page, of the kind that its type and place tell */
        Node node(PageInstance page) {
            // Null passes through, so a failed find becomes a null node.
            if (page == null) {
                return null;
            }
            // Only the kind of instance and whether it has a parent decide the class: a space
            // instance with no parent is a SpaceLabel and one with a parent is a SpacePage;
            // otherwise no parent gives a Label and a parent gives a Page. SharedRoot is never
            // made here.
            if (page instanceof SpacePageInstance) {
                return page.getParentObjectID() == null ? new SpaceLabel(this, page) : new SpacePage(this, page);
            }
            return page.getParentObjectID() == null ? new Label(this, page) : new Page(this, page);
        }

        /**
         * Lets the locator methods take plain Object arguments; null or any non-Node throws
         * ObjectNotFoundException.
         */
        static PageInstance instance(Object node) throws ObjectNotFoundException {
            if (!(node instanceof Node)) {
                throw new ObjectNotFoundException();
            }
            return ((Node) node).instance;
        }

        public Locator<NavigationNode> getLocator() {
            return this;
        }

        /**
         * Any failure is logged at FINE and returns null, so a missing page and a store error look
         * the same.
         */
        public NavigationNode findByID(ObjectID id) {
            try {
                return node(home().find(user, groups, id));
            } catch (Exception e) {
                LOGGER.log(Level.FINE, "No page " + id.getIdentifier(), e);
                return null;
            }
        }

        /** @param uniqueName the place of the page under the user's root */
        public NavigationNode findByUniqueName(String uniqueName) {
            try {
                // The location lookup uses the user only, not the groups.
                return node(home().findByLocation(user, uniqueName));
            } catch (Exception e) {
                return null;
            }
        }

        public SharedNavigationRoot findSharedNavigationRoot() {
            try {
                PageInstance root = home().getSharedRootByOwner(user, groups);
                return root == null ? null : new SharedRoot(this, root);
            } catch (Exception e) {
                return null;
            }
        }

        public Object getRoot() throws ObjectNotFoundException {
            try {
                // A missing root becomes ObjectNotFoundException. The first catch rethrows it as
                // is so it is not wrapped again; other failures are wrapped.
                PageInstance root = home().getRootByOwner(user, groups);
                if (root == null) {
                    throw new ObjectNotFoundException();
                }
                // The root is always a Label, whatever kind its instance is.
                return new Label(this, root);
            } catch (ObjectNotFoundException e) {
                throw e;
            } catch (Exception e) {
                throw new ObjectNotFoundException(e);
            }
        }

        public Object getParent(Object node) throws ObjectNotFoundException {
            // Goes through findByID, so in a Controller a parent that was changed but not yet
            // stored is found too; a top node gives null.
            ObjectID parent = instance(node).getParentObjectID();
            return parent == null ? null : findByID(parent);
        }

        public TypedListModel<NavigationNode> getChildren(Object node) throws ObjectNotFoundException {
            TypedList<NavigationNode> children = new TypedList<NavigationNode>();
            try {
                // Children come from the store only, so children made through a controller but not
                // stored are not listed here.
                for (PageInstance child : home().findContentChildren(user, groups, instance(node))) {
                    children.add(node(child));
                }
            } catch (ObjectNotFoundException e) {
                throw e;
            } catch (Exception e) {
                throw new ObjectNotFoundException(e);
            }
            return children;
        }

        public boolean hasChildren(Object node) throws ObjectNotFoundException {
            // Both checks build the whole child list, reading the store on each call.
            return getChildrenCount(node) > 0;
        }

        public int getChildrenCount(Object node) throws ObjectNotFoundException {
            return getChildren(node).size();
        }

        public LayoutModel getLayoutModel(ObjectID pageID) {
            // The id is first resolved through page(), so the layout is read under the stored
            // page's id.
            return new PersistentLayoutModel(layoutHome(), page(pageID));
        }

        public LayoutViewMarkupModel getLayoutViewMarkupModel(ObjectID pageID) {
            return new PageMarkup(layoutHome(), page(pageID));
        }

        public FragmentModel getFragmentModel(ObjectID pageID) {
            return new PageFragment(user, page(pageID));
        }

        /** @return the id of the stored page, with the place (unique name) that its layout and fragment are kept under */
        ObjectID page(ObjectID pageID) {
            // When no node is found, the id is used as given, for example for a page not yet
            // stored; in a Controller, findByID first checks the changed nodes.
            NavigationNode page = findByID(pageID);
            return page == null ? pageID : page.getObjectID();
        }
    }

    /** Changes the navigation; the nodes, then the layouts and fragments of the pages, are stored at the commit. */
    static class Controller extends Model implements NavigationModelController {

        /**
         * Nodes to store at commit, kept in the order first added, so a parent made before its
         * children is stored first.
         */
        private final Set<Node> changed = new LinkedHashSet<Node>();

        /**
         * Nodes whose instances are deleted at commit, after the changed nodes are stored.
         */
        private final Set<Node> deleted = new LinkedHashSet<Node>();

        /**
         * Page controllers keyed as kind plus ':' plus identifier, in creation order, which is
         * also the order they are committed.
         */
        private final Map<String, Object> pageControllers = new LinkedHashMap<String, Object>();

        Controller(HttpServletRequest request) {
            super(request);
        }

        /**
         * Makes a node of the user: a page of a space (its navigation node for a
         * {@link NavigationSpaceLabel}) with the space of the {@link LinkedSpaceCreateContext}, or a
         * page of his own.
         */
        public ModifiableNavigationNode create(Class<? extends NavigationNode> type, Object context)
                throws CannotInstantiateModifiableNodeException {
            // A type that is or extends either space interface makes a space page.
            boolean space = NavigationSpaceLabel.class.isAssignableFrom(type) || NavigationSpacePage.class.isAssignableFrom(type);
            // A space page needs the linked space from the context; a null context also fails
            // here.
            if (space && !(context instanceof LinkedSpaceCreateContext)) {
                throw new CannotInstantiateModifiableNodeException();
            }
            // Space labels are also made as SPACE_PAGE; once reloaded, node() tells a label from a
            // page only by whether it has a parent.
            PageInstance page = home().create(user, groups, space ? SPACE_PAGE : PAGE);
            // A fresh id is generated. No parent is set here, so the node has none until insert
            // gives it one.
            page.setObjectID(Activator.getIdentificationService().generateID());
            page.setUser(user.getObjectID());
            page.setVisible(true);
            Node node;
            if (space) {
                ((SpacePageInstance) page).setSpaceID(((LinkedSpaceCreateContext) context).getLinkedSpace());
                // The class follows the requested type, but after storing and reloading it follows
                // node()'s parent test instead.
                node = NavigationSpaceLabel.class.isAssignableFrom(type) ? new SpaceLabel(this, page) : new SpacePage(this, page);
            } else {
                node = new Page(this, page);
            }
            // The new node exists only in this controller until commit; if commit is never called,
            // it is never stored.
            changed.add(node);
            return node;
        }

        /** @return the node of the id, made or changed through this controller or stored */
        @Override
        public NavigationNode findByID(ObjectID id) {
            // Changed nodes are checked first, by identifier string, so unstored or edited nodes
            // win over their stored copies.
            for (Node node : changed) {
                if (node.getObjectID().getIdentifier().equals(id.getIdentifier())) {
                    return node;
                }
            }
            return super.findByID(id);
        }

        public ModifiableNavigationNode getModifiableNode(NavigationNode node) throws CannotInstantiateModifiableNodeException {
            if (!(node instanceof Node)) {
                throw new CannotInstantiateModifiableNodeException();
            }
            // Marking the node means commit stores it even if no field was changed.
            changed.add((Node) node);
            return (Node) node;
        }

        /**
         * Puts the node under the parent before the next sibling: its ordinal is one less than the
         * next's, or that of the last child plus the step (500) of 056's navigation cache, which puts a
         * stored page before the first sibling of a higher ordinal.
         */
        public void insert(Object node, Object parent, Object next) throws CannotInsertNodeException, ObjectNotFoundException {
            if (!(node instanceof Node)) {
                throw new CannotInsertNodeException();
            }
            PageInstance page = ((Node) node).instance;
            // instance() throws ObjectNotFoundException for a null or non-Node parent, after the
            // node check has passed.
            page.setParentObjectID(instance(parent).getObjectID());
            if (next != null) {
                // Example: next has ordinal 1000, so the node gets 999. A changed sibling already
                // at 999 is first pushed to 998, and one at 998 to 997. Stored siblings not taken
                // into this controller are not moved.
                moveDown(page.getParentObjectID(), node, instance(next).getOrdinal() - 1);
                page.setOrdinal(instance(next).getOrdinal() - 1);
            } else {
                // Changed nodes come first, then stored children; a node that appears both ways is
                // counted twice, which does not change the maximum.
                List<NavigationNode> children = new ArrayList<NavigationNode>(changed);
                try {
                    children.addAll(getChildren(parent));
                } catch (ObjectNotFoundException e) {
                    // a parent made through this controller and not yet stored has only the children made with it
                }
                // With no siblings the ordinal is 0. With siblings at 0 and 500 it becomes
                // max(0+500, 500+500) = 1000.
                int ordinal = 0;
                for (NavigationNode child : children) {
                    // The node itself, and changed nodes under other parents, are skipped by
                    // comparing parent ids with ObjectID equality.
                    if (child != node && instance(parent).getObjectID().equals(((Node) child).instance.getParentObjectID())) {
                        ordinal = Math.max(ordinal, ((Node) child).instance.getOrdinal() + 500);
                    }
                }
                page.setOrdinal(ordinal);
            }
            changed.add((Node) node);
        }

        /** Moves the sibling made or changed here at the ordinal, and those right before it, one lower. */
        private void moveDown(ObjectID parent, Object node, int ordinal) {
            // Recursion pushes the chain down before each move. Example with changed siblings at
            // 999 and 998, called with 999: the call for 998 finds nothing at 997 and moves 998 to
            // 997, then 999 moves to 998. Only ordinals change, not the set, so iterating while
            // moving is safe.
            for (Node sibling : changed) {
                if (sibling != node && parent.equals(sibling.instance.getParentObjectID())
                        && sibling.instance.getOrdinal() == ordinal) {
                    moveDown(parent, node, ordinal - 1);
                    sibling.instance.setOrdinal(ordinal - 1);
                }
            }
        }

        public void delete(Object node) throws CannotDeleteNodeException, ObjectNotFoundException {
            if (!(node instanceof Node)) {
                throw new CannotDeleteNodeException();
            }
            // Pending edits to the node are dropped; the instance is deleted at commit, after the
            // changed nodes are stored.
            changed.remove(node);
            deleted.add((Node) node);
        }

        public LayoutModelController getLayoutModelController(ObjectID pageID) {
            // The key includes the kind, so the cached object always matches the cast of its
            // getter.
            return (LayoutModelController) pageController("layout", pageID);
        }

        public LayoutViewMarkupModelController getLayoutViewMarkupModelController(ObjectID pageID) {
            return (LayoutViewMarkupModelController) pageController("markup", pageID);
        }

        public FragmentModelController getFragmentModelController(ObjectID pageID) {
            return (FragmentModelController) pageController("fragment", pageID);
        }

        /** @return the controller of the kind for the page, one for each page and kind */
        private Object pageController(String kind, ObjectID pageID) {
            // Keyed by the id as given, before page() resolves it.
            String key = kind + ':' + pageID.getIdentifier();
            Object controller = pageControllers.get(key);
            if (controller == null) {
                // The id is resolved once, when the controller is made, and the resolution sees
                // this controller's changed nodes.
                ObjectID page = page(pageID);
                if ("layout".equals(kind)) {
                    controller = new PersistentLayoutModel.Controller(layoutHome(), page);
                } else if ("markup".equals(kind)) {
                    controller = new PageMarkup(layoutHome(), page);
                } else {
                    // Any kind other than layout or markup gets a fragment controller.
                    controller = new PageFragment(user, page);
                }
                pageControllers.put(key, controller);
            }
            return controller;
        }

        public void commit() throws CannotCommitException {
            try {
                // A failure part way through leaves the set whole, so a retry stores the earlier
                // nodes again; each collection is cleared only after its own loop finishes.
                for (Node node : changed) {
                    node.store();
                }
                changed.clear();
                for (Node node : deleted) {
                    // Deletes come after stores and before the page controllers commit.
                    node.instance.delete();
                }
                deleted.clear();
                for (Object controller : pageControllers.values()) {
                    // Dispatches on the controller's interface; anything that is neither a layout
                    // nor a fragment controller is cast to the markup controller.
                    if (controller instanceof LayoutModelController) {
                        ((LayoutModelController) controller).commit();
                    } else if (controller instanceof FragmentModelController) {
                        ((FragmentModelController) controller).commit();
                    } else {
                        ((LayoutViewMarkupModelController) controller).commit();
                    }
                }
                pageControllers.clear();
            } catch (CannotCommitException e) {
                // Rethrown as is so that page controller failures are not wrapped twice; other
                // exceptions are wrapped.
                throw e;
            } catch (Exception e) {
                throw new CannotCommitException(e);
            }
        }
    }

    /** A node of the navigation over its stored page; the changes are kept until the controller commits. */
    static class Node extends ModelNode implements ModifiableNavigationNode {

        /**
         * Gives the user for storing meta data and the request for the community lookup.
         */
        final Model model;

        final PageInstance instance;

        /**
         * A theme name set through setTheme is kept here until store; null means the stored theme
         * is left as it is.
         */
        private String theme;

        Node(Model model, PageInstance instance) {
            this.model = model;
            this.instance = instance;
            // Titles are copied for every locale of the instance; descriptions only where they are
            // not null.
            for (Locale locale : instance.getLocales()) {
                titles.put(locale, instance.getTitle(locale));
                if (instance.getDescription(locale) != null) {
                    descriptions.put(locale, instance.getDescription(locale));
                }
            }
            try {
                Map<String, String> values = instance.getMetaData();
                if (values != null) {
                    metaData.putAll(values);
                }
            } catch (Exception e) {
                // A failed read leaves the node with empty meta data.
                LOGGER.log(Level.FINE, "No meta data of the page " + instance.getObjectID().getIdentifier(), e);
            }
        }

        /** Stores the page; its meta data is kept with its fragment. */
        void store() throws Exception {
            // Clearing first drops locales that are no longer present; a locale with only a title
            // or only a description gets "" for the missing one.
            instance.removeLocales();
            for (Locale locale : getLocales()) {
                instance.setTitle(locale, titles.containsKey(locale) ? titles.get(locale) : "");
                instance.setDescription(locale, descriptions.containsKey(locale) ? descriptions.get(locale) : "");
            }
            if (theme != null) {
                // The theme name is turned into an id through the identification service with a
                // null second argument.
                instance.setThemeObjectID(Activator.getIdentificationService().generateID(theme, null));
            }
            instance.store();
            Map<String, String> stored = instance.getMetaData();
            // A null stored map counts as empty, so an empty node map with nothing stored writes
            // nothing; the fragment is rewritten only when the maps differ, and only after the
            // page itself is stored.
            if (!metaData.equals(stored == null ? new LinkedHashMap<String, String>() : stored)) {
                PageFragment.storeMetaData(model.user, instance.getObjectID(), metaData);
            }
        }

        public ObjectID getObjectID() {
            return instance.getObjectID();
        }

        public Date getCreated() {
            return instance.getCreated();
        }

        public Date getLastModified() {
            return instance.getLastModified();
        }

        /**
         * Any failure reading the access gives null.
         */
        public Collection<AcPermission> getAllowedAccess() {
            try {
                return instance.getAllowedAccess();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * A pending theme wins over the stored one; the stored one is returned as its identifier
         * string.
         */
        public String getTheme() {
            if (theme != null) {
                return theme;
            }
            ObjectID id = instance.getThemeObjectID();
            return id == null ? null : id.getIdentifier();
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public ObjectID getParentID() {
            return instance.getParentObjectID();
        }

        public ObjectID getCommunityID() {
            return instance.getCommunityId();
        }

        public Community getCommunity() {
            CommunityModelProvider communities = (CommunityModelProvider) Activator
                    .getModelProvider("com.ibm.mashups.model.community");
            // No community id, or no community provider registered, gives null.
            if (getCommunityID() == null || communities == null) {
                return null;
            }
            // Looks the community up through a model built from this node's request, with null as
            // the second argument.
            return communities.getCommunityModel(model.request, null).getLocator().findByID(getCommunityID());
        }

        public boolean fragmentExists() {
            return instance.fragmentExists();
        }

        public ObjectID getSpaceID() {
            // Throws ClassCastException for a page whose instance is not a space page.
            return ((SpacePageInstance) instance).getSpaceID();
        }
    }

    /** The root of the user's pages. */
    static class Label extends Node implements NavigationLabel {
        Label(Model model, PageInstance instance) {
            super(model, instance);
        }
    }

    /** A page of the user. */
    static class Page extends Node implements NavigationPage {
        Page(Model model, PageInstance instance) {
            super(model, instance);
        }
    }

    /** The root of the navigation that the user shares with his groups. */
    static class SharedRoot extends Node implements SharedNavigationRoot {
        /**
         * Made only by findSharedNavigationRoot.
         */
        SharedRoot(Model model, PageInstance instance) {
            super(model, instance);
        }
    }

    /** The navigation node of a space, the root of its pages. */
    static class SpaceLabel extends Node implements NavigationSpaceLabel {
        /**
         * Made by node() for a space instance with no parent, or by create for a
         * NavigationSpaceLabel type.
         */
        SpaceLabel(Model model, PageInstance instance) {
            super(model, instance);
        }
    }

    /** A page of a space. */
    static class SpacePage extends Node implements NavigationSpacePage {
        /**
         * Made by node() for a space instance with a parent, or by create for a
         * NavigationSpacePage type.
         */
        SpacePage(Model model, PageInstance instance) {
            super(model, instance);
        }
    }
}
