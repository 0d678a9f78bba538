/*
 * Exception type that only getTrainingSetEvaluationResult declares in this package's DKIKFCatalog.
 * It is a plain subclass of DKIKFException whose constructors forward an error code and parameters
 * without adding state.
 */
package com.ibm.mm.sdk.common.infomining.ist;

import com.ibm.mm.sdk.common.infomining.DKIKFException;

public class DKIKFTrainingSetNotEvaluatedException extends DKIKFException
{
  private static final String sccsid = "com/ibm/mm/sdk/common/infomining/ist/DKIKFTrainingSetNotEvaluatedException.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.3 02/01/21 10:33:44 @(#)";
  private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal " + " for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  " + "All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted " + "by GSA ADP Schedule\nContract with IBM Corporation\n";

  /**
   * Takes no error code and relies on the superclass's no-argument constructor.
   */
  public DKIKFTrainingSetNotEvaluatedException() {}

  public DKIKFTrainingSetNotEvaluatedException(int errorCode) {
    super(errorCode);
  }

  public DKIKFTrainingSetNotEvaluatedException(int errorCode, Object parameter) {
    super(errorCode, parameter);
  }

  /**
   * Array form, for messages that take several parameters.
   */
  public DKIKFTrainingSetNotEvaluatedException(int errorCode, Object[] parameters) {
    super(errorCode, parameters);
  }
}
