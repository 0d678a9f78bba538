/*
 * Declares a remote-callable admin extension for a datastore: it carries a name and the remote
 * datastore that contains it, and manages NLS languages, keyword descriptions and keywords. Every
 * method except getConnectionUserID declares RemoteException, so callers must handle transport
 * failures on nearly every call. Keyword descriptions are addressed by language, a short type and
 * a numeric id, while keywords are addressed by type and keyword text.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;
import java.util.Vector;

public interface PRemoteDSAdminExtICM extends dkRemoteDSExtension
{
    //
    // get the name of this extension
    //
    public String getName() throws RemoteException, Exception;
    
    //
    // set the name of this extension
    //
    public void setName(String name) throws RemoteException, Exception;

    //
    // set the datasource that contains this extension
    //
    public void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception;
    
    //
    // get the datasource that contains this extension
    //
    public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;
    
    // ---------------- Datastore NLS access methods ----------------

    public void addNLSLanguage(String language, String description) 
    throws DKException, RemoteException, Exception;

    public void updateNLSLanguage(String language, String description) 
    throws DKException, RemoteException, Exception;

    public void deleteNLSLanguage(String language) 
    throws DKException, RemoteException, Exception;

    /**
     * Returns a dkCollection, whereas listNLSKeywordDesc below returns a Vector.
     */
    public dkCollection listNLSLanguages() 
    throws DKException, RemoteException, Exception;

    // Keyword Description methods
    public void addNLSKeywordDesc(String language, short type, long id,
        String description) throws DKException, RemoteException, Exception ;
    /**
     * Declares only DKException among the DK types, unlike updateNLSKeyword, which also lists
     * DKNotExistException.
     */
    public void updateNLSKeywordDesc(String language, short type, long id,
        String description) throws DKException, RemoteException, Exception;    
    public void deleteNLSKeywordDesc(String language, short type, long id)
        throws DKException, RemoteException, Exception;
    public String retrieveNLSKeywordDesc(String language, short type, long id)
        throws DKException, RemoteException, Exception;  
    /**
     * Takes a name and a type but no id, so it lists descriptions across ids rather than fetching
     * one.
     */
    public Vector  listNLSKeywordDesc(String name, short type)
        throws DKException, RemoteException, Exception;

    /**
     * DKAlreadyExistException is declared on its own, so callers can catch it apart from other
     * DKException failures.
     */
    public void addNLSKeyword(String language, short type, String keyword, String description)
    throws DKAlreadyExistException, DKException, RemoteException, Exception;

    /**
     * Takes no language, unlike the add and update keyword methods, so the keyword is named by
     * type and text alone.
     */
    public void removeNLSKeyword(short type, String keyword) 
    throws DKNotExistException, DKException, RemoteException, Exception;

    public void updateNLSKeyword(String language, 
							     short type, 
							     String keyword, 
							     String description) 
    throws DKNotExistException, DKException, RemoteException, Exception;

    public dkCollection listNLSKeywords(String language, short type)
    throws DKException, RemoteException, Exception;
    
		
    public String getDefaultLanguage()
    throws DKException, RemoteException, Exception;
    
    /**
     * This overload finds the keyword by its text and also declares DKNotExistException.
     */
    public DKNLSKeywordDefICM retrieveNLSKeyword(String language,
											  short type,
											  String keyword)
    throws DKNotExistException, DKException, RemoteException, Exception;
    
    /**
     * This overload finds the keyword by a long id and declares no DKNotExistException.
     */
    public DKNLSKeywordDefICM retrieveNLSKeyword(String language,
											  short type,
											  long keyId)
    throws DKException, RemoteException, Exception;

    /**
     * Declares no RemoteException, unlike every other method here.
     */
    public String getConnectionUserID() throws DKException, Exception;
}
