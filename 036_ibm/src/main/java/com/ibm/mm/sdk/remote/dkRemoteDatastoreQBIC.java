package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKImageRecordQBIC;

import java.rmi.RemoteException;

/**
 * <p>
 * Defines the image-specific methods for the remote QBIC datastore.
 * </p><p>
 * Please refer to base class {@link com.ibm.mm.sdk.remote.dkRemoteDatastore} for other
 * base methods for remote datastores.
 * </p>
 */
public interface dkRemoteDatastoreQBIC
	extends dkRemoteDatastore
{
	/**
	 * The color, histogram, draw and texture add and remove methods take no arguments. addFeature
	 * is the only form that takes a feature number and a rebuild flag.
	 */
	public void addColorFeature() 
		throws DKException, RemoteException, Exception;

	public void addColorHistogramFeature() 
		throws DKException, RemoteException, Exception;

	public void addDrawFeature() 
		throws DKException, RemoteException, Exception;

	/*!
	** \brief
	**        Adds a feature extractor to the catalog.
	** \param feature
	**        The feature extractor.
	** \param rebuild
	**        The flag whether to rebuild images.
	*/
	public void addFeature(
			int feature, 
			boolean rebuild
	) 
		throws DKException, RemoteException, Exception;

	public void addTextureFeature() 
		throws DKException, RemoteException, Exception;

	/**
	 * catalogName, databaseName and getLibServerName return plain Strings, and they are read on
	 * the server at each call.
	 */
	public String catalogName() 
		throws DKException, RemoteException, Exception;

	/*!
	** \brief
	**        Closes the open catalog
	*/
	public void closeCatalog() 
		throws DKException, RemoteException, Exception;

	/*!
	** \brief
	**        Creates a new catalog in server's datastore.
	** \param catalog_name
	**        The catalog name.
	*/
	public void createCatalog(
			String err, 
			String catalog_name
	) 
		throws DKException, RemoteException, Exception;

	/*!
	** \brief
	**        Creates a database for a QBIC server
	** \param qbicDBName
	**        The name of the database.
	*/
	public void createDatabase(
			String qbicDBName
	) 
		throws DKException, RemoteException, Exception;

	public String databaseName() 
		throws DKException, RemoteException, Exception;

	/*!
	** \brief
	**        Deletes the catalog from server's datastore.
	** \param catalog_name
	**        The catalog name.
	*/
	public void deleteCatalog(
			String err, 
			String catalog_name
	) 
		throws DKException, RemoteException, Exception;

	/*!
	** \brief
	**        Drops the database for a QBIC server
	** \param qbicDBName
	**        The name of the database.
	*/
	public void deleteDatabase(
			String qbicDBName
	) 
		throws DKException, RemoteException, Exception;

	/**
	 * The server is named only by serverName. updateServer also takes a description and an int
	 * connId.
	 */
	public void deleteServer(
			String serverName
	) 
		throws DKException, RemoteException, Exception;

	/*!
	** \brief
	**        Deletes a user from server's datastore for a QBIC server
	** \param userID
	**        The user to delete.
	*/
	public void deleteUser(
			String userID
	) 
		throws DKException, RemoteException, Exception;

	public String getLibServerName() 
		throws DKException, RemoteException, Exception;

	/**
	 * Every list method returns Object, so callers must cast the result. These signatures do not
	 * fix its concrete type.
	 */
	public Object listCatalogs() 
		throws DKException, RemoteException, Exception;

	/**
	 * err comes before the name, in the same position as in createCatalog, deleteCatalog and
	 * openCatalog.
	 */
	public Object listCatalogs( String err ) 
		throws DKException, RemoteException, Exception;

	public Object listColorImages() 
		throws DKException, RemoteException, Exception;

	public Object listDatabases() 
		throws DKException, RemoteException, Exception;

	public Object listDrawImages() 
		throws DKException, RemoteException, Exception;

	public Object listFeatures() 
		throws DKException, RemoteException, Exception;

	public Object listHistogramImages() 
		throws DKException, RemoteException, Exception;

	public Object listTextureImages() 
		throws DKException, RemoteException, Exception;

	/*!
	** \brief
	**        Lists users from server's datastore for a QBIC server
	*/
	public Object listUsers() 
		throws DKException, RemoteException, Exception;

	/*!
	** \brief
	**        Opens a catalog in server's datastore.
	** \param catalog_name
	**        The catalog name.
	*/
	public void openCatalog(
			String err, 
			String catalog_name
	) 
		throws DKException, RemoteException, Exception;

	public void processImageQueue() 
		throws DKException, RemoteException, Exception;

	/**
	 * processImages and queueImages take the same arguments: an array of DKImageRecordQBIC and an
	 * int options.
	 */
	public void processImages( DKImageRecordQBIC[] qbicImages, int options ) 
		throws DKException, RemoteException, Exception;

	public void queueImages( DKImageRecordQBIC[] qbicImages, int options ) 
		throws DKException, RemoteException, Exception;

	/**
	 * Takes only an int option. No image list is passed, unlike processImages and queueImages.
	 */
	public void reCatalogImages( int option ) 
		throws DKException, RemoteException, Exception;

	public void removeColorFeature() 
		throws DKException, RemoteException, Exception;

	public void removeColorHistogramFeature() 
		throws DKException, RemoteException, Exception;

	public void removeDrawFeature() 
		throws DKException, RemoteException, Exception;

	/*!
	** \brief
	**        Removes the texture feature extractor.
	*/
	public void removeTextureFeature() 
		throws DKException, RemoteException, Exception;

	public void updateServer(
			String serverName, 
			String description, 
			int connId
	) 
		throws DKException, RemoteException, Exception;

	/*!
	** \brief
	**        Updates the specified user for a QBIC server
	** \param userID
	**        The user to update.
	** \param password
	**        The password of the user.
	*/
	public void updateUser(
			String userID, 
			String password
	) 
		throws DKException, RemoteException, Exception;

}
