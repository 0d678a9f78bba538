package com.ibm.mashups.model.provider;

/**
 * Makes the controllers that change a model; the platform finds each by the id of its model.
 */
public interface ModelControllerProvider {
}
