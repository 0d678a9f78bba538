package com.ibm.mm.sdk.common;

/**
 * Sets and gets the configuration characteristics of the pooling handle.
 * Use these methods to specify attributes such as serverName, configurationString, 
 * maximum and minimum poolsizes, idle timeout and connection timeout.
 *
 * Please note that these JavaDoc class/interface descriptions describe a standard bean style
 * interface and are included here for informational purposes only.
 */
public interface dkPool
{

	/**
	 * Returns the name of the remote database server to connect to. This is the	 
	 * repository name.
	 * @return Database server name.
	 */
	public String getServerName();

	/**
	 * Sets the name of the remote database server to connect to. This is the
	 * repository name.
	 * @param serverName Database server name.
	 */
	public void setServerName(String serverName) throws DKException, Exception;

	/**
	 * Returns the Structured Query Language (SQL) string used to connect to the
	 * datastore.
	 * @return SQL connection string.
	 */
	public String getConfigurationString();

	/**
	 * Sets the Structured Query Language (SQL) string used to connect to the
	 * datastore.
	 * @param configurationString SQL connection string.
	 */
	public void setConfigurationString(String configurationString) throws DKException, Exception;

	/**
	 * Returns the maximum number of connection objects that can be allocated.
	 * @return maxPoolSize Maximum pool size.
	 */
	public int getMaxPoolSize();

	/**
	 * Sets the maximum number of connection objects that can be allocated.
	 * @param maxPoolSize Maximum pool size.
	 */
	public void setMaxPoolSize(int maxPoolSize) throws DKException, Exception;

	/**
	 * Returns the minimum size of the connection pool. This is the smallest
	 * number of connection objects in the pool. It excludes the connection
	 * objects that cannot be used because they were allocated to a different
	 * thread.
	 * @return minPoolSize Minimum pool size.
	 */
	public int getMinPoolSize();

	/**
	 * Sets the minimum size of the connection pool. This is the smallest
	 * number of connection objects in the pool. It excludes the connection
	 * objects that cannot be used because they were allocated to a different
	 * thread..
	 * @param minPoolSize Minimum pool size.
	 */
	public void setMinPoolSize(int minPoolSize) throws DKException, Exception;

	/**
	 * Returns the number of seconds that a datastore connection can remain idle
	 * before it is freed.
	 * @return idleTimeout Number of seconds.
	 */
	public int getIdleTimeOut();

	/**
	 * Sets the number of seconds that a datastore connection can remain idle
	 * before it is freed.
	 * @param idleTimeOut Number of seconds.
	 */
	public void setIdleTimeOut(int idleTimeOut) throws DKException, Exception;

	/**
	 * Returns the number of seconds that a datastore connection can remain connected	 
	 * before it is freed.
	 * @return connTimeOut Number of seconds.
	 */
	public int getConnTimeOut();

	/**
	 * Sets the number of seconds that a datastore connection can remain connected
	 * before it is freed.
	 * @param connTimeOut Number of seconds.
	 */
	public void setConnTimeOut(int connTimeOut) throws DKException, Exception;
	
	/**
	 * Returns the number of seconds that a connected client can remain orphaned
	 * before it is logically only freed. This logical freeing allows another client
	 * to be brought in.
	 * @return orphanTimeOut Number of seconds.
	 */
	public int getOrphanTimeOut();

	/**
	 * Sets the number of seconds that a connected client can remain orphaned
	 * before it is logically only freed. This logical freeing allows another client
	 * to be brought in.
	 * @param orphanTimeOut Number of seconds.
	 */
	public void setOrphanTimeOut(int orphanTimeOut) throws DKException, Exception;
	
	/**
	 * Initializes the handles and allocates the connections.	 
	 * The connections are virtual connections to the datastore and are allocated on per thread basis.<br>
	 * The maxPoolSize refers to the maximum number of connection objects in the thread that can be allocated per thread.<br> 
	 * The minPoolSize refers to the minimum number of connection objects available for use in the thread pool or 
	 * the minimum number of connections that can always be kept open.
	 */
	public void initConnections(String userid, String password, int threadCount) 
		throws DKException, Exception;
	
	/**
	 * Allocates connection for the serverType from the Connection-Pool and returns the connection handle
	 * and also sets the number of connection.
	 */
	public DKHandle getConnection(String userid, String password) 
		throws DKException, Exception;
		
	/**
	 * returns a connection to the Connection-Pool
	 */
	public void returnConnection(DKHandle handle)
		throws DKException, Exception;
	
	/**
	 * returns the configurationString of the poolConnections.
	 */
	public String poolConnectType() 
		throws Exception;

	/**
	 * Destroys the connection pool.
	 */
	public void destroy()
		throws DKException, Exception;
}
