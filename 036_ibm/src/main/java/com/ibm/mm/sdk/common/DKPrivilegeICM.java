package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * A privilege identified by a numeric ID. An ID of -1 means none has been set, and the
 * privilege-set duplicate checks skip that value.
 */
public class DKPrivilegeICM extends dkAbstractPrivilege implements Serializable {
public DKPrivilegeICM() {
	
}

/**
	Constructor for DKPrivilegeICM class.
 * @param datastore Indicate the datastore belongs to
 */
public DKPrivilegeICM(dkDatastore datastore) {
	super(datastore);
}

// copy constructor
public DKPrivilegeICM(DKPrivilegeICM srcObj) {
	// Only the ID and the datastore are carried over here.
	_id = srcObj._id;
	setDatastore(srcObj.getDatastore());
}

/**
 * Set privilege ID to privilege object.
 * @param lid  Privilege ID.
 */
public void setID(long lid) {
	_id = lid;
}

/**
 * Get privilege ID.
 * @return - Privilege ID.
 */
public long getID() {
	return _id;
}

/**
 * -1 until setID is called.
 */
private long _id = -1;

private static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\nContent Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
