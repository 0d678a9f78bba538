/*
 * Serves the access control model: Model looks up an AcInstance on the access control home as the
 * request's user and groups, and wraps it in a Resource; each role of that instance is wrapped in
 * a RoleImpl. Controller extends Model and records each Resource it hands out for change in an
 * ordered set. Its delete searches only those recorded resources for a role, and its commit calls
 * store on each of them. Owners and role members are kept as identifier strings and turned back
 * into users and groups through the user model's locator.
 */
package com.ibm.mm.framework.model.ac;

import com.ibm.mashups.Locator;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.ac.AcBlockType;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.AcResource;
import com.ibm.mashups.ac.ModifiableAcResource;
import com.ibm.mashups.ac.ModifiableRole;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.ac.RoleBlock;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.model.AcModel;
import com.ibm.mashups.model.AcModelController;
import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.model.Requester;
import com.ibm.mm.framework.persistence.ac.AcInstance;
import com.ibm.mm.framework.persistence.ac.AcInstanceHome;
import com.ibm.mm.framework.persistence.ac.MemberData;
import com.ibm.mm.framework.persistence.ac.RoleInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The access control model ("com.ibm.mashups.model.ac") on the access control persistence provider
 * ("com.ibm.mm.framework.model.ac"): the access control resource of a typed id (a page, space or file
 * store folder) as the user of the request finds it, its roles with their members, its role blocks and
 * its owner; a controller stores the resources that it handed out for change at its commit.
 */
public class PersistentAcModelProvider implements AcModelProvider, AcModelControllerProvider {

    private static final Logger LOGGER = Logger.getLogger(PersistentAcModelProvider.class.getName());

    public AcModel getAcModel(HttpServletRequest request, HttpServletResponse response) {
        return new Model(request);
    }

    public AcModelController createAcModelController(HttpServletRequest request, HttpServletResponse response,
            AcModel model) {
        return new Controller(request);
    }

    /**
     * Looks up the user model provider on every call instead of keeping it.
     */
    private static UserModelProvider users() {
        return (UserModelProvider) Activator.getModelProvider("com.ibm.mashups.model.user");
    }

    /** The resources as the user of a request finds them. */
    static class Model extends Requester implements AcModel, Locator<AcResource> {

        Model(HttpServletRequest request) {
            super(request);
        }

        public Locator<AcResource> getLocator() {
            return this;
        }

        /**
         * @return the resource of the typed id, or <code>null</code> where the id has no type or its
         *         resource is not there
         */
        public AcResource findByID(ObjectID id) {
            // The home finds resources by TypedObjectID only, so an untyped id gives null without
            // touching the store.
            if (!(id instanceof TypedObjectID)) {
                return null;
            }
            AcInstanceHome home = (AcInstanceHome) Requester.resourceHome("com.ibm.mm.framework.model.ac");
            try {
                // The lookup runs as the request's user and groups from Requester. A missing
                // instance gives null, and any exception is logged at warning and also gives null,
                // so a failed lookup looks the same to the caller as a missing resource.
                AcInstance instance = home.find(user, groups, (TypedObjectID) id);
                return instance == null ? null : new Resource(instance);
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "No access control resource for " + id.getIdentifier(), e);
                return null;
            }
        }

        public AcResource findByUniqueName(String uniqueName) {
            // Lookup by unique name is not supported and always gives null.
            return null;
        }
    }

    /** Changes resources; they are stored at the commit. */
    static class Controller extends Model implements AcModelController {

        /**
         * Resource does not override equals, so the set holds wrappers by identity: each wrapper
         * is stored once at commit, in the order it was first handed out. Two wrappers of one
         * resource from separate findByID calls are both kept.
         */
        private final Set<Resource> changed = new LinkedHashSet<Resource>();

        Controller(HttpServletRequest request) {
            super(request);
        }

        public ModifiableAcResource getModifiableNode(AcResource resource) {
            // The resource must be one this provider made; any other AcResource implementation
            // fails the cast with ClassCastException.
            Resource modifiable = (Resource) resource;
            changed.add(modifiable);
            return modifiable;
        }

        public void delete(Role role) throws CannotDeleteNodeException {
            // Only resources already handed out through getModifiableNode are searched. Role
            // instances are compared by identity, and the first match is removed from the
            // instance's role list. That removal reaches the store only through a later commit; a
            // role found in no recorded resource raises CannotDeleteNodeException.
            for (Resource resource : changed) {
                for (Iterator<RoleInstance> it = resource.instance.getRoles().iterator(); it.hasNext();) {
                    if (it.next() == ((RoleImpl) role).role) {
                        it.remove();
                        return;
                    }
                }
            }
            throw new CannotDeleteNodeException();
        }

        public void commit() throws CannotCommitException {
            try {
                // If a store fails, the exception is wrapped and the set is not cleared. Resources
                // stored before the failure then stay recorded and are stored again by the next
                // commit.
                for (Resource resource : changed) {
                    resource.instance.store();
                }
                changed.clear();
            } catch (Exception e) {
                throw new CannotCommitException(e);
            }
        }
    }

    /** An access control resource. */
    static class Resource implements ModifiableAcResource {

        final AcInstance instance;

        Resource(AcInstance instance) {
            this.instance = instance;
        }

        public ObjectID getObjectID() {
            return instance.getObjectID();
        }

        public Entity getOwner() {
            // The owner is kept as an identifier string; generateID turns it into an ObjectID for
            // the user model's locator to resolve. Without an owner the result is null.
            return instance.getOwner() == null ? null : users().getUserModel().getLocator().findByID(
                    com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID(instance.getOwner(), null));
        }

        public List<Role> getRoles() {
            // Built from fresh RoleImpl wrappers on every call, so roles cannot be told apart by
            // their wrapper; delete compares the wrapped RoleInstance instead.
            return new ArrayList<Role>(getModifiableRoles());
        }

        public List<ModifiableRole> getModifiableRoles() {
            List<ModifiableRole> roles = new ArrayList<ModifiableRole>();
            // A change made through one wrapper goes to the shared RoleInstance, so other wrappers
            // of the same role see it.
            for (RoleInstance role : instance.getRoles()) {
                roles.add(new RoleImpl(role));
            }
            return roles;
        }

        public List<RoleBlock> getRoleBlocks() {
            return instance.getRoleBlocks();
        }

        public TypedObjectID getLinkedResourceID() {
            return instance.getLinkedResourceID();
        }

        public Date getLastModified() {
            return instance.getLastModified();
        }

        public Role createRole(String name) {
            return new RoleImpl(instance.createRole(name));
        }

        public RoleBlock createRoleBlock(AcBlockType type, AcPermission permission) {
            return instance.createRoleBlock(type, permission);
        }

        public void removeRoleBlocks() {
            instance.getRoleBlocks().clear();
        }

        public void setOwner(Entity owner) {
            // Both the identifier and the unique name are stored, but getOwner reads back only the
            // identifier; owner must not be null.
            instance.setOwner(owner.getObjectID().getIdentifier());
            instance.setOwnerLoginName(owner.getObjectID().getUniqueName());
        }
    }

    /** A role of a resource; its members are the users and groups of the user model. */
    static class RoleImpl implements ModifiableRole {

        final RoleInstance role;

        RoleImpl(RoleInstance role) {
            this.role = role;
        }

        public ObjectID getObjectID() {
            // The id joins the resource identifier and the role name with '-', so resource "r1"
            // with role "Editor" gives "r1-Editor". Two roles of the same name on one resource
            // therefore share an id.
            return com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID(
                    role.getResourceID().getIdentifier() + '-' + role.getName(), null);
        }

        public String getName() {
            return role.getName();
        }

        public Collection<Entity> getMembers() {
            List<Entity> members = new ArrayList<Entity>();
            for (MemberData member : role.getMembers()) {
                // Members that the user model does not resolve are skipped, so the list can be
                // shorter than the stored member list.
                Entity entity = users().getUserModel().getLocator().findByID(
                        com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID(member.getId(), null));
                if (entity != null) {
                    members.add(entity);
                }
            }
            return members;
        }

        public ObjectID getAcResourceID() {
            return role.getResourceID();
        }

        public void addMember(Entity member) {
            // The group flag comes from the member's type: a Group is stored as a group member,
            // any other entity as a user.
            role.addMember(member.getObjectID().getIdentifier(), member instanceof Group);
        }

        public void addPermission(AcPermission permission) {
            role.addPermission(permission);
        }
    }
}
