/*
 * Static helpers for importing mashup pages. The model-provider getters look up registered
 * providers by id through the model Activator. createLayoutModel picks a runtime template provider
 * from configuration, with "mashups" as the fallback, and lets it parse the page's index.html. It
 * records the template name on the fragment node, commits, and hands layout creation to
 * LmRuntimeContentUtil. The column count, page height and template provider are kept in static
 * fields shared by all callers and overwritten by each call, so the template-related getters give
 * results only after createLayoutModel has run. The remaining string helpers detect and decode URL
 * or Base64 text, rewrite feed URLs through a mapping table, and strip line separators.
 */
package com.ibm.mm.framework.rest.next.layout.utils;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.fragment.ModifiableFragmentNode;
import com.ibm.mashups.layout.LayoutContainer;
import com.ibm.mashups.model.FragmentModelController;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mashups.rest.next.IRuntimeTemplateProvider;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelControllerImplException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mm.framework.rest.next.template.exception.NoTemplateModelControllerImplException;
import com.ibm.mm.framework.rest.next.template.exception.NoTemplateModelImplException;
import com.ibm.mm.framework.util.StringUtil;
import com.ibm.mm.framework.util.io.base64.Base64;
import java.net.URLDecoder;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.SAXException;

public class LmImportUtil {
    private final static String COPYRIGHT = "Licensed Materials - Property of Acme Widgets Ltd., "
            + ", (C) 5724-U69 Copyright Acme Widgets Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights"
            + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets Ltd."; //$NON-NLS-1$
    
    private static final String LOG_CLASS = LmImportUtil.class.getName();
    private static final Level  LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER    = Logger.getLogger(LOG_CLASS, "com.ibm.mm.framework.rest.resources.Messages");  //$NON-NLS-1$
    
    /**
     * Set on every createLayoutModel call from the page's "columns" metadata, as interpreted by
     * the template provider.
     */
    private static int              numberOfColumns = 0;
    /**
     * Set only when the template is the freeform one and the node has "actualheight" metadata;
     * otherwise it keeps the value from an earlier call, starting at 0.
     */
    private static int              pageHeight      = 0;
    /**
     * Stays null until createLayoutModel runs; the delegating getters further down dereference it.
     */
    private static IRuntimeTemplateProvider templateProvider = null;
    /**
     * Filled lazily by removeLineBreaks and then reused for later calls.
     */
    private static String[]                 lineSeparators   = null;

    /**
     * Throws when no navigation provider is registered; the assert checks the type only when
     * assertions are enabled, otherwise a wrong type surfaces as a ClassCastException on the cast.
     */
    public static NavigationModelProvider getNavigationModelProvider() {
    	final ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.navigation");
        if (modelProvider == null)
            throw new NoNavigationModelImplException();
        assert (modelProvider instanceof NavigationModelProvider);
        return (NavigationModelProvider) modelProvider;
    }

    public static TemplateModelProvider getTemplateModelProvider() {
    	final ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.template");
        if (modelProvider == null)
            throw new NoTemplateModelImplException();
        assert (modelProvider instanceof TemplateModelProvider);
        return (TemplateModelProvider) modelProvider;
    }


    /**
     * Unlike the navigation and template getters, there is no null check, so a missing provider
     * comes back as null (or trips the assert when assertions are on).
     */
    public static WidgetModelProvider getWidgetModelProvider() {
    	final ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.widget");
        assert (modelProvider instanceof WidgetModelProvider);
        return (WidgetModelProvider) modelProvider;
    }


    /**
     * Same pattern as the widget getter: no null check, and the result is null when no user
     * provider is registered.
     */
    public static UserModelProvider getUserModelProvider() {
    	final ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.user");
        assert (modelProvider instanceof UserModelProvider);
        return (UserModelProvider) modelProvider;
    }

    /**
     * The declared return type is the general controller provider, so callers must cast to use
     * template-specific methods.
     */
    public static ModelControllerProvider getTemplateModelControllerProvider() {
    	final ModelControllerProvider modelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.template");
        if (modelControllerProvider == null)
            throw new NoTemplateModelControllerImplException();
        assert (modelControllerProvider instanceof TemplateModelControllerProvider);
        return (TemplateModelControllerProvider) modelControllerProvider;
    }

    public static NavigationModelControllerProvider getNavigationModelControllerProvider() {
    	final ModelControllerProvider modelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");
        if (modelControllerProvider == null)
            throw new NoNavigationModelControllerImplException();
        assert (modelControllerProvider instanceof NavigationModelControllerProvider);
        return (NavigationModelControllerProvider) modelControllerProvider;
    }

    /**
     * No null check; returns null when no widget controller provider is registered and assertions
     * are off.
     */
    public static ModelControllerProvider getWidgetModelControllerProvider() {
    	final ModelControllerProvider modelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.widget");
        assert (modelControllerProvider instanceof WidgetModelControllerProvider);
        return (WidgetModelControllerProvider) modelControllerProvider;
    }

    /**
     * Throws when no theme provider is registered and returns it typed only as ModelProvider.
     */
    public static ModelProvider getThemeModelProvider() {
    	final ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.theme");
        if (modelProvider == null)
            throw new NoNavigationModelControllerImplException();
        assert (modelProvider instanceof ThemeModelProvider);
        return (ThemeModelProvider) modelProvider;
    }
    
    /**
     * Parses the given index.html with the configured runtime template provider
     * and creates the layout model of the page from the resulting template.
     */
    public static void createLayoutModel(
            NavigationModelController controller,
            NavigationPage page,
            FragmentModelController fragmentController,
            FragmentNode node,
            HttpServletRequest request,
            HttpServletResponse response,
            String indexHtml) 			throws ModelException, 
												TransformerConfigurationException, 
												URISyntaxException, 
												IOException, 
												TransformerException, 
												TransformerFactoryConfigurationError, 
												SAXException, 
												FileStoreException {
        boolean logger = LOGGER.isLoggable(LOG_LEVEL);
    	if (logger) LOGGER.entering(LOG_CLASS,"createLayoutModelFromTemplate()", new Object[]{controller,page,fragmentController,node,request,response});

    	// The provider id comes from the configuration key "com.ibm.mashups.templateProvider"; the
    	// result is stored in the shared static field for the later getters.
    	templateProvider = com.ibm.mm.framework.rest.next.Activator.getRuntimeTemplateProvider(Platform.getInstance().getConfigService().getString("com.ibm.mashups.templateProvider"));
    	if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "createLayoutModelFromTemplate()", "templateProvider is " + templateProvider);

		// Falls back to the "mashups" provider when the configured id yields none.
		if (templateProvider == null) {
			templateProvider = com.ibm.mm.framework.rest.next.Activator.getRuntimeTemplateProvider("mashups");
		}
		// A null indexHtml skips parsing entirely; otherwise the markup is trimmed before the
		// provider sees it.
		if (indexHtml != null) {
			indexHtml = indexHtml.trim();
			if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "createLayoutModelFromTemplate()", "index.html size is " + indexHtml.length());		
			templateProvider.parseIndexHtml(indexHtml);
		}

        // get the template 
        MetaData metaData = node.getMetaData();
        // The raw "columns" value, which may be null, is turned into a count by the provider.
        String columnsProp = metaData.getValue("columns");
        numberOfColumns = templateProvider.getNumberOfColumns(columnsProp);
        
        String templateName = null; 
        templateName = templateProvider.getRuntimeTemplateName(metaData);
        // templateName must be non-null here because it is trimmed; a non-numeric "actualheight"
        // value makes the Integer constructor throw NumberFormatException.
        if (templateName.trim().equals("dav:filestore/layout-templates/freeform") && metaData.getValue("actualheight") != null) {
            pageHeight = new Integer(metaData.getValue("actualheight")).intValue();
        }    
        if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "createLayoutModelFromTemplate()", "createLayoutModel tempalteName is " + templateName);
        // The template reference is written into the node's metadata and committed before the
        // layout is built from that template.
        ModifiableFragmentNode modifiableNode = fragmentController.getModifiableNode(node);
        modifiableNode.getModifiableMetaData().setValue("com.ibm.portal.layout.template.ref", templateName);
        fragmentController.commit();
        LmRuntimeContentUtil.createLayoutModelFromTemplate (
                    controller, 
    				page, 
                    fragmentController, 
                    modifiableNode, 
                    templateName,
                    request,
                    response	
            );
    	if (logger) LOGGER.exiting(LOG_CLASS,"createLayoutModelFromTemplate()");
    }

    /**
     * Returns the count stored by the most recent createLayoutModel call, or 0 before any call.
     */
    public static int getNumberOfColumns() {
        return numberOfColumns;
    }

    public static int getPageHeight() {
        return pageHeight;
    }

    /**
     * This and the following delegating getters read from the provider that parsed the last
     * index.html, so createLayoutModel must have run first.
     */
    public static HashMap<String, String> getColumnWidths() {
    	return templateProvider.getColumnWidths();
    }
    
    public static HashMap<String, HashMap<String, Object>> getWidgets() {
    	return templateProvider.getWidgets();
    }

    public static Vector<HashMap<String, String>> getWires() {
    	return templateProvider.getWires();
    }
    public static LayoutContainer getContainer(HashMap<String, LayoutContainer> containers, HashMap<String, Object> widget) {
    	return templateProvider.getContainer(containers,widget);
    }
    public static HashMap<String, LayoutContainer> getContainers(NavigationModelController navModelController,NavigationPage navPage) throws ModelException, IOException {
    	return templateProvider.getContainers(navModelController,navPage);
    }
	
	public static boolean  isURLEncoded(String url){
		  boolean logger = LOGGER.isLoggable(LOG_LEVEL);
		  boolean isEncoded = url.contains("http%");
		  if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "isURLEncoded()", "is encoded " + isEncoded);
		  return isEncoded;
	}
	
    /**
     * The anchored pattern requires groups of four Base64 characters with optional "=" or "=="
     * padding, e.g. "abcd" matches and "abc" does not; any plain alphanumeric word whose length is
     * a multiple of four, such as "page", also matches.
     */
    public static boolean isBase64Encoded(String test){
     Pattern patt = Pattern.compile("^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");
		  Matcher matcher = patt.matcher(test);
		  return matcher.find();
    }
    
    /**
     * Returns null both for null input and when decoding throws; the failure is logged at SEVERE
     * and not rethrown.
     */
    public static String getBase64DecodedString(String value) {
        boolean logger = LOGGER.isLoggable(LOG_LEVEL);
        String result = null;
    	if (value == null)
            return null;
        try {
            result = Base64.decode(value);
            if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getUrlDecodedString()", "original is " + value);
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE,"Fail to decode: " + value+ " exception " + ex);
        }
        return result;
    }
    
    /**
     * Decodes as UTF-8, so "+" becomes a space; malformed "%" sequences throw inside the try,
     * making the result null.
     */
    public static String getUrlDecodedString(String value) {
		  boolean logger = LOGGER.isLoggable(LOG_LEVEL);
		  String result = null;
	      if (value == null)
	            return null;
	        try {
	            result = URLDecoder.decode(value, "UTF-8");
	            if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getUrlDecodedString()", "original is " + value);
	        } catch (Exception ex) {
	            LOGGER.log(Level.SEVERE,"Fail to decode: " + value+ " exception " + ex);
	        }
	        return result;
	}
    
    /**
     * Rewrites feed URLs through the mapping table hm: a value with no double quote is mapped
     * whole, while quoted markup has each quoted URL containing the plugin-generate path replaced
     * in place.
     */
    public static String getMappedAttribute(HashMap<String, String> hm, String value) {
		  boolean logger = LOGGER.isLoggable(LOG_LEVEL);
		
		  String result = null;
		  String compose = null;
		
		  if (value == null)
		      return null;
		 
		
		  // if it has no quotes then it might be just a url...
		  if ((-1 == value.indexOf('"'))) {
		      if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS,"getMappedAttribute()", "looks like just a url was past in: {0}", value);
		      result = getNewFeedUrl(hm, value);
		      if (logger) LOGGER.exiting(LOG_CLASS,"getMappedAttribute()", result);
		      // getNewFeedUrl never returns null for a non-null argument, so unquoted values
		      // always return here and only quoted values reach the loop below.
		      if (result != null)
		    	  return result;
		  }
		  // else look for a url in quotes...
		  // ...assume url is in double quotes...
		  int start = value.indexOf("/mashuphub/client/plugin/generate/");
		  
		  int end;
		  compose = value;
		  // The marker must sit after index 0 to be processed, and a closing double quote must
		  // follow it, because end is taken from that quote.
		  while (start > 0) {
		      // find start < " <middle> " > end
		      String middle = null;
		      end = compose.substring(start).indexOf("\"") + start;
		      // Walks back from the marker to the nearest preceding double quote; if it reaches
		      // index 0 without one, the URL is taken from the start of the string.
		      start--;
		      // make sure we're really in double quotes... not single
		      while(start > 0  && compose.charAt(start) != '"')
		          start--;
		      if (start == 0 && compose.charAt(start) != '"') middle = compose.substring(start, end);
		      else
		    	  middle = compose.substring(start + 1, end);
		      int temp = middle.indexOf("http");
		      // if there is http in middle portion
		      if (temp < 0) temp = 0;
		      // see if middle has http in it. if so, take the substring
		      middle = middle.substring(temp);
		      if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getMappedAttribute()", "middle is " + middle);
		      // if middle is still not null...
		      if (null != middle)
		    	  // ...take middle and check for mappings
		          result = getNewFeedUrl(hm, middle);
		      // start2 keeps everything up to and including the opening quote, and rest2 starts at
		      // the closing quote, so the quotes survive around the replacement.
		      String start2 = compose.substring(0, start + 1);
		      String rest2 = compose.substring(end);
		      if (result != null && !result.equals("")) {
		          compose = start2 + result + rest2;
		          if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getMappedAttribute()", "compose value is " + compose);		
		          // now look for possibly more...
		          start = value.indexOf("/mashuphub/client/plugin/generate/", start2.length() + result.length());
		      }
		  }
		  // Returns the input unchanged when it contains a quote but no processable marker.
		  return compose;
	}
    /**
     * Reads the line separators known to the Eclipse runtime and orders them longest first;
     * Collections.sort is stable, so equal-length separators keep their map order.
     */
    public static String[] getLineSeparators() {
		List<String> l = new ArrayList<String>(org.eclipse.core.runtime.Platform.knownPlatformLineSeparators().values());
		// longest separators first, so that "\r\n" is removed before "\r" or "\n"
		Collections.sort(l, new Comparator<Object>(){

			@Override
			public int compare(Object arg0, Object arg1) {
				String str1 = (String)arg0;
				String str2 = (String)arg1;
				int v1 = str1.length();
				int v2 = str2.length();
				if (v1 > v2)
					return -1;
				else if (v1 < v2)
					return 1;
				else
					return 0;
			}});
		return l.toArray(new String[l.size()]);
	}
    /**
     * Removes every known separator, e.g. "a\r\nb" becomes "ab"; the longest-first order stops
     * "\r\n" from being split into separately handled parts.
     */
    public static String removeLineBreaks(String input){
		if (lineSeparators == null)
			lineSeparators = getLineSeparators();
		String result = input;
		for (int i=0; i<lineSeparators.length; i++){
			result = StringUtil.replace(result, lineSeparators[i], "");
		}
		return result;
    }

 
    
    /**
     * Maps one URL through hm: first the whole URL without its query, then, on a miss, the host
     * via a "host:"-prefixed key and the path via its own key, before reattaching the original
     * query.
     */
    private static String getNewFeedUrl(HashMap<String, String> hm, String oldFeedUrl) {
      boolean logger = LOGGER.isLoggable(LOG_LEVEL);
      if (oldFeedUrl == null)
          return null;
      String key = oldFeedUrl;
      String newFeedUrl = null;
      String params = "";
	  String separator= "?";
      

	  if (oldFeedUrl != null) {
		  int sepPos = oldFeedUrl.indexOf(separator); 
		  // Splits at the first "?" only when it is not the first character; "?x" as a whole is
		  // looked up unsplit.
		  if (sepPos > 0) {
		      params = oldFeedUrl.substring(sepPos);
		      oldFeedUrl = oldFeedUrl.substring(0, sepPos);
		      if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "oldFeedUrl is " + oldFeedUrl);
		      if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "parameters is " + params);
		  }
	  }	      
      // now query map
      key = oldFeedUrl;
      // An exact key match wins over host or path substitution.
      newFeedUrl = hm.get(key);
      if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "feedUrl " +oldFeedUrl + " is mapped to " + newFeedUrl);

      if (newFeedUrl == null) {
          // if there is no found key, break the url into segments and try again with substituting the host:port
          // query hashmap splitting url into segments
          String host = null;
          String feed = null;
          String protocal= null;
          String newHostAndPort = null;
          int ix = -1;
          // Only http and https URLs are split; ix is the length of the scheme prefix.
          if (oldFeedUrl.startsWith("http://"))
              ix = 7;
          else if (oldFeedUrl.startsWith("https://"))
              ix = 8;
          if (ix > 0) {
              protocal = oldFeedUrl.substring(0, ix);
              String rest = oldFeedUrl.substring(ix);
              ix = rest.indexOf("/");
              if (ix > 0) {
                  host = rest.substring(0, ix);
                  feed = rest.substring(ix);
                  if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "host = '" + host + "'");
                  if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "feed = '" + feed + "'");
              }
          }
          if (host != null && feed != null) {
              // now query map
              key = "host:" + host;
              newHostAndPort = hm.get(key);  
              String newFeed = null;
              key = feed;
              newFeed = hm.get(key);
              if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "protocal = '" + protocal + "'");
              if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "newHostAndPort = '" + newHostAndPort + "'");
              if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "new feed = '" + newFeed + "'");

              // now make sure we don't copy nulls to newFeedUrl...
              if (protocal == null)
                  protocal = "";
              // Each part falls back to its original value when it has no mapping, so a partial
              // mapping changes only that part.
              if (newHostAndPort == null) {
                  newHostAndPort = host;
                  if (newHostAndPort == null)
                      newHostAndPort = "";
              }
              if (newFeed == null)
                  newFeed = feed;
              newFeedUrl = (new StringBuilder(protocal)).append(newHostAndPort).append(newFeed).toString();
          }
          // Without a match and without a splittable http(s) URL, the URL without its query is
          // kept as is.
          if (newFeedUrl == null) {
              newFeedUrl = oldFeedUrl;
          }           
      }
      
      // When the mapped URL already has a query and the original had parameters, the mapped query
      // is dropped in favour of the original one and an INFO message is logged; with no original
      // parameters the mapped query stays.
      if (newFeedUrl.indexOf(separator) >= 0 && params.length() != 0) {
          LOGGER.log(Level.INFO,"The parameter in this mapping url is not supported: " + newFeedUrl);
          newFeedUrl = newFeedUrl.substring(0,newFeedUrl.indexOf(separator))+ params;
      } else {
    	  newFeedUrl = newFeedUrl+ params;
      }
      
      if (logger) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getNewFeedUrl()", "new feedUrl is  " +newFeedUrl);
      return newFeedUrl;
    }

}
