/*
 * Turns a request path, already split into segments, into feed type, feed kind and identifiers.
 * The constructor parses at once, and any shape it does not recognise throws
 * InvalidParameterException carrying the segments joined by commas. Segment 0 selects the AC or AI
 * feed type. Segment 1 names the kind: role, member, resource or access. The remaining segments
 * fill resourceID, roleName and memberID. Fields not present in the matched shape stay null. The
 * caller's array is kept as given, so setToNoCollection changes it in place.
 */
package com.ibm.mm.framework.rest.next.ac.utils;

import com.ibm.mm.framework.rest.next.exception.InvalidParameterException;

/**
 * 
 * Utility class that can convert the URI to an object that contains the
 * different pieces of the URI in an easily consumable format.
 * 
 */
public class URIHelper {
	/**
	 * Every branch that parses successfully requires at least three segments. After construction,
	 * index 2 therefore exists for isCollectionFeed and setToNoCollection.
	 */
	private String[] uriParts;
	private AcFeedType feedType;
	private String resourceID;
	private String roleName;
	private String memberID;

	public URIHelper(String[] uriParts) throws InvalidParameterException {
		this.uriParts = uriParts;
		parseURI();
		// Set after parsing, so a bad URI throws first. Any first segment other than "ac",
		// including null, gives AI.
		this.feedType = "ac".equals(uriParts[0]) ? AcFeedType.AC : AcFeedType.AI;
	}

	public AcFeedType getFeedType() {
		return feedType;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getResourceID() {
		return resourceID;
	}

	public String getMemberID() {
		return memberID;
	}

	public boolean isResourceFeed() {
		if (uriParts.length > 2 && "resource".equals(uriParts[1])) {
			return true;
		}
		return false;
	}

	public boolean isResourceCollectionFeed() {
		if (isResourceFeed() && isCollectionFeed()) {
			return true;
		}
		return false;
	}

	public boolean isRoleFeed() {
		if (uriParts.length > 2 && "role".equals(uriParts[1])) {
			return true;
		}
		return false;
	}

	public boolean isRoleCollectionFeed() {
		if (isRoleFeed() && isCollectionFeed()) {
			return true;
		}
		return false;
	}

	public boolean isMemberFeed() {
		if (uriParts.length > 2 && "member".equals(uriParts[1])) {
			return true;
		}
		return false;
	}

	public boolean isMemberCollectionFeed() {
		if (isMemberFeed() && isCollectionFeed()) {
			return true;
		}
		return false;
	}

	public boolean isCollectionFeed() {
		// Does not check the length itself. The is*CollectionFeed methods test length > 2 before
		// calling it.
		return "collection".equals(uriParts[2]);
	}

	public boolean isAccessFeed() {
		if (uriParts.length > 2 && "access".equals(uriParts[1])) {
			return true;
		}
		return false;
	}

	public void setToNoCollection() {
		if (isCollectionFeed()) {
			// Blanks the segment instead of removing it, so the array length and the kind checks
			// stay the same and only isCollectionFeed turns false.
			uriParts[2] = "";
		}
	}

	/**
	 * 
	 * Validates the URI in the following way:
	 * 
	 * Feed format input parts
	 * 
	 * <li>{resourceID}-{roleName}</li> 3
	 * <li>collection/id/{resourceID}</li> 5
	 * <li>{roleName}/id/{resourceID}</li> 5
	 * <li>number of resource parameters</li> 3/4
	 * <li>collection/role/{resourceID}-{roleName}</li> 5
	 * <li>collection/role/{roleName}/id/{resourceID}</li> 7
	 * <li>{memberID}/role/{resourceID}-{roleName}</li> 5
	 * <li>{memberID}/role/{roleName}/id/{resourceID}</li> 7
	 * 
	 * @throws InvalidParameterException
	 */
	private void parseURI() throws InvalidParameterException {
		/*
		 * build resource information from the request URI parts.
		 * Corresponding resource ID and role information will be set.
		 */
		if (isRoleFeed()) {
			// The checks read only segment 1, so at most one branch can match.
			parseRoleURI();
		} else if (isMemberFeed()) {
			parseMemberURI();
		} else if (isResourceFeed()) {
			parseResourceURI();
		} else if (isAccessFeed()) {
			parseResourceURI(); // same parsing as the resource feed
		} else {
			// can't parse URI
			throw new InvalidParameterException(getURIString());
		}
	}

	private void parseRoleURI() throws InvalidParameterException {
		// For ["ac","role","collection","id","r1"], resourceID becomes r1 and roleName stays null.
		// This branch is tested before the {roleName}/id form, so a role literally named
		// "collection" is read as a collection feed.
		if (uriParts.length == 5 && uriParts[2].equals("collection")
				&& uriParts[3].equals("id")) {
			// role/collection/id/{resource id}
			this.resourceID = uriParts[4];
		} else if (uriParts.length == 3) {
			// role/{resourceID}-{roleName}
			String roleString = uriParts[2];
			// "r1-editor" splits into r1 and editor. "r-1-editor" splits into three pieces and
			// throws.
			RoleID roleId = new RoleID(roleString);
			this.resourceID = roleId.resourceID;
			this.roleName = roleId.roleName;
		} else if (uriParts.length == 5 && uriParts[3].equals("id")) {
			// role/{role name}/id/{resource id}
			this.roleName = uriParts[2];
			this.resourceID = uriParts[4];
		} else {
			throw new InvalidParameterException(getURIString());
		}
	}

	private void parseMemberURI() throws InvalidParameterException {
		// The collection forms are tested first, so a memberID of "collection" is taken as a
		// collection feed and memberID stays null.
		if (uriParts.length == 5 && uriParts[2].equals("collection")
				&& uriParts[3].equals("role")) {
			// member/collection/role/{resourceID}-{roleName}
			String roleString = uriParts[4];
			RoleID roleId = new RoleID(roleString);
			this.roleName = roleId.roleName;
			this.resourceID = roleId.resourceID;
		} else if (uriParts.length == 7 && uriParts[2].equals("collection")
				&& uriParts[3].equals("role") && uriParts[5].equals("id")) {
			// member/collection/role/{roleName}/id/{resourceID}
			this.roleName = uriParts[4];
			this.resourceID = uriParts[6];
		} else if (uriParts.length == 5 && uriParts[3].equals("role")) {
			// member/{memberId}/role/{resourceID}-{roleName}
			String roleString = uriParts[4];
			// For ["ai","member","u7","role","r1-editor"], this gives memberID u7, resourceID r1
			// and roleName editor.
			RoleID roleId = new RoleID(roleString);
			this.roleName = roleId.roleName;
			this.resourceID = roleId.resourceID;
			this.memberID = uriParts[2];
		} else if (uriParts.length == 7 && uriParts[3].equals("role")
				&& uriParts[5].equals("id")) {
			// member/{memberId}/role/{rolename}/id/{resourceID}
			this.memberID = uriParts[2];
			this.roleName = uriParts[4];
			this.resourceID = uriParts[6];
		} else {
			throw new InvalidParameterException(getURIString());
		}
	}

	private void parseResourceURI() throws InvalidParameterException {
		// For length 4 the resource ID is taken from index 3, and index 2 is not checked to be
		// "collection".
		if (uriParts.length == 3) {
			// resource/{resource id}
			this.resourceID = uriParts[2];
		} else if (uriParts.length == 4) {
			// resource/collection/{resource id}
			this.resourceID = uriParts[3];
		} else {
			throw new InvalidParameterException(getURIString());
		}
	}

	/**
	 * Used only to build exception messages. ["ac","x","y"] becomes "ac,x,y"; a null segment
	 * appends "null", and trim removes outer whitespace.
	 */
	private String getURIString() {
		String result = "";
		boolean first = true;
		StringBuilder builder = new StringBuilder();
		for (String part : uriParts) {
			if (!first) {
				builder.append(',');
			} else {
				first = false;
			}
			builder.append(part);
		}
		result = builder.toString().trim();
		return result;
	}
}
