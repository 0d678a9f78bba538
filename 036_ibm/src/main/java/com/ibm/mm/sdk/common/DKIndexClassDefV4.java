package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtV4;

import java.io.Serializable;

/**
 * The DKIndexClassDefV4 class represents a Content Manager index class. An index
 * class is a group of attributes saved together as a template. Use this class to obtain
 * access to attributes and create new attribute definitions; adding and deleting
 * attributes is not implemented.
 **/

public class DKIndexClassDefV4 extends dkAbstractEntityDef implements DKConstantV4, DKMessageIdV4,Serializable 
{
	private static final String copyright = "\n" +
			"\n" + 
			"Licensed Materials - Property of IBM\n" + 
			"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
			"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + 
			"\n";
	/**
	 * The DKIndexClassDefV4 constructor creates an instance of the class for Content Manager.
	 **/
	public DKIndexClassDefV4()
	{
		super();
	}

	/**
	 * The DKIndexClassDefV4 constructor creates an instance of the class for
	 * the given datastore.
	 *
	 **/

	public DKIndexClassDefV4(dkDatastore ds)
	{
		super(ds);
	}

	/**
	 * The createAttr method constructs a blank attribute definition attached to
	 * the Content Manager index class.
	 *
	 **/
	public dkAttrDef createAttr() throws DKException,Exception
	{
		// Creates an attribute definition for this datastore only; it is not attached to the
		// class, because add always throws.
		return (dkAttrDef) new DKAttrDefV4(_ds);
	}

	/**
	 * The getAttr method retrieves a reference to the requested attribute
	 * definition object by searching the list from listAttrs.
	 *
	 **/
	/** Sample syntax:
	 *     dkAttrDef    attr = dkIndexClassDef.getAttr("<attr_name>");
	 */
	public dkAttrDef getAttr(String name) throws DKException,Exception
	{
		String tmpName = null;
		dkAttrDef	attr = null;
        boolean     done = false;

		// Each lookup fetches the whole list again and scans it in order.
		dkCollection attrs = listAttrs();
		dkIterator iter = attrs.createIterator ();

        Object pAttr = null;

		while (iter.more() && !done)
		{
            attr = (dkAttrDef)iter.next();
            tmpName = attr.getName();
            // Uses an exact, case-sensitive comparison, and the first equal name is returned. A
            // null name matches nothing, and an attribute whose name is null causes an exception.
            if( tmpName.equals(name) )
            {
                done = true;
                pAttr = attr;
            }
        }

		// Error 303 is raised when no attribute matched or the list was empty.
		if (!done)
			throw new DKUsageError(DKMessage.getMessage(303),303);

		return (dkAttrDef)pAttr;
	}

	/**
	 * The listAttrs method generates a list of attribute definitions of the
	 * datastore entity.
	 *
	 **/
	/** Sample syntax:
	 *     dkCollection      attrList = dkIndexClassDef.listAttrs();
	 */
	public dkCollection listAttrs() throws DKException,Exception
	{
		// The datastore must be set and must provide a PDatastoreDefImpV4 extension of this type,
		// or the call or the cast fails.
		PDatastoreDefExtV4 pDsDefExt 
            = (PDatastoreDefExtV4) _ds.getExtension("PDatastoreDefImpV4");

		return pDsDefExt.listEntityAttrs(_entityName);
	}

	/**
	 * The listAttrNames method generates a list of attribute names of the
	 * datastore entity.
	 *
	 **/
	/** Sample syntax:
	 *     String[]      attrNameList = dkIndexClassDef.listAttrNames();
	 */
	public String[] listAttrNames() throws DKException,Exception
	{
		PDatastoreDefExtV4 pDsDefExt = (PDatastoreDefExtV4) _ds.getExtension("PDatastoreDefImpV4");

		return pDsDefExt.listEntityAttrNames(_entityName);
	}

	// NO_IMPL:
	/**
	 * The add method is not implemented for Content Manager.
	 */
	public void add( ) throws DKException,Exception
	{
		// Always throws error 341, naming the runtime class and the method with parentheses.
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".add() ", 341);
	}
	// NO_IMPL:
	/**
	 * The del method is not implemented for Content Manager.
	 */
	public void del( ) throws DKException,Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".del() ", 341);
	}

	// NO_IMPL:
	/**
	 * The add method is not implemented for Content Manager.
	 */
	public void add( dkAttrDef attr ) throws DKException,Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".add() ", 341);
	}
	// NO_IMPL:
	/**
	 * The del method is not implemented for Content Manager.
	 */
	public void del( dkAttrDef attr ) throws DKException,Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".del() ", 341);
	}

} // end class
