/*
 * Adds convenience calls on top of a wrapped Atom handler: each atom method writes one whole
 * element as its start call, its value and its end call. The start overloads without attributes
 * pass the shared empty NULL_ATTRS. Text, uri, dateTime and number go to a
 * DefaultContentHandlerImpl built around this object. The handler passed to the constructor goes
 * to the adapter superclass, and the attribute-taking start and end calls are inherited from
 * there. Because the helpers call the overridable start and end methods, a subclass overriding one
 * of them also changes what the atom helpers emit.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mashups.atom.ResettableAtomContentHandler;
import com.ibm.mashups.atom.helper.ResettableAtomContentHandlerAdapter;
import com.ibm.mashups.xml.DefaultContentHandler;
import com.ibm.mm.logging.DebugParser;
import com.ibm.mm.logging.DebugParserBase;
import com.ibm.mm.logging.Helper;
import com.ibm.mm.xml.utils.AttributesImpl;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.net.URL;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DefaultAtomContentHandlerImpl extends ResettableAtomContentHandlerAdapter implements DefaultAtomContentHandler, DebugParser {
	protected final static Attributes NULL_ATTRS = AttributesImpl.NULL_ATTRS;

	/**
	 * Built with this object, so the value writers below are forwarded to it; it also supplies
	 * getWriter and getInnerContentHandler.
	 */
	private final DefaultContentHandler delegate = new DefaultContentHandlerImpl( this );

	public DefaultAtomContentHandlerImpl( final ResettableAtomContentHandler delegate ) {
		super( delegate );
	}

	public void atomAuthor( final String name ) throws SAXException {
		// Emits an author with only a name child, no uri or email.
		startAuthor();
		atomName( name );
		endAuthor();
	}

	public void atomCategory( final String term, final String scheme, final String label ) throws SAXException {
		// A category has no content, so the start is followed straight by the end.
		startCategory( term, scheme, label );
		endCategory();
	}

	public void atomContent( final String text ) throws SAXException {
		// Content with null src and type; the startContent overload below adds NULL_ATTRS.
		startContent( null, null );
		text( text );
		endContent();
	}

	public void atomContributor( final String name ) throws SAXException {
		startContributor();
		atomName( name );
		endContributor();
	}

	public void atomEMail( final String text ) throws SAXException {
		startEMail();
		text( text );
		endEMail();
	}

	public void atomGenerator( final String uri, final String version, final String text ) throws SAXException {
		startGenerator( uri, version );
		text( text );
		endGenerator();
	}

	public void atomIcon( final String uri ) throws SAXException {
		startIcon();
		// The String, URI and URL forms differ only in which uri writer they call.
		uri( uri );
		endIcon();
	}

	public void atomIcon( final URI uri ) throws SAXException {
		startIcon();
		uri( uri );
		endIcon();
	}

	public void atomIcon( final URL uri ) throws SAXException {
		startIcon();
		uri( uri );
		endIcon();
	}

	public void atomId( final String uri ) throws SAXException {
		startId();
		uri( uri );
		endId();
	}

	public void atomId( final URI uri ) throws SAXException {
		startId();
		uri( uri );
		endId();
	}

	public void atomLink( final String href, final String rel, final String type, final String hreflang,
			final String title, final String length ) throws SAXException {
		// Link data goes only in the start call; nothing is written between start and end.
		startLink( href, rel, type, hreflang, title, length );
		endLink();
	}

	public void atomLink( final String href, final String rel, final String type ) throws SAXException {
		// Short form: hreflang, title and length are left null.
		atomLink( href, rel, type, null, null, null );
	}

	public void atomLogo( final String uri ) throws SAXException {
		startLogo();
		uri( uri );
		endLogo();
	}

	public void atomLogo( final URI uri ) throws SAXException {
		startLogo();
		uri( uri );
		endLogo();
	}

	public void atomLogo( final URL uri ) throws SAXException {
		startLogo();
		uri( uri );
		endLogo();
	}

	public void atomName( final String text ) throws SAXException {
		startName();
		text( text );
		endName();
	}

	public void atomPublished( final Date date ) throws SAXException {
		startPublished();
		// The Date and long forms differ only in the dateTime writer they use; formatting happens
		// in the delegate.
		dateTime( date );
		endPublished();
	}

	public void atomPublished( final long date ) throws SAXException {
		startPublished();
		dateTime( date );
		endPublished();
	}

	public void atomRights( final String text ) throws SAXException {
		startRights();
		text( text );
		endRights();
	}

	public void atomSubtitle( final String text ) throws SAXException {
		// Null type; summary and title below do the same, and their Locale forms add an xml:lang
		// attribute instead of NULL_ATTRS.
		startSubtitle( null );
		text( text );
		endSubtitle();
	}

	public void atomSummary( final String text ) throws SAXException {
		startSummary( null );
		text( text );
		endSummary();
	}

	public void atomTitle( final String text ) throws SAXException {
		startTitle( null );
		text( text );
		endTitle();
	}

	public void atomSummary( final String text, final Locale locale ) throws SAXException {
		startSummary( null, lang( locale ) );
		text( text );
		endSummary();
	}

	public void atomTitle( final String text, final Locale locale ) throws SAXException {
		startTitle( null, lang( locale ) );
		text( text );
		endTitle();
	}

	/**
	 * @return the xml:lang attribute of the locale (language-COUNTRY), none for <code>null</code>
	 */
	private static Attributes lang( final Locale locale ) {
		// A null locale adds no attribute, the same as the plain overloads.
		if ( locale == null ) {
			return NULL_ATTRS;
		}
		// A new attribute set per call, since NULL_ATTRS is a shared constant.
		final AttributesImpl attrs = new AttributesImpl();
		// Locale.toString joins parts with underscores; replacing them gives language tags like
		// en_US -> en-US, or just en for a language-only locale.
		attrs.addAttribute( "xml:lang", locale.toString().replace( '_', '-' ) );
		return attrs;
	}

	public void atomUpdated( final Date date ) throws SAXException {
		startUpdated();
		dateTime( date );
		endUpdated();
	}

	public void atomUpdated( final long date ) throws SAXException {
		startUpdated();
		dateTime( date );
		endUpdated();
	}

	public void atomURI( final String uri ) throws SAXException {
		startURI();
		uri( uri );
		endURI();
	}

	public void atomURI( final URI uri ) throws SAXException {
		startURI();
		uri( uri );
		endURI();
	}

	public void atomURI( final URL uri ) throws SAXException {
		startURI();
		uri( uri );
		endURI();
	}

	public void dateTime( final Date date ) throws SAXException {
		// Value writers are forwarded unchanged to the DefaultContentHandlerImpl.
		delegate.dateTime( date );
	}

	public void dateTime( final long date ) throws SAXException {
		delegate.dateTime( date );
	}

	public XMLReader getDumpReader( final Map objectModel ) {
		return new DebugParserBase( this, objectModel ) {
			@Override
			public void dump( final Object obj ) throws SAXException, IOException {
				// The dump ignores its argument and always dumps the wrapped atom handler under
				// the label atomHandler.
				dumpObject( "atomHandler", DefaultAtomContentHandlerImpl.this.getAtomContentHandler() );
			}
		};
	}

	public ContentHandler getInnerContentHandler() {
		return delegate.getInnerContentHandler();
	}

	public Writer getWriter() {
		return delegate.getWriter();
	}

	public void number( final int number ) throws SAXException {
		delegate.number( number );
	}

	public void number( final long number ) throws SAXException {
		delegate.number( number );
	}

	public void startAuthor() throws SAXException {
		// Each start overload without attributes passes NULL_ATTRS to the inherited
		// attribute-taking version.
		startAuthor( NULL_ATTRS );
	}

	public void startCategory( final String term, final String scheme, final String label ) throws SAXException {
		startCategory( term, scheme, label, NULL_ATTRS );
	}

	public void startContent( final String src, final String type ) throws SAXException {
		startContent( src, type, NULL_ATTRS );
	}

	public void startContributor() throws SAXException {
		startContributor( NULL_ATTRS );
	}

	public void startEMail() throws SAXException {
		startEMail( NULL_ATTRS );
	}

	public void startEntry() throws SAXException {
		startEntry( NULL_ATTRS );
	}

	public void startFeed() throws SAXException {
		startFeed( NULL_ATTRS );
	}

	public void startGenerator( final String uri, final String version ) throws SAXException {
		startGenerator( uri, version, NULL_ATTRS );
	}

	public void startIcon() throws SAXException {
		startIcon( NULL_ATTRS );
	}

	public void startId() throws SAXException {
		startId( NULL_ATTRS );
	}

	public void startLink( final String href, final String rel, final String type, final String hreflang,
			final String title, final String length ) throws SAXException {
		// Same default for links: the six link fields are passed through and attributes are empty.
		startLink( href, rel, type, hreflang, title, length, NULL_ATTRS );
	}

	public void startLogo() throws SAXException {
		startLogo( NULL_ATTRS );
	}

	public void startName() throws SAXException {
		startName( NULL_ATTRS );
	}

	public void startPublished() throws SAXException {
		startPublished( NULL_ATTRS );
	}

	public void startRights() throws SAXException {
		startRights( NULL_ATTRS );
	}

	public void startSource() throws SAXException {
		startSource( NULL_ATTRS );
	}

	public void startSubtitle( final String type ) throws SAXException {
		startSubtitle( type, NULL_ATTRS );
	}

	public void startSummary( final String type ) throws SAXException {
		startSummary( type, NULL_ATTRS );
	}

	public void startTitle( final String type ) throws SAXException {
		startTitle( type, NULL_ATTRS );
	}

	public void startUpdated() throws SAXException {
		startUpdated( NULL_ATTRS );
	}

	public void startURI() throws SAXException {
		startURI( NULL_ATTRS );
	}

	public void text( final String text ) throws SAXException {
		// Both text forms go to the delegate, which holds this object.
		delegate.text( text );
	}

	public void text( final StringBuffer buf ) throws SAXException {
		delegate.text( buf );
	}

	public String toString() {
		// String form comes from the logging Helper.
		return Helper.toString( this );
	}

	public void uri( final String uri ) throws SAXException {
		delegate.uri( uri );
	}

	public void uri( final URI uri ) throws SAXException {
		delegate.uri( uri );
	}

	public void uri( final URL uri ) throws SAXException {
		delegate.uri( uri );
	}

	public void uri( final URL uri, final URL base, final Boolean trailing ) throws SAXException {
		// Base and trailing are passed through unchanged; how a URL is resolved against base lies
		// with the delegate.
		delegate.uri( uri, base, trailing );
	}
}
