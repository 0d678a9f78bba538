package com.ibm.mm.sdk.internal;

/**
 * This class is used to marshall information retrieved from subsystem about a
 * Document class. The internal class attributes hold the output information.
 */

public class PClassInfoStructV4 
{
  /**
   * Class constructor that allocates the PClassAttrStructV4 array (usNbrAttrIds)
   */
  public PClassInfoStructV4(int attrCount) 
  {
    // Every array entry starts null and must be filled before use. The array length is attrCount
    // even when the short count below wraps.
    pClassAttrStruct = new PClassAttrStructV4[attrCount];
    // Narrowing to short wraps counts above 32767; for example, 40000 is stored as -25536.
    usNbrAttrIds = (short)attrCount;
  }

  //holds the data in the structure
  public PClassAttrStructV4[] pClassAttrStruct;
  /**
   * The string fields default to empty, so unfilled ones read as "" rather than null.
   */
  public String szACLName = "";
  public String achLanguageCode = ""; 
  public String szClassName = "";
  public String szDescription = "";
  public String szCollectionName = "";
  public String szStoreSite = ""; 
  public short usIndexClass;
  public short usMaxVersions;
  public short usViewID;
  public short usNbrAttrIds;

  public int cNativeClassInfoStruct = 0; 
  public int cNativeAttrInfoStruct = 0;
  
  private static final String copyright = 
    "Acme Systems Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
    "(c) Copyright Acme Systems 1998,2002.\n\n" +
    "Licensed Materials - Property of Acme Systems\n" + 
    "All Rights Reserved.\n" + 
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Acme Systems";
}
