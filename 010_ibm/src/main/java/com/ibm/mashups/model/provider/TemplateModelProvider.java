package com.ibm.mashups.model.provider;

/**
 * The model of the space and page templates ("com.ibm.mashups.model.template").
 */
public interface TemplateModelProvider extends ModelProvider {
}
