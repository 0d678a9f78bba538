package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.infomining.impl.DKIKFInternalRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

/**
 * Generates unique ids for packages/components.
 * 
 * <p>
 * Ids are generated in batches. Each batch is derived from the current time in milliseconds
 * (as uppercase hex string) and the index of the id within the batch. Before a new batch is
 * created, it is tried to ensure that at least 1 millisecond has passed since the last batch.
 * </p>
 */
class IkfUniqueId {

	/** Trace facility */
	static private DKIKFLog log = null;

	/**
	 * Amount of ids that are generated in advance.
	 */
	private final int maxIds = 10;

	/** The asigned ids */
	private String[] id = null;

	/** The index of the asigned ids. */
	private int index;

	/** The absolute time (in milliseconds) of the last createUniqueIds().*/
	private long lastMillis = -1;

	/* SCCS Ident */
	private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfUniqueId.java, ikf_base, ikf3, IkfR3Fp1-7 1.13 02/04/15 23:20:32 @(#)";

	/* Copyright */
	private static final String copyright = "Licensed Materials - Property of IBM\n" 
										  + "IBM Enterprise Information Portal  for Multiplatforms V8.1" 
										  + "(program number 5724-B43)\n"
	  									  + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" 
	  									  + "US Government Users Restricted Rights -\n"
	      								  + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
	      								  + "Contract with IBM Corporation\n";

	/**
	 * index = maxIds makes the first getUniqueId() build a batch. Since lastMillis starts at -1,
	 * that first batch never waits.
	 */
	IkfUniqueId() {
		String method = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			method = "IkfUniqueId()";
			log.traceEntry(method);
		}
		id = new String[maxIds];
		// By setting index==maxIDs new ids are generated when calling
		// getUniqueId() the first time.
		index = maxIds;

		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			log.traceExit(method);
		}
	}

	/**
	 * Gets a unique id for a package/component.
	 * 
	 * <p>
	 * Several unique ids are created at a time and, as long as these ids are not exhausted, the
	 * next one of these is returned. As soon as they are exhausted, a new set of unique ids is
	 * created.
	 * </p>
	 * 
	 * <p>
	 * If the id which is currently available has more chars than pirceSize, only its last
	 * pirceSize chars are returned and the prepending chars are discarded.
	 * </p>
	 * 
	 * @return the unique Id.
	 */
	String getUniqueId(int pirceSize) {

		// Not synchronized; index and id are shared, so one instance needs outside locking when
		// used from several threads.
		String method = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			method = "getUniqueId(int)";
			log.traceEntry(method);
		}

		String retId = null; // return value

		// check whether the created ids are exhausted
		if (index >= maxIds) {
			// the ids were exhausted. Create a new set of ids
			createUniqueIds();
		}
		// here we have a valid Id to return.
		retId = id[index++];

		// The tail is kept because it holds the batch index and the fastest-changing hex digits.
		// For the id "…3E87" with pirceSize 3, the result is "E87". A short pirceSize also drops
		// the instance prefix. pirceSize 0 yields "", and a negative value throws
		// StringIndexOutOfBoundsException.
		if (retId.length() > pirceSize) {
			// use only the last chars, i.e. the most recent part of the
			// returnId
			retId = retId.substring(retId.length() - pirceSize);
		}

		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			log.traceExit(method);
		}

		return retId;
	}

	/**
	 * Resets the index and creates a new set of ids.
	 */
	void reset() {
		// Unused ids of the current batch are discarded and never handed out.
		String method = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			method = "reset()";
			log.traceEntry(method);
		}
		//call createUniqueIds() to reset
		createUniqueIds();

		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			log.traceExit(method);
		}
		return;

	}

	/**
	 * Creates a new set of ids from the current timestamp and the index of each id.
	 */
	private void createUniqueIds() {

		String method = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			method = "createUniqueIds()";
			log.traceEntry(method);
		}
		index = 0;

		// Get a fresh timestamp and convert to uppercase hex string
		int w=10;// safety net: wait at most 10 times, then go on with the current timestamp
		long current=System.currentTimeMillis();
		while (current == lastMillis && w>0) {
			// make sure that at least 1 millisecond time has passed since the
			// last call of this method.
			// Otherwise we cannot guarantee distinct sequence numbers within a
			// 1 millisecond interval.
			
			// wait another 10 ms.
			try {
				Thread.currentThread().sleep(10);				
			} catch (InterruptedException ie) {
				throw new DKIKFInternalRuntimeException(ie);
			}
			current = System.currentTimeMillis();
			w--;
		}

		// remember this number of millis for next comparison
		lastMillis = current;

		// Unpadded hex; for example, 1000 ms gives "3E8".
		String currentHex = (Long.toHexString(lastMillis)).toUpperCase();

		// print debugging info
		if (DKIKFLog.isDebugEnabled(log)) {
			StringBuffer dbgmsg = new StringBuffer();
			dbgmsg.append(method);
			dbgmsg.append(" timestamp: ");
			dbgmsg.append(lastMillis);
			dbgmsg.append(" (hex=");
			dbgmsg.append(currentHex);
			dbgmsg.append(")");
			log.debug(dbgmsg.toString());
		}

		// Form the result array from the timestamp.
		for (int i = 0; i < maxIds; i++) {
			StringBuffer strbuf = new StringBuffer();
			// this appends the default Object.toString() (class name and hash code), as no
			// override is present. It distinguishes instances until pirceSize cuts it off.
			strbuf.append(this);
			strbuf.append(currentHex);
			strbuf.append(i);
			id[i] = strbuf.toString();
		}

		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			log.traceExit(method);
		}
	}
	
	static Class uniqueIdClass;
	
	static {
		log = DKIKFLog.create(uniqueIdClass == null ? (uniqueIdClass = loadClass("com.ibm.mm.sdk.server.infomining.model.IkfUniqueId"))
    			   :uniqueIdClass);
	}
	
	/**
	 * Lets the static initializer throw an Error instead of a checked exception.
	 */
	static Class loadClass(String className)
	{
	  try
	  {
	    return Class.forName(className);
	  } 
	  catch(ClassNotFoundException classNotFoundException) 
	  {
	    throw new NoClassDefFoundError( classNotFoundException.getMessage() );
	  } 
	}
}
