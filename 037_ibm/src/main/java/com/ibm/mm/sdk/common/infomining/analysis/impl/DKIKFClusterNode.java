package com.ibm.mm.sdk.common.infomining.analysis.impl;

import com.ibm.ikf.analysis.clusterization.IkfClusterNode;

/** DKIKFClusterNode: Contains information about one cluster.
 * 
 */
public class DKIKFClusterNode extends com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterNode {
	
	/**
	 * Every getter reads this wrapped node on each call.
	 */
	public IkfClusterNode ikfNode;
	
	public DKIKFClusterNode(IkfClusterNode ikfNode) {
		this.ikfNode = ikfNode;
	}
	
	/** Retrieves the label of this cluster node.
	 * 
	 * @return The label.
	 */
	public String getLabel() {
		return ikfNode.getLabel();
	}
	
	/** Retrieves the cluster features of this cluster node.
	 * 
	 * @return The cluster features.
	 */
	public String[] getClusterFeatures() {
		return ikfNode.getClusterFeatures();
	}
	
	/** Retrieves the document names.
	 * 
	 * @return The document names.
	 */
	public String[] getDocumentNames() {
		// The document names are the node's document IDs.
		return ikfNode.getDocumentIDs();
	}
}
