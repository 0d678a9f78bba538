package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.sdk.common.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFInvalidLanguageCodeException;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentProcessingException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFFeature;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFInformationExtractor;

import java.util.Vector;

/**
 * Service implementation for IKF Information Extraction.
 */
public class CMBInformationExtractionService extends CMBTextAnalysisBean {
  /**
   * TYPE_NAME is used for setting the type of features 
   * which are retrieved by Information Extraction. 
   * In conjunction with setFeatureTypes(). 
   */
  public static final int TYPE_NAME = 1;
  /**
   * TYPE_TERM is used for setting the type of features 
   * which are retrieved by Information Extraction. 
   * In conjunction with setFeatureTypes(). 
   */
  public static final int TYPE_TERM = 2;
  /**
   * TYPE_EXPRESSION is used for setting the type of features 
   * which are retrieved by Information Extraction. 
   * In conjunction with setFeatureTypes(). 
   */
  public static final int TYPE_EXPRESSION = 4;

  /**
   * Record key that receives the joined feature string. The record's schema must contain this key,
   * or setValue throws CMBNoSuchKeyException.
   */
  private String featuresKey = "IKF_FEATURES";

  private char resultListSeparator = ',';

  private boolean createFeaturesEnabled = true;

  /**
   * Bit flags combined with OR. The default 1|2|4 = 7 asks for all three feature types.
   */
  private int featureTypes = TYPE_NAME | TYPE_TERM | TYPE_EXPRESSION;

  private final static String sccsid = 
      "com/ibm/mm/beans/infomining/CMBInformationExtractionService.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.24 02/09/30 18:19:25 @(#)";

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
   * Private method for instantiating a Information Extraction service.
   */
  private DKIKFInformationExtractor getInformationExtractor()
    throws CMBNoSuchCatalogException
    {
      String methodName = this.getClass().getName() + 
	".getInformationExtractor()";
      if (traceEnabled)
	traceEntry(methodName);
      // A new extractor is built for every analyze call, so the current feature types are applied
      // to each run.
      DKIKFService service = getConnection().getIKFService();
      DKIKFInformationExtractor extractor = 
	new DKIKFInformationExtractor(service);
      if (traceEnabled)
	traceExit(methodName);
      return extractor;
    }

  /**
   * Set the character used for separating the extracted features in a 
   * single result string. 
   */
  public void setResultListSeparator(char resultListSeparator)
    {
      this.resultListSeparator = resultListSeparator;
    }

  /**
   * Get the character used for separating the extracted features in a 
   * single result string. 
   */
  public char getResultListSeparator()
    {
      return resultListSeparator;
    }

  /**
   * Set the types of features which should be detected, 
   * as a combination of TYPE_NAME, TYPE_TERM, and TYPE_EXPRESSION.
   */
  public void setFeatureTypes(int featureTypes)
    {
      // No check is made here. The value is handed to the extractor unchanged at the start of each
      // analyze call.
      this.featureTypes = featureTypes;
    }

  /**
   * Get the types of features which should be detected. 
   */
  public int getFeatureTypes()
    {
      return featureTypes;
    }

  /**
   * Performs the Information Extraction of all the text documents specified
   * in the Vector.
   */
  void analyze(Vector itemVector)
    throws CMBNoSuchCatalogException, CMBInvalidTypeException, 
    CMBNoSuchKeyException,
    CMBInvalidLanguageCodeException
    {
      String methodName = this.getClass().getName() + 
        ".analyze(Vector)";
      try {
        if (traceEnabled)
          traceEntry(methodName);
	if (traceEnabled)
	  traceProperties(methodName);
        DKIKFInformationExtractor extractor = getInformationExtractor();
        extractor.setFeatureTypes(featureTypes);
        for (int i = 0; i < itemVector.size(); i++) {
          CMBItem item = (CMBItem) itemVector.elementAt(i);
          CMBRecord infoMiningRecord = item.getInfoMiningRecord();
          // Items without an info-mining record are skipped without any report.
          if (infoMiningRecord != null) {
            DKIKFTextDocument doc = getTextDocument(infoMiningRecord);
            // The language comes from the record's languageKey value, which
            // CMBLanguageIdentificationService writes.
            doc.setLanguage((String) infoMiningRecord.getValue(languageKey));
            try {
              DKIKFFeature features[] = extractor.analyze(doc).getFeatures();
              StringBuffer resultBuf = new StringBuffer();
              // Joins with no trailing separator. Features "A", "B", "C" with ',' give "A,B,C".
              // With no features, an empty string is stored.
              for (int j=0; j<features.length; j++) {
                resultBuf.append(features[j].getString());
                if (j+1 < features.length)
                  resultBuf.append(resultListSeparator);
              }
              infoMiningRecord.setValue(featuresKey, resultBuf.toString());
            } catch (DKIKFUnsupportedLanguageException e) {
              // Unsupported-language and processing failures are reported to listeners and only
              // skip this item. The loop continues with the next one.
              CMBUnsupportedLanguageException exception =
                new CMBUnsupportedLanguageException(e.getMessage());
              exceptionSupport.fireCMBException(exception);
	      if (traceEnabled)
		traceError(methodName, infoMiningRecord.getPID());
              if (traceEnabled)
                traceError(methodName, exception);
            } catch (DKIKFDocumentProcessingException e) {
              CMBDocumentProcessingException exception = new
                CMBDocumentProcessingException(e);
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
      } catch (DKIKFInvalidLanguageCodeException e) {
          // An invalid language code aborts the whole batch. Items handled earlier keep the values
          // already written, and only the IKF message is carried over.
          throw new CMBInvalidLanguageCodeException(e.getMessage());
      }
    }

  /**
   * Trace the current properties.
   */
  private void traceProperties(String methodName)
    {
      traceDebug(methodName, "properties: " +
		 "resultListSeparator = '" + resultListSeparator + "'" +
		 ("," + "languageKey = ") + languageKey +
		 ("," + "contentKey = ")  + contentKey +
		 ("," + "featuresKey = ") + featuresKey
		 );
    }
}
