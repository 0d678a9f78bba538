package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.util.Hashtable;

/**
 * A snapshot of the attribute definitions taken when the instance is built. Later changes in the
 * definition cache are not seen.
 */
class PTempAttrDefCacheICM
{
	/**
	 * Both maps point at the same definition objects, one keyed by name and one by integer ID.
	 */
	private Hashtable _tNameMap = new Hashtable(20);
	private Hashtable _tIDMap = new Hashtable(20);

	/**
	 * Create an attribute definition cache instance
	 * @param datastoreDefCache reference to the internal cache
	 */
	PTempAttrDefCacheICM(PDatastoreDefCacheICM datastoreDefCache)
		throws DKException, Exception
	{
		// Retrieve the attributes from the internal cache
		dkCollection attrList = datastoreDefCache.listAttrs();

		// Initialize the attribute definition maps by attribute name and ID
		dkIterator attrIt = attrList.createIterator();
		DKAttrDefICM attrDef = null;
		// When two attributes share a name or an ID, the later one replaces the earlier. A null
		// name fails, since Hashtable rejects null keys.
		while (attrIt.more())
		{
			attrDef = (DKAttrDefICM) attrIt.next();
			// Install the attribute definition entry in the T map
			_tNameMap.put(attrDef.getName(), attrDef);
			// The ID is boxed so that int lookups can find it. An unknown name or ID gives null.
			_tIDMap.put(new Integer(attrDef.getIntId()), attrDef);
		}
	}
	/**
	 * Get an attribute definition using the attribute name
	 * @param attrName => attribute name
	 * @return attribute definition or NULL when not in cache
	 */
	DKAttrDefICM getAttr(String attrName)
	{
		// Return the attribute definition associated with the specified name
		return (DKAttrDefICM)_tNameMap.get(attrName);
	}
	/**
	 * Get an attribute definition using the attribute id
	 * @param attrId => attribute id
	 * @return attribute definition or NULL when not in cache
	 */
	DKAttrDefICM getAttr(int attrId)
	{
		// Return the attribute definition associated with the specified ID
		return (DKAttrDefICM)_tIDMap.get(new Integer(attrId));
	}
	private static final String copyright =
		"\n\n" +
		"Licensed Materials - Property of IBM\n" +
		"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
