/*
 * Static wrappers that log through a dkLog at one fixed level each: fatal, error, perf, info,
 * native-API trace, entry/exit trace, trace and debug. Every wrapper first checks that level's
 * isEnabled flag and returns at once when it is off, so the logging call itself is skipped. Most
 * levels accept either a String message or a DKLogException; perf takes only a String. The message
 * argument is still built by the caller before the check runs.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.logtool.DKLogException;
import com.ibm.mm.sdk.logtool.dkLog;

public class PXMLLogUtility
{
	/**
	 * A null log throws NullPointerException at the enabled check, before anything is written.
	 */
	public static void fatalLog(dkLog log, String message)
	{
		if (!log.isEnabled_fatal())
			return;
		log.fatal(message);
	}

	public static void fatalLog(dkLog log, DKLogException exception) {
		if (!log.isEnabled_fatal())
			return;
		log.fatal(exception);
	}

	public static void errorLog(dkLog log, String message) {
		if (!log.isEnabled_error())
			return;
		log.error(message);
	}

	public static void errorLog(dkLog log, DKLogException exception) {
		if (!log.isEnabled_error())
			return;
		log.error(exception);
	}

	/**
	 * Perf has no DKLogException overload, unlike the other levels.
	 */
	public static void perfLog(dkLog log, String message) {
		if (!log.isEnabled_perf())
			return;
		log.perf(message);
	}

	public static void infoLog(dkLog log, String message) {
		if (!log.isEnabled_info())
			return;
		log.info(message);
	}

	public static void infoLog(dkLog log, DKLogException exception) {
		if (!log.isEnabled_info())
			return;
		log.info(exception);
	}

	public static void traceNativeApiLog(dkLog log, String message) {
		if (!log.isEnabled_trace_native_api())
			return;
		log.trace_native_api(message);
	}

	public static void traceNativeApiLog(dkLog log, DKLogException exception) {
		if (!log.isEnabled_trace_native_api())
			return;
		log.trace_native_api(exception);
	}

	/**
	 * Entry/exit tracing is what list() and the mime type transformer use to bracket their method
	 * bodies.
	 */
	public static void traceEntryExitLog(dkLog log, String message) {
		if (!log.isEnabled_trace_entry_exit())
			return;
		log.trace_entry_exit(message);
	}

	public static void traceEntryExitLog(dkLog log, DKLogException exception) {
		if (!log.isEnabled_trace_entry_exit())
			return;
		log.trace_entry_exit(exception);
	}

	public static void traceLog(dkLog log, String message) {
		if (!log.isEnabled_trace())
			return;
		log.trace(message);
	}

	public static void traceLog(dkLog log, DKLogException exception) {
		if (!log.isEnabled_trace())
			return;
		log.trace(exception);
	}

	public static void debugLog(dkLog log, String message) {
		if (!log.isEnabled_debug())
			return;
		log.debug(message);
	}

	public static void debugLog(dkLog log, DKLogException exception) {
		if (!log.isEnabled_debug())
			return;
		log.debug(exception);
	}
}
