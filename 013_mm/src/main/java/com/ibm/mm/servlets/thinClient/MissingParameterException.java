package com.ibm.mm.servlets.thinClient;

/**
 * This exception is thrown when an expected parameter
 * is not provided.  
 */
public class MissingParameterException extends Exception
{
private static final String COPYRIGHT = "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c) Copyright IBM Corp. 1994, 1999.\n\nLicensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation" ;

	/***********************************************************************
	*constructor MissingParameterException(String theMessage);
	*
	*@param theMessage the exception message
	************************************************************************/
	MissingParameterException(String theMessage)
	{
		// Package-private, so only classes in this package can create it. The message becomes the
		// Exception's detail message.
		super(theMessage);
	}
} //end of class MissingParameterException
