package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;

import java.rmi.RemoteException;

/**
 *
 * Partitioning Remote Utility class. Holds the broker and server connection data
 * and the server types supported.
 *
 */

public class PRemoteUtil 
{

	// fields or instance variables specific to this class
	private String _serverTypes[] = null;
	private int _maxConnections = 0;
	/**
	 * Starts true and is cleared by setBrokerHostName or setBrokerPort; nothing here sets it back
	 * to true.
	 */
	private boolean _mainBroker = true;
	private int _numTypes = 0;
	private String _brokerHostName = "";
	private String _brokerPort = "";
	private String _hostName = "";
	private String _port = "";
	
	
	/**
	 * No arg constructor.
	 */
	public PRemoteUtil()
	{
	}

    /**
     * This will return <b>true</b> if the MainBroker was reached on server.
     * Otherwise, if <b>false</b> is returned, then a broker host name or port
     * other than this server's was set.
     * The absence of Broker data will imply equality to this Library Server.
     *
     * @return <b>true</b> if the main broker was reached on server; otherwise, <b>false</b>.
     */
	public boolean isMainBroker()
	{
		return _mainBroker;		
	}
	
    /**
     * Retrieves the supported server types.
     *
     * @return An array type of the supported item type strings.
     */
	public String[] serverTypes()  
	{
		return _serverTypes;	
	}
	
    /**
     * Retrieve the maximum connections.
     * 
     * @return The maximum connections for this server.
     */
	public int getMaxConnections()
	{
		return _maxConnections;		
	}

	public void setMaxConnections(int max)
	{
		_maxConnections = max;
	}
	
    /**
     * This is used to retrieve the number of server types.
     * 
     * @return The number of server types.
     */
	public int getNumberTypes()
	{
		return _numTypes;		
	}

	/**
	 * Sets the number of types and allocates a new, empty type array of that size.
	 */
	public void setNumberTypes(int numTypes)
	{
		_numTypes = numTypes;
		// Replaces any earlier array, so types added before this call are lost. addType indexes
		// must then lie in 0 to numTypes - 1, and before this call the array is null.
		_serverTypes = new String[_numTypes];
	}
	
	public void addType(String type, int i)
	{
		_serverTypes[i] = type;		
	}
	
    /**
     * This is used to check whether a type is among the server types.
     * 
     * @param type the type to check to see if supported.
     * @return <b>true</b> if the type is supported; otherwise, <b>false</b>.
     */
	public boolean isTypeSupported(String type) throws DKException, RemoteException, Exception
	{
		int i = 0;
		boolean found = false;
		
		// Stops at the first match. A slot never filled by addType is null, and calling equals on
		// it throws NullPointerException.
		while ((i < _numTypes) && !found)
		{
			if (_serverTypes[i].equals(type))
				found = true;
			++i;
		}
		return found;		
	}

    /**
     * This is used to retrieve the connected to broker host name for this Library Server.
     * 
     * @return The broker host name that was connected to at connect on this server.
     */
	public String getBrokerHostName()
	{
		return _brokerHostName;		
	}
	
	/**
	 * Sets the broker host name; this marks the connection as not being to the main broker.
	 */
	public void setBrokerHostName(String name)
	{
		// Order matters. After this, setHostName no longer copies into the broker host. For
		// example, setHostName("a") followed by setBrokerPort("p") leaves the broker host "a", but
		// the reverse order leaves it "".
		_mainBroker = false;
		_brokerHostName = name;
	}
	
    /**
     * This is used to retrieve the connected to broker port of this Library Server.
     * 
     * @return The broker port that was connected to at connect on this server.
     */
	public String getBrokerPort()
	{
		return _brokerPort;
	}
	
    /**
     * This is used to set the broker port; this marks the connection as not being to the main broker.
     * 
     * @param port The broker port.
     */
	public void setBrokerPort(String port)
	{
		_mainBroker = false;
		_brokerPort = port;
	}
	
	public String getHostName()
	{
		return _hostName;
	}

    /**
     * This is used to set the host name of this Library Server. While this is the main
     * broker, the broker host name is set to the same value.
     * 
     * @param name The host name of this server.
     */
	public void setHostName(String name)
	{
		_hostName = name;
		// Copies only while no broker setter has been called.
		if (_mainBroker)
			_brokerHostName = _hostName;
	}
	
	public String getPort()
	{
		return _port;
	}
	
	/**
	 * Sets the port; while this is the main broker, the broker port is set to the same value.
	 */
	public void setPort(String port)
	{
		_port = port;
		if (_mainBroker)
			_brokerPort=_port;
	}
	
}
