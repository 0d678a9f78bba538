package com.ibm.mm.framework.lightweight.deploy.catalog;

import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.model.CatalogCategoryModel;
import com.ibm.mashups.model.CatalogCategoryModelController;
import com.ibm.mashups.model.provider.CatalogCategoryModelControllerProvider;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The controller side of the catalog of the deployed zip widgets: that catalog changes only through
 * the deployment (LightweightWidgetsTracker), so no controller is handed out.
 */
public class LightweightWidgetCatalogModelControllerProvider implements CatalogCategoryModelControllerProvider {

	public CatalogCategoryModelController createCatalogCategoryModelController(HttpServletRequest request,
			HttpServletResponse response, CatalogCategoryModel model) throws CannotInstantiateControllerException {
		throw new CannotInstantiateControllerException();
	}
}
