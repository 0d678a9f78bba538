/*
 * Shared HTTP header names, Cache-Control tokens, method names, status codes, a content type and
 * time values, held as constants in an interface so that any implementing class can use them
 * without qualifying them. None of the values are computed at run time except the download verb
 * set, which is built once when the interface is initialised.
 */
package com.ibm.mm.framework.rest.next.servlet;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public interface HTTPConstants
{
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "
        + ", (C) 5724-U69 "
        + "Copyright Example Vendor Inc. 2008, 2010 "
        + "- All Rights reserved. US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Example Vendor Inc.";

	public static final String HTTP_X_METHOD_OVERRIDE_HEADER = "X-Method-Override";
	public static final String HTTP_IF_MODIFIED_SINCE_HEADER = "If-Modified-Since";
	public static final String HTTP_ACCEPT_ENCODING_HEADER = "Accept-Encoding";
	public static final String HTTP_CONTENT_ENCODING_HEADER = "Content-Encoding";
	public static final String HTTP_CONTENT_LOCATION_HEADER = "Content-Location";
	public static final String HTTP_CONTENT_TYPE_HEADER = "Content-Type";
	public static final String HTTP_LOCATION_HEADER = "Location";
	public static final String HTTP_EXPIRES_HEADER = "Expires";
	/**
	 * A value for the Accept-Encoding and Content-Encoding headers, not a header name itself.
	 */
	public static final String HTTP_GZIP_ENCODING = "gzip";
	public static final String HTTP_LAST_MODIFIED_HEADER = "Last-Modified";
	public static final String HTTP_CACHE_CONTROL_HEADER = "Cache-Control";
	public static final String HTTP_CONTENT_ID_HEADER = "Content-ID";
	public static final String HTTP_DATE_HEADER = "Date";
	
	// Cache-Control constants
	public static final String CACHE_CONTROL_PUBLIC = "public";
	public static final String CACHE_CONTROL_PRIVATE = "private";
	/**
	 * Cache-Control directive tokens; by the HTTP standard, max-age takes a number of seconds,
	 * written as max-age=N.
	 */
	public static final String CACHE_CONTROL_MAX_AGE = "max-age";
	
	/**
	 * Upper-case method tokens, as HTTP defines them; String.equals on these is case-sensitive.
	 */
	public static final String METHOD_GET = "GET";
	public static final String METHOD_PUT = "PUT";
	public static final String METHOD_POST = "POST";
	public static final String METHOD_DELETE = "DELETE";	
	
	/** Valid combinations of verbs for Download Service */
	public static final Set<String> VERBS_DOWNLOAD = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(new String[]{METHOD_GET})));
	
	public static final int SC_CREATED = 201;
	/**
	 * Deletion and update both map to 200, so a client cannot tell the two outcomes apart by
	 * status code alone.
	 */
	public static final int SC_DELETED = 200;
	public static final int SC_UPDATED = 200;
	public static final int SC_NOT_FOUND = 404;
	public static final int SC_NOT_MODIFIED = 304;
	public static final int SC_BAD_REQUEST = 400;
	
	/**
	 * A typed null; passing it where several overloads accept null selects the HttpServletRequest
	 * one without a cast.
	 */
	public static final HttpServletRequest NULL_REQUEST = null;
	
	public static final String CONTENT_TYPE_BINARY = "application/octet-stream";
	
	/**
	 * Declared long so that products such as seconds times this constant use long arithmetic:
	 * 3,000,000 s times 1000 is 3e9, which would overflow int.
	 */
	public static final long MILLISECONDS_PER_SECOND = 1000;
	public static final long DATE_EPSILON = 500;
}
