package com.ibm.mm.sdk.common.infomining.analysis.impl;

import com.ibm.ikf.analysis.information_extraction.IkfIExtrRelation;

/** DKIKFRelation: Contains information about one specific relation.
 * 
 */
public class DKIKFRelation extends com.ibm.mm.sdk.common.infomining.analysis.extraction.DKIKFRelation {
	
	public IkfIExtrRelation ikfRelation;
	
	/**
	 * The constructor is package-private, so only classes in this package, such as
	 * DKIKFInformationExtractionResult, can create relations.
	 */
	DKIKFRelation(IkfIExtrRelation ikfRelation) {
		this.ikfRelation = ikfRelation;
	}
	
	/** Returns the name of the relation.
	 * 
	 * @return The name of the relation.
	 */
	public String getName() {
		return ikfRelation.getRelationName();
	}
	
	/** Returns the arguments of the relation.
	 * 
	 * @return The arguments of the relation.
	 */
	public String[] getArguments() {
		return ikfRelation.getArguments();
	}	
}
