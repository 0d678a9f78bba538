/*
 * Produces and stores the HTML markup for portal page layouts. A layout control's markup is its
 * skin markup, loaded as a localized resource or fetched from an absolute URL, wrapped in a div
 * carrying the control's id and style and then rewritten by a LayoutParser. A page's markup comes
 * from its layout template fragment, expanded by LayoutParser. It is written into the page's
 * layout view markup node, either for one page or for every page in batches of MAX_FETCH. When a
 * page's template reference changes, switchLayout and createLayoutModelFromTemplate rebuild the
 * page's containers from the template's layout.html in the file store. Localized skin files are
 * memoized in the static RESOURCE_CACHE, shared by all requests and keyed by theme, fallback
 * resource and locale.
 */
package com.ibm.mm.framework.rest.next.layout.utils;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.fragment.ModifiableFragmentNode;
import com.ibm.mashups.layout.LayoutContainer;
import com.ibm.mashups.layout.LayoutControl;
import com.ibm.mashups.layout.LayoutNode;
import com.ibm.mashups.layout.LayoutViewMarkupNode;
import com.ibm.mashups.layout.ModifiableLayoutContainer;
import com.ibm.mashups.layout.ModifiableLayoutControl;
import com.ibm.mashups.layout.ModifiableLayoutViewMarkupNode;
import com.ibm.mashups.model.FragmentModelController;
import com.ibm.mashups.model.LayoutModel;
import com.ibm.mashups.model.LayoutModelController;
import com.ibm.mashups.model.LayoutViewMarkupModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.SkinModel;
import com.ibm.mashups.model.ThemeModel;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mashups.theme.Skin;
import com.ibm.mashups.theme.Theme;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mashups.widget.itemset.ItemSet;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.LocaleUtil;
import com.ibm.mm.framework.rest.next.community.exception.PageNotFoundException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mm.framework.rest.next.parser.HTMLParser;
import com.ibm.mm.framework.rest.next.parser.LayoutParser;
import com.ibm.mm.framework.rest.next.parser.ThemeParser;
import com.ibm.mm.framework.rest.next.utils.Helper;
import com.ibm.mm.framework.rest.next.webdav.FileStoreHelper;
import com.ibm.mm.framework.rest.next.widgetmodel.exception.NoWidgetModelImplException;
import java.net.URLEncoder;
import com.ibm.mm.utils.cache.Cache;
import com.ibm.mm.util.cache.CacheOnRequest;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLEditorKit;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.SAXException;

/**
 * Utility class for generating Layout Model Content
 */
public class LmRuntimeContentUtil {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. - All Rights reserved.";
	
	/**
	 * Metadata key holding a container's local name. switchLayout compares it with
	 * "ibmMainContainer" and "ibmHiddenWidgets", and both template methods copy the name found in
	 * a template into it.
	 */
	private static final String CONTAINER_METADATA_NAME="com.ibm.portal.layoutnode.localname";
	/**
	 * Character value 65279 (U+FEFF, the byte order mark). A leading occurrence is removed from
	 * skin, theme and template text before that text is wrapped or parsed.
	 */
	private static final int BOM = 65279;
	/**
	 * Platform line separator, or "\r\n" when the property is absent. It is placed after the
	 * opening div and after the closing div of a control's markup.
	 */
	private static final String lineSeparator = System.getProperty("line.separator", "\r\n");	 //$NON-NLS-1$ //$NON-NLS-2$
	private static final String LOG_CLASS = LmRuntimeContentUtil.class.getName();
	/**
	 * Trace output uses FINER. Each method tests this once into a local DEBUG flag, so a disabled
	 * logger costs one boolean check per statement.
	 */
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS,
			"com.ibm.mm.framework.rest.resources.Messages");
	//resources
	private static Hashtable<ObjectID,Hashtable<String,Hashtable<String,NlsContent>>> RESOURCE_CACHE = new Hashtable<ObjectID,Hashtable<String,Hashtable<String,NlsContent>>>(5);
	/**
	 * Limit in characters for a page's generated markup. generateRuntimeContent stores MAX_CONTENT
	 * instead when the markup is longer.
	 */
	public static final int MAX_CONTENT_SIZE = 3000000;
	/**
	 * Marker string persisted in place of markup longer than MAX_CONTENT_SIZE.
	 */
	public static final String MAX_CONTENT = "__CONTENT_TOO_LARGE__";
	/**
	 * Page size for readAllPageOIDs. A batch shorter than this ends the regeneration loop, because
	 * it shows that the last page IDs have been read.
	 */
	public static final int MAX_FETCH = 500;
	
	/**
	 * Negative-result marker with an empty resource and empty content. findNLSFile caches it when
	 * no candidate file was found, so later lookups outside developer mode return it at once
	 * without fetching again.
	 */
	private static final NlsContent NO_CONTENT = new NlsContent("","");
	
	/**
	 * Request-cache key that regenerateRuntimeContent invalidates after each batch of pages.
	 */
	public final static String CACHE_KEY_WIDGET = "CACHE_WIDGET";
	
	/**
	 * Takes the servlet request and response out of the operation context and delegates to the
	 * servlet-based overload.
	 */
	public static String getRuntimeContent(Context context, LayoutControl layoutControl)
			throws ModelException, TransformerConfigurationException,
			URISyntaxException, IOException, TransformerException,
			TransformerFactoryConfigurationError, SAXException {
		HttpServletRequest request = ContextUtil.getRequest(context);
		HttpServletResponse response = ContextUtil.getResponse(context);
		return getRuntimeContent(request, response, layoutControl);
	}

	
    /**
     * Retrieves the markup for this control
     *  
     * @param request
     * @param response
     * @param layoutControl
     * @return
     * @throws ModelException
     * @throws TransformerConfigurationException
     * @throws URISyntaxException
     * @throws IOException
     * @throws TransformerException
     * @throws TransformerFactoryConfigurationError
     * @throws SAXException
     */
     public static String getRuntimeContent(HttpServletRequest request, HttpServletResponse response, LayoutControl layoutControl)
            throws ModelException, TransformerConfigurationException,
            URISyntaxException, IOException, TransformerException,
            TransformerFactoryConfigurationError, SAXException {
        // Tested once so that each trace call below only checks a boolean.
        final boolean DEBUG = LOGGER.isLoggable(LOG_LEVEL);
        if(DEBUG)
        	LOGGER.entering(LOG_CLASS, "getRuntimeContent()", new Object[]{
        		request, response, layoutControl});
     
            
        // The navigation model locates the page that owns the control. That page decides the
        // theme, and the theme decides the skin.
        ModelProvider provider = Activator.getModelProvider("com.ibm.mashups.model.navigation");
        if (provider == null)
        {
            throw new NoNavigationModelImplException();
        }
        NavigationModel navModel = ((NavigationModelProvider) provider).getNavigationModel(request);
        NavigationNode node = navModel.getLocator().findByID(layoutControl.getPageID());
        if(DEBUG) {
        	LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getRuntimeContent()", "Page ID: " + node.getObjectID().getIdentifier());
        }
        Theme theme = getTheme(node);
    	// The skin is the one set on the control when it belongs to the page's theme, and
    	// otherwise the theme's default. Its context root decides where the markup text comes
    	// from.
    	String skinUri = getSkin(node, layoutControl, theme).getContextRoot();
    	StringBuffer contentBuffer = null;

    	// A relative root is loaded as a localized "res:" resource. For root "/skins/plain" and
    	// locale de_DE the attempts are "res:/skins/plain/nls/skin_de_DE.html", then
    	// "res:/skins/plain/nls/skin.html", then "res:/skins/plain/skin.html". An absolute http or
    	// https root is fetched as a service response instead.
    	if(!skinUri.startsWith("http://") && !skinUri.startsWith("https://")){
			NlsContent resources = LmRuntimeContentUtil.findNLSFile(theme,"res:" + skinUri +"/nls/skin", "html", "res:"+ skinUri +"/skin.html", request, response);
			// getStringBuffer returns a new buffer each time, so the inserts below never alter the
			// NlsContent held in RESOURCE_CACHE.
			contentBuffer = resources.getStringBuffer();
    	}
    	else{
    		StringWriter stringWriter = new StringWriter(12 * 1024);
    		Helper.writeServiceResponse(skinUri, stringWriter, request, response);
			// The StringWriter's own buffer is edited in place. The writer is not used after this
			// point.
			contentBuffer = stringWriter.getBuffer();
    	}
    	if(DEBUG)
    		LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getRuntimeContent()", "Skin uri {0}, content:\n{1}", new Object[]{skinUri, contentBuffer.toString()});
    	// The BOM is removed before the opening tag is prepended. Otherwise it would stay in the
    	// middle of the result, right after the div tag.
    	if(contentBuffer.length() > 0 && contentBuffer.charAt(0) == BOM)
    		contentBuffer.deleteCharAt(0);
    	// The control's css-style metadata decides whether a style attribute is emitted. Both null
    	// and an empty string count as no style.
    	String style = layoutControl.getMetaData().getValue("css-style");
    	// Each insert goes at position 0, so the pieces are added in reverse order of how they
    	// read. For control id "abc" and no style the result is `<div class="component-control
    	// id-abc">`, a line separator, the skin markup, `</div>` and a line separator. With style
    	// "color:red" it becomes `<div class="component-control id-abc" style="color:red">`.
    	contentBuffer.insert(0, lineSeparator);
		if(style==null || style.length()==0){
			contentBuffer.insert(0, "\">");
    		contentBuffer.insert(0,layoutControl.getObjectID().getIdentifier());
    		contentBuffer.insert(0, "class=\"component-control id-");
		}
    	else{
    		contentBuffer.insert(0, "\">");
    		// The style is escaped so that a quote inside it cannot close the attribute early.
    		contentBuffer.insert(0, escapeAttribute(style));
    		contentBuffer.insert(0, "\" style=\"");
    		contentBuffer.insert(0,layoutControl.getObjectID().getIdentifier());
    		contentBuffer.insert(0, "class=\"component-control id-");
    	}
    	contentBuffer.insert(0, "<div ");
    	// Inserting at length() appends, closing the div opened above.
    	contentBuffer.insert(contentBuffer.length(), "</div>" + lineSeparator);
         
        //lets do the parsing
        ModelProvider srv = Activator.getModelProvider("com.ibm.mashups.model.widget");
        // Only the presence of the widget model provider is checked here. Without it, a
        // NoWidgetModelImplException is thrown before any parsing.
        if (srv == null)
        {
            throw new NoWidgetModelImplException();
        }
        
        String content = contentBuffer.toString();
        
        //pre-process the content, replacing any nbsp entity with a placeholder.
        if(hasNonBreakSpace(content)){
			// Hides the entity from the Swing HTML parser. replaceAll takes a regex, but "&nbsp;"
			// contains no metacharacters, so the match is literal.
			content = content.replaceAll("&nbsp;", "__non_break_space__");
        }
        
        // The Swing HTML parser streams the text into the LayoutParser callback, which builds the
        // output document. Passing false for ignoreCharSet means a charset declaration in the
        // markup is not ignored.
        HTMLEditorKit.Parser parser = (new HTMLParser()).getParser();
        StringReader str = new StringReader(content);
        LayoutParser parserCallback = new LayoutParser(
				request, response, "get.runtime.content", layoutControl);
		// The callback also receives the full text as a builder, the same characters the reader
		// streams to it.
		parserCallback.setContent(new StringBuilder(content));
		parser.parse(str, parserCallback, false);

		// The result is whatever document the callback assembled during the parse.
		content = parserCallback.getDocument().toString();
        if(DEBUG)
        	LOGGER.exiting(LOG_CLASS, "getRuntimeContent()", content);
       
        return content;
    }
     
 	/**
 	 * An instance method, unlike the rest of the class. It runs theme markup through ThemeParser,
 	 * and the parsed document is then resolved with the request, response, navigation model and
 	 * the two page nodes. Input that is empty after trimming comes back as the same buffer, minus
 	 * any leading BOM.
 	 */
 	public StringBuffer parseContent(StringBuffer content,
 			HttpServletRequest request, HttpServletResponse response,
 			NavigationModel navigationModel, NavigationNode pageNode,
 			NavigationNode currentPageNode) throws TransformerConfigurationException, ModelException,
 			URISyntaxException, IOException, Exception, TransformerException,
 			TransformerFactoryConfigurationError, SAXException, BadLocationException {
 		final boolean DEBUG = LOGGER.isLoggable(LOG_LEVEL);
 		if(DEBUG)
         	LOGGER.entering(LOG_CLASS, "parseContent()", new Object[]{
         		content, request, response, navigationModel, pageNode, currentPageNode});
       
         // The BOM is deleted from the caller's buffer itself, not from a copy.
         if(content.length() > 0 && content.charAt(0) == BOM)
        	 content.deleteCharAt(0);
         
         String contentStr = content.toString().trim();
     	if(contentStr.length() == 0)
     		return content;
     	// Text before "<html" is kept out of the parse only when a DOCTYPE is present and an "<html"
     	// tag is found, and put back in front of the result. Otherwise the trimmed text is parsed whole.
     	String prolog = "";
     	// The search is case-sensitive. "<!doctype" does not trigger the split, and neither does
     	// an "<HTML" tag, so in those cases the whole trimmed text is parsed. For "<!DOCTYPE
     	// html>\n<html>…" the prolog is "<!DOCTYPE html>\n" and parsing starts at "<html".
     	if(contentStr.indexOf("<!DOCTYPE") != -1){
     		//strip stuff before the html
     		int index = contentStr.indexOf("<html");
     		if(index != -1){
     			prolog = contentStr.substring(0, index);
     			contentStr = contentStr.substring(index);
     		}
     	}
     	
 		HTMLEditorKit.Parser parser = (new HTMLParser()).getParser();
 		StringReader str = new StringReader(contentStr);
 		ThemeParser parserCallback = new ThemeParser();

 		parserCallback.setContent(new StringBuilder(contentStr));
 		// Passing true for ignoreCharSet makes the Swing parser ignore a charset declaration in
 		// the theme markup.
 		parser.parse(str, parserCallback, true);

 		// The prolog that was held back goes in front of the resolved document. The result is a
 		// new buffer, not the one passed in.
 		content = new StringBuffer(prolog).append(parserCallback.getDocument(request, response, navigationModel, pageNode, currentPageNode)
 				.toString());
 		if(DEBUG)
         	LOGGER.exiting(LOG_CLASS, "parseContent()", content);
 		return content;
 	}
 	
     /**
      * A null page yields an empty string. Otherwise the page's layout model, its root and the
      * root of the page's fragment model are handed to the five-argument overload.
      */
     public static String parseLayoutTemplate(HttpServletRequest request, HttpServletResponse response, 
     		NavigationModel navigationModel, NavigationNode pageNode)
             throws TransformerConfigurationException, ModelException,
             URISyntaxException, IOException, TransformerException,
             TransformerFactoryConfigurationError, SAXException  {
    	 final boolean DEBUG = LOGGER.isLoggable(LOG_LEVEL);
    	 if(DEBUG)
         	LOGGER.entering(LOG_CLASS, "parseLayoutTemplate()", new Object[]{
         			request, response, navigationModel, pageNode});
    	 String content = null;
    	 if(pageNode != null)
    	 {
    		//fetch the layout model
			LayoutModel layoutModel = navigationModel.getLayoutModel(pageNode.getObjectID());
			content = parseLayoutTemplate(request, response, layoutModel, layoutModel.getRoot(), 
		    		navigationModel.getFragmentModel(pageNode.getObjectID()).getRoot());
    	 }else
    		 content = "";
    	 if(DEBUG)
	        	LOGGER.exiting(LOG_CLASS, "parseLayoutTemplate()", content);
    	 return content;
     }
     
     /**
      * Regenerates stored markup for every page. Page IDs are read in batches of MAX_FETCH, and
      * generateRuntimeContent is called for each ID that begins with 'M'.
      */
     public static void regenerateRuntimeContent(HttpServletRequest request, HttpServletResponse response)
             throws PageNotFoundException, TransformerConfigurationException,
             ModelException, URISyntaxException, IOException,
             TransformerException, TransformerFactoryConfigurationError,
             SAXException 
    {
    	 final boolean DEBUG = LOGGER.isLoggable(LOG_LEVEL);
    	 if(DEBUG)
         	LOGGER.entering(LOG_CLASS, "regenerateRuntimeContent()", new Object[]{
         			request, response});
		
     	/*
     	 * get all page OIDs
     	 * for each page
     	 *  generate the markup
     	 *  store the generated markup
     	 */
    	ModelProvider provider = Activator.getModelProvider("com.ibm.mashups.model.navigation");
		if (provider == null) {
			// Unlike getRuntimeContent, a missing provider here raises a plain RuntimeException.
			throw new RuntimeException("No Navigation Model implementation provided");
		}
		assert(provider instanceof NavigationModelProvider);
		NavigationModelProvider navProvider = (NavigationModelProvider) provider;
		// Wraps the request so that the CACHE_KEY_WIDGET entry can be invalidated after each
		// batch.
		CacheOnRequest cache = new CacheOnRequest(request);
		// The first batch starts at offset 0.
		List results = navProvider.readAllPageOIDs(0, MAX_FETCH);
		int total = 0;
		// Paging example: with 1,200 page IDs the reads return 500 (offset 0), 500 (offset 500)
		// and 200 (offset 1000), and 200 < 500 breaks the loop. With exactly 1,000 IDs the third
		// read, at offset 1000, comes back empty and the while test ends the loop.
		while(( null!= results)&&(results.size()>0)){
			int retrieved = results.size();
			// The running total doubles as the offset of the next read.
			total += retrieved;
			if(DEBUG){
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "regenerateRuntimeContent()", "Retrieved {0} page IDs, total retrieved {1}", new String[]{new Integer(retrieved).toString(), new Integer(total).toString()});
			}
			Iterator<String> iter = results.iterator();
			while( iter.hasNext() ){
				String pageOID =iter.next();
				if( DEBUG ) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "regenerateRuntimeContent()", "Current ID: " + pageOID);
				ObjectID pageID = null;
				//only page IDs starting with M are processed
				if( pageOID.indexOf('M') == 0)
				{
					// The ID string is turned into an ObjectID by the identification service. Any
					// exception from one page propagates and stops the whole run, so pages later
					// in the sequence are not regenerated.
					pageID = com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID(pageOID, null );
				if( DEBUG )
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "regenerateRuntimeContent()","Generating markup for "+pageOID);

				generateRuntimeContent(pageID, request, response);
				}else {
					if( DEBUG )
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "regenerateRuntimeContent()","ID does not start with M, continue");
				}
			}
			
			//clear out the map
			((Cache) cache).invalidate(CACHE_KEY_WIDGET);
			//see if we need to continue
			if( MAX_FETCH <= retrieved ) {
				if( DEBUG )
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "regenerateRuntimeContent()", "retrieving - start at {0}", new Integer(total));
				results = navProvider.readAllPageOIDs(total, MAX_FETCH);
			}else {
				if(DEBUG)
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "regenerateRuntimeContent()", "All pageIDs have been retrieved");
				break;
			}
		}
		
		if(DEBUG)
        	LOGGER.exiting(LOG_CLASS, "regenerateRuntimeContent()");
		
	}
    
   /**
    * Builds one page's markup from its layout template and writes it into that page's layout view
    * markup node, then commits through the navigation model controller. It skips generation when
    * the request carries the "nogenmarkup" attribute, and it skips navigation nodes that are not
    * pages.
    */
   public static void generateRuntimeContent(ObjectID pageId, HttpServletRequest request, HttpServletResponse response) 
   throws PageNotFoundException, TransformerConfigurationException, ModelException, URISyntaxException, IOException, TransformerException, TransformerFactoryConfigurationError, SAXException {
	   
	   final boolean DEBUG = LOGGER.isLoggable(LOG_LEVEL);
	   final boolean INFO = LOGGER.isLoggable(Level.INFO);
	   if(DEBUG)
		   LOGGER.entering(LOG_CLASS, "generateRuntimeContent()", new Object[]{pageId, request, response});
	   //check to see if we should generate markup
	   if( null != request.getAttribute("com.ibm.mashups.nogenmarkup")){
		   request.setAttribute("com.ibm.mashups.genmarkup.pid", pageId);
		   if(DEBUG)
			   LOGGER.logp(LOG_LEVEL, LOG_CLASS, "generateRuntimeContent()", "NO_GEN_MARKUP found in the request, not generating the markup at this time");
		   if(DEBUG)
			   LOGGER.exiting(LOG_CLASS, "generateRuntimeContent()");
		   return;
	   }
	   
	   // Both a controller and a model are needed: the model is used to read the page and the
	   // template, and the controller to write and commit the markup.
	   ModelControllerProvider mcProvider
	   = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");
		if (mcProvider == null) {
			throw new RuntimeException("No Navigation Model Controller implementation provided");
		}
		assert(mcProvider instanceof NavigationModelControllerProvider);
		NavigationModelControllerProvider myProvider = (NavigationModelControllerProvider) mcProvider;
	   ModelProvider mProvider = Activator.getModelProvider("com.ibm.mashups.model.navigation");
	   if( null == mProvider) throw new RuntimeException("No Navigation Model implementation provided");
       assert(mProvider instanceof NavigationModelProvider);
	   NavigationModel navModel = ((NavigationModelProvider) mProvider).getNavigationModel(request);
       NavigationModelController nmc = myProvider.createNavigationModelController(request, response, navModel );
       // The markup controller comes from the same navigation controller whose commit() later
       // persists the written markup.
       LayoutViewMarkupModelController lvm
       = nmc.getLayoutViewMarkupModelController(pageId);
       // Let's get the navigation node based on the runtime page id
       NavigationNode node = navModel.getLocator().findByID(pageId);
       // An unknown page ID raises PageNotFoundException. A node that exists but is not a
       // NavigationPage is skipped without error.
       if( null == node ){
    	   if(DEBUG)
    		   LOGGER.exiting(LOG_CLASS, "generateRuntimeContent()");
		   throw new PageNotFoundException(pageId.getIdentifier());
       }
       if( !(node instanceof NavigationPage)){
    	   if(DEBUG)
    		   LOGGER.logp(LOG_LEVEL, LOG_CLASS, "generateRuntimeContent()", pageId.getIdentifier() +" is not a NavigationPage, returning!");
    	   if(DEBUG)
    		   LOGGER.exiting(LOG_CLASS, "generateRuntimeContent()");
    	   return;
       }
       
       
       // The page's template fragment, expanded by LayoutParser, supplies the markup to store.
       String content = parseLayoutTemplate(request, response, navModel, node );
		if(DEBUG)
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, "generateRuntimeContent()",
					"retrieved content is : " + content);
		//make sure it isn't too long
		if( MAX_CONTENT_SIZE < content.length() ){
				if(DEBUG || INFO)
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "generateRuntimeContent()",
							"content is to big!  " + content.length() + " > " + MAX_CONTENT_SIZE );
				content = MAX_CONTENT;
				if(DEBUG || INFO)
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "generateRuntimeContent()", "content is now " + content );
		}
			 
		if(DEBUG)
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, "generateRuntimeContent()", "writing content");
	       
		// write the markup to the layout view markup node.
		LayoutViewMarkupNode localOutputNode = lvm.getLocator().findByID(pageId);
		if(null==localOutputNode){
			localOutputNode = lvm.create(LayoutViewMarkupNode.class, null);
			lvm.insert(localOutputNode, null);
		}
		ModifiableLayoutViewMarkupNode moutputNode =
			lvm.getModifiableNode(localOutputNode);
		// The writer is flushed and closed before the commit, so all the content has been handed
		// to the node by the time it is persisted.
		Writer writer = moutputNode.getWriter();
		writer.write(content);
		writer.flush();
		writer.close();
	       
		//commit to db
		nmc.commit();

		if(DEBUG){
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, "generateRuntimeContent()", "content has been saved in the db!");
			LOGGER.exiting(LOG_CLASS, "generateRuntimeContent()");
		}
	  
   } 
     
     /**
      * 
      * @param request
      * @param response
      * @param layoutModel
      * @param rootLayoutNode
      * @param fragmentNode
      * @return layoutModelContent
      * @throws TransformerConfigurationException
      * @throws ModelException
      * @throws URISyntaxException
      * @throws IOException
      * @throws TransformerException
      * @throws TransformerFactoryConfigurationError
      * @throws SAXException
      */
     public static String parseLayoutTemplate(HttpServletRequest request, HttpServletResponse response, LayoutModel layoutModel,
     		LayoutNode rootLayoutNode, FragmentNode fragmentNode)
             throws TransformerConfigurationException, ModelException,
             URISyntaxException, IOException, TransformerException,
             TransformerFactoryConfigurationError, SAXException {
    	 final boolean DEBUG = LOGGER.isLoggable(LOG_LEVEL);
    	 if(DEBUG)
         	LOGGER.entering(LOG_CLASS, "parseLayoutTemplate()", new Object[]{
         			request, response, layoutModel, rootLayoutNode, fragmentNode});
    	 
    	// When the root has no children, the result is an empty string and the fragment is not
    	// read at all.
    	if(!layoutModel.hasChildren(rootLayoutNode)){
    		if(DEBUG){
    			LOGGER.logp(LOG_LEVEL, LOG_CLASS, "parseLayoutTemplate()", "layout model has no children, nothing to do. . .");
         	 	LOGGER.exiting(LOG_CLASS, "parseLayoutTemplate()", "");
    		}
    		return "";
    	}
    	// The whole fragment is read in 1024-character chunks. The reader is closed in the finally
    	// block even when a read throws.
    	Reader currentReader = fragmentNode.getReader();
    	StringBuilder inputBuilder = new StringBuilder(1024);

    	 char[] cbuff = new char[1024];
    	 try {
    		 for (int read = currentReader.read(cbuff); -1 != read; read = currentReader.read(cbuff)) {
    			 inputBuilder.append(cbuff, 0, read);
    		 }
    	 } finally {
    		 currentReader.close();
    	 }
    	 String layoutTemplateString = inputBuilder.toString();
    	 

 		// A leading BOM is dropped so that the parser does not see it as text.
 		if(layoutTemplateString.length() > 0 && layoutTemplateString.charAt(0) == BOM)
 			layoutTemplateString = layoutTemplateString.substring(1);
         
 		//pre-process the content, replacing any nbsp entity with a placeholder.
        if(hasNonBreakSpace(layoutTemplateString)){
        	// The placeholder replaces the entity here as well. On the early return below the
        	// entity is put back into the returned text.
        	layoutTemplateString = layoutTemplateString.replaceAll("&nbsp;", "__non_break_space__");
        }
        if(DEBUG)
	        	LOGGER.logp(LOG_LEVEL, LOG_CLASS, "parseLayoutTemplate()", "fragment content: \n" + layoutTemplateString);
        
     	//set up for html parser
        
         HTMLEditorKit.Parser parser = (new HTMLParser()).getParser();
         StringReader str = new StringReader(layoutTemplateString);
         
         // This LayoutParser constructor is given the layout model and its root, and it decides
         // whether any container needs expanding.
         LayoutParser parserCallback = new LayoutParser(request, response, layoutModel, rootLayoutNode, "parse.layout.template");

         // When the parser reports no container metadata name, parsing is skipped and the template
         // is returned as read.
         if(!parserCallback.hasContainerMetadataName()){
        	 if(DEBUG){
        		 LOGGER.logp(LOG_LEVEL, LOG_CLASS, "parseLayoutTemplate()", "no need to parse, returning content as is");
     			LOGGER.exiting(LOG_CLASS, "parseLayoutTemplate()", layoutTemplateString);
        	 }
        	 // A literal replace undoes the placeholder substitution, so "a__non_break_space__b"
        	 // is returned as "a&nbsp;b".
        	 return layoutTemplateString.replace("__non_break_space__", "&nbsp;");
         }
         parserCallback.setContent(new StringBuilder(layoutTemplateString));
         // false again means a charset declaration in the markup is not ignored.
         parser.parse(str, parserCallback, false);
         
         layoutTemplateString = parserCallback.getDocument().toString();
         if(DEBUG)
        	LOGGER.exiting(LOG_CLASS, "parseLayoutTemplate()", layoutTemplateString);

         return layoutTemplateString;
     }
  
     /**
      * This helper function determines the theme to use for the current request
      * by first looking at the page and then by looking at the configured
      * default theme to use.
      * 
      * @param page navigationNode
      * 
      * @return the theme
      * @throws ModelException 
      */
     public static Theme getTheme(NavigationNode page) throws ModelException {
    	 final boolean DEBUG = LOGGER.isLoggable(LOG_LEVEL);

    	 if(DEBUG)
    		 LOGGER.entering(LOG_CLASS, "getTheme(NavigationPage page)", new Object[]{page});
    	 
         String themeUniqueName = null;
         if (page != null) {
             themeUniqueName = page.getTheme();
             
             if(DEBUG)
            	 LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getTheme(NavigationPage page)", "Theme from the page - {0}", themeUniqueName);
         }
         
         if (themeUniqueName == null) {
             // Used when the page is null or has no theme. The configured
             // "com.ibm.mashups.theme.defaultThemeId" is taken, or "pageBuilder2" if none is
             // configured. An empty string from the page is not treated as missing.
             themeUniqueName = Platform.getInstance().getConfigService().getString("com.ibm.mashups.theme.defaultThemeId", "pageBuilder2");
         }
         
         if(DEBUG)
        	 LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getTheme(NavigationPage page)", "Theme is now - {0}", themeUniqueName);
         
         ModelProvider provider = Activator.getModelProvider("com.ibm.mashups.model.theme");
         if (provider == null) {
             throw new RuntimeException("No Theme Model implementation provided");
         }
         assert (provider instanceof ThemeModelProvider);
         ThemeModel themeModel = null;
         themeModel = ((ThemeModelProvider) provider).getThemeModel();
         
         Theme theme = themeModel.getLocator().findByUniqueName(
                 themeUniqueName);
         
         // An unknown theme name logs a warning with the name and the page ID (null when there is
         // no page), then falls back to the theme model's default theme.
         if (theme == null) {
        	 
        	 LOGGER.log( Level.WARNING, "THEME_NOT_FOUND_2", new Object[] { themeUniqueName, page != null ? page.getObjectID().getIdentifier() : null } );
                
             theme = themeModel.getDefault();
             
         }
         if(DEBUG)
        	 LOGGER.exiting(LOG_CLASS, "getTheme(NavigationPage page)", theme);
         return theme;
     }
     
     /**
     *  This method will find the Skin that is located in LayoutControl specified
     * @param navigationNode currentPage
     * @param Theme theme  
     * @param LayoutControl layoutControl 
     * @throws ModelException 
     * @return Skin 
     * 	
     */
    public static Skin getSkin(NavigationNode node, LayoutControl layoutControl, Theme theme) throws ModelException {
    	 final boolean DEBUG = LOGGER.isLoggable(LOG_LEVEL);
    	 if(DEBUG)
    		 LOGGER.entering(LOG_CLASS, "getSkin()", new Object[]{node, layoutControl, theme});
    	 
    	 ModelProvider provider = Activator.getModelProvider("com.ibm.mashups.model.theme");
         if (provider == null) {
        	 if(DEBUG){
        		 LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getSkin()", "system is in a terrible state! no theme model impl");
        		 LOGGER.exiting(LOG_CLASS, "getSkin()", null);
        	 }
             throw new RuntimeException("No Theme Model implementation provided");
         }
         assert (provider instanceof ThemeModelProvider);
         ThemeModel themeModel = ((ThemeModelProvider) provider).getThemeModel();
         
         // The skin model belongs to the given theme, so both lookups below search only that
         // theme's skins.
         SkinModel skinModel = themeModel.getSkinModel(theme);
         
         Skin skin = null;
         
         ObjectID layoutSkinOID = layoutControl.getSkin();
         if(DEBUG)
        	 LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getSkin()", "skin on the control - " + (layoutSkinOID != null ? layoutSkinOID.getUniqueName() : null));
         try {
        	 // The control's skin is accepted only when its identifier begins with the theme's
        	 // identifier. For theme "T1", the skin "T1s3" is looked up, while "T2s3" falls
        	 // through to the default.
        	 if(layoutSkinOID != null ){
        		 String oid = theme.getObjectID().getIdentifier();
        		 if(layoutSkinOID.getIdentifier().startsWith(oid))
        			 skin = skinModel.getLocator().findByID(layoutSkinOID);
        	 }
         }catch (Exception e) {
			skin = null;
		}
         if(skin == null){
        	 if(DEBUG)
        		 LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getSkin()", "going with the default skin, didn't find the one on the control");
        	 // The theme's default skin is resolved by unique name within this theme's skin model.
        	 skin = skinModel.getLocator().findByUniqueName(theme.getDefaultSkin().getUniqueName());
         }
         if(DEBUG)
        	 LOGGER.exiting(LOG_CLASS, "getSkin()", skin);
         return skin;
    	  
      }
    
	/**
	 * Fills an empty or outdated page layout with containers described by a template's
	 * layout.html. Each template container becomes an UnlayeredContainer-V under the root, with
	 * its css classes and local name copied into metadata. The layout model is committed first,
	 * then the raw template text is written into the page fragment and the fragment model is
	 * committed.
	 */
	public static void createLayoutModelFromTemplate(
			NavigationModelController navModelController, 
			NavigationPage page, 
			FragmentModelController fragmentModelController,
			FragmentNode pageContent,
			String theme,
			HttpServletRequest request, 
			HttpServletResponse response) throws ModelException,TransformerConfigurationException, 
			URISyntaxException, IOException, TransformerException,
			TransformerFactoryConfigurationError, SAXException, FileStoreException {

		final boolean DEBUG = LOGGER.isLoggable(LOG_LEVEL);
		if (DEBUG)
			LOGGER.entering(LOG_CLASS, "createLayoutModelFromTemplate()",
					new Object[] { navModelController, page,
						fragmentModelController, pageContent, theme, request, response });

		// Reads the fragment's template reference. If that reference is missing or "undefined",
		// the configured default is stored in the fragment and committed as a side effect.
		String oldTemplateURI = getLayoutTemplateName(fragmentModelController, pageContent);

		LayoutModelController layoutModelController = navModelController
				.getLayoutModelController(page.getObjectID());

		LayoutNode rootNode = layoutModelController
				.getRoot();

		boolean isDirty = false;

		// The method returns early only when the layout already has children and the stored
		// reference equals the requested one. An empty layout or a different reference continues.
		if (!((layoutModelController.getChildren(rootNode).size() == 0) || (!oldTemplateURI
				.equals(theme)))) {
			if (DEBUG) {
				LOGGER
						.logp(
								LOG_LEVEL,
								LOG_CLASS,
								"createLayoutModelFromTemplate()",
								"template hasn't changed, nothing to do");
				LOGGER.exiting(LOG_CLASS, "createLayoutModelFromTemplate()");
			}
			return;
		}

		// The layout.html is read for the template that the fragment references, as returned
		// above.
		String storedContent = retrieveLayout(oldTemplateURI);

		// A missing or empty file leaves both the layout model and the fragment untouched.
		if (null == storedContent || 0 == storedContent.length()) {
			if (DEBUG) {
				LOGGER.logp(LOG_LEVEL, LOG_CLASS,
						"createLayoutModelFromTemplate()",
						"no layout, nothing to do");
				LOGGER.exiting(LOG_CLASS, "createLayoutModelFromTemplate()");
			}
			return;
		}

		/*
		 * now we need to parse the layout template
		 * and populate the layout model with its containers
		 */
		// set up for html parser
		String origContent = new String(storedContent);
		if (DEBUG) {
			LOGGER.logp(LOG_LEVEL, LOG_CLASS,
					"createLayoutModelFromTemplate()", "parsing content \n"
							+ origContent);
		}

		HTMLEditorKit.Parser parser = (new HTMLParser()).getParser();
		StringReader str = new StringReader(origContent);

		// In this mode the parser produces two maps with the same keys: css classes per template
		// container, and each container's local name.
		LayoutParser parserCallback = new LayoutParser("create.layout.model.from.template");
		
		parserCallback.setContent(new StringBuilder(origContent));
		parser.parse(str, parserCallback, false);

		HashMap<String,String> nameMap = parserCallback.getNameMap();
		HashMap<String,String> classNames = parserCallback.getClassMap();

		if (DEBUG) {
			LOGGER
					.logp(
							LOG_LEVEL,
							LOG_CLASS,
							"createLayoutModelFromTemplate()",
							"iterate found classes, populating the layoutmodel with the found containers");
		}

		// One new container is created for each key of the class map. Keys with no entry in the
		// name map get no local-name metadata.
		if (classNames != null && classNames.size() > 0) {
			isDirty = true;
			Set<String> keys = classNames.keySet();

			String name = "";
			String style = "";

			for (Iterator<String> k = keys.iterator(); k.hasNext();) {
				String key = k.next();
				if (DEBUG) {
					LOGGER
							.logp(
									LOG_LEVEL,
									LOG_CLASS,
									"createLayoutModelFromTemplate()",
									"creating container " + key);
				}

				// create the container
				ModifiableLayoutContainer mlContainer = (ModifiableLayoutContainer) 
					layoutModelController.create(LayoutContainer.class, null);
				// Every container created from a template uses the UnlayeredContainer-V template
				// name.
				mlContainer.setTemplateName("UnlayeredContainer-V");
				ModifiableMetaData metaData = mlContainer.getModifiableMetaData();

				// set the css class metadata
				metaData.setValue("css-classes", classNames.get(key));
				if (DEBUG) {
					LOGGER
							.logp(
									LOG_LEVEL,
									LOG_CLASS,
									"createLayoutModelFromTemplate()",
									"adding css-classes metadata - " + 
											classNames.get(key));
				}
				
				// try to set the container name value
				name = nameMap.get(key);
				if (null != name) {
					if (DEBUG)
						LOGGER
								.logp(
										LOG_LEVEL,
										LOG_CLASS,
										"createLayoutModelFromTemplate()",
										"adding com.ibm.portal.layoutnode.localname - "
												+ name);
					metaData.setValue(
							CONTAINER_METADATA_NAME, name);
				}

				if (DEBUG)
					LOGGER
							.logp(LOG_LEVEL, LOG_CLASS,
									"createLayoutModelFromTemplate()",
									"inserting container {0}",
									mlContainer);
				layoutModelController.insert(mlContainer, rootNode, null);
			}

		}

		// The navigation model is committed only when at least one container was created.
		if (isDirty) {
			if (DEBUG)
				LOGGER.logp(LOG_LEVEL, LOG_CLASS,
						"createLayoutModelFromTemplate()",
						"committing the nav model");
			navModelController.commit();
		}

		// The fragment is overwritten with the raw template markup, the BOM and &nbsp; included,
		// and committed separately from the layout model.
		ModifiableFragmentNode mNode = fragmentModelController
				.getModifiableNode(pageContent);
		if (mNode != null) {
			if (DEBUG)
				LOGGER
						.logp(
								LOG_LEVEL,
								LOG_CLASS,
								"createLayoutModelFromTemplate()",
								"putting the layout template content in the fragment");
			Writer writer = mNode.getWriter();
			writer.write(storedContent);
			writer.flush();
			writer.close();
			// This commits only the fragment write, separately from the navigation commit above.
			fragmentModelController.commit();
		}

		if (DEBUG) {
			LOGGER.exiting(LOG_CLASS, "createLayoutModelFromTemplate()");
		}

	}

	/**
	 * Returns the page fragment's "com.ibm.portal.layout.template.ref" value. A null, empty or
	 * "undefined" value (any case) is replaced by the configured "defaultLayoutTemplateURI", which
	 * itself falls back to "dav:filestore/layout-templates/2ColumnEqual", and that value is
	 * written back and committed. A null fragment returns the default and writes nothing.
	 */
	private static String getLayoutTemplateName(
			FragmentModelController fragmentModelController, FragmentNode pageContent)
			throws CannotInstantiateModifiableNodeException,
			CannotModifyPropertyException, CannotCommitException {
		final boolean DEBUG = LOGGER.isLoggable(LOG_LEVEL);
		if (DEBUG)
			LOGGER.entering(LOG_CLASS, "getLayoutTemplateName()", new Object[] {
					fragmentModelController, pageContent });

		String s = Platform.getInstance().getConfigService().getString("defaultLayoutTemplateURI", "dav:filestore/layout-templates/2ColumnEqual");

		String theme = s;
		if (null != pageContent) {
			// get the fragment metadata, theme
			theme = pageContent.getMetaData().getValue("com.ibm.portal.layout.template.ref");
			if (DEBUG)
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getLayoutTemplateName()",
						"template name from fragment - " + theme);

			if (null == theme || "undefined".equalsIgnoreCase(theme) || 0 == theme.length()) {
				theme = s;
				ModifiableFragmentNode mNode = fragmentModelController
				.getModifiableNode(pageContent);
				ModifiableMetaData metaData = mNode.getModifiableMetaData();
				metaData.setValue("com.ibm.portal.layout.template.ref", theme);
				fragmentModelController.commit();
			}
		}
		if (DEBUG)
			LOGGER.exiting(LOG_CLASS, "getLayoutTemplateName()", theme);
		return theme;
	}

	/**
	 * Changes a page to another layout template. An empty layout is handed to
	 * createLayoutModelFromTemplate. Otherwise every control is moved into the main container and
	 * the other containers are deleted, except the hidden-widgets one. Containers are then reused
	 * or created from the template markup, and the model and the fragment are committed.
	 */
	public static void switchLayout(NavigationModelController navModelController,
			NavigationPage page, FragmentModelController fragmentModelController,
			FragmentNode pageContent,
			String theme, HttpServletRequest request, HttpServletResponse response)
			throws FileStoreException, TransformerConfigurationException,
			ModelException, URISyntaxException, IOException,
			TransformerException, TransformerFactoryConfigurationError,
			SAXException {

		final boolean DEBUG = LOGGER.isLoggable(LOG_LEVEL);
		if (DEBUG)
			LOGGER.entering(LOG_CLASS, "switchLayout()",
					new Object[] { navModelController, page,
							fragmentModelController, fragmentModelController,
							pageContent, theme, request, response });

		LayoutModelController layoutModelController = navModelController
				.getLayoutModelController(page.getObjectID());

		LayoutNode rootNode = layoutModelController
				.getRoot();

		// if we don't have a layout yet, we have to populate it from the template

		if (layoutModelController.getChildren(rootNode).size() == 0) {
			if (DEBUG)
				LOGGER
						.logp(LOG_LEVEL, LOG_CLASS, "switchLayout()",
								"no layout model, will populate it");
			// The empty-layout case is handled completely by the template builder, including both
			// commits.
			createLayoutModelFromTemplate(navModelController, page,
					fragmentModelController, pageContent, theme, request,
					response);
			if (DEBUG)
				LOGGER.exiting(LOG_CLASS, "switchLayout()");
			return;
		}

		// we have a layout model here, lets compare the old and the
		// new template

		String oldTemplateURI = getLayoutTemplateName(fragmentModelController, pageContent);
		
		// An unchanged template reference leaves the layout as it is.
		if (oldTemplateURI.equals(theme)) {
			if (DEBUG) {
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "switchLayout()",
						"template hasn't changed, nothing to do");
				LOGGER.exiting(LOG_CLASS, "switchLayout()");
			}
			return;
		}

		// As in createLayoutModelFromTemplate, the file read belongs to the reference the fragment
		// currently holds.
		String storedContent = retrieveLayout(oldTemplateURI);

		// if the content isn't available, leave the layout alone!
		if (null == storedContent || 0 == storedContent.length()) {
			if (DEBUG) {
				LOGGER
						.logp(LOG_LEVEL, LOG_CLASS, "switchLayout()",
								"no layout, nothing to do");
				LOGGER.exiting(LOG_CLASS, "switchLayout()");
			}
			return;
		}

		boolean isDirty = false;

		// we need to update our layout model with the content we've found
		LayoutContainer mainContainer = null;
		LayoutContainer firstContainer = null;
		LayoutContainer hiddenWidgetsContainer = null;

		// essentially flatten the existing layout control
		if (DEBUG)
			LOGGER
					.logp(LOG_LEVEL, LOG_CLASS, "switchLayout()",
							"finding the main container");

		LayoutModel layoutModel = navModelController.getLayoutModel(page.getObjectID());
		// First pass: it remembers the first container and the containers named ibmMainContainer
		// and ibmHiddenWidgets. If a name occurs more than once, the last matching container wins.
		Iterator child = layoutModel.getChildren(rootNode).iterator();
		while(child.hasNext()){
			LayoutContainer tmpContainer;
			LayoutNode node = (LayoutNode)child.next();
			if (node instanceof LayoutContainer){
				tmpContainer = (LayoutContainer) node;

				if (null == firstContainer) {
					firstContainer = tmpContainer;
					if (DEBUG)
						LOGGER
								.logp(
										LOG_LEVEL,
										LOG_CLASS,
										"switchLayout()",
										"storing off the first containter, just in case the main container is not defined - "
												+ tmpContainer.getObjectID().getIdentifier());
				}
	
				String name = tmpContainer.getMetaData().getValue(CONTAINER_METADATA_NAME);
	
				if (DEBUG) {
					LOGGER
							.logp(LOG_LEVEL, LOG_CLASS, "switchLayout()",
									"current container's name is - " + name);
				}
	
				if ((null != name) && "ibmMainContainer".equals(name)) {
					if (DEBUG)
						LOGGER
								.logp(
										LOG_LEVEL,
										LOG_CLASS,
										"switchLayout()",
										"found it! objectid - "
												+ tmpContainer.getObjectID().getIdentifier());
					mainContainer = tmpContainer;
				}
				if ((null != name)&&("ibmHiddenWidgets".equals(name))){
					if ( DEBUG ) {
						LOGGER.logp( LOG_LEVEL, LOG_CLASS, "switchLayout()", "found hidden container! objectid - " + tmpContainer.getObjectID().getIdentifier());
					}
					hiddenWidgetsContainer = tmpContainer;
				}
			}
		}

		// With no container named ibmMainContainer, the first container found becomes the target
		// for all controls.
		if (null == mainContainer)
			mainContainer = firstContainer;

		if (DEBUG)
			LOGGER
					.logp(
							LOG_LEVEL,
							LOG_CLASS,
							"switchLayout()",
							"shifting all the controls to container "
									+ mainContainer.getObjectID().getIdentifier());

		// Second pass: the hidden container is skipped. For example, main (2 controls), B (3
		// controls) and hidden (1 control) end up as main with 5 controls, B deleted, and hidden
		// unchanged.
		child = layoutModel.getChildren(rootNode).iterator();
		while(child.hasNext()){
			LayoutContainer tmpContainer;
			LayoutNode node = (LayoutNode)child.next();
			if (node instanceof LayoutContainer){
				tmpContainer = (LayoutContainer) node;
				String name = tmpContainer.getMetaData().getValue(CONTAINER_METADATA_NAME);
				if ((null != name)&&(name.equals("ibmHiddenWidgets")))
					continue;
				ModifiableLayoutContainer mlContainer = (ModifiableLayoutContainer) layoutModelController.getModifiableNode(tmpContainer);
				ModifiableMetaData mMetaData = mlContainer.getModifiableMetaData();
				// The container's css-style is removed before deciding whether it is the main one,
				// so the main container loses its style as well.
				mMetaData.removeName("css-style");
				
				if (DEBUG)
					LOGGER.logp(
								LOG_LEVEL,
								LOG_CLASS,
								"switchLayout()",
								"looking at container " + tmpContainer.getObjectID().getIdentifier() + ", name - "
										+ name );
				
				//the main container keeps its controls, iterate to the next
				if( mainContainer.getObjectID().equals(tmpContainer.getObjectID())){ 
					if (DEBUG) {
						LOGGER.logp( LOG_LEVEL, LOG_CLASS, "switchLayout()", "main container, continue");
					}
						
					Iterator tmpChild = layoutModel.getChildren(tmpContainer).iterator();
					while(tmpChild.hasNext()){
						LayoutNode tmpNode = (LayoutNode)tmpChild.next();
						if (tmpNode instanceof LayoutControl) {
		
							if (DEBUG)
								LOGGER.logp(
										LOG_LEVEL,  LOG_CLASS, "switchLayout()", "removing control's css-style metadata - " + tmpNode.getObjectID().getIdentifier());
							// A modifiable copy of a control is taken only when it actually has a
							// css-style to remove.
							String style =tmpNode.getMetaData().getValue("css-style");
							
							if(style != null){
								ModifiableLayoutControl controlmNode = (ModifiableLayoutControl) layoutModelController.getModifiableNode(tmpNode);
								ModifiableMetaData mMetaData2 = controlmNode.getModifiableMetaData();
								mMetaData2.removeName("css-style");
							}
						}
					}
					
					continue;
				}

				Iterator tmpChild = layoutModel.getChildren(tmpContainer).iterator();
				while(tmpChild.hasNext()){
					LayoutNode tmpNode = (LayoutNode)tmpChild.next();
					if (tmpNode instanceof LayoutControl){
						if (DEBUG)
							LOGGER.logp(LOG_LEVEL,  LOG_CLASS, "switchLayout()", "moving control - " + tmpNode.getObjectID().getIdentifier());
		
		                ModifiableLayoutControl mlControl = (ModifiableLayoutControl) layoutModelController.getModifiableNode(tmpNode);
		                ModifiableMetaData mMetaData2 = mlControl.getModifiableMetaData();
		                mMetaData2.removeName("css-style");
		                // Each control loses its css-style and is inserted under the main
		                // container before its old container is deleted below.
		                layoutModelController.insert(tmpNode, mainContainer, null);
					}
				}

				if (!"ibmHiddenWidgets".equals(name)) {
					if (DEBUG)
						LOGGER.logp(LOG_LEVEL,  LOG_CLASS, "switchLayout()", "deleting container - " + node.getObjectID().getIdentifier() );
					layoutModelController.delete(node);
				}
				// Processing any container other than the main or hidden one marks the model as
				// needing a commit.
				isDirty = true;
			}
		}

		// for each container in the layout template,
		// reuse the main or hidden container if the name matches,
		// otherwise create a new one
		
		String name = "";
		String style = "";
		boolean toBeInserted = true;
		
		// set up for html parser
		String origContent = new String(storedContent);

		HTMLEditorKit.Parser parser = (new HTMLParser()).getParser();
		StringReader str = new StringReader(origContent);

		// The template is parsed only after the old layout has been flattened, and it yields the
		// same two maps as in createLayoutModelFromTemplate.
		LayoutParser parserCallback = new LayoutParser("switch.layout");
			
		parserCallback.setContent(new StringBuilder(origContent));
		parser.parse(str, parserCallback, false);

		HashMap<String,String> nameMap = parserCallback.getNameMap();
		HashMap<String,String> classNames = parserCallback.getClassMap();

		if (DEBUG) {
			LOGGER
					.logp(LOG_LEVEL, LOG_CLASS, "switchLayout()",
							"iterate found classes, populating the layoutmodel with the found containers");
		}
		if (classNames != null && classNames.size() > 0) {
			isDirty = true;
			Set<String> keys = classNames.keySet();
			
			for (Iterator k = keys.iterator(); k.hasNext();) {
				String key = (String) k.next();
				if (DEBUG)
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "switchLayout()",
							"current container " + key);
				ModifiableLayoutContainer mlContainer = null;
				// match the main and the hidden container by name,
				// otherwise we will have to create one
				name = nameMap.get(key);
				if (DEBUG)
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "switchLayout()",	"name " + name);
				// toBeInserted stays true in every branch, so reused main and hidden containers
				// are also passed to insert under the root.
				toBeInserted = true;
				// A template container named ibmMainContainer takes over the existing main
				// container with its moved controls. ibmHiddenWidgets takes over the existing
				// hidden container only if one was found. Every other entry gets a new
				// UnlayeredContainer-V.
				if ((null != name) && "ibmMainContainer".equals(name)) {
					if (DEBUG)
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "switchLayout()",	"main container");
					mlContainer = (ModifiableLayoutContainer) layoutModelController.getModifiableNode(mainContainer);
				}
				else if ((null != name) && "ibmHiddenWidgets".equals(name)&&null != hiddenWidgetsContainer){
					if ( DEBUG ) {
						LOGGER.logp( LOG_LEVEL, LOG_CLASS, "switchLayout()", "hidden container");
					}
					mlContainer = (ModifiableLayoutContainer) layoutModelController.getModifiableNode(hiddenWidgetsContainer);

				}else {
					if (DEBUG)
						LOGGER.logp(
								LOG_LEVEL,
								LOG_CLASS,
								"switchLayout()",
								"create a new container");

						mlContainer = (ModifiableLayoutContainer) layoutModelController.create(LayoutContainer.class, null);
						mlContainer.setTemplateName("UnlayeredContainer-V");
				}
				// css-classes is overwritten on reused containers as well as on new ones.
				ModifiableMetaData metaData = mlContainer.getModifiableMetaData();
				metaData.setValue(
						"css-classes", classNames.get(key));
				if (DEBUG)
					LOGGER
							.logp(
									LOG_LEVEL,
									LOG_CLASS,
									"switchLayout()",
									"adding css-classes metadata - " + 
											classNames.get(key));

					// try to set the container name value
					name = nameMap.get(key);

				if (null != name) {
					if (DEBUG)
						LOGGER
								.logp(
										LOG_LEVEL,
										LOG_CLASS,
										"switchLayout()",
										"setting com.ibm.portal.layoutnode.localname - "
												+ name);
					metaData.setValue(
							CONTAINER_METADATA_NAME, name);

				}
				if (toBeInserted) {
					if (DEBUG)
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "switchLayout()", "inserting");
					layoutModelController.insert(mlContainer, rootNode, null);
				}
			}
		}
		
		// The layout changes are committed before the fragment receives the template text.
		if (isDirty) {
			if (DEBUG)
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "switchLayout()", "committing");
			navModelController.commit();
		}

		ModifiableFragmentNode mNode = fragmentModelController.getModifiableNode(pageContent);
		if (mNode != null) {
			if (DEBUG)
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "switchLayout()", "putting the layout template content in the fragment");
			Writer writer = mNode.getWriter();
			writer.write(storedContent);
			writer.flush();
			writer.close();
			fragmentModelController.commit();
		}

		if (DEBUG)
			LOGGER.exiting(LOG_CLASS, "switchLayout()");
		
	}

	 /**
	  * Reads a template's layout.html from the file store as UTF-8. For
	  * "dav:filestore/layout-templates/2ColumnEqual", "/layout.html" is appended and the first
	  * "dav:filestore" is removed, leaving "/layout-templates/2ColumnEqual/layout.html" before
	  * createURI encodes it. The trace entries use the name "switchLayout()".
	  */
	 private static String retrieveLayout(String theme) throws FileStoreException, IOException {
		final boolean DEBUG = LOGGER.isLoggable(LOG_LEVEL);
		if (DEBUG)
			LOGGER.entering(LOG_CLASS, "switchLayout()", new Object[] { theme });

		// get the filestore path
		String uritString = theme + "/layout.html";
		// since we're bypassing the webdav handler, strip the uri.
		uritString = uritString.replaceFirst("dav:filestore", "");
		if (DEBUG)
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, "switchLayout()",
					"uritString is now - " + uritString);

		// retrieves the content of the layout.html file from the template and
		// returns
		FileStoreInstanceHome fileStore = FileStoreHelper.getFileStore();

		// read layout file content
		BufferedInputStream tIn = null;
		try {
			InputStream content = fileStore.getFileContents(createURI(uritString), true);
			tIn = new BufferedInputStream(content);
		
			// available() only sizes the first buffer. The loop reads until end of stream whatever
			// that estimate was.
			ByteArrayOutputStream baos = new ByteArrayOutputStream(tIn.available());
			byte[] cbuff = new byte[1024];
			for (int read = tIn.read(cbuff); -1 != read; read = tIn.read(cbuff)) {
				baos.write(cbuff, 0, read);
			}
			baos.flush();
			String storedContent = baos.toString("UTF-8");
			if (DEBUG)
				LOGGER.exiting(LOG_CLASS, "switchLayout()", storedContent);
			return storedContent;
		} finally {
			// The buffered stream is closed in the finally block, which also closes the stream it
			// wraps.
			if (tIn != null)
				tIn.close();
		}
	}
	
	 
	
	 /**
	  * 
	  * @param theme used to get the developer mode
	  * @param resourceBaseFile
	  * @param resourceSuffix
	  * @param fallbackResource
	  * @param request
	  * @param response
	  * @return
	  */
	 public static NlsContent findNLSFile(Theme theme, String resourceBaseFile, String resourceSuffix, String fallbackResource, HttpServletRequest request, HttpServletResponse response){
		 	// Resolves a localized resource in three steps: base_locale.suffix, then base.suffix,
		 	// then the fallback. The first two are accepted only when non-empty, while the
		 	// fallback is accepted whenever it is non-null. Outside developer mode the result, or
		 	// NO_CONTENT, is cached under theme ID, then fallbackResource, then locale string. In
		 	// developer mode the cache is neither read nor written and localeMap stays null.
		 	final boolean DEBUG = LOGGER.isLoggable(LOG_LEVEL);
	    	 
	    	 if(DEBUG)
	    		 LOGGER.entering(LOG_CLASS, "findNLSFile()", new Object[]{resourceBaseFile, resourceSuffix, fallbackResource, request, response});
	    	 boolean isDevMode = theme.isDeveloperMode();
	    	 if(DEBUG)
	    		 LOGGER.logp(LOG_LEVEL, LOG_CLASS, "findNLSFile()", "developer mode is " + isDevMode);
	    	 // The request's preferred locale. Its toString form, such as "en_US", is used both in
	    	 // file names and as the cache key.
	    	 Locale locale = LocaleUtil.getPreferredLocale(request);
	    	 String localeStr = locale.toString();	
	    	 Hashtable<String,NlsContent> localeMap = null;
	    	 if(!isDevMode){
		    	 Hashtable<String,Hashtable<String,NlsContent>> fileMap = RESOURCE_CACHE.get(theme.getObjectID());
				 NlsContent resource = null;
				 if(fileMap != null){
					 localeMap = fileMap.get(fallbackResource);
					 if(localeMap != null){
						 resource = localeMap.get(localeStr);
						 if(resource != null){
							 if(DEBUG){
								 LOGGER.logp(LOG_LEVEL, LOG_CLASS, "findNLSFile()", "cache hit for " + fallbackResource + " in locale " + localeStr);
								 LOGGER.exiting(LOG_CLASS, "findNLSFile()", resource);
							 }
								return resource;
						 }
					 }
				 }else{
					 // The first lookup for a theme creates and registers that theme's map, even
					 // when nothing is found afterwards.
					 fileMap = new Hashtable<String,Hashtable<String,NlsContent>>(3);
					 RESOURCE_CACHE.put(theme.getObjectID(), fileMap);
				 }
				 
				// Reached on any cache miss outside developer mode, so that the puts below have a
				// map to write into.
				if(localeMap == null){
					localeMap = new Hashtable<String,NlsContent>(30);
					fileMap.put(fallbackResource, localeMap);
				}
	    	 }
			//didn't find it in the cache, or whatever. go and try to find it
	    	String filePath = null;
			StringBuffer fileContent = null;
			// For base "res:/skins/plain/nls/skin", suffix "html" and locale fr_CA this gives
			// "res:/skins/plain/nls/skin_fr_CA.html".
			filePath = resourceBaseFile + "_" + localeStr + "." + resourceSuffix;
			try {
				if( DEBUG ) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "findNLSFile()", "cache miss or dev mode is on, trying filename " + filePath);
				fileContent = retrieveFile(filePath, request, response);
			} catch (Exception e) {
				if( DEBUG ) {
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "findNLSFile()", filePath + "not found", e);
					fileContent = null;
				}
			}
			if(fileContent!=null && fileContent.length() > 0){
				NlsContent resource = new NlsContent(filePath, fileContent.toString());
				if(!isDevMode)
					localeMap.put(localeStr, resource);
				if( DEBUG ) LOGGER.exiting(LOG_CLASS, "findNLSFile()", resource);
				return resource;
			}
			
			//fallback if there is no locale
			filePath = resourceBaseFile + "." + resourceSuffix;
			try {
				if( DEBUG ) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "findNLSFile()", "fallback one, trying filename " + filePath);
				fileContent = retrieveFile(filePath, request, response);
			} catch (Exception e) {
				if( DEBUG ) {
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "findNLSFile()", filePath + "not found", e);
					fileContent = null;
				}
			}
			
			if(fileContent!=null && fileContent.length() > 0){
				NlsContent resource = new NlsContent(filePath, fileContent.toString());
				if(!isDevMode)
					localeMap.put(localeStr, resource);
				if( DEBUG ) LOGGER.exiting(LOG_CLASS, "findNLSFile()", resource);
				return resource;
			}

			NlsContent resource = null;
			try {
				if( DEBUG ) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "findNLSFile()", "trying filename " + fallbackResource);
				fileContent = retrieveFile(fallbackResource, request, response);
			} catch (Exception e) {
				if( DEBUG ) {
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "findNLSFile()", fallbackResource + "not found", e);
					fileContent = null;
				}
			}
			// A null here covers both a thrown fetch and the not-found marker that retrieveFile
			// detects. An empty fallback is still wrapped and returned.
			if(fileContent!=null){
				resource = new NlsContent(fallbackResource, fileContent.toString());
			}else{
				//put in an "indicator" not found in the cache
				resource = NO_CONTENT;
			}	
			// Outside developer mode even NO_CONTENT is cached, so a missing resource is not
			// fetched again for this theme, fallback and locale.
			if(!isDevMode)
				localeMap.put(localeStr, resource);
			if( DEBUG ) LOGGER.exiting(LOG_CLASS, "findNLSFile()", resource);
			return resource;
		}

	 /**
	  * Helper function to get a resource
	  * @param path
	  * @param request
	  * @param response
	  * @return
	  * @throws TransformerConfigurationException
	  * @throws URISyntaxException
	  * @throws IOException
	  * @throws TransformerException
	  * @throws TransformerFactoryConfigurationError
	  * @throws SAXException
	  */
	 public static StringBuffer retrieveFile(String path, HttpServletRequest request, HttpServletResponse response) throws TransformerConfigurationException, URISyntaxException, IOException, TransformerException, TransformerFactoryConfigurationError, SAXException{
		// The service response for the path is written into a string buffer. An empty response is
		// returned as an empty buffer, not as null.
		StringWriter stringWriter = new StringWriter(12 * 1024);
     	Helper.writeServiceResponse(path, stringWriter, request, response);
				
		//a SRVE0190E (file not found) response is treated as a missing file
		StringBuffer buffer = stringWriter.getBuffer();
			if(buffer.length() > 0){
			if(buffer.indexOf("SRVE0190E")>=0)
				return null;			
		}
		return stringWriter.getBuffer();	
	}
	
	/**
	 * Reads a file-store path as UTF-8 text, the same way retrieveLayout does but without adding
	 * "/layout.html" or removing the "dav:filestore" prefix. The parameter variable is reused to
	 * hold the content that is returned.
	 */
	public static String retrieveFileFromWebDav(String uritString) throws FileStoreException, IOException {
		final boolean DEBUG = LOGGER.isLoggable(LOG_LEVEL);
		
		if (DEBUG)
			LOGGER.entering(LOG_CLASS, "retrieveFileFromWebDav()",
					new Object[] { uritString });
		
		FileStoreInstanceHome fileStore = FileStoreHelper.getFileStore();

		// read file content
		BufferedInputStream tIn = null;
		try {
			InputStream content = fileStore.getFileContents(createURI(uritString), true);
			tIn = new BufferedInputStream(content);
		
			ByteArrayOutputStream baos = new ByteArrayOutputStream(tIn.available());
			byte[] cbuff = new byte[1024];
			for (int read = tIn.read(cbuff); -1 != read; read = tIn.read(cbuff)) {
				baos.write(cbuff, 0, read);
			}
			baos.flush();
			uritString = baos.toString("UTF-8");
			if (DEBUG)
				LOGGER.exiting(LOG_CLASS, "retrieveFileFromWebDav()", uritString);
			return uritString;
		} finally {
			if (tIn != null)
				tIn.close();
		}
	}
	
	 /**
	  * Uses URLEncoder form encoding, so "/" becomes "%2F" and a space becomes "+". For example
	  * "/a b/x.html" becomes "%2Fa+b%2Fx.html". UTF-8 is supported on every Java platform, so the
	  * wrapped exception is not expected to occur.
	  */
	 public static  String encodePath(String path) {
			String result = null;
			try {
				result = URLEncoder.encode(path, "UTF-8"); //$NON-NLS-1$
			} catch (UnsupportedEncodingException uee) {
				throw new IllegalStateException(uee);
			}
			return result;
		}
	 
	 /**
	  * A null path returns null. Otherwise the whole path is form-encoded first, so the URI holds
	  * one encoded segment rather than separate path parts.
	  */
	 public static URI createURI(String path){
		 URI result = null;
			if (path != null) {
				try {
					result = new URI(encodePath(path));
				} catch (URISyntaxException use) {
					throw new IllegalStateException(use);
				}
			}
			return result;
	 }
	 
	/**
	 * Escapes the five characters that could end or break a double-quoted attribute value; for
	 * example `a"b` becomes `a&quot;b`.
	 */
	private static String escapeAttribute(String value)
	{
		// Sixteen extra characters of capacity leave room for a few entity expansions before the
		// builder has to grow.
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A case-sensitive check for the literal entity. "&NBSP;" or a numeric space entity does not
	 * match.
	 */
	private static boolean hasNonBreakSpace(String text)
	{
		if(text.indexOf("&nbsp;") != -1)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Immutable pair of the path a resource was loaded from and its text. Instances are cached and
	 * shared across requests by findNLSFile.
	 */
	public static class NlsContent{
		private final String resource;
		private final String content;
		
		/**
		 * Private, so only the enclosing class can create instances.
		 */
		private NlsContent(String resource, String content){
			this.resource = resource;
			this.content = content;
		}
		public String getContent() {
			return content;
		}
		
		/**
		 * Returns a new buffer on every call, so callers can edit the result without touching the
		 * shared content.
		 */
		public StringBuffer getStringBuffer() {
			return new StringBuffer(12 * 1019).append(content);
		}
		
		public String getResource() {
			return resource;
		}
		/**
		 * Removes a leading "res:" prefix. For example "res:/skins/plain/skin.html" becomes
		 * "/skins/plain/skin.html", and other paths are returned unchanged.
		 */
		public String getWebResource(){
			if ( resource.startsWith("res:")){
				return resource.substring(4);
			}
			return resource;
		}
		
		 
	}
	
	/**
	 * Walks each container's controls under the root. For every control that has a widget window,
	 * definition and instance, it reads the English "title" from the instance's "idescriptor" item
	 * set and prints a line to standard output. An ObjectNotFoundException is only printed.
	 */
	private static void test(LayoutModel layoutModel,
            LayoutNode rootLayoutNode) {
        try {
       	 Iterator child;

            ModelProvider provider = Activator.getModelProvider("com.ibm.mashups.model.widget");
    if (provider == null) {
        throw new NoWidgetModelImplException();
    }
    
    System.out.println();
    System.out.println("test");
    child = layoutModel.getChildren(rootLayoutNode).iterator();
    while(child.hasNext()){
            LayoutContainer tmpContainer;
            LayoutNode node = (LayoutNode) child.next();
            if (node instanceof LayoutContainer) {
                tmpContainer = (LayoutContainer) node;
                String name = tmpContainer.getMetaData().getValue(CONTAINER_METADATA_NAME);
                if(tmpContainer!=null && layoutModel.hasChildren(tmpContainer)){
                	Iterator tmpChild = layoutModel.getChildren(tmpContainer).iterator();
                	while(tmpChild.hasNext()){
                		LayoutNode tmpNode = (LayoutNode) tmpChild.next();
                		if (tmpNode instanceof LayoutControl) {		
                	        WidgetModelProvider wProvider = (WidgetModelProvider) provider;
                	        WidgetModel wm = wProvider.getWidgetModel();
                	        // Window, definition and instance must all resolve before the item set
                	        // is read. A control without a window is skipped.
                	        WidgetWindowNode windowNode = wm.getWidgetWindow((LayoutControl)tmpNode);
                	        WidgetDefinitionNode widgetNode = null;
                	        WidgetInstanceNode widgetInstanceNode  = null;
                	        if(windowNode!=null){
                	           	 widgetNode = wm.getWidgetDefinition(windowNode);
                	           	 widgetInstanceNode =  wm.getWidgetInstance(windowNode);
                	        }
                			if(windowNode!=null && widgetNode != null && widgetInstanceNode != null){	
                				ItemSet itemSet = widgetInstanceNode.getItemSet("idescriptor");
                				if(itemSet!=null){
                					itemSet.getItemValue("title", Locale.ENGLISH);
                					System.out.println("from widgetInstance");
                				}
                	  
                			}
                		}
                	}
                }
            }
        }
        }catch (ObjectNotFoundException e) {
			e.printStackTrace();
		}
    }
}
