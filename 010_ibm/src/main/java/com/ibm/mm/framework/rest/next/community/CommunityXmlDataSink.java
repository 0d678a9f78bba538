/*
 * Adapts CommunitySinkContentHandler to the XmlDataSink contract. One Atom reader and one handler
 * are created at construction, wired together and reused. For each request, reset must run before
 * parse: it resets the handler, which may already perform deletes, and marks DELETE requests. For
 * a DELETE, parse then returns an empty response without reading the body. Otherwise parse feeds
 * the body through the reader into the handler and returns the handler's response data source.
 */
package com.ibm.mm.framework.rest.next.community;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.CommunityModelControllerProvider;
import com.ibm.mashups.model.provider.CommunityModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.rest.next.AbstractDataSink;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.EmptyResponseDataSource;
import com.ibm.mm.framework.rest.next.community.exception.CannotResetSinkContentHandlerException;
import com.ibm.mashups.atom.AtomXMLReader;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.XmlDataSink;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;


public class CommunityXmlDataSink extends AbstractDataSink implements XmlDataSink
{
	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
        + ", " //$NON-NLS-1$
        + "(C) 5724-U69 " //$NON-NLS-1$
        + "Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users " //$NON-NLS-1$
        + "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " //$NON-NLS-1$
        + "Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private final CommunityModelProvider	iCommunityModelProvider;
	private final CommunityModelControllerProvider iCommunityModelControllerProvider; 
	private final NavigationModelProvider	iNavigationModelProvider;
	private final NavigationModelControllerProvider iNavigationModelControllerProvider;
	private final UserModelProvider	        iUserModelProvider;

	private final AtomXMLReaderFactory atomXMLReaderFactory;
	/**
	 * The reader delivers its parse events to this handler; both live as long as the sink.
	 */
	private final AtomXMLReader xmlReader;
	private final CommunitySinkContentHandler communitySinkContentHandler;

	/**
	 * True only after reset sees a DELETE request; reset clears it at the start of every request.
	 */
	private boolean skipParsing;


	public CommunityXmlDataSink(final CommunityModelProvider pCommunityModelProvider
			, final CommunityModelControllerProvider pCommunityModelControllerProvider
			, final NavigationModelProvider pNavigationModelProvider
			, final NavigationModelControllerProvider pNavigationModelControllerProvider
			, final UserModelProvider pUserModelProvider
			, final AtomXMLReaderFactory pAtomXMLReaderFactory)
			throws SAXException
	{
		
		super();
		this.iCommunityModelProvider = pCommunityModelProvider;
		this.iCommunityModelControllerProvider = pCommunityModelControllerProvider;
		this.iNavigationModelProvider = pNavigationModelProvider;
		this.iNavigationModelControllerProvider = pNavigationModelControllerProvider;
		this.iUserModelProvider = pUserModelProvider;
		this.atomXMLReaderFactory = pAtomXMLReaderFactory;

		xmlReader = this.atomXMLReaderFactory.createAtomXMLReader();		
		communitySinkContentHandler = new CommunitySinkContentHandler(this.iCommunityModelProvider
				, this.iCommunityModelControllerProvider
				, this.iNavigationModelProvider
				, this.iNavigationModelControllerProvider
				, this.iUserModelProvider 
				, this.atomXMLReaderFactory);
		
		xmlReader.setAtomContentHandler(communitySinkContentHandler);
		skipParsing = false;
	}

    /** 
     * method: parse
     * {@inheritDoc}
     * 
     */	
	@Override
	public DataSource parse(Source source, String htmlPageDesc)
	
			throws TransformerException, SAXException, IOException {
		
		// DELETE work was already done during reset, so the body is ignored.
		if (skipParsing) {
			return new EmptyResponseDataSource();
		}
		
		// With no input source nothing is parsed, and the response reflects only what the
		// handler's doReset recorded.
		InputSource inputSource = getInputSource(source);
		
		if (inputSource != null) {
			xmlReader.parse(inputSource);
		}
		
		return communitySinkContentHandler.getResponseDataSource();
	}

	
	/** 
	 * method: reset
	 * {@inheritDoc}
	 * 
	 */		
	public void reset(URI pUri, String pMode, Map<String, String[]> pParamMap,
			String pAtomType, Context pContext) {

		// Cleared first so a previous DELETE does not make this request skip parsing.
		skipParsing = false;

		try {
			communitySinkContentHandler.reset(pUri, pMode, pParamMap, pAtomType,
					pContext);
		} catch (SAXException e) {			
			// Rethrown as CannotResetSinkContentHandlerException because reset declares no checked
			// exceptions; skipParsing then stays false.
			throw new CannotResetSinkContentHandlerException(e);
		}
		
	    final HttpServletRequest request = ContextUtil.getRequest(pContext);		
		// The method comes straight from the servlet request, compared case-insensitively.
		final String method = request.getMethod();				
		if (method.equalsIgnoreCase("DELETE")) {
			skipParsing = true;
		}
	}


	/* (non-Javadoc)
	 * @see com.ibm.portal.resolver.data.XmlDataSink#dispose()
	 */
	
	@Override
	public void dispose() {
		
	}
}
