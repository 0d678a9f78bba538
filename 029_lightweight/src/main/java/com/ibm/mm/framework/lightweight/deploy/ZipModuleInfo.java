/*
 * Builds the widget catalog entry for one module of a deployed application and serves that
 * module's files from the file store. The constructor looks up catalog.xml and mashups.properties
 * under appName, falling back to mashup.properties, loads the properties, then calls loadWidgets.
 * loadWidgets parses the catalog with CatalogParserLight, or builds a default entry, and fills in
 * its definition URL, title and description. It then parses each widget's definition file with
 * WidgetDefParser to mark sandboxed widgets. Relative URLs in the catalog are resolved against the
 * shared WebDAV prefix from getWebDavURL. A small synchronized map also caches arbitrary objects
 * per module.
 */
package com.ibm.mm.framework.lightweight.deploy;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.exception.MashupException;
import com.ibm.mm.framework.lightweight.deploy.catalog.LightweightWidgetCatalogCategoryNode;
import com.ibm.mm.framework.lightweight.deploy.catalog.LightweightWidgetCatalogEntryNode;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;
import com.ibm.mm.framework.util.StringUtil;
import com.ibm.mm.framework.util.io.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ZipModuleInfo {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , "+
	"(C) 5724-U69 Copyright Example Corp. 2008, 2010 - "+
	"All Rights reserved. US Government Users Restricted Rights - "+
	"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	// logger for this class
	private static LogMgr logger = Log.get(ZipModuleInfo.class);
	
	/**
	 * Null until setContextRootInfo is called; nothing in this class reads it except
	 * getContextRoot.
	 */
	private String contextRoot;

	private final String appName;
	/**
	 * defPath is the module's definition path: it becomes the widget's identifier and is matched
	 * against each catalog entry's definition text.
	 */
	private final String defPath, shortName, desc,appPath;


	/**
	 * Loaded once in the constructor; stays empty when neither properties file exists.
	 */
	private final Properties mashupProperties = new Properties();
	
	private final FileStoreInstanceHome fsiHome;
	/**
	 * Guarded by synchronizing on the map itself; putCachedObject creates it again if it is null.
	 */
	private Map<Object, Object> sessionCachedObjects = new HashMap<Object, Object>();
	/**
	 * Static, so it is computed on the first getWebDavURL call and then shared by every instance.
	 */
	private static String WEBDAV_URL_PUBLIC = null;
	/**
	 * After construction this holds exactly one entry, because loadWidgets always adds one widget
	 * and any failure aborts the constructor.
	 */
	private final Set<LightweightWidgetCatalogEntryNode> widgets = new HashSet<LightweightWidgetCatalogEntryNode>();
	/**
	 * Stays null when the lookup throws or finds nothing, in which case loadWidgets builds a
	 * default widget.
	 */
	private FileStoreInstance
	catalogXML = null;

	public ZipModuleInfo(
			String appPath,
			String appName,
			String defPath, FileStoreInstanceHome fsiHome, String shortName, String desc) {
		this.appPath=appPath;
		this.appName = appName;
		this.defPath = defPath;
		this.shortName = shortName;
		this.desc= desc;
		this.fsiHome = fsiHome;

		// A missing catalog is not an error, so any lookup failure is swallowed.
		try {
			this.catalogXML = fsiHome.find(LightweightWidgetsTracker.createURI(appName + "/" + "catalog.xml"), true);
		} catch (Exception e) {
		}
		
		FileStoreInstance mashupsProps = null;
		URI mashupPropURI = LightweightWidgetsTracker.createURI(appName + "/" + "mashups.properties");
		try {
			mashupsProps = fsiHome.find(mashupPropURI, true);
		}catch (Exception e) {
		}
		// Tried only when the plural name was not found, whether find returned null or threw.
		if(mashupsProps == null){
			try {
				mashupPropURI = LightweightWidgetsTracker.createURI(appName + "/" + "mashup.properties");
				mashupsProps = fsiHome.find(mashupPropURI, true);
			}catch (Exception e) {
			}
		}

		// mashupPropURI still points at whichever of the two names was found, so the right file is
		// read.
		if (mashupsProps != null){
			InputStream i = null;
			try {
				i = fsiHome.getFileContents(mashupPropURI, true);
				if ( i != null )
				{
					mashupProperties.load( i );
				}
			} catch (Throwable e) {
	            if (logger.isErrorEnabled()) {
	            	  logger.error("ZipeModuelInfo", e.getMessage(), null);
	            	  e.printStackTrace();
	            }
	            // Failing to read a properties file that does exist makes construction fail.
	            throw new RuntimeException(e);
	        } finally { 
	        	StreamUtil.close(i);
	        }
		}
		// Any failure while parsing the catalog or reading definition files also aborts
		// construction.
		try{
			this.loadWidgets( catalogXML, false );
		} catch (Throwable e) {
            if (logger.isErrorEnabled()) {
          	  logger.error("ZipeModuelInfo", e.getMessage(), null);
          	  e.printStackTrace();
            }
            throw new RuntimeException(e);
        }
	}
	
	/**
	 * Re-reads the catalog from the store on each call; returns null when the module has no
	 * catalog.
	 */
	public InputStream getCatalogContents() {
		if (this.catalogXML != null) {
			return getFileContents(catalogXML.getURI());
		}
		return null;
	}
	

	public InputStream getFileContents(String filePath) {
		// Returns null for an empty path or one createURI cannot convert; otherwise the URI
		// overload does the read.
		if ( StringUtil.isNotEmpty(filePath) && LightweightWidgetsTracker.createURI(filePath) != null ) return getFileContents(LightweightWidgetsTracker.createURI(filePath));
		return null;
	}

	public InputStream getFileContents(URI uri) {
		if(uri != null){
			try { 
				// Only a FileStoreException is logged and turned into null; other runtime
				// exceptions reach the caller.
				return fsiHome.getFileContents(uri, true);
			} catch (FileStoreException e) {
				processException(e);
				return null;
			}
		}
		return null;
	}
	
	private void processException(Throwable t) {
        if (logger.isErrorEnabled()) {
      	  logger.error("ZipeModuelInfo", t.getMessage(), null);
      	  t.printStackTrace();
        }
    }
	
	public static String getWebDavURL() {
		if (WEBDAV_URL_PUBLIC == null) {
			String whitelistURLPrefix = Platform.getInstance().getConfigService().getString("com.ibm.mashups.contextroot.enabler", "/mum");
			String weDavContextRoot = Platform.getInstance().getConfigService().getString("com.ibm.mashups.url.webdav", "/mm/dav/filestore/");
			String contentHandlerPath_this = Platform.getInstance().getConfigService().getString("com.ibm.mashups.contenthandler.public", "/contenthandler");
			// With the defaults this gives "/mum" + "/contenthandler" + "/mm/dav/filestore/" =
			// "/mum/contenthandler/mm/dav/filestore/", so an appended path needs no leading slash.
			WEBDAV_URL_PUBLIC = whitelistURLPrefix + contentHandlerPath_this + weDavContextRoot;
		} 
		return WEBDAV_URL_PUBLIC;
	}

	
	
	public String getAppName()
	{
		return appName;
	}
	
	public Properties getMashupProperties()
	{
		return mashupProperties;
	}
	public boolean hasWidgets()
	{
		return !widgets.isEmpty();
	}

	// parser factory that does not resolve external entities or DTDs
	private static SAXParserFactory newParserFactory() {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		String[] disabledFeatures = {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd" };
		// A parser implementation that does not know a feature throws; that is ignored and the
		// factory keeps whatever features could be turned off.
		for (String feature : disabledFeatures) {
			try {
				factory.setFeature(feature, false);
			} catch (Exception e) {
			}
		}
		return factory;
	}
	
	/**
	 * Parses the catalog to pick the entry for defPath, or builds a default entry when no entry
	 * matches. It sets that entry's identifier, definition URL and fallback English texts, adds it
	 * to widgets and then flags each sandboxed widget.
	 */
	private void loadWidgets( FileStoreInstance catalog, boolean isDynamicCatalog ) throws ParserConfigurationException, SAXException, IOException, FileStoreException
	{
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("loadWidgets", catalog != null ? catalog.getPath() : null);
		}
		LightweightWidgetCatalogEntryNode w = null;
		
		if ( catalog != null )
		{
			// A new factory and parser are made for each parse, so no parser state is shared
			// between calls.
			SAXParser parser = newParserFactory().newSAXParser();
			CatalogParserLight catalogParser = new CatalogParserLight(appPath, appName, defPath, shortName);
			InputStream i = fsiHome.getFileContents( catalog.getURI(), true );
			try {
				parser.parse( i, catalogParser );
			} finally {
				StreamUtil.close(i);
			}
			// Null when the catalog had no entry, or no entry whose definition matches defPath.
			w = catalogParser.getWidget();
		}
		
		if ( w == null )
		{
			w = new LightweightWidgetCatalogEntryNode(this);
		}
		
		// definition path and identifier always point at the module path
		w.setDefinitionPath(defPath);
		w.setIdentifier(defPath, defPath);
		
		w.setDefinition( fsiHome.getWebDavEntryUrl( isDynamicCatalog ) + defPath );
		// The URL kept is the public WebDAV prefix followed by defPath; with the default settings,
		// defPath "app/w.xml" gives "/mum/contenthandler/mm/dav/filestore/app/w.xml".
		w.setDefinition( new StringBuilder(getWebDavURL()).append(defPath).toString());
		
		// Titles and descriptions from the catalog win; the module's shortName and desc fill in
		// only when no English text was set.
		if ( w.getTitle(Locale.ENGLISH) == null )
		{
			w.setTitle(shortName,"en");
		}
		if ( w.getDescription(Locale.ENGLISH) == null )
		{
			w.setDescription(desc,"en");
		}
		
		widgets.add( w );
		
		FileStoreInstance definitionFile = null;
		// Each widget's raw definition URL is looked up in the store; a lookup failure just skips
		// the sandbox check for that widget.
		for (LightweightWidgetCatalogEntryNode widget : widgets) {
			String rawDefinitionURL = widget.getRawDefinitionURL();
			URI definitionURI = LightweightWidgetsTracker.createURI(rawDefinitionURL);
			try {
				definitionFile = fsiHome.find(definitionURI, true);
			} catch (Exception e) {
			}
			if (logger.isTraceDebugEnabled()) {
				logger.traceDebug("ZipModuleInfo", "Checking sandboxed widget " + definitionFile);
				if (definitionFile != null) {
					logger.traceDebug("ZipModuleInfo", "Checking sandboxed widget " + definitionFile.getPath());
				}
			}
			if (definitionFile != null && isSandboxedWidget(definitionFile)) {
				if (logger.isTraceDebugEnabled()) {
					logger.traceDebug("ZipModuleInfo", "Widget " + widget.getRawDefinitionURL() + "is Sandboxed");
				}
				// Marks the widget with metadata sandbox_definition=true when its definition file
				// declares sandbox="true".
				widget.addMetadata("sandbox_definition", "true");
			}
		}
		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("loadWidgets");
		}
	}

	public void setContextRootInfo(String contextRoot) {
		this.contextRoot = contextRoot;
	}

	public String getContextRoot() {
		return contextRoot;
	}

	/**
	 * Get all the top-level categories. Always empty.
	 * 
	 * @return The array of sub categories
	 */
	public LightweightWidgetCatalogCategoryNode[] getCategories() {
		return new LightweightWidgetCatalogCategoryNode[0];
	}

	/**
	 * Get a list of all the widgets; the category is ignored.
	 * 
	 * @param unused_category
	 *            The hierachical parent category (can be null)
	 */
	public Collection<? extends LightweightWidgetCatalogEntryNode> getWidgets(
			LightweightWidgetCatalogCategoryNode unused_category) {
		return widgets;
	}
	
	public Collection<? extends LightweightWidgetCatalogEntryNode> getAllWidgets() {
		return widgets;
	}

	/**
	 * Returns null when no map exists or the key is absent.
	 */
	public Object getCachedObject(Object key) {
		if ( sessionCachedObjects == null ) {
			return null;
		}
		synchronized( sessionCachedObjects )
		{
			return sessionCachedObjects.get( key );
		}
	}

	/**
	 * Returns the value previously stored under the key, or null, as Map.put does.
	 */
	public Object putCachedObject(Object key, Object value) {
		if ( sessionCachedObjects == null )
			sessionCachedObjects = new HashMap<Object, Object>();
		synchronized( sessionCachedObjects )
		{
			return sessionCachedObjects.put( key, value );
		}
	}

	public void clearCachedObjects()
	{
		if ( sessionCachedObjects == null ) 
			return;
		synchronized( sessionCachedObjects )
		{
			sessionCachedObjects.clear();
		}
	}

	/**
	 * Any failure to read or parse the definition file gives false, so an unreadable file is
	 * treated as not sandboxed.
	 */
	private boolean isSandboxedWidget(FileStoreInstance fileSI){
		
		boolean ret = false;
		InputStream i = null;
		if (fileSI != null) {

			try {
				SAXParser parser = newParserFactory().newSAXParser();
				WidgetDefParser widgetParser = new WidgetDefParser();
				i = fsiHome.getFileContents(fileSI.getURI(), true);
				parser.parse(i, widgetParser);
				ret = widgetParser.isSandboxed();
			} catch (Exception e) {
			} finally { 
	        	StreamUtil.close(i);
	        }
		}
		return ret;
	}

	/**
	 * Reports whether any element in a widget definition carries sandbox="true". Once set, the
	 * flag stays true because the guard skips every later element.
	 */
	private class WidgetDefParser extends DefaultHandler {
		
		private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , "+
		"(C) 5724-U69 Copyright Example Corp. 2008, 2010 - "+
		"All Rights reserved. US Government Users Restricted Rights - "+
		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
		private boolean isSandboxed = false ;
		
		private static final String SANDBOX = "sandbox";
		
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			
			if(!isSandboxed){
				if(attributes != null ){
					// This local shadows the field; the field is updated through this.isSandboxed
					// below.
					String isSandboxed = attributes.getValue(SANDBOX);
					if(isSandboxed != null && "true".equals(isSandboxed)){
						this.isSandboxed = true;
					}else{
						this.isSandboxed = false;
					}
				}
			}
		}
		
		public boolean isSandboxed(){
			
			return isSandboxed;
		}
		
	}	
	/**
	 * SAX handler that turns catalog entry elements into widget nodes. Each URL-like element
	 * starts an empty buffer that characters fills, and the matching end tag trims it and stores
	 * it on the current entry. An entry is kept only if it has no definition or defPath ends with
	 * its definition text.
	 */
	class CatalogParserLight extends DefaultHandler {

		private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , "+
												"(C) 5724-U69 Copyright Example Corp. 2008, 2010 - "+
												"All Rights reserved. US Government Users Restricted Rights - "+
												"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
		private LightweightWidgetCatalogEntryNode currentEntryWidget;

		private Set<LightweightWidgetCatalogEntryNode> widgets = null;
		private boolean inTitle = false;
		private String nlsTitle = null;

		private boolean inDescription = false;
		private String nlsDescription = null;
		private String nlsLang = null;
		private String definitionUrl = null;
		private String definitionUrl2 = null;
		private String previewUrl = null;
		private String iconUrl = null;
		private String currentMetadataName = null;
		private String currentMetadataValue = null;
		private String contentUrl;
		
		private final String defPath, appPath;
		
		/**
		 * appName and shortName are accepted but not stored; only appPath and defPath are used
		 * while parsing.
		 */
		public CatalogParserLight(String appPath, String appName, String defPath, final String shortName){
			this.appPath = appPath;
			this.defPath = defPath;
			widgets = new HashSet<LightweightWidgetCatalogEntryNode>();
		}
		
		
		/**
		 * Backed by a HashSet, so if several entries match defPath, which one is returned depends
		 * on hash order.
		 */
		public LightweightWidgetCatalogEntryNode getWidget()
		{
			if ( widgets != null && widgets.iterator() != null && widgets.iterator().hasNext() )
				return widgets.iterator().next();
			else
				return null;
		}
		

		/**
		 * receive notification of the beginning of an element.
		 * 
		 * @param uri
		 * @param lName
		 * @param qName
		 * @param attrs
		 * @throws org.xml.sax.SAXException
		 * @see org.xml.sax.ContentHandler#startElement
		 */
		public void startElement(String uri, String lName, String qName,
				Attributes attrs) throws SAXException {

			// Element names are compared case-insensitively by qualified name, so namespace
			// prefixes would prevent a match.
			if ("title".equalsIgnoreCase(qName)) {
				inTitle = true;
			} else if ("nls-string".equalsIgnoreCase(qName)) {
				if (inTitle) {
					// An empty string, not null, marks a buffer as active so characters starts
					// appending to it.
					nlsTitle = new String();
				} else if (inDescription) {
					nlsDescription = new String();
				}
				nlsLang = attrs.getValue("lang");
			} else if ("entry".equalsIgnoreCase(qName)) {
				currentEntryWidget = new LightweightWidgetCatalogEntryNode(ZipModuleInfo.this);
			} else if ("description".equalsIgnoreCase(qName)) {
				inDescription = true;
			} else if ("definition".equalsIgnoreCase(qName)) {
				// Clearing definitionUrl2 makes sure the match test at the end of the entry uses
				// only this definition.
				definitionUrl = new String();
				definitionUrl2 = null;
			} else if ("content".equalsIgnoreCase(qName)) {
				contentUrl = new String();
			} else if ("preview".equalsIgnoreCase(qName)) {
				previewUrl = new String();
			} else if ("icon".equalsIgnoreCase(qName)) {
				iconUrl = new String();
			} else if ("metadata".equalsIgnoreCase(qName)) {
				// The metadata name comes from the attribute; its value is gathered from the
				// element's text.
				currentMetadataName = attrs.getValue("name");
				currentMetadataValue = new String();
			}

			super.startElement(uri, lName, qName, attrs);
		}// startElement

		/**
		 * receive notification of the end of an element.
		 * 
		 * @param uri
		 * @param lName
		 * @param qName
		 * @throws org.xml.sax.SAXException
		 * @see org.xml.sax.ContentHandler#endElement
		 */
		public void endElement(String uri, String lName, String qName)
				throws SAXException {

			if ("title".equalsIgnoreCase(qName)) {
				inTitle = false;
			} else if ("nls-string".equalsIgnoreCase(qName)) {

				// These asserts run only when assertions are enabled; otherwise bad nesting shows
				// up later as a null value.
				assert (nlsLang != null);

				if (inTitle) {
					assert (nlsTitle != null);
					if ( currentEntryWidget != null )
					{
						currentEntryWidget.setTitle(nlsTitle.trim(), nlsLang);
					}
					nlsTitle = null;
				} else if (inDescription) {
					assert (nlsDescription != null);
					if ( currentEntryWidget != null )
					{
						currentEntryWidget.setDescription(nlsDescription.trim(), nlsLang);
					}
					nlsDescription = null;
				}
				nlsLang = null;
				
			}else if ("entry".equalsIgnoreCase(qName)) {
				assert(currentEntryWidget != null && widgets != null);
				String path2 = definitionUrl2;
				// Example: defPath "widgets/a/w.xml" with definition "a/w.xml" is kept; definition
				// "b/w.xml" is dropped; an entry with no definition is always kept.
				if (path2 == null) {
					this.widgets.add(currentEntryWidget);
				} else if (defPath.endsWith(path2)) {
					this.widgets.add(currentEntryWidget);
				}
				// All per-entry state is reset so leftover text or a definition cannot leak into
				// the next entry.
				currentEntryWidget = null;
				nlsLang = null;
				nlsTitle = null;
				nlsDescription = null;
				definitionUrl = null;
				definitionUrl2 = null;
				contentUrl = null;
				previewUrl = null;
				iconUrl = null;
				currentMetadataName = null;
				currentMetadataValue = null;
			} else if ("description".equalsIgnoreCase(qName)) {
				inDescription = false;
			} else if ("definition".equalsIgnoreCase(qName)) {
				assert (definitionUrl != null);
				// A definition outside an entry makes the catalog invalid and stops the parse.
				if ( currentEntryWidget == null )
					throw new SAXException( new MashupException("WAR_MODULEINFO_TRACKER_INVALID_CATALOG_1",new Object[]{"definition"}) );
				// The trimmed text is held until the entry ends, where it decides whether the
				// entry is kept.
				definitionUrl2 = definitionUrl.trim();
				definitionUrl = null;
			} else if ("content".equalsIgnoreCase(qName)) {
				assert (contentUrl != null);
				if ( currentEntryWidget == null )
					throw new SAXException( new MashupException("WAR_MODULEINFO_TRACKER_INVALID_CATALOG_1",new Object[]{"content"}) );
				contentUrl = contentUrl.trim();

				// Paths starting with "/", "http" (which also covers https) or "endpoint" are kept
				// as they are. Others are resolved against the WebDAV prefix and appPath: appPath
				// "myapp" and "index.html" give prefix + "myapp/index.html", and appPath "myapp/"
				// adds no second slash.
				if ( !(contentUrl.startsWith( "/" ) || contentUrl.startsWith( "http" ) || contentUrl.startsWith( "endpoint" ) ) )
				{
					if ( !appPath.endsWith( "/" ) )
					{
						contentUrl = new StringBuilder( getWebDavURL() ).append(appPath).append('/').append( contentUrl ).toString();
					}
					else
					{
						contentUrl = new StringBuilder( getWebDavURL() ).append( appPath ).append( contentUrl ).toString();
					}
				}

				currentEntryWidget.setContent( contentUrl );
				contentUrl = null;
			} else if ("preview".equalsIgnoreCase(qName)) {
				assert (previewUrl != null);
				if ( currentEntryWidget == null )
					throw new SAXException( new MashupException("WAR_MODULEINFO_TRACKER_INVALID_CATALOG_1",new Object[]{"preview"}) );
				String path = previewUrl.trim();
				
				// Preview paths follow the same resolution rules as content.
				if ( !(path.startsWith( "/" ) || path.startsWith( "http" ) || path.startsWith( "endpoint" ) ) )
				{
					if ( !appPath.endsWith( "/" ) )
					{
						path = new StringBuilder( getWebDavURL() ).append(appPath).append('/').append( path ).toString();
					}
					else
					{
						path = new StringBuilder( getWebDavURL() ).append( appPath ).append( path ).toString();
					}
				}
				
				currentEntryWidget.setPreview( path );
				previewUrl = null;
			} else if ("icon".equalsIgnoreCase(qName)) {
				assert (iconUrl != null);
				if ( currentEntryWidget == null )
					throw new SAXException( new MashupException("WAR_MODULEINFO_TRACKER_INVALID_CATALOG_1",new Object[]{"icon"}) );
				iconUrl = iconUrl.trim();
				// Icon paths follow the same resolution rules as content.
				if ( !(iconUrl.startsWith( "/" ) || iconUrl.startsWith( "http" ) || iconUrl.startsWith( "endpoint" ) ) )
				{
					if ( !appPath.endsWith( "/" ) )
					{
						iconUrl = new StringBuilder( getWebDavURL() ).append(appPath).append('/').append( iconUrl ).toString();
					}
					else
					{
						iconUrl = new StringBuilder( getWebDavURL() ).append( appPath ).append( iconUrl ).toString();
					}
				}
				currentEntryWidget.setIcon( iconUrl );
				iconUrl = null;
			} else if ("metadata".equalsIgnoreCase(qName)) {
				assert(currentMetadataName != null && currentMetadataValue != null);
				if ( currentEntryWidget == null )
					throw new SAXException( new MashupException("WAR_MODULEINFO_TRACKER_INVALID_CATALOG_1",new Object[]{"metadata"}) );
				// The value is trimmed before storing, but the name is used exactly as given in
				// the attribute.
				currentEntryWidget.addMetadata(currentMetadataName, currentMetadataValue.trim());
				currentMetadataName = null;
				currentMetadataValue = null;
			}
			super.endElement(uri, lName, qName);

		}// endElement

		/**
		 * receive notification of character data inside any element.
		 * 
		 * @param buf
		 * @param offset
		 *            starting offset of characters
		 * @param len
		 *            number of chars
		 * @throws SAXException
		 * @see org.xml.sax.ContentHandler#characters
		 */
		public void characters(char buf[], int offset, int len)
				throws SAXException {
			// Text goes to the first active buffer in this order. A metadata element without a
			// name attribute therefore has its text dropped.
			if (nlsTitle != null) {
				nlsTitle += new String(buf, offset, len);
			} else if (nlsDescription != null) {
				nlsDescription += new String(buf, offset, len);
			} else if (definitionUrl != null) {
				definitionUrl += new String(buf, offset, len);
			} else if (contentUrl != null) {
				contentUrl += new String(buf, offset, len);
			} else if (previewUrl != null) {
				previewUrl += new String(buf, offset, len);
			} else if (iconUrl != null) {
				iconUrl += new String(buf, offset, len);
			} else if (currentMetadataName != null) {
				currentMetadataValue += new String(buf, offset, len);
			}
			super.characters(buf, offset, len);
		}
	}

}
