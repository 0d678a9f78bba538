package com.ibm.mm.admin.client.eip;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Utility class for handling KeyEvents
 */
class MinKeyListener extends KeyAdapter
{
	private final FePropertyFedAttribDialog dialog;

	/** Create a KeyListener.
	 *  @param dlog the dialog whose working model is updated.
	 */
	MinKeyListener(final FePropertyFedAttribDialog dlog)                                
	{                    
		dialog = dlog;
	}
   
	public void keyReleased(KeyEvent e)
	{
		// setMin reports whether the minimum was accepted. OK and Apply are enabled only when it
		// was, so a rejected value blocks saving.
		if (((FeFedAttribModel)dialog.tmpModel).setMin(dialog.getMin()))
		{
			dialog.setControlButtonsEnabled(true);
		}
		else
		{
			dialog.setControlButtonsEnabled(false);
		}
	}
}
