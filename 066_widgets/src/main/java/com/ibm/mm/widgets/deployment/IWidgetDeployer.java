package com.ibm.mm.widgets.deployment;

import com.ibm.content.operations.registry.api.Context;

import java.io.File;
import java.util.HashMap;

/**
 * Provides the interface methods for deploying Widget Applications to the Widget Resolution Service.
 * <p />
 * deployWidget(): to deploy a (osgi) bundle or a (war) widget folder or a server zip file (generic)
 * 
 */
public interface IWidgetDeployer {
	
	/**
	 * Interface fields are implicitly public, static and final, so every implementing deployer
	 * inherits this constant, which carries no deployment behaviour. The single contract method
	 * below reports its outcome through deployResult as well as by throwing DeployException, so
	 * callers check both.
	 */
	static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	
	/**
	 * Deploy a Widget into the Widget Resolution Service.
	 * <p>
	 * @param	deployContentFile is a File Object, which must contain on of the following information:
	 * <li>A (osgi) bundle folder, which contains already an expanded bundle
	 * <li>A (war) widget application folder, which contains already an expanded war file
	 * <li>A (war) file of an widget application
	 * <li>A (osgi) bundle file
	 * 	
	 * @param requestContext is the client request context object.
	 * @param inputOptions can contain the following Options:
	 * <li>DeployConstants.FORCE_DEPLOY: possible values are true or false
	 * <li>DeployConstants.ONLY_DEPLOY: possible values are true or false
	 * 
	 * @param deployResult receives the result and status information of the deploy operation.
	 * 
	 * @throws DeployException
	 */
	void deployWidget(Context requestContext, HashMap<String, String> inputOptions, DeploymentResult deployResult, File deployContentFile) throws DeployException;

}
