/*
 * Wraps an IkfCategorizationResult, splitting its raw category string into a DKIKFCategory and
 * passing the confidence through unchanged.
 */
package com.ibm.mm.sdk.common.infomining.analysis.impl;

import com.ibm.ikf.analysis.categorization.IkfCategorizationResult;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.server.infomining.model.IkfOID;

/** DKIKFCategorizationResult: Contains information about one specific category.
 * 
 */
public class DKIKFCategorizationResult extends com.ibm.mm.sdk.common.infomining.analysis.DKIKFCategorizationResult {
	
	public IkfCategorizationResult ikfResult;
	
	public DKIKFCategorizationResult(IkfCategorizationResult ikfResult) {
		this.ikfResult = ikfResult;
	}
	
	/** Retrieves the category.
	 * 
	 * @return The category.
	 */
	public DKIKFCategory getCategory() {
		String cat = ikfResult.getCategory();
		// The raw string must hold an oid, the separator and a name; if the separator is missing,
		// indexOf gives -1 and substring throws. For example, "a1_DKIKFTRAINCATSEP_Sports" gives
		// the oid "a1".
		String oid = cat.substring(0, cat.indexOf("_DKIKFTRAINCATSEP_"));
		// The name starts after the oid plus the 18-character separator, here at 2 + 18 = 20,
		// giving "Sports"; only the first separator splits the string.
		String name = cat.substring(oid.length() + "_DKIKFTRAINCATSEP_".length());
		return new com.ibm.mm.sdk.common.infomining.impl.DKIKFCategory(name, oid, new IkfOID(oid).getItemId());
	}
	
	/** Retrieves the confidence.
	 * 
	 * @return The confidence.
	 */
	public float getConfidence() {
		return ikfResult.getConfidence();
	}
}
