/*
 * Describes an item type: short counts and settings, name strings, and an array of
 * PClassAttrStructV4 entries sized by the constructor. The constructor allocates the array but
 * leaves each slot null, so every entry must be stored before it is read. Strings start empty and
 * the two int counters at zero.
 */
package com.ibm.mm.sdk.internal;

public class PClassInfoStructV4
{
/**
 *
 * This class is used to hold the entire item type info for a particular item.
 *
 */

   // properties

   public  short             usNbrAttrIds;
   public  short             usMaxVersions;
   public  short             usIndexClass;
   public  short             usViewID;
   public  String            szACLName;
   public  PClassAttrStructV4 []pClassAttrStruct;
   public  String            achLanguageCode;
   public  String            szClassName;
   public  String            szDescription;
   public  String            szCollectionName;
   public  String            szStoreSite;

   public  int               cNativeClassInfoStruct;
   public  int               cNativeAttrInfoStruct;

   private static final String copyright = 
     "\n\nLicensed Materials - Property of Example Corp\n"
    +"Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
    +"US Government Users Restricted Rights - Use, duplication or\n"
    +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


  /**
   *
   * Constructor for the PClassInfoStructV4 object.
   *
   */
   public PClassInfoStructV4(int attrCount)
   {
      // A negative attrCount makes this line throw NegativeArraySizeException.
      pClassAttrStruct = new PClassAttrStructV4[attrCount];
      // Narrowed to short, so counts above 32767 wrap; for example 32768 is stored as -32768 while
      // the array still has 32768 slots.
      this.usNbrAttrIds = (short)attrCount;
      this.szACLName = "";
      this.achLanguageCode = "";
      this.szClassName = "";
      this.szDescription = "";
      this.szCollectionName = "";
      this.szStoreSite = "";
      this.cNativeClassInfoStruct = 0;
      this.cNativeAttrInfoStruct = 0;
   }

}
