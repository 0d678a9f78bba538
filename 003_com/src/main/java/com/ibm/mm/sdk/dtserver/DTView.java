package com.ibm.mm.sdk.dtserver;

import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * Result view: the panel that holds the tree
 */
public class DTView extends Panel
{
  public DTTree tree;

  public DTView(DTDbCache dbCache)
  {
    setLayout(new BorderLayout());
    tree = new DTTree(this, dbCache);
    add("Center", tree);
  }
}
