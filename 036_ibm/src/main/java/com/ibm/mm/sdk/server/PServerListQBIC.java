package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefQBIC;
import com.ibm.mm.sdk.common.DKServerInfoQBIC;
import com.ibm.mm.sdk.common.dkDatastore;

/**
Internal class to assist with parsing QBIC Server output
*/
public class PServerListQBIC
{
  // Class data
  
  private int  _apiEntryStruct;
  /**
   * The return code starts at 0 and is changed only through setRC.
   */
  private int  _rc  = 0;
 
  // Class collection
  
  private DKSequentialCollection _col;
  private dkDatastore          _ds;
  
  private static final String copyright = 
      "\n\n"+
      "Licensed Materials - Property of IBM\n"+
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
      "US Government Users Restricted Rights - Use, duplication or\n"+
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
 
  /**
  Constructor for class PServerListQBIC.
  @param col the collection to contain the DKServerDefQBIC instanes.
  */
  public PServerListQBIC(DKSequentialCollection col)
  {
    _col = col;
    _ds = null;
    // The API entry structure is kept as a plain int. This class never reads or interprets it.
    _apiEntryStruct = 0;
  }

  /**
  Gets the return code.
  @return the return code      
  */
  public int getRC()
  {
    return _rc;
  }

  /**
  Sets the return code.
  @param rc the return code      
  */
  public void setRC(int rc)
  {
    _rc = rc;
  }

  /**
  Sets the datastore reference.
  @param ds the reference to the datastore      
  */
  public void setDatastore(dkDatastore ds)
  {
    _ds = ds;
  }

  /**
  Adds a DKServerInfoQBIC instance (if no datastore is set) or a DKServerDefQBIC instance (if a datastore is set).
  @param serverName the name of the server definition      
  @param hostName the host name      
  @param port the port number      
  */
  public void addServerInfo(String serverName, String hostName, String port)
    throws DKException, Exception
  {
    DKServerInfoQBIC sq = null;
    DKServerDefQBIC serverDef = null;
    
    // Without a datastore, info objects are added. With one, definitions are added. Switching in
    // between leaves both kinds in the one collection.
    if (_ds == null)
    {
      sq = new DKServerInfoQBIC(serverName, hostName, port);
      _col.addElement(sq);
    }
    else
    {
      serverDef = new DKServerDefQBIC(_ds);
      serverDef.setName(serverName);
      // Host and port are copied unchanged as strings.
      serverDef.setHostName(hostName);
      serverDef.setPortNumber(port);
      _col.addElement(serverDef);
    }
  }

  /**
  Gets the API entry structure.
  @return the API entry structure      
  */
  public int getApiEntryStruct()
  {
    // This returns the last value set, or 0 if none was set.
    return _apiEntryStruct;
  }

  /**
  Sets the API entry structure.
  @param apiEntryStruct the API entry structure      */
  public void setApiEntryStruct(int apiEntryStruct)
  {
    _apiEntryStruct = apiEntryStruct;
  }

}
