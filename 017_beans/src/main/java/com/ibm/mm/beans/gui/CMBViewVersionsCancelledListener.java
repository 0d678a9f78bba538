package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
Classes should implement the CMBViewVersionsCancelledListener listener
interface to be notified when a versions viewer should hide itself.
*/
public interface CMBViewVersionsCancelledListener extends EventListener {
    /** Declare copyright statement. */
    public static final String  copyright =
           "Licensed Materials - Property of Example\n" +
           "Example DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
           "(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\n" +
           "US Government Users Restricted Rights -\n" +
           "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
           "Contract with Example Corporation\n";

	/**
	Called by the source bean when a versions viewer is cancelled.
	@param e event object 
	@see java.util.EventListener 
	@see java.util.EventObject
	@see com.ibm.mm.beans.gui.CMBViewVersionsCancelledEvent
	*/
	public void onViewVersionsCancelled( CMBViewVersionsCancelledEvent e );

}
