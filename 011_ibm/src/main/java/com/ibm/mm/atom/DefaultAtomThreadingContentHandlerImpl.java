/*
 * Writes threading elements (in-reply-to and total) as SAX events by pairing inherited start and
 * end calls. It supplies an empty attribute set and turns URL arguments into strings. Numbers,
 * dates, text and URIs go to a private DefaultContentHandlerImpl built with this handler as its
 * parent, so values are formatted the same way as in the publishing handler.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.atom.DefaultAtomThreadingContentHandler;
import com.ibm.mashups.atom.ResettableAtomThreadingContentHandler;
import com.ibm.mashups.atom.helper.ResettableAtomThreadingContentHandlerAdapter;
import com.ibm.mashups.xml.DefaultContentHandler;
import com.ibm.mm.xml.utils.AttributesImpl;

import java.io.Writer;
import java.net.URI;
import java.net.URL;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class DefaultAtomThreadingContentHandlerImpl
extends ResettableAtomThreadingContentHandlerAdapter
implements DefaultAtomThreadingContentHandler
{
	/**
	 * Empty attribute set used by the start overloads that take no attributes.
	 */
	protected static final Attributes NULL_ATTRS=AttributesImpl.NULL_ATTRS;
	/**
	 * Created after the superclass constructor has run and reused for every value this handler
	 * writes.
	 */
	private final DefaultContentHandler delegate
		=new DefaultContentHandlerImpl(this);

	public DefaultAtomThreadingContentHandlerImpl(
		ResettableAtomThreadingContentHandler parentHandler)
	{
		super(parentHandler);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#atomInReplyTo(java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.String)
	 */
	public void atomInReplyTo(String ref, String href, String source,
			String type) throws SAXException {
		// Opens and closes in-reply-to at once, so the element carries only its attributes and no
		// child content.
		startInReplyTo(ref, href, source, type);
		endInReplyTo();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#atomInReplyTo(java.net.URL, java.net.URL, java.net.URL, java.lang.String)
	 */
	public void atomInReplyTo(URL ref, URL href, URL source, String type)
	throws SAXException
	{
		// Delegates to the URL start overload, which requires a non-null ref but accepts null href
		// and source.
		startInReplyTo(ref, href, source, type);
		endInReplyTo();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#atomTotal(int)
	 */
	public void atomTotal(int number) throws SAXException
	{
		// Wraps the count in a total element. For example, atomTotal(42) writes total with the
		// text "42", produced by the delegate's decimal formatting.
		startTotal();
		number(number);
		endTotal();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#dateTime(java.util.Date)
	 */
	public void dateTime(Date isoDate) throws SAXException
	{
		delegate.dateTime(isoDate);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#dateTime(long)
	 */
	public void dateTime(long isoDate) throws SAXException
	{
		delegate.dateTime(isoDate);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#getInnerContentHandler()
	 */
	public ContentHandler getInnerContentHandler() {
		return delegate.getInnerContentHandler();
	}
	
	/**
	 * Null-tolerant conversion: a null URL yields null instead of throwing, so optional attributes
	 * can be left out.
	 */
	private String getUrlString(URL url)
	{
		String str=url!=null?url.toString():null;
		return str;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#getWriter()
	 */
	public Writer getWriter() {
		return delegate.getWriter();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#number(int)
	 */
	public void number(int number) throws SAXException
	{
		delegate.number(number);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#number(long)
	 */
	public void number(long number) throws SAXException
	{
		delegate.number(number);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#startInReplyTo(java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.String)
	 */
	public void startInReplyTo(String ref, String href, String source,
			String type) throws SAXException {
		// Fills in the empty attribute set and passes the four values unchanged to the inherited
		// five-argument overload.
		startInReplyTo(ref, href, source, type, NULL_ATTRS);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#startInReplyTo(java.net.URL, java.net.URL, java.net.URL, java.lang.String)
	 */
	public void startInReplyTo(URL ref, URL href, URL source, String type)
	throws SAXException
	{
		// ref is converted with toString directly, so it is required. href and source go through
		// getUrlString and may be null. For example, (refUrl, null, null, "text/html") starts
		// in-reply-to with only ref and type set.
		startInReplyTo(ref.toString(), getUrlString(href), getUrlString(source), type);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#startTotal()
	 */
	public void startTotal() throws SAXException
	{
		// Uses the shared empty attribute set, so the total element is started with no attributes.
		startTotal(NULL_ATTRS);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#text(java.lang.String)
	 */
	public void text(String text) throws SAXException
	{
		delegate.text(text);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#text(java.lang.StringBuffer)
	 */
	public void text(StringBuffer text) throws SAXException
	{
		delegate.text(text);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#uri(java.lang.String)
	 */
	public void uri(String uri) throws SAXException {
		delegate.uri(uri);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#uri(java.net.URI)
	 */
	public void uri(URI uri) throws SAXException {
		delegate.uri(uri);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#uri(java.net.URL)
	 */
	public void uri(URL url) throws SAXException {
		delegate.uri(url);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomThreadingContentHandler#uri(java.net.URL, java.net.URL, java.lang.Boolean)
	 */
	public void uri(URL base, URL url, Boolean fixed) throws SAXException {
		delegate.uri(base, url, fixed);
	}
}
