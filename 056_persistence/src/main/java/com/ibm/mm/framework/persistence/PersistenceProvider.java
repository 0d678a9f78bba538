package com.ibm.mm.framework.persistence;

/**
 * Stores the resources of one model (spaces, pages, layouts…) and hands out their home.
 */
public interface PersistenceProvider {

    public ResourceHome getResourceHome();
}
