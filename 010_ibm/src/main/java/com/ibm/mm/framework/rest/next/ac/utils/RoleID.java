package com.ibm.mm.framework.rest.next.ac.utils;

import com.ibm.mm.framework.rest.next.exception.InvalidParameterException;

/**
 * 
 * Holder class for the resourceID-roleName combination that can be found
 * in the role
 * 
 */
public final class RoleID {
	public String resourceID;
	public String roleName;

	public RoleID(String s) throws InvalidParameterException {
		// Exactly one hyphen is accepted: "r1-editor" gives r1 and editor, while "a-b-c" or "a-"
		// throws.
		String[] roleArray = s.split("-");
		if (roleArray.length != 2) {
			throw new InvalidParameterException(s);
		}
		this.resourceID = roleArray[0];
		this.roleName = roleArray[1];
	}
}
