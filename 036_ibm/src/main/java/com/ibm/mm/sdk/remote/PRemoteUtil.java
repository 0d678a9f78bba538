/*
 * Holds a broker's connection settings: its own host and port, the broker host and port, a maximum
 * connection count and a fixed-size list of supported server type names. An instance starts as the
 * main broker. In that state, setting its own host or port copies the value into the broker
 * fields, and setting either broker field directly ends that state for good.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;

import java.rmi.RemoteException;

public class PRemoteUtil
{

public PRemoteUtil()
{
   _mainBroker = true;
   _numTypes = 0;
   _hostName = "";
   _port = "";
}

public boolean isMainBroker()
{
   return _mainBroker;
}

public String[] serverTypes()
{
   return _serverTypes;
}                                                                                           

public int getMaxConnections()
{
   return _maxConnections;
}

public void setMaxConnections(int maxConnections)
{
   _maxConnections = maxConnections;
}

public int getNumberTypes()
{
   return _numTypes;
}

/**
 * Allocates a fresh array, so any types added earlier are lost; addType indexes must then lie
 * between 0 and numTypes - 1.
 */
public void setNumberTypes(int numTypes)
{
   _numTypes = numTypes;
   _serverTypes = new String[_numTypes];
}

public void addType(String typeName, int index)
{
   _serverTypes[index] = typeName;
}

/**
 * Compares the slots in order with equals and stops at the first match, so each slot before a
 * match must have been filled by addType. With zero types it returns false without reading the
 * array.
 */
public boolean isTypeSupported(String typeName)
    throws DKException, RemoteException, Exception
{
   boolean found = false;
   int index = 0; 
   
   while( index < _numTypes && !found )
   {
      if( _serverTypes[index].equals(typeName) ) 
         found = true;
      index++;
   }
   
   return found;
}

public String getBrokerHostName()
{
    return _brokerHostName;
}
    
public void setBrokerHostName(String brokerHostName)
{
   _mainBroker = false;
   _brokerHostName = brokerHostName;
}

public String getBrokerPort()
{
   return _brokerPort;
}

public void setBrokerPort(String brokerPort)
{
   _mainBroker = false;
   _brokerPort = brokerPort;
}

public String getHostName()
{
   return _hostName;
}

// While acting as the main broker, the broker host follows the own host
public void setHostName(String hostName)
{
   _hostName = hostName;
   if( _mainBroker )
      _brokerHostName = _hostName;
} 

public String getPort()
{
   return _port;
}

public void setPort(String port)
{
   _port = port;
   if( _mainBroker )
      _brokerPort = _port;
} 

private boolean _mainBroker; 
private String[] _serverTypes = null;
private int _maxConnections = 0;
private int _numTypes;
private String _brokerHostName = "";
private String _brokerPort = "";
private String _hostName;
private String _port;
}
