package com.ibm.stlsa.common;

/**
 *	Exception for menu bar errors.
 */
public class SajCmnMenuUIException extends SajCmnUIException
{
	private static final String copyright =
			"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
			"(c ) Copyright IBM Corp. 1998, 1999.\n" +
			"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
			"(c ) Copyright IBM Corp. 1994, 1999.\n\n" +
			"Licensed Materials - Property of IBM\n" +
			"All Rights Reserved.\n" +
			"US Government Users Restricted Rights -\n" + 
			"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
			"Contract with IBM Corporation";

public static String IBM_Copyright() {
				return copyright;
} // end method

  /**
   * Package-private, so only classes in com.ibm.stlsa.common can create it; both arguments go
   * unchanged to the parent constructor.
   */
  SajCmnMenuUIException(String methodName,String fastErrorIDCode) {
    super(methodName,fastErrorIDCode);
  }


}
