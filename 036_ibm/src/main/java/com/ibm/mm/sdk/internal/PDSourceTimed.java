/*
 * Pairs a connected datastore with a timeout flag; both are public fields set once in the
 * constructor and changeable afterwards.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.dkDatastore;

public class PDSourceTimed {
	public PDSourceTimed( dkDatastore destore, boolean flag) {
		timeOut = flag;
		ds = destore;
	}

	public boolean timeOut;		// carry a timeOut flag 
	public dkDatastore ds;		// connected datastore kept inside

    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\n(C) Copyright Example Corp. All Rights Reserved.\n\n";
};
