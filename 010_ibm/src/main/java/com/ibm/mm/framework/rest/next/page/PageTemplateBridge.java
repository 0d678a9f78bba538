/*
 * Turns a page ID from a REST request into a template node whose content holds the exported page.
 * translate finds the current user and the navigation node for the ID, wraps both in a
 * RestPageExportCreateContext, and asks a template model controller to create a TemplateNode from
 * it. The user, the node and the controller all come from the request and response held in the
 * same context. The four model providers are fixed at construction, while the identification
 * service is fetched on first use and then kept in the instance.
 */
package com.ibm.mm.framework.rest.next.page;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.TemplateModelController;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.template.ModifiableTemplateNode;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.page.exception.PageNotFoundException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PageTemplateBridge {
	private static final String COPYRIGHT =
	    "Licensed Materials - Property of Example Vendor, , " +
	    "(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
	    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	    "GSA ADP Schedule Contract with Example Vendor.";

    private final NavigationModelProvider navModelProvider;
    private final TemplateModelProvider templateModelProvider;
    private final TemplateModelControllerProvider templateModelControllerProvider;
    private final UserModelProvider userModelProvider;
    /**
     * Not final because getIdentificationService fills it on first use; it stays null until then.
     */
    private IdentificationService idService;
    
    public PageTemplateBridge(NavigationModelProvider navModelProvider,
	    TemplateModelProvider templateModelProvider,
	    TemplateModelControllerProvider templateModelControllerProvider,
	    UserModelProvider userModelProvider){
    	this.navModelProvider = navModelProvider;
    	this.templateModelProvider = templateModelProvider;
    	this.templateModelControllerProvider = templateModelControllerProvider;
    	this.userModelProvider = userModelProvider;
    }
    
    /**
     * Public entry point that only delegates. PageNotFoundException is raised when the ID matches
     * no navigation node, and that happens before any template model is built.
     */
    public ModifiableTemplateNode translate(String pageId, Context context) throws ModelException, PageNotFoundException {
    	return translateBinaryContentOnly(pageId,context);
    }
    
    private ModifiableTemplateNode translateBinaryContentOnly(String pageId, Context context) throws PageNotFoundException, ModelException{
		User user = getCurrentUser(context);
		NavigationNode navNode = getExportedNavNode(pageId, context);
        RestPageExportCreateContext pageExportCreateContext = 
    		new RestPageExportCreateContext(user,navNode);
    		// The controller is built only after the node lookup has succeeded, so an unknown page
    		// ID never opens a template model.
    		TemplateModelController template = getTemplateModelController(context);
		ModifiableTemplateNode templateNode = template
				.create(TemplateNode.class,
				pageExportCreateContext);
		return templateNode;
	}
    
    private User getCurrentUser(Context context){
		HttpServletRequest request = ContextUtil.getRequest(context);
		return userModelProvider.getCurrentUser(request);
	}
    
    /**
     * The ID string becomes an ObjectID through the identification service, with null as the
     * second argument, and is looked up in this request's navigation model. A null result becomes
     * PageNotFoundException carrying the raw ID.
     */
    private NavigationNode getExportedNavNode(String templateID, Context context) throws PageNotFoundException {
		HttpServletRequest request = ContextUtil.getRequest(context);
		ContextUtil.getResponse(context);
		NavigationModel model = navModelProvider.getNavigationModel(request);
		
		ObjectID objectID = getIdentificationService().generateID(templateID, null);
		NavigationNode navNode = model.getLocator().findByID(objectID);
		if(navNode == null)
			throw new PageNotFoundException(templateID);
		return navNode;
	}
    
    private TemplateModelController getTemplateModelController(Context context) throws ModelException { 
		final HttpServletRequest request = ContextUtil.getRequest(context);
		final HttpServletResponse response = ContextUtil.getResponse(context);
		// The model and the controller are both built from the same request and response, so the
		// created node belongs to this request's template model.
		TemplateModel templateModel = templateModelProvider.getTemplateModel(request, response);
		return templateModelControllerProvider.createTemplateModelController(request,
			response, templateModel);
    }

	/**
	 * Fetched from the Activator the first time the field is found null; later calls reuse the
	 * stored service.
	 */
	private IdentificationService getIdentificationService() {
		if (idService == null) {
			idService = Activator.getIdentificationService();
		}

		return idService;
	}
}
