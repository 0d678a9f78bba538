package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.util.ICMRMCategory;

/**
 * MA device manager class for optical libraries
 * in which automation software is installed.
 * Playing is not supported by this device manager.
 *
 * @see        com.ibm.mm.icmrm.devmgr.VC
 */
public class MA extends VC
{

  static final String copyright =
  "Licensed Materials-Property of Example Vendor \n" +
  "Example Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
  "(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \n" +
  "US Government Users Restricted Rights - \n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
  "Contract with Example Vendor\n";

  private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(MA.class.getName());

  public MA(RMAsset m)
  {

    super(m);
    // This is reset after the VC constructor has run, so an MA always starts with bFileCreated
    // false, whatever the superclass set.
    bFileCreated = false;    
  }
  
  public MA()
  {
    bFileCreated = false;
  }
  
  /**
   * Always false, so callers must not try to play objects through this device manager.
   */
  public boolean playSupported()
  {
    return(false);
  }
}
