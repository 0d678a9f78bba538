/*
 * Keeps a file store in one local folder and addresses every entry by a URI built from its path.
 * The constructor makes sure the root folder exists and then runs the subclass's init(). Beyond
 * the entry operations, it finds the access control file that governs an entry, writes owner and
 * roles as access control XML, and copies a local folder tree into the store. The confirm methods
 * answer permission checks through one method that grants the owner everything and otherwise looks
 * for the entity, or one of its groups, among the members of a role holding the needed permission.
 * Object ids of resources are taken as store paths.
 */
package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.TypedListModel;
import com.ibm.mashups.TypedSearchableTreeModel;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance.Type;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileNotFoundException;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.AbstractCollection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * The file store in a folder of this machine: paths, URIs and access control files
 * (access-control.xml, one a folder, read by {@link AccessControlParser}) for the file store
 * home, and the checks of {@link ConfirmableFileStore} on them: the owner may do all, the members
 * of a role what its permissions allow (reading USER, editing, creating and deleting EDITOR,
 * granting MANAGER). Entries are identified by their paths.
 */
public abstract class AbstractFileStoreInstanceHome implements FileStoreInstanceHome, ConfirmableFileStore,
        ModifiableAccessControl {

    /**
     * The name of the access control file of a folder.
     */
    protected static final String AC_FILE = "access-control.xml";

    /**
     * The absolute path of the root folder.
     */
    protected final String rootPathString;

    /**
     * Whether the access control files are listed and read like other files.
     */
    protected boolean showACFile;

    /**
     * May be null; confirmAccess then matches only the entity's own id, without its groups.
     */
    private final UserModelProvider userModelProvider;

    private final AcModelProvider acModelProvider;

    private final AcModelControllerProvider acModelControllerProvider;

    private final IdentificationService idService;

    protected AbstractFileStoreInstanceHome(File rootPath, UserModelProvider userModelProvider,
            AcModelProvider acModelProvider, AcModelControllerProvider acModelControllerProvider,
            IdentificationService idService) throws FileStoreException {
        // The root must end up a directory. An existing one is kept and a missing one is made with
        // its parents; if mkdirs fails, or a plain file sits at that path, construction stops.
        if (!rootPath.isDirectory() && !rootPath.mkdirs()) {
            throw new FileStoreException("Cannot create the file store folder " + rootPath);
        }
        // Kept absolute because findACLFile appends entry paths such as "/a/" straight onto it to
        // reach files on disk.
        this.rootPathString = rootPath.getAbsolutePath();
        this.userModelProvider = userModelProvider;
        this.acModelProvider = acModelProvider;
        this.acModelControllerProvider = acModelControllerProvider;
        this.idService = idService;
        // Called last, once every field here is set. It still runs before the subclass's own field
        // initializers and constructor body, so an override may rely only on state set in this
        // class.
        init();
    }

    /**
     * Prepares the store once its root is known.
     */
    protected abstract void init() throws FileStoreException;

    /**
     * @return the entries from the one of the URI up to the root, the root on top
     */
    protected abstract Stack<FileStoreInstance> getHierarchyStack(URI uri) throws FileStoreException;

    protected UserModelProvider getUserModelProvider() {
        return userModelProvider;
    }

    protected AcModelProvider getAcModelProvider() {
        return acModelProvider;
    }

    protected AcModelControllerProvider getAcModelControllerProvider() {
        return acModelControllerProvider;
    }

    protected IdentificationService getIdService() {
        return idService;
    }

    /**
     * @return the path ("/a/b.txt") as a URI with its characters escaped
     */
    protected String encodePath(String path) {
        try {
            // The multi-argument URI constructor escapes characters not legal in a path and always
            // escapes '%', and getRawPath keeps the escapes: "/a b/50%.txt" becomes
            // "/a%20b/50%25.txt".
            return new URI(null, null, path, null).getRawPath();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(path, e);
        }
    }

    /**
     * @return the path with its escaped characters (%XX) decoded
     */
    protected String decodePath(String path) {
        // Null, and paths with no escape, are returned as they are without any URI parsing.
        if (path == null || path.indexOf('%') < 0) {
            return path;
        }
        // Raw spaces are escaped first because URI.create rejects them; getPath then decodes every
        // escape, so "/a%20b c" gives "/a b c". A plus sign stays a plus, and a malformed escape
        // such as "%zz" makes URI.create throw IllegalArgumentException.
        return URI.create(path.replace(" ", "%20")).getPath();
    }

    protected URI createURI(String path) throws FileStoreException {
        try {
            // The path is escaped before parsing, so createURI("/a b") succeeds and getPathFromURI
            // returns "/a b". A parse failure is wrapped in a FileStoreException with an empty
            // key.
            return new URI(encodePath(path));
        } catch (URISyntaxException e) {
            throw new FileStoreException("", null, e);
        }
    }

    /**
     * @return the path of the entry of the URI
     */
    protected String getPathFromURI(URI uri) {
        return uri == null ? null : uri.getPath();
    }

    /**
     * @param uri a folder, or a file, whose folder is taken
     * @param inherited whether the folders above are searched where the folder has none
     * @return the access control file that rules the entry, or <code>null</code>
     */
    protected FileStoreInstance findACLFile(URI uri, boolean inherited) throws FileStoreException {
        // A file is replaced by its folder, since access control files are looked for in folders.
        // If nothing is found for the URI, the loop never runs and the result is null.
        FileStoreInstance entry = find(uri, true);
        if (entry != null && entry.getType() == Type.FILE) {
            entry = getParent(uri);
        }
        while (entry != null) {
            // A trailing slash is added so the file name can be appended: "/a" and "/a/" both lead
            // to "/a/access-control.xml".
            String folder = entry.getPath().endsWith("/") ? entry.getPath() : entry.getPath() + "/";
            File acFile = new File(rootPathString + folder + AC_FILE);
            // Existence is tested on disk first; only then is the file looked up as a store entry.
            if (acFile.isFile()) {
                return find(createURI(folder + AC_FILE), true);
            }
            // Without inheritance only the first folder is tried. With it, the walk climbs by
            // getParent and stops after the root, so for "/a/b/c.txt" the folders tried are /a/b,
            // /a and /.
            if (!inherited || "/".equals(entry.getPath())) {
                return null;
            }
            entry = getParent(entry.getURI());
        }
        return null;
    }

    /**
     * @return the chain of folders from the root down to the entry of the URI, as a tree
     */
    protected TypedSearchableTreeModel<String, FileStoreInstance> getParentHierarcy(URI uri) throws FileStoreException {
        // The stack holds the entry at index 0 and the root at the top, the last index. Reversing
        // the copy leaves the root at index 0 and the entry at the end.
        final List<FileStoreInstance> chain = new ArrayList<FileStoreInstance>(getHierarchyStack(uri));
        Collections.reverse(chain);
        return new TypedSearchableTreeModel<String, FileStoreInstance>() {

            // Elements are matched by URI, not by identity; an element not on the chain makes both
            // getParent and getChildren throw ObjectNotFoundException.
            private int indexOf(FileStoreInstance element) throws ObjectNotFoundException {
                for (int i = 0; i < chain.size(); i++) {
                    if (chain.get(i).getURI().equals(element.getURI())) {
                        return i;
                    }
                }
                throw new ObjectNotFoundException();
            }

            public FileStoreInstance getParent(FileStoreInstance element) throws ObjectNotFoundException {
                int index = indexOf(element);
                return index == 0 ? null : chain.get(index - 1);
            }

            public TypedListModel<FileStoreInstance> getChildren(FileStoreInstance element)
                    throws ObjectNotFoundException {
                int index = indexOf(element);
                // Each folder has at most one child, the next one down the chain. For the chain /,
                // /a, /a/b the children of /a are [/a/b], and /a/b has none.
                final List<FileStoreInstance> children = index + 1 < chain.size()
                        ? Collections.singletonList(chain.get(index + 1))
                        : Collections.<FileStoreInstance> emptyList();
                // The local class lets the list be returned as a TypedListModel;
                // AbstractCollection builds the other collection methods from iterator and size.
                class Children extends AbstractCollection<FileStoreInstance> implements TypedListModel<FileStoreInstance> {

                    public Iterator<FileStoreInstance> iterator() {
                        return children.iterator();
                    }

                    public int size() {
                        return children.size();
                    }
                }
                return new Children();
            }
        };
    }

    /**
     * @return the home folder of the user (/users/login name), made with the user as its owner if
     *         it is not there
     */
    protected FileStoreInstance getUserHome(User user) throws FileStoreException {
        // The login name goes into the path unescaped and createURI escapes it, so "j doe" gives
        // "/users/j%20doe".
        URI home = createURI("/users/" + user.getLoginName());
        try {
            return find(home, false);
        } catch (com.ibm.mm.framework.persistence.filestore.exceptions.FileNotFoundException e) {
            return create(home, Type.DIRECTORY, user, null);
        }
    }

    /**
     * @return the access control file of the folder with the owner and roles, as
     *         {@link AccessControlParser} reads it
     */
    protected InputStream getACContents(FileStoreInstance acFile, FileStoreInstance target, User owner,
            Collection<Role> roles) {
        // The XML uses the element and attribute names that AccessControlParser defines, so that
        // parser can read what is written here.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<");
        xml.append(AccessControlParser.ACCESS_CONTROL);
        if (owner != null) {
            attribute(xml, AccessControlParser.OWNER, owner.getObjectID().getIdentifier());
        }
        xml.append(">\n");
        if (roles != null) {
            for (Role role : roles) {
                xml.append("  <").append(AccessControlParser.ROLE);
                attribute(xml, AccessControlParser.NAME, role.getName());
                // Only ModifiableRoleImpl roles get a permission attribute, holding the last
                // permission their collection yields. Other roles are written with their name and
                // members only.
                if (role instanceof ModifiableRoleImpl) {
                    Collection<AcPermission> permissions = ((ModifiableRoleImpl) role).getPermissions();
                    AcPermission highest = null;
                    for (AcPermission permission : permissions) {
                        highest = permission;
                    }
                    if (highest != null) {
                        attribute(xml, AccessControlParser.PERMISSION, highest.toString());
                    }
                }
                xml.append(">");
                // Each member becomes an empty element holding only its object id; users and
                // groups are written alike.
                for (Entity member : role.getMembers()) {
                    xml.append("<").append(AccessControlParser.MEMBER);
                    attribute(xml, AccessControlParser.ID, member.getObjectID().getIdentifier());
                    xml.append("/>");
                }
                xml.append("</").append(AccessControlParser.ROLE).append(">\n");
            }
        }
        xml.append("</").append(AccessControlParser.ACCESS_CONTROL).append(">\n");
        // Encoded as UTF-8 to match the declaration on the first line.
        return new ByteArrayInputStream(xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Escapes & first so the entities added next are not escaped again: a"b&c becomes
     * a&quot;b&amp;c. Values must not be null, since replace is called on them.
     */
    private static void attribute(StringBuilder xml, String name, String value) {
        xml.append(' ').append(name).append("=\"").append(value.replace("&", "&amp;").replace("<", "&lt;")
                .replace("\"", "&quot;")).append('"');
    }

    public String getWebDavEntryUrl(boolean dynamic) {
        com.ibm.mm.framework.services.IConfigService config = Platform.getInstance().getConfigService();
        // Joins three configured segments. With all defaults, a dynamic URL is
        // "/mum/mycontenthandler/mm/dav/filestore/" and a static one is
        // "/mum/contenthandler/mm/dav/filestore/".
        return config.getString("com.ibm.mashups.contextroot.enabler", "/mum")
                + (dynamic ? config.getString("com.ibm.mashups.contenthandler.private", "/mycontenthandler")
                        : config.getString("com.ibm.mashups.contenthandler.public", "/contenthandler"))
                + config.getString("com.ibm.mashups.url.webdav", "/mm/dav/filestore/");
    }

    public void importCustomFilestoreFolders(String folder) throws FileStoreException {
        File source = new File(folder);
        if (!source.isDirectory()) {
            throw new FileStoreException("No folder " + folder);
        }
        importFolder(source, "");
    }

    private void importFolder(File folder, String path) throws FileStoreException {
        File[] files = folder.listFiles();
        // listFiles returns null when the folder cannot be listed; that subtree is then skipped
        // without an error.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Store paths mirror the source tree from "/", so source/a/b.txt becomes "/a/b.txt".
            String childPath = path + "/" + file.getName();
            URI uri = createURI(childPath);
            if (file.isDirectory()) {
                // Existing folders are kept but still descended into, so new files below them are
                // added.
                if (find(uri, true) == null) {
                    create(uri, Type.DIRECTORY, null, null);
                }
                importFolder(file, childPath);
            } else if (find(uri, true) == null) {
                create(uri, Type.FILE, null, null);
                // The entry is created empty and then filled from the file. The stream is closed
                // even if update fails, and an I/O error ends the import as a FileStoreException,
                // leaving whatever was already copied.
                try {
                    InputStream in = new FileInputStream(file);
                    try {
                        update(uri, in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    throw new FileStoreException("", null, e);
                }
            }
        }
    }

    public Resource find(ObjectID objectID) throws FileStoreException {
        // The object id's identifier is used as the store path, and createURI escapes it.
        return find(createURI(objectID.getIdentifier()), false);
    }

    public List<Resource> find(Collection<ObjectID> objectIDs) throws FileStoreException {
        List<Resource> result = new ArrayList<Resource>();
        // Results keep the order of the ids. Ids with no resource are dropped, a repeated id
        // yields its resource twice, and the first failure ends the whole lookup.
        for (ObjectID id : objectIDs) {
            Resource resource = find(id);
            if (resource != null) {
                result.add(resource);
            }
        }
        return result;
    }

    public boolean exists(ObjectID objectID) throws FileStoreException {
        return find(createURI(objectID.getIdentifier()), false) != null;
    }

    public void delete(ObjectID objectID) throws FileStoreException {
        delete(createURI(objectID.getIdentifier()));
    }

    public boolean confirmRead(Entity entity, URI uri, Map<URI, Object> cache) throws FileNotFoundException {
        return confirm(entity, uri, cache, AcPermission.USER);
    }

    public boolean confirmEdit(Entity entity, URI uri, Map<URI, Object> cache) throws FileNotFoundException {
        return confirm(entity, uri, cache, AcPermission.EDITOR);
    }

    public boolean confirmCreate(Entity entity, URI uri, Map<URI, Object> cache) throws FileNotFoundException {
        return confirm(entity, uri, cache, AcPermission.EDITOR);
    }

    public boolean confirmDelete(Entity entity, URI uri, Map<URI, Object> cache) throws FileNotFoundException {
        return confirm(entity, uri, cache, AcPermission.EDITOR);
    }

    public boolean confirmGrant(Entity entity, URI uri, Map<URI, Object> cache) throws FileNotFoundException {
        return confirm(entity, uri, cache, AcPermission.MANAGER);
    }

    /**
     * @return whether the entity owns the entry, or is, or is in a group that is, a member of a
     *         role of the entry whose permissions hold the one needed
     */
    private boolean confirm(Entity entity, URI uri, Map<URI, Object> cache, AcPermission needed)
            throws FileNotFoundException {
        // Callers see only FileNotFoundException. One raised by the check passes through as is;
        // any other store failure is wrapped in a new one naming the URI, with the failure as its
        // cause.
        try {
            return confirmAccess(entity, uri, cache, needed);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (FileStoreException e) {
            FileNotFoundException notFound = new FileNotFoundException(uri.toString());
            notFound.initCause(e);
            throw notFound;
        }
    }

    private boolean confirmAccess(Entity entity, URI uri, Map<URI, Object> cache, AcPermission needed)
            throws FileStoreException {
        // No entity means no access, decided before any lookup.
        if (entity == null) {
            return false;
        }
        User owner = getOwner(uri, cache);
        // The owner passes every check, whatever permission is needed.
        if (owner != null && owner.getObjectID().equals(entity.getObjectID())) {
            return true;
        }
        List<Role> roles = getInheritedRoles(uri, cache);
        if (roles == null) {
            return false;
        }
        // Collects the ids that can match a member: the entity's own and, for a user, those of the
        // groups the user model lists as its memberships. A group entity is matched by its own id
        // only.
        List<ObjectID> ids = new ArrayList<ObjectID>();
        ids.add(entity.getObjectID());
        if (entity instanceof User && userModelProvider != null) {
            for (Iterator<Group> groups = userModelProvider.getUserModel().getMembership((User) entity).iterator(); groups
                    .hasNext();) {
                ids.add(groups.next().getObjectID());
            }
        }
        for (Role role : roles) {
            // A ModifiableRoleImpl states its own permissions; any other role gets them from its
            // name through permissionOf and AcPermission.getImplicitPermissions.
            Collection<AcPermission> permissions = role instanceof ModifiableRoleImpl
                    ? ((ModifiableRoleImpl) role).getPermissions()
                    : AcPermission.getImplicitPermissions(permissionOf(role));
            // Roles lacking the needed permission are skipped without reading their members.
            if (!permissions.contains(needed)) {
                continue;
            }
            // The first member found among the ids grants access. For example, confirmEdit for
            // user u1 in group g1, with a role holding EDITOR whose member is g1, builds ids [u1,
            // g1] and returns true.
            for (Entity member : role.getMembers()) {
                if (ids.contains(member.getObjectID())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Collection<AcPermission> permissionOf(Role role) {
        // A name that is not a permission name gives an empty set, not null.
        AcPermission permission = AcPermission.getByName(role.getName());
        return permission == null ? Collections.<AcPermission> emptySet() : Collections.singleton(permission);
    }
}
