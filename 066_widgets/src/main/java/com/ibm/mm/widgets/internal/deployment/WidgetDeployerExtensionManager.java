/*
 * Registers the widget deployers declared under the deployer extension point, keyed by deployment
 * type, and finds them again on request. createExtensionInfo turns each "deployer" configuration
 * element into a WidgetDeployExtension that holds its type and a newly created instance of its
 * class. It then records that extension in a map keyed by type, and lookupWidgetDeployer reads
 * from that map. A deployer can be found only after its element has gone through
 * createExtensionInfo.
 */
package com.ibm.mm.widgets.internal.deployment;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.utils.ExtensionPointManager;
import com.ibm.mm.framework.utils.MissingAttributeException;
import com.ibm.mm.widgets.deployment.IWidgetDeployer;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;

public class WidgetDeployerExtensionManager extends ExtensionPointManager<WidgetDeployExtension> {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. (C) Copyright Example Corp. - All Rights reserved."; //$NON-NLS-1$

	private static final LogMgr logger = Log.get(WidgetDeployerExtensionManager.class);
	
	/**
	 * An entry is added only when the class was created and cast without error, so failed elements
	 * leave no entry; a later element with the same type replaces the earlier one.
	 */
	private Map<String, WidgetDeployExtension> registeredByType = new HashMap<String, WidgetDeployExtension>();

	public WidgetDeployerExtensionManager(IExtensionRegistry extensionRegistry) {
		super(extensionRegistry, "com.ibm.mm.widgets.deployer"); //$NON-NLS-1$
	}

	protected WidgetDeployExtension createExtensionInfo(IConfigurationElement e) 
	throws MissingAttributeException {
		
		// Elements with any other name give null and are never recorded.
		if (!"deployer".equals(e.getName())) //$NON-NLS-1$
			return null;

		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("createExtensionInfo", new Object[]{e});
		}
		
		// Get the deployment type used by doDeployment
		WidgetDeployExtension widgetDeployExt = new WidgetDeployExtension();
		String deploymentType = getAttribute(e, "type"); //$NON-NLS-1$
		widgetDeployExt.setType(deploymentType);
		
		/*
		 * Instantiates IWidgetDeployer class and verifies it implements IWidgetDeployer
		 * 
		 */
		
		try{
			Object elementObject = e.createExecutableExtension("class");
			// A class that does not implement IWidgetDeployer fails this cast with
			// ClassCastException and is rejected the same way as a creation failure.
			IWidgetDeployer deployer = (IWidgetDeployer)elementObject;
			widgetDeployExt.setDeployerInstance(deployer);
		}
		catch (CoreException ex)
		{
			if (logger.isErrorEnabled()) {
				logger.error("createExtensionInfo", ex.getMessage(), null);
				ex.printStackTrace();
			}
			
			// Returning here skips the map update below, so lookups for this type find no
			// deployer.
			return null;
		}
		catch (java.lang.ClassCastException ex)
		{
			if (logger.isErrorEnabled()) {
				logger.error("createExtensionInfo", ex.getMessage(), null);
				ex.printStackTrace();
			}
			
			return null;
		}
		
		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("createExtensionInfo", widgetDeployExt);
		}
		
		registeredByType.put(deploymentType, widgetDeployExt);
		return widgetDeployExt;
	}
	
	/**
	 * 
	 * Looks up the IWidgetDeployer given the deploymentType
	 * 
	 * @param deployType
	 * @return IWidgetDeployer
	 */
	public IWidgetDeployer lookupWidgetDeployer(String deployType) {
		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("lookupWidgetDeployer", deployType);
		}		
		
		WidgetDeployExtension widgetDeployExt = this.registeredByType.get(deployType);
		// An unknown or unregistered type gives null rather than an exception.
		IWidgetDeployer deployer = widgetDeployExt==null?null:widgetDeployExt.getDeployerInstance();
		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("lookupWidgetDeployer", deployer);
		}
		
		return deployer;
	}
	
}
