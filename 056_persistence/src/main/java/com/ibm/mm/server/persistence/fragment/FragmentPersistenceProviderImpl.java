/*
 * Supplies fragment resource homes rooted either at a given directory or at the nm subdirectory of
 * the configured public directory under the platform space root. Each getResourceHome call returns
 * a new home over that same root.
 */
package com.ibm.mm.server.persistence.fragment;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.ResourceHome;

import java.io.File;

public class FragmentPersistenceProviderImpl implements PersistenceProvider {

    protected final File navRootDir;

    public FragmentPersistenceProviderImpl(final File rootDir) {
        navRootDir = rootDir;
    }

    public FragmentPersistenceProviderImpl() {
        File rootDir = new File(Platform.getInstance().getSpaceRootDir() + File.separator
                + Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.public"));

        this.navRootDir = new File(rootDir, "nm");
    }

    public ResourceHome getResourceHome() {
        return new FragmentResourceHomeImpl(this.navRootDir);
    }
}
