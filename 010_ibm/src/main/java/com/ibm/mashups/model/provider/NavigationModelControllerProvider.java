/*
 * Builds navigation controllers from the servlet request and response and the NavigationModel that
 * they change.
 */
package com.ibm.mashups.model.provider;

import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Makes the controllers of the navigation.
 */
public interface NavigationModelControllerProvider extends ModelControllerProvider {

    /**
     * Throws CannotInstantiateControllerException when no controller can be built for this request
     * and model.
     */
    public NavigationModelController createNavigationModelController(HttpServletRequest request,
            HttpServletResponse response, NavigationModel model) throws CannotInstantiateControllerException;
}
