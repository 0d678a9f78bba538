/*
 * Declares the identity of a navigation node: an identifier, a unique name and a NodeType, each
 * with a getter and setter that TreeNodeImpl keeps in fields.
 */
package com.ibm.mm.server.persistence.layout.model;

/************************************************************************************************/
// Base class for navitation data
/************************************************************************************************/

public interface Node {

	public abstract String getIdentifier();

	public abstract void setIdentifier(String id);

	public abstract String getUniqueName();

	public abstract void setUniqueName(String name);

	public abstract NodeType getNodeType();

	public abstract void setNodeType(NodeType nodeType);
}
