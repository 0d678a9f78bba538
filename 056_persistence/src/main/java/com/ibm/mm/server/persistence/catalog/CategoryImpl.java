/*
 * Models one category: locale-keyed texts, an ordinal, and an ordered list of catalog items with
 * an index by ObjectID. It finds its owning catalog through home.lookupCatalog with the user's
 * identifier. store registers itself through internalSetCategory and delete through
 * internalDeleteCategory. Items call the package-private internal methods to add or remove
 * themselves, and those calls pass last-modified times upward from item to category to catalog.
 * setUser detaches the category from the previous user's catalog before switching.
 */
package com.ibm.mm.server.persistence.catalog;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.catalog.CatalogItem;
import com.ibm.mm.framework.persistence.catalog.Category;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.server.persistence.ObjectIDImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implementation of Category.
 * 
 */
public class CategoryImpl implements Category, Serializable,
		Comparable<Category> {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "
		+ ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final LogMgr logger =
			Log.get(
					"com.ibm.mm.server.persistence.resources.Messages",
					CategoryImpl.class);

	/**
	 * Fixed serialization version for this class.
	 */
	final static long serialVersionUID = 0;

	// ObjectID of this object
	private ObjectID id;

	/**
	 * Defaults to "Category" and, unlike the item and catalog classes, can be read and changed.
	 */
	private String myResourceType = "Category";
	private Map<java.util.Locale, String> titles = new HashMap<java.util.Locale, String>();
	private Map<java.util.Locale, String> descriptions = new HashMap<java.util.Locale, String>();
	private Map<java.util.Locale, String> shortDescriptions = new HashMap<java.util.Locale, String>();
	private Date dateCreated;
	private Date dateLastModified;

	private final CatalogHomeImpl home;
	private ObjectID myUser;
	private int ordinal;
	/**
	 * Kept separately; store, delete and item removal locate the catalog through the user, not
	 * through this ID.
	 */
	private ObjectID catalogID;

	/**
	 * Items in insertion order; lookup below indexes the same objects by ObjectID and both change
	 * together in the internal methods.
	 */
	private List<CatalogItem> items = new ArrayList<CatalogItem>();
	private Map<ObjectID, CatalogItem> lookup =
			new HashMap<ObjectID, CatalogItem>();

	/**
	 * Maps each include to a category; getIncludeList returns this live map.
	 */
	private Map<String, String> includesList = new HashMap<String, String>();
	private String categoryAdminName;

	public CategoryImpl(final CatalogHomeImpl repository) {
		this.home = repository;
		dateCreated = dateLastModified = new java.util.Date();

	}

	/**
	 * @see com.ibm.mm.framework.persistence.Resource#getObjectID()
	 */
	@Override
	public ObjectID getObjectID() {
		return id;
	}

	/**
	 * @see com.ibm.mm.framework.persistence.catalog.Category#setObjectID(com.ibm.mashups.ObjectID)
	 */
	@Override
	public void setObjectID(final ObjectID id) {
		this.id = id;
	}

	public void setObjectID(final String id, final String uname) {
		setObjectID(new ObjectIDImpl(id, uname));
	}

	@Override
	public int getOrdinal() {
		return ordinal;
	}

	public void setOrdinal(final int ordinal) {
		this.ordinal = ordinal;
	}

	public String getResourceType() {
		return myResourceType;
	}

	public void setResourceType(final String resourceType) {
		myResourceType = resourceType;
	}

	public ObjectID getUser() {
		return myUser;
	}

	@Override
	public void setUser(final ObjectID user) {
		try {
			// A category that already had a user is first removed from that user's catalog; it is
			// not added to the new one here, which store() does.
			if (getUser() != null) {
				// Need to remove from the old catalog
				CatalogImpl catalog =
						home.lookupCatalog(getUser().getIdentifier());
				catalog.internalDeleteCategory(this);
			}

			// Assigned only after the removal succeeded, so a DataBackendException leaves the old
			// user in place.
			this.myUser = user;
		} catch (DataBackendException e) {
			logger.error("setCategoryOID", "PROBLEM_LOADING_CATALOG_1",
					new Object[] { getUser().getIdentifier() }, e);
			// Lookup failure is logged and rethrown unchecked so callers can tell the move did not
			// happen.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @see com.ibm.mm.framework.persistence.Resource#getCreated()
	 */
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
		// Clone isolates the stored date from the caller's object; null throws
		// NullPointerException.
		this.dateCreated = (Date) created.clone();
	}

	@Override
	public Map<String, String> getIncludeList() {
		return includesList;
	}

	@Override
	public void addInclude(final String include, final String category) {
		this.includesList.put(include, category);
	}

	/**
	 * @see com.ibm.mm.framework.persistence.Resource#getLastModified()
	 */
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
	 * @see com.ibm.mm.framework.persistence.catalog.Category#getTitles()
	 */
	@Override
	public Map<Locale, String> getTitles() {
		return new HashMap<Locale, String>(titles);
	}

	/**
	 * @see com.ibm.mm.framework.persistence.catalog.Category#setTitle(java.util.Locale,
	 *      java.lang.String)
	 */
	@Override
	public void setTitle(final Locale locale, final String title) {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("setTitle", new Object[] { locale, title });
		}

		// assure that we remove the old title
		removeTitle(locale);
		titles.put(locale, title);

		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("setTitle");
		}
	}

	public void removeTitle(final Locale locale) {
		if (titles.containsKey(locale)) {
			titles.remove(locale);
		}
	}

	public void removeAllTitles() {
		titles = new HashMap<Locale, String>();
	}

	/**
	 * @see com.ibm.mm.framework.persistence.catalog.Category#getDescriptions()
	 */
	@Override
	public Map<Locale, String> getDescriptions() {
		return new HashMap<Locale, String>(descriptions);
	}

	/**
	 * @see com.ibm.mm.framework.persistence.catalog.Category#setDescription(java.util.Locale,
	 *      java.lang.String)
	 */
	@Override
	public void setDescription(final Locale locale, final String description) {
		// assure that we remove the old description first
		removeDescription(locale);
		descriptions.put(locale, description);
	}

	public void removeDescription(final Locale locale) {
		if (descriptions.containsKey(locale)) {
			descriptions.remove(locale);
		}
	}

	public void removeAllDescriptions() {
		// Clears in place; maps returned by getDescriptions are copies and keep their entries.
		descriptions.clear();
	}

	public void delete() throws DataBackendException,
			ConcurrentModificationException {
		// removes the category from the catalog
		CatalogImpl catalog = home.lookupCatalog(getUser().getIdentifier());
		catalog.internalDeleteCategory(this);
	}

	public boolean existsInDB() {
		return false;
	}

	@Override
	public void store() throws DataBackendException,
			ConcurrentModificationException {
		// Set before the callback because internalSetCategory copies this time onto the catalog.
		setLastModified(new Date());
		CatalogImpl catalog = home.lookupCatalog(getUser().getIdentifier());
		catalog.internalSetCategory(this);
	}

	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(final Category o) {
		// Ascending by ordinal, so ordinals 2 and 7 give -5.
		return getOrdinal() - o.getOrdinal();
	}

	/**
	 * The add/update callback for the catalog to use.
	 * 
	 * @param item
	 */
	void internalSetCatalogItem(final CatalogItem item) {
		// Null items and items without an ObjectID are ignored, timestamp included.
		if (item != null && item.getObjectID() != null) {
			// Category time follows the item's; CatalogItemImpl.store sets that to now just before
			// calling here.
			setLastModified(item.getLastModified());
			// Appended at the end only when no equal object is listed; the index below maps the ID
			// to the newest object.
			if (!items.contains(item)) {
				items.add(item);
			}
			lookup.put(item.getObjectID(), item);
		}
	}

	/**
	 * Return the collection of items in this category.
	 * 
	 * @return a copy of the items
	 */
	Collection<CatalogItem> internalGetCatalogItems() {
		// Copy, so callers cannot change membership except through the internal methods.
		return new ArrayList<CatalogItem>(items);
	}

	/**
	 * Remove a catalog item from the collection. Ensure that the category and
	 * catalog are both marked as dirty
	 * 
	 * @param id
	 * @throws DataBackendException
	 */
	void internalRemoveCatalogItem(final ObjectID id)
			throws DataBackendException {
		// A null or unknown ID changes nothing, including timestamps.
		if (id != null && lookup.containsKey(id)) {
			// lookup.remove returns the indexed object, which is then removed from the list by
			// equals.
			items.remove(lookup.remove(id));
			setLastModified(new java.util.Date());
			// Needs the user set; this lookup runs after the item is already removed, so a
			// DataBackendException leaves the removal done and the catalog time unchanged.
			CatalogImpl catalog = home.lookupCatalog(getUser().getIdentifier());
			catalog.setLastModified(getLastModified());
		}

	}

	/**
	 * Lookup a catalog item by its ID.
	 * 
	 * @param id
	 * @return the item, or null if not found
	 */
	CatalogItem internalFindCatalogItem(final ObjectID id) {
		// Returns null when the ID is not indexed.
		return lookup.get(id);
	}

	/**
	 * @see com.ibm.mm.framework.persistence.catalog.Category#getShortDescriptions()
	 */
	@Override
	public Map<Locale, String> getShortDescriptions() {
		return new HashMap<Locale, String>(shortDescriptions);
	}

	public void removeAllShortDescriptions() {
		shortDescriptions.clear();

	}

	public void removeShortDescription(final Locale locale) {
		if (shortDescriptions.containsKey(locale)) {
			shortDescriptions.remove(locale);
		}
	}

	/**
	 * @see com.ibm.mm.framework.persistence.catalog.Category#setShortDescription(java.util.Locale,
	 *      java.lang.String)
	 */
	@Override
	public void setShortDescription(final Locale locale,
			final String shortDescription) {
		// assure that we remove the old short description first
		removeShortDescription(locale);
		shortDescriptions.put(locale, shortDescription);
	}

	/**
	 * @return the catalogID
	 */
	public ObjectID getCatalogID() {
		return catalogID;
	}

	/**
	 * @param catalogID
	 *            the catalogID to set
	 */
	public void setCatalogID(ObjectID catalogID) {
		this.catalogID = catalogID;
	}
}
