package com.ibm.mm.sdk.common;

/** This interface defines methods that are expected to be provided on an object of class dkPool.
 */
public interface dkPool
{

   /** This method returns the server name of the dkPool.
    * @return serverName - server name
    */
   public String getServerName();

   /** This method sets the server name of the dkPool.
    * @param serverName - server name
    */
   public void setServerName(String serverName)
     throws DKException, Exception;

   /** This method returns the configuration string of the dkPool.
    * @return configString - configuration string
    */
   public String getConfigurationString();

   /**
    * This method sets the configuration string.
    *
    * @param configString some defined configuration string
    * @exception DKException general exception with explanation
  * @throws Exception
    * @see com.ibm.mm.sdk.common.dkPool#getConfigurationString()
    */
   public void setConfigurationString(String configString)
     throws DKException, Exception;

 /**
    * This method returns maximum pool size.
    *
    * @return maximum pool size
    * @see com.ibm.mm.sdk.common.dkPool#setMaxPoolSize(int)
    */
   public int getMaxPoolSize();

  /**
   * This method sets maximum pool size.
   *
   * @param maxPoolSize
   * @exception DKException general exception with explanation
 * @throws Exception
   * @see com.ibm.mm.sdk.common.dkPool#getMaxPoolSize()
   */
   public void setMaxPoolSize(int maxPoolSize)
     throws DKException, Exception;

  /**
   * This method returns minimum pool size.
   *
   * @return minimum pool size
   * @see com.ibm.mm.sdk.common.dkPool#setMinPoolSize(int)
   */
   public int getMinPoolSize();

  /**
   * This method sets minimum pool size.
   *
   * @param minPoolSize
   * @exception DKException general exception with explanation
 * @throws Exception
   * @see com.ibm.mm.sdk.common.dkPool#getMinPoolSize()
 */
   public void setMinPoolSize(int minPoolSize)
    throws DKException, Exception;

  /**
   * This method gets the idle timeout value.
   *
   * @return timeout value
   * @see com.ibm.mm.sdk.common.dkPool#setIdleTimeOut(int)
   */
   public int getIdleTimeOut();

  /**
   * This method sets the idle timeout value.
   *
   * @param timeOut
   * @exception DKException general exception with explanation
 * @throws Exception
   * @see com.ibm.mm.sdk.common.dkPool#getIdleTimeOut()
   */
   public void setIdleTimeOut(int timeOut)
    throws DKException, Exception;

   /**
    * This method gets the connection timeout value.
    *
    * @return timeout value
    * @see com.ibm.mm.sdk.common.dkPool#setConnTimeOut(int)
    */
   public int getConnTimeOut();

  /**
   * This method sets the connection timeout value.
   *
   * @param timeOut timeout value
   * @exception DKException general exception with explanation
 * @throws Exception
   * @see com.ibm.mm.sdk.common.dkPool#getConnTimeOut()
   */
   public void setConnTimeOut(int timeOut)
     throws DKException, Exception;


   /**
   * This method gets the orphan timeout value.
   *
   * @return timeout value
   * @see com.ibm.mm.sdk.common.dkPool#setOrphanTimeOut(int)
   */
   public int getOrphanTimeOut();

  /**
   * This method sets the orphan timeout value.
   *
   * @param timeOut
   * @exception DKException general exception with explanation
   * @see com.ibm.mm.sdk.common.dkPool#getOrphanTimeOut()
 * @throws Exception
   */
   public void setOrphanTimeOut(int timeOut)
     throws DKException, Exception;


  /**
   * Initializes the pool's connections.
   *
   * @param login
   * @param passwd
   * @param minSize
   * @exception DKException general exception with explanation
 * @throws Exception
   */
   public void initConnections(String login, String passwd, int minSize)
     throws DKException, Exception;


   /**
    * This method is used to obtain a connection from the pool.
    *
    * @return DKHandle
    * @exception DKException general exception with explanation
  * @throws Exception
    */
  public DKHandle getConnection(String userid, String passwd)
   throws DKException, Exception;

   /**
    * This method is used to return a connection to the pool
    *
    * @param ds the connection
    * @exception DKException general exception with explanation
  * @throws Exception
    */
  public void returnConnection(DKHandle ds)
   throws DKException, Exception;

   /**
    * Return the pool's connect type
   * @throws Exception
    */
   public String poolConnectType() throws Exception;

   /**
    * Destroys the pool.
   * @throws Exception
    */
   public void destroy() throws DKException, Exception;

   /** Get the repository type */
   public String getRepositoryType();
   /** Set the repository type */
   public void setRepositoryType(String repositoryID);

}
