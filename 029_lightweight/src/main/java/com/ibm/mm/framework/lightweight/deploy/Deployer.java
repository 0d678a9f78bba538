/*
 * Deploys a lightweight widget application from an uploaded zip. Request parameters and the file
 * are first resolved into deploy options. The application is then installed or updated through the
 * LightweightWidgetsTracker singleton. Unless onlyDeploy is set, its widgets are next added to the
 * user's palette and matched into catalog entry feeds on the DeploymentResult. A request without a
 * zip only proceeds if an application with the resolved name is already tracked. Registry errors
 * surface as DeployException.
 */
package com.ibm.mm.framework.lightweight.deploy;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.user.User;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.lightweight.deploy.catalog.LightweightWidgetCatalogEntryNode;
import com.ibm.mm.framework.lightweight.registry.ZipWidgetProcessor;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.util.StringUtil;
import com.ibm.mm.widgets.deployment.AbstractIWidgetDeployer;
import com.ibm.mm.widgets.deployment.DeployConstants;
import com.ibm.mm.widgets.deployment.DeployException;
import com.ibm.mm.widgets.deployment.DeploymentResult;
import com.ibm.mm.widgets.deployment.IWidgetDeployer;
import com.ibm.mm.widgets.registry.LocalWidgetRegistry;
import com.ibm.mm.widgets.registry.WidgetRegistryException;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Deployer is the IWidgetDeployer implementation for Lightweight Widgets 
 */
public class Deployer extends AbstractIWidgetDeployer implements
		IWidgetDeployer, DeployConstants {

	private static final String COPYRIGHT = Constants.COPYRIGHT;
	private static LogMgr logger = Log.get(Activator.BUNDLE_RESOURCE, Deployer.class);

	/**
	 * Resolved once in the constructor and used to look up the acting user from the servlet
	 * request when a zip is installed or updated.
	 */
	private final UserModelProvider userModelProvider;

	public Deployer() {
		ModelProvider modelProvider = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.user");
		assert(modelProvider instanceof UserModelProvider);
		
		userModelProvider = (UserModelProvider) modelProvider;
		
		// Construction fails outright if no provider is registered under the user model key.
		if ( userModelProvider == null ) {
			throw new RuntimeException();
		}
	}

	/**
	 * A failed install or update marks the result as failed and returns early, skipping palette
	 * and catalog work. A missing name, a missing zip with nothing installed, or an application
	 * that cannot be found afterwards throw instead.
	 */
	public void deployWidget(Context context, HashMap<String, String> params, DeploymentResult result, File contentsFile	) throws DeployException
	{
		if (logger.isTraceEntryExitEnabled()) logger.traceEntry("deployWidget", context, params, contentsFile);

		try 
		{
			// haveZipFile is true exactly when contentsFile is non-null, so a null file means an
			// update-free request that needs an existing app.
			DeployOptions opts = getDeployOptions(contentsFile, params, context);


			String applicationID = opts.componentName;

			if ( applicationID == null )
			{
				throw new DeployException("DEPLOY_ERROR_MISSING_COMPNAME", null, Activator.BUNDLE_RESOURCE, getClass().getClassLoader()); 
			}

			// Overlong names only produce a warning; deployment continues.
			if (applicationID.length() > 256) 
			{
				if (logger.isWarnEnabled()) logger.warn("deployWidget","DEPLOY_WARNING_COMPONENT_NAME_TOO_LONG_1", applicationID);
			}

			// Set before install so that the isSuccess check further down reflects only what the
			// tracker, which receives this result, records during install or update.
			result.setSuccess();

			// check if an application with the same name is already installed
			ZipAppInfo appInfo = LightweightWidgetsTracker.getInstance().getAppInfo(applicationID);

			// If there is no app to update there must be a zip file for the install
			if (appInfo == null && (!opts.haveZipFile)) 
			{
				throw new DeployException("DEPLOY_INFO_SEND_ZIP___NO_INSTALLED_ZIP", null, Activator.BUNDLE_RESOURCE, getClass().getClassLoader()); 
			}

			// If there is a zip file install or update
			if (opts.haveZipFile ) 
			{
				HttpServletRequest request = ContextUtil.getRequest(context);
				User user = userModelProvider.getCurrentUser(request);

				try {
					// install if no previous one exists
					if ( appInfo == null )
					{
						LightweightWidgetsTracker.getInstance().installApplication(result, contentsFile, applicationID, opts.shortName, opts.description, user);
					}
					else
					{
						LightweightWidgetsTracker.getInstance().updateApplication(result, contentsFile, applicationID, opts.shortName, opts.description, user);
					}


				} catch (DeployException e) {
					if (logger.isErrorEnabled()) logger.error("run", e.getLocalizedMessage()); 

					result.setFailure(e);
					return;
				}
			}

			if ( result.isSuccess() && !opts.onlyDeploy ) 
			{
				// Re-read after install or update so the module list reflects the newly deployed
				// contents rather than the earlier lookup.
				appInfo = LightweightWidgetsTracker.getInstance().getAppInfo(applicationID);

				if (appInfo == null) 
				{
					throw new DeployException("DEPLOY_ERROR_UNABLE_FIND_APP_1", new Object[] {opts.shortName}, Activator.BUNDLE_RESOURCE, getClass().getClassLoader()); 
				}

				// add widgets to users palette
				Map<String, MetaData> catalogMetadata = new HashMap<String, MetaData>();
				for (Iterator<ZipModuleInfo> iModule = appInfo.modules(); iModule.hasNext();) 
				{
					
					final String category = params.get("category");
					
					ZipModuleInfo module = iModule.next();
					for (LightweightWidgetCatalogEntryNode widget: module.getAllWidgets()) 
					{
						String definitionUri = widget.getObjectID().getIdentifier();
	
						if (logger.isTraceDebugEnabled()) logger.traceDebug("deployWidget", StringUtil.format("Adding Widget to user palette {0}", definitionUri));
	
						MetaData metadata = widget.getMetaData();
						// Metadata is keyed by definition URL so it can be matched by suffix
						// against the processed definition nodes below.
						catalogMetadata.put(widget.getDefinitionURL(), metadata);
						
						// A category given under the widget's definition URI overrides the
						// request-wide "category", which may itself be null.
						String widgetSpecificCategory = params.get(definitionUri);
						
						if ( widgetSpecificCategory == null ) {
							widgetSpecificCategory = category;
						}
						
						// The content shelf mode defaults to "hub" when unset, so palette writes
						// happen only when it is configured to something else.
						if (Platform.getInstance().getConfigService().getString("com.ibm.mashups.builder.contentShelf.mode", "hub").equalsIgnoreCase("hub")) 	{
							// the widget palette info is not stored in hub mode
							
						}
						else {
							LocalWidgetRegistry.getInstance().addWidgetToUserPalette(
									ContextUtil.getRequest(context), 
									ContextUtil.getResponse(context), 
									definitionUri, 
									widgetSpecificCategory);
						}
					}
				}


				// Processes the application's widgets into definition nodes for the current
				// request; these carry the URLs used for feed matching.
				ZipWidgetProcessor widgetProcessor = new ZipWidgetProcessor(appInfo);
				HttpServletRequest request = ContextUtil.getRequest(context);
				Collection<WidgetDefinitionNode> defNodes = widgetProcessor.processWidgets(request);

				// Clears any earlier feed entries so the result lists only this application's
				// widgets.
				result.resetCatalogFeed();

				for 	(Iterator<WidgetDefinitionNode> iterator = defNodes.iterator(); iterator.hasNext();	) 
				{
					WidgetDefinitionNode widgetNode = iterator.next();
					for (String definitionUri : catalogMetadata.keySet()) {
						// Suffix match, for example a node URL "/ctx/app/w.xml" matches the key
						// "app/w.xml". Every matching key adds its own feed entry, so one node can
						// produce several.
						if (widgetNode.getDefinitionURL().endsWith(definitionUri)) {
							result.addCatalogEntryFeed(buildCatalogEntryFeed(widgetNode, catalogMetadata.get(definitionUri)));
						}
					}
				}

			}

			if (logger.isTraceEntryExitEnabled()) logger.traceExit("deployWidget", true);
		} catch (WidgetRegistryException e) {
			// Registry failures from palette updates or widget processing are wrapped so callers
			// see only DeployException.
			throw new DeployException(e);
		}
	}

	/**
	 * The flags are true only for a case-insensitive "true". The name comes from the componentName
	 * parameter, else the file name. Title and description fall back to that name, so all three
	 * stay null when neither source exists.
	 */
	private DeployOptions getDeployOptions(File contentsFile, HashMap<String, String> params, Context context) throws DeployException {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("getDeployOptions", context, params, contentsFile);

			if (contentsFile != null)
				logger.traceEntry("getDeployOptions", "contentsFile.AbsolutePath: " + contentsFile.getAbsolutePath());
		}

		// forceDeploy
		boolean forceDeploy = false;
		String forceDeployParam = params.get("forceDeploy");
		if (forceDeployParam != null) 
		{
			if ("true".equalsIgnoreCase(forceDeployParam)) {forceDeploy = true;}
		}

		// onlyDeploy - skip adding the widgets to the palette and the catalog feed
		boolean onlyDeploy = false;
		String onlyDeployParam = params.get("onlyDeploy");
		if (onlyDeployParam != null) {
			if ("true".equalsIgnoreCase(onlyDeployParam)) {
				onlyDeploy = true;
			}
		}

		// first try componentName param
		String componentName = params.get("componentName");
		String title = params.get("title");
		String description = params.get("description");

		// then the file name of the contentsFile File
		if (componentName == null && contentsFile != null)
		{
			componentName = contentsFile.getName();
		}

		// then the title
		if (title == null ) {
			title = componentName;
		}


		// then the description
		if (description == null ) {
			description = componentName;	// default fall back to componentName
		}

		// componentVersion param is read but not used
		String componentVersion = params.get("componentVersion");

		if ( componentName != null ) {
			// The tracker turns the raw name into the application ID used for lookup, install and
			// update, taking the request context into account.
			componentName = LightweightWidgetsTracker.getInstance().getComponentName(componentName, context);
		}

		// A null file yields options with haveZipFile false, which deployWidget treats as a
		// request to reuse an installed application.
		if ( contentsFile == null ) {

			return new DeployOptions(componentName, componentVersion, forceDeploy, onlyDeploy, false, title, description);
		}
		else
			return new DeployOptions(componentName, componentVersion, forceDeploy, onlyDeploy, true, title, description);

	}


	/**
	 * Holds the resolved values deployWidget reads. The title is stored as shortName and passed to
	 * the tracker and error messages under that name.
	 */
	private class DeployOptions {
		private final String componentName;

		private final boolean onlyDeploy;
		private final boolean haveZipFile;
		private final String shortName;
		private final String description;

		public DeployOptions(String componentName, String version,	boolean forceDeploy, boolean onlyDeploy, boolean haveZipFile, String title, String description) {
			this.componentName = componentName;
			this.shortName = title;
			this.onlyDeploy = onlyDeploy;
			this.haveZipFile = haveZipFile;
			this.description = description;
		}
	}
}
