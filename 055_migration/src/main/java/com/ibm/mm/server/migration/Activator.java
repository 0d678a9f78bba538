/*
 * Exposes the migration tasks as console commands: the activator registers itself as a
 * CommandProvider service when its bundle starts, and each underscore-prefixed method runs one
 * step and reports on it. Most commands follow one pattern: start a Timer, print a banner to
 * standard output, print a localized start message to the interpreter and log its key, run the
 * step inside a try block, report success or failure the same way, and print the elapsed
 * milliseconds. Messages come from the BUNDLE_RESOURCE bundle in the locale chosen by
 * getMessageBundle. The static plugin field is shared state, set by construction and start and
 * cleared by stop.
 */
package com.ibm.mm.server.migration;

import com.ibm.mm.framework.commands.IWebCommandInterpreter;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.server.migration.upgrade.v3001.DBCopier2002to3001;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

/**
 * Acts as bundle activator, console command provider and service tracker customizer at once; the
 * tracker callbacks keep no state.
 */
public class Activator implements BundleActivator, ServiceTrackerCustomizer, CommandProvider {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, " + 
			", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government " + 
			"Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + 
			"Schedule Contract with Example Corp.";
	/**
	 * Set in start and reset to null in stop, so it is null whenever the bundle is not active.
	 */
	private BundleContext context;
	/**
	 * Singleton handle returned by getDefault; it is assigned in both the constructor and start,
	 * so it is non-null from construction until stop clears it.
	 */
	private static Activator plugin;
	public static final String PLUGIN_ID = "com.ibm.mm.server.migration";		//$NON-NLS-1$
	/**
	 * Base name of the message bundle; it serves both the LOGGER and getMessageBundle, so log keys
	 * and console keys resolve against the same property files.
	 */
	public static final String BUNDLE_RESOURCE = "com.ibm.mm.server.migration.resources.Messages";						//$NON-NLS-1$
	private static final LogMgr LOGGER = Log.get(BUNDLE_RESOURCE, Activator.class);
	
	public Activator() {
		super();
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		this.context = context;
		plugin = this;
		// Registers this instance under the CommandProvider interface name with no service
		// properties; services registered through the context are unregistered by the framework
		// when the bundle stops.
		context.registerService(CommandProvider.class.getName(), this, null);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		this.context = null;
	}

	/**
	 * Return this plugin instance.
	 *
	 * @return
	 */
	public static Activator getDefault() {
		// Null before any instance exists and after stop.
		return plugin;
	}
	
	/**
	 * An empty string adds no help text for these commands to the console help listing.
	 */
	public String getHelp() {
		return "";
	}
	
	/**
	 * Resolves the locale on each call: a web interpreter yields the locale of its HTTP request,
	 * and any other interpreter yields the JVM default. ResourceBundle.getBundle falls back to
	 * less specific locales and then to the base bundle, and throws MissingResourceException if
	 * none is found.
	 */
	public static final ResourceBundle getMessageBundle (CommandInterpreter ci) {
		Locale locale = null;
		if(ci instanceof IWebCommandInterpreter) {
			locale = ((IWebCommandInterpreter)ci).getRequest().getLocale();
		} else {
			locale = Locale.getDefault();
		}
		return ResourceBundle.getBundle(BUNDLE_RESOURCE, locale);
	}
	
	protected void handleCommandInterpreterException(CommandInterpreter ci, HttpServletResponse response, String methodName, String msgKey, Exception e) {
		ResourceBundle msgBundle = getMessageBundle(ci);
		// The message is the localized key text, a newline, then the exception message; a null
		// exception message makes the second line read "null".
		String msg = msgBundle.getString(msgKey) + "\n" + e.getMessage();//$NON-NLS-1$
		ci.println(msg);
		e.printStackTrace();
		try {
			// Sends HTTP 500 with the same text; an IOException here is rethrown unchecked because
			// the method declares no checked exceptions.
			response.sendError(500, msg);
		} catch (IOException ioe) {
			throw new RuntimeException (ioe);
		}
	}
	
	public void _createModels(CommandInterpreter ci, HttpServletRequest request, HttpServletResponse response) {
		// Timer.start() returns a Timer, which is kept for the stop and elapsed-time calls below.
		Timer timer = new Timer().start();
		System.out.println("======================================");
		System.out.println("Creating models started");
		ResourceBundle msgBundle = getMessageBundle(ci);
		// This lookup sits outside the try, so a missing key throws MissingResourceException out
		// of the command before any work starts.
		ci.println(msgBundle.getString("OSGI_CREATE_MODELS_STARTED"));
		LOGGER.info("_createModels", "OSGI_CREATE_MODELS_STARTED");
		try {
			// The step returns a message key rather than a fixed result, so the reported outcome
			// is whatever key the creator chooses.
			String msgCode = ModelsCreator.create(request, response);
			// The returned code is looked up as a key inside the try; if the bundle lacks it, the
			// MissingResourceException is caught and reported as OSGI_CREATE_MODELS_FAILED even
			// though creation has already returned.
			ci.println(msgBundle.getString(msgCode));
			LOGGER.info("_createModels", msgCode);
		} catch (Exception e) {
			// An exception from the step stops here: the console and log get only the failure key
			// and stdout gets the exception message. The command therefore does not fail to its
			// caller, and the timing lines still run.
			ci.println(msgBundle.getString("OSGI_CREATE_MODELS_FAILED"));
			LOGGER.info("_createModels", "OSGI_CREATE_MODELS_FAILED");
			System.out.println(e.getLocalizedMessage());
		}
		// Reached on both the success and the failure path, so each completed run prints its time
		// in milliseconds.
		timer.stop();
		System.out.println("Time: " + timer.getElapsedTime() + " ms");
		System.out.println("======================================");
	}
	
	public void _createThemes(CommandInterpreter ci) {
		Timer timer = new Timer().start();
		System.out.println("======================================");
		System.out.println("Creating themes started");
		ResourceBundle msgBundle = getMessageBundle(ci);
		ci.println(msgBundle.getString("OSGI_CREATE_THEMES_STARTED"));
		LOGGER.info("_createThemes", "OSGI_CREATE_THEMES_STARTED");
		try {
			// Needs no request or response, unlike the model, event-name and widget commands.
			ThemeCreator.create();
			ci.println(msgBundle.getString("OSGI_CREATE_THEMES_SUCCESSFUL"));
			LOGGER.info("_createThemes", "OSGI_CREATE_THEMES_SUCCESSFUL");
		} catch (Exception e) {
			ci.println(msgBundle.getString("OSGI_CREATE_THEMES_FAILED"));
			LOGGER.info("_createThemes", "OSGI_CREATE_THEMES_FAILED");
			System.out.println(e.getLocalizedMessage());
		}
		timer.stop();
		System.out.println("Time: " + timer.getElapsedTime() + " ms");
		System.out.println("======================================");
	}
	
	public void _populateEventNames(CommandInterpreter ci, HttpServletRequest request, HttpServletResponse response) {
		Timer timer = new Timer().start();
		System.out.println("======================================");
		System.out.println("populating event names for wireitems started");
		ResourceBundle msgBundle = getMessageBundle(ci);
		ci.println(msgBundle.getString("OSGI_POPULATE_EVENT_NAMES_STARTED"));
		LOGGER.info("_populateEventNames", "OSGI_POPULATE_EVENT_NAMES_STARTED");
		try {
			// Request and response pass straight through to Wireitem; success is reported only if
			// populateEventNames returns without throwing.
			Wireitem.populateEventNames(request, response);
			ci.println(msgBundle.getString("OSGI_POPULATE_EVENT_NAMES_SUCCESSFUL"));
			LOGGER.info("_populateEventNames", "OSGI_POPULATE_EVENT_NAMES_SUCCESSFUL");
		} catch (Exception e) {
			ci.println(msgBundle.getString("OSGI_POPULATE_EVENT_NAMES_FAILED"));
			LOGGER.info("_populateEventNames", "OSGI_POPULATE_EVENT_NAMES_FAILED");
			System.out.println(e.getLocalizedMessage());
		}
		timer.stop();
		System.out.println("Time: " + timer.getElapsedTime() + " ms");
		System.out.println("======================================");
	}

	public void _upgradeWidgets(CommandInterpreter ci, HttpServletRequest request, HttpServletResponse response) {
		Timer timer = new Timer().start();
		System.out.println("======================================");
		System.out.println("map feed urls for widget instance item started");
		ResourceBundle msgBundle = getMessageBundle(ci);
		ci.println(msgBundle.getString("OSGI_UPGRADE_WIDGET_STARTED"));
		LOGGER.info("_upgradeWidgets", "OSGI_UPGRADE_WIDGET_STARTED");
		try {
			// Follows the same pattern as _populateEventNames, delegating to
			// WidgetInstanceItem.upgradeWidgets with the request and response.
			WidgetInstanceItem.upgradeWidgets(request, response);
			ci.println(msgBundle.getString("OSGI_UPGRADE_WIDGET_SUCCESSFUL"));
			LOGGER.info("_upgradeWidgets", "OSGI_UPGRADE_WIDGET_SUCCESSFUL");
		} catch (Exception e) {
			ci.println(msgBundle.getString("OSGI_UPGRADE_WIDGET_FAILED"));
			LOGGER.info("_upgradeWidgets", "OSGI_UPGRADE_WIDGET_FAILED");
			System.out.println(e.getLocalizedMessage());
		}
		timer.stop();
		System.out.println("Time: " + timer.getElapsedTime() + " ms");
		System.out.println("======================================");
	}

	public void _migrate2002Database(CommandInterpreter ci) {
		Timer timer = new Timer().start();
		System.out.println("======================================");
		System.out.println("Migrating 2002 database started");
		ResourceBundle msgBundle = getMessageBundle(ci);
		ci.println(msgBundle.getString("OSGI_MIGRATE_2002_DATABASE_STARTED"));
		LOGGER.info("_migrate2002Database", "OSGI_MIGRATE_2002_DATABASE_STARTED");
		try {
			// A fresh copier is created for each invocation; success is reported as soon as
			// start() returns without throwing.
			DBCopier2002to3001 upgrader = new DBCopier2002to3001();
			upgrader.start();
			ci.println(msgBundle.getString("OSGI_MIGRATE_2002_DATABASE_SUCCESSFUL"));
			LOGGER.info("_migrate2002Database", "OSGI_MIGRATE_2002_DATABASE_SUCCESSFUL");
		} catch (Exception e) {
			ci.println(msgBundle.getString("OSGI_MIGRATE_2002_DATABASE_FAILED"));
			LOGGER.info("_migrate2002Database", "OSGI_MIGRATE_2002_DATABASE_FAILED");
			System.out.println(e.getLocalizedMessage());
		}
		timer.stop();
		System.out.println("Time: " + timer.getElapsedTime() + " ms");
		System.out.println("======================================");
	}

	/**
	 * Runs the pre-migration step and reports whether widget URLs without a mapping exist.
	 *
	 * @param ci         command interpreter used for output and locale
	 * @param request    request passed on to the pre-migration processor
	 * @param response   current response
	 */
	public void _preMigrate2002to3001(CommandInterpreter ci, HttpServletRequest request, HttpServletResponse response) {
		Timer timer = new Timer().start();
		System.out.println("======================================");
		System.out.println("Pre-Migrating 2002 database started");
		ResourceBundle msgBundle = getMessageBundle(ci);
		ci.println(msgBundle.getString("OSGI_PREMIGRATE_2002_DATABASE_STARTED"));
		LOGGER.info("_preMigrate2002to3001", "OSGI_PREMIGRATE_2002_DATABASE_STARTED");
		try {
			// The returned count decides the report: for example, 3 prints
			// UNMAPPED_WIDGET_URLS_EXISTS, while 0 or a negative value prints
			// UNMAPPED_WIDGET_URLS_NON_EXISTS.
			int count = PremigrationProcessor.create(request);
			if (count > 0) {
				ci.println(msgBundle.getString("UNMAPPED_WIDGET_URLS_EXISTS"));
				LOGGER.info("_preMigrate2002to3001", "UNMAPPED_WIDGET_URLS_EXISTS");
			} else {
				ci.println(msgBundle.getString("UNMAPPED_WIDGET_URLS_NON_EXISTS"));
				LOGGER.info("_preMigrate2002to3001", "UNMAPPED_WIDGET_URLS_NON_EXISTS");
			}
			// Printed after either unmapped-URL message, so a positive count still counts as a
			// successful pre-migration.
			ci.println(msgBundle.getString("OSGI_PREMIGRATE_2002_DATABASE_SUCCESSFUL"));
			LOGGER.info("_preMigrate2002to3001", "OSGI_PREMIGRATE_2002_DATABASE_SUCCESSFUL");
		} catch (Exception e) {
			ci.println(msgBundle.getString("OSGI_PREMIGRATE_2002_DATABASE_FAILED"));
			LOGGER.info("_preMigrate2002to3001", "OSGI_PREMIGRATE_2002_DATABASE_FAILED");
			System.out.println(e.getLocalizedMessage());
		}
		timer.stop();
		System.out.println("Time: " + timer.getElapsedTime() + " ms");
		System.out.println("======================================");
	}
	
	/**
	 * Creates an internal id for each group.
	 * 
	 * @param ci
	 */
	public void _createInternalIdForGroup(CommandInterpreter ci){
		// Unlike the other commands, this one prints no start message to the interpreter or log,
		// and its result messages are fixed English text rather than bundle keys.
		Timer timer = new Timer().start();
		System.out.println("======================================");	
		System.out.println("Creating internal id for each group started");
		ResourceBundle msgBundle = getMessageBundle(ci);

		try {
			GroupInternalIDCreator.create();
			// Success goes to stdout, the interpreter and the log; failure below goes only to the
			// interpreter and the log, with the exception message on stdout.
			System.out.println("Create internal id for each group successful.");
			ci.println("Create internal id for each group successful.");
			LOGGER.info("_createInternalIdForGroup", "Create internal id for each group successful.");
		} catch (Exception e) {
			ci.println("Create internal id for each group failed.");
			LOGGER.info("_createInternalIdForGroup", "Create internal id for each group failed.");
			System.out.println(e.getLocalizedMessage());
		}
		timer.stop();
		System.out.println("Time: " + timer.getElapsedTime() + " ms");
		System.out.println("======================================");	
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.osgi.util.tracker.ServiceTrackerCustomizer#addingService(org.osgi.framework.ServiceReference)
	 */
	public Object addingService(ServiceReference reference) {
		// Returning null tells a ServiceTracker not to track the service, so a tracker using this
		// customizer tracks nothing and never calls modifiedService or removedService for it.
		return null;

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.osgi.util.tracker.ServiceTrackerCustomizer#modifiedService(org.osgi.framework.ServiceReference, java.lang.Object)
	 */
	public void modifiedService(ServiceReference reference, Object service) {

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.osgi.util.tracker.ServiceTrackerCustomizer#removedService(org.osgi.framework.ServiceReference, java.lang.Object)
	 */
	public void removedService(ServiceReference reference, Object service) {

	}
}
