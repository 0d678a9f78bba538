/*
 * Supplies a placeholder tree node whose label is the view's localized text for the key "Loading",
 * shown while the tree waits for data.
 */
package com.ibm.ikf.ist.client;

import javax.swing.tree.DefaultMutableTreeNode;

/**
  A GUI-only TreeNode showing the localized "Loading" text to notify
  the user that something is happening.
*/

class LoadTreeNode extends DefaultMutableTreeNode {
  LoadTreeNode(IkfTreeView treeView) {
    // The text is resolved once, here; if the bundle lacks the key, getString returns the
    // missing-key message followed by "Loading" instead of throwing.
    super(treeView.getString("Loading"));
  }


  private static final String sccsid = "com/ibm/ikf/ist/client/LoadTreeNode.java, ikf_ist, ikf3, IkfR3Fp1-7 1.5 02/10/14 17:23:22 @(#)";
  private static final String copyright = "Licensed Materials - Property of Acme\n" 
      + "Acme Enterprise Information Portal  for Multiplatforms V8.1"
      + "(program number 5724-B43)\n"
      + "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n"
      + "US Government Users Restricted Rights -\n"
      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
      + "Contract with Acme Corporation\n";
  
}
