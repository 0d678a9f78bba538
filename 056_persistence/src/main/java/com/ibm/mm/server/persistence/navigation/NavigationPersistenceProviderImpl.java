/*
 * Supplies the navigation resource home: a page instance home built once over a user navigation
 * directory and a group navigation directory. The no-argument constructor derives both directories
 * from the platform space root and the configured public directory, while the other constructor
 * takes the directories and collaborators directly. Any collaborator still null is looked up from
 * the activators on first use and then cached, so getResourceHome builds the page home from
 * whatever was passed in or found.
 */
package com.ibm.mm.server.persistence.navigation;

import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.community.CommunityInstanceHome;

import java.io.File;

public class NavigationPersistenceProviderImpl implements PersistenceProvider {

    private static final String COMMUNITY_MODEL_ID = "com.ibm.mm.framework.model.community";

    private IdentificationService idService;

    private UserModelProvider userModelProvider;

    private ResourceHome home;

    protected final File navRootDirUser;

    protected final File navRootDirGroup;

    private CommunityInstanceHome communityInstanceHome = null;

    public NavigationPersistenceProviderImpl() {
        // For example, space root "/space" and public directory "pub" give "/space/pub", so users
        // go under "/space/pub/nm" and groups under "/space/pub/nm_groups".
        File rootDir = new File(Platform.getInstance().getSpaceRootDir() + File.separator
                + Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.public"));
        navRootDirUser = new File(rootDir, "nm");
        navRootDirGroup = new File(rootDir, "nm_groups");
    }

    /**
     * The home stays null here, so getResourceHome still builds it, and any collaborator passed as
     * null is looked up later.
     */
    public NavigationPersistenceProviderImpl(File rootDirUser, File rootDirGroup, CommunityInstanceHome home,
                                             IdentificationService idService, UserModelProvider userModelProvider) {
        navRootDirUser = rootDirUser;
        navRootDirGroup = rootDirGroup;
        this.idService = idService;
        this.userModelProvider = userModelProvider;
        this.communityInstanceHome = home;
    }

    public IdentificationService getIdentificationService() {
        if (idService == null)
            idService = Activator.getIdentificationService();
        return idService;
    }

    protected UserModelProvider getUserModelProvider() {
        if (userModelProvider == null) {
            // A missing user model throws at once; the assert on the type only runs when
            // assertions are enabled, otherwise a wrong type fails at the cast.
            ModelProvider mp = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.user");
            if (mp == null)
                throw new RuntimeException("No User Model found.");

            assert mp instanceof UserModelProvider;
            userModelProvider = (UserModelProvider) mp;
        }
        return userModelProvider;
    }

    @Override
    public ResourceHome getResourceHome() {
        // Built once and reused, so collaborators changed afterwards do not reach the existing
        // home.
        if (home == null) {
            home = new PageInstanceHomeImpl(navRootDirUser, navRootDirGroup, getCommunityInstanceHome(),
                    getIdentificationService(), getUserModelProvider());
        }
        return home;
    }

    private CommunityInstanceHome getCommunityInstanceHome() {
        if (communityInstanceHome == null) {
            // The community home comes from the persistence provider registered under the
            // community model id.
            PersistenceProvider pp = Activator.getPersistenceHandlerProvider(COMMUNITY_MODEL_ID);
            communityInstanceHome = (CommunityInstanceHome) pp.getResourceHome();
        }
        return communityInstanceHome;
    }

}
