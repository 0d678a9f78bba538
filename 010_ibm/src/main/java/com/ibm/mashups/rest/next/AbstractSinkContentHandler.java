/*
 * Base SAX handler for parsing Atom entry uploads. Incoming elements are classified by namespace
 * and local name into small int codes, and start and end events are routed to overridable handle*
 * hooks. Element text is collected in a shared char buffer, and title and description strings are
 * gathered per locale. reset must run before each parse: it sets the request method, rep mode,
 * update type and request/response from the call, clears the response data source and the buffer,
 * then hands over to the subclass through doReset. Element types that are not recognised go to
 * startElementEx and endElementEx.
 */
package com.ibm.mashups.rest.next;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.Constants;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.LocaleUtil;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.helper.EmptyAtomContentHandler;
import com.ibm.portal.resolver.data.DataSource;

import java.net.URI;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class AbstractSinkContentHandler extends EmptyAtomContentHandler {

	private static final String COPYRIGHT="Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * Computed once when the class loads, from LocaleUtil, and shared by every instance and
	 * subclass.
	 */
	protected static final Locale SERVER_LOCALE = LocaleUtil.getDefaultServerLocale();
	
	/**
	 * Holds the text of the element being parsed. It is null between elements: startElement
	 * creates a fresh buffer and endElement drops it after the end hook has run, so a hook only
	 * ever sees text read since the latest start tag.
	 */
	protected StringBuilder _currentCharBuffer = null;
	
	protected boolean _atomEntryStarted = false;
	protected String _requestMethod = null;
	protected String _repMode = null;
	protected String _updateType = null;
	/**
	 * Maps each locale to its text for the title or description currently being parsed. A new map
	 * is created at each title or description start tag, and nls-string elements fill it; it stays
	 * null until the first such start tag.
	 */
	protected Map<Locale, String> _localization = null;
	/**
	 * The locale of the nls-string being parsed. It is set at its start tag and used as the key
	 * when its text is stored at the end tag.
	 */
	protected Locale _locale = null;
	protected HttpServletRequest _request = null;
	protected HttpServletResponse _response = null;
	
	/**
	 * The codes run from 1 (entry) up to 10 (metadata value), each one built by adding 1 to the
	 * previous code, so ID = 3 and CONTENT = 7. The value 0 is left for elements
	 * determineElementType does not recognise.
	 */
	protected final static int ELEMENT_TYPE_ENTRY = 1;
	protected final static int ELEMENT_TYPE_TITLE = 2;
	protected final static int ELEMENT_TYPE_ID = ELEMENT_TYPE_TITLE + 1;
	protected final static int ELEMENT_TYPE_LINK = ELEMENT_TYPE_ID + 1;
	protected final static int ELEMENT_TYPE_CATEGORY = ELEMENT_TYPE_LINK + 1;
	protected final static int ELEMENT_TYPE_DESCRIPTION = ELEMENT_TYPE_CATEGORY + 1;
	protected final static int ELEMENT_TYPE_CONTENT = ELEMENT_TYPE_DESCRIPTION + 1;
	protected final static int ELEMENT_TYPE_METADATA = ELEMENT_TYPE_CONTENT + 1;
	protected final static int ELEMENT_TYPE_NLSSTRING = ELEMENT_TYPE_METADATA + 1;
	protected final static int ELEMENT_TYPE_METADATA_VALUE = ELEMENT_TYPE_NLSSTRING + 1;
	
	/**
	 * Created once per handler and emptied on every reset, so one instance holds the response for
	 * one upload at a time.
	 */
	protected UploadResponseDataSource _respDataSource = new UploadResponseDataSource();
	
	// --------------------------------------------------------------------------------------------------
	// Character Buffer support
	// --------------------------------------------------------------------------------------------------
	
	public void startCharBuffer()
	{
		_currentCharBuffer = new StringBuilder();
	}
	
	public void endCharBuffer()
	{
		_currentCharBuffer = null;
	}
	
	public StringBuilder getCharBuffer()
	{
		return _currentCharBuffer;
	}
	
	// --------------------------------------------------------------------------------------------------
	// Entry Helper support
	// --------------------------------------------------------------------------------------------------
	
	public void setAtomEntryStarted(boolean started) {
		_atomEntryStarted = started;
	}

	public boolean getAtomEntryStarted() {
		return _atomEntryStarted;
	}

	// --------------------------------------------------------------------------------------------------
	// implementation of DefaultAtomContentHandler intf methods
	// --------------------------------------------------------------------------------------------------
	
	@Override
	public void startDocument() throws SAXException {
		handleStartOfDocument();
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {

		// The buffer is created lazily here because endElement leaves it null. Without this, text
		// that follows a closing tag would hit a null buffer. SAX may deliver one text node over
		// several calls, so chunks are appended rather than replaced.
		if (getCharBuffer() == null)
			startCharBuffer();
		getCharBuffer().append(ch, start, length);
	}
	
	/**
	 * Left empty so that whitespace the parser reports as ignorable never reaches the buffer.
	 */
	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
	}

	
	// --------------------------------------------------------------------------------------------------
	// implementation of startElement event handling
	// --------------------------------------------------------------------------------------------------
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
		
		// The buffer is restarted before dispatch, so text from a parent element that came before
		// this tag is discarded. An nls-string therefore sees only its own text.
		startCharBuffer();
		try {
			// A link start tag has no case here and falls through to startElementEx. Link start
			// data reaches handleStartElementLink only through startLink.
			switch (determineElementType(uri, localName, qName)) {
				case ELEMENT_TYPE_ENTRY:
					handleStartElementEntry(attrs);
					break;
				case ELEMENT_TYPE_TITLE:
					handleStartElementTitle(attrs);
					break;
				case ELEMENT_TYPE_ID:
					handleStartElementId(attrs);
					break;
				case ELEMENT_TYPE_DESCRIPTION:
					handleStartElementDescription(attrs);
					break;
				case ELEMENT_TYPE_CONTENT:
					handleStartElementContent(attrs);
					break;
				case ELEMENT_TYPE_METADATA:
					handleStartElementMetadata(attrs);
					break;
				case ELEMENT_TYPE_NLSSTRING:
					handleStartElementNlsString(attrs);
					break;
				case ELEMENT_TYPE_METADATA_VALUE:
					handleStartElementMetadataValue(attrs);
					break;
				default:
					startElementEx(uri, localName, qName, attrs);
					break;
			}
		} catch (SAXException e) {
			// A SAXException is rethrown as it is so that it is not wrapped twice. Any other
			// exception, such as a runtime error from a subclass hook, is wrapped so the parser
			// only ever receives SAXException.
			throw e;
		}
		catch (Exception e1) {
			e1.printStackTrace();
			throw new SAXException(e1);
		}
	}	
	
	// --------------------------------------------------------------------------------------------------
	// specifc event handling for specific/known elements from the DefaultAtomContentHandler  (begin)
	// --------------------------------------------------------------------------------------------------

	public void startEntry(Attributes attrs) throws SAXException {
		
		// This is the same as the entry branch of startElement, but it is reached through the
		// DefaultAtomContentHandler-style callbacks. It skips printing the stack trace on failure.
		startCharBuffer();
		try {
			handleStartElementEntry(attrs);
		}
		catch (SAXException e) {
			throw e;
		}
		catch (Exception e1) {
			throw new SAXException(e1);
		}
	}
	
	public void endEntry() throws SAXException {

		try {
			// The hook runs before the buffer is cleared so that it can still read the text. If
			// the hook throws, endCharBuffer is not reached and the buffer stays as it was.
			handleEndElementEntry();
		} catch (SAXException e) {
			throw e;
		}
		catch (Exception e1) {
			throw new SAXException(e1);
		}
		endCharBuffer();
	}

	public void startId(Attributes attrs) throws SAXException {
		
		startCharBuffer();
		try {
			handleStartElementId(attrs);
		}
		catch (SAXException e) {
			throw e;
		}
		catch (Exception e1) {
			throw new SAXException(e1);
		}
	}
	
	public void endId() throws SAXException {

		try {
			handleEndElementId();
		} catch (SAXException e) {
			throw e;
		}
		catch (Exception e1) {
			throw new SAXException(e1);
		}
		endCharBuffer();
	}
	
	public void startContent(String uri, String localName, Attributes attrs) throws SAXException {
		
		startCharBuffer();
		try {
			handleStartElementContent(attrs);
		}
		catch (SAXException e) {
			throw e;
		}
		catch (Exception e1) {
			throw new SAXException(e1);
		}
	}
	
	public void endContent() throws SAXException {

		try {
			handleEndElementContent();
		} catch (SAXException e) {
			throw e;
		}
		catch (Exception e1) {
			throw new SAXException(e1);
		}
		endCharBuffer();
	}
	
	public void startLink(String uri, String localName, String qName, String type, String href, String allLinks, Attributes attrs) throws SAXException {
		
		startCharBuffer();
		try {
			handleStartElementLink(uri, localName, qName, type, href, allLinks, attrs);
		}
		catch (SAXException e) {
			throw e;
		}
		catch (Exception e1) {
			throw new SAXException(e1);
		}
	}
	
	public void endLink() throws SAXException {
		
		try {
			handleEndElementLink();
		} catch (SAXException e) {
			throw e;
		}
		catch (Exception e1) {
			throw new SAXException(e1);
		}
		endCharBuffer();
	}
	
	// --------------------------------------------------------------------------------------------------
	// specifc event handling for specific/known elements from the DefaultAtomContentHandler  (end)
	// --------------------------------------------------------------------------------------------------

	protected void startElementEx(String uri, String localName, String qName, Attributes attrs) throws SAXException {
	}
	
	/**
	 * This four-argument overload is not the SAX callback, which takes three arguments; the parser
	 * calls the method that follows. It does nothing here.
	 */
	public void endElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		try {
			// Unlike startElement, this switch has a link case, so the end of a link reaches
			// handleEndElementLink from both paths. After any handler returns normally, the buffer
			// is cleared at the end of the method.
			switch (determineElementType(uri, localName, qName)) {
				case ELEMENT_TYPE_ENTRY:
					handleEndElementEntry();
					break;
				case ELEMENT_TYPE_TITLE:
					handleEndElementTitle();
					break;
				case ELEMENT_TYPE_ID:
					handleEndElementId();
					break;
				case ELEMENT_TYPE_LINK:	
					handleEndElementLink();
					break;
				case ELEMENT_TYPE_DESCRIPTION:
					handleEndElementDescription();
					break;
				case ELEMENT_TYPE_CONTENT:
					handleEndElementContent();
					break;
				case ELEMENT_TYPE_METADATA:
					handleEndElementMetadata();
					break;
				case ELEMENT_TYPE_NLSSTRING:
					handleEndElementNlsString();
					break;
				case ELEMENT_TYPE_METADATA_VALUE:
					handleEndElementMetadataValue();
					break;
				default:
					endElementEx(uri, localName, qName);
					break;
			}
		}
		catch (SAXException e) {
			throw e;
		}
		catch (Exception e) {
			throw new SAXException(e);
		}
		endCharBuffer();
	}

	protected void endElementEx(String uri, String localName, String qName) throws SAXException {
	}
	
	@Override
	public void endDocument() throws SAXException {
		handleEndOfDocument();
	}

	// --------------------------------------------------------------------------------------------------
	// implementation of ISink (extran inft) methods
	// --------------------------------------------------------------------------------------------------
	
	public void reset(URI uri, String path, Map<String, String[]> parameters, String type, Context context) throws SAXException {
		
		// Set all our values to default
		_atomEntryStarted	= false;	
		_requestMethod		= null;	
		// These defaults apply when the query omits rep or update. Only the first value of a
		// repeated parameter is used, so ?rep=a&rep=b gives "a".
		_repMode			= "full";
		_updateType			= "merge";
		// The request and response come from the operation context. The request method is read
		// right after, so the context must carry a request.
		_request			= ContextUtil.getRequest(context);
		_response			= ContextUtil.getResponse(context);

		// Obtain values from our request and then from our query parameters
		_requestMethod = _request.getMethod();	

		String[] paramArray = parameters.get("rep");
		if (paramArray != null && paramArray[0] != null) _repMode = paramArray[0];
		paramArray = parameters.get("update");
		if (paramArray != null && paramArray[0] != null) _updateType = paramArray[0];
		
		// All other values rely on actual content (if present)
		_respDataSource.reset();
		// Drops any text left over from an earlier parse before the subclass resets its own state.
		endCharBuffer();
		this.doReset(uri, path, parameters, type, context);
	}

	/**
	 * Called last in reset, after all shared fields hold the values for this request, so a
	 * subclass can read them here.
	 */
	protected abstract void doReset(URI uri, String path, Map<String, String[]> parameters, String localName, Context context) throws SAXException;

	// --------------------------------------------------------------------------------------------------
	// Utility Methods
	// --------------------------------------------------------------------------------------------------

	/**
	 * Method to check if an element matches one of the Atom format Elements 
	 * <p>
	 * This methods knows all standard Atom format element types (entry,id,link,...) also with different
	 * namespaces. When a element is handled which is not in this list #startElementEx will be called
	 * and only the plain element details will be passed to this method.
	 * @param uri Namespace of the element, may be null
	 * @param localName Elmenet name
	 * @param qName full name of the element (with namespace prefix:local name)
	 * @return the element type, or 0 if the element is not known
	 */
	protected int determineElementType(String uri, String localName, String qName)
	{
		int elementType = 0;
		
		// The namespace must match exactly (case-sensitive), while the local name is compared
		// ignoring case, so Atom "ENTRY" still maps to 1. A null namespace matches no branch and
		// gives 0. For example, "value" in the base namespace gives METADATA_VALUE (10).
		if ("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base".equals(uri)) {
			if (localName.equalsIgnoreCase("nls-string")) {
				elementType = ELEMENT_TYPE_NLSSTRING;
			}
			else if (localName.equalsIgnoreCase("value")) {
				elementType = ELEMENT_TYPE_METADATA_VALUE;
			}
		}
		else if ("http://www.w3.org/2005/Atom".equals(uri)) {
			if (localName.equalsIgnoreCase("entry")) {
				elementType = ELEMENT_TYPE_ENTRY;
			}
			else if (localName.equalsIgnoreCase("id")) {
				elementType = ELEMENT_TYPE_ID;
			}
			else if (localName.equalsIgnoreCase("link")) {
				elementType = ELEMENT_TYPE_LINK;
			}
			else if (localName.equalsIgnoreCase("content")) {
				elementType = ELEMENT_TYPE_CONTENT;
			}
		}
		else if ("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements".equals(uri)) {
			if (localName.equalsIgnoreCase("title")) {
				elementType = ELEMENT_TYPE_TITLE;
			}
			else if (localName.equalsIgnoreCase("description")) {
				elementType = ELEMENT_TYPE_DESCRIPTION;
			}
			else if (localName.equalsIgnoreCase("metadata")) {
				elementType = ELEMENT_TYPE_METADATA;
			}
		}
		else if ("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base".equals(uri))
		{
			if (localName.equalsIgnoreCase("nls-string")) {
				elementType = ELEMENT_TYPE_NLSSTRING;
			}
		}
		else if ("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements".equals(uri)) {
			if (localName.equalsIgnoreCase("value")) {
				elementType = ELEMENT_TYPE_METADATA_VALUE;
			}
			else if (localName.equalsIgnoreCase("title")) {
				elementType = ELEMENT_TYPE_TITLE;
			}
			else if (localName.equalsIgnoreCase("description")) {
				elementType = ELEMENT_TYPE_DESCRIPTION;
			}
			else if (localName.equalsIgnoreCase("metadata")) {
				elementType = ELEMENT_TYPE_METADATA;
			}
		}	
	
		return elementType;
	}

	/**
	 * Returns the data source that holds the response of this sink.
	 * It is reset on every call to reset.
	 * @return The response DataSource
	 */
	public DataSource getResponseDataSource() {
		return _respDataSource;
	}

	// --------------------------------------------------------------------------------------------------
	// Event Handling methods
	// --------------------------------------------------------------------------------------------------
	
	// Operations Events (Handlers) 
	protected void handleStartOfDocument() throws SAXException {
	}
	
	protected void handleEndOfDocument() throws SAXException {
	}
	
	protected void handleStartElementEntry(Attributes attrs) throws SAXException {
		_atomEntryStarted	= true;
	}
	
	protected void handleEndElementEntry() throws SAXException {
		_atomEntryStarted = false;
	}
	
	protected void handleStartElementId(Attributes attrs) throws SAXException {
	}
	
	protected void handleEndElementId() throws SAXException {
	}
	
	protected void handleStartElementLink(String uri, String localName, String qName, String type, String href, String allLinks, Attributes attrs) throws SAXException {
	}
	
	protected void handleEndElementLink() throws SAXException {
	}
	
	protected void handleStartElementContent(Attributes attrs) throws SAXException {
	}

	protected void handleEndElementContent() throws SAXException {
	}
	
	protected void handleStartElementMetadata(Attributes attrs) throws SAXException {
	}
	
	protected void handleEndElementMetadata() throws SAXException {
	}

	protected void handleStartElementMetadataValue(Attributes attrs) throws SAXException {
	}
	
	protected void handleEndElementMetadataValue() throws SAXException {
	}

	protected void handleStartElementTitle(Attributes attrs) throws SAXException {
	
		// A title start tag always replaces the map, so strings from an earlier title or
		// description are not kept here.
		_localization = new HashMap<Locale, String>();
	}

	protected void handleEndElementTitle() throws SAXException {
	}
	
	protected void handleStartElementDescription(Attributes attrs) throws SAXException {
	
		_localization = new HashMap<Locale, String>();
	}

	protected void handleEndElementDescription() throws SAXException {
	}
	
	protected void handleStartElementNlsString(Attributes attrs) throws SAXException {
	
		//Get the locale, if it exists
		String localeStr = attrs.getValue("http://www.w3.org/2001/XMLSchema", "lang");
		// The XML Schema namespace with local name "lang" is tried first, then the qualified name
		// xml:lang. If neither is present, Constants.DEFAULT_LOCALE is used.
		if(localeStr == null) localeStr = attrs.getValue("xml:lang");
	
		if (localeStr == null)
			_locale = Constants.DEFAULT_LOCALE;
		else {
			_locale = LocalHelper.getLocale(localeStr);
		}
		// The locale is recorded with an empty string at the start tag, so an nls-string with no
		// text still leaves an entry. Outside a title or description, before any map exists,
		// nothing is stored.
		if (_localization != null) _localization.put(_locale, "");
	}
	
	protected void handleEndElementNlsString() throws SAXException {
	
		// This overwrites the empty placeholder with the buffered text. For example, <nls-string
		// xml:lang="de">Hallo</nls-string> inside a title leaves the entry for the locale
		// LocalHelper makes from "de" holding "Hallo". A later nls-string for the same locale
		// replaces the earlier one.
		if ((getCharBuffer() != null) && (_localization != null))
			_localization.put(_locale, new String(getCharBuffer()));
	}
}
