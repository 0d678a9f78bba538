package com.ibm.ikf.analysis.clusterization;

import com.ibm.corepoint.cma.util.CPKSymbolTable;
import com.ibm.ikf.analysis.IkfTextAnalysisRuntimeException;
import com.ibm.ikf.analysis.common.IkfVectorEncoder;
import com.ibm.ikf.analysis.common.IkfWordFrequencyTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StreamTokenizer;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Handles external process for clustering.
 * 
 * This handler 
 * <PRE>
 *  - manages creation and deletion of temporary work files.
 *  - provides error mapping between the external program and IkfClusteringException.
 *  - parses the result and label files written by the external executable.
 * </PRE>
 * <P>
 * 
 * The EM clustering is implemented as an external program which doesn't 
 * support streams. Therefore, instead of writing and reading to/from internal 
 * streams, we are using IO-Streams to files.
 * <P>
 * 
 * The following system properties are read:
 * <OL><LI> com.ibm.ikf.clustering.labelFileName
 *     <LI> com.ibm.ikf.clustering.resultFileName
 *     <LI> java.io.tmpdir
 * </OL>
 *
 * @see IkfClusterizer
 * @see IkfClusterResult
 * @see IkfClusterNode
 * @see java.lang.System
 * @see java.io.File
 */

public class IkfClusterExeHandler {

  // the different kinds of temporary input files
  private final static int CONFIG = 1;
  /**
   * These values only select a branch in createInputFile; any other value still creates an empty
   * temp file but sets no field.
   */
  private final static int NON_ZERO = 2;
  private final static int DATA = 3;

  /**
   * Set by createInputFiles; execute refuses to start while this or either of the other two input
   * file fields is null.
   */
  private File configFile = null;

  /**
   * number of non zero entries table for each document
   */
  private File nonZeroFile = null;

  /**
   * this table file contains a row for every 
   * document with pairs of <symbol id> and
   * <frequency>.
   */
  private File dataFile = null;

  /**
   * Passed to File.createTempFile, which needs a prefix of at least three characters and makes
   * every generated name unique in the working directory.
   */
  private static String prefix = "ikfcluster";


  private static String suffix = ".tmp";

  /**
   * all the files are stored in the system's
   * tmp directory. However in a subdirectory 
   */
  private String workingDirectoryName = "IkfCluster";

  /**
   * Resolved once in the constructor; the executable writes its result and label files here, and
   * getResults looks for them here.
   */
  private File workingDirectory = null;

  /**
   * clustering result file
   * @see com.ibm.ikf.analysis.clusterization.IkfClusterResult
   */
  private String resultFileName = System.getProperty("com.ibm.ikf.clustering.resultFileName", "final_result");


  /**
   * label file
   * @see com.ibm.ikf.analysis.clusterization.IkfClusterNode
   */
  private String labelFileName = System.getProperty("com.ibm.ikf.clustering.labelFileName", "labels_file");

  /**
   * Started without a path, so the platform's usual executable search decides which program runs.
   */
  private String clustererExeName = "ikfem";

  private IkfWordFrequencyTable wordFrequencyTable = null;

  private final static String sccsid = "com/ibm/ikf/analysis/clusterization/IkfClusterExeHandler.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.11 02/05/03 15:32:25 @(#)";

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
   * @exception IkfClusteringException in necessary directories could not be created
   */
  public IkfClusterExeHandler() throws IkfClusteringException {

    // Every new handler empties the shared working directory, so a second handler deletes the
    // first one's input and result files.
    provideWorkingDirectory();

  }

  // ***************************************************************************
  // METHODS
  // ***************************************************************************

  /**
   * Creates the three input files needed for the external program
   * @exception  RuntimeException  when an IOException occurs
   */
  public void createInputFiles(IkfWordFrequencyTable w) {

    // parseResults maps document and symbol numbers back through this table, so it must stay
    // unchanged until getResults.
    wordFrequencyTable = w;

    try {
      // An IOException in any step skips the later files and surfaces as an unchecked exception.
      createInputFile(CONFIG);
      createInputFile(NON_ZERO);
      createInputFile(DATA);
    } catch(IOException ex) {
      throw new IkfTextAnalysisRuntimeException(ex);
    }
  }

  /**
   *	Executes the clustering process with "-k minFanout -u maxFanout"
   * Starts the external process and waits for it to finish
   * @param minFanout bottom line for fan out at every level
   * @param maxFanout top line for fan out at every level
   */
  public void execute(int minFanout, int maxFanout) throws IkfClusteringException {

    // Calling execute before createInputFiles fails here, without starting the executable.
    if(!(configFile != null && nonZeroFile != null && dataFile != null)) {
      throw new IkfClusteringException(9201);
    }

    // Arguments are positional: config, non-zero counts, data, output directory, then fanout
    // bounds; with fanouts 2 and 10 the tail is "-k 2 -u 10".
    String [] arglist = { clustererExeName, configFile.getPath(), nonZeroFile.getPath(), dataFile.getPath(), workingDirectory.getPath(), "-k", Integer.toString(minFanout), "-u", Integer.toString(maxFanout) } ;
    Process p = null;
    try {
      // A failed start, such as a program that cannot be found, surfaces unchecked, not as
      // IkfClusteringException.
      p = Runtime.getRuntime().exec(arglist);
    }
    catch (IOException x) {
      throw new IkfTextAnalysisRuntimeException(x);
    }


    // drain the input and the error stream whilst the process
    // is running so that it does not block on full output buffers.
    InputStream is = p.getInputStream();
    InputStream isErr = p.getErrorStream();
    // Poll intervals in milliseconds: standard output every second, standard error every half
    // second. All output is discarded.
    StreamSink ss = new StreamSink(is, 1000);
    StreamSink errStreamSink = new StreamSink(isErr, 500);

    ss.start();
    errStreamSink.start();

    // wait for the external process to terminate
    try {
      // Blocks until the executable ends; there is no timeout.
      p.waitFor();
    } catch(InterruptedException ex) {
      p.destroy();
      ss.requestStop();
      errStreamSink.requestStop();
      Thread.currentThread().interrupt();
      throw new IkfClusteringException(9202);
    }


    // The external process has terminated, so the
    // StreamSinks can be shut down.
    ss.requestStop();
    // Stopping only sets a flag; each sink notices it after its current sleep.
    errStreamSink.requestStop();

    // Now we can check for the exit value. Everything is cool
    // if it is 0.
    int exitValue = p.exitValue();


    // translate exit value from ikfem to a meaningful
    // exception
    if(exitValue != 0) {
      // Known exit codes get their own message id; any other nonzero code is reported as 9219.
      // Both pass the code as a message argument.
      int errorId = mapExeErrors(exitValue);

      if(errorId>=0) {
        throw new IkfClusteringException(errorId, new String[] {Integer.toString(exitValue)});
      } else {
        // unmapped exit value
        throw new IkfClusteringException(9219, new String[] {Integer.toString(exitValue)});
      }

    }

  }

  /**
   * Parses result file and returns results
   * 
   * If no result file exists, the returned result object is 
   * still valid, but empty.
   * @param symbolCountLimit the maximum number of symbols to be included in the labels.
   */
  public IkfClusterResult getResults(int symbolCountLimit) throws IkfClusteringException {

    // check files exist
    File resultFile = new File(workingDirectory, resultFileName);
    File labelFile = new File(workingDirectory, labelFileName);

    // a missing result file is not an exception condition,
    // it yields an empty result.
    if(!(resultFile.isFile())) {
      return new IkfClusterResult();
    }

    // A result file without its label file is an error, because labels are read in step with the
    // clusters.
    if(!(labelFile.isFile())) {
      throw new IkfClusteringException(9205);
    }


    InputStreamReader resultsReader = null;
    InputStreamReader labelsReader = null;
    FileInputStream fis = null;

    try {

      fis = new FileInputStream(resultFile);
      // Read as ASCII, the same encoding used to write the input files.
      resultsReader = new InputStreamReader(fis, "ASCII");
      labelsReader = new InputStreamReader(new FileInputStream(labelFile), "ASCII");

      // The result is computed before the finally block closes the readers.
      IkfClusterResult r = parseResults(resultsReader, labelsReader, symbolCountLimit);
      return r;

    } catch (IOException ex) {
      throw new IkfTextAnalysisRuntimeException(ex);
    } finally {
      // Closing a reader also closes its stream, so closing fis again does nothing more. Close
      // errors are ignored so they cannot replace the result or the first exception.
      try {if (resultsReader != null) {resultsReader.close();} } catch (IOException ignore) { };
      try {if (labelsReader != null) {labelsReader.close();} } catch (IOException ignore) { };
      try {if (fis != null) {fis.close();} } catch (IOException ignore) { };
    }


  }

  // ***************************************************************************
  // INTERNAL / PRIVATE
  // ***************************************************************************

  /**
   * checks whether the working directory exists and if not creates it.
   * 
   * Then it cleans out all files inside the working
   * directory.
   */

  private void provideWorkingDirectory() throws IkfClusteringException {
	  
    // collecting the temp dir property
    String tmpDirName = System.getProperty("java.io.tmpdir");
    
    // Without a temp directory there is nowhere to put the working directory.
    if(tmpDirName == null) { 
      throw new IkfClusteringException(9206, new String [] { "java.io.tmpdir"});   
    } 

    // A fixed subdirectory name, so every handler using the same tmpdir shares it.
    workingDirectory = new File(tmpDirName, workingDirectoryName);
    	    
    // make sure workingDirectory exists
    if(!(workingDirectory.isDirectory())) {
      // A plain file of that name blocks creation. mkdir creates only the last level, so tmpdir
      // itself must already exist.
      if (workingDirectory.isFile() || !(workingDirectory.mkdir())) {
        throw new IkfClusteringException(9207, new String [] {workingDirectoryName, tmpDirName });   
      }
    }
    
    // delete all files from previous runs
    File [] fl = workingDirectory.listFiles();
  
    // Deletes only direct entries and ignores failed deletes, so a subdirectory that is not empty
    // stays behind.
    for(int i = 0; i < fl.length; i++ ) {
        fl[i].delete();
    }

  }


  /**
   * Creates input file of the type required and fills it with contents.
   * Class members configFile, nonZeroFile, and dataFile
   * keep references to them.
   * OutputStreamWriter is with encoding "ASCII".
   * @param fileType may be CONFIG | NON_ZERO | DATA.
   */
  private void createInputFile(int fileType) throws IOException {

    OutputStreamWriter writerForProperFile = null;
    FileOutputStream foStream = null;

    try {
      // This local name hides the field dataFile, hence this.dataFile in the DATA case.
      File dataFile = File.createTempFile(prefix, suffix, workingDirectory);

      foStream = new FileOutputStream(dataFile);
      writerForProperFile = new OutputStreamWriter(foStream, "ASCII");
      // Each field is set before filling, so a failed fill leaves it pointing at a partly written
      // file.
      switch(fileType) {
        case CONFIG:   
          configFile = dataFile;
          fillConfigFile(writerForProperFile);
          break;
        case NON_ZERO:
          nonZeroFile = dataFile;
          fillNonZeroFile(writerForProperFile);
          break;
        case DATA:
          this.dataFile = dataFile;
          fillDataFile(writerForProperFile);
          break;
      }
    } catch (IOException ex) {
      throw ex;
    } finally {
      // clean up on exceptions and other dangling ends.
      try {if (writerForProperFile != null) {writerForProperFile.close();} } catch (IOException ignore) { }
      try {if (foStream != null) {foStream.close();} } catch (IOException ignore) { }
    }

  }

  /**
   * @param o OutputStreamWriter for ConfigFile
   */
  private void fillConfigFile(OutputStreamWriter o) throws IOException{

    // number of document, number of symbols, number of features, 0, 0
    StringBuffer s = new StringBuffer();
    // One line, e.g. 3 documents, 50 features and 120 in total give "3 50 120 0 0". The last two
    // fields are always zero.
    s.append(wordFrequencyTable.getDocumentStrings().size());
    s.append(" ");

    s.append(wordFrequencyTable.getFeatureStrings().size());
    s.append(" ");

    s.append(wordFrequencyTable.getFeaturesTotal());
    s.append(" ");

    s.append("0 0");
    s.append("\n");

    o.write(s.toString());

  }

  /**
   * @param o OutputStreamWriter for NonZeroFile 
   */
  private void fillNonZeroFile(OutputStreamWriter o) throws IOException {

    AbstractList docs = wordFrequencyTable.getTable();
    StringBuffer s = new StringBuffer();

    // One count per document on a single line with no trailing newline, e.g. "4 7 2". The order
    // must match fillDataFile, which walks the same table.
    for(Iterator i = docs.iterator(); i.hasNext(); ) {
      IkfVectorEncoder v = (IkfVectorEncoder) i.next();
      s.append(v.size());
      if(i.hasNext()) s.append(" ");
    }

    o.write(s.toString());

  }

  /**
   * @param o outputstreamwriter for dataFile
   */
  private void fillDataFile(OutputStreamWriter o) throws IOException {

    // This cast needs getTable to return a Vector; fillNonZeroFile needs only an AbstractList.
    Vector docs = wordFrequencyTable.getTable();

    for(Iterator i =  docs.iterator(); i.hasNext(); ) {

      StringBuffer s = new StringBuffer();

      IkfVectorEncoder v = (IkfVectorEncoder) i.next();
      // One line per document of feature and count pairs: features 5 and 9 counted 2 and 1 give "5
      // 2 9 1". An empty vector gives an empty line.
      for(int j = 0; j<v.size(); j++) {
        if(j>0) s.append(" ");
        s.append(v.featureAt(j));
        s.append(" ");
        s.append(v.countAt(j));
      }
      s.append("\n");

      o.write(s.toString());
    }

  }


  /**
   * Parses the output file of the executable
   * and returns the result of clustering
   * @param   symbolCountLimit symbol count limit for labels
   * @return  IkfClusterResult for results and errors with results
   * @exception IkfClusteringException
   */
  private IkfClusterResult parseResults(InputStreamReader resultReader, InputStreamReader labelsReader, int symbolCountLimit) throws IkfClusteringException, IOException {

    IkfClusterResult result = new IkfClusterResult();

    // With '-' and '.' ordinary, the tokenizer reads no signs or decimals: "-3" yields 3 and "1.5"
    // yields 1 and then 5.
    StreamTokenizer results_token = new StreamTokenizer(resultReader);
    results_token.ordinaryChar('-');
    results_token.ordinaryChar('.');

    StreamTokenizer labels_token = new StreamTokenizer(labelsReader);
    labels_token.ordinaryChar('-');
    labels_token.ordinaryChar('.');

    // Parse result statistics
    int nbcl = getNextNumber(results_token);
    // the first number of the labels file is not used
    getNextNumber(labels_token);
    // Checked after both header numbers are read and before any array is built.
    if(symbolCountLimit < 0) {
      throw new IkfClusteringException(9241);
    }
    // a limit of 0 means all labels
    int nrLabels = getNextNumber(labels_token);
    // With 10 labels per cluster in the file and a limit of 3, three are kept and seven are
    // skipped for each cluster.
    int nrLabelsOut = nrLabels;
    if(symbolCountLimit > 0) {
      nrLabelsOut = Math.min(nrLabelsOut, symbolCountLimit);
    }

    // This array is reused for every cluster; only the String array built from it goes into a
    // node.
    int [] symbolIdList = new int[nrLabelsOut];
    IkfClusterNode [] clusterNodes = new IkfClusterNode[nbcl];
    result.setNumberOfClusters(nbcl);
    result.setClusterNodes(clusterNodes);

    int [] clustersizes = new int[nbcl];

    // Result file: cluster count, all cluster sizes, then document numbers cluster by cluster. The
    // labels file holds nrLabels symbol ids per cluster, in the same cluster order.
    for(int i = 0; i < nbcl; i++) {
      int cluster_size = getNextNumber(results_token);
      clustersizes[i] = cluster_size;
    }
    
    Vector docIdList = wordFrequencyTable.getDocumentStrings();   
    CPKSymbolTable symbolIdTable = wordFrequencyTable.getFeatureStrings();
    
    // Assign each of the clusters to be these cluster-
    // objects of the result (nbcl is the final number
    // of clusters disregarding what was asked for)
    for(int i = 0; i < nbcl; i++) {
      IkfClusterNode clusterNode = new IkfClusterNode();
      // Assign the cluster in question to the result as ith element
      clusterNodes[i] = clusterNode;

      // create an array to store ids of documents that belong to this 
      // cluster will be of size 'clustersizes[i]' by its nature
      String docIds[] = new String[clustersizes[i]];

      int k=0;
      // read the labels to be kept for this cluster
      while(k < nrLabelsOut) {
        symbolIdList[k] = getNextNumber(labels_token);
        k++;
      }

      // When fewer labels are kept than the label file holds
      // per cluster, the remaining ones are consumed and ignored.
      while(k < nrLabels) {
        getNextNumber(labels_token);
        k++;
      }
      
      // array to store real labels
      String[] symbolIdString = new String[symbolIdList.length];
      for(int l = 0; l < symbolIdList.length; l++) {
        // Symbol numbers are looked up in the same table that numbered the data file.
        symbolIdString[l] = symbolIdTable.getSymbol(symbolIdList[l]);
      }
      
      k = 0;
      while(k < clustersizes[i]) {
        int docno = getNextNumber(results_token);
        // document numbers are indices into the document string list
        docIds[k] = (String)docIdList.elementAt(docno);

        k++;
      }

      // The label is the cluster's position as text, "0", "1", and so on. No parent or children
      // are set, so the result is flat.
      clusterNode.setLabel(Integer.toString(i));
      clusterNode.setClusterFeatures(symbolIdString);
      clusterNode.setDocumentIDs(docIds);

      result.addToTotalNumberOfDocuments(clustersizes[i]);
    }

    // finish
    return result;
  }


  /**
   * Utility function for obtaining the next number
   * on an input stream assiocated to the given tokenizer.
   * @param   st the stream tokenizer setted
   */
  private int getNextNumber(StreamTokenizer st) throws IkfClusteringException, IOException {
    // Skips line ends and all non-numeric tokens, such as words, '-' and '.'. Reaching end of
    // input (-1) before a number gives 9208. nval is a double, cut to int.
    for(;;)
      {
      int i = st.nextToken();


      if(i != -1)
        {
        if(st.ttype == StreamTokenizer.TT_EOL) {
          continue;
        }
        else if( st.ttype == StreamTokenizer.TT_NUMBER) {
          return (int)st.nval;
        }
        else {
          // skip anything other than a number
          continue;
        }
        }
      else
        {
        throw new IkfClusteringException(9208);
        }
      }
  }

  /**
   * @param exitValue is the value from ikfem process 
   */
  private int mapExeErrors(int exitValue) {
    // A return of -1 marks an exit code with no message id of its own; execute then reports 9219.
    int errorId = 0;
    switch(exitValue) {
      case(0) : errorId = 9218; break;
      case(10) : errorId = 9220; break;
      case(11) : errorId = 9221; break;
      case(12) : errorId = 9222; break;
      case(13) : errorId = 9223; break;
      case(20) : errorId = 9224; break;
      case(25) : errorId = 9225; break;
      case(26) : errorId = 9226; break;
      case(30) : errorId = 9227; break;
      case(35) : errorId = 9228; break;
      case(36) : errorId = 9229; break;
      case(37) : errorId = 9230; break;
      case(38) : errorId = 9231; break;
      case(39) : errorId = 9232; break;
      case(40) : errorId = 9233; break;
      case(41) : errorId = 9234; break;
      case(42) : errorId = 9235; break;
      case(43) : errorId = 9236; break;
      default : errorId = -1;
    }
    return errorId;
  }

}
