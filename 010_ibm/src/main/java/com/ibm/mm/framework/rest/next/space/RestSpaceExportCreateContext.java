package com.ibm.mm.framework.rest.next.space;

import com.ibm.mashups.space.SpaceExportCreateContext;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.user.User;

/**
 * Helper class to pass parameters to the space export process.
 *
 */
public class RestSpaceExportCreateContext implements SpaceExportCreateContext {

	/**
	 * Immutable holder: all four values are fixed in the constructor and have no setters. A null
	 * user or node is stored as given.
	 */
	private User user;
	private SpaceNode spaceNode;
	private boolean spaceInstanceExport;
	private boolean saveAsTemplate;

	/**
	 * 
	 * @param user
	 * @param spaceNode
	 * @param spaceInstanceExport
	 */
	public RestSpaceExportCreateContext(User user, SpaceNode spaceNode, boolean spaceInstanceExport) {
		// The three-argument form always exports with saveAsTemplate set to false.
		this(user, spaceNode, spaceInstanceExport, false);
	}

	/**
	 * 
	 * @param user
	 * @param spaceNode
	 * @param spaceInstanceExport
	 * @param saveAsTemplate
	 */
	public RestSpaceExportCreateContext(User user, SpaceNode spaceNode, boolean spaceInstanceExport, boolean saveAsTemplate) {
		this.user = user;
		this.spaceNode = spaceNode;
		this.spaceInstanceExport = spaceInstanceExport;
		this.saveAsTemplate = saveAsTemplate;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceExportCreateContext#getSpaceNode()
	 */
	public SpaceNode getSpaceNode() {
		return spaceNode;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceExportCreateContext#getUser()
	 */
	public User getUser() {
		return user;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceExportCreateContext#isSpaceInstanceExport()
	 */
	public boolean isSpaceInstanceExport() {
		return spaceInstanceExport;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceExportCreateContext#isSaveAsTemplate()
	 */
	public boolean isSaveAsTemplate() {
		return saveAsTemplate;
	}

}
