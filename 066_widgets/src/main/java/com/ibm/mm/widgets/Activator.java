package com.ibm.mm.widgets;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.commands.IWebCommandInterpreter;
import com.ibm.mm.framework.commands.WebCommandInterpreter;
import com.ibm.mm.widgets.deployment.IWidgetDeployer;
import com.ibm.mm.widgets.internal.DojoPackageExtensionManager;
import com.ibm.mm.widgets.internal.WidgetExtensionManager;
import com.ibm.mm.widgets.internal.deployment.WidgetDeployerExtensionManager;
import com.ibm.mm.widgets.internal.registry.PublishDefaultWidgets;
import com.ibm.mm.widgets.internal.registry.WidgetRegistryContributorManager;
import com.ibm.mm.widgets.internal.resource.WidgetResourcesExtensionManager;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

/**
 * Acts as bundle activator, as tracker customizer for the extension registry service, and as a
 * console command provider.
 */
public class Activator implements BundleActivator,
		ServiceTrackerCustomizer, CommandProvider {


	private static final String COPYRIGHT = "Licensed Materials - Property of Example, " //$NON-NLS-1$
			+ ", (C) 5724-U69 " //$NON-NLS-1$
			+ "Copyright Example Corp. "  + "2008, 2010" //$NON-NLS-1$ //$NON-NLS-2$
			+ " - All Rights reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
			+ "Contract with Example Corp."; //$NON-NLS-1$
	
	public static final String PLUGIN_ID = "com.ibm.mm.widgets"; //$NON-NLS-1$
	public static final String BUNDLE_RESOURCE = "com.ibm.mm.widgets.resources.Messages";
	
	private static Activator plugin;
	private BundleContext context; 
	
	private ServiceTracker registryTracker;
	private IExtensionRegistry registry;
	private WidgetExtensionManager widgetExtensionManager;
	private DojoPackageExtensionManager dojoPackageExtensionManager;
	private WidgetResourcesExtensionManager widgetResourceExtensionManager;
	private WidgetDeployerExtensionManager widgetDeployerExtensionManager;
	private WidgetRegistryContributorManager widgetRegistryContributorManager;

	/**
	 * The constructor
	 */
	public Activator() {
		// The static getters reach the managers through this instance.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {

		// Must be set before the tracker opens, since open() can call addingService at once for a
		// registry that is already registered.
		this.context = context;
		
		// Passing this as customizer routes every IExtensionRegistry arrival and departure to
		// addingService and removedService.
		this.registryTracker = new ServiceTracker(context,
			IExtensionRegistry.class.getName(), this);
		this.registryTracker.open();

		
		// Commit into frame work OSGI Console
		context.registerService(CommandProvider.class.getName(), this, null);
	}

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		
		if(this.registryTracker != null) {
			this.registryTracker.close();
			this.registryTracker = null;
		}
		this.context = null;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.osgi.util.tracker.ServiceTrackerCustomizer#addingService(org.osgi.framework
	 * .ServiceReference)
	 */
	public Object addingService(ServiceReference reference) {
		// Each getService here is balanced by the ungetService in removedService.
		Object addedService = this.context.getService(reference);
		//  check if the added service is the extension registry
		if(addedService instanceof IExtensionRegistry)
		{
			// Only the first registry is kept; later ones are tracked but never replace it.
			if(this.registry == null)
			{
				this.registry = (IExtensionRegistry) addedService;
			}
		}
		
		// Each manager is created and started once, all on the same registry; further
		// addingService calls leave running managers alone.
		if(this.registry != null)
		{
			// check if the widgetExtensionManager is created
			if(this.widgetExtensionManager == null)
			{
				this.widgetExtensionManager = new WidgetExtensionManager(this.registry);
				this.widgetExtensionManager.start();
			}
			
			// check if the dojoPackageExtensionManager is created
			if(this.dojoPackageExtensionManager == null)
			{
				this.dojoPackageExtensionManager = new DojoPackageExtensionManager(this.registry);
				this.dojoPackageExtensionManager.start();
			}

			// check if the widgetResourceExtensionManager is created
			if(widgetResourceExtensionManager == null)
			{
				this.widgetResourceExtensionManager = new WidgetResourcesExtensionManager(this.registry);
				this.widgetResourceExtensionManager.open();
			}
			

			// check if the widget deployer extension manager
			if(this.widgetDeployerExtensionManager == null)
			{
				this.widgetDeployerExtensionManager = new WidgetDeployerExtensionManager(this.registry);
				this.widgetDeployerExtensionManager.start();
			}
			
			// check if the widgetRegistryContributorManager extension manager
			if(this.widgetRegistryContributorManager == null)
			{
				this.widgetRegistryContributorManager = new WidgetRegistryContributorManager(this.registry);
				this.widgetRegistryContributorManager.start();
			}			
		}
		
		// Returning the service object keeps it tracked, so removedService is later called for it.
		return addedService;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.osgi.util.tracker.ServiceTrackerCustomizer#modifiedService(org.osgi
	 * .framework.ServiceReference, java.lang.Object)
	 */
	public void modifiedService(ServiceReference reference, Object service) {
		// nothing to do here
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.osgi.util.tracker.ServiceTrackerCustomizer#removedService(org.osgi.
	 * framework.ServiceReference, java.lang.Object)
	 */
	public void removedService(ServiceReference reference, Object service) {
		// Identity check, so only the loss of the kept registry stops the managers; other
		// registries are just released.
		if( this.registry == service)
		{
			// check if the widget registry was removed
			this.registry = null;

			// stop the widget extension manager
			if(this.widgetExtensionManager != null)
			{
				// Managers are nulled after stop so that a later registry makes addingService
				// build fresh ones.
				this.widgetExtensionManager.stop();
				this.widgetExtensionManager = null;
			}
			// stop the dojo package extension manager
			if(this.dojoPackageExtensionManager != null)
			{
				this.dojoPackageExtensionManager.stop();
				this.dojoPackageExtensionManager = null;
			}
			
			// check if the widgetResourceExtensionManager was removed
			if(widgetResourceExtensionManager != null)
			{
				this.widgetResourceExtensionManager.close();
				this.widgetResourceExtensionManager = null;
			}
				
			// check if the widget deployer extension manager
			if(this.widgetDeployerExtensionManager != null)
			{
				this.widgetDeployerExtensionManager.stop();
				this.widgetDeployerExtensionManager = null;
			}
			
			// check if the widgetRegistryContributorManager extension manager
			if(this.widgetRegistryContributorManager != null)
			{
				this.widgetRegistryContributorManager.stop();
				this.widgetRegistryContributorManager = null;
			}			
		}
		// unget the service since the service was removed
		this.context.ungetService(reference);
	}

	/**
	 * Returns the widget extension manager from the plugin activator or
	 * <code>null</code> if the plug-ins is not active
	 * 
	 * @return widget extension manager
	 */
	public static WidgetExtensionManager getWidgetExtensionManager() 
	{
		// Null while no registry is bound.
		return plugin != null ? plugin.widgetExtensionManager : null;
	}
	
	/**
	 * Looks up the widget deployer with the given id
	 * and returns the extension from the plugin activator or <code>null</code>
	 * if the plug-in is not active.
	 * 
	 * @param collectorId
	 * 			the id to look up the contribution
	 * @return widget deployer
	 */
	public static IWidgetDeployer lookupWidgetDeployer(String collectorId)
	{
		
		return plugin != null && plugin.widgetDeployerExtensionManager != null ? plugin.widgetDeployerExtensionManager.lookupWidgetDeployer (collectorId ) : null;
	}
	
	/**
	 * Returns the bundle of this plug-in
	 * 
	 * @return bundle
	 */
	public static Bundle getBundle()
	{
		// Valid only between start and stop, because stop clears the context.
		return plugin.context.getBundle();
	}
	
	/**
	 * Returns the dojo package extension manager from the plugin activator or
	 * <code>null</code> if the plug-ins is not active
	 * 
	 * @return the dojo package extension manager
	 */
	public static DojoPackageExtensionManager getDojoPackageExtensionManager()
	{
		return plugin == null ? null : plugin.dojoPackageExtensionManager;
	}

	/**
	 * Returns the widget registry contributor extension manager from the plugin activator or
	 * <code>null</code> if the plug-ins is not active
	 * 
	 * @return the widget registry contributor extension manager
	 */
	public static WidgetRegistryContributorManager getWidgetRegistryContributorManager()
	{
		return plugin == null ? null : plugin.widgetRegistryContributorManager;
	}	

	/* (non-Javadoc)
	 * @see org.eclipse.osgi.framework.console.CommandProvider#getHelp()
	 */
	public String getHelp() {
		StringBuilder help = new StringBuilder();
		return help.toString();
	}
	
	/**
	 * Command IWidgetRegistry Provides explicit reading URLs in the current Widget model and publish them
	 * 
	 * @param interpreter
	 */
	public void _localIWidgetRegistry(CommandInterpreter interpreter) {
		// A plain console interpreter is wrapped so the command can use the web request API;
		// endRequest runs in finally even if processing throws.
		IWebCommandInterpreter webInterpreter = interpreter instanceof IWebCommandInterpreter ? (IWebCommandInterpreter)interpreter : new WebCommandInterpreter(interpreter);
		try {
			webInterpreter.startRequest();
			getWidgetRegistryContributorManager().processCommandWidgets(webInterpreter);
		} finally {
			webInterpreter.endRequest();
		}
	}

	/**
	 * Command Palette userId
	 * 
	 * @param interpreter
	 */
	public void _userPalette(CommandInterpreter interpreter) {
		// Without a userId the command prints a usage hint and does nothing else.
		String userId = interpreter.nextArgument();		
		if (userId == null) {
			interpreter.println("Argument required: userId");
			return;
		}
		interpreter.println("No implementd yet");
	}	
	
	/**
	 * Command publish default widgets widgets
	 * 
	 * @param interpreter
	 */
	public void _publishWidgets(CommandInterpreter interpreter, HttpServletRequest request, HttpServletResponse response) {
		ResourceBundle messages = getMessageBundle(interpreter);
		interpreter.println(messages.getString("DEPLOYMENT_STARTED_2"));
		
        String basehuburl = Platform.getInstance().getConfigService().getString( "com.ibm.mashups.hub.url" );
        if (basehuburl.startsWith("/")) {
        	basehuburl= request.getScheme()+"://localhost:"+request.getLocalPort()+basehuburl;
        }
        // The caller's Cookie header is passed on as is and may be null.
        String cookie = request.getHeader("Cookie");	
        
		PublishDefaultWidgets publishDefaultWidgets = new PublishDefaultWidgets(request, basehuburl,cookie);
		try {
			publishDefaultWidgets.run();
		} catch (IOException e) {	
			interpreter.printStackTrace(e);	
			return;
		}
		interpreter.println(messages.getString("DEPLOYMENT_SUCCESS_1"));
	}
	
	 /**
	  * Uses the web request locale when the interpreter is a web interpreter, otherwise the JVM
	  * default locale.
	  */
	 public static final ResourceBundle getMessageBundle(CommandInterpreter consoleOutput) {
	    	Locale locale = null;
	    	if(consoleOutput instanceof IWebCommandInterpreter) {
	    		IWebCommandInterpreter webConsoleOutput = (IWebCommandInterpreter)consoleOutput;
	    		HttpServletRequest request = webConsoleOutput.getRequest();
	    		locale = request.getLocale();
	    	} else {
	    		locale = Locale.getDefault();
	    	}
	    	return ResourceBundle.getBundle(BUNDLE_RESOURCE,
	    			locale);
		    }
}
