package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKXMLException;

import java.util.HashMap;

/**
 * Maps a caller-chosen key to one return code and one optional CM object.
 */
public class PXMLResultBucket 
{
	HashMap hmResultBucket = null;

	/**
	 * Creates an empty bucket holding return codes and CM objects, each
	 * identified by a unique String key.
	 */

	public PXMLResultBucket()
	{
		hmResultBucket = new HashMap();
		hmResultBucket.clear();
	}
	
	/**
	 * Adds an Object to the global ResultBucket
	 *
	 * @param strKey   The unique String key identifying this item.
	 * @param nRC      The return code that was returned by the CM Server
	 * @param oCMData  The Object that may be returned by the CM Server, null if none is returned.
	 */
	
	public void add(String strKey, short nRC, Object oCMData) throws DKXMLException
	{
		xmlBucketObjects o = new xmlBucketObjects();
		o.setReturnCode(nRC);
		o.setCMObject(oCMData);
		// Adding under a key that already exists replaces the earlier code and object.
		hmResultBucket.put(strKey, o);
	}
	
	/**
	 * Gets the return code that was attached to the key parameter when it was added
	 *
	 * @param strKey   The unique String key identifying this item.
	 * @return short   The return code that was previously added to the ResultBucket, -1 if the key is unknown
	 */
	
	public short getReturnCode(String strKey) throws DKXMLException
	{
		xmlBucketObjects o = (xmlBucketObjects) hmResultBucket.get(strKey);
		// An unknown key yields -1, so a stored -1 cannot be told apart from a missing key.
		if (o==null)
			return (short)-1;
		else
			return o.getReturnCode();
	}
	
	/**
	 * Gets the Object that was attached to the key parameter when it was added
	 *
	 * @param strKey   The unique String key identifying this item.
	 * @return Object  The Object that may be returned by the CM Server, null if none is returned.
	 */
	
	public Object getCMObject(String strKey) throws DKXMLException
	{
		xmlBucketObjects o = (xmlBucketObjects) hmResultBucket.get(strKey);
		// Null here means either an unknown key or an entry that was stored with null data.
		if (o==null)
			return null;
		else
			return o.getCMObject();
	}
	
	/**
	 * Holder that pairs one return code with one object. The defaults are 0 and null.
	 */
	private class xmlBucketObjects
	{
		short returnCode;
		Object cmObject;
		
		public xmlBucketObjects() throws DKXMLException
		{
			returnCode = 0;
			cmObject = null;
		}
		
		public void setReturnCode(short nRC) throws DKXMLException
		{
			returnCode = nRC;
		}

		public void setCMObject(Object oCMData) throws DKXMLException
		{
			cmObject = oCMData;
		}

		public short getReturnCode() throws DKXMLException
		{
			return returnCode;
		}

		public Object getCMObject() throws DKXMLException
		{
			return cmObject;
		}
	}
	
}
