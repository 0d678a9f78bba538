/*
 * Checked exception; both constructors forward to Exception, the second one with message text.
 */
package com.ibm.ikf.ist.server;

class IkfIstNoSuchCategoryException extends Exception
{

	IkfIstNoSuchCategoryException()
	{
		super();
	}

	IkfIstNoSuchCategoryException(String message)
	{
		super(message);
	}

} // class
