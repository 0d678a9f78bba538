/*
 * Holds a user id and password together with a cacheToBeCleared_ flag that starts false.
 */
package com.ibm.mm.sdk.internal;

public class PDSourceUser{

	public PDSourceUser(String uid, String pwd){
		userId = uid;
		password = pwd;
	}

	public String userId;
	public String password;
	public boolean cacheToBeCleared_ = false;

    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\n(C) Copyright Example Corp. All Rights Reserved.\n\n";
};
