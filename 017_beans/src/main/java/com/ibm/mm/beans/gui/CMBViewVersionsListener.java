package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
 * This is an event listener for CMBViewVersionsEvents.
 * Classes interested in receiving CMBViewVersionsEvent should implement
 * this interface.
 * <p>
 * @see com.ibm.mm.beans.gui.CMBViewVersionsEvent
 */

public interface CMBViewVersionsListener extends EventListener
{
	/**
	 * As an interface field this constant is implicitly public, static and final, so every
	 * implementing class inherits it.
	 */
	static final String copyright = "Licensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n(c ) Copyright IBM Corp.  1998, 2004.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n";

	/**
	 * Processes a version view event. This is the method that will contain
	 * code that the listeners will execute when the specific event occurs.
	 * <p>
	 * @param evt		CMBViewVersionsEvent
	 */
	public void onViewVersions(CMBViewVersionsEvent evt);
}
