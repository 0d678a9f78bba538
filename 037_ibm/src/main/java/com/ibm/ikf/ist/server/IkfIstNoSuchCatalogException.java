/*
 * Checked exception whose two constructors pass an optional message to Exception.
 */
package com.ibm.ikf.ist.server;

class IkfIstNoSuchCatalogException extends Exception
{

	IkfIstNoSuchCatalogException()
	{
		super();
	}

	IkfIstNoSuchCatalogException(String message)
	{
		super(message);
	}

}
