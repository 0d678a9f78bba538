package com.ibm.mm.sdk.common;

/**
 * User exit called around adding an object to and removing one from a folder. A hook that
 * returns false stops the operation.
 */
public interface dkFolderExit
{
	public boolean beforeFolderAdd(DKPid addPid, DKDDO folderObjToAdd)
		throws DKException;

	public boolean afterFolderAdd(DKPid addPid, DKDDO folderObjToAdd)
		throws DKException;

	public boolean beforeFolderRemove(DKPid removePid, DKDDO folderObjToRemove)
		throws DKException;

	public boolean afterFolderRemove(DKPid removePid, DKDDO folderObjToRemove)
		throws DKException;
}
