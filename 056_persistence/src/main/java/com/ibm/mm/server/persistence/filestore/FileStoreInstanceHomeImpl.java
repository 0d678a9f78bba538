/*
 * Maps store URIs to files and directories under a root directory, and creates, deletes, reads,
 * writes, copies, moves, locks and lists them, describing each as a FileStoreInstance whose path
 * is relative to that root. Most lookups go through getFileForURI and getFileForPath, which prefix
 * the root string, reject anything whose canonical path leaves the root and, unless showAll or
 * showACFile is set, hide names ending in access-control.xml. Access control lives in
 * access-control.xml files inside directories: getACLResult parses the nearest one, climbing the
 * parent hierarchy when inheriting and caching results by URI, and setAccessControl creates and
 * writes it. Locks taken by lockFile stay in a shared map, guarded by synchronizing on it, until
 * unlockFile releases them for the same URI.
 */
package com.ibm.mm.server.persistence.filestore;

import com.ibm.mashups.TypedListModel;
import com.ibm.mashups.TypedSearchableTreeModel;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.filestore.ACLResult;
import com.ibm.mm.framework.persistence.filestore.AbstractFileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.AccessControlParser;
import com.ibm.mm.framework.persistence.filestore.ConfirmableFileStore;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance.Type;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.ModifiableAccessControl;
import com.ibm.mm.framework.persistence.filestore.exceptions.CannotModifyFileOwnerException;
import com.ibm.mm.framework.persistence.filestore.exceptions.CannotModifyFileRolesException;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileNotFoundException;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;
import com.ibm.mm.server.persistence.ObjectIDImpl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.SAXException;

public class FileStoreInstanceHomeImpl extends AbstractFileStoreInstanceHome implements FileStoreInstanceHome, ConfirmableFileStore, ModifiableAccessControl {
	private static final String COPYRIGHT 	= "Licensed Materials - Property of Acme Works, , (C) 5724-U69 Copyright Acme Works 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Works.";

	/**
	 * Holds one lock per URI between lockFile and unlockFile, and each lock's channel stays open
	 * while its entry is here; every access synchronizes on the map itself.
	 */
	private final Map<URI, FileLock> locks = new HashMap<URI, FileLock>();

	public FileStoreInstanceHomeImpl(File rootPath, UserModelProvider userModelProvider, IdentificationService idService, AcModelProvider acModelProvider, AcModelControllerProvider acModelControllerProvider) throws FileStoreException {
		super(rootPath, userModelProvider, acModelProvider, acModelControllerProvider, idService);
	}

	protected void init() throws FileStoreException {
	}

	/**
	 * Resolves the requesting user through the user model provider and hands that user to
	 * getUserHome.
	 */
	public FileStoreInstance getCurrentUserHome(HttpServletRequest request) throws FileStoreException {
		User currentUser = super.getUserModelProvider().getCurrentUser(request);
		return getUserHome(currentUser);
	}

	/**
	 * getFileForURI gives null for a path outside the root, or for a hidden access-control file
	 * when showAll is false, and both that case and a missing file raise FileNotFoundException
	 * naming the URI's path.
	 */
	@SuppressWarnings("unused")
	public FileStoreInstance find(URI uri, boolean showAll) throws FileStoreException {
		File ret = getFileForURI(uri, showAll);
		if (ret == null || !ret.exists()) throw new FileNotFoundException(getPathFromURI(uri), null);

		return createFileStoreInstance(ret);
	}

	/**
	 * Regular files and directories are both made through checkExist, and only a newly made
	 * directory gets the owner and roles. The result is looked up with showAll true, so an
	 * access-control file made here can still be returned.
	 */
	public FileStoreInstance create(URI uri, Type type, User owner, Collection<Role> roles) throws FileStoreException {
		if (uri != null) {
			if (Type.FILE == type) {
				checkExist(getPathFromURI(uri), true, false, owner, roles);
			} else {
				checkExist(getPathFromURI(uri), true, true, owner, roles);
			}
		}
		return find(uri, true);
	}

	/**
	 * A URI resolving outside the root is ignored. A missing path is not a regular file, so it
	 * reaches deleteDirectory, where listFiles returns null and the final delete simply returns
	 * false; no result of delete is checked.
	 */
	public void delete(URI uri) throws FileStoreException {
		File file = getFileForURI(uri, true);
		if (file != null) {
			if (file.isFile()) {
				file.delete();
			} else {
				deleteDirectory(file);
			}
		}
	}

	public void deletePathByPath(String path) throws FileStoreException {
	}

	public void deleteAnyPathsByPath(String path) throws FileStoreException {
	}

	/**
	 * Depth-first: children go before their parent because File.delete removes only empty
	 * directories.
	 */
	private void deleteDirectory(File file) throws FileStoreException {
		File[] files = file.listFiles();
		if (files != null && files.length != 0) {
			for (File child : files) {
				if (child.isFile()) {
					child.delete();
				} else {
					deleteDirectory(child);
				}
			}
			file.delete();
		} else {
			file.delete();
		}
	}

	public void update(URI uri, InputStream contents) throws FileStoreException {
		// if the contents are null, we are going to try and delete the file
		// If the contents aren't null, lets store the contents to our file
		if (contents == null) {
			delete(uri);
		} else {
			File file = getFileForURI(uri, true);

			// Only an existing, writable regular file is written; a missing file, a directory or a
			// read-only file is left as is and no error is raised.
			if (file != null && file.isFile() && file.canWrite()) {
				try {
					// A stream reporting no bytes available leaves the file unchanged, so it is
					// not truncated to empty.
					if (contents.available() > 0) {
						// Opening FileOutputStream truncates the file, so the new bytes replace
						// the old content rather than extending it.
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
						try {
							// The caller keeps ownership of contents: it is read to end of stream
							// (-1) byte by byte but not closed here.
							BufferedInputStream bis = new BufferedInputStream(contents);
							int c = bis.read();
							while (c >= 0) {
								bos.write(c);
								c = bis.read();
							}
							bos.flush();
						} finally {
							bos.close();
						}
					}
				} catch (IOException e) {
					throw new FileStoreException("", null, e);
				}
			}
		}
	}

	/**
	 * Returns null instead of throwing when the URI is null, resolves outside the root, is hidden,
	 * is not a regular file or cannot be read; a returned stream must be closed by the caller.
	 */
	public InputStream getFileContents(URI uri, boolean showAll) throws FileStoreException {
		InputStream is = null;

		if (uri != null) {
			File file = getFileForURI(uri, showAll);
			if (file != null && file.isFile() && file.canRead()) {
				try {
					is = new FileInputStream(file);
				} catch (java.io.FileNotFoundException e) {
					throw new FileNotFoundException(file.getAbsolutePath(), e);
				}
			}
		}

		return is;
	}

	public InputStream getFileContentByPath(URI uri, boolean showAll) throws FileStoreException {
		return null;
	}

	public FileStoreInstance readPathByPath(String path) throws FileStoreException {
		return null;
	}

	public Iterator<FileStoreInstance> readAnyPathesByPath(String path, boolean showAll) throws FileStoreException {
		return null;
	}

	/**
	 * Always resolves with showAll true, so access-control files can be streamed, and does nothing
	 * if the file is missing or unreadable.
	 */
	public void getFileContents(URI uri, OutputStream contents) throws FileStoreException {
		if (uri != null) {
			File file = getFileForURI(uri, true);
			if (file != null && file.isFile() && file.canRead()) {
				try {
					BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
					try {
						BufferedOutputStream bos = new BufferedOutputStream(contents);
						int c = bis.read();
						while (c >= 0) {
							bos.write(c);
							c = bis.read();
						}
						bos.flush();
						// Closing the buffered wrapper also closes the caller's stream, but only
						// when copying succeeds.
						bos.close();
					} finally {
						bis.close();
					}
				} catch (IOException e) {
					throw new FileStoreException("", null, e);
				}
			}
		}
	}

	public void getDirectoryContents(URI uri, OutputStream out) throws FileStoreException {
	}

	/**
	 * checkExist with create false makes nothing, and its results are not used here, so a missing
	 * destination is allowed and copyMain creates it.
	 */
	public void copy(URI source, URI destination, boolean overwrite) throws FileStoreException {
		if (source != null && destination != null) {
			checkExist(getPathFromURI(source), false, false, null, null);
			File sourceFile = getFileForURI(source, true);

			checkExist(getPathFromURI(destination), false, false, null, null);
			File destFile = getFileForURI(destination, true);

			// Copying a directory into itself or into its own subtree is refused. For example,
			// source /a and destination /a/b give a canonical target under the source plus
			// separator, so copyMain is never started.
			if (sourceFile == null || destFile == null || isInsideDirectory(sourceFile, destFile)) {
				throw new FileStoreException("Source or destination invalid.");
			}
			copyMain(sourceFile, destFile, overwrite);
		} else {
			throw new FileStoreException("Source or destination invalid.");
		}
	}

	/**
	 * Returns true only when the first argument is a directory and the second one's canonical path
	 * equals it or lies below it. The separator is appended so that /root/ab is not treated as
	 * inside /root/a.
	 */
	private boolean isInsideDirectory(File directory, File file) throws FileStoreException {
		if (!directory.isDirectory()) {
			return false;
		}
		try {
			String dir = directory.getCanonicalPath();
			String prefix = dir.endsWith(File.separator) ? dir : dir + File.separator;
			String target = file.getCanonicalPath();
			return target.equals(dir) || target.startsWith(prefix);
		} catch (IOException e) {
			throw new FileStoreException("", null, e);
		}
	}

	private void copyMain(File sourceFile, File destFile, boolean overwrite) throws FileStoreException {
		String basePath = destFile.getAbsolutePath();

		if (sourceFile.isFile()) {
			// Without overwrite, an existing destination file stops the copy. An existing
			// destination directory is merged into instead, and its children are checked one by
			// one.
			if (!overwrite && destFile.exists()) {
				throw new FileStoreException("Destination already exists.");
			}
			// If the target file does not exist
			// create it
			checkExistFullPath(destFile.getAbsolutePath(), true, false);
			// copy the file..
			copy(sourceFile, destFile);
		} else if (sourceFile.isDirectory()) {
			// If the target folder does not exist
			// create it as a folder
			// else
			// do nothing
			checkExistFullPath(destFile.getAbsolutePath(), true, true);
			// copy the folder..
			File children[] = sourceFile.listFiles();
			for (File child : children) {
				// Each child keeps its own name under the destination, and the recursion repeats
				// the file-or-directory choice for it.
				String newPath = new StringBuilder(basePath).append('/').append(child.getName()).toString();
				File newDest = new File(newPath);
				copyMain(child, newDest, overwrite);
			}
		}
	}

	/**
	 * Opening the destination with FileOutputStream creates or truncates it, then transferFrom
	 * writes sChannel.size() bytes starting at position 0. Errors while closing are ignored.
	 */
	private void copy(File source, File destination) throws FileStoreException {
		FileChannel sChannel = null;
		FileChannel dChannel = null;
		try {
			sChannel = new FileInputStream(source).getChannel();
			dChannel = new FileOutputStream(destination).getChannel();
			dChannel.transferFrom(sChannel, 0, sChannel.size());
		} catch (IOException e) {
			throw new FileStoreException("", null, e);
		} finally {
			try {
				if (sChannel != null) sChannel.close();
				if (dChannel != null) dChannel.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Not atomic: if copy throws, the source is untouched, but if it succeeds, the source is
	 * removed by a separate delete.
	 */
	public void move(URI source, URI destination, boolean overwrite) throws FileStoreException {
		copy(source, destination, overwrite);
		delete(source);
	}

	/**
	 * A URI resolving outside the root makes this a no-op.
	 */
	public void lockFile(URI file) throws FileStoreException {
		FileChannel channel = getWritableFileChannelForURI(file);
		if (channel != null) {
			FileLock lock = null;
			try {
				lock = lockFile(channel);
			} finally {
				// The channel is closed here only when no lock was obtained. Otherwise it stays
				// open, reached through the stored lock, until unlockFile closes it.
				if (lock == null) {
					try {
						channel.close();
					} catch (IOException e) {
					}
				}
			}
			// A lock stored for a URI that is already present replaces the earlier map entry.
			synchronized (locks) {
				locks.put(file, lock);
			}
		}
	}

	/**
	 * Mode "rw" is needed because an exclusive FileLock requires a writable channel. The existence
	 * check comes first because that mode would otherwise create an empty file.
	 */
	private FileChannel getWritableFileChannelForURI(URI uri) throws FileStoreException {
		File file = getFileForURI(uri, true);
		if (file == null) {
			return null;
		}
		if (!file.exists()) {
			throw new FileNotFoundException(file.getAbsolutePath(), null);
		}
		try {
			return new RandomAccessFile(file, "rw").getChannel();
		} catch (java.io.FileNotFoundException e) {
			throw new FileStoreException("", null, e);
		}
	}

	/**
	 * tryLock returns at once. If it gives null because another process holds the lock, or throws
	 * IOException, the blocking lock() waits until the file is free, and only its failure becomes
	 * a FileStoreException.
	 */
	private FileLock lockFile(FileChannel file) throws FileStoreException {
		FileLock lock = null;
		try {
			lock = file.tryLock();
		} catch (IOException e) {
		}
		if (lock == null) {
			try {
				lock = file.lock();
			} catch (IOException e) {
				throw new FileStoreException("", null, e);
			}
		}
		return lock;
	}

	/**
	 * A URI with no stored lock is a no-op. The channel is closed even if the release throws, and
	 * the entry is removed before releasing, so a failed release is not retried.
	 */
	public void unlockFile(URI file) throws FileStoreException {
		// Release the lock held for this URI and close its channel
		FileLock lock;
		synchronized (locks) {
			lock = locks.remove(file);
		}
		if (lock != null) {
			try {
				unlockFile(lock);
			} finally {
				try {
					lock.channel().close();
				} catch (IOException e) {
				}
			}
		}
	}

	private void unlockFile(FileChannel file) throws FileStoreException {
		FileLock lock = null;
		try {
			lock = file.tryLock();
		} catch (IOException e) {
		}
		if (lock != null) {
			unlockFile(lock);
		}
	}

	/**
	 * Accepts null, and turns a failed release into a FileStoreException.
	 */
	private void unlockFile(FileLock lock) throws FileStoreException {
		if (lock != null) {
			try {
				lock.release();
			} catch (IOException e) {
				throw new FileStoreException("", null, e);
			}
		}
	}

	private FileChannel getReadableFileChannelForURI(URI uri) throws FileStoreException {
		FileChannel ret = null;

		if (uri != null) {
			File file = getFileForURI(uri, true);

			if (file != null) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(file);
				} catch (java.io.FileNotFoundException e) {
					throw new FileStoreException("", null, e);
				}

				ret = fis.getChannel();
			}
		}

		return ret;
	}

	public User getLockOwner(URI uri) throws FileStoreException {
		return null;
	}

	/**
	 * Never returns null: a null URI, a non-directory or an empty directory all give an empty
	 * iterator. The directory itself is resolved with showAll true.
	 */
	public Iterator<FileStoreInstance> getChildren(URI directory, boolean showAll) throws FileStoreException {
		Iterator<FileStoreInstance> ret = null;

		if (directory != null) {
			File file = getFileForURI(directory, true);

			if (file != null && file.isDirectory()) {
				File[] contents = file.listFiles();

				if (contents != null && contents.length > 0) {
					List<FileStoreInstance> temp = new ArrayList<FileStoreInstance>(contents.length);
					for (File child : contents) {
						String name = child.getName();
						boolean isHidden  = false;
						// Names starting with _SYSTEM are always hidden, and names ending in
						// access-control.xml are hidden unless showACFile is set. showAll lists
						// both. For example, access-control.xml with both flags false is left out.
						if ((name.startsWith("_SYSTEM")) || (name.startsWith("/_SYSTEM"))){
							isHidden = true;
						}
						if (!isHidden && !showACFile) {
							isHidden = name.endsWith("access-control.xml");
						}
						if (showAll || !isHidden) {
							temp.add(createFileStoreInstance(child));
						}
					}
					ret = temp.iterator();
				}
			}
		}
		if (ret == null) {
			List<FileStoreInstance> temp = Collections.emptyList();
			ret = temp.iterator();
		}

		return ret;
	}

	/**
	 * This method will check if a file or directory exists, if it doesn't and you
	 * have told me to create something then I will create it.
	 * @param path - Path of file/directory we are interested in, relative to the store root.
	 * @param create - Should we create the thing if it doesn't exist
	 * @param directory - Is this a directory or a file
	 * @param owner - Owner to set on a newly created directory
	 * @param roles - Roles to set on a newly created directory
	 * @return true if the file or directory exists or was created
	 * @throws FileStoreException
	 */
	protected boolean checkExist(String path, boolean create, boolean directory, User owner, Collection<Role> roles) throws FileStoreException {
		// Concatenating a null path yields text rather than an exception, so the null check below
		// still returns false.
		String fullPath = rootPathString + path;
		if (path == null) {
			return false;
		}
		boolean ret = false;
		File file = new File(fullPath);
		// A path that resolves outside the root, for example /../x, is reported as missing and
		// never created.
		if (!isWithinRoot(file)) {
			return false;
		}
		if (file != null && file.exists()) {
			ret = true;
		} else if (create) {
			try {
				if (directory) {
					// mkdirs builds the directory and any missing parents, which leaves mkdir with
					// nothing to do. Neither boolean result is checked before ret becomes true.
					file.mkdirs();
					file.mkdir();
				} else {
				    File parent = file.getParentFile();
				    // Parents are made first because createNewFile throws IOException when the
				    // parent directory is missing.
				    if(!parent.exists()) parent.mkdirs();
				    file.createNewFile();
				}
				ret = true;
			} catch (IOException e) {
				throw new FileStoreException("", null, e);
			}
			// Only a newly made directory gets an access-control entry, and existing paths keep
			// theirs. With both owner and roles null, setAccessControl returns at once.
			if (ret && directory) {
				URI uri = createURI(path);
				setAccessControl(uri, owner, roles);
			}
		}
		return ret;
	}

	/**
	 * Takes an absolute path without a root check and without creating parents for a file. In
	 * copyMain the enclosing step has already made the parent; otherwise createNewFile fails and
	 * surfaces as FileStoreException.
	 */
	private boolean checkExistFullPath(String path, boolean create, boolean directory) throws FileStoreException {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		if (file != null && file.exists()) {
			return true;
		} else if (create) {
			try {
				if (directory) {
					file.mkdirs();
					file.mkdir();
				} else {
					file.createNewFile();
				}
				return true;
			} catch (IOException e) {
				throw new FileStoreException("", null, e);
			}
		}
		return false;
	}

	/**
	 * Resolves with showAll true, so access-control files are reachable as instances.
	 */
	protected FileStoreInstance createFileStoreInstance(String path) throws FileStoreException{
		File file = getFileForPath(path, true);
		return 	createFileStoreInstance(file);
	}

	/**
	 * The relative path is the absolute path with the root string stripped. For example, root
	 * /data/store and file /data/store/a/b.xml give /a/b.xml, and the root itself gives an empty
	 * string, which becomes /. A file whose absolute path does not start with the root string
	 * yields null.
	 */
	private FileStoreInstance createFileStoreInstance(File file) throws FileStoreException {
		String fullPath = file.getAbsolutePath();
		String	path = null;
		if (fullPath != null && fullPath.startsWith(rootPathString)) {
			path = (fullPath.substring(rootPathString.length(), fullPath.length()));
		}
		if (path != null && path.length() == 0){
			path = "/";
		}

		// If the path is null at this point there is no point in continuing
		if (path == null) {
			return null;
		}
		URI uri = null;
		long size = 0;

		if (path != null) {
			// Normalise the separators before encoding the path
			try {
				// Backslash separators become slashes, so paths from Windows form a valid URI
				// path.
				path = path.replace('\\', '/');
				// If the encoded path is not a valid URI, uri stays null and the instance keeps
				// type FILE, a null date and size 0.
				uri = new URI(encodePath(path));
			} catch (URISyntaxException e) {
			}
			Date date = null;
			Type type = Type.FILE;
			if (uri != null) {
				date = new Date(file.lastModified());
				// Anything that is not a regular file, including a path that no longer exists, is
				// typed DIRECTORY, and only regular files get a size.
				if (!file.isFile()) {
					type = Type.DIRECTORY;
				} else {
					size = file.length();
				}
			}
			// The last-modified time serves as both date values, and the object ID is built from
			// the relative path.
			return new FileStoreInstanceImpl(new ObjectIDImpl(path, null), uri, type, path, null, date, date, size);
		}

		return null;
	}

	/**
	 * Uses the URI's decoded path component, so any query or fragment is ignored.
	 */
	private File getFileForURI(URI uri, boolean showAll) throws FileStoreException {
		File ret = null;
		if (uri != null) {
			String uriPath = uri.getPath();
			ret = getFileForPath(uriPath, showAll);
		}
		return ret;
	}

	private File getFileForPath(String path, boolean showAll) throws FileStoreException {
		File ret = null;
		if (path != null) {
			// Only the suffix is checked, so any name ending in access-control.xml is hidden
			// unless showAll or showACFile is set. A hidden or out-of-root path gives null.
			if (showAll || showACFile || !path.endsWith("access-control.xml")) {
				String retPath = rootPathString + path;
				File candidate = new File(retPath);
				if (isWithinRoot(candidate)) {
					ret = candidate;
				}
			}
		}
		return ret;
	}

	/**
	 * A null or empty root string accepts every file. Canonical paths resolve .. segments and
	 * symbolic links, and an IOException while resolving counts as outside.
	 */
	private boolean isWithinRoot(File file) {
		if (rootPathString == null || rootPathString.length() == 0) {
			return true;
		}
		try {
			String root = new File(rootPathString).getCanonicalPath();
			String target = file.getCanonicalPath();
			String rootPrefix = root.endsWith(File.separator) ? root : root + File.separator;
			return target.equals(root) || target.startsWith(rootPrefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns null for a missing target. The root's parent also gives null: for root /data/store
	 * the parent /data does not start with the root string, so createFileStoreInstance returns
	 * null.
	 */
	public FileStoreInstance getParent(URI uri) throws FileStoreException {
		FileStoreInstance ret = null;

		if (uri != null) {
			File file = getFileForURI(uri, true);

			if (file != null && file.exists()) {
				File parent = file.getParentFile();
				if (parent != null) {
					ret = createFileStoreInstance(parent);
				}
			}
		}

		return ret;
	}

	/**
	 * Pushes from the target up to the root and stops at the instance whose path is /, so the root
	 * ends on top. For /a/b.xml the pushes are /a/b.xml, /a and /, and the first pop gives /.
	 */
	protected Stack<FileStoreInstance> getHierarchyStack(URI uri) throws FileStoreException {
		Stack<FileStoreInstance> stack = new Stack<FileStoreInstance>();
		File file = getFileForURI(uri, true);
		while (file != null && file.exists()) {
			FileStoreInstance fsi = createFileStoreInstance(file);
			stack.push(fsi);
			if (!fsi.getPath().equals("/")) {
				file = file.getParentFile();
			} else {
				file = null;
			}
		}
		return stack;
	}

    /**
     * Only an ACLResult stored under the instance's URI counts as a cache hit. A directory first
     * parses its own access-control file, and an empty one (nothing available) counts as absent. A
     * file never holds its own ACL, so it always asks its parent directory, even when inherited is
     * false. The parent hierarchy is built once and passed down the recursion.
     */
    @SuppressWarnings("rawtypes")
	private ACLResult getACLResult(FileStoreInstance fsi, boolean inherited, TypedSearchableTreeModel<String, FileStoreInstance> parents, Map<URI, Object> cache) throws FileStoreException {
    	if (fsi == null) return null;
		ACLResult ret = null;

		// First check the cache
		if (cache != null) {
			Object cacheHit = cache.get(fsi.getURI());
			if (ACLResult.class.isInstance(cacheHit)) {
				ret = (ACLResult) cacheHit;
				return ret;
			}
		}

		// If its not in the cache lets try and generate it
		if (fsi != null) {
		    if (Type.DIRECTORY.equals(fsi.getType())) {
		    	// First see if there is a top-level ACLFile
				FileStoreInstance acFile = findACLFile(fsi.getURI(),false);
				if (acFile != null) {
					InputStream is = getFileContents(acFile.getURI(), true);
					try {
						if (is != null && is.available() > 0) {
							AccessControlParser acp = new AccessControlParser(getUserModelProvider(), getIdService());
							ret = acp.parseStream(is);
						}
					} catch (SAXException e) {
						throw new FileStoreException("@@@ TODO ", null, e);
					} catch (IOException e) {
						throw new FileStoreException("@@@ TODO", null, e);
					} finally {
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
							}
						}
					}
				}

				/*
				 * If we are allowed to inherit, we do not have a locally defined ACL and we are a directory,
				 * then we should try and get the access control from our parent
				 */
				if (inherited && ret == null) {
					TypedSearchableTreeModel<String, FileStoreInstance> pHierarchy;
					if (parents == null) {
						pHierarchy = getParentHierarcy(fsi.getURI());
					} else {
						pHierarchy = parents;
					}
					try {
						FileStoreInstance parent = pHierarchy.getParent(fsi);
						if (parent != null) {
							ret = getACLResult(parent, inherited, pHierarchy, cache);
						}
					} catch (ObjectNotFoundException e) {
					}
				}
		    } else {
				/*
				 * So we are not a Directory, lets try and get our parent to see if they are a directory
				 */
				TypedSearchableTreeModel<String, FileStoreInstance> pHierarchy = getParentHierarcy(fsi.getURI());
				try {
					FileStoreInstance parent = pHierarchy.getParent(fsi);
					if (parent != null) {
						ret = getACLResult(parent, inherited, pHierarchy, cache);
					}
				} catch (ObjectNotFoundException e) {
				}
			}
		}
		// A found result is cached under this URI and, when a hierarchy was supplied, under each
		// instance on the first-child chain below it. Lookups for those descendants then hit the
		// cache.
		if (ret != null && cache != null) {
			if (fsi != null) {
				cache.put(fsi.getURI(), ret);
				try {
					if (parents != null) {
						TypedListModel<FileStoreInstance> children = parents.getChildren(fsi);
						while (children.size() > 0) {
							FileStoreInstance child = children.iterator().next();
							cache.put(child.getURI(), ret);
							children = parents.getChildren(child);
						}
					}
				} catch (ObjectNotFoundException e) {
				}
			}
		}
		return ret;
    }

    @SuppressWarnings("rawtypes")
	public List<Role> getInheritedRoles(URI uri, Map<URI, Object> cache) throws FileStoreException {
    	if (uri != null) {
    		FileStoreInstance fsi = find(uri, true);
    		if (fsi != null) {
    			ACLResult aclResult = getACLResult(fsi, true, null, cache);
    			if (aclResult != null) {
    				return aclResult.getRoles();
    			}
    		}
    	}
    	return null;
    }

    @SuppressWarnings("rawtypes")
	public List<Role> getExplicitRoles(URI uri, Map<URI, Object> cache) throws FileStoreException {
    	if (uri != null) {
    		FileStoreInstance fsi = find(uri, true);
    		if (fsi != null) {
    			ACLResult aclResult = getACLResult(fsi, false, null, null);
    			if (aclResult != null) {
    				return aclResult.getRoles();
    			}
    		}
    	}
    	return null;
    }

    @SuppressWarnings("rawtypes")
	public void setAccessControl(URI uri, User owner, Collection<Role> roles) throws FileStoreException {
    	FileStoreInstance targetFSI = null;
    	// Nothing to do when neither owner nor roles are given.
    	if (roles == null && owner == null){
    		return;
    	}

		// A missing target is skipped silently rather than reported.
		try {
			targetFSI = find(uri, true);
		} catch (FileNotFoundException e) {
			targetFSI = null;
		}
    	if (targetFSI == null){
    		return;
    	}

    	// A regular file cannot carry its own owner or roles, so either one being supplied for a
    	// file raises an exception.
    	if (Type.FILE.equals(targetFSI.getType()) && owner != null) {
    		throw new CannotModifyFileOwnerException ("@@@ TODO");
    	}

    	if (Type.FILE.equals(targetFSI.getType()) && roles != null) {
    		throw new CannotModifyFileRolesException ("@@@ TODO");
    	}

    	/* See if there is an access-control.xml for this Filestore instance */
    	FileStoreInstance acFSI = findACLFile(uri,false);

    	// Check the owner and roles that have been passed in. If these are null then they aren't set yet
    	Collection<Role> newRoles = roles;

    	// If there is no access-control.xml for this one, create one
    	if (acFSI == null) {
    		URI tempURI;
    		// So what is our closest linkup. Are we a file or a directory?
    		if (targetFSI.getType() == Type.DIRECTORY) {
    			// We are a directory, lets create an access-control.xml File here
        		tempURI = createURI(targetFSI.getPath() + "/" + "access-control.xml");
    		} else {
        		// We are not a directory, lets get the parent of the target and their url
        		FileStoreInstance parent = getParent(targetFSI.getURI());
        		tempURI = createURI(parent.getPath() + "/" + "access-control.xml");
    		}

    		// The new access-control file starts empty, and creating it as a FILE sets no ACL on
    		// it.
    		acFSI = create(tempURI, Type.FILE, null, null);

    		// If we didn't have a roles object When we started, lets get the inherited roles
    		if (roles == null){
    			// Runs after the empty file exists; getACLResult treats that empty file as no
    			// local ACL, so the lookup still reaches the parent directories.
    			newRoles = this.getInheritedRoles(uri,null);
    		}
    	}

    	if (acFSI == null){
    		return;
    	}

    	// If owner is null, lets populate it with the inherited owner
    	User newOwner = owner;
    	if (owner == null) {
    		// Falls back to the effective owner, read from the existing access-control file or
    		// inherited from above.
    		newOwner = getOwner(uri,null);
    	}

    	URI acURI = acFSI.getURI();
    	InputStream contents = getACContents(acFSI, targetFSI, newOwner, newRoles);

    	if (acURI != null && contents != null) {
    		// update replaces the whole access-control file with the generated content, and null
    		// content writes nothing.
    		update(acURI, contents);
    	}
    }

    /**
     * Resolves the owner the same way getInheritedRoles resolves roles, inheriting through parent
     * directories and using the cache. It returns null when no ACL is found.
     */
    @Override
    @SuppressWarnings("rawtypes")
	public User getOwner(URI uri, Map<URI, Object> cache) throws FileStoreException {
    	if (uri != null) {
    		FileStoreInstance fsi = find(uri, true);
    		if (fsi != null) {
    			ACLResult aclResult = getACLResult(fsi, true, null, cache);
    			if (aclResult != null) {
    				return aclResult.getOwner();
    			}
    		}
    	}
    	return null;
	}
}
