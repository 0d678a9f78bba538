/*
 * Records the thread context class loader in effect at bundle start for a static getter, and
 * reflectively hands a new Equinox servlet to a caller-supplied object.
 */
package com.ibm.mm.was.http.servletbridge.internal;

import javax.servlet.http.HttpServlet;

import org.eclipse.equinox.http.servlet.HttpServiceServlet;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	public void start(BundleContext context) throws Exception {
		// Stored statically so the getter can return it; it stays null until start runs.
		wasEquinoxFrameworkClassLoader = Thread.currentThread().getContextClassLoader();
	}
	public void stop(BundleContext context) throws Exception {
	}
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, 5724-E76 and 5655-R17, (C) Copyright Example Corp. 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public synchronized static void registerWebAppCallback(Object callbackTarget) {
		
		HttpServiceServlet servlet = new HttpServiceServlet();
		
		try {
          final Class[] parameterTypes = new Class[] { HttpServlet.class };
          // Only a public method taking exactly HttpServlet matches, so the target needs no
          // compile-time type.
          callbackTarget.getClass().getMethod("registerProxyServlet", parameterTypes).invoke(callbackTarget, servlet);
		}
		catch(Throwable e) {
			// Any failure, including a missing method, is printed and swallowed, so callers get no
			// signal.
			e.printStackTrace();
		}
	}	
	
	// Context class loader captured when the bundle starts
	static private ClassLoader wasEquinoxFrameworkClassLoader = null; 
	public static ClassLoader getWasEquinoxFrameworkClassLoader() {
		return wasEquinoxFrameworkClassLoader;
	}
}
