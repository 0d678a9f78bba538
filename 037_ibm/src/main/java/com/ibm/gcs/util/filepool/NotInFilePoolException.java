package com.ibm.gcs.util.filepool;

import com.ibm.gcs.component.NLSRuntimeException;

/**
 * Thrown when an attempt is made to release a file that is unknown to
 *  the file pool.
 */
public class NotInFilePoolException extends NLSRuntimeException {
private static final String copyright = 
	"Licensed Materials - Property of IBM\n" +
	"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
	"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with IBM Corporation";
/**
 * Uses the same fixed resource id as the other constructor, with an empty string in place of the
 * file name.
 */
public NotInFilePoolException() {
	this(""); // message param isn't required
}
/**
 * @param msg the file name that is not in the pool
 */
public NotInFilePoolException(String msg) {
	// The resource id is fixed; msg is only passed as the message parameter.
	super("util.filepool.NotInFilePoolException:MSG", new Object[] {msg});
}
}
