/*
 * Configures and runs summarization of a text analysis document through the inherited analysis
 * methods. The caller sets a mode, a sentence limit and a ratio. configureTAM checks those values
 * and passes the pair that matches the mode to the text analysis manager. summarize returns the
 * inherited analyze result cast to IkfSummarizationResult. The list of supported languages is read
 * once when the class loads, and both the static and the instance language checks use it.
 */
package com.ibm.ikf.analysis.summarization;

import com.ibm.ikf.analysis.IkfDocumentProcessingException;
import com.ibm.ikf.analysis.IkfLanguageNotSetException;
import com.ibm.ikf.analysis.IkfTextAnalysisBase;
import com.ibm.ikf.analysis.IkfTextAnalysisDocument;
import com.ibm.ikf.analysis.IkfTextAnalysisManagerNotSetException;
import com.ibm.ikf.analysis.IkfUnsupportedLanguageException;
import com.ibm.ikf.analysis.common.IkfTextAnalysisManagerImpl;
import com.ibm.ikf.analysis.common.IkfTextAnalysisUtils;

public class IkfSummarizer extends IkfTextAnalysisBase {
    //The (summarization) mode
    public static final int MODE_LESS_THAN_MAXLENGTH = 0;
    //The (summarization) mode
    public static final int MODE_EQUALS_RATIO = 1;
    //The (summarization) mode.
    public static final int MODE_EQUALS_RATIO_BUT_AT_MOST_MAXLENGTH = 2;

    /**
     * Selects which of the two limits configureTAM forwards; only the three MODE_ constants are
     * accepted there.
     */
    private int mode = MODE_LESS_THAN_MAXLENGTH;

    //The summary's maximum number of sentences (if the mode is
    //MODE_LESS_THAN_MAXLENGTH)
    private int maxNumberOfSentences = 3;

    //The fraction of sentences that should make up the summary (if the
    //mode is MODE_EQUALS_RATIO)
   	private float maxNumberOfSentencesRatio = 0.1f;

    //Used to determine if an IkfSummarizer handles a specific language
    private static String[] supportedLanguages =
        IkfTextAnalysisUtils.getSupportedLanguages("sum");

    private static final String sccsid = "com/ibm/ikf/analysis/summarization/IkfSummarizer.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.10 02/01/23 09:51:19 @(#)";
    private static final String copyright =
	"Licensed Materials - Property of Examplesoft\n" +
	"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
	"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Examplesoft\n";
	
    public static boolean isLanguageSupported(String language) 
    {
    		return IkfTextAnalysisUtils.isSupportedLanguage( 
        supportedLanguages, language);
    }

    /**
     * Returns the shared static array read once at class loading with the key "sum", so a caller
     * that changes its elements changes the answer of every later isLanguageSupported call.
     */
    public static String[] getSupportedLanguages() {
        return supportedLanguages;
    }

    protected boolean isLanguageSupportedInstance(String language) {
        return isLanguageSupported(language);
    }

    public IkfSummarizer() {
        super(1);
    }

    /**
     * Both limits are checked before the mode is looked at, so a negative sentence count is
     * rejected even in MODE_EQUALS_RATIO, where it is not forwarded; the ratio must lie in 0 to 1
     * inclusive.
     */
    protected void configureTAM() 
    {
	    if (maxNumberOfSentences < 0) 
	       	throw new IllegalArgumentException();	    
	    if (maxNumberOfSentencesRatio < 0 || maxNumberOfSentencesRatio > 1) 
	       	throw new IllegalArgumentException();
       	
    	// Throws ClassCastException if the manager set on this object is not an
    	// IkfTextAnalysisManagerImpl.
    	IkfTextAnalysisManagerImpl tam = 
		(IkfTextAnalysisManagerImpl) getTextAnalysisManager();
		// The limit a mode does not use is sent as 0 or 0.0f; with the defaults 3 and 0.1, mode 2
		// calls configureSummarizer(3, 0.1f) while mode 0 calls configureSummarizer(3, 0.0f).
		switch (mode) 
		{
		   case MODE_LESS_THAN_MAXLENGTH: 
			tam.configureSummarizer(maxNumberOfSentences, 0.0f);
			break;
		   case MODE_EQUALS_RATIO: 
			tam.configureSummarizer(0, maxNumberOfSentencesRatio);
			break;
		   case MODE_EQUALS_RATIO_BUT_AT_MOST_MAXLENGTH: 
			tam.configureSummarizer(maxNumberOfSentences, maxNumberOfSentencesRatio);
			break;
		   default:
			 throw new IllegalArgumentException();
		}            
    }
    
    public IkfSummarizationResult summarize(IkfTextAnalysisDocument tad) throws
        IkfLanguageNotSetException,
        IkfTextAnalysisManagerNotSetException,
        IkfDocumentProcessingException,
        IkfUnsupportedLanguageException 
    {
        return (IkfSummarizationResult) analyze(tad);
    }

    public int getMaxNumberOfSentences() {  return maxNumberOfSentences; }
    
    public float getRatio() { return maxNumberOfSentencesRatio; }
    
    public int getMode() { return mode; }
    
    /**
     * Setters store values without checking them; bad values surface as IllegalArgumentException
     * only when configureTAM runs.
     */
    public void setMaxNumberOfSentences(int maxNumberOfSentences) 
    {
	   this.maxNumberOfSentences = maxNumberOfSentences;
    }

    public void setRatio(float maxNumberOfSentencesRatio) 
    {
	   this.maxNumberOfSentencesRatio = maxNumberOfSentencesRatio;
    }

    public void setMode(int mode) {  this.mode = mode; }    
}
