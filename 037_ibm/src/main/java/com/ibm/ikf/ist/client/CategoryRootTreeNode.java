/*
 * A Swing tree node that keeps only the given name as its user object and adds no state or
 * behaviour of its own, so children, parent links and the text from toString all come from
 * DefaultMutableTreeNode.
 */
package com.ibm.ikf.ist.client;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Catalog tree root node.
 */
class CategoryRootTreeNode extends DefaultMutableTreeNode {

    private static final String sccsid = "com/ibm/ikf/ist/client/CategoryRootTreeNode.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/10/14 17:23:15 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Limited\n";

    /**
     * CategoryRootTreeNode constructor.
     * @param name Name of the catalog
     */
    CategoryRootTreeNode(String name) {
        // The name is stored as the user object, and toString returns it.
        super(name);
    }
}// end CategoryRootTreeNode
