/*
 * Exposes the lightweight widget catalog as a two-level category model backed by the
 * LightweightWidgetsTracker singleton. The provider instance itself serves as the root. The root's
 * children are the tracker's categories, and getParent maps every node back to the root. A
 * category's catalog entries are reached through getCatalogEntryModel, which wraps the tracker's
 * entry list for that category's ID.
 */
package com.ibm.mm.framework.lightweight.deploy.catalog;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.Locator;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.CatalogCategoryModel;
import com.ibm.mashups.model.CatalogEntryModel;
import com.ibm.mashups.model.provider.CatalogCategoryModelProvider;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.lightweight.deploy.LightweightWidgetsTracker;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LightweightWidgetCatalogModelProvider implements
		CatalogCategoryModelProvider {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Both the request and default variants build a new model each time; the models hold no state
	 * of their own and read the tracker on every call.
	 */
	public CatalogCategoryModel getCatalogCategoryModel(
			HttpServletRequest request, HttpServletResponse response) {
		return new CatalogCategoryModelImpl();
	}

	public CatalogCategoryModel getDefaultCatalogCategoryModel() {
		return new CatalogCategoryModelImpl();
	}

	public CatalogCategoryModel getCatalogCategoryModel(User user) {
		return null;
	}

	public class CatalogCategoryModelImpl implements CatalogCategoryModel {

		public Date getLastModified() {
			return null;
		}

		public Date getCreated() {
			return null;
		}

		public Locator getLocator() {
			return new Locator()
			{
				// Looks up the category in the tracker by ID; lookup by unique name always yields
				// null.
				public Object findByID(ObjectID objectID) {
					return LightweightWidgetsTracker.getInstance().getCategory(objectID);
				}

				public Object findByUniqueName(String uniqueName) {
					return null;
				}
			};
		}

		public boolean hasChildren(Object node)
				throws ObjectNotFoundException {
			return true;
		}

		public Object getRoot() throws ObjectNotFoundException {
			return LightweightWidgetCatalogModelProvider.this;
		}

		public Object getParent(Object node) throws ObjectNotFoundException {
			return getRoot();
		}

		public ListModel getChildren(final Object parent)
				throws ObjectNotFoundException {
			// Compared by reference against the provider instance that getRoot returns.
			if (parent == getRoot()) {
				return LightweightWidgetsTracker.getInstance().getCategories();
			}
			if (parent instanceof LightweightWidgetCatalogCategoryNode) {
				LightweightWidgetsTracker
						.getInstance()
						.getZipWidgetEntryNodes(
								((LightweightWidgetCatalogCategoryNode) parent)
										.getObjectID()).iterator();
			}
			// Every parent other than the root, including a category node, gets this empty list of
			// size 0.
			return new ListModel() {
				@Override
				public Iterator iterator() {
					return Collections.EMPTY_LIST.iterator();
				}

				@Override
				public int size() {
					return 0;
				}
			};
		}

		public CatalogEntryModel getCatalogEntryModel(
				final CatalogCategoryNode parent) {
			if (parent instanceof LightweightWidgetCatalogCategoryNode) {
				return new CatalogEntryModel() {
					// The tracker's list for the category ID is fetched once, when the model is
					// built; iterator and size read that list.
					private final List<LightweightWidgetCatalogEntryNode> list = LightweightWidgetsTracker
							.getInstance().getZipWidgetEntryNodes(
									parent.getObjectID());

					public Locator getLocator() {
						return null;
					}

					public Iterator iterator() {
						return list.iterator();
					}

					public int size() {
						return list.size();
					}
				};
			}

			// Categories of any other CatalogCategoryNode type get no entry model.
			return null;
		}

		public int getChildrenCount(Object parent)
				throws ObjectNotFoundException {
			// So the root reports the number of categories and every other node reports 0.
			return getChildren(parent).size();
		}
	}
}
