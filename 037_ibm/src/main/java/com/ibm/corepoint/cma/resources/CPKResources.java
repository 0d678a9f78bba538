package com.ibm.corepoint.cma.resources;

/**
 * Functionality for handling Resources
 */
public final class CPKResources {

	/**
	 * Retrieves the exception message
	 *
	 * @param msg_id The name of the message
	 * @return The value of the specified message.
	*/
	public static String getResExceptionMsg (String msg_id) {
		// The ID comes back unchanged, so every logged message and every MessageFormat pattern
		// built from it is the ID text itself.
		return msg_id;
	}

	static final private String sccsid =
		"com/ibm/corepoint/cma/resources/CPKResources.java, " +
		"ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.4 02/01/29 16:16:15 @(#)";
	static final private String copyright =
  	"Licensed Materials - Property of Exemplar\n" +
  	"Exemplar Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
  	"(c) Copyright Exemplar Ltd. 1998, 2002.  All Rights Reserved.\n" +
  	"US Government Users Restricted Rights -\n" +
  	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  	"Contract with Exemplar Ltd.\n";

}
