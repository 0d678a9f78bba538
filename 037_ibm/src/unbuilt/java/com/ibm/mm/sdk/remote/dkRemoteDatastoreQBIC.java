/*
 * Declares the remote operations for image catalogs. They create and delete databases and the
 * catalogs inside them, open and close a catalog, choose which image features are recorded, take
 * image records in directly or through a queue, and list what exists. Many methods take no
 * arguments, so the catalog they act on is not passed in. It comes from state the implementing
 * object holds, and openCatalog is the call that names a catalog to open. A last group reads the
 * library server name and manages servers and users. Every method declares Exception, so callers
 * must handle it in full.
 */
package com.ibm.mm.sdk.remote;

/**
 * The <tt>dkRemoteDatastoreQBIC</tt> inteface contains methods
 * to access QBIC Catalog specific functions.   
 *   
 * <p>Location: /com/ibm/mm/sdk/remote/dkRemoteDatastoreQBIC.java
 */
public interface dkRemoteDatastoreQBIC extends dkRemoteDatastore {


  /**
   * A database is named by a plain string, and the catalog methods below pass this same name to
   * say which database holds the catalog.
   */
  public abstract void  createDatabase( java.lang.String databaseName ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract void  deleteDatabase( java.lang.String databaseName ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * A catalog is addressed by the database name and the catalog name together, so each catalog
   * call sends both.
   */
  public abstract void  createCatalog( java.lang.String databaseName, java.lang.String catalogName ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract void  deleteCatalog( java.lang.String databaseName, java.lang.String catalogName ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract void  openCatalog( java.lang.String databaseName, java.lang.String catalogName ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * closeCatalog names nothing, so it acts on whatever catalog the remote object holds from an
   * earlier openCatalog.
   */
  public abstract void  closeCatalog(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * The four named add methods take no arguments and act on the open catalog; addFeature instead
   * picks the feature by an int code and also takes a boolean flag.
   */
  public abstract void  addColorFeature(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract void  addDrawFeature(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract void  addColorHistogramFeature(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract void  addTextureFeature(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract void  addFeature( int featureType, boolean flag ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * Each remove method matches one named add method and, like it, takes no arguments, so it works
   * on the open catalog.
   */
  public abstract void  removeColorFeature(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract void  removeDrawFeature(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract void  removeColorHistogramFeature(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract void  removeTextureFeature(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * count is sent beside the array rather than read from images.length, so the two can differ; RMI
   * still serializes the whole array into the call even when count is smaller.
   */
  public abstract void  processImages( com.ibm.mm.sdk.common.DKImageRecordQBIC[] images, int count ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * Takes the same array and count as processImages; processImageQueue below takes no records at
   * all, so it can only act on records already held on the remote side, such as those passed here.
   */
  public abstract void  queueImages( com.ibm.mm.sdk.common.DKImageRecordQBIC[] images, int count ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract void  processImageQueue(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * Takes a single int option whose allowed values this interface does not fix.
   */
  public abstract void  reCatalogImages( int option ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * The list methods return Object, so the caller must cast the result to the type the
   * implementation actually sends; a wrong cast fails with ClassCastException at run time.
   */
  public abstract java.lang.Object listDatabases(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract java.lang.Object listCatalogs(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * The no-argument listCatalogs names no database, so what it lists rests on the remote object's
   * state; this overload names the database explicitly.
   */
  public abstract java.lang.Object listCatalogs( java.lang.String databaseName ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract java.lang.Object listFeatures(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract java.lang.Object listColorImages(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract java.lang.Object listHistogramImages(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract java.lang.Object listDrawImages(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract java.lang.Object listTextureImages(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * databaseName and catalogName take no arguments and read back names the remote object holds.
   */
  public abstract java.lang.String databaseName(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public abstract java.lang.String catalogName(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  public abstract java.lang.String getLibServerName() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * port is an int here, while the load-balancing getPort methods elsewhere return a String, so a
   * value moved between them needs converting.
   */
  public abstract void  updateServer( java.lang.String serverName, 
                                   java.lang.String hostName,
                                   int port ) throws com.ibm.mm.sdk.common.DKException,
                                                      java.rmi.RemoteException,
                                                      java.lang.Exception;
  public abstract void  deleteServer( java.lang.String serverName ) throws com.ibm.mm.sdk.common.DKException,
                                                                      java.rmi.RemoteException,
                                                                      java.lang.Exception;
  public abstract java.lang.Object listUsers() throws com.ibm.mm.sdk.common.DKException,
                                                      java.rmi.RemoteException,
                                                      java.lang.Exception;
  /**
   * updateUser takes the user name and password together; deleteUser below needs only the name.
   */
  public abstract void updateUser( java.lang.String userName,
                                   java.lang.String password ) throws com.ibm.mm.sdk.common.DKException,
                                                                   java.rmi.RemoteException,
                                                                   java.lang.Exception;

  public abstract void deleteUser( java.lang.String userName ) throws com.ibm.mm.sdk.common.DKException,
                                                                   java.rmi.RemoteException,
                                                                   java.lang.Exception;
}
