package com.ibm.mashups.rest.next;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.ObjectID;

/**
 * Identity is the identifier string only, so instances of different Identifiable implementations
 * can be equal.
 */
public class IdentifiableImpl implements Identifiable {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
	"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private final String id;
	private final ObjectID objectID;

	public IdentifiableImpl( String id ) {
		// Wraps the id in an ObjectIDImpl with no unique name.
		this( new ObjectIDImpl( id) );
	}
	
	public IdentifiableImpl( ObjectID objectID ) {
		this.objectID = objectID;
		// The identifier is copied here. hashCode keeps this value while equals reads getObjectID
		// on every call.
		this.id = objectID.getIdentifier();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.Identifiable#getObjectID()
	 */
	@Override
	public ObjectID getObjectID() {
		
		return this.objectID;
	}

	/**
	 * equals only based on the id, the unique name is never checked.
	 * The compare is done based on the id of the Identifiable object or 
	 * the other parameter id is a objectId. 
	 * This implementation also allow to compare with other implementations.
	 */
	@Override
	public boolean equals(Object other) {
		// Compares identifiers of any Identifiable. Other objects, including null, fall back to
		// reference equality.
		if ( other instanceof Identifiable ) {
			String id = ((Identifiable)other).getObjectID().getIdentifier();
			return getObjectID().getIdentifier().equals(id);
		} else {
			return super.equals(other);
		}
	}
	
	@Override
	public int hashCode() {
		return this.id.hashCode();
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(60);
		sb.append( "[IdentifiableImpl " );
		sb.append( "'" ).append(this.id).append( "'" );
		sb.append( "]" );
		return sb.toString();
	}

}
