/*
 * Extends dkDatastore with administration of databases and their catalogs, image features, image
 * cataloging, servers and users. Four fixed feature kinds each have add and remove methods, with
 * addFeature taking a numeric type and a flag. Images arrive as DKImageRecordQBIC arrays that are
 * either processed directly or queued for processImageQueue. The listings return Object.
 */
package com.ibm.mm.sdk.common;

public interface dkDatastoreIntQBIC
    extends dkDatastore
{
    public abstract void createDatabase(String databaseName)
        throws DKException, Exception;

    public abstract void deleteDatabase(String databaseName)
        throws DKException, Exception;

    /**
     * Creating, deleting and opening a catalog each take both the database and the catalog name.
     */
    public abstract void createCatalog(String databaseName, String catalogName)
        throws DKException, Exception;

    public abstract void deleteCatalog(String databaseName, String catalogName)
        throws DKException, Exception;

    public abstract void openCatalog(String databaseName, String catalogName)
        throws DKException, Exception;

    /**
     * closeCatalog takes no names, so any catalog it acts on must come from state kept by the
     * implementation.
     */
    public abstract void closeCatalog()
        throws DKException, Exception;

    public abstract void addColorFeature()
        throws DKException, Exception;

    public abstract void addDrawFeature()
        throws DKException, Exception;

    public abstract void addColorHistogramFeature()
        throws DKException, Exception;

    public abstract void addTextureFeature()
        throws DKException, Exception;

    /**
     * The general form takes an int feature type and a boolean flag; there is no matching general
     * remove, only the four named removes.
     */
    public abstract void addFeature(int featureType, boolean flag)
        throws DKException, Exception;

    public abstract void removeColorFeature()
        throws DKException, Exception;

    public abstract void removeDrawFeature()
        throws DKException, Exception;

    public abstract void removeColorHistogramFeature()
        throws DKException, Exception;

    public abstract void removeTextureFeature()
        throws DKException, Exception;

    /**
     * count is passed apart from the array, so it can differ from images.length.
     */
    public abstract void processImages(DKImageRecordQBIC images[], int count)
        throws DKException, Exception;

    public abstract void queueImages(DKImageRecordQBIC images[], int count)
        throws DKException, Exception;

    public abstract void processImageQueue()
        throws DKException, Exception;

    public abstract void reCatalogImages(int option)
        throws DKException, Exception;

    public abstract Object listDatabases()
        throws DKException, Exception;

    /**
     * listCatalogs has a no-argument form and one scoped to a database name.
     */
    public abstract Object listCatalogs()
        throws DKException, Exception;

    public abstract Object listCatalogs(String databaseName)
        throws DKException, Exception;

    public abstract Object listFeatures()
        throws DKException, Exception;

    public abstract Object listColorImages()
        throws DKException, Exception;

    public abstract Object listHistogramImages()
        throws DKException, Exception;

    public abstract Object listDrawImages()
        throws DKException, Exception;

    public abstract Object listTextureImages()
        throws DKException, Exception;

    public abstract String databaseName()
        throws DKException, Exception;

    public abstract String catalogName()
        throws DKException, Exception;

    public abstract String getLibServerName()
        throws DKException, Exception;

    /**
     * A server entry carries a name, host name and int port; deleteServer removes it by name
     * alone.
     */
    public abstract void updateServer(String serverName, String hostName, int port)
        throws DKException, Exception;

    public abstract void deleteServer(String serverName)
        throws DKException, Exception;

    public abstract Object listUsers()
        throws DKException, Exception;

    /**
     * Users are updated with a name and password and deleted by name; listUsers returns Object.
     */
    public abstract void updateUser(String userName, String password)
        throws DKException, Exception;

    public abstract void deleteUser(String userName)
        throws DKException, Exception;
}
