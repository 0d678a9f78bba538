package com.ibm.ikf.analysis.language_identification;

import com.ibm.ikf.analysis.IkfDocumentProcessingException;
import com.ibm.ikf.analysis.IkfInvalidLanguageCodeException;
import com.ibm.ikf.analysis.IkfLanguageNotSetException;
import com.ibm.ikf.analysis.IkfTextAnalysisBase;
import com.ibm.ikf.analysis.IkfTextAnalysisDocument;
import com.ibm.ikf.analysis.IkfTextAnalysisManagerNotSetException;
import com.ibm.ikf.analysis.IkfTextAnalysisRuntimeException;
import com.ibm.ikf.analysis.IkfUnsupportedLanguageException;
import com.ibm.ikf.analysis.common.IkfTextAnalysisManagerImpl;
import com.ibm.ikf.analysis.common.IkfTextAnalysisUtils;

/**
 * An IkfLanguageIdentifier instance can identify (partially or
 * ambiguously) the language of the contents of a document.
 * <P>
 * An IkfLanguageIdentifier instance must be set with a valid
 * IkfTextAnalysisManager instance before it can be used.
 * <p>
 */
public class IkfLanguageIdentifier
extends IkfTextAnalysisBase {

	/**
	 * A negative value is not rejected when it is set. It fails only when configureTAM runs.
	 */
	private int maxTopLanguages = 0;

	/**
	 * List of languages supported by the various implementations of the
	 * language identification operation.
	 */
	private static String[] supportedLanguages =
		IkfTextAnalysisUtils.getSupportedLanguages("linguini");


	private static final String sccsid = "com/ibm/ikf/analysis/language_identification/IkfLanguageIdentifier.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.11 02/01/23 09:51:17 @(#)";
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
	 * Returns true if language instance identification is supported for
	 * the given language code.
	 *
	 * @param language
	 * 		A string containing an IKF language code. See
     *		{@link IkfTextAnalysisDocument#setLanguage} setLanguage method
     *		for a list of IKF language codes.
	 */
	public static boolean isLanguageSupported(String language) {

		return IkfTextAnalysisUtils.isSupportedLanguage(
			supportedLanguages, language);
 	}


	/**
	 * Returns the language codes supported by language identification.
	 *
	 * @return
	 *		An array containing the language codes supported by
	 *		language identification.
	 */
	public static String[] getSupportedLanguages() {

		return supportedLanguages;
	}


	protected boolean isLanguageSupportedInstance(String language) {

		return isLanguageSupported(language);
	}


   /** 
    * Creates a language identifier instance.
    */
	public IkfLanguageIdentifier() {

		// language identification operation type
		super(3);
	}


	protected void configureTAM() {

		// The check is made at configuration time because setMaxTopLanguages accepts any int.
		if (maxTopLanguages < 0) {
			throw new IllegalArgumentException();
		}
		((IkfTextAnalysisManagerImpl)getTextAnalysisManager())
			.configureLanguageIdentifier(maxTopLanguages);
	}


	/**
	 * Queries the number of identification results to be
	 * returned when the identifyLanguage method is called.
	 *
	 * @return
	 *		The number of query results to return.
	 */
	public int getMaxTopLanguages() {

		return maxTopLanguages;
	}


	/**
	 * Sets the number of language instance identification results to be
	 * returned when the identifyLanguage method is called. 
	 *
	 * @param newMaxTopLanguages
	 *		The number of language instance identification results to return.
	 */
	public void setMaxTopLanguages(int newMaxTopLanguages) {

		// No validation happens here. A negative value is stored and returned by the getter until
		// configureTAM throws.
		maxTopLanguages = newMaxTopLanguages;
	}


	/**
	 * Analyzes an IkfTextAnalysisDocument instance and returns an
	 * identification of its language instance. Depending on the setting
	 * made with the setMaxTopLanguages method, this could be a single identification
	 * or a ranked list of identifications.
	 *
	 * @param document
	 *		The IkfTextAnalysisDocument instance whose contents
	 *		are to be processed for language instance identification.
	 *
	 * @return
	 *		An array of IkfLanguageIdentificationResult instances identifying
	 *		the language instances of the data stored in the document.
	 *
	 * @throws IkfTextAnalysisManagerNotSetException
	 *		If this IkfLanguageIdentifier instance or the given
	 *		IkfTextAnalysisDocument instance is not set to a valid
	 *		IkfTextAnalysisManager instance.
	 *
     * @throws IkfDocumentProcessingException
     *		If the IKF language identifier cannot handle the contents of the
     *		document (such as when the content is of an unsupported source
     *		type).
	 */
	public IkfLanguageIdentificationResult[] identifyLanguage(
		IkfTextAnalysisDocument document
	)
	throws
		IkfTextAnalysisManagerNotSetException,
		IkfDocumentProcessingException
	{
		IkfLanguageIdentificationResult[] idResults;
		try {
			/*
			 * Set a default language if none is set.
			 */
			Object defaultLanguage = null;
			// A document with no language is given "en_US" for the duration of the call, so
			// analyze does not fail with a language-not-set exception.
			String docLanguage = document.getLanguage();
			if (docLanguage == null) {
				document.setLanguage("en_US");
			}

			/*
			 * Identify the language.
			 */
			try {
				idResults = (IkfLanguageIdentificationResult[])analyze(document);
			} finally {
				/*
				 * Restore the language if we faked it above.
				 */
				if (docLanguage == null) {
					// The language is restored whether analyze returns normally or throws.
					document.setLanguage(null);
				}
			}

		} catch (IkfLanguageNotSetException cantHappen) {
			// This method does not declare these three checked exceptions, so each one is rethrown
			// wrapped in an unchecked IkfTextAnalysisRuntimeException.
			throw new IkfTextAnalysisRuntimeException(cantHappen);
		} catch (IkfInvalidLanguageCodeException cantHappen) {
			throw new IkfTextAnalysisRuntimeException(cantHappen);
		} catch (IkfUnsupportedLanguageException cantHappen) {
			throw new IkfTextAnalysisRuntimeException(cantHappen);
		}

		return idResults;
	}
}
