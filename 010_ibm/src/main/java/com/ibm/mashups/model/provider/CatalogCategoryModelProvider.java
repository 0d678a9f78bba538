package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.CatalogCategoryModel;
import com.ibm.mashups.user.User;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The model of the widget catalog ("com.ibm.mashups.model.catalog").
 */
public interface CatalogCategoryModelProvider extends ModelProvider {

    /**
     * @return the catalog as the user of the request sees it
     */
    public CatalogCategoryModel getCatalogCategoryModel(HttpServletRequest request, HttpServletResponse response);

    /**
     * @return the catalog that all users share
     */
    public CatalogCategoryModel getDefaultCatalogCategoryModel();

    public CatalogCategoryModel getCatalogCategoryModel(User user);
}
