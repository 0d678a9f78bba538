package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.dkDatastore;

/**
 * Like PDSourceTimed, with a session id added. The fields are public, so any holder can change
 * them after construction.
 */
public class PDSourceIdTimed {
	public PDSourceIdTimed( dkDatastore destore, int id, boolean flag) {
		timeOut = flag;
		ds = destore;
		sessionId = id;
	}

	public boolean timeOut;		// carry a timeOut flag 
	public dkDatastore ds;		// connected datastore kept inside
	public int sessionId;	// SessionId kept inside

    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\n(C) Copyright Example Corp. All Rights Reserved.\n\n";
};
