package com.ibm.gcs.util.jdp;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

/**
 * Defines common implementation Assertions.
 */
public class Assert {
/**
 * Assertion. If the boolean is not true, an AssertException is thrown with the
 * String object as embedded msg.
 */
public static void assert_(boolean checkCond, String msg) {
	// The message is logged only when debug logging is on. The exception is thrown either way, so
	// a caller never continues past a false condition.
	if (!checkCond) {
		if (logger.debug)
			logger.debug("Assertion failed:" +msg);
		throw new AssertException(msg);
	}
}
    
	private static final Logger logger = LoggerTree.getLogger("gcs.summarizer");

	private static final String copyright = 
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
}
