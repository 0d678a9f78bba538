/*
 * Static dispatch points that call the item and resource exit implementations registered on a
 * datastore, with one method per exit hook and all following one pattern. Each exitOp method
 * traces its entry and asks the datastore reached from the DDO or LOB whether the matching kind of
 * exit is registered. Only then does it check that the caller supplied both the exit object and
 * the shared DKExitPropertiesICM, store the DDO or LOB on those properties and call the hook.
 * Every hook except continueExits runs only while the properties report continueExits() true, and
 * exitOpContinueExits is the only method here that writes that flag, so it must run first on the
 * same properties object for its answer to gate later hooks. Any Exception from a hook is traced
 * and rethrown wrapped in DKExitExceptionICM, and the class itself cannot be instantiated.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

///////////////////////////////////////////////////////////////////////////
// Source File Name: PCommonExitEngineICM
//
// Description:
//         This class provides a single place from which registered
//         Content Manager ICM API exit implementations are called, so
//         that callers do not need to duplicate this code.
//         The exit interfaces involved are
//            1) DKItemExitsICM (for item-level processing)
//            2) DKResourceItemExitsICM (for resource-level processing)
//            3) DKExitPropertiesICM (for property-object passing)
//         Each operation first checks on the datastore whether the
//         matching exits are registered before calling into them.
//
/////////////////////////////////////////////////////////////////////////

public final class PCommonExitEngineICM
{
	private final static String copyright =
		"\n\nLicensed Materials - Property of IBM\n" +
		"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	// Constructor
	private PCommonExitEngineICM () throws DKException
	{
		// Construction is refused outright: the text below is logged as an error and a DKException
		// with code 3854 is thrown. No caller ever receives an instance, even one reached by
		// reflection past the private modifier, so every use goes through the static methods.
		String errorStr = "   INTERNAL ERROR:  There was an attempt to create an" +
			" instance of the PCommonExitEngineICM object." +
			"  Instances should not be created of this object." +
			"  Use the static methods directly.";

		// The error is logged under the category named by PUtil's class name, fetched fresh here
		// because this class keeps no logger of its own.
		dkLog logger = DKLogAccessor.getInstance(PUtil.class.getName());

		logger.error(errorStr);

		// The same code 3854 selects the message text and is passed as the exception's code, so
		// callers can match on either.
		throw new DKException(DKMessageICM.getMessage(3854), 3854);

	}  // Constructor ends here

	// Start of the static (class) methods

	// Asks the registered item exit whether exits should continue for this
	// DDO and stores its answer on the exit properties.
	public static final void exitOpContinueExits(DKDDO originalRequestDDO,
												 short optionalKnownClassification,
												 DKItemExitsICM dkItemExitsICM,
												 DKExitPropertiesICM exitProps,
												 dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		// These locals only label output. className and methodName name the exit hook and give the
		// wrap label 'DKItemExitsICM.continueExits()' on failure; perfMethodName names this
		// dispatcher in its own entry and exit trace lines.
		String className = "DKItemExitsICM";
		String methodName = "continueExits";
		String perfMethodName = "exitOpContinueExits";

		// Each isEnabled test guards the string building, so no argument is rendered when tracing
		// is off. Full tracing shows every argument's value through PUtilICM.obj2String, while
		// entry/exit tracing shows only parameter types and names. The ' + ' prefix marks entry
		// and ' - ' marks exit in every trace line of this file. The logger is used before
		// anything else is checked, so it must be non-null even when no exits are registered.
		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			// Reached only when full tracing is off, because the two forms are exclusive; each
			// call therefore writes at most one entry line.
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ ", short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(originalRequestDDO).isItemExitsRegistered() == true) {

			// This check is reached only after the datastore found through the DDO reports item
			// exits registered. When it does not, a null exit object or null properties is
			// accepted and the method only traces. A null argument here makes the validator throw
			// DKExitExceptionICM before the try block, so that exception reaches the caller
			// without the extra wrapping applied to hook failures.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(originalRequestDDO,optionalKnownClassification);

			// Set items associated with logging of this call right before
			// we actually call into the exit implementation.
			boolean shouldContinueExits = false;
			// The call trace names the interface and, with full tracing, the implementing class in
			// angle brackets. shouldContinueExits starts false, but it is read only after
			// continueExits returns normally, so that default never reaches the properties.
			if (logger.isEnabled_trace()) {
				logger.trace(" + "
							 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
								+ methodName
								+ "(exitProps='" + PUtilICM.obj2String(exitProps) + "'"
									+ ")");
			}
			else if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit(" + "
										+ className + "::" + methodName
										+ "(DKExitPropertiesICM exitProps)");
			}
			// The try covers only the hook call and its success trace; errors from the
			// registration lookup, validation or setObject above propagate as they are.
			try {
				// continueExits is called without consulting exitProps.continueExits(), because
				// this call produces the answer that the other hooks later read. Its boolean
				// return is traced under the label 'shouldExit'.
				shouldContinueExits = dkItemExitsICM.continueExits(exitProps);
				if (logger.isEnabled_trace()) {
					logger.trace(" - "
								 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(exitProps='" + PUtilICM.obj2String(exitProps) + "'"
								 + ")"
								 + "  return"
								 + "(shouldExit='" + PUtilICM.bool2String(shouldContinueExits) + "'"
								 + ")");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" - "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)"
											+ "  return(boolean shouldExit)");
				}
			}
			catch (Exception errExt) {
				// Only Exception and its subclasses land here. An Error thrown by the exit passes
				// straight through, without this ERROR THROWN trace and without wrapping.
				if (logger.isEnabled_trace()) {
					logger.trace(" - "
								 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(exitProps='" + PUtilICM.obj2String(exitProps) + "'"
								 + ")"
								 + "  return(ERROR THROWN)");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" - "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)"
											+ "  return(ERROR THROWN)");
				}
				// The failure is rethrown as DKExitExceptionICM, built from the label
				// 'DKItemExitsICM.continueExits()' and the caught exception. setContinueExits
				// below is then skipped, so the properties keep their earlier continue flag, and
				// this method's own exit trace is not written.
				throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
			}

			// The exit returned without error; record its answer.
			exitProps.setContinueExits(shouldContinueExits);
		}

		// This exit trace is written whether or not the hook ran, including when no item exits are
		// registered. Only the inner DKItemExitsICM lines show that a call actually happened.
		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ ", short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Hands the registered item exit its failureCleanup hook with the shared properties. The hook
	 * is gated by exitProps.continueExits(), so a false answer stored by exitOpContinueExits on
	 * the same properties suppresses cleanup as well. When no item exits are registered, nothing
	 * beyond tracing happens.
	 */
	public static final void exitOpFailureCleanup(DKDDO originalRequestDDO,
												  short optionalKnownClassification,
												  DKItemExitsICM dkItemExitsICM,
												  DKExitPropertiesICM exitProps,
												  dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKItemExitsICM";
		String methodName = "failureCleanup";
		String perfMethodName = "exitOpFailureCleanup";

		// The entry trace is written before the registration lookup, so it appears even when
		// getDatastoreIntICM or the registration test throws afterwards.
		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(originalRequestDDO).isItemExitsRegistered() == true) {
			// Validation comes before setObject and continueExits() because both dereference
			// exitProps. Without it, a null properties object would surface as a
			// NullPointerException instead of the descriptive DKExitExceptionICM.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(originalRequestDDO,optionalKnownClassification);

			// setObject has already run above, so the DDO and classification are on the properties
			// even when this test is false and the hook is skipped.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// failureCleanup returns nothing, so a normal return is recorded only by the
					// 'No Error Thrown' trace that follows.
					dkItemExitsICM.failureCleanup(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// The failure is wrapped under the label 'DKItemExitsICM.failureCleanup()'
					// together with the caught exception, and the closing trace below is skipped
					// on this path.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		// The closing trace repeats every argument, so with full tracing the properties appear as
		// they stand after the hook has run.
		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Runs the item exit's preAddMeta hook for the DDO. Inside the registered branch the order
	 * matters: validate the exit and properties, store the DDO and classification with setObject,
	 * then consult continueExits(), and only then call the hook. That order lets the exit read the
	 * DDO from the properties it is handed.
	 */
	public static final void exitOpPreAddMeta(DKDDO originalRequestDDO,
											  short optionalKnownClassification,
											  DKItemExitsICM dkItemExitsICM,
											  DKExitPropertiesICM exitProps,
											  dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKItemExitsICM";
		String methodName = "preAddMeta";
		String perfMethodName = "exitOpPreAddMeta";

		// With full tracing the entry line reads like ' +
		// PCommonExitEngineICM::exitOpPreAddMeta(ddo='...',optionalKnownClassification='...',
		// ...)'. Each object comes from obj2String, and the classification short is appended as a
		// plain number.
		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(originalRequestDDO).isItemExitsRegistered() == true) {
			// The call resolves to the DKItemExitsICM overload from the argument's static type. A
			// null exit or null properties throws here, but only because item exits were found
			// registered.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(originalRequestDDO,optionalKnownClassification);

			// Worked case: if an earlier exitOpContinueExits stored false on this properties
			// object, the test fails, preAddMeta is not called and the method returns normally
			// after tracing. The DDO is still recorded by setObject.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// The exit receives only the properties object; the DDO it acts on is the one
					// setObject stored just above.
					dkItemExitsICM.preAddMeta(exitProps);

					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// Any Exception from preAddMeta, checked or unchecked, is wrapped as
					// 'DKItemExitsICM.preAddMeta()'. The caller sees DKExitExceptionICM, and the
					// closing trace below is not written.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Calls the item exit's postAddMeta hook through the same sequence used by exitOpPreAddMeta:
	 * check registration, then validate, then gate on the flag. It differs only in the hook
	 * invoked and the label 'DKItemExitsICM.postAddMeta()' used when the hook fails.
	 */
	public static final void exitOpPostAddMeta(DKDDO originalRequestDDO,
											   short optionalKnownClassification,
											   DKItemExitsICM dkItemExitsICM,
											   DKExitPropertiesICM exitProps,
											   dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKItemExitsICM";
		String methodName = "postAddMeta";
		String perfMethodName = "exitOpPostAddMeta";

		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(originalRequestDDO).isItemExitsRegistered() == true) {
			// When the DDO's datastore reports item exits registered, both the exit object and the
			// properties must be supplied; otherwise the caller may pass null for either.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(originalRequestDDO,optionalKnownClassification);

			// A false continue flag skips the hook without any trace line of its own; the skip
			// shows in the log only as the absence of the inner DKItemExitsICM lines.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// postAddMeta gets the same properties object that setObject just updated, so
					// anything the exit writes into it stays visible to the caller afterwards.
					dkItemExitsICM.postAddMeta(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// The wrapped exception reaches the caller. Nothing here resets the
					// properties, so the DDO stored by setObject remains on them.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Invokes preUpdateMeta on the registered item exit. The method returns normally when the hook
	 * succeeds, is skipped by the flag or has no registered exits, and throws DKExitExceptionICM
	 * labelled 'DKItemExitsICM.preUpdateMeta()' when the hook throws.
	 */
	public static final void exitOpPreUpdateMeta(DKDDO originalRequestDDO,
												 short optionalKnownClassification,
												 DKItemExitsICM dkItemExitsICM,
												 DKExitPropertiesICM exitProps,
												 dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKItemExitsICM";
		String methodName = "preUpdateMeta";
		String perfMethodName = "exitOpPreUpdateMeta";

		// The detailed and entry/exit-only forms are exclusive: when full tracing is on, the else
		// branch is not taken, so each call produces one entry line.
		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(originalRequestDDO).isItemExitsRegistered() == true) {
			// The properties must be validated before they are written by setObject below, which
			// the exit then reads.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(originalRequestDDO,optionalKnownClassification);

			// The flag read here is the one left by the last setContinueExits on this object,
			// normally from exitOpContinueExits.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// preUpdateMeta gets only the shared properties; the classification the caller
					// passed in reaches it solely through the earlier setObject call.
					dkItemExitsICM.preUpdateMeta(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// The label 'DKItemExitsICM.preUpdateMeta()' identifies the failing hook in
					// the wrapping exception, whichever implementing class was registered.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Invokes postUpdateMeta on the registered item exit by the same steps: registration on the
	 * DDO's datastore, validation, setObject, continue flag, hook call. A hook failure is rethrown
	 * as 'DKItemExitsICM.postUpdateMeta()'.
	 */
	public static final void exitOpPostUpdateMeta(DKDDO originalRequestDDO,
												  short optionalKnownClassification,
												  DKItemExitsICM dkItemExitsICM,
												  DKExitPropertiesICM exitProps,
												  dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKItemExitsICM";
		String methodName = "postUpdateMeta";
		String perfMethodName = "exitOpPostUpdateMeta";

		// The entry trace is written before any check, so even a call that later fails validation
		// leaves a ' + ' line without a matching ' - ' line.
		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(originalRequestDDO).isItemExitsRegistered() == true) {
			// If exitProps is null while item exits are registered, the validator logs and throws;
			// the setObject call below is never reached.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(originalRequestDDO,optionalKnownClassification);

			// setObject has replaced the stored DDO and classification regardless of this test, so
			// a skipped hook still leaves this call's DDO on the properties.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// The exit is reached through the DKItemExitsICM interface, and the trace
					// above records the concrete class name so the log shows which implementation
					// ran.
					dkItemExitsICM.postUpdateMeta(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// The wrapped DKExitExceptionICM replaces the hook's own exception type for
					// the caller, who must inspect it to see the original failure.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Runs preRetrieveMeta on the registered item exit with the DDO and classification placed on
	 * the properties first. It is skipped when item exits are not registered or the continue flag
	 * is false, and a failure is wrapped as 'DKItemExitsICM.preRetrieveMeta()'.
	 */
	public static final void exitOpPreRetrieveMeta(DKDDO originalRequestDDO,
												   short optionalKnownClassification,
												   DKItemExitsICM dkItemExitsICM,
												   DKExitPropertiesICM exitProps,
												   dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKItemExitsICM";
		String methodName = "preRetrieveMeta";
		String perfMethodName = "exitOpPreRetrieveMeta";

		// Rendering the DDO, exit and properties through obj2String happens only under full
		// tracing; entry/exit tracing avoids that cost by logging the parameter types alone.
		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(originalRequestDDO).isItemExitsRegistered() == true) {
			// The pair is checked only now, after registration is known. A caller with no
			// registered exits can therefore pass null without error.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(originalRequestDDO,optionalKnownClassification);

			// A false flag makes this method behave as if no exit ran, returning normally.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// preRetrieveMeta may read or change the properties; the DDO it finds there is
					// the one stored above for this call.
					dkItemExitsICM.preRetrieveMeta(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// Wrapped as 'DKItemExitsICM.preRetrieveMeta()'; nothing after the throw runs,
					// including this method's closing trace.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Runs postRetrieveMeta on the registered item exit, using the same registration check,
	 * validation, setObject and continue-flag gate as the other item hooks. A failure is wrapped
	 * as 'DKItemExitsICM.postRetrieveMeta()'.
	 */
	public static final void exitOpPostRetrieveMeta(DKDDO originalRequestDDO,
													short optionalKnownClassification,
													DKItemExitsICM dkItemExitsICM,
													DKExitPropertiesICM exitProps,
													dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKItemExitsICM";
		String methodName = "postRetrieveMeta";
		String perfMethodName = "exitOpPostRetrieveMeta";

		// The optionalKnownClassification short is traced as its numeric value; the trace code
		// places no range on it.
		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(originalRequestDDO).isItemExitsRegistered() == true) {
			// Both the exit and the properties must be non-null from here on; the validator throws
			// with code 3854 otherwise.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(originalRequestDDO,optionalKnownClassification);

			// The hook runs only while the properties still allow exits; that flag is written by
			// exitOpContinueExits and read here.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// The properties passed here already carry this call's DDO from setObject, so
					// the exit need not receive the DDO separately.
					dkItemExitsICM.postRetrieveMeta(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// The failure surfaces as 'DKItemExitsICM.postRetrieveMeta()'. The properties
					// keep whatever the exit wrote before it threw.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Runs preDeleteMeta on the registered item exit under the shared sequence. A hook exception
	 * is wrapped as 'DKItemExitsICM.preDeleteMeta()', while a false continue flag or unregistered
	 * item exits make the method a traced no-op.
	 */
	public static final void exitOpPreDeleteMeta(DKDDO originalRequestDDO,
												 short optionalKnownClassification,
												 DKItemExitsICM dkItemExitsICM,
												 DKExitPropertiesICM exitProps,
												 dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKItemExitsICM";
		String methodName = "preDeleteMeta";
		String perfMethodName = "exitOpPreDeleteMeta";

		// When no trace level is enabled, no trace strings are built at all, including the
		// obj2String renderings.
		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(originalRequestDDO).isItemExitsRegistered() == true) {
			// The validator has no logger parameter; it fetches its own under this class's name,
			// separate from the logger passed here.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(originalRequestDDO,optionalKnownClassification);

			// The DDO recorded by setObject stays on the properties whether or not the hook runs
			// below.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// An exception thrown by preDeleteMeta leaves this method through the catch
					// below rather than returning.
					dkItemExitsICM.preDeleteMeta(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// Wrapped as 'DKItemExitsICM.preDeleteMeta()' with the caught exception.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Runs postDeleteMeta on the registered item exit, following the same steps as
	 * exitOpPreDeleteMeta. A failure is wrapped as 'DKItemExitsICM.postDeleteMeta()'.
	 */
	public static final void exitOpPostDeleteMeta(DKDDO originalRequestDDO,
												  short optionalKnownClassification,
												  DKItemExitsICM dkItemExitsICM,
												  DKExitPropertiesICM exitProps,
												  dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKItemExitsICM";
		String methodName = "postDeleteMeta";
		String perfMethodName = "exitOpPostDeleteMeta";

		// Entry trace for the post-delete hook; with full tracing, the properties rendered here
		// show their state before setObject changes them.
		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(originalRequestDDO).isItemExitsRegistered() == true) {
			// Reaching this line means item exits are registered, so both objects are required.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(originalRequestDDO,optionalKnownClassification);

			// Flag gate shared with every other hook except continueExits.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// postDeleteMeta receives the properties object only; the deleted DDO is
					// available to it through setObject above.
					dkItemExitsICM.postDeleteMeta(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// Wrapped as 'DKItemExitsICM.postDeleteMeta()' and thrown before the closing
					// trace.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(ddo='" + PUtilICM.obj2String(originalRequestDDO) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkItemExitsICM='" + PUtilICM.obj2String(dkItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKDDO ddo"
									+ "," + "short optionalKnownClassification"
									+ ", DKItemExitsICM dkItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}


		return;
	}

	/**
	 * First of the resource hooks. It follows the same sequence but is keyed on the LOB:
	 * registration is read with isResourceItemExitsRegistered on the datastore reached from
	 * dkLobICM, the DKResourceItemExitsICM overload of the validator is used, and the LOB rather
	 * than a DDO is stored on the properties. Item-exit registration plays no part, and a failure
	 * is wrapped as 'DKResourceItemExitsICM.preStoreContent()'.
	 */
	public static final void exitOpPreStoreContent(DKLobICM dkLobICM,
												   short optionalKnownClassification,
												   DKResourceItemExitsICM dkResourceItemExitsICM,
												   DKExitPropertiesICM exitProps,
												   dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKResourceItemExitsICM";
		String methodName = "preStoreContent";
		String perfMethodName = "exitOpPreStoreContent";

		// Resource dispatchers trace the LOB under the label 'lob=' where item dispatchers use
		// 'ddo='.
		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(dkLobICM).isResourceItemExitsRegistered() == true) {
			// Overload resolution picks the DKResourceItemExitsICM validator, whose logged text
			// speaks of resource item exits.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkResourceItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(dkLobICM,optionalKnownClassification);

			// The same continue flag gates resource hooks. A false answer from the item exit's
			// continueExits, if stored on this properties object, therefore also suppresses
			// preStoreContent.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// preStoreContent sees the LOB through the properties, where setObject placed
					// it with the caller's classification.
					dkResourceItemExitsICM.preStoreContent(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// Wrapped as 'DKResourceItemExitsICM.preStoreContent()'; className here is the
					// resource interface name, unlike the item dispatchers.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Runs postStoreContent on the registered resource exit, with the LOB stored on the properties
	 * first. It is skipped when resource exits are unregistered or the flag is false, and a
	 * failure is wrapped as 'DKResourceItemExitsICM.postStoreContent()'.
	 */
	public static final void exitOpPostStoreContent(DKLobICM dkLobICM,
													short optionalKnownClassification,
													DKResourceItemExitsICM dkResourceItemExitsICM,
													DKExitPropertiesICM exitProps,
													dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKResourceItemExitsICM";
		String methodName = "postStoreContent";
		String perfMethodName = "exitOpPostStoreContent";

		// The entry trace dereferences only the logger; a null LOB or exit is passed to obj2String
		// here before any validation.
		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(dkLobICM).isResourceItemExitsRegistered() == true) {
			// Only the resource-exit registration on the LOB's datastore decides whether these two
			// arguments are required.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkResourceItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(dkLobICM,optionalKnownClassification);

			// With the flag false, the stored LOB is left on the properties and the method returns
			// normally.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// postStoreContent gets the properties object only.
					dkResourceItemExitsICM.postStoreContent(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// Wrapped as 'DKResourceItemExitsICM.postStoreContent()'.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Passes a chunk of content bytes to the resource exit. Unlike the other hooks, processContent
	 * receives the buffer, the number of bytes read and the buffer size directly rather than the
	 * properties, and this method takes no classification. The properties are still validated,
	 * given the LOB and consulted for the continue flag, so they must be supplied whenever
	 * resource exits are registered.
	 */
	public static final void exitOpProcessContent(DKLobICM dkLobICM,
												  byte [] buffer,
												  int bytesRead,
												  int bufferSize,
												  DKResourceItemExitsICM dkResourceItemExitsICM,
												  DKExitPropertiesICM exitProps,
												  dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKResourceItemExitsICM";
		String methodName = "processContent";
		String perfMethodName = "exitOpProcessContent";

		// Full tracing renders the byte array through obj2String and appends both integers, for
		// example bytesRead='4096' with bufferSize='8192'. The entry/exit-only form lists just the
		// parameter types and names.
		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",buffer='" + PUtilICM.obj2String(buffer) + "'"
						 + ",bytesRead='" + bytesRead + "'"
						 + ",bufferSize='" + bufferSize + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "byte[] buffer"
									+ "," + "int bytesRead"
									+ "," + "int bufferSize"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(dkLobICM).isResourceItemExitsRegistered() == true) {
			// Even though processContent never receives the properties, they are required here
			// because setObject and the continue check below use them.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkResourceItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(dkLobICM,(short) -1);

			// The LOB was stored just above with the classification (short) -1, since this method
			// has no classification to pass on. The continue flag then decides whether the chunk
			// reaches the exit.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					// The call trace shows the buffer and counts rather than the properties,
					// matching the arguments processContent actually receives.
					logger.trace(" + "
								 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(buffer='" + PUtilICM.obj2String(buffer) + "'"
								 + ",bytesRead='" + bytesRead + "'"
								 + ",bufferSize='" + bufferSize + "'"
								 + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(byte[] buffer,int bytesRead,int bufferSize)"
						);
				}
				try {
					// The three values are passed through unchanged, so the exit sees exactly the
					// buffer and counts the caller supplied.
					dkResourceItemExitsICM.processContent(buffer,bytesRead,bufferSize);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(buffer='" + PUtilICM.obj2String(buffer) + "'"
									 + ",bytesRead='" + bytesRead + "'"
									 + ",bufferSize='" + bufferSize + "'"
									 + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(byte[] buffer,int bytesRead,int bufferSize)"
												+ "  No Error Thrown"
							);
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(buffer='" + PUtilICM.obj2String(buffer) + "'"
									 + ",bytesRead='" + bytesRead + "'"
									 + ",bufferSize='" + bufferSize + "'"
									 + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(byte[] buffer,int bytesRead,int bufferSize)"
												+ "  ERROR THROWN"
							);
					}
					// Wrapped as 'DKResourceItemExitsICM.processContent()'. A caller processing
					// content in chunks stops at the first chunk whose hook throws.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		// The closing full trace repeats the buffer and both counts, so entry and exit lines for
		// one chunk can be matched by these values.
		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",buffer='" + PUtilICM.obj2String(buffer) + "'"
						 + ",bytesRead='" + bytesRead + "'"
						 + ",bufferSize='" + bufferSize + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "byte[] buffer"
									+ "," + "int bytesRead"
									+ "," + "int bufferSize"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Runs preReplaceContent on the registered resource exit with the LOB and classification
	 * stored on the properties first. It is skipped when resource exits are unregistered or the
	 * flag is false, and a failure is wrapped as 'DKResourceItemExitsICM.preReplaceContent()'.
	 */
	public static final void exitOpPreReplaceContent(DKLobICM dkLobICM,
													 short optionalKnownClassification,
													 DKResourceItemExitsICM dkResourceItemExitsICM,
													 DKExitPropertiesICM exitProps,
													 dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKResourceItemExitsICM";
		String methodName = "preReplaceContent";
		String perfMethodName = "exitOpPreReplaceContent";

		// Entry trace; under full tracing the LOB is rendered with obj2String before any
		// registration lookup touches it.
		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(dkLobICM).isResourceItemExitsRegistered() == true) {
			// Reached only after the LOB's datastore reports resource exits registered; a null
			// argument throws with code 3854.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkResourceItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(dkLobICM,optionalKnownClassification);

			// The same flag that gates item hooks gates this resource hook.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// preReplaceContent receives the properties holding this call's LOB.
					dkResourceItemExitsICM.preReplaceContent(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// Wrapped as 'DKResourceItemExitsICM.preReplaceContent()'.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Runs postReplaceContent on the registered resource exit by the same steps as
	 * exitOpPreReplaceContent. A failure is wrapped as
	 * 'DKResourceItemExitsICM.postReplaceContent()'.
	 */
	public static final void exitOpPostReplaceContent(DKLobICM dkLobICM,
													  short optionalKnownClassification,
													  DKResourceItemExitsICM dkResourceItemExitsICM,
													  DKExitPropertiesICM exitProps,
													  dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKResourceItemExitsICM";
		String methodName = "postReplaceContent";
		String perfMethodName = "exitOpPostReplaceContent";

		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(dkLobICM).isResourceItemExitsRegistered() == true) {
			// Validation precedes setObject, so a null properties object is reported by name
			// instead of failing on the write.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkResourceItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(dkLobICM,optionalKnownClassification);

			// The hook is skipped when the properties' continue flag is false.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// postReplaceContent receives the properties object only.
					dkResourceItemExitsICM.postReplaceContent(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// Wrapped as 'DKResourceItemExitsICM.postReplaceContent()'.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Runs preRetrieveContent on the registered resource exit after placing the LOB and
	 * classification on the properties. A failure is wrapped as
	 * 'DKResourceItemExitsICM.preRetrieveContent()'.
	 */
	public static final void exitOpPreRetrieveContent(DKLobICM dkLobICM,
													  short optionalKnownClassification,
													  DKResourceItemExitsICM dkResourceItemExitsICM,
													  DKExitPropertiesICM exitProps,
													  dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKResourceItemExitsICM";
		String methodName = "preRetrieveContent";
		String perfMethodName = "exitOpPreRetrieveContent";

		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(dkLobICM).isResourceItemExitsRegistered() == true) {
			// Required arguments are enforced only once resource exits are registered.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkResourceItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(dkLobICM,optionalKnownClassification);

			// Continue-flag gate; the stored LOB remains on the properties either way.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// preRetrieveContent can read the LOB and classification from the properties.
					dkResourceItemExitsICM.preRetrieveContent(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// Wrapped as 'DKResourceItemExitsICM.preRetrieveContent()'.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Runs postRetrieveContent on the registered resource exit by the shared steps. A failure is
	 * wrapped as 'DKResourceItemExitsICM.postRetrieveContent()'.
	 */
	public static final void exitOpPostRetrieveContent(DKLobICM dkLobICM,
													   short optionalKnownClassification,
													   DKResourceItemExitsICM dkResourceItemExitsICM,
													   DKExitPropertiesICM exitProps,
													   dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKResourceItemExitsICM";
		String methodName = "postRetrieveContent";
		String perfMethodName = "exitOpPostRetrieveContent";

		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(dkLobICM).isResourceItemExitsRegistered() == true) {
			// The DKResourceItemExitsICM overload is chosen here by the argument's declared type.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkResourceItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(dkLobICM,optionalKnownClassification);

			// Skipped silently when the properties no longer allow exits.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// postRetrieveContent gets the properties object only.
					dkResourceItemExitsICM.postRetrieveContent(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// Wrapped as 'DKResourceItemExitsICM.postRetrieveContent()'.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Runs preDeleteContent on the registered resource exit with the LOB stored on the properties
	 * first. A failure is wrapped as 'DKResourceItemExitsICM.preDeleteContent()'.
	 */
	public static final void exitOpPreDeleteContent(DKLobICM dkLobICM,
													short optionalKnownClassification,
													DKResourceItemExitsICM dkResourceItemExitsICM,
													DKExitPropertiesICM exitProps,
													dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKResourceItemExitsICM";
		String methodName = "preDeleteContent";
		String perfMethodName = "exitOpPreDeleteContent";

		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(dkLobICM).isResourceItemExitsRegistered() == true) {
			// Reaching here means resource exits are registered, so both arguments must be
			// present.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkResourceItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(dkLobICM,optionalKnownClassification);

			// The hook runs only if the continue flag is true.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// preDeleteContent receives the properties holding the LOB.
					dkResourceItemExitsICM.preDeleteContent(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// Wrapped as 'DKResourceItemExitsICM.preDeleteContent()'.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Runs postDeleteContent on the registered resource exit under the shared sequence. A failure
	 * is wrapped as 'DKResourceItemExitsICM.postDeleteContent()'.
	 */
	public static final void exitOpPostDeleteContent(DKLobICM dkLobICM,
													 short optionalKnownClassification,
													 DKResourceItemExitsICM dkResourceItemExitsICM,
													 DKExitPropertiesICM exitProps,
													 dkLog logger)
		throws DKExitExceptionICM, Exception
	{
		String className = "DKResourceItemExitsICM";
		String methodName = "postDeleteContent";
		String perfMethodName = "exitOpPostDeleteContent";

		if (logger.isEnabled_trace()) {
			logger.trace(" + PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		// This method determines which user exit(s) will be invoked (if any)
		if (PUtilICM.getDatastoreIntICM(dkLobICM).isResourceItemExitsRegistered() == true) {
			// Validation before setObject keeps a null properties object from failing on the
			// write.
			PCommonExitEngineICM.validateParmsNeededForExitOp(dkResourceItemExitsICM,exitProps);

			// Set the connector-specific object on the exit properties
			// so that this exit method can obtain this object if needed.
			exitProps.setObject(dkLobICM,optionalKnownClassification);

			// Gate on the shared continue flag.
			if (exitProps.continueExits()) {
				// Set items associated with logging of this call right before
				// we actually call into the exit implementation.
				if (logger.isEnabled_trace()) {
					logger.trace(" + "
								 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
								 + methodName
								 + "(" + PUtilICM.obj2String(exitProps) + "))");
				}
				else if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" + "
											+ className + "::" + methodName
											+ "(DKExitPropertiesICM exitProps)");
				}
				try {
					// postDeleteContent gets the properties object only.
					dkResourceItemExitsICM.postDeleteContent(exitProps);
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  No Error Thrown");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  No Error Thrown");
					}
				}
				catch (Exception errExt) {
					if (logger.isEnabled_trace()) {
						logger.trace(" - "
									 + className + "<" + dkResourceItemExitsICM.getClass().getName() + ">::"
									 + methodName
									 + "(" + PUtilICM.obj2String(exitProps) + "))"
									 + "  ERROR THROWN");
					}
					else if (logger.isEnabled_trace_entry_exit()) {
						logger.trace_entry_exit(" - "
												+ className + "::" + methodName
												+ "(DKExitPropertiesICM exitProps)"
												+ "  ERROR THROWN");
					}
					// Wrapped as 'DKResourceItemExitsICM.postDeleteContent()'.
					throw new DKExitExceptionICM(className + "." + methodName + "()",errExt);
				}
			}
		}

		if (logger.isEnabled_trace()) {
			logger.trace(" - PCommonExitEngineICM::" + perfMethodName
						 + "(lob='" + PUtilICM.obj2String(dkLobICM) + "'"
						 + ",optionalKnownClassification='" + optionalKnownClassification + "'"
						 + ", dkResourceItemExitsICM='" + PUtilICM.obj2String(dkResourceItemExitsICM) + "'"
						 + ", exitProps='" + PUtilICM.obj2String(exitProps) + "'"
						 + ",logger='" + PUtilICM.obj2String(logger) + "'"
						 + ")"
				);
		}
		else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PCommonExitEngineICM::" + perfMethodName
									+ "(DKLobICM lob"
									+ "," + "short optionalKnownClassification"
									+ ", DKResourceItemExitsICM dkResourceItemExitsICM"
									+ ", DKExitPropertiesICM exitProps"
									+ ", dkLog logger"
									+ ")"
				);
		}

		return;
	}

	/**
	 * Checks the pair that an item dispatcher needs once exits are known to be registered. With
	 * both present it returns at once. Otherwise it logs a detailed internal-error message for
	 * each missing argument, so a call with both null logs twice, and then throws a
	 * DKExitExceptionICM with code 3854 whose text joins three catalogued messages and the name of
	 * the missing parameter. It never returns normally when either argument is null.
	 */
	public static final void validateParmsNeededForExitOp(DKItemExitsICM dkItemExitsICM,
														  DKExitPropertiesICM exitProps) throws DKExitExceptionICM
	{
		// Both objects present: nothing to report.
		if ( (dkItemExitsICM != null) && (exitProps != null) ) {
			// On this path nothing is logged and no message text is built.
			return;
		}

		// Each null argument gets its own log entry, which is why the two tests are independent
		// ifs rather than an else chain.
		if (dkItemExitsICM == null) {
			// A logger is fetched here under this class's name, because the dispatchers' logger is
			// not passed to the validator.
			dkLog logger = DKLogAccessor.getInstance(PCommonExitEngineICM.class.getName());
			StringBuffer errBuffer = new StringBuffer();

			errBuffer.append("   INTERNAL ERROR found by PCommonExitEngineICM.");
			errBuffer.append(" One of the APIs made a call to one of the");
			errBuffer.append(" \"exitOp...\" methods (shown in the stack trace).");
			errBuffer.append(" Those methods determine if a DKItemExitICM Exit");
			errBuffer.append(" Implementation is registered in the datastore.");
			errBuffer.append(" That operation did in fact determine in this case");
			errBuffer.append(" that an Exit Implementation was registered.");
			errBuffer.append(" However, the internal API implementation code that");
			errBuffer.append(" called the operation (shown in the stack trace)");
			errBuffer.append(" did not provide the DKItemExitsICM instance");
			errBuffer.append(" that was registered in the datastore.  The");
			errBuffer.append(" Javadoc for the internal PCommonExitEngineICM.");
			errBuffer.append("exitOp... method documents how these objects");
			errBuffer.append(" should be obtained.  The caller of this exitOp");
			errBuffer.append(" method likely did not check for and obtain the");
			errBuffer.append(" necessary objects in the case that an Exit");
			errBuffer.append(" Implementation was registered.  Parameter");
			errBuffer.append(" 'dkItemExitsICM' was 'null' when it should");
			errBuffer.append(" not have been in this case.");

			// The message is logged as an error before the exception is thrown, so the explanation
			// reaches the log even if the caller discards the exception.
			logger.error(errBuffer.toString());
		}

		// Also reached when the exit object was null, in which case this second message follows
		// the first.
		if (exitProps == null) {
			dkLog logger = DKLogAccessor.getInstance(PCommonExitEngineICM.class.getName());
			StringBuffer errBuffer = new StringBuffer();

			errBuffer.append("   INTERNAL ERROR found by PCommonExitEngineICM.");
			errBuffer.append(" One of the APIs made a call to one of the");
			errBuffer.append(" \"exitOp...\" methods (shown in the stack trace).");
			errBuffer.append(" Those methods determine if a DKItemExitICM Exit");
			errBuffer.append(" Implementation is registered in the datastore.");
			errBuffer.append(" That operation did in fact determine in this case");
			errBuffer.append(" that an Exit Implementation was registered.");
			errBuffer.append(" However, the internal API implementation code that");
			errBuffer.append(" called the operation (shown in the stack trace)");
			errBuffer.append(" did not provide the DKExitPropertiesICM instance");
			errBuffer.append(" that is maintained in the datastore.  The");
			errBuffer.append(" Javadoc for the internal PCommonExitEngineICM.");
			errBuffer.append("exitOp... method documents how these objects");
			errBuffer.append(" should be obtained.  The caller of this exitOp");
			errBuffer.append(" method likely did not check for and obtain the");
			errBuffer.append(" necessary objects in the case that an Exit");
			errBuffer.append(" Implementation was registered.  Parameter");
			errBuffer.append(" 'exitProps' was 'null' when it should");
			errBuffer.append(" not have been in this case.");

			logger.error(errBuffer.toString());
		}

		// The exception text is assembled as message 3854, then message 303, then message 385,
		// separated by ' :: ' and ending with ':  ' before the parameter name.
		StringBuffer methodNameCause = new StringBuffer();

		methodNameCause.append( DKMessageICM.getMessage(3854) + " :: ");

		methodNameCause.append(DKMessage.getMessage(303) + " :: ");

		methodNameCause.append( DKMessage.getMessage(385) + ":  ");

		// Only one name is appended: the exit object's when it is null, otherwise exitProps, which
		// must then be the null one because the both-present case returned earlier. For example,
		// exit present and properties null gives text ending in ':  exitProps' after one log
		// entry, while both null gives ':  dkItemExitsICM' after two.
		if (dkItemExitsICM == null) {
			methodNameCause.append("dkItemExitsICM");
		}
		else {
			methodNameCause.append("exitProps");
		}

		// Code 3854 is the same one used when construction is refused.
		throw new DKExitExceptionICM(methodNameCause.toString(),3854);
	}

	/**
	 * Performs the same checks for the resource dispatchers and is chosen by overload when the
	 * first argument is typed DKResourceItemExitsICM. Its logged messages speak of resource item
	 * exits, while the thrown text and code follow the item validator's layout exactly.
	 */
	public static final void validateParmsNeededForExitOp(DKResourceItemExitsICM dkResourceItemExitsICM,
														  DKExitPropertiesICM exitProps) throws DKExitExceptionICM
	{
		// Both objects present: nothing to report.
		if ( (dkResourceItemExitsICM != null) && (exitProps != null) ) {
			return;
		}

		// As in the item overload, each missing argument is logged separately, so both null yields
		// two entries.
		if (dkResourceItemExitsICM == null) {
			dkLog logger = DKLogAccessor.getInstance(PCommonExitEngineICM.class.getName());
			StringBuffer errBuffer = new StringBuffer();

			errBuffer.append("   INTERNAL ERROR found by PCommonExitEngineICM.");
			errBuffer.append(" One of the APIs made a call to one of the");
			errBuffer.append(" \"exitOp...\" methods (shown in the stack trace).");
			errBuffer.append(" Those methods determine if a DKResourceItemExitICM");
			errBuffer.append(" Exit Implementation is registered in the datastore.");
			errBuffer.append(" That operation did in fact determine in this case");
			errBuffer.append(" that a DKResourceItemExitsICM was registered.");
			errBuffer.append(" However, the internal API implementation code that");
			errBuffer.append(" called the operation (shown in the stack trace)");
			errBuffer.append(" did not provide the DKResourceItemExitsICM");
			errBuffer.append(" instance that was registered in the datastore.  The");
			errBuffer.append(" Javadoc for the internal PCommonExitEngineICM.");
			errBuffer.append("exitOp... method documents how these objects");
			errBuffer.append(" should be obtained.  The caller of this exitOp");
			errBuffer.append(" method likely did not check for and obtain the");
			errBuffer.append(" necessary objects in the case that an Exit");
			errBuffer.append(" Implementation was registered.  Parameter");
			errBuffer.append(" 'dkResourceItemExitsICM' was 'null' when it should");
			errBuffer.append(" not have been in this case.");

			// Logged before the throw, under this class's logger category.
			logger.error(errBuffer.toString());
		}

		// Independent of the previous test, so it runs whether or not the exit object was also
		// null.
		if (exitProps == null) {
			dkLog logger = DKLogAccessor.getInstance(PCommonExitEngineICM.class.getName());
			StringBuffer errBuffer = new StringBuffer();

			errBuffer.append("   INTERNAL ERROR found by PCommonExitEngineICM.");
			errBuffer.append(" One of the APIs made a call to one of the");
			errBuffer.append(" \"exitOp...\" methods (shown in the stack trace).");
			errBuffer.append(" Those methods determine if a DKResourceItemExitICM");
			errBuffer.append(" Exit Implementation is registered in the datastore.");
			errBuffer.append(" That operation did in fact determine in this case");
			errBuffer.append(" that a DKResourceItemExitsICM was registered.");
			errBuffer.append(" However, the internal API implementation code that");
			errBuffer.append(" called the operation (shown in the stack trace)");
			errBuffer.append(" did not provide the DKExitPropertiesICM instance");
			errBuffer.append(" that is maintained in the datastore.  The");
			errBuffer.append(" Javadoc for the internal PCommonExitEngineICM.");
			errBuffer.append("exitOp... method documents how these objects");
			errBuffer.append(" should be obtained.  The caller of this exitOp");
			errBuffer.append(" method likely did not check for and obtain the");
			errBuffer.append(" necessary objects in the case that an Exit");
			errBuffer.append(" Implementation was registered.  Parameter");
			errBuffer.append(" 'exitProps' was 'null' when it should");
			errBuffer.append(" not have been in this case.");

			logger.error(errBuffer.toString());
		}

		// Built from the same three catalogued messages in the same order as the item overload.
		StringBuffer methodNameCause = new StringBuffer();

		methodNameCause.append( DKMessageICM.getMessage(3854) + " :: ");

		methodNameCause.append(DKMessage.getMessage(303) + " :: ");

		methodNameCause.append( DKMessage.getMessage(385) + ":  ");

		// The name text appended when the resource exit is null is the same literal the item
		// overload appends; otherwise exitProps is named.
		if (dkResourceItemExitsICM == null) {
			methodNameCause.append("dkItemExitsICM");
		}
		else {
			methodNameCause.append("exitProps");
		}

		// Thrown on every path that gets past the early return, with code 3854.
		throw new DKExitExceptionICM(methodNameCause.toString(),3854);
	}

}
