/*
 * Provides the wire resource home, built lazily from a root directory and an identification
 * service. The no-argument constructor builds the root from the platform's space root directory
 * and a configured public directory name, and requires that directory to exist. The other
 * constructor takes both values directly.
 */
package com.ibm.mm.server.persistence.wire;

import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.wire.WireInstanceHome;

import java.io.File;

public class WirePersistenceProviderImpl
implements PersistenceProvider {
	
	private WireInstanceHome home = null;
    private final File wireRootDirUser;
    private IdentificationService idService;
    
	
    public WirePersistenceProviderImpl() {
    	super();
				
		wireRootDirUser = new File(Platform.getInstance().getSpaceRootDir() + File.separator
				+ Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.public") );
		// A missing directory stops construction with IllegalStateException.
		if (!wireRootDirUser.exists()) {
			throw new IllegalStateException("Could not find root directory for accesscontrol");
		}

	}
    public WirePersistenceProviderImpl(File rootDirUser, IdentificationService idService ){
    	super();
    	wireRootDirUser = rootDirUser;
    	this.idService = idService;
    }
    
    public ResourceHome getResourceHome() {
		// The home is created on the first call, and the same instance is returned on every later
		// call.
		if (home == null)
			home = new WireInstanceHomeImpl(wireRootDirUser, getIdentificationService());
		return home;
	}
    

    /**
     * Get the ID tracking service.
     *
     * @return The ID service
     */
    public IdentificationService getIdentificationService() { 
    	// Falls back to the Activator's service when none was passed in, and keeps it for later
    	// calls.
    	if (idService == null)
    		idService = Activator.getIdentificationService();
    	return idService; 
    } 

}
