package com.ibm.mm.server.persistence.space.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * Java Bean that represents a collection of Owned Spaces.
 */
public class OwnedSpacesBean {
	/**
	 * OwnedSpaceNode is an inner class, so nodes can only be created through an instance of this
	 * bean. That is why createNode exists.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc., , " +
    "(C) 5724-U69 " +
    "Copyright Sample Vendor Inc. 2008, 2010 - " +
    "All Rights reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Sample Vendor Inc.";

	/**
	 * Create an empty <code>OwnedSpacesBean</code>
	 */
	public OwnedSpacesBean() {
	}
	
	/** Constructs an instance of a node of this Bean. */
	public OwnedSpaceNode createNode() {
		// The new node is not added to spaces. Callers add it through the list returned by
		// getSpaces(), which is the bean's own list.
		return new OwnedSpaceNode();
	}
	/** Constructs an instance of a node of this Bean. */
	public OwnedSpaceNode createNode(String spaceId) {
		return new OwnedSpaceNode(spaceId);
	}
	/** Return the List of owned spaces in this Bean. */
	public List<OwnedSpaceNode> getSpaces() { return spaces; }
	
	/** List of owned space nodes. */
	private List<OwnedSpaceNode> spaces = new ArrayList<OwnedSpaceNode>();
	
	/**
	 * An instance of an Owned Space.
	 */
	public class OwnedSpaceNode {

		public OwnedSpaceNode() {
		}
		public OwnedSpaceNode(String spaceId) {
			this.spaceId = spaceId;
		}
		public String getSpaceId() { return spaceId; }
		public void setSpaceId(String id) { spaceId = id; }

		/**
		 * Null until set. It is written out as the id attribute of a space element.
		 */
		private String spaceId;
	}
}
