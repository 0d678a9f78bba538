/*
 * Hands out the space model for a servlet request and its response.
 */
package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.SpaceModel;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The model of the spaces ("com.ibm.mashups.model.space").
 */
public interface SpaceModelProvider extends ModelProvider {

    /**
     * Both the request and the response are passed to the provider.
     */
    public SpaceModel getSpaceModel(HttpServletRequest request, HttpServletResponse response);
}
