package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkDatastore;

/**
 * Subclass of PXMLComparison using the ICM system administration and data
 * model comparisons.
 * 
 * 
 */
public class PXMLComparisonICM extends PXMLComparison {
	public PXMLComparisonICM(dkDatastore ds, int tableType) throws DKException, Exception {
		// Both comparisons receive the same datastore and table type.
		super(new PXMLSysAdminComparisonICM(ds, tableType), new PXMLDMComparisonICM(ds, tableType));
	}
}
