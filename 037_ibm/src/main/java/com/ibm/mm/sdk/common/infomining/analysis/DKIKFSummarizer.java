package com.ibm.mm.sdk.common.infomining.analysis;

import com.ibm.mm.sdk.common.impl.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentLanguageNotSetException;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;

/**
 * This class represents a summarizer which can be used for summarization
 * of documents.
 *
 * @see <a href="DKIKFSummarizationResult.html">DKIKFSummarizationResult</a>
 * @see <a href="DKIKFService.html">DKIKFService</a>
 */
public class DKIKFSummarizer {

	/** this is the IKF service which we use for the analysis */
	private DKIKFService ikfService;
	/** the maximum length of the summary (how many sentences in the summary) */
	private int maxLength = 3;
	/** the summarization ratio (which percentage of the doc is in the summary) */
	private float ratio;
	/** the summarization mode (how ratio and max length are applied) */
	private int mode = MODE_LESS_THAN_MAXLENGTH;
	/** MODE_LESS_THAN_MAXLENGTH indicates that the x most important sentences should be detected in 
	 * the document. x is given by maxLength in this case (default).
	 */
	public static final int MODE_LESS_THAN_MAXLENGTH = 0;
	/** MODE_EQUALS_RATIO indicates that the y percent most important sentences should be detected in
	 * the document. y is given by ratio in this case
	 */
	public static final int MODE_EQUALS_RATIO = 1;
	/** MODE_EQUALS_RATIO_AND_LESS_THAN_MAXLENGTH combines maxLength and ratio for the summary.
	 * x is given by maxLength and y is given by ratio in this case
	 */
	public static final int MODE_EQUALS_RATIO_AND_LESS_THAN_MAXLENGTH = 2;
	
	private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/DKIKFSummarizer.java" + ", ikf_serviceapi, ikf3, IkfR3Fp1-7 1.10 02/03/21 18:42:46 @(" + "#)";
	private final static String copyright = "Licensed Materials - Property of Examplesoft\n" +
	"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
	"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Examplesoft\n";

/**
 * Creates a new summarizer using the given IKF service object.
 *
 * @param service The IKF service which we use for all calls.
 */
public DKIKFSummarizer(com.ibm.mm.sdk.common.DKIKFService service)
{
	// The field has the implementation type so that analyze can call summarize on it. A service
	// object of any other class fails here with a ClassCastException, at construction rather than
	// at the first analyze.
	this.ikfService = (DKIKFService)service;
}
/** Returns the IKF service which this summarizer is using.
 *
 * @return the IKF service object.
 */
 
public com.ibm.mm.sdk.common.DKIKFService getService()
{
	// Returns the same object given to the constructor, typed as the public service class.
	return ikfService;
}
/**
 * This method returns the maximum length of the summary
 * (i.e. how many sentences should make up the summary).
 * The default is 3.
 *
 * @return maxLength the maximum summary length
 */
		
public int getMaxLength()
{
	return maxLength;
}
/**
 * This method returns the summarization ratio (i.e. how many
 * percent of all sentences shall be returned as summary).
 *
 * @return the summarization ratio
 */

public float getRatio()
{
	return ratio;
}
/**
 * This method returns the summarization mode
 * possible values are MODE_LESS_THAN_MAXLENGTH, MODE_EQUALS_RATIO, MODE_EQUALS_RATIO_AND_LESS_THAN_MAXLENGTH
 *
 * @return the summarization mode
 */
public int getMode()
{
	return mode;
}
/**
 * {@code maxLength} takes a parameter with the length of the summary
 * i.e. how many sentences the summary should consist of.
 * If maxLength is not set explicitly the default 3 is used.
 *
 * @param maxLength the desired summary length
 */
public void setMaxLength(int maxLength)
{
	// Zero or negative values are accepted and passed on unchanged.
	this.maxLength = maxLength;
}
/**
 *
 * {@code ratio} takes a parameter that specifies the percentage of length of
 * the summary to the length of the whole document.
 *
 * @param ratio the summarization ratio
 */
public void setRatio(float ratio)
{
	// There is no range check. Unless this setter is called, ratio stays 0.0f, and that zero is
	// what the ratio modes pass to the service.
	this.ratio = ratio;
}


/**
 * {@code mode} takes the summarization mode
 * possible values are MODE_LESS_THAN_MAXLENGTH, MODE_EQUALS_RATIO, MODE_EQUALS_RATIO_AND_LESS_THAN_MAXLENGTH
 * 
 * @param mode the summarization mode
 */
public void setMode(int mode)
{
	// The value is not checked against the three MODE_ constants.
	this.mode = mode;
}

/**
 * Performs a summarization on the document passed as a parameter.
 *
 * @param document This is the document which will be summarized.
 *
 * @return DKIKFSummarizationResult containing the summarized document
 */
 
public DKIKFSummarizationResult analyze(DKIKFTextDocument document)
	throws DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException
{
    // ensure that the language of the document is set.
    if (document.getLanguage() == null) {
        // A null document fails with a NullPointerException before this check. The exception is
        // not in the throws clause, so it must be unchecked or a subclass of a declared type;
        // changing its class can break compilation.
        throw new DKIKFDocumentLanguageNotSetException(9002, document.getName());
    }
        	   
	// All three settings go to the service on every call, whatever the mode, and the service
	// decides which ones apply. They are read at call time, so a setter called between two analyze
	// calls affects the next one.
	return ikfService.summarize(document, maxLength, ratio, mode);
}

}
