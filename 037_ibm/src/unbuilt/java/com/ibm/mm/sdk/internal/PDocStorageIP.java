/*
 * Holds five storage settings for a document as public string fields, with no methods, defaults or
 * checks; a new instance has every field null until a caller assigns it.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PDocStorageIP implements DKConstantIP 
{
  private static final String copyright = "Acme Enterprise Information Portal for Multiplatforms "
   + "V8.1 (program number 5724-B43)\n"
   + "(C) Copyright Acme Corp. 1998, 2002.\n\n" 
   + "Licensed Materials - Property of Acme\n"
   + "All Rights Reserved\n" 
   + "US Government Users Restricted Rights -\n"  
   + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
   + "Contract with Acme Corporation";

  public String szCollName;
  public String RetPer;
  public String szMgmtCl;
  public String szStgClass;
  public String szStoreSite;

};
