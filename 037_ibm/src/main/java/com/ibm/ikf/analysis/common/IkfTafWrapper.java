package com.ibm.ikf.analysis.common;

import com.ibm.ikf.analysis.categorization.IkfCategorizationResult;
import com.ibm.ikf.analysis.information_extraction.IkfInformationExtractionResult;
import com.ibm.ikf.analysis.language_identification.IkfLanguageIdentificationResult;
import com.ibm.ikf.analysis.summarization.IkfSummarizationResult;

/**
 * Java side of the native text analysis engine (TAF), loaded from the ikfjni library.
 * The native code keeps its engine in <code>cppEnginePointer</code> (0 while none is
 * initialized) and reads the public configuration fields on <code>reconfig()</code>.
 * Engine errors are thrown as an <code>IkfTextAnalysisRuntimeException</code> that
 * embeds an <code>IkfTafException</code>.
 */
public class IkfTafWrapper {

    static {
        System.loadLibrary(IkfTextAnalysisConstants.TAF_JNI_DLL_NAME);
    }

    /** address of the native engine, 0 if none is initialized */
    public long cppEnginePointer = 0L;

    public boolean ruleFileChanged = false;
    public String ruleFileName = null;

    public boolean tokenizationOn = false;
    public String tokenizationSection = "";

    public boolean categorizationOn = false;
    public int maxCategories;
    public float minConfidence;

    public boolean summarizationOn = false;
    public int maxNumberOfSentences;
    public float maxNumberOfSentencesRatio;

    public boolean informationExtractionOn = false;
    public boolean createNames = false;
    public boolean createTerms = false;
    public boolean createExpressions = false;
    public boolean createRelations = false;

    public boolean languageIdentificationOn = false;
    public int maxTopLanguages;

    public static native void configureResourceManager(String workingDirectory, String dataDirectory);

    public native void init(String configFilePath, String appKey);

    public native void reconfig();

    public native void deInit();

    public native void resetDocData();

    public native void startSections(String language);

    public native void addSection(String sectionName, String sectionText);

    public native void endSections();

    public native void addDoc(String content, String language);

    public native void processDocData();

    public native String[] getAllTokens();

    public native IkfCategorizationResult[] getCategorizationResult();

    public native IkfSummarizationResult getSummarizationResult();

    public native IkfInformationExtractionResult getInformationExtractionResult();

    public native IkfLanguageIdentificationResult[] getLanguageIdentificationResult();

    /**
     * Releases the native engine if it is still initialized.
     */
    protected void finalize() {
        if (cppEnginePointer != 0L) {
            deInit();
        }
    }
}
