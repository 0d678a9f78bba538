/*
 * Base for layout tree nodes that joins the parent and child links of AbstractTreeNode with an
 * identifier, a unique name, a node type and string metadata. Lookup by identifier walks the
 * subtree depth first, calling each child's own find.
 */
package com.ibm.mm.server.persistence.layout.model.impl;

import com.ibm.mm.server.persistence.layout.model.AbstractTreeNode;
import com.ibm.mm.server.persistence.layout.model.Node;
import com.ibm.mm.server.persistence.layout.model.NodeType;
import com.ibm.mm.server.persistence.layout.model.TreeNode;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class TreeNodeImpl extends AbstractTreeNode implements Node {

	protected String id;

	protected String uniqueName;

	protected NodeType nodeType;

	protected HashMap<String, String> metadata = new HashMap<String, String>();

	public TreeNodeImpl() {
		this(null);
	}

	public TreeNodeImpl(NodeType nodeType) {
		this.nodeType = nodeType;
		// The parent is still null here, so the identifier always starts as "0"; later add or
		// insert calls do not change it, and only setIdentifier does.
		id = getPathToParentAsString();
	}

	public String toString() {
		return this.getPathToParentAsString();
	}

	/************************************************************************************************/
	// Impl methods
	/************************************************************************************************/
	public Node find(String id) {
		return _find(this, id);
	}

	private static Node _find(Node aThis, String id) {
		// Checks this node before its children and returns the first match in child order; a null
		// id throws NullPointerException.
		if (id.equals(aThis.getIdentifier())) {
			return aThis;
		} else if (aThis instanceof TreeNode) {
			for (TreeNode child : ((TreeNode) aThis).getChildren()) {
				final Node hit = child.find(id);
				if (null != hit) {
					return hit;
				}
			}
		}
		return null;
	}

	public String getIdentifier() {
		return id;
	}

	public void setIdentifier(String id) {
		this.id = id;
	}

	public NodeType getNodeType() {
		return nodeType;
	}

	public void setNodeType(NodeType nodeType) {
		this.nodeType = nodeType;
	}

	public String getUniqueName() {
		// Falls back to the identifier, so a freshly built node with no unique name reports "0".
		return null != uniqueName ? uniqueName : getIdentifier();
	}

	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	public void addMetaData(String key, String value) {
		// The first value wins: adding key a with x, then a with y, leaves x stored.
		if (!metadata.containsKey(key)) {
			metadata.put(key, value);
		}
	}

	public boolean containsMetaData(String key) {
		return metadata.containsKey(key);
	}

	public String getMetaDataValue(String key) {
		return metadata.get(key);
	}

	public void removeMetaData(String key) {
		if (metadata.containsKey(key)) {
			metadata.remove(key);
		}
	}

	public void removeAllMetaData() {
		metadata.clear();
	}

	public Set<String> metaDataSet() {
		return metadata.keySet();
	}

	public Map<String, String> getMetaDataMap() {
		// Returns the backing map itself, and metaDataSet returns its live key view, so changes
		// made through either one alter this node's metadata.
		return metadata;
	}
}
