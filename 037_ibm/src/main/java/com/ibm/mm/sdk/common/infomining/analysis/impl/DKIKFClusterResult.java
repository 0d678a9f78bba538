package com.ibm.mm.sdk.common.infomining.analysis.impl;

import com.ibm.ikf.analysis.clusterization.IkfClusterNode;
import com.ibm.ikf.analysis.clusterization.IkfClusterResult;

/** DKIKFClusterResult: Contains a list of the clusters.
 * 
 */
public class DKIKFClusterResult extends com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterResult {
	
	public IkfClusterResult ikfResult;
	
	public DKIKFClusterResult(IkfClusterResult ikfResult) {
		this.ikfResult = ikfResult;
	}
	
	/** Gets the cluster count.
	 * 
	 * @return The cluster count.
	 */
	public int getClusterCount() {
		return ikfResult.getNumberOfClusters();
	}
	
	/** Gets the document count.
	 * 
	 * @return The document count.
	 */
	public int getDocumentCount() {
		return ikfResult.getTotalNumberOfDocuments();
	}
	
	/** Gets all cluster nodes.
	 * 
	 * @return The cluster nodes.
	 */
	public com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterNode[] getClusterNodes() {
		// A null array here would throw a NullPointerException at nodes.length.
		IkfClusterNode[] nodes = ikfResult.getClusterNodes();
		// Each node gets one wrapper in the same position and order, and no clusters gives an
		// empty array.
		com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterNode[] result = new com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterNode[nodes.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new com.ibm.mm.sdk.common.infomining.analysis.impl.DKIKFClusterNode(nodes[i]);
		}
		return result;
	}
}
