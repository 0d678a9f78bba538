/*
 * Decorates a multipart data sink so that what it reads carries the servlet request and response
 * along. read delegates to the wrapped sink and wraps the resulting source in a
 * MultipartMashupDataSource, and dispose passes straight through.
 */
package com.ibm.mm.framework.rest.next.multipart;

import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.MultipartDataSink;
import com.ibm.portal.resolver.data.MultipartDataSource;
import com.ibm.portal.resolver.streams.MultipartInputStream;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MultipartMashupDataSink implements MultipartDataSink
{
	@SuppressWarnings("unused")
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Holdings, " + "" + ", (C) 5724-U69 Copyright Acme Holdings 2008, 2010 - "
			+ "All Rights reserved. US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA "
			+ "ADP Schedule Contract with Acme Holdings.";

	/**
	 * dispose releases this sink.
	 */
	private final MultipartDataSink sink;
	private final HttpServletRequest request;
	private final HttpServletResponse response;

	private static final String LOG_CLASS = MultipartMashupDataSink.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, "com.ibm.mm.framework.rest.resources.Messages");
	
	/**
	 * The request and response are kept only to hand to each data source that read creates.
	 */
	public MultipartMashupDataSink(final MultipartDataSink sink, final HttpServletRequest request, final HttpServletResponse response)
	{
		this.sink = sink;
		this.request = request;
		this.response = response;
	}

	@Override
	public DataSource read(final MultipartInputStream in, final String contentType) throws IOException
	{
		boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable)
		{
			LOGGER.entering(LOG_CLASS, "read(MultipartInputStream arg0, String arg1)", new Object[] { in, contentType });
		}
		DataSource o = sink.read(in, contentType);
		assert o instanceof MultipartDataSource;

		// The cast assumes the wrapped sink returns a MultipartDataSource; each call yields a new
		// wrapper that shares the same request and response.
		DataSource result = new MultipartMashupDataSource((MultipartDataSource) o, request, response);

		if (loggable)
		{
			LOGGER.exiting(LOG_CLASS, "read(MultipartInputStream arg0, String arg1)", result);
		}
		return result;
	}

	@Override
	public void dispose()
	{
		// Disposal goes to the wrapped sink; this class holds nothing else to release.
		sink.dispose();
	}
}
