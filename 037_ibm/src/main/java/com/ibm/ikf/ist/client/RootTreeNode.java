/*
 * Root of the catalog tree; IkfTreeView gives it the localized root name and places catalogs
 * directly under it, where lockTree reads them at path index one.
 */
package com.ibm.ikf.ist.client;

import javax.swing.tree.DefaultMutableTreeNode;

/**
  The root node of the catalog tree.
*/



class RootTreeNode extends DefaultMutableTreeNode {
	/**
	 * Adds no state to DefaultMutableTreeNode, so the class itself is what identifies the root.
	 */
	RootTreeNode(String rootNodeName) {
		super(rootNodeName);
	}


  private static final String sccsid = "com/ibm/ikf/ist/client/RootTreeNode.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/10/14 17:23:24 @(#)";
  private static final String copyright = "Licensed Materials - Property of Acme\n" 
      + "Acme Enterprise Information Portal  for Multiplatforms V8.1"
      + "(program number 5724-B43)\n"
      + "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n"
      + "US Government Users Restricted Rights -\n"
      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
      + "Contract with Acme Corporation\n";
  
  
}
