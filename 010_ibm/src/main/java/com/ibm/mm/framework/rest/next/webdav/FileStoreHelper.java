/*
 * Looks up the persistence provider registered under the file store model id and returns its
 * resource home as a FileStoreInstanceHome. It throws RuntimeException if either the provider or
 * the home is missing. It also turns file store failures into IOException.
 */
package com.ibm.mm.framework.rest.next.webdav;

import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;

import java.io.IOException;

public class FileStoreHelper {
	
	private static final String FILESTORE_MODEL_ID = "com.ibm.mm.framework.model.filestore";
	
	public static FileStoreInstanceHome getFileStore() {
		PersistenceProvider persistenceHandlerProvider = Activator.getPersistenceHandlerProvider(FILESTORE_MODEL_ID);
		
		if (persistenceHandlerProvider == null) {
			throw new RuntimeException("PersistenceProvider is null");
		}
		
		ResourceHome resourceHome = persistenceHandlerProvider.getResourceHome();
		
		if (resourceHome == null) {
			throw new RuntimeException("ResourceHome is null");
		}
		
		return (FileStoreInstanceHome) resourceHome;
	}
	
	public static void handleFileStoreException(FileStoreException e) throws IOException {
		// Only the message is carried over, and the original exception is not attached as the
		// cause; the method always throws.
		throw new IOException(e.getMessage());
	}
}
