package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKNVPair;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

/**
 * Holder with public mutable fields and no methods. The String fields start as empty strings, not
 * null; the object fields start as null.
 */
public class PXMLUtilInstanceInfo {
  public Document   doc = null;
  public DocumentType dt = null;
  public DKNVPair   pair = null;//contains xo and xn info.
  /**
   * Zero means no options are set until a caller assigns them.
   */
  public int        options = 0;//store xmlobject parameter, if need be.
  public short      dataID = 0;//e.g. datatype
  public String     xmlString = "";
  public String     path = "";   //file path for /docs or "" for non-leaf NV. e.g."12345,d:\work\aa\bb"
  public String     xdoFileName = "";
  public boolean    bEmbeded = false;
  public boolean    bBase64 = false;
  
  
  // constant for copyright
  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" + //$NON-NLS-1$
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + //$NON-NLS-1$
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$

}
