/*
 * Hands out the community model for a servlet request and its response.
 */
package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.CommunityModel;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The model of the communities ("com.ibm.mashups.model.community").
 */
public interface CommunityModelProvider extends ModelProvider {

    /**
     * Both the request and the response are passed to the provider.
     */
    public CommunityModel getCommunityModel(HttpServletRequest request, HttpServletResponse response);
}
