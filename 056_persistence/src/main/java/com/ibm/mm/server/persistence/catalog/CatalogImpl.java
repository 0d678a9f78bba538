/*
 * Holds one user's catalog in memory as an ordered list of categories plus an index from ObjectID
 * to category. Categories register and unregister themselves through internalSetCategory and
 * internalDeleteCategory, which keep the list and the index in step and copy the category's
 * last-modified time onto the catalog. Item lookups go through findCategory and then into
 * CategoryImpl's own item index. store() hands the whole catalog, with the User given at
 * construction, to the home's saveCatalog.
 */
package com.ibm.mm.server.persistence.catalog;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.catalog.Catalog;
import com.ibm.mm.framework.persistence.catalog.CatalogItem;
import com.ibm.mm.framework.persistence.catalog.Category;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.server.persistence.ObjectIDImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of the catalog.
 * 
 */
public class CatalogImpl implements Catalog {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "
		+ ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Home that store() persists through; it is fixed at construction.
	 */
	private final CatalogHomeImpl delegate;
	private ObjectID myID;
	private String myUniqueName;
	private String myOwner;
	private java.util.Date dateCreated;
	private java.util.Date dateLastModified;
	private ObjectID myUser;
	/**
	 * Full user object passed to saveCatalog; it is separate from myUser, which is an ObjectID set
	 * through setUser.
	 */
	private User completeUser;

	/**
	 * Keeps category order for getCategories; lookup below holds the same objects keyed by
	 * ObjectID, and both are changed only together in the internal callbacks.
	 */
	private List<Category> categories = new ArrayList<Category>();
	private Map<ObjectID, Category> lookup = new HashMap<ObjectID, Category>();
	private List<String> includes = new ArrayList<String>();
	private static final LogMgr logger = Log.get(
			"com.ibm.mm.server.persistence.resources.Messages",
			CatalogImpl.class);

	public CatalogImpl(final CatalogHomeImpl delegate, final User user) {
		this.delegate = delegate;
		this.completeUser = user;
		// Both timestamps start as the construction time; the setters later replace them with
		// clones of the given dates.
		dateCreated = dateLastModified = new java.util.Date();
	}

	/**
	 * @see com.ibm.mm.framework.persistence.Resource#getObjectID()
	 */
	@Override
	public ObjectID getObjectID() {
		return myID;
	}

	public void setObjectID(final ObjectID id) {
		myID = id;
	}

	public void setObjectID(final String id, final String uname) {
		myID = new ObjectIDImpl(id, uname);
	}

	public String getUniqueName() {
		return myUniqueName;
	}

	public void setUniqueName(final String uname) {
		myUniqueName = uname;
	}

	@Override
	public Date getCreated() {
		if (dateCreated == null) {
			return null;
		}
		return dateCreated;
	}

	/**
	 * Set the created date.
	 * 
	 * @param created
	 */
	public void setCreated(final java.util.Date created) {
		// The clone keeps later changes to the caller's Date from altering the stored value; a
		// null argument throws NullPointerException.
		this.dateCreated = (Date) created.clone();
	}

	@Override
	public Date getLastModified() {
		if (dateLastModified == null) {
			return null;
		}
		return dateLastModified;
	}

	public void setLastModified(final Date lastModified) {
		this.dateLastModified = (Date) lastModified.clone();
	}

	/**
	 * Returns null both when the category is unknown and when it does not contain the item.
	 */
	public CatalogItem findCatalogItem(final ObjectID categoryID,
			final ObjectID id) {
		// The cast requires each registered category to be a CategoryImpl; any other Category type
		// raises ClassCastException here.
		CategoryImpl category = (CategoryImpl) findCategory(categoryID);
		if (category == null)
			return null;

		return category.internalFindCatalogItem(id);
	}

	/**
	 * @see com.ibm.mm.framework.persistence.catalog.Catalog#getCatalogItems(com.ibm.mashups.ObjectID)
	 */
	@Override
	public Collection<CatalogItem> getCatalogItems(final ObjectID categoryID) {
		// An unknown category yields an empty immutable list rather than null.
		CategoryImpl category = (CategoryImpl) findCategory(categoryID);
		if (category == null)
			return Collections.emptyList();

		return category.internalGetCatalogItems();
	}

	public String getResourceType() {
		// NA
		throw new UnsupportedOperationException();
	}

	public void setResourceType(final String resourceType) {
		// NA
		throw new UnsupportedOperationException();
	}

	public ObjectID getUser() {
		return myUser;
	}

	public void setUser(final ObjectID user) {
		myUser = user;
	}

	/**
	 * @see com.ibm.mm.framework.persistence.catalog.Catalog#getCategories()
	 */
	@Override
	public List<Category> getCategories() {
		// Copy of the list, so callers cannot add, remove or reorder catalog entries; the Category
		// objects themselves are shared.
		return new ArrayList<Category>(categories);
	}

	public Category findCategory(final ObjectID id) {
		// Uses ObjectID equals and hashCode; entries are only ever put with non-null IDs.
		return lookup.get(id);
	}

	public String getOwner() {
		return myOwner;
	}

	/**
	 * Set the owner.
	 * 
	 * @param user
	 */
	public void setOwner(final String user) {
		myOwner = user;
	}

	/**
	 * Deleting a catalog has no effect.
	 */
	public void delete() {
		// We don't support that
	}

	public boolean existsInDB() {
		return false;
	}

	public void store() throws DataBackendException,
			ConcurrentModificationException {
		// Persists this whole catalog, all categories included, for the user given to the
		// constructor.
		delegate.saveCatalog(completeUser, this);

	}

	/**
	 * The add/update callback. Add the Category passed to the catalog. If its
	 * already in there then the catalog needs to be updated to ensure the
	 * references stay valid.
	 * 
	 * @param category
	 */
	void internalSetCategory(final Category category) {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("internalAddCategory", new Object[] { category });
		}

		// Categories without an ObjectID are ignored completely, including their timestamp.
		if (category.getObjectID() != null) {
			// Catalog time follows the category's; store() on a category sets that to now just
			// before calling here.
			setLastModified(category.getLastModified());
			// Replacing at the old object's index keeps order: with [A, B, C] and a new B'
			// carrying B's ID, the list becomes [A, B', C]; a new ID is appended unless an equal
			// object is already listed.
			Category old = lookup.get(category.getObjectID());
			int index = old == null ? -1 : categories.indexOf(old);
			if (index >= 0) {
				categories.set(index, category);
			} else if (!categories.contains(category)) {
				categories.add(category);
			}
			// Updated after the list so the index points at the newest object for this ID.
			lookup.put(category.getObjectID(), category);
		}

		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("internalAddCategory");
		}
	}

	/**
	 * The delete callback. Internally remove this from our list.
	 * 
	 * @param category
	 */
	void internalDeleteCategory(final Category category) {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("internalDeleteCategory",
					new Object[] { category });
		}

		if (category.getObjectID() != null) {
			setLastModified(category.getLastModified());
			// List removal matches by equals, while the index removal below matches by ObjectID.
			categories.remove(category);
			lookup.remove(category.getObjectID());
		}

		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("internalDeleteCategory");
		}
	}

	@Override
	public List<String> getIncludes() {
		// Returns the live list, so caller changes affect the catalog, unlike getCategories.
		return includes;
	}

	public void addInclude(final String catalogName) {
		// Names are appended as given; duplicates are kept.
		includes.add(catalogName);
	}
}
