/*
 * Holds the target name, source content, source and parent entries and flags for a WebDAV copy,
 * and builds a FileStoreCreationContext from them on request. Without a given name, it uses the
 * source path's last segment.
 */
package com.ibm.mm.framework.rest.next.webdav;

import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.portal.CreationContext;
import com.ibm.portal.resolver.webdav.tree.WebdavCopyContext;

import java.io.InputStream;

public class FileStoreWebdavCopyContext implements WebdavCopyContext<FileStoreInstance> {
	
	private final String _path;
	private final InputStream _in;
	private final FileStoreInstance _file;
	private final FileStoreInstance _parent;
	private final boolean _isCollection;
	private final boolean _skip;
	
	
	public FileStoreWebdavCopyContext (String path, InputStream in, FileStoreInstance file, FileStoreInstance parent, boolean isCollection, boolean skip) {
		//if no path, make the path the name of the original resource
		if (path == null) {
			// The file must be non-null when path is null. For example, "/docs/a.txt" has its last
			// slash at 5 and yields "a.txt", while "/a.txt" has its slash at 0, which is not above
			// 1, so the whole path is kept.
			int lastIndexOfSlash = file.getPath().lastIndexOf("/");
			if (lastIndexOfSlash > 1) {
				_path = file.getPath().substring(lastIndexOfSlash +1);				
			} else {
				_path = file.getPath();
			}
		} else {
			_path = path;
		}
		
		_in = in;
		_file = file;
		_parent = parent;
		_isCollection = isCollection;
	    _skip = skip;
	}
	
	public CreationContext getCreationContext() {
		// A new creation context is built on each call from the stored values.
		return new FileStoreCreationContext(_path, _in, _isCollection, _parent, _skip);
	}

	public Class<? extends FileStoreInstance> getNodeClass() {
		return FileStoreInstance.class;
	}

}
