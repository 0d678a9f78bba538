package com.ibm.mm.sdk.util;

import com.ibm.mm.sdk.internal.PGenMessage;

/**
 * A mutable holder of server definition settings with public getters and setters. Only the
 * repository type is validated, and no field is checked against another. There is no
 * synchronization, so an instance shared between threads needs outside locking.
 */
public class DKServerConfigDefICM
{
	/// \brief Resource Manager Communication Type <BR>
	public enum DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE
	{
		/**
		 * Reordering these constants changes their ordinal values and their natural ordering as an
		 * enum.
		 */
		HTTPS_AVAILABLE,
		HTTPS_ONLY,
		HTTP
	}

	/// \brief Constructor <BR>
	public DKServerConfigDefICM()
	{
	}

	/// \brief Get name of server <BR>
	public String getName()
	{
		return _serverName;
	}

	/// \brief Set name of server <BR>
	public void setName( String name )
	{
		_serverName = name;
	}

	/// \brief Get repository type
	public String getRepositoryType()
	{
		return _repositoryType;
	}

	/// \brief Set repository type
	public void setRepositoryType( String repositoryType ) throws Exception
	{
		// The match is exact and case-sensitive against these four strings only. A null argument
		// throws NullPointerException here, because equals is called on the argument. On rejection
		// the field keeps its previous value, so a failed call never leaves the object
		// half-updated.
		if( repositoryType.equals( "DB2" ) ||
				repositoryType.equals( "DB2CON" ) ||
				repositoryType.equals( "ORACLE" ) ||
				repositoryType.equals( "ORACON" ) )
		{
			_repositoryType = repositoryType;
		}
		else
		{
			// The message joins the shared message text with the method name and the rejected
			// value in quotes. An empty string is therefore still visible in it as "".
			throw new Exception( PGenMessage.getMessage( 38 )
					+ " : DKServerConfigDefICM.setRepostoryType(\""
					+ repositoryType + "\")" );
		}
	}

	/// \brief Get the database schema name <BR>
	public String getSchemaName( )
	{
		return _schemaName;
	}
	
	/// \brief Set the database schema name <BR>
	public void setSchemaName( String schemaName )
	{
		_schemaName = schemaName;
	}
	
	/// \brief Is single sign-on enabled? <BR>
	public boolean isSingleSignOn( )
	{
		return _singleSignOn;
	}

	/// \brief Enable single sign-on <BR>
	public void setSingleSignOn( boolean singleSignOn )
	{
		_singleSignOn = singleSignOn;
	}
	/// \brief Is server authentication enabled? <BR>
	public boolean isServerAuthentication( )
	{
		return _serverAuth;
	}

	/// \brief enable server authentication <BR>
	public void setServerAuthentication( boolean serverAuth )
	{
		// Starts true, unlike single sign-on, which starts false.
		_serverAuth = serverAuth;
	}

	/// \brief Is the database remote? <BR>
	public boolean isRemote()
	{
		return _remote;
	}

	/// \brief Set remote attribute <BR>
	public void setRemote( boolean remote )
	{
		// Only the flag changes here; host, port and database names keep their values.
		_remote = remote;
	}

	/// \brief Get hostname of machine where database resides <BR>
	public String getHostName()
	{
		return _hostName;
	}

	/// \brief Set hostname of machine where database resides <BR>
	public void setHostName( String hostName )
	{
		_hostName = hostName;
	}

	/// \brief Get database port number <BR>
	public int getPortNumber()
	{
		return _port;
	}

	/// \brief Set database port number <BR>
	public void setPortNumber( int port )
	{
		_port = port;
	}

	/// \brief Get remote database name of system object server <BR>
	public String getRemoteDatabase()
	{
		return _remoteDB;
	}

	/// \brief Set remote database name for system object server <BR>
	public void setRemoteDatabase(String remoteDB)
	{
		_remoteDB = remoteDB;
	}

	/// \brief Get network node name if remote <BR>
	public String getNodeName()
	{
		return _nodeName;
	}

	/**
	 * Set network node name used when the database is remote. The value is stored as given,
	 * including null.
	 */
	public void setNodeName(String nodeName)
	{
		_nodeName = nodeName;
	}

	/// \brief Get operating system name
	public String getOSType()
	{
		return _osType;
	}

	/// \brief Set operating system name
	public void setOSType(String osType)
	{
		_osType = osType;
	}

	/// \brief Set JDBC driver <BR>
	public void setJDBCDriver(String jdbcDriver)
	{
		_jdbcDriver = jdbcDriver;
	}

	/// \brief Get JDBC driver <BR>
	public String getJDBCDriver()
	{
		return _jdbcDriver;
	}

	/// \brief Set JDBC connection URL <BR>
	public void setJDBCConnectionURL(String jdbcConnectionURL)
	{
		_jdbcConnectionURL = jdbcConnectionURL;
	}

	/// \brief Get JDBC connection URL <BR>
	public String getJDBCConnectionURL()
	{
		return _jdbcConnectionURL;
	}

	/// \brief Set JNDI indirect reference <BR>
	public void setJNDIReference(String jndiReference)
	{
		_jndiIndirectReference = jndiReference;
	}

	/// \brief Get JNDI indirect reference <BR>
	public String getJNDIReference()
	{
		return _jndiIndirectReference;
	}

	/// \brief Set the GMTSysAttrTimestamp field <BR>
	public void setGMTSysAttrTimestamp(boolean gmtSysAttrTimestamp)
	{
		_gmtSysAttrTimestamp = gmtSysAttrTimestamp;
	}

	/// \brief Return the GMTSysAttrTimestamp field <BR>
	public boolean getGMTSysAttrTimestamp()
	{
		return _gmtSysAttrTimestamp;
	}
	
	/// \brief Set the GMTSysAttrDate field <BR>
	public void setGMTSysAttrDate(boolean gmtSysAttrDate)
	{
		_gmtSysAttrDate = gmtSysAttrDate;
	}

	/// \brief Return the GMTSysAttrDate field <BR>
	public boolean getGMTSysAttrDate()
	{
		return _gmtSysAttrDate;
	}

	/// \brief Set the GMTDocRoutingAttrTimestamp field <BR>
	public void setGMTDocRoutingAttrTimestamp(boolean gmtDocRoutingAttrTimestamp)
	{
		_gmtDocRoutingAttrTimestamp = gmtDocRoutingAttrTimestamp;
	}
	
	/// \brief Get the GMTDocRoutingAttrTimestamp field <BR>
	public boolean getGMTDocRoutingAttrTimestamp()
	{
		return _gmtDocRoutingAttrTimestamp;
	}

	/// \brief Get the SysAttrTimestampAsJavaSQLTimestamp field <BR>
	public boolean getSysAttrTimestampAsJavaSQLTimestamp()
	{
		return _sysAttrTimestampAsJavaSQLTimestamp;
	}

	/// \brief Set SysAttrTimestampAsJavaSQLTimestamp field <BR>
	public void setSysAttrTimestampAsJavaSQLTimestamp(boolean sysAttrTimestampAsJavaSQLTimestamp)
	{
		_sysAttrTimestampAsJavaSQLTimestamp = sysAttrTimestampAsJavaSQLTimestamp;
	}

	/// \brief Get GMTSysTimestamp
	public boolean getGMTSysTimestamp()
	{
		return _gmtSysTimestamp;
	}

	/// \brief Set GMTSysTimestamp <BR>
	public void setGMTSysTimestamp(boolean gmtSysTimestamp)
	{
		_gmtSysTimestamp = gmtSysTimestamp;
	}

	/// \brief Get GMTUserAttrTimestamp
	public boolean getGMTUserAttrTimestamp()
	{
		return _gmtUserAttrTimestamp;
	}

	/// \brief Set GMTUserAttrTimestamp <BR>
	public void setGMTUserAttrTimestamp (boolean gmtUserAttrTimestamp)
	{
		_gmtUserAttrTimestamp = gmtUserAttrTimestamp;
	}
	
	/// \brief Get GMTUserAttrDate
	public boolean getGMTUserAttrDate()
	{
		return _gmtUserAttrDate;
	}

	/// \brief Set GMTUserAttrDate <BR>
	public void setGMTUserAttrDate (boolean gmtUserAttrDate)
	{
		_gmtUserAttrDate = gmtUserAttrDate;
	}

	/// \brief Get GMTUserAttrTime
	public boolean getGMTUserAttrTime()
	{
		return _gmtUserAttrTime;
	}

	/// \brief Set GMTUserAttrTime<BR>
	public void setGMTUserAttrTime(boolean gmtUserAttrTime)
	{
		_gmtUserAttrTime = gmtUserAttrTime;
	}
	

	/// \brief Get Database version for the connected server object server.
	/// \return The database version.
	public String getDatabaseVersion()
	{
		return _dbVersion;
	}

	/// \brief Set Database version for the connected server object server.
	public void setDatabaseVersion( String databaseVersion )
	{
		_dbVersion = databaseVersion;
	}


	/// \brief Get DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE field <BR>
	public DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE getResourceManagerCommunicationType()
	{
		return _rmCommType;
	}

	/// \brief Set DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE field <BR>
	public void setResourceManagerCommunicationType( DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE rmCommType )
	{
		// Stores the constant as given. The SSL fields below stay unchanged whatever type is
		// chosen.
		_rmCommType = rmCommType;
	}

	/// \brief Get ResourceManagerSSLCertificateAuthentication field <BR>
	public boolean isResourceManagerSSLCertificateAuthentication()
	{
		return _rmSSLCertAuth;
	}

	/// \brief Set ResourceManagerSSLCertificateAuthentication field <BR>
	public void setResourceManagerSSLCertificateAuthentication( boolean sslCertificateAuthentication )
	{
		_rmSSLCertAuth = sslCertificateAuthentication;
	}

	/// \brief Get ResourceManagerSSLTrustStore field <BR>
	public String getResourceManagerSSLTrustStore()
	{
		return  _rmSSLTrustStore;
	}

	/// \brief Set ResourceManagerSSLTrustStore field <BR>
	public void setResourceManagerSSLTrustStore( String trustStore)
	{
		_rmSSLTrustStore = trustStore;
	}

	/// \brief Get ResourceManagerSSLTrustStoreType field <BR>
	public String getResourceManagerSSLTrustStoreType()
	{
		return _rmSSLTrustStoreType;
	}

	/// \brief Set ResourceManagerSSLTrustStoreType field <BR>
	public void setResourceManagerSSLTrustStoreType( String trustStoreType )
	{
		_rmSSLTrustStoreType = trustStoreType;
	}

	/// \brief Get ResourceManagerSSLTrustStoreProviderName field <BR>
	public String getResourceManagerSSLTrustStoreProviderName()
	{
		return _strRMSSLTrustStoreProviderName;
	}

	/// \brief Set ResourceManagerSSLTrustStoreProviderName field <BR>
	public void setResourceManagerSSLTrustStoreProviderName(
			String trustStoreProviderName )
	{
		_strRMSSLTrustStoreProviderName = trustStoreProviderName;
	}

	/// \brief Get ResourceManagerSSLTrustManagerAlgorithm field <BR>
	public String getResourceManagerSSLTrustManagerAlgorithm()
	{
		return _strRMSSLTrustManagerAlgorithm;
	}

	/// \brief Set ResourceManagerSSLTrustManagerAlgorithm field <BR>
	public void setResourceManagerSSLTrustManagerAlgorithm(
			String trustManagerAlgorithm )
	{
		_strRMSSLTrustManagerAlgorithm = trustManagerAlgorithm;
	}

	/// \brief Get ResourceManagerSSLTrustManagerProviderName field <BR>
	public String getResourceManagerSSLTrustManagerProviderName()
	{
		return _strRMSSLTrustManagerProviderName;
	}

	/// \brief Set ResourceManagerSSLTrustManagerProviderName field <BR>
	public void setResourceManagerSSLTrustManagerProviderName(
			String trustManagerProviderName )
	{
		_strRMSSLTrustManagerProviderName = trustManagerProviderName;
	}

	/// \brief Get ResourceManagerSSLKeyStore field <BR>
	public String getResourceManagerSSLKeyStore() 
	{
		return _rmSSLKeyStore;
	}

	/// \brief Set ResourceManagerSSLKeyStore field <BR>
	public void setResourceManagerSSLKeyStore( String keyStore )
	{
		_rmSSLKeyStore = keyStore;
	}

	/// \brief Set ResourceManagerSSLKeyStoreType field <BR>
	public void setResourceManagerSSLKeyStoreType( String keyStoreType )
	{
		_rmSSLKeyStoreType = keyStoreType;
	}

	/// \brief Get ResourceManagerSSLKeyStoreType field <BR>
	public String getResourceManagerSSLKeyStoreType()
	{
		return _rmSSLKeyStoreType;
	}

	/// \brief Get ResourceManagerSSLKeyStoreProviderName field <BR>
	public String getResourceManagerSSLKeyStoreProviderName()
	{
		return _strRMSSLKeyStoreProviderName;
	}

	/// \brief Set ResourceManagerSSLKeyStoreProviderName field <BR>
	public void setResourceManagerSSLKeyStoreProviderName(
			String keyStoreProviderName )
	{
		_strRMSSLKeyStoreProviderName = keyStoreProviderName;
	}

	/// \brief Get ResourceManagerSSLKeyManagerAlgorithm field <BR>
	public String getResourceManagerSSLKeyManagerAlgorithm()
	{
		return _strRMSSLKeyManagerAlgorithm;
	}

	/// \brief Set ResourceManagerSSLKeyManagerAlgorithm field <BR>
	public void setResourceManagerSSLKeyManagerAlgorithm(
			String keyManagerAlgorithm )
	{
		_strRMSSLKeyManagerAlgorithm = keyManagerAlgorithm;
	}

	/// \brief Get ResourceManagerSSLKeyManagerProviderName field <BR>
	public String getResourceManagerSSLKeyManagerProviderName()
	{
		return _strRMSSLKeyManagerProviderName;
	}

	/// \brief Set ResourceManagerSSLKeyManagerProviderName field <BR>
	public void setResourceManagerSSLKeyManagerProviderName(
			String keyManagerProviderName )
	{
		_strRMSSLKeyManagerProviderName = keyManagerProviderName;
	}

	/// \brief Set ResourceManagerSSLCBCProtection field <BR>
	public void setResourceManagerSSLCBCProtection( boolean cbcProtection )
	{
		// Starts true, and this setter is the only way to turn the protection off.
		_rmSSLCBCProtection = cbcProtection;
	}

	/// \brief Get ResourceManagerSSLCBCProtection field <br>
	public boolean isResourceManagerSSLCBCProtection()
	{
		return _rmSSLCBCProtection;
	}

	/// \brief Get ResourceManagerSSLContextProtocol field <BR>
	public String getResourceManagerSSLContextProtocol()
	{
		return _strRMSSLContextProtocol;
	}

	/// \brief Set ResourceManagerSSLContextProtocol field <BR>
	public void setResourceManagerSSLContextProtocol(String contextProtocol)
	{
		_strRMSSLContextProtocol = contextProtocol;
	}

	/// \brief Get ResourceManagerSSLRandomNumberGeneratorAlgorithm
	/// field <BR>
	public String getResourceManagerSSLRandomNumberGeneratorAlgorithm()
	{
		return _strRMSSLRandomNumberGeneratorAlgorithm;
	}

	/// \brief Set ResourceManagerSSLRandomNumberGeneratorAlgorithm
	/// field <BR>
	public void setResourceManagerSSLRandomNumberGeneratorAlgorithm(
			String randomNumberGeneratorAlgorithm )
	{
		_strRMSSLRandomNumberGeneratorAlgorithm = randomNumberGeneratorAlgorithm;
	}
	
	/// \brief Is the database using SSL? <BR>
	public boolean isDatabaseSSLConnection()
	{
		return _dbSSL;
	}

	/// \brief Set database using SSL <BR>
	public void setDatabaseSSLConnection( boolean dbSSL )
	{
		// Only the flag changes; the SSL port and store fields keep their values.
		_dbSSL = dbSSL;
	}

	/// \brief Get database port number using SSL <BR>
	public int getDatabaseSSLPortNumber()
	{
		return _dbSSLPort;
	}

	/// \brief Set database port number using SSL <BR>
	public void setDatabaseSSLPortNumber( int portNumber )
	{
		// Kept apart from the plain database port. Changing one never changes the other.
		_dbSSLPort = portNumber;
	}

	/// \brief Get database SSL trust store <BR>
	public String getDatabaseSSLTrustStore()
	{
		return _dbSSLTrustStore;
	}

	/// \brief Set database SSL trust store <BR>
	public void setDatabaseSSLTrustStore( String trustStore )
	{
		_dbSSLTrustStore = trustStore;
	}

	/// \brief Set database SSL trust store type <BR>
	public void setDatabaseSSLTrustStoreType( String trustStoreType )
	{
		_dbSSLTrustStoreType = trustStoreType;
	}

	/// \brief Get database SSL trust store type <BR>
	public String getDatabaseSSLTrustStoreType()
	{
		return _dbSSLTrustStoreType;
	}

	/// \brief Get database SSL key store <BR>
	public String getDatabaseSSLKeyStore()
	{
		return _dbSSLKeyStore;
	}

	/// \brief Set database SSL key store <BR>
	public void setDatabaseSSLKeyStore( String keyStore )
	{
		_dbSSLKeyStore = keyStore;
	}

	/// \brief Set database SSL key store type <BR>
	public void setDatabaseSSLKeyStoreType( String keyStoreType )
	{
		_dbSSLKeyStoreType = keyStoreType;
	}

	/// \brief Get database SSL key store type <BR>
	public String getDatabaseSSLKeyStoreType()
	{
		return _dbSSLKeyStoreType;
	}

	/// \brief Set database SSL version <BR>
	public void setDatabaseSSLVersion( String sslVersion )
	{
		_dbSSLVersion = sslVersion;
	}

	/// \brief Get database SSL version <BR>
	public String getDatabaseSSLVersion( )
	{
		return _dbSSLVersion;
	}

	/// \brief Set database SSL cipher suites <BR>
	public void setDatabaseSSLCipherSuites( String cipherSuites )
	{
		_dbSSLCipherSuites = cipherSuites;
	}

	/// \brief Get Database SSL cipher suites <BR>
	public String getDatabaseSSLCipherSuites()
	{
		return _dbSSLCipherSuites;
	}

	/// \brief Set database SSL distinguished name match <BR>
	public void setDatabaseSSLDistinguishedNameMatch( boolean distinguishedNameMatch )
	{
		// Starts false, and it is independent of the database SSL flag.
		_dbSSLDistinguishedNameMatch = distinguishedNameMatch;
	}

	/// \brief Is database SSL distinguished name match? <BR>
	public boolean isDatabaseSSLDistinguishedNameMatch()
	{
		return _dbSSLDistinguishedNameMatch;
	}

	/// \brief Set UseSSLForURLBasedRetrieves field <BR>
	public void setUseSSLForURLBasedRetrieves(
			boolean useSSLForURLBasedRetrieves )
	{
		// Starts false, and it does not depend on the communication type chosen.
		_rmUseSSLForURLBasedRetrieves = useSSLForURLBasedRetrieves;
	}

	/// \brief Is UseSSLForURLBasedRetrieves field set? <BR>
	public boolean isUseSSLForURLBasedRetrieves()
	{
		return _rmUseSSLForURLBasedRetrieves;
	}

	/// \brief Set ResourceManagerConnectionTimeOut field <BR>
	public void setResourceManagerConnectionTimeOut( long timeOut )
	{
		// Stored without a range check. The initial value is -1 until this is called.
		_rmConnTimeOut = timeOut;
	}

	/// \brief Get ResourceManagerConnectionTimeOut field <BR>
	public long getResourceManagerConnectionTimeOut()
	{
		return _rmConnTimeOut;
	}

	/// \brief Set ResourceManagerConnectionPollInterval field <BR>
	public void setResourceManagerConnectionPollInterval( long pollInterval )
	{
		// Stored without a range check. The initial value is -1 until this is called.
		_rmConnPollInterval = pollInterval;
	}

	/// \brief Get ResourceManagerConnectionPollInterval field <BR>
	public long getResourceManagerConnectionPollInterval()
	{
		return _rmConnPollInterval;
	}

	/// \brief Set ResourceManagerConnectionReadTimeOut field <BR>
	public void setResourceManagerConnectionReadTimeOut( long readTimeOut )
	{
		// Stored without a range check. The initial value is -1 until this is called.
		_rmConnReadTimeOut = readTimeOut;
	}

	/// \brief Get ResourceManagerConnectionReadTimeOut field <BR>
	public long getResourceManagerConnectionReadTimeOut()
	{
		return _rmConnReadTimeOut;
	}

	/// \brief Get ResourceManagerSSLProtocolMinimumTLS12 field <BR>
	public boolean isResourceManagerSSLProtocolMinimumTLS12()
	{
		return _rmSSLProtocolMinTLS12;
	}

	/// \brief Set ResourceManagerSSLProtocolMinimumTLS12 field <BR>
	public void setResourceManagerSSLProtocolMinimumTLS12(boolean minimumTLS12)
	{
		// Starts false, and the allowable protocols string is not adjusted when it changes.
		_rmSSLProtocolMinTLS12 = minimumTLS12;
	}

	/// \brief Get ResourceManagerSSLCipherSuiteFiltering field <BR>
	public boolean isResourceManagerSSLCipherSuiteFiltering()
	{
		return _rmSSLCipherSuiteFiltering;
	}

	/// \brief Set ResourceManagerSSLCipherSuiteFiltering field <BR>
	public void setResourceManagerSSLCipherSuiteFiltering(
			boolean cipherSuiteFiltering )
	{
		// Starts true, and passing false does not clear the cipher suite list.
		_rmSSLCipherSuiteFiltering = cipherSuiteFiltering;
	}

	/// \brief Set ResourceManagerSSLCipherSuites field <BR>
	public void setResourceManagerSSLCipherSuites( String cipherSuites )
	{
		_rmSSLCipherSuites = cipherSuites;
	}

	/// \brief Get ResourceManagerSSLCipherSuites field <BR>
	public String getResourceManagerSSLCipherSuites()
	{
		return _rmSSLCipherSuites;
	}

	/// \brief Set ResourceManagerSSLAllowableProtocols field <BR>
	public void setResourceManagerSSLAllowableProtocols(
			String allowableProtocols )
	{
		_rmSSLAllowableProtocols = allowableProtocols;
	}

	/// \brief Get ResourceManagerSSLAllowableProtocols field <BR>
	public String getResourceManagerSSLAllowableProtocols()
	{
		return _rmSSLAllowableProtocols;
	}

	/// \brief Get InitAccessControlListCacheSize <BR>
	public int getInitAccessControlListCacheSize()
	{
		return _iInitACLCacheSize;
	}

	/// \brief Set InitAccessControlListCacheSize <BR>
	public void setInitAccessControlListCacheSize( int cacheSize )
	{
		// Stored as given, so 0 or a negative size is accepted.
		_iInitACLCacheSize = cacheSize;
	}

	/// \brief Returns TRUE if the JDBCPoolConfiguration tag is set
	public boolean getJDBCPoolConfiguration()
	{
		return _jdbcPoolCfg;
	}

	/// \brief Set JDBCPoolConfiguration Tag
	public void setJDBCPoolConfiguration( boolean jdbcPoolConfiguration )
	{
		// Only the flag changes; the pool type, subtype and prefix keep their values.
		_jdbcPoolCfg = jdbcPoolConfiguration;
	}

	/// \brief Get JDBCPoolType tag
	public String getJDBCPoolType()
	{
		return _jdbcPoolType;
	}

	/// \brief Set JDBCPoolType Tag
	public void setJDBCPoolType( String jdbcPoolType )
	{
		_jdbcPoolType = jdbcPoolType;
	}

	/// \brief Get JDBCPoolSubType tag
	public String getJDBCPoolSubType()
	{
		return _jdbcPoolSubType;
	}

	/// \brief Set JDBCPoolSubType tag
	public void setJDBCPoolSubType( String jdbcPoolSubType )
	{
		_jdbcPoolSubType = jdbcPoolSubType;
	}

	/// \brief Get JDBCPoolPrefix tag
	public String getJDBCPoolPrefix()
	{
		return _jdbcPoolPrefix;
	}

	/// \brief Set JDBCPoolPrefix tag
	public void setJDBCPoolPrefix( String jdbcPoolPrefix )
	{
		_jdbcPoolPrefix = jdbcPoolPrefix;
	}
	
	/// \brief Returns TRUE if the administrator ID can be used for the database pool
	public boolean getAllowAdministratorIdForDatabasePool()
	{
		return _allowAdminIdForDBPool;
	}

	/// \brief Set the flag for using the administrator ID for the database pool
	public void setAllowAdministratorIdForDatabasePool( boolean allowAdminIdForDBPool )
	{
		// Starts false, so the administrator ID is not allowed for the pool unless a caller sets
		// this.
		_allowAdminIdForDBPool = allowAdminIdForDBPool;
	}

	/// \brief Returns the trustWASAuthentication flag value
	public boolean getTrustWASAuthentication()
	{
		return _trustWASAuth;
	}

	/// \brief Set the trustWASAuthentication flag
	public void setTrustWASAuthentication( boolean trustWASAuth )
	{
		// Starts false, and nothing else in this class reads or changes it.
		_trustWASAuth = trustWASAuth;
	}

	/**
	 * Every String field starts as "" rather than null, so getters return non-null until a setter
	 * is passed null. None of the setters except setRepositoryType checks its argument.
	 */
	private String _serverName = "";
	/**
	 * This default is one of the four values the setter accepts, and the setter is the only other
	 * assignment. So getRepositoryType always returns one of those four strings.
	 */
	private String _repositoryType = "DB2";
	private String _schemaName = "";
	private boolean _singleSignOn = false;
	/**
	 * Server authentication, CBC protection and cipher suite filtering are the only flags that
	 * default to true. A fresh instance has them on, and callers that want them off must clear
	 * them explicitly.
	 */
	private boolean _serverAuth = true;
	/**
	 * The remote flag, host name, port, remote database and node name are separate fields.
	 * Clearing the remote flag does not reset the others, so they may still hold earlier values.
	 */
	private boolean _remote = false;
	private String _hostName = "";
	/**
	 * Port numbers are stored as given, with no check for 0, negatives or values above 65535.
	 */
	private int _port = 0;
	private String _remoteDB = "";
	private String _nodeName = "";
	private String _osType = "";
	private String _jdbcDriver = "";
	private String _jdbcConnectionURL = "";
	private String _jndiIndirectReference = "";
	private String _dbVersion = "";

	/**
	 * Each of these date and time flags is independent, and all start false. Setting one has no
	 * effect on the others.
	 */
	private boolean _gmtSysAttrTimestamp = false;
	private boolean _gmtSysAttrDate = false;
	private boolean _gmtUserAttrTimestamp = false;
	private boolean _gmtUserAttrDate = false;
	private boolean _gmtUserAttrTime = false;
	private boolean _gmtDocRoutingAttrTimestamp = false;
	private boolean _sysAttrTimestampAsJavaSQLTimestamp = false;
	private boolean _gmtSysTimestamp = false;

	/**
	 * Defaults to plain HTTP. The setter accepts null, after which the getter returns null instead
	 * of any constant.
	 */
	private DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE _rmCommType = DK_ICM_SERVER_DEFINITION_RM_COMM_TYPE.HTTP;
	private String _rmSSLTrustStore = "";
	private String _rmSSLTrustStoreType = "";
	private String _strRMSSLTrustStoreProviderName = "";
	private String _strRMSSLTrustManagerAlgorithm = "";
	private String _strRMSSLTrustManagerProviderName = "";
	private String _rmSSLKeyStore = "";
	private String _rmSSLKeyStoreType = "";
	private String _strRMSSLKeyStoreProviderName = "";
	private String _strRMSSLKeyManagerAlgorithm = "";
	private String _strRMSSLKeyManagerProviderName = "";
	/**
	 * Certificate authentication starts off, and nothing ties it to the key store fields being
	 * set.
	 */
	private boolean _rmSSLCertAuth = false;
	private boolean _rmSSLCBCProtection = true;
	private String _strRMSSLContextProtocol = "";
	private String _strRMSSLRandomNumberGeneratorAlgorithm = "";
	private boolean _rmUseSSLForURLBasedRetrieves = false;
	/**
	 * The three resource manager connection timings start at -1, which no zero or positive caller
	 * value can equal. Their setters do no range check, so any long, including other negative
	 * numbers, is stored as given.
	 */
	private long _rmConnTimeOut = -1;
	private long _rmConnPollInterval = -1;
	private long _rmConnReadTimeOut = -1;
	/**
	 * This flag and the allowable protocols string are stored independently. Setting one never
	 * changes or checks the other.
	 */
	private boolean _rmSSLProtocolMinTLS12 = false;
	/**
	 * Cipher suite filtering and the cipher suite list are independent fields. Turning filtering
	 * off leaves the stored list untouched.
	 */
	private boolean _rmSSLCipherSuiteFiltering = true;
	private String _rmSSLCipherSuites = "";
	private String _rmSSLAllowableProtocols = "";

	/**
	 * Turning on database SSL changes neither port. The SSL port and the plain port are kept
	 * apart, and both start at 0.
	 */
	private boolean _dbSSL = false;
	private int _dbSSLPort = 0;
	private String _dbSSLTrustStore = "";
	private String _dbSSLTrustStoreType = "";
	private String _dbSSLKeyStore = "";
	private String _dbSSLKeyStoreType = "";
	private String _dbSSLVersion = "";
	private String _dbSSLCipherSuites = "";
	private boolean _dbSSLDistinguishedNameMatch = false;

	/**
	 * Starts at 0 and is stored without a range check, so negative sizes pass through unchanged.
	 */
	private int _iInitACLCacheSize = 0;

	/**
	 * The pool flag and the pool type, subtype and prefix strings are independent. Setting the
	 * strings does not turn the flag on.
	 */
	private boolean _jdbcPoolCfg = false;
	private String _jdbcPoolType = "";
	private String _jdbcPoolSubType = "";
	private String _jdbcPoolPrefix = "";
	private boolean _allowAdminIdForDBPool = false;

	private boolean _trustWASAuth = false;

	private static final String copyright =
		"\n\nLicensed Materials - Property of IBM\n" +
			"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
			"IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
			"IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"+
			"Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n" +
			"IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
			"Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
