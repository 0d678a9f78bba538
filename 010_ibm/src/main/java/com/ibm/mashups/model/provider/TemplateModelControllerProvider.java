/*
 * Builds template controllers from the servlet request and response and the TemplateModel that
 * they change.
 */
package com.ibm.mashups.model.provider;

import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.TemplateModelController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Makes the controllers of the templates.
 */
public interface TemplateModelControllerProvider extends ModelControllerProvider {

    /**
     * Throws CannotInstantiateControllerException when no controller can be built.
     */
    public TemplateModelController createTemplateModelController(HttpServletRequest request,
            HttpServletResponse response, TemplateModel model) throws CannotInstantiateControllerException;
}
