package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.dkDatastore;

/**
 * Pairs a datastore connection with a session id and a timeout flag; all fields are public and
 * mutable.
 */
public class PDSourceIdTimed
{
	public boolean	timeOut;	// true if connection has timed out
	public dkDatastore ds;		// a datastore connection
    public int sessionId;

	public PDSourceIdTimed(dkDatastore ds, int sessionId, boolean timeOut)
	{
		this.timeOut = timeOut;
		this.ds = ds;
        this.sessionId = sessionId;
	}
}
