package com.ibm.mm.framework.model.space;

import com.ibm.mashups.BatchLocator;
import com.ibm.mashups.Locator;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.AcResource;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.SpaceModelController;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.SpaceModelControllerProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.space.ModifiableSpaceNode;
import com.ibm.mashups.space.SpaceImportCreateContext;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.model.ModelNode;
import com.ibm.mm.framework.model.Requester;
import com.ibm.mm.framework.persistence.space.SpaceInstance;
import com.ibm.mm.framework.persistence.space.SpaceInstanceHome;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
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
 * The space model ("com.ibm.mashups.model.space") on the space persistence provider
 * ("com.ibm.mm.framework.model.space"): the spaces that the user of the request owns or that are
 * shared with him or his groups; a controller makes, changes and deletes spaces and stores them at its
 * commit.
 */
public class PersistentSpaceModelProvider implements SpaceModelProvider, SpaceModelControllerProvider {

    private static final Logger LOGGER = Logger.getLogger(PersistentSpaceModelProvider.class.getName());

    public SpaceModel getSpaceModel(HttpServletRequest request, HttpServletResponse response) {
        return new Model(request, response);
    }

    public SpaceModelController createSpaceModelController(HttpServletRequest request, HttpServletResponse response,
            SpaceModel model) {
        return new Controller(request, response);
    }

    static SpaceInstanceHome home() {
        return (SpaceInstanceHome) Requester.resourceHome("com.ibm.mm.framework.model.space");
    }

    /** The spaces as the user of a request finds them. */
    static class Model extends Requester implements SpaceModel, Locator<SpaceNode>, BatchLocator<SpaceNode> {

        final HttpServletRequest request;

        final HttpServletResponse response;

        Model(HttpServletRequest request, HttpServletResponse response) {
            super(request);
            this.request = request;
            this.response = response;
        }

        public Locator<SpaceNode> getLocator() {
            return this;
        }

        public BatchLocator<SpaceNode> getBatchLocator() {
            return this;
        }

        List<SpaceNode> spaces() {
            List<SpaceNode> spaces = new ArrayList<SpaceNode>();
            try {
                for (Iterator<SpaceInstance> it = home().getAllSpaceInstancesByOwner(user, groups); it.hasNext();) {
                    spaces.add(new Space(this, it.next()));
                }
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "The spaces of " + user.getLoginName() + " cannot be read", e);
            }
            return spaces;
        }

        public Iterator<SpaceNode> iterator() {
            return spaces().iterator();
        }

        public int size() {
            return spaces().size();
        }

        /**
         * @return the space, or <code>null</code> where it is not there or the user has no access to it
         */
        public SpaceNode findByID(ObjectID id) {
            try {
                SpaceInstance instance = home().find(user, groups, id);
                return instance == null ? null : new Space(this, instance);
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "No space " + id.getIdentifier(), e);
                return null;
            }
        }

        public SpaceNode findByUniqueName(String uniqueName) {
            for (SpaceNode space : spaces()) {
                if (uniqueName.equals(space.getObjectID().getUniqueName())) {
                    return space;
                }
            }
            return null;
        }

        public List<SpaceNode> findByIDs(Collection<ObjectID> ids) {
            List<SpaceNode> spaces = new ArrayList<SpaceNode>();
            for (ObjectID id : ids) {
                SpaceNode space = findByID(id);
                if (space != null) {
                    spaces.add(space);
                }
            }
            return spaces;
        }
    }

    /**
     * Makes, changes and deletes spaces; they are stored at the commit (with the pages made from their
     * templates), and again at each later commit (a space made through the controller is changed after
     * its first commit).
     */
    static class Controller extends Model implements SpaceModelController {

        private final Set<Space> changed = new LinkedHashSet<Space>();

        private final Set<Space> deleted = new LinkedHashSet<Space>();

        Controller(HttpServletRequest request, HttpServletResponse response) {
            super(request, response);
        }

        /**
         * Makes an empty space owned by the user; with a {@link SpaceImportCreateContext} the space is
         * made from its template with the pages of the template, and once the context holds the space
         * (the second call of an import) its access control is given to the importing user.
         */
        public ModifiableSpaceNode create(Class<? extends SpaceNode> type, Object context)
                throws CannotInstantiateModifiableNodeException {
            if (context instanceof SpaceImportCreateContext && ((SpaceImportCreateContext) context).getSpaceNode() != null) {
                SpaceImportCreateContext imported = (SpaceImportCreateContext) context;
                try {
                    SpaceArchive.takeOwnership(imported);
                } catch (ModelException e) {
                    throw new CannotInstantiateModifiableNodeException(e);
                }
                return imported.getSpaceNode();
            }
            SpaceInstance instance = home().create(user, groups);
            instance.setObjectID(Activator.getIdentificationService().generateID());
            instance.setOwnerID(user.getObjectID().getIdentifier());
            Date now = new Date();
            instance.setCreated(now);
            instance.setLastModified(now);
            Space space = new Space(this, instance);
            changed.add(space);
            if (context instanceof SpaceImportCreateContext) {
                try {
                    space.update(this, Activator.getIdentificationService(), (SpaceImportCreateContext) context);
                } catch (ModelException e) {
                    throw new CannotInstantiateModifiableNodeException(e);
                }
            }
            return space;
        }

        public ModifiableSpaceNode getModifiableNode(SpaceNode node) {
            changed.add((Space) node);
            return (Space) node;
        }

        /** Spaces have no order; the space is stored at the commit. */
        public void insert(SpaceNode node, SpaceNode next) {
            changed.add((Space) node);
        }

        public void delete(SpaceNode node) throws CannotDeleteNodeException {
            if (!(node instanceof Space)) {
                throw new CannotDeleteNodeException();
            }
            changed.remove(node);
            deleted.add((Space) node);
        }

        public void commit() throws CannotCommitException {
            try {
                for (Space space : changed) {
                    space.store();
                }
                for (Space space : deleted) {
                    space.instance.delete();
                }
                deleted.clear();
                for (Space space : changed) {
                    space.storePages();
                }
            } catch (Exception e) {
                throw new CannotCommitException(e);
            }
        }

        public String getSpaceID(IdentificationService idService, TemplateNode template) {
            return SpaceArchive.getSpaceID(template);
        }
    }

    /** A space; the changes are kept until its controller commits. */
    static class Space extends ModelNode implements ModifiableSpaceNode {

        final Model model;

        final SpaceInstance instance;

        /** The controller of the pages made from a template, and the layouts of those pages, until they are stored. */
        NavigationModelController pages;

        final Map<ObjectID, org.w3c.dom.Element> layouts = new java.util.LinkedHashMap<ObjectID, org.w3c.dom.Element>();

        Space(Model model, SpaceInstance instance) {
            this.model = model;
            this.instance = instance;
            titles.putAll(instance.getTitles());
            descriptions.putAll(instance.getDescriptions());
            metaData.putAll(instance.getMetaData());
        }

        void store() throws Exception {
            instance.removeAllTitles();
            instance.removeAllDescriptions();
            instance.removeAllMetaDatas();
            for (Map.Entry<Locale, String> title : titles.entrySet()) {
                instance.setTitle(title.getKey(), title.getValue());
            }
            for (Map.Entry<Locale, String> description : descriptions.entrySet()) {
                instance.setDescription(description.getKey(), description.getValue());
            }
            for (Map.Entry<String, String> value : metaData.entrySet()) {
                instance.setMetaData(value.getKey(), value.getValue());
            }
            instance.store();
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

        public Collection<AcPermission> getAllowedAccess() {
            try {
                return instance.getAllowedAccess();
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "The allowed access of space " + instance.getObjectID().getIdentifier()
                        + " cannot be read", e);
                return null;
            }
        }

        public ObjectID getRootNavigationID() {
            return instance.getRootNavigationID();
        }

        public ObjectID getOwnerID() {
            return Activator.getIdentificationService().generateID(instance.getOwnerID(), null);
        }

        public ObjectID getTemplateID() {
            return instance.getTemplateID();
        }

        public AcResource getAcResource() {
            return ((AcModelProvider) Activator.getModelProvider("com.ibm.mashups.model.ac"))
                    .getAcModel(model.request, model.response).getLocator().findByID(instance.getObjectID());
        }

        public void setRootNavigationID(ObjectID id) {
            instance.setRootNavigationID(id);
        }

        public void setTemplateID(ObjectID id) {
            instance.setTemplateID(id);
        }

        /**
         * Makes the pages of the space from the template of the context, under a new root navigation
         * node, through the navigation controller of the context, which the space controller commits
         * after the space, and then the layouts of the pages; the titles, descriptions and meta data of the template's space go to this space.
         */
        public void update(SpaceModelController controller, IdentificationService idService,
                SpaceImportCreateContext context) throws ModelException {
            pages = context.getNavigationModelController();
            SpaceArchive.update(this, context);
            ((Controller) controller).changed.add(this);
        }

        /** Stores the pages made for the space, then their layouts (which are kept in the pages' folders). */
        void storePages() throws ModelException {
            if (pages == null) {
                return;
            }
            pages.commit();
            for (Map.Entry<ObjectID, org.w3c.dom.Element> layout : layouts.entrySet()) {
                SpaceArchive.readLayout(layout.getValue(), pages.getLayoutModelController(layout.getKey()), null);
            }
            pages.commit();
            pages = null;
            layouts.clear();
        }
    }
}
