package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDatabaseLogonFailure;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKItemExitsICM;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKPasswordExpiredException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDataBaseUtilICM;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * DKDatastoreICM is the datastore for an IBM Content Manager database.
 *
 * It represents a connection to a database repository and offers
 * operations to connect to it.
 */

public class DKDatastoreICM
    extends dkAbstractDatastore
    implements dkDatastoreIntICM {

    // Datastore connection indicator
    private boolean _connected = false;
    private boolean _dbconnected = false;

    // Datastore connect handle
    private DKHandle _handle;
    private DKHandle _newHandle;
    private PConnectHandleICM _icmHandle;

    // Datastore names
    private String _datastore_name;
    private String _datastore_type;
    private String _user_name;

    // Datastore definition
    private DKDatastoreDefICM _dsDef = null;

    // Datastore destroy flag
    private boolean _destroy = false;

    // Authentication flag, true = server, false = client
    private boolean _serverAuth = true;
    private boolean _serverAuthSet = false;

    // Location of the connection environment file
    private String  _strICMEnvURL = "";
    private String  _strICMEnvFile = "";

    // Connect string overrides
    private String _schemaName = "";
    private String _languageCode = "";
    private String _lancache = "";
    private String _dbAuth  = "";
    
    // JDBC settings
    private String _dsName = "";
    private String _jdbcDriverStr = "";
    private String _jdbcUrlStr = "";
    private boolean _jdbcAutoCommit = false;
    Connection con = null;

    // Database user and pooling settings
    private boolean _fLSUIDSYSUID = false;
    private String _dbSQLUID = "";
    private String _sqlUID = "";
    private String _sqlPWDEncryt = "";
    private String _applName = "ICM Connector";
    private short  _snpwQuoteId = 0;
    private String _pool_dsName = "";
    private String _poolType = "";
    private String _jdbcPrefix = "";
    private boolean _poolDefined = false;
    private DKPoolManagerJDBC _poolMgr = null;

    // RDBMS interface
    private PDataBaseUtilICM _dataBaseUtilObj = null;
    private int _databaseType = -1;

    private boolean _isUserJdbcDriverOrUrlSet = false;
    private DKServerDefICM serverDef = null;
    
    // Contents of the connection environment file last read
    private StringBuffer _icmEnvFileContents = null;

    /**
     * Set from the TRUSTEDUSERLOGON connect option; reset to true on every connect().
     */
    private boolean _trustedUserLogon = true;



     /* ************************************************************************
     *         INSTANCE METHODS FOR DKDatastoreICM CLASS
     ************************************************************************* */

    /**
     * Connect to an IBM Content Manager database.
     * <p>
     *
     * @param datastore_name The name of the database.
     * @param user_name An IBM Content Manager user ID or a database user ID,
     * depending on the DBAUTH setting.
     * @param authentication The password for <code>user_name</code>.
     * @param connect_string  A string in the format
     * <code>"&lt;name&gt;=&lt;value&gt;;&lt;name&gt;=&lt;value&gt;;...;&lt;name&gt;=&lt;value&gt;"</code>.
     * Recognized names are SQLUID, SQLPWD, NPWD, SCHEMA, HOSTNAME, APPLNAME, LANG,
     * TRACESERVERLEVEL, DBAUTH (SERVER or CLIENT), SSO (TRUE or FALSE),
     * TRUSTEDUSERLOGON (TRUE or FALSE), REPTYPE (DB2, DB2CON, ORACLE, ORACON),
     * LANCACHE (YES or NO), JAVAPOOL, JDBCPREFIX, JDBCDRIVER and JDBCURL.
     * </p>
     * <p>
     * <b>Usage Notes</b>
     * <ul>
     * <li>If a session is already connected, connect() will fail.
     * </ul></p>
     * <p>
     * @exception DKException
     * @exception Exception
     *
     * @see #returnConnectionToPool()
     */
    public void connect(
        String datastore_name
        , String user_name
        , String authentication
        , String connect_string
        )
        throws DKException, Exception
    {
        if( logger.isEnabled_trace_entry_exit() )
        {
            logger.trace_entry_exit( "+ DKDatastoreICM::connect(String datastore_name, String user_name,String authentication, String connect_string) " + this );
        }

        if ( _destroy )
        {
            logger.error( "DKDatastoreICM::connect() -> The datastore can not be re-used because this instance of datastore was previously destoryed" );
            throw new DKUsageError( DKMessage.getMessage(307), 307 );
        }

        boolean isSqlUidSet = false;
        boolean isSqlPwdSet = false;
        String newPwdStr = "";
        short iLevel = 0;
        boolean lookup = true;
        // true while the server definitions have not been looked up yet
        boolean retryLookup = true;
        DKServerDefICM matchedServer = null;
        String strServerName = "";
        boolean fSSO = false;
        boolean isSSOSet = false;
        boolean serverFound = false;
        boolean fEnvIni = true;
        boolean isDBAuthSet = false;
        String strSchemaName = "";
        String remoteHost = "";
        String remotePort = "";
        String remoteDatabase = "";
        String nodeName = "";
        String osType = "";
        String cp = System.getProperty("os.name");
        String strpwd = "";
        String strRepositoryType = "";
        boolean fUseDBConnect = false;
        String hostname = "";
        String result = "";

        // initialize flag for LSUID = SYSUID
        _fLSUIDSYSUID = false;

        _trustedUserLogon = true;
        
        _snpwQuoteId = 0;

        if( logger.isEnabled_trace() )
        {
           logger.trace( "DKDatastoreICM::connect() -> datastore_name = " + datastore_name + ", user_name = " + user_name + " " +this );
        }

        // Check parameter for null
        if ( datastore_name == null || user_name == null || authentication == null)
        {
            throw new DKUsageError( DKMessage.getMessage(303) +
                                    " datastore_name = " + datastore_name +
                                    ", user_name = " + user_name,
                                    303 );
        }

        try
        {

            registerItemExits(connect_string, "cmbicmenv.ini");

            if ( _connected )
            {
                throw new DKDatastoreError( DKMessage.getMessage(309),
                                            309);
            }

            if ( !connect_string.equals("") )
            {
                //create new Parser object
                PParseSeparatedString params = new PParseSeparatedString( connect_string, ';');

                // SQLUID
                int locS = params.tokenStringNumber( "SQLUID" );
                if ( locS != 0 )
                {
                    _sqlUID = params.tokenString( locS ).value();
                    isSqlUidSet = true;
                }
                
                // SQLPWD
                int locP = params.tokenStringNumber( "SQLPWD" );
                if ( locP != 0 )
                {
                    strpwd = params.tokenString( locP ).value();
                    isSqlPwdSet = true;
                }

                // NPWD: new password
                int locNpwd = params.tokenStringNumber( "NPWD" );
                if ( locNpwd != 0 )
                {
                    newPwdStr = params.tokenString( locNpwd ).value();
                    int lenNpwd = newPwdStr.length();
                    if ( lenNpwd > 0 && newPwdStr.charAt(0) == '\'' )
                    {
                  		if ( newPwdStr.charAt(lenNpwd - 1) != '\'' )
                    	{
                    		String errString = DKMessage.getMessage(303) + " [NPWD" + "]";
                    		throw new DKUsageError( errString, 303 );
                		}
                		_snpwQuoteId = 1;    		    		    		
                		//strip off leading and trailing quotes
                		String cvString = newPwdStr.substring(1,lenNpwd-1);
                		//turn doubled quotes inside the password into single ones
                		StringBuffer ntmpSB = new StringBuffer();
                		int icvStr;
                		int nxStr;
                		for ( nxStr = 0; (icvStr = cvString.indexOf("''",nxStr)) != -1; nxStr = icvStr+2 ) 
                		{
                    		ntmpSB.append(cvString.substring(nxStr,icvStr));
                    		ntmpSB.append("'");
                		} 
                		ntmpSB.append(cvString.substring(nxStr));  
                		newPwdStr = ntmpSB.toString();
                    }
                }

                // SCHEMA
                int locSchema = params.tokenStringNumber( "SCHEMA" );
                if ( locSchema != 0 )
                {
                    strSchemaName = params.tokenString( locSchema ).value().toUpperCase();
                }

                // HOSTNAME
                int locHost = params.tokenStringNumber( "HOSTNAME" );
                if ( locHost != 0 )
                {
                    hostname = params.tokenString( locHost ).value();
                    int len = hostname.length(); 
                    if ( len > 0 )
                    {
                        if ( hostname.charAt(0) =='(' )
                        {
                            if ( hostname.charAt(len-1) !=')' )
                            {
                                String errString = DKMessage.getMessage(303) + " [" + hostname + "]";

                                throw new DKUsageError( errString, 303 );
                            }
                            hostname = hostname.substring(1,len-1).trim();
                        }
                        else 
                        {
                            hostname = hostname.trim();
                        }
                    }
                }

                // APPLNAME
                int locApplName = params.tokenStringNumber( "APPLNAME" );
                if ( locApplName != 0)
                {
                    _applName = params.tokenString( locApplName ).value();
                }

                // LANG
                int locLang = params.tokenStringNumber( "LANG" );
                if ( locLang != 0)
                {
                    _languageCode = params.tokenString( locLang ).value();
                }

                //TraceServerLevel
                int loc = params.tokenStringNumber( "TRACESERVERLEVEL" );
                if ( loc != 0)
                {
                    String serverLevel = params.tokenString( loc ).value();
                    iLevel = new Short(serverLevel).shortValue();
                }

                // DBAUTH
                loc = params.tokenStringNumber( "DBAUTH" );
                if ( loc != 0 )
                {
                    _dbAuth = params.tokenString( loc ).value();
                    if (_dbAuth.equals("CLIENT")) {
                        _serverAuth = false;
                        isDBAuthSet = true;
                    } 
                    else if (_dbAuth.equals("SERVER")) {
                        _serverAuth = true;
                        isDBAuthSet = true;
                    } 
                }

                // SSO
                loc = params.tokenStringNumber( "SSO" );
                if ( loc != 0 )
                {
                    String strSSO = params.tokenString( loc ).value();
                    isSSOSet = true;
                    if (strSSO.equals("TRUE")) {
                        fSSO = true;
                    } 
                    else if (strSSO.equals("FALSE")) {
                        fSSO = false;
                    } 
                }

                // TRUSTEDUSERLOGON
                loc = params.tokenStringNumber( "TRUSTEDUSERLOGON" );
                if ( loc != 0 )
                {
                    String strTRUSTEDUSERLOGON = params.tokenString( loc ).value();
                    if (strTRUSTEDUSERLOGON.equals("TRUE")) {
                        _trustedUserLogon = true;
                    } 
                    else if (strTRUSTEDUSERLOGON.equals("FALSE")) {
                        _trustedUserLogon = false;
                    } 
                    if(logger.isEnabled_debug()){ 
                        logger.debug( "DKDatastoreICM::connect() -> TRUSTEDUSERLOGON = " + strTRUSTEDUSERLOGON + " " + this );
                    } 
                }

                //create new database object (DB2 or Oracle) if connect_string has REPTYPE (DB2 | DB2CON | ORACLE | ORACON)
                loc = params.tokenStringNumber( "REPTYPE" );
                if ( loc != 0 )
                {
                    strRepositoryType = params.tokenString( loc ).value();

                    if( strRepositoryType.equals( "DB2CON" ) ||
                        strRepositoryType.equals( "DB2" ) )
                    {
                        if( strRepositoryType.equals( "DB2CON" ) )
                        {
                            fUseDBConnect = true;
                        }
                        createDataBaseUtilObject( datastore_name, 0 );    // DB2
                    } 
                    else if( strRepositoryType.equals( "ORACON" ) ||
                             strRepositoryType.equals( "ORACLE" ) )
                    {
                        if (strRepositoryType.equals("ORACON"))
                        {
                            fUseDBConnect = true;
                        }
                        createDataBaseUtilObject( datastore_name, 1 );    // Oracle
                    } 
                }

                // LANCACHE
                int locLancache = params.tokenStringNumber( "LANCACHE" );
                if ( locLancache != 0 )
                {
                    _lancache = params.tokenString( locLancache ).value();
                    if (_lancache.equals("YES"))
                    {
                        this.setOption(1008, new Integer(1));
                    } 
                    else if (_lancache.equals("NO"))
                    {
                        this.setOption(1008, new Integer(0));
                    }
                }

                // JDBC Pooling service
                int locJDBCPool = params.tokenStringNumber( "JAVAPOOL" );
                if( locJDBCPool != 0 )
                {
                    _poolType = params.tokenString( locJDBCPool ).value();
                    if (_poolType.equals("DKPoolWAS")
                        || _poolType.equals("DKPoolJDBC") 
                        || _poolType.equals(""))
                    {
                        if (_poolMgr == null)
                        {
                            _poolMgr = DKPoolManagerJDBC.getInstance();
                        }
                        _poolMgr.setPoolType(_poolType);
                        _poolDefined = _poolMgr.isPoolDefined();
                    }

                    if (logger.isEnabled_trace_entry_exit()) 
                    {
                        logger.trace_entry_exit( "DKDatastoreICM::connect() -> JAVAPOOL = " + _poolType + " " +this );
                    }
                }

                // JDBC prefix
                int locJDBCPrefix = params.tokenStringNumber( "JDBCPREFIX" );
                if( locJDBCPrefix != 0 )
                {
                    _jdbcPrefix = params.tokenString( locJDBCPrefix ).value();
                    if (!_jdbcPrefix.equals(""))
                    {
                        if (_poolMgr == null)
                        {
                            _poolMgr = DKPoolManagerJDBC.getInstance();
                        }
                        _poolMgr.setJDBCPrefix(_jdbcPrefix);
                    }

                    if (logger.isEnabled_trace_entry_exit()) 
                    {
                        logger.trace_entry_exit( "DKDatastoreICM::connect() -> JDBCPREFIX = " + _jdbcPrefix + " " +this );
                    }
                }

                // JDBC Driver
                int locJDBCDriver = params.tokenStringNumber( "JDBCDRIVER" );
                if( locJDBCDriver != 0 )
                {
                    _jdbcDriverStr = params.tokenString(locJDBCDriver).value();

                    if (logger.isEnabled_trace_entry_exit()) 
                    {
                        logger.trace_entry_exit( "DKDatastoreICM::connect() -> JDBCDRIVER = " + _jdbcDriverStr + " " +this );
                    }
                }

                // JDBC URL
                int locJDBCURL = params.tokenStringNumber( "JDBCURL" );
                if ( locJDBCURL != 0 )
                {
                    _jdbcUrlStr = params.tokenString(locJDBCURL).value();
                    
                    if (logger.isEnabled_trace_entry_exit()) 
                    {
                        logger.trace_entry_exit( "DKDatastoreICM::connect() -> JDBCURL = " + _jdbcUrlStr + " " +this );
                    }
                }           
                
                if (logger.isEnabled_debug()) 
                {
                    logger.debug("DKDatastoreICM::connect() -> SQLUID = " + _sqlUID + ", SCHEMA = " + strSchemaName + ", APPLNAME = " + _applName + ", LANG = " + _languageCode + ", TRACESERVERLEVEL = " + iLevel + ", DBAUTH = " + _dbAuth + ", LANCACHE = " + _lancache + " " +this);
                }
            } // end if !connect_string.equals("")

            if( !isDBAuthSet && _serverAuthSet )
            {
                isDBAuthSet = true;
            }  
            
            // Look up not required
            if (!strSchemaName.equals("") && isDBAuthSet && !strRepositoryType.equals("") && (!user_name.equals("") || !authentication.equals("")))
            {
                lookup = false;
            }

            if( isDBAuthSet )
            {    
                if ( _serverAuth )
                {
                    if ( isSqlUidSet && isSqlPwdSet )
                    {
                        fEnvIni = false;
                    }
                }
                else 
                {
                    fEnvIni = false;
                }
            }

            if( lookup )
            {
                retryLookup = false;
                try
                {
                    //get all datastore definitions
                    dkIterator iter = ( (DKSequentialCollection)this.listDataSources()).createIterator();
                    serverFound = false;

                    while( ( !serverFound ) && ( iter.more() ) )
                    {
                        matchedServer = (DKServerDefICM)iter.next();
                        strServerName = matchedServer.getName();
                        if (logger.isEnabled_debug()) 
                        {
                            logger.debug("DKDatastoreICM::connect() -> strServerName = " +  strServerName + " ; datastore_name = " + datastore_name + " " +this);
                        }
                        if( strServerName.equalsIgnoreCase( datastore_name ) )
                        {
                            strSchemaName = matchedServer.getSchemaName().toUpperCase();
                            if(!isSSOSet)
                            {
                                fSSO = matchedServer.isSingleSignOn();
                            }
                            boolean fServerAuth = matchedServer.isServerAuthentication();
                            boolean isRemote = matchedServer.isRemote();
                            String repositoryType = matchedServer.getRepositoryType();
                            if ( repositoryType.equals( "DB2CON" ) || 
                                 repositoryType.equals( "ORACON" ) )
                            {
                                fUseDBConnect = true;
                                if (logger.isEnabled_debug()) 
                                {
                                    logger.debug("DKDatastoreICM::connect() -> fUseDBConnect =  true " + " " +this);
                                }
                            }
                            if( !isDBAuthSet )
                            {
                                _serverAuth = fServerAuth;
                                if ( _serverAuth && isSqlUidSet && isSqlPwdSet )
                                {
                                    fEnvIni = false;
                                    if (logger.isEnabled_debug()) 
                                    {
                                        logger.debug("DKDatastoreICM::connect() -> fEnvini = false " + " " +this);
                                    }
                                }
                            }

                            //if database is not installed locally
                            if ( isRemote )
                            {
                                remoteHost = matchedServer.getHostName();
                                remotePort = String.valueOf(matchedServer.getPortNumber());
                                remoteDatabase = matchedServer.getRemoteDatabase();
                                nodeName = matchedServer.getNodeName();
                                osType = matchedServer.getOSType();
                            }

                            serverFound = true;
                            if (logger.isEnabled_debug()) 
                            {
                                logger.debug("DKDatastoreICM::connect() -> fServerFound = " + serverFound + " " +this);
                            }
                        }
                    }
                }
                catch ( DKException ex)
                {
                    // a failed lookup is ignored
                }
            } // if(lookup) 
            
            if( serverFound && matchedServer != null )
            {
                serverDef = matchedServer;

                String repositoryType = serverDef.getRepositoryType();
                if (logger.isEnabled_debug()) 
                {
                    logger.debug("DKDatastoreICM::connect() repository type = " + repositoryType + " " +this);
                }
                if (repositoryType.equalsIgnoreCase("DB2") || repositoryType.equalsIgnoreCase("DB2CON"))
                {
                    createDataBaseUtilObject(datastore_name, 0);
                }
                else if (repositoryType.equalsIgnoreCase("ORACLE") || 
                         repositoryType.equalsIgnoreCase("ORACON"))
                {
                    createDataBaseUtilObject(datastore_name, 1);
                }
            }
            else if (_isUserJdbcDriverOrUrlSet) 
            {
                serverDef = (DKServerDefICM)getServerDef(datastore_name);
                if (logger.isEnabled_debug()) 
                {
                    logger.debug("DKDatastoreICM::connect() isUserJdbcDriverOrUrlSet is true, " +
                            "go to get server def, datastore_name =  " +
                            datastore_name + " " +this);
                }
            }
            
            if (_databaseType == -1 || _dataBaseUtilObj == null) 
            {
                if (logger.isEnabled_debug()) 
                {
                    logger.debug("DKDatastoreICM: connect() , either _databaseType is -1 or _dataBaseUtil is null " + this);
                }  
                createDataBaseUtilObject(datastore_name, 0); // using DB2 as default
            }

            _dataBaseUtilObj.setClientOS(cp);
            setJDBCDriver(serverDef,cp);
            setJDBCUrl(serverDef,cp,datastore_name); 
            setupJDBCDriver();

            String url = _dataBaseUtilObj.getDBUrl(datastore_name);
         
            if (fSSO && _serverAuth)
            {
                throw new DKUsageError( DKMessage.getMessage(303) + " ICMSSO=TRUE;ICMDBAUTH=SERVER", 303);
            }
            else if (!fSSO && user_name.equals("") && authentication.equals(""))
            {
                int rcode = 303;
                throw new DKUsageError(DKMessage.getMessage(rcode) + " ICMSSO=FALSE", rcode);
            }
            
            try
            {	
                if ( !_serverAuth )
                {
                    if (!_poolDefined) 
                    {
                        try
                        {
                            if ( !newPwdStr.equals("") )
                            {
                                con = getConnectionWithNewPassword(cp, url, user_name, authentication, newPwdStr);
                            }
                            else
                            {
                                if (logger.isEnabled_debug()) 
                                {
                                    logger.debug("DKDatastoreICM::connect()->DriverManager.getConnection( " + url + " ) " + this);
                                }
                                con = DriverManager.getConnection( url );
                            }
                        }
                        catch ( SQLException sqx)
                        {
                            logger.error( PDKLogUtil.format_msg_exception(sqx) );                                
                            int finderr = sqx.getErrorCode();

                            if (_dataBaseUtilObj.isDBCataloged(finderr)) {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                            	throw sqx;
                            }

                            if (retryLookup) // datastore has not been looked up yet
                            {
                                try
                                {
                                    dkIterator iter = ( (DKSequentialCollection)this.listDataSources()).createIterator();
                                    serverFound = false;
                                    while( ( !serverFound ) && ( iter.more() ) )
                                    {
                                        DKServerDefICM serverDef = (DKServerDefICM)iter.next();
                                        strServerName = serverDef.getName();
                                        if( strServerName.equalsIgnoreCase( datastore_name ) )
                                        {
                                            strSchemaName = serverDef.getSchemaName().toUpperCase();
                                            serverDef.isSingleSignOn();
                                            boolean fServerAuth2 = serverDef.isServerAuthentication();
                                            boolean isRemote2 = serverDef.isRemote();
                                            String repositoryType = serverDef.getRepositoryType();

                                            if ( repositoryType.equals( "DB2CON" ) || 
                                                 repositoryType.equals( "ORACON" ) )
                                            {
                                                fUseDBConnect = true;
                                            }
                                            if( !isDBAuthSet )
                                            {
                                                _serverAuth = fServerAuth2;
                                                if ( _serverAuth && isSqlUidSet && isSqlPwdSet )
                                                {
                                                    fEnvIni = false;
                                                }
                                            }
                                            if ( isRemote2 )
                                            {
                                                remoteHost = serverDef.getHostName();
                                                remotePort = String.valueOf(serverDef.getPortNumber());
                                                remoteDatabase = serverDef.getRemoteDatabase();
                                                nodeName = serverDef.getNodeName();
                                                osType = serverDef.getOSType();
                                            }
                                            serverFound = true;
                                        }
                                    }
                                }
                                catch ( DKException iex)
                                {
                                    // a failed lookup is ignored
                               	}
                            }

                            if ( !serverFound )
                            {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                                throw sqx;
                            }

                            // catalog the database, then retry the connect
                            String osName = cp;

                            if( _databaseType == 0 )    // DB2
                            {
                                if( osName.startsWith( "Windows" ) )
                                {
                                    String catalog_ds = "db2cmd /c /w /i db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    // log whatever the command printed
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2cmd /c /w /i db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                    }

                                    // Now catalog the database.
                                    catalog_ds = "db2cmd /c /w /i db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    catalog_ds = "db2cmd /c /w /i db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                }   
                                else if( osName.startsWith( "AIX" ) || osName.startsWith( "SunOS" ) || osName.startsWith( "Linux" ) )
                                {
                                    String catalog_ds = "db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                    }

                                    catalog_ds = "db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    catalog_ds = "db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                }
                            }
                            else if( _databaseType != 1 )    // neither DB2 nor Oracle
                            {
                                throw new DKException( "Not a supported database...... " );
                            }

                            if (logger.isEnabled_debug()) 
                            {
                                logger.debug("DKDatastoreICM::connect()->DriverManager.getConnection( " + url + " ) " + this);
                            }

                            if ( !newPwdStr.equals("") )
                            {
                                con = getConnectionWithNewPassword(cp, url, user_name, authentication, newPwdStr);
                            }
                            else
                            {
                                con = DriverManager.getConnection( url );
                            }
                        } // end retry
                    }
                    else    
                    {
                        // Pooling service
                        _pool_dsName = datastore_name;
                        _sqlUID = "";
                        strpwd = "";
                        
                        try 
                        {
                            _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, strpwd);
                        } 
                        catch (SQLException sqx) {
                            logger.error( PDKLogUtil.format_msg_exception(sqx) );
                            int finderr = sqx.getErrorCode();
                            
                            if (_dataBaseUtilObj.isDBCataloged(finderr)) {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                            	throw sqx;
                            }

                            if (retryLookup) // datastore has not been looked up yet
                            {
                                try
                                {
                                    dkIterator iter = ( (DKSequentialCollection)this.listDataSources()).createIterator();
                                    serverFound = false;
                                    while( ( !serverFound ) && ( iter.more() ) )
                                    {
                                        DKServerDefICM serverDef = (DKServerDefICM)iter.next();
                                        strServerName = serverDef.getName();
                                        if( strServerName.equalsIgnoreCase( datastore_name ) )
                                        {
                                            strSchemaName = serverDef.getSchemaName().toUpperCase();
                                            serverDef.isSingleSignOn();
                                            boolean fServerAuth2 = serverDef.isServerAuthentication();
                                            boolean isRemote2 = serverDef.isRemote();
                                            String repositoryType = serverDef.getRepositoryType();

                                            if ( repositoryType.equals( "DB2CON" ) || 
                                                 repositoryType.equals( "ORACON" ) )
                                            {
                                                fUseDBConnect = true;
                                            }
                                            if( !isDBAuthSet )
                                            {
                                                _serverAuth = fServerAuth2;
                                                if ( _serverAuth && isSqlUidSet && isSqlPwdSet )
                                                {
                                                    fEnvIni = false;
                                                }
                                            }
                                            if ( isRemote2 )
                                            {
                                                remoteHost = serverDef.getHostName();
                                                remotePort = String.valueOf(serverDef.getPortNumber());
                                                remoteDatabase = serverDef.getRemoteDatabase();
                                                nodeName = serverDef.getNodeName();
                                                osType = serverDef.getOSType();
                                            }
                                            serverFound = true;
                                        }
                                    }
                                }
                                catch ( DKException iex)
                                {
                                    // a failed lookup is ignored
                               	}
                            }

                            if ( !serverFound )
                            {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                                throw sqx;
                            }

                            // catalog the database, then retry the connect
                            String osName = cp;

                            if( _databaseType == 0 )    // DB2
                            {
                                if( osName.startsWith( "Windows" ) )
                                {
                                    String catalog_ds = "db2cmd /c /w /i db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    // log whatever the command printed
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2cmd /c /w /i db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                    }

                                    // Now catalog the database.
                                    catalog_ds = "db2cmd /c /w /i db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    catalog_ds = "db2cmd /c /w /i db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                }   
                                else if( osName.startsWith( "AIX" ) || osName.startsWith( "SunOS" ) || osName.startsWith( "Linux" ) )
                                {
                                    String catalog_ds = "db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                    }

                                    catalog_ds = "db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    catalog_ds = "db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                }
                            }
                            else if( _databaseType == 1 )
                            {
                                // nothing to catalog for Oracle
                            }

                            _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, strpwd);
                        }
                        _handle.setType( "ICM" );
                        con = (Connection)_handle.handle();
                        con.setAutoCommit(_jdbcAutoCommit);
                    }
                    _dbconnected = true;
                    // no database user id is kept for client authentication
                    _dbSQLUID = "";
                }   
                else if ( !fEnvIni )
                {
                    if (!_poolDefined) 
                    {
                        try
                        {
                            if (logger.isEnabled_debug()) 
                            {
                                logger.debug("DKDatastoreICM::connect()->DriverManager.getConnection( " + url + " ) " + this);
                            }
                            if ( !newPwdStr.equals("") )
                            {
                                con = getConnectionWithNewPassword(cp, url, user_name, authentication, newPwdStr);
                            }
                            else
                            {
                                con = DriverManager.getConnection( url, _sqlUID, strpwd );
                            }
                        }
                        catch ( SQLException sqx)
                        {
                            logger.error( PDKLogUtil.format_msg_exception(sqx) );
                            int finderr = sqx.getErrorCode();
                            
                            if (_dataBaseUtilObj.isDBCataloged(finderr)) {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                            	throw sqx;
                            }

                            if (retryLookup) // datastore has not been looked up yet
                            {
                                try
                                {
                                    dkIterator iter = ( (DKSequentialCollection)this.listDataSources()).createIterator();
                                    serverFound = false;
                                    while( ( !serverFound ) && ( iter.more() ) )
                                    {
                                        DKServerDefICM serverDef = (DKServerDefICM)iter.next();
                                        strServerName = serverDef.getName();
                                        if( strServerName.equalsIgnoreCase( datastore_name ) )
                                        {
                                            strSchemaName = serverDef.getSchemaName().toUpperCase();
                                            serverDef.isSingleSignOn();
                                            boolean fServerAuth2 = serverDef.isServerAuthentication();
                                            boolean isRemote2 = serverDef.isRemote();
                                            String repositoryType = serverDef.getRepositoryType();

                                            if ( repositoryType.equals( "DB2CON" ) || 
                                                 repositoryType.equals( "ORACON" ) )
                                            {
                                                fUseDBConnect = true;
                                            }
                                            if( !isDBAuthSet )
                                            {
                                                _serverAuth = fServerAuth2;
                                                if ( _serverAuth && isSqlUidSet && isSqlPwdSet )
                                                {
                                                    fEnvIni = false;
                                                }
                                            }
                                            if ( isRemote2 )
                                            {
                                                remoteHost = serverDef.getHostName();
                                                remotePort = String.valueOf(serverDef.getPortNumber());
                                                remoteDatabase = serverDef.getRemoteDatabase();
                                                nodeName = serverDef.getNodeName();
                                                osType = serverDef.getOSType();
                                            }
                                            serverFound = true;
                                        }
                                    }
                                }
                                catch ( DKException iex)
                                {
                                    // a failed lookup is ignored
                               	}
                            }

                            if ( !serverFound )
                            {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                                throw sqx;
                            }

                            // catalog the database, then retry the connect
                            String osName = cp;

                            if( _databaseType == 0 )    // DB2
                            {
                                if( osName.startsWith( "Windows" ) )
                                {
                                    String catalog_ds = "db2cmd /c /w /i db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    // log whatever the command printed
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2cmd /c /w /i db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                    }

                                    // Now catalog the database.
                                    catalog_ds = "db2cmd /c /w /i db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    catalog_ds = "db2cmd /c /w /i db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                }   
                                else if( osName.startsWith( "AIX" ) || osName.startsWith( "SunOS" ) || osName.startsWith( "Linux" ) )
                                {
                                    String catalog_ds = "db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                    }

                                    catalog_ds = "db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    catalog_ds = "db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                }
                            }
                            else if( _databaseType == 1 )
                            {
                                // nothing to catalog for Oracle
                            }

                            if (logger.isEnabled_debug()) 
                            {
                                logger.debug("DKDatastoreICM::connect()->DriverManager.getConnection( " + url + " ) " +this);
                            }
                            if ( !newPwdStr.equals("") )
                            {
                                con = getConnectionWithNewPassword(cp, url, user_name, authentication, newPwdStr);
                            }
                            else
                            {
                                con = DriverManager.getConnection( url, _sqlUID, strpwd );
                            }
                        } // end retry
                    }
                    else    
                    {
                        // Pooling service
                        _pool_dsName = datastore_name;
                            
                        try 
                        {
                            _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, strpwd);
                        } 
                        catch (SQLException sqx) {
                            logger.error( PDKLogUtil.format_msg_exception(sqx) );                                
                            int finderr = sqx.getErrorCode();
                            
                            if (_dataBaseUtilObj.isDBCataloged(finderr)) {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                            	throw sqx;
                            }

                            if (retryLookup) // datastore has not been looked up yet
                            {
                                try
                                {
                                    dkIterator iter = ( (DKSequentialCollection)this.listDataSources()).createIterator();
                                    serverFound = false;
                                    while( ( !serverFound ) && ( iter.more() ) )
                                    {
                                        DKServerDefICM serverDef = (DKServerDefICM)iter.next();
                                        strServerName = serverDef.getName();
                                        if( strServerName.equalsIgnoreCase( datastore_name ) )
                                        {
                                            strSchemaName = serverDef.getSchemaName().toUpperCase();
                                            serverDef.isSingleSignOn();
                                            boolean fServerAuth2 = serverDef.isServerAuthentication();
                                            boolean isRemote2 = serverDef.isRemote();
                                            String repositoryType = serverDef.getRepositoryType();

                                            if ( repositoryType.equals( "DB2CON" ) || 
                                                 repositoryType.equals( "ORACON" ) )
                                            {
                                                fUseDBConnect = true;
                                            }
                                            if( !isDBAuthSet )
                                            {
                                                _serverAuth = fServerAuth2;
                                                if ( _serverAuth && isSqlUidSet && isSqlPwdSet )
                                                {
                                                    fEnvIni = false;
                                                }
                                            }
                                            if ( isRemote2 )
                                            {
                                                remoteHost = serverDef.getHostName();
                                                remotePort = String.valueOf(serverDef.getPortNumber());
                                                remoteDatabase = serverDef.getRemoteDatabase();
                                                nodeName = serverDef.getNodeName();
                                                osType = serverDef.getOSType();
                                            }
                                            serverFound = true;
                                        }
                                    }
                                }
                                catch ( DKException iex)
                                {
                                    // a failed lookup is ignored
                               	}
                            }

                            if ( !serverFound )
                            {
                                logger.error( PDKLogUtil.format_msg_exception(sqx) );
                                throw sqx;
                            }

                            // catalog the database, then retry the connect
                            String osName = cp;

                            if( _databaseType == 0 )    // DB2
                            {
                                if( osName.startsWith( "Windows" ) )
                                {
                                    String catalog_ds = "db2cmd /c /w /i db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    // log whatever the command printed
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2cmd /c /w /i db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                    }

                                    // Now catalog the database.
                                    catalog_ds = "db2cmd /c /w /i db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    catalog_ds = "db2cmd /c /w /i db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                }   
                                else if( osName.startsWith( "AIX" ) || osName.startsWith( "SunOS" ) || osName.startsWith( "Linux" ) )
                                {
                                    String catalog_ds = "db2 catalog tcpip node " + nodeName;
                                    catalog_ds = catalog_ds + " remote " + remoteHost;
                                    catalog_ds = catalog_ds + " server ";
                                    catalog_ds = catalog_ds + remotePort;
                                    catalog_ds = catalog_ds + " ostype ";
                                    catalog_ds = catalog_ds + osType;

                                    Process pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    DataInputStream in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = "db2 catalog dcs database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + remoteDatabase;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                    }

                                    catalog_ds = "db2 catalog database " + remoteDatabase;
                                    catalog_ds = catalog_ds + " as ";
                                    catalog_ds = catalog_ds + strServerName;
                                    catalog_ds = catalog_ds + " at node ";
                                    catalog_ds = catalog_ds + nodeName;
                                    if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                    {
                                        catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                    }

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();

                                    catalog_ds = "db2 catalog system odbc data source " + strServerName;

                                    pr = Runtime.getRuntime().exec( catalog_ds );
                                    if( pr != null )
                                    {
                                        pr.waitFor();
                                    }
                                    in = new DataInputStream( pr.getInputStream() );
                                    while( ( result = in.readLine() ) != null )
                                    {
                                        if( !( result.equals( "" ) ) )
                                        {
                                            logger.error( result );
                                        }
                                    }
                                    in.close();
                                }
                            }
                            else if( _databaseType == 1 )
                            {
                                // nothing to catalog for Oracle
                            }

                            _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, strpwd);
                        }
                        _handle.setType( "ICM" );
                        con = (Connection)_handle.handle();
                        con.setAutoCommit(_jdbcAutoCommit);
                    }
                    _dbconnected = true;
                    _dbSQLUID = _sqlUID;
                }
                else
                {
                    // server authentication with the connection environment file
                    if ( !fUseDBConnect )
                    {
                        try
                        {
                            try
                            {
                                if (logger.isEnabled_debug()) 
                                {
                                    logger.debug("DKDatastoreICM::connect()->DriverManager.getConnection( " + url + " ) " + this);
                                }
                                if ( !newPwdStr.equals("") )
                                {
                                    con = getConnectionWithNewPassword(cp, url, user_name, authentication, newPwdStr);
                                }
                                else
                                {
                                    con = DriverManager.getConnection( url, user_name, authentication );
                                }
                                if (_poolDefined)
                                {
                                    con.close();
                                    con = null;
                                    _pool_dsName = datastore_name;
                                    _sqlUID = user_name;
                                    strpwd = authentication;
                                    _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, strpwd);
                                    _handle.setType( "ICM" );
                                    con = (Connection)_handle.handle();
                                    con.setAutoCommit(_jdbcAutoCommit);
                                    _dbconnected = true;
                                    _dbSQLUID = user_name;
                                    _fLSUIDSYSUID = true;
                                }
                                else
                                {
                                    _dbconnected = true;
                                    _dbSQLUID = user_name;
                                    strpwd = authentication;
                                    _fLSUIDSYSUID = true;
                                }
                            }
                            catch ( SQLException sqx)
                            {
                                if (logger.isEnabled_debug()) 
                                {
                                    logger.debug( PDKLogUtil.format_msg_exception(sqx) );
                                }
                                int finderr = sqx.getErrorCode();

                                if (_dataBaseUtilObj.isDBCataloged(finderr)) {
                                    if (logger.isEnabled_trace()) 
                                    {
                                        logger.trace("DKDatastoreICM::connect() -> attempting to recover from [" + user_name + "] connect failure: " + sqx + " " + this);
                                    }
                                    throw sqx;
                                }

                                if (retryLookup) // datastore has not been looked up yet
                                {
                                    try
                                    {
                                        dkIterator iter = ( (DKSequentialCollection)this.listDataSources()).createIterator();
                                        serverFound = false;
                                        while( ( !serverFound ) && ( iter.more() ) )
                                        {
                                            DKServerDefICM serverDef = (DKServerDefICM)iter.next();
                                            strServerName = serverDef.getName();
                                            if( strServerName.equalsIgnoreCase( datastore_name ) )
                                            {
                                                strSchemaName = serverDef.getSchemaName().toUpperCase();
                                                serverDef.isSingleSignOn();
                                                boolean fServerAuth2 = serverDef.isServerAuthentication();
                                                boolean isRemote2 = serverDef.isRemote();
                                                String repositoryType = serverDef.getRepositoryType();

                                                if ( repositoryType.equals( "DB2CON" ) || 
                                                     repositoryType.equals( "ORACON" ) )
                                                {
                                                    fUseDBConnect = true;
                                                }
                                                if( !isDBAuthSet )
                                                {
                                                    _serverAuth = fServerAuth2;
                                                    if ( _serverAuth && isSqlUidSet && isSqlPwdSet )
                                                    {
                                                        fEnvIni = false;
                                                    }
                                                }
                                                if ( isRemote2 )
                                                {
                                                    remoteHost = serverDef.getHostName();
                                                    remotePort = String.valueOf(serverDef.getPortNumber());
                                                    remoteDatabase = serverDef.getRemoteDatabase();
                                                    nodeName = serverDef.getNodeName();
                                                    osType = serverDef.getOSType();
                                                }
                                                serverFound = true;
                                            }
                                        }
                                    }
                                    catch ( DKException iex)
                                    {
                                        // a failed lookup is ignored
                                   	}
                                }

                                if ( !serverFound )
                                {
                                    logger.error( PDKLogUtil.format_msg_exception(sqx) );
                                    throw sqx;
                                }

                                // catalog the database, then retry the connect
                                String osName = cp;

                                if( _databaseType == 0 )    // DB2
                                {
                                    if( osName.startsWith( "Windows" ) )
                                    {
                                        String catalog_ds = "db2cmd /c /w /i db2 catalog tcpip node " + nodeName;
                                        catalog_ds = catalog_ds + " remote " + remoteHost;
                                        catalog_ds = catalog_ds + " server ";
                                        catalog_ds = catalog_ds + remotePort;
                                        catalog_ds = catalog_ds + " ostype ";
                                        catalog_ds = catalog_ds + osType;

                                        Process pr = Runtime.getRuntime().exec( catalog_ds );
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                        // log whatever the command printed
                                        DataInputStream in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();

                                        if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                        {
                                            catalog_ds = "db2cmd /c /w /i db2 catalog dcs database " + remoteDatabase;
                                            catalog_ds = catalog_ds + " as ";
                                            catalog_ds = catalog_ds + remoteDatabase;

                                            pr = Runtime.getRuntime().exec( catalog_ds );
                                            if( pr != null )
                                            {
                                                pr.waitFor();
                                            }
                                            in = new DataInputStream( pr.getInputStream() );
                                            while( ( result = in.readLine() ) != null )
                                            {
                                                if( !( result.equals( "" ) ) )
                                                {
                                                    logger.error( result );
                                                }
                                            }
                                            in.close();
                                        }

                                        // Now catalog the database.
                                        catalog_ds = "db2cmd /c /w /i db2 catalog database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + strServerName;
                                        catalog_ds = catalog_ds + " at node ";
                                        catalog_ds = catalog_ds + nodeName;
                                        if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                        {
                                            catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                        }

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();

                                        catalog_ds = "db2cmd /c /w /i db2 catalog system odbc data source " + strServerName;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                    }   
                                    else if( osName.startsWith( "AIX" ) || osName.startsWith( "SunOS" ) || osName.startsWith( "Linux" ) )
                                    {
                                        String catalog_ds = "db2 catalog tcpip node " + nodeName;
                                        catalog_ds = catalog_ds + " remote " + remoteHost;
                                        catalog_ds = catalog_ds + " server ";
                                        catalog_ds = catalog_ds + remotePort;
                                        catalog_ds = catalog_ds + " ostype ";
                                        catalog_ds = catalog_ds + osType;

                                        Process pr = Runtime.getRuntime().exec( catalog_ds );
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                        DataInputStream in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();

                                        if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                        {
                                            catalog_ds = "db2 catalog dcs database " + remoteDatabase;
                                            catalog_ds = catalog_ds + " as ";
                                            catalog_ds = catalog_ds + remoteDatabase;

                                            pr = Runtime.getRuntime().exec( catalog_ds );
                                            if( pr != null )
                                            {
                                                pr.waitFor();
                                            }
                                            in = new DataInputStream( pr.getInputStream() );
                                            while( ( result = in.readLine() ) != null )
                                            {
                                                if( !( result.equals( "" ) ) )
                                                {
                                                    logger.error( result );
                                                }
                                            }
                                            in.close();
                                        }

                                        catalog_ds = "db2 catalog database " + remoteDatabase;
                                        catalog_ds = catalog_ds + " as ";
                                        catalog_ds = catalog_ds + strServerName;
                                        catalog_ds = catalog_ds + " at node ";
                                        catalog_ds = catalog_ds + nodeName;
                                        if( osType.equals( "MVS" ) || osType.equals( "OS400" ) )
                                        {
                                            catalog_ds = catalog_ds + " AUTHENTICATION DCS";
                                        }

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();

                                        catalog_ds = "db2 catalog system odbc data source " + strServerName;

                                        pr = Runtime.getRuntime().exec( catalog_ds );
                                        if( pr != null )
                                        {
                                            pr.waitFor();
                                        }
                                        in = new DataInputStream( pr.getInputStream() );
                                        while( ( result = in.readLine() ) != null )
                                        {
                                            if( !( result.equals( "" ) ) )
                                            {
                                                logger.error( result );
                                            }
                                        }
                                        in.close();
                                    }
                                }
                                else if( _databaseType == 1 )
                                {
                                    // nothing to catalog for Oracle
                                }

                                if ( !_poolDefined )
                                {
                                    if ( !newPwdStr.equals("") )
                                    {
                                        con = getConnectionWithNewPassword(cp, url, user_name, authentication, newPwdStr);
                                    }
                                    else
                                    {
                                        con = DriverManager.getConnection( url, user_name, authentication );
                                    }
                                    _dbconnected = true;
                                    _dbSQLUID = user_name;
                                    strpwd = authentication;
                                    _fLSUIDSYSUID = true;
                                }
                            } // end retry
                        }
                        catch ( SQLException sqx)
                        {
                            if (logger.isEnabled_debug()) 
                            {
                                logger.debug( PDKLogUtil.format_msg_exception(sqx) );
                            }
                            String errState = sqx.getSQLState();
                            int finderr = sqx.getErrorCode();
                            String sqlStr = sqx.toString();
                            if ( errState == null )
                            {
                                errState = "";
                            }
                            // an expired password or too many local users ends the connect here
                            if ( errState.equals("08001") && finderr == -30082 && sqlStr.indexOf("\"1\"") > 0 ||
                                 errState.equals("08004") && finderr == -1404 )
                            {
                                if (logger.isEnabled_debug()) 
                                {
                                    logger.debug(sqlStr);
                                }
                                throw sqx;
                            }
                        }
                    }

                    if ( !_dbconnected )
                    {
                        if ( fEnvIni )
                        {
                            if ( !_strICMEnvURL.equals("") )
                            {
                                URL envUrl = new URL(_strICMEnvURL);
                                try
                                {
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(envUrl.openStream()));
                                    String envLine;
                                    while ( (envLine = reader.readLine()) != null )
                                    {
                                        envLine = envLine.trim();
                                        if ( !envLine.equals("") )
                                        {
                                            String dsKey = envLine.substring(0, envLine.indexOf('='));
                                            if ( isClientOnOS400Platform(cp) &&
                                                 _dataBaseUtilObj.getJDBCDriver().equals("com.ibm.db2.jdbc.app.DB2Driver") )
                                            {
                                                if ( dsKey.equalsIgnoreCase(getOS400DSName()) )
                                                {
                                                    dsKey = _dataBaseUtilObj.getDBUrl();
                                                }
                                            }
                                            else
                                            {
                                                dsKey = _dataBaseUtilObj.getDBUrlWithOutDBName() + dsKey;
                                            }
                                            if ( dsKey.equalsIgnoreCase(url) )
                                            {
                                                // value is a quoted Base64 string of "userid;password"
                                                String envValue = envLine.substring(envLine.indexOf('=') + 1);
                                                String encoded = envValue.substring(1, envValue.length() - 1);
                                                new PBase64();
                                                byte[] decoded = PBase64.decode(encoded);
                                                PParseSeparatedString credentials = new PParseSeparatedString(new String(decoded), ';');
                                                _sqlUID = credentials.string(1);
                                                strpwd = credentials.string(2);
                                            }
                                        }
                                    }
                                    reader.close();
                                }
                                catch ( Exception ex )
                                {
                                    try
                                    {
                                        BufferedReader reader = new BufferedReader(new FileReader(_strICMEnvFile));
                                        _icmEnvFileContents = new StringBuffer();
                                        String envLine;
                                        while ( (envLine = reader.readLine()) != null )
                                        {
                                            envLine = envLine.trim();
                                            if ( !envLine.equals("") )
                                            {
                                                _icmEnvFileContents.append(envLine);
                                                _icmEnvFileContents.append(";");
                                                String dsKey = envLine.substring(0, envLine.indexOf('='));
                                                if ( isClientOnOS400Platform(cp) &&
                                                     _dataBaseUtilObj.getJDBCDriver().equals("com.ibm.db2.jdbc.app.DB2Driver") )
                                                {
                                                    if ( dsKey.equalsIgnoreCase(getOS400DSName()) )
                                                    {
                                                        dsKey = _dataBaseUtilObj.getDBUrl();
                                                    }
                                                }
                                                else
                                                {
                                                    dsKey = _dataBaseUtilObj.getDBUrlWithOutDBName() + dsKey;
                                                }
                                                if ( dsKey.equalsIgnoreCase(url) )
                                                {
                                                    String envValue = envLine.substring(envLine.indexOf('=') + 1);
                                                    String encoded = envValue.substring(1, envValue.length() - 1);
                                                    new PBase64();
                                                    byte[] decoded = PBase64.decode(encoded);
                                                    PParseSeparatedString credentials = new PParseSeparatedString(new String(decoded), ';');
                                                    _sqlUID = credentials.string(1);
                                                    strpwd = credentials.string(2);
                                                }
                                            }
                                        }
                                        reader.close();
                                    }
                                    catch ( Exception ex1 )
                                    {
                                        if ( _strICMEnvFile.equals("cmbicmenv.ini") )
                                        {
                                            throw ex1;
                                        }
                                        // fall back to the default file
                                        BufferedReader reader = new BufferedReader(new FileReader("cmbicmenv.ini"));
                                        _icmEnvFileContents = new StringBuffer();
                                        String envLine;
                                        while ( (envLine = reader.readLine()) != null )
                                        {
                                            envLine = envLine.trim();
                                            if ( !envLine.equals("") )
                                            {
                                                _icmEnvFileContents.append(envLine);
                                                _icmEnvFileContents.append(";");
                                                String dsKey = envLine.substring(0, envLine.indexOf('='));
                                                if ( isClientOnOS400Platform(cp) &&
                                                     _dataBaseUtilObj.getJDBCDriver().equals("com.ibm.db2.jdbc.app.DB2Driver") )
                                                {
                                                    if ( dsKey.equalsIgnoreCase(getOS400DSName()) )
                                                    {
                                                        dsKey = _dataBaseUtilObj.getDBUrl();
                                                    }
                                                }
                                                else
                                                {
                                                    dsKey = _dataBaseUtilObj.getDBUrlWithOutDBName() + dsKey;
                                                }
                                                if ( dsKey.equalsIgnoreCase(url) )
                                                {
                                                    String envValue = envLine.substring(envLine.indexOf('=') + 1);
                                                    String encoded = envValue.substring(1, envValue.length() - 1);
                                                    new PBase64();
                                                    byte[] decoded = PBase64.decode(encoded);
                                                    PParseSeparatedString credentials = new PParseSeparatedString(new String(decoded), ';');
                                                    _sqlUID = credentials.string(1);
                                                    strpwd = credentials.string(2);
                                                }
                                            }
                                        }
                                        reader.close();
                                    }
                                }
                            }
                            else if ( !_strICMEnvFile.equals("") )
                            {
                                try
                                {
                                    BufferedReader reader = new BufferedReader(new FileReader(_strICMEnvFile));
                                    _icmEnvFileContents = new StringBuffer();
                                    String envLine;
                                    while ( (envLine = reader.readLine()) != null )
                                    {
                                        envLine = envLine.trim();
                                        if ( !envLine.equals("") )
                                        {
                                            _icmEnvFileContents.append(envLine);
                                            _icmEnvFileContents.append(";");
                                            String dsKey = envLine.substring(0, envLine.indexOf('='));
                                            if ( isClientOnOS400Platform(cp) &&
                                                 _dataBaseUtilObj.getJDBCDriver().equals("com.ibm.db2.jdbc.app.DB2Driver") )
                                            {
                                                if ( dsKey.equalsIgnoreCase(getOS400DSName()) )
                                                {
                                                    dsKey = _dataBaseUtilObj.getDBUrl();
                                                }
                                            }
                                            else
                                            {
                                                dsKey = _dataBaseUtilObj.getDBUrlWithOutDBName() + dsKey;
                                            }
                                            if ( dsKey.equalsIgnoreCase(url) )
                                            {
                                                // value is a quoted Base64 string of "userid;password"
                                                String envValue = envLine.substring(envLine.indexOf('=') + 1);
                                                String encoded = envValue.substring(1, envValue.length() - 1);
                                                new PBase64();
                                                byte[] decoded = PBase64.decode(encoded);
                                                PParseSeparatedString credentials = new PParseSeparatedString(new String(decoded), ';');
                                                _sqlUID = credentials.string(1);
                                                strpwd = credentials.string(2);
                                            }
                                        }
                                    }
                                    reader.close();
                                }
                                catch ( Exception ex )
                                {
                                    if ( _strICMEnvFile.equals("cmbicmenv.ini") )
                                    {
                                        if ( ex instanceof DKException )
                                        {
                                            throw ex;
                                        }
                                        logger.error( PDKLogUtil.format_msg_exception(ex) );
                                        throw ex;
                                    }
                                    // fall back to the default file
                                    BufferedReader reader = new BufferedReader(new FileReader("cmbicmenv.ini"));
                                    _icmEnvFileContents = new StringBuffer();
                                    String envLine;
                                    while ( (envLine = reader.readLine()) != null )
                                    {
                                        envLine = envLine.trim();
                                        if ( !envLine.equals("") )
                                        {
                                            _icmEnvFileContents.append(envLine);
                                            _icmEnvFileContents.append(";");
                                            String dsKey = envLine.substring(0, envLine.indexOf('='));
                                            if ( isClientOnOS400Platform(cp) &&
                                                 _dataBaseUtilObj.getJDBCDriver().equals("com.ibm.db2.jdbc.app.DB2Driver") )
                                            {
                                                if ( dsKey.equalsIgnoreCase(getOS400DSName()) )
                                                {
                                                    dsKey = _dataBaseUtilObj.getDBUrl();
                                                }
                                            }
                                            else
                                            {
                                                dsKey = _dataBaseUtilObj.getDBUrlWithOutDBName() + dsKey;
                                            }
                                            if ( dsKey.equalsIgnoreCase(url) )
                                            {
                                                String envValue = envLine.substring(envLine.indexOf('=') + 1);
                                                String encoded = envValue.substring(1, envValue.length() - 1);
                                                new PBase64();
                                                byte[] decoded = PBase64.decode(encoded);
                                                PParseSeparatedString credentials = new PParseSeparatedString(new String(decoded), ';');
                                                _sqlUID = credentials.string(1);
                                                strpwd = credentials.string(2);
                                            }
                                        }
                                    }
                                    reader.close();
                                }
                            }
                        }

                        if ( !_poolDefined )
                        {
                            if (logger.isEnabled_debug()) 
                            {
                                logger.debug("DKDatastoreICM::connect()->DriverManager.getConnection( " + url + " )");
                            }
                            con = DriverManager.getConnection( url, _sqlUID, strpwd );
                        }
                        else
                        {
                            _pool_dsName = datastore_name;
                            _handle = _poolMgr.getConnection(_pool_dsName, _sqlUID, strpwd);
                            _handle.setType( "ICM" );
                            con = (Connection)_handle.handle();
                            con.setAutoCommit(_jdbcAutoCommit);
                        }
                        _dbconnected = true;
                        _dbSQLUID = _sqlUID;
                    }
                }
            }   
            catch ( SQLException ex)
            {
                logger.error( PDKLogUtil.format_msg_exception(ex) );    
                String errState = ex.getSQLState();
                int finderr = ex.getErrorCode();
                String sqlStr = ex.toString();

                if(errState == null){
                    errState = "";
                }
                String pwdReason = "\"1\"";
                if ( !_dbconnected )
                {
                	final String sqlstate_prop_required = "42602" ;
                	final String sqlstate_generic_login = "72000" ;
                	final String sqlstate_userid_not_authorized = "28000" ;
                	final String sqlstate_too_many_users = "08004";
                	final String sqlstate_invalid_password = "08001" ;
                	final int finderr_invalid_password = -30082 ;
                	final int finderr_too_many_users = -1404 ;

                    if (errState.equals(sqlstate_prop_required) ||
                        errState.equals(sqlstate_generic_login) || 
                        errState.equals(sqlstate_userid_not_authorized) ||
                        errState.equals(sqlstate_too_many_users) ||
                        errState.equals(sqlstate_invalid_password))
                    {
                        if ( errState.equals(sqlstate_invalid_password) && finderr == finderr_invalid_password && sqlStr.indexOf(pwdReason) > 0 ||
                             errState.equals(sqlstate_too_many_users) && finderr == finderr_too_many_users )
                        {
                            throw new DKPasswordExpiredException( DKMessage.getMessage(586) + ":DriverManager.getConnection; " + ex.getMessage(),
                                                                  586,
                                                                  "; [SERVER = " + datastore_name + ", USERID = " + _sqlUID + ", SQL RC = " + finderr + ", SQL STATE = " + errState + "]",
                                                                  finderr );
                        }
                        else
                        {
                            throw new DKDatabaseLogonFailure( DKMessage.getMessage(394) + ":DriverManager.getConnection; " + ex.getMessage(),
                                                              394,
                                                              "; [SERVER = " + datastore_name + ", USERID = " + _sqlUID + ", SQL RC = " + finderr + ", SQL STATE = " + errState + "]",
                                finderr );
                        }                    
                    }
                    else
                    {
                        throw new DKDatastoreAccessError( DKMessage.getMessage(394) + ":DriverManager.getConnection; " + ex.getMessage(), 
                                                          394,
                                                          "; [SERVER = " + datastore_name + ", USERID = " + _sqlUID + ", SQL RC = " + finderr + ", SQL STATE = " + errState + "]",
                            finderr );
                    }
                } 
            }
            catch ( Exception ex)
            {
                logger.error( PDKLogUtil.format_msg_exception(ex) );    
                throw new DKDatastoreAccessError( DKMessage.getMessage(394) + ":DriverManager.getConnection; " + ex.getMessage() + "; [SERVER = " + datastore_name + ", USERID = " + _sqlUID + "]", 
                                                  394 );
            }

            // verify the password when the database user was taken from the environment file
            if( !_fLSUIDSYSUID && 
                _serverAuth && 
                !isSqlUidSet && 
                !isSqlPwdSet )
            {
                if( ( !authentication.equals( "" ) ) && 
                    ( user_name.equalsIgnoreCase( _sqlUID ) ) && 
                    ( !authentication.equalsIgnoreCase( strpwd ) ) )
                {
                    con.rollback();

                    if( _poolDefined )
                    {
                        returnConnectionToPool();
                    }
                    else
                    {
                        con.close();
                        _handle = null;
                    }
                
                    _dbconnected = false;
                    con = null;
                    String errString = DKMessage.getMessage(464);
                    throw new DKLogonFailure( errString, 
                                              464 );
                }
            }

            con.setAutoCommit(_jdbcAutoCommit);
            
            con.commit();
            // Check required parameters
            if ( strSchemaName.equals("") )
            {
                throw new DKUsageError( DKMessage.getMessage(587), 587 );
            }

            if ( !strSchemaName.equals("") )
            {
                _schemaName = strSchemaName.toUpperCase();
            }

            _handle = new DKHandle( con, _datastore_type );
            //Create the new ConnectHandle object and pass in the DatastoreICM
            _icmHandle = new PConnectHandleICM( this );
            //Set the connectHandleICM trace level
            _icmHandle.setTraceLevel ( iLevel );
            // set databaseUtil object
            _icmHandle.setDataBaseUtilObject( _dataBaseUtilObj );
            //Create the new DKHandle object and pass in the connectHandle
            _newHandle = new DKHandle( _icmHandle , "DSICM" );

            //Set the current Schema
            if ( !_schemaName.equals("") )
            {
                _dataBaseUtilObj.setSchemaPerSession( con, _schemaName );
            }

            // Encrypt connect SQL password
            if( !strpwd.equals( "" ) )
            {
                PEnDeCrypt pdc = new PEnDeCrypt();
                _sqlPWDEncryt = pdc.encrypt( strpwd);
            } 

            // put the new password back into its quoted form
            if ( !newPwdStr.equals("") ) {
                String taqC;
                if ( _snpwQuoteId == 1) {
                	taqC = "'";
                	//double the quotes inside the password
                	StringBuffer ntmpSB = new StringBuffer();
                	int itmpStr;
                	int nxStr;
                	for ( nxStr = 0; (itmpStr = newPwdStr.indexOf('\'',nxStr)) != -1; nxStr = itmpStr+1 ) 
                	{
                		ntmpSB.append(newPwdStr.substring(nxStr,itmpStr));
                		ntmpSB.append("''");
                	} 
                	ntmpSB.append(newPwdStr.substring(nxStr));  
                	newPwdStr = ntmpSB.toString();
                }
                else {
                	taqC = "";
               	}
               	
                newPwdStr = taqC+newPwdStr+taqC;
            }

            if (fUseDBConnect) {
                if (!newPwdStr.equals("")) {
                    newPwdStr = newPwdStr + ";C";
                }
                else {
                    newPwdStr = "C";
                }
            }
        
            // If the HOSTNAME parameter was specified, it is passed in the password string
            if (!hostname.equals("")) {
                if (!newPwdStr.equals("")) {
                    newPwdStr = newPwdStr + ";H;" + hostname;                    	
                }
                else {
                	newPwdStr = "H;" + hostname;
                }
            }

            //Call the logon
            logon( user_name, authentication, newPwdStr, datastore_name );

            logger = new PLogAccessorICM(this, DKDatastoreICM.class.getName()).getLogger();

            _connected = true;
            _dsName = url;
            _datastore_name = datastore_name;
            _pool_dsName = _datastore_name;
            _user_name = user_name;

            if ( _user_name.equals( "" ) )
            {
                _user_name = _icmHandle.getDBUserName();
            }

            if ( _dsDef == null )
            {
                datastoreDef();
            }
            _datastore_name = datastore_name;
            _pool_dsName = _datastore_name;
            returnConnectionToPool();

            if( logger.isEnabled_trace_entry_exit() )
            {
                logger.trace_entry_exit( "- DKDatastoreICM::connect(String datastore_name, String user_name,String authentication, String connect_string) " + this );
            }
        }
        catch ( Exception ex)
        {
            logger.error( "    ERROR:  The " + "connect" + "() operation has failed.  Before exiting the " + "DKDatastoreICM" + "." + "connect" + "() operation, state changes will be rolled back.  Error caught: \"" + ex.getMessage() + "\"" );
            logger.error( PDKLogUtil.format_msg_exception(ex) );    

            // let the item exits roll back their state changes
            registerItemExits(( DKItemExitsICM ) null );

            throw ex;
        }

    } // end method



}
