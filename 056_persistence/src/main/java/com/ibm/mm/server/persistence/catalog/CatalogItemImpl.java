/*
 * Represents one catalog entry: locale-keyed titles, descriptions and short descriptions, string
 * metadata, and plain string properties such as content, icon and URLs. The item holds no
 * reference to its parent; store, delete and setCategoryOID find the owning catalog via
 * home.lookupCatalog with the user's identifier, then the category via getCategoryOID. They then
 * call CategoryImpl's internal add or remove methods. So the user and category OID must be set
 * before any of those calls. Items sort by ordinal.
 */
package com.ibm.mm.server.persistence.catalog;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.catalog.CatalogItem;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.server.persistence.ObjectIDImpl;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implementation of an item in the catalog.
 * 
 */
public class CatalogItemImpl implements CatalogItem, Serializable,
		Comparable<CatalogItem> {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "
		+ ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Fixed serialization version for this class.
	 */
	final static long serialVersionUID = 0;

	// ObjectID of this object
	private ObjectID myObjectID;
	/**
	 * ObjectID that store and delete use to find the parent category; the string in
	 * myCategoriesObjectID below is a separate value they do not consult.
	 */
	private ObjectID myCategoryID;
	private String myAuthor;

	/**
	 * One title per locale; getTitles returns a copy, so only setTitle and the remove methods
	 * change it.
	 */
	private Map<java.util.Locale, String> titles = new HashMap<java.util.Locale, String>();
	private String myDefinition;
	private String myContent;
	private String myIcon;
	private Map<java.util.Locale, String> descriptions = new HashMap<java.util.Locale, String>();
	private Map<java.util.Locale, String> shortDescriptions = new HashMap<java.util.Locale, String>();
	private String myCategoriesObjectID;
	private Date dateCreated;
	private Date dateLastModified;
	private Map<String, String> myMetaData = new HashMap<String, String>();
	private String preview;
	private String previewTnURL;
	private String helpURL;
	/**
	 * Defaults to 0 and drives compareTo.
	 */
	private int ordinal;
	/**
	 * Used to find the owning catalog on store, delete and category changes.
	 */
	private final CatalogHomeImpl home;
	private static final LogMgr logger = Log.get(
			"com.ibm.mm.server.persistence.resources.Messages",
			CatalogItemImpl.class);
	/**
	 * Its identifier selects the catalog in every home lookup.
	 */
	private ObjectID myUser;

	public CatalogItemImpl(final CatalogHomeImpl repository) {
		this.home = repository;
		dateCreated = dateLastModified = new java.util.Date();
	}

	public ObjectID getCategoryOID() {
		return myCategoryID;
	}

	@Override
	public void setCategoryOID(final ObjectID categoryOID) {
		try {
			// Requires the user to be set; the catalog is looked up even when there is no old
			// category to leave.
			CatalogImpl catalog = home.lookupCatalog(getUser().getIdentifier());

			// Only an item already in a category is detached; the item is not added to the new
			// category here, which store() does later using the new OID.
			if (getCategoryOID() != null) {
				// Need to remove from the old category
				CategoryImpl category = (CategoryImpl) catalog
						.findCategory(getCategoryOID());
				// The old category must still exist in the catalog, otherwise the null result
				// fails here.
				category.internalRemoveCatalogItem(getObjectID());
			}

			// Assigned only after the removal succeeded, so on DataBackendException the old OID
			// stays.
			myCategoryID = categoryOID;
		} catch (DataBackendException e) {
			// The failure is logged and rethrown unchecked, so callers can tell the move did not
			// happen.
			logger.error("setCategoryOID", "PROBLEM_LOADING_CATALOG_1",
					new Object[] { getUser().getIdentifier() }, e);
			throw new IllegalStateException(e);
		}
	}

	@Override
	public ObjectID getObjectID() {
		return myObjectID;
	}

	@Override
	public void setObjectID(final ObjectID id) {
		myObjectID = id;
	}

	public void setObjectID(final String id, final String uname) {
		// Convenience form that wraps the raw id and unique name in an ObjectIDImpl.
		setObjectID(new ObjectIDImpl(id, uname));
	}

	/**
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#getOrdinal()
	 */
	@Override
	public int getOrdinal() {
		return ordinal;
	}

	public void setOrdinal(final int ordinal) {
		this.ordinal = ordinal;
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
		// Clone isolates the stored value from the caller's Date; null throws
		// NullPointerException.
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

	public String getResourceType() {
		// This resource exposes no type; both accessors throw UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	public void setResourceType(final String resourceType) {
		throw new UnsupportedOperationException();
	}

	public ObjectID getUser() {
		return myUser;
	}

	@Override
	public void setUser(final ObjectID user) {
		this.myUser = user;
	}

	public String getAuthor() {
		return myAuthor;
	}

	public void setAuthor(final String author) {
		myAuthor = author;
	}

	public String getCategoryObjectID() {
		return myCategoriesObjectID;
	}

	public void setCategoryObjectID(final String catID) {
		myCategoriesObjectID = catID;
	}

	/**
	 * 
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#getContent()
	 */
	@Override
	public String getContent() {
		return myContent;
	}

	/**
	 * 
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#setContent(String)
	 */
	@Override
	public void setContent(final String content) {
		myContent = content;
	}

	/**
	 * 
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#getDefinition()
	 */
	@Override
	public String getDefinition() {
		return myDefinition;
	}

	/**
	 * 
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#setDefinition(String)
	 */
	@Override
	public void setDefinition(final String definition) {
		myDefinition = definition;
	}

	/**
	 * 
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#getIcon()
	 */
	@Override
	public String getIcon() {
		return myIcon;
	}

	/**
	 * 
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#setIcon(String)
	 */
	@Override
	public void setIcon(final String icon) {
		myIcon = icon;
	}

	/**
	 * 
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#getTitles()
	 */
	@Override
	public Map<Locale, String> getTitles() {
		return new HashMap<Locale, String>(titles);
	}

	/**
	 * 
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#setTitle(Locale,
	 *      String)
	 */
	@Override
	public void setTitle(final Locale locale, final String title) {
		// Map.put replaces any earlier title for the same locale.
		titles.put(locale, title);
	}

	public void removeTitle(final Locale locale) {
		titles.remove(locale);
	}

	public void removeAllTitles() {
		// Replaces the map rather than clearing it; copies handed out earlier are separate maps
		// either way.
		titles = new HashMap<Locale, String>();
	}

	/**
	 * 
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#getDescriptions()
	 */
	@Override
	public Map<Locale, String> getDescriptions() {
		return new HashMap<Locale, String>(descriptions);
	}

	/**
	 * 
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#setDescription(Locale,
	 *      String)
	 */
	@Override
	public void setDescription(final Locale locale, final String description) {
		descriptions.put(locale, description);
	}

	public void removeDescription(final Locale locale) {
		descriptions.remove(locale);
	}

	public void removeAllDescriptions() {
		descriptions = new HashMap<Locale, String>();
	}

	/**
	 * 
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#getMetaData()
	 */
	@Override
	public Map<String, String> getMetaData() {
		// Copy, so callers must use setMetaData or removeMetaData to change entries.
		return new HashMap<String, String>(myMetaData);
	}

	/**
	 * 
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#setMetaData(String,
	 *      String)
	 */
	@Override
	public void setMetaData(final String name, final String value) {
		myMetaData.put(name, value);
	}

	public void removeMetaData(final String name) {
		myMetaData.remove(name);
	}

	public void removeAllMetaDatas() {
		myMetaData = new HashMap<String, String>();
	}

	/**
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#getPreview()
	 */
	@Override
	public String getPreview() {
		return preview;
	}

	/**
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#setPreview(java.lang.String)
	 */
	@Override
	public void setPreview(final String prev) {
		preview = prev;
	}

	public boolean existsInDB() {
		// Reports false for every item.
		return false;
	}

	public void delete() throws DataBackendException,
			ConcurrentModificationException {
		// removes the catalog item
		setLastModified(new Date());
		CatalogImpl catalog = home.lookupCatalog(getUser().getIdentifier());
		CategoryImpl category = (CategoryImpl) catalog
				.findCategory(getCategoryOID());
		// Removal is by ObjectID, so the item needs both its ID and its category OID set.
		category.internalRemoveCatalogItem(getObjectID());
	}

	@Override
	public void store() throws DataBackendException,
			ConcurrentModificationException {
		// Set before the callback because internalSetCatalogItem copies this time onto the
		// category.
		setLastModified(new Date());
		CatalogImpl catalog = home.lookupCatalog(getUser().getIdentifier());
		CategoryImpl category = (CategoryImpl) catalog
				.findCategory(getCategoryOID());
		// Adds the item to the category's list if absent and points the category's index at this
		// object.
		category.internalSetCatalogItem(this);
	}

	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(final CatalogItem o) {
		// Ascending by ordinal: ordinals 3 and 5 give -2, so the first sorts before the second.
		return getOrdinal() - o.getOrdinal();
	}

	@Override
	public String getPreviewTnUrl() {
		return previewTnURL;
	}

	@Override
	public void setPreviewTnUrl(final String ptnurl) {
		previewTnURL = ptnurl;
	}

	@Override
	public String getHelpUrl() {
		return helpURL;
	}

	@Override
	public void setHelpUrl(final String hurl) {
		helpURL = hurl;
	}

	public String getInclude() {

		// Returns an empty string for every item; no field backs it.
		return "";
	}

	/**
	 * @see com.ibm.mm.framework.persistence.catalog.CatalogItem#getShortDescriptions()
	 */
	@Override
	public Map<Locale, String> getShortDescriptions() {
		return new HashMap<Locale, String>(shortDescriptions);
	}

	public void removeAllShortDescriptions() {
		// Replaces the map, as removeAllTitles does.
		shortDescriptions = new HashMap<Locale, String>();

	}

	public void removeShortDescription(final Locale locale) {
		shortDescriptions.remove(locale);
	}

	public void setShortDescription(final Locale locale,
			final String shortDescription) {
		// Map.put replaces an existing short description for the locale.
		shortDescriptions.put(locale, shortDescription);

	}

}
