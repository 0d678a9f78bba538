package com.ibm.mm.server.persistence.theme;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.ResourceHome;

import java.io.File;

/**
 * Theme persistence provider implementation.
 */
public class ThemePersistenceProviderImpl implements PersistenceProvider {
    private final static String COPYRIGHT =
        "Licensed Materials - Property of Acme, , " +
        "(C) 5724-U69 Copyright Acme Corp. 2008, 2010 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme Corp.";

    protected final File themeRootDir;

    private final static String themeDirPath = "themes";

    /** Logger for trace and message logging **/
    private final static LogMgr logger = Log.get("com.ibm.mm.server.persistence.resources.Messages",
                                                 ThemePersistenceProviderImpl.class);

    /**
     * Create a new theme persistence provider which uses the directory 'themes' below the configured
     * public directory of the space root as root for all theme and skin resources.
     */
    public ThemePersistenceProviderImpl() {
        // The path is the space root plus the configured public directory, with "themes" appended
        // below, e.g. "/data" and "pub" give "/data/pub/themes".
        File rootDir = new File(Platform.getInstance().getSpaceRootDir() + File.separator + Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.public"));
        themeRootDir = new File(rootDir, themeDirPath);
    }

    /** 
     * Create a new theme persistence provider with a given root directory. Root-directory can be null.
     * @param rootDir root directory for theme data
     */
    public ThemePersistenceProviderImpl(File rootDir) {
        // Null is accepted and passed through to the home unchanged.
        themeRootDir = rootDir;
    }

    @Override
    public ResourceHome getResourceHome() {
        // A new home is created on every call, so no state is shared between callers.
        return new ThemeSkinHomeImpl(themeRootDir);
    }
}
