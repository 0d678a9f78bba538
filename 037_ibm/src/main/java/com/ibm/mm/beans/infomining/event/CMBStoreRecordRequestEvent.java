/*
 * Asks listeners to store records, carrying a source, an event id and an optional vector of
 * records, which goes to the three-argument CMBInfoMiningEventBase constructor.
 */
package com.ibm.mm.beans.infomining.event;

/**
 * Encapsulates the state required to store records into input vector
 */
public
class
CMBStoreRecordRequestEvent
	extends CMBInfoMiningEventBase
{
	private static final String sccsid = "com/ibm/mm/beans/infomining/event/CMBStoreRecordRequestEvent.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:04:53 @(#)";
        private static final String copyright = "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

	public
	CMBStoreRecordRequestEvent( java.lang.Object source,
						   int id,
						   java.util.Vector itemVector )
	{
		super( source, id, itemVector );
	}
	
	public
	CMBStoreRecordRequestEvent( java.lang.Object source,
						   int id )
	{
		// Chains to the three-argument constructor with a null vector, so both forms share the
		// same super call.
		this( source, id, null );
	}

};
