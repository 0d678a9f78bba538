/*
 * Creates data sinks for multipart requests by asking the default resolver factory for the sink of
 * the fixed mashup:multiplex URI, whatever URI was requested. Before that it marks the current
 * servlet request so that markup generation stays off. It then wraps the returned multipart sink
 * in a MultipartMashupDataSink that holds the request and response. That wrapper passes them on to
 * the data source it reads, which later switches markup generation back on.
 */
package com.ibm.mm.framework.rest.next.multipart;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.portal.resolver.data.MultipartDataSink;
import com.ibm.portal.resolver.helper.CORDataSinkFactoryEx;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MultipartDataSinkFactory implements DataSinkFactoryEx
{
	@SuppressWarnings("unused")
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Holdings, " + "" + ", (C) 5724-U69 Copyright Acme Holdings 2008, 2010 - "
			+ "All Rights reserved. US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA "
			+ "ADP Schedule Contract with Acme Holdings.";

	/**
	 * Built once in the static block; if parsing failed, it would stay null.
	 */
	private static URI MULTIPLEX_URI = null;
	static
	{
		try
		{
			MULTIPLEX_URI = new URI("mashup:multiplex");
		}
		catch (URISyntaxException e)
		{
			e.printStackTrace();
		}
	}

	private static final String LOG_CLASS = MultipartDataSinkFactory.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, "com.ibm.mm.framework.rest.resources.Messages");

	@Override
	public DataSink newSink(final URI uri, final String mode, final Map<String, String[]> parameters, final String contentType, final Context context) throws IOException
	{
		boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable)
		{
			LOGGER.entering(LOG_CLASS, "newSink(URI uri, String mode, Map<String, String[]> params, String mimeType, Context context)", new Object[] { uri, mode, parameters, contentType, context });
		}
		// The shared default factory does the real multipart handling; this class only adds the
		// wrapping.
		DataSinkFactoryEx defaultFactory = CORDataSinkFactoryEx.SINGLETON;

		if (loggable)
		{
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, "newSink(URI uri, String mode, Map<String, String[]> params, String mimeType, Context context)", "Redirecting to " + MULTIPLEX_URI.toString());
		}

		// if we are managing rendering, we need access to the current servlet
		// request and response. Since the multiplex factory doesn't give us access, we will simply wrap with the same data sink
		HttpServletRequest httpRequest = ContextUtil.getRequest(context);
		HttpServletResponse httpResponse = ContextUtil.getResponse(context);
		// Markup generation is switched off here; MultipartMashupDataSource.write removes this
		// attribute before it renders the page.
		httpRequest.setAttribute("com.ibm.mashups.nogenmarkup", "1");

		// The uri argument is not used here; only mode, parameters, content type and context are
		// passed through.
		DataSink sink = defaultFactory.newSink(MULTIPLEX_URI, mode, parameters, contentType, context);
		assert sink instanceof MultipartDataSink;

		// The cast relies on the default factory returning a MultipartDataSink; with assertions
		// off, any other type fails here with ClassCastException.
		DataSink result = new MultipartMashupDataSink((MultipartDataSink) sink, httpRequest, httpResponse);

		if (loggable)
		{
			LOGGER.exiting(LOG_CLASS, "newSink(URI uri, String mode, Map<String, String[]> params, String mimeType, Context context)", sink);
		}
		return result;
	}
}
