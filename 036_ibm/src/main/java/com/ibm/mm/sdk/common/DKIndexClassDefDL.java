package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDL;

import java.io.Serializable;

/**
 * The DKIndexClassDefDL class represents a Content Manager index class. An index
 * class is a group of attributes saved together as a template. Use this class to obtain
 * access to attributes and create new attribute definitions; adding and deleting
 * attributes is not implemented.
 **/

public class DKIndexClassDefDL extends dkAbstractEntityDef implements
		DKConstantDL, DKMessageIdDL, Serializable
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
	 * The DKIndexClassDefDL constructor creates an instance of the class for Content Manager Digital Library.
	 **/
	public DKIndexClassDefDL()
	{
		super();
	}

	/**
	 * The DKIndexClassDefDL constructor creates an instance of the class for
	 * the given datastore.
	 *
	 **/

	public DKIndexClassDefDL(dkDatastore ds)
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
		// The new definition is bound to this datastore but is not added to the index class; add
		// is not implemented.
		return (dkAttrDef) new DKAttrDefDL(_ds);
	}

	/**
	 * The getAttr method retrieves a reference to the requested attribute
	 * definition object by searching the list from listAttrs.
	 *
	 **/
	/** Sample syntax:
	 *     dkAttrDef    attr = dkIndexClassDef.getAttr("<attr_name>");
	 */
	public dkAttrDef getAttr(String name)
			throws DKException,Exception
	{
		String tmpName = null;
		dkAttrDef attr = null;
		boolean done = false;

		// The list is fetched fresh on every call, and the search is linear.
		dkCollection attrs = listAttrs();
		dkIterator iter = attrs.createIterator();

		Object pAttr = null;

		while (iter.more() && !done)
		{
			attr = (dkAttrDef) iter.next();
			tmpName = attr.getName();
			// Matching is exact and case-sensitive, and the first match wins. A null name never
			// matches, and an attribute with a null name throws here.
			if (tmpName.equals(name))
			{
				done = true;
				pAttr = attr;
			}
		}

		// Error 303 is raised when nothing matches, including when the list is empty.
		if (!done)
			throw new DKUsageError(
					DKMessage.getMessage(303),
					303);

		return (dkAttrDef) pAttr;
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
		// Requires a datastore from the constructor and a registered PDatastoreDefImpDL extension
		// of this type; otherwise the call or the cast fails.
		PDatastoreDefExtDL pDsDefExt = (PDatastoreDefExtDL) _ds
				.getExtension("PDatastoreDefImpDL");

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
		PDatastoreDefExtDL pDsDefExt = (PDatastoreDefExtDL) _ds
				.getExtension("PDatastoreDefImpDL");

		return pDsDefExt.listEntityAttrNames(_entityName);
	}

	// NO_IMPL:
	/**
	 * The add method is not implemented for Content Manager.
	 */
	public void add() throws DKException,Exception
	{
		// Always throws error 341, with the runtime class name and the method appended to the
		// message.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ getClass().getName() + ".add ", 341);
	}
	// NO_IMPL:
	/**
	 * The del method is not implemented for Content Manager.
	 */
	public void del() throws DKException,Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341)
				+ getClass().getName() + ".del ", 341);
	}

	// NO_IMPL:
	/**
	 * The add method is not implemented for Content Manager.
	 */
	public void add(dkAttrDef attr) throws DKException,Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341)
				+ getClass().getName() + ".add ", 341);
	}
	// NO_IMPL:
	/**
	 * The del method is not implemented for Content Manager.
	 */
	public void del(dkAttrDef attr) throws DKException,Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341)
				+ getClass().getName() + ".del ", 341);
	}
} // end class
