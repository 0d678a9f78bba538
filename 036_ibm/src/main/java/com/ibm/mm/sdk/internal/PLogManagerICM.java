/*
 * Wraps a named logger so that each String message gets a prefix of user name, session id and log
 * id from an optional DKDatastoreICM, and a datastore with a nonzero user trace level overrides
 * the logger's own level settings. With no datastore or a trace level of 0, each String method
 * asks the logger whether its level is enabled and then calls the logger's matching method. With a
 * nonzero trace level the enabled checks all return true and messages go to forcedLog with a fixed
 * level for each kind. The DKLogException overloads skip the prefix and go straight to the logger.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogException;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

public class PLogManagerICM implements dkLog
{
	private static final String			copyright				= "\n"
		+ "\n"
		+ "Licensed Materials - Property of IBM\n"
		+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
		+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
		+ "\n";

	/**
	 * Looked up by name through DKLogAccessor; all output ends here.
	 */
	dkLog logger;
	/**
	 * May be null. The trace level is read from it on each call, so a change on the datastore
	 * takes effect with the next message.
	 */
	DKDatastoreICM ds;

	public PLogManagerICM(DKDatastoreICM _ds, String logName)
	{
		ds = _ds;
		logger = DKLogAccessor.getInstance(logName);
	}

	/**
	 * Without a datastore every message gets question-mark placeholders in the prefix, and the
	 * logger's own settings decide what is written.
	 */
	public PLogManagerICM(String logName)
	{
		ds = null;
		logger = DKLogAccessor.getInstance(logName);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#fatal(java.lang.String)
	 */
	public void fatal(String msg)
	{
		error(msg);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#error(java.lang.String)
	 */
	public void error(String msg)
	{
		// The enabled check comes first, so the prefix is only built for messages that will be
		// written. At a nonzero trace level the check is always true.
		if (isEnabled_error())
		{
			msg = addMsgPrefix(msg);

			if (ds == null || ds.getUserTraceLevel() == 0)
			{
				logger.error(msg);
			}
			else
			{
				// The forced levels are 40000 for error, 30000 for perf, 20000 for info and 15000
				// for trace and the kinds that delegate to it.
				forcedLog(40000, msg);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#forcedLog(int, java.lang.String)
	 */
	public void forcedLog(int logLvl, String msg)
	{
		// Passes straight through, with no prefix and no enabled check.
		logger.forcedLog(logLvl, msg);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#perf(java.lang.String)
	 */
	public void perf(String msg)
	{
		if (isEnabled_perf())
		{
			msg = addMsgPrefix(msg);

			if (ds == null || ds.getUserTraceLevel() == 0)
			{
				logger.perf(msg);
			}
			else
			{
				forcedLog(30000, msg);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#info(java.lang.String)
	 */
	public void info(String msg)
	{
		if (isEnabled_info())
		{
			msg = addMsgPrefix(msg);

			if (ds == null || ds.getUserTraceLevel() == 0)
			{
				logger.info(msg);
			}
			else
			{
				forcedLog(20000, msg);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#trace_native_api(java.lang.String)
	 */
	public void trace_native_api(String msg)
	{
		// trace_native_api, trace_entry_exit and debug all share trace's check and forced level.
		trace(msg);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#trace_entry_exit(java.lang.String)
	 */
	public void trace_entry_exit(String msg)
	{
		trace(msg);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#trace(java.lang.String)
	 */
	public void trace(String msg)
	{
		if (isEnabled_trace())
		{
			msg = addMsgPrefix(msg);

			if (ds == null || ds.getUserTraceLevel() == 0)
			{
				logger.trace(msg);
			}
			else
			{
				forcedLog(15000, msg);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#debug(java.lang.String)
	 */
	public void debug(String msg)
	{
		trace(msg);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#fatal(com.ibm.mm.sdk.logtool.DKLogException)
	 */
	public void fatal(DKLogException msg)
	{
		// fatal takes the same path as error.
		error(msg);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#error(com.ibm.mm.sdk.logtool.DKLogException)
	 */
	public void error(DKLogException msg)
	{
		// Exception messages get no prefix and ignore the datastore trace level.
		logger.error(msg);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#info(com.ibm.mm.sdk.logtool.DKLogException)
	 */
	public void info(DKLogException msg)
	{
		logger.info(msg);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#trace_native_api(com.ibm.mm.sdk.logtool.DKLogException)
	 */
	public void trace_native_api(DKLogException msg)
	{
		trace(msg);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#trace_entry_exit(com.ibm.mm.sdk.logtool.DKLogException)
	 */
	public void trace_entry_exit(DKLogException msg)
	{
		trace(msg);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#trace(com.ibm.mm.sdk.logtool.DKLogException)
	 */
	public void trace(DKLogException msg)
	{
		logger.trace(msg);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#debug(com.ibm.mm.sdk.logtool.DKLogException)
	 */
	public void debug(DKLogException msg)
	{
		trace(msg);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#isEnabled_logging()
	 */
	public boolean isEnabled_logging()
	{
		return logger.isEnabled_logging();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#isEnabled_fatal()
	 */
	public boolean isEnabled_fatal()
	{
		return isEnabled_error();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#isEnabled_error()
	 */
	public boolean isEnabled_error()
	{
		if (ds == null || ds.getUserTraceLevel() == 0)
			return logger.isEnabled_error();
		else
			return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#isEnabled_perf()
	 */
	public boolean isEnabled_perf()
	{
		if (ds == null || ds.getUserTraceLevel() == 0)
			return logger.isEnabled_perf();
		else
			return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#isEnabled_info()
	 */
	public boolean isEnabled_info()
	{
		if (ds == null || ds.getUserTraceLevel() == 0)
			return logger.isEnabled_info();
		else
			return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#isEnabled_trace_native_api()
	 */
	public boolean isEnabled_trace_native_api()
	{
		return isEnabled_trace();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#isEnabled_trace_entry_exit()
	 */
	public boolean isEnabled_trace_entry_exit()
	{
		return isEnabled_trace();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#isEnabled_trace()
	 */
	public boolean isEnabled_trace()
	{
		if (ds == null || ds.getUserTraceLevel() == 0)
			return logger.isEnabled_trace();
		else
			return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.logtool.dkLog#isEnabled_debug()
	 */
	public boolean isEnabled_debug()
	{
		return isEnabled_trace();
	}

	public String addMsgPrefix(String msg)
	{
		// For user name u1, session id 42 and log id 7, the message hello becomes u1-42-7-hello.
		if (ds != null)
			msg = ds.getUserName() + "-" + ds.getSessionId() + "-" + ds.getLogID() + "-" + msg;
		else
			msg = "?" + "-" + "?" + "-" + "?" + msg;
		return msg;
	}
}
