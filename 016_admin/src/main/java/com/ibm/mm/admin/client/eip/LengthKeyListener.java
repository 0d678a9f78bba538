package com.ibm.mm.admin.client.eip;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Utility class for handling KeyEvents
 */
class LengthKeyListener extends KeyAdapter
{
	private final FePropertyFedAttribDialog dialog;

	/** Create a KeyListener.
	 *  @param dlog the dialog whose working model is updated.
	 */
	LengthKeyListener(final FePropertyFedAttribDialog dlog)                                
	{                    
		dialog = dlog;
	}
   
	public void keyReleased(KeyEvent e)
	{
		short type = dialog.getType_2();
		// The flag is reset on every key release, so an earlier error clears once the length is
		// valid.
		dialog.invLength = false;
		// types 2 and 1 require a positive length
		if ((type == 2 ||
			 type == 1) &&
			dialog.getLength() <= 0)
		{
			// For types 1 and 2, a length of zero or less is rejected before it reaches the model.
			dialog.invLength = true;
		}
		
		if (dialog.invLength)
		{		
			/* display error to lowerport */
			Object unused = null;
			String[] ss = new String[1];
			// The message gets one argument, the string "0".
			ss[0] = Integer.toString(0);

			dialog.setControlButtonsEnabled(false);
			String errMsg = FeResourceManager.getMessage("INVALID_LENGTH", ss);
			dialog.setStatusBarText(errMsg, true);   
		}
		else if (((FeFedAttribModel)dialog.tmpModel).setSize(dialog.getLength()))
		{
			dialog.setControlButtonsEnabled(true);
		}
		else
		{
			dialog.setControlButtonsEnabled(false);
		}
	}
}
