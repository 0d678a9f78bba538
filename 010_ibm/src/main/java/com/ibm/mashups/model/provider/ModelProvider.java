package com.ibm.mashups.model.provider;

/**
 * Hands out a model; the platform finds each by the id of its model.
 */
public interface ModelProvider {
}
