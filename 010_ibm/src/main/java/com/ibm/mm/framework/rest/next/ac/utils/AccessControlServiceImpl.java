/*
 * Serves access-control operations for a REST layer. It looks up access-control resources by a
 * typed id, reads and edits their roles and role members, and commits changes through one model
 * controller that is created on first use. Model providers are fetched from the model activator
 * during construction. setRequestResponse must be called before any model access, because
 * controller creation and the space and navigation lookups pass the request and response along.
 * When an input source is present, most lookups and edits also record the resource, roles or
 * members on its bean, so the bean reflects the most recent operation.
 */
package com.ibm.mm.framework.rest.next.ac.utils;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ResourceType;
import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.AcResource;
import com.ibm.mashups.ac.Member;
import com.ibm.mashups.ac.ModifiableAcResource;
import com.ibm.mashups.ac.ModifiableRole;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.AcModel;
import com.ibm.mashups.model.AcModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.user.AdminUser;
import com.ibm.mashups.user.Entity;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.ac.AcInputSource;
import com.ibm.mm.framework.rest.next.ac.exception.NoAcModelControllerImplException;
import com.ibm.mm.framework.rest.next.ac.exception.NoAcModelImplException;
import com.ibm.mm.framework.rest.next.exception.InvalidParameterException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implementation of the AccessControlService.
 */

@SuppressWarnings("nls")
public class AccessControlServiceImpl implements AccessControlService {

    /*
     * Logging constants
     */
    private final static String LOG_CLASS = AccessControlServiceImpl.class.getName();
    /**
     * All entry, exit and trace logging is guarded by an isLoggable check at this level, so
     * argument arrays are only built when FINER logging is enabled.
     */
    private final static Level LOG_LEVEL = Level.FINER;
    private final static Logger LOGGER = Logger.getLogger(LOG_CLASS);
    

    // Cache the requested objects
    private AcModelProvider acModelProvider;
    private AcModelControllerProvider acModelControllerProvider;
    private UserModelProvider userModelProvider;
    /**
     * Null until setRequestResponse is called; getAcModelController, getAllAIRoles and
     * getResourceAccess pass these along as they are.
     */
    private HttpServletRequest request;
    private HttpServletResponse response;
    /**
     * May be null; every write to its bean is guarded by a null check.
     */
    private AcInputSource inputSource;
    /**
     * Created once on first use and then reused, so edits made across several calls share one
     * controller and a later commit publishes them together.
     */
    private AcModelController acModelController;
    
    private SpaceModelProvider spaceModelProvider;
    private NavigationModelProvider navModelProvider;

    private IdentificationService idService;
    
    /**
     * Default constructor.
     */
    public AccessControlServiceImpl() {
        super();
        // Throws if no AC model or AC controller provider is registered, so construction fails
        // before any request is handled.
        setupModelProviders();
    }

    /**
     * Constructor with an input source.
     * 
     * @param inputSource
     */
    public AccessControlServiceImpl(AcInputSource inputSource) {
        super();
        // A null input source is only logged, not rejected; the service then simply skips every
        // bean update.
        if(LOGGER.isLoggable(LOG_LEVEL)) {
            if (inputSource == null) {
                LOGGER.logp(LOG_LEVEL, LOG_CLASS,  "AccessControlServiceImpl (inputSource)", "inputSource == null");
            }
        }
        // Assigned before setupModelProviders, because that method pushes the user model into the
        // bean only when an input source is set.
        this.inputSource = inputSource;
        setupModelProviders();
    }
    
    @Override
    public void setRequestResponse(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }
    
    @Override
    public UserModelProvider getUserModelProvider() {
        return userModelProvider;
    }

    @Override
    public Role getRole(AcFeedType feedType, AcResource resource, String roleName) throws ModelException {
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "getRole (feedType, resource, roleName)", new Object[]{feedType,resource,roleName});
        }
        Role role = null;
        List<Role> roles;
        // For AI, roles are gathered from the space with this object id and from every navigation
        // node beneath it; otherwise only the resource's own roles are searched.
        if( feedType.equals( AcFeedType.AI ) ) {
            roles = getAllAIRoles(resource.getObjectID());
        } else {
            roles = resource.getRoles();
        } 
        // Linear scan where the first role whose name equals roleName wins and later duplicates
        // are ignored; if nothing matches, including a null roleName, the result is null.
        for (Iterator<Role> it = roles.iterator(); it.hasNext();) {
            Role r = it.next();
            if (r.getName().equals(roleName)) {
                role = r;
                break;
            }
        }
        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "getRole (feedType, resource, roleName)", role);
        }
        return role;
    }

    @Override
    public List<Role> getRoles(AcFeedType feedType, AcResource resource, String roleName) throws ModelException {
        final List<Role> roles;
        List<Role> matchedRoles = null;
        // Here AC is the tested case, so any other feed type takes the AI path, which starts from
        // the linked resource id rather than the object id used by getRole.
        if (feedType.equals(AcFeedType.AC)) {
            roles = resource.getRoles();
        } else {
            roles = getAllAIRoles(resource.getLinkedResourceID());
        }
        matchedRoles = new ArrayList<Role>(roles.size());
        for (Iterator<Role> it = roles.iterator(); it.hasNext();) {
            Role r = it.next();
            // A null roleName keeps every role; otherwise only exact name matches are kept, e.g.
            // roles named a, b, a with roleName a yield two entries.
            if (roleName != null && !r.getName().equals(roleName)) {
                continue;
            }
            matchedRoles.add(r);
        }
        // Set roles to inputsource
        if (inputSource != null) {
            // The bean receives the full unfiltered role list, not the matched subset that is
            // returned.
            inputSource.getAcBean().setRoles(roles);
        }
        return matchedRoles;
    }

    /*
     * Collects the roles of the space and of every navigation node below its root.
     */
    private List<Role> getAllAIRoles(ObjectID spaceID) throws ModelException {
        // Roles are not de-duplicated, so the same role name can appear once per node that defines
        // it.
        List<Role> roles = new ArrayList<Role>();
        SpaceNode space = spaceModelProvider.getSpaceModel(request, response).getLocator().findByID(spaceID);
        // The space itself is looked up as an AI resource and each navigation node as an AC
        // resource; since getResource overwrites the bean's requested resource, the bean ends up
        // holding the last node visited.
        AcResource acRes1 = getResource( AcFeedType.AI, space.getObjectID().getIdentifier() );
        roles.addAll(acRes1.getRoles());
        NavigationModel navModel = navModelProvider.getNavigationModel(request);
        NavigationNode rootNode = navModel.getLocator().findByID(space.getRootNavigationID());
        List<NavigationNode> nodes = new ArrayList<NavigationNode>();
        nodes.add(rootNode);
        // Breadth-first walk that uses the growing list as a queue; size is re-read each pass, so
        // appended children are visited too, e.g. root with children A and B, where A has child C,
        // visits root, A, B, C.
        for( int x = 0; x < nodes.size(); x++) {
            NavigationNode n = nodes.get(x);
            acRes1 = getResource( AcFeedType.AC, n.getObjectID().getIdentifier() );
            roles.addAll(acRes1.getRoles());
            for (Iterator<?> it = navModel.getChildren(n).iterator(); it.hasNext();) {
               NavigationNode cn = (NavigationNode) it.next();
               nodes.add(cn);
            }
        }
        return roles;
    }

    @Override
    public void createRole(AcFeedType feedType, String roleName, String roleTypes, String resourceID) throws ModelException {
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "createRole (feedType, roleName, roleTypes, resourceID)", 
                    new Object[]{feedType,roleName,roleTypes,resourceID});
        }
        // getResource throws ObjectNotFoundException for an unknown id before any role is created.
        AcResource acres = getResource(feedType, resourceID);
        ModifiableAcResource macres =  getAcModelController().getModifiableNode(acres);
        ModifiableRole role = (ModifiableRole)macres.createRole(roleName);
        // roleTypes is a comma-separated list; each token is trimmed and looked up by name, and
        // names that AcPermission does not recognise are dropped without error, e.g. "x, y" is
        // looked up as x and y.
        String varr[] = roleTypes.split(",");
        for (String s : varr) {
            AcPermission perm = AcPermission.getByName(s.trim());
            if (perm != null) {
                role.addPermission(perm);
            }
        }
        // The bean is updated before the commit, so if commit throws, the bean already holds the
        // new role.
        if (inputSource != null) {
            inputSource.getAcBean().setRequestedRole(role);
            List<Role> roles = new ArrayList<Role>(1);
            roles.add(role);
            inputSource.getAcBean().setRoles(roles);
        }
        getAcModelController().commit();
        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "createRole (feedType, roleName, roleTypes, resourceID)");
        }
    }

    @Override
    public void deleteRole(AcFeedType feedType, String roleName, String resourceID) throws ModelException {

        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "deleteRole (feedType, roleName, resourceID)",
                    new Object[]{feedType, roleName, resourceID});
        }
        AcResource acres = getResource(feedType, resourceID);
        AcModelController controller = getAcModelController();
        // The role is located with the same feed type, so for AI it is searched across the whole
        // space tree.
        Role role = getRole( feedType, acres, roleName);
        controller.delete (role);

        controller.commit();
        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "deleteRole (feedType, roleName, resourceID)");
        }
    }

    @Override
    public Member getMember(AcFeedType feedType, AcResource resource, String memberID, String roleName) throws ModelException {
        // Returns null either when the role does not exist or when no member of it has the given
        // identifier; only the first matching member is returned.
        Role role = getRole(feedType, resource, roleName);
        if (role == null) {
            return null;
        }
        Collection<Entity> en = role.getMembers();
        for (Iterator<Entity> it = en.iterator(); it.hasNext();) {
            Entity e = it.next();
            if (!e.getObjectID().getIdentifier().equals( memberID )) {
                continue;
            }
            Member m = new MemberImpl( e, role );
            return m;
        }
        return null;
    }

    @Override
    public List<Member> getMembers(AcFeedType feedType, AcResource resource, String roleName) throws ModelException {
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "getMembers (feedType, resource, roleName)", new Object[]{feedType,resource,roleName});
        }
        
        Role role = getRole(feedType, resource, roleName);
        if( role == null ) {
            if (loggable) {
                LOGGER.exiting(LOG_CLASS, "getMembers (feedType, resource, roleName)");
            }
            // Never returns null; a missing role yields an empty list.
            return new ArrayList(0);
        } else {
            final Collection<Entity> entities = role.getMembers();
            List<Member> members = new ArrayList<Member>(entities.size());
            for (Iterator<Entity> it = entities.iterator(); it.hasNext();) {
                Entity e = it.next();
                Member m = new MemberImpl( e, role);
                members.add(m);
            }
            if (loggable) {
                LOGGER.exiting(LOG_CLASS, "getMembers (feedType, resource, roleName)", members);
            }
            return members;
        }
    }

    @Override
    public void createMember(AcFeedType feedType, String roleName, String resourceID, String memberID,
            String memberDistinguishedName, String memberName, String entityType) throws ModelException {

        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, 
                    "createMember (feedType, roleName, resourceID, memberID, memberDistinguishedName, memberName, type)",
                    new Object[]{feedType, roleName, resourceID, memberID, memberDistinguishedName, memberName, entityType});
        }
        // Resolved first so an unknown member id throws before any resource is touched.
        Entity membEnt = getEntity(memberID);
        boolean added = false;
        ModifiableAcResource res = getModifiableResource(feedType, resourceID);
        // With AI this searches the space tree rooted at the resource's object id, and the role
        // found here is also used for the bean entry below.
        Role role = getRole( feedType, res, roleName );
        // AI roles containing '@' are resolved to the AC resource that holds the real role.
        if( feedType.equals( AcFeedType.AI ) && roleName.contains("@") ) {
            if (loggable) {
                LOGGER.logp(LOG_LEVEL, LOG_CLASS, 
                        "createMember (feedType, roleName, resourceID, memberID, memberDistinguishedName, memberName, type)",
                        "Resolve real role.");
            }
            res = getModifiableResource(AcFeedType.AC, role.getAcResourceID().getIdentifier() );
        }
        
        // The raw double cast reinterprets the role list as modifiable roles; every role with the
        // requested name receives the member, not just the first.
        for (Iterator<ModifiableRole> it = ((List<ModifiableRole>) (List) res.getModifiableRoles()).iterator(); it.hasNext();) {
            ModifiableRole mrole = it.next();
            if (!mrole.getName().equals(roleName)) {
                continue;
            }
            mrole.addMember(membEnt);
            added = true; 
        }        
        // When no role matched, nothing is committed and no error is raised.
        if(added) {
            if (loggable) {
                LOGGER.logp(LOG_LEVEL, LOG_CLASS, 
                        "createMember (feedType, roleName, resourceID, memberID, memberDistinguishedName, memberName, type)",
                        "Member added, commit controller and set in inputSource.[{0},{1}}]",
                        new Object[]{membEnt,inputSource});
            }
            getAcModelController().commit();
            // Set members in inputsource
            if( inputSource != null ) {
                Member m = new MemberImpl( membEnt, role );
                // Appends to the bean's existing member list; the MemberImpl carries the role from
                // getRole, not the modifiable role that was changed.
                List<Member> members = inputSource.getAcBean().getMembers();
                members.add( m );
                inputSource.getAcBean().setRequestedResource(res);
                inputSource.getAcBean().setMembers(members);
            }
        }
        if (loggable) {
            LOGGER.exiting(LOG_CLASS, 
                    "createMember (feedType, roleName, resourceID, memberID, memberDistinguishedName, memberName, type)");
        }
    }

    @Override
    public void deleteMember(AcFeedType feedType, String userID, String roleName, String resourceID) throws ModelException {

        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "deleteMember (feedType, memberID, roleName, resourceID)",
                    new Object[]{feedType, userID, roleName, resourceID});
        }
        
        boolean deleted = false;
        ModifiableAcResource res = getModifiableResource(feedType, resourceID);
        // AI roles containing '@' are resolved to the AC resource that holds the real role.
        if( feedType.equals( AcFeedType.AI ) && roleName.contains("@") ) {
            Role role = getRole( feedType, res, roleName );
            res = getModifiableResource(AcFeedType.AC, role.getAcResourceID().getIdentifier() );
        }
        for (Iterator<ModifiableRole> it1 = ((List<ModifiableRole>) (List) res.getModifiableRoles()).iterator(); it1.hasNext();) {
            ModifiableRole role = it1.next();
            if (!role.getName().equals(roleName)) {
                continue;
            }
            // Remove the first matching member from the role
            Collection<Entity> members = role.getMembers();
            for (Iterator<Entity> it2 = members.iterator(); it2.hasNext();) {
                Entity entity = it2.next();
                if (!entity.getObjectID().getIdentifier().equals(userID)) {
                    continue;
                }
                members.remove(entity);
                deleted = true;
                // Breaking right after removing via the collection avoids iterating a modified
                // collection; only the first matching entity is removed per role, while other
                // roles with the same name are still processed.
                break;
            }
        }
        // The commit happens only when something was removed, so an unknown user or role name
        // leaves the controller untouched.
        if (deleted) {
            getAcModelController().commit();
        }
        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "deleteMember (feedType, memberID, roleName, resourceID)");
        }
        
    }
    
    @Override
    public AcResource getResource(AcFeedType feedType, String identifier) throws ModelException {
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "getResource (feedType, resourceID)", new Object[]{feedType,identifier});
        }
        // The lookup key pairs the raw identifier with the resource type derived from the feed
        // type, so the same identifier under AI and AC addresses different resources.
        TypedObjectIdImpl id = new TypedObjectIdImpl(identifier, feedType);
        AcResource res = getAcModelController().getLocator().findByID(id);
        if (res == null) {
            throw new ObjectNotFoundException (new InvalidParameterException (identifier));
        } else {
            // Replaces the bean's requested resource and resource list with this single resource
            // on every successful lookup.
            if( inputSource != null ) {
                if (loggable) {
                    LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getResource (feedType, resourceID)",
                            "Set requested resource in inputSource.[{0},{1}]",new Object[]{res,inputSource});
                }
                inputSource.getAcBean().setRequestedResource(res);
                List<AcResource> resources = new ArrayList<AcResource>(1);
                resources.add(res);
                inputSource.getAcBean().setResources(resources);
           }
        }
        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "getResource (feedType, resourceID)", res);
        }
        return res;
    }

    @Override
    public ModifiableAcResource getModifiableResource(AcFeedType feedType, String identifier)
            throws ModelException {
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "getModifiableResource (feedType, resourceID)", new Object[]{feedType,identifier} );
        }
        // Delegates to getResource, so not-found handling and bean updates are the same as for a
        // read.
        ModifiableAcResource modres = getAcModelController().getModifiableNode(getResource(feedType, identifier));
        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "getModifiableResource (feedType, resourceID)", modres);
        }
        return modres;
    }

    /**
     * Synchronized so that concurrent first calls cannot create two controllers; the request and
     * response present at the first call are the ones the controller keeps.
     */
    synchronized AcModelController getAcModelController() throws CannotInstantiateControllerException {
        if( acModelController == null ) {
            AcModel acModel = acModelProvider.getAcModel(request, response);
            acModelController = acModelControllerProvider.createAcModelController(
                    request, response, acModel);
        }
        return acModelController;
    }

    @Override
    public void save(ModifiableAcResource res) throws ModelException {
        getAcModelController().commit();
    }

    @Override
    public Entity getEntity(String entityDN) throws ModelException {
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "getEntity (userID)", new Object[]{entityDN} );
        }
        // The distinguished name is converted to an ObjectID through the identification service
        // and then looked up in the user model; an unknown entity raises ObjectNotFoundException.
        ObjectID ojID = getObjectID(entityDN);
        Entity ent = getUserModelProvider().getUserModel().getLocator().findByID(ojID);
        if (ent == null) {
            throw new ObjectNotFoundException( new InvalidParameterException( entityDN ) );
        }
        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "getEntity (userID)", ent);
        }
        return ent;
    }

    /**
     * @return an instance of the identification service
     */
    private IdentificationService getService() {
        if (idService == null) {
            idService = Activator.getIdentificationService();
        }
        return idService;
    }
    
    private ObjectID getObjectID(String ojID) {
        return getService().generateID(ojID, null);
    }
    
    private void setupModelProviders() {
        // The AC model and AC controller providers are mandatory and throw specific exceptions
        // when absent; the user, space and navigation providers are not null-checked.
        ModelProvider modelProv = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.ac");
        if (modelProv == null) {
            throw new NoAcModelImplException();
        }
        // Assertions run only when enabled; otherwise a provider of the wrong type surfaces as a
        // ClassCastException on the cast below.
        assert modelProv instanceof AcModelProvider;
        acModelProvider = (AcModelProvider) modelProv;
        ModelControllerProvider controllerProv = 
            com.ibm.mm.framework.model.Activator.getModelControllerProvider( "com.ibm.mashups.model.ac" );
        if (controllerProv == null) {
            throw new NoAcModelControllerImplException();
        } 
        assert controllerProv instanceof AcModelControllerProvider;
        acModelControllerProvider = (AcModelControllerProvider) controllerProv;
        
        ModelProvider umProv = 
            com.ibm.mm.framework.model.Activator.getModelProvider( "com.ibm.mashups.model.user" );
        assert umProv instanceof UserModelProvider;
        userModelProvider = (UserModelProvider) umProv;
        
        // The bean receives the user model once, at construction time.
        if (inputSource != null) {
            inputSource.getAcBean().setUserModel(userModelProvider.getUserModel());
        }

        ModelProvider modProv = com.ibm.mm.framework.model.Activator.getModelProvider( "com.ibm.mashups.model.space" );
        assert modProv instanceof SpaceModelProvider;
        spaceModelProvider = (SpaceModelProvider) modProv;
        modProv = com.ibm.mm.framework.model.Activator.getModelProvider( "com.ibm.mashups.model.navigation" );
        assert modProv instanceof NavigationModelProvider;
        navModelProvider = (NavigationModelProvider) modProv;
    }
    
    /**
     * Pairs an entity with the role it was found in; both are set once in the constructor and only
     * read afterwards.
     */
    private static class MemberImpl implements Member {
        private Entity entity;
        private Role role;
        public MemberImpl(Entity entity, Role role) {
            this.entity = entity;
            this.role = role;
        }
        @Override
        public Entity getEntity() {
            return entity;
        }
        @Override
        public Role getRole() {
            return role;
        }
        @Override
        public String toString() {
            final StringBuilder buff = new StringBuilder(getClass().getName());
            buff.append("[entity=");
            buff.append(entity);
            buff.append(",role=");
            buff.append(role);
            buff.append("]");
            return buff.toString();
        }
    }
    
    /**
     * Lookup key for access-control resources, built in getResource from an identifier and a feed
     * type.
     */
    public static class TypedObjectIdImpl implements TypedObjectID {
        private String id;
        private ResourceType type;
        public TypedObjectIdImpl(String id, AcFeedType feedType) {
            this.id = id;
            // The resource type comes from the feed type, so two ids are equal only when both the
            // identifier and the feed's resource type agree.
            this.type = feedType.resourceType();
        }
        @Override
        public ResourceType getResourceType() {
            return type;
        }
        @Override
        public String getIdentifier() {
            return id;
        }
        @Override
        public String getUniqueName() {
            return null;
        }
        @Override
        public String toString() {
            final StringBuilder buff = new StringBuilder(getClass().getName());
            buff.append("[id=");
            buff.append(id);
            buff.append(",type=");
            buff.append(type);
            buff.append("]");
            return buff.toString();
        }
        @Override
        public boolean equals(Object obj) {
            // Compares equal to any TypedObjectID with the same identifier and the identical
            // resource type instance; any other object falls back to identity.
            if (obj instanceof TypedObjectID) {
                final TypedObjectID other = (TypedObjectID)obj;
                return other.getIdentifier() != null && other.getIdentifier().equals(id)
                    && other.getResourceType() == type;
            } else {
                return super.equals(obj);
            }
        }
        @Override
        public int hashCode() {
            // Combines the id hash with the hash of the type's string form; it requires both id
            // and type to be non-null.
            return id.hashCode() * 31 + type.toString().hashCode();
        }
    }

    @Override
    public Collection<AcPermission> getResourceAccess(String resourceID) throws ModelException {
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "getResourceAccess (resourceID)", new Object[] { resourceID });
        }
        // Admin status comes from the current user of the stored request, so setRequestResponse
        // must have been called first.
        boolean isAdmin = getUserModelProvider().getCurrentUser(request) instanceof AdminUser;

        Collection<AcPermission> acPermissions =  null;
        // Only three fixed resource ids are recognised: admins get the implicit ADMIN permissions
        // for all three, while non-admins get MANAGER for template deployment and USER for the
        // other two, e.g. a non-admin asking for wps.PORTAL gets the implicit USER permissions.
        if ("wps.TEMPLATE_DEPLOYMENT".equals(resourceID)) {
            if (isAdmin) {
                acPermissions = AcPermission.getImplicitPermissions(AcPermission.ADMIN);
            } else {
                acPermissions = AcPermission.getImplicitPermissions(AcPermission.MANAGER);
            }
        } else if ("wps.PORTAL".equals(resourceID)
                || "wps.APPLICATION_ENTITIES".equals(resourceID)) {
            if (isAdmin) {
                acPermissions = AcPermission.getImplicitPermissions(AcPermission.ADMIN);
            } else {
                acPermissions = AcPermission.getImplicitPermissions(AcPermission.USER);
            }
        } else {
            // Any other resource id, including null, raises ObjectNotFoundException, so callers
            // never receive a null collection.
            throw new ObjectNotFoundException();
        }
        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "getResourceAccess (resourceID)");
        }
        return acPermissions;
    }
}
