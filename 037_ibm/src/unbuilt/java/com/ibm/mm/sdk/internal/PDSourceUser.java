package com.ibm.mm.sdk.internal;

/**
 * Holds a user id and its password as public, mutable strings.
 */
public class PDSourceUser
{
	public String userId;	// user identifier 
	public String password;		// users password for the connection

	public PDSourceUser(String uId, String pw)
	{
		this.userId = uId;
		this.password = pw;
	}
}
