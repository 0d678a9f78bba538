package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetClientLocaleCommand;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * this class is the implementation class of the GetClientLocaleCommand
 */
class GetClientLocaleCommandImp extends CommandImp {
	/**
	 * This method  is  used to validate if the precondition of this command 
	 * is fulfilled. All necessary checks should be done here and an exception 
	 * thrown if the validation fails. This method  is  for initatiating client.
	 *   
	 * @return A Command object. This could be a predecessor Command to be executed
	 *                     before cmd.
	 * @param cmdIn The get client locale command to be executed.
	 * @param session The current session.
	 * @param istContext The current instance.
	 * 
	 */
	Command checkPrecondition(Command cmdIn, ISTSession session, ISTContext istContext) {
		// Needs no catalog, so it derives from CommandImp rather than LibraryCommandImp.
		return handleInvalidPrecCheck(cmdIn);
	}
	
	/**
	 * This method  for initialization call of client side.
	 * 
	 * @return A Command object with pointers for both client and server-side predecessor
	 *                     commands
	 * @param cmdIn The get client locale command to be executed.
	 * @param session The current session.
	 * @param istContext The current instance.
	 * 
	 */
	Command executeCommand(Command cmdIn, ISTSession session, ISTContext istContext) {
		GetClientLocaleCommand cmd = (GetClientLocaleCommand)cmdIn;
		
		//to get the client locale
		cmd.setLocale(session.getClientBundleLocale());
		
		//now to get strings from resource bundle
		String[] keys = cmd.getMessageKeys();
		// vals[i] is the text for keys[i]; both arrays keep the same order and length.
		String[] vals = new String[keys.length];
		ResourceBundle bundle = session.getClientResourceBundle();
		for (int i = 0; i < keys.length; i++)  {
			try {
				vals[i] = bundle.getString(keys[i]); 
			}
			catch (MissingResourceException e) {
				// A missing key does not fail the command; the exception message stands in, so
				// every key gets some value.
				vals[i] = e.getMessage();
			}			
		}
		
		cmd.putMessages(vals);
		cmd.execSuccess = true;
		return cmd;
	}
}
