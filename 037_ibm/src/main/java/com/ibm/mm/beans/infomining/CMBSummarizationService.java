package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.sdk.common.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFInvalidLanguageCodeException;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentProcessingException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFSummarizationResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFSummarizer;

import java.util.Vector;

//  
//  CMBSummarizationService
//  
//  A bean that summarizes the content of the records
//  it receives and stores the summary in each record.
//
//  The ratio: The ratio is a float value between 0.0 and 1.0, and 
//             designates the share of the document that should be
//             retained for an abstract. The default ratio is 0.10.
//
public class CMBSummarizationService extends CMBTextAnalysisBean {

  ///////////////////
  // Field Section //
  ///////////////////

  /**
   * Less than or equal to maximum Summary length
   */
  public static final int LESS_THAN_MAXLENGTH_MODE = 0;

  /**
   * Equals ratio mode
   */
  public static final int EQUALS_RATIO_MODE = 1;

  /**
   * Equals ratio mode but at most maximum summary length
   */
  public static final int EQUALS_RATIO_BUT_AT_MOST_MAXLENGTH_MODE = 2;

  /**
   * The maximum length of the summary.
   */
  private int maxLength = 3;

  /**
   * The ratio of summary to document.
   */
  private float ratio = (float) 0.10;

  /**
   * The summary mode that can be: LESS_THAN_MAXLENGTH_MODE
   * EQUALS_RATIO_MODE, or EQUALS_RATIO_BUT_AT_MOST_MAXLENGTH_MODE.
   */
  private int mode = LESS_THAN_MAXLENGTH_MODE;

  /**
   * The summary key.
   */
  private String summaryKey = CMBSchema.DEFAULT_SUMMARY_KEY;

  /**
   * source code control system id
   */
  private static final String sccsid = "com/ibm/mm/beans/infomining/CMBSummarizationService.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.18 02/09/30 18:19:28 @(#)";

  /**
   * copyright statement
   */
  private static final String copyright =
    "Licensed Materials - Property of Acme\n" +
    "Acme Enterprise Information Portal "+
    " for Multiplatforms V8.1(program number 5724-B43)\n" +
    "(c) Copyright Acme Inc. 1998, 2002." +
    "  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Acme Inc.\n";

  ////////////////////
  // Method Section //
  ////////////////////

  //-------------
  // Constructor
  //-------------

  /**
   * Creates a new Summarization Service
   */
  public CMBSummarizationService() {
  }

  //-------------------
  // Member Variable
  // Methods 
  //-------------------

  /**
   * Sets the maximum summary length. The default value is 3.
   * @param maxLength  the maximum length
   */
  public void setMaxLength(int maxLength) {
    // Not range-checked here; the value reaches the summarizer unchanged when the next batch
    // builds one.
    this.maxLength = maxLength;
  }

  /**
   * Gets the maximum summary length.
   * @return the maximum length
   */
  public int getMaxLength() {
    return maxLength;
  }

  /**
   * Sets the ratio of summary to document. The default value is 0.10.
   * @param ratio the ratio
   */
  public void setRatio(float ratio) {
    // Not clamped to 0.0 through 1.0 here. With the default 0.10 and a 50-sentence document, about
    // 5 sentences are meant to be kept.
    this.ratio = ratio;
  }

  /**
   * Gets the ratio of summary to document.
   * @return the ratio of summary to document.
   */
  public float getRatio() {
    return ratio;
  }
	
  /**
   * Sets the document summary mode.
   * @param mode the summary mode must be: LESS_THAN_MAXLENGTH_MODE,
   * EQUALS_RATIO_MODE, or
   * EQUALS_RATIO_BUT_AT_MOST_MAXLENGTH_MODE.
   */
  public void setMode(int mode) {
    // Not checked against the three mode constants; any int is stored and passed on.
    this.mode = mode;
  }

  /**
   * Gets the document summary mode.
   * @return the summary mode.
   */
  public int getMode() {
    return mode;
  }

  //--------------------
  // Internal Methods 
  //--------------------

  /**
   * get summarization implementation
   */
  private DKIKFSummarizer getSummarizer() {
    // Builds a new summarizer on every call, so property changes made between batches apply to the
    // next batch and nothing carries over from the last one.
    final String traceName =
      getClass().getName() + ".getSummarizer()";
    if (traceEnabled) traceEntry(traceName);
    //
    // Get the IKF service from the connection
    //
    DKIKFService ikfService = getConnection().getIKFService();
    //
    // Create our own instance and configure
    //
    DKIKFSummarizer summarizer = new DKIKFSummarizer( ikfService );
    // All three settings must be copied each time because the summarizer is brand new.
    summarizer.setMaxLength( maxLength );
    summarizer.setRatio( ratio );
    summarizer.setMode( mode );
    if (traceEnabled) traceExit(traceName);
    return summarizer;
  }

  /**
   * Analyze documents.
   */
  void analyze(Vector items)
          throws  CMBInvalidTypeException,
          CMBNoSuchKeyException,
          CMBInvalidLanguageCodeException {
    // Summarizes each record in place. Unsupported-language and processing failures are reported
    // per document and the loop goes on; an invalid language code ends the whole batch, leaving
    // records before it already updated.
    final String traceName =
      getClass().getName() + ".analyze(Vector)";
    try {
      if (traceEnabled) traceEntry(traceName);
	  if (traceEnabled) traceProperties(traceName);
      // Create and configure the engine
      DKIKFSummarizer summarizer = getSummarizer();
      // Summarize each document and store the results
      // in its record.
      for (int i = 0; i < items.size(); i++) {
        CMBRecord record = ((CMBItem) items.elementAt(i))
          .getInfoMiningRecord();
        // Items without an info-mining record are skipped without any report.
        if (record != null) {
          DKIKFTextDocument document = getTextDocument(record);
          // The language comes from the record under the inherited languageKey and must be set
          // before analysis. An invalid code throws outside the inner try, so it stops the loop
          // instead of skipping one document.
          document.setLanguage(
            (String) (record.getValue(super.languageKey)));
          try {
            DKIKFSummarizationResult result =
              summarizer.analyze(document);
            // The summary is written only on success; a failed document keeps whatever value it
            // already had under summaryKey.
            record.setValue(summaryKey, result.getSummary());
          } catch (DKIKFUnsupportedLanguageException e) {
            CMBUnsupportedLanguageException e1 =
              new CMBUnsupportedLanguageException(e.getMessage());
            // Fired rather than thrown so the remaining documents are still summarized.
            exceptionSupport.fireCMBException(e1);
            if (traceEnabled)
            	traceError(traceName, record.getPID());
            if (traceEnabled)
            	traceError(traceName, e1);
          } catch (DKIKFDocumentProcessingException e) {
            // Wraps the whole IKF exception instead of copying only its message.
            CMBDocumentProcessingException e1 =
              new CMBDocumentProcessingException(e);
            exceptionSupport.fireCMBException(e1);
            if (traceEnabled)
            	traceError(traceName, record.getPID());
            if (traceEnabled)
            	traceError(traceName, e1);
          }
        }
      }
      if (traceEnabled) traceExit(traceName);
    } catch (DKIKFInvalidLanguageCodeException e) {
    	throw new CMBInvalidLanguageCodeException(e.getMessage());
	}
  }

  private void traceProperties(String traceName) {
	// Logs the effective settings once per batch, before the summarizer is built from them.
	traceDebug(traceName, " properties: maxLength = " + Integer.toString(maxLength) + 
		",ratio = " + Float.toString(ratio) +
		",mode = " + Integer.toString(mode) +
		",contentKey = " + super.contentKey +
		",languageKey = " + super.languageKey +
		",summaryKey = " + summaryKey
	);
  }
	
}
