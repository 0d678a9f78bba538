package dalsafen.client;

import com.ibm.db2.tools.common.uamanager.CMUAWinAdapter;
import com.ibm.db2.tools.common.uamanager.UAManager;

import java.awt.event.WindowEvent;

/**
 *  This class overrides the window adapter in order to change the config file location. 
 */
public class FeCfgUAWinAdapter extends CMUAWinAdapter{
	private final static String copyright = 
		"IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
		"(c) Copyright IBM Corp. 1998, 1999.\n" +
		"Licensed Materials - Property of IBM\n" +
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
		
	/** 
	 * Customizes the help settings when the window is activated.
	 */
	public void windowActivated(WindowEvent evt)
	{
		// The help settings are applied before the base adapter handles the event.
		customizeUAM();
		super.windowActivated(evt);
	}
	
	/**
	 * Customizes the help settings when the window is opened.
	 */
	public void windowOpened(WindowEvent evt)
	{  
		customizeUAM();
		super.windowOpened(evt);
	}
	
	/**
	 * Change the help files location.
	 */
	private void customizeUAM()
	{  
		// These UAManager settings are static, so they apply to every window, not only this one.
		UAManager.setMapDir("/cc/");
		UAManager.setPackageToken("cmbadmin"); 
		UAManager.setIPBaseDir("/doc/html/db2help/");
		UAManager.setRecoverFromError(true);
	}
}
