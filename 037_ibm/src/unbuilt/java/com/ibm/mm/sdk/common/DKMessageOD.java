package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PUtilOD;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <code>DKMessageOD</code> represents a repository of resource bundles of
 * the AIND OnDemand component.
 */
public class DKMessageOD implements DKConstantOD, DKMessageIdOD, Serializable
{
      private static Locale bundleloc = null;
    private static ResourceBundle bundle=null;


    /**
    Sets up the resource bundle.

    @param  loc locale of the resource bundle.
    */
    public static void setResourceBundle(Locale loc)
    {
            // Entry and exit are traced only while PUtilOD.traceOn is set.
            if(PUtilOD.traceOn)
                  PUtilOD.traceEntry("**common.DKMessageOD.setResourceBundle(l)..l="+loc);
        // A non-null locale replaces the default for the whole JVM. A null locale keeps it.
        if(loc != null)
            Locale.setDefault(loc);

        // get the default locale
       bundleloc = Locale.getDefault();

        int subSys = DKEnvironment.getSubSystem();

	// get the resource bundle for the locale
	try {
                // Windows reads DKMessageOD. Any other subsystem reads DKConsoleMessageOD. The
                // trace line records which bundle was chosen.
                if(subSys == DKEnvironment.DK_CM_SS_WINDOWS) {
                	bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageOD", bundleloc);
                    if(PUtilOD.traceOn)
                          PUtilOD.traceln("subSystem == DK_CM_SS_WINDOWS");
                }
                else {
			bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageOD", bundleloc);
                    if(PUtilOD.traceOn)
                          PUtilOD.traceln("subSystem != DK_CM_SS_WINDOWS");
                }
        } catch (MissingResourceException e){
		// locale not supported, use english-US
		bundleloc = new Locale("en", "US");
        	// This retries with en_US. If that fails too, the exception leaves the method and the
        	// exit trace is skipped.
        	if(subSys == DKEnvironment.DK_CM_SS_WINDOWS)
            		bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageOD", bundleloc);
               else
            		bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageOD", bundleloc);
               if(PUtilOD.traceOn)
                     PUtilOD.traceln("Locale not supported, defaulting to english-US.");
	}
        // This is reached on both the normal path and the en_US path.
        if(PUtilOD.traceOn)
              PUtilOD.traceExit("**common.DKMessageOD.setResourceBundle(l)..");
    }


    /**
    Return message corresponding to the messageId from the Resource bundle.

    @param  msgId message ID
    @return       corresponding message
    */
    public static String getMessage(int msgId)
    {
        // The bundle is loaded on first use with the current default locale.
        if (bundle == null)
            setResourceBundle(null);

        String key = Integer.toString( msgId );

        try {
            return((String)bundle.getString( key ));
        } catch (MissingResourceException e){
              // NOT_FOUND
             key = "2000";
             // An unknown ID gives the text of key "2000" followed by the ID, for example that
             // text plus "9" for ID 9. If key "2000" is also missing, the exception is thrown.
             return(bundle.getString( key ) + Integer.toString( msgId ));
        }
    }
}
