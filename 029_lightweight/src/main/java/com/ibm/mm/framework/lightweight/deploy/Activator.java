/*
 * Bundle activator whose start and stop hooks do nothing; it only carries identifiers that other
 * classes in this package reference.
 */
package com.ibm.mm.framework.lightweight.deploy;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	private static final String COPYRIGHT = Constants.COPYRIGHT;
	
	public static final String PLUGIN_ID = "com.ibm.mm.framework.lightweight.deploy"; //$NON-NLS-1$
	/**
	 * Message bundle name that Deployer passes to its logger and to each DeployException it
	 * raises.
	 */
	public static final String BUNDLE_RESOURCE = "com.ibm.mm.framework.lightweight.deploy.resources.Messages"; //$NON-NLS-1$

	public void start(BundleContext context) throws Exception {
	}

	public void stop(BundleContext context) throws Exception {
	}
}
