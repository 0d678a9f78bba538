/*
 * Plain holder for a remote service reference with its numeric id, host name and port, which start
 * as null, 0 and empty strings.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstant;

/**
 * Holds a connection to a remote service.
*/ 
public class PRemoteServiceConnection implements DKConstant {
	private dkRemoteService _ds;
	private int _id;
	private String _hostName;
	private String _port;


	public PRemoteServiceConnection()
	{
		_ds = null;
		_id=0;
		_hostName="";
		_port="";
	}

	public  dkRemoteService getService()
	{
		return(_ds);
	}
	public void setService(dkRemoteService ds)
	{
		_ds = ds;
	}

	public  int getServiceId()
	{
		return(_id);
	}
	public void setServiceId(int id)
	{
		_id = id;
	}
	
	public  String getHostName()
	{
		return(_hostName);
	}
	public void setHostName(String hostName)
	{
		_hostName = hostName;
	}

	public  String getPort()
	{
		return(_port);
	}
	public void setPort(String port)
	{
		_port = port;
	}

	/**
	 * Only the first call clears the service reference; id, host name and port are kept.
	 */
	public void destroy()
	{
		if (! _destroy)
		{
			_ds = null;
			_destroy = true;
		}
	}

	/**
	 * Declared after the methods but still false when the object is built.
	 */
	private boolean _destroy = false;
}
