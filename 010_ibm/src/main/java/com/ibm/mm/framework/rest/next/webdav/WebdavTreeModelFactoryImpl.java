/*
 * Builds WebDAV tree models and controllers backed by the file store. The constructor resolves the
 * user model provider and file store home once, then creates one cache control manager that all
 * models from this factory share. Each factory call builds a fresh WebdavTreeModelControllerImpl
 * from those shared objects and the ACL flag. ACL enforcement is read once at class load from the
 * com.ibm.mashups.webdav.security setting. It defaults to on for WAS-based platforms and off
 * otherwise.
 */
package com.ibm.mm.framework.rest.next.webdav;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;
import com.ibm.mm.framework.services.IConfigService;
import com.ibm.portal.resolver.exceptions.ResolutionException;
import com.ibm.portal.resolver.webdav.tree.WebdavTreeModel;
import com.ibm.portal.resolver.webdav.tree.WebdavTreeModelController;
import com.ibm.portal.resolver.webdav.tree.WebdavTreeModelFactory;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebdavTreeModelFactoryImpl implements
		WebdavTreeModelFactory<FileStoreInstance, ModifiableFileStoreInstance> {

	private static String LOG_CLASS = WebdavTreeModelFactoryImpl.class.getName();
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, "com.ibm.mm.framework.rest.resources.Messages");
	private static final Level LOG_LEVEL = Level.FINER;
	private final boolean _isLoggable = false;

	private final UserModelProvider userModelProvider;
	/**
	 * Must stay above _enforceACLs, because static initializers run in order and the ACL default
	 * reads this flag.
	 */
	private final static boolean _tomcat = !Platform.getInstance().isWASBased();
	private final static boolean _enforceACLs = Platform.getInstance().getConfigService().getBoolean("com.ibm.mashups.webdav.security", !_tomcat);
	
	private final FileStoreInstanceHome fileStore;
	
	public static final String CACHE_SERVICE_PROVIDER = "CacheService";
	/**
	 * Field initializers run before the constructor body, so this service is ready when the cache
	 * control manager is built.
	 */
	private final IConfigService cacheConfigService = Platform.getInstance().getConfigService(CACHE_SERVICE_PROVIDER);
	private final CacheControlManager cacheControlManager;
	
	public WebdavTreeModelFactoryImpl() {
		
		ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.user");
		// The assert only runs when assertions are enabled. Otherwise a provider of the wrong type
		// fails at the cast with ClassCastException, and a null provider passes the cast and is
		// caught by the check below.
		assert(modelProvider instanceof UserModelProvider);
		userModelProvider = (UserModelProvider)modelProvider;
		
		if(userModelProvider == null) {
			throw new RuntimeException();
		}
		
		// Throws RuntimeException if the file store provider or home is missing, which aborts
		// construction of the factory.
		fileStore = FileStoreHelper.getFileStore();		
		cacheControlManager = new CacheControlManager(cacheConfigService, userModelProvider, fileStore, _enforceACLs);
	}
	
	public WebdavTreeModel<FileStoreInstance> getWebdavTreeModel(URI uri,
			Map pOptions, Context pContext) throws IOException, ResolutionException {
		WebdavTreeModelControllerImpl returnValue = null;
		
		try{
			// A FileStoreException from construction is rethrown as IOException by the helper, so
			// this method never returns null.
			returnValue = new WebdavTreeModelControllerImpl(uri, pOptions, pContext, fileStore, userModelProvider, cacheControlManager, _enforceACLs);
		} catch (FileStoreException e) {
			FileStoreHelper.handleFileStoreException(e);
		}
		
		return returnValue;
	}

	
	public WebdavTreeModelController<FileStoreInstance, ModifiableFileStoreInstance> getWebdavTreeModelController(
			URI uri, Map pOptions, Context pContext) throws IOException,
			ResolutionException {
		
		WebdavTreeModelControllerImpl returnValue = null;
		
		try{
			// Same construction as getWebdavTreeModel; one class serves as both the model and the
			// controller.
			returnValue = new WebdavTreeModelControllerImpl(uri, pOptions, pContext, fileStore, userModelProvider, cacheControlManager, _enforceACLs);
		} catch (FileStoreException e) {
			FileStoreHelper.handleFileStoreException(e);
		}
		
		return returnValue;
	}
	
	
}
