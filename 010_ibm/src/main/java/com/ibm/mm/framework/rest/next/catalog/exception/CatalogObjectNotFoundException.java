package com.ibm.mm.framework.rest.next.catalog.exception;

import com.ibm.mm.framework.rest.next.exception.EntityNotFoundException;

/**
 * An exception that indicates that a Catalog Element could not be found.
 */
@SuppressWarnings("serial")
public class CatalogObjectNotFoundException extends EntityNotFoundException {

	/**
	 * Unlike the fields below, this constant is never read in this class.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " +
		"(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * The id of the entity that could not be found.
	 */
	private Object id;

	/**
	 * Constructs an <code>CatalogObjectNotFoundException</code> with the specified
	 * <code>Catalog Element id</code>.
	 * @param id
	 *  The Id of the Catalog Element.
	 */
	public CatalogObjectNotFoundException(Object id) {
		// No cause is recorded; the superclass is built through its no-argument constructor. The
		// id is kept as given, including null.
		this.id = id;
	}

	/**
	 * Constructs an <code>CatalogObjectNotFoundException</code> with the root cause via the
	 * <code>EntityNotFoundException</code> constructor and the specified
	 * <code>Catalog Element id</code>.
	 * @param cause
	 *  The root cause.
	 * @param id
	 *  The Id of the Catalog Element.
	 */
	public CatalogObjectNotFoundException(Throwable cause, Object id) {
		// The cause goes to EntityNotFoundException so that it stays chained; only the id is
		// stored here.
		super(cause);
		this.id = id;
	}

	/**
	 * Returns the catalog element id of the catalog object that could not be found.
	 * @see com.ibm.mm.framework.rest.next.exception.EntityNotFoundException#getEntity()
	 *
	 * @return The id of the catalog element.
	 */
	protected Object getEntity() {
		// This overrides the base hook, so the id is reported in place of an entity object.
		return this.id;
	}
}
