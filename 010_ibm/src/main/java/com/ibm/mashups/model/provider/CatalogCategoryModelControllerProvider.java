/*
 * Builds controllers that change the widget catalog from the servlet request and response and the
 * CatalogCategoryModel that they act on.
 */
package com.ibm.mashups.model.provider;

import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.model.CatalogCategoryModel;
import com.ibm.mashups.model.CatalogCategoryModelController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Makes the controllers that change the widget catalog ("com.ibm.mashups.model.catalog").
 */
public interface CatalogCategoryModelControllerProvider extends ModelControllerProvider {

    /**
     * Throws CannotInstantiateControllerException when no controller can be built for this request
     * and model.
     */
    public CatalogCategoryModelController createCatalogCategoryModelController(HttpServletRequest request,
            HttpServletResponse response, CatalogCategoryModel model) throws CannotInstantiateControllerException;
}
