/*
 * Represents a page's layout container, holding the page's object id, a root directory and a
 * template name. Only the template name can change after construction. store and delete do nothing
 * and existsInDB reports false. The creation, modification, type, title and user getters return
 * null, and the other setters leave the object unchanged.
 */
package com.ibm.mm.server.persistence.layout;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.layout.ContainerInstance;

import java.io.File;
import java.util.Date;

public class ContainerInstanceImpl implements ContainerInstance {
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme, "
			+ ", (C) 5724-U69 Copyright Acme Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private ObjectID pageId;
	private String templateName = null;
	private java.io.File rootDir;
	private final String DEFAULT_TEMPLATE_NAME = "FreeForm";
	private static final LogMgr logger = Log.get("com.ibm.mm.server.persistence.resources.Messages",
			ContainerInstanceImpl.class);

	public ContainerInstanceImpl(final ObjectID pageId, final java.io.File rootDir) {
		this.pageId = pageId;
		this.rootDir = rootDir;
	}

	public void store() throws DataBackendException, ConcurrentModificationException {
	}

	public ObjectID getObjectID() {
		return pageId;
	}

	public String getUniqueName() {
		// Delegates to the page id, so a null pageId given to the constructor makes this throw
		// NullPointerException.
		return pageId.getUniqueName();
	}

	/**
	 * Falls back to FreeForm until a name is set, or after setTemplateName(null); for example,
	 * setTemplateName(null) then getTemplateName() returns FreeForm.
	 */
	public String getTemplateName() {
		if (templateName != null) {
			return templateName;
		} else
			return DEFAULT_TEMPLATE_NAME;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public void delete() throws DataBackendException, ConcurrentModificationException {

	}

	@Override
	public boolean existsInDB() {
		// Returns false even after store is called, since store keeps nothing.
		return false;
	}

	public Date getCreated() {
		return null;
	}

	public Date getLastModified() {
		return null;
	}

	public String getResourceType() {
		return null;
	}

	public String getTitle() {
		return null;
	}

	public ObjectID getUser() {
		return null;
	}

	/**
	 * Leaves pageId as it is, so getObjectID keeps returning the id given to the constructor.
	 */
	public void setObjectID(ObjectID objectID) {
	}

	public void setResourceType(String resourceType) {
	}

	public void setTitle(String title) {
	}

	public void setUser(ObjectID user) {
	}


	public void setId(String id) {

	}

	public void setUniqueName(String uniqueName) {
	}
}
