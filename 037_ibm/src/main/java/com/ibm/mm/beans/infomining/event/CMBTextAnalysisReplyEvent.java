/*
 * Carries the result of a text-analysis request: source, event id, optional item vector, status
 * and optional error. Each shorter constructor supplies defaults and chains to the full one, and
 * CMBStatefullReplyEvent stores the status and error.
 */
package com.ibm.mm.beans.infomining.event;

/**
 * Encapsulates the state required to convey the reply to a
 * CMBTextAnalysisRequestEvent
 */
public
class
CMBTextAnalysisReplyEvent
	extends CMBStatefullReplyEvent
{
	private static final String sccsid = "com/ibm/mm/beans/infomining/event/CMBTextAnalysisReplyEvent.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:04:56 @(#)";
        private static final String copyright = "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

    public 
	CMBTextAnalysisReplyEvent( java.lang.Object source,
						   int id,
						   java.util.Vector itemVector,
						   int        status,
						   Throwable  error )
	{
		 super( source, id, itemVector, status, error );
	}

	public
	CMBTextAnalysisReplyEvent( java.lang.Object source,
						   int id,
						   java.util.Vector itemVector )
	{
		// Spells out CMBStatefullReplyEvent.CMB_COMPLETE, which is the same inherited constant the
		// other reply classes use unqualified, so the default is success with no error.
		this( source, id, itemVector, CMBStatefullReplyEvent.CMB_COMPLETE, null );
	}
	
	public
	CMBTextAnalysisReplyEvent( java.lang.Object source,
						   int id )
	{
		// Gives a completed reply that has no item vector.
		this( source, id, null );
	}
};
