/*
 * Holds the status and optional error shared by the reply events, on top of the source, id and
 * item vector kept by CMBInfoMiningEventBase. Only the five-argument constructor stores state; the
 * shorter ones delegate to it with CMB_COMPLETE and a null error. The reply classes in this
 * package add no fields and only chain to these constructors.
 */
package com.ibm.mm.beans.infomining.event;

/**
 * Encapsulates the state required to convey the status of an operation
 */
public abstract
class
CMBStatefullReplyEvent
	extends CMBInfoMiningEventBase
{
	/**
	 * Starts at 0, which matches neither CMB_COMPLETE nor CMB_ERRORED, but every constructor
	 * overwrites it. It is package-private, so classes in this package can change it after
	 * construction.
	 */
	int status = 0 ;

	/**  Error Condition and exceptions
	 */

	Throwable error = null ;

        private static final String sccsid = "com/ibm/mm/beans/infomining/event/CMBStatefullReplyEvent.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:05:01 @(#)";
        private static final String copyright = "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

        public final static int CMB_COMPLETE  = 1;
	public final static int CMB_ERRORED   = 2;

	public
	CMBStatefullReplyEvent( java.lang.Object source,
						   int id,
						   java.util.Vector itemVector,
						   int        status,
						   Throwable  error )
	{
		super( source, id, itemVector );

		// Status and error are stored as given, with no check that they agree.
		this.status = status ;
		this.error = error ;
	}

	public
	CMBStatefullReplyEvent( java.lang.Object source,
						   int id,
						   java.util.Vector itemVector )
	{
		this( source, id, itemVector, CMB_COMPLETE, null );
	}

	public
	CMBStatefullReplyEvent( java.lang.Object source,
						   int id )
	{
		// Example: new X(src, 5) becomes (src, 5, null), then (src, 5, null, CMB_COMPLETE, null).
		this( source, id, null );
	}
	
	public
	int 
	getStatus() 
	{
		return status ;
	}

	public
	Throwable
	getError()
	{
		return error ;
	}

};
