package com.ibm.mm.framework.lightweight.deploy;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ListModel;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.ModifiableRole;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.lightweight.deploy.catalog.LightweightWidgetCatalogCategoryNode;
import com.ibm.mm.framework.lightweight.deploy.catalog.LightweightWidgetCatalogEntryNode;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.ModifiableRoleImpl;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileNotFoundException;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.util.io.StreamUtil;
import java.net.URLEncoder;
import com.ibm.mm.widgets.deployment.DeployException;
import com.ibm.mm.widgets.deployment.DeploymentResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The LightweightWidgetsTracker provides access to installed, lightweight
 * widget applications.
 * <p>
 * A lightweight widget is a ZIP file whose entries are stored in the file
 * store; the deployed applications are listed in a file in the file store and
 * loaded from there when the tracker starts.
 */
public class LightweightWidgetsTracker {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ ", " //$NON-NLS-1$
			+ "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static LogMgr logger = Log.get(
			"com.ibm.mm.framework.lightweight.deploy.resources.Messages", //$NON-NLS-1$
			LightweightWidgetsTracker.class);
	/** list of deployed applications (in fact zip files) */

	private final HashMap<String, ZipAppInfo> appInfos = new HashMap<String, ZipAppInfo>();
	private boolean bStarted = false;

	private static LightweightWidgetsTracker singleton = null;

	private final HashMap<LightweightWidgetCatalogCategoryNode, HashSet<LightweightWidgetCatalogEntryNode>> categories = new HashMap<LightweightWidgetCatalogCategoryNode, HashSet<LightweightWidgetCatalogEntryNode>>();
	private final HashMap<ObjectID, LightweightWidgetCatalogCategoryNode> categoriesById = new HashMap<ObjectID, LightweightWidgetCatalogCategoryNode>();

	/**
	 * FileStoreInstanceHome for accessing the file store
	 */
	private FileStoreInstanceHome fsiHome = null;

	/**
	 * The file in the file store describing the deployed widgets as
	 * comma-separated pairs of application path and widget definition path.
	 */

	private final URI widgetsFileURI = createURI("/_SYSTEM/widgets.txt"); //$NON-NLS-1$

	/** XML namespaces for widget definitions */
	private static final String NS1 = "http://www.ibm.com/iWidget"; //$NON-NLS-1$
	private static final String NS2 = "http://www.ibm.com/xmlns/prod/iWidget"; //$NON-NLS-1$

	private final Set<Role> WIDGET_ROLES;

	/**
	 * Runs once per tracker, from getInstance. It builds the single read role attached to widget
	 * parent directories that installApplication creates.
	 */
	private LightweightWidgetsTracker() {
		// Get the authenticated group and the anonymous user
		ModelProvider mp = com.ibm.mm.framework.model.Activator
				.getModelProvider("com.ibm.mashups.model.user");
		assert (mp instanceof UserModelProvider);
		UserModelProvider ump = (UserModelProvider) mp;
		// Ends construction with a RuntimeException when no user model provider is registered.
		if (ump == null)
			throw new RuntimeException();

		Group allAuth = ump.getAllAuthenticatedGroup();
		User anon = ump.getAnonymousUser();

		// Role containing all authenticated users and the anonymous user
		ModifiableRole readRole = new ModifiableRoleImpl("USER", "USER");
		// If adding a member fails, the role is still registered below with whatever members were
		// added.
		try {
			readRole.addMember(allAuth);
			readRole.addMember(anon);
		} catch (CannotModifyPropertyException cmpe) {
			cmpe.printStackTrace();
		}

		WIDGET_ROLES = new HashSet<Role>(1);
		WIDGET_ROLES.add(readRole);
	}

	/**
	 * Calling start again does nothing until stop resets bStarted. bStarted is set even when
	 * loading failed, because loadApps catches every Throwable.
	 */
	public void start() {		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("LightweightWidgetsTracker()");//$NON-NLS-1$
		}


		if (bStarted)
			return;

		/** get FileStoreInstanceHome for accessing the file store */
		Object resourceHome = com.ibm.mm.framework.persistence.Activator
				.getPersistenceHandlerProvider(
						"com.ibm.mm.framework.model.filestore").getResourceHome();
		fsiHome = (FileStoreInstanceHome) resourceHome;

		// Fill tracker with deployed applications

		loadApps();

		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("LightweightWidgetsTracker()");//$NON-NLS-1$
		}
		
		bStarted = true;
	}

	public static LightweightWidgetsTracker getInstance() {

		
		// The class lock makes sure only one tracker is built and started, even when getInstance
		// is first called from several threads at once.
		synchronized (LightweightWidgetsTracker.class) {
		
			if (singleton == null) {
				singleton = new LightweightWidgetsTracker();
				singleton.start();
			}
			
			return singleton;

		}
	}

	/**
	 * Only the application map is cleared. The category maps keep their contents until
	 * refreshCategories runs again.
	 */
	public void stop() {
		appInfos.clear();
		bStarted = false;
	}

	/**
	 * Iterates over all deployed applications and loads them.
	 */
	private void loadApps() {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("loadApps"); //$NON-NLS-1$
		}

		synchronized (appInfos) {
			appInfos.clear();
			try {
				Iterator iter = listApplications();
				java.util.Set pairs = new java.util.HashSet();
				while (iter.hasNext()) {
					// Each element is an {application path, widget definition path} pair: the
					// application path is both path and id, and each of its definitions is registered
					// on it again, once (each deploy of the application wrote its pair again).
					String[] n = (String[]) iter.next();
					ZipAppInfo app = getAppInfo(n[0]);
					if (pairs.add(n[0] + "," + n[1]))
						(app != null ? app : loadApp(n[0], n[0], null, null)).add(n[1]);
				}
				refreshCategories();
			} catch (Throwable e) {
				if (logger.isErrorEnabled()) {
					String msg = e.getMessage();
					if (msg == null)
						msg = e + ""; //$NON-NLS-1$
					logger.error("LightweightWidgetsTracker", msg, null); //$NON-NLS-1$
					e.printStackTrace();
				}
			}
		}

		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("loadApps"); //$NON-NLS-1$
		}
	}

	/**
	 * Loads the application <code>appId</code> and registers it with this
	 * tracker.
	 * 
	 * @param appPath
	 * @param appId
	 * @param location
	 * @param owner
	 * @throws DeployException
	 */
	protected ZipAppInfo loadApp(String appPath, String appId, String location,
			String owner) throws DeployException {

		return loadApp(appPath, appId, true, location, owner);
	}

	protected ZipAppInfo loadApp(String appPath, String appId, boolean reg,
			String location, String owner) throws DeployException {

		// A null id registers nothing. Any other id replaces an existing entry with the same id.
		if (appId == null)
			return null;

		ZipAppInfo bai = new ZipAppInfo(appPath, appId, this.fsiHome, location,
				owner);
		synchronized (this.appInfos) {
			this.appInfos.put(appId, bai);
		}

		// reg is unused

		return bai;
	}

	protected void unloadApp(String appId) {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("unloadApp", appId); //$NON-NLS-1$
		}

		if (appId == null)
			return;

		ZipAppInfo bai = this.appInfos.get(appId);
		if (bai == null) {
			if (logger.isErrorEnabled()) {
				logger.error("unloadApp", "WAS_WIDGET_TRACKER_ERROR_1", //$NON-NLS-1$ //$NON-NLS-2$
						new Object[] { appId });
			}

			return;
		}

		// The entry is removed by the info's name. This removes it only when that name equals the
		// appId it was stored under.
		this.appInfos.remove(bai.getName());
		refreshCategories();

		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("unloadApp"); //$NON-NLS-1$
		}
	}

	/**
	 * Both maps are rebuilt from scratch under the categories lock. A widget listed under several
	 * categories goes into each category's set. Entries that are equal collapse in the HashSet.
	 */
	public void refreshCategories() {
		synchronized (this.categories) {
			this.categories.clear();
			this.categoriesById.clear();
			Iterator iter = this.appInfos.values().iterator();
			while (iter.hasNext()) {
				ZipAppInfo bai = (ZipAppInfo) iter.next();
				Iterator iter2 = bai.modules();
				while (iter2.hasNext()) {
					ZipModuleInfo module = (ZipModuleInfo) iter2.next();
					LightweightWidgetCatalogCategoryNode[] cats = module
							.getCategories();
					for (LightweightWidgetCatalogCategoryNode cat : cats) {
						HashSet<LightweightWidgetCatalogEntryNode> w = this.categories
								.get(cat);
						if (w == null) {
							w = new HashSet<LightweightWidgetCatalogEntryNode>();
							this.categories.put(cat, w);
							this.categoriesById.put(cat.getObjectID(), cat);
						}
						w.addAll(module.getWidgets(cat));
					}
				}
			}
		}
	}

	public interface IZipModuleVisitor {
		/**
		 * 
		 * @param bm
		 * @return true to continue visiting the modules, false to stop
		 */
		public boolean visitZipModule(ZipModuleInfo bm);

	}

	/**
	 * A false return from the visitor ends the walk at once, skipping the exit trace. The visitor
	 * must not be null when entry tracing is enabled.
	 */
	public void visitModules(IZipModuleVisitor bmv) {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("visitModules", bmv.toString()); //$NON-NLS-1$
		}

		Iterator iter = this.appInfos.values().iterator();
		while (iter.hasNext()) {
			ZipAppInfo bai = (ZipAppInfo) iter.next();
			Iterator itermod = bai.modules();
			while (itermod.hasNext()) {
				ZipModuleInfo bm = (ZipModuleInfo) itermod.next();
				if (!bmv.visitZipModule(bm))
					return;
			}
		}

		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("visitModules"); //$NON-NLS-1$
		}
	}

	/**
	 * Returns a list of deployed zip files.
	 * 
	 * @return
	 * @throws DeployException
	 */
	private Iterator<String[]> listApplications() throws DeployException {
		try {

			// A missing widgets file is created empty, so a first start finds no applications
			// rather than failing.
			fsiHome.find(widgetsFileURI, true);

		} catch (FileStoreException e) {

			// can not find the file, create one
			try {
				fsiHome.create(widgetsFileURI, FileStoreInstance.Type.FILE, null, null);
			} catch (FileStoreException e1) {
				throw new DeployException(e1);
			}
		}

		// create the list of names
		List<String[]> names = new ArrayList<String[]>();
		InputStream inst = null;
		ByteArrayOutputStream writer = null;
		try {
			writer = new ByteArrayOutputStream();
			inst = fsiHome.getFileContents(widgetsFileURI, true);
			StreamUtil.copyStream(inst, writer);
			String tmp = writer.toString();

			if (tmp != null && tmp.length() > 0) {
				// Example: "a,a/w.xml,\nb,b/x.xml,\n" splits into ["a", "a/w.xml", "b", "b/x.xml"]: the
				// line break goes with the comma before it. The condition i + 1 < n.length drops an odd
				// trailing element.
				String[] n = tmp.split(",\n?"); //$NON-NLS-1$
				if (n != null && n.length > 1) {
					for (int i = 0; i + 1 < n.length; i = i + 2) {
						String[] m = { n[i], n[i + 1] };
						names.add(m);
					}
				}
			}

		} catch (Exception e) {
			throw new DeployException(e);
		} finally {
			StreamUtil.close(inst);
			StreamUtil.close(writer);
		}

		return names.iterator();

	}

	/**
	 * Returns a new list, so callers may modify it without touching the tracker's map.
	 */
	public List<ZipAppInfo> getZipAppInfoWithWidgets() {
		ArrayList<ZipAppInfo> l = new ArrayList<ZipAppInfo>();
		Iterator iter = this.appInfos.values().iterator();
		while (iter.hasNext())
			l.add((ZipAppInfo) iter.next());
		return l;
	}

	/**
	 * The returned model reads the live category map. It is not a snapshot, so a later
	 * refreshCategories changes what it iterates.
	 */
	public ListModel getCategories() {
		return new ListModel() {
			/**
			 * @see com.ibm.mashups.ListModel#iterator()
			 */
			public Iterator<LightweightWidgetCatalogCategoryNode> iterator() {
				return LightweightWidgetsTracker.this.categories.keySet()
						.iterator();
			}

			/**
			 * @see com.ibm.mashups.ListModel#size()
			 */
			public int size() {
				return LightweightWidgetsTracker.this.categories.keySet()
						.size();
			}
		};
	}

	public LightweightWidgetCatalogCategoryNode getCategory(ObjectID id) {
		return this.categoriesById.get(id);
	}

	/**
	 * An unknown id, or a category with no widget set, gives an empty list and never null. A found
	 * set is copied.
	 */
	public List<LightweightWidgetCatalogEntryNode> getZipWidgetEntryNodes(
			ObjectID catId) {

		LightweightWidgetCatalogCategoryNode cat = this.categoriesById
				.get(catId);
		if (cat != null) {
			HashSet<LightweightWidgetCatalogEntryNode> hashset = categories
					.get(cat);
			if (hashset != null) {
				return new ArrayList<LightweightWidgetCatalogEntryNode>(hashset);
			}
		}

		return new Vector<LightweightWidgetCatalogEntryNode>();
	}

	public ZipAppInfo getAppInfo(String appId) {
		if (appId == null)
			return null;
		synchronized (this.appInfos) {
			return this.appInfos.get(appId);
		}
	}

	/**
	 * Returns the path of the component in the current user's home, or
	 * <code>null</code> if the home cannot be accessed.
	 */
	public String getComponentName(String componentId, Context rc)
			throws DeployException {
		// Example: a home path of "/home/u" and componentId "w1" give "/home/u/Widgets/w1". Any
		// file store error returns null.
		String res = null;

		try {
			FileStoreInstance home = fsiHome.getCurrentUserHome(ContextUtil
					.getRequest(rc));
			res = new StringBuilder().append(home.getPath())
					.append("/Widgets").append("/").append(componentId).toString();
		} catch (FileStoreException e) {
		}
		return res;
	}

	public ZipAppInfo installApplication(DeploymentResult result, File file,
			String appPath, String location, String owner, User anon)
			throws DeployException {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry(
					"installApplication", new Object[] { file, appPath, location, owner, anon }); //$NON-NLS-1$
		}

		try {
			URI guid = LightweightWidgetsTracker.createURI(appPath);

			try {

				if (logger.isTraceDebugEnabled()) {
					logger.traceDebug(
							"installApplication", "Search for the light weight widget in webDAV: " + appPath);
				}

				// An existing application directory is reused as it is. Only a
				// FileNotFoundException leads to creation below.
				fsiHome.find(guid, true);

				
				if (logger.isTraceDebugEnabled()) {
					logger.traceDebug(
							"installApplication", "Found the light weight widget in webDAV: " + appPath);
				}				
			} catch (FileNotFoundException e) {

				
				
				if (logger.isTraceDebugEnabled()) {
					logger.traceDebug(
							"installApplication", "Not found the light weight widget in webDAV: " + appPath);
				}
				// get the parent id
				FileStoreInstance parentId = fsiHome.getParent(guid);

				// parent is not found
				if (parentId == null) {
					// check the parent can be found, if not create it
					String pName = guid.getPath();
					// appPath must contain '/'. With no '/', lastIndexOf returns -1 and substring
					// throws. For "/appName" the parent is the empty path.
					int index = pName.lastIndexOf('/');
					// parent id for "/appName"
					URI pGuid = LightweightWidgetsTracker
							.createURI(pName.substring(0, index));

					try {
						fsiHome.find(pGuid, true);
					} catch (FileNotFoundException ee) {

						// Only a newly created parent directory gets the anonymous owner and the
						// read role. The application directory itself gets neither.
						fsiHome.create(pGuid, FileStoreInstance.Type.DIRECTORY, anon,
								WIDGET_ROLES);
					}
				}
				// create...
				fsiHome.create(guid, FileStoreInstance.Type.DIRECTORY, null, null);
			}

		} catch (FileStoreException e1) {
			throw new DeployException(e1);
		}

		List<String> list = new ArrayList<String>(1);

		// parse zip file
		Enumeration entries;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(file);

			entries = zipFile.entries();

			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();

				// The ".." check runs in the first pass, before any file is written. A rejected
				// archive leaves no file content behind, though directories for earlier entries
				// may already exist.
				if (hasParentSegment(entry.getName())) {
					throw new DeployException(new IOException(
							"Invalid entry name in widget archive: " + entry.getName())); //$NON-NLS-1$
				}

				if (entry.isDirectory()) {

					// create dir
					fsiHome.create(LightweightWidgetsTracker
							.createURI(appPath + '/' + entry.getName()),
							FileStoreInstance.Type.DIRECTORY, null, null);

				}

			}

			// The second pass writes files only after all directories exist, whatever order the
			// entries appear in.
			entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();

				if (!entry.isDirectory()) {

					String entryName = entry.getName();
					String name = appPath + '/' + entryName;

					URI uri = LightweightWidgetsTracker.createURI(name);

					// create
					fsiHome.create(uri, FileStoreInstance.Type.FILE, null, null);

					// add
					fsiHome.update(uri, zipFile.getInputStream(entry));

					// A second stream is opened because the first one was consumed by the update.
					// Only entries ending in ".xml" are parsed.
					if (entryName.endsWith(".xml")
							&& isWidgetDefFile(zipFile.getInputStream(entry))) {
						list.add(name);

					}

				}

			}

		} catch (ZipException e) {
			throw new DeployException(e);
		} catch (IOException e) {
			throw new DeployException(e);
		} catch (FileStoreException e) {
			throw new DeployException(e);
		} finally {
			StreamUtil.close(zipFile);
		}

		// The application must be in the map before addApp, which registers each definition on
		// this info.
		ZipAppInfo bai = loadApp(appPath, appPath, location, owner);

		Iterator<String> it = list.iterator();
		while (it.hasNext()) {
			String widgetPath = it.next();
			try {
				addApp(bai, appPath, widgetPath, location, owner, widgetPath);
			} catch (FileStoreException e) {
				throw new DeployException(e);
			}
		}
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("installApplication"); //$NON-NLS-1$
		}
		return getAppInfo(appPath);
	}

	public ZipAppInfo updateApplication(DeploymentResult result, File file,
			String appID, String location, String owner, User anon)
			throws DeployException {
		try {
			URI guid = LightweightWidgetsTracker.createURI(appID);

			// Any failure to delete, for example when nothing is installed yet, is ignored and the
			// install proceeds.
			fsiHome.delete(guid);

		} catch (FileStoreException e) {

		}

		return installApplication(result, file, appID, location, owner, anon);
	}

	private static boolean hasParentSegment(String entryName) {
		if (entryName == null)
			return false;
		// Backslashes are normalised first, so "a\..\b" is caught as well. "a/../b" matches, while
		// "a/..b" does not.
		String[] segments = entryName.replace('\\', '/').split("/"); //$NON-NLS-1$
		for (String segment : segments) {
			if ("..".equals(segment)) //$NON-NLS-1$
				return true;
		}
		return false;
	}

	private boolean isWidgetDefFile(InputStream in) {
		boolean rc = false;

		try {
			// If the parser does not support one of these features, setFeature throws and the file
			// counts as not a widget definition.
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			// do not resolve external entities or DTDs of uploaded files
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = parserFactory.newSAXParser();

			WidgetDefParser widgetDefParser = new WidgetDefParser();
			parser.parse(in, widgetDefParser);

			rc = widgetDefParser.isWidgetDef();
		} catch (Exception e) {
		}

		return rc;
	}

	/**
	 * Adds an entry to the widgets file and registers the widget definition
	 * with the application.
	 * 
	 * @param uri
	 *            the uri of the application
	 * 
	 * @param widgetUri
	 *            the uri of the xml widget file
	 * 
	 * @param owner
	 * 
	 * @param component
	 *            the widget definition registered with the application
	 * 
	 * @throws FileStoreException
	 */
	private synchronized void addApp(ZipAppInfo bai, String uri, String widgetUri,
			String location, String owner, String component)
			throws FileStoreException {

		// The whole widgets file is read, extended and written back, by one call at a time.
		try {
			fsiHome.find(widgetsFileURI, true);

		} catch (FileStoreException e) {

			// can not find the file, create one
			fsiHome.create(widgetsFileURI, FileStoreInstance.Type.FILE, null, null);

		}

		ByteArrayOutputStream writer = new ByteArrayOutputStream();
		fsiHome.getFileContents(widgetsFileURI, writer);

		String content = "";
		try {
			content = writer.toString("UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}

		if (content == null)
			content = "";

		String newString = "";
		// Existing content is kept only if it has a comma after position 0. Example:
		// "a,a/w.xml,\n" plus b and b/x.xml gives "a,a/w.xml,\nb,b/x.xml,\n".
		if (content.lastIndexOf(",") > 0) {
			newString = content + uri + "," + widgetUri + ",\n";
		} else {
			newString = uri + "," + widgetUri + ",\n";
		}

		try {
			fsiHome.update(widgetsFileURI, new ByteArrayInputStream(newString
					.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
		}

		// register the widget definition
		bai.add(component);

	}

	private class WidgetDefParser extends DefaultHandler {
		private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
				+ ", " //$NON-NLS-1$
				+ "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
				+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

		private boolean isWidgetDef = false;

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attrs) throws SAXException {

			// Any attribute value equal to either namespace marks the file. With the default
			// factory, which is not namespace aware, xmlns declarations arrive as ordinary
			// attributes. Later elements are skipped once a match is found.
			if (!isWidgetDef && attrs != null) {

				for (int i = 0; i < attrs.getLength(); i++) {
					String uriStr = attrs.getValue(i);

					if (NS1.equals(uriStr)) {
						isWidgetDef = true;
					} else if (NS2.equals(uriStr)) {
						isWidgetDef = true;
					}
				}
			}
		}

		public boolean isWidgetDef() {
			return isWidgetDef;
		}

	}

	/**
	 * Helper method to create URI using string
	 * 
	 * @param uri
	 *            uri string
	 * @return <code>URI</code> corresponding to uri string.
	 */
	public static URI createURI(String uri) {
		URI res = null;
		// A null input, or a string that fails encoding or URI parsing, gives null without any
		// error.
		if (uri != null) {
			try {
				String encodedUri = URLEncoder.encode(uri, "UTF-8");
				
				res = new URI(encodedUri);
				
			} catch (URISyntaxException e) {
			} catch (UnsupportedEncodingException e) {
			}
		}
		return res;
	}
}
