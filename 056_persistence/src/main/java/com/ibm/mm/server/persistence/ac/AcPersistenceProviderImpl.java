/*
 * Supplies the access-control resource home, built lazily from a root directory and an
 * identification service. The no-argument constructor builds the root from the platform's space
 * root and a configured public directory name. The other constructor takes both values from the
 * caller.
 */
package com.ibm.mm.server.persistence.ac;

import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.ac.AcInstanceHome;

import java.io.File;

public class AcPersistenceProviderImpl implements PersistenceProvider {
    private static final String COPYRIGHT = 
            "Licensed Materials - Property of Sample Software Ltd., , " +
            "(C) 5724-U69 Copyright Sample Software Ltd. 2008, 2010 - " + 
            "All Rights reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule " +
            "Contract with Sample Software Ltd.";
    


    private AcInstanceHome home = null;

    private final File rootDir;
    
    private IdentificationService idService;


    public AcPersistenceProviderImpl() {
        super();
        
        this.rootDir = new File(Platform.getInstance().getSpaceRootDir()
                + File.separator
                + Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.public"));
        
        // Construction fails with IllegalStateException when that directory does not exist.
        if (!this.rootDir.exists()) {
            throw new IllegalStateException("Could not find root directory for accesscontrol");
        }
        
    }

    public AcPersistenceProviderImpl(File rootDirUser,IdentificationService idService) {
        super();
        
        this.rootDir = rootDirUser;
        this.idService = idService;
        
    }

    public ResourceHome getResourceHome() {
        // One home is created on the first call and returned on every later call.
        if (home == null) {
            home = new AcInstanceHomeImpl(rootDir,getIdentificationService());
        }
        return home;
    }
    
    /**
     * This method delivers the provided IdentificationService.
     * 
     * @return IdentificationService of the provider
     */
    public IdentificationService getIdentificationService() {
        // A service given to the constructor is kept. Otherwise the service is fetched from the
        // Activator on first use and reused.
        if (this.idService == null) {
            this.idService = Activator.getIdentificationService();
        }
        return idService;
    }

}
