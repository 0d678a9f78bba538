/*
 * Wraps a help string in an ActionListener so it can be attached to a menu item or button; each
 * call to getActionEvent returns a new listener holding its own copy of the string reference.
 */
package dalsafen.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FeHelpManager {

	private static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Examplesoft Corp. 1998, 1999.\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation";

	private static class Help implements ActionListener {
		String _help;

		Help(String help) {
			_help = help;
		}

		public void actionPerformed(ActionEvent evt) {
		}
	}

	public static ActionListener getActionEvent(String help) {
		return new Help(help);
	}
}
