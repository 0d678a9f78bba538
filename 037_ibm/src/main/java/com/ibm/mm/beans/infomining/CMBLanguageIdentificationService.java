/*
 * Detects the language of each item's text and writes it into the item's information-mining record
 * under languageKey. analyze builds one DKIKFLanguageIdentifier from the connection's IKF service,
 * then walks the item vector, turns each record into a text document through getTextDocument, and
 * stores the language of the first result. Document processing failures are fired to exception
 * listeners and the loop moves on to the next item. Other exceptions leave analyze and stop the
 * remaining items.
 */
package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.sdk.common.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentProcessingException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFLanguageIdentificationResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFLanguageIdentifier;

import java.util.Vector;

/**
 * Service implementation for IKF Language Identification.
 */
public class CMBLanguageIdentificationService extends CMBTextAnalysisBean {
  private char resultListSeparator = ',';
  private final static String sccsid = 
      "com/ibm/mm/beans/infomining/CMBLanguageIdentificationService.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.17 02/09/30 18:19:27 @(#)";
 
  private final static String copyright = 
      "Licensed Materials - Property of IBM\n" +
      "IBM Enterprise Information Portal "+
      " for Multiplatforms V8.1"+
      "(program number 5724-B43)\n"+
      "(c) Copyright IBM Corp. 1998, 2002."+
      "  All Rights Reserved.\n"+
      "US Government Users Restricted Rights -\n"+
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
      "Contract with IBM Corporation\n";

  /**
   * Private method for instantiating a Language Identification service.
   */
  private DKIKFLanguageIdentifier getLanguageIdentifier() 
    throws CMBNoSuchCatalogException 
    {
      String methodName = this.getClass().getName() + 
	".getLanguageIdentifier()";
      if (traceEnabled)
	traceEntry(methodName);
      DKIKFService service = getConnection().getIKFService();
      DKIKFLanguageIdentifier identifier = new 
	DKIKFLanguageIdentifier(service);
      // Asks for a single result; analyze only ever reads result[0], and it still checks for an
      // empty array.
      identifier.setMaxResults(1);
      if (traceEnabled)
	traceExit(methodName);
      return identifier;
    }

  /**
   * Performs the Language Identification of all the text documents specified
   * in the Vector.
   */
  void analyze(Vector itemVector)
    throws CMBNoSuchCatalogException, CMBInvalidTypeException, 
    CMBNoSuchKeyException
    {
      String methodName = this.getClass().getName() + 
        ".analyze(Vector)";
      if (traceEnabled)
	traceEntry(methodName);
      if (traceEnabled)
	traceProperties(methodName);
      // Created once per call and reused for every item in the vector.
      DKIKFLanguageIdentifier identifier = getLanguageIdentifier();
      for (int i = 0; i < itemVector.size(); i++) {
        CMBItem item = (CMBItem) itemVector.elementAt(i);
        CMBRecord infoMiningRecord = item.getInfoMiningRecord();
        // Items without an information-mining record are skipped, with no error and no trace.
        if (infoMiningRecord != null) {
          DKIKFTextDocument doc = getTextDocument(infoMiningRecord);
          // Only DKIKFDocumentProcessingException is caught here. A CMBNoSuchKeyException from
          // setValue, for example when the record has no languageKey field, escapes and aborts the
          // loop.
          try {
            DKIKFLanguageIdentificationResult[] result = identifier.analyze(doc);
            // With no result, the record's previous language value is left untouched.
            if (result.length > 0)
              infoMiningRecord.setValue(languageKey, 
                                        result[0].getLanguage());
          } catch (DKIKFDocumentProcessingException e) {
            CMBDocumentProcessingException exception = new
              CMBDocumentProcessingException(e);
            // The error is fired to listeners rather than thrown, so the remaining items are still
            // analysed and the caller of analyze sees no exception.
            exceptionSupport.fireCMBException(exception);
	    if (traceEnabled)
	      traceError(methodName, infoMiningRecord.getPID());
            if (traceEnabled)
              traceError(methodName, exception);
          }
        }
      }
      if (traceEnabled)
	traceExit(methodName);
    }

  /**
   * Trace the current properties.
   */
  private void traceProperties(String methodName)
    {
      traceDebug(methodName, "properties: " +
		 "contentKey = "  + contentKey +
		 ("," + "languageKey = ") + languageKey
		 );
    }
}
