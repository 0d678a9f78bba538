/*
 * Plain mutable holder for one attribute's settings: a required flag, an access value and a short
 * attribute id, all public and set together by its one constructor.
 */
package com.ibm.mm.sdk.internal;

public class PClassAttrStructDL
{
/**
 *
 * This class is used to hold data for the property/attribute.
 *
 */

   // properties

   public boolean             fAttrRequiredField;
   /**
    * The access value is stored as given; nothing here limits its range or gives it a meaning.
    */
   public int                 fAttrAccess;
   public short               usAttrId;

   private static final String copyright = 
     "\n\nLicensed Materials - Property of Example Corp\n"
    +"Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
    +"US Government Users Restricted Rights - Use, duplication or\n"
    +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


  /**
   *
   * Constructor for the PClassAttrStructDL object.
   *
   */
   public PClassAttrStructDL(boolean fAttrRequiredField, int fAttrAccess, short usAttrId )
   {
    // All three arguments are copied without checks, so zero or negative ids are kept as passed.
    this.fAttrRequiredField = fAttrRequiredField;
    this.fAttrAccess = fAttrAccess;
    this.usAttrId = usAttrId;
   }

}
