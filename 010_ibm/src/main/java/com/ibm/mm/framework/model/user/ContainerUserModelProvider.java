package com.ibm.mm.framework.model.user;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.UserModel;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.rest.next.ObjectIDImpl;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.GroupLocator;
import com.ibm.mashups.user.User;
import com.ibm.mashups.user.UserLocator;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.TypedList;
import com.ibm.mm.framework.services.IConfigService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * The user model ("com.ibm.mashups.model.user") of the users that the servlet container
 * authenticates: a user's id is its login name; every authenticated user is in the group of all
 * authenticated users (<code>com.ibm.mashups.allAuthGroupId</code>); a request without a user is
 * the anonymous user (<code>com.ibm.mashups.anonUserId</code>). Users are kept, with their meta
 * data, from their first request while the platform runs.
 */
public class ContainerUserModelProvider implements UserModelProvider, UserModel, UserLocator, GroupLocator {

    private final Map<String, UserImpl> users = new ConcurrentHashMap<String, UserImpl>();

    private final GroupImpl allAuthenticated;

    private final UserImpl anonymous;

    public ContainerUserModelProvider() {
        IConfigService config = Platform.getInstance().getConfigService();
        allAuthenticated = new GroupImpl(config.getString("com.ibm.mashups.allAuthGroupId", "allAuthenticatedUsers"));
        anonymous = new UserImpl(config.getString("com.ibm.mashups.anonUserId", "anonymous"));
    }

    public UserModel getUserModel() {
        return this;
    }

    public User getCurrentUser(HttpServletRequest request) {
        String login = request == null ? null : request.getRemoteUser();
        return login == null ? anonymous : user(login);
    }

    public User getAnonymousUser() {
        return anonymous;
    }

    public Group getAllAuthenticatedGroup() {
        return allAuthenticated;
    }

    private UserImpl user(String login) {
        if (login.equals(anonymous.login)) {
            return anonymous;
        }
        UserImpl user = users.get(login);
        if (user == null) {
            synchronized (users) {
                user = users.get(login);
                if (user == null) {
                    users.put(login, user = new UserImpl(login));
                }
            }
        }
        return user;
    }

    public UserLocator getLocator() {
        return this;
    }

    /**
     * @return the users seen so far
     */
    public Iterator<Entity> iterator() {
        return new ArrayList<Entity>(users.values()).iterator();
    }

    public int size() {
        return users.size();
    }

    public ListModel<Group> getMembership(final Entity user) {
        return new ListModel<Group>() {
            public Iterator<Group> iterator() {
                return groups().iterator();
            }

            public int size() {
                return groups().size();
            }

            private List<Group> groups() {
                return user == anonymous || !(user instanceof User) ? Collections.<Group> emptyList()
                        : Collections.<Group> singletonList(allAuthenticated);
            }
        };
    }

    /**
     * @return the groups named by <code>com.ibm.mashups.allowConfigure.groups</code>
     */
    public Set<String> getAllowConfigureGroups() {
        String[] groups = Platform.getInstance().getConfigService().getStrings("com.ibm.mashups.allowConfigure.groups");
        Set<String> result = new HashSet<String>();
        if (groups != null) {
            Collections.addAll(result, groups);
        }
        return result;
    }

    /**
     * @return the group of all authenticated users for its id, else the user of the id that the
     *         container authenticated (or the anonymous user), else <code>null</code>
     */
    public Entity findByID(ObjectID id) {
        if (id == null || id.getIdentifier() == null) {
            return null;
        }
        if (id.getIdentifier().equals(allAuthenticated.id)) {
            return allAuthenticated;
        }
        return id.getIdentifier().equals(anonymous.login) ? anonymous : users.get(id.getIdentifier());
    }

    public Entity findByUniqueName(String uniqueName) {
        return uniqueName == null ? null : findByID(new ObjectIDImpl(uniqueName));
    }

    /**
     * @return the users known so far whose attribute ("uid" or "cn" for the login name, else meta
     *         data) has the value; all of them where no attribute is asked for
     */
    public ListModel<User> findUsersByAttribute(String attribute, String value) {
        final List<User> result = new ArrayList<User>();
        for (UserImpl user : users.values()) {
            if (attribute == null) {
                result.add(user);
                continue;
            }
            String actual = "uid".equals(attribute) || "cn".equals(attribute) ? user.login : user.metaData.getValue(attribute);
            if (value != null && value.equals(actual)) {
                result.add(user);
            }
        }
        return new ListModel<User>() {

            public Iterator<User> iterator() {
                return result.iterator();
            }

            public int size() {
                return result.size();
            }
        };
    }

    /**
     * @return the group of all authenticated users where no attribute is asked for, or where its
     *         attribute ("uid" or "cn" for its id, else meta data) has the value
     */
    public ListModel<Group> findGroupsByAttribute(String attribute, String value) {
        boolean found = attribute == null || value != null && value.equals("uid".equals(attribute) || "cn".equals(attribute)
                ? allAuthenticated.id : allAuthenticated.metaData.getValue(attribute));
        return new TypedList<Group>(found ? Collections.<Group> singletonList(allAuthenticated) : Collections.<Group> emptyList());
    }

    /**
     * Meta data held in memory.
     */
    private static class MetaDataImpl implements ModifiableMetaData {

        private final Map<String, String> values = Collections.synchronizedMap(new TreeMap<String, String>());

        public Collection<String> getNames() {
            return new ArrayList<String>(values.keySet());
        }

        public String getValue(String name) {
            return values.get(name);
        }

        public void setValue(String name, String value) {
            values.put(name, value);
        }

        public void removeName(String name) {
            values.remove(name);
        }

        public void removeNames() {
            values.clear();
        }

        public void setValues(MetaData other) {
            for (String name : other.getNames()) {
                values.put(name, other.getValue(name));
            }
        }
    }

    /** A user or group of the container; they sort by id (the REST user feed keeps them in sorted sets). */
    private abstract static class EntityImpl implements Entity, Comparable<EntityImpl> {

        final String id;

        final MetaDataImpl metaData = new MetaDataImpl();

        final Date created = new Date();

        EntityImpl(String id) {
            this.id = id;
        }

        public int compareTo(EntityImpl other) {
            return id.compareTo(other.id);
        }

        public ObjectID getObjectID() {
            return new ObjectIDImpl(id, id);
        }

        public Date getCreated() {
            return created;
        }

        public Date getLastModified() {
            return created;
        }

        public com.ibm.mashups.MetaData getMetaData() {
            return metaData;
        }

        public ModifiableMetaData getModifiableMetaData() {
            return metaData;
        }
    }

    /** A user, by login name. */
    private static class UserImpl extends EntityImpl implements User {

        final String login;

        UserImpl(String login) {
            super(login);
            this.login = login;
        }

        public String getLoginName() {
            return login;
        }

        public String getEmail() {
            return metaData.getValue("mail");
        }

        public String getCN() {
            return login;
        }

        public String getSN() {
            return login;
        }
    }

    /** A group. */
    private static class GroupImpl extends EntityImpl implements Group {

        GroupImpl(String id) {
            super(id);
        }
    }
}
