package com.ibm.mashups.model;

import com.ibm.mashups.Locator;
import com.ibm.mashups.ac.AcResource;

/**
 * The access control of the resources.
 */
public interface AcModel {

    public Locator<AcResource> getLocator();
}
