package com.ibm.ikf.analysis.categorization;

import com.ibm.ikf.analysis.IkfDocumentProcessingException;
import com.ibm.ikf.analysis.IkfLanguageNotSetException;
import com.ibm.ikf.analysis.IkfTextAnalysisBase;
import com.ibm.ikf.analysis.IkfTextAnalysisDocument;
import com.ibm.ikf.analysis.IkfTextAnalysisManagerNotSetException;
import com.ibm.ikf.analysis.IkfUnsupportedLanguageException;
import com.ibm.ikf.analysis.common.IkfTextAnalysisManagerImpl;
import com.ibm.ikf.analysis.common.IkfTextAnalysisUtils;

/**
  * This class is used for categorization of the text contents of a document using
  * a training result.
  *
  * @see IkfCategorizerTrainingResult
  */
public class IkfCategorizer extends IkfTextAnalysisBase
{

    private IkfCategorizerTrainingResult trainingResult = null;
    /**
     * Defaults match those documented on the getters. Neither limit is checked when it is set,
     * only later in configureTAM.
     */
    private int maxResults = 3;
    private float minConfidence = (float)0.5;

    // Static data members
    private static String[] supportedLanguages;
    static {
        // Read once when the class loads and shared by all instances. getSupportedLanguages hands
        // out this same array, not a copy.
        supportedLanguages = IkfTextAnalysisUtils.getSupportedLanguages("catrule");
    }
    private static final String sccsid = "com/ibm/ikf/analysis/categorization/IkfCategorizer.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.11 02/01/23 09:51:04 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\n" +
                                            "Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
                                            "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Acme Corporation\n";

    /**
      * Checks if the categorization by this class is available for the given language. The list of all
      * the languages is available from <code>getSupportedLanguages</code> method in this class.
      *
      * @param language java.util.Locale.toString()
      * @return true if the language is supported, otherwise false
      */
    public static boolean isLanguageSupported(String language) {
        return IkfTextAnalysisUtils.isSupportedLanguage(supportedLanguages, language);
    }

    /**
      * Returns the list of the languages in which categorization by this class is available.
      *
      * @return the list of java.util.Locale.toString()
      */
    public static String[] getSupportedLanguages() {
        return supportedLanguages;
    }

    /**
     * Instance form of isLanguageSupported, answered from the same static list.
     */
    protected boolean isLanguageSupportedInstance(String language) {
        return isLanguageSupported(language);
    }

    /**
      * The constructor takes a training result for categorization.
      *
      * @param trainingResult an instance of IkfCategorizerTrainingResult that specifies a training result for categorization.
      */
    public IkfCategorizer(IkfCategorizerTrainingResult trainingResult) {
        // The training result is not checked for null here. A null one fails only when
        // configureTAM calls getData on it.
        super(0);
        this.trainingResult = trainingResult;
    }

    /**
     * Checks the setter values before passing them on with the rule data. maxResults 0 is
     * accepted. A negative maxResults or a minConfidence outside 0 to 1 throws
     * IllegalArgumentException. The cast throws ClassCastException if the manager is another
     * implementation.
     */
    protected void configureTAM() {
        if (maxResults < 0) { throw new IllegalArgumentException(); }
        if ((minConfidence < 0) || (minConfidence > 1)) { throw new IllegalArgumentException(); }

        ((IkfTextAnalysisManagerImpl)getTextAnalysisManager()).configureCategorizer(trainingResult.getData(), maxResults, minConfidence);
  }

    /**
      * Categorizes the text contents of the specified document using the training result given to this
      * instance. The maxResults parameter of <code>setMaxResults</code> method limits the number of search
      * results while the minConfidence parameter of <code>setMinConfidence</code> method limits the confidence
      * level of the search results. The confidence level of each result is accessible by getConfidence method.
      *
      * @param doc an instance of an implementation of IkfTextAnalysisDocument interface. This can
      *        not be null.
      * @return the instances of IkfCategorizationResult, which might be empty
      * @exception IkfDocumentProcessingException the document can not be retrieved
      * @exception IkfLanguageNotSetException the doc does not have a valid language code
      * @exception IkfTextAnalysisManagerNotSetException an instance of IkfTextAnalysisManager is required
      * @exception IkfUnsupportedLanguageException the language is not supported
      */
    public IkfCategorizationResult[] categorize(IkfTextAnalysisDocument doc)
      throws IkfLanguageNotSetException, IkfTextAnalysisManagerNotSetException, IkfDocumentProcessingException, IkfUnsupportedLanguageException
    {
        // The cast throws ClassCastException if analyze returns an array of any other type.
        return (IkfCategorizationResult[])analyze(doc);
    }

    /**
      * Sets the limit for the number of the search result, which will be sent from categorize method.
      *
      * @param v maximum number of the search result
      */
    public void setMaxResults(int v) {
        // No check here. A negative value is rejected only when configureTAM runs.
        maxResults = v;
    }

    /**
      * Sets the limit for the minimum confidence level of the search result, onwhich categorize method
      * will send only the categories whose confidence level is equal or greater than the minConfidence.
      *
      * @param v the minimum confidence level, which must be a float value between 0 and 1 inclusive.
      */
    public void setMinConfidence(float v) {
        // The range is not checked here. A value outside 0 to 1 is rejected only when configureTAM
        // runs.
        minConfidence = v;
    }

    /**
      * Returns the limit for the number of the search result, which will be sent from categorize method.
      * 3 is the default of the limit if setMaxResults method is not called.
      *
      * @return the maximum number of the search result
      */
    public int getMaxResults() {
        return maxResults;
    }

    /**
      * Returns the limit for the minimum confidence level of the search result, onwhich categorize method
      * will send only the categories whose confidence level is equal or greater than the minConfidence.
      * 0.5 is the default of the limit if setMinConfidence method is not called.
      *
      * @return the minimum confidence level
      */
    public float getMinConfidence() {
        return minConfidence;
    }

    /**
      * Returns the training result for this class.
      *
      * @return the training result set at the constructor
      */
    public IkfCategorizerTrainingResult getTrainingResult() {
        return trainingResult;
    }
}
