/*
 * Builds community controllers from the servlet request and response and the CommunityModel that
 * they change.
 */
package com.ibm.mashups.model.provider;

import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.model.CommunityModel;
import com.ibm.mashups.model.CommunityModelController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Makes the controllers of the communities.
 */
public interface CommunityModelControllerProvider extends ModelControllerProvider {

    /**
     * Throws CannotInstantiateControllerException when no controller can be built.
     */
    public CommunityModelController createCommunityModelController(HttpServletRequest request,
            HttpServletResponse response, CommunityModel model) throws CannotInstantiateControllerException;
}
