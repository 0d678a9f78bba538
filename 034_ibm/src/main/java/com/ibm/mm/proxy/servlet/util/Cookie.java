package com.ibm.mm.proxy.servlet.util;

/**
 * Wraps simple cookies and magic cookies.
 *
 */
public class Cookie  {

    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * If a cookie name starts with the MAGIC_COOKIE_PREFIX, the cookie is
     * handled as a proxy cookie (containing remote cookie information
     * as well).
     */
    public static final String MAGIC_COOKIE_PREFIX = "prx_";
    public static final char COOKIE_SEPARATOR = '.';

    /**
     * Indexes into a split name/value pair.
     */
    private static final int NAME_IDX = 0;
    private static final int VALUE_IDX = 1;

    /**
     * A few widely used cookie attribut names
     */
    protected static final String EXPIRES = "expires";
    protected static final String PATH = "path";
    protected static final String DOMAIN = "domain";
    protected static final String SECURE = "secure";
    protected static final String DIGEST = "digest";
    protected static final String EQUALS = "=";
    protected static final String SEPARATOR = "; ";

    private String name = null;
    private String value = null;
    private String expires = null;
    private String domain = null;
    private String path = null;
    private String digest = null;
    private boolean secure = false;

    public Cookie() { /* empty ctor */ }

    /**
     * Insantiate a new cookie from the given cookie string. Will be subclassed
     * if it conforms to a proxy cookie convention.
     * @param  cookieString representing the cookie.
     * @return cookie representing the given string.
     */
    public static Cookie newCookie(String cookieString) {
        // Prefixes are matched case-sensitively, with "proxy_" checked before MAGIC_COOKIE_PREFIX.
        // The two prefixes cannot both match.
        Cookie cookie;
         // Use old proxy magic cookie format
        if (cookieString.startsWith("proxy_")) {
            cookie = new OldProxyCookie(cookieString);
         // Use new proxy magic cookie format
        } else if (isProxyCookieString(cookieString)) {
            cookie = new ProxyCookie(cookieString);
        } else {
            cookie = new Cookie(cookieString);
        }
        return cookie;
    }

    /**
     * Insantiate a new cookie from the given cookie string.
     * @param cookieString representing the cookie.
     */
    public Cookie(String cookieString) {
        splitCookie(cookieString);
    }

    /**
     * Split cookie string into its name and properties.
     * @param cookieString representing the cookie.
     */
    private void splitCookie( String cookieString) {
        String [] result;
        // The first segment is always taken as name=value, even if it looks like an attribute.
        // Later segments are attributes.
        String [] properties = cookieString.split(";");
        this.secure = false;
        for(int i=0; i< properties.length; i++) {
            properties[i] = properties[i].trim();
            // The split is at the first '=', so a value may itself contain '='. For example,
            // "a=b=c" gives name "a" and value "b=c".
            int delim_idx = properties[i].indexOf("=");
            if (delim_idx > -1) {
                result = new String[2];
                result[NAME_IDX] = properties[i].substring(0,delim_idx);
                // "name=" leaves the value null, just as a segment with no '=' does.
                if ( properties[i].length() > delim_idx+1)
                    result[VALUE_IDX] = properties[i].substring(delim_idx+1);
            }
            else {
                result = new String[1];
                result[NAME_IDX] = properties[i];
            }
            // handle special cases:
            if(i==0) {
                this.name =  result[NAME_IDX];
                this.value =  result.length == 2  ? result[VALUE_IDX] : null;
            }
            else if( EXPIRES.equalsIgnoreCase(result[NAME_IDX] ) )
                this.expires = result.length == 2 ? result[VALUE_IDX] : null;
            else if( PATH.equalsIgnoreCase(result[NAME_IDX] ) )
                this.path = result.length == 2 ? result[VALUE_IDX] : null;
            else if( DOMAIN.equalsIgnoreCase(result[NAME_IDX] ) )
                this.domain = result.length == 2 ? result[VALUE_IDX] : null;
            else if( SECURE.equalsIgnoreCase(result[NAME_IDX] ) )
                this.secure = true;
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // "name=" is always written, even when the value is null. A null name prints as "null=",
        // and digest is never written.
        StringBuffer sb = new StringBuffer();
        sb.append(name).append(EQUALS);
        if (value != null) {
            sb.append(value);
        }
        if (expires != null) {
            sb.append(SEPARATOR).append(EXPIRES).append(EQUALS).append(expires);
        }
        if (path != null) {
            sb.append(SEPARATOR).append(PATH).append(EQUALS).append(path);
        }
        if (domain != null) {
            sb.append(SEPARATOR).append(DOMAIN).append(EQUALS).append(domain);
        }
        if (secure) {
            sb.append(SEPARATOR).append(SECURE);
        }
        return sb.toString();
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }


    /**
     * Indicate if this (proxy) cookie incapsulates a remote cookie.
     * This method will be overridden by subclasses if they handle magic
     * cookies.
     * @return true if this proxy cookie has a remote cookie, false otherwise
     */
    public boolean hasRemoteCookie() {
        // Plain cookies never wrap a remote cookie. Proxy cookie subclasses override this.
        return false;
    }

    /**
     * Return the remote cookie, or null if not applicable.
     * This method will be overridden by subclasses if they handle magic
     * cookies.
     */
    public Cookie getRemoteCookie() {
        return null;
    }

   /**
    * Check whether the provided cookie string represents a proxy cookie
    * @param cookie cookie string
    * @return true if the cookie string is a proxy cookie, false otherwise
    */
    public static boolean isProxyCookieString(String cookie)
    {
        return cookie.startsWith (MAGIC_COOKIE_PREFIX);
    }
    
    /**
     * Retrieves the remote cookie string from a proxy cookie string in either
     * the new or the old proxy cookie format.
     * 
     * @param cookie cookie string
     * @return String representing the remote cookie, or null if the string is no proxy cookie
     */
    public static String getRemoteCookieIDFromString(String cookie) {
        // Here MAGIC_COOKIE_PREFIX is checked first, the reverse of newCookie's order, which is
        // harmless because the prefixes cannot overlap.
        if(cookie.startsWith(MAGIC_COOKIE_PREFIX)) {
            return ProxyCookie._getRemoteCookieString(cookie);
        }
        if(cookie.startsWith("proxy_")) {
            return OldProxyCookie._getRemoteCookieString(cookie);
        }

        return null;
    }

}
