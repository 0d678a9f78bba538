package com.ibm.mashups.model.provider;

/**
 * Makes the controllers of the templates.
 */
public interface TemplateModelControllerProvider extends ModelControllerProvider {
}
