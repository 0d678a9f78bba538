/*
 * Supplies the preference ResourceHome rooted at a "preferences" directory, placed either under
 * the space's configured public directory or at a directory the caller passes in.
 */
package com.ibm.mm.server.persistence.preference;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.ResourceHome;

import java.io.File;

public class PreferencePersistenceProviderImpl implements
		PersistenceProvider 
{
	protected final File prefRootDir;
	
	public PreferencePersistenceProviderImpl() 
	{
		File spaceRootDir = new File( Platform.getInstance().getSpaceRootDir() + File.separator + 
				Platform.getInstance().getConfigService().getString( "com.ibm.mashups.directory.public" ) );
		prefRootDir = new File( spaceRootDir, "preferences" );
		
		// The directory is created on first use, and construction fails if it cannot be created.
		if (!prefRootDir.exists() && !prefRootDir.mkdirs()) {
			throw new IllegalStateException("Could not create preferences directory");
		}
	}

	public PreferencePersistenceProviderImpl( File rootDir ) {
		// The given directory is used as is, with no existence check.
		prefRootDir = rootDir;
	}
	
	public ResourceHome getResourceHome() {
		// Each call builds a new home; all of them share the same files and the static STORE_LOCK.
		return new PreferenceHomeImpl( prefRootDir );
	}

}
