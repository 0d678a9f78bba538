package com.ibm.mm.accessors.url;

public interface Constants {
	/**
	 * These three are shared instances, not compile-time constants. They are compared by identity,
	 * which each class's readResolve preserves across serialization.
	 */
	public static final UrlContextConstant ABSOLUTE_URL = AbsoluteUrlConstants.SINGLETON;

	public static final UrlContextConstant RELATIVE_URL = RelativeUrlConstants.SINGLETON;

	public static final UrlContextConstant SERVER_RELATIVE_URL = ServerRelativeUrlConstants.SINGLETON;
	
	/**
	 * Default value of HTTP port.
	 */
	public static final String DEFAULT_HTTP_PORT = "80";
	/**
	 * Default value of HTTPS port.
	 */
	public static final String DEFAULT_HTTPS_PORT = "443";

	/**
	 * Default context root.
	 */
	public static final String DEFAULT_CONTEXT_ROOT="/wps";
	/**
	 * Public context that can be used to find Portal servlet.
	 */
	public static final String DEFAULT_PUBLIC_CONTEXT="/portal";
	/**
	 * Protected context which must be used to find Portal servlet.
	 */
	public static final String DEFAULT_PROTECTED_CONTEXT="/myportal";
	
	/**
	 * Prefix of URL specifying JavaScript code
	 */
	public final static String JAVASCRIPT_PREFIX="javascript:";

	/**
	 * Indicates start of "Method name" after "javascript:" prefix.
	 */
	public final static String JAVASCRIPT_METHOD="function";
	
	/**
	 * Value of scheme string for HTTP protocol.
	 */
	public final static String HTTP_PROTOCOL="http";
	
	/**
	 * Value of scheme string for secured HTTPS protocol.
	 */
	public final static String HTTPS_PROTOCOL="https";
	/**
	 * Where is URL != null,
	 * "." indicates same level (directory).
	 */
	public final static String LEVEL_SAME=".";

	/**
	 * Where is URL != null,
	 * "../" indicates one level up (parent directory).
	 */
	public final static String LEVEL_UP="../";

	/**
	 * String which separates protocol.
	 */
	public final static String PROTOCOL_SEP = "://";

	public final static String HTTP_PROTOCOL_SEP = HTTP_PROTOCOL + PROTOCOL_SEP;
	public final static String HTTPS_PROTOCOL_SEP = HTTPS_PROTOCOL + PROTOCOL_SEP;

	/**
	 * String which separates host and port in absolute URL.
	 */
	public final static String HOST_SEP=":";
	
	/**
	 * Port separator.
	 */
	public final static String PORT_SEP="/";

	/**
	 * URLs contain context. 
	 */
	public final static String CONTEXT_SEP="/";

	/**
	 * Same "/" as CONTEXT_SEP and PORT_SEP. Each name keeps its own role.
	 */
	public final static String CODEC_SEP="/";

	/**
	 * Separator of fragment identifier used in: "ale/file.jsp#frag"
	 */
	public final static String FRAGMENT_ID_SEP="#";

	/**
	 * Separator of start of parameters in URL.
	 */
	public final static String PARAMS_START="?";
	/**
	 * Separator of next URL parameter.
	 */
	public final static String NEXT_PARAM="&";

	/**
	 * Character separating parameter name from parameter value.
	 */
	public final static String EQUALS= "=";

	/**
	 * Lengths for index arithmetic: LEVEL_UP_LEN is 3 and LEVEL_SAME_LEN is 1.
	 */
	static public final int LEVEL_UP_LEN=LEVEL_UP.length();
	
	static public final int LEVEL_SAME_LEN=LEVEL_SAME.length();
	
	/**
	 * PROTOCOL_SEP_LEN 3, HTTP_PROTOCOL_SEP_LEN 7, HTTPS_PROTOCOL_SEP_LEN 8. The remaining
	 * separators are all one character.
	 */
	static public final int PROTOCOL_SEP_LEN=PROTOCOL_SEP.length();
	static public final int HTTP_PROTOCOL_SEP_LEN = HTTP_PROTOCOL_SEP.length();
	static public final int HTTPS_PROTOCOL_SEP_LEN = HTTPS_PROTOCOL_SEP.length();
	static public final int HOST_SEP_LEN=HOST_SEP.length();
	static public final int CONTEXT_SEP_LEN=CONTEXT_SEP.length();
	static public final int FRAGMENT_ID_SEP_LEN=FRAGMENT_ID_SEP.length();
	static public final int PARAMS_START_LEN=PARAMS_START.length();
	static public final int NEXT_PARAM_LEN=NEXT_PARAM.length();
	static public final int EQUALS_LEN=EQUALS.length();
	static public final int CODEC_SEP_LEN=CODEC_SEP.length();

	/**
	 * Compile-time constant. Code that reads it keeps the value it was built with until rebuilt.
	 */
	public final static boolean WRITE_MAPS_TO_WRITE_RELEASE=false;
	

	/**
	 * Name of property found in mappings XML file.
	 * The property represents prefix used to hit public Portal servlet.
	 * It is something like "/portal" or "/wps"
	 */

	static final public String PUBLIC_SERVLET_PATH_PROPERTY="uri.home.public";

	/**
	 * Name of property found in mappings XML file.
	 * The property represents prefix used to hit protected Portal servlet.
	 * It is something like "/myportal" or "wps.protected"
	 */
	final static public String PROTECTED_SERVLET_PATH_PROPERTY="uri.home.protected";

	/**
	 * Name of property found in mappings XML file.
	 * The property represents prefix portion of all URLs (not including
	 * protected or public Portal parts).
	 * It is something like  "/wps" (or NULL if nothing should follow
	 * behind "host:port" part).
	 */
	final static public String SERVLET_CONTEXT_PROPERTY="uri.context.path";
	
	/**
	 * Name of property found in XML file with rewriting rules.
	 * The property value is name of machine or virtual host to which this
	 * rewriting map is applied. Must be unique in context of parent element.
	 */
	final static public String HOST_NAME_PROPERTY="host.name";

	/**
	 * Name of property found in XML file with rewriting rules.
	 * Values is number of HTTP port used to locate the most specific controlling
	 * mapping data. Must be unique in context of parent element.
	 */
	final static public String HTTP_PORT_PROPERTY="host.port.http";

	/**
	 * Name of property found in XML file with rewriting rules.
	 * Values is number of HTTPS port used to locate the most specific controlling
	 * mapping data. Must be unique in context of parent element.
	 */
	final static public String HTTPS_PORT_PROPERTY="host.port.https";

	/**
	 * Root resource location used on input, when mapping URL to local resource.
	 */
	final static public String DEFAULT_RESOURCE_ROOT="/";


}
