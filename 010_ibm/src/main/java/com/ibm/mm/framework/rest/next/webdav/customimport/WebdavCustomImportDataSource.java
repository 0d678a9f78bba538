/*
 * Runs an administrator-only import of custom folder templates into the file store. The factory
 * builds one instance per request and calls reset once, so the import happens while the source is
 * being created. reset resolves the calling user through the injected user model provider and
 * rejects anyone who is not an AdminUser. It then reads the base URI's scheme-specific part as
 * "command:argument". Only the command "importFolder" does any work, handing the argument to the
 * file store resource home; any other well-formed command finishes without action.
 */
package com.ibm.mm.framework.rest.next.webdav.customimport;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.user.AdminUser;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.NotAuthorizedException;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;
import com.ibm.portal.resolver.data.CharDataSource;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.swing.text.BadLocationException;
import javax.xml.transform.TransformerFactoryConfigurationError;

public class WebdavCustomImportDataSource extends AbstractCacheControlDataSource implements CharDataSource {

	@SuppressWarnings("unused")
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , "
			+ "(C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights " + "reserved. US Government "
			+ "Users Restricted Rights - Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Example Corp.";

	private static final String LOG_CLASS = WebdavCustomImportDataSource.class.getName();

	private static final Level LOG_LEVEL = Level.FINER;

	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, "com.ibm.mm.framework.rest.resources.Messages");

	/* the userModelProvider used to look up the calling user */
	protected final UserModelProvider userModelProvider;

	/**
	 * The provider may be null here; reset checks for that before its first use and throws
	 * ObjectNotFoundException.
	 */
	public WebdavCustomImportDataSource(UserModelProvider userModelProvider) {
		this.userModelProvider = userModelProvider;
	}

	/**
	 * baseURI must be non-null because its scheme-specific part is read directly; uri, parameters
	 * and context appear in the entry trace, and only context is otherwise used, to obtain the
	 * servlet request.
	 */
	public void reset(URI baseURI, URI uri, Map<String, String[]> parameters, Context context) throws TransformerFactoryConfigurationError,
			BadLocationException, Exception {
		boolean traceEnabled = LOGGER.isLoggable(LOG_LEVEL);
		if (traceEnabled) {
			LOGGER.entering(LOG_CLASS, "reset()", new Object[] { baseURI, uri, parameters, context });
		}

		// get user
		HttpServletRequest httpRequest = ContextUtil.getRequest(context);

		if (userModelProvider == null) {
			ObjectNotFoundException e = new ObjectNotFoundException(new IOException("Can't find UserModelProvider"));
			throw e;
		}

		// The null check above must run first, or this call would fail with a NullPointerException
		// instead of the intended ObjectNotFoundException.
		User callingUser = userModelProvider.getCurrentUser(httpRequest);

		// isInstance is false for null, so a request with no resolvable user is also rejected as
		// not authorized.
		if (!AdminUser.class.isInstance(callingUser))
			throw new NotAuthorizedException();

		String uriParameter = baseURI.getSchemeSpecificPart();
		String[] params = (String[]) null;
		if (uriParameter != null) {
			// For example, "importFolder:templates" splits into {"importFolder", "templates"}.
			// "a:b:c" gives three parts and "importFolder:" gives one, because split drops
			// trailing empty strings, so both are rejected as malformed.
			params = uriParameter.split(":");
			if (params.length != 2)
				throw new NavigationRESTMalformedUriException("REST Service URI parameter malformed");

			// Import custom folder templates
			if ("importFolder".equals(params[0])) {
				FileStoreInstanceHome home = (FileStoreInstanceHome) Activator.getPersistenceHandlerProvider(
						"com.ibm.mm.framework.model.filestore").getResourceHome();
				try {
					home.importCustomFilestoreFolders(params[1]);
				} catch (FileStoreException e) {
					e.printStackTrace();
					throw e;
				}

			}

			// The exit trace is written only when every step succeeded; the thrown paths skip it.
			if (traceEnabled) {
				LOGGER.exiting(LOG_CLASS, "reset()");
			}
		} else
			throw new NavigationRESTMalformedUriException("REST Service URI parameter malformed");

	}

	public Writer write(Writer writer) throws IOException {
		return null;
	}
}
