/*
 * Supplies the catalog ResourceHome, creating one CatalogHomeImpl lazily over a root directory, an
 * identification service and a user model provider. The no-argument constructor derives the
 * directory from platform configuration and creates it. The three-argument constructor injects all
 * three dependencies. Services left null are fetched from activators on first use and cached in
 * their fields.
 */
package com.ibm.mm.server.persistence.catalog;

import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.catalog.CatalogHome;

import java.io.File;

/**
 * CatalogProvider
 * 
 */
public class CatalogPersistenceProviderImpl implements PersistenceProvider {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "
		+ ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Defines the default catalog name.
	 */
	protected static final String DEFAULT_CATALOG_ID = "template";

	/**
	 * Directory handed to CatalogHomeImpl; set once by either constructor.
	 */
	private final File rootDir;

	private IdentificationService idService;

	private UserModelProvider userModelProvider;

	private CatalogHome home;

	private static final LogMgr logger =
			Log.get(
					"com.ibm.mm.server.persistence.resources.Messages",
					CatalogPersistenceProviderImpl.class);

	public CatalogPersistenceProviderImpl() {

		// Path is the space root, a separator, then the configured public directory; with root
		// /data and configured name public the catalog directory becomes /data/public/cat.
		File baseDir =
				new File(Platform.getInstance().getSpaceRootDir()
					+ File.separator
					+ Platform.getInstance().getConfigService().getString(
							"com.ibm.mashups.directory.public"));

		rootDir = new File(baseDir, "cat");
		if (rootDir == null) {
			throw new RuntimeException(
					"Could not find catalog directory");
		}

		if (!rootDir.exists()) {
			// mkdirs also creates missing parent directories; a failure is only logged and
			// construction continues.
			boolean success = rootDir.mkdirs();
			if (!success) {
				logger.error(
						"CatalogPersistenceProviderImpl",
						"PROBLEM_CREATING_PUBLIC_CAT_DIR_1",
						new Object[] {rootDir.toString()});
			}
		}
	}

	/**
	 * @param destDir
	 *            directory for which to read the files to initialized the
	 *            catalog
	 * @param idSvc
	 *            id service to be used
	 * @param usrMdlPrvdr
	 *            user model provider to be used for user/group lookup
	 */
	public CatalogPersistenceProviderImpl(
			final File destDir, final IdentificationService idSvc,
			final UserModelProvider usrMdlPrvdr) {
		this.rootDir = destDir;
		this.idService = idSvc;
		this.userModelProvider = usrMdlPrvdr;
	}

	public IdentificationService getIdentificationService() {
		// Resolved from the persistence Activator on first call and cached for later calls.
		if (idService == null) {
			idService =
					Activator.getIdentificationService();
		}
		return idService;
	}

	protected UserModelProvider getUserModelProvider() {
		if (userModelProvider == null) {
			// Looked up by the user model key; a missing provider raises RuntimeException.
			ModelProvider modelProvider =
					com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.user");
			if (modelProvider == null) {
				throw new RuntimeException(
						"No User Model found.");
			}
			// The assert runs only with assertions enabled; otherwise a wrong provider type fails
			// at the cast.
			assert modelProvider instanceof UserModelProvider;
			userModelProvider = (UserModelProvider) modelProvider;
		}
		return userModelProvider;
	}

	/**
	 * @see com.ibm.mm.framework.persistence.PersistenceProvider#getResourceHome()
	 */
	@Override
	public ResourceHome getResourceHome() {
		// Built on the first call and reused after it; building it resolves both services.
		if (home == null) {
			home =
					new CatalogHomeImpl(rootDir, getIdentificationService(), getUserModelProvider());
		}
		return home;
	}

}
