package com.ibm.mm.proxy.servlet.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>
 * Container for the MD5 digest hash of a request's session, which is based
 * on the user name and the HTTP session id. For performance reasons the
 * digest will only be calculated once and stored for later access within the
 * request scope via a custom attribute.
 * </p>
 */
public class MD5SessionDigest {
	// ---- C O P Y R I G H T -------------------------------------------------
	// ------------------------------------------------------------------------
	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, "
			+ ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users "
			+ "Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	// ---- L O G G I N G -----------------------------------------------------
	// ------------------------------------------------------------------------
	private final static String LOG_CLASS = MD5SessionDigest.class.getName();
	/**
	 * All tracing in this class is logged at FINER.
	 */
	private final static Level LOG_LEVEL = Level.FINER;
	private final static Logger LOGGER = Logger.getLogger(LOG_CLASS);

	// ---- C O N S T A N T S -------------------------------------------------
	// ------------------------------------------------------------------------

	/** Key name under which the digest hash is stored for a request. */
	private final static String DIGEST_CACHE_KEY = LOG_CLASS;

	// ---- F I E L D S -------------------------------------------------------
	// ------------------------------------------------------------------------
	
	/** the MD5 digest calculated for the current request */
	protected final String digest;

	// ---- C O N S T R U C T O R S -------------------------------------------
	// ------------------------------------------------------------------------

	/**
	 * Creates an MD5 hashed session digest of the specified request.  This
	 * digest is distinct for each users&apos; session as well as across
	 * logged in users.
	 * 
	 * @param aRequest
	 *            the {@link HttpServletRequest} to generate the MD5SessionDigest from
	 */
	public MD5SessionDigest(HttpServletRequest aRequest) {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable)
			LOGGER.entering(LOG_CLASS, "MD5SessionDigest(aRequest)", new Object[] { aRequest });

		// Checked only when assertions are enabled. Without them a null request fails at
		// getAttribute.
		assert aRequest != null;

		// Check if the object has already been generated within the request
		// scope.
		String cachedDigest = (String) aRequest.getAttribute(DIGEST_CACHE_KEY);
		// The first value computed in a request is kept for the rest of that request, even if a
		// session or login appears later in it.
		if (cachedDigest != null) {
			digest = cachedDigest;
		} else {

			// Not found, generate the Digest
			// ----------------------------

			StringBuilder builder = new StringBuilder();
			HttpSession session;
			Principal user;

			// Add the logged in user name
			user = aRequest.getUserPrincipal();
			// Without a principal the digest covers the session id alone. Without both, every such
			// request hashes the same input and so shares one digest.
			if (user != null) {
				if (loggable)
					LOGGER.log(LOG_LEVEL, "Username is {0}", user.getName());
				// User name and session id are concatenated with no separator.
				builder.append(user.getName());
			}

			// Add the HTTP session id
			session = aRequest.getSession(false);
			if (session != null) {
				builder.append(session.getId());
			}

			// getting the md5 instance
			MessageDigest md5 = null;
			try {
				// MD5 is a MessageDigest algorithm that every Java platform must provide.
				md5 = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				LOGGER.log(Level.WARNING,
						"NoSuchAlgorithException occured for MD5.", e);
			}

			// creating the digest
			md5.update(builder.toString().getBytes());

			// create the hash value
			digest = toHex(md5.digest());

			// storing the MD5 hash value within the request's cache
			aRequest.setAttribute(DIGEST_CACHE_KEY, digest);

		} // if

		if (loggable)
			LOGGER.exiting(LOG_CLASS, "MD5SessionDigest(aRequest)");

	} // constructor

	@Override
	public String toString() {
		return digest;
	}

	@Override
	public boolean equals(Object aObject) {
		// Two digests are equal when their hex strings are equal. Comparison with any other type
		// falls back to identity.
		if (aObject instanceof MD5SessionDigest) {
			return digest.equals(aObject.toString());
		} else {
			return super.equals(aObject);
		}
	}

	// ---- M E T H O D S -----------------------------------------------------
	// ------------------------------------------------------------------------

	/**
	 * Utility method which converts a byte [] to a hex encoded string.
	 * @param aBytes the byte array to convert to hex
	 * @return a hex string representation of <code>aBytes</code>
	 */
	private String toHex(byte[] aBytes) {
		StringBuffer buffer = new StringBuffer();
		for (byte b : aBytes) {
			// Masking with 0xFF turns a signed byte into 0..255, so (byte)0xAB gives "ab" rather
			// than a sign-extended "ffffffab".
			buffer.append(Integer.toHexString(0xFF & b));
		}
		return buffer.toString();
	}
}
