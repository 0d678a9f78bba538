package com.ibm.mm.beans.infomining;

import com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterNode;

/**
 * Class for representing clusters produced by a clustering operation.
 */

public class CMBClusterNode {

  DKIKFClusterNode ikfClusterNode;

  /**
   * Package-private, so nodes are created inside this package, e.g. by
   * CMBClusterResult.getClusterNodes().
   */
  CMBClusterNode(DKIKFClusterNode ikfClusterNode){
    this.ikfClusterNode = ikfClusterNode;
  }


  /**
   * Get the names of all documents that were assigned to this cluster.
   *
   * @return an array consisting of the names of all documents that were
   * assigned to the cluster.
   */

  public String [] getDocumentNames(){
    // Arrays are passed through exactly as the wrapped node returns them.
    return ikfClusterNode.getDocumentNames();
  }


  /**
   * Get this cluster's label.
   *
   * @return the clusters label.
   */

  public String getLabel(){
    return ikfClusterNode.getLabel();
  }


  /**
   * Get this cluster's cluster features.  A cluster feature is a feature term
   * shared by all documents in a cluster.
   *
   * @return an array of cluster feature terms.
   */

  public String [] getClusterFeatures(){
    return ikfClusterNode.getClusterFeatures();
  }

}
