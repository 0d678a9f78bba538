package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.infomining.util.ResourceService;
import com.ibm.mm.sdk.common.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentLanguageNotSetException;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentNameNotSetException;
import com.ibm.mm.sdk.common.infomining.DKIKFInvalidLanguageCodeException;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterer;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusteringException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentAlreadyAnalyzedException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentProcessingException;

import java.util.Vector;

/**
 * Class that provides access to Clustering-related functionality.
 * IKF Clustering is based on creating a Cluster-Space from documents.  A given
 * run of clustering creates a virtual partitioning of a Cluster-Space.
 * The number of partitions is determined by setting the clustering bean's
 * minClusterCount and maxClusterCount properties.  The number of partitions
 * is determined as X, where minClusterCount <= X <= maxClusterCount.
 * The density of each partition should be as uniform as possible, and
 * as number of partitions (X) increases, the density of each partition
 * will decrease
 * In order to generate the Cluster Space, each document on which you wish
 * to cluster must be analyzed using the analyze(Vector) method.
 * The clusterFeatureCount property determines the maximum length of each
 * cluster feature.  A value of 1 (the default) indicates that only single-word
 * clusters should be produced. A value of 2 indicates that each cluster feature
 * should be no more than 2 words in length.   The length of a cluster is also
 * determined by the length of the longest cluster in the cluster set. The bean
 * chooses the smaller of the values clusterFeatureCount and the length of the
 * longest possible cluster in the Cluster Space.
 * If the number of partitions in a Cluster Space is fixed, but the number of
 * documents analyzed is increased, the density of each partition should increase.
 * When this occurs, we expect the cluster features that label each partition
 * to be longer and more specific.
 *
 * For additional information on Clustering, see the
 * documentation for the "ikfcluster" command-line utility.
 */

public class CMBClusteringService extends CMBTextAnalysisBean {

  /**
   * Defaults allow 1 to 20 clusters and one-word features. Nothing checks that min <= max. The
   * values reach the clusterer only when cluster() runs, so they may change after analyze.
   */
  private int minClusterCount    = 1;
  private int maxClusterCount    = 20;
  private int clusterFeatureCount = 1;


  /**
   * Assigned only in fetchClusterer. Documents from every analyze call therefore build up in one
   * cluster space for the bean's lifetime.
   */
  private DKIKFClusterer clusterer = null;

  /**
   * Default constructor for CMBClusteringService.
   */

  public CMBClusteringService() {
    super();
  }

  private void fetchClusterer(){
    String methodName = getClass().getName() +".getClusterer()";

    if ( traceEnabled ) traceEntry(methodName);


    // Uses the connection present at the first analyze call. A later setConnection does not affect
    // the existing clusterer.
    DKIKFService ikfService = getConnection().getIKFService();

    this.clusterer = new DKIKFClusterer( ikfService );

    if ( traceEnabled ) traceExit(methodName);
  }


  /**
   * Sets the minimum number of clusters that should be present in the
   * clustering result.  The actual number of clusters generated is
   * determined by the clustering engine and may be different than
   * the number specified.
   * Note that setting this value=N indicates to the clustering engine that you
   * want at least N clusters to be created.  Setting it to N+2 or N+10 might
   * result in more than N clusters being created.
   * 
   * @param minCount the minimum number of clusters that should be present in
   * the clustering result.
   */

  public void setMinClusterCount(int minCount){
    this.minClusterCount = minCount;
  }

  /**
   * Sets the maximum number of clusters that should be present in the
   * clustering result.  The actual number of clusters generated is
   * determined by the clustering engine and may be different than
   * the number specified.
   * Note that setting this value=N indicates to the clustering engine that you
   * want at no more than N clusters to be created.  Setting it to N-2 or N-10
   * might result in more less than N clusters being created.
   * 
   * @param maxCount the maximum number of clusters that should be present in
   * the clustering result.
   */
  public void setMaxClusterCount(int maxCount){
    this.maxClusterCount = maxCount;
  }

  /**
   * Returns the minimum number of clusters that should be present in the
   * clustering result.	The actual number of clusters generated is
   * determined by the clustering engine and may be different than
   * the number specified.
   * Note that setting this value=N indicates to the clustering engine that you
   * want at least N clusters to be created.	Setting it to N+2 or N+10 might
   * result in more than N clusters being created.
   * 
   * @return The minimum number of clusters that should be present in the
   * clustering result.
   */

  public int getMinClusterCount(){
    return (minClusterCount);
  }


  /**
   * Returns the maximum number of clusters that should be present in the
   * clustering result.  The actual number of clusters generated is
   * determined by the clustering engine and may be different than
   * the number specified.
   * Note that setting this value=N indicates to the clustering engine that you
   * want at no more than N clusters to be created.  Setting it to N-2 or N-10
   * might result in more less than N clusters being created.
   * 
   * @return The maximum number of clusters that should be present in the
   * clustering result.
   */

  public int getMaxClusterCount(){
    return (maxClusterCount);
  }

  /**
   * Sets the maximum length (in words) of each cluster feature.
   * The default is 1.	The clustering engine chooses the smaller
   * of cluster length (in words) and this value when generating cluster
   * features.
   * 
   * @param featureCount The maximum length (in words) of each cluster feature.
   */

  public void setClusterFeatureCount(int featureCount){
    this.clusterFeatureCount = featureCount;
  }


  /**
   * Gets the maximum length (in words) of each cluster feature.
   * The default is 1.	The clustering engine chooses the smaller
   * of cluster length (in words) and this value when generating cluster
   * features.
   *
   * @return The maximum length (in words) of each cluster feature.
   */

  public int getClusterFeatureCount(){
    return clusterFeatureCount;
  }



  /**
   * Cluster all records previously added to the Cluster-Space through
   * analyze(Vector).
   * <br>The result of this call is a CMBClusterResult object. A cluster result
   * contains the labels and contents of the clusters.  A cluster-node
   * represents a cluster and can be retreived by using getClusterNodes()
   * method of the CMBClusterResult object.
   * 
   * @return A CMBClusterResult object representing the result of the 
   * clustering operation.	The contents clusterResult are dependent
   * on the values of the setMinClusterCount()/setMaxClusterCount()
   * properties.
   * @exception CMBClusteringException if clustering failed
   */

  public CMBClusterResult cluster() throws CMBClusteringException{

    String methodName = getClass().getName() +".cluster()";

    if ( traceEnabled ) traceEntry(methodName);


    if ( traceEnabled ){
      traceProperties(methodName);
    }

    DKIKFClusterResult result = null;

    // Calling cluster() before any analyze call fails here, with message resource 9507.
    if ( ! (clusterer != null) )
      throw new CMBClusteringException( ResourceService.getExceptionMessage(9507) );


    // Pushed on every call, so each clustering run uses the current property values.
    clusterer.setMinClusterCount( minClusterCount );
    clusterer.setMaxClusterCount( maxClusterCount );
    clusterer.setClusterFeatureCount( clusterFeatureCount );

    try {
      result = clusterer.cluster();
    }
    catch (DKIKFClusteringException cx ){
      // Only the SDK message is carried over.
      throw new CMBClusteringException( cx.getMessage() );
    }
    // Skipped when clustering throws, so traces show an entry with no matching exit.
    if ( traceEnabled ) traceExit(methodName);

    return new CMBClusterResult( result );
  }


  /**
   * Adds all records in v to the Cluster-Space
   * 
   * @param v A vector of records that should be added to the Cluster-Space.
   * Each record must contain the field/key specified by the contentKey property.
   */

  public void analyze(Vector v) throws CMBInvalidTypeException, CMBNoSuchKeyException,
      CMBDocumentAlreadyAnalyzedException, CMBInvalidLanguageCodeException, CMBUnsupportedLanguageException,
      CMBDocumentProcessingException {

    String methodName = getClass().getName()+".analyze(Vector)";

    try {

      if ( traceEnabled ) traceEntry(methodName);

      if ( traceEnabled ){
        traceProperties(methodName);
      }


      // Created once; later calls add to the same cluster space.
      if ( this.clusterer == null )
        fetchClusterer();

      // The size is read once before the loop.
      int sz = v.size();

      for( int i=0; i<sz; i++){

        // Every element must be a CMBItem; any other type fails with ClassCastException.
        CMBItem item = (CMBItem)(v.elementAt(i));
        CMBRecord crec = item.getInfoMiningRecord();

        // Items without an info-mining record are left out of the cluster space without notice.
        if ( crec != null ){

          // The item's PID string names the document, and that name is what
          // CMBClusterNode.getDocumentNames() returns to map clusters back to items.
          DKIKFTextDocument doc = getTextDocument( crec, item.getPidString() );

          // The languageKey value must be a String.
          doc.setLanguage( (String)crec.getValue( languageKey ) );

          // Documents added before an exception remain in the cluster space, because nothing
          // removes them.
          clusterer.analyze( doc );

        }
      }

      if ( traceEnabled ) traceExit( methodName );
    }
    catch( DKIKFDocumentLanguageNotSetException x ){
      throw new CMBInfoMiningRuntimeException(x);
    }
    catch( DKIKFDocumentNameNotSetException q ){
      throw new CMBInfoMiningRuntimeException(q);
    }
    catch( DKIKFDocumentAlreadyAnalyzedException doa ){
      // Unlike categorization, any per-document failure ends the call and the rest of the vector
      // is not analyzed.
      throw new CMBDocumentAlreadyAnalyzedException( doa.getMessage() );
    }
    catch( DKIKFDocumentProcessingException dp ){
      throw new CMBDocumentProcessingException( dp );
    }
    catch( DKIKFInvalidLanguageCodeException lcode ){
      throw new CMBInvalidLanguageCodeException( lcode.getMessage() );
    }
    catch( DKIKFUnsupportedLanguageException ule ){
      throw new CMBUnsupportedLanguageException( ule.getMessage() );
    }
  }


  /** 
   * traces the current property values.
   */

  private void traceProperties(String methodName){

    StringBuffer trace = new StringBuffer();
    trace.append("properties: ");
    trace.append("minClusterCount = ");
    trace.append(Integer.toString(minClusterCount));
    trace.append(",maxClusterCount = ");
    trace.append(Integer.toString(maxClusterCount));
    trace.append(",contentKey = ");
    trace.append(contentKey);
    trace.append(",").append("languageKey = ");
    trace.append(languageKey);
    traceDebug(methodName,trace.toString());
  }


}
