package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefDL;
import com.ibm.mm.sdk.common.DKServerInfoDL;
import com.ibm.mm.sdk.common.dkDatastore;

/**
Internal class to assist with parsing DL Server output
*/
public class PServerListDL
{
  // Class data
  
  private int  _rc  = 0;
  /**
   * The external code and the reason are only meaningful when the return code is non-zero. Both
   * start at 0.
   */
  private int  _extrc;
  private int  _reason;
 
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
  Constructor for class PServerListDL.
  @param col the collection to contain the DKServerDefDL instanes.
  */
  public PServerListDL(DKSequentialCollection col)
  {
    // The caller's collection is stored by reference and filled in place.
    _col = col;
    _extrc = 0;
    _reason = 0;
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
  Gets the reason code for the case where the return code is non-zero.
  @return the reason code      
  */
  public int getReason()
  {
    return _reason;
  }

  /**
  Sets the reason code for the case where the return code is non-zero.
  @param reason the reason code      
  */
  public void setReason(int reason)
  {
    _reason = reason;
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
  Adds a DKServerInfoDL instance (if no datastore is set) or a DKServerDefDL instance (if a datastore is set).
  @param serverName the name of the server definition      
  @param description the description      
  */
  public void addServerInfo(String serverName, String description) throws DKException, Exception
  {
    DKServerInfoDL sdl = null;
    DKServerDefDL serverDef = null;
    
    // Without a datastore, plain info objects are added. With one, definitions are added instead.
    // Calling setDatastore between adds leaves both kinds in the one collection.
    if (_ds == null)
    {
      sdl = new DKServerInfoDL(serverName, description);
      _col.addElement(sdl);
    }
    else
    {
      serverDef = new DKServerDefDL(_ds);
      serverDef.setName(serverName);
      // In the definition form, the description is stored as the server type.
      serverDef.setServerType(description);
      _col.addElement(serverDef);
    }
  }

  /**
  Add a server attribute definition.
  @param name              the name of the attribute      
  @param id                the identifier of the attribute      
  @param type           the type of the attribute      
  @param precision  the precision of the attribute      
  @param scale         the scale of the attribute      
  @param size          the size of the attribute      
  @param stringType     the string type of the attribute      
  */
  public void addAttrDef(String name, short id, short type, int precision, int scale, int size, int stringType)
    throws DKException, Exception
  {
    DKAttrDefDL attrDef = null;
    
    // With no datastore set, the attribute is dropped without an error.
    if (_ds != null)
    {
      attrDef = new DKAttrDefDL();
      attrDef.setDatastore(_ds);
      attrDef.setName(name);
      attrDef.setId(id);
      attrDef.setType(type);
      attrDef.setPrecision(precision);
      attrDef.setScale(scale);
      attrDef.setSize(size);
      attrDef.setStringType(stringType);
      
      _col.addElement(attrDef);
    }
  }
}
