package com.ibm.mm.sdk.util;

import com.ibm.mm.sdk.common.DKEnvironment;

/**
 *	Encrypts the first argument and prints the result.
 */

public class cmbwrap
{
		// Static Variables
	private static final String copyright =
		  "\n\nLicensed Materials - Property of IBM\n"
		+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
		+ "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"
		+ "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"
		+ "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n"
		+ "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"
		+ "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

/**
* Encrypt the first parameter; prints an empty line on failure.
* @param  args an array of string parameters
*/
	public static void main(String[] args)
	{
		//Tell DKEnvironment which subsystem to use
		DKEnvironment.setSubSystem(1);

		new cmbcmenv();
		String s;
		try {
			// With no arguments, args[0] throws ArrayIndexOutOfBoundsException, and the catch
			// below handles that too.
			s = cmbcmenv.encrypt(args[0]);
		} catch (Exception e) {
			// Any failure, including a missing argument, falls back to an empty string, so one
			// line is always printed.
			s = "";
		}
		System.out.println(s);
	}
}
