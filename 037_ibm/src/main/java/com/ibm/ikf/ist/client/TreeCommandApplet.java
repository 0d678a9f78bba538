/*
 * Adds tree-specific startup and dialog helpers to a command-driven applet. The no-argument init
 * first runs the URL-based init with the page's document base, then the parent's no-argument init,
 * then, if initSuccess is still true, an InitTreeCommandAppletCommand whose success flag it
 * stores. The select-node command is fetched by its class name through getCommand. Error,
 * information and confirmation dialogs take their titles from getString.
 */
package com.ibm.ikf.ist.client;

import com.ibm.ikf.ist.command.InitTreeCommandAppletCommand;
import com.ibm.ikf.ist.command.SelectNodeCommand;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
* The class provides services for its derived classes.
* 
* @see CommandApplet
*/

public class TreeCommandApplet extends CommandApplet {

	private static final boolean DEBUG=false;

	/**
	 * Filled on first use by the SELECT_NODE_COM initializer.
	 */
	static Class selectNodeCommandClass;

	// Name of the select node command class, resolved once and cached
	static final String SELECT_NODE_COM =
			((selectNodeCommandClass==null) ? (selectNodeCommandClass =
			classForName("com.ibm.ikf.ist.command.SelectNodeCommand")) :
			selectNodeCommandClass).getName();

	private static final String sccsid = "com/ibm/ikf/ist/client/TreeCommandApplet.java, ikf_ist, ikf3, IkfR3Fp1-7 1.9 02/01/18 11:04:02 @(#)";
	private static final String copyright =
	"Licensed Materials - Property of Example Vendor\n" +
	"Example Vendor Enterprise Information Portal  for Multiplatforms V8.1" +
	"(program number 5724-B43)\n" +
	"(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Example Vendor\n";


	public void init()  {
	
		init(getDocumentBase().toString());
	
		super.init();
		// The URL-based step above may itself have run an init command. This check only sees the
		// flag as super.init() left it.
		if (!initSuccess) return;
	
		initSuccess=((InitTreeCommandAppletCommand)executeCommand(new InitTreeCommandAppletCommand())).
				isSuccess();
	}
	
	SelectNodeCommand getSelectNodeCommand()  {
		// The cast throws ClassCastException if getCommand returns some other type.
		return (SelectNodeCommand)getCommand(SELECT_NODE_COM);
	}

	void displayErrorMessage(Component parent,String message)  {
		JOptionPane.showMessageDialog(parent,
				message,
				getString("ErrorTit"),JOptionPane.ERROR_MESSAGE);
	}

	void displayInformationMessage(Component parent,String message)  {
		JOptionPane.showMessageDialog(parent,
				message,
				getString("InfoTit"),JOptionPane.INFORMATION_MESSAGE);
	}

	boolean isConfirmed(Component parent,String message)  {
		// True only for Yes. Choosing No or closing the dialog gives false.
		return JOptionPane.showConfirmDialog(parent,
				message,
				getString("ConfTit"),JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
	}

	void init(String documentUrl)  {
		super.init(documentUrl);
		if (!initSuccess) return;
	
		// The command's result replaces initSuccess, so a failing command marks the whole setup as
		// failed.
		initSuccess=((InitTreeCommandAppletCommand)executeCommand(new InitTreeCommandAppletCommand())).
				isSuccess();
	}
	
	static Class classForName(String className)  {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// Turning the checked exception into an error lets the static initializer of
			// SELECT_NODE_COM call this without a try block.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
