/*
 * Holds a collection of user-defined attribute values for a route list entry.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

//------------------------------------------------------------------------------
//                  --- CLASS DECalRATION SECTION ---
public class DKRouteListEntryExtICM implements Serializable
{

  private static final String copyright = 
    "\n\nLicensed Materials - Property of Example Corp\n"
    + "Example Corp DB2 Content Manager Enterprise Edition V8"
    + "  (program number 5724-B19)\n"
    + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


  //
  // public interface
  //
  public DKRouteListEntryExtICM()
  {
    
  }


  public dkCollection getUserDefinedAttrValue()
  {
    return this._coll;
  }

  /**
   * Stores the given collection by reference, replacing the default one; null is stored as is.
   */
  public void setUserDefinedAttrValue(dkCollection coll){
    this._coll = coll;
  }

  /**
   * Each instance starts with its own empty collection, so the getter returns non-null until it is
   * replaced.
   */
  private  dkCollection _coll = new DKSequentialCollection();
  

}
