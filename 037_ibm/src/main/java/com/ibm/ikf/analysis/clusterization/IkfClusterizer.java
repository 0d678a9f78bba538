package com.ibm.ikf.analysis.clusterization;

import com.ibm.ikf.analysis.IkfDocumentProcessingException;
import com.ibm.ikf.analysis.IkfDuplicateNameException;
import com.ibm.ikf.analysis.IkfTextAnalysisDocument;
import com.ibm.ikf.analysis.IkfUnsupportedLanguageException;
import com.ibm.ikf.analysis.common.IkfTextAnalysisUtils;
import com.ibm.ikf.analysis.common.IkfWordFrequencyTable;

/**
 * does the clustering job
 */
public class IkfClusterizer
{

  /**
   * Grows with every analyze call and is never cleared, so each clusterize run covers every
   * document added so far.
   */
  private IkfWordFrequencyTable wordCountsOverDocuments = null;

  /**
   * This is the symbol count limit which EM should return.
   * The default value is 1 symbol.
   * The default behavior is to return exactly one symbol
   * for every cluster as label.
   */
  private int clusterFeatureCount = 1;

  /**
   * minimum number of clusters
   */
  private int rootMinFanout = 1;

  /**
   * maximum number of clusters
   */
  private int rootMaxFanout = 20;

  /**
   * Languages supported by the analysis package
   */
  private static String [] supportedLanguages = IkfTextAnalysisUtils.getSupportedLanguages("sabio");

  /**
   * @return if this language is supported by this package
   */
  public static boolean isLanguageSupported(String lang)
  {
    return IkfTextAnalysisUtils.isSupportedLanguage(supportedLanguages, lang);
  }

  /**
   * @return list of languages supported by this package
   */
  public static String [] getSupportedLanguages()
  {
    return supportedLanguages;
  }

  private final static String sccsid = "com/ibm/ikf/analysis/clusterization/IkfClusterizer.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.7 02/02/08 14:07:31 @(#)";

  private final static String copyright = 
  "Licensed Materials - Property of IBM\n" +
  "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
  "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with IBM Corporation\n";

  // ***************************************************************************
  // CONSTRUCTOR
  // ***************************************************************************

  /**
   * Constructor
   */
  public IkfClusterizer()
  {

    // Uses the same "sabio" name that selects supportedLanguages, so tokenizing and the language
    // check agree.
    wordCountsOverDocuments = new IkfWordFrequencyTable();
    // set core to support sabio extended languages.
    wordCountsOverDocuments.getFeatureExtractor().configureTokenizer("sabio");
  }

  // ***************************************************************************
  // METHODS
  // ***************************************************************************

  /**
   * Adds the word frequency counts of the given document
   * to the incrementally built table 'wordCountsOverDocuments'.
   *
   * @param document the document to be analyzed
   * @exception IkfUnsupportedLanguageException if the document's language is not supported
   */
  public synchronized void analyze(IkfTextAnalysisDocument document)
  throws IkfDuplicateNameException,
         IkfDocumentProcessingException,
         IkfUnsupportedLanguageException
  {

    String language = document.getLanguage();

    // Unsupported documents are rejected before the table is touched, so they leave no trace.
    if(!isLanguageSupported(language))
    {
        throw new IkfUnsupportedLanguageException(language);
    }

    wordCountsOverDocuments.addDocument(document);
  }

  /**
   * Uses an IkfClusterExeHandler to write the input files for the
   * external clustering executable, run it and read its results.
   */
  public synchronized IkfClusterResult clusterize()
  throws IkfClusteringException
  {

    // the executable works with temp files on disk, which are
    // managed by the IkfClusterExeHandler
    IkfClusterExeHandler exeHandler = new IkfClusterExeHandler();

    // Each run uses a new handler, which first empties the shared working directory.
    exeHandler.createInputFiles(wordCountsOverDocuments);
    // By default 1 to 20 clusters are asked for; the executable may return another count, which
    // the result reports.
    exeHandler.execute(getMinNrOfClusters(),
                       getMaxNrOfClusters());

    // A feature count of 0 keeps all labels; a negative count fails with 9241 while parsing.
    return exeHandler.getResults(clusterFeatureCount);

  }

  public void setClusterFeatureCount(int _clusterFeatureCount)
  {
    // Not checked here; getResults rejects negative values.
    clusterFeatureCount = _clusterFeatureCount;
  }

  public int getClusterFeatureCount()
  {
    return clusterFeatureCount;
  }

  public void setMinNrOfClusters(int _rootMinFanout)
  {
    rootMinFanout = _rootMinFanout;
  }

  public int getMinNrOfClusters()
  {
    return rootMinFanout;
  }

  public void setMaxNrOfClusters(int _rootMaxFanout)
  {
    rootMaxFanout = _rootMaxFanout;
  }

  public int getMaxNrOfClusters()
  {
    return rootMaxFanout;
  }

}
