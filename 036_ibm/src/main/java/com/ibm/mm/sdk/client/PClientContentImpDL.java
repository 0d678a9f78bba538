/*
 * Handles content-definition requests on the client without keeping any state. Both listContentDef
 * overloads return null, and add, update and delete return at once, so a definition that was added
 * never shows up in a later list.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkContentDef;
import com.ibm.mm.sdk.internal.PContentExtDL;

public class PClientContentImpDL implements PContentExtDL, DKConstantDL, DKMessageIdDL
{

  private static final String copyright =

"\n\nLicensed Materials - Property of Exemplar\n"+
"Exemplar DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
"(C) Copyright Exemplar Ltd. 1998, 2004. All Rights Reserved.\n"+
"US Government Users Restricted Rights - Use, duplication or\n"+
"disclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n\n";


  /**
   * Returns the empty string even after setName, because setName stores nothing.
   */
  public String getName()
  throws Exception
  {
    return "";
  }


  public void setName(String name)
  throws Exception
  {
  }

  public dkCollection listContentDef()
      throws DKException, Exception
  {
    return null;
  }


  /**
   * Returns null whatever MIME type is given, the same result as the overload that takes no
   * filter.
   */
  public dkCollection listContentDef(String mimeType)
      throws DKException, Exception
  {
    return null;
  }


  public void addContentDef(dkContentDef contentDef)
      throws DKException, Exception
      {
  }


  public void updateContentDef(dkContentDef contentDef)
      throws DKException, Exception
      {
  }


  public void deleteContentDef(dkContentDef contentDef)
      throws DKException, Exception
      {
  }

}
