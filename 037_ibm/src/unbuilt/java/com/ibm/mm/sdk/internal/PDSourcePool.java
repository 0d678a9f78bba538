package com.ibm.mm.sdk.internal;

import java.util.Vector;

/**
 * Pooled connections share one password; dsPool starts empty.
 */
public class PDSourcePool
{
	public String	password;
	public Vector dsPool;		// A pooled set of connections

	public PDSourcePool(String pw)
	{
		this.password = pw;
		dsPool = new Vector();
	}
}
