package com.ibm.mm.proxy.servlet.util;

import com.ibm.wps.state.parsers.codecs.CompressedCodec;
import com.ibm.wps.state.streams.ResettableReader;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *  A proxy cookie in the BROWSER is stored different so nobody
 *  can easily see what cookie we have for what remote server.  So a cookie
 *  is thus transformed to our proxy name space.
 *  <p>
 *  In order to decide if we should send the proxy cookie by our own domain, path
 *  or whatever, these information has to be encoded into the proxy cookie.  Some
 *  classes have methods for "remote cookies" (they return true on hasRemoteCookie()).
 *  These "remote cookies" contain the distinct cookie that will be send/updated
 *  for a specific remote servers.
 */
public class OldProxyCookie extends Cookie {
	// ---- C O P Y R I G H T -------------------------------------------------
	// ------------------------------------------------------------------------
	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, "
			+ ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users "
			+ "Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	// ---- L O G G I N G -----------------------------------------------------
	// ------------------------------------------------------------------------

	private final static String LOG_CLASS = OldProxyCookie.class.getName();

	/**
	 * All tracing in this class is logged at FINER.
	 */
	private final static Level LOG_LEVEL = Level.FINER;

	private final static Logger LOGGER = Logger.getLogger(LOG_CLASS);

	// ---- C O N S T A N T S -------------------------------------------------
	// ------------------------------------------------------------------------

	protected static final String MAGIC_COOKIE_PREFIX = "proxy_";

	/** Keys for the name-value pairs array */
	private static final int NAME_IDX = 0, VALUE_IDX = 1;

	/**
	 * Chunk size, in chars, for reading decoded text from the codec reader.
	 */
	private static final int BUFFER_SIZE = 128;

	/**
	 * An expiry in the past. Sending a cookie with it makes the browser delete that cookie.
	 */
	protected static final String DO_EXPIRE = "Thu, 01-Jan-1970 00:00:01 GMT";

	// ---- F I E L D S -------------------------------------------------------
	// ------------------------------------------------------------------------

	private Cookie embeddedCookie;

	/**
	 * One codec is shared by all instances and created on first use.
	 */
	private static CompressedCodec codec = null;

	// ---- C O N S T R U C T O R S -------------------------------------------
	// ------------------------------------------------------------------------

	/*
	 * Constructor used for decoding a cookie.
	 */
	public OldProxyCookie(String rawCookieString) {
		// The decoded contents go into a separate embedded cookie, not into this wrapper.
		super();
		embeddedCookie = new Cookie();
		parse(rawCookieString, embeddedCookie);

		// set the default expiration date, to avoid URI path mismatch problems.
		setExpires(DO_EXPIRE);
	}

	/* Constructor used for encoding a cookie */
	public OldProxyCookie(Cookie remoteCookie) {
		super();
		// The given cookie is held directly, not copied, and only its expiry is copied to the
		// wrapper.
		embeddedCookie = remoteCookie;
		setExpires(embeddedCookie.getExpires());
	}

	// ---- M E T H O D S -----------------------------------------------------
	// ------------------------------------------------------------------------

	/**
	 * Returns cookie string to be submitted to the remote server.
	 * 
	 * @return String of cookie in remote-server-cookie form.
	 */
	public String getRemoteCookieString() {

		return embeddedCookie.toString();
	} // getRemoteCookieString

	/**
	 * Returns cookie for the remote.
	 */
	@Override
	public Cookie getRemoteCookie() {

		return embeddedCookie;
	} // getRemoteCookie

	/**
	 * Return TRUE, that this proxy-cookie contains an embedded remote-cookie.
	 */
	@Override
	public boolean hasRemoteCookie() {

		// Always true, so Helper applies the domain, path and digest checks to the embedded cookie
		// and registers the raw token as deprecated.
		return true;
	} // hasRemoteCookie

	/**
	 * Dumps the cookie same way as the toString does in the same context.
	 * 
	 * @return (String) of the dump.
	 */
	public String dump() {

		StringBuffer cookieBuf = new StringBuffer();

		cookieBuf.append("path=[" + getPath() + "],cookie="
				+ embeddedCookie.toString());

		return cookieBuf.toString();
	} // dump

	/**
	 * Returns a new <i>encoded</i> String rep of the cookie.
	 * <P>
	 * A proxy cookie in the BROWSER is stored different so nobody can easily
	 * see what cookie we have for what remote server. So a cookie is thus
	 * transformed to our proxy name space.
	 * <P>
	 * 
	 * 
	 * @return String representation of an RFC compliant cookie.
	 */
	@Override
	public String toString() {

		// Goes through encode, so this method shares its behaviour.
		StringBuffer cookieBuf = new StringBuffer(50);

		// ---- print cookie request encoded in name -----

		cookieBuf.append(encode(embeddedCookie, getPath(), getDigest()));

		if (getExpires() != null)
			cookieBuf.append("; ").append("expires").append("=").append(getExpires());

		return cookieBuf.toString();
	} // toString

	// ---- P R I V A T E - M E T H O D S -------------------------------------
	// ------------------------------------------------------------------------

	/** A basic encode without throwing exceptions */
	private String encode(Cookie remoteCookie, String proxyPath, String digest) {

		StringWriter writer = new StringWriter(100);
		try {
			// Only IOException is caught here. Other exceptions from encode reach the caller.
			encode(remoteCookie, proxyPath, digest, writer);
		} catch (IOException ioe)
 {
			// ignored
		}
		return writer.toString();
	}

	/**
	 * encodes the remoteCookie to a new proxy cookie; this format is no
	 * longer supported.
	 */
	private void encode(Cookie remoteCookie, String proxyPath, String digest,
			Writer writer) throws IOException {

		// Always throws, so no new cookie in this format is produced. Old cookies are only read
		// and expired.
		throw new UnsupportedOperationException(
				"outdated cookie encoding format");
	} // encode

	/**
	 * Parses the raw proxy cookie string into the given cookie.
	 */
	private static void parse(String lookupString, Cookie cookie) {

		decodeCookie(lookupString, cookie);

	}

	/* Decodes the cookie which was processesd by encodeCookie */
	private static void decodeCookie(String expandString, Cookie cookie) {

		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable)
			LOGGER.entering(LOG_CLASS, "decodeCookie(rawString)",
					new Object[] { expandString });

		// Expected form is "proxy_<encoded>=<value>; attributes". The first token must contain "="
		// and start with the prefix, or the substring calls throw.
		String prefixPropNval[] = expandString.split(";");

		String compressedPathAndCookie = prefixPropNval[0].substring(0,
				prefixPropNval[0].indexOf("=")).substring(
				OldProxyCookie.MAGIC_COOKIE_PREFIX.length());

		StringBuffer buffer = new StringBuffer();

		// decode with the codec
		try {

			// The decoded text has the form "name; path=...; domain=...; secure; digest=...".
			ResettableReader rdr = getCodec().newReader();
			rdr.reset(new StringReader(
					compressedPathAndCookie));

			char[] readBuffer = new char[BUFFER_SIZE];
			int charsRead = 0;
			// Reads until the reader returns no more characters; -1 marks the end.
			while ((charsRead = rdr.read(readBuffer, 0, BUFFER_SIZE)) > 0) {
				buffer.append(readBuffer, 0, charsRead);
			} // while
			rdr.close();
		} catch (IOException e) {
			LOGGER.log(Level.WARNING,
					"A problem occured with creating the needed codec reader",
					e);

			// do nothing - we could not parse the cookie
			if (loggable)
				LOGGER.exiting(LOG_CLASS, "decodeCookie(rawString)");
			// On failure the cookie is left without a name, value or attributes from this string.
			return;

		} // try

		// now we got the cookie in plain text
		String plainString = buffer.toString();

		// cut path and cookie, plus set the cookie
		String[] pathAndCookie = plainString.split(";");

		// The cookie's value is everything after the first "=" in the first token.
		String real_response_cookie 
				= prefixPropNval[0].substring(prefixPropNval[0]
				.indexOf("=") + 1);

		cookie.setValue(real_response_cookie);
		// Secure is reset first and set again only if the decoded text contains a "secure"
		// attribute.
		cookie.setSecure(false);

		// set additional info from this cookie: path, domain, secure attribute
		// and so on
		for (int nvpCount = 0; nvpCount < pathAndCookie.length; nvpCount++) {

			// An attribute gets its value only when it splits into exactly two parts. A value
			// containing "=" or a missing value sets it to null.
			String[] nameValuePair = pathAndCookie[nvpCount].trim().split("=");

			/*
			 * the first pair holds the name of the cookie
			 */
			if (nvpCount == 0) {
				// The first part of the decoded text is the cookie name; any value attached to it
				// there is ignored.
				cookie.setName((nameValuePair[NAME_IDX]));
			}

			if ("path".equalsIgnoreCase(nameValuePair[NAME_IDX])) {
				cookie.setPath((nameValuePair.length == 2) ? nameValuePair[VALUE_IDX]
						: null);
			} else if ("domain".equalsIgnoreCase(nameValuePair[NAME_IDX])) {
				cookie.setDomain((nameValuePair.length == 2) ? nameValuePair[VALUE_IDX]
						: null);
			} else if ("secure".equalsIgnoreCase(nameValuePair[NAME_IDX])) {
				cookie.setSecure(true);
			} else if ("digest".equalsIgnoreCase(nameValuePair[NAME_IDX])) {
				cookie.setDigest((nameValuePair.length == 2) ? nameValuePair[VALUE_IDX]
						: null);
			} // if		
		} // for

		if (loggable)
			LOGGER.exiting(LOG_CLASS, "decodeCookie(rawString)");
	}

	/**
	 * The <code>CompressedCodec</code> used for decoding cookie strings.
	 * It is created lazily and then reused.
	 */
	private static CompressedCodec getCodec() {
		
		if (codec == null) {
			// lazy initialization
			codec = new CompressedCodec();
		} 
		
		return codec;
	} // getCodec
	
	/**
	 * Decodes the embedded cookie of a proxy cookie string and returns it
	 * without the attributes following it.
	 */
	static String _getRemoteCookieString(String toFoilString) {

		// Returns null both for null input and for a decoding failure.
		if (toFoilString == null) {
			return null;
		}

		// look for the first occurrence of = and cut the string
		ResettableReader coder;
		// Without "=" everything after the prefix is decoded. Example: both "proxy_XYZ=v" and
		// "proxy_XYZ" decode "XYZ". The input must be at least as long as the prefix.
		int firstEqualPos = toFoilString.indexOf("=");

		if (firstEqualPos < 0) {
			firstEqualPos = toFoilString.length();
		}
		String embedded = toFoilString
				.substring(OldProxyCookie.MAGIC_COOKIE_PREFIX.length(),
						firstEqualPos);

		// decode with the codec
		try {

			coder = getCodec().newReader();
			coder.reset(new StringReader(embedded));

			StringBuffer buffer = new StringBuffer();
			char[] readBuffer = new char[BUFFER_SIZE];
			int charsRead = 0;
			while ((charsRead = coder.read(readBuffer, 0, BUFFER_SIZE)) > 0) {
				buffer.append(readBuffer, 0, charsRead);
			} // while
			coder.close();

			// cut off cookie path
			String plain = buffer.toString();
			// Returns the decoded text up to the first ";", i.e. the cookie name without path,
			// domain or other attributes.
			int indexEnd = plain.indexOf(';');

			if (indexEnd < 0) {
				indexEnd = plain.length();
			}

			return plain.substring(0, indexEnd);
		} catch (IOException e) {
			return null;
		} // trycatch
	} // _getRemoteCookieString

}
