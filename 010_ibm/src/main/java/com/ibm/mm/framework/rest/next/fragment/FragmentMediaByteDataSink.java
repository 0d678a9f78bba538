package com.ibm.mm.framework.rest.next.fragment;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.NotAuthorizedException;
import com.ibm.portal.resolver.data.ByteDataSink;
import com.ibm.portal.resolver.data.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * A ByteDataSink adapter which parses a layout XML document from an InputStream,
 * updates the layout, and returns a FragmentXmlDataSource which represents the updated layout XML document.
 *
 */
public class FragmentMediaByteDataSink implements ByteDataSink {

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Examplesoft, " + //$NON-NLS-1$
			", " + //$NON-NLS-1$
			"(C) 5724-U69 Copyright Examplesoft Ltd." + //$NON-NLS-1$
			" 2008, 2010 - All Rights reserved. US Government Users Restricted Rights" + //$NON-NLS-1$
			" - Use, duplication or disclosure restricted by GSA ADP Schedule Contract" + //$NON-NLS-1$
			" with Examplesoft Ltd."; //$NON-NLS-1$

	private final FragmentXmlDataSink iFragmentXmlDataSink;
	private final FragmentXmlDataSource iFragmentXmlDataSource;
	/**
	 * uri, params and context are captured in reset and replayed to the data source after read, so
	 * reset must be called before read.
	 */
	private Context context;
	private URI uri;
	private Map<String,String[]> params;

	/**
	 * Creates a FragmentMediaByteDataSink.
	 *
	 * @param fragmentXmlDataSink XmlDataSink which will parse the XML data.
	 * @param fragmentXmlDataSource XmlDataSource which the update result should be represented by.
	 */
	public FragmentMediaByteDataSink(FragmentXmlDataSink fragmentXmlDataSink, FragmentXmlDataSource fragmentXmlDataSource) {
		iFragmentXmlDataSink = fragmentXmlDataSink;
		iFragmentXmlDataSource = fragmentXmlDataSource;
	}
	
	/**
	 * @see com.ibm.portal.resolver.data.ByteDataSink#read(InputStream, String)
	 */
	public DataSource read( InputStream stream, String contentType ) throws IOException  {
		
		try{
			iFragmentXmlDataSink.parse(stream, contentType);	
		} catch (TransformerException e){
			// Only the message is kept; the TransformerException itself is not attached.
			throw new IOException(e.getMessage());
		} catch (SAXException e){
			// Only a RuntimeException with exactly this message, or a NotAuthorizedException,
			// becomes 403. Every other SAX failure becomes a plain IOException carrying the SAX
			// message.
			if (e.getException() instanceof RuntimeException) {
				RuntimeException runtimeException = (RuntimeException)e.getException();
				
				// a denied write access arrives wrapped; report it as 403
				if ("No write access".equals(runtimeException.getMessage())) {
					throw new LocalizedIOException(403, runtimeException);
				}
			}
			else if (e.getException() instanceof NotAuthorizedException) {
				throw new LocalizedIOException(403, e.getException());
			}
			throw new IOException(e.getMessage());
		}

		//after the DataSink completes, the DataSource is responsible to feed the output of the DataSink.
		//Thus, we need to reset the DataSource here for it to process the input we just fed it.
		try{
			// Exceptions from resetting the source are propagated as a LocalizedIOException.
			iFragmentXmlDataSource.reset(uri, null, params, context);
			// The update result is reported as plain XML, not as a fragment media zip.
			iFragmentXmlDataSource.setIsFragmentMediaZip(false);
		} catch (Exception e) {
			throw new LocalizedIOException(e);
		}
		
		return iFragmentXmlDataSource;
	}

	public void reset(URI uri, String mimeType, Map<String, String[]> parameters, String acceptLanguage, Context ctx){
		this.uri = uri;
		this.params = parameters;
		this.context = ctx;
		iFragmentXmlDataSink.reset(uri, mimeType, parameters, acceptLanguage, this.context);
	}

	public void dispose() {
		// Only the XML sink is disposed; the data source returned by read is left to its caller.
		iFragmentXmlDataSink.dispose();
	}
}
