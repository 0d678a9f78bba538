package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;

class InitTreeCommandAppletCommandImp extends CommandImp
{

	Command checkPrecondition(Command command, ISTSession session, ISTContext context)
	{
		return handleInvalidPrecCheck(command);
	}


	// this class is a special type of command which is only executed in the context of the applet
	Command executeCommand(Command command, ISTSession session, ISTContext context)
	{
		// This reloads the list on every call, bypassing the sessionInit guard in init, and resets
		// listed catalogs to version 0.
		session.initCatalogList(context);

		// No path in this method sets the flag to false.
		command.execSuccess = true;
		return command;
	}

}
