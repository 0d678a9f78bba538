/*
 * Holds an integer attribute ID and its string value in two public mutable fields, laid out like
 * PRDefDocAttrsIP but as a separate type, so one cannot be passed where the other is expected.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PRDefFolderAttrsIP implements DKConstantIP
{
  public int	AttrID;
  public String	szAttrValue;

  private static final String copyright =
      "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" + 
      "(C) Copyright IBM Corp. 1998, 2002.\n\n" +
      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved\n" + 
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";
}
