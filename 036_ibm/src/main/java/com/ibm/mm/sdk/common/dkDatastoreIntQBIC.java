/*
 * Declares an image-feature datastore contract on top of dkDatastore: it manages databases,
 * catalogs, servers and users, adds and removes features, and loads images. Images go in either
 * directly through processImages or through queueImages followed by processImageQueue. Catalog
 * work sits alongside openCatalog and closeCatalog, and the interface itself fixes no call order.
 * Every list method returns plain Object, so callers must cast to whatever type an implementation
 * produces, and every method can throw the broad Exception.
 */
package com.ibm.mm.sdk.common;

/**
 * <code>dkDatastoreIntQBIC</code> is a list of methods that any QBIC datastore
 * must implement.
 * 
 */
public interface dkDatastoreIntQBIC extends dkDatastore
{

    public abstract void addColorFeature() throws DKException, Exception;

    public abstract void addColorHistogramFeature() throws DKException, Exception;

    public abstract void addDrawFeature() throws DKException, Exception;

    /**
     * This general form takes a numeric feature identifier and an overwrite flag, beside the four
     * fixed-type add methods with no arguments.
     */
    public abstract void addFeature(int featureID, boolean overwrite) throws DKException, Exception;

    public abstract void addTextureFeature() throws DKException, Exception;

    public abstract String catalogName() throws DKException, Exception;

    public abstract void closeCatalog() throws DKException, Exception;

    public abstract void createCatalog(String catalogName, String objTableName) throws DKException, Exception;

    public abstract void createDatabase(String databaseName) throws DKException, Exception;

    public abstract String databaseName() throws DKException, Exception;

    public abstract void deleteCatalog(String catalogName, String dropType) throws DKException, Exception;

    public abstract void deleteDatabase(String databaseName) throws DKException, Exception;

    public abstract void deleteServer(String serverName) throws DKException, Exception;

    public abstract void deleteUser(String userName) throws DKException, Exception;

    public abstract String getLibServerName() throws DKException, Exception;

    /**
     * listCatalogs has this no-argument form and an overload taking a database name, and both
     * return Object.
     */
    public abstract Object listCatalogs() throws DKException, Exception;

    public abstract Object listCatalogs(String databaseName) throws DKException, Exception;

    public abstract Object listColorImages() throws DKException, Exception;

    public abstract Object listDatabases() throws DKException, Exception;

    public abstract Object listDrawImages() throws DKException, Exception;

    public abstract Object listFeatures() throws DKException, Exception;

    public abstract Object listHistogramImages() throws DKException, Exception;

    public abstract Object listTextureImages() throws DKException, Exception;

    public abstract Object listUsers() throws DKException, Exception;

    public abstract void openCatalog(String catalogName, String insert) throws DKException, Exception;

    public abstract void processImageQueue() throws DKException, Exception;

    /**
     * processImages and queueImages both take an array of DKImageRecordQBIC plus an int, named
     * small and insert respectively.
     */
    public abstract void processImages(DKImageRecordQBIC aImages[], int small) throws DKException, Exception;

    public abstract void queueImages(DKImageRecordQBIC aImages[], int insert) throws DKException, Exception;

    /**
     * reCatalogImages takes only an int cacheSize and no image array, unlike processImages and
     * queueImages.
     */
    public abstract void reCatalogImages(int cacheSize) throws DKException, Exception;

    public abstract void removeColorFeature() throws DKException, Exception;

    public abstract void removeColorHistogramFeature() throws DKException, Exception;

    public abstract void removeDrawFeature() throws DKException, Exception;

    public abstract void removeTextureFeature() throws DKException, Exception;

    /**
     * updateServer takes a data source, a user name and an int port, while updateUser pairs a user
     * name with a password.
     */
    public abstract void updateServer(String dataSource, String userName, int port) throws DKException, Exception;

    public abstract void updateUser(String userName, String password) throws DKException, Exception;

}
