package com.ibm.ikf.ist.command;

/**
 * Terminate a connection with a library. This is just a connection logoff.
 */

public class LogoffCommand extends Command {

	 /**
	   * Reset all member variables of this command.
	   */
	protected void specificReset() {
		// does nothing
	}
	 
  	private static final String sccsid = "com/ibm/ikf/ist/command/LogoffCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/01/18 11:04:46 @(#)";
  	private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
											 "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
											 "(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
											 "US Government Users Restricted Rights -\n" +
											 "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											 "Contract with Examplesoft\n";
}
