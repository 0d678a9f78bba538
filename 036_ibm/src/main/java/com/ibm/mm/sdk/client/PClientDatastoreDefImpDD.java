/*
 * Answers document-directory browsing on the client side, with no server access and no state. The
 * list methods for rooms, cabinets, binders, documents, profiles and search templates return null,
 * as do searchDocuments and the single-value lookups. getDocumentContents and setName return
 * without effect. getNumSearchTemplates returns 0, which matches the null from
 * listSearchTemplates.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDocumentDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;

public class PClientDatastoreDefImpDD implements PDatastoreDefExtDD, DKConstantDD, DKMessageIdDD
{

  private static final String copyright =

"\n\nLicensed Materials - Property of Exemplar\n"+
"Exemplar DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
"(C) Copyright Exemplar Ltd. 1998, 2004. All Rights Reserved.\n"+
"US Government Users Restricted Rights - Use, duplication or\n"+
"disclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n\n";


  public String getName()
  throws Exception
  {
    return "";
  }


  public void setName(String name)
  throws Exception
  {
  }


  public dkCollection listRooms()
      throws DKException, Exception
  {
    return null;
  }


  public dkCollection listCabinets(String dcRoomName)
      throws DKException, Exception
  {
    return null;
  }


  public dkCollection listBinders(String dcBinderName)
      throws DKException, Exception
  {
    return null;
  }


  public dkCollection listDocuments(String dcBinderName, String userId)
      throws DKException, Exception
  {
    return null;
  }


  public dkCollection listDocumentProfiles(String dcDocName)
      throws DKException, Exception
  {
    return null;
  }


  /**
   * Ignores the room, folder and name-value pairs and returns null, not an empty collection.
   */
  public dkCollection searchDocuments(String dcRoomName, String folderName, DKNVPair pairs[])
      throws DKException, Exception
  {
    return null;
  }


  /**
   * Fetches nothing and fills in no contents for the named object.
   */
  public void getDocumentContents(String dcObjectName, String folderName)
      throws DKException, Exception
      {
  }


  public DKDocumentDefDD getDocumentById(String folderName)
      throws DKException, Exception
  {
    return null;
  }


  public String getMimeProperty(String mimeMapName)
      throws DKException, Exception
  {
    return null;
  }


  /**
   * Returns 0 without a checked exception; a caller sizing an array from it gets an empty array.
   */
  public int getNumSearchTemplates() {
    return 0;
  }


  public dkCollection listSearchTemplateFields()
      throws DKException, Exception
  {
    return null;
  }


  /**
   * Returns null, so code that uses getNumSearchTemplates as a loop bound never reads from it.
   */
  public dkCollection listSearchTemplates()
      throws DKException, Exception
  {
    return null;
  }


}
