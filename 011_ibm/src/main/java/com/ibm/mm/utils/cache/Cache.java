package com.ibm.mm.utils.cache;

/**
 * Stores objects by key. What get returns for a missing key, and whether entries are ever dropped
 * on their own, depends on the implementation.
 */
public interface Cache {
	static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor, , (C) 5724-U69 Copyright Sample Vendor 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	public Object get(Object key);
	/**
	* Places the data object under the given key
	* If a hard link to the data is kept, the key will not allow
	* the data object to be garbage collected
	*/
	public void put(Object key, Object data);
	public void invalidate(Object key);
    public void clear();
}
