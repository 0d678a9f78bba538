/*
 * Hands out the community home for a user navigation directory, creating it on first request from
 * that directory and an identification service.
 */
package com.ibm.mm.server.persistence.community;

import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.community.CommunityInstanceHome;

import java.io.File;

public class CommunityPersistenceProviderImpl  implements PersistenceProvider
{
    private CommunityInstanceHome     home         = null;
    private final File                navRootDirUser;
    private IdentificationService      idService;

    /**
     * Default constructor.
     * 
     */
    public CommunityPersistenceProviderImpl()
    {
        // ${space.root.dir}/${com.ibm.mashups.directory.public}/nm
        File rootDir = new File(Platform.getInstance().getSpaceRootDir()
            + File.separator
            + Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.public"));
        // The root is the platform space root joined with the configured public directory name,
        // and the home lives in its nm subfolder; idService stays null here and is fetched later.
        navRootDirUser = new File(rootDir, "nm");
    }

    /**
     * Constructor with root dir
     *  
     */
    public CommunityPersistenceProviderImpl(File rootDirUser, IdentificationService idService)
    {
        // The directory is used as given, with no nm suffix; a null service is also replaced
        // lazily.
        navRootDirUser = rootDirUser;
        this.idService = idService;
    }

    /** 
     * @see com.ibm.mm.framework.persistence.PersistenceProvider#getResourceHome()
     */
    @Override
    public ResourceHome getResourceHome()
    {
        // Built once, on the first call; later calls return the same home.
        if( home == null )
        {
            home = new CommunityInstanceHomeImpl(navRootDirUser, getIdentificationService());
        }
        return home;
    }

    public IdentificationService getIdentificationService()
    {
        // Falls back to the Activator's service when none was passed in, and keeps it for later
        // calls.
        if( idService == null )
        {
            idService = Activator.getIdentificationService();
        }
        return idService;
    }
}
