package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.dkDatastore;

/**
 * Like PDSourceIdTimed, minus the session id; fields are public and mutable.
 */
public class PDSourceTimed
{
	public boolean	timeOut;	// true if connection has timed out
	public dkDatastore ds;		// a datastore connection

	public PDSourceTimed(dkDatastore ds, boolean timeOut)
	{
		this.timeOut = timeOut;
		this.ds = ds;
	}
}
