package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

/**
 * Plain holder with public mutable fields and no accessors, so callers fill and read them
 * directly. Index and object fields form two parallel groups, each with a name, buffer, length,
 * return code and three host strings.
 */
public class PAnnotationsIP implements DKConstantIP
{

  public String szIdxName;    // Input/Output variable for index class name.
  public int    ulIdxLength;  // Input/Output variable for the length of the index data.
  public byte[] pIdxBuffer;   // Input/Output pointer to a buffer that contains the
                              // index data
  public int    ulIdxRC;      // Input/Output variable for the return code for the
                              // call to Annotation Services
  public String IdxHostRC;
  public String IdxHostReas1;
  public String IdxHostReas2;

  public String szObjName;   // Input/output variable for the Annotation object ID
  /**
   * Length of the data in pObjBuffer, the object counterpart of ulIdxLength.
   */
  public int   ulObjLength;
  public byte[] pObjBuffer;   // Input/Output pointer to a buffer that contains the
                              // object data of the Annotation object.
  public int    ulObjRC;      // Input/Output variable for the return code for the
                              // call.
  public String ObjHostRC;
  public String ObjHostReas1;
  public String ObjHostReas2;



    private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
