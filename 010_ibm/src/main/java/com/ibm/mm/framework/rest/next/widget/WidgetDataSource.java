/*
 * Serves embeddable widget or page markup for a URI whose scheme-specific part selects html or js
 * output. reset must run first: it stores the request and response from the context and picks a
 * type of widget, page or widgetsandbox from the query parameters. It may redirect public page or
 * sandbox requests to the private entry point, and it fills the width, height, flag and preference
 * fields with defaults where parameters are absent. write then sets the content type and either
 * includes a JSP named from type and mode, or, for html with a pid, renders the page theme's embed
 * template through the layout runtime. dispose drops the per-request references.
 */
package com.ibm.mm.framework.rest.next.widget;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mashups.theme.Theme;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.bootstrap.Bootstrap;
import com.ibm.mm.framework.rest.next.exception.InvalidParameterException;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.MalformedUrlException;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;
import com.ibm.mm.framework.rest.next.utils.Helper;
import com.ibm.mm.framework.util.TextUtil;
import com.ibm.portal.resolver.data.CharDataSource;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WidgetDataSource extends AbstractCacheControlDataSource
		implements CharDataSource {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , "
			+ "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with IBM"
			+ " Corp.";

	private static final String LOG_CLASS = WidgetDataSource.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS,
			"com.ibm.mm.framework.rest.resources.Messages");
	private static LogMgr logger = Log.get(WidgetDataSource.class);

	private static final String MODE_HTML = "html";
	private static final String MODE_JS = "js";
	private static final String TYPE_PAGE = "page";
	private static final String TYPE_WIDGET = "widget";
	private static final String TYPE_WIDGETSANDBOX = "widgetsandbox";
	private static final String WIDGET_MAX_AGE_CONFIG_KEY = "http.widget.max-age";

	private static final String SIZE_AUTO = "auto";

	/**
	 * Loaded lazily by getString and stays null if the Messages bundle cannot be found.
	 */
	private ResourceBundle _resourceBundle;

	private URI uri;
	private Map<String, String[]> parameters;

	private HttpServletRequest request;
	private HttpServletResponse response;

	private String mode;
	private String type;

	private String url;
	private String pid;
	private String w;
	private String h;
	private String scrollbar;
	private String sandbox;
	private String framework;
	/**
	 * Preference values from p_ parameters, keyed without the prefix and escaped for use in HTML
	 * attributes.
	 */
	private Map<String, String> preferences;

	/**
	 * Holds the last rendered page markup; only writeHTML sets it.
	 */
	private String content = null;

	public void reset(URI uri, URI parameter, Map<String, String[]> parameters,
			Context context) throws MalformedUrlException {
		this.uri = uri;
		this.parameters = parameters;

		this.request = ContextUtil.getRequest(context);
		this.response = ContextUtil.getResponse(context);

		String uriString = uri.toString();

		if ((uriString == null) || (uriString.length() <= 0))
			throw new InvalidParameterException("uri");
		String path = "";
		String subPath = uriString;
		if (subPath != null) {
			// The segment after the first colon picks the mode, so a URI such as x:js yields path
			// js; reset rejects anything other than html or js.
			String[] atoms = subPath.split(":");
			path = atoms[1];
		}

		if (!MODE_HTML.equals(path) && !MODE_JS.equals(path)) {
			throw new MalformedUrlException();
		}
		mode = path;
		// Any type parameter, whatever its value, selects the sandbox type.
		if (this.parameters.get("type") != null)
			type = TYPE_WIDGETSANDBOX;
		String[] vals = this.parameters.get("pid");
		if (vals != null) {
			pid = vals[0];
			// A pid makes this a page request only in html mode; in js mode the pid is kept but
			// the type becomes widget unless sandbox was chosen.
			if (("html".equals(this.mode)))
				this.type = TYPE_PAGE;
		}

		if (this.type == null)
			this.type = TYPE_WIDGET;

		// Sandbox requests and html page requests that arrive on the public entry point are
		// redirected to the private entry point with the same query string. An IOException from
		// the redirect surfaces as MalformedUrlException, and reset keeps going after a successful
		// redirect.
		if (((this.type == TYPE_WIDGETSANDBOX) || ((this.pid != null) && ("html"
				.equals(this.mode))))
				&& (ContextUtil.isRequestPublic(this.request))) {
			try {
				String url = this.request.getContextPath()
						+ ContextUtil.getPrivateEntryPoint() + "?"
						+ this.request.getQueryString();

				if (logger.isTraceDebugEnabled()) {
					logger.traceDebug("reset",
							"public request, redirecting to private part [{0}]",
							new Object[] { url });
				}

				this.response.sendRedirect(url);
			} catch (IOException e) {
				throw new MalformedUrlException(e);
			}
		}
		// Sandbox requests stop here, leaving the size, flag and preference fields unset; writeJSP
		// does not set request attributes for this type.
		if (this.type == TYPE_WIDGETSANDBOX) {
			return;
		}
		vals = this.parameters.get("url");

		if (vals == null)
			this.url = "";
		else
			this.url = TextUtil.toHTMLAttributeString(vals[0]);

		vals = this.parameters.get("w");
		if (vals != null) {
			// The width must be "auto" in any letter case or parse as an int; the raw text is
			// stored, not the parsed number.
			if (!SIZE_AUTO.equalsIgnoreCase(vals[0]))
				try {
					Integer.parseInt(vals[0]);
				} catch (NumberFormatException e) {
					throw new MalformedUrlException(
							new IllegalArgumentException(
									"The specified width is not an integer"));
				}
			this.w = vals[0];
		} else {
			// Defaults depend on whether a page is embedded: 400 by 500 for a widget, 750 by 850
			// with a pid.
			this.w = (this.pid == null ? "400" : "750");
		}

		vals = this.parameters.get("h");
		if (vals != null) {
			if (!SIZE_AUTO.equalsIgnoreCase(vals[0]))
				try {
					Integer.parseInt(vals[0]);
				} catch (NumberFormatException e) {
					throw new MalformedUrlException(
							new IllegalArgumentException(
									"The specified height is not an integer"));
				}
			this.h = vals[0];
		} else {
			this.h = (this.pid == null ? "500" : "850");
		}

		vals = this.parameters.get("sb");
		if (vals != null)
			this.scrollbar = TextUtil.toHTMLAttributeString(vals[0]);
		else {
			this.scrollbar = "no";
		}

		vals = this.parameters.get("sandbox");
		if (vals != null)
			this.sandbox = TextUtil.toHTMLAttributeString(vals[0]);
		else {
			this.sandbox = "no";
		}

		vals = this.parameters.get("fw");
		if (vals != null)
			this.framework = TextUtil.toHTMLAttributeString(vals[0]);
		else {
			// The framework defaults to light for widgets and full for pages.
			this.framework = ((this.pid == null) ? "light" : "full");
		}

		this.preferences = new ItemSetMap("attributes");

		// Each p_ parameter adds one preference; p_color=red gives key color with the escaped
		// value red, and only the first value of a repeated parameter is used.
		for (String param : this.parameters.keySet()) {
			if (param.startsWith("p_")) {
				this.preferences.put(
						param.substring("p_".length()),
						TextUtil.toHTMLAttributeString(this.parameters
								.get(param)[0]));
			}
		}
	}

	/**
	 * After reset, mode is html or js, so only one branch runs. Any exception from either
	 * renderer, including an IOException, is rethrown wrapped in LocalizedIOException.
	 */
	public Writer write(Writer writer) throws IOException {
		try {
			if ("js".equals(this.mode)) {
				this.response.setContentType("text/javascript");

				writer = writeJSP(writer);
			}

			if ("html".equals(this.mode)) {
				this.response.setContentType("text/html");
				writer = writeHTML(writer);
			}
		} catch (Exception e) {
			throw new LocalizedIOException(e);
		}
		return writer;
	}

	/**
	 * Includes /jsps/<type>_<mode>.jsp through a wrapper around the response and the caller's
	 * writer. For example, type widget in js mode dispatches to /jsps/widget_js.jsp. The same
	 * writer is returned.
	 */
	public Writer writeJSP(Writer writer) throws Exception {
		ResponseWrapper wrapper = new ResponseWrapper(this.response, writer);

		String extension = ".jsp";

		if (logger.isTraceDebugEnabled()) {
			logger.traceDebug(
					"write",
					"Access to embedding content handler requesting {0} embedding using {1} mode and {2} as extension",
					new Object[] { this.type, this.mode, extension });
		}

		RequestDispatcher dispatcher = this.request
				.getRequestDispatcher("/jsps/" + this.type + "_" + this.mode
						+ extension);

		// Sandbox includes get no size, flag or preference attributes.
		if (TYPE_WIDGETSANDBOX != this.type) {
			setRequestAttributes();

			if (this.pid != null) {
				this.request.setAttribute("pid", this.pid);

				// Under anonymous access, attribute a tells the JSP whether the navigation model
				// for this request resolves the pid to a node.
				if ("true".equals(Platform.getInstance().isAnonymousAccess(
						this.request))) {
					NavigationNode node = null;
					try {
						ModelProvider provider = Activator
								.getModelProvider("com.ibm.mashups.model.navigation");

						if (provider == null) {
							throw new RuntimeException(
									"No Navigation Model implementation provided");
						}
						assert (provider instanceof NavigationModelProvider);
						NavigationModel model = ((NavigationModelProvider) provider)
								.getNavigationModel(this.request);
						ObjectID id = com.ibm.mm.framework.persistence.Activator
								.getIdentificationService().generateID(
										this.pid, null);

						node = model.getLocator().findByID(id);
					} catch (Throwable e) {
						// a failed lookup counts as page not accessible
						node = null;
					} finally {
						if (node == null)
							this.request.setAttribute("a", "false");
						else
							this.request.setAttribute("a", "true");
					}
				}
			}
		}
		try {
			// A ServletException from the include is rethrown as LocalizedIOException.
			dispatcher.include(this.request, wrapper);
		} catch (ServletException e) {
			throw new LocalizedIOException(e);
		}

		return writer;
	}

	public Writer writeHTML(Writer writer) throws Exception {
		boolean debugEnabled = LOGGER.isLoggable(LOG_LEVEL);

		if (debugEnabled)
			LOGGER.entering(LOG_CLASS, "writeHTML()", new Object[] { writer });

		// Without a pid, html output falls back to the JSP route, for example
		// /jsps/widget_html.jsp.
		if (this.pid == null) {
			return writeJSP(writer);
		}

		if (TYPE_WIDGETSANDBOX != this.type) {
			StringBuffer buffer = null;
			ObjectID pageId = null;
			setRequestAttributes();

			if (this.pid != null) {
				this.request.setAttribute("pid", this.pid);
				ModelProvider provider = Activator
						.getModelProvider("com.ibm.mashups.model.navigation");

				if (provider == null) {
					throw new RuntimeException(
							"No Navigation Model implementation provided");
				}
				assert (provider instanceof NavigationModelProvider);
				NavigationModel model = ((NavigationModelProvider) provider)
						.getNavigationModel(this.request);
				pageId = com.ibm.mm.framework.persistence.Activator
						.getIdentificationService().generateID(this.pid, null);

				NavigationNode node = model.getLocator()
						.findByID(pageId);
				assert (node instanceof NavigationPage);
				NavigationPage page = (NavigationPage) node;
				// A pid the navigation model does not resolve writes the localized
				// EMBEDDING_PAGE_NOTFOUND text instead of markup.
				if (node == null) {
					writer.write(getString("EMBEDDING_PAGE_NOTFOUND"));
					return writer;
				}
				NavigationNode rootNode = (NavigationNode) model.getRoot();
				// After the bootstrap parameters are added, the mmClientConfig request attribute
				// is read as a HashMap, and com.ibm.mashups.embedding.isActive is set to true in
				// it.
				Bootstrap.addBootstrapParameters(this.request, this.response,
						rootNode, page);

				((HashMap) this.request.getAttribute("mmClientConfig")).put(
						"com.ibm.mashups.embedding.isActive", "true");

				Theme theme = LmRuntimeContentUtil.getTheme(page);
				// Without a theme, a warning naming the page's theme and id is logged and nothing
				// is written, so the body stays empty.
				if (theme == null) {
					LOGGER.log(Level.WARNING, "THEME_NOT_FOUND_2", new Object[] {
							page.getTheme(), pageId });
					return writer;
				}
				String uriString = theme.getContextRoot();
				String uriStringValue = uriString;
				StringWriter internalWriter = null;
				if (debugEnabled) {
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "writeHTML()",
							"uri for the embed.html -  " + uriStringValue);
				}
				// A context root that is not an absolute http or https URL is read through
				// findNLSFile using res: paths built from it, the nls/embed base and embed.html.
				// An absolute URL is fetched with Helper into a StringWriter whose initial
				// capacity is 12288.
				if (!uriString.startsWith("http://")
						&& !uriString.startsWith("https://"))
					buffer = LmRuntimeContentUtil.findNLSFile(
							theme,
							"res:"
									+ uriString
									+ "/nls/embed",
							"html", "res:" + uriString
									+ "/embed.html", this.request,
							this.response).getStringBuffer();
				else {
					internalWriter = new StringWriter(12288);

					Helper.writeServiceResponse(uriStringValue, internalWriter,
							this.request, this.response);

					buffer = internalWriter.getBuffer();
				}
				LmRuntimeContentUtil lmRuntimeContentUtil = new LmRuntimeContentUtil();
				// The includeRuntimeContent flag is set before parseContent turns the template
				// buffer into markup for this model, node and page.
				this.request.setAttribute(
						"com.ibm.mm.includeRuntimeContent", "true");
				this.content = lmRuntimeContentUtil.parseContent(buffer,
						this.request, this.response, model, node, page)
						.toString();
				writer.write(this.content);
			}
		}
		return writer;
	}

	/**
	 * Copies the parsed fields into request attributes for the JSP. An empty preference map
	 * becomes the empty string rather than the map's text.
	 */
	private void setRequestAttributes() {
		this.request.setAttribute("w", this.w);
		this.request.setAttribute("h", this.h);
		this.request.setAttribute("url", this.url);
		this.request.setAttribute("scrollbar", this.scrollbar);
		this.request.setAttribute("sandbox", this.sandbox);
		this.request.setAttribute("framework", this.framework);

		String preferencesString = "";
		if (!this.preferences.isEmpty()) {
			preferencesString = this.preferences.toString();
		}
		this.request.setAttribute("preferences", preferencesString);
	}

	/**
	 * Matches the content types that write sets. It must follow reset, because mode is read
	 * without a null check.
	 */
	public String getContentType() {
		if (this.mode.equals("html"))
			return "text/html";
		if (this.mode.equals("js")) {
			return "text/javascript";
		}
		return null;
	}

	/**
	 * Clears the references to the request, response and parsed input; mode, type and the other
	 * text fields stay set.
	 */
	@Override
	public void dispose() {
		this.uri = null;
		this.parameters = null;
		this.request = null;
		this.response = null;
		this.url = null;
		this.pid = null;
		this.preferences = null;
	}
	
	/**
	 * Supplies http.widget.max-age as the configuration key for the inherited cache-control
	 * handling.
	 */
	@Override
	public String getMaxAgeConfigKey() {
		return WIDGET_MAX_AGE_CONFIG_KEY;
	}

	/**
	 * Loads the Messages bundle for the default locale on first use. A missing bundle or key
	 * yields the key wrapped in exclamation marks, for example !EMBEDDING_PAGE_NOTFOUND!.
	 */
	private String getString(String key) {
		if (this._resourceBundle == null) {
			try {
				String name = "com.ibm.mm.framework.rest.resources.Messages";
				this._resourceBundle = ResourceBundle.getBundle(name);
			} catch (MissingResourceException ex) {
			}
		}
		if (this._resourceBundle != null) {
			try {
				return this._resourceBundle.getString(key);
			} catch (MissingResourceException ex) {
				return "!" + key + "!";
			}
		}

		return "!" + key + "!";
	}
}
