package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKDocumentDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * Folder-style browsing and retrieval of documents. Rooms hold cabinets and cabinets hold binders,
 * and listDocuments and searchDocuments take a cabinet name and a binder name to narrow their
 * scope. Lists and searches return id numbers, not documents. Pass an id to getDocumentById for
 * the document's components, or to getDocumentContents for the contents, which getDocumentById
 * leaves out. listDocumentProfiles likewise returns ids, filtered by document class.
 * searchDocuments takes its conditions on index fields as an array of name/value pairs. Every
 * method declares plain Exception besides DKException.
 */
public interface PDatastoreDefExtDD 
   extends dkExtension
{
   static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Examplesoft 1998, 1999.\nExamplesoft Content Manager for Multiplatforms V6.1 (program number 5648-D04)\n(c) Copyright Examplesoft 1994, 1999.\n\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft";

   /**
	* Lists all rooms in this library server.
	*
	* @return                 Collection of room names in this library server
	* @exception              DKException
	*                         Error information
	*/
	dkCollection listRooms()
      throws DKException,Exception;

   /**
	* Lists the cabinets for a given room.
	*
	* @return                 Collection of cabinet names according to roomName.
	* @param      roomName    name of a room
	* @exception              DKException
	*                         Error information
	*/
	dkCollection listCabinets(String roomName)
      throws DKException,Exception;

   /**
	* Lists the binders for a given cabinet.
	*
	* @return                 Collection of binder names according to cabinetName.
	* @param      cabinetName   name of a cabinet
	* @exception              DKException
	*                         Error information
	*/
	dkCollection listBinders(String cabinetName)
      throws DKException,Exception;

   /**
    * Lists the documents in a cabinet/binder.
    *
    * @param  cabinetName cabinet name.
    * @param  binderName subfolder of this cabinet
    * @return The id numbers of the documents
    * @exception        DKException
    *                   Error information
    */
   dkCollection listDocuments(String cabinetName, String binderName)
      throws DKException,Exception;

   /**
	* Lists the document profiles available in this library server.
	*
	* @param      documentClass   which class of document profiles to list
	* @return a collection of the id numbers of document profiles.
	* @exception        DKException
	*                   Error information
	*/
	dkCollection listDocumentProfiles(String documentClass)
      throws DKException,Exception;

   /**
   * Searches documents based on the index fields supplied in queryConditions.
   *
   * @param cabinetName          only documents under this cabinet are searched.
   * @param binderName           only documents under this binder are searched.
   * @param queryConditions      name/value pairs containing the search conditions.
   * @return                     a collection containing a list of id numbers
   * @exception                  DKException
   *                             Error information
   */
   dkCollection searchDocuments(String cabinetName, String binderName, DKNVPair queryConditions[])
      throws DKException, Exception;

   /**
    * Retrieves the contents of a document given the id number of the document
    *
    * @param documentId         the id number of the document
    * @throws                   DKException
    *                           Error information
    *
    */
   void getDocumentContents(String documentId, String webPage)
      throws DKException, Exception;

   /**
   * Retrieve the components of the document, not including the document contents.
   *
   * @param documentId         document id to be retrieved
	*
   */
   DKDocumentDefDD getDocumentById(String documentId)
      throws DKException, Exception;

   /**
    * return the extension name based the MIME type.
    * 
    * @param mimeType    the MIME type of the content.
    */
   String getMimeProperty(String mimeType)
      throws DKException, Exception;

}
