/*
 * Builds widget model controllers from a WidgetModel, with or without the servlet request. Unlike
 * the other controller providers shown here, it takes no response.
 */
package com.ibm.mashups.model.provider;

import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.WidgetModelController;

import javax.servlet.http.HttpServletRequest;

/**
 * Makes the controllers of the widget model.
 */
public interface WidgetModelControllerProvider extends ModelControllerProvider {

    /**
     * Takes only the model, with no request.
     */
    public WidgetModelController createWidgetModelController(WidgetModel model)
            throws CannotInstantiateControllerException;

    /**
     * Takes the model and the HTTP request. Failure shows as CannotInstantiateControllerException.
     */
    public WidgetModelController createWidgetModelController(WidgetModel model, HttpServletRequest request)
            throws CannotInstantiateControllerException;
}
