/*
 * Builds controllers for the markup fragments from the servlet request and response and the
 * FragmentModel that they change.
 */
package com.ibm.mashups.model.provider;

import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.model.FragmentModel;
import com.ibm.mashups.model.FragmentModelController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Makes the controllers of the markup fragments.
 */
public interface FragmentModelControllerProvider extends ModelControllerProvider {

    /**
     * Throws CannotInstantiateControllerException when no controller can be built.
     */
    public FragmentModelController createFragmentModelController(HttpServletRequest request,
            HttpServletResponse response, FragmentModel model) throws CannotInstantiateControllerException;
}
