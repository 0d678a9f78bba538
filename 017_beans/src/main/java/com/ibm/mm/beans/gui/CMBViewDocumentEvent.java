package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import java.util.EventObject;

/**
The onViewDocument event indicates that the document view should be
made visible and set with a CMBItem.
*/
public class CMBViewDocumentEvent extends EventObject {
    private static final String copyright =
           "Licensed Materials - Property of Example\n" +
           "Example DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
           "(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\n" +
           "US Government Users Restricted Rights -\n" +
           "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
           "Contract with Example Corporation\n";

     private CMBItem document;
	/** 
	CMBViewDocumentEvent - construct a CMBViewDocumentEvent 
	@param source  source of the event 
	@see java.util.EventObject
	*/
	public CMBViewDocumentEvent( Object source, CMBItem document ) {
		super( source );
        // Stored as given with no null check; the versions viewer passes the explorer's current
        // selection.
        this.document = document;
	}
    
	/**
	Get the CMBItem identifying the item to view.
	@return CMBItem representing the item to view
	*/
    public CMBItem getDocument() {
        // Returns the same reference passed to the constructor, not a copy.
        return document;
    }


}
