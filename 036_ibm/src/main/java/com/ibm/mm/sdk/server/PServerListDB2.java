package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefDB2;
import com.ibm.mm.sdk.common.dkDatastore;

/**
Internal class to assist with parsing DB2 output
*/
public class PServerListDB2
{
  // Class data
  
  private int    _func;  
  /**
   * The status fields start at zero and are only changed through their setters.
   */
  private int    _rc  = 0;
  private int    _code  = 0;
  private String _state;
  private String _buffer;
  private String _cfunc;
  
  // Class collection
  
  private dkDatastore          _ds;
  private DKSequentialCollection _col;
  
  private static final String copyright = 
      "\n\n"+
      "Licensed Materials - Property of IBM\n"+
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
      "US Government Users Restricted Rights - Use, duplication or\n"+
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
 
  /**
  Constructor for class PServerListDB2.
  @param col the collection to contain the DKServerDefDB2 instanes.
  */
  public PServerListDB2(DKSequentialCollection col)
  {
    // The caller's collection is stored by reference. Definitions added here appear in it
    // directly.
    _col = col;
    // The string fields start empty rather than null, so the getters return "" until they are set.
    _cfunc = "";
    _state = "";
    _buffer = "";
    _ds = null;
    _func = 0;
  }

  /**
  Gets the function.
  @return the function      
  */
  public int getFunc()
  {
    return _func;
  }

  /**
  Sets the function.
  @param func the function      
  */
  public void setFunc(int func)
  {
    _func = func;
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
  Gets the internal code for the case where the return code is non-zero.
  @return the internal code      
  */
  public int getCode()
  {
    return _code;
  }

  /**
  Sets the internal code for the case where the return code is non-zero.
  @param code the internal code      
  */
  public void setCode(int code)
  {
    _code = code;
  }

  /**
  Gets the state.
  @return the state      
  */
  public String getState()
  {
    return _state;
  }

  /**
  Sets the state.
  @param state the state      
  */
  public void setState(String state)
  {
    _state = state;
  }

  /**
  Gets the buffer.
  @return the buffer      
  */
  public String getBuffer()
  {
    return _buffer;
  }

  /**
  Sets the buffer.
  @param buffer the buffer      
  */
  public void setBuffer(String buffer)
  {
    _buffer = buffer;
  }

  /**
  Gets the CFunc.
  @return the CFunc      
  */
  public String getCFunc()
  {
    return _cfunc;
  }

  /**
  Sets the CFunc.
  @param cfunc the CFunc      
  */
  public void setCFunc(String cfunc)
  {
    _cfunc = cfunc;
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
  Adds a server definition instance to the collection.
  @param serverName the name of the server definition      
  */
  public void addServerDef(String serverName) throws DKException
  {
    // Each definition is bound to whatever datastore is set at call time, so setDatastore must
    // come first. Only the name is set, and duplicate names are not checked.
    DKServerDefDB2 sdb = new DKServerDefDB2(_ds);
    // Every added definition is a DKServerDefDB2, whatever values the status fields hold.
    sdb.setName(serverName);
    _col.addElement(sdb);
  }

}
