/*
 * Attribute definition for a datastore that rejects adding and deleting: both operations throw a
 * usage error with message 341, and the constructors only delegate to the superclass.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKAttrDefIC extends dkAbstractAttrDef implements
	DKConstantIC, DKMessageIdIC, Serializable
{
	/** 
	 * Default constructor.
	 */
	public DKAttrDefIC()
	{
		super();
	}
	
	/** Creates an DKAttrDefIC object for datastore.
	 *   @param datastore   Datastore object.
	 *
	 */
	public DKAttrDefIC(dkDatastore datastore)
	{
		super(datastore);
	}

	public void add() throws DKException, Exception
	{
		// The runtime class name is appended, so a subclass reports its own name plus the method,
		// such as "DKAttrDefIC.add() ".
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".add() ", 341);
	}
	
	public void del() throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".del() ", 341);
	}
	
    /**
     * @see java.lang.Object#finalize()
     */
    protected void finalize() 
    {
        _ds = null;
    }

}
