package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefOD;
import com.ibm.mm.sdk.common.dkDatastore;

/**
Internal class to assist with parsing OD Server output
*/
public class PServerListOD
{
  // Class data
  
  private int  _rc  = 0;
  /**
   * The external code is only meaningful when the return code is non-zero. It starts at 0.
   */
  private int  _extrc;
 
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
  Constructor for class PServerListOD.
  @param col the collection to contain the DKServerDefOD instanes.
  */
  public PServerListOD(DKSequentialCollection col)
  {
    // The caller's collection is stored by reference and filled in place.
    _col = col;
    _extrc = 0;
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
  Gets the external return code for the case where the return code is non-zero.
  @return the external Return Code      
  */
  public int getExtRC()
  {
    return _extrc;
  }

  /**
  Sets the external return code for the case where the return code is non-zero.
  @param extRC the external Return Code      
  */
  public void setExtRC(int extRC)
  {
    _extrc = extRC;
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
  Adds a DKServerDefOD instance to the collection.
  @param serverName the name of the server definition      
  @param hostName the value used as the server type      
  @param port the port number      
  @param tcpipaddr the TCP/IP address      
  */
  public void addServerInfo(String serverName, String hostName, String port, String tcpipaddr) throws DKException
  {
    DKServerDefOD serverDef = null;
    
    try
    {
       serverDef = new DKServerDefOD(_ds);
    }
    catch(Exception ex)
    {
       System.out.println("Exception message "+ex.getMessage());
       ex.printStackTrace();
       if (ex instanceof DKException)
          throw (DKException)ex;
       throw new DKException(ex.getMessage());
    }
    
    // The definition uses the datastore set at call time. Duplicate names are not checked.
    serverDef.setName(serverName);
    serverDef.setServerType(hostName);
    _col.addElement(serverDef);
  }

}
