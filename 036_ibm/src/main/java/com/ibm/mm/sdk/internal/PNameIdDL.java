/*
 * Holds a name with a short id and a short index in public fields, set once by the constructor and
 * then read directly by callers.
 */
package com.ibm.mm.sdk.internal;

public class PNameIdDL
{
	private static final String			copyright		= "\n"
		+ "\n"
		+ "Licensed Materials - Property of IBM\n"
		+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
		+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
		+ "\n";

	public String	name;
	public short	id;
	public short	index;

	public PNameIdDL(String newName, short newId, short newIndex)
	{
		name = newName;
		id = newId;
		index = newIndex;
	}

}
