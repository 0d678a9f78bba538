/*
 * Adapts an IkfInformationExtractionResult by wrapping each feature and relation in this package's
 * wrappers. Each getter reads the wrapped result again and builds a new array of the same length,
 * so every call returns new wrapper objects.
 */
package com.ibm.mm.sdk.common.infomining.analysis.impl;

import com.ibm.ikf.analysis.information_extraction.IkfIExtrFeature;
import com.ibm.ikf.analysis.information_extraction.IkfIExtrRelation;
import com.ibm.ikf.analysis.information_extraction.IkfInformationExtractionResult;

/** DKIKFInformationExtractionResult: Contains a list of the features and a list of the relations.
 * 
 */
public class DKIKFInformationExtractionResult extends com.ibm.mm.sdk.common.infomining.analysis.extraction.DKIKFInformationExtractionResult {
		
	public IkfInformationExtractionResult ikfResult;
	
	public DKIKFInformationExtractionResult(IkfInformationExtractionResult ikfResult) {
		this.ikfResult = ikfResult;
	}
	
	/** Gets all features.
	 * 
	 * @return All features.
	 */
	public com.ibm.mm.sdk.common.infomining.analysis.DKIKFFeature[] getFeatures() {
		IkfIExtrFeature[] ikfFeatures = ikfResult.getFeatures();
		com.ibm.mm.sdk.common.infomining.analysis.DKIKFFeature[] result = new com.ibm.mm.sdk.common.infomining.analysis.DKIKFFeature[ikfFeatures.length];
		for (int i = 0; i < result.length; i++) {
			// Element i wraps source element i, keeping order and count; a null source element
			// still gets a wrapper holding null.
			result[i] = new com.ibm.mm.sdk.common.infomining.analysis.impl.DKIKFFeature(ikfFeatures[i]);
		}
		return result;
	}
	
	/** Gets all relations.
	 * 
	 * @return All relations.
	 */
	public com.ibm.mm.sdk.common.infomining.analysis.extraction.DKIKFRelation[] getRelations() {
		IkfIExtrRelation[] ikfRelations = ikfResult.getRelations();
		com.ibm.mm.sdk.common.infomining.analysis.extraction.DKIKFRelation[] result = new com.ibm.mm.sdk.common.infomining.analysis.extraction.DKIKFRelation[ikfRelations.length];
		for (int i = 0; i < result.length; i++) {
			// The DKIKFRelation constructor is package-private, so only code in this package can
			// create these wrappers.
			result[i] = new com.ibm.mm.sdk.common.infomining.analysis.impl.DKIKFRelation(ikfRelations[i]);
		}
		return result;
	}
}
