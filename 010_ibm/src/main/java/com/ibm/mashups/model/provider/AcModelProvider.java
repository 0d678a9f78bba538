/*
 * Hands out the access-control model for a servlet request and its response.
 */
package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.AcModel;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The model of access control ("com.ibm.mashups.model.ac").
 */
public interface AcModelProvider extends ModelProvider {

    /**
     * Each call takes both the request and the response.
     */
    public AcModel getAcModel(HttpServletRequest request, HttpServletResponse response);
}
