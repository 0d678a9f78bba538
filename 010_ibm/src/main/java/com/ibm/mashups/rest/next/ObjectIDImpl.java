package com.ibm.mashups.rest.next;

import com.ibm.mashups.ModifiableObjectID;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;

/**
 * Compares and hashes only by the String identifier of this ObjectID.
 */
public class ObjectIDImpl implements ObjectID, ModifiableObjectID {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
	"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Not final, since setIdentifier changes it and hashCode follows. An instance must not change
	 * while it is a key in a hash map or set.
	 */
	private String id;
	private String uniqueName;

	public ObjectIDImpl( String id ) {
		// The unique name starts as null.
		this( id, null );
	}
	
	public ObjectIDImpl( String id, String uniqueName ) {
		this.id = id;
		this.uniqueName = uniqueName;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.ObjectID#getIdentifier()
	 */
	@Override
	public String getIdentifier() {
		return this.id;
	}

	/**
	 * implements the modifiable Objects functionality
	 * see ModifiableObjectID
	 */
	public void setIdentifier(String id) {
		this.id = id;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.ObjectID#getUniqueName()
	 */
	@Override
	public String getUniqueName() {
		return this.uniqueName;
	}
	
	/**
	 * implements the modifiable Objects functionality
	 * see ModifiableObjectID
	 */
	public void setUniqueName(String uniqueName) 
		throws CannotModifyPropertyException 
	{
		// Declares CannotModifyPropertyException but always assigns, so callers through the
		// interface still have to handle it.
		this.uniqueName = uniqueName;
	}
	
	/**
	 * equals only based on the id, the unique name is never checked
	 * The compare is done based on the id of the ObjectID interface of the 
	 * other parameter. The equals implementation also allowes to compare 
	 * with implemwnattions of the ObjectID interface.
	 */
	@Override
	public boolean equals(Object other) {
		
		// Any ObjectID with an equal identifier is equal, whatever its class. The unique name is
		// ignored, so ("a","x") equals ("a","y").
		if ( other instanceof ObjectID ) {
			
			String id = ((ObjectID)other).getIdentifier();
			return getIdentifier().equals(id);
			
		} else {

			// Non-ObjectID arguments use reference equality, so null and the plain String "a" are
			// never equal.
			return super.equals(other);
		}
	}
	
	 /**
     * Returns the hash code value for this ObjectID. 
     * 
     * @return the hash code of the identifier in this ObjectID
     */
	@Override
	public int hashCode() {
		// Needs a non-null identifier, since a null id makes this throw NullPointerException.
		return this.id.hashCode();
	}
	
	/**
	 * Returns the identifier and the unique name of this ObjectID.
	 * @return the string representation
	 */
	@Override
	public String toString() {
		// 60 is only the starting capacity and longer values grow it. A null unique name prints as
		// 'null', for example [ObjectIDImpl 'a', 'null'].
		StringBuffer sb = new StringBuffer(60);
		sb.append( "[ObjectIDImpl " );
		sb.append( "'" ).append(this.id).append( "', " );
		sb.append( "'" ).append( this.uniqueName ).append( "'" );
		sb.append( "]" );
		return sb.toString();
	}


	
}
