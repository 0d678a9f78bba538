/*
 * Holds a name with a long id and an int index in public fields.
 */
package com.ibm.mm.sdk.internal;

public class PNameIdOD
{
	private static final String	copyright	= "\n"
												+ "\n"
												+ "Licensed Materials - Property of IBM\n"
												+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
												+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
												+ "US Government Users Restricted Rights - Use, duplication or\n"
												+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + "\n";

	public String name;
	public long id;
	public int index;

	public PNameIdOD(String aName, long anId, int anIndex)
	{
		// When PUtilOD.traceOn is set, the constructor traces its entry, its three arguments and
		// its exit. The flag is read again at each step.
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**constructor for internal.PNameIdOD(aName,anId,anIndex)...");

		if (PUtilOD.traceOn)
			PUtilOD.traceln("  aName=>" + aName + "<=, anId=" + anId + ", anIndex=" + anIndex);

		name = aName;
		id = anId;
		index = anIndex;

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**constructor for internal.PNameIdOD(aName,anId,anIndex)...");
	}

}
