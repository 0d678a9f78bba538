package com.ibm.mm.server.persistence.navigation.model;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

/**
 * Common interface of the navigation nodes.
 */
public interface Node
    extends Comparable<Node> 
{
	/*
     * For the copyright string
     */
	static final String COPYRIGHT = 
		"Licensed Materials - Property of Acme, " + 
        ", " +
        "(C) 5724-U69 Copyright Acme Ltd. 2008, 2010 - All Rights reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with Acme Ltd.";
	
	/**
	 * @return
	 * 		The id of this navigation node.
	 */
	String getId();

	/**
	 * The caches key nodes by id. Changing the id of a registered node leaves the cache's entry
	 * under the old id.
	 */
	void setId(String aId);

	/**
	 * @return
	 * 		The login name of the owner of this node.
	 */
	String getOwnerLoginName();

	void setOwnerLoginName(String aOwnerLoginName);

	/**
	 * @return
	 * 		The ID of the owner of this node.
	 */
	String getOwnerId();

	void setOwnerId(String aOwnerId);
	
	/**
	 * @return
	 * 		The path to the root folder
	 */
	String getRootDir();

	/**
	 * The caches overwrite this on every node they copy or insert.
	 */
	void setRootDir(String aRootDir);
	
	/**
	 * Return the absolute location of this node.
	 */
	String getAbsoluteLocation() throws DataBackendException;
	
	/**
	 * Return the location relative to the root folder.
	 */
	String getLocation() throws DataBackendException;

	/**
	 * Set the location of this node.
	 */
	void setLocation(String aLocation);

	/**
	 * @return null if this is a top-level node
	 */
	CompositeNode getParent();
	
	/**
	 * Does NOT update the parent with this node as child! Does NOT remove node from old parent! 
	 */
	void setParent(CompositeNode aParent);

	/**
	 * @return
	 * 		The ordinal of this page
	 */
	int getOrdinal();

	/**
	 * The caches space sibling ordinals 100000 apart and shift later siblings by 100000 when
	 * inserting before one.
	 */
	void setOrdinal(int aOrdinal);
}
