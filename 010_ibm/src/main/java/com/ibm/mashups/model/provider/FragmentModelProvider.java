package com.ibm.mashups.model.provider;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.FragmentModel;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The model of the markup fragments ("com.ibm.mashups.model.fragment").
 */
public interface FragmentModelProvider extends ModelProvider {

    /**
     * @return the fragment model of the page
     */
    public FragmentModel getFragmentModel(HttpServletRequest request, HttpServletResponse response, ObjectID pageID)
            throws ModelException;

    /**
     * @return the fragment model of the request's page
     */
    public FragmentModel getFragmentModel(HttpServletRequest request, HttpServletResponse response)
            throws ModelException;
}
