package com.ibm.mm.sdk.server.infomining;

import java.util.ResourceBundle;

/**
 * This class wraps the in-memory Java resource bundle associated with the 
 * "InfoMining.properties" file. The <i>InfoMining.properties</i>
 * file contains the defined system parameter settings of Information Mining.
 *
*/

public class DKIKFConfig {
    private static ResourceBundle config = null;
    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/DKIKFConfig.java, ikf_base, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:48:21 @(#)";
    private static final String copyright =
"Licensed Materials - Property of Acme\n" +
"Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
"(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Acme Ltd.\n" ;

    static {
	// The bundle is loaded once, when the class is initialized. If no "InfoMining" bundle is
	// found, getBundle throws MissingResourceException, the class fails to initialize, and every
	// later getString call fails.
	config = 
	   ResourceBundle.getBundle("InfoMining");
    }


    /**
     * Returns a String representation of the property associated with
     * parameter <i>propName</i>.
     * @param	propName property name
     */
    public static String getString(String propName) {
    	// A key missing from the bundle throws MissingResourceException, not null.
    	return config.getString(propName);
    }

}
