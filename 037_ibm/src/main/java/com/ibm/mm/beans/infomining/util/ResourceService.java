/*
 * Builds numbered, localized exception and trace messages from two resource bundles loaded once
 * when the class is initialised. Each message is looked up by the decimal text of its integer code
 * and prefixed with that code and a colon; the overloads that take arguments substitute them
 * through MessageFormat. The int constants are the exception codes that callers pass in.
 */
package com.ibm.mm.beans.infomining.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public abstract class ResourceService {
    /**
     * Bundles are resolved for the default locale at class initialisation; if one cannot be found,
     * initialisation fails and no method of the class can be used.
     */
    private static ResourceBundle exceptionResources = ResourceBundle.getBundle("com.ibm.mm.beans.infomining.util.ExceptionMessages");
    private static ResourceBundle traceResources = ResourceBundle.getBundle("com.ibm.mm.beans.infomining.util.TraceMessages");

    /**
     * Each constant's value is the key of its text in the exception bundle, so a new constant
     * needs a matching bundle entry.
     */
    public static final int NOT_CONNECTED = 9500;
    public static final int CRAWLER_ARCHIVE_NOT_CREATED = 9501;
    public static final int NOT_A_DIRECTORY = 9502;
    public static final int COULD_NOT_CREATE_DIR = 9503;
    public static final int NOT_A_VALID_DIR = 9504;
    public static final int COULD_NOT_RENAME_FILE = 9505;
    public static final int USER_NOT_AUTHORIZED = 9506;
    public static final int NOTHING_TO_CLUSTER = 9507;
    public static final int IKF_NOT_ENABLED = 9508;

    /**
     * For example, NOT_CONNECTED gives "9500: " followed by the bundle's text for key "9500"; a
     * missing key makes getString throw MissingResourceException.
     */
    public static String getExceptionMessage(int key) {
        StringBuffer sb = new StringBuffer();
        String code = Integer.toString(key);
        return sb.append(code).append(": ").append(exceptionResources.getString(code)).toString();
    }

    public static String getExceptionMessage(int key, String arg) {
        StringBuffer sb = new StringBuffer();
        String code = Integer.toString(key);
        // The single argument fills placeholder {0} of the bundle's pattern.
        Object[] tmpArray = { arg };
        String msg = MessageFormat.format(exceptionResources.getString(code), tmpArray);
        return sb.append(code).append(": ").append(msg).toString();
    }
    
    public static String getExceptionMessage(int key, Object[] args) {
        StringBuffer sb = new StringBuffer();
        String code = Integer.toString(key);
        String msg = MessageFormat.format(exceptionResources.getString(code), args);
        return sb.append(code).append(": ").append(msg).toString();
    }
    
    /**
     * Same "code: text" format as the exception messages, but read from the trace bundle.
     */
    public static String getTraceMessage(int key) {
        StringBuffer sb = new StringBuffer();
        String code = Integer.toString(key);
        return sb.append(code).append(": ").append(traceResources.getString(code)).toString();
    }

    public static String getTraceMessage(int key, Object[] args) {
        StringBuffer sb = new StringBuffer();
        String code = Integer.toString(key);
        String msg = MessageFormat.format(traceResources.getString(code), args);
        return sb.append(code).append(": ").append(msg).toString();
    }
    
    private static final String sccsid = "com/ibm/mm/beans/infomining/util/ResourceService.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.6 02/05/16 11:46:41 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme Vendor\nAcme Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Vendor 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Vendor\n";
}
