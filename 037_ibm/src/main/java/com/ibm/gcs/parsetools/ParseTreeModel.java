package com.ibm.gcs.parsetools;

import javax.swing.tree.TreeModel;

/**
 * Represent the ultimate output of a parse over some thing.
 * 
 * At first blush this is no more than a TreeModel, a JDK standard 
 * interface for asking Tree questions.
 */
public interface ParseTreeModel extends TreeModel {
}
