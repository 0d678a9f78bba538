package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

/**
 * DKInvalidPasswordException reports errors that are related to the password of
 * an IBM Content Manager user.
 */
public class DKInvalidPasswordException extends DKDatastoreAccessError
   implements Serializable
{
/**
 * Every constructor passes its arguments unchanged to DKDatastoreAccessError, so a handler that
 * catches that type also catches password failures. This class adds only its own name and
 * identifier.
 */
public DKInvalidPasswordException()
{
	super();
}
public DKInvalidPasswordException(String msg)
{
	super(msg);
}
public DKInvalidPasswordException(String msg, int rc)
{
	super(msg, rc);
}
public DKInvalidPasswordException(String msg, int rc, int subRC)
{
	super(msg, rc, subRC);
}
public DKInvalidPasswordException(String msg, int rc, String subMsg,
	int subRC)
{
	super(msg, rc, subMsg, subRC);
}
public String name()
{
	// Returned as a literal, so renaming the class does not change the reported name.
	return "DKInvalidPasswordException";
}
public short exceptionId()
{
	// A fixed identifier shared by every instance, whatever message or reason codes were given.
	return 12;
}
/**
 * Contructor of DKInvalidPasswordException that includes replacement data for inserts in the
 * exception message.
 *
 * @param		msg			A textual description of the exception
 * @param		ins Replacement values for inserts in the message
 */
public DKInvalidPasswordException(String msg, DKLogMessageInserts ins)
{
	// The superclass fills in the message inserts. The overloads below keep the same argument
	// order and add the insert values last.
	super(msg, ins);
}
/**
 * Contructor of DKInvalidPasswordException that includes replacement data for inserts in the
 * reason code description.
 *
 * @param		msg			A textual description of the exception
 * @param		rc			The reason code
 * @param		ins Replacement values for inserts in the reason code description
 */
public DKInvalidPasswordException(String msg, int rc, DKLogMessageInserts ins)
{
	super(msg, rc, ins);
}
/**
 * Contructor of DKInvalidPasswordException that includes replacement data for inserts in the
 * reason code description and a secondary reason code.
 *
 * @param		msg			A textual description of the exception
 * @param		rc			The reason code
 * @param		subRC Secondary reason code
 * @param		ins Replacement values for inserts in the reason code description
 */
public DKInvalidPasswordException(String msg, int rc, int subRC, DKLogMessageInserts ins)
{
	super(msg, rc, subRC, ins);
}
/**
 * Contructor of DKInvalidPasswordException that includes replacement data for inserts in the
 * reason code description, secondary reason code and a message the describes the secondary
 * reason code.
 *
 * @param		msg			A textual description of the exception
 * @param		rc			The reason code
 * @param		subMsg A textual description of the operation that was performed when a secondary reason code was returned
 * @param		subRC Secondary reason code
 * @param		ins Replacement values for inserts in the reason code description
 */
public DKInvalidPasswordException(String msg, int rc, String subMsg, int subRC, DKLogMessageInserts ins)
{
	super(msg, rc, subMsg, subRC, ins);
}
}
