package com.ibm.mm.framework.rest.next.utils;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.ContextUtil;
import java.net.URLDecoder;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class Utils {

	protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// Logger stuff
	private static final String LOG_CLASS = Utils.class.getName();

	private static final Level LOG_LEVEL = Level.FINER;

	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS,
			"com.ibm.mm.framework.rest.resources.Messages");

	static final String DEFAULT_USER = "default"; //$NON-NLS-1$

	/**
	 * Splits a repository item URI into its id and repository values.
	 * 
	 * @param input
	 *            the URI that identifies a repository item. Both URIs with the
	 *            format: <uri>:id:<id>@<repoID>:<repoURL>
	 *            e.g: mm:cmis:id:v5oid1034100b-1@xyz:http://localhost
	 *        or
	 *            <uri>:id:<id>
	 *            e.g. mm:cmis:id:v5oid1034100b-1
	 * @return a two-element array with the parsed values, or null if the
	 *         input is null or empty
	 */
	public static String[] parseId(String input) {
		String[] retVal = new String[2];

		// Null or empty input yields null instead of an array, so callers must check before
		// indexing.
		if ((input == null) || (input.length() == 0)) {
			return null;
		}

		if (input.indexOf('@') == -1) {
			if (input.contains(":id:") || input.contains(":oid:")) {
				// The id is taken as the last colon-separated token, i.e. the value after the
				// marker, e.g. "x:id:abc" gives "abc".
				String[] tokens = input.split(":");
				retVal[0] = tokens[tokens.length - 1];
				retVal[1] = null;
			} else {
				retVal[0] = null;
				retVal[1] = null;
			}
		} else {
			// With an '@' the slots are filled the other way round. The id from before the
			// first '@' goes into slot 1, and the second colon-separated token after it goes into
			// slot 0.
			String[] tokens = input.split("@");
			if (tokens[0].contains(":id:") || tokens[0].contains(":oid:")) {
				String[] parts = tokens[0].split(":");
				retVal[1] = parts[parts.length - 1];
			} else {
				retVal[1] = null;
			}
			tokens = tokens[1].split(":");
			retVal[0] = tokens[1];
		}

		return retVal;
	}

	/**
	 * Get user identifier for the current request
	 * 
	 * @param context
	 * 		The context implementation
	 * @return
	 * 		Return the user identifier
	 */
	public static String getTargetUser(Context context) {
		// Make sure we understand what user the request is against
		final HttpServletRequest request = ContextUtil.getRequest(context);
		// Requests without an authenticated principal are attributed to the shared "default" user.
		String targetUser = DEFAULT_USER;
		// Get the authentication information
		if (request.getUserPrincipal() != null) {
			targetUser = request.getUserPrincipal().getName();
		}
		
		return targetUser;
	}

	/**
	 * Get URI parts for the current request
	 * @param uriString
	 * 		The URI string
	 * @return The URI parts
	 */
	public static String[] getUriParts(final String uriString) {
		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable) {
			LOGGER.entering(LOG_CLASS, "getUriParts(fullstring)", //$NON-NLS-1$
					new Object[] { uriString });
		}

		if (uriString == null) {
			if (LOGGER.isLoggable(Level.WARNING)) {
				LOGGER.warning("NO_URI_IN_REQUEST_ERROR_0"); //$NON-NLS-1$
			}
			if (isLoggable) {

				LOGGER.exiting(LOG_CLASS, "getUriParts(fullstring)"); //$NON-NLS-1$
			}
			return null;
		}

		// Both ':' and '@' separate parts, e.g. "a:b@c" gives [a, b, c]. Input made only of
		// separators gives no parts, and a leading separator gives an empty first part. Both count
		// as no URI.
		String[] args = uriString.split("[:@]");
		if (args == null || args.length == 0 || "".equals(args[0])) {
			if (LOGGER.isLoggable(Level.WARNING)) {
				LOGGER.warning("NO_URI_IN_REQUEST_ERROR_0"); //$NON-NLS-1$
			}
			if (isLoggable) {

				LOGGER.exiting(LOG_CLASS, "getUriParts(fullstring)"); //$NON-NLS-1$
			}
			return null;
		}

		try {
			for (int i = 0; i < args.length; i++) {
				// Parts are decoded only after splitting, so only literal ':' and '@' in the raw
				// string act as separators.
				args[i] = URLDecoder.decode(args[i], "UTF-8"); //$NON-NLS-1$
				if (isLoggable) {
					LOGGER.log(LOG_LEVEL, "parts[{0}]: {1}", new Object[] { //$NON-NLS-1$
									Integer.valueOf(i), args[i] });
				}
			}
		} catch (Exception e) {
			// Decoding failures become an unchecked exception instead of a null result.
			throw new RuntimeException(e);
		}
		if (isLoggable) {
			LOGGER.exiting(LOG_CLASS, "getUriParts(fullstring)", args); //$NON-NLS-1$
		}
		return args;
	}
}
