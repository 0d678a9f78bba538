/*
 * Records one entry of a resume list: the name of a required item type and how many are needed.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

//------------------------------------------------------------------------------
//                  --- CLASS DECalRATION SECTION ---
public class DKResumeListEntryICM implements Serializable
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
  public DKResumeListEntryICM()
  {
  }


  public String getRequiredItemTypeName()
  {
    return this._reqITName;
  }

  /**
   * Trims surrounding whitespace. A null stays null, so the getter can return null even though the
   * default is "".
   */
  public void setRequiredItemTypeName(String reqIT)
  {
    this._reqITName = (reqIT==null)?null:reqIT.trim();
  }
    
  public int getQuantityNeeded()
  {
    return this._qty;
  }

  public void setQuantityNeeded(int qty)
  {
    this._qty = qty;
  }


  private String _reqITName = "";
  private int _qty = 0;
}
