package com.ibm.mm.capp;

import java.io.Serializable;

/**
 * Miscellaneous constants for the Enterprise Information Portal Applet
 *
 * This class is not a singleton.
 */
public class ClientConst implements Serializable 
{
	/**
	 * Copyright notice.
	 */
	public static final String IBM_LONG_COPYRIGHT =
	"(c) Copyright Examplesoft Inc. 1998, 1999.\n" +
	" Examplesoft Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
	"(c) Copyright Examplesoft Inc. 1998, 1999.\n" +
	"Examplesoft Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
	"(c) Copyright Examplesoft Inc. 1994, 1999.\n\n"+
	"Licensed Materials - Property of Examplesoft\n"+
	"All Rights Reserved\n"+
	"US Government Users Restricted Rights -\n"+
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
	"Contract with Examplesoft Inc.";
	
	/**
	 * Shorter copyright notice.
	 */
	public static final String IBM_SHORT_COPYRIGHT =	
    "(C) Copyright Examplesoft Inc., 1998, 1999.  All Rights Reserved.";
	
  /**
   * String form of the default search-result limit, paired with the int form below.
   */
  public static final String DEFAULT_MAX_SEARCH_RESULTS_STRING = "";
  /**
   * Negative default limit; the function bar's search console note says any value below 0 or blank
   * returns all search results.
   */
  public static final int DEFAULT_MAX_SEARCH_RESULTS_INT = -1;
  
}
