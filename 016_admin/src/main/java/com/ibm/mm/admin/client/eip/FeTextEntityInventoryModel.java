package com.ibm.mm.admin.client.eip;

import com.ibm.mm.sdk.common.DKEntityInventoryDefFed;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;

/** 
 * This class wraps a federated entity inventory definition and
 * shows it by its name.
 */

public class FeTextEntityInventoryModel
{
	    
   	DKEntityInventoryDefFed entity = null;
    
	/**
   	 * Constructor for FeTextEntityInventoryModel
   	 */
	public FeTextEntityInventoryModel( DKEntityInventoryDefFed entityIn )
   	{
		// Null is accepted here, but getName and toString then throw NullPointerException.
		entity = entityIn;
	}

	/**
     * get the current entity
     * 
     * @return entity      DKEntityInventoryDefFed 
     */
	public DKEntityInventoryDefFed getEntity()
    {
		return entity;
    }
    
	/**
     * get entity name
     * 
     * @return entity name     String
     */
	public String getName()
    {
		return ((dkAbstractEntityDef) entity).getName();
    }
    
	/**
     * get entity name as a string
     * 
     * @return entity name     String
     */
	public String toString()
    {
		// Same text as getName, so anything that renders this object through toString shows the
		// entity name.
		return ((dkAbstractEntityDef) entity).getName();
    }

}
