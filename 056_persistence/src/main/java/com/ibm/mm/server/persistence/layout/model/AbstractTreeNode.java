package com.ibm.mm.server.persistence.layout.model;

import java.util.Vector;

/************************************************************************************************/
// Classes and methods for Tree walkers
/************************************************************************************************/
public abstract  class AbstractTreeNode implements TreeNode {
	/**
	 * the parent of this node
	 */
	protected TreeNode parent;
	
	/**
	 * The child nodes
	 */
	protected Vector<TreeNode> children = new Vector<TreeNode>();
	
	/**
	 * <code>true</code> if this node allows children
	 */
	protected boolean allowsChildren;
	
 /**
  * The no-argument constructor creates a node that allows children.
  */
 public AbstractTreeNode() {
	this(true);
}
  
  public AbstractTreeNode(boolean child_flag) {
	  allowsChildren=child_flag;
  }
   
  /**
   * adds a child to this node
   * child.getParent is automatically set to this.
   * @param node
   */
  public void add(TreeNode node) {
	  // Checked before the null test, so a node that refuses children throws IllegalStateException
	  // even for a null argument.
	  if(!allowsChildren)
		  throw new IllegalStateException();
	  if(node == null)
		  throw new IllegalArgumentException();
	  children.add(node);
	  // Set after the list change, so the parent link always points at the list that holds the
	  // node.
	  node.setParent(this);
  }
  /**
   * inserts the nodes at index position index
   * @param node
   * @param index
   */
  public void insert(TreeNode node, int index) {
    if(!allowsChildren)
    	throw new IllegalStateException();
    if (node == null) 
      throw new IllegalArgumentException("node is null");
    // A node counts as its own ancestor, so inserting this node, or any node above it, is rejected
    // because it would form a cycle.
    if (isNodeAncestor(node))
      throw new IllegalArgumentException("node is a ancestor of this node");
    // The index must lie in 0..getChildCount(); otherwise Vector throws and the parent link is
    // left unchanged.
    children.insertElementAt(node, index);
    node.setParent(this);
  }
  
  /**
   * removes the node with of the child at index position index
   * @param index
   */
  public void remove(int index) {
	// An index outside the list throws before any parent link is cleared.
	children.remove(index).setParent(null);  
  }
  
  /**
   * removes node from the child nodes.
   * setParent with null is called
   * @param node
   */
  public void remove(TreeNode node) {
	if(node == null)
		  throw new IllegalArgumentException("node = null");
	  if(node.getParent()!=this)
		  throw new IllegalArgumentException("node is not a child of this node");
	  // Vector removes the first element that is equal to the node, not necessarily the same
	  // instance.
	  children.remove(node);
	  node.setParent(null);
  }
  
  /**
   * @return child node size.
   */
  public int getChildCount() {
		return children.size();
	}
  
  /**
   * checks, if node is an ancestor of this
   * @param node
   * @return boolean
   */
  public boolean isNodeAncestor(TreeNode node) {
		if (node == null) {
			return false;
		}
		TreeNode parent = this;
		// The walk starts at this node, so isNodeAncestor(this) returns true.
		while (parent != null && parent != node)
			parent = parent.getParent();
		if (parent == node)
			return true;
		else
			return false;
	}
  
  /**
   * checks, if node is a descendant of this
   * @param node
   * @return
   */
  public boolean isNodeDescendant(TreeNode node) {
		if (node == null)
			return false;
		TreeNode comp = node;
		// The walk starts at the node itself, so isNodeDescendant(this) returns true.
		while (comp != null && comp != this)
			comp = comp.getParent();
		if (comp == this)
			return true;
		else
			return false;
	}
  
  /**
   * lookup for root
   * @return root node
   */
  public TreeNode getRoot() {
	  TreeNode parent2, parent = this;
	    while ((parent2=parent.getParent()) != null) {
	      parent = parent2;
	    }    
	    return parent;
	}
  
  /**
   * checks, if this is a root
   * @return true if parent == null
   */
  public boolean isRoot() {
	  if (parent == null) {
		 return true;
	 } else {
		 return false;
	 }
  }
  
  /**
   * returns the allowsChildren flag
   */
  public boolean getAllowsChildren() {
	return allowsChildren;
}
  /**
   * sets allowsChildren
   */
  public void setAllowsChildren(boolean child_flag) {
	this.allowsChildren=child_flag;
 }
  /**
   * @return children list
   */
  public Vector<TreeNode> getChildren() {
		// This is the live list, so changes made through it bypass the parent bookkeeping in add,
		// insert and remove.
		return children;
	}
  /**
   * sets the children list
   */
  public void setChildren(Vector<TreeNode> children) {
		this.children = children;
	}
  /**
   * get the parent node
   * @return parent 
   */
  public TreeNode getParent() {
	return parent;
}
  /**
   * sets the parent node 
   * @param parent
   */
  public void setParent(TreeNode parent) {
	this.parent = parent;
}
  
  /**
   * Build the position of this node relative to the root.
   * For instance the layout i has the position 0.0.0 
   */
  public String getPathToParentAsString() {
	  // The root is "0", and each level appends the node's index in its parent's list. For
	  // example, the second child of the root's first child gives "0.0.1". A node missing from its
	  // parent's list gives -1.
	  if(parent==null)
		  return "0";
	  else {
		int j = parent.getChildren().indexOf(this);
		return new StringBuilder(
			parent.getPathToParentAsString())
				.append(".")
				.append(j).toString();
	  }
}

}
