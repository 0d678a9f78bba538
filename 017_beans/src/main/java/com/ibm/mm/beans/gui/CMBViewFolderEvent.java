package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import java.util.EventObject;

/**
The onViewFolder event indicates that the folder should be opened.
*/
public class CMBViewFolderEvent extends EventObject {
    private static final String copyright =
           "Licensed Materials - Property of Example\n" +
           "Example DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
           "(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\n" +
           "US Government Users Restricted Rights -\n" +
           "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
           "Contract with Example Corporation\n";

     private CMBItem folder;
     
	/** 
	CMBViewFolderEvent - construct a CMBViewFolderEvent 
	@param source  source of the event 
	@see java.util.EventObject
	*/
	public CMBViewFolderEvent( Object source, CMBItem folder ) {
		super( source );
        // Stored as given with no null check; getFolder returns that same reference, not a copy.
        this.folder = folder;
	}
    
	/**
	Get the CMBItem identifying the folder to open and view its parts.
	@return CMBItem representing the folder to open for viewing
	*/
    public CMBItem getFolder() {
        return folder;
    }


}
