/*
 * Writes publishing elements such as accept, categories, collection, control, draft and edited as
 * SAX events. It does this through convenience methods that pair an inherited start call with its
 * matching end call. Along the way these methods supply an empty attribute set, turn URLs into
 * strings and map Boolean flags to "yes" or null. Text, numbers, dates and URIs go to a private
 * DefaultContentHandlerImpl that is built with this handler as its parent. That gives the same
 * value formatting as the threading handler.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.atom.Constants;
import com.ibm.mashups.atom.DefaultAtomPublishingContentHandler;
import com.ibm.mashups.atom.ResettableAtomPublishingContentHandler;
import com.ibm.mashups.atom.helper.ResettableAtomPublishingContentHandlerAdapter;
import com.ibm.mashups.xml.DefaultContentHandler;
import com.ibm.mm.xml.utils.AttributesImpl;

import java.io.Writer;
import java.net.URI;
import java.net.URL;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class DefaultAtomPublishingContentHandlerImpl
extends ResettableAtomPublishingContentHandlerAdapter
implements DefaultAtomPublishingContentHandler,
		Constants
{
	/**
	 * Shared empty attribute set that every start overload in this class passes on when the caller
	 * gives no attributes.
	 */
	protected static final Attributes NULL_ATTRS=AttributesImpl.NULL_ATTRS;
	/**
	 * Field initializers run after the superclass constructor returns, so the delegate is created
	 * with a fully constructed parent. One delegate per handler is reused for every value written.
	 */
	private final DefaultContentHandler delegate
		=new DefaultContentHandlerImpl(this);

	public DefaultAtomPublishingContentHandlerImpl(
		ResettableAtomPublishingContentHandler parentHandler)
	{
		super(parentHandler);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#atomAccept(java.lang.String)
	 */
	public void atomAccept(String acceptedTypes) throws SAXException {
		// The accepted types reach the delegate's string writer, which asserts a non-null string,
		// so callers should pass a value even if it is empty.
		startAccept();
		text(acceptedTypes);
		endAccept();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#atomCategories(java.lang.Boolean,
	 * java.lang.String)
	 */
	public void atomCategories(Boolean fixed, String scheme)
	throws SAXException
	{
		// getYesNo maps only Boolean.TRUE to "yes". For example, fixed=Boolean.FALSE with scheme
		// "s" starts categories with a null fixed value and scheme "s". The element is closed at
		// once, so it has no children.
		startCategories(getYesNo(fixed), scheme);
		endCategories();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#atomCategories(java.lang.String)
	 */
	public void atomCategories(String href) throws SAXException {
		// The href-only form opens and immediately closes categories, so the element never has
		// child content.
		startCategories(href);
		endCategories();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#atomCategories(java.lang.String, java.lang.String)
	 */
	public void atomCategories(String scheme, String term) throws SAXException {
		startCategories(scheme,term);
		endCategories();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#atomCategories(java.net.URL)
	 */
	public void atomCategories(URL href) throws SAXException {
		// Goes through startCategories(URL), which calls href.toString(), so a null href throws
		// NullPointerException before any event is sent.
		startCategories(href);
		endCategories();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#atomCollection(java.lang.String)
	 */
	public void atomCollection(String hrefSrc) throws SAXException {
		startCollection(hrefSrc);
		endCollection();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#atomCollection(java.net.URL)
	 */
	public void atomCollection(URL hrefSrc) throws SAXException {
		// As with categories, the URL is turned into a string by startCollection(URL), so a null
		// URL fails before the element starts.
		startCollection(hrefSrc);
		endCollection();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#atomControl(java.lang.Boolean)
	 */
	public void atomControl(Boolean draft) throws SAXException
	{
		// The control element is always opened and closed. The draft child appears only when draft
		// is Boolean.TRUE, so FALSE or null produce an empty control element.
		startControl();
		atomDraft(draft);
		endControl();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#atomControl(java.lang.String)
	 */
	public void atomControl(String draft) throws SAXException
	{
		// Same pairing as the Boolean form, but the string must be exactly "yes" for a draft child
		// to be written inside the control.
		startControl();
		atomDraft(draft);
		endControl();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#atomDraft(java.lang.Boolean)
	 */
	public void atomDraft(Boolean draft) throws SAXException
	{
		// Boolean.TRUE becomes "yes". FALSE and null become null, which the String overload
		// ignores, so nothing is written.
		atomDraft(getYesNo(draft));
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#atomDraft(java.lang.String)
	 */
	public void atomDraft(String draft) throws SAXException
	{
		// Only the exact lowercase "yes" produces output. For example, "no", "YES" or null emit
		// nothing, not even an empty draft element. When it does write, the text is the same "yes"
		// that was tested.
		if ("yes".equals(draft))
		{
			startDraft();
			text(draft);
			endDraft();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#atomEdited(java.util.Date)
	 */
	public void atomEdited(Date timestamp) throws SAXException
	{
		// The timestamp is written by the delegate in RFC 3339 style with a colon in the zone
		// offset, e.g. "...T12:00:00.000+01:00".
		startEdited();
		dateTime(timestamp);
		endEdited();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#atomEdited(long)
	 */
	public void atomEdited(long timestamp) throws SAXException
	{
		// The long is milliseconds since the epoch; the delegate loads it into a reused Date and
		// then formats it the same way as the Date form.
		startEdited();
		dateTime(timestamp);
		endEdited();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#dateTime(java.util.Date)
	 */
	public void dateTime(Date isoDate) throws SAXException
	{
		delegate.dateTime(isoDate);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#dateTime(long)
	 */
	public void dateTime(long isoDate) throws SAXException
	{
		delegate.dateTime(isoDate);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#getInnerContentHandler()
	 */
	public ContentHandler getInnerContentHandler() {
		return delegate.getInnerContentHandler();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#getWriter()
	 */
	public Writer getWriter() {
		return delegate.getWriter();
	}

	private String getYesNo(Boolean flag)
	{
		// Null-safe unboxing: a null flag counts as false, so only an explicit true yields "yes".
		String yesNo
			=(flag!=null && flag.booleanValue())?"yes":null;
		return yesNo;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#number(int)
	 */
	public void number(int number) throws SAXException {
		delegate.number(number);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#number(long)
	 */
	public void number(long number) throws SAXException {
		delegate.number(number);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#startAccept()
	 */
	public void startAccept() throws SAXException {
		startAccept(NULL_ATTRS);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#startCategories(java.lang.Boolean,
	 * java.lang.String)
	 */
	public void startCategories(Boolean fixed, String scheme)
	throws SAXException
	{
		// Forwards to the four-argument inherited overload with a null href, so only fixed and
		// scheme can be set this way.
		startCategories(getYesNo(fixed), scheme, null, NULL_ATTRS);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#startCategories(java.lang.String)
	 */
	public void startCategories(String href) throws SAXException {
		// Fixed and scheme are passed as null, leaving href as the only value given.
		startCategories(null, null, href, NULL_ATTRS);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#startCategories(java.lang.String, java.lang.String)
	 */
	public void startCategories(String fixed, String scheme) throws SAXException {
		startCategories(fixed, scheme, null, NULL_ATTRS);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#startCategories(java.net.URL)
	 */
	public void startCategories(URL href) throws SAXException {
		// The URL's string form is used as href. Passing null is not allowed because toString is
		// called on it.
		startCategories(null, null, href.toString(), NULL_ATTRS);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#startCollection(java.lang.String)
	 */
	public void startCollection(String hrefSrc) throws SAXException {
		startCollection(hrefSrc, NULL_ATTRS);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#startCollection(java.net.URL)
	 */
	public void startCollection(URL hrefSrc) throws SAXException {
		// The URL is converted with toString, so hrefSrc must not be null, unlike the String
		// overload, which passes null through.
		startCollection(hrefSrc.toString(), NULL_ATTRS);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#startControl()
	 */
	public void startControl() throws SAXException
	{
		startControl(NULL_ATTRS);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#startDraft()
	 */
	public void startDraft() throws SAXException
	{
		startDraft(NULL_ATTRS);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#startEdited()
	 */
	public void startEdited() throws SAXException
	{
		startEdited(NULL_ATTRS);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#startService()
	 */
	public void startService() throws SAXException {
		startService(NULL_ATTRS);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#startWorkspace()
	 */
	public void startWorkspace() throws SAXException {
		startWorkspace(NULL_ATTRS);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#text(java.lang.String)
	 */
	public void text(String text) throws SAXException {
		delegate.text(text);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#text(java.lang.StringBuffer)
	 */
	public void text(StringBuffer text) throws SAXException {
		delegate.text(text);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#uri(java.lang.String)
	 */
	public void uri(String uri) throws SAXException {
		delegate.uri(uri);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#uri(java.net.URI)
	 */
	public void uri(URI uri) throws SAXException {
		delegate.uri(uri);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#uri(java.net.URL)
	 */
	public void uri(URL url) throws SAXException {
		delegate.uri(url);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.atom.DefaultAtomPublishingContentHandler#uri(java.net.URL, java.net.URL, java.lang.Boolean)
	 */
	public void uri(URL base, URL url, Boolean fixed) throws SAXException {
		delegate.uri(base, url, fixed);
	}
}
