package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefV4;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;

/**
Internal class to assist with parsing V4 Server output
*/
public class PServerListV4 implements DKMessageId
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
  Constructor for class PServerListV4.
  @param col the collection to contain the DKServerDefV4 instanes.
  */
  public PServerListV4(DKSequentialCollection col)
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
  Adds a DKServerDefV4 instance to the collection.
  @param serverName the name of the server definition      
  @param description the description      
  */
  public void addServerInfo(String serverName, String description) throws DKException
  {
    DKServerDefV4 serverDef = null;
    
    try
    {
       // A failed construction is turned into a DKUsageError with code 394 rather than passed on
       // as is.
       serverDef = new DKServerDefV4(_ds);
    }
    catch(Exception ex)
    {
       // The message is the text for 394, then the class name, then "() [", the cause's message
       // and "]". For example: text for 394 + "com.ibm.mm.sdk.server.PServerListV4() [cause]".
       String err = DKMessage.getMessage(394);
       err += getClass().getName();
       err += "() [";
       err += ex.getMessage();
       err += "]";
       throw new DKUsageError(err, 394);
    }
    serverDef.setName(serverName);
    // The description is stored as the server type.
    serverDef.setServerType(description);
    _col.addElement(serverDef);
  }

}
