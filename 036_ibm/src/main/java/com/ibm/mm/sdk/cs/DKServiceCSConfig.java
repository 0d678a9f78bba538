/*
 * Keeps process-wide integer settings in one static table, with names matched regardless of case,
 * plus a single static URL. Per-server settings live in the same table under the key "server;key",
 * so setConfig("A;B", v) and setServerConfig("a", "b", v) write the same entry. All state is
 * static and shared by every caller.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.net.URL;
import java.util.Hashtable;

public class DKServiceCSConfig
{
	public static int getConfig(String key)	
	{
		// Lookup upper-cases the key, so "port" and "PORT" match. A missing entry yields -1, which
		// cannot be told apart from a stored -1.
		Integer in = (Integer)_hash.get(key.toUpperCase());
		if (in == null) return -1;
		int ret = in.intValue();
		return ret;		
	}		
	
	public static void setConfig(String key, int value)	
	{
		Integer in = new Integer(value);
		_hash.put(key.toUpperCase(),in);
	}	
	
	public static void removeConfig(String key)	
	{
		_hash.remove(key.toUpperCase());
	}	
	
	public static int getServerConfig(String server, String key)	
	{
		// For server "srv1" and key "Port", the lookup key is "SRV1;PORT".
		Integer in = (Integer)_hash.get((server+";"+key).toUpperCase());
		if (in == null) return -1;
		
		int ret = in.intValue();
		return ret;		
	}	

	public static void setServerConfig(String server, String key, int value)	
	{
		Integer in = new Integer(value);
		_hash.put((server+";"+key).toUpperCase(),in);
	}	
	
	public static void removeServerConfig(String server, String key)	
	{
		_hash.remove((server+";"+key).toUpperCase());
	}		
	
	public static void setURL(URL url) { _url = url; }
	public static void setURL(String url) 
	{
		try 
		{
			// A malformed string is logged and _url keeps its previous value.
			_url = new URL(url);
		}
    catch (Exception excep)
    {
      com.ibm.mm.sdk.logtool.dkLog log = DKLogAccessor.getInstance();
      log.error(PDKLogUtil.format_msg_exception(excep));    
    }		
	}	
	public static URL getURL() { return _url; }
	
	/**
	 * Hashtable synchronizes each single call; a get followed by a set is not atomic.
	 */
	protected static Hashtable _hash = new Hashtable();
	protected static URL _url = null;
	
	private static final String copyright =  
    "\n\nLicensed Materials - Property of Example\n" +
    "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
