/*
 * Provides the file-store resource home, built over a root directory and four collaborators.
 * Collaborators are either passed to the first constructor or, when left null, looked up on first
 * use through the model and persistence activators and then cached in their fields.
 * getResourceHome builds a single FileStoreInstanceHomeImpl from the root and those collaborators,
 * so a missing model provider surfaces only when the home is first requested. The no-argument
 * constructor derives the root from the platform space directory and a configured subdirectory
 * name, creating it if needed.
 */
package com.ibm.mm.server.persistence.filestore;

import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;

import java.io.File;

public class FileStorePersistenceProviderImpl implements PersistenceProvider  {
    private FileStoreInstanceHome home;

    private final File fileRoot;

    private UserModelProvider userModelProvider;

    private IdentificationService idService;

    private AcModelProvider acModelProvider;

    private AcModelControllerProvider acModelControllerProvider;

    /**
     * Creates the persistence provider with the given root directory and
     * the given model providers and identification service.
     */
    public FileStorePersistenceProviderImpl(File rootDir, UserModelProvider userModelProvider,
            IdentificationService idService, AcModelProvider acModelProvider,
            AcModelControllerProvider acModelControllerProvider ) {
        // Arguments are stored as given; any collaborator passed as null is fetched later by its
        // getter instead.
        this.fileRoot = rootDir;
        this.userModelProvider = userModelProvider;
        this.idService = idService;
        this.acModelProvider = acModelProvider;
        this.acModelControllerProvider = acModelControllerProvider;
    }
    
    public FileStorePersistenceProviderImpl() {
        // Joins the space root and the configured files directory name with the platform
        // separator; for example, root /space and setting files give /space/files.
        this.fileRoot = new File(Platform.getInstance().getSpaceRootDir() + File.separator +
                Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.files"));
        // A missing directory is created together with its parents; if that fails, construction
        // stops with IllegalStateException. The collaborator fields stay null here, so each one is
        // resolved through its getter.
        if (!this.fileRoot.exists()) {
            if (!this.fileRoot.mkdirs()) {
                throw new IllegalStateException("Could not find files directory");
            }
        }
    }

    protected UserModelProvider getUserModelProvider() {
        // Resolved once; later calls return the cached provider without asking the activator
        // again.
        if(this.userModelProvider == null) {
            final ModelProvider modelProvider = Activator
                    .getModelProvider("com.ibm.mashups.model.user");
            if(modelProvider == null) {
                throw new RuntimeException("No User Model found.");
            }
            // The assertion runs only when assertions are enabled; otherwise a provider of the
            // wrong type fails at the cast with ClassCastException.
            assert modelProvider instanceof UserModelProvider;

            this.userModelProvider = (UserModelProvider)modelProvider;
        }

        return this.userModelProvider;
    }

    protected AcModelProvider getAcModelProvider() {
        if(this.acModelProvider == null) {
            final ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.ac");
            if(modelProvider == null) {
                throw new RuntimeException("No AC Model found.");
            }
            assert modelProvider instanceof AcModelProvider;

            this.acModelProvider = (AcModelProvider)modelProvider;
        }

        return this.acModelProvider;
    }

    protected AcModelControllerProvider getAcModelControllerProvider() {
        // The controller is looked up under the same AC model key as the AC model provider, but
        // through the controller registry.
        if(this.acModelControllerProvider == null) {
            final ModelControllerProvider modelControllerProvider = 
                Activator.getModelControllerProvider("com.ibm.mashups.model.ac");
            if(modelControllerProvider == null) {
                throw new RuntimeException("No AC Model found.");
            }
            assert modelControllerProvider instanceof AcModelControllerProvider;

            this.acModelControllerProvider = (AcModelControllerProvider)modelControllerProvider;
        }

        return this.acModelControllerProvider;
    }

    protected IdentificationService getIdentificationService() {
        // Unlike the model getters, a null result is not rejected here; if the activator returns
        // null the field stays null and the lookup is repeated on the next call.
        if(this.idService == null) {
            this.idService = com.ibm.mm.framework.persistence.Activator
                    .getIdentificationService();
        }

        return this.idService;
    }


    /**
     * @return the appropriate resource home
     */
    public ResourceHome getResourceHome() {
        // The home is built once. Any exception, including a missing model provider, is printed
        // and rethrown with its cause, and the next call tries again.
        if(this.home == null) {
            try {
                // Arguments are evaluated left to right, so a missing user model is reported
                // before the AC lookups are tried.
                this.home = new FileStoreInstanceHomeImpl(this.fileRoot, getUserModelProvider(), getIdentificationService(), getAcModelProvider(), getAcModelControllerProvider());
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException("Could not create the file store resource home", e);
            }
        }
        return this.home;
    }
    
}
