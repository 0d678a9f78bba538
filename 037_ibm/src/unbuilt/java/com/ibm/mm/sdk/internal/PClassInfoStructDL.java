package com.ibm.mm.sdk.internal;

/**
 * This class is used to marshall information retrieved from subsystem about a
 * Document class. The internal class attributes hold the output information.
 */

public class PClassInfoStructDL 
{
  /**
   * Class constructor that allocates the PClassAttrStructDL array (usNbrAttrIds)
   */
  public PClassInfoStructDL(int attrCount) 
  {
    // Every array entry starts null and must be filled before use.
    pClassAttrStruct = new PClassAttrStructDL[attrCount];
    // The count is narrowed to short, so values above 32767 wrap (40000 is stored as -25536) while
    // the array keeps the full length.
    usNbrAttrIds = (short)attrCount;
  }

  //holds the data in the structure
  public PClassAttrStructDL[] pClassAttrStruct;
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
  public int extrc = 0; 
  public int extreason = 0;
}
