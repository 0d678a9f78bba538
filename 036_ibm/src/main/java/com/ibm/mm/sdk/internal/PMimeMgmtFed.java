/*
 * Declares a dkExtension contract for two sets of federated mappings, DKMime2AppFed entries and
 * DKCC2MimeFed entries, each looked up by a string and each with retrieve, add, update, remove and
 * remove-all calls. Lists come back as raw Vector, so their element types are not checked at
 * compile time.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMime2AppFed;
import com.ibm.mm.sdk.common.dkExtension;

import java.util.Vector;

public interface PMimeMgmtFed extends dkExtension
{
	/* Federated */
	Vector retrieveMime2Apps() 
    throws DKException, Exception; 
	DKMime2AppFed retrieveMime2App(String ref) 
    throws DKException, Exception;

	/**
	 * Lists DKAlreadyExistException in its throws clause, so a caller can catch that case on its
	 * own.
	 */
	void addMime2App(DKMime2AppFed mime2App) 
    throws DKAlreadyExistException, DKException, Exception; 
	void removeMime2App(String strMime) 
    throws DKException, Exception; 
	void updateMime2App(DKMime2AppFed mime2App) 
    throws DKException, Exception;
	void removeAllMime2Apps() 
    throws DKException, Exception; 

	Vector retrieveCC2Mimes() 
    throws DKException, Exception; 
	DKCC2MimeFed retrieveCC2Mime(String cc) 
    throws DKException, Exception; 

	void addCC2Mime(String ref, DKCC2MimeFed cc2Mime)
    throws DKAlreadyExistException, DKException, Exception; 
	void removeCC2Mime(String ref) 
    throws DKException, Exception; 
	void removeAllCC2Mimes() 
    throws DKException, Exception;
	void updateCC2Mime(String ref, DKCC2MimeFed cc2Mime) 
    throws DKException, Exception;
    
    Vector getMimeTypes()
    throws DKException, Exception;
	/* End Federated */
}
