package com.ibm.mm.framework.rest.next.navigation.utils;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONBadRequest;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;

import java.net.URI;
import java.security.Principal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * Utility class for the navigation service.
 */
public class Utils {
	protected final static String COPYRIGHT = "Licensed Materials - Property of Example Corp., , " + //$NON-NLS-1$
	"(C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted " + //$NON-NLS-1$
	"Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

   	private static final String LOG_CLASS = Utils.class.getName();
   	private static final Level LOG_LEVEL = Level.FINER;
   	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	/**
	 * The only prefix accepted before the colon in "id:<nodeId>" and "id:<spaceId>".
	 */
	private final static String ID_TOKEN = "id";
	
	/**
	 * Get the nodeId for the request target URI. 
	 * 
	 * @param uri
	 * @return the nodeId, or null if the URI has no scheme specific part
	 * @throws NavigationRESTMalformedUriException
	 */
	static public String getTargetNode(URI uri) throws NavigationRESTMalformedUriException {
		final boolean isTracing = LOGGER.isLoggable(LOG_LEVEL);
		if (isTracing) { LOGGER.entering(LOG_CLASS, "getTargetNode(uri)", new Object[] { uri }); }
		
		String ssp = uri.getSchemeSpecificPart();
		if (ssp != null) {
			// Expected format : 
			//     <nodeId>
			//     id:<nodeId>
			
			String[] subStr = ssp.split(":");
			// split drops trailing empty strings. "id:" yields ["id"] and returns "id". ":" yields
			// no parts and throws. "a:b:c" throws, and so does "x:y" because x is not "id".
			if (subStr.length != 0  && subStr.length <= 2) {
				
				// plain format: "<nodeId>" 
				
				if (subStr.length == 1) {
					if (isTracing) { LOGGER.exiting(LOG_CLASS, "getTargetNode(uri)", subStr[0]); }
					return subStr[0];
				}
				else if (ID_TOKEN.equals(subStr[0])) {
					if (isTracing) { LOGGER.exiting(LOG_CLASS, "getTargetNode(uri)", subStr[1]); }
					return subStr[1];
				}
			}
			throw new NavigationRESTMalformedUriException("REST Service URI parameter malformed");
		}
		
		if (isTracing) { LOGGER.exiting(LOG_CLASS, "getTargetNode(uri)", null); }
		return null;
	}

	/**
	 * Get the user id from the HTTP request object.
	 * @param context
	 * 
	 * @return the user if the request is in the context of an authenticated user.
	 * 		For all other request, the user "default" is returned.
	 */
	static public String getTargetUser(Context context) {
		
		String targetUserID = "default";

		HttpServletRequest request = ContextUtil.getRequest(context);
		// Anonymous requests have no principal and keep the user "default".
		Principal userPrincipal = request.getUserPrincipal();
		if (userPrincipal != null)
			targetUserID = userPrincipal.getName();
		
		return targetUserID;
	}
	
	/**
	 * Get the pageId and spaceId from the URL.
	 * @param uri
	 * @return a String array with the first element being the pageId
	 * 			and the second element being the spaceId if present 
	 */
	public static String[] getTargetNodeAndSpace(URI uri) throws ResourcesJSONBadRequest {
		
		// "id:p1@id:s1" gives ["p1", "s1"], and "p1" gives ["p1"]. The returned array therefore
		// holds one or two elements.
		final boolean isTracing = LOGGER.isLoggable(LOG_LEVEL);
		if (isTracing) { LOGGER.entering(LOG_CLASS, "getTargetNodeAndSpace(uri)", new Object[] { uri }); }

		String ssp = uri.getSchemeSpecificPart();
		if (ssp != null) {
			// Expected format : 
			//     <nodeId>
			//     id:<nodeId>@<spaceId>
			
			String[] subStr = ssp.split("@");
			
			// "@" splits into no parts and is rejected. "p1@" drops the empty trailing part and is
			// read as a page with no space.
			if (subStr.length == 0 || subStr.length > 2) {
				throw new ResourcesJSONBadRequest("REST Service URI parameter malformed, missing or unnecessary parameters found.");
			}
			
			// parse the first element
			String[] targetNodeIdSubstr = subStr[0].split(":");
			
			if (targetNodeIdSubstr.length == 0 || targetNodeIdSubstr.length > 2) {
				throw new ResourcesJSONBadRequest("REST Service URI parameter malformed, incorrect page ID parameter.");				
			}
			
			if (targetNodeIdSubstr.length == 1) {
				subStr[0] = targetNodeIdSubstr[0];
			} else if (!ID_TOKEN.equals(targetNodeIdSubstr[0])){
				throw new ResourcesJSONBadRequest("REST Service URI parameter malformed, incorrect page ID parameter.");
			} else {
				subStr[0] = targetNodeIdSubstr[1];
			}
			
			// parse the second element 
			if (subStr.length > 1) {
				String[] targetSpaceIdSubstr = subStr[1].split(":");
				
				if (targetSpaceIdSubstr.length == 0 || targetSpaceIdSubstr.length > 2) {
					throw new ResourcesJSONBadRequest("REST Service URI parameter malformed, incorrect space ID parameter.");				
				}

				if (targetSpaceIdSubstr.length == 1) {
					subStr[1] = targetSpaceIdSubstr[0];
				} else if (!ID_TOKEN.equals(targetSpaceIdSubstr[0])){
					throw new ResourcesJSONBadRequest("REST Service URI parameter malformed, incorrect space ID parameter.");
				} else {
					subStr[1] = targetSpaceIdSubstr[1];
				}
			}
			return subStr;
		}
		
		if (isTracing) { LOGGER.exiting(LOG_CLASS, "getTargetNodeAndSpace(uri)", null); }
		return null;
	}
	
	/**
	 * get the atomEntryId from the tuid, i.e. its last colon-separated token
	 * tuId:<atomEntryId>
	 * @param tuid
	 * @return the atomEntryID part in the tuID
	 */
	public static String parseAtomEntryId(String tuid) {
		final boolean isTracing = LOGGER.isLoggable(LOG_LEVEL);
		if (isTracing) { LOGGER.entering(LOG_CLASS, "parseAtomEntryId(input)", new Object[] { tuid }); }
		
		if (tuid != null) {
		     // tuid may be a URI... get rid of URI stuff if there.
		     if (tuid.indexOf("://") >= 0) {
		    	 try {
		    		 URI tuidUri = new URI(tuid);
		    		 String tuidQuery = tuidUri.getQuery();	    		 
		    		 if (tuidQuery != null) {
		    			 tuid = tuidQuery;
		    		 }
		    	 } catch (Exception e) { }
		     }
			// A trailing colon adds no token, so "a:b:" gives "b".
			String[] tokens = tuid.split(":");
			if (tokens.length >= 2) {
				String ret = tokens[tokens.length-1];
				if (isTracing) { LOGGER.exiting(LOG_CLASS, "parseAtomEntryId(input)", ret); }
				return ret.split("&")[0]; // drop any trailing query parameters
			}
		}
		
		if (isTracing) { LOGGER.exiting(LOG_CLASS, "parseAtomEntryId(input)", null); }
		return null;
	}
	
	/**
	 * get the first colon-separated token of the componentId
	 * @param componentId
	 * @return the first token, or null if componentId is null
	 */
	public static String parseAtomEntryIdPrefixPrefix(String componentId) {
		final boolean isTracing = LOGGER.isLoggable(LOG_LEVEL);
		if (isTracing) { LOGGER.entering(LOG_CLASS, "parseAtomEntryIdPrefixPrefix(input)", new Object[] { componentId }); }
		
		if (componentId != null) {
			// "  abc:def " gives "abc". An empty string gives "", and ":" splits into nothing, so
			// it gives null.
			String[] tokens = componentId.trim().split(":");
			if (tokens.length > 0) {
				String ret = tokens[0];
				if (isTracing) { LOGGER.exiting(LOG_CLASS, "parseAtomEntryIdPrefixPrefix(input)", ret); }
				return ret;
			}
		}
		
		if (isTracing) { LOGGER.exiting(LOG_CLASS, "parseAtomEntryIdPrefixPrefix(input)", null); }
		return null;
	}
	
	/**
	 * Determine if this is a clientId
	 * 
	 * A null is considered to be a clientId since we are making the 
	 * assumption that this is inferred anonymous users. 
	 * @param id
	 * @return true for null or a numeric id of at most three characters
	 */
	public static boolean isClientID(String id) {
		if (id == null)
			return true;
		
		// Short numeric strings such as "7", "-12" or "+1" count as client ids. "", "abc" and
		// four-character ids such as "1234" do not.
		if (id != null && id.length() <= 3) {
			try {
				Integer.parseInt(id);
				return true;
			} 
			catch (NumberFormatException nfe){
				return false;
			}
		}
		return false;
	}
	
}
