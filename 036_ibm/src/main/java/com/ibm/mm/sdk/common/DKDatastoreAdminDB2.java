package com.ibm.mm.sdk.common;

/**
 * Represents the administrative portion of a DB2 data store.
 *
 * @see com.ibm.mm.sdk.common
 *
 */
public class DKDatastoreAdminDB2 extends  dkAbstractDatastoreAdmin implements DKConstantDB2, DKMessageIdDB2 {

	/**
	 * Constructor.
	 * @param ds datastore
	 */
	public DKDatastoreAdminDB2(dkDatastore ds) {
		// Adds nothing to the base class and passes the datastore through unchanged.
		super(ds);
	}

}
