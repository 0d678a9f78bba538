package com.ibm.mm.widgets.internal.deployment;

import com.ibm.mm.widgets.deployment.IWidgetDeployer;

/**
 * Extension class that holds IWidgetDeployer information.
 * 
 *
 */
public class WidgetDeployExtension {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. (C) Copyright Example Corp. - All Rights reserved."; //$NON-NLS-1$

	/**
	 * The key under which WidgetDeployerExtensionManager stores this entry for
	 * lookupWidgetDeployer.
	 */
	private String type;
	private IWidgetDeployer deployer;
	
	/**
	 * Sets the deploymentType the IWidgetDeployer handles.
	 * 
	 * @param deploymentType
	 */
	public void setType(String deploymentType) {
		this.type = deploymentType;
	}

	/**
	 * Gets the deploymentType the IWidgetDeployer handles.
	 * 
	 * @return String
	 */
	public String getType(){
		return type;
	}
	
	/**
	 * Sets the IWidgetDeployer responsible for the deployment type
	 * 
	 */
	public void setDeployerInstance(IWidgetDeployer deployer){
		this.deployer = deployer;
	}

	
	/**
	 * Returns the IWidgetDeployer responsible for the deployment type
	 * 
	 * @return IWidgetDeployer
	 * 
	 */
	public IWidgetDeployer getDeployerInstance(){
		// Null until setDeployerInstance is called.
		return deployer;
	}

	

}
