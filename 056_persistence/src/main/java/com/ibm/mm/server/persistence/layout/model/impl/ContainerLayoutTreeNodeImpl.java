/*
 * Tree node for a layout container that may hold children and records a template name; by default
 * the name is TEMPLATE_NAME_H and the node type is null.
 */
package com.ibm.mm.server.persistence.layout.model.impl;

import com.ibm.mm.server.persistence.layout.model.ContainerLayoutNode;
import com.ibm.mm.server.persistence.layout.model.NodeType;

public class ContainerLayoutTreeNodeImpl extends TreeNodeImpl implements ContainerLayoutNode {

	protected String templateName;

	public ContainerLayoutTreeNodeImpl() {
		this(null);
	}

	public ContainerLayoutTreeNodeImpl(NodeType nodeType) {
		this(nodeType, TEMPLATE_NAME_H);
	}

	public ContainerLayoutTreeNodeImpl(NodeType nodeType, String templateName) {
		super(nodeType);
		this.templateName = templateName;
		// Set explicitly so container nodes accept add and insert, even though the superclass
		// constructor already allows children.
		this.allowsChildren = true;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String layoutID) {
		this.templateName = layoutID;
	}

}
