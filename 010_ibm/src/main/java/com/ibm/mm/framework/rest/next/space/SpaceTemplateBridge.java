/*
 * Turns a space, named by its id, into a template node. translate first builds a template through
 * a template model controller from an export context that holds the current user, the located
 * space node and the two include flags. When user preferences are included, the content bytes of
 * that first result go through an import context to build a second node, which replaces the first.
 * Each helper takes the request and response from the Context through ContextUtil, so models and
 * controllers are looked up per call. Only the identification service is cached in a field; the
 * providers are fixed by the constructor.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.TemplateModelController;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.template.ModifiableTemplateNode;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.space.exception.SpaceNotFoundException;
import com.ibm.mm.framework.rest.next.template.RestTemplateImportCreateContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SpaceTemplateBridge {
    private static final String COPYRIGHT = "Licensed Materials - Property of Northwind, , " +
    "(C) 5724-U69 Copyright Northwind 2008, 2010 - All Rights reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind.";
    
    private final SpaceModelProvider spaceModelProvider;
    private final TemplateModelProvider templateModelProvider;
    private final TemplateModelControllerProvider templateModelControllerProvider;
    private final UserModelProvider userModelProvider;
    private IdentificationService idService;
        
    public SpaceTemplateBridge(SpaceModelProvider spaceModelProvider, TemplateModelProvider templateModelProvider, TemplateModelControllerProvider templateModelControllerProvider, UserModelProvider userModelProvider) {
        this.spaceModelProvider = spaceModelProvider;
        
        this.templateModelProvider = templateModelProvider;
        this.templateModelControllerProvider = templateModelControllerProvider;
        
        this.userModelProvider = userModelProvider;
    }
    
    /**
     * With includeUserPref false, the node built from the export context is returned as is. With
     * it true, two template nodes are created and only the second is returned. An id that does not
     * resolve throws SpaceNotFoundException before any template is created.
     */
    public ModifiableTemplateNode translate(String spaceId, boolean includeWidgets, boolean includeUserPref, Context context) throws ModelException, SpaceNotFoundException {
        
        ModifiableTemplateNode templateNode = translateBinaryContentOnly(spaceId, includeWidgets, includeUserPref, context);
        if (includeUserPref) {
            // The bytes of the exported node feed an import create context, so the caller gets the
            // node built from that content instead of the export node.
            templateNode = translateFullFledged(templateNode.getContent(), context);
        }
        
        return templateNode;
    }

    /**
     * The user is resolved before the space. If the space lookup throws, no controller is obtained
     * and nothing is created.
     */
    private ModifiableTemplateNode translateBinaryContentOnly(String spaceId, boolean includeWidgets, boolean includeUserPref, Context context) throws SpaceNotFoundException, ModelException {
        User user = getCurrentUser(context);
        SpaceNode space = getExportedSpaceNode(spaceId, context);
        
        RestSpaceExportCreateContext ctx = new RestSpaceExportCreateContext(user, space, includeWidgets, includeUserPref);
        return getTemplateModelController(context).create(TemplateNode.class, ctx);
    }
    
    private ModifiableTemplateNode translateFullFledged(byte[] content, Context context) throws ModelException {
        RestTemplateImportCreateContext ctx = new RestTemplateImportCreateContext(content);
        return getTemplateModelController(context).create(TemplateNode.class, ctx);        
    }

    private User getCurrentUser(Context context) {
        HttpServletRequest request = ContextUtil.getRequest(context);
        return userModelProvider.getCurrentUser(request);
    }

    /**
     * The string id becomes an ObjectID through generateID with a null second argument and is
     * looked up through the space model's locator. A null result becomes SpaceNotFoundException
     * carrying the original id, so callers never receive a null node.
     */
    private SpaceNode getExportedSpaceNode(String spaceId, Context context) throws SpaceNotFoundException {
        HttpServletRequest request = ContextUtil.getRequest(context);
        HttpServletResponse response = ContextUtil.getResponse(context);
        
        SpaceModel spaceModel = spaceModelProvider.getSpaceModel(request, response);
        ObjectID id = getIdentificationService().generateID(spaceId, null);
        
        SpaceNode node = spaceModel.getLocator().findByID(id);
        if (node == null) { 
            throw new SpaceNotFoundException(spaceId); 
        }
        return node;
    }

    /**
     * Each call fetches the template model again and creates a new controller from it. A translate
     * with user preferences therefore creates two controllers.
     */
    private TemplateModelController getTemplateModelController(Context context) throws ModelException {
        HttpServletRequest request = ContextUtil.getRequest(context);
        HttpServletResponse response = ContextUtil.getResponse(context);
        
        TemplateModel templateModel = templateModelProvider.getTemplateModel(request, response);
        return templateModelControllerProvider.createTemplateModelController(request, response, templateModel);
    }
    
    /**
     * The service is taken from Activator on first use and then reused by this instance.
     */
    private IdentificationService getIdentificationService() {
        if (idService == null) {
            idService = Activator.getIdentificationService();
        }
        return idService;
    }
}
