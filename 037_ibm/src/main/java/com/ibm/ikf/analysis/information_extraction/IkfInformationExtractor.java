package com.ibm.ikf.analysis.information_extraction;

import com.ibm.ikf.analysis.IkfDocumentProcessingException;
import com.ibm.ikf.analysis.IkfLanguageNotSetException;
import com.ibm.ikf.analysis.IkfTextAnalysisBase;
import com.ibm.ikf.analysis.IkfTextAnalysisDocument;
import com.ibm.ikf.analysis.IkfTextAnalysisManagerNotSetException;
import com.ibm.ikf.analysis.IkfUnsupportedLanguageException;
import com.ibm.ikf.analysis.common.IkfTextAnalysisManagerImpl;
import com.ibm.ikf.analysis.common.IkfTextAnalysisUtils;

/**
 * An IkfInformationExtractor instance is used to extract
 * language features, such as names and terms, from a document.
 * <br>
 * An IkfInformationExtractor instance must be set with a valid
 * IkfTextAnalysisManager instance before it can be
 * used. First, an IkfTextAnalysisManager instance is created with
 * the shared information necessary for information extraction.
 * Then, this instance is set to that created
 * IkfTextAnalysisManager instance. This IkfInformationExtractor
 * instance can now be used to extract language features. When this instance is no
 * longer needed, a separate IkfTextAnalysisManager instance must
 * be created before it can be used again.
 * <p>
 */
public class IkfInformationExtractor extends IkfTextAnalysisBase {

	/**
	 * By default every feature type is requested: 1 | 2 | 4 = 7.
	 */
	private int types = IkfIExtrFeature.TYPE_NAME | IkfIExtrFeature.TYPE_TERM | IkfIExtrFeature.TYPE_EXPRESSION;
	private boolean createRelations = true;
	private boolean createFeatures = true;

	/**
	 * List of languages supported by the various implementations of the
	 * information extractor.
	 */
	private static String[] supportedLanguages =
		IkfTextAnalysisUtils.getSupportedLanguages("iextr");


	private static final String sccsid = "com/ibm/ikf/analysis/information_extraction/IkfInformationExtractor.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.12 02/01/23 09:51:15 @(#)";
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
	 * Returns true if extracting features is supported for
	 * the given language; false otherwise.  It is worth
	 * noting that no mechanism is currently in place to
	 * ascertain support for creating relations in a particular
	 * language.
	 *
	 * @param language
	 * 		A string containing an IKF language code. See
     *		{@link IkfTextAnalysisDocument#setLanguage} setLanguage method
     *		for a list of IKF languages codes.
	 */
	public static boolean isLanguageSupported(String language) {

		// The check runs against the list that was loaded once, when the class was initialized,
		// under the "iextr" key.
		return IkfTextAnalysisUtils.isSupportedLanguage(
			supportedLanguages, language);
 	}


	/**
	 * Returns an array containing the languages supported by information
	 * extractor.
	 */
	public static String[] getSupportedLanguages() {

		return supportedLanguages;
	}


	/**
	 * This is the per-instance form of isLanguageSupported and answers from the same static list.
	 */
	protected boolean isLanguageSupportedInstance(String language) {

		return isLanguageSupported(language);
	}


   /**
    * Creates an information extractor instance.
    */
	public IkfInformationExtractor() {

		// information extraction operation type
		super(2);
	}


	/**
	 * When features are disabled, a mask of 0 is passed so that no feature types are requested,
	 * while createRelations still goes through unchanged. The types field itself is kept, so
	 * enabling features again restores the earlier mask.
	 */
	protected void configureTAM() {

		int configTypes = types;
		if ( ! createFeatures) {
			configTypes = 0;
		}
		((IkfTextAnalysisManagerImpl)getTextAnalysisManager())
			.configureInformationExtractor(configTypes, createRelations);
	}


	/**
	 * Sets the IKF feature types of interest. To set
	 * more than one feature type, use the bitwise OR
	 * operator (|). For example, to set all feature types,
	 * use the following:
	 *<pre>
	 * informationExtractor.setTypes(
	 *	IkfIExtrFeature.TYPE_NAME |
	 *	IkfIExtrFeature.TYPE_TERM |
	 *	IkfIExtrFeature.TYPE_EXPRESSION );
	 * </pre>
	 *
     * @param newTypes
     *          The IKF types of interest. The Valid values: <i>TYPE_NAME, TYPE_TERM, TYPE_EXPRESSION</i>
	 */
	public void setTypes(int newTypes) {

		// Any int is accepted without validation, and bits other than the three type constants are
		// passed on as they are.
		types = newTypes;
	}


	/**
	 * Returns the IKF feature types of interest. For
	 * example, if the returned value & TYPE_NAME is true,
	 * then names are of interest.
	 *
	 * @return
	 *		The feature types of interest.
	 */
	public int getTypes() {

		return types;
	}


    /**
     * Sets the create features of IKF information extractor. Valid values:
     * <i>true, false</i>
     *
     * @param newCreateFeatures
     *          The IKF create feature. Valid values: <i>true, false</i>
     */
	public void setCreateFeatures(boolean newCreateFeatures) {

		createFeatures = newCreateFeatures;
	}


	/**
	 * Returns true if this information extractor is instructed
	 * to extract features; false otherwise.
	 *
	 * @return
	 *		true if this extractor will extract features;
	 *		false otherwise.
	 */
	public boolean getCreateFeatures() {

		return createFeatures;
	}


    /**
     * Sets the create relations of IKF information extractor. Valid values:
     * <i>true, false</i>
     *
     * @param newCreateRelations
     *          The IKF create relations. Valid values: <i>true, false</i>
     */
	public void setCreateRelations(boolean newCreateRelations) {

		createRelations = newCreateRelations;
	}


	/**
	 * Returns true if this information extractor is instructed
	 * to extract relations (regardless of whether or not the
	 * getCreateFeatures method returns true); false otherwise.
	 *
	 * @return
	 *		true if this information extractor will extract relations;
	 *		false otherwise.
	 */
	public boolean getCreateRelations() {

		return createRelations;
	}


	/**
	 * Extracts features from the contents of an IkfTextAnalysisDocument.
	 *
	 * @param document
	 *		The IkfTextAnalysisDocument instance whose contents are to
	 *		be processed.
	 *
	 * @return
	 *		An IkfInformationExtractionResult instance containing the extracted features.
	 *
     * @throws IkfLanguageNotSetException
     *		If the contents of the document are passed in as a
     *		Java <i>String</i> and the language is not set.
     *
	 * @throws IkfTextAnalysisManagerNotSetException
	 *		If this IkfInformationExtractor instance or the given
	 *		IkfTextAnalysisDocument instance is not set to a valid
	 *		IkfTextAnalysisManager instance.
	 *
     * @throws IkfDocumentProcessingException
     *		If the IKF information extractor cannot handle the document's
     *		content (such as if the content is of an unsupported source type).
	 *
     * @throws IkfUnsupportedLanguageException
     *		If the contents of the document are in a language that is not
     *		supported by the IKF.
	 */
	public IkfInformationExtractionResult extractInformation(
		IkfTextAnalysisDocument document
	)
	throws
		IkfLanguageNotSetException,
		IkfTextAnalysisManagerNotSetException,
		IkfDocumentProcessingException,
		IkfUnsupportedLanguageException
	{
		// The cast relies on analyze returning an IkfInformationExtractionResult for the operation
		// type given to the base constructor.
		return (IkfInformationExtractionResult)analyze(document);
	}
}
