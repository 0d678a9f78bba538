package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.rest.next.AbstractDataSink;
import com.ibm.mm.framework.rest.next.community.exception.CannotResetSinkContentHandlerException;
import com.ibm.mashups.atom.AtomXMLReader;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.XmlDataSink;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <code>XmlDataSink</code> for space favorites. It parses XML content with an
 * <code>AtomXMLReader</code> whose content handler is a <code>SpaceFavoriteSinkContentHandler</code>,
 * and returns the data source provided by that handler.
 */
public class SpaceFavoriteXmlDataSink extends AbstractDataSink implements XmlDataSink {
	protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor Inc. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

	private final SpaceModelProvider iSpaceModelProvider ;

	private final NavigationModelProvider iNavigationModelProvider;

	private final NavigationModelControllerProvider iNavigationModelControllerProvider;
	
	private final AtomXMLReaderFactory atomXMLReaderFactory ; 

	private final AtomXMLReader xmlReader;

	private final SpaceFavoriteSinkContentHandler spaceFavoriteSinkContentHandler ;
	
	private final UserModelProvider userModelProvider ;
	
	/**
	 * Builds one reader and one content handler per sink. They are reused across requests, so
	 * reset must precede each parse.
	 */
	public SpaceFavoriteXmlDataSink(SpaceModelProvider spaceModelProvider ,
			NavigationModelProvider navigationModelProvider,
			NavigationModelControllerProvider navigationModelControllerProvider,
			AtomXMLReaderFactory atomReaderFactory, UserModelProvider userModelProvider ) throws SAXException {

		this.iSpaceModelProvider = spaceModelProvider;
		this.iNavigationModelProvider = navigationModelProvider;
		this.iNavigationModelControllerProvider = navigationModelControllerProvider;


		this.atomXMLReaderFactory = atomReaderFactory;
		xmlReader = atomXMLReaderFactory.createAtomXMLReader();
		this.userModelProvider = userModelProvider;
		// Create a new SpaceFavoriteSinkContentHandler.
		spaceFavoriteSinkContentHandler = new SpaceFavoriteSinkContentHandler(iSpaceModelProvider, iNavigationModelProvider, iNavigationModelControllerProvider,atomXMLReaderFactory, userModelProvider);

		// Set the handler as the AtomContentHandler for the AtomXMLReader.
		xmlReader.setAtomContentHandler(spaceFavoriteSinkContentHandler);

	}

	/**
	 * Parses the content of the source, if any, and returns the response data source.
	 * 
	 * @see javax.xml.transform.stream.StreamSource
	 */
	public DataSource parse(Source source, String key)
	throws TransformerException, SAXException, IOException
	{
		// Retrieve the InputSource from the source and parse it.
		InputSource inputSource = getInputSource(source);
		// When there is no input source, parsing is skipped. The returned data source then
		// reflects only what reset prepared, including any favorite change already made for DELETE
		// or POST.
		if (inputSource != null) {
			xmlReader.parse(inputSource);
		}

		// Return the DataSource from the content handler.
		return spaceFavoriteSinkContentHandler.getResponseDataSource();
	}

	/**
	 * Nothing to dispose.
	 */
	public void dispose() {
	}


	/**
	 * Prepares the data sink for use by resetting its content handler.
	 * 
	 * @see com.ibm.mashups.rest.next.AbstractSinkContentHandler
	 */
	public void reset(URI uri, String mode, Map<String, String[]> parameters, String data, Context _context) {
		// Reset the content handler.
		try {
			// reset declares no checked exceptions, so a SAXException from the handler is rethrown
			// wrapped in an unchecked exception.
			spaceFavoriteSinkContentHandler.reset(uri, mode, parameters, data, _context);
		} catch (SAXException sax) {
			throw new CannotResetSinkContentHandlerException(sax);
		}
	}

}
