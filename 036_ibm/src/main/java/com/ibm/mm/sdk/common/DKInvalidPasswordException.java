/*
 * Reports a rejected password as a datastore access error. There is one constructor for each
 * combination of message, minor code, server name, reason and log inserts, and every constructor
 * with arguments passes them unchanged to the matching DKDatastoreAccessError constructor. name()
 * and exceptionId() return a fixed name and the ID 12.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

public class DKInvalidPasswordException extends DKDatastoreAccessError implements Serializable
{
   private static final String copyright =
      "\n"+
      "\n"+
      "Licensed Materials - Property of IBM\n"+
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
      "US Government Users Restricted Rights - Use, duplication or\n"+
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"+
      "\n";

	/**
	 * Relies on the superclass no-argument constructor, so no message or codes are set here.
	 */
	public DKInvalidPasswordException(){}
	public DKInvalidPasswordException(String message) {super(message);}
	public DKInvalidPasswordException(String message, int minor_code) {super(message, minor_code);}
	public DKInvalidPasswordException(String message, int minor_code, int reason) {super(message, minor_code, reason);}
	public DKInvalidPasswordException(String message, int minor_code, String serverName, int reason)
	{super(message, minor_code, serverName, reason);}

	public String name() {return "DKInvalidPasswordException";}
	/**
	 * Returns the constant 12 for every instance, whatever constructor arguments were given.
	 */
	public short exceptionId() {return 12;}

	/**
	 * The inserts variants mirror the plain constructors, adding a DKLogMessageInserts argument
	 * that is passed through to the superclass.
	 */
	public DKInvalidPasswordException(String message, DKLogMessageInserts inserts) {super(message, inserts);}
	public DKInvalidPasswordException(String message, int minor_code, DKLogMessageInserts inserts)
	{ super(message, minor_code, inserts);}
	public DKInvalidPasswordException(String message, int minor_code, int reason, DKLogMessageInserts inserts)
	{super(message, minor_code, reason, inserts);}
	public DKInvalidPasswordException(String message, int minor_code, String serverName, int reason, DKLogMessageInserts inserts)
	{super(message, minor_code, serverName, reason, inserts);}
}
