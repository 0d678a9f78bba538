package com.ibm.mm.sdk.common.infomining.analysis.impl;

import com.ibm.ikf.analysis.language_identification.IkfLanguageIdentificationResult;

/** DKIKFLanguageIdentificationResult: Contains the language.
 *
 */
public class DKIKFLanguageIdentificationResult extends com.ibm.mm.sdk.common.infomining.analysis.DKIKFLanguageIdentificationResult {
	
	/**
	 * Both getters read this wrapped result on each call, so nothing is cached.
	 */
	public IkfLanguageIdentificationResult ikfResult;
	
	public DKIKFLanguageIdentificationResult(IkfLanguageIdentificationResult ikfResult) {
		this.ikfResult = ikfResult;
	}
	
	/** Gets the language.
	 * 
	 * @return The language.
	 */
	public String getLanguage() {
		return ikfResult.getLanguage();
	}
	
	/** Gets the confidence.
	 * 
	 * @return The confidence.
	 */
	public float getConfidence() {
		return ikfResult.getConfidence();
	}
}
