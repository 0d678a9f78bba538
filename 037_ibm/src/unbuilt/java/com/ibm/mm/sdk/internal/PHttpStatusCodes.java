package com.ibm.mm.sdk.internal;

/**
 * Utility Class: Interface containing static members for specific Http Status Codes
 * The status codes mentioned here can be returned by the PHttpURLConnection.getResponseCode() function for processing.
 *
 */
public interface PHttpStatusCodes{
	/**
	 * 100 Continue
	 */
	public static final int HTTP_CONTINUE = 100;
    /**
     * 200 OK.
     */
	public static final int HTTP_OK = 200;
	
    /**
     * 201 Created.
     */
    public static final int HTTP_CREATED = 201;
    
    /**
     * 404 Not Found.
     */
    public static final int HTTP_NOT_FOUND = 404;
    
	/**
	 * 500 Internal Server Error
	 */
	public static final int HTTP_SERVER_INTERNAL_ERROR = 500;
}
