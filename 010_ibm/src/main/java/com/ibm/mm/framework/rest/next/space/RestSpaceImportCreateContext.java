/*
 * Carries the inputs and intermediate results of a space import from one step to the next. The
 * constructor fixes the user, template, providers and model controllers and turns the requested
 * locale codes into Locale objects. Setters let later steps attach the created space node, parsed
 * template data, navigation ID map, access-control controller, zip name, request URL, space ID,
 * context and a page ID. isAddingAccessControl reports when that state is complete, and
 * getCopyLocale filters the locale list through per-type configuration flags.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.AcModelController;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.space.ModifiableSpaceNode;
import com.ibm.mashups.space.SpaceImportCreateContext;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.util.LocalHelper;

import java.util.Locale;
import java.util.Map;

/**
 * Helper class to pass parameters to the space import process.
 *
 */
public class RestSpaceImportCreateContext implements SpaceImportCreateContext {
	
	/* static fields */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Software, , " //$NON-NLS-1$ 
		+ "(C) 5724-U69 Copyright Example Software Inc. 2008, 2010 - All Rights reserved. " //$NON-NLS-1$ 
		+ "US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$ 
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Software Inc."; //$NON-NLS-1$

	private User user;
	private TemplateNode templateNode;
	private NavigationModelController navigationModelController;
	private ThemeModelProvider themeModelProvider;
	private AcModelController acModelController;
	/**
	 * spaceNode, parsedTemplateData and navigationElementIDMap start null and are filled only by
	 * their setters; together with acModelController they decide isAddingAccessControl.
	 */
	private ModifiableSpaceNode spaceNode;
	private Object parsedTemplateData;
	private Map<String, ObjectID> navigationElementIDMap;
	private UserModelProvider userModelProvider;
	private String zipFileName;
	private String requsetURL;
	private String spaceId;
	private WidgetModelController widgetModelController;
	private Locale[] copyLocales;
	/**
	 * Explicitly null from the constructor; changed only through setImportedBSpace6xPageID.
	 */
	private String importedBSpace6xPageID;
	
	/**
	 * Not set by the constructor, so getContext returns null until setContext is called.
	 */
	private Context context;
	/**
	 * 
	 * @param navigationModelController
	 * @param themeModelProvider
	 * @param templateNode
	 * @param user
	 * @param userModelProvider
	 * @param widgetModelController
	 * @param copyNLS
	 *            locales to copy
	 */
	public RestSpaceImportCreateContext(NavigationModelController navigationModelController, ThemeModelProvider themeModelProvider,
			TemplateNode templateNode, User user,
			UserModelProvider userModelProvider,
			WidgetModelController widgetModelController, String[] copyNLS) {
		this.navigationModelController = navigationModelController;
		this.themeModelProvider = themeModelProvider;
		this.templateNode = templateNode;
		this.user = user;
		this.userModelProvider = userModelProvider;
		this.widgetModelController = widgetModelController;
		
		// A null copyNLS leaves copyLocales null, and getCopyLocale then returns null for every
		// type. Otherwise each code maps to the Locale at the same index, so two codes give a
		// two-element array.
		if (copyNLS != null) {
			this.copyLocales = new Locale[copyNLS.length];
			for (int index = 0 ; index < copyNLS.length; index++ ) {
				this.copyLocales[index] = LocalHelper.getLocale(copyNLS[index]);
			}
		}
		this.importedBSpace6xPageID = null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceImportCreateContext#getNavigationModelController()
	 */
	public NavigationModelController getNavigationModelController() {
		return navigationModelController;
	}

	public void setNavigationModelController(NavigationModelController navigationModelController) {
		this.navigationModelController = navigationModelController;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceImportCreateContext#getThemeModelProvider()
	 */
	public ThemeModelProvider getThemeModelProvider() {
		return themeModelProvider;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceImportCreateContext#getTemplateNode()
	 */
	public TemplateNode getTemplateNode() {
		return templateNode;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceImportCreateContext#getUser()
	 */
	public User getUser() {
		return user;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceImportCreateContext#getAcModelController()
	 */
	public AcModelController getAcModelController() {
		return acModelController;
	}

	/**
	 * Until a controller is set here, isAddingAccessControl stays false.
	 */
	public void setAcModelController(AcModelController acModelController) {
		this.acModelController = acModelController;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceImportCreateContext#getSpaceNode()
	 */
	public ModifiableSpaceNode getSpaceNode() {
		return spaceNode;
	}

	/**
	 * Setting the space node meets one of the four conditions that isAddingAccessControl checks.
	 */
	public void setSpaceNode(ModifiableSpaceNode spaceNode) {
		this.spaceNode = spaceNode;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceImportCreateContext#getParsedTemplateData()
	 */
	public Object getParsedTemplateData() {
		return parsedTemplateData;
	}

	public void setParsedTemplateData(Object parsedTemplateData) {
		this.parsedTemplateData = parsedTemplateData;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceImportCreateContext#getNavigationElementIDMap()
	 */
	public Map<String, ObjectID> getNavigationElementIDMap() {
		return navigationElementIDMap;
	}

	public void setNavigationElementIDMap(
			Map<String, ObjectID> navigationElementIDMap) {
		this.navigationElementIDMap = navigationElementIDMap;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceImportCreateContext#isAddingAccessControl()
	 */
	public boolean isAddingAccessControl() {
		// All four values must be non-null; with any one missing, for example before setSpaceNode
		// has run, the result is false.
		if (acModelController != null && spaceNode != null && parsedTemplateData != null && navigationElementIDMap != null) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceImportCreateContext#getUserModelProvider()
	 */
	public UserModelProvider getUserModelProvider() {
		return userModelProvider;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceImportCreateContext#getZipFileName()
	 */
	public String getZipFileName() {
		return zipFileName;
	}

	public void setZipFileName(String zipFileName) {
		this.zipFileName = zipFileName;
	}

	/**
	 * Returns whatever setRequestURL stored, or null if it was never called.
	 */
	public String getRequestURL() {
		return requsetURL;
	}

	public void setRequestURL(String requsetURL) {
		this.requsetURL = requsetURL;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceImportCreateContext#getSpaceId()
	 */
 	public String getSpaceId() {
 		return spaceId;
 	}

	public void setSpaceId(String spaceId) {
		this.spaceId = spaceId;
	}

	public void setWidgetModelController(WidgetModelController widgetModelController) {
		this.widgetModelController = widgetModelController;
	} 
	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceImportCreateContext#getWidgetModelController()
	 */
	public WidgetModelController getWidgetModelController() {
		return widgetModelController;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.space.SpaceImportCreateContext#getCopyLocale(com.ibm.mashups.space.SpaceImportCreateContext.COPY_TYPE)
	 */
	public Locale[] getCopyLocale(COPY_TYPE type) {

		// Each copy type reads its own flag, defaulting to "true". When the flag equals "true"
		// exactly, the method returns null instead of the locales; any other value, such as
		// "false" or "TRUE", returns copyLocales. For example, with
		// com.ibm.mashups.space.copy.localizations.pages unset, PAGES yields null, while setting
		// it to false yields the constructor's locales.
		if (type == COPY_TYPE.SPACE) {
			if ("true".equals(Platform.getInstance().getConfigService().getString("com.ibm.mashups.space.copy.localizations.space", "true")) ) {
				return null;
			}
		} else if (type == COPY_TYPE.PAGES) {
			if ("true".equals(Platform.getInstance().getConfigService().getString("com.ibm.mashups.space.copy.localizations.pages", "true"))) {
				return null;
			}
		} else if (type == COPY_TYPE.WIDGETS) {
			if ("true".equals(Platform.getInstance().getConfigService().getString("com.ibm.mashups.space.copy.localizations.widgets", "true"))) {
				return null;
			}
		}

		// Reached for any other type, including null, and whenever the matching flag is not
		// "true"; it is itself null when no locale codes were given.
		return copyLocales;
	}

	public String getImportedBSpace6xPageID() {
		return importedBSpace6xPageID;
	}

	public void setImportedBSpace6xPageID(String importedBSpace6xPageID) {
		this.importedBSpace6xPageID = importedBSpace6xPageID;
	}
}
