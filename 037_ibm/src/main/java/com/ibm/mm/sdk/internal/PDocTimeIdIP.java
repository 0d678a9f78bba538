/*
 * Pairs two string timestamps for a document as public fields with no methods or validation; both
 * are null on a new instance, so readers must handle an unset value.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PDocTimeIdIP implements DKConstantIP 
{
  private static final String copyright = "Acme Enterprise Information Portal for Multiplatforms "
   + "V8.1 (program number 5724-B43)\n"
   + "(C) Copyright Acme Corp. 1998, 2002.\n\n" 
   + "Licensed Materials - Property of Acme\n"
   + "All Rights Reserved\n" 
   + "US Government Users Restricted Rights -\n"  
   + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
   + "Contract with Acme Corporation";

  public String ReceiveDate;
  public String tsTimeChanged;

};
