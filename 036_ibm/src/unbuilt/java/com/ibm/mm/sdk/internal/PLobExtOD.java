/*
 * Declares an extension contract for adding, retrieving, deleting and sizing large-object content,
 * each call keyed by a DKPidXDOOD id together with a PLobDataOD. The add and retrieve overloads
 * that take a dataStoreName let callers name the datastore explicitly.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.common.dkExtension;

public interface PLobExtOD extends dkExtension {
	public void add(DKPidXDOOD pDkPid, PLobDataOD pDkLob) throws DKException,Exception;
	public void add(String dataStoreName,DKPidXDOOD pDkPid, PLobDataOD pDkLob) throws DKException,Exception;
	public void retrieve(DKPidXDOOD pDkPid, PLobDataOD pDkLob, DKBlobOD Blob) throws  DKException,Exception;
	public void retrieve(String dataStoreName,DKPidXDOOD pDkPid, PLobDataOD pDkLob, DKBlobOD Blob) throws  DKException,Exception;
	public void del(boolean delRemote,DKPidXDOOD dkPid,PLobDataOD dkLob,DKBlobOD Dkblob) throws  DKException,Exception;
	public String mimeType() throws  DKException,Exception;
	public int getSize(DKPidXDOOD pDkPid, PLobDataOD pDkLob) throws  DKException,Exception;
}
