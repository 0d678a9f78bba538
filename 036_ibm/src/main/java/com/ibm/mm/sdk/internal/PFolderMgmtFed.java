/*
 * Declares a dkExtension contract for federated folder work: folders and the items placed in them
 * are passed as DKDDO objects, folder lists come back as dkCollection, and XDO content moves as a
 * DKBlobFed keyed by a DKPidXDOFed. Every method declares both DKException and the general
 * Exception, so callers must catch or rethrow Exception itself.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKBlobFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

public interface PFolderMgmtFed extends dkExtension
{
	/* Federated */
	public dkCollection getFolders() 
    throws DKException, Exception;

	/**
	 * Overload that takes a folder name; the form above takes no argument.
	 */
	public dkCollection getFolders(String folderName) 
    throws DKException, Exception; 

	public DKPid addFolder(DKDDO dkDDO) 
    throws DKException, Exception;

	public void updateFolder(DKDDO dkDDO) 
    throws DKException, Exception;

	public void removeFolder(DKDDO dkDDO) 
    throws DKException, Exception;

	public DKDDO retrieveFolder(DKDDO dkDDO)
	throws DKException, Exception;

	public DKFolder retrieveFolderContent(DKDDO dkDDO) 
    throws DKException, Exception;  

	/**
	 * Takes two DKDDO arguments, and the signature alone does not fix which is the folder and
	 * which the member, so check an implementation before relying on the order.
	 */
	public void addToFolder(DKDDO dkDDO, DKDDO dkDDO2)
	throws DKException, Exception;

	public void removeFromFolder(DKDDO dkDDO, DKDDO dkDDO2)
	throws DKException, Exception;


	public dkCollection listRefFolders(String folderName)
	throws DKException, Exception; 

	public void addXDO(DKPidXDOFed pid, DKBlobFed blob)
	throws DKException, Exception; 

    public DKBlobFed retrieveXDO(DKPidXDOFed xdoPid) 
    throws DKException, Exception;  

    public void deleteXDO(DKPidXDOFed xdoPid)
    throws DKException, Exception;
    
    public void updateXDO(DKPidXDOFed xdoPid, DKBlobFed blob)
    throws DKException, Exception;
	/* End Federated */
}
