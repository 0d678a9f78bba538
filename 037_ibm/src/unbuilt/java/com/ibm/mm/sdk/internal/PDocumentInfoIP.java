/*
 * Describes one stored document as a flat record of public fields mixing strings, ints and
 * booleans, with no methods, so callers fill and read it directly.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PDocumentInfoIP implements DKConstantIP 
{
  private static final String copyright = "Acme Enterprise Information Portal for Multiplatforms "
   + "V8.1 (program number 5724-B43)\n"
   + "(C) Copyright Acme Corp. 1998, 2002.\n\n" 
   + "Licensed Materials - Property of Acme\n"
   + "All Rights Reserved\n" 
   + "US Government Users Restricted Rights -\n"  
   + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
   + "Contract with Acme Corporation";

  public String docid;
  /**
   * Kept apart from usVersions; like the other int fields it starts at zero, while strings start
   * null and booleans false.
   */
  public int usVersion;
  public String  szDocName;
  public String  szCollName;
  public int usDocClass;
  public String ReceiveDate;
  public String UserStatus;
  public int usCodePage;
  public boolean fOrigKept;
  public boolean fDocStatus;
  public String UserDate;
  public int usNumPages;
  public String FileDate;
  public String szDocDesc;
  public int usVersions;
  public int usTabCode;
  public int usFormCode;
  public String FormNumber;
  public String szUserData;
  public String szStoreSite;
  public String szSecClass;
  public String tsTimeChanged;

};
