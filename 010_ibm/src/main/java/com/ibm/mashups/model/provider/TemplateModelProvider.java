package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.TemplateModel;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The model of the space and page templates ("com.ibm.mashups.model.template").
 */
public interface TemplateModelProvider extends ModelProvider {

    public TemplateModel getTemplateModel(HttpServletRequest request, HttpServletResponse response);
}
