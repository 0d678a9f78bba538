/*
 * Checks a logoff request by comparing the given username with the ID held by the database
 * manager. It returns 1 on a match and 0 otherwise, and changes no state in the shown code.
 */
package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

/**
 * Description: Administrator Logoff object
 */

public class Logoff {
    static final String copyright = "Licensed Materials-Property of Examplesoft \n" +
    "Examplesoft Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright Examplesoft Corp. 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with Examplesoft Corporation\n";

	private static final ICMRMCategory log = 
		     (ICMRMCategory) ICMRMCategory.getInstance(Logoff.class.getName());

	private  String username = null;

	public String getUsername() {
		return username;
	}

	public void setUsername(String string) {
		username = string;
	}

	public int processLogoff(ICMRMDBManager vcDBManager) {
		Logoff.log.trace("Enter processLogon");

        // The server query runs before any check, even when the username is missing, and its
        // result is only written to the trace log.
        boolean b = vcDBManager.queryServer((short) 0);
        if(Logoff.log.isTraceEnabled())
            Logoff.log.trace("boolean b = "+b);

		if (username == null) {
            Logoff.log.trace("username not provided");
			return 0;
		} else if (username.length() < 1) {
            Logoff.log.trace("username to short");
			return 0;
		} else if (!username.equalsIgnoreCase(vcDBManager.vcuID)) {
			Logoff.log.trace("username incorrect");
			return 0;
		}

        Logoff.log.trace("Administrator logged off");
		return 1;
	}

    public String toString() {
		return ("    <logoff>\n" +
				"      <username>" + XMLencoder.encode(this.username) + "</username>\n" +
				"    </logoff>\n");
    }
}
