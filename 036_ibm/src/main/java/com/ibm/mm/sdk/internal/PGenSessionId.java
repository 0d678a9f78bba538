/*
 * Creates a session identifier from a java.rmi.server.UID when constructed. getId returns a
 * shortened form with dashes turned into 'X', and getFullId returns the untouched text. setId
 * overwrites the text that both of them read.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.server.UID;

public class PGenSessionId implements PGenId {

	private dkLog logger = new PLogAccessorICM(PGenSessionId.class.getName()).getLogger();
	String Id;

	public PGenSessionId() {
		UID uid = new UID();
		Id = uid.toString();
	}

	public String getId() {
		logger.trace_entry_exit("+PGenSessionId.getId()");
		// keep at most the last 20 characters and replace dashes with 'X'
		int returnlength = Id.length() - 20;
		String id2 = Id;
		// With a 30-character Id, returnlength is 10 and the substring from index 10 holds the
		// final 20 characters. When returnlength is zero or negative, the whole Id is kept.
		if (returnlength > 0)
			id2 = Id.substring(returnlength);
		char dash = "-".charAt(0);
		// replace works on a copy, so Id still holds its dashes for getFullId.
		String output = id2.replace(dash, 'X');
		logger.trace_entry_exit("-PGenSessionId.getId() returned " + output);
		return output;
	}

	public void setId(String id) {
		logger.trace_entry_exit("+PGenSessionId.setId(" + id + ")");
		Id = id;
		logger.trace_entry_exit("-PGenSessionId.setId() ");
	}

	public String getFullId() {
		logger.trace_entry_exit("+-PGenSessionId.getFullId() returned " + Id);
		return Id;
	}

	private static final String copyright = "\n\n" + "Licensed Materials - Property of Example Vendor\n"
			+ "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
