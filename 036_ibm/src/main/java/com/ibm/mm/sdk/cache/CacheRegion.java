/*
 * Adds no behaviour of its own: a region is a CacheGroup that CacheImp stores by name.
 */
package com.ibm.mm.sdk.cache;

import java.io.Serializable;


public class CacheRegion extends CacheGroup implements Serializable
{
	public CacheRegion(String name)
	{
		super(name);
	}
	
	public CacheRegion(String name, Attributes attr)
	{
		super(name, attr);
	}
}
