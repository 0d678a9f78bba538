/*
 * Exception type that only deleteCategory declares in this package's DKIKFCatalog. It adds nothing
 * to DKIKFException: its four constructors forward an optional error code and one or many
 * parameters unchanged.
 */
package com.ibm.mm.sdk.common.infomining.ist;

import com.ibm.mm.sdk.common.infomining.DKIKFException;

public class DKIKFCategoryNotEmptyException extends DKIKFException
{
  private static final String sccsid = "com/ibm/mm/sdk/common/infomining/ist/DKIKFCategoryNotEmptyException.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.3 02/01/21 10:32:55 @(#)";
  private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal " + " for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  " + "All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted " + "by GSA ADP Schedule\nContract with IBM Corporation\n";

  /**
   * Builds the exception with no error code, through the superclass's default constructor.
   */
  public DKIKFCategoryNotEmptyException() {}

  public DKIKFCategoryNotEmptyException(int errorCode) {
    super(errorCode);
  }

  public DKIKFCategoryNotEmptyException(int errorCode, Object parameter) {
    super(errorCode, parameter);
  }

  /**
   * Multi-parameter form: the array goes to DKIKFException unchanged.
   */
  public DKIKFCategoryNotEmptyException(int errorCode, Object[] parameters) {
    super(errorCode, parameters);
  }
}
