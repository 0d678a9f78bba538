/*
 * Wraps a single public mutable String in its own object, so any holder of the reference can read
 * the value or replace it.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PReturnStringIP implements DKConstantIP
{
  /**
   * Null until a caller sets it.
   */
  public String value;

  private static final String copyright =
      "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" + 
      "(C) Copyright IBM Corp. 1998, 2002.\n\n" +
      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved\n" + 
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";
}
