package com.ibm.mm.server.persistence.space;

import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.space.SpaceInstanceHome;

import java.io.File;

/**
 * The Space persistence provider implementation.
 *  
 */
public class SpacePersistenceProviderImpl implements PersistenceProvider {
    
    /**
     * The home is created on the first getResourceHome call and reused after that.
     */
    private SpaceInstanceHome home = null;

    /**
     * The sub directory of the user root it which contains all data related to this SPI
     */
    private final File spaceRootDirUser; 
   
    private IdentificationService idService;
        
    /**
     * Creates a new instance of the persistence provider
     */
    public SpacePersistenceProviderImpl()
    {
        //Get the space root dir, which is a sub-directory under the public context
        File rootDir=new File(Platform.getInstance().getSpaceRootDir()+File.separator+
                Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.public"));      
        // For example, a space root of /data and a public directory setting of "public" gives
        // /data/public/space.
        spaceRootDirUser=new File(rootDir,"space");               
    }

  /**
   * Create a persistence provider over the specified directory
   * @param spaceRootDirUser
   * @param idService 
   */
  public SpacePersistenceProviderImpl(File spaceRootDirUser, IdentificationService idService)
  {
      // idService may be null here. getIdentificationService then falls back to the Activator
      // lookup.
      this.spaceRootDirUser=spaceRootDirUser;				
      this.idService = idService;
  }
    
    public ResourceHome getResourceHome() {
        if (home == null) {
            // Going through the getter gives the home the Activator's service when none was
            // supplied.
            home = new SpaceInstanceHomeImpl(spaceRootDirUser,getIdentificationService());
        }
        return home;
    }

	public IdentificationService getIdentificationService() {
		// The Activator is asked only while no service is held. After that the same service is
		// returned.
		if (idService == null) {
			idService = Activator.getIdentificationService();
		}
		return idService;
	}
	
	
}
