package com.ibm.ikf.analysis.clusterization;

import java.io.Serializable;

/**
 *  A node has a label of a group of words (symbols), and a unique id of
 *  each document corresponding to the cluster that is represented by the node.
 *
 *  @see IkfClusterResult
 */
public class IkfClusterNode implements Serializable {

  /*
   * A node has a pointer to its parent
   */
  private IkfClusterNode parent = null;

  /*
   * and an array over its children
   */
  private IkfClusterNode [] children = null;

  /*
   * the most distinct features of the cluster
   */
  private String [] clusterFeatures = null;

  /*
   * and a string array with unique document ids corresponding to the
   * cluster represented by the node itself
   */
  private String [] documentIDs = null;

  /*
   * The label of the cluster that corresponds to the node itself
   */
  private String clusterLabel = null;

  private final static String sccsid = "com/ibm/ikf/analysis/clusterization/IkfClusterNode.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.3 02/02/06 17:29:10 @(#)";

  private final static String copyright = 
  "Licensed Materials - Property of IBM\n" +
  "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
  "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with IBM Corporation\n";

  /**
   * Built empty and filled through the protected setters, which keep the given arrays without
   * copying them.
   */
  public IkfClusterNode() {}

  /**
   * @return Returns the parent.
   */
  public IkfClusterNode getParent() {
    // Null while no parent is set; IkfClusterExeHandler never sets one.
    return parent;
  }
  /**
   * @param parent The parent to set.
   */
  protected void setParent(IkfClusterNode parent) {
    this.parent = parent;
  }
  /**
   * @param index of the child that is to be returned
   * @return IkfClusterNode that belongs to the input index
   */
  public IkfClusterNode getChildren(int index) {
    // Throws NullPointerException while children are unset, and ArrayIndexOutOfBoundsException for
    // an index outside the array.
    return children[index];
  }
  /**
   * @return Returns the children.
   */
  public IkfClusterNode [] getChildren() {
    // Returns the internal array, so a caller's changes show up in the node.
    return children;
  }
  /**
   * @param _children The children to set.
   */
  protected void setChildren(IkfClusterNode [] _children) {
    children = _children;
  }

  /**
   * @return Returns the label.
   */
  public String getLabel() {
    return clusterLabel;
  }
  /**
   * @param val The label to set.
   */
  protected void setLabel(String val) {
    clusterLabel = val;
  }

  /**
   * @param i index of the document ID that is to be returned
   * @return String that belongs to the input index
   */
  public String getDocumentIDs(int i) {
    // Throws NullPointerException while no IDs are set, and ArrayIndexOutOfBoundsException for an
    // index outside the array.
    return documentIDs[i];
  }
  /**
   * @return Returns the documentIDs.
   */
  public String [] getDocumentIDs() {
    return documentIDs;
  }
  /**
   * @param val The documentIDs to set.
   */
  protected void setDocumentIDs(String [] val) {
    documentIDs = val;
  }

  /**
   * @param i index of the cluster feature that is to be returned
   * @return String that belongs to the input index
   */
  public String getClusterFeatures(int i) {
    return clusterFeatures[i];
  }
  /**
   * @return Returns the cluster features.
   */
  public String [] getClusterFeatures() {
    return clusterFeatures;
  }
  /**
   * @param val The cluster features to set.
   */
  protected void setClusterFeatures(String [] val) {
    clusterFeatures = val;
  }

  /**
   * Null label and features are left out, but missing documents are reported. An empty document
   * array prints a count of 0.
   */
  public String toString() {
    StringBuffer s = new StringBuffer();
    s.append(super.toString());

    // print out label
    if(clusterLabel != null) {
    	s.append("\nCluster label: ");
    	s.append("      " + clusterLabel);
    }

    // print out features that define the cluster
    if(clusterFeatures != null) {
    	s.append("\nCluster features: ");
    	for(int i=0; i < clusterFeatures.length; i++) {
    		s.append("  " + clusterFeatures[i]);
    	}
    }

    // print out documents
    if(documentIDs != null) {
    	s.append("\nNumber of documents : " + documentIDs.length);
    	s.append("\nDocIds: ");
    	for(int i = 0; i < documentIDs.length; i++) {
    		s.append("  " + documentIDs[i]);
	    }
    } else {
    	s.append("\nNo docs in cluster!");
    }

    return s.toString();
  }

} // class IkfClusterNode
