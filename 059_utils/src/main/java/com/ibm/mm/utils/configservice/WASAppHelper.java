package com.ibm.mm.utils.configservice;

import com.ibm.bpm.config.model.simpleType.WebModuleType;
import com.ibm.bpm.config.resources.Message;
import com.ibm.bpm.config.spi.ConfigurationSpi;
import com.ibm.bpm.config.util.ConfigHelper;
import com.ibm.bpm.config.util.deployment.IDeploymentTarget;
import com.ibm.bpm.config.util.jmx.AppManagementNotificationListener;
import com.ibm.etools.commonarchive.EARFile;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.application.AppManagement;
import com.ibm.websphere.management.application.AppManagementBaseFactory;
import com.ibm.websphere.management.application.AppManagementFactory;
import com.ibm.websphere.management.application.AppManagementProxy;
import com.ibm.websphere.management.application.EarUtils;
import com.ibm.websphere.management.application.client.AppDeploymentController;
import com.ibm.websphere.management.application.client.AppDeploymentException;
import com.ibm.websphere.management.application.client.AppDeploymentTask;
import com.ibm.websphere.management.exception.AdminException;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;

import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.ArchiveWrappedException;

/**
 * This class is a static collection of helper methods to make application
 * management easier.
 */

@SuppressWarnings("all")
public class WASAppHelper {

	public static final String COPYRIGHT = "(C) Copyright Example Corp 2014.";

	private static final String SRC_CLASS = WASAppHelper.class.getName();
	private static final Logger logger = Logger.getLogger(SRC_CLASS);

	/**
	 * Modes for mapping modules to servers.
	 */
	public enum MapModulesToServers {
		/**
		 * Add maps modules to the new target and keeps their other valid targets. Remove drops the
		 * new target and keeps the other valid ones. Retain maps to the new target and keeps only
		 * web server targets. Targets that no longer resolve are dropped in every mode.
		 */
		Add,
		Remove,
		Retain
	}

	/**
	 * Use this method to find out whether an application is already installed
	 * and if an existing installation of the same application is found if it
	 * has the same deployment target mapping.
	 * 
	 * @param session
	 *            the current configuration session.
	 * @param appName
	 *            the name of the application.
	 * @param targetMapping
	 *            the proposed new deployment target mapping.
	 * @return <code>true</code> in two cases: (1) the application is installed
	 *         and targetMapping is null, (2) the application is installed with
	 *         targetMapping assigned as the deployment target.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static boolean isApplicationInstalled(Session session, String appName, String targetMapping)
			throws ConfigException {
		if (logger.isLoggable(Level.FINER))
			logger.entering(SRC_CLASS, "isApplicationInstalled", new Object[] { appName, targetMapping });
		try {
			Hashtable apps = new Hashtable();
			apps.put("app.client.locale", Locale.getDefault());
			apps.put("configsession", session);
			// A missing application returns false whatever targetMapping is, before any task data
			// is read.
			if (!getApplicationManagement().checkIfAppExists(appName, apps, session.toString())) {
				logger.exiting(SRC_CLASS, "isApplicationInstalled", "application " + appName + " does not exist");
				return false;
			}

			// assume that app with the same name is the same app

			if (targetMapping == null) {
				// With no mapping to compare, a name match alone counts as installed.
				logger.exiting(SRC_CLASS, "isApplicationInstalled", "deploymentTargetMapping is null");
				return true;
			}

			// At least one module must be mapped to this target
			// for the task data to match.

			Vector tasks = getApplicationInfo(session, appName);
			// Only MapModulesToServers tasks are inspected. An installed application with no
			// module mapped to targetMapping falls through to false.
			for (Iterator iter = tasks.iterator(); iter.hasNext();) {
				AppDeploymentTask task = (AppDeploymentTask) iter.next();
				if (!task.getName().equals("MapModulesToServers")) {
					continue;
				}
				String[][] taskData = task.getTaskData();
				int infoColIndex = getTaskColumn(task, "server");
				// skip header row
				for (int row = 1; row < taskData.length; row++) {
					// Each '+'-separated segment is compared exactly and case-sensitively, so the
					// cell "A+B" matches "B" but never the whole string "A+B".
					String[] targets = taskData[row][infoColIndex].split("\\+");
					for (int targetIndex = 0; targetIndex < targets.length; targetIndex++) {
						if (targets[targetIndex].equals(targetMapping)) {
							logger.exiting(SRC_CLASS, "isApplicationInstalled", "task data match, return true");
							return true;
						}
					}
				}
			}
		} catch (AdminException e) {
			logger.throwing(SRC_CLASS, "isApplicationInstalled", e);
			throw new ConfigException(Message.CWMCB0084E_app_couldNotVerifyInstall(appName), e);
		}

		logger.exiting(SRC_CLASS, "isApplicationInstalled", "false");
		return false;
	}

	/**
	 * Map modules to the deployment target.
	 * 
	 * @param session
	 *            the current configuration session.
	 * @param task
	 *            the MapModulesToServersTask object for the task.
	 * @param deploymentTarget
	 *            the {@link IDeploymentTarget} to map to.
	 * @param mode
	 *            one of the enums in {@link MapModulesToServers} to control the
	 *            mapping mode.
	 * @return the number of deployment targets assigned to each module.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	protected static int mapModulesToServers(Session session, AppDeploymentTask task,
			IDeploymentTarget deploymentTarget, MapModulesToServers mode) throws ConfigException {
		if (logger.isLoggable(Level.FINER))
			logger.entering(SRC_CLASS, "mapModulesToServers", new Object[] { session, task, deploymentTarget, mode });
		// The count accumulates over all rows, not per module. Each row adds one for
		// deploymentTarget unless mode is Remove, plus one for every preserved target that is not
		// a web server. Two rows of "S1+WS" under Add, with WS a web server, return 4.
		int retCode = 0;
		try {
			int infoColIndex = getTaskColumn(task, "server");
			int uriColIndex = getTaskColumn(task, "module");
			String[][] taskData = task.getTaskData();

			// Loop over rows, because we expect more than one module per
			// application.

			ObjectName targetMbean = deploymentTarget.asScope(session);
			// Row 0 of a task table holds the column names, so data starts at row 1. A header-only
			// table returns 0.
			for (int row = 1; row < taskData.length; row++) // skip header row
			{
				// A target cell lists several targets joined by '+', so "S1+WS" splits into two
				// entries. The split happens before the cell is overwritten below, because it is
				// the only record of the previous mappings.
				String[] targets = taskData[row][infoColIndex].split("\\+");
				logger.logp(Level.FINER, SRC_CLASS, "mapModulesToServers", mode + " " + deploymentTarget + " in "
						+ taskData[row][infoColIndex] + ".");

				// Assign the table cell to the deployment target.

				if (mode == MapModulesToServers.Remove) {
					// Remove starts from an empty cell and then re-adds every other valid target,
					// so only deploymentTarget and unresolvable entries disappear. Add and Retain
					// put deploymentTarget first and count it once per row.
					taskData[row][infoColIndex] = "";
				} else {
					taskData[row][infoColIndex] = deploymentTarget.asTargetMapping();
					++retCode;
				}

				// If present, either add or retain previous target mappings.

				for (int targetIndex = 0; targets != null && targetIndex < targets.length; targetIndex++) {
					// Each previous entry is resolved in this session. One that resolves to
					// nothing is dropped simply by not being appended again.
					ObjectName targetObject = ConfigHelper.getObject(session, targets[targetIndex], false);
					// An entry equal to deploymentTarget is also skipped, so the target never
					// appears twice in a cell.
					if (targetObject == null) {
						// Never allow invalid target mapping.

						logger.logp(Level.FINER, SRC_CLASS, "mapModulesToServers", "Removing invalid target mapping "
								+ targets[targetIndex] + " for module " + taskData[row][uriColIndex] + ".");
					} else if (!targetObject.equals(targetMbean)) {
						// Web server target mappings are always preserved, even
						// for
						// MapModulesToServers.Remove

						boolean isWebServer = false;
						// Only a Server object whose serverType is WEB_SERVER counts as a web
						// server. Web servers are re-added in every mode, Retain included, but
						// never add to the returned count.
						if ("Server".equals(ConfigHelper.getConfigDataType(session, targetObject)))
							isWebServer = "WEB_SERVER".equals(ConfigHelper.getStringAttribute(session,
									targetObject, "serverType"));

						// Preserve existing target mappings, unless
						// MapModulesToServers.Retain

						if (isWebServer || mode != MapModulesToServers.Retain) {
							// The '+' separator goes in only after existing content, so a cell
							// emptied by Remove gets no leading '+'. Removing T from "T+S1" leaves
							// "S1". Adding T to "S1+WS" gives "T+S1+WS".
							if (taskData[row][infoColIndex].length() > 0)
								taskData[row][infoColIndex] += '+';
							taskData[row][infoColIndex] += targets[targetIndex];
							if (isWebServer == false)
								++retCode;
						}
					}
				}
				logger.logp(Level.FINER, SRC_CLASS, "mapModulesToServers", "Setting target mappings for module "
						+ taskData[row][uriColIndex] + " to " + taskData[row][infoColIndex] + ", mappingsLeft = "
						+ retCode);
			}

			// set data back to task object

			task.setTaskData(taskData);
		} catch (AppDeploymentException e) {
			logger.throwing(SRC_CLASS, "mapModulesToServers", e);
			throw new ConfigException(Message.CWMCB0087E_webModules_couldNotSetTargetMapping(), e);
		}
		logger.exiting(SRC_CLASS, "mapModulesToServers", Integer.valueOf(retCode));
		return retCode;
	}

	/**
	 * @param controller
	 *            the application deployment controller that can be used to
	 *            manage deployment options for an application deployment.
	 * @param virtualHost
	 *            the name of the virtual host where web modules are to be
	 *            associated.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	protected static void mapWebModulesToVirtualHost(AppDeploymentController controller, String virtualHost)
			throws ConfigException {
		if (logger.isLoggable(Level.FINER))
			logger.entering(SRC_CLASS, "mapWebModulesToVirtualHost", new Object[] { virtualHost });

		// A null host becomes "default_host"; an empty string is passed on unchanged.
		if (virtualHost == null)
			virtualHost = "default_host";

		try {
			AppDeploymentTask task = controller.getTaskByName("MapWebModToVH");
			// An application without web modules has an empty task, which is not an error.
			if (task.isTaskEmpty()) {
				logger.exiting(SRC_CLASS, "mapWebModulesToVirtualHost", "Empty task");
				return;
			}

			// assign virtual host to web module

			setVirtualHost(task, virtualHost);
		} catch (AppDeploymentException e) {
			logger.throwing(SRC_CLASS, "mapWebModulesToVirtualHost", e);
			throw new ConfigException(Message.CWMCB0088E_webModules_couldNotMapVirtualHost(), e);
		}
		logger.exiting(SRC_CLASS, "mapWebModulesToVirtualHost");
	}

	/**
	 * Set the virtual host for web module.
	 * 
	 * @param task
	 *            the MapVirtualHostTask object for the task.
	 * @param virtualHost
	 *            the name of the virtual host where web modules are to be
	 *            associated.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	protected static void setVirtualHost(AppDeploymentTask task, String virtualHost) throws ConfigException {
		if (logger.isLoggable(Level.FINER))
			logger.entering(SRC_CLASS, "setVirtualHost", new Object[] { virtualHost });
		try {
			int infoColIndex = getTaskColumn(task, "virtualHost");
			String[][] taskData = task.getTaskData();

			// Loop over rows, because we expect more than one module per
			// application.

			for (int row = 1; row < taskData.length; row++) // skip header row
			{
				// Every web module gets the same host, overwriting any per-module host already in
				// the table.
				taskData[row][infoColIndex] = virtualHost;
			}

			// set data back to task object

			task.setTaskData(taskData);
		} catch (AppDeploymentException e) {
			throw new ConfigException(Message.CWMCB0088E_webModules_couldNotMapVirtualHost(), e);
		}
		logger.exiting(SRC_CLASS, "setVirtualHost");
	}

	/**
	 * Set the context root for all web modules of an application.
	 * 
	 * @param controller
	 *            The application deployment controller that can be used to
	 *            manage deployment options for an application deployment.
	 * @param contextRoot
	 *            the context root for web modules
	 * @param prependToExisting
	 *            If <code>true</code>, the new context root is prepended to
	 *            existing context root.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	public static void setContextRootForWebModules(AppDeploymentController controller, String contextRoot,
			boolean prependToExisting) throws ConfigException {
		if (logger.isLoggable(Level.FINER))
			logger.entering(SRC_CLASS, "setContextRootForWebModules", new Object[] { contextRoot,
					Boolean.valueOf(prependToExisting) });

		try {
			AppDeploymentTask task = controller.getTaskByName("CtxRootForWebMod");
			// There is no change when the application has no web modules or when contextRoot is
			// null or empty, so an empty string cannot clear existing roots.
			if (task.isTaskEmpty() || contextRoot == null || contextRoot.length() == 0) {
				logger.exiting(SRC_CLASS, "setContextRootForWebModules",
						"application contains no Web modules or no context root needs to be set");
				return;
			}

			// The new root always gets one leading slash: "api" becomes "/api".
			if (!contextRoot.startsWith("/"))
				contextRoot = "/" + contextRoot;

			int infoColIndex = getTaskColumn(task, "web.contextroot");
			String[][] taskData = task.getTaskData();
			// skip header row
			for (int row = 1; row < taskData.length; row++) {
				if (prependToExisting) {
					// With prependToExisting, the old root is given a leading slash and appended:
					// "api" with "orders" or "/orders" both give "/api/orders".
					if (!taskData[row][infoColIndex].startsWith("/"))
						taskData[row][infoColIndex] = "/" + taskData[row][infoColIndex];
					taskData[row][infoColIndex] = contextRoot + taskData[row][infoColIndex];
				} else {
					// Otherwise every web module receives the same root, "/api" in this example.
					taskData[row][infoColIndex] = contextRoot;
				}
			}

			task.setTaskData(taskData);
		} catch (AppDeploymentException e) {
			logger.throwing(SRC_CLASS, "setContextRootForWebModules", e);
			throw new ConfigException(Message.CWMCB0089E_webModules_contextRootNotSet(), e);
		}
		logger.exiting(SRC_CLASS, "setContextRootForWebModules");
	}

	/**
	 * @param session
	 *            the current configuration session.
	 * @param appName
	 *            the name of the app in WAS.
	 * @param deploymentTarget
	 *            the deployment target, to calculated suffixed context root.
	 * @param contextRoot
	 *            the context root for web modules.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	@SuppressWarnings("rawtypes")
	public static void setContextRootForWebModule(Session session, String appName,
			IDeploymentTarget deploymentTarget, String contextRoot) throws ConfigException {
		logger.entering(SRC_CLASS, "setContextRootForWebModule", new Object[] { contextRoot, appName });
		try {
			// This works on the installed application's tasks rather than on a controller, so
			// changes take effect only through setApplicationInfo below.
			Vector tasks = getApplicationInfo(session, appName);
			if (null != tasks) {
				// Need to setApplicationInfo in case something changes
				boolean resetApplicationInfo = false;
				for (int i = 0; i < tasks.size(); i++) {
					AppDeploymentTask task = (AppDeploymentTask) tasks.get(i);
					if ((null != task) && (null != task.getTaskData())) {
						// see if this is the one we are looking for
						if ("CtxRootForWebMod".equals(task.getName())) {
							// It leaves before any write-back when there are no web modules or no
							// root to set.
							if (task.isTaskEmpty() || contextRoot == null || contextRoot.length() == 0) {
								logger.exiting(SRC_CLASS, "setContextRootForWebModule",
										"application contains no Web modules or no context root needs to be set");
								return;
							}

							if (!contextRoot.startsWith("/"))
								contextRoot = "/" + contextRoot;

							int infoColIndex = getTaskColumn(task, "web.contextroot");
							int uriColIndex = getTaskColumn(task, "uri");

							String[][] taskData = task.getTaskData();
							// skip header row
							for (int row = 1; row < taskData.length; row++) {
								// Check for common web modules where WAS
								// treats context root special
								WebModuleType webModuleType = WebModuleType.fromUriType(taskData[row][uriColIndex],
										deploymentTarget);

								// Special case for the BPC Explorer
								// EAR file in global topology (suffixed)
								if (appName.equals(deploymentTarget
										.addTopologySuffixTo(WebModuleType.BpcExplorerWar.getName()))) {
									// An application whose name is the topology-suffixed explorer
									// name treats every module as that explorer, overriding the
									// URI lookup. The archive explorer check runs second, so it
									// wins if both names match.
									webModuleType = WebModuleType.BpcExplorerWar;
								}

								// Special case for the BPC Archive Explorer
								// EAR file in global topology (suffixed)
								if (appName.equals(deploymentTarget
										.addTopologySuffixTo(WebModuleType.BpcArchiveExplorerWar.getName()))) {
									webModuleType = WebModuleType.BpcArchiveExplorerWar;
								}

								// Known module types get contextRoot followed by their own root,
								// with "${_TopologySuffix_}" replaced by the target's suffix. The
								// existing cell value is ignored.
								if (webModuleType != null) {
									String contextRootString = webModuleType.getContextRoot();
									// Parameterized context root
									if (contextRootString != null) {
										contextRootString = contextRootString.replace(
												"${_TopologySuffix_}",
												deploymentTarget.addTopologySuffixTo(null));
										if (!contextRootString.startsWith("/"))
											contextRootString = "/" + contextRootString;
									} else {
										contextRootString = "";
									}
									taskData[row][infoColIndex] = contextRoot + contextRootString;
								} else if (appName.startsWith("HTM_PredefinedTask")) {
									// For HTM_PredefinedTask applications only the last segment of
									// the current root is kept. With contextRoot "/htm", both
									// "/a/tasks" and "tasks" become "/htm/tasks". Modules matching
									// neither case keep their current root.
									String currentString = taskData[row][infoColIndex];
									String suffix;
									if (!currentString.startsWith("/")) {
										suffix = "/" + currentString;
									} else {
										// lastIndexOf finds the final '/', so "/a/" leaves the
										// suffix "/" and gives "/htm/".
										suffix = currentString.substring(currentString.lastIndexOf("/"));
									}
									taskData[row][infoColIndex] = contextRoot + suffix;
								}
							}
							task.setTaskData(taskData);
							resetApplicationInfo = true;
						}
					}
				}
				// setApplicationInfo runs only when a CtxRootForWebMod task was edited; otherwise
				// the installed application is not touched.
				if (resetApplicationInfo) {
					setApplicationInfo(session, appName, tasks);
				}
			}
			logger.exiting(SRC_CLASS, "setContextRootForWebModule");
		} catch (AppDeploymentException e) {
			throw new ConfigException(Message.CWMCB0089E_webModules_contextRootNotSet(), e);
		}
		logger.exiting(SRC_CLASS, "setContextRootForWebModule");
	}

	/**
	 * Set the environment entries for web module.
	 * 
	 * @param controller
	 *            the application deployment controller that can be used to
	 *            manage deployment options for an application deployment.
	 * @param webModuleName
	 *            the unique name of a Web module in an application.
	 * @param propName
	 *            the property name of the environment entry.
	 * @param propValue
	 *            the property value of the environment entry.
	 * @param propDescription
	 *            the property description of the environment entry.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	public static void setEnvEntryForWebModule(AppDeploymentController controller, String webModuleName,
			String propName, String propValue, String propDescription) throws ConfigException {
		if (logger.isLoggable(Level.FINER))
			logger.entering(SRC_CLASS, "setEnvEntryForWebModule", new Object[] { webModuleName, propName, propValue,
					propDescription });
		try {
			AppDeploymentTask task = controller.getTaskByName("MapEnvEntryForWebMod");
			setEnvEntryForWebModule(task, webModuleName, propName, propValue, propDescription);
		} catch (AppDeploymentException e) {
			throw new ConfigException(Message.CWMCB0090E_webModules_envEntryNotSet(), e);
		}
		logger.exiting(SRC_CLASS, "setEnvEntryForWebModule");
	}

	/**
	 * Set the environment entries for web module.
	 * 
	 * @param task
	 *            The MapEnvEntryForWebModTask object for the task.
	 * @param webModuleName
	 *            The unique name of a Web module in an application.
	 * @param propName
	 *            The property name of the environment entry.
	 * @param propValue
	 *            The property value of the environment entry.
	 * @param propDescription
	 *            The property description of the environment entry.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	public static void setEnvEntryForWebModule(AppDeploymentTask task, String webModuleName, String propName,
			String propValue, String propDescription) throws ConfigException {
		if (logger.isLoggable(Level.FINER))
			logger.entering(SRC_CLASS, "setEnvEntryForWebModule", new Object[] { task, webModuleName, propName,
					propValue, propDescription });
		int uriColIndex = getTaskColumn(task, "uri");
		int propNameColIndex = getTaskColumn(task, "prop.name");
		int propValueColIndex = getTaskColumn(task, "prop.value");
		int propDescColIndex = getTaskColumn(task, "prop.description");
		String[][] taskData = task.getTaskData();

		for (int i = 1; i < taskData.length; i++) // skip header row
		{
			// A row changes only if both module URI and property name match exactly. With no match
			// the table is written back unchanged and no error is raised.
			if (taskData[i][uriColIndex].equals(webModuleName)
					&& taskData[i][propNameColIndex].equals(propName)) {
				logger.logp(Level.FINE, SRC_CLASS, "setEnvEntryForWebModule", "Setting "
						+ propName + "=" + propValue + " for " + webModuleName);
				taskData[i][propValueColIndex] = propValue;
				// A null description keeps the existing one, while a null value is written as
				// given.
				if (propDescription != null)
					taskData[i][propDescColIndex] = propDescription;
			}
		}
		try {
			task.setTaskData(taskData);
		} catch (AppDeploymentException e) {
			logger.throwing(SRC_CLASS, "setEnvEntryForWebModule", e);
			throw new ConfigException(Message.CWMCB0090E_webModules_envEntryNotSet(), e);
		}
		logger.exiting(SRC_CLASS, "setEnvEntryForWebModule");
	}

	/**
	 * Creates a temporary EAR file located, which will be (or must be) removed.
	 * 
	 * @param session
	 *            the current configuration session.
	 * @param origFilePath
	 *            the path of the original EAR file.
	 * @param tag
	 *            The user supplied tag (usually application name) used for
	 *            identifying the temporary EAR file.
	 * @return the path of the temporary EAR file.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	public static String createTempEARFile(Session session, String origFilePath, String tag) throws ConfigException {
		if (logger.isLoggable(Level.FINER))
			logger.entering(SRC_CLASS, "createTempEARFile", new Object[] { origFilePath, tag });

		// must put the temp ear file in the appmgmt temp dir

		String tempEARFilePath = AppManagementBaseFactory.getTempExtractDir() + session.toString() + tag
				+ ".ear";
		// The path is temp extract dir + session.toString() + tag + ".ear" with no separator
		// added, so the same tag in two sessions gets distinct files. The caller owns the file and
		// must remove it with deleteTempEarFile.
		try {
			EARFile earFile = EarUtils.getEarFile(origFilePath, false, true);
			try {
				earFile.saveAs(tempEARFilePath);
			} finally {
				earFile.close();
			}
		} catch (ArchiveWrappedException e) {
			logger.throwing(SRC_CLASS, "createTempEARFile", e);
			throw new ConfigException(Message.CWMCB0091E_appMgmt_couldNotCreateTempEar(tempEARFilePath), e);
		}
		logger.exiting(SRC_CLASS, "createTempEARFile", tempEARFilePath);
		return tempEARFilePath;
	}

	/**
	 * Construct and returns an application deployment controller for an
	 * application.
	 * 
	 * @param session
	 *            the current configuration session.
	 * @param earFilePath
	 *            the EAR file location.
	 * @param optionObject
	 *            an object mapped to the option keyword.
	 * @return the application deployment controller for an application.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	public static AppDeploymentController getApplicationDeploymentController(Session session, String earFilePath,
			Hashtable<String, Object> optionObject) throws ConfigException {
		if (logger.isLoggable(Level.FINER))
			logger.entering(SRC_CLASS, "getApplicationDeploymentController", new Object[] { earFilePath, optionObject });
		try {
			// The caller's table is changed in place: a default locale is added if missing, and
			// configsession is always replaced with this session.
			if (optionObject == null)
				optionObject = new Hashtable<String, Object>();

			// use the default locale unless one is already set

			if (!optionObject.containsKey("app.client.locale"))
				optionObject.put("app.client.locale", Locale.getDefault());
			optionObject.put("configsession", session);

			// The controller is built from the EAR alone, so no installed bindings are carried
			// over; the appName overload does that.
			AppDeploymentController controller = AppManagementFactory.readArchive(earFilePath, optionObject);
			logger.exiting(SRC_CLASS, "getApplicationDeploymentController");

			return controller;
		} catch (AppDeploymentException e) {
			throw new ConfigException(Message.CWMCB0094E_appMgmt_couldNotGetAppDeploymentController(), e);
		}
	}

	/**
	 * Construct and returns an application deployment controller for an the
	 * application to be re-deployed It will give us access to current
	 * map/bindings/handleowner info for reconciliation.
	 * 
	 * @param session
	 *            the current configuration session.
	 * @param earFilePath
	 *            the EAR file path.
	 * @param appName
	 *            the name of the application in WAS to update.
	 * @param optionObject
	 *            an object mapped to the option keyword.
	 * @return the application deployment controller for an application.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	@SuppressWarnings("rawtypes")
	public static AppDeploymentController getApplicationDeploymentController(Session session, String earFilePath,
			String appName, Hashtable<String, Object> optionObject) throws ConfigException {
		if (logger.isLoggable(Level.FINER))
			logger.entering(SRC_CLASS, "getApplicationDeploymentController",
					new Object[] { session, earFilePath, appName, optionObject });
		try {
			if (optionObject == null)
				optionObject = new Hashtable<String, Object>();

			// use the default locale unless one is already set

			if (!optionObject.containsKey("app.client.locale"))
				optionObject.put("app.client.locale", Locale.getDefault());

			optionObject.put("configsession", session);
			// "redeploy.ignore.new" is forced to true on every call, overriding any value the
			// caller put in.
			optionObject.put("redeploy.ignore.new", Boolean.TRUE);

			// passing existing tasks for comparison purposes for earToDeploy

			Vector existingBindingsTasks = getApplicationInfo(session, appName);
			AppDeploymentController controller = AppManagementFactory.readArchiveForRedeployment(earFilePath,
					optionObject, existingBindingsTasks);

			// Copy the existing bindings onto the new tasks
			upgradeBindings(existingBindingsTasks, controller);

			logger.exiting(SRC_CLASS, "getApplicationDeploymentController");

			return controller;
		} catch (AppDeploymentException e) {
			throw new ConfigException(Message.CWMCB0094E_appMgmt_couldNotGetAppDeploymentController(), e);
		}
	}

	/**
	 * Returns a handle to the AppManagement object.
	 * 
	 * @return a handle to the AppManagement object
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	public static AppManagement getApplicationManagement() throws ConfigException {
		logger.entering(SRC_CLASS, "getApplicationManagement");
		AppManagement proxy = null;
		try {
			proxy = AccessController.doPrivileged(new PrivilegedExceptionAction<AppManagement>() {
				public AppManagement run() throws Exception {

					// Get the server's AppManagement MBean

					if (getWasAdminService() != null) {
						AppManagement xproxy = AppManagementProxy.getJMXProxyForServer();
						logger.exiting(SRC_CLASS, "getApplicationManagement", "getJMXProxyForServer returns " + xproxy);
						return xproxy;
					}

					// for client (not running in the server), create App
					// Management object locally

					AppManagement yproxy = AppManagementProxy.getLocalProxy();
					logger.exiting(SRC_CLASS, "getApplicationManagement", "getLocalProxy returns " + yproxy);
					return yproxy;
				}
			});
		} catch (PrivilegedActionException e) {
			// The checked exception from run is unwrapped, so the ConfigException carries the real
			// cause.
			throw new ConfigException(Message.CWMCB0098E_appMgmt_couldNotGetProxy(), e.getCause());
		}
		return proxy;
	}

	/**
	 * @return a handle to the WAS AdminService or <code>null</code> if not
	 *         running in WAS.
	 */
	public static AdminService getWasAdminService() {
		logger.entering(SRC_CLASS, "getWasAdminService");
		// This returns null outside a server, and getApplicationManagement relies on that to
		// choose the local proxy.
		AdminService adminService = AccessController.doPrivileged(new PrivilegedAction<AdminService>() {
			public AdminService run() {
				return AdminServiceFactory.getAdminService();
			}
		});
		logger.exiting(SRC_CLASS, "getWasAdminService", adminService);
		return adminService;
	}

	/**
	 * Obtain a list of application tasks.
	 * 
	 * @param session
	 *            the current configuration session.
	 * @param appName
	 *            the name of the app in WAS.
	 * @return a list of application tasks.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	@SuppressWarnings("rawtypes")
	public static Vector<AppDeploymentTask> getApplicationInfo(Session session, String appName) throws ConfigException {
		AppManagement appmgmt = getApplicationManagement();

		// Obtain a list of application tasks

		Hashtable options = new Hashtable();
		options.put("app.client.locale", Locale.getDefault());
		options.put("configsession", session);
		try {
			// Both configsession and session.toString() tie this read to the session.
			// setApplicationInfo passes the same pair, so a read-edit-write cycle stays in one
			// session.
			return (Vector<AppDeploymentTask>)appmgmt.getApplicationInfo(appName, options, session.toString());
		} catch (AdminException e) {
			throw new ConfigException(Message.CWMCB0058E_appMgmt_couldNotObtainAppInfo(appName), e);
		}
	}

	/**
	 * Update application tasks.
	 * 
	 * @param session
	 *            the current configuration session.
	 * @param appName
	 *            the name of the app in WAS.
	 * @param tasks
	 *            the application tasks.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	@SuppressWarnings("resource")
	public static void setApplicationInfo(Session session, String appName, Vector<AppDeploymentTask> tasks)
			throws ConfigException {
		AppManagement appmgmt = getApplicationManagement();
		Hashtable options = new Hashtable();
		options.put("app.client.locale", Locale.getDefault());
		options.put("configsession", session);

		try {
			appmgmt.setApplicationInfo(appName, options, session.toString(), tasks);
		} catch (AdminException e) {
			throw new ConfigException(Message.CWMCB0056E_app_couldNotSetBindingInfo(), e);
		}
	}

	/**
	 * Check to see if the application needs an updated installation.
	 * 
	 * @param session
	 *            the current configuration session.
	 * @param sourceEAR
	 *            the source EAR file such that its Implementation-Version in
	 *            /META-INF/MANIFEST.MF is checked to be compared with the
	 *            installed version.
	 * @param appName
	 *            the name of the application as a filter for already installed
	 *            application to see whether a target deployment needs to be
	 *            collated or not.
	 * @param deploymentTarget
	 *            the current deployment target for collation decision.
	 * @return <code>true</code> if the application is installed, it has the
	 *         same deployment target mapping and its build version is not equal
	 *         to the version in <code>sourceEAR</code>.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	public static boolean upgradeApplicationNeeded(Session session, File sourceEAR, String appName,
			IDeploymentTarget deploymentTarget) throws ConfigException {
		if (logger.isLoggable(Level.FINER))
			logger.entering(SRC_CLASS, "upgradeApplicationNeeded", new Object[] { session, sourceEAR, appName,
					deploymentTarget });

		// See if there is already an application installed

		if (!isApplicationInstalled(session, appName, deploymentTarget.asTargetMapping())) {
			// Only an installation already mapped to this target is a candidate; an application
			// installed elsewhere, or not at all, needs no upgrade here.
			logger.exiting(SRC_CLASS, "upgradeApplicationNeeded",
					"Application " + appName + " is not installed, nothing to do");
			return false;
		}

		// See what the version of the source EAR is

		String installedEARVersion = getEarApplicationVersion(sourceEAR);
		// installedEARVersion holds the Implementation-Version read from sourceEAR, not from the
		// installed application. A missing file, manifest or attribute means no upgrade.
		if (installedEARVersion == null) {
			logger.logp(Level.INFO, SRC_CLASS, "upgradeApplicationNeeded", "EAR file " + sourceEAR
					+ " has no build version set, skipping");
			logger.exiting(SRC_CLASS, "upgradeApplicationNeeded", false);
			return false;
		}

		// Compare if the version differs

		String deployedEARVersion = getInstalledApplicationVersion(session, appName);
		logger.logp(Level.INFO, SRC_CLASS, "upgradeApplicationNeeded", "Version of " + appName + ": installed="
				+ installedEARVersion + ", deployed=" + deployedEARVersion);
		// deployedEARVersion is the installed buildVersion. The test is plain string equality, so
		// any difference triggers an upgrade, including a null deployed version. "1.10" against
		// "1.9" counts as different, not newer.
		if (installedEARVersion.equals(deployedEARVersion)) {
			logger.exiting(SRC_CLASS, "upgradeApplicationNeeded", "Application " + appName
					+ " is up-to-date, nothing to do");
			return false;
		} else {
			logger.exiting(SRC_CLASS, "upgradeApplicationNeeded", true);
			return true;
		}
	}

	/**
	 * Update an application if needed.
	 * 
	 * @param session
	 *            the current configuration session.
	 * @param applicationName
	 *            the application name.
	 * @param fileName
	 *            the file name of the EAR file.
	 * @param deploymentTarget
	 *            the deployment target.
	 * @return <code>true</code> if the application was updated.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	public static boolean upgradeApplication(Session session, String applicationName, String fileName,
			IDeploymentTarget deploymentTarget) throws ConfigException {
		if (logger.isLoggable(Level.FINER))
			logger.entering(SRC_CLASS, "upgradeApplication", new Object[] { session, applicationName, fileName,
					deploymentTarget });
		// A null target returns false before the version check, which needs the target's mapping.
		if (deploymentTarget == null) {
			logger.exiting(SRC_CLASS, "upgradeApplication", "Deployment target is null, nothing to do");
			return false;
		}
		// fileName is resolved against the local install path.
		File sourceEAR = new File(ConfigurationSpi.getLocalInstallPath(), fileName);
		if (!upgradeApplicationNeeded(session, sourceEAR, applicationName, deploymentTarget))
			return false;

		// Try to update the application

		String earToDeployURI = createTempEARFile(session, sourceEAR.getAbsolutePath(), applicationName);
		// A null controller makes updateApplication build a redeploy controller, so installed
		// bindings are copied onto the new EAR.
		try {
			updateApplication(session, applicationName, earToDeployURI, null);
		} finally {
			// The temp EAR is removed even when the update throws. An exception from the deletion
			// then replaces the update's exception.
			deleteTempEarFile(earToDeployURI);
		}
		logger.exiting(SRC_CLASS, "upgradeApplication");
		return true;
	}

	/**
	 * Remove a temporary EAR file.
	 * 
	 * @param tempEARFilePath
	 *            the path of the EAR file to delete.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	public static void deleteTempEarFile(String tempEARFilePath) throws ConfigException {
		logger.entering(SRC_CLASS, "deleteTempEarFile", tempEARFilePath);
		// Null is a no-op, so a finally block can call this unconditionally.
		if (tempEARFilePath == null) {
			logger.exiting(SRC_CLASS, "deleteTempEarFile", "tempEARFilePath is null");
			return;
		}
		try {

			// The temp ear was created by unzipping an ear file, we should
			// just delete the temp directory.

			EarUtils.deleteDirTree(tempEARFilePath);

			// If the path still exists after deleteDirTree, deletion is deferred to JVM exit
			// instead of failing. Only an IOException leads to CWMCB0092E.
			File temp = new File(tempEARFilePath);
			if (temp.exists()) {
				logger.logp(Level.FINE, SRC_CLASS, "deleteTempEarFile", tempEARFilePath + " still exists");
				temp.deleteOnExit();
				logger.logp(Level.FINE, SRC_CLASS, "deleteTempEarFile", "Will delete " + tempEARFilePath
						+ " on JVM exit");
			}
		} catch (IOException e) {
			logger.throwing(SRC_CLASS, "deleteTempEarFile", e);
			throw new ConfigException(Message.CWMCB0092E_appMgmt_couldNotDeleteTempEar(tempEARFilePath), e);
		}
		logger.exiting(SRC_CLASS, "deleteTempEarFile");
	}

	/**
	 * Update the application in the WAS configuration repository.
	 * 
	 * @param session
	 *            the current configuration session.
	 * @param appName
	 *            the name of the web app.
	 * @param earToDeployURI
	 *            the EAR file path to deploy.
	 * @param contentType
	 *            the content type.
	 * @param options
	 *            the app deployment options.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	public static void updateApplication(Session session, String appName, String earToDeployURI,
			String contentType, Hashtable<String, Object> options) throws ConfigException {
		if (logger.isLoggable(Level.FINER))
			logger.entering(SRC_CLASS, "updateApplication", new Object[] { session, appName, earToDeployURI,
					contentType });
		try {

			// add a notification listener for application management
			// completion

			AppManagementNotificationListener appMgmtNotifListener = new AppManagementNotificationListener(appName,
					false);

			AppManagement appManagement = getApplicationManagement();
			// If the listener registers with the AppManagement MBean, the regular call is used;
			// otherwise the listener is handed to updateApplicationLocal. Both paths feed the same
			// listener that waitAppMgmtToFinish waits on.
			if (appMgmtNotifListener.registerWithAppMgmtMBean()) {
				appManagement.updateApplication(appName, earToDeployURI, contentType, "update", options,
						session.toString());
			} else {
				AppManagementNotificationListener remoteAppMgmtNotifListener = appMgmtNotifListener;
				appManagement.updateApplicationLocal(appName, earToDeployURI, contentType, "update", options,
						remoteAppMgmtNotifListener, session.toString());
			}
			appMgmtNotifListener.waitAppMgmtToFinish();
		} catch (AdminException e) {
			if (logger.isLoggable(Level.FINE))
				logger.logp(Level.FINE, SRC_CLASS, "updateApplication", e.getClass().getName() + " ("
						+ e.getMessage() + ")", e);
			throw new ConfigException(Message.CWMCB0203E_appMgmt_couldNotUpdateApp(appName), e);
		} finally {
			// Exit is logged in finally, so failed updates log it too.
			logger.exiting(SRC_CLASS, "updateApplication");
		}
	}

	/**
	 * Update the application in the WAS configuration repository.
	 * 
	 * @param session
	 *            the current configuration session.
	 * @param appName
	 *            the application name in WAS configuration repository.
	 * @param earFilePath
	 *            the application/ear file path.
	 * @param controller
	 *            the application controller of a deploy/update process
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	@SuppressWarnings("rawtypes")
	public static void updateApplication(Session session, String appName, String earFilePath, AppDeploymentController controller) throws ConfigException {
		if (logger.isLoggable(Level.FINER))
			logger.entering(SRC_CLASS, "updateApplication", new Object[] { session, appName, earFilePath, controller });
		try {
			// Without a controller, the installed bindings are read and carried over to the EAR at
			// earFilePath.
			if (controller == null)
				controller = getApplicationDeploymentController(session, earFilePath, appName, null);
			Hashtable appOptions = controller.getAppOptions();

			// deployejb defaults to false, but a value the caller already set is kept.
			if (!appOptions.containsKey("deployejb")) {
				appOptions.put("deployejb", Boolean.FALSE);
				controller.setAppOptions(appOptions);
			}
			// All task and option edits must be made before this call, because the update uses the
			// saved results read right after it.
			controller.saveAndClose();

			// add a notification listener for application management
			// completion

			Hashtable optionObject = controller.getAppDeploymentSavedResults();
			// Options are logged through maskPasswords, so the appmgmt.audit entry stays out of
			// the trace.
			if (logger.isLoggable(Level.FINE))
				logger.logp(Level.FINE, SRC_CLASS, "updateApplication", "Upgrading " + appName + " with options: "
						+ maskPasswords((Hashtable<String, Serializable>) optionObject));
			AppManagementNotificationListener appMgmtNotifListener = new AppManagementNotificationListener(false,
					earFilePath, appName);

			AppManagement appManagement = getApplicationManagement();
			if (appMgmtNotifListener.registerWithAppMgmtMBean()) {
				appManagement.updateApplication(appName, null, earFilePath, "update", optionObject, session
						.toString());
			} else {
				AppManagementNotificationListener remoteAppMgmtNotifListener = appMgmtNotifListener;
				appManagement.updateApplicationLocal(appName, null, earFilePath, "update", optionObject,
						remoteAppMgmtNotifListener, session.toString());
			}
			appMgmtNotifListener.waitAppMgmtToFinish();
		} catch (AdminException e) {
			if (logger.isLoggable(Level.FINE))
				logger.logp(Level.FINE, SRC_CLASS, "updateApplication", e.getClass().getName() + " ("
						+ e.getMessage() + ")", e);
			throw new ConfigException(Message.CWMCB0203E_appMgmt_couldNotUpdateApp(appName), e);
		} catch (AppDeploymentException e) {
			if (logger.isLoggable(Level.FINE))
				logger.logp(Level.FINE, SRC_CLASS, "updateApplication", e.getClass().getName() + " ("
						+ e.getMessage() + ")", e);
			throw new ConfigException(Message.CWMCB0203E_appMgmt_couldNotUpdateApp(appName), e);
		} finally {
			logger.exiting(SRC_CLASS, "updateApplication");
		}
	}

	/**
	 * Hide the audit entry in WebSphere application deployment parameters.
	 * 
	 * @param optionObject
	 *            the options.
	 * @return options as a string without the audit entry.
	 */
	public static String maskPasswords(Hashtable<String, Serializable> optionObject) {
		// Only the appmgmt.audit key is removed, and on a HashMap copy, so the caller's table
		// keeps it. No other key is hidden.
		if (!optionObject.containsKey("appmgmt.audit"))
			return optionObject.toString();
		Map<String, Serializable> i18n = new HashMap<String, Serializable>(optionObject);
		i18n.remove("appmgmt.audit");
		return i18n.toString();
	}

	/**
	 * Copy application bindings from the existing tasks to the new tasks
	 * 
	 * @param existingBindingsTasks
	 *            the set of existing tasks for copying over
	 * @param controller
	 *            the application controller of a deploy/update process such
	 *            that the new tasks will be upgraded by the existing tasks in
	 *            this object and can be used in a subsequent update() call.
	 * @throws AppDeploymentException
	 *             if an error occurs.
	 */
	@SuppressWarnings("unused")
	protected static void upgradeBindings(Vector<AppDeploymentTask> existingBindingsTasks,
			AppDeploymentController controller) throws AppDeploymentException {
		// Each non-empty installed task is paired with the controller task of the same name. Only
		// module-to-server mappings, the EAR-level shared library, virtual hosts, context roots,
		// role mappings and env entries are copied. Every other task keeps the values the
		// controller derived from the new EAR.
		logger.entering(SRC_CLASS, "upgradeBindings");

		// Explicitly convert the existing task data into the new task data.

		for (AppDeploymentTask task : existingBindingsTasks) {
			if (task.isTaskEmpty())
				continue;
			AppDeploymentTask newTaskToConvert = null;

			// Column indices in every branch come from the installed task and are applied to the
			// new table as well, so both tables must share one column layout.
			if ((newTaskToConvert = controller.getTaskByName("MapModulesToServers")) != null
					&& newTaskToConvert.getName().equals(task.getName())) {
				// Find out the column indices
				int existingURIIndex = getTaskColumn(task, "module");
				int existingTargetColumn = getTaskColumn(task, "server");
				String[][] existingTaskData = task.getTaskData();
				String[][] newTaskData = newTaskToConvert.getTaskData();
				// Copy the target mapping of each matching module
				for (int existingRow = 1; existingRow < existingTaskData.length; existingRow++) {
					String existingURI = existingTaskData[existingRow][existingURIIndex];
					String existingTarget = existingTaskData[existingRow][existingTargetColumn];
					for (int newRow = 1; newRow < newTaskData.length; newRow++) {
						// Only the first new row with the same module is updated. Installed
						// modules missing from the new EAR are ignored, and modules new in the EAR
						// keep their default targets.
						if (newTaskData[newRow][existingURIIndex].equals(existingURI)) {
							logger.logp(
									Level.INFO,
									SRC_CLASS,
									"upgradeBindings",
									"Copied mapping " + existingTarget + " to "
											+ newTaskData[newRow][existingURIIndex] + " (was "
											+ newTaskData[newRow][existingTargetColumn] + ")");
							newTaskData[newRow][existingTargetColumn] = existingTarget;
							break;
						}
					}
				}
				newTaskToConvert.setTaskData(newTaskData);
			} else if ((newTaskToConvert = controller.getTaskByName("MapSharedLibForMod")) != null
					&& newTaskToConvert.getName().equals(task.getName())) {
				int existingURIIndex = getTaskColumn(task, "uri");
				int existingTargetColumn = getTaskColumn(task, "sharedLibName");
				String[][] existingTaskData = task.getTaskData();
				String[][] newTaskData = newTaskToConvert.getTaskData();
				// Populate shared library for EAR file
				for (int existingRow = 1; existingRow < existingTaskData.length; existingRow++) {
					String existingURI = existingTaskData[existingRow][existingURIIndex];
					String existingTarget = existingTaskData[existingRow][existingTargetColumn];
					for (int newRow = 1; newRow < newTaskData.length; newRow++) {
						// Only the EAR-level row "META-INF/application.xml" carries its shared
						// library over. Module-level rows keep the new defaults, and a null
						// library never overwrites.
						if ("META-INF/application.xml".equals(existingURI)
								&& newTaskData[newRow][existingURIIndex].equals(existingURI)
								&& existingTarget != null) {
							logger.logp(
									Level.INFO,
									SRC_CLASS,
									"upgradeBindings",
									"Copied shared library " + existingTarget + " to "
											+ newTaskData[newRow][existingURIIndex] + " (was "
											+ newTaskData[newRow][existingTargetColumn] + ")");
							newTaskData[newRow][existingTargetColumn] = existingTarget;
							break;
						}
					}
				}
				newTaskToConvert.setTaskData(newTaskData);
			} else if (((newTaskToConvert = controller.getTaskByName("MapWebModToVH")) != null)
					&& (newTaskToConvert.getName().equals(task.getName()))) {
				// Find out the column indices
				int existingURIIndex = getTaskColumn(task, "uri");
				int existingTargetColumn = getTaskColumn(task, "virtualHost");

				String[][] existingTaskData = task.getTaskData();
				String[][] newTaskData = newTaskToConvert.getTaskData();

				// modulesNotFound starts with every new web module and loses each one matched
				// below. It ends up holding only the web modules that are new in this EAR.
				HashMap<Integer, String> modulesNotFound = new HashMap<Integer, String>();
				Set<String> hostnames = new HashSet<String>();

				// Collect all web module URIs of the new tasks
				for (int newRow = 1; newRow < newTaskData.length; newRow++) {
					String newRowWebMod = newTaskData[newRow][existingURIIndex];
					modulesNotFound.put(Integer.valueOf(newRow), newRowWebMod);
				}

				// For each web module assigned to a virtual host in the
				// existing data, find it in the new data and copy the
				// existing virtual host name over.
				for (int existingRow = 1; existingRow < existingTaskData.length; existingRow++) {
					String existingURI = existingTaskData[existingRow][existingURIIndex];
					String existingTarget = existingTaskData[existingRow][existingTargetColumn];
					// Distinct installed hosts are collected here to choose a host for the new
					// modules.
					hostnames.add(existingTaskData[existingRow][existingTargetColumn]);

					// Search the complete list of new modules for the existing
					// web module
					for (int newRow = 1; newRow < newTaskData.length; newRow++) {
						// We have a match, same web module name
						if (newTaskData[newRow][existingURIIndex].equals(existingURI)) {
							logger.logp(
									Level.INFO,
									SRC_CLASS,
									"upgradeBindings",
									"Copied virtual host " + existingTarget + " to "
											+ newTaskData[newRow][existingURIIndex] + " (was "
											+ newTaskData[newRow][existingTargetColumn] + ")");
							newTaskData[newRow][existingTargetColumn] = existingTarget;
							// only the modules not found remain
							modulesNotFound.remove(Integer.valueOf(newRow));
							break;
						}
					}
				}

				String defaultHostname = null;

				// A single distinct installed host is reused; none or several fall back to
				// "default_host". {"h1"} gives "h1", while {"h1","h2"} gives "default_host".
				if (hostnames.size() == 1) // only 1 host name
				{
					defaultHostname = (String) hostnames.toArray()[0];
				} else {
					defaultHostname = "default_host";
				}
				// Assign the default host name to the remaining modules

				if (modulesNotFound.size() > 0) {
					Iterator<Integer> iter = modulesNotFound.keySet().iterator();
					while (iter.hasNext()) {
						Integer index = iter.next();
						logger.logp(Level.INFO, SRC_CLASS, "upgradeBindings", "Copied virtual host "
								+ defaultHostname + " to " + newTaskData[index.intValue()][existingURIIndex]
								+ " (was <null>)");
						newTaskData[index.intValue()][existingTargetColumn] = defaultHostname;
					}

					newTaskToConvert.setTaskData(newTaskData);
					// Find the existing module-to-server mapping task
					AppDeploymentTask mapModToSrvTask = null;
					// New web modules are also mapped to servers, using the cell of the first data
					// row of the installed MapModulesToServers task. This branch expects the
					// installed application to have that task with at least one module.
					for (Iterator taskIter = existingBindingsTasks.iterator(); taskIter.hasNext();) {
						AppDeploymentTask task2 = (AppDeploymentTask) taskIter.next();
						if (task2.isTaskEmpty()) {
							continue;
						}
						String taskName2 = task2.getName();
						if (taskName2.equals("MapModulesToServers")) {
							mapModToSrvTask = task2;
							break;
						}
					}

					String[][] mapModToSrvTaskData = mapModToSrvTask.getTaskData();
					int infoColIndex = getTaskColumn(mapModToSrvTask, "server");
					String wsName = mapModToSrvTaskData[1][infoColIndex];

					// map the new web modules to the target of the first
					// existing module
					AppDeploymentTask controllerModToSrvTask = controller.getTaskByName("MapModulesToServers");
					String[][] cfgModToSrvTaskData = controllerModToSrvTask.getTaskData();
					// Rows are matched on the "uri" column of the controller's mapping task. The
					// written cell uses the "server" index taken from the installed task.
					int uriColIndex = getTaskColumn(controllerModToSrvTask, "uri");
					for (Iterator iter2 = modulesNotFound.values().iterator(); iter2.hasNext();) {
						String mname = (String) iter2.next();
						for (int row = 1; row < cfgModToSrvTaskData.length; row++) {
							if (mname.equals(cfgModToSrvTaskData[row][uriColIndex])) {
								logger.logp(Level.INFO, SRC_CLASS, "upgradeBindings",
										"Setting target mapping for new web module "
												+ cfgModToSrvTaskData[row][uriColIndex] + " to " + wsName);
								// The whole cell is copied, so "S1+WS" reaches the new module with
								// the web server included.
								cfgModToSrvTaskData[row][infoColIndex] = wsName;
							}
						}
					}

					// The controller's module mapping is written only when new web modules exist;
					// otherwise it stays as built.
					controllerModToSrvTask.setTaskData(cfgModToSrvTaskData);
				} else {
					newTaskToConvert.setTaskData(newTaskData);
				}
			} else if ((newTaskToConvert = controller.getTaskByName("CtxRootForWebMod")) != null
					&& newTaskToConvert.getName().equals(task.getName())) {
				// Find out the column indices
				int existingURIIndex = getTaskColumn(task, "uri");
				int existingTargetColumn = getTaskColumn(task, "web.contextroot");
				String[][] existingTaskData = task.getTaskData();
				String[][] newTaskData = newTaskToConvert.getTaskData();
				// Copy the context root of each matching module
				for (int existingRow = 1; existingRow < existingTaskData.length; existingRow++) {
					String existingURI = existingTaskData[existingRow][existingURIIndex];
					String existingTarget = existingTaskData[existingRow][existingTargetColumn];
					for (int newRow = 1; newRow < newTaskData.length; newRow++) {
						// Context roots are copied per module URI, so a root changed after install
						// survives the update. Modules new in the EAR keep their own roots.
						if (newTaskData[newRow][existingURIIndex].equals(existingURI)) {
							logger.logp(
									Level.INFO,
									SRC_CLASS,
									"upgradeBindings",
									"Copied context root " + existingTarget + " to "
											+ newTaskData[newRow][existingURIIndex] + " (was "
											+ newTaskData[newRow][existingTargetColumn] + ")");
							newTaskData[newRow][existingTargetColumn] = existingTarget;
							break;
						}
					}
				}
				newTaskToConvert.setTaskData(newTaskData);
			} else {
				boolean isTAMMapRolesTask = false;
				// MapRolesToUsers is preferred. TAMMapRolesToUsers and its "tam."-prefixed columns
				// are used only when the controller has no MapRolesToUsers task.
				if (((newTaskToConvert = controller.getTaskByName("MapRolesToUsers")) == null)) {
					newTaskToConvert = controller.getTaskByName("TAMMapRolesToUsers");
					isTAMMapRolesTask = (newTaskToConvert != null);
				}

				if ((newTaskToConvert != null) && (newTaskToConvert.getName().equals(task.getName()))) {
					// Find out the column indices
					int existingRoleIndex = getTaskColumn(task, isTAMMapRolesTask ? "tam.role"
							: "role");
					int existingAllAuthColumn = getTaskColumn(task, isTAMMapRolesTask ? "tam.role.all.auth.user" :
						"role.all.auth.user");
					int existingEveryone = getTaskColumn(task, isTAMMapRolesTask ? "tam.role.everyone"
							: "role.everyone");
					int existingUserColumn = getTaskColumn(task, isTAMMapRolesTask ? "tam.role.user"
							: "role.user");
					int existingGroup = getTaskColumn(task, isTAMMapRolesTask ? "tam.role.group"
							: "role.group");
					String[][] existingTaskData = task.getTaskData();
					String[][] newTaskData = newTaskToConvert.getTaskData();
					// Populate allAuth, everyone, user, and group for each role
					// in new data
					for (int existingRow = 1; existingRow < existingTaskData.length; existingRow++) {
						String existingRole = existingTaskData[existingRow][existingRoleIndex];
						String existingAuthUser = existingTaskData[existingRow][existingAllAuthColumn];
						String existingEveryoneStr = existingTaskData[existingRow][existingEveryone];
						String existingUserStr = existingTaskData[existingRow][existingUserColumn];
						String existingGroupStr = existingTaskData[existingRow][existingGroup];
						for (int newRow = 1; newRow < newTaskData.length; newRow++) {
							// Roles match by name, and all four of all-authenticated, everyone,
							// user and group are copied together. Roles that exist only in the new
							// EAR keep their defaults.
							if (newTaskData[newRow][existingRoleIndex].equals(existingRole)) {
								logger.logp(
										Level.INFO,
										SRC_CLASS,
										"upgradeBindings",
										"Copied allAuthenticated=" + existingAuthUser + "/everyone="
												+ existingEveryoneStr + "/user=" + existingUserStr + "/group="
												+ existingGroupStr + " to " + newTaskData[newRow][existingRoleIndex]
												+ " (was allAuthenticated=" + newTaskData[newRow][existingAllAuthColumn]
												+ "/everyone=" + newTaskData[newRow][existingEveryone] + "/user="
												+ newTaskData[newRow][existingUserColumn] + "/group="
												+ newTaskData[newRow][existingGroup] + ")");
								newTaskData[newRow][existingAllAuthColumn] = existingAuthUser;
								newTaskData[newRow][existingEveryone] = existingEveryoneStr;
								newTaskData[newRow][existingUserColumn] = existingUserStr;
								newTaskData[newRow][existingGroup] = existingGroupStr;
								break;
							}
						}
					}
					newTaskToConvert.setTaskData(newTaskData);
				} else if ((newTaskToConvert = controller.getTaskByName("MapEnvEntryForWebMod")) != null
						&& newTaskToConvert.getName().equals(task.getName())) {
					// Find out the column indices
					int existingURIIndex = getTaskColumn(task, "uri");
					int existingPropNameIndex = getTaskColumn(task, "prop.name");
					int existingTargetColumn = getTaskColumn(task, "prop.value");
					int existingPropDescIndex = getTaskColumn(task, "prop.description");
					String[][] existingTaskData = task.getTaskData();
					String[][] newTaskData = newTaskToConvert.getTaskData();
					// Copy the value and description of each matching env entry
					for (int existingRow = 1; existingRow < existingTaskData.length; existingRow++) {
						String existingURI = existingTaskData[existingRow][existingURIIndex];
						String existingPropName = existingTaskData[existingRow][existingPropNameIndex];
						String existingTarget = existingTaskData[existingRow][existingTargetColumn];
						for (int newRow = 1; newRow < newTaskData.length; newRow++) {
							// An env entry is identified by module URI plus property name, and
							// both value and description are copied. Entries new in the EAR keep
							// their own values.
							if (newTaskData[newRow][existingURIIndex].equals(existingURI)
									&& newTaskData[newRow][existingPropNameIndex].equals(existingPropName)) {
								logger.logp(Level.INFO, SRC_CLASS, "upgradeBindings", "Copied env entry "
										+ existingPropName + "=" + existingTarget + " to "
										+ newTaskData[newRow][existingURIIndex] + " (was "
										+ newTaskData[newRow][existingTargetColumn] + ")");
								newTaskData[newRow][existingTargetColumn] = existingTarget;
								newTaskData[newRow][existingPropDescIndex] = existingTaskData[existingRow][existingPropDescIndex];
								break;
							}
						}
					}
					newTaskToConvert.setTaskData(newTaskData);
				}
			}
		}

		logger.exiting(SRC_CLASS, "upgradeBindings");
	}

	/**
	 * List the applications currently installed on the cell.
	 * 
	 * @param session
	 *            the current configuration session.
	 * @param returnHidden
	 *            hidden apps, ignored in new appmgmt api, so nothing to do.
	 * @return the list of app names.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	public static List<String> listApplications(Session session, boolean returnHidden) throws ConfigException {
		List<String> nameList = new ArrayList<String>();
		AppManagement appManagement = getApplicationManagement();
		// A null AppManagement gives an empty list instead of an exception.
		if (appManagement == null)
			return nameList;
		try {
			Hashtable optionObject = new Hashtable();
			optionObject.put("app.client.locale", Locale.getDefault());
			for (String name : (Vector<String>) appManagement.listApplications(optionObject, session.toString()))
				nameList.add(name);
		} catch (AdminException e) {
			if (logger.isLoggable(Level.FINE))
				logger.logp(Level.FINE, SRC_CLASS, "listApplications", e.getClass().getName() + " ("
						+ e.getMessage() + ")", e);
			throw ConfigException.asConfigException(e);
		}
		return nameList;
	}

	/**
	 * Implementation-Version in /META-INF/MANIFEST.MF is used as identifier of
	 * an EAR file application.
	 * 
	 * @param sourceEAR
	 *            the source EAR file.
	 * @return the Implementation-Version in /META-INF/MANIFEST.MF.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	public static String getEarApplicationVersion(File sourceEAR) throws ConfigException {
		return getJarFileVersion(sourceEAR.getAbsolutePath());
	}

	/**
	 * Implementation-Version in /META-INF/MANIFEST.MF is used as identifier of
	 * an EAR file application.
	 * 
	 * @param jarFileName
	 *            the file name of the jar file name.
	 * @return the Implementation-Version in /META-INF/MANIFEST.MF.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	public static String getJarFileVersion(final String jarFileName) throws ConfigException {
		String versionString = null;
		try {
			Manifest jarManifest = AccessController.doPrivileged(new PrivilegedExceptionAction<Manifest>() {
				public Manifest run() throws IOException {
					// A path that is not a regular file gives a null version instead of an error.
					// A JAR without a manifest or without Implementation-Version also gives null.
					if (!new File(jarFileName).isFile())
						return null;
					JarFile jarFile = new JarFile(jarFileName);
					try {
						return jarFile.getManifest();
					} finally {
						jarFile.close();
					}
				}
			});
			if (jarManifest != null)
				versionString = jarManifest.getMainAttributes().getValue(Attributes.Name.IMPLEMENTATION_VERSION);
		} catch (PrivilegedActionException e) {
			// The IOException from opening the JAR is passed on as the cause.
			throw new ConfigException(Message.CWMCB0201E_appMgmt_couldNotDetermineAppVersion(jarFileName), e
					.getCause());
		} finally {
			logger.exiting(SRC_CLASS, "getJarFileVersion", versionString);
		}
		return versionString;
	}

	/**
	 * Implementation-Version in /META-INF/MANIFEST.MF is used as identifier of
	 * an EAR file application.
	 * 
	 * @param session
	 *            the current configuration session.
	 * @param appName
	 *            the current application name.
	 * @return the Implementation-Version in /META-INF/MANIFEST.MF or
	 *         <code>null</code> if not available.
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	public static String getInstalledApplicationVersion(Session session, String appName) throws ConfigException {
		if (logger.isLoggable(Level.FINE))
			logger.entering(SRC_CLASS, "getInstalledApplicationVersion", new Object[] { session, appName });
		String installedVersion = null;
		for (AppDeploymentTask task : getApplicationInfo(session, appName)) {
			if (task.getName().equals("AppDeploymentOptions")) {
				int infoColIndex = getTaskColumn(task, "buildVersion");
				// buildVersion is read from the first data row of AppDeploymentOptions; the result
				// is null when no such task exists.
				installedVersion = task.getTaskData()[1][infoColIndex];
				break;
			}
		}
		logger.exiting(SRC_CLASS, "getInstalledApplicationVersion", installedVersion);
		return installedVersion;
	}

	/**
	 * @param task
	 *            the AppDeploymentTask to create the column index on
	 * @param columnName
	 *            the name of the column to find the index for
	 * @return the index for the given column name
	 */
	public static int getTaskColumn(AppDeploymentTask task, String columnName) {
		// Names match exactly and case-sensitively, and the first occurrence wins. -1 means
		// absent, and callers in this class use the index without checking it.
		String[] columnNames = task.getColumnNames();
		int infoColIndex = -1;
		for (int col = 0; col < columnNames.length; col++) {
			if (columnName.equals(columnNames[col])) {
				infoColIndex = col;
				break;
			}
		}
		return infoColIndex;
	}

	/**
	 * @param assignDataSourcesTask
	 *            the name of the task to look up
	 * @param applicationName
	 *            the name of the application in WAS
	 * @param appmgmt
	 *            the application management handle
	 * @param session
	 *            the current configuration session
	 * @return the application task with the given taskname
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
	public static AppDeploymentTask getTask(String assignDataSourcesTask, String applicationName, AppManagement appmgmt,
			Session session) throws ConfigException {
		// This wraps getTasks for one name and returns null when the application has no task of
		// that name.
		List tasks = new ArrayList();
		tasks.add(assignDataSourcesTask);
		return (AppDeploymentTask) getTasks(tasks, applicationName, appmgmt, session).get(assignDataSourcesTask);
	}

	/**
	 * @param taskNameList
	 *            the names of the tasks to look up
	 * @param applicationName
	 *            the name of the application in WAS
	 * @param appmgmt
	 *            the application management handle
	 * @param session
	 *            the current configuration session
	 * @return the list of tasks matching the taskNameList
	 * @throws ConfigException
	 *             if an error occurs.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Map<String, AppDeploymentTask> getTasks(List<String> taskNameList, String applicationName,
			AppManagement appmgmt, Session session) throws ConfigException {
		// Keys are the requested names, and names without a task are absent. A later task of the
		// same name replaces an earlier one.
		Map<String, AppDeploymentTask> tasks = new HashMap();
		for (AppDeploymentTask task : (List<AppDeploymentTask>) getApplicationInfo(session, applicationName)) {
			for (String targetName : taskNameList) {
				if (task.getName().equals(targetName)) {
					tasks.put(targetName, task);
					break;
				}
			}
		}
		return tasks;
	}
	
	/**
	 * Set the virtual host for all web modules in the application.
	 * @param session the current configuration session.
	 * @param appName the name of the application in WAS
	 * @param deploymentTarget the deployment target 
	 * @param virtualHost the virtual host for the web app.
	 * @throws ConfigException if an error occurs.
	 */
	@SuppressWarnings("rawtypes")
	public static void setVirtualHostForWebModule(Session session, String appName, IDeploymentTarget deploymentTarget,
			String virtualHost) throws ConfigException 
	{
		logger.entering(SRC_CLASS, "setVirtualHostForWebModule", new Object[] { session, appName, deploymentTarget, virtualHost});
		try 
		{
			// This is the same read-edit-write cycle: the installed application changes only if it
			// has a MapWebModToVH task.
			Vector tasks = getApplicationInfo(session, appName);
			if (null != tasks) {
				// Need to setApplicationInfo in case something changes
				boolean resetApplicationInfo = false;
				for (int i = 0; i < tasks.size(); i++) 
				{
					AppDeploymentTask task = (AppDeploymentTask) tasks.get(i);
					if ((null != task) && (null != task.getTaskData())) 
					{
						// see if this is the one we are looking for
						if ("MapWebModToVH".equals(task.getName())) 
						{
							// A null or empty host returns before any write-back.
							// mapWebModulesToVirtualHost, by contrast, turns null into
							// "default_host".
							if (task.isTaskEmpty() || virtualHost == null || virtualHost.isEmpty()) {
								logger.exiting(SRC_CLASS, "setVirtualHostForWebModule",
										"application contains no virtual host needs to be set");
								return;
							}
							
							int infoColIndex = getTaskColumn(task, "virtualHost");
							String[][] taskData = task.getTaskData();
							for (int row = 1; row < taskData.length; row++) {
								// Every web module gets the same host, overwriting any per-module
								// host.
								taskData[row][infoColIndex] = virtualHost;
							}
							task.setTaskData(taskData);
							resetApplicationInfo = true;
						}
					}
				}
				if (resetApplicationInfo) {
					setApplicationInfo(session, appName, tasks);
				}
			}
			logger.exiting(SRC_CLASS, "setVirtualHostForWebModule");
		} catch (AppDeploymentException e) 
		{
			throw new ConfigException(Message.CWMCB0089E_webModules_contextRootNotSet(), e);
		}
		logger.exiting(SRC_CLASS, "setVirtualHostForWebModule");	
	}
}
