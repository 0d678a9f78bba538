package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkServerDef;

import java.sql.Connection;

/**
 * <b>Description:</b> This interface represents utility methods
 * for database specific parts of ICM.
 */
public interface PDataBaseUtilICM 
{	
	/**
	 * <b>Description:</b> This method is used to get the definition for
	 * the JDBC driver that is being used.
	 * 
	 * @return - definition for the JDBC driver being used.
	 */
	public String getJDBCDriver() throws DKException;
	/**
	 * <b>Description:</b> This method is used to set the jdbc driver
	 * defined in the dkServerDef object.
	 * 
	 * @param value jdbc driver definition string
	 * @param serverDef dkServerDef object
	 */
	public void setJDBCDriver( String value, dkServerDef serverDef )throws DKException;
	/**
	 * <b>Description:</b> This method is used to set the default
	 * jdbc driver(s).
	 */
	public void setDefaultDriver()throws Exception;
	/**
	 * <b>Description:</b> This method is used to set the database URL
	 * from a database name and a data source name.
	 * 
	 * @param databaseName database name.
	 * @param dataSourceDefSourceName data source name.
	 */
	public void setDBUrl( String databaseName, String dataSourceDefSourceName )throws DKException;
	/**
	 * <b>Description:</b> This method is used to set the database URL.
	 * 
	 * @param macroDSUrl - macro of a valid database name.
	 * 
	 */
	public void setDBUrl( String macroDSUrl )throws DKException;
	
	/**
	 * <b>Description:</b> This method is used to set the underlying clients
	 * Operating System.
	 * 
	 * @param OS Client OS 
	 * 
	 */
	public void setClientOS( String OS )throws DKException;
	/**
	 * <b>Description:</b> This method is used to get the underlying clients
	 * Operating System.
	 * 
	 * @return - Client OS 
	 * 
	 */
	public String getClientOS() throws DKException;
	/**
	 * <b>Description:</b> This method is used to get the database URL used
	 * for database connectivity.
	 *
	 * @return - database URL
	 **/
	public String getDBUrl()throws DKException;
	/**
	 * <b>Description:</b> This method is used to get the database URL used
	 * for database connectivity.
	 * 
	 * @param databaseName database name
	 *
	 * @return - database URL
	 **/
	public String getDBUrl( String databaseName )throws DKException;
	/**
	 * <b>Description:</b> This method is used to get the database URL used
	 * for database connectivity, without the database name.
	 *
	 * @return - database URL
	 **/
	public String getDBUrlWithOutDBName()throws DKException;
	
	
	/**
	 * <b>Description:</b> This method sets the current schema to be
	 * used during database queries on the given connection.
	 *
	 * @param connectionICM database connection
	 * @param schemaName current schema to be used during database queries associated
	 * with connection.
	 **/
	public void setSchemaPerSession( Connection connectionICM, String schemaName ) throws DKException, Exception;
	/**
	 * <b>Description:</b> This method is used to create a properly formatted
	 * query string that validates the given schema.
	 *
	 * @param schemaName schema name
	 *
	 * @return - query string
	 **/
	public String getSchemaValidateQryString(String schemaName) throws DKException;
	/**
	 * <b>Description:</b> This method is used to check if the
	 * database is cataloged on the ICM client.
	 *
	 * @param locType location type to check
	 * 
	 * @return true if cataloged, false otherwise
	 **/
	public boolean isDBCataloged(int locType) throws DKException;
	
}
