/*
 * Carries one index entry as two public string fields, an ID and its value, with no methods or
 * checks, so callers fill and read the fields directly.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class P2ndaryIndexIP implements DKConstantIP
{

  private static final String copyright =
    "Sample Vendor Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
    "(C) Copyright Sample Vendor 1998, 2002.\n\n" +
    "Licensed Materials - Property of Sample Vendor\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Sample Vendor";

  /**
   * Both fields start as null until a caller assigns them.
   */
  public String IndexID;                  /* Index ID */
  public String szIndexValue;             /* Index value  */
}                                         /* End of P2ndaryIndexIP */
