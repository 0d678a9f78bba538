package com.ibm.mm.admin.client.eip;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Utility class for handling KeyEvents
 */
class DescriptionKeyListener extends KeyAdapter
{
	private final FePropertyFedAttribDialog dialog;

	/** Create a KeyListener.
	 *  @param dlog the dialog whose working model is updated.
	 */
	DescriptionKeyListener(final FePropertyFedAttribDialog dlog)                                
	{                    
		dialog = dlog;
	}
   
	public void keyReleased(KeyEvent e)
	{
		((FeFedAttribModel)dialog.tmpModel).setDescription(dialog.getDescription());
		dialog.setControlButtonsEnabled(true);
	}
}
