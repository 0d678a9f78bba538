/*
 * A dkLog whose methods here all do nothing; DKLogAccessor.getInstance returns one when even the
 * default factory cannot be created, so callers still get an object that quietly drops messages.
 */
package com.ibm.mm.sdk.logtool;

public class DKLogDummy extends dkLogAbstract
{
	public void fatal(String l_message)
	{}

	public void error(String l_message)
	{}

	public void perf(String l_message)
	{}

	public void info(String l_message)
	{}

	public void trace_native_api(String l_message)
	{}

	public void trace_entry_exit(String l_message)
	{}

	public void trace(String l_message)
	{}

	public void debug(String l_message)
	{}

	public void fatal(DKLogException ex_to_be_logged)
	{}

	/**
	 * DKLogException constructors pass themselves here, so with this logger in place they are
	 * created without being recorded.
	 */
	public void error(DKLogException ex_to_be_logged)
	{}

	public void info(DKLogException ex_to_be_logged)
	{}

	public void trace_native_api(DKLogException ex_to_be_logged)
	{}

	public void trace_entry_exit(DKLogException ex_to_be_logged)
	{}

	public void trace(DKLogException ex_to_be_logged)
	{}

	public void debug(DKLogException ex_to_be_logged)
	{}

}
