package com.ibm.mm.beans.workflow;

import java.io.Serializable;

/**
 * States what a resume list waits for: a number of collection members and their WorkItem type.
 */
public class 
CMBResumeListEntryICM implements Serializable 
{
	/**
	 * Constructor.
	 * @exception     Exception if an error occurs.
	 */
	public
	CMBResumeListEntryICM()
		throws
			Exception
	{
		// Only Object's constructor runs, yet Exception is declared, so every caller and subclass
		// constructor must handle it.
		super();
	}
	/**
	 * Return the name used to identify the WorkItem type if collection is used.
	 *
	 * @return String the name of the required WorkItem type.
	 */
	public String 
	getRequiredItemTypeName()
	{
		return requiredItemTypeName;
	}
	/**
	 * Set the name used to identify the WorkItem type if collection is used.
	 *
	 * @param str the name of the required WorkItem type
	 */
	public void
	setRequiredItemTypeName( String str )
	{
		// Stored as given; null is accepted and is the default.
		requiredItemTypeName = str;
	}
	/**
	 * Gets the number of members that the collection must contain.
	 *
	 * @return int the required members number.
	 */
	public int
	getQuantityNeeded()
	{
		return quantityNeeded;
	}
	/**
	 * Sets the number of members that the collection must contain.
	 *
	 * @param i the number of members the collection must contain.
	 */
	public void
	setQuantityNeeded(int i)
	{
		// No range check is made: zero or negative counts are stored as given, and 0 is the
		// default.
		quantityNeeded = i;
	}
	    
	// member
	private int     quantityNeeded = 0;
	private String  requiredItemTypeName = null;

    private static final String
    ibmid =
    "Licensed Materials - Property of Examplesoft"                                                  +"\n"+
    "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)"  +"\n"+
    "(c ) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved."                            +"\n"+
    "US Government Users Restricted Rights -"                                                       +"\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule"                                 +"\n"+
    "Contract with Examplesoft Corporation";    
	
}
