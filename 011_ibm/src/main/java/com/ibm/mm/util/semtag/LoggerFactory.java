package com.ibm.mm.util.semtag;

import java.lang.reflect.Method;
import java.util.logging.Logger;

/**
 * Hands out java.util.logging loggers. It uses a factory class's static getLogger(String, String)
 * when one was resolved at class load, and Logger.getLogger otherwise.
 */
public class LoggerFactory {

    // arguments for the factory method.  Reuse the same array instance.
    private static Method s_factoryMethod = null;
    private static Object [] s_factoryArgs = null;

    // Try to find a specialized logging factory.  Ok if it can't be found;
    // the standard logger is used then.
    static {

	String factName = null;

	if (factName != null) {

	    try {

		Class fact = Class.forName(factName);
		s_factoryMethod =
		    fact.getMethod("getLogger",
				   new Class [] { String.class, String.class });
		s_factoryArgs = new Object[2];

	    }
	    catch (ClassNotFoundException ex) {
		System.err.println("Custom logger not found for Person Servlet: " + factName);
	    }
	    catch (NoSuchMethodException ex) {
		System.err.println("Custom logger not found for Person Servlet: " + factName);
	    }
	}
    }



    public static Logger getLogger(String name, String resourceBundleName) {

	// With no resolved factory, or when invoking it throws, the plain logger is returned and the
	// resource bundle name is ignored.
	if (s_factoryMethod != null) {

	    // arguments for this invocation
	    s_factoryArgs[0] = name;
	    s_factoryArgs[1] = resourceBundleName;

	    try {

		// The factory method is invoked with a null target, so it must be static.
		return (Logger)s_factoryMethod.invoke(null, s_factoryArgs);

	    } catch (Exception e) {

		// can't be here because we were successful in finding
		// factory, create and initialize a logger instance.
		// Still make sure the error is recognizable though.

		System.err.println("Person logger failed to get an instance for: " + name);

	    }
	}

	return Logger.getLogger(name);
    }

}
