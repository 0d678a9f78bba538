/*
 * Holds either a name with a short id and index, or an item id with a long handle, set by the
 * matching constructor.
 */
package com.ibm.mm.sdk.internal;

public class PNameIdV4
{
	private static final String	copyright	= "\n"
												+ "\n"
												+ "Licensed Materials - Property of IBM\n"
												+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
												+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
												+ "US Government Users Restricted Rights - Use, duplication or\n"
												+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + "\n";

	public String name;
	public short id;
	public short index;

	public PNameIdV4(String newName, short newId, short newIndex)
	{
		name = newName;
		id = newId;
		index = newIndex;
	}

	public PNameIdV4(String itemId, long itemHandle)
	{
		_itemId = itemId;
		_itemHandle = itemHandle;
	}

	/**
	 * These initializers run before either constructor body despite their position, so the first
	 * constructor leaves the handle 0 and the item id empty.
	 */
	public long	_itemHandle	= 0;
	public String _itemId = "";

}
