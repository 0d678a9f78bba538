/*
 * Exception type declared by DKIKFLibrary.createCatalog and DKIKFCatalog.setName in this package.
 * It adds no fields or logic and only forwards its constructor arguments to DKIKFException.
 */
package com.ibm.mm.sdk.common.infomining.ist;

import com.ibm.mm.sdk.common.infomining.DKIKFException;

public class DKIKFCatalogAlreadyExistsException extends DKIKFException
{
  private static final String sccsid = "com/ibm/mm/sdk/common/infomining/ist/DKIKFCatalogAlreadyExistsException.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.5 02/01/21 10:32:56 @(#)";
  private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal " + " for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  " + "All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted " + "by GSA ADP Schedule\nContract with IBM Corporation\n";

  /**
   * Relies on DKIKFException's no-argument constructor, so no error code is passed.
   */
  public DKIKFCatalogAlreadyExistsException() {}

  public DKIKFCatalogAlreadyExistsException(int errorCode) {
    super(errorCode);
  }

  public DKIKFCatalogAlreadyExistsException(int errorCode, Object parameter) {
    super(errorCode, parameter);
  }

  /**
   * Takes several message parameters in an array, where the form above takes a single object.
   */
  public DKIKFCatalogAlreadyExistsException(int errorCode, Object[] parameters) {
    super(errorCode, parameters);
  }
}
