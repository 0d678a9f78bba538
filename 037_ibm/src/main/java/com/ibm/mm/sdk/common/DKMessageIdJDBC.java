/*
 * Declares JDBC message IDs 2201 to 2206, which DKMessageJDBC looks up as decimal bundle keys;
 * 2201 is its fallback when an ID has no entry.
 */
package com.ibm.mm.sdk.common;

public interface DKMessageIdJDBC extends DKMessageId
{
	static final int DK_JDBC_MSG_MSGID_NOT_FOUND     		= 2201;
	static final int DK_JDBC_MSG_MSGID_SQL_ERROR	 		= 2202;
	static final int DK_JDBC_MSG_MSGID_ADD_FAILED	    	= 2203;
	static final int DK_JDBC_MSG_MSGID_DELETE_FAILED	    	= 2204;
	static final int DK_JDBC_MSG_MSGID_RETRIEVE_FAILED    	= 2205;
	static final int DK_JDBC_MSG_MSGID_UPDATE_FAILED	    	= 2206;

}
