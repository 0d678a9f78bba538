package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The PDSAdminImpICM interface implementation
 *
 */
public class PDSAdminImpICM implements PDSAdminICM, DKConstantICM, DKMessageIdICM {
	/**
	 * Client-side proxy for the ICM admin and NLS functions. Every method forwards to the remote
	 * extension created in the constructor, with no local processing.
	 */
	private dkDatastore _ds = null;
	private PRemoteDSAdminExtICM _remoteDSAdmin = null;
	private dkRemoteMain _main = null;

	private static final String copyright =
	  "\n\nLicensed Materials - Property of IBM\n"
	  + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
	  + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
	  + "US Government Users Restricted Rights - Use, duplication or\n"
	  + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
  
	/**
	 * The constructor: create a PDSAdminImpICM instance
	 *
	 * @param ds datastore object
	 * @exception RemoteException error occurred from remote side
	 * @exception Exception
	 */
	public PDSAdminImpICM(dkDatastore ds) throws RemoteException, 
												 Exception {
		//get user orgId
		int orgId = ((DKDatastoreICM) ds).get_datastoreId();
		// The datastore must be a DKDatastoreICM, or this cast throws ClassCastException before
		// the try block. Its datastore id is passed to createDSExtension as orgId.
		PClientUtil _clientUtil = (PClientUtil) ((DKDatastoreICM) ds).get_clientUtil();
		
		try {
			// RMI name of the portal main object. For example, host "srv1" and port 1099 give
			// "//srv1:1099/DKPortalMain".
			String portalName =
			  "//"
				+ _clientUtil.getRemoteHostName()
				+ ":"
				+ _clientUtil.getRemotePort()
				+ "/DKPortalMain";
			_main = (dkRemoteMain) Naming.lookup(portalName);
			// Created by class name under the "ICM" type. The cast requires the server-side object
			// to implement PRemoteDSAdminExtICM.
			_remoteDSAdmin =
			  (PRemoteDSAdminExtICM) _main.createDSExtension(
				"com.ibm.mm.sdk.remote.PRemoteDSAdminImpICM",
				"ICM",
				orgId);
		} catch (Exception ex) {
			// The failure is logged and passed on.
			DKLogAccessor.getInstance().error(
			  "PRemoteACLMgmtImpICM creation error: " + ex.getMessage());
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}
		_ds = ds;
	}

  /**
   * Get the name of the remote datastore object.
   *
   * @return the name of the remote datastore object
   *
   * @exception RemoteException error occurred from remote side
   * @exception Exception
   */
  public String getName() throws RemoteException, 
									  Exception {
    // Forwarded to the remote object. This instance keeps no copy of the name.
    return _remoteDSAdmin.getName();
  }

  /**
   * Set the name of the remote datastore object.
   *
   * @param name the name of the remote datastore object
   *
   * @exception RemoteException error occurred from remote side
   * @exception Exception
   */
  public void setName(String name) throws RemoteException, 
										  Exception {
    _remoteDSAdmin.setName(name);
  }
  
  /*======================================================================
  * NLS Multilanguage Support
  *=====================================================================*/

  /**
   * Add a language name.
   *
   * @param language the three-character ISO language code to be added in collection names
   * @param description the name of the language
   * @exception DKException if error occurred from server side
   * @exception RemoteException error occurred from remote side
   * @exception Exception
   **/
  public void addNLSLanguage(String language, String description) 
    throws DKException, 
           RemoteException, 
           Exception 
  {
    // The language code and description are passed through with no check here.
    _remoteDSAdmin.addNLSLanguage(language, description);
  }

   /**
	* Update a language description.
	*
	* @param language the three-character ISO language code to be updated in collection names
	* @param description the name of the language
	* @exception DKException if error occurred from server side
	* @exception RemoteException error occurred from remote side
	* @exception Exception
	**/
  public void updateNLSLanguage(String language,
          String description) 
    throws DKException, 
           RemoteException, 
           Exception 
  {
    _remoteDSAdmin.updateNLSLanguage(language, description);
  } 

   /**
	* Delete a language description.
	*
	* @param language the three-character ISO language code to be deleted from collection names
	* @exception DKException if error occurred from server side
	* @exception RemoteException error occurred from remote side
	* @exception Exception
	**/
   public void deleteNLSLanguage(String language) 
    throws DKException, 
           RemoteException, 
           Exception 
   {
     _remoteDSAdmin.deleteNLSLanguage(language);
   } 

   /**
	* Return a collection of language descriptions.
	*
	* @return collection of valid languages
	* @exception DKException if error occurred from server side
	* @exception RemoteException error occurred from remote side
	* @exception Exception
	**/
   public dkCollection listNLSLanguages() 
    throws DKException, 
           RemoteException, 
           Exception 
   {
     return _remoteDSAdmin.listNLSLanguages();
   }

   /**
	* Return a collection of unique tokens for a keyword type for a language.
	*
	* @param language the specified three-character ISO language code
	* @return collection of keywords
	* @exception DKException if error occurred from server side
	* @exception RemoteException error occurred from remote side
	* @exception Exception
	**/
   public dkCollection listNLSKeywords(String language, 
						  short keywordType) 
     throws DKException, 
            RemoteException, 
            Exception 
   {
   	 // keywordType is forwarded as given. No range check is made on the client.
   	 return _remoteDSAdmin.listNLSKeywords(language, keywordType);
   }

   /**
	* Return the display token for an internal token of a keyword type.
	*
	* @param language a language
	* @param keywordType keyword type
	* @param keyword value of keyword
	* @return displayed value of keyword
	* @exception DKNotExistException if the keyword does not exist
	* @exception DKException if other error occurred from server side
	* @exception RemoteException error occurred from remote side
	* @exception Exception
	**/
   public DKNLSKeywordDefICM retrieveNLSKeyword(String language, 
		   short keywordType, 
		   String keyword) 
     throws DKNotExistException, 
            DKException, 
            RemoteException, 
            Exception 
   {
   	 // The keyword methods identify a keyword by its String value, while the Desc methods below
   	 // take a long key. Nothing here converts between the two.
   	 return _remoteDSAdmin.retrieveNLSKeyword(language, keywordType, keyword);
   }


   public DKNLSKeywordDefICM retrieveNLSKeyword(String language, 
		   short keywordType, 
		   long keywordId) 
     throws DKNotExistException, 
            DKException, 
            RemoteException, 
            Exception 
   {
   	 return _remoteDSAdmin.retrieveNLSKeyword(language, keywordType, keywordId);
   }

    /**
	* Add a display token for an internal token of a keyword type.
	*
	* @param language a language
	* @param keywordType keyword type
	* @param keyword value of keyword
	* @param value displayed value of keyword
	* @exception DKAlreadyExistException if the keyword already exists
	* @exception DKException if error occurred from server side
	* @exception RemoteException error occurred from remote side
	* @exception Exception
	**/
   public void addNLSKeyword(String language, 
			 short keywordType, 
			 String keyword, 
			 String value) 
	 throws DKAlreadyExistException, 
	 		DKException, 
	 		RemoteException, 
	 		Exception 
   {
     _remoteDSAdmin.addNLSKeyword(language, keywordType, keyword, value);
   }

  /**
	* Remove the internal token for a keyword from the keywords table.
	*
	* @param keywordType keyword type
	* @param keyword value of keyword
	* @exception DKNotExistException if the keyword does not exist
	* @exception DKException if error occurred from server side
	* @exception RemoteException error occurred from remote side
	* @exception Exception
	**/
   public void removeNLSKeyword(short keywordType, 
			  String keyword) 
     throws DKNotExistException, 
            DKException, 
            RemoteException, 
            Exception 

   {
     // Unlike the other keyword calls, this one takes no language argument.
     _remoteDSAdmin.removeNLSKeyword(keywordType, keyword);
   }

   /**
	* Update token for a keyword in the keywords table.
	*
	* @param language a language
	* @param keywordType keyword type
	* @param keyword value of keyword
	* @param newKeyword new value for keyword
	* @exception DKAlreadyExistException if the keyword already exists
	* @exception DKException if other error occurred from server side
	* @exception RemoteException error occurred from remote side
	* @exception Exception
	**/
   public void updateNLSKeyword(String language, 
			short keywordType, 
			String keyword, 
			String newKeyword) 
	 throws DKAlreadyExistException, 
	 		DKException, 
	 		RemoteException, 
	 		Exception 
   {
     _remoteDSAdmin.updateNLSKeyword(language, keywordType, keyword, newKeyword);
   }

   /**
	* Add a description for a keyword in the descriptions table.
	*
	* @param language a language
	* @param keywordType keyword type
	* @param keyword private key value of keyword
	* @param description description of keyword
	* @exception DKException if error occurred from server side
	* @exception RemoteException error occurred from remote side
	* @exception Exception
	**/
   public void addNLSKeywordDesc(String language, 
				 short keywordType, 
				 long keyword, 
				 String description) 
	 throws DKException, 
	 		RemoteException, 
	 		Exception 
   {
     // Here keyword is a long key, not the keyword string used by addNLSKeyword and
     // updateNLSKeyword.
     _remoteDSAdmin.addNLSKeywordDesc(language, keywordType, keyword, description);
   }

   /**
	* Update a description.
	*
	* @param language a language
	* @param keywordType keyword type
	* @param keyword private key value of keyword
	* @param description description of keyword
	* @exception DKException if error occurred from server side
	* @exception RemoteException error occurred from remote side
	* @exception Exception
	**/
   public void updateNLSKeywordDesc(String language, 
				 short keywordType, 
				 long keyword, 
				 String description) 
	 throws DKException, 
	 		RemoteException, 
	 		Exception 
   {
     _remoteDSAdmin.updateNLSKeywordDesc(language, keywordType, keyword, description);
   }

   /**
	* Remove a description.
	*
	* @param language a language
	* @param keywordType keyword type
	* @param keyword private key value of keyword
	* @exception DKException if error occurred from server side
	* @exception RemoteException error occurred from remote side
	* @exception Exception
	**/
   public void deleteNLSKeywordDesc(String language, 
				 short keywordType, 
				 long keyword) 
	 throws DKException, 
	 		RemoteException, 
	 		Exception 
   {
     _remoteDSAdmin.deleteNLSKeywordDesc(language, keywordType, keyword);
   }

   /**
	* Retrieve a description.
	*
	* @param language a language
	* @param keywordType keyword type
	* @param keyword private key value of keyword
	* @exception DKException if error occurred from server side
	* @exception RemoteException error occurred from remote side
	* @exception Exception
	**/
   public String retrieveNLSKeywordDesc(String language, 
					short keywordType, 
					long keyword) 
	 throws DKException, 
			RemoteException, 
			Exception 
   {
     return _remoteDSAdmin.retrieveNLSKeywordDesc(language, keywordType, keyword);
   }

   /**
	* Retrieve the translations for a keyword type in a language.
	*
	* @param language a language
	* @param keywordType keyword type
	* @exception DKException if error occurred from server side
	* @exception RemoteException error occurred from remote side
	* @exception Exception
	**/
   public Vector listNLSKeywordDesc(String language, 
				short keywordType) 
	 throws DKException, 
			RemoteException, 
			Exception 
   {
     return _remoteDSAdmin.listNLSKeywordDesc(language, keywordType);
   }

   /**
	* Returns the default language locale for the server.
	*
	* @return default language of server
	* @exception DKException if error occurred from server side
	* @exception RemoteException error occurred from remote side
	* @exception Exception
	**/
   public String getDefaultLanguage() 
     throws DKException, 
            RemoteException, 
            Exception 
   {
	 // Fetched from the remote object on every call. No value is cached in this instance.
	 return _remoteDSAdmin.getDefaultLanguage();  
   }

	public String getConnectionUserID()
		throws DKException,
			   Exception
	{
		// RemoteException is not declared separately because the Exception clause covers it.
		return _remoteDSAdmin.getConnectionUserID();
	}

}
