package com.ibm.mm.framework.rest.next.servlet;

/**
 * <p>
 * Interface that represents constants.
 * </p>
 */
public interface Constants 
{
	
	/** The name of an anonymous user. */
	final String ANONYMOUS_USER_NAME					= "anonymous portal user";	
	
	/** NAme of the cookie indicating whether security checking is enabled **/
	final String SECURITY_OFF_COOKIE_NAME               = "valid_user";
	
	// config service key names
	final String ANONYMOUS_MODE_KEY						= "com.ibm.mashups.anonymous.mode";
	/**
	 * AnonymousServlet needs every key from here through PUBLIC_CH_KEY to be present. Requests
	 * fail while any is missing.
	 */
	final String ANONYMOUS_URL_KEY						= "com.ibm.mashups.url.anonymous";
	final String SECURE_LOGIN_URL_KEY					= "com.ibm.mashups.url.login";
	final String PUBLIC_EMBEDDING_KEY					= "com.ibm.mashups.embedding.public";
	final String PRIVATE_EMBEDDING_KEY					= "com.ibm.mashups.embedding.private";
	final String CONTEXT_ROOT_KEY					= "com.ibm.mashups.contextroot.enabler";
	final String PUBLIC_CH_KEY					= "com.ibm.mashups.contenthandler.public";
	/**
	 * The value of this parameter is used by dispatch as the whole forwarded query string.
	 */
	final String PARAM_NST            					= "nst";
	
	/**Parameter for portlet pid**/
	final String PARAM_PID            					= "pid";
	
	/**prefix string for PID string used in nst**/
	final String PREFIX_PID								= "pid=";
	
	/**Name of the cookie indicating portlet pid for personalization**/
	final String PID_COOKIE_NAME								= "url_pid";
}
