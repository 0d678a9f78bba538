/*
 * A serializable resume-list entry that adds a folder item type name to the required item type
 * name and quantity inherited from CMBResumeListEntryICM.
 */
package com.ibm.mm.beans.workflow;

import java.io.Serializable;

public class
CMBCollectionResumeListEntryICM extends CMBResumeListEntryICM implements Serializable
{
    /**
     * Constructor.
     * @exception     Exception if an error occurs.
     */
    public
    CMBCollectionResumeListEntryICM()
        throws
            Exception
    {
        // The parent constructor declares Exception, so this constructor has to declare it too.
        super();
    	
    }
	
	public String 
	getFolderItemTypeName()
	{
		return folderItemTypeName;
	}
	public void 
	setFolderItemTypeName( String name )
	{
		// The name is stored as given, and null is accepted, which is also its starting value.
		folderItemTypeName = name;
	}
	    
    // member    
    private String  folderItemTypeName = null;  

    private static final String
    ibmid =
    "Licensed Materials - Property of Examplesoft"                                                  +"\n"+
    "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)"  +"\n"+
    "(c ) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved."                            +"\n"+
    "US Government Users Restricted Rights -"                                                       +"\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule"                                 +"\n"+
    "Contract with Examplesoft Corporation";    


}
