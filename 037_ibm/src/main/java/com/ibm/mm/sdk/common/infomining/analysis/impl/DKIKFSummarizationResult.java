package com.ibm.mm.sdk.common.infomining.analysis.impl;

import com.ibm.ikf.analysis.summarization.IkfSummarizationResult;

/** DKIKFSummarizationResult: Contains the summary and the sentences for the summary.
 * 
 */
public class DKIKFSummarizationResult extends com.ibm.mm.sdk.common.infomining.analysis.DKIKFSummarizationResult {
	
	/**
	 * Both getters read this wrapped result on each call, so nothing is cached.
	 */
	public IkfSummarizationResult ikfResult;
	
	public DKIKFSummarizationResult(IkfSummarizationResult ikfResult) {
		this.ikfResult = ikfResult;
	}
	
	/** Get the summary.
	 * 
	 * @return The summary.
	 */
	public String getSummary() {
		return ikfResult.getSummary();
	}
	
	/** Get the summary sentences.
	 * 
	 * @return The summary sentences.
	 */
	public String[][] getSummarySentences() {
		// The sentence arrays come straight from the wrapped result, with no conversion.
		return ikfResult.getSummarySentences();
	}
}
