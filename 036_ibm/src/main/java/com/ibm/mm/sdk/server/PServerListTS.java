package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefTS;
import com.ibm.mm.sdk.common.DKServerInfoTS;
import com.ibm.mm.sdk.common.dkDatastore;

/**
Internal class to assist with parsing TS Server output
*/
public class PServerListTS
{
  // Class data
  
  private int  _rc  = 0;
  /**
   * The diagnosis and API entry structure start at 0. This class stores them only and never
   * interprets them.
   */
  private int  _diag;
  private int  _apiEntryStruct;
 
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
  Constructor for class PServerListTS.
  @param col the collection to contain the DKServerDefTS instanes.
  */
  public PServerListTS(DKSequentialCollection col)
  {
    _col = col;
    // The caller's collection is filled in place and is not copied.
    _diag = 0;
    _apiEntryStruct = 0;
    _ds = null;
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
  Gets the diagnosis.
  @return the diagnosis      
  */
  public int getDiagnosis()
  {
    return _diag;
  }

  /**
  Sets the diagnosis.
  @param diag the diagnosis      
  */
  public void setDiagnosis(int diag)
  {
    _diag = diag;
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
  Adds a DKServerInfoTS instance (if no datastore is set) or a DKServerDefTS instance (if a datastore is set).
  @param serverName the name of the server definition      
  @param serverLocation the server location      
  */
  public void addServerInfo(String serverName, char serverLocation) throws DKException, Exception
  {
    DKServerInfoTS sts = null;
    DKServerDefTS serverDef = null;
    char sl = ' ';

    // The location is a single char and is passed through unchanged.
    sl = serverLocation;

    // Without a datastore, info objects are added. With one, definitions are added. Both kinds can
    // end up in the one collection.
    if (_ds == null)
    {
      sts = new DKServerInfoTS(serverName, sl);
      _col.addElement(sts);
    }
    else
    {
      serverDef = new DKServerDefTS(_ds);
      serverDef.setName(serverName);
      // The definition gets the name and location only.
      serverDef.setServerLocation(sl);
      
      _col.addElement(serverDef);
    }
  }

  /**
  Gets the API entry structure.
  @return the API entry structure      
  */
  public int getApiEntryStruct()
  {
    return _apiEntryStruct;
  }

  /**
  Sets the API entry structure.
  @param apiEntryStruct the API entry structure      
  */
  public void setApiEntryStruct(int apiEntryStruct)
  {
    _apiEntryStruct = apiEntryStruct;
  }

}
