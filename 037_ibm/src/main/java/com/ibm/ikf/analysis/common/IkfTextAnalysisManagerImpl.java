package com.ibm.ikf.analysis.common;

import com.ibm.ikf.analysis.IkfDocumentProcessingException;
import com.ibm.ikf.analysis.IkfTextAnalysisDocument;
import com.ibm.ikf.analysis.IkfTextAnalysisManager;
import com.ibm.ikf.analysis.IkfTextAnalysisRuntimeException;
import com.ibm.ikf.analysis.categorization.IkfCategorizationResult;
import com.ibm.ikf.analysis.information_extraction.IkfInformationExtractionResult;
import com.ibm.ikf.analysis.language_identification.IkfLanguageIdentificationResult;
import com.ibm.ikf.analysis.summarization.IkfSummarizationResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

/**
 * IkfTextAnalysisManagerImpl implementation.
 */
public class IkfTextAnalysisManagerImpl extends IkfTextAnalysisManager {

	/** invalid task */
	public static final int INVALIDTASK = -1;
	/** categorization task */
	public static final int CATEGORIZER = 0;
	/** summarization task */
	public static final int SUMMARIZER = 1;
	/** information extraxction task */
	public static final int INFORMATION_EXTRACTOR = 2;
	/** language identification task */
	public static final int LANGUAGE_IDENTIFIER = 3;
	/** tokenization task */
	public static final int TOKENIZER = 4;

	// The current Ikf document is stored in this variable after processing. If a task has to be performed for
	// the current document again, it does not have to be processed again.
	private IkfTextAnalysisDocument currentDocument = null;

	// The language associated with the current document.
	// We store this to make sure that the language of the active document does
	// not change.
	private String currentDocumentLanguage = "";

	// The TAF Proxy provides an interface to the EJTAF and a facility to store
	// all
	// TAF related configuration or processing data
	private IkfTafWrapper tafProxy = null;

	//This stores the current rule base (as an XML string)
	private String currentRules = null;

	// This is for synchronizing the ruleFile access when multiple
	// IkfTextAnalysisManagerImpl objects are used.
	private static Object ruleFileLock = new Object();

	// This indicates when processing is required. We always have to process
	// when a configuration parameter has been changed.
	private boolean processingNecessary = false;

	/**
	 * Initializes the TAF Plugins.
	 *
	 * @param appKey This contains the application key
	 */
	public IkfTextAnalysisManagerImpl(String appKey) {
		// Each manager owns its own wrapper. The native engine behind it is released in
		// finalize().
		tafProxy = new IkfTafWrapper();
		tafProxy.init(getConfigFilePath(), appKey);
	}

	/**
	 * Configuration method for a categorizer. We configure the tafProxy here.
	 */
	//We pass in the maxnumber of categories and the min confidence.
	public void configureCategorizer(
		String rules,
		int maxCategories,
		float minConfidence) {

		// we write out the rules to a unique filename
		boolean keepRuleFile = true;
		boolean reconfig = false;
		String ruleFileName = null;

		// Compares references, so passing a different String object with equal text still rewrites
		// the rule file and reconfigures.
		if (rules != currentRules) {//we always have to reconfigure when the rules change
			// The lock is static, so all managers in the JVM take turns reading KeepRuleFile and
			// writing rule files.
			synchronized (ruleFileLock) {
				// A fresh configuration is read on every rule change. KeepRuleFile defaults to
				// "false", so the written file is deleted after reconfig unless the catrule
				// section says otherwise.
				String[] keepFile =
					IkfTextAnalysisUtils.object2StringArray(
						(Object[]) IkfTextAnalysisUtils.getValue(
							(new IkfTextAnalysisConfiguration())
								.getPluginConfiguration("catrule"),
							"KeepRuleFile",
							new String[] { "false" }));
				keepRuleFile = Boolean.valueOf(keepFile[0]).booleanValue();
				//create the unique name and write the rules out to a file
				ruleFileName =
					getWorkingDirectory()
						+ "/"
						+ IkfTextAnalysisConstants.INI_VAL_DEFAULT_RULE_FILE.split(".xml")[0]
						+ "_"
						+ System.currentTimeMillis()
						+ ".xml";
				try {
					OutputStreamWriter writer =
						new OutputStreamWriter(
							new FileOutputStream(ruleFileName),
							"UTF-8");
					try {
						writer.write(rules);
					}
					finally {
						writer.close();
					}
					currentRules = rules;
				}
				catch (IOException e) {
					throw new IkfTextAnalysisRuntimeException(e);
				}
				// These tell the next reconfig() to load the new file. They are cleared at the end
				// so later reconfigs from other configure methods do not reload it.
				tafProxy.ruleFileChanged = true;
				tafProxy.ruleFileName = ruleFileName;
				reconfig = true;
			}
		}

		// Categorization also turns tokenization on.
		if (!tafProxy.categorizationOn) {
			tafProxy.categorizationOn = true;
			reconfig = true;
		}

		if (!tafProxy.tokenizationOn) {
			tafProxy.tokenizationOn = true;
			reconfig = true;
		}

		if (maxCategories != tafProxy.maxCategories) {
			tafProxy.maxCategories = maxCategories;
			reconfig = true;
		}

		if (minConfidence != tafProxy.minConfidence) {
			tafProxy.minConfidence = minConfidence;
			reconfig = true;
		}

		// Reconfigures only when something changed. processingNecessary makes the next analyze()
		// reprocess even the same document.
		if (reconfig) {
			tafProxy.reconfig();
			processingNecessary = true;
		}
		// The file is deleted only after reconfig(), while ruleFileChanged still points the
		// wrapper at it. When the rules are unchanged, keepRuleFile stays true and nothing is
		// deleted.
		if (!keepRuleFile) {
			new File(ruleFileName).delete();
		}
		tafProxy.ruleFileChanged = false;
		tafProxy.ruleFileName = null;
	}

	/**
	 * Configuration method for a summarizer. We configure the tafProxy here.
	 * The parameters are the maximum number of sentences in a summary and the
	 * desired ratio of sentences in a document.
	 */
	public void configureSummarizer(
		int maxNumberOfSentences,
		float maxNumberOfSentencesRatio) {

		boolean reconfig = false;

		if (!tafProxy.summarizationOn) {
			tafProxy.summarizationOn = true;
			reconfig = true;
		}

		if (!tafProxy.tokenizationOn) {
			tafProxy.tokenizationOn = true;
			reconfig = true;
		}
		if (maxNumberOfSentences != tafProxy.maxNumberOfSentences) {
			tafProxy.maxNumberOfSentences = maxNumberOfSentences;
			reconfig = true;
		}

		if (maxNumberOfSentencesRatio != tafProxy.maxNumberOfSentencesRatio) {
			tafProxy.maxNumberOfSentencesRatio = maxNumberOfSentencesRatio;
			reconfig = true;
		}

		if (reconfig) {
			tafProxy.reconfig();
			processingNecessary = true;
		}
	}

	/**
	 * Configuration method for an information extractor. We configure the
	 * tafProxy here. The bits of the mode tell the extractor plugin what to
	 * return.
	 */
	public void configureInformationExtractor(int mode, boolean relations) {

		boolean reconfig = false;

		if (!tafProxy.informationExtractionOn) {
			tafProxy.informationExtractionOn = true;
			reconfig = true;
		}

		// bit 1: names, bit 2: terms, bit 4: expressions
		final boolean names = (mode & 1) != 0;
		final boolean terms = (mode & 2) != 0;
		// For example, mode 5 turns on names and expressions but not terms.
		final boolean expressions =
			(mode & 4) != 0;

		if (tafProxy.createNames != names) {
			tafProxy.createNames = names;
			reconfig = true;
		}

		if (tafProxy.createTerms != terms) {
			tafProxy.createTerms = terms;
			reconfig = true;
		}

		if (tafProxy.createExpressions != expressions) {
			tafProxy.createExpressions = expressions;
			reconfig = true;
		}

		if (tafProxy.createRelations != relations) {
			tafProxy.createRelations = relations;
			reconfig = true;
		}

		if (reconfig) {
			tafProxy.reconfig();
			processingNecessary = true;
		}
	}

	/**
	 * Configuration method for a language identifier. We configure the tafProxy
	 * here. The parameter is the maximum number of top languages to
	 * return.
	 * @param topLanguages - The maximum number of top languages to
	 * return.
	 */
	public void configureLanguageIdentifier(int topLanguages) {

		boolean reconfig = false;

		if (!tafProxy.languageIdentificationOn) {
			tafProxy.languageIdentificationOn = true;
			reconfig = true;
		}

		if (tafProxy.maxTopLanguages != topLanguages) {
			tafProxy.maxTopLanguages = topLanguages;
			reconfig = true;
		}

		if (reconfig) {
			tafProxy.reconfig();
			processingNecessary = true;
		}
	}

	/**
	 * Configuration method for a tokenizer. The parameter is the type of
	 * tokenizer to be used.
	 *
	 * @param section The name of the tokenizer to use
	 */
	public void configureTokenizer(String section) {

		boolean reconfig = false;

		if (!tafProxy.tokenizationOn) {
			tafProxy.tokenizationOn = true;
			reconfig = true;
		}

		// tokenizationSection must be non-null here.
		if (!tafProxy.tokenizationSection.equals(section)) {
			tafProxy.tokenizationSection = section;
			reconfig = true;
		}

		if (reconfig) {
			tafProxy.reconfig();
			processingNecessary = true;
		}
	}

	// Indicates if the last analyse() call triggered a processing call
	private boolean processingTriggered = false;

	/**
	 * Provides information if the configuration in conjunction with the last
	 * analyse() call caused processing to happen. If a document has to be
	 * processed or if the configuration has been changed the method should
	 * return true.
	 *
	 * @return The method returns true if processing is actually necessary.
	 */
	public boolean wasProcessingTriggered() {
		// Reading resets the flag, so a second call without another analyze() returns false.
		boolean rv = processingTriggered;
		processingTriggered = false;
		return rv;
	}

	/**
	 * Returns if processing for tokenization is needed.
	 *
	 * @return This method returns <code>true</code> if tokenization is
	 * needed.
	 */
	public boolean isTokenizationEnabled() {
		return tafProxy.tokenizationOn;
	}

	/**
	 * @param documentName name of the document being processed
	 * @param ftre IkfTextAnalysisRuntimeException instance
	 */
	private void checkTafRuntimeException(
		String documentName,
		IkfTextAnalysisRuntimeException ftre)
		throws IkfDocumentProcessingException {
		Throwable throwable = ftre.getEmbeddedThrowable();
		if (throwable instanceof IkfTafException) {
			long errorCode =
				((IkfTafException) throwable).getTafErrorCode();
			// Only this code is turned into a document processing error. Every other code or cause
			// rethrows the original exception, so this method never returns normally.
			switch ((int) errorCode) {
				case 10015
					: //TAF could not process the document - rethrow the exception in a different form
					throw new IkfDocumentProcessingException(
						documentName,
						errorCode);
			}

		}
		throw ftre;
	}

	/**
	 * Normalize the language (right now just portuguese)
	 * @param documentLanguage the language of the document
	 * @return the normalized language
	 */
	private String normalizeLanguage(String documentLanguage) {
		String language = documentLanguage;
		// Any code starting with "pt", e.g. "pt_PT", becomes "pt_BR". A null language throws.
		if (language.startsWith("pt")) {
			language = "pt_BR";
		}
		return language;
	}

	/**
	 * Method which actually performs the text analysis - if necessary. Every
	 * text analysis operation begins with the call to analyse(). The document
	 * should be processed if it has been changed or the configuration has been
	 * altered. In these cases the info stored in the currentDocument variable
	 * gets updated and processing is invoched.
	 *
	 * @param newDocument IkfTextAnalysisDocument which is to be processed.
	 * @throws IkfDocumentProcessingException  Thrown when the document could not be processed by TAF
	 */
	public void analyze(IkfTextAnalysisDocument newDocument)
		throws IkfDocumentProcessingException {

		// The pending flag is taken first and then set to true. If processing throws, the reset at
		// the end is skipped and the next call reprocesses.
		boolean processDocument = processingNecessary;
		processingNecessary = true;

		boolean documentChanged = true;
		// IDs are compared only when both documents have one. A missing ID counts as a changed
		// document.
		if (newDocument.getID() != null
			&& currentDocument != null
			&& currentDocument.getID() != null) {
			if (newDocument.getID().equals(currentDocument.getID())) {
				documentChanged = false;
			}
		}

		/*
		 * All portuguese variants are mapped to pt_BR
		 */
		String newLanguage = normalizeLanguage(newDocument.getLanguage());

		// Old results are reused only if the configuration is unchanged, the document is the same
		// object or has the same ID, and the normalized language matches.
		if (!processDocument
			&& (newDocument == currentDocument || !documentChanged)
			&& currentDocumentLanguage.equals(newLanguage)) {
			// No processing necessary - we can use the old results
			processingTriggered = false;
		}
		else {
			// New or changed document - processing is necessary
			processingTriggered = true;

			// Empty content is never sent to TAF. The document is still recorded, and getResult()
			// then returns empty results.
			if (!newDocument.getContent().equals("")) {
				// pass the document to taf
				// pass (potentially empty) section to taf
				tafProxy.resetDocData();
				// Sections must be added between startSections() and endSections(), before
				// processDocData().
				tafProxy.startSections(newLanguage);
				String sections[] = newDocument.getSectionNames();
				for (int i = 0; i < sections.length; i++) {
					String section = newDocument.getSection(sections[i]);
					tafProxy.addSection(sections[i], section);
				}
				tafProxy.endSections();
				// process the document
				try {
					tafProxy.processDocData();
				}
				catch (IkfTextAnalysisRuntimeException ftre) {
					checkTafRuntimeException(newDocument.getName(), ftre);

				}
			}
			// Some internal info get updated to store the actual configuration status and document
			currentDocument = newDocument;
			currentDocumentLanguage = newLanguage;
		}

		processingNecessary = false;
	}

	/**
	 * Returns the result. One of the other methods has to be called before this
	 * can be used.
	 *
	 * @param task Type of result to get. Expected values are IkfTextAnalysisManagerImpl.CATEGORIZER,
	 * IkfTextAnalysisManagerImpl.SUMMARIZER, IkfTextAnalysisManagerImpl.INFORMATION_EXTRACTOR,
	 * or IkfTextAnalysisManagerImpl.LANGUAGE_IDENTIFIER.
	 *
	 * @return Results in the wished form. This is an IkfCategorizationResult array, an
	 * IkfSummarizationResult, an IkfInformationExtractionResult or an
	 * IkfLanguageIdentificationResult array.
	 */
	public Object getResult(int task) {
		// analyze() must have been called first; with no current document this throws.
		boolean emptyDocument = currentDocument.getContent().equals("");
		switch (task) {
			case CATEGORIZER :
				return emptyDocument
					? new IkfCategorizationResult[0]
					: tafProxy.getCategorizationResult();
			case SUMMARIZER :
				return emptyDocument
					? new IkfSummarizationResult(new Vector())
					: tafProxy.getSummarizationResult();
			case INFORMATION_EXTRACTOR :
				return emptyDocument
					? new IkfInformationExtractionResult(
						new Vector(),
						new Vector())
					: tafProxy.getInformationExtractionResult();
			case LANGUAGE_IDENTIFIER :
				return emptyDocument
					? new IkfLanguageIdentificationResult[0]
					: tafProxy.getLanguageIdentificationResult();
			default :
				throw new IkfTextAnalysisRuntimeException();
		}
	}

	/**
	 * Remove a task from the EJTAF. The corresponding member of the tafProxy is
	 * set to false.
	 */
	public void removeTask(int task) {

		switch (task) {
			case CATEGORIZER :
				tafProxy.categorizationOn = false;
				break;
			case SUMMARIZER :
				tafProxy.summarizationOn = false;
				break;
			case INFORMATION_EXTRACTOR :
				tafProxy.informationExtractionOn = false;
				break;
			case LANGUAGE_IDENTIFIER :
				tafProxy.languageIdentificationOn = false;
				break;
			default :
				throw new IkfTextAnalysisRuntimeException();
		}

		// Tokenization stays on only while categorization or summarization
        // is enabled
		if (!tafProxy.categorizationOn && !tafProxy.summarizationOn) {
			tafProxy.tokenizationOn = false;
		}

		// Reconfigures and forces processing even if the task was already off.
		tafProxy.reconfig();
		processingNecessary = true;
	}

	/**
	 * This method provides tokens for a string. If old analysis results were
	 * stored they get lost!
	 *
	 * @param content A string which is to be tokenized
	 * @param language The language for the text
	 * @return A String array containing all the tokens of the input.
	 */
	public String[] tokenizeString(String content, String language)
		throws IkfDocumentProcessingException {
		String[] result = null;
		// Empty input returns an empty array without calling the engine.
		if (content.equals("")) {
			result = new String[0];
		}
		else {
			// Overwrites the engine's document data, so results from the last analyze() are lost.
			tafProxy.resetDocData();
			tafProxy.addDoc(content, normalizeLanguage(language));
			try {
				tafProxy.processDocData();
			}
			catch (IkfTextAnalysisRuntimeException ftre) {
				checkTafRuntimeException("", ftre);
			}
			result = tafProxy.getAllTokens();

		}
		return result;
	}

	/**
	 * deInits the EJTAF if the native engine is still initialized.
	 */
	public void finalize() throws Throwable {
		// The native engine is deinitialized only while its pointer is non-zero. Setting tafProxy
		// to null makes a repeated call do nothing.
		synchronized (this) {
			if (tafProxy != null) {
				if (tafProxy.cppEnginePointer != 0L) {
					tafProxy.deInit();
				}
				tafProxy.finalize();
				tafProxy = null;
				super.finalize();
			}
		}
	}

	private static final String sccsid =
		"com/ibm/ikf/analysis/common/IkfTextAnalysisManagerImpl.java, ikf_analysis, ikf3 1.23 02/07/12 13:27:11 @(#)";

	private static final String copyright =
		"Licensed Materials - Property of Example Vendor\n"
			+ "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
			+ "(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with Example Vendor\n";

}
