package com.ibm.mm.beans.infomining;

import com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterNode;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterResult;

/**
 * Class for representing the result of a clustering operation.
 */

public class CMBClusterResult {

  DKIKFClusterResult ikfClusterResult;


  /**
   * Package-private; CMBClusteringService.cluster() creates this around the SDK result.
   */
  CMBClusterResult(DKIKFClusterResult ikfClusterResult ){
    this.ikfClusterResult = ikfClusterResult;
  }



  /**
   * Get number of clusters in this result.
   *
   * @return number of clusters
   */

  public int getClusterCount(){
    return ikfClusterResult.getClusterCount();
  }

  /**
   * Get number of documents in this result.
   *
   * @return number of documents
   */

  public int getDocumentCount(){
    return ikfClusterResult.getDocumentCount();
  }


  /**
   * Get the clusters in this result.
   *
   * @return an array consisting of all clusters in this result.
   */

  public CMBClusterNode [] getClusterNodes(){

    DKIKFClusterNode [] nodes = ikfClusterResult.getClusterNodes();
    // Each call builds new wrappers, in the same order and with the same length as the SDK nodes.
    CMBClusterNode [] bnodes = new CMBClusterNode[nodes.length];

    for ( int i=0; i< bnodes.length; i++){
      bnodes[i] = new CMBClusterNode( nodes[i] );
    }

    return bnodes;
  }

}
