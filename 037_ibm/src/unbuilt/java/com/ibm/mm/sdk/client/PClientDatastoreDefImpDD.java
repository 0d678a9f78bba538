/*
 * Gives default answers for the DD data store definition interface, which browses rooms, cabinets,
 * binders, documents and profiles and serves searches, contents, MIME properties and search
 * templates. Each listing and lookup returns null, and getDocumentContents does nothing. The
 * template count is 0, and the name accessors neither keep nor report a name. The hierarchy never
 * yields values, so a caller walking from rooms down to documents gets null at the first step.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDocumentDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;

//--------------------------------------------------------------------
//   NAME:  PClientDatastoreDefImpDD
//
//   This java class defines ODApi fundamental data store definition
//    interfaces and their defaults.
//
//   Interfaces Defined:
//  ---------------------
//     getName
//     setName
//
//--------------------------------------------------------------------
public class PClientDatastoreDefImpDD  implements PDatastoreDefExtDD,
  DKConstantDD, DKMessageIdDD
{
  /***********************************************************************/
  /* DEFAULT DATA STORE ATTRIBUTE INTERFACES                             */
  /***********************************************************************/


  public java.lang.String getName() throws Exception
    { return "";
    }


  /**
   * The name is discarded; getName keeps returning the empty string.
   */
  public void setName(java.lang.String aName) throws Exception
    {
    }


  /**
   * Null rather than an empty collection, so browsing code must stop here on null.
   */
  public dkCollection listRooms()
            throws DKException, Exception
    {
     return null;

    }


  /**
   * The room argument is ignored and no cabinets are returned.
   */
  public dkCollection listCabinets(java.lang.String aRoom)
            throws DKException, Exception
    {
    return null;
    }


  public dkCollection listBinders(java.lang.String aCabinet)
            throws DKException, Exception
    {
     return null;
    }


  /**
   * Neither the binder name nor its template name is read.
   */
  public dkCollection listDocuments(java.lang.String binderName,
                                   java.lang.String binderTemplateName)
            throws DKException, Exception
    {
     return null;
    }


  public dkCollection listDocumentProfiles(java.lang.String documentId)
            throws DKException, Exception
    {
    return(null);
    }


  /**
   * The binder, document name and name-value criteria are ignored, so no search runs.
   */
  public dkCollection searchDocuments(String bindName, String docName,
    DKNVPair[] list)
            throws DKException, Exception {
    return(null);
}


  /**
   * Nothing is fetched for the document id or page range, and no result is handed back.
   */
  public void getDocumentContents(String aDocId, String aPageRange)
            throws DKException, Exception {
}


  public DKDocumentDefDD getDocumentById(String aId)
            throws DKException, Exception {
    return(null);
}


  public String getMimeProperty(String aId)
            throws DKException, Exception {
    return(null);
}


  /**
   * Declares no exceptions, unlike its neighbours, and reports 0 templates, consistent with
   * listSearchTemplates returning null.
   */
  public int getNumSearchTemplates() {
    return 0;
}


  public dkCollection listSearchTemplateFields()
            throws DKException, Exception {
    return(null);
}


  public dkCollection listSearchTemplates() throws DKException, Exception {
    return(null);
}

}
