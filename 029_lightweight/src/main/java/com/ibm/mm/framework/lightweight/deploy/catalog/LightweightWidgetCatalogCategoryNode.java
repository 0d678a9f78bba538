/*
 * Category node in the lightweight widget catalog: it reuses the base node's ID, titles and
 * descriptions and answers the other CatalogCategoryNode calls with fixed values (null or false),
 * while copyFrom does nothing.
 */
package com.ibm.mm.framework.lightweight.deploy.catalog;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class LightweightWidgetCatalogCategoryNode extends
		LightweightWidgetAbstractNode implements CatalogCategoryNode {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public LightweightWidgetCatalogCategoryNode() {
	}

	public String getCategoryAdminName() {
		return null;
	}

	public Map<String, String> getIncludeList() {
		return null;
	}

	public boolean getReadOnly() {
		return false;
	}

	public String getShortDescription(Locale locale) {
		return null;
	}

	public void copyFrom(CatalogCategoryNode node)
			throws CannotModifyPropertyException {
	}

	public Date getCreated() {
		return null;
	}

	public Date getLastModified() {
		return null;
	}

	/**
	 * Passing an ObjectID asks that ID whether it equals this node's ID, so a lookup by ID can
	 * match the node; any other object falls back to identity comparison.
	 */
	@Override
	public boolean equals(Object object) {
		if (object instanceof ObjectID) {
			return ((ObjectID) object).equals(getObjectID());
		}
		return super.equals(object);
	}
}
