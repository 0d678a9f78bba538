/*
 * Holds a password with a Vector of pooled datastores, which starts empty and is reachable through
 * the public field.
 */
package com.ibm.mm.sdk.internal;

import java.util.Vector;

public class PDSourcePool{

	public PDSourcePool(String pwd){
		password = pwd;
		dsPool = new Vector();
	}

	public String password;
	public Vector dsPool;		// pool of datastores

    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\n(C) Copyright Example Corp. All Rights Reserved.\n\n";
};
