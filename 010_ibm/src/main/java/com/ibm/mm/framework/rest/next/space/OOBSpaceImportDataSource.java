/*
 * Runs the OOB space import as a side effect of reset, guarded by a shared secret. reset compares
 * the first value of the "st" request parameter with the platform's secure token and throws
 * NotAuthorizedException on any mismatch. Only then does it pass the request, response and context
 * to OOBSpaceCreator.importOOBSpaces. write adds no output.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.OOBSpaceCreator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.NotAuthorizedException;
import com.ibm.portal.resolver.data.CharDataSource;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class imports the OOB spaces
 */
public class OOBSpaceImportDataSource extends AbstractCacheControlDataSource
		implements CharDataSource {

	/* static fields */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Software, , " //$NON-NLS-1$ 
			+ "(C) 5724-U69 Copyright Example Software Inc. 2008, 2010 - All Rights reserved. " //$NON-NLS-1$ 
			+ "US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$ 
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Software Inc."; //$NON-NLS-1$

	private static final String LOG_CLASS = OOBSpaceImportDataSource.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger
			.getLogger(LOG_CLASS); 

	public OOBSpaceImportDataSource() {
	}

	/**
	 * request details
	 * @param context
	 * @param params
	 * @throws NotAuthorizedException 
	 */
	public void reset(Context context, Map<String, String[]> params) throws NotAuthorizedException {


		boolean loggerFinerLevel = LOGGER.isLoggable(LOG_LEVEL);
		if (loggerFinerLevel) {
			LOGGER.entering(LOG_CLASS, "reset(Context context, Map<String, String[]> params)",
					new Object[] { context, //$NON-NLS-1$
					params });
		}

		// The trace logs only whether each token is present, never its value. Reading
		// tokenReceived[0] throws when st is absent or empty, and the catch turns that into an
		// access-violation trace line.
		String secureToken = Platform.getInstance().getSecureToken();
		String[] tokenReceived = params.get("st");
		if (loggerFinerLevel) {
			try {
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "reset(Context context, Map<String, String[]> params)", //$NON-NLS-1$
						"server secure token - "
								+ (secureToken != null ? "present" : "null"));
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "reset(Context context, Map<String, String[]> params)", //$NON-NLS-1$
						"recieved secure token - "
								+ (tokenReceived[0] != null ? "present" : "null"));
			} catch (Exception e) {
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "reset(Context context, Map<String, String[]> params)", //$NON-NLS-1$
						"recieved secure token is null! access violation!");
			}
		}

		// Only the first st value counts: st=[abc, x] passes when the server token is abc. A
		// missing or empty st array fails, and a non-null value never matches a null server token,
		// because equals(null) is false.
		if (tokenReceived == null || tokenReceived.length == 0 || !tokenReceived[0].equals(secureToken))
		{
			if (loggerFinerLevel) {
				// The exit is logged before the throw so that the FINER entry and exit traces stay
				// paired.
				LOGGER.exiting(LOG_CLASS, "reset(Context context, Map<String, String[]> params)");
			}

			throw new NotAuthorizedException();
		}

		HttpServletRequest request = ContextUtil.getRequest(context);
		HttpServletResponse response = ContextUtil.getResponse(context);
		
		//Start OOB Space creation Process
		
		OOBSpaceCreator.importOOBSpaces( request, response, context);
		
		if (loggerFinerLevel) {
			LOGGER.exiting(LOG_CLASS, "reset(Context context, Map<String, String[]> params)"); //$NON-NLS-1$
		}

	}

	/**
	 * Returns the writer untouched; all the work happens in reset.
	 */
	public Writer write(Writer out) throws IOException {
		return out;
	}

}
