/*
 * OSGi bundle activator whose start and stop callbacks have empty bodies, so starting or stopping
 * the bundle sets nothing up and releases nothing.
 */
package com.ibm.mm.framework.proxy;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft Inc. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	
	/**
	 * The framework calls this on bundle start; an exception thrown here would make the start
	 * fail.
	 */
	public void start (BundleContext context) throws Exception {
		
	}
	
	public void stop (BundleContext context) throws Exception {
		
	}
}
