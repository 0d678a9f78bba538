package com.ibm.mm.admin.client.eip;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Utility class for handling KeyEvents
 */
class PrecisionKeyListener extends KeyAdapter
{
	private final FePropertyFedAttribDialog dialog;

	/** Create a KeyListener.
	 *  @param dlog the dialog whose working model is updated.
	 */
	PrecisionKeyListener(final FePropertyFedAttribDialog dlog)                                
	{                    
		dialog = dlog;
	}
   
	public void keyReleased(KeyEvent e)
	{
		// setPrecision reports whether the precision was accepted. OK and Apply are enabled only
		// when it was, so a rejected value blocks saving.
		if (((FeFedAttribModel)dialog.tmpModel).setPrecision(dialog.getPrecision()))
		{
			dialog.setControlButtonsEnabled(true);
		}
		else
		{
			dialog.setControlButtonsEnabled(false);
		}
	}
}
