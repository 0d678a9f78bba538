package com.ibm.mm.sdk.common;

import java.io.Serializable;

//******************************************************************************
/**
 * Defines privileges for federated stores. Besides the data of
 * dkAbstractPrivilege it holds a numeric id, -1 when unset.
 *
 */
//******************************************************************************
public class DKPrivilegeFed
  extends dkAbstractPrivilege
  implements Serializable
{

  /**
   * -1 marks an unset id, and the group's addPrivilege skips the id duplicate check for -1.
   */
  private long _id = -1;
  private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  // ---------------------------------------------------------   
  public DKPrivilegeFed() { }
  
  // ---------------------------------------------------------
  /**
   * Creates a new instance with the specified datastore object. 
   */
  public DKPrivilegeFed(dkDatastore ds) {
    super(ds);
  }
  
  /**
   * There is no range check, so any long, including -1, is stored.
   */
  public void setID(long id) {
    _id = id;
  }
  
  public long getID() {
    return _id;
  }
  
}
