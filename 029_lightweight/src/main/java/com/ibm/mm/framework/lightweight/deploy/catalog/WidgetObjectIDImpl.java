/*
 * Identifier and unique-name pair used as the object ID of catalog nodes. An ID equals any
 * ObjectID whose identifier and unique name match, compared through StringUtil.equals. Its hash is
 * the sum of the two parts' hashes.
 */
package com.ibm.mm.framework.lightweight.deploy.catalog;

import com.ibm.mashups.ModifiableObjectID;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mm.framework.util.StringUtil;

public class WidgetObjectIDImpl implements ObjectID, ModifiableObjectID {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private final String id;
	/**
	 * Changing it through setUniqueName also changes equals and hashCode, so an ID used as a hash
	 * key should not be renamed while it is stored.
	 */
	private String uniquename;

	public WidgetObjectIDImpl(String identifier, String uniqueName) {
		id = identifier;
		uniquename = uniqueName;
	}

	@Override
	public String getIdentifier() {
		return id;
	}

	@Override
	public String getUniqueName() {
		return uniquename;
	}

	public void setUniqueName(String uniquename)
			throws CannotModifyPropertyException {
		this.uniquename = uniquename;
	}
	@Override
	public boolean equals(Object object) {
		if (object instanceof ObjectID) {
			ObjectID oid = (ObjectID) object;
			if (!StringUtil.equals(oid.getIdentifier(), getIdentifier())) {
				return false;
			}
			if (!StringUtil.equals(oid.getUniqueName(), getUniqueName())) {
				return false;
			}
			return true;
		}
		return super.equals(object);
	}
	@Override
	public int hashCode() {
		// Because the parts are added, swapped values collide: identifier "a" with name "b" hashes
		// the same as identifier "b" with name "a".
		int hash = (id == null ? 0 : id.hashCode()) + (uniquename == null ? 0 : uniquename.hashCode());
		// A zero sum, for example when both parts are null, stays 0 so that equal IDs share a hash.
		if (hash == 0) {
			return 0;
		}
		return hash;
	}
}
