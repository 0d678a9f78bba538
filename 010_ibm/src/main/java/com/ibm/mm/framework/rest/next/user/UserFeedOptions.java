/*
 * Turns a user REST request into read-only options. The colon-separated scheme-specific part of
 * the base URI picks the view (users, groups, attributes, group membership or the current user)
 * and may supply an id or attribute name; the query parameters supply search, filter and expansion
 * settings. All parsing happens in the constructor, and the getters only report its result.
 * Query-based options are gated by the view, so a getter returns false or null when its option
 * does not apply to the chosen kind of feed.
 */
package com.ibm.mm.framework.rest.next.user;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.user.exception.UserRESTMalformedUriException;
import java.net.URLDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.StringTokenizer;

public final class UserFeedOptions {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " + //$NON-NLS-1$ 
	"(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted " + //$NON-NLS-1$
	"by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Set from the first two path elements; the first element picks just one branch, so at most
	 * one view ends up flagged.
	 */
	private boolean userProfiles = false;
	private boolean userAttributes = false;
	private boolean groupProfiles = false;
	private boolean groupAttributes = false;
	private boolean membership = false;
	private boolean currentUserProfile = false;
	/**
	 * At most one of these three receives the trailing path element, chosen by view after the
	 * loop.
	 */
	private String attributeName = null;
	private String profileID = null;
	private String membershipID = null;
	
	/**
	 * Read from the query string and stored as given; each getter reports its option only for the
	 * views it allows.
	 */
	private boolean expandRefs = false;
	private Collection<String> includeAttributes = null;
	private String memberOf = null;
	private boolean showNested = false;
	private String searchAttributeName = null;
	private String searchAttributeValue = null;
	private String identifier = null;


	public UserFeedOptions(URI baseUri, URI requestUri, Map<String, String[]> parameters, Context context) 
	throws UserRESTMalformedUriException, UnsupportedEncodingException {
		
		String	subpathParameter = null;	
		
		// Try and parse the path parameters
		try {
			URI uri = baseUri;
			if (uri != null) {
				String pathString = uri.getRawSchemeSpecificPart();
				if (uri != null) {
					boolean isAttributes = false;
					boolean isUsers = false;
					boolean isGroups = false;
					boolean isCurrentUser = false;
					// Splitting the raw, still-encoded text first means an encoded colon (%3A)
					// inside an id stays within one element; each element is decoded afterwards.
					String[] pathElements = pathString.split(":");
					for (int i = 0; i < pathElements.length; i++) {
						// URLDecoder also turns '+' into a space, and a malformed percent escape
						// makes it throw IllegalArgumentException, which propagates out of the
						// constructor.
						String element = URLDecoder.decode(pathElements[i], "UTF-8");
						if(i==0)
						{
							// An unrecognised first element leaves every view flag false, so no id
							// is kept and every option getter reports nothing.
							if("attributes".equals(element)) {
								isAttributes = true;
							}
							else if ("users".equals(element)) {
								isUsers=true;
							}
							else if("groups".equals(element)) {
								isGroups=true;
							}
							else if("groupmembership".equals(element)) {
								membership=true;
							}
							else if("currentuser".equals(element)) {
								isCurrentUser=true;
							}
						}
						else if (!membership && i == 1) {
							if (isAttributes) {
								if ("users".equals(element)) {
									userAttributes = true;
								} else if ("groups".equals(element)) {
									groupAttributes = true;
								}
							} else if(isCurrentUser) {
								if("profile".equals(element))
									currentUserProfile = true;
							} else if(isUsers) {
								if ("profiles".equals(element)) {
									userProfiles = true;
								}
							}
							else if(isGroups) {
								if("profiles".equals(element))
									groupProfiles=true;
							}
						}
						else if(i == (pathElements.length - 1)) {
							subpathParameter = element;
						}
					}
					// The subpath was already decoded once in the loop above and is used as is.
					if (isAttributes() && subpathParameter !=  null) {
						attributeName = (subpathParameter);
					} else if (isProfiles() && subpathParameter !=  null) {
						profileID = (subpathParameter);
					} else if (isMembership() && subpathParameter != null)
					{
						membershipID = (subpathParameter);
					}
				}
			}
		}

		catch (ArrayIndexOutOfBoundsException e) {
			// An ArrayIndexOutOfBoundsException during path parsing is reported as a malformed
			// URI.
			throw new UserRESTMalformedUriException ("REST Service URI parameter malformed");
		}

		// Try and parse the Query parameters
		String[] param = null;
		param = parameters.get("expandRefs");
		// Only the first value counts, and only the exact lowercase "true" turns the flag on.
		if (param != null)
			if ("true".equals(param[0]))
				expandRefs = true;
		param = parameters.get("includeAttributes");
		if (param != null && param.length > 0) {
			// Repeated includeAttributes values collapse into one set, left undecoded, and the
			// wrapper stops callers from changing it.
			Collection<String> coll = new HashSet<String> ((Collection<String>) Arrays.asList(param));
			includeAttributes = Collections.unmodifiableCollection(coll);
		}
		param = parameters.get("showNested");
		if (param != null)
			if ("true".equals(param[0]))
				showNested = true;
		param = parameters.get("searchAttributes");
		if (param != null) {
			// StringTokenizer skips empty tokens: "name=value" gives both parts, "a=b=c" keeps
			// value "b", and "=x" or "name" alone yields one token, so the name is cleared and no
			// search is set.
			StringTokenizer tokenizer = new StringTokenizer(param[0], "=");
			if (tokenizer.hasMoreTokens()) {
				searchAttributeName = URLDecoder.decode(tokenizer.nextToken(), "UTF-8");
				if (tokenizer.hasMoreTokens()) {
					String value = tokenizer.nextToken();
					try {
						// A value that fails to decode, such as one with a bad percent escape, is
						// kept raw instead of failing the request.
						searchAttributeValue = URLDecoder.decode(value, "UTF-8");
					} catch (Exception e) {
						searchAttributeValue = value;
					}
				}
				else {
					searchAttributeName = null;
				}				
			}
		}
		param = parameters.get("memberOf");
		// Unlike identifier, memberOf is used without URL decoding.
		if (param != null)
			memberOf = param[0];
		param = parameters.get("identifier");
		if (param != null)
			identifier = getDecoded(param[0]);

	}

	public String getAttributeName() {
		return attributeName;
	}
	
	public String getProfileID() {
		return profileID;
	}
	
	public String getMembershipID() {
		return membershipID;
	}
	
    public boolean isProfiles() {
    	return (userProfiles || groupProfiles);
	}
    
    public boolean isUserProfiles() {
    	return userProfiles;
    }
    
    public boolean isGroupProfiles() {
    	return groupProfiles;
    }

    public boolean isMembership() {
    	return membership;
    }

	public boolean isAttributes() {
		return (userAttributes || groupAttributes);
	}
	
	public boolean isUserAttributes() {
		return userAttributes;
	}
	
	public boolean isGroupAttributes() {
		return groupAttributes;
	}
	
	public boolean isCurrentUserProfile() {
		return currentUserProfile;
	}

	/**
	 * Reference expansion applies to profile, attribute and membership views; include-attributes
	 * and show-nested leave out attribute views; the remaining options apply to profile views
	 * alone.
	 */
	public boolean isExpandRefs() {
		if (isProfiles() || isAttributes() || isMembership())
		return expandRefs;
		else
			return false;
	}

	public Collection<String> getIncludeAttributes() {
		if (isProfiles() || isMembership())
			return includeAttributes;
		else
			return null;
	}

	public String getMemberOf() {
		if (isProfiles())
			return memberOf;
		else
			return null;
	}

	public boolean isShowNested() {
		if (isProfiles() || isMembership())
			return showNested;
		else
			return false;
	}
	
	public String getSearchAttributeName() {
		if (isProfiles())
			return searchAttributeName;
		else
			return null;
	}
	
	public String getSearchAttributeValue() {
		if (isProfiles())
			return searchAttributeValue;
		else
			return null;
	}
	
	public String getIdentifier() {
		if (isProfiles())
			return identifier;
		else
			return null;
	}

	/**
	 * Falls back to the raw text only when UTF-8 is unsupported; a malformed escape still throws
	 * IllegalArgumentException.
	 */
	private static String getDecoded(String param) {
		String s = param;
		try {
			s = URLDecoder.decode(param, "UTF-8");
		}
		catch(UnsupportedEncodingException ex) {}
		return s;
	}
	
}
