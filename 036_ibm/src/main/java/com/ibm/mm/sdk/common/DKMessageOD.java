/*
 * Resolves numeric On Demand message IDs to localized text from one of two resource bundles,
 * chosen by the subsystem that DKEnvironment reports: the DKMessageOD bundle for the Windows
 * subsystem and the DKConsoleMessageOD bundle otherwise. The chosen bundle and locale live in
 * static fields shared by all callers. getMessage loads them on first use through
 * setResourceBundle, and PUtilOD trace calls mark each step when tracing is on.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PUtilOD;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** 
 * On Demand message resource related class
 *
 */
public class DKMessageOD implements DKConstantOD, DKMessageIdOD, Serializable {
    private static Locale locale = null;
    private static ResourceBundle resourceBundle = null;

    private final static String copyright = 
    "\n\nLicensed Materials - Property of IBM\n" + 
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
      *  Sets the resource bundle based upon current locale.
      *
      *  If the locale is not supported, the resource bundle loads based
      *  on the en-US locale.
      *
      */
    public static void setResourceBundle(Locale l) {
        if(PUtilOD.traceOn) {
            PUtilOD.traceEntry("**common.DKMessageOD.setResourceBundle(l)..l=" + l);
        }

        if (l != null) 
            Locale.setDefault(l);

        locale = Locale.getDefault();
        // The subsystem is read once and reused in the fallback branch, so both attempts pick the
        // same bundle family.
        int subsystem = DKEnvironment.getSubSystem();

        try {
            if (subsystem == DK_CM_SS_WINDOWS) {
                resourceBundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageOD", locale);
                if(PUtilOD.traceOn) {
                    PUtilOD.traceln("subSystem == DK_CM_SS_WINDOWS");
                }
            }
            else {
                resourceBundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageOD", locale);
                if(PUtilOD.traceOn) {
                    PUtilOD.traceln("subSystem != DK_CM_SS_WINDOWS");
                }
            } 
        }
        catch (MissingResourceException ex) {
            // resource not supported for desired locale,
            // default to English - US locale.
            locale =  new Locale("en", "US");
            // This retries the same bundle family with en_US; the requested locale stays set as
            // the JVM default, and only the locale field changes.
            if (subsystem == DK_CM_SS_WINDOWS) {
                resourceBundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageOD", locale);
            }
            else {
                resourceBundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageOD", locale);
            } 
            if(PUtilOD.traceOn) {
                PUtilOD.traceln("Locale not supported, defaulting to english-US.");
            }
        }
        if(PUtilOD.traceOn) {
            PUtilOD.traceExit("**common.DKMessageOD.setResourceBundle(l)..");
        }
    }

    public static String getMessage(int msgId) {
        String message = null;
        String key = Integer.toString(msgId);
        // A null bundle means setResourceBundle has not run yet; calling it with null keeps the
        // current default locale.
        if (resourceBundle == null) { // unlikely
            setResourceBundle(null);
        }
        try {
            message = resourceBundle.getString(key);
        }
        catch(MissingResourceException ex) {
            // message id isn't loaded
            if(PUtilOD.traceOn) {
                PUtilOD.traceln("**common.DKMessageOD.getMessage(): Missing Resource for Msg Id "+msgId);
            }
            // Unlike the other message classes, no second bundle lookup is made: ID 2099 with no
            // entry returns "***Missing Resource***2099", with no separator.
            message = new String("***Missing Resource***") + Integer.toString(msgId);
        }
        return message;
    }
}
