/*
 * Serves a theme or skin Atom feed as XML for the resolver framework. Each instance pairs a
 * ThemeInputSource with a ThemeXmlReader, and getSource wraps both in a SAXSource so a transformer
 * drives the reader, which builds the feed from the input source's state. reset must run before
 * getSource. It clears the input source and refills it with the theme model, the navigation model
 * for the current request, the servlet request and response, and values parsed from the URI and
 * query parameters, and it passes the context to the reader. The feed is marked publicly
 * cacheable, with the max-age configuration key and vary headers supplied to the base class.
 */
package com.ibm.mm.framework.rest.next.theme;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.ThemeModel;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.theme.exception.ThemeRESTMalformedUriException;
import com.ibm.mm.framework.rest.next.utils.Utils;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.CacheControlDataSource;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;
import java.net.URI;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ThemeXmlDataSource extends AbstractCacheControlDataSource implements XmlDataSource {
	
    /**
     * Configuration key name returned from getMaxAgeConfigKey.
     */
    private final static String THEME_MAX_AGE_CONFIG_KEY = "http.theme.max-age";

	/**
	 * The source input
	 */
	protected final ThemeInputSource iThemeInputSource;

	/**
	 * XML reader for the source data.
	 */
	protected final XMLReader iThemeXmlReader;
	
	/**
	 * Logger 
	 */
    private static final LogMgr logger = Log.get(ThemeXmlDataSource.class);
	private final ThemeModelProvider themeModelProvider;
	/**
	 * Set on the first getCreated call and kept for the life of this instance.
	 */
	private Date creationDate = null;
	private final NavigationModelProvider navigationModelProvider;
	 
	/**
	 * Construct a new theme feed data source.
	 * 
	 * @param themeModelProvider		The themes model provider
	 * @param navigationModelProvider	The navigation model provider
	 * @param factory					The atom xml reader factory to use
	 * @throws SAXException
	 */
	public ThemeXmlDataSource(ThemeModelProvider themeModelProvider,
							NavigationModelProvider navigationModelProvider,
							AtomXMLReaderFactory factory) 
		throws SAXException
		{
		iThemeInputSource = new ThemeInputSource();
		// Held as an XMLReader, but reset casts it back to ThemeXmlReader to pass the context, so
		// the field must keep holding that type.
		iThemeXmlReader = new ThemeXmlReader(factory);
		this.themeModelProvider = themeModelProvider;
		this.navigationModelProvider = navigationModelProvider;
		}
	
	/**
	 * @see com.ibm.portal.resolver.data.XmlDataSource#getInputSource()
	 */
	public InputSource getInputSource() 
		throws IOException
		{
		return iThemeInputSource;
		}

	/**
	 * @see com.ibm.portal.resolver.data.XmlDataSource#getXmlReader()
	 */
	public XMLReader getXmlReader()
		throws IOException
		{
		return iThemeXmlReader;
		}

	/**
	 * @see com.ibm.portal.resolver.data.DataSource#getContentType()
	 */
	public String getContentType() {
		return "application/atom+xml";
	}

	/**
	 * reset the Theme XML Source using the URI, parameters and context.
	 * 
	 * @param uri
	 * @param base
	 * @param parameters
	 * @param context
	 * 
	 * @throws ThemeRESTMalformedUriException 
	 */
	public void reset(URI uri, URI base, Map<String, String[]> parameters, Context context) 
		throws ThemeRESTMalformedUriException
		{
		// rep is read here but only applied after the models and request are stored, so an invalid
		// rep throws with those already filled in.
		final String[] repValues = parameters.get("rep");
		
        // A failure while building the URI trace text is logged as an error and does not stop the
        // reset.
        try {
			if( logger.isTraceDebugEnabled() ) {
				logger.traceDebug("reset", "\n\nuri: " + uri );
			}
        } catch (Exception e) {
        	logger.error("reset", "failed to get uri" );
        }
        
		if( logger.isTraceDebugEnabled() ) {
			StringBuilder sb = new StringBuilder();

			// Each parameter becomes a "key: v1 v2 " line, or "key: NULL" for a null value array;
			// for example, num=[5] gives "num: 5 ".
			for (Map.Entry<String, String[]> entry : parameters.entrySet()) {				
				sb.append(entry.getKey() + ": ");
				if (entry.getValue() == null) {
					sb.append("NULL\n");
				} else {
					for (String value : entry.getValue()) {
						sb.append(value + " ");
					}
					sb.append("\n");
				}
			}
			logger.traceDebug("reset", sb.toString());
		}
			
		// Clears the previous request's state first, because the same input source instance is
		// refilled on each reset.
		iThemeInputSource.reset();
		
		// Get the Theme model
		final ThemeModel themeModel = themeModelProvider.getThemeModel();
		iThemeInputSource.setModel(themeModel);  

		// Get HTTP request and response
		final HttpServletRequest request = ContextUtil.getRequest(context);
		final HttpServletResponse response = ContextUtil.getResponse(context);

		// Give the xmlReader the context object
		((ThemeXmlReader) iThemeXmlReader).setContext(context);

		// Get the navigation model
		final NavigationModel navigationModel = navigationModelProvider.getNavigationModel(request);
		// The navigation model is resolved per request, unlike the theme model, which is fetched
		// without the request.
		iThemeInputSource.setNavigationModel(navigationModel);
						
		iThemeInputSource.setHttpRequest(request);
		iThemeInputSource.setHttpResponse(response);
		// Only the first value of each parameter is used below; an invalid rep throws out of
		// reset, while a bad start or num is only traced.
		iThemeInputSource.setParameters(parameters);	
					
		// Set the rep parameter
		if (repValues != null)
			iThemeInputSource.setRep(repValues[0]);
		
		// get the uri, theme unique name and/or skin unique name
		final String uriStr = uri.getScheme() + ":" + uri.getSchemeSpecificPart(); 
		// The URI is rebuilt from its scheme and scheme-specific part, which drops only a
		// fragment, so "a:b#c" becomes "a:b".
		iThemeInputSource.setUri(uriStr);
		final String[] uniqueNames = Utils.parseId(uriStr);
		// The first two entries of Utils.parseId's result are stored as the theme and skin unique
		// names; an "@" anywhere in the URI string then marks a skin feed.
		iThemeInputSource.setTargetUniqueNames(uniqueNames[0], uniqueNames[1]);

		// check if this is a skin feed
		iThemeInputSource.setSkinFeed(uriStr.contains("@"));		
		
		// getting other parameters
		try {
			// A malformed start skips the num lookup as well, so both keep the defaults of 0 and
			// 10 set by reset.
			final String[] start = parameters.get("start"); 
			if (start != null)
				iThemeInputSource.setStart(start[0]);
			final String[] num = parameters.get("num");
			if (num != null) 
				iThemeInputSource.setNum(num[0]);

		} catch (ThemeRESTMalformedUriException e) {
			// The error is only traced, and the request proceeds with the paging defaults.
			if (logger.isTraceDebugEnabled())
			{
				logger.traceDebug("reset", "Caught: ", new Object[] { e.getMessage() });
				logger.traceDebug("reset", "Exception", e);
			}
    	}
		
	}

	public Date getCreated() {
		if (creationDate == null)
			creationDate = new Date();
		return creationDate;
	}

	/**
	 * No last-modified date is reported.
	 */
	public Date getLastModified() {
        return null;
	}
		
	public void dispose() {}

	public Source getSource() throws TransformerException,
			SAXException, IOException {
        if(logger.isTraceEntryExitEnabled()) {
            logger.traceEntry("getSource()");
        }
        
        if(logger.isTraceEntryExitEnabled()) {
            logger.traceExit("getSource()");
        }
        // Each call returns a new SAXSource wrapping the same reader and input source, so every
        // source from this instance sees the state of the last reset.
        return new SAXSource(iThemeXmlReader, iThemeInputSource);
	}

    @Override
    public CacheControlDataSource.CACHE_SCOPE getCacheScope() {
        // Public scope lets shared caches store the feed; the vary headers come from the base
        // class's PUBLIC_VARY.
        return CacheControlDataSource.CACHE_SCOPE.PUBLIC;
    }
    
    @Override
    public String getMaxAgeConfigKey() {
        return THEME_MAX_AGE_CONFIG_KEY;
    }

    @Override
    public String[] getVaryHeaders() {
        return PUBLIC_VARY;
    }
	
}
