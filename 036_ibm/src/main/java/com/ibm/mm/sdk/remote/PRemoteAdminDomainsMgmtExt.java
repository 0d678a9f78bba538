/*
 * Declares a remote interface for administration domains: it names the extension, binds it to a
 * remote datastore, lists domains as definitions or names, adds, deletes, updates and retrieves
 * definitions, and maps between a domain's name and its integer ID.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;

/**
 * This interface is a remote interface used to support Administration Domains
 * management.
 *
 * @see dkAdminDomainDef
 */

public interface PRemoteAdminDomainsMgmtExt extends dkRemoteDSExtension {
	String  getName() throws RemoteException,Exception;
	void    setName(String extName) throws RemoteException,Exception;
	dkRemoteDatastore	getDatastore()  throws DKException,RemoteException,Exception;   
	void		setDatastore(dkRemoteDatastore ds) throws DKException,RemoteException,Exception;	
	dkCollection listAdminDomains() throws DKException,RemoteException,Exception;	
	String[]  listAdminDomainNames() throws RemoteException, DKException, Exception;
	/**
	 * Add and update take a whole dkAdminDomainDef, while delete and retrieve identify the domain
	 * by name alone.
	 */
	void add(dkAdminDomainDef adminDomainDef) throws DKAlreadyExistException, DKException, RemoteException, Exception;
	void del(String adminDomainName) throws DKNotExistException, DKException, RemoteException, Exception;
	void update(dkAdminDomainDef adminDomainDef) throws DKAlreadyExistException, DKException, RemoteException, Exception;
	dkAdminDomainDef retrieve (String adminDomainName) throws DKNotExistException, DKException, RemoteException, Exception;
	/**
	 * Together with getIDfromName this converts between the int ID and the name of a domain, in
	 * either direction.
	 */
	String retrieveName(int adminDomainID) throws DKException, Exception;
	int getIDfromName(String adminDomainName) throws DKNotExistException, DKException, RemoteException, Exception;
}
