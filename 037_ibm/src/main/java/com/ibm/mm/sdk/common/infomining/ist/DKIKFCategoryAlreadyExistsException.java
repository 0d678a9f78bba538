/*
 * Exception type declared by createCategory and renameCategory in this package's DKIKFCatalog. It
 * holds no state of its own, and each constructor passes its error code and parameters straight to
 * DKIKFException.
 */
package com.ibm.mm.sdk.common.infomining.ist;

import com.ibm.mm.sdk.common.infomining.DKIKFException;

public class DKIKFCategoryAlreadyExistsException extends DKIKFException
{
  private static final String sccsid = "com/ibm/mm/sdk/common/infomining/ist/DKIKFCategoryAlreadyExistsException.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.2 02/01/21 10:33:51 @(#)";
  private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal " + " for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  " + "All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted " + "by GSA ADP Schedule\nContract with IBM Corporation\n";

  /**
   * No error code is passed; the superclass's no-argument constructor runs.
   */
  public DKIKFCategoryAlreadyExistsException() {}

  public DKIKFCategoryAlreadyExistsException(int errorCode) {
    super(errorCode);
  }

  public DKIKFCategoryAlreadyExistsException(int errorCode, Object parameter) {
    super(errorCode, parameter);
  }

  /**
   * Passes the parameters as an array when a message needs more than one.
   */
  public DKIKFCategoryAlreadyExistsException(int errorCode, Object[] parameters) {
    super(errorCode, parameters);
  }
}
