package com.ibm.mm.framework.rest.next;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.Platform;
import com.ibm.portal.resolver.ServletContext;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *	Provides utility content related to servlet contexts 
 *
 */
public class ContextUtil
{
	private static final String COPYRIGHT = "<copyright notice>";
	
	/**
	 *  Return servlet request
	 */
	public static HttpServletRequest getRequest( Context ctx )
	{
		return ((com.ibm.portal.resolver.ServletContext)ctx).getRequest();
	}
	/**
	 *  Return servlet response 
	 */
	public static HttpServletResponse getResponse( Context ctx )
	{
		return ((com.ibm.portal.resolver.ServletContext)ctx).getResponse();
	}
	
	public static String getPrivateEntryPoint()
	{
		return Platform.getInstance().getConfigService().getString( "com.ibm.mashups.contenthandler.private" );
	}
	
	public static String getPublicEntryPoint()
	{
		return Platform.getInstance().getConfigService().getString( "com.ibm.mashups.contenthandler.public" );
	}
	
	public static boolean isRequestPublic(HttpServletRequest request )
	{
		String public_entry_point = getPublicEntryPoint();
		// The servlet path must equal the configured value exactly. A null configured value never
		// matches.
		return request.getServletPath().equals(public_entry_point);
	}
	
	
	/*
	 *  Convert an url to the correct local url (will remove host and port if same as local host).
	 *  This is needed as atom entries might contain the host if the entry is part of the atom feed, but will not if
	 *  it was retrived using the '.entry' query. In order to return a valid set of entryies, we need to ensure that
	 *  all urls are either local or absolute (not mixed).
	 */
	static public String convertToLocalURL( HttpServletRequest request, String url )
	{
		//
		// local url
		//
		if ((request == null) || url.startsWith("/") )	// if we don't have any request or if the url is already local, return as it is
			return url;
		
		String resURI = null;
				
		//
		// Get the host base url (minus the context root etc) - ie http://host.example:9999
		//
		String hostBaseUrlS = computeHostBaseUrl(request).toString();

		//
		// Compare and return 
		//
		if( url.startsWith(hostBaseUrlS) && (url.length() == hostBaseUrlS.length() || url.charAt(hostBaseUrlS.length()) == '/') ){
			//
			// Remove the "host", ie "http(s)://hostname():port,
			//  to provide
			//   /wps/myportal/Entry/f-tz-sosi-osGP-qD-lSK4PMQMvq-J/OffxBwq-5r
			//
			resURI = getProtocolAgnosticURL(url);
		}
		else {
			//  Check if s-s-o requirements apply
			// essentially check
			//  - Is request http and the url is https or vice versa?
			//  - Does the url contain a port number that matches the opposite scheme
			int urlPortNumber = 0;
			try
			{
				// getPort() is -1 when the URL has no port. If parsing fails, the port stays 0, so
				// neither case can match a configured port.
				URI uriS = new URI( url );
				urlPortNumber = uriS.getPort();
			}
			catch (URISyntaxException e)
			{
			}

			// On an https base, a URL on the configured http port is treated as local. The http
			// branch does the reverse. The ports are compared as decimal strings, so the
			// configured value must be a bare number.
			if( hostBaseUrlS.startsWith( "https://" )){
				//  Are we comparing the same port number.
				String httpSPort = Platform.getInstance().getHttpPort();
				Integer requestPortNumberInt = new Integer(urlPortNumber);
				String lhs = requestPortNumberInt.toString(); 
				if( lhs.equals( httpSPort ) ){
					//  At this point, we will remove the scheme (regardless of the scheme),
					//  the hostname and the port number.
					resURI = getProtocolAgnosticURL(url);
				}
				else {
					resURI = url;
				}
			}
			else if( hostBaseUrlS.startsWith( "http://" ) ){
				String httpSPort = Platform.getInstance().getHttpsPort();
				Integer requestPortNumberInt = new Integer(urlPortNumber);
				String lhs = requestPortNumberInt.toString(); 
				if( lhs.equals( httpSPort ) ){
					//  At this point, we will remove the scheme (regardless of the scheme),
					//  the hostname and the port number.
					resURI = getProtocolAgnosticURL(url);
				}
				else {
					resURI = url;
				}
			}
			else {
				resURI = url;
			}
		}
		return resURI;
	}
	
	
	/*
	 * Given a URI, return a protocol agnostic uri by chopping off the scheme, hostname, port. 
	 */
	private static String getProtocolAgnosticURL(String uri)
	{
		int portseppos = uri.indexOf(':');
		int afterSchemeslashpos = uri.indexOf('/', portseppos+3);
		if( -1 == afterSchemeslashpos )
			return "/";
		String path = uri.substring(afterSchemeslashpos);
		return path;
	}
	
	//
	//  compute the scheme, host and port part of the url (reverse proxy settings take precedence)
	//
	static public StringBuilder computeHostBaseUrl( HttpServletRequest request)
	{
		String vhost =Platform.getInstance().getConfigService().getString( "reverseProxyHost" );
		String vport =Platform.getInstance().getConfigService().getString( "reverseProxyPort" );

		String protocol = request.getScheme().toLowerCase();  // normally either http or https
		int portServer = request.getServerPort();

		StringBuilder hostBaseUrlSb = new StringBuilder(512);
		hostBaseUrlSb.append( protocol ).append("://");
		if (null!=vhost && !vhost.equals("")) {
			hostBaseUrlSb.append( vhost );
		}
		else {
			hostBaseUrlSb.append( request.getServerName() );
		}
		// The default ports 80 and 443 are dropped. This test uses the request's own port, so when
		// it is the default, reverseProxyPort is ignored as well.
		if( (protocol.equals("http") && 80 == portServer) || ( protocol.equals("https") && 443 == portServer) )
			;//nop 
		else {
			if (null!=vport && !vport.equals("")) {
				hostBaseUrlSb.append( ':' ).append( vport );
			}
			else {
				hostBaseUrlSb.append( ':' ).append( request.getServerPort() );
			}
		}
		return hostBaseUrlSb;
	}
	
	/**
	 * 
	 *   @return the base of a link that points to a content resource or content entry
	 * 			  e.g. http://host:port/wps/myportal/Entry
	 * 
	 */
	static public String computeLinkBaseUrl(HttpServletRequest request)
	{

		String entryPoint = getPrivateEntryPoint();
		String contextRoot = Platform.getInstance().getConfigService().getString( "com.ibm.mashups.contextroot" );
	    
		StringBuilder sb = computeHostBaseUrl(request);
		sb.append(contextRoot);
		// Authenticated requests get the private entry point, anonymous ones the public one. The
		// context root is inserted as configured, between the base and the entry point.
		if( null!= request.getUserPrincipal())
			sb.append(entryPoint);
		else
			sb.append(getPublicEntryPoint());
		return sb.toString();
	}

	
	/*
	 * Given a map and a key, return the value (assuming its single valued).
	 * NULL is returned if the key does not exist, the mapping is an empty array
	 * or the first value is null.
	 */
	static public String getParameter(Map<String,String[]> params, String key){
		String retVal = null;
		// Only the first value is returned. A missing key or an empty array gives null.
		String[] values = params.get(key);
		if( null == values ) return retVal;
		if( values.length > 0){
			retVal = values[0];
		}
		return retVal;
	}

	/*
	 * Given a URL, add the digest paramater.
	 * An example of the URL I am handling looks like this:
	 *   /wps/myportal//Entry/f-mx-3ugO-zzzzeXOQ48r6Q5l42/ziz4
	 */
	static public String addDigestParameter( Map<String,String[]> params, String url){
		if( null == params ) return url;
		String[] digestValues = null;
		digestValues = params.get("digest");
		//  If the digest parameter is NULL, empty or does not exist,
		//  return "as is", ie no need to re-write the url.
		//
		if( null == digestValues || digestValues.length == 0 || "".equals(digestValues[0])){
			return url;
		}
		//  Only the first value of the digest parameter is used.
		StringBuilder newUrl = new StringBuilder(512);
		newUrl.append(url);
		// Example: "/wps/x" with digest "abc" becomes "/wps/x?mode=download&digest=abc". A URL
		// that already has a '?' gets "&mode=download&digest=abc".
		if( -1 == url.indexOf('?')){
			//  This url does not have any parameters, just tack on mode=download and the digest parameter & value
			newUrl.append('?').append("mode=download").append('&').append("digest=").append(digestValues[0]);
		}
		else {
			newUrl.append('&').append("mode=download").append('&').append("digest=").append(digestValues[0]);
		}
		return newUrl.toString();

	}
	
	/*
	 * Given a URL, replace the digest paramater with skip.
	 * An example of the URL I am handling looks like this:
	 *   /wps/myportal//Entry/f-mx-3ugO-zzzzeXOQ48r6Q5l42/ziz4
	 * If the key does not exist, I will add the digest=skip parameter.
	 * Finally, I will add this on to the URL and pass the String back.
	 */
	static public String addDigestParameterWithSkip( Map<String,String[]> params, 
			                                         String url)
	{
		Map<String,String[]> cloned_params = null;
		if( null == params ){
			cloned_params = new HashMap<String,String[]>();
		}
		else {
			//  I need to copy these into a new data structure to the one that
			//  the caller passed me... Since I am out to alter the value 
			//  that corresponds to the "digest" key.
			cloned_params = new HashMap<String,String[]>( params );	
		}
		String[] digestValues = null;
		digestValues = cloned_params.get("digest");
		//  If the digest parameter is NULL or does not exist,
		//  I will add a new value.
		//
		if( null == digestValues || digestValues.length==0 ){
			digestValues = new String[1];
		}
		else {
			//  copy the array as well, so the caller's values stay untouched
			digestValues = digestValues.clone();
		}
		// Only the first value is replaced. The result always carries "mode=download&digest=skip".
		digestValues[0] = "skip";
		cloned_params.put("digest",digestValues);
		String newUrl = addDigestParameter( cloned_params, url );
		return newUrl;
		
	}
}
