package com.ibm.mm.beans.infomining.event;

import com.ibm.mm.beans.CMBEventBase;

/**
 * Encapsulates the state required to convey an event related to an
 * action to update Vector of records.
 */
public
class
CMBInfoMiningEventBase
	extends CMBEventBase
{
	/** Event ID for updated records
	 */
	public static final int CMB_UPDATED   = 8001;

	/** Event ID for cleared records
	 */
	public static final int CMB_CLEARED   = 8002;

	private static final String sccsid = "com/ibm/mm/beans/infomining/event/CMBInfoMiningEventBase.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:05:02 @(#)";
        private static final String copyright = "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

	/**
	 * Constructor that returns event with only the specified source and id
	 * No data vector is included
	 *
	 * @param source Object that is the source of the event
	 * @param id Specifies the event ID (<code>CMB...</code>)
	 */
	public
	CMBInfoMiningEventBase( java.lang.Object source,
						int id )
	{
		// No data is passed here, so getItemVector has no vector from this constructor to return.
		super( source, id );
	}

	/**
	 * Constructor that returns event with the specified source, id and vector
	 *
	 * @param source Object that is the source of the event
	 * @param id Specifies the event ID (<code>CMB...</code>)
	 * @param itemVector Collection of IDs of the items being
	 *   described by the event.
	 * @see CMBEventBase
	 */
	public
	CMBInfoMiningEventBase( java.lang.Object source,
						int id,
						java.util.Vector itemVector )
	{
		// Only this form hands a vector to CMBEventBase as the event data that getItemVector later
		// casts back.
		super( source, id, itemVector );
	}

	/**
	 * Get collection of IDs of the items being described (event) by this object.
	 * @return collection of IDs of the items the event refers to
	 */
	public java.util.Vector getItemVector()
	{
		// The cast assumes the event data is a Vector or null. Any other data type set on the
		// event causes a ClassCastException here, while null is returned as is.
		return (java.util.Vector)getData();
	}
};
