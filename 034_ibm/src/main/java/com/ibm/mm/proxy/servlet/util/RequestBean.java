package com.ibm.mm.proxy.servlet.util;

import com.ibm.mm.proxy.Constants;

import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The well-known URL includes the following information encoded into an
 * <a href="http://www.ietf.org/rfc/rfc1738.txt">Uniform Resource Locator (URL)</a>. The following
 * is the template for a well-known URL.<br/>
 * <br/>
 * 
 * <pre>
 *         /&lt;scheme&gt;/&lt;authority&gt;/&lt;remote-path&gt;[?&lt;query&gt;]
 * </pre>
 * 
 * Example: <br/>
 * <br/>
 * 
 * <pre>
 *            /http/www.site.example%3A80/docs/library/
 *         /https/www.shop.example:443/services/soap/
 * </pre>
 * 
 */
public class RequestBean implements Constants {

	protected static final String COPYRIGHT = "Licensed Materials - Property of Acme Software, , "
			+ "(C) 5724-U69 Copyright Acme Software 2008, 2010 - All Rights reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Software.";

	private static final String LOG_CLASS = RequestBean.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;	
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, "com.ibm.mm.proxy.resources.Messages");

	private static final String HTTP_PREFIX = "http:";

	private static final String HTTPS_PREFIX = "https:";

	/** The URL to be accessed */
	protected URL url;

	/**
	 * Any deprecated cookies.
	 */
	protected Map<String, String> deprecatedCookies = null;

	/**
	 * Wrap an existing URL.
	 */
	public RequestBean(URL hostOnly) {
		this.url = hostOnly;
	}
	
	/**
	 * Construct the URL object to store the information pointed to by the 
	 * well-known string.
	 * 
	 * @param wellKnown
	 * @throws MalformedURLException 
	 */
	public RequestBean(String wellKnown) throws MalformedURLException
	{
    	this(wellKnown, null);
    }
    
	/**
	 * Construct the URL object to store the information pointed to by the 
	 * well-known string and the optional query string.
	 * 
	 * @param wellKnown
	 * @param queryString
	 * @throws MalformedURLException 
	 */
	public RequestBean(String wellKnown, String queryString) throws MalformedURLException {
		if (LOGGER.isLoggable(LOG_LEVEL))
		{
    		Object[] args = new Object[] {wellKnown, queryString};
    		LOGGER.entering(LOG_CLASS, "RequestBean(wellKnown, queryString)", args);
		}
		
		// encoded well known string starts with a "/http(s)/" so handle slightly
		// differently than an un-encoded url which starts with "http(s)://"
        if (wellKnown.startsWith(HTTP_PREFIX) || wellKnown.startsWith(HTTPS_PREFIX))
        {
			if (LOGGER.isLoggable(LOG_LEVEL))
			{
				LOGGER.log(LOG_LEVEL, "reusing the 'wellKnown' String since it seems to be a URL");
			}
    		// Only strings beginning with lowercase "http:" or "https:" are parsed directly. The
    		// check is case-sensitive, so anything else goes through the slash-splitting path.
    		this.url = new URL(wellKnown);
        }
        else
        {
			if (LOGGER.isLoggable(LOG_LEVEL))
			{
				LOGGER.log(LOG_LEVEL, "splitting the 'wellKnown' String");
			}
        
	    	char SLASH = '/';
			StringBuilder builder = new StringBuilder();
	
			/*
			 * Parts: first portion is the protocol; second portion is the host 
			 * and possibly a port number; everything else is part of the path.
			 */
			try
			{
				// protocol is part between first and second '/'
				int idx = wellKnown.indexOf(SLASH, 1);
				// The search starts at index 1 to skip the leading '/'. If there is no second '/',
				// idx is -1 and substring throws, which is reported as MalformedURLException
				// below.
				String protocol = wellKnown.substring(1, idx);
	
				// host name of the remote site
				int tmpIdx = wellKnown.indexOf(SLASH, idx + 1);
				String strippedHost = wellKnown.substring(idx + 1, tmpIdx > -1 ? tmpIdx
						: wellKnown.length());
	
				// path string of the remote resource
				String path = (tmpIdx > -1) ? wellKnown.substring(tmpIdx) : "/";
	
				// rebuild as <protocol>://<host>[:<port>]<path>
				builder.append(protocol).append("://");
				// Lowercasing first lets "%3A" match as well. Only the first occurrence becomes
				// ':', and the whole authority is lowercased, not just the host name.
				builder.append(strippedHost.toLowerCase().replaceFirst("%3a", ":"));
				builder.append(path);
	
				// possible to send in query separately
				if (queryString != null) {
					builder.append("?").append(queryString);
				}
			}
			catch (NullPointerException npe) {
				throw new MalformedURLException("The String " + wellKnown
						+ " isn't in the right format");
			}
			catch (IndexOutOfBoundsException ioobe) {
				throw new MalformedURLException("The String " + wellKnown
						+ " isn't in the right format");
			}
			if (LOGGER.isLoggable(LOG_LEVEL))
			{
				LOGGER.log(LOG_LEVEL, "creating URL for {0}", builder.toString());
			}
			this.url = new URL(builder.toString());
        }
		
		if (LOGGER.isLoggable(LOG_LEVEL))
		{
			LOGGER.exiting(LOG_CLASS, "RequestBean(wellKnown, queryString)", url);
		}
	}

	/**
	 * Constructs an absolute URL using the current base URL and the relative 
	 * portion provided.  Used to build the actual URL request.
	 * 
	 * @param context
	 * @param path
	 * @throws MalformedURLException 
	 */
	public RequestBean(URL context, String path) throws MalformedURLException
	{
		this(context, path, null);
	}
	
	/**
	 * Constructs an absolute URL using the current base URL and the relative 
	 * portion provided.  Used to build the actual URL request.
	 * 
	 * @param context
	 * @param path
	 * @param queryString
	 * @throws MalformedURLException 
	 */
	public RequestBean(URL context, String path, String queryString) throws MalformedURLException {
		if (LOGGER.isLoggable(LOG_LEVEL))
		{
    		Object[] args = new Object[] {context, path, queryString};
    		LOGGER.entering(LOG_CLASS, "RequestBean(context, path, queryString)", args);
		}
		
		// Create absolute URL from the relative path with possible query.
		String spec = path +
			(queryString != null ? "?"+queryString : "");
		this.url = new URL(context, spec);

		if (LOGGER.isLoggable(LOG_LEVEL))
		{
			LOGGER.exiting(LOG_CLASS, "RequestBean(context, path, queryString)");
		}
	}

	/**
	 * Create a well-known string based on the internal URL.  The template is:<br/>
	 * <br/>
	 * 
	 * <pre>
	 *             /&lt;scheme&gt;/&lt;authority&gt;/&lt;remote-path&gt;[?&lt;query&gt;]
	 * </pre>
	 */
	public String toWellKnownString()
	{
		// we will return the well-known format for the bean
		StringBuffer buffer = new StringBuffer();
		
		// format the well-known URL (/<protocol>/<host>[%3A<port>]/<path>?<query>)
		buffer.append("/");
		buffer.append(url.getProtocol());
		
		buffer.append("/");
		buffer.append(url.getHost());
		
		// add the port if non-default
		if (this.getPort() != this.getDefaultPort())
		{
			// The port is encoded as "%3A" so the string constructor decodes it back. An HTTPS URL
			// on port 8443 gives "/https/host%3A8443/...", while an explicit 443 is omitted. The
			// ref and user info are not written.
			buffer.append("%3A").append(this.getPort());
		}
		
		buffer.append(url.getPath());
				
		// handle any query string on the path
		if (url.getQuery() != null && !url.getQuery().equals(""))
		{
			buffer.append("?").append(url.getQuery());
		}		
			
		return buffer.toString();
	}
	
	/**
	 * @see java.net.URL#getAuthority()
	 */
	public String getAuthority()
	{
		return url.getAuthority();
	}
	
	/**
	 * @see java.net.URL#getDefaultPort()
	 */
	public int getDefaultPort()
	{
		return url.getDefaultPort();
	}
	
	/**
	 * @see java.net.URL#getFile()
	 */
	public String getFile()
	{
		return url.getFile();
	}
	
	/**
	 * @see java.net.URL#getHost()
	 */
	public String getHost()
	{
		return url.getHost();
	}
	
	/**
	 * @see java.net.URL#getPath()
	 */
	public String getPath()
	{
		return url.getPath();
	}	
	
	/**
	 * @see java.net.URL#getPort()
	 */
	public int getPort()
	{
		int port = url.getPort();
		// URL.getPort() returns -1 when no port is given, so the scheme default is used instead.
		// That default is itself -1 for a protocol with no known default.
		return port != -1 ? port : getDefaultPort();
	}
	
	/**
	 * @see java.net.URL#getProtocol()
	 */
	public String getProtocol()
	{
		return url.getProtocol();
	}
	
	/**
	 * @see java.net.URL#getQuery()
	 */
	public String getQuery()
	{
		return url.getQuery();
	}
	
	/**
	 * @see java.net.URL#getRef()
	 */
	public String getRef()
	{
		return url.getRef();
	}
	
	/**
	 * @see java.net.URL#getUserInfo()
	 */
	public String getUserInfo()
	{
		return url.getUserInfo();
	}
	
	/**
	 * Get the remote address as an Internet socket address.
	 * 
	 * @throws IllegalArgumentException
	 * @throws SecurityException
	 */
	public InetSocketAddress getRemoteAddress() throws IllegalArgumentException, SecurityException
	{
		// InetSocketAddress tries to resolve the host name, and throws IllegalArgumentException
		// for a port outside 0 to 65535.
		return new InetSocketAddress(getHost(), getPort());
	}
	
	/**
	 * @see java.net.URL#toString()
	 */
	@Override
	public String toString()
	{
		return url.toString();
	}

	/**
	 * Return the actual URL bound to this request bean.
	 */
	public URL toURL()
	{
		return url;
	}
	
	/**
	 * @see java.net.URL#hashCode()
	 */
	@Override
	public int hashCode()
	{
		return url.hashCode();
	}    	
	
	/**
	 * Add a deprecated cookie to the bean.
	 * 
	 * @param name
	 * @param value
	 */
	public void addDeprecatedCookie(String name, String value)
	{
		if (deprecatedCookies == null)
		{
			// The map is created on first use; putting a name a second time replaces its earlier
			// value.
			deprecatedCookies = new HashMap<String, String>();
		}
		deprecatedCookies.put(name, value);
	}
	
	/**
	 * Clear any deprecated cookies.
	 */
	public void clearDeprecatedCookies()
	{
		// Setting the map to null makes hasDeprecatedCookies() false and getDeprecatedCookies()
		// return the empty map.
		deprecatedCookies = null;
	}
	
	/**
	 * Check if this request bean has deprecated cookies.
	 * 
	 * @return True if it exists.
	 */
	public boolean hasDeprecatedCookies()
	{
		if (deprecatedCookies != null && deprecatedCookies.size() > 0)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns a (possibly empty) map of deprecated cookies.
	 * 
	 * @return The map.
	 */
	public Map<String, String> getDeprecatedCookies()
	{
		// When cookies exist, the live map is returned, so changes by the caller affect this bean.
		// The empty fallback is immutable.
		return deprecatedCookies != null ? deprecatedCookies : Collections.EMPTY_MAP;
	}
}
