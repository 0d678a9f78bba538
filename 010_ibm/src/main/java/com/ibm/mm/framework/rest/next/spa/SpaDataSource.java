/*
 * Renders the HTML for one page of the single-page application and serves it as a character data
 * source. reset must run before write, because write only copies what reset stored. reset pulls
 * the request and response from the context, finds the target navigation node from the source URI
 * and adds bootstrap parameters. It then takes the page's theme or the default, loads that theme's
 * template from a local resource path or an absolute http(s) URL, and keeps the parsed result in
 * content. The two static helpers form-encode a path and wrap it as a URI.
 */
package com.ibm.mm.framework.rest.next.spa;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.theme.Theme;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.bootstrap.Bootstrap;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;
import com.ibm.mm.framework.rest.next.navigation.utils.Utils;
import com.ibm.mm.framework.rest.next.utils.Helper;
import java.net.URLEncoder;
import com.ibm.portal.resolver.data.CharDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.text.BadLocationException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.SAXException;

public class SpaDataSource extends AbstractCacheControlDataSource implements CharDataSource {

	/* static fields */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Software, , " //$NON-NLS-1$ 
			+ "(C) 5724-U69 Copyright Example Software Inc. 2008, 2010 - All Rights reserved. " //$NON-NLS-1$ 
			+ "US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$ 
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Software Inc."; //$NON-NLS-1$

	private static final String LOG_CLASS = SpaDataSource.class.getName();
	/**
	 * Entry, exit and detail traces appear only when the logger accepts FINER; the missing-theme
	 * warning in reset is logged regardless of this level.
	 */
	private static final Level LOG_LEVEL = Level.FINER;
	/**
	 * The second argument names a resource bundle, so the WARNING in reset passes the key
	 * THEME_NOT_FOUND_2, which java.util.logging resolves from that bundle, filling in the theme
	 * and page ID.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(LOG_CLASS,
					"com.ibm.mm.framework.rest.resources.Messages"); //$NON-NLS-1$
	
	/*
	 * Configuration Parameter Keys
	 */
	private static final String ENDPOINT_MAX_AGE_CONFIG_KEY = "http.endpoint.max-age";

	/**
	 * Fetched from Activator on first use by getService and reused afterwards.
	 */
	private IdentificationService idService;
	
	protected final NavigationModelProvider navigationModelProvider;
	protected final ThemeModelProvider themeModelProvider;
	protected final UserModelProvider userModelProvider;

	/**
	 * Holds the page rendered by the last completed reset; null until then, and each reset
	 * replaces it.
	 */
	private String content = null;

	/**
	 * @param isCreation
	 *            not used
	 * @param provider
	 *            the model provider for access the Navigation
	 * @param themeModelProvider
	 *            theme model provider.
	 * @param userModelProvider
	 *            user model provider.
	 * @throws SAXException
	 */
	public SpaDataSource(boolean isCreation, NavigationModelProvider provider,
			ThemeModelProvider themeModelProvider,UserModelProvider userModelProvider) throws SAXException {
		this.navigationModelProvider = provider;
		this.themeModelProvider = themeModelProvider;
		this.userModelProvider = userModelProvider;
	}


	/**
	 * Gets the identification service
	 * 
	 * @return the service
	 */
	private IdentificationService getService() {
		if (idService == null) {
			idService = Activator.getIdentificationService();
		}
		return idService;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.portal.resolver.data.DataSource#getContentType()
	 */
	public String getContentType() {
		return "text/html"; //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.portal.resolver.data.CharDataSource#write(java.io.Writer)
	 */
	public Writer write(Writer out) throws IOException {
		// The two-argument form ignores its input stream, so passing null here changes nothing.
		return write(out, null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.portal.resolver.data.CharDataSource#write(java.io.Writer, java.io.InputStream)
	 */
	public Writer write(Writer out, InputStream in) throws IOException {
		boolean loggerFinerLevel = LOGGER.isLoggable(LOG_LEVEL);
		if (loggerFinerLevel) {
			LOGGER.entering(LOG_CLASS, "write()", new Object[] { out, in }); //$NON-NLS-1$
		}

		// Without a prior reset the writer receives nothing and is returned as given, rather than
		// failing.
		if (content != null)
			out.write(content);

		if (loggerFinerLevel) {
			LOGGER.exiting(LOG_CLASS, "write()", out); //$NON-NLS-1$
		}
		return out;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.portal.resolver.data.DataSource#reset(java.net.URI,
	 *      java.net.URI, java.util.Map,
	 *      com.ibm.content.operations.registry.api.Context)
	 */
	public void reset(URI source, URI sourceParent,
			Map<String, String[]> parms, Context context)
			throws TransformerFactoryConfigurationError,
			BadLocationException, Exception {
		boolean loggerFinerLevel = LOGGER.isLoggable(LOG_LEVEL);
		if (loggerFinerLevel) {
			LOGGER.entering(LOG_CLASS, "reset()", new Object[] { source, //$NON-NLS-1$
					sourceParent, parms, context });
		}

		final HttpServletRequest request = ContextUtil.getRequest(context);
		final HttpServletResponse response = ContextUtil.getResponse(context);
		final NavigationModel navigationModel = this.navigationModelProvider
				.getNavigationModel(request);
		// Anything from the first "/html" onward is dropped, e.g. "p1/html/x" becomes "p1". A
		// value whose "/html" sits at index 0 is kept whole, because the test needs an index above
		// zero.
		String pageId = Utils
				.getTargetNode(source);
		int htmlIndex = pageId.indexOf("/html");
		if (htmlIndex > 0) {
			pageId = pageId.substring(0, htmlIndex);
		}
		if (loggerFinerLevel) {
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, "reset()", "page node ID is " //$NON-NLS-1$ 
					+ pageId);
		}

		// The string ID becomes an ObjectID and is looked up in this request's navigation model;
		// the bootstrap step, the theme lookup and the parsing all work from the node found here.
		ObjectID oid = getService().generateID(pageId, null);
		NavigationNode targetNode = navigationModel
				.getLocator().findByID(oid);

		// add bootstrap parameters
		Bootstrap.addBootstrapParameters(request, response,
				(NavigationNode) navigationModel.getRoot(), targetNode, Platform.getInstance().getConfigService().getBoolean("com.ibm.mashups.separate.page.content", true));

		// get theme from the page
		Theme theme = LmRuntimeContentUtil.getTheme(targetNode);
		// When no theme comes back for the page, the model's default theme is used so rendering
		// continues, and a warning records the node's own theme reference and the page ID.
		if (theme == null) {
			theme = themeModelProvider.getThemeModel().getDefault();
			LOGGER.log(Level.WARNING, "THEME_NOT_FOUND_2", new Object[] { //$NON-NLS-1$
				targetNode.getTheme(), pageId });
		}
		// location of the theme
		String themePath = theme.getContextRoot();
		String uri = themePath;
		InputStream themeStream = null;
		if (loggerFinerLevel) {
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, "reset()", //$NON-NLS-1$
					"uri for the theme.html -  " //$NON-NLS-1$
							+ uri);
		}
		StringBuffer contentBuffer = null;
		if (!themePath.startsWith("http://") && !themePath.startsWith("https://")) { //$NON-NLS-1$ //$NON-NLS-2$

			contentBuffer = LmRuntimeContentUtil
					.findNLSFile(theme, "res:" + themePath + "/nls/theme", //$NON-NLS-1$ //$NON-NLS-2$
							"html", "res:" + themePath + "/theme.html", request, //$NON-NLS-1$ //$NON-NLS-2$
							response).getStringBuffer();
		} else {
			// 12288 is only the starting capacity in characters; the buffer grows if the fetched
			// response is longer.
			StringWriter w = new StringWriter(
					12288);
			Helper.writeServiceResponse(uri, w, request, response);
			contentBuffer = w.getBuffer();
		}

		// parseContent gets the target node in two argument positions; its result, turned to a
		// String, is what every later write emits.
		this.content = new LmRuntimeContentUtil().parseContent(contentBuffer,
				request, response, navigationModel, targetNode, targetNode)
				.toString();

		if (loggerFinerLevel) {
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, "reset()", //$NON-NLS-1$
					"page content -  " + content); //$NON-NLS-1$
			LOGGER.exiting(LOG_CLASS, "reset()"); //$NON-NLS-1$
		}
	}

	/**
	 * Encode path.
	 * 
	 * @param path
	 *            the path
	 * 
	 * @return the encoded path
	 */
	public static String encodePath(String path) {
    	String pathWithoutSlashes = path;
        try {
			// URLEncoder uses form encoding, so each slash becomes %2F and each space +, e.g. "a
			// b/c" gives "a+b%2Fc" with no separators left. Every Java platform must support
			// UTF-8, so the IllegalStateException path is not expected.
			return URLEncoder.encode(pathWithoutSlashes,    "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// forward as an illegal state
			throw new IllegalStateException(e);
		} 
    }

    /**
     * Creates the URI.
     * 
     * @param filenamePath the filename path
     * 
     * @return the filename uri
     */
    public static URI createURI(String filenamePath) { 
    	// A null path yields null; otherwise the encoded text becomes a relative URI with no
    	// scheme, so "a b/c" gives the URI a+b%2Fc.
    	URI uri=null;
        if (filenamePath != null) { 
            try {
				uri = new URI(encodePath(filenamePath));
			} catch (URISyntaxException e) {
				// forward as an illegal state
				throw new IllegalStateException(e);
			}
        } 
        return uri; 
    }

	/**
	 * Overrides the inherited hook, returning the name of the configuration entry that holds this
	 * endpoint's max-age setting.
	 */
	@Override
	public String getMaxAgeConfigKey() {
		return ENDPOINT_MAX_AGE_CONFIG_KEY;
	}
	
}
