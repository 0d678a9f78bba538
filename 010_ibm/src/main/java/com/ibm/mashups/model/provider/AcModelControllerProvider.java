/*
 * Builds access-control controllers from the servlet request and response and the AcModel that
 * they change.
 */
package com.ibm.mashups.model.provider;

import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.model.AcModel;
import com.ibm.mashups.model.AcModelController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Makes the controllers of access control.
 */
public interface AcModelControllerProvider extends ModelControllerProvider {

    /**
     * Throws CannotInstantiateControllerException when no controller can be built.
     */
    public AcModelController createAcModelController(HttpServletRequest request, HttpServletResponse response,
            AcModel model) throws CannotInstantiateControllerException;
}
