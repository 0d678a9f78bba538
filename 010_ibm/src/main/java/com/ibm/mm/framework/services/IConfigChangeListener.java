package com.ibm.mm.framework.services;

/**
 * Told when a configuration changes.
 */
public interface IConfigChangeListener {

    public void configChanged();
}
