package com.ibm.mm.framework.rest.next.catalog.utils;

import com.ibm.mashups.IdentifiableCreationContext;
import com.ibm.mashups.ObjectID;

/**
 *  Context used to create Identifier from ID. 
 */
public class CategoryIdentifiableCreationContext implements IdentifiableCreationContext {

	/**
	 * This is stored as passed, and may be null.
	 */
	private final ObjectID id;

	/**
	 * Constructor
	 *
	 * @param id ObjectID
	 */
	public CategoryIdentifiableCreationContext(ObjectID id) {
		this.id = id;
	}

	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.IdentifiableCreationContext#getIdentifier()
	 */
	public ObjectID getIdentifier() {
		// Returns the reference given to the constructor.
		return id;
	}

}
