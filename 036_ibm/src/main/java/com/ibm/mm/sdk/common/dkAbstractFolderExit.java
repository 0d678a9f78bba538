/*
 * Folder exit whose four hooks, before and after adding and before and after removing a folder
 * object, each return true and ignore their pid and DKDDO arguments. A subclass therefore
 * overrides only the hooks it needs.
 */
package com.ibm.mm.sdk.common;

public abstract class dkAbstractFolderExit implements dkFolderExit
{
	/* public interface */
	public boolean beforeFolderAdd(DKPid addPid, DKDDO folderObjToAdd)
		throws DKException
	{ return true; }

	public boolean afterFolderAdd(DKPid addPid, DKDDO folderObjToAdd)
		throws DKException
	{ return true; }

	public boolean beforeFolderRemove(DKPid removePid, DKDDO folderObjToRemove)
		throws DKException
	{ return true;	}

	public boolean afterFolderRemove(DKPid removePid, DKDDO folderObjToRemove)
		throws DKException
	{ return true; }

	/* private variables */
	private final static String	copyright		= 
		"\n\n" +
		"Licensed Materials - Property of Example Corp\n" +
		"Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;
}
