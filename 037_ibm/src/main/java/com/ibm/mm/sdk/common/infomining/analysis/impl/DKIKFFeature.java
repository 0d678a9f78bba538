package com.ibm.mm.sdk.common.infomining.analysis.impl;

import com.ibm.ikf.analysis.information_extraction.IkfIExtrFeature;

/** DKIKFFeature: Contains information about one specific feature.
 * 
 */
public class DKIKFFeature extends com.ibm.mm.sdk.common.infomining.analysis.DKIKFFeature {
	
	/**
	 * Every getter reads this wrapped feature on each call.
	 */
	public IkfIExtrFeature ikfFeature;
	
	public DKIKFFeature(IkfIExtrFeature ikfFeature) {
		this.ikfFeature = ikfFeature;
	}
	
	/** Returns the confidence of the sub type.
	 * 
	 * @return The confidence.
	 */
	public float getSubTypeConfidence() {
		// The sub type confidence is the confidence of the whole wrapped feature.
		return ikfFeature.getConfidence();
	}
	
	/** Returns the feature as a string (e.g. "New York").
	 * 
	 * @return The feature string.
	 */
	public String getString() {
		return ikfFeature.getString();
	}

	/** Returns the sub type of the feature.
	 * 
	 * @return The sub type.
	 */
	public int getSubType() {
		return ikfFeature.getSubType();
	}
	
	/** Returns the type of the feature.
	 * 
	 * @return The type.
	 */
	public int getType() {
		return ikfFeature.getType();
	}
}
