/*
 * Decorates a multipart data source so that writing it also renders page markup. write first lets
 * the wrapped source write its parts. Then, if the request carries a page ID under
 * com.ibm.mashups.genmarkup.pid, it removes the flag that turned markup generation off and has
 * LmRuntimeContentUtil generate the page's runtime content. Rendering failures come out as
 * LocalizedIOException, and the remaining methods pass straight through to the wrapped source.
 */
package com.ibm.mm.framework.rest.next.multipart;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mm.framework.rest.next.community.exception.PageNotFoundException;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;
import com.ibm.portal.resolver.data.MultipartDataSource;
import com.ibm.portal.resolver.streams.MultipartOutputStream;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.SAXException;

public class MultipartMashupDataSource implements MultipartDataSource
{
	@SuppressWarnings("unused")
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Holdings, " + "" + ", (C) 5724-U69 Copyright Acme Holdings 2008, 2010 - "
			+ "All Rights reserved. US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA "
			+ "ADP Schedule Contract with Acme Holdings.";
	/**
	 * The request is shared with the sink and factory that created this object; write reads and
	 * changes its attributes.
	 */
	private final MultipartDataSource source;
	private final HttpServletRequest request;
	private final HttpServletResponse response;

	private static final String LOG_CLASS = MultipartMashupDataSource.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, "com.ibm.mm.framework.rest.resources.Messages");
	
	public MultipartMashupDataSource(final MultipartDataSource source, final HttpServletRequest request, final HttpServletResponse response)
	{
		this.source = source;
		this.request = request;
		this.response = response;
	}

	@Override
	public String getContentType()
	{
		return source.getContentType();
	}

	@Override
	public MultipartOutputStream write(final MultipartOutputStream out) throws IOException
	{
		boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable)
		{
			LOGGER.entering(LOG_CLASS, "write(MultipartOutputStream arg0)", new Object[] { out });
		}
		// The wrapped source writes first, so generated markup follows its output; the stream it
		// returns is also the one returned at the end.
		MultipartOutputStream result = source.write(out);

		// defer to LM to complete the rendering
		ObjectID pid = (ObjectID) request.getAttribute("com.ibm.mashups.genmarkup.pid");
		// With no page ID, write does nothing beyond the wrapped source.
		if (pid == null)
		{
			if (loggable)
			{
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "write(MultipartOutputStream arg0)", "No page ID found, returning");
			}
		}
		else
		{
			if (loggable)
			{
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "write(MultipartOutputStream arg0)", "Generating markup for page " + pid.getIdentifier());
			}
			// we have toggled off markup generation - need to enable it
			request.removeAttribute("com.ibm.mashups.nogenmarkup");
			try
			{
				// Gets the request and response, not the multipart stream out.
				LmRuntimeContentUtil.generateRuntimeContent(pid, request, response);
			}
			catch (PageNotFoundException e)
			{
				throw new LocalizedIOException(e);
			}
			catch (TransformerConfigurationException e)
			{
				throw new LocalizedIOException(e);
			}
			catch (ModelException e)
			{
				throw new LocalizedIOException(e);
			}
			catch (URISyntaxException e)
			{
				throw new LocalizedIOException(e);
			}
			catch (TransformerException e)
			{
				throw new LocalizedIOException(e);
			}
			catch (TransformerFactoryConfigurationError e)
			{
				// This is an Error, not an Exception, so it is wrapped in a new Exception before
				// being handed on.
				throw new LocalizedIOException(new Exception(e));
			}
			catch (SAXException e)
			{
				throw new LocalizedIOException(e);
			}
		}

		if (loggable)
		{
			LOGGER.exiting(LOG_CLASS, "write(MultipartOutputStream arg0)", result);
		}
		return result;
	}

	@Override
	public Date getCreated()
	{
		return source.getCreated();
	}

	@Override
	public Date getExpiration()
	{
		return source.getExpiration();
	}

	@Override
	public Date getLastModified()
	{
		return source.getLastModified();
	}

	@Override
	public Map<String, String[]> getParameters()
	{
		return source.getParameters();
	}

	@Override
	public URI getURI() throws URISyntaxException
	{
		return source.getURI();
	}

	@Override
	public void dispose()
	{
		// Disposal releases only the wrapped source; the request and response are left as they
		// are.
		source.dispose();
	}
}
