package com.ibm.ikf.analysis.language_identification;

import java.io.Serializable;

/**
 * An IkfLanguageIdentificationResult instance stores the information
 * used to identify language instances.
 */
public class IkfLanguageIdentificationResult
implements Serializable {

	/*
	 * This class should be immutable and threadsafe.
	 */

	private String  language;
	/**
	 * Values are set only through the private constructor, which this class never calls, so other
	 * classes cannot create instances with new.
	 */
	private float  confidence;

	private static final String sccsid = "com/ibm/ikf/analysis/language_identification/IkfLanguageIdentificationResult.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.3 02/01/23 09:51:16 @(#)";
	private static final String copyright =
	    "" +
		"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal " +
		" for Multiplatforms V8.1" +
		"(program number 5724-B43)\n" +
		"(c) Copyright Northwind Ltd. 1998, 2002." +
		"  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Northwind Ltd\n" +
        "";


	/**
	 * Creates a language identifier result.
	 *
	 * @param language
	 *		The language.
	 * @param confidence
	 *		The confidence value.
	 */
	private IkfLanguageIdentificationResult(String language, float confidence) {

		// Neither value is checked: language may be null, and confidence is not limited to 0 to 1
		// here.
		this.language = language;
		this.confidence = confidence;
	}


	/**
	 * Gets the identified language for an IkfLanguageIdentificationResult
	 * class. This could be, for example, <i>en</i> or <i>fr</i>.
	 *
	 * @return
	 *		A string containing the identified language.
	 */
	public String getLanguage() {

		return language;
	}


	/**
	 * Gets the confidence score for an IkfLanguageIdentificationResult class.
	 * To get the language used for this instance, use the
	 * <i>getLanguage</i> method.
	 *
	 * @return
	 *		The confidence score for this instance.
	 */
	public float getConfidence() {

		return confidence;
	}
}
