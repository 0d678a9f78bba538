/*
 * Builds space controllers from the servlet request and response and the SpaceModel that they
 * change.
 */
package com.ibm.mashups.model.provider;

import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.SpaceModelController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Makes the controllers of the spaces.
 */
public interface SpaceModelControllerProvider extends ModelControllerProvider {

    /**
     * Throws CannotInstantiateControllerException when no controller can be built.
     */
    public SpaceModelController createSpaceModelController(HttpServletRequest request, HttpServletResponse response,
            SpaceModel model) throws CannotInstantiateControllerException;
}
