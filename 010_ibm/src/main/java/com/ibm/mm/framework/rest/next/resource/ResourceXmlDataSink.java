/*
 * Handles an Atom XML request body for the resource model by parsing it with an Atom reader into a
 * shared ResourceSinkContentHandler and returning the handler's response data source. reset
 * records the mode and resets the handler for each request. For PUT and DELETE requests it also
 * sets a flag that makes parse skip the body and return an empty response. In duplicate mode,
 * parse returns the handler's resource response instead of its normal response. The reader and
 * handler are built once in the constructor and reused.
 */
package com.ibm.mm.framework.rest.next.resource;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.FragmentModelControllerProvider;
import com.ibm.mashups.model.provider.FragmentModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelControllerProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.rest.next.AbstractDataSink;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.EmptyResponseDataSource;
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

public class ResourceXmlDataSink extends AbstractDataSink implements
		XmlDataSink {
protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., "
            + ", "
            + "(C) Example Corp. - All Rights reserved.";
	
	
	protected final NavigationModelProvider iNavigationModelProvider;
	protected final NavigationModelControllerProvider iNavigationModelControllerProvider;
	protected final FragmentModelProvider iLayoutModelProvider;
	protected final FragmentModelControllerProvider iLayoutModelControllerProvider;
	protected final ThemeModelProvider themeModelProvider;
	protected final AtomXMLReaderFactory iAtomFactory;

	protected AtomXMLReader _xmlReader;
	protected ResourceSinkContentHandler _resourceSinkContentHandler;

	
	/**
	 * Set by reset for PUT and DELETE requests; while it is true, parse reads nothing and returns
	 * an empty response.
	 */
	protected boolean _skipParsing;
	
	/**
	 * Mode from the last reset; only the value duplicate changes which response parse returns.
	 */
	protected String _mode;
	
	
	/**
	 * The space, user, template and widget providers go straight to the content handler and are
	 * not kept in fields here.
	 */
	public ResourceXmlDataSink (SpaceModelProvider spaceModelProvider,
			SpaceModelControllerProvider spaceModelControllerProvider,
			NavigationModelProvider navigationModelProvider,
			NavigationModelControllerProvider navigationModelControllerProvider,
			FragmentModelProvider layoutModelProvider,
			FragmentModelControllerProvider layoutModelControllerProvider,
			ThemeModelProvider themeModelProvider,
			UserModelProvider userModelProvider,
			AtomXMLReaderFactory atomFactory, 
			TemplateModelProvider templateModelProvider, 
			TemplateModelControllerProvider iTemplateModelControllerProvider,
			WidgetModelProvider iWidgetModelProvider, 
			WidgetModelControllerProvider iWidgetModelControllerProvider
			) throws SAXException {
		this.iNavigationModelProvider = navigationModelProvider;
		this.iNavigationModelControllerProvider = navigationModelControllerProvider;
		this.iLayoutModelProvider = layoutModelProvider;
		this.iLayoutModelControllerProvider = layoutModelControllerProvider;
		this.themeModelProvider = themeModelProvider;
		this.iAtomFactory = atomFactory;
	
		this._xmlReader = iAtomFactory.createAtomXMLReader();
		this._resourceSinkContentHandler = new ResourceSinkContentHandler( spaceModelProvider, spaceModelControllerProvider, iNavigationModelProvider,
				iNavigationModelControllerProvider, iLayoutModelProvider,
				iLayoutModelControllerProvider, themeModelProvider,  userModelProvider,  iAtomFactory,  templateModelProvider,  iTemplateModelControllerProvider,
				iWidgetModelProvider,  iWidgetModelControllerProvider);
		this._xmlReader.setAtomContentHandler(_resourceSinkContentHandler);

		_skipParsing = false;
	}
	
	public DataSource parse(Source parseableData, String contentTypeHeader)
			throws TransformerException, SAXException, IOException {
		if(_skipParsing)
			return new EmptyResponseDataSource();

		InputSource inputSource = getInputSource(parseableData);
		
		// When no input source is obtained, nothing is parsed, but the handler's data source is
		// still returned.
		if(inputSource != null) // there is some data to parse
			_xmlReader.parse(inputSource);
		if ("duplicate".equals(_mode))
			return _resourceSinkContentHandler.getResourceResponseDataSource();
		return _resourceSinkContentHandler.getResponseDataSource();
	}

	public void reset(URI uri, String mode, Map<String, String[]> parameters, String mimeType, Context context) {
		try {
			// Both fields are set again on every request, so a previous PUT or DELETE cannot make
			// a later request skip parsing.
			_mode = mode;
			_skipParsing = false;
			_resourceSinkContentHandler.reset(uri, mode, parameters, mimeType, context);

		    HttpServletRequest request = ContextUtil.getRequest(context);
			// The method match ignores case; any other method, such as POST, leaves parsing
			// enabled.
			if (request.getMethod().equalsIgnoreCase("DELETE")  
				||  request.getMethod().equalsIgnoreCase("PUT") ) { // we don't need to parse the content stream for PUT and DELETE
				_skipParsing = true;         
			}
		} catch (Exception e) {
			// Any failure while resetting is rethrown unchecked, because reset declares no checked
			// exceptions.
			throw new RuntimeException(e);
		}
	}
	

	public void dispose() {
	}

}
