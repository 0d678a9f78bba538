/*
 * Flattens the shared pages of a navigation cache into a list of SharedNavigationNode records
 * (page, parent, next sibling, user, group). It also serves as the container that
 * SharedNavigationXMLInputMediator fills through getPages and createNode. The cache constructor
 * walks the hierarchy depth-first, and the blank constructor starts with an empty list.
 */
package com.ibm.mm.server.persistence.navigation.parser;

import com.ibm.mm.server.persistence.navigation.model.CompositeNode;
import com.ibm.mm.server.persistence.navigation.model.NavigationHierarchyEntityCache;
import com.ibm.mm.server.persistence.navigation.model.Node;
import com.ibm.mm.server.persistence.navigation.model.SharedCompositeRoot;
import com.ibm.mm.server.persistence.navigation.model.SharedNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class provides basic methods to create the data file for the navigation.
 */
public class SharedNavigationBean {

	//-----------------------------------------------------------------------
	// Fields

	private static final String   COPYRIGHT = "(C) Copyright Example Corp. All Rights reserved."; //$NON-NLS-1$

	private List<SharedNavigationNode> pages      = new ArrayList<SharedNavigationNode>();

	//-----------------------------------------------------------------------
	// Constructors

	public SharedNavigationBean() {
	}

	public SharedNavigationBean(NavigationHierarchyEntityCache cache) {
		// The shared root is passed so that pages sitting directly under it can be recorded as top
		// level.
		deepCopy(cache.getRoot(), cache.getSharedRoot());
	}

	/**
	 * Walks depth-first and adds each shared page before its descendants, so for A containing B
	 * the list is A, B. A CompositeNode is itself passed as the list of nodes, so recursion reuses
	 * the same loop.
	 */
	private void deepCopy(List<Node> source, CompositeNode sharedRoot) {
		List<Node> _nodes = source;
		for (Iterator iterator = _nodes.iterator(); iterator.hasNext();) {
			Node node = (Node) iterator.next();
			//Check for shared page
			if (!(node instanceof SharedCompositeRoot) && (node instanceof SharedNode)) {
				SharedNavigationNode _node = createNode((SharedNode)node);
				// sharedRoot must have a non-null id, since equals is called on it; a parent id
				// equal to it is stored as null.
				if (sharedRoot.getId().equals(_node.getParentId())) {
					_node.setParentId(null);
				}
				pages.add(_node);
			}
			if (node instanceof CompositeNode)
				deepCopy((CompositeNode)node, sharedRoot);
		}
	}

	public SharedNavigationNode createNode() {
		return new SharedNavigationNode();
	}

	/**
	 * SharedNavigationNode is an inner class, so each node is created through a bean instance like
	 * this one.
	 */
	public SharedNavigationNode createNode(SharedNode node) {
		return new SharedNavigationNode(node);
	}

	//-----------------------------------------------------------------------
	// Data transfer methods

	public List<SharedNavigationNode> getPages() {
		return this.pages;
	}

	//-----------------------------------------------------------------------
	// Support classes

	public class SharedNavigationNode {

		//-----------------------------------------------------------------------
		// Fields

		private String pageId;
		private String parentId;
		private String nextId;
		private String user;
		private String group;

		//-----------------------------------------------------------------------
		// Constructors

		public SharedNavigationNode() {
		}

		/**
		 * The next id is the id of the following sibling in the parent list: with siblings [a, b,
		 * c], a gets b and c gets none. A page with no parent gets neither a parent id nor a next
		 * id.
		 */
		public SharedNavigationNode(SharedNode node) {
			this.pageId = node.getId();
			if (node.getParent() == null)
				this.parentId = null;
			else
				this.parentId = node.getParent().getId();
			this.nextId = null;
			if (this.parentId != null) {
				List<Node> nodes = node.getParent();
				int index = nodes.indexOf(node);
				if (index != -1 && (index+1) < nodes.size()) {
					Node nextNode  = nodes.get(index+1);
					this.nextId = nextNode.getId();
				}
			}
			this.user      = node.getUser();
			this.group      = node.getGroup();
		}

		//-----------------------------------------------------------------------
		// Accessors

		public String getPageId() {
			return pageId;
		}

		public void setPageId(String pageId) {
			this.pageId = pageId;
		}

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public String getParentId() {
			return parentId;
		}

		public void setParentId(String parentId) {
			this.parentId = parentId;
		}

		public String getNextId() {
			return nextId;
		}

		public void setNextId(String nextId) {
			this.nextId = nextId;
		}

		public String getGroup() {
			return group;
		}

		public void setGroup(String group) {
			this.group = group;
		}
	}
}
