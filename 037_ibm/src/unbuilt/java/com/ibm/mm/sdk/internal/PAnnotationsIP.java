package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

/**
 * Holds an index part and an object part with parallel fields: name, length, buffer, return code
 * and host codes.
 */
public class PAnnotationsIP implements DKConstantIP
{

  static final private String copyright =
    "Sample Vendor Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
    "(C) Copyright Sample Vendor 1998, 2002.\n\n" +
    "Licensed Materials - Property of Sample Vendor\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Sample Vendor";

  public String szIdxName;               /* Index name  */
  /**
   * Stored apart from the buffer; nothing here keeps it equal to pIdxBuffer.length.
   */
  public int   ulIdxLength;              /* Index length */
  public byte  pIdxBuffer[];             /* Index data  */
  public int   ulIdxRC;                  /* Index return code */
  public String IdxHostRC;               /* Index host return code */
  public String IdxHostReas1;            /* First index reason code */
  public String IdxHostReas2;            /* Second index reason code */

  public String szObjName;               /* object name */
  /**
   * Likewise, nothing keeps ulObjLength equal to pObjBuffer.length.
   */
  public int   ulObjLength;              /* object length returned by server */
  public byte  pObjBuffer[];             /* object returned by server */
  public int   ulObjRC;                  /* object return code */
  public String ObjHostRC;               /* object host return code */
  public String ObjHostReas1;            /* First object reason code */
  public String ObjHostReas2;            /* Second object reason code */
}                   /* End of PAnnotationsIP */
