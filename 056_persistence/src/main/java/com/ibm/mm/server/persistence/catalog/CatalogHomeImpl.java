/*
 * Loads, builds and caches widget catalogs, one per user plus a shared template and named include
 * catalogs, all parsed from XML by SAX into CatalogImpl objects. `lookupCatalog` resolves a User
 * or identifier, answers from `catalogMap` if possible, and otherwise calls `loadSingleCatalog`.
 * On a user's first access, that method generates `catalog_<login>.xml` by copying the template's
 * includes, walking the local widget registry to store categories and items, and writing the file
 * through `saveCatalog`. Reads and writes of a catalog file coordinate through a ReadWriteLock
 * from LockManager keyed by the file's absolute path. `configChanged` empties the cache so that
 * catalogs are reloaded.
 */
package com.ibm.mm.server.persistence.catalog;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mashups.catalog.CatalogEntryNode;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.catalog.Catalog;
import com.ibm.mm.framework.persistence.catalog.CatalogHome;
import com.ibm.mm.framework.persistence.catalog.CatalogItem;
import com.ibm.mm.framework.persistence.catalog.Category;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.services.IBlobConfigService;
import com.ibm.mm.framework.services.IConfigChangeListener;
import com.ibm.mm.framework.services.IDynamicCacheMapService;
import com.ibm.mm.server.persistence.ObjectIDImpl;
import com.ibm.mm.server.persistence.catalog.xml.CatalogInputMediator;
import com.ibm.mm.server.persistence.catalog.xml.CatalogInputMediatorImpl;
import com.ibm.mm.server.persistence.catalog.xml.CatalogOutputMediator;
import com.ibm.mm.server.persistence.catalog.xml.CatalogOutputMediatorImpl;
import com.ibm.mm.server.persistence.locks.LockManager;
import com.ibm.mm.widgets.registry.IRegistryVisitor;
import com.ibm.mm.widgets.registry.IWidgetCategoryInfo;
import com.ibm.mm.widgets.registry.IWidgetInfo;
import com.ibm.mm.widgets.registry.LocalWidgetRegistry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReadWriteLock;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class CatalogHomeImpl implements CatalogHome, IConfigChangeListener {

	private static final String COPYRIGHT =
	    "Licensed Materials - Property of IBM, , " + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " +
	        "US Government Users Restricted Rights - "
	        + "Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with IBM Corp.";

	/**
	 * Keys are user object identifiers, or catalog names such as "template" or an include name;
	 * values are fully parsed catalogs.
	 */
	private Map<String, CatalogImpl> catalogMap;
	private static final String DYNA_CACHE_INSTANCE = "services/cache/catalog/mashupInstance";
	private final File rootPath;
	private final IdentificationService idService;
	private final UserModelProvider userModelProvider;
	private final IBlobConfigService blobConfig;

	private static final LogMgr logger = Log.get("com.ibm.mm.server.persistence.resources.Messages", CatalogHomeImpl.class);

	public CatalogHomeImpl(File rootPath, IdentificationService idService, UserModelProvider userModelProvider) {
		this.rootPath = rootPath;
		this.idService = idService;
		this.userModelProvider = userModelProvider;
		// Uses the platform's dynamic cache map when that service exists and returns a map;
		// otherwise falls back to a synchronized WeakHashMap, whose entries can disappear once
		// their key strings are no longer strongly reachable, so callers must expect reloads.
		IDynamicCacheMapService dynamicCacheMapService = (IDynamicCacheMapService)Platform.getInstance()
		    .getPlatformService("dynamic.cache.map");
		if (dynamicCacheMapService != null) {
			this.catalogMap =
			    dynamicCacheMapService.createDynamicMap(DYNA_CACHE_INSTANCE, new String[0], new CatalogImpl[0]);
		}
		// Default to a weak reference map
		if (catalogMap == null) {
			this.catalogMap = Collections.synchronizedMap(new WeakHashMap<String, CatalogImpl>());
		}
		this.blobConfig =
		    (IBlobConfigService)Platform.getInstance().getPlatformService("com.ibm.mashups.service.blobconfig");
		// The blobconfig service must be present, since its result is dereferenced here;
		// registering makes `configChanged` clear the cache when that configuration changes.
		blobConfig.addConfigChangeListener(this);

	}

	/**
	 * Each id goes through `find(ObjectID)`, which throws UnsupportedOperationException, so only
	 * an empty collection returns normally, yielding an empty list.
	 */
	public List<Resource> find(Collection<ObjectID> oIDs)
	    throws DataBackendException {
		List<Resource> resources = new ArrayList<Resource>(oIDs.size());
		for (ObjectID oid : oIDs) {
			resources.add(find(oid));
		}
		return resources;
	}

	@Override
	public Category createCategory() {
		return new CategoryImpl(this);
	}

	@Override
	public CatalogItem createCatalogItem() {
		return new CatalogItemImpl(this);
	}

	public void delete(ObjectID objectID) {
		throw new UnsupportedOperationException();
	}

	public boolean exists(ObjectID objectID) {
		return false;
	}

	public Resource find(ObjectID objectID) {
		throw new UnsupportedOperationException();
	}

	public Catalog findByUser(User user) throws DataBackendException {
		return lookupCatalog(user);
	}

	public ObjectID createObjectID(String id, String uniqueName) {
		return new ObjectIDImpl(id, uniqueName);
	}

	/**
	 * Accepts null (default catalog), a User (key is its object identifier) or a String
	 * identifier; any other type fails the String cast.
	 */
	CatalogImpl lookupCatalog(Object user) throws DataBackendException {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("lookupCatalog", new Object[] {user});
		}
		String id = null;
		User usr = null;
		if (user == null) {
			return getDefaultCatalog();
		} else if (user instanceof User) {
			usr = (User)user;
			id = usr.getObjectID().getIdentifier();
		} else {
			id = (String)user;
		}

		// The identifier "template" is served from the template catalog rather than from a
		// per-user file.
		if (id.equals("template")) {
			return getDefaultCatalog();
		}
		CatalogImpl catalog = catalogMap.get(id);
		if (catalog != null) {
			return catalog;
		} else {
			// Only reached for String input: the id is turned into an ObjectID and the User is
			// looked up through the user model, so the loaded catalog is bound to a real user.
			if ((usr == null) && user != null) {
				ObjectID oid = idService.generateID(id, null);
				usr = (User)userModelProvider.getUserModel().getLocator().findByID(oid);
			}
			catalog = loadCatalog(usr);
			// `loadSingleCatalog` has already cached the catalog under its object identifier; this
			// also stores it under the key the caller used.
			catalogMap.put(id, catalog);
			if (logger.isTraceEntryExitEnabled()) {
				logger.traceExit("lookupCatalog", new Object[] {catalog});
			}
			return catalog;
		}
	}

	/**
	 * Synchronized on this instance, the same monitor as `getIncludeCatalog` and `saveCatalog`.
	 */
	public synchronized CatalogImpl getDefaultCatalog() throws DataBackendException {
		return getIncludeCatalog(null, null);
	}

	@Override
	public synchronized CatalogImpl getIncludeCatalog(String catalogFile, User includingUser)
	    throws DataBackendException {
		String xmlFile;
		ObjectID catalogOID;
		// Example: "shared" gives file "catalog_shared.xml" and cache key "shared"; null or ""
		// gives "catalog_template.xml" and key "template".
		if ((catalogFile == null) || catalogFile.equals("")) {
			xmlFile = "catalog_template.xml";
			catalogFile = "template";
		} else {
			StringBuffer sb = new StringBuffer("catalog_");
			sb.append(catalogFile);
			sb.append(".xml");
			xmlFile = sb.toString();
		}
		catalogOID = new ObjectIDImpl(catalogFile, null);
		CatalogImpl retCat = catalogMap.get(catalogFile);

		if (retCat != null) {
			return retCat;
		}
		try {
			// Create an XML reader
			XMLReader reader = XMLReaderFactory.createXMLReader();
			// Turns off loading of external DTDs and external entities, so parsing reads only the
			// catalog stream itself.
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			CatalogInputMediator cm = new CatalogInputMediatorImpl(this, catalogOID, xmlFile);
			retCat = new CatalogImpl(this, includingUser);
			cm.setCatalog(retCat);

			reader.setContentHandler(cm);
			// The still-empty catalog is published before parsing, so any lookup of this key made
			// while the mediator fills it returns this instance instead of starting another load.
			catalogMap.put(catalogOID.getIdentifier(), retCat);
			// Include and template catalogs come from the blob config service, not from files
			// under rootPath.
			InputStream is = blobConfig.getResourceAsStream(xmlFile);
			try {
				reader.parse(new InputSource(new BufferedInputStream(is)));
			} finally {
				if (is != null) {
					is.close();
				}
			}
			// The mediator's final catalog may be a different instance; it replaces the
			// placeholder under the same key, because the ObjectID identifier equals catalogFile.
			retCat = cm.getCatalog();
			catalogMap.put(catalogFile, retCat);
		} catch (Exception e) {
			// Any parse, I/O or reader-setup failure surfaces as a DataBackendException naming the
			// catalog key.
			throw new DataBackendException("PROBLEM_LOADING_CATALOG_1", new Object[] {catalogFile}, e);
		}

		return retCat;
	}

	public CatalogImpl loadCatalog(User user) throws DataBackendException {
		CatalogImpl returnCatalog;
		returnCatalog = loadSingleCatalog(user);

		return returnCatalog;
	}

	/**
	 * The file name uses the login name, but the catalog's ObjectID and cache key use the user's
	 * object identifier, so these two differ for a real user.
	 */
	private CatalogImpl loadSingleCatalog(User user) throws DataBackendException {
		String id = null;
		ObjectID catalogOID = null;
		id = (user == null) ? "template" : user.getLoginName();
		catalogOID = (user == null) ? new ObjectIDImpl("template", null) : user.getObjectID();

		File f = getCatalogFile(id);
		// A missing file is generated only for a real user; the template file must already exist,
		// or the else branch below reports NO_CATALOG_FOUND.
		if ((f != null) && (user != null) && (!f.exists())) {
			try {
				Date createTime = new Date();
				// Writes the file through `saveCatalog`; the `exists` check below then parses that
				// new file back in.
				populateCatalogXML(id, user, createTime);
			} catch (ConcurrentModificationException e) {
				throw new DataBackendException("PROBLEM_CREATING_USER_CATALOG_1",
				    new Object[] {user.getLoginName()},
				    e, "com.ibm.mm.server.persistence.resources.Messages",
				    this.getClass().getClassLoader());
			}
		}

		if ((f != null) && f.exists()) {
			CatalogImpl returnCatalog;
			// Returns the same lock for the same absolute path that `saveCatalog` uses, so a read
			// waits for any write to that file in progress.
			ReadWriteLock lock = LockManager.getLock(f.getAbsolutePath()); // obtain lock for catalog file
			try {
				lock.readLock().lock(); // hold the read lock while parsing the catalog file

				// Create an XML reader
				XMLReader reader = XMLReaderFactory.createXMLReader();
				reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				CatalogInputMediator cm = new CatalogInputMediatorImpl(this, catalogOID, f.getName());
				returnCatalog = new CatalogImpl(this, user);
				cm.setCatalog(returnCatalog);

				reader.setContentHandler(cm);
				// Published before parsing, under the object identifier, for the same reason as in
				// `getIncludeCatalog`.
				catalogMap.put(catalogOID.getIdentifier(), returnCatalog);
				InputStream in = new FileInputStream(f);
				try {
					reader.parse(new InputSource(new BufferedInputStream(in)));
				} finally {
					in.close();
				}
				returnCatalog = cm.getCatalog();
			} catch (FileNotFoundException e) {
				throw new DataBackendException("PROBLEM_LOADING_CATALOG_1",
				    new Object[] {(user != null) ? user.getLoginName() : "template"},
				    e, "com.ibm.mm.server.persistence.resources.Messages",
				    this.getClass().getClassLoader());
			} catch (IOException e) {
				throw new DataBackendException("PROBLEM_LOADING_CATALOG_1",
				    new Object[] {(user != null) ? user.getLoginName() : "template"},
				    e, "com.ibm.mm.server.persistence.resources.Messages",
				    this.getClass().getClassLoader());
			} catch (SAXException e) {
				throw new DataBackendException("PROBLEM_LOADING_CATALOG_1",
				    new Object[] {(user != null) ? user.getLoginName() : "template"},
				    e, "com.ibm.mm.server.persistence.resources.Messages",
				    this.getClass().getClassLoader());
			} finally {
				lock.readLock().unlock();
			}
			return returnCatalog;
		} else {
			// Reached when the template file is absent, or when generating a user's file did not
			// produce one.
			throw new DataBackendException("NO_CATALOG_FOUND_1",
			    new Object[] {(user != null) ? user.getLoginName() : "template"},
			    "com.ibm.mm.server.persistence.resources.Messages", this.getClass()
			    .getClassLoader());
		}
	}

	/**
	 * `user` is the login name, used as the unique name and the ObjectID parts; `modifyingUser`
	 * owns the categories and items that are created.
	 */
	private void populateCatalogXML(String user, final User modifyingUser, Date theDate)
	    throws DataBackendException, ConcurrentModificationException {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("populateCatalogXML", new Object[] {user, modifyingUser});
		}
		final CatalogImpl catalog = new CatalogImpl(this, modifyingUser);
		// The in-memory catalog is cached before it is saved; the load that follows replaces it
		// with the parsed one.
		catalogMap.put(modifyingUser.getObjectID().getIdentifier(), catalog);
		catalog.setUniqueName(user);
		catalog.setUser(modifyingUser.getObjectID());
		catalog.setObjectID(Activator.getIdentificationService().generateID(user, user));
		catalog.setLastModified(theDate);
		catalog.setCreated(theDate);

		// The template catalog supplies the include list, which is copied in its original order.
		Catalog defCat = getDefaultCatalog();

		List<String> includes = defCat.getIncludes();
		if ((includes != null) && (includes.size() > 0)) {
			for (int i = 0; i < includes.size(); i++) {
				String inc = includes.get(i);
				catalog.addInclude(inc);
			}
		}

		try {
			// The registry calls `startCategory`, then `visitWidget` for each widget in it, then
			// `endCategory`; widgets seen while no category is open are skipped.
			LocalWidgetRegistry.getInstance().visit(new IRegistryVisitor() {
				private Category currentCategory = null;

				public void visitWidget(IWidgetInfo next) {
					if (currentCategory != null) {
						// Each widget becomes a CatalogItem linked to the open category's ObjectID
						// and carries the same created and modified times as the catalog.
						CatalogItem catItem = newCatalogItem(modifyingUser,
						    currentCategory.getObjectID(), next.getWidgetNode());
						((CatalogItemImpl)catItem).setLastModified(theDate);
						((CatalogItemImpl)catItem).setCreated(theDate);
						try {
							catItem.store();
						} catch (DataBackendException e) {
							// Visitor methods cannot throw checked exceptions, so the failure is
							// wrapped and unwrapped again after `visit` returns.
							throw CatalogHomeImpl.this.new TransferRuntimeException(e);
						} catch (ConcurrentModificationException e) {
							throw CatalogHomeImpl.this.new TransferRuntimeException(e);
						}
					}
				}

				public void startCategory(IWidgetCategoryInfo catInfo) {

					CatalogCategoryNode catNode = catInfo.getCatalogCategoryNode();

					// A new category is built and stored for each registry category;
					// `currentCategory` tells `visitWidget` where its items belong.
					currentCategory = new CategoryImpl(CatalogHomeImpl.this);
					currentCategory.setUser(modifyingUser.getObjectID());
					currentCategory.setObjectID(catNode.getObjectID());
					Map<String, String> includeList = catNode.getIncludeList();
					if ((includeList != null) && (includeList.size() > 0)) {
						Set<String> keySet = includeList.keySet();
						Iterator<String> inclIterator = keySet.iterator();
						while (inclIterator.hasNext()) {
							String includeCatalogName = inclIterator.next();
							String categoryName = includeList.get(includeCatalogName);
							currentCategory.addInclude(includeCatalogName, categoryName);
						}
					}
					((CategoryImpl)currentCategory).setLastModified(theDate);
					((CategoryImpl)currentCategory).setCreated(theDate);
					// Locales are walked once for descriptions and once for titles, and null
					// values are skipped so that no empty entries are set.
					Iterator<Locale> localeIterator = catNode.getLocales().iterator();
					while (localeIterator.hasNext()) {
						Locale loc = localeIterator.next();
						String desc = catNode.getDescription(loc);
						String shortDesc = catNode.getShortDescription(loc);
						if (desc != null) {
							currentCategory.setDescription(loc, desc);
						}
						if (shortDesc != null) {
							currentCategory.setShortDescription(loc, shortDesc);
						}
					}
					Iterator<Locale> titleIterator = catNode.getLocales().iterator();
					while (titleIterator.hasNext()) {
						Locale loc = titleIterator.next();
						String title = catNode.getTitle(loc);
						if (title != null) {
							currentCategory.setTitle(loc, title);
						}
					}
					try {
						currentCategory.store();
					} catch (DataBackendException e) {
						throw CatalogHomeImpl.this.new TransferRuntimeException(e);
					} catch (ConcurrentModificationException e) {
						throw CatalogHomeImpl.this.new TransferRuntimeException(e);
					}
				}

				public void endCategory() {
					currentCategory = null;
				}
			});
		}

		catch (TransferRuntimeException tre) {
			// The wrapped cause is always one of the two checked types above, so the original
			// exception is rethrown and the catalog is not saved.
			Throwable t = tre.getCause();
			if (t instanceof DataBackendException) {
				throw (DataBackendException)t;
			}
			if (t instanceof ConcurrentModificationException) {
				throw (ConcurrentModificationException)t;
			}
		}
		saveCatalog(modifyingUser, catalog);
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("populateCatalogXML");
		}
	}

	/**
	 * Unchecked carrier that moves checked exceptions out of the registry visitor.
	 */
	public class TransferRuntimeException extends RuntimeException {
		TransferRuntimeException(Throwable t) {
			super(t);
		}
	}

	/**
	 * Copies a widget node's ObjectID, URLs, locale descriptions and titles, and metadata into a
	 * new CatalogItem under the given category; the item is not stored here.
	 */
	protected CatalogItem newCatalogItem(User user, ObjectID category, CatalogEntryNode widgetNode) {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("newCatalogItem");
		}
		CatalogItem retCatalogItem;
		retCatalogItem = this.createCatalogItem();
		retCatalogItem.setUser(user.getObjectID());
		retCatalogItem.setObjectID(widgetNode.getObjectID());
		retCatalogItem.setCategoryOID(category);
		retCatalogItem.setContent(widgetNode.getContentURL());
		retCatalogItem.setDefinition(widgetNode.getDefinitionURL());
		Iterator<Locale> localeIterator = widgetNode.getLocales().iterator();
		while (localeIterator.hasNext()) {
			Locale loc = localeIterator.next();
			String desc = widgetNode.getDescription(loc);
			if (desc != null) {
				retCatalogItem.setDescription(loc, desc);
			}
		}
		retCatalogItem.setIcon(widgetNode.getIconURL());
		Iterator<String> metaNameIterator = widgetNode.getMetaData().getNames().iterator();
		while (metaNameIterator.hasNext()) {
			String name = metaNameIterator.next();
			retCatalogItem.setMetaData(name, widgetNode.getMetaData().getValue(name));
		}
		retCatalogItem.setPreview(widgetNode.getPreviewURL());
		retCatalogItem.setPreviewTnUrl(widgetNode.getPreviewTnURL());
		retCatalogItem.setHelpUrl(widgetNode.getHelpURL());
		Iterator<Locale> titleIterator = widgetNode.getLocales().iterator();
		while (titleIterator.hasNext()) {
			Locale loc = titleIterator.next();
			String title = widgetNode.getTitle(loc);
			if (title != null) {
				retCatalogItem.setTitle(loc, title);
			}
		}
		MetaData widgetNodeMetaData;
		if ((widgetNodeMetaData = widgetNode.getMetaData()) != null) {
			Collection<String> names = widgetNodeMetaData.getNames();
			Iterator<String> nameIterator = names.iterator();
			while (nameIterator.hasNext()) {
				String name = nameIterator.next();
				String value = widgetNodeMetaData.getValue(name);
				retCatalogItem.setMetaData(name, value);
			}
		}

		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("newCatalogItem", retCatalogItem);
		}
		return retCatalogItem;

	}

	protected synchronized void saveCatalog(User user, Catalog catalog)
	    throws DataBackendException, ConcurrentModificationException {
		// A null user writes the template file; a null or empty login name is rejected before any
		// file is touched.
		String id = (user == null) ? "template" : user.getLoginName();

		if ((id == null) || "".equals(id)) {
			throw new RuntimeException();
		}
		File catalogFile = getCatalogFile(id);

		// The `synchronized` modifier serializes saves made through this instance, while this
		// path-keyed write lock also excludes readers in `loadSingleCatalog`.
		ReadWriteLock lock = LockManager.getLock(catalogFile.getAbsolutePath()); // obtain lock for catalog

		try {
			lock.writeLock().lock(); // hold the write lock while writing the catalog file

			TransformerFactory transformerFct = TransformerFactory.newInstance();

			Transformer transformer = transformerFct.newTransformer();
			// "indent" is the standard OutputKeys.INDENT property, so the XML is written
			// pretty-printed.
			transformer.setOutputProperty("indent", "yes");

			// Transform the catalog object into a stream for storage to disk
			CatalogOutputMediator outputMediator = new CatalogOutputMediatorImpl(catalog);
			InputSource inputSource = outputMediator.getInputSource(catalog);
			// The output mediator serves as the SAX XMLReader that emits events for the catalog,
			// and the identity transformer serializes them into the file.
			SAXSource source = new SAXSource(outputMediator, inputSource);

			// Opening the stream truncates any existing catalog file, so the new XML replaces it
			// whole.
			FileOutputStream fos =
			    new FileOutputStream(catalogFile);

			StreamResult result = new StreamResult(new BufferedOutputStream(fos));
			try {
				transformer.transform(source, result);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (TransformerException e) {
			// Transform and I/O failures are wrapped without a message key.
			throw new DataBackendException(null, null, e);
		} catch (FileNotFoundException e) {
			throw new DataBackendException(null, null, e);
		} catch (IOException e) {
			throw new DataBackendException(null, null, e);
		} finally // release lock
		{
			lock.writeLock().unlock();
		}

	}

	public File getCatalogFile(String user) {
		// Example: login "user1" maps to rootPath/catalog_user1.xml; the result is never null,
		// whether or not the file exists.
		return new File(rootPath, new StringBuilder("catalog_").append(user).append(".xml").toString());
	}

	public void configChanged() {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("configChanged");
		}

		// Drops every cached catalog; the next lookup parses again from files or from the blob
		// config service.
		catalogMap.clear();

		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("configChanged");
		}
	}
}
