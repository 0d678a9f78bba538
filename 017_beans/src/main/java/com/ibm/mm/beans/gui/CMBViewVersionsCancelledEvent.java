package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import java.util.EventObject;

/**
The CMBViewVersionsCancelledEvent indicates that the versions viewer
should be hidden.
*/
public class CMBViewVersionsCancelledEvent extends EventObject {
    private static final String copyright =
           "Licensed Materials - Property of Example\n" +
           "Example DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
           "(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\n" +
           "US Government Users Restricted Rights -\n" +
           "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
           "Contract with Example Corporation\n";

     private CMBItem item;
     
	/** 
	CMBViewVersionsCancelledEvent - construct a CMBViewVersionsCancelledEvent 
	@param source  source of the event 
	@see java.util.EventObject
	*/
	public CMBViewVersionsCancelledEvent( Object source, CMBItem item ) {
		super( source );
        // The versions viewer passes its current item, which is null if Cancel is used before any
        // item was set.
        this.item = item;
	}
    
	/**
	Get the CMBItem to cancel viewing versions for.
	@return CMBItem whose versions are being viewed
	*/
    public CMBItem getItem() {
        return item;
    }


}
