/*
 * Wraps a file store entry so it can be passed where a Modifiable is expected, and hands the entry
 * back unchanged.
 */
package com.ibm.mm.framework.rest.next.webdav;

import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.portal.Modifiable;

public class ModifiableFileStoreInstance implements Modifiable{

	protected FileStoreInstance _instance;
	
	public ModifiableFileStoreInstance(FileStoreInstance instance) {
		_instance = instance;
	}
	
	public FileStoreInstance getFileStoreInstance() {
		return _instance;
	}
}
