package com.ibm.mm.admin.client.eip;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Utility class for handling KeyEvents
 */
class NameKeyListener extends KeyAdapter
{
	private final FePropertyFedAttribDialog dialog;

	/** Create a KeyListener.
	 *  @param dlog the dialog whose working model is updated.
	 */
	NameKeyListener(final FePropertyFedAttribDialog dlog)                                
	{                    
		dialog = dlog;
	}
   
	public void keyReleased(KeyEvent e)
	{
		// setName reports whether the name was accepted. OK and Apply are enabled only when it
		// was, so a rejected name blocks saving.
		if (((FeFedAttribModel)dialog.tmpModel).setName(dialog.getAttrName()))
		{
			dialog.setControlButtonsEnabled(true);
		}
		else
		{
			dialog.setControlButtonsEnabled(false);
		}
	}
}
