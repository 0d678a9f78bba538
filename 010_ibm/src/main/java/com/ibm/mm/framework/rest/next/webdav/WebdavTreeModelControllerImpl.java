/*
 * Adapts a file store to a WebDAV tree: it turns request URIs into FileStoreInstance items, lists
 * children and parents, and creates, updates, copies, renames, moves and deletes items. Each
 * operation first calls a check* permission helper. These helpers refuse any path containing
 * "/_SYSTEM" and treat access-control.xml files specially; when ACLs are enforced and the store is
 * a ConfirmableFileStore, they ask that store for confirmation with the current user and a
 * per-request result cache. Paths and URIs are converted back and forth by URL encoding and
 * decoding. A "~" prefix expands to the current user's home path, which is looked up lazily at
 * most once per instance, and items found by getItem are memoized per request URI.
 */
package com.ibm.mm.framework.rest.next.webdav;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.filestore.ConfirmableFileStore;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileNotFoundException;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.webdav.exception.WebdavCannotDeleteNodeException;
import com.ibm.mm.framework.rest.next.webdav.exception.WebdavCannotInsertNodeException;
import com.ibm.mm.framework.rest.next.webdav.exception.WebdavCannotInstantiateModelException;
import com.ibm.mm.framework.rest.next.webdav.exception.WebdavCannotModifyPropertyException;
import com.ibm.mm.framework.rest.next.webdav.exception.WebdavForbiddenException;
import com.ibm.mm.framework.rest.next.webdav.exception.WebdavModelException;
import com.ibm.mm.framework.rest.next.webdav.exception.WebdavObjectNotFoundException;
import com.ibm.mm.framework.util.EmptyIterator;
import java.net.URLDecoder;
import java.net.URLEncoder;
import com.ibm.portal.CreationContext;
import com.ibm.portal.ListModel;
import com.ibm.portal.Localized;
import com.ibm.portal.ModelException;
import com.ibm.portal.ObjectNotFoundException;
import com.ibm.portal.TreeModel;
import com.ibm.portal.TreeModelController;
import com.ibm.portal.model.controller.exceptions.CannotCommitException;
import com.ibm.portal.model.controller.exceptions.CannotDeleteNodeException;
import com.ibm.portal.model.controller.exceptions.CannotInsertNodeException;
import com.ibm.portal.model.controller.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.portal.model.controller.exceptions.CannotModifyPropertyException;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.webdav.tree.WebdavCopyContext;
import com.ibm.portal.resolver.webdav.tree.WebdavCopyableTreeModelController;
import com.ibm.portal.resolver.webdav.tree.WebdavCreationContext;
import com.ibm.portal.resolver.webdav.tree.WebdavLockHandler;
import com.ibm.portal.resolver.webdav.tree.WebdavLockInfo;
import com.ibm.portal.resolver.webdav.tree.WebdavLockableTreeModel;
import com.ibm.portal.resolver.webdav.tree.WebdavLockableTreeModelController;
import com.ibm.portal.resolver.webdav.tree.WebdavRenameableTreeModelController;
import com.ibm.portal.resolver.webdav.tree.helper.DefaultWebdavTreeModelController;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.SAXException;

/**
 *Each WebdavTreeModelControllerImpl object represents a client specific URI (client and URI accessing the WebDAV Service).
 */
public class WebdavTreeModelControllerImpl extends DefaultWebdavTreeModelController<FileStoreInstance, ModifiableFileStoreInstance> implements
		TreeModelController<FileStoreInstance, ModifiableFileStoreInstance>, WebdavCopyableTreeModelController<FileStoreInstance, ModifiableFileStoreInstance>,
		WebdavRenameableTreeModelController<FileStoreInstance, ModifiableFileStoreInstance>,
		WebdavLockableTreeModelController<FileStoreInstance, ModifiableFileStoreInstance> {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 "
			+ "Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government "
			+ "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with IBM Corp.";

	private static String LOG_CLASS = WebdavTreeModelControllerImpl.class.getName();
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, "com.ibm.mm.framework.rest.resources.Messages");
	private static final Level LOG_LEVEL = Level.FINER;

	/**
	 * Computed once in the constructor so each method can skip building log strings when FINER
	 * logging is off; a later change of the logger level is not picked up by this instance.
	 */
	private final boolean _isLoggable;

	private final FileStoreInstanceHome _fileStore;

	/**
	 * The file store cast to ConfirmableFileStore, or null when it does not implement that
	 * interface; with null, every check* method allows the action once the "/_SYSTEM" and
	 * access-control.xml rules have passed.
	 */
	private final ConfirmableFileStore _cfs;

	/**
	 * Keyed by the URI exactly as passed to getItem, before any "~" expansion. It holds only
	 * non-null items, and entries are only ever added, so a found item stays cached for the life
	 * of this controller.
	 */
	private final Map<URI, Object> _fileStoreCache = new HashMap<URI, Object>();

	/**
	 * The URI this controller was created for; getName uses its path to decide on "~" home
	 * handling and uses its scheme as the name of the root.
	 */
	private final URI _uri;

	private final Context _context;

	private final HttpServletRequest _request;

	/**
	 * Filled on first use by getCurrentUserHomePath and null until then.
	 */
	private String _userHomePath;

	private final UserModelProvider _userModelProvider;

	private final User _user;

	/**
	 * Shared placeholder wrapping null, returned by create when the creation context asks for the
	 * item to be skipped.
	 */
	private static final ModifiableFileStoreInstance EMPTY_FSI = new ModifiableFileStoreInstance(null);

	private final CacheControlManager _cacheControlManager;

	/**
	 * When false, the check* methods allow everything except "/_SYSTEM" paths and, for write,
	 * delete and create, the root "/access-control.xml".
	 */
	private final boolean _enforceACLs;

	/**
	 * Creates an instance for the given context.
	 * 
	 * @throws FileStoreException
	 */
	public WebdavTreeModelControllerImpl(URI uri, Map<String, String[]> config, Context context, FileStoreInstanceHome fileStore,
			UserModelProvider userModelProvider, CacheControlManager cacheControlManager, boolean enforceACLs) throws FileStoreException {

		_isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " constructor has been called");
		}

		_uri = uri;
		_context = context;
		// The request is needed for the user lookup, the home path lookup and the ACL cache stored
		// as a request attribute.
		_request = ContextUtil.getRequest(context);
		_fileStore = fileStore;
		_userModelProvider = userModelProvider;

		// Permission confirmation is only possible when the store implements ConfirmableFileStore;
		// otherwise _cfs stays null and the checks fall back to allowing.
		if (ConfirmableFileStore.class.isInstance(_fileStore)) {
			_cfs = (ConfirmableFileStore) _fileStore;
		} else {
			_cfs = null;
		}

		// The user is resolved once here; every permission check and every forbidden exception in
		// this class uses this same user.
		_user = _userModelProvider.getCurrentUser(_request);
		_userHomePath = null;

		_enforceACLs = enforceACLs;
		_cacheControlManager = cacheControlManager;
	}

	@Override
	public DataSource createDataSource(FileStoreInstance item) throws IOException {
		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " createDataSource() has been called");
		}

		// The data source receives the same confirming store and ACL flag that this controller
		// uses for its own checks.
		return new FileStoreInstanceDataSource(item, _context, _cacheControlManager, _userModelProvider, _cfs, _enforceACLs);
	}

	@Override
	public void dispose() {
		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " dispose() has been called");
		}

		super.dispose();
	}

	/**
	 * Convert the given uri in the path form to a URI object. An empty path
	 * is treated as "/".
	 * 
	 * @param uri
	 * @return
	 */
	private URI convertURI(URI uri) throws URISyntaxException, FileStoreException {
		// Shadows the field of the same name; only this local value is returned. The result is
		// null for a null URI or when UTF-8 decoding is unavailable.
		URI _uri = null;
		try {
			if (uri != null) {
				// The scheme-specific part is used instead of getPath because getPath returns null
				// for an opaque URI such as "x:docs", while the scheme-specific part still yields
				// "docs".
				String path = URLDecoder.decode(uri.getSchemeSpecificPart(), "UTF-8");

				if (path == null || path.length() == 0)
					path = "/";

				// sometime the path contains a ":" character at the first
				// position with a following "/" inserted by the URLDecoder
				path = path.trim();
				if (path.indexOf(':') == 0 && path.length() > 1) {
					path = path.substring(1, path.length());
				}

				path = path.replaceAll("//", "/");

				// Expansion with home path H: "~" or "/~" becomes H, "~docs" becomes H + "/docs",
				// and "/~/docs" becomes H + "//docs", whose double slash getURIFromPath later
				// collapses.
				if (path.equals("/~") || path.equals("~")) {
					path = getCurrentUserHomePath();
				} else {
					if (path.startsWith("/~")) {
						String home = getCurrentUserHomePath();
						path = home + "/" + path.substring(2);
					} else {
						if (path.startsWith("~")) {
							String home = getCurrentUserHomePath();
							path = home + "/" + path.substring(1);
						}
					}
				}

				// Makes the path absolute, so "docs" becomes "/docs" before it is re-encoded into
				// a URI.
				if (!path.startsWith("/")) {
					path = '/' + path;
				}
				_uri = getURIFromPath(path);
			}
		} catch (UnsupportedEncodingException e) {
			// ignored, null is returned
		}
		return _uri;
	}

	@Override
	public FileStoreInstance getItem(URI uri) throws IOException {
		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " getItem() has been called, uri = " + uri);
		}

		FileStoreInstance item = null;

		// Cache hits skip conversion and the permission check; a miss returns null and falls
		// through to the store lookup.
		Object tmpItem = _fileStoreCache.get(uri);
		if (FileStoreInstance.class.isInstance(tmpItem)) {
			item = (FileStoreInstance) tmpItem;
		} else {
			if (uri != null) {
				try {
					URI fsUri = convertURI(uri);
					// When read is denied, item stays null and nothing is cached, so a denied
					// lookup returns null rather than throwing.
					if (checkRead(fsUri)) {
						item = _fileStore.find(fsUri, false);
					}

				} catch (FileNotFoundException e) {
					// retry user paths once the current user's home has been resolved
					if (uri.getPath() != null && uri.getPath().startsWith("/_users") && ((uri.getPath().indexOf("/projects/") == -1) || (uri.getPath().endsWith("/projects/")))) {

						try {
							getCurrentUserHomePath();
							URI fsUri = convertURI(uri);
							if (checkRead(fsUri)) {
								item = _fileStore.find(fsUri, false);
							}
						} catch (FileStoreException e2) {
							FileStoreHelper.handleFileStoreException(e2);
						} catch (URISyntaxException exception) {
							throw new IOException(exception.getMessage());
						}
					} else {
						item = null;
					}
				} catch (FileStoreException e) {
					FileStoreHelper.handleFileStoreException(e);
				} catch (URISyntaxException e) {
					// Only the message of the syntax error is kept in the IOException.
					throw new IOException(e.getMessage());
				}
			}

			// Null results are not cached, so a later call for the same URI tries the store again.
			if (item != null) {
				_fileStoreCache.put(uri, item);
			}
		}

		return item;
	}

	@Override
	public String getName(FileStoreInstance item) {
		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " getName() has been called");
		}

		// Name rules traced: an item path "/docs/a.txt" gives "a.txt"; when this controller's path
		// starts with "~" and the item is exactly the home path, the whole home path is the name.
		String name = null;
		String path = getPathFromURI(_uri);

		// special handling of a ~ path: the user's home keeps its full path as name
		if (path != null && (path.startsWith("/~") || path.startsWith("~"))) {
			String currentPath = item.getPath();
			try {
				String homePath = getCurrentUserHomePath();
				if (currentPath.equals(homePath)) {
					name = homePath;
				}
			} catch (FileStoreException e) {
				name = null;
			}
		}

		// A path ending in "/" yields an empty name; the root "/" therefore yields "".
		if (name == null) {
			name = item.getPath();
			int pos = name.lastIndexOf('/');
			int length = name.length();
			if (pos != -1 && pos < length) {
				name = name.substring(pos + 1, length);
			}
		}

		// At the root the empty name is replaced by the scheme of this controller's URI, so
		// clients see a non-empty display name.
		if ("/".equals(path) && "".equals(name)) {
			name = _uri.getScheme();
		}

		return name;
	}

	/**
	 * Returns the actual user's home path
	 * 
	 * @throws FileStoreException
	 */
	private String getCurrentUserHomePath() throws FileStoreException {
		// When the store lookup throws, the field stays null and the next call tries the lookup
		// again.
		if (_userHomePath == null) {
			_userHomePath = _fileStore.getCurrentUserHome(_request).getPath();
		}

		return _userHomePath;
	}

	/**
	 * Implementation of WebdavTreeModelController interface.
	 */
	@Override
	public WebdavCreationContext<FileStoreInstance> createCreationContext(String name, boolean collection, InputStream inputStream, FileStoreInstance parent) {
		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " createCreationContext() has been called");
		}

		return new FileStoreCreationContext(name, inputStream, collection, parent, false);
	}

	@Override
	public boolean isCollection(FileStoreInstance item) {
		boolean isCollection = false;
		if (_isLoggable && item != null) {
			LOGGER.log(LOG_LEVEL, " isCollection(file) has been called for " + item.getURI().toString());
		}

		if (item != null) {
			final FileStoreInstance.Type type = item.getType();

			if (_isLoggable) {
				LOGGER.log(LOG_LEVEL, " isCollection() type = " + type);
			}

			// Anything that is not FILE counts as a collection, including DIRECTORY and any other
			// type; a null item is never a collection.
			isCollection = !FileStoreInstance.Type.FILE.equals(item.getType());

			if (_isLoggable) {
				LOGGER.log(LOG_LEVEL, " isCollection() = " + isCollection);
			}
		}
		return isCollection;
	}

	@Override
	public WebdavCopyContext<FileStoreInstance> createCopyContext(String name, FileStoreInstance source, FileStoreInstance parent) {
		// Sources ending in "/access-control.xml" skip the create check on the destination and
		// never have their contents read.
		boolean isAccessControl = false;
		String sourcePath = source.getPath();
		if (sourcePath != null && sourcePath.endsWith("/access-control.xml")) {
			isAccessControl = true;
		}
		if (!isAccessControl) {
			boolean checkCreate = false;
			try {
				// Create permission is checked on the destination parent; a missing parent or a
				// refusal returns null, so the caller receives no copy context instead of an
				// exception.
				checkCreate = checkCreate(parent.getPath());
			} catch (final FileNotFoundException e) {
				return null;
			}
			if (!checkCreate) {
				return null;
			}
		}

		InputStream input = null;

		// Contents are opened only for plain files; collections are copied without a stream.
		if (!isCollection(source) && !isAccessControl) {
			try {
				input = _fileStore.getFileContents(source.getURI(), false);
			} catch (FileStoreException e) {
				// Wrapped as unchecked because this method declares no checked exceptions.
				throw new RuntimeException(e);
			}
		}

		return new FileStoreWebdavCopyContext(name, input, source, parent, isCollection(source), isAccessControl);
	}

	@Override
	public void rename(String name, ModifiableFileStoreInstance item) throws CannotModifyPropertyException {
		if (_isLoggable && item != null) {
			LOGGER.log(LOG_LEVEL, " rename(" + name + ", " + item + ") has been called");
		}

		// The parent path comes from getParent when it returns an item. getParent returns null for
		// the root, for unreadable items and on store errors, and the path text is then cut at the
		// last slash.
		String parentPath = null;

		String newPath = null;

		try {
			FileStoreInstance parentItem = getParent(item.getFileStoreInstance());

			if (parentItem == null) {
				String tmpPath = item.getFileStoreInstance().getPath();

				if (tmpPath == null || tmpPath.equals("/") || tmpPath.length() == 0) {
					parentPath = "/";
				} else {
					// Example: "/docs/a.txt" gives "/docs", while "/a.txt" gives "", which still
					// leads to the new path "/" + name.
					parentPath = tmpPath.substring(0, tmpPath.lastIndexOf("/"));
				}
			} else {
				parentPath = parentItem.getPath();
			}

			// Example: parent "/docs" and name "b.txt" give "/docs/b.txt"; renaming never moves an
			// item to another folder.
			newPath = parentPath + "/" + name;
		} catch (ObjectNotFoundException e) {
			throw new WebdavCannotModifyPropertyException(e);
		} catch (ModelException e) {
			throw new WebdavCannotModifyPropertyException(e);
		}

		boolean checkCreate = false;
		try {
			checkCreate = checkCreate(parentPath);
		} catch (final FileNotFoundException e) {
			// treated as not allowed
		}
		if (!checkCreate) {
			// Denial is reported as a forbidden CREATE on the new path, wrapped in the
			// property-modification exception the interface declares.
			final WebdavForbiddenException ex = new WebdavForbiddenException(_user.getLoginName(), ConfirmableFileStore.Action.CREATE, newPath);
			throw new WebdavCannotModifyPropertyException(ex);
		}

		try {
			URI target = getURIFromPath(newPath);
			// The built URI goes through convertURI so "~" expansion and slash normalisation also
			// apply to the rename target.
			target = convertURI(target);

			try {
				final URI source = item.getFileStoreInstance().getURI();
				// The find call with the flag set to true re-checks that the source exists before
				// the move.
				_fileStore.find(source, true);

				_fileStore.move(source, target, false);
			} catch (final FileNotFoundException e) {
				// When the source can no longer be found, a directory is created at the target
				// path instead of moving anything.
				_fileStore.create(target, FileStoreInstance.Type.DIRECTORY, _user, null);
			}
		} catch (FileStoreException e) {
			throw new WebdavCannotModifyPropertyException(e);
		} catch (final URISyntaxException e) {
			throw new WebdavCannotModifyPropertyException(e);
		}
	}

	/**
	 * This controller is both the tree model and its controller, so both accessors return this.
	 */
	public TreeModel<FileStoreInstance> getTreeModel() {
		return this;
	}

	public TreeModelController<FileStoreInstance, ModifiableFileStoreInstance> getTreeModelController() {
		return this;
	}

	/**
	 * Update the file.
	 */
	@Override
	public boolean update(ModifiableFileStoreInstance item, InputStream inputStream) throws IOException {
		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " update() has been called");
		}

		// Write permission is checked on the item's own path, so a nested access-control.xml needs
		// grant permission instead of edit.
		String path = item.getFileStoreInstance().getPath();
		boolean checkOK = false;
		try {
			checkOK = checkWrite(path);
		} catch (final FileNotFoundException e) {
			// Both a missing item and a refusal are answered with HTTP 403.
			throw new LocalizedIOException(HttpServletResponse.SC_FORBIDDEN, e);
		}
		if (!checkOK) {
			final WebdavForbiddenException e = new WebdavForbiddenException(_user.getLoginName(), ConfirmableFileStore.Action.EDIT, path);
			throw new LocalizedIOException(HttpServletResponse.SC_FORBIDDEN, e);
		}

		try {
			// The client stream is buffered before it reaches the store.
			final InputStream bufferedInputStream = StreamHelper.bufferStream(inputStream);
			_fileStore.update(item.getFileStoreInstance().getURI(), bufferedInputStream);

		} catch (FileStoreException e) {
			FileStoreHelper.handleFileStoreException(e);
		}

		// Returns true unless an exception propagates from the checks or from the store's failure
		// handling.
		return true;
	}

	/**
	 * Deletes the given item.
	 * 
	 * @param item
	 * @throws CannotDeleteNodeException
	 * @throws ObjectNotFoundException
	 */
	@Override
	public void delete(FileStoreInstance item) throws ObjectNotFoundException, CannotDeleteNodeException {
		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " delete() has been called");
		}

		// Both a missing item and a refused delete are reported as WebdavObjectNotFoundException,
		// so callers cannot tell a denial from absence.
		boolean checkOK = false;
		try {
			checkOK = checkDelete(item.getPath());
		} catch (final FileNotFoundException e) {
			throw new WebdavObjectNotFoundException(item.getPath());
		}
		if (!checkOK) {
			throw new WebdavObjectNotFoundException(item.getPath());
		}

		try {
			_fileStore.delete(item.getURI());
		} catch (FileStoreException e) {
			throw new WebdavCannotDeleteNodeException(e);
		}
	}

	/**
	 * Return an iterator of all of the parent's children.
	 * 
	 * @param parent
	 *            The parent item.
	 * @return All of the children.
	 * @throws ModelException
	 */
	@Override
	public Iterator<FileStoreInstance> getChildren(FileStoreInstance parent) throws ModelException, ObjectNotFoundException {

		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " getChildren() has been called");
		}

		// A null parent yields an empty iterator rather than an exception.
		if (parent == null) {
			return new EmptyIterator();
		}

		final List<FileStoreInstance> retVal = new ArrayList<FileStoreInstance>();

		boolean checkOK = false;
		try {
			// The parent must be readable; otherwise the call fails with a WebdavModelException
			// wrapping a forbidden READ.
			checkOK = checkRead(parent.getPath());
		} catch (final FileNotFoundException e) {
			throw new WebdavModelException(e);
		}
		if (!checkOK) {
			final WebdavForbiddenException e = new WebdavForbiddenException(_user.getLoginName(), ConfirmableFileStore.Action.READ, parent.getPath());
			throw new WebdavModelException(e);
		}

		try {
			final Iterator<FileStoreInstance> itemIt = _fileStore.getChildren(parent.getURI(), false);

			if (itemIt != null) {
				while (itemIt.hasNext()) {
					final FileStoreInstance item = itemIt.next();
					// Filtering: directories need read permission, access-control.xml files need
					// grant permission, and every other file is listed without a per-item check.
					if (FileStoreInstance.Type.DIRECTORY.equals(item.getType())) {
						if (checkRead(item.getURI())) {
							retVal.add(item);
						}
					} else {
						if (FileStoreInstance.Type.FILE.equals(item.getType()) && item.getPath().endsWith("/access-control.xml")) {
							if (checkGrant(item.getURI())) {
								retVal.add(item);
							}
						} else {
							retVal.add(item);
						}
					}
				}
			}
		} catch (FileStoreException ex) {
			throw new WebdavModelException(ex);
		}

		// The filtered children are collected into a list first, so the returned iterator runs
		// over a finished snapshot.
		return retVal.iterator();
	}

	/**
	 * Returns the parent for the given child.
	 * 
	 * @param child
	 *            The child for which the parent should be retrieved.
	 * @return The parent of the child.
	 * @throws ModelException
	 */
	@Override
	public FileStoreInstance getParent(FileStoreInstance child) throws ModelException, ObjectNotFoundException {
		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " getParent(" + child + ") has been called");
		}

		// Null and the root have no parent.
		if (child == null || child.getPath().equals("/")) {
			return null;
		}

		boolean checkOK = false;
		try {
			// When the child is unreadable or missing, the result is null. A null result therefore
			// means either no parent or a parent that is not visible to the user.
			checkOK = checkRead(child.getPath());
		} catch (final FileNotFoundException e) {
			return null;
		}
		if (!checkOK) {
			return null;
		}

		FileStoreInstance retVal = null;
		try {
			retVal = _fileStore.getParent(child.getURI());

			if (retVal != null) {
				// The parent itself must also be readable; otherwise it is hidden by returning
				// null.
				checkOK = checkRead(retVal.getURI());
				if (!checkOK) {
					retVal = null;
				}
			}
		} catch (FileStoreException ex) {
			retVal = null;
		}

		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " getParent() returning " + retVal);
		}

		return retVal;
	}

	/**
	 * Returns the root item "/".
	 * 
	 * @throws ModelException
	 * @throws ObjectNotFoundException
	 */
	@Override
	public FileStoreInstance getRoot() throws ModelException, ObjectNotFoundException {
		FileStoreInstance item = null;
		try {
			// The root is fetched directly, without any checkRead; a null result from the store
			// becomes a not-found exception.
			item = _fileStore.find(new URI("/"), true);

			if (item == null) {
				throw new WebdavObjectNotFoundException("/");
			}
		} catch (FileStoreException e) {
			throw new WebdavModelException(e);
		} catch (URISyntaxException e) {
			throw new WebdavModelException(e);
		}

		return item;
	}

	/**
	 * Tests if the given parent item has children.
	 * 
	 * @param parent
	 *            The item to test if it has children.
	 * @return true if the item has children, false if the item is a leaf item.
	 * @throws ModelException
	 */
	@Override
	public boolean hasChildren(FileStoreInstance parent) throws ModelException, ObjectNotFoundException {
		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " hasChildren() has been called");
		}

		boolean retVal = false;

		if (parent != null) {
			boolean checkOK = false;
			try {
				checkOK = checkRead(parent.getPath());
			} catch (final FileNotFoundException e) {
				throw new WebdavModelException(e);
			}
			if (!checkOK) {
				final WebdavForbiddenException e = new WebdavForbiddenException(_user.getLoginName(), ConfirmableFileStore.Action.READ, parent.getPath());
				throw new WebdavModelException(e);
			}

			try {
				// Counts the store's unfiltered children, so it does not apply the per-child
				// filtering that getChildren does.
				final Iterator<FileStoreInstance> itemIt = _fileStore.getChildren(parent.getURI(), false);

				retVal = itemIt.hasNext();
			} catch (FileStoreException ex) {
				throw new WebdavModelException(ex);
			}
		}

		return retVal;
	}

	@Override
	public ModifiableFileStoreInstance create(Class type, CreationContext context) throws CannotInstantiateModifiableNodeException {
		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " create() has been called");
		}

		ModifiableFileStoreInstance fsItem = null;

		try {
			// The context must be a FileStoreCreationContext; any other CreationContext type
			// causes a ClassCastException, which is not caught here.
			final FileStoreCreationContext ctx = (FileStoreCreationContext) context;
			// Skipped contexts return the shared placeholder without any permission check or store
			// change.
			if (ctx.isSkip()) {
				return EMPTY_FSI;
			}
			// The new item's URI is built from the context path relative to the parent's URI; the
			// decoded path is used only in the forbidden message.
			final URI fileUri = URIHelper.getFullPath(ctx.getPath(), ctx.getParent().getURI());
			final String path = getPathFromURI(fileUri);
			boolean checkOK = false;
			// Create permission is checked on the parent URI, not on the new item.
			checkOK = checkCreate(ctx.getParent().getURI());
			if (!checkOK) {
				final WebdavForbiddenException e = new WebdavForbiddenException(_user.getLoginName(), ConfirmableFileStore.Action.CREATE, path);
				throw new WebdavCannotInstantiateModelException(e);
			}

			if (ctx.isCollection()) {
				FileStoreInstance newDirectory = _fileStore.create(fileUri, FileStoreInstance.Type.DIRECTORY, _user, null);
				fsItem = new ModifiableFileStoreInstance(newDirectory);
			} else {
				// A file is created empty first, and its contents are written through update only
				// when the context supplies a stream.
				FileStoreInstance item = _fileStore.create(fileUri, FileStoreInstance.Type.FILE, _user, null);

				InputStream data = ((FileStoreCreationContext) context).getInputStream();
				// don't update if stream is null
				if (data != null) {
					InputStream bufferedData = StreamHelper.bufferStream(data);
					// The buffered data is wrapped in FileStoreInputStream before it reaches the
					// store.
					_fileStore.update(fileUri, new FileStoreInputStream(bufferedData));
				}

				fsItem = new ModifiableFileStoreInstance(item);
			}
		} catch (FileStoreException e2) {
			throw new WebdavCannotInstantiateModelException(e2);
		} catch (IOException e2) {
			throw new WebdavCannotInstantiateModelException(e2);
		}

		return fsItem;
	}

	@Override
	public ModifiableFileStoreInstance getModifiableNode(FileStoreInstance node) throws CannotInstantiateModifiableNodeException {
		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " getModifiableNode() has been called");
		}

		final String path = node.getPath();
		boolean checkOK = false;
		try {
			// A modifiable wrapper is handed out only when write permission holds for the node's
			// path.
			checkOK = checkWrite(path);
		} catch (final FileNotFoundException e) {
			throw new WebdavCannotInstantiateModelException(e);
		}
		if (!checkOK) {
			final WebdavForbiddenException e = new WebdavForbiddenException(_user.getLoginName(), ConfirmableFileStore.Action.EDIT, path);
			throw new WebdavCannotInstantiateModelException(e);
		}

		return new ModifiableFileStoreInstance(node);
	}

	/**
	 * Resolve the item into FileStoreInstance
	 */
	@Override
	public FileStoreInstance resolve(Object item) {
		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " resolve() has been called");
		}

		FileStoreInstance fsItem = null;

		if (item != null) {
			// Both plain items and modifiable wrappers resolve to the underlying
			// FileStoreInstance; any other object, or null, resolves to null.
			if (item instanceof FileStoreInstance) {
				fsItem = (FileStoreInstance) item;
			} else if (item instanceof ModifiableFileStoreInstance) {
				fsItem = ((ModifiableFileStoreInstance) item).getFileStoreInstance();
			}
		}

		return fsItem;
	}

	@Override
	public void insert(FileStoreInstance item, FileStoreInstance newParent, FileStoreInstance oldParent) throws ObjectNotFoundException, CannotInsertNodeException {
		if (_isLoggable) {
			LOGGER.log(LOG_LEVEL, " insert() has been called");
		}

		// The name keeps its leading slash: "/docs/a.txt" gives "/a.txt", and with new parent
		// "/archive" the target is "/archive/a.txt".
		final String name = item.getPath().substring(item.getPath().lastIndexOf('/'));
		String newPath = newParent.getPath() + name;

		URI newURI = getURIFromPath(newPath);

		Boolean exists = true;
		try {
			// A store error counts as "does not exist". When the target already exists, nothing is
			// moved and no exception is thrown.
			exists = (_fileStore.find(newURI, true) != null);
		} catch (final FileStoreException e) {
			exists = false;
		}

		if (!exists) {
			boolean checkOK = false;
			// Moving an item onto its own path is a no-op.
			if (newPath.equals(item.getPath())) {
				return;
			}

			try {
				final FileStoreInstance parentItem = getParent(item);
				// A move needs create permission on the new parent and delete permission on the
				// item's current parent, not on the item itself; an item without a visible parent
				// is refused.
				checkOK = checkCreate(newParent.getPath()) && parentItem != null && checkDelete(parentItem.getPath());
			} catch (final FileNotFoundException e) {
				checkOK = false;
			} catch (final ModelException e) {
				checkOK = false;
			}
			if (!checkOK) {
				final WebdavForbiddenException e = new WebdavForbiddenException(_user.getLoginName(), ConfirmableFileStore.Action.CREATE, newParent.getPath());
				throw new WebdavCannotInsertNodeException(e);
			}

			URI oldURI = getURIFromPath(item.getPath());
			newURI = getURIFromPath(newPath);

			try {
				// Store failures during the move surface as WebdavCannotInsertNodeException.
				_fileStore.move(oldURI, newURI, false);
			} catch (FileStoreException e) {
				throw new WebdavCannotInsertNodeException(e);
			}
		}
	}

	public void commit() throws CannotCommitException {
	}

	@Override
	public Localized getLocalized(FileStoreInstance item) {
		// The item is passed in as the mashups Localized type and adapted to the portal Localized
		// interface.
		return new LocalizedWrapper(item);
	}

	/**
	 * Returns the path of the given URI.
	 * 
	 * @param uri
	 * @return
	 */
	private static String getPathFromURI(URI uri) {
		// Returns null for a null URI, for an opaque URI whose getPath is null, or when decoding
		// throws. Example: "/a%20b//c" gives "/a b/c".
		String path = null;

		if (uri != null && uri.getPath() != null) {
			try {
				path = URLDecoder.decode(uri.getPath(), "UTF-8");
				path = path.replace("//", "/");
				path = path.trim();

			} catch (Exception e) {
				path = null;
			}
		}

		return path;
	}

	/**
	 * Returns the URI for the given path.
	 * 
	 * @param path
	 * @return
	 */
	private static URI getURIFromPath(String path) {
		// Round trip example: "/docs/a b" is encoded whole to "%2Fdocs%2Fa+b", and URI.getPath
		// later decodes that to "/docs/a+b". URLDecoder in getPathFromURI or convertURI then turns
		// the "+" back into a space.
		URI uri = null;

		if (path != null) {
			path = path.replace("//", "/");
			path = path.trim();

			try {
				path = URLEncoder.encode(path, "UTF-8");

				uri = new URI(path);
			} catch (Exception e) {
				uri = null;
			}
		}

		return uri;
	}

	/**
	 * @return <code>true</true> if read is allowed, else <code>false</true>
	 */
	private boolean checkRead(String path) throws FileNotFoundException {
		// A path that cannot be turned into a URI gives a null URI, which the URI overload treats
		// as denied.
		return checkRead(getURIFromPath(path));
	}

	/**
	 * @return <code>true</true> if read is allowed, else <code>false</true>
	 */
	private boolean checkRead(URI uri) throws FileNotFoundException {
		// Checks run in this order: a null URI or path is denied, any path containing "/_SYSTEM"
		// is denied, ACLs off allows, and otherwise the confirming store decides using the request
		// cache. Without a confirming store the read is allowed.
		String path = getPathFromURI(uri);
		boolean allowed = false;
		if (uri != null && path != null) {
			if (path.indexOf("/_SYSTEM") >= 0) {
				allowed = false;
				return allowed;
			}

			if (!_enforceACLs) {
				allowed = true;
				return allowed;
			}

			if (_cfs != null) {
				allowed = _cfs.confirmRead(_user, uri, getRequestCache());
			} else {
				allowed = true;
			}
		}
		return allowed;
	}

	/**
	 * @return <code>true</true> if grant is allowed, else <code>false</true>
	 */
	private boolean checkGrant(URI uri) throws FileNotFoundException {
		// Follows the same order as checkRead but asks for grant permission; getChildren uses it
		// to show access-control.xml files.
		String path = getPathFromURI(uri);
		boolean allowed = false;
		if (uri != null && path != null) {
			if (path.indexOf("/_SYSTEM") >= 0) {
				allowed = false;
				return allowed;
			}

			if (!_enforceACLs) {
				allowed = true;
				return allowed;
			}

			if (_cfs != null) {
				allowed = _cfs.confirmGrant(_user, uri, getRequestCache());
			} else {
				allowed = true;
			}
		}
		return allowed;
	}

	/**
	 * @return <code>true</true> if write is allowed, else <code>false</true>
	 */
	private boolean checkWrite(String path) throws FileNotFoundException {
		return checkWrite(getURIFromPath(path));
	}

	/**
	 * @return <code>true</true> if write is allowed, else <code>false</true>
	 */
	private boolean checkWrite(URI uri) throws FileNotFoundException {
		// Same ladder as checkRead, except that a nested access-control.xml file needs grant
		// permission instead of edit permission.
		String path = getPathFromURI(uri);
		boolean allowed = false;
		if (uri != null && path != null) {
			if (path.indexOf("/_SYSTEM") >= 0) {
				allowed = false;
				return allowed;
			}

			// Explicitly check for special situation that access control file
			// is to be updated.
			if (path.equals("/access-control.xml")) {
				return false;
			}

			if (!_enforceACLs) {
				allowed = true;
				return allowed;
			}

			if (_cfs != null) {
				if (!path.endsWith("/access-control.xml")) {
					allowed = _cfs.confirmEdit(_user, uri, getRequestCache());
				} else {
					allowed = _cfs.confirmGrant(_user, uri, getRequestCache());
				}

			} else {
				allowed = true;
			}
		}
		return allowed;
	}

	/**
	 * @return <code>true</true> if delete is allowed, else <code>false</true>
	 */
	private boolean checkDelete(String path) throws FileNotFoundException {
		return checkDelete(getURIFromPath(path));
	}

	/**
	 * @return <code>true</true> if delete is allowed, else <code>false</true>
	 */
	private boolean checkDelete(URI uri) throws FileNotFoundException {
		// Same order as checkWrite, using confirmDelete for ordinary paths and confirmGrant for
		// nested access-control.xml files.
		String path = getPathFromURI(uri);
		boolean allowed = false;
		if (uri != null && path != null) {
			if (path.indexOf("/_SYSTEM") >= 0) {
				allowed = false;
				return allowed;
			}

			// Explicitly check for special situation that access control file
			// is to be deleted.
			if (path.equals("/access-control.xml")) {
				return false;
			}

			if (!_enforceACLs) {
				allowed = true;
				return allowed;
			}

			if (_cfs != null) {
				if (!path.endsWith("/access-control.xml")) {
					allowed = _cfs.confirmDelete(_user, uri, getRequestCache());
				} else {
					allowed = _cfs.confirmGrant(_user, uri, getRequestCache());
				}

			} else {
				allowed = true;
			}
		}
		return allowed;
	}

	/**
	 * @return <code>true</true> if create is allowed, else <code>false</true>
	 */
	private boolean checkCreate(String path) throws FileNotFoundException {
		return checkCreate(getURIFromPath(path));
	}

	/**
	 * @return <code>true</true> if create is allowed, else <code>false</true>
	 */
	private boolean checkCreate(URI uri) throws FileNotFoundException {
		// Same order as checkWrite, using confirmCreate for ordinary paths and confirmGrant for
		// nested access-control.xml files.
		String path = getPathFromURI(uri);
		boolean allowed = false;
		if (uri != null && path != null) {
			if (path.indexOf("/_SYSTEM") >= 0) {
				allowed = false;
				return allowed;
			}

			// Explicitly check for special situation that access control file
			// is to be created.
			if (path.equals("/access-control.xml")) {
				return false;
			}

			if (!_enforceACLs) {
				allowed = true;
				return allowed;
			}

			if (_cfs != null) {
				if (!path.endsWith("/access-control.xml")) {
					allowed = _cfs.confirmCreate(_user, uri, getRequestCache());
				} else {
					allowed = _cfs.confirmGrant(_user, uri, getRequestCache());
				}

			} else {
				allowed = true;
			}
		}
		return allowed;
	}

	/**
	 * Returns the current request cache for ACL lookups.
	 * 
	 * @return Request cache for ACL results
	 */
	private Map<URI, Object> getRequestCache() {
		// The map lives in the request attribute "webdav.acl.cache", so any controller built for
		// the same request shares its ACL results; it is created on first use.
		@SuppressWarnings("unchecked")
		Map<URI, Object> cache = (Map<URI, Object>) _request.getAttribute("webdav.acl.cache");
		if (cache == null) {
			cache = new HashMap<URI, Object>();
			_request.setAttribute("webdav.acl.cache", cache);
		}

		return cache;
	}

	/**
	 * Wrapper for the locale
	 */
	class LocalizedWrapper implements Localized {
		/**
		 * Delegates the title and description lookups to the wrapped item.
		 */
		private final com.ibm.mashups.Localized _item;

		public LocalizedWrapper(com.ibm.mashups.Localized item) {
			_item = item;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.ibm.portal.Localized#getDescription(java.util.Locale)
		 */
		public String getDescription(Locale locale) {
			return _item.getDescription(locale);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.ibm.portal.Localized#getLocales()
		 */
		public ListModel<Locale> getLocales() {
			// Adapts the item's collection of locales to the portal ListModel interface.
			return new ListModelWrapper<Locale>(_item.getLocales());
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.ibm.portal.Localized#getTitle(java.util.Locale)
		 */
		public String getTitle(Locale locale) {
			return _item.getTitle(locale);
		}

	}

	/**
	 * Wrapper for the ListModel
	 */
	class ListModelWrapper<E> implements ListModel<E> {
		private final Collection<E> coll;

		public ListModelWrapper(Collection<E> coll) {
			this.coll = coll;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.ibm.portal.ListModel#iterator()
		 */
		public Iterator<E> iterator() throws ModelException {
			// Iterates the wrapped collection directly, not a copy.
			return coll.iterator();
		}

	}

	@Override
	public boolean confirmDelete(FileStoreInstance item) throws ObjectNotFoundException {
		boolean checkOK = false;
		try {
			// A missing item is reported as WebdavObjectNotFoundException instead of returning
			// false.
			checkOK = checkDelete(item.getURI());
		} catch (final FileNotFoundException e) {
			throw new WebdavObjectNotFoundException(item.getPath());
		}
		return checkOK;
	}

	public boolean confirmCreate(Class containerType, CreationContext context) {
		boolean checkOK = false;
		// Uses the same create check as create(), on the parent's URI; a missing parent answers
		// false.
		final FileStoreCreationContext ctx = (FileStoreCreationContext) context;
		try {
			checkOK = checkCreate(ctx.getParent().getURI());
		} catch (final FileNotFoundException e) {
			checkOK = false;
		}
		return checkOK;
	}

	@Override
	public boolean confirmInsert(FileStoreInstance item, FileStoreInstance newParent, FileStoreInstance oldParent) throws ObjectNotFoundException {
		// Always confirms; the actual permission checks for a move happen inside insert.
		boolean checkOK = true;
		return checkOK;
	}

	@Override
	public void visitLocks(WebdavLockHandler handler, FileStoreInstance item) throws SAXException, IOException {
	}

	@Override
	public URI lock(FileStoreInstance item, WebdavLockInfo info) throws IOException {
		return item.getURI();
	}

	@Override
	public boolean unlock(URI lockToken, FileStoreInstance item) throws IOException {
		return true;
	}

	@Override
	public WebdavLockableTreeModel.SupportedLockType getSupportedLock(FileStoreInstance item) {
		// Exclusive locking is the only lock type reported.
		return WebdavLockableTreeModel.SupportedLockType.EXCLUSIVE;
	}
}
