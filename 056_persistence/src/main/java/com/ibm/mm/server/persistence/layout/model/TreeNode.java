package com.ibm.mm.server.persistence.layout.model;

import java.util.List;

/**
 * This interface defines the methods available on a mutable tree node. A tree noe may have a parent, siblings, and children.
 */
public interface TreeNode {

	/**
	 * adds a child to this node The getParent() member of the added node sould be st to this
	 * 
	 * @param node
	 */
	public abstract void add(TreeNode node);

	/**
	 * inserts the nodes at index position index getParent() of the added node sould be st to this
	 * 
	 * @param node
	 * @param index
	 */
	public abstract void insert(TreeNode node, int index);

	/**
	 * removes the node with of the child at index position index getParent() of the removed node sould be set to null
	 * 
	 * @param index
	 */
	public abstract void remove(int index);

	/**
	 * removes node from the child nodes.
	 * 
	 * @param node
	 */
	public abstract void remove(TreeNode node);

	/**
	 * AbstractTreeNode throws IllegalStateException from add and insert when this is false.
	 */
	public abstract boolean getAllowsChildren();

	/**
	 * In AbstractTreeNode this only sets the flag. Children already present stay, and only later
	 * add and insert calls are refused.
	 */
	public abstract void setAllowsChildren(boolean flag);

	/**
	 * @return child node size.
	 */
	public abstract int getChildCount();

	/**
	 * @return children list
	 */
	public abstract List<TreeNode> getChildren();

	/**
	 * checks, if node is an ancestor of this
	 * 
	 * @param node
	 * @return boolean
	 */
	public abstract boolean isNodeAncestor(TreeNode node);

	/**
	 * checks, if node is a descendant of this
	 * 
	 * @param node
	 * @return
	 */
	public abstract boolean isNodeDescendant(TreeNode node);

	/**
	 * get the parent node
	 * 
	 * @return parent
	 */
	public abstract TreeNode getParent();

	/**
	 * sets the parent node
	 * 
	 * @param parent
	 */
	public abstract void setParent(TreeNode parent);

	/**
	 * checks, if this is a root
	 * 
	 * @return true if parent == null
	 */
	public abstract boolean isRoot();

	/**
	 * lookup for root
	 * 
	 * @return root node
	 */
	public abstract TreeNode getRoot();

	/**
	 * Find the node with identifier id. This do a depth first search recursively.
	 * 
	 * @param id
	 * @return the found node or null
	 */
	public abstract Node find(String id);

	/**
	 * Build the position of this node relative to the root. For instance the layout i has the position 0.0.0
	 */
	public abstract String getPathToParentAsString();
}
