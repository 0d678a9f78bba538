package com.ibm.mm.proxy.servlet.util;

import com.ibm.mashups.proxy.connection.HttpURLConnectionFilter;
import com.ibm.mm.proxy.Constants;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Helper method to convert HTTPServletResponse and
 * HTTPUrlConnection values among each others...
 * <p>
 * <b> This is not part of the public API! <b>
 * <p>
 * The class is expected to be called more or less stateless and static.
 * 
 */
public class Helper implements Constants {
	// ---- C O P Y R I G H T -------------------------------------------------
	// ------------------------------------------------------------------------
	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, "
			+ ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users "
			+ "Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	// ---- L O G G I N G -----------------------------------------------------
	// ------------------------------------------------------------------------
	private final static String LOG_CLASS = Helper.class.getName();
	private final static Level LOG_LEVEL = Level.FINER;
	private final static Logger LOGGER = Logger.getLogger(LOG_CLASS);

	// ---- C O N S T A N T S -------------------------------------------------
	// ------------------------------------------------------------------------

	private static final String skipHeaders[] = { "host", "connection",
			"keep-alive" };

	// ---- M E T H O D S -----------------------------------------------------
	// ------------------------------------------------------------------------

	/**
	 * Transfers the HTTP headers from the {@link HttpServletRequest} to the
	 * {@link HttpURLConnection}.
	 */
	public static void httpServletRequestToHttpURLConnection(
			HttpServletRequest request, HttpURLConnection connection,
			RequestBean requestBean) throws ProtocolException {
		// Checked once per call, so the entry, exit and per-header log calls below build no
		// argument arrays and never call secureHeaderValue unless FINER is enabled.
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable) {
			LOGGER.entering(
					LOG_CLASS,
					"httpServletRequestToHttpURLConnection(request, connection, requestBean)",
					new Object[] { request, connection, requestBean });
		}

		// set the http method
		String method = request.getMethod();
		if (loggable) {
			LOGGER.log(LOG_LEVEL, "Setting request Method to: {0}", method);
		}
		// The method must be set before the connection is used. HttpURLConnection throws
		// ProtocolException for a method it does not accept, and that exception reaches the
		// caller.
		connection.setRequestMethod(method);

		// add the headers
		Enumeration headers = request.getHeaderNames();
		// Computed once for all Cookie values of this request. MD5SessionDigest also caches it as
		// a request attribute, so later calls for the same request return the same string.
		String digest = getDigest(request);

		while (headers.hasMoreElements()) {
			String headerName = (String) headers.nextElement();
			// Header names are case-insensitive. Lowercasing with Locale.ENGLISH keeps the match
			// independent of the default locale; a Turkish default, for example, would turn "I"
			// into a dotless i.
			String lowerCaseHeaderName = headerName.toLowerCase(Locale.ENGLISH);

			// skip some headers
			boolean skip = false;
			// Host must come from the target URL, not from the browser's request. Connection and
			// keep-alive describe the browser-to-proxy connection and are not forwarded.
			for (String h : skipHeaders) {
				if (h.equals(lowerCaseHeaderName)) {
					skip = true;
					break;
				}
			}
			if (skip)
				continue;

			// get the header
			Enumeration h = request.getHeaders(headerName);
			// Each value of a repeated header is added on its own. addRequestProperty keeps
			// earlier values, whereas setRequestProperty would keep only the last.
			while (h.hasMoreElements()) {
				// get the header value
				String headerValue = (String) h.nextElement();

				// A Cookie value is replaced by only those cookies whose domain, path and session
				// digest fit the target request, with the proxy wrapping removed.
				if ("Cookie".equalsIgnoreCase(headerName)) {
					// decode the cookies from the browser
					String newCookie = getDecodedCookieString(headerValue,
							requestBean, digest);
					if (loggable) {
						LOGGER.log(LOG_LEVEL, "decoding cookie ["
								+ HttpURLConnectionFilter.secureHeaderValue(headerName, headerValue) + "]-->["
								+ HttpURLConnectionFilter.secureHeaderValue(headerName, newCookie) + "]");
					}
					headerValue = newCookie;
				}

				// log everything
				if (loggable) {
					// Values are logged only after passing through secureHeaderValue.
					LOGGER.log(LOG_LEVEL, "Adding Request header {0} = {1}",
							new Object[] {
									headerName,
									HttpURLConnectionFilter.secureHeaderValue(
											headerName, headerValue) });
				}

				// add the header
				connection.addRequestProperty(headerName, headerValue);
			} // while header values
		} // while header names

		if (loggable)
			LOGGER.exiting(LOG_CLASS,
					"httpServletRequestToHttpURLConnection(request, connection, requestBean)");
	}

	/**
	 * Transfers the HTTP headers from the provided {@link HttpURLConnection} to
	 * the {@link HttpServletResponse}.
	 */
	public static void httpURLConnectionToHttpServletResponse(
			HttpURLConnection connection, HttpServletResponse response, boolean useCtxPath) {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable)
			LOGGER.entering(LOG_CLASS,
					"httpURLConnectionToHttpServletResponse(connection, response)",
					new Object[] { connection, response });

		httpUCToHttpServletResponseWithLocationChange(connection, response,
				null, null, useCtxPath);

		if (loggable)
			LOGGER.exiting(LOG_CLASS,
					"httpURLConnectionToHttpServletResponse(connection, response)");
	}

	/**
	 * Transfers the HTTP headers from the provided {@link HttpURLConnection} to
	 * the {@link HttpServletResponse}.
	 */
	public static void httpUCToHttpServletResponseWithLocationChange(
			HttpURLConnection connection, HttpServletResponse response,
			HttpServletRequest request, RequestBean requestBean, boolean useCtxPath) {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable)
			LOGGER.entering(
					LOG_CLASS,
					"httpUCToHttpServletResponseWithLocationChange(connection, response, request, requestBean, useCtxPath)",
					new Object[] { connection, response, request, requestBean, useCtxPath });

		// Keys are compared ignoring case below, because the server's spelling of header names is
		// kept.
		Map<String, List<String>> headers = connection.getHeaderFields();
		// Example: with context path "/mum" and servlet path "/proxy", the cookie path is
		// "/mum/proxy/", or "/mum/" when useCtxPath is true.
		final String servletPath = (useCtxPath || request == null) ? "" : request.getServletPath();
		final String cookiePath = request == null ? null : request.getContextPath() + servletPath + "/";
		if (loggable)
			LOGGER.log(LOG_LEVEL, "Cookie path is set to {0}", cookiePath);

		for (String headerName : headers.keySet()) {
			// HttpURLConnection reports the status line under a null key. It is not a header and
			// must not be copied to the response.
			if (headerName == null)
				continue;
			if (loggable)
				LOGGER.log(LOG_LEVEL, "Processing header {0}", headerName);

			// copy the values into a modifiable list
			List<String> values = new ArrayList<String>();
			// The lists from getHeaderFields cannot be modified, and the Location and Set-Cookie
			// values are replaced or removed in place below.
			List<String> tmpValues = headers.get(headerName);
			if (tmpValues != null && tmpValues.size() > 0)
				values.addAll(tmpValues);

			// don't add the headers if there are no values
			if (values.size() == 0) {
				if (loggable)
					LOGGER.log(LOG_LEVEL, "Values is empty, continuing");
				continue;
			}

			// first thing is to care for redirects.
			// we have to pass through all the redirects
			if (request != null && "Location".equalsIgnoreCase(headerName)) {
				// Only the first Location value is rewritten; any further values are copied
				// unchanged.
				String locationString = values.get(0);
				try {
					// assemble the base URL as will be used by the client
					StringBuffer baseUrl = new StringBuffer();
					baseUrl.append(request.getScheme()).append("://");
					baseUrl.append(request.getServerName());
					baseUrl.append(":").append(request.getServerPort());
					baseUrl.append(request.getContextPath());
					baseUrl.append(request.getServletPath()).append("/");

					// The trailing "/" matters. Resolving against a base without it would replace
					// the last path segment instead of appending to it.
					URL proxyBaseURL = new URL(baseUrl.toString());
					URL originalURL = connection.getURL();
					// absolute location the remote server redirects to
					URL tmpUrl = new URL(originalURL, locationString);

					RequestBean tmpBean = new RequestBean(tmpUrl);
					// The first character is dropped so the result resolves under the proxy base.
					// A leading "/" would otherwise resolve against the server root and lose the
					// context and servlet path.
					URL newUrl = new URL(proxyBaseURL, tmpBean
							.toWellKnownString().substring(1));

					if (loggable) {
						LOGGER.log(LOG_LEVEL, "Original Req. URL: {0}",
								originalURL);
						LOGGER.log(LOG_LEVEL, "Location Hdr. URL: {0}",
								locationString);
						LOGGER.log(LOG_LEVEL, "Abs. Location URL: {0}", tmpUrl);
						LOGGER.log(LOG_LEVEL, "Proxy base URL:    {0}",
								proxyBaseURL);
						LOGGER.log(LOG_LEVEL, "Generated URL:     {0}", newUrl);
					}

					// set the new URL
					values.set(0, newUrl.toString());
				} catch (MalformedURLException e) {
					// On a malformed URL the server's original Location value is sent unchanged.
					LOGGER.log(
							Level.WARNING,
							"A problem occured while rewriting the location header",
							e);
					// do nothing - fallback to old value
				} // try
			} // if

			// Rewrite the cookies set by the remote server into proxy cookies;
			// cookies for other domains are dropped.
			String digest = request == null ? null : getDigest(request);
			// Every Set-Cookie value is re-encoded for the browser. A null result means the
			// cookie's domain does not cover the target host, and that value is removed.
			if (request != null && requestBean != null && "Set-Cookie".equalsIgnoreCase(headerName)) {
				for (int i = 0; i < values.size(); i++) {
					String cookeString = getEncodedCookieString(values.get(i),
							digest, requestBean, cookiePath);
					if (cookeString == null) {
						// Steps the index back after removing, so the element that moved into slot
						// i is not skipped. Example: removing index 1 of [a,b,c] leaves c at index
						// 1, which is checked next.
						values.remove(i--);
					} else {
						values.set(i, cookeString);
					}
				}
			}

			for (String value : values) {
				if (loggable) {
					LOGGER.log(LOG_LEVEL, "Adding Response header {0} = {1}",
							new Object[] { headerName,
									HttpURLConnectionFilter.secureHeaderValue(headerName, value) });
				}
				// addHeader rather than setHeader, so several Set-Cookie values all reach the
				// browser.
				response.addHeader(headerName, value);
			}
		} // for

		// expire deprecated cookies
		if (requestBean != null && requestBean.hasDeprecatedCookies()) {
			// Deprecated cookies were collected while decoding the request's Cookie header. Each
			// is re-sent with an expiry in the past on the same cookie path, so the browser
			// deletes it.
			for (String value : requestBean.getDeprecatedCookies().values()) {
				response.addHeader("Set-Cookie", value + "; " + "expires" + "="
						+ OldProxyCookie.DO_EXPIRE + "; path=" + cookiePath);
			}
		}

		if (loggable)
			LOGGER.exiting(
					LOG_CLASS,
					"httpUCToHttpServletResponseWithLocationChange(connection, response, request, requestBean, useCtxPath)");
	}

	/**
	 * Decodes an HTTP cookie string which has been encoded by {@link #getEncodedCookieString(String, String, RequestBean, String)}
	 * or which has been entered by the browser through a proxy request.
	 * @param rawCookieString The string to decode.
	 * @param requestBean Request to the target server. The decoded cookie string will be containing only those cookies
	 * which are appropriate for its host and URL path. Deprecated proxy cookies are registered with it.
	 * @param digest Checksum over the session the original request was made with: Cookies are removed which are not matching with this checksum. This ensures WPS
	 * session security.
	 * @return An decoded cookie string which no longer contains any information related to the proxy nor any cookies which should not be visible.
	 */
	protected static String getDecodedCookieString(String rawCookieString, RequestBean requestBean, String digest) {

		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		// Host and path of the target request. Only remote cookies whose domain covers the host
		// and whose path prefixes this path are passed on.
		final String targetHost = requestBean.getHost();
		final String path = requestBean.getPath();
		if (loggable)
			LOGGER.entering(LOG_CLASS, "getDecodedCookieString(rawCookieString, targetHost, path, digest)", new Object[]{
					rawCookieString, targetHost, path, digest});

		// return null if no string is specified
		if ((rawCookieString == null) || (rawCookieString.length() == 0)) {
			if (loggable) {
				LOGGER.log(LOG_LEVEL, "No cookie string specified.");
			}
			if (loggable)
				LOGGER.exiting(LOG_CLASS, "getDecodedCookieString(rawCookieString, targetHost, path, digest)");
			// Null is returned only for null or empty input. Otherwise the result may be an empty
			// string when every cookie is denied.
			return null;
		}

		// cookie string which is returned
		// -------------------------------

		Map<String, List<Cookie>> remoteCookies = new HashMap<String, List<Cookie>>(); // from remote
		// Both maps are keyed by cookie name. Each list keeps the values in the order they
		// appeared in the header.
		Map<String, List<Cookie>> proxyCookies = new HashMap<String, List<Cookie>>(); // for the proxy

		// split and loop over the individual cookies
		// ------------------------------------------

		String[] tokens = rawCookieString.split(";");
		String decodedCookie;
		for (int i = 0; i < tokens.length; i++) {
			String nameString = null;
			// Tokens are trimmed because browsers separate cookies with "; ".
			decodedCookie = tokens[i].trim();

			// get the cookie name
			Cookie cookie = Cookie.newCookie(decodedCookie);
			Cookie remoteCookie;
			// A wrapping proxy cookie carries the real cookie. Name, domain, path and digest are
			// taken from the embedded cookie, not from the wrapper.
			if (cookie.hasRemoteCookie()) {
				remoteCookie = cookie.getRemoteCookie();
			} else {
				remoteCookie = cookie;
			}
			nameString = remoteCookie.getName();
			if (nameString != null) {
				// remember deprecated proxy cookies so they can be expired
				if (cookie instanceof OldProxyCookie) {
					// Registered before the domain, path and digest checks, so deprecated cookies
					// are expired on the response even when they are not forwarded.
					requestBean.addDeprecatedCookie(nameString, decodedCookie);
				}

				// Remote cookies are forwarded only when domain, path and digest all match. The
				// path check is a plain string prefix test: cookie path "/a" passes for target
				// path "/a/b".
				if (cookie.hasRemoteCookie()) { // remote cookie
					// only pass the cookie if the target host matches the
					// cookie domain
					if (!domainMatches(targetHost, remoteCookie.getDomain())) {
						if (loggable) {
							LOGGER.log(LOG_LEVEL, "Denying cookie {0} because the domains do not match. Domain of target server is {1} but cookie is for domain {2}.", new Object[]{nameString, targetHost, remoteCookie.getDomain()});
						}
					} else {

						// the cookie path should always be matched on the WPS
						// side.
						if (!(path.startsWith(remoteCookie.getPath()))) {
							// mismatching cookie path, skip the cookie
							if (loggable) {
								LOGGER.log(LOG_LEVEL, "Denying cookie {0} because URL paths do not match. Path of target server is {1}, but cookie is for path {2}.", new Object[]{nameString, path, cookie.getPath()});
							}
						} else {

							// only add cookie if digest is matches. Otherwise
							// the
							// cookie was added within another servlet session,
							// which
							// should not be visible within the current session.
							if (!(digest.equals(remoteCookie.getDigest()))) {
								if (loggable) {
									LOGGER.log(LOG_LEVEL,
											"Denying cookie {0} because the cookie digest does not match the digest for the current request. Request digest is {1}, but cookie digest is {2}.",
											new Object[] {
													nameString, digest,
													cookie.getDigest() });
								}
							} else {
								addCookieToMap(remoteCookie, remoteCookies);
							}
						}

					}
				} else { // proxy cookie
					// Cookies without an embedded remote cookie are passed on without domain, path
					// or digest checks.
					addCookieToMap(remoteCookie, proxyCookies);
				} // if

			} // if
		} // for

		// prepare cookie-strings
		// ----------------------

		StringBuffer cookieString = new StringBuffer();
		// first, plain cookies which are not overridden by remote cookies
		for (String cookieKey : proxyCookies.keySet()) {
			// A remote cookie shadows every proxy cookie of the same name, so only the remote
			// values are sent for that name.
			if (remoteCookies.containsKey(cookieKey))
				continue;

			// Names come out in HashMap order, not input order. Only the values within one name
			// keep their order.
			for (Cookie cookie : proxyCookies.get(cookieKey)) {
				addCookieToBuffer(cookie, cookieString);
			}
		}
		// then, remote cookies
		for (String remoteCookieKey : remoteCookies.keySet()) {
			for (Cookie cookie : remoteCookies.get(remoteCookieKey)) {
				addCookieToBuffer(cookie, cookieString);
			}
		}

		if (loggable)
			LOGGER.exiting(LOG_CLASS, "getDecodedCookieString(rawCookieString, targetHost, path, digest)", cookieString.toString());
		return cookieString.toString();

	}

	/**
	 * Adds the cookie to the given map. Multiple values for the same name ad
	 * added to a list, sorted by their order of occurence.
	 * 
	 * @param cookie
	 * @param cookieMap
	 */
	protected static void addCookieToMap(Cookie cookie, Map<String, List<Cookie>> cookieMap) {

        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) LOGGER.entering(LOG_CLASS, "addCookieToMap(cookie, cookieMap)", new Object[] { cookie, cookieMap });

		String name = cookie.getName();
		// Creates the list on first use of a name, so later cookies with the same name are
		// appended after earlier ones.
		if (!(cookieMap.containsKey(name))) {
			cookieMap.put(name, new ArrayList<Cookie>());
		}
		List<Cookie> valueList = cookieMap.get(name);
		valueList.add(cookie);
		
        if (loggable) LOGGER.exiting(LOG_CLASS, "addCookieToMap(cookie, cookieMap)");
	}

	/**
	 * Adds the cookie to the given string buffer.
	 * 
	 * @param cookie
	 * @param buffer
	 */
	protected static void addCookieToBuffer(Cookie cookie, StringBuffer buffer) {
		
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) LOGGER.entering(LOG_CLASS, "addCookieToBuffer(cookie, buffer)", new Object[] { cookie, buffer });

		// Cookies are joined with ";" and no space, with no separator before the first. Example:
		// "a=1;b=2". A buffer that is not empty on entry gets a leading ";".
		if (buffer.length() != 0) {
			buffer.append(";");
		}
		buffer.append(cookie.getName()).append("=").append(cookie.getValue());

        if (loggable) LOGGER.exiting(LOG_CLASS, "addCookieToBuffer(cookie, buffer)");
	}

	/**
	 * Encodes a cookie string for usage by a browser.
	 * @param plainCookieString The cookie string as received from the remote host.
	 * @param digest Session digest to associate the cookie with: Cookie will not be visible within other session requests.
	 * @param requestBean Request to the remote host: Cookies for other domains are skipped.
	 * @param cookiePath URL path of the proxy: Cookie will not be visible for paths outside this subtree.
	 * @return Cookie string encoded for storage within the browser, or null if the cookie is for a different domain.
	 */
	protected static String getEncodedCookieString(String plainCookieString, String digest, RequestBean requestBean, String cookiePath) {
		
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable) LOGGER.entering(LOG_CLASS, "getEncodedCookieString(plainCookieString, digest)", new Object[] { plainCookieString, digest });

		// The digest is stored in the cookie before wrapping, so the decoding side can refuse it
		// in any other session.
		Cookie cookie = Cookie.newCookie(plainCookieString);
		ProxyCookie encodedCookie;

		// Set the session digest. This ensures, that the cookie will only be returned
		// for the same servlet session.
		cookie.setDigest(digest);

		// Set the new domain.
		if (cookie.getDomain() == null) {
			// A cookie without a Domain attribute is bound to the target host, so the domain check
			// on its return to the proxy passes for that host.
			cookie.setDomain(requestBean.getHost());
		} else {
			// A domain that does not cover the target host makes the method return null, and the
			// caller drops that Set-Cookie value.
			if (!(domainMatches(requestBean.getHost(), cookie.getDomain()))) {
				if (loggable) LOGGER.log(LOG_LEVEL, "Skipping cookie for different domain: {0}", cookie.getName());
				if (loggable) LOGGER.exiting(LOG_CLASS, "getEncodedCookieString(plainCookieString, digest)", null);
				return null;
			}
		}

		// Domain is valid for this current request - continue with processing the cookie.
		if (cookie.getPath() == null) {
			// Without a path the cookie is treated as valid for the whole target server. The path
			// prefix check on decoding then always passes.
			cookie.setPath("/");
		}
		// The original path stays inside the wrapped cookie. The wrapper's own path is replaced by
		// the proxy path, so the browser returns it only under the proxy subtree.
		encodedCookie = new ProxyCookie(cookie);
		encodedCookie.setExpires(cookie.getExpires());

		// set the new proxy path
		encodedCookie.setPath(cookiePath);

		String result = encodedCookie.toString();
		
		if (loggable) LOGGER.exiting(LOG_CLASS, "getEncodedCookieString(plainCookieString, digest)", result);
		return result;
	}

	/**
	 * Checks whether the given host lies within the given cookie domain, i.e.
	 * is equal to it or is a sub domain of it.
	 */
	private static boolean domainMatches(String host, String domain) {
		String h = host.toLowerCase(Locale.ENGLISH);
		String d = domain.toLowerCase(Locale.ENGLISH);
		if (d.startsWith(".")) {
			d = d.substring(1);
		}
		// A domain that is empty or only "." never matches any host.
		if (d.length() == 0) {
			return false;
		}
		return h.equals(d) || h.endsWith("." + d);
	}

	/**
	 * Generates a checksum over the session within which a request is being made. This ensures that proxy cookies are will
	 * only be visible during a servlet session.
	 * 
	 * @param request request which is necessary to get a session ID and additional user info.
	 * @return the session's MD5 checksum
	 */
	private static String getDigest(HttpServletRequest request) {
		// A new object on every call, but the value is computed once per request and then read
		// from the request attribute.
		return new MD5SessionDigest(request).toString();
	}

}
