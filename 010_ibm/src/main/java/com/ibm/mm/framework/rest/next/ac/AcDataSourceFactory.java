/*
 * Creates data sources for access-control content. newSource builds a new AcXmlDataSource on every
 * call and resets it with the URI, mode, parameters and context, passing null in the third
 * position. Any Exception from that setup, checked or unchecked, reaches the caller as a
 * LocalizedIOException.
 */
package com.ibm.mm.framework.rest.next.ac;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class AcDataSourceFactory implements DataSourceFactoryEx
{

	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example, " +
		", " +
		"(C) " +
		"5724-U69 " +
		"Copyright Example Corp. " +
		"2008, 2010 " +
		"- All Rights reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract " +
		"with Example Corp.";

	
	public DataSource newSource(URI uri, String mode, Map<String,String[]> params,
            Context ctx ) throws IOException
	{
		try {
		final AcXmlDataSource ds = new AcXmlDataSource();
		ds.reset(uri, mode, null, params, ctx);
		return ds;
		}
		catch (SAXException e)
		{
			throw new LocalizedIOException(e);
		}
		catch (Exception e)
		{
			// This handler also catches IOExceptions and runtime exceptions, so even an
			// IOException from reset is wrapped again rather than passed through.
			throw new LocalizedIOException(e);
		}
	}

}
