/*
 * Wraps a servlet response and drops every Vary header added or set through the String-valued
 * header methods, passing all other headers to the wrapped response. Each filtered call checks
 * once whether FINER trace logging is on and only then logs entry, the forwarded header and exit.
 */
package com.ibm.mm.framework.rest.next.servlet;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class MSIEResponseWrapper extends HttpServletResponseWrapper {
	protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "
			+ ", (C) 5724-U69 "
			+ "Copyright Example Vendor Inc. 2008, 2010 "
			+ "- All Rights reserved. US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Example Vendor Inc.";

	/** Constant for Class name for logger */
	private static final String LOG_CLASS = MSIEResponseWrapper.class.getName();

	/** Logger level for logging trace messages */
	private static final Level LOG_LEVEL = Level.FINER;

	/** Logger */
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	/**
	 * Compared with equalsIgnoreCase, so "Vary" and "VARY" are blocked too.
	 */
	private static final String VARY_HEADER = "vary";

	private final HttpServletResponse originalResponse;

	public MSIEResponseWrapper(final HttpServletResponse originalResponse) {
		super(originalResponse);
		this.originalResponse = originalResponse;
	}

	/**
	 * A Vary header is dropped silently, with no exception and no log entry saying it was skipped.
	 * Other names are appended as usual, so repeated calls can still produce several values.
	 */
	@Override
	public void addHeader(final String name, final String value) {
		final boolean traceLogging = LOGGER.isLoggable(MSIEResponseWrapper.LOG_LEVEL);

		if (traceLogging) {
			LOGGER.entering(MSIEResponseWrapper.LOG_CLASS, "addHeader(name, value)", new Object[] { name, value });
		}

		if (!VARY_HEADER.equalsIgnoreCase(name)) {

			if (traceLogging) {
				LOGGER.logp(MSIEResponseWrapper.LOG_LEVEL, MSIEResponseWrapper.LOG_CLASS, "addHeader(name, value)", "Safe header, doing the add - {0}",
						name);
			}
			super.addHeader(name, value);
		}

		if (traceLogging) {
			LOGGER.exiting(MSIEResponseWrapper.LOG_CLASS, "addHeader(name, value)");
		}
	}

	/**
	 * The filter only stops new Vary values set through this wrapper; a Vary header already on the
	 * wrapped response before wrapping stays in place. The inherited date and int header methods
	 * are not overridden and pass names through unchanged.
	 */
	@Override
	public void setHeader(final String name, final String value) {
		final boolean traceLogging = LOGGER.isLoggable(MSIEResponseWrapper.LOG_LEVEL);

		if (traceLogging) {
			LOGGER.entering(MSIEResponseWrapper.LOG_CLASS, "setHeader(name, value)", new Object[] { name, value });
		}

		if (!VARY_HEADER.equalsIgnoreCase(name)) {

			if (traceLogging) {
				LOGGER.logp(MSIEResponseWrapper.LOG_LEVEL, MSIEResponseWrapper.LOG_CLASS, "setHeader(name, value)", "Safe header, doing the set - {0}",
						name);
			}
			super.setHeader(name, value);
		}

		if (traceLogging) {
			LOGGER.exiting(MSIEResponseWrapper.LOG_CLASS, "setHeader(name, value)");
		}
	}

}
