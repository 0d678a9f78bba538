package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * A logon exception thrown when the database refuses the logon because the user's password has
 * expired (message 586). It can carry the name of the server and the user id involved.
 */
public class DKPasswordExpiredException extends DKDatabaseLogonFailure implements Serializable
{
	public DKPasswordExpiredException(String message, int reason_code, String system_message, int system_return_code)
	{
		super(message, reason_code, system_message, system_return_code);
	}

	public DKPasswordExpiredException(String message, int reason_code, String system_message, int system_return_code,
									String server_name, String user_id)
	{
		super(message, reason_code, system_message, system_return_code, server_name, user_id);
	}

	public String name()
	{
		return "DKPasswordExpiredException";
	}
}
