package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * A utility class for administering a specific ICM datastore.
 */
public class PRemoteDSAdminImpICM
	extends UnicastRemoteObject
	implements Remote, PRemoteDSAdminExtICM, DKConstantICM, DKMessageIdICM
{

	/**
	 * The UnicastRemoteObject constructor exports this object before setDatastore has run. Until
	 * then _server is null, and every administration call below fails with a NullPointerException.
	 */
	public PRemoteDSAdminImpICM() throws RemoteException, Exception
	{
		// The superclass constructor does the export and can throw RemoteException, which is why
		// the constructor declares it.
		super();
		// This repeats the field initializer; setName can replace it later.
		_extName="PRemoteDSAdminExtICM";
		// One line goes to standard output for each instance created, showing the name just
		// assigned.
		System.out.println("------- remote "+_extName+" is created -----------");
		// No datastore is bound yet. setDatastore must run before any method that forwards to
		// _server.
		_ds = null;	
	}
	
	
	/**
	 * This returns the label held in _extName. It is not the key used to look up the server
	 * extension in setDatastore.
	 */
	public String getName() throws RemoteException, Exception
	{
		return _extName;
	}
	
	
	public void setName(String n) throws RemoteException, Exception
	{
		// Any string, null included, is stored as given. The lookup in setDatastore always uses
		// the fixed key "PDSAdminICM", so renaming does not affect it.
		_extName = n;
	}
	

	// ==================================================================
	//                      public interface 
	// ==================================================================
	
	public void setDatastore(dkRemoteDatastore dsobj) 
		throws DKException, RemoteException, Exception
	{
		// Only a DKRemoteDatastoreImpICM is accepted. Any other dkRemoteDatastore fails here with
		// ClassCastException, and null fails on the next line.
		_ds = (DKRemoteDatastoreImpICM)dsobj;
		// The wrapped datastore must be a DKDatastoreICM, because the admin extension is fetched
		// from it.
		_dsICM = (DKDatastoreICM)_ds.get_Datastore();
		// The three fields are assigned in this order because each lookup needs the one before it.
		// Every administration method depends on this last one, and a later call rebinds all of
		// them to another datastore.
		_server = (PDSAdminICM)_dsICM.getExtension("PDSAdminICM");				
	}
	
	
	public dkRemoteDatastore getDatastore() 
		throws DKException, RemoteException, Exception
	{
		// This is the wrapper passed to setDatastore, or null before that call.
		return _ds;
	}
	
	
	/**
	 * Adds a new language description to NLS_Languages.
	 * 
	 * param nlsLanguage        The code to be added to NLS_Languages.
	 * 
	 * param nlsDescription     The description of the NLS language, e.g. English.
	 */	
	public void addNLSLanguage(String nlsLanguage, String nlsDescription) 
		throws DKException, RemoteException, Exception
	{
		// The NLS methods below pass their arguments unchanged to the PDSAdminICM extension. Any
		// DK exception they raise comes from that extension.
		_server.addNLSLanguage(nlsLanguage, nlsDescription);
	}
	
	/**
	 * Updates the description for an existing language in NLS_Languages.
	 * 
	 * param nlsLanguage        The code of the description to be changed.
	 * 
	 * param nlsDescription     The new description.
	 */	
	public void updateNLSLanguage(String nlsLanguage, String nlsDescription)
		throws DKException, RemoteException, Exception
	{
		_server.updateNLSLanguage(nlsLanguage, nlsDescription);
	}
	
	/**
	 * Removes a language description from NLS_Languages.
	 * 
	 * param nlsLanguage        The code of the NLS language to delete.
	 */	
	public void deleteNLSLanguage(String nlsLanguage) 
		throws DKException, RemoteException, Exception
	{
		_server.deleteNLSLanguage(nlsLanguage);
	}
	
	/**
	 * Retrieves a listing of the language IDs and descriptions from NLS_Languages.
	 * 
	 * The caller must invoke dkCollection::destroy when done with using the result 
	 * collection of this method.	
	 */	
	public dkCollection listNLSLanguages()
		throws DKException, RemoteException, Exception
	{
		return _server.listNLSLanguages();
	}
	
	/**
	 * Retrieves a LISTING of NLS keywords from the Keywords table.
	 * 
	 * param nlsLanguage        The language for which the descriptions need
	 *                            to be retrieved; valid options are defined in
	 *                            the NLS_Languages table.
	 * param filter             Filter for the type of Keywords you wish
	 *                            to list, e.g.,
     * 								KEYWORD_TYPE_COMPONENT = 1;
     * 								KEYWORD_TYPE_UDFUNCTION = 2;
     * 								KEYWORD_TYPE_ANNOTATION = 3;
 	 */
	public dkCollection listNLSKeywords(String nlsLanguage, short filter) 
		throws DKException, RemoteException, Exception
	{
		return _server.listNLSKeywords(nlsLanguage, filter);
	}
	
	
	/**
	 * Retrieves an NLS keyword definition from the Keywords table.
	 * 
	 * This method returns a DKNLSKeywordDefICM object containing
	 * requested information.  The caller must invoke 
	 * dkDatastoreDef::destroy when done with using the object returned
	 * from this method.
	 * 
	 * param keywordName The keyword name you want to search for.
	 * param type        Type of the keyword to search for, e.g.,
	 *                     KEYWORD_TYPE_COMPONENT   = 1;
	 *                     KEYWORD_TYPE_UDFUNCTION  = 2;
	 *                     KEYWORD_TYPE_ANNOTATION  = 3;
	 *                     KEYWORD_TYPE_VALIDVALUE  = 4;
	 *                     KEYWORD_TYPE_TABLESPACE  = 5;
	 * param language    The language for which the descriptions need to be
	 *                     retrieved; valid options are defined in the
	 *                     NLS_Languages table
	 */	
	public DKNLSKeywordDefICM retrieveNLSKeyword(String keywordName, short type, String language)
		throws DKNotExistException, DKException, RemoteException, Exception
	{
		DKNLSKeywordDefICM keyword = null;
		// Whatever the server extension returns is handed back as is. DKNotExistException is
		// listed in the signature for this lookup.
		keyword = _server.retrieveNLSKeyword( keywordName, type, language );
		return keyword;
	}

	public DKNLSKeywordDefICM retrieveNLSKeyword(String language, short type, long keyId)
		throws DKException, RemoteException, Exception
	{
		return _server.retrieveNLSKeyword( language, type, keyId );
	}
	
	/**
	 * Adds an NLS keyword to the Keywords table.
	 * 
	 * param keyword     The keyword name you want to add.
	 * param type        Type of the keyword to add, e.g.,
	 *                     KEYWORD_TYPE_COMPONENT   = 1;
	 *                     KEYWORD_TYPE_UDFUNCTION  = 2;
	 *                     KEYWORD_TYPE_ANNOTATION  = 3;
	 *                     KEYWORD_TYPE_VALIDVALUE  = 4;
	 *                     KEYWORD_TYPE_TABLESPACE  = 5;
	 * param language    The language of the description; valid options
	 *                     are defined in the NLS_Languages table
	 * param description The description of the keyword
	 */	
	public void addNLSKeyword( String keyword, short type, String language, String description )
		throws DKAlreadyExistException, DKException, RemoteException, Exception
	{
		_server.addNLSKeyword( keyword, type, language, description );
	}
	
	
	/**
	 * Removes an NLS keyword from the Keywords table.
	 * 
	 * param type             Type of the keyword to delete, e.g.,
     * 						     KEYWORD_TYPE_COMPONENT   = 1;
     * 						     KEYWORD_TYPE_UDFUNCTION  = 2;
     * 						     KEYWORD_TYPE_ANNOTATION  = 3;
     * 						     KEYWORD_TYPE_VALIDVALUE  = 4;
     * 						     KEYWORD_TYPE_TABLESPACE  = 5;
	 * param keyword          Keyword name to delete.
	 */	
	public void removeNLSKeyword( short type, String keyword )
		throws DKNotExistException, DKException, RemoteException, Exception
	{
		_server.removeNLSKeyword( type, keyword );
	}
	
	
	/**
	 * Updates an NLS keyword definition found in the Keywords table.
	 * 
	 * param keywordName The keyword name you want to update.
	 * param type        Type of the keyword to update, e.g.,
	 *                     KEYWORD_TYPE_COMPONENT   = 1;
	 *                     KEYWORD_TYPE_UDFUNCTION  = 2;
	 *                     KEYWORD_TYPE_ANNOTATION  = 3;
	 *                     KEYWORD_TYPE_VALIDVALUE  = 4;
	 *                     KEYWORD_TYPE_TABLESPACE  = 5;
	 * param language    The language of the description; valid options
	 *                     are defined in the NLS_Languages table
	 * param description The new description of the keyword
	 */		
	public void updateNLSKeyword(String keywordName, short type, String language, String description)
		throws DKAlreadyExistException, DKException, RemoteException, Exception
	{
		_server.updateNLSKeyword( keywordName, type, language, description );
	}
	
	/**
	 * Adds an NLS keyword annotation description to the KeywordDescription table.
	 * 
	 * param keywordName   Keyword name you want to add a description for.
	 * param type          Type of the keyword to add a description for, e.g.,
     *                       KEYWORD_TYPE_COMPONENT   = 1;
     *                       KEYWORD_TYPE_UDFUNCTION  = 2;
     *                       KEYWORD_TYPE_ANNOTATION  = 3;
     *                       KEYWORD_TYPE_VALIDVALUE  = 4;
     *                       KEYWORD_TYPE_TABLESPACE  = 5;
	 * param id            A unique number that corresponds to a particular
	 *                       description the annotation keyword has for every
	 *                       language for which it must be described. The
	 *                       keyword and id form a unique pair. The idea is
	 *                       that in the presentation part of DB2MM or
	 *                       whatever other application uses this functionality,
	 *                       in order to retrieve all of the descriptions
	 *                       for an annotation keyword for all of the
	 *                       available languages the application only has
	 *                       to know a keyword/id.
	 * param description   The description of the keyword 
	 */	
	public void addNLSKeywordDesc( String keywordName, short type, long id, String description )
		throws DKException, RemoteException, Exception
	{
		// The keyword name and id together identify the description row; type is passed along with
		// them.
		_server.addNLSKeywordDesc( keywordName, type, id, description );
	}
	
	/**
	 * Updates an NLS keyword annotation description found in the KeywordDescription table.
	 * 
	 * param keyword        Keyword name you want to update a description for.
	 * param type           Type of the keyword to update a description for, e.g.,
	 *                        KEYWORD_TYPE_COMPONENT   = 1;
	 *                        KEYWORD_TYPE_UDFUNCTION  = 2;
	 *                        KEYWORD_TYPE_ANNOTATION  = 3;
	 *                        KEYWORD_TYPE_VALIDVALUE  = 4;
	 *                        KEYWORD_TYPE_TABLESPACE  = 5;
	 * param id             A unique number that corresponds to a particular
	 *                        description the annotation keyword has for every
	 *                        language for which it must be described. The
	 *                        keyword and id form a unique pair. The idea is
	 *                        that in the presentation part of DB2MM or
	 *                        whatever other application uses this functionality,
	 *                        in order to retrieve all of the descriptions
	 *                        for an annotation keyword for all of the
	 *                        available languages the application only has
	 *                        to know a keyword/id.
	 * param description    The description of the keyword 
	 */	
	public void updateNLSKeywordDesc(String keyword, short type, long id, String description)
		throws DKException, RemoteException, Exception
	{
		_server.updateNLSKeywordDesc(keyword, type, id, description);
	}
	
	/**
	 * Removes an NLS keyword annotation description from the KeywordDescription table.
	 * 
	 * param keyword        Keyword name you want to delete a description for.
	 * param type           Type of the keyword to delete a description for, e.g.,
	 *                        KEYWORD_TYPE_COMPONENT   = 1;
	 *                        KEYWORD_TYPE_UDFUNCTION  = 2;
	 *                        KEYWORD_TYPE_ANNOTATION  = 3;
	 *                        KEYWORD_TYPE_VALIDVALUE  = 4;
	 *                        KEYWORD_TYPE_TABLESPACE  = 5;
	 * param id             A unique number that corresponds to a particular
	 *                        description the annotation keyword has for every
	 *                        language for which it must be described. The
	 *                        keyword and id form a unique pair. The idea is
	 *                        that in the presentation part of DB2MM or
	 *                        whatever other application uses this functionality,
	 *                        in order to retrieve all of the descriptions
	 *                        for an annotation keyword for all of the
	 *                        available languages the application only has
	 *                        to know a keyword/id.
	 */	
	public void deleteNLSKeywordDesc(String keyword, short type, long id)
		throws DKException, RemoteException, Exception
	{
		_server.deleteNLSKeywordDesc(keyword, type, id);
	}
	
	
	/**
	 * Retrieves the description for an NLS keyword annotation found in the KeywordDescription
	 * table.
	 * 
	 * param keyword        Keyword name you want to retrieve a description for.
	 * param type           Type of the keyword to retrieve a description for, e.g.,
	 *                        KEYWORD_TYPE_COMPONENT   = 1;
	 *                        KEYWORD_TYPE_UDFUNCTION  = 2;
	 *                        KEYWORD_TYPE_ANNOTATION  = 3;
	 *                        KEYWORD_TYPE_VALIDVALUE  = 4;
	 *                        KEYWORD_TYPE_TABLESPACE  = 5;
	 * param id             A unique number that corresponds to a particular
	 *                        description the annotation keyword has for every
	 *                        language for which it must be described. The
	 *                        keyword and id form a unique pair. The idea is
	 *                        that in the presentation part of DB2MM or
	 *                        whatever other application uses this functionality,
	 *                        in order to retrieve all of the descriptions
	 *                        for an annotation keyword for all of the
	 *                        available languages the application only has
	 *                        to know a keyword/id.
	 */
	public String retrieveNLSKeywordDesc(String keyword, short type, long id)
		throws DKException, RemoteException, Exception
	{
		String retVal = null;
		// The server result is returned unchanged, including null.
		retVal = _server.retrieveNLSKeywordDesc( keyword, type, id );
		return retVal;
	}
	
	
	/**
	 * Retrieves a listing of the NLS language IDs for a keyword from the KeywordDescription
	 * table.
	 * 
	 * This method returns a vector object containing requested information.
	 * The vector is a list of Strings representing LANGUAGE_IDs.
	 * 
	 * param keyword     The keyword name you want to search for.
	 * param type        Type of the keyword to search for, e.g.,
	 *                     KEYWORD_TYPE_COMPONENT   = 1;
	 *                     KEYWORD_TYPE_UDFUNCTION  = 2;
	 *                     KEYWORD_TYPE_ANNOTATION  = 3;
	 *                     KEYWORD_TYPE_VALIDVALUE  = 4;
	 *                     KEYWORD_TYPE_TABLESPACE  = 5;
	 */	
	public Vector listNLSKeywordDesc(String keyword, short type) 
		throws DKException, RemoteException, Exception
	{
		Vector results = null;
		// The Vector comes straight from the server extension. Per the contract above, it holds
		// LANGUAGE_ID strings.
		results = _server.listNLSKeywordDesc( keyword, type );
		return results;
	}
	
	
	/**
	 * Retrieves the default language set for the datastore.
	 */	
	public String getDefaultLanguage() 
		throws DKException, RemoteException, Exception
	{
		return _server.getDefaultLanguage();
	}
	
	/**
	 * Unlike the other public methods, this signature lists no RemoteException, though the broad
	 * Exception clause still covers it.
	 */
	public String getConnectionUserID() 
		throws DKException, Exception
	{
		return 	_server.getConnectionUserID();
	}
	
	//------------------------------------------------------------------
	//                 private members  
	//------------------------------------------------------------------
	
	private DKRemoteDatastoreImpICM _ds=null;
	/**
	 * This field only serves as the source of the admin extension; no method reads it after
	 * setDatastore.
	 */
	private DKDatastoreICM _dsICM=null;
	/**
	 * Every delegating call goes to this object. It stays null until setDatastore completes.
	 */
	private PDSAdminICM _server=null;
	
	/**
	 * This is the same default the constructor assigns again.
	 */
	private String _extName="PRemoteDSAdminExtICM";
	private static final String copyright =
		"\n\nLicensed Materials - Property of IBM\n"
		+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
		+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";	
}
