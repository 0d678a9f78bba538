package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkDatastore;

/**
 * Subclass of PXMLComparison using the federated system administration and
 * data model comparisons.
 * 
 * 
 */
public class PXMLComparisonFed extends PXMLComparison {
	public PXMLComparisonFed(dkDatastore ds, int tableType) throws DKException, Exception {
		// Both comparisons receive the same datastore and table type.
		super(new PXMLSysAdminComparisonFed(ds, tableType), new PXMLDMComparisonFed(ds, tableType));
	}
}
