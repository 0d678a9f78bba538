package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The DKDatastoreICM class implements the ICM datastore.
 * 
 */

public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM
{

  // The following are the non-public variables.

  private PKeyIntCollection                _optionList;
  private boolean                         _connected       = false;
  private boolean                         _dbconnected     = false;

  private DKHandle                        _handle;
  private DKHandle                        _newHandle;
  private PConnectHandleICM               _icmHandle;                       /* server connection handle */
  private String                          _datastore_name;
  private String                          _datastore_type;
  private String                          _user_name;
  private PKeyStringCollection            _cursorList;
  private PKeyStringCollection            _extensionList;
  private PKeyStringCollection            _callbackList;
  private DKDatastoreDefICM               _dsDef;
  private boolean                         _destroy         = false;
  /**
   * Defaults to server authentication. Only DBAUTH=CLIENT in the config string sets it to false.
   */
  private boolean                         _serverAuth      = true;
  /**
   * True only when DBAUTH was given as exactly CLIENT or SERVER.
   */
  private boolean                         _serverAuthSet   = false;

  private Hashtable                       _smap            = new Hashtable();

  private static final String             ibmid            = "5724-B43 (c ) Copyright Example Vendor 1998,2002.";

  // for server configuration info
  private String                          _strServersURL   = "";
  private String                          _strServersFile  = "";
  private String                          _strICMEnvURL    = "";
  private String                          _strICMEnvFile   = "";

  /**
   * True only when CMCOMMON_LDAP is "enabled" and both LDAP_DATASOURCES and LDAP_SERVER_TYPE exist
   * in the bundle.
   */
  private boolean                         _fLDAPEnabled    = false;

  // default value for LDAPDATASOURCES is disabled
  private boolean                         _fLDAPDataSourcesEnabled = false;

  private String                          _strLDAPType     = "";

  // default value for LDAPORG is empty string
  private String                          _org             = "";
  private String                          _schemaName      = "";
  private String                          _languageCode    = "";

  private String                          _lancache        = "";

  private String                          _dbAuth          = "";
  private int                             _RSCCnt          = 0;
  private int                             _CallbkCnt       = 0;

  private String                          _dsName          = "";

  /**
   * Default driver class. It is replaced only by a JDBCDRIVER token.
   */
  private String                          _jdbcDriverStr = "COM.ibm.db2.jdbc.app.DB2Driver";
  private boolean                         _jdbcAutoCommit  = false;
  Connection                              con              = null;

  private String _className = "";
  private PTxManagerICM _txMgr  = null;   

  private boolean _fLSUIDSYSUID=false;
  private String _dbSQLUID="";  
  private String _sqlUID = "";
  private String _sqlPWDEncryt = "";
  private String _applName  = "ICM Connector";
  private String _validateQry = "";
  
  // for debugging only - start
  boolean DEBUG1 = false;
  boolean DEBUG2 = true;
  boolean DEBUG3 = false;
  boolean DEBUG4 = false;
  // for debugging only - end
  boolean DEBUGDDO = true;
  
  private PCreateItemICM  createItem       = null;
  private PRetrieveItemICM retrieveItem    = null;
  private PDeleteItemAndLinksICM deleteItem = null;
  private PUpdateItemICM updateItem  = null;
  private PCheckInOutItemICM checkInOutItem = null;
  private PRetrieveCollItemICM retrieveCollItem = null;
  private PDocItemICM docItem = null;
  private PMoveObjectICM _pMoveObj = null;

  /**
   * Defaults to true. Only CHKDBPOOL=NO in the config string clears it.
   */
  private boolean _chkDBPool = true;
  private String _pool_dsName    = "";
  private String _poolType       = "";
  private boolean _poolDefined   = false;
  /**
   * Stays null when the pool check is disabled.
   */
  private DKPoolManagerJDBC _poolMgr = null;

 
  /**
   * A single logger is shared by all instances.
   */
  private static dkLog logger = DKLogAccessor.getInstance(DKDatastoreICM.class.getName());

  private static final int                          SQLCODE_DB2_DB_NOT_FOUND = -1013;	  
  private static final int                          SQLCODE_DB2_DB_DIR_NOT_FOUND = -1031;
  private static final String                       SQLSTATE_ODBC_CONNECTION_REJECTED = "08004";
  private static final String                       SQLSTATE_ODBC_UNABLE_TO_ESTABLISH_CONNECTION = "08001";  
  private static final String                       SQLSTATE_ORA_SQL_EXECUTE_PHASE_ERROR = "72000";  
  private static final String                       SQLSTATE_ORA_INVALID_AUTHORIZATION = "28000";  
  private static final String                       SQLSTATE_DB2_INVALID_AUTHORIZATION_ID = "42602";

  /**
    * Constructs a <i>DKDatastoreICM</i> empty object
    * @exception com.ibm.mm.sdk.common.DKException,java.Exception
  */
  public DKDatastoreICM() throws DKException,Exception
  {

    // setOption() uses _optionList, which must be constructed first
    initializeVariablesAndOptions();
    
    Object obj = null;

    // Tracks if LDAP entries exist in cmbcmenv.ini file
    String strLDAPOn   = "";
    String strLDAPLoc  = "";
 
    _dsDef = null;		
        
    try
      {
        ResourceBundle Context = ResourceBundle.getBundle( "cmbcmenv" );
             
        try
          {
            strLDAPOn   = Context.getString( "CMCOMMON_LDAP" );

            if ( strLDAPOn.equals( "enabled" ) )
	  {
              strLDAPLoc  = Context.getString( "LDAP_DATASOURCES" );
               
              if (strLDAPLoc.equals("enabled") )
                {
                  _fLDAPDataSourcesEnabled = true;
                }
               
              // retrieve the LDAP type from cmbcmenv.ini file
              _strLDAPType = Context.getString( "LDAP_SERVER_TYPE" );
              // Set last, so it is true only when LDAP_DATASOURCES and LDAP_SERVER_TYPE were both
              // found. A missing key jumps to the catch and leaves LDAP off, though
              // _fLDAPDataSourcesEnabled may already be true by then.
              _fLDAPEnabled = true;
            }
          }
        catch ( MissingResourceException mre_ignore )
          {
            // no LDAP entries in Context for CMCOMMON
          }

        try
          {
            _strServersURL = Context.getString( "CMCOMMON_URL" );
            _strServersURL = _strServersURL + "/cmbicmsrvs.ini";
            _strICMEnvURL = Context.getString( "CMCOMMON_URL" );
            _strICMEnvURL = _strICMEnvURL + "/cmbicmenv.ini";
          }
        catch ( MissingResourceException mre )
          {              
            // If CMCFGDIR is missing too, this getString throws out of the catch to the outer
            // handler, which sets bare file names for both files.
            _strServersFile = Context.getString( "CMCFGDIR" );
            _strServersFile = _strServersFile + "/cmbicmsrvs.ini";
            _strICMEnvFile = Context.getString( "CMCFGDIR" );
            _strICMEnvFile = _strICMEnvFile + "/cmbicmenv.ini";
          }

        // When CMCOMMON_URL was found the file is still empty here, so both a URL and a CMCFGDIR
        // file path can end up set.
        if (_strServersFile.equals(""))
          {
            try
              {
                _strServersFile = Context.getString( "CMCFGDIR" );
                _strServersFile = _strServersFile + "/cmbicmsrvs.ini";
              }
            catch ( MissingResourceException mre )
              {
                _strServersFile = "cmbicmsrvs.ini";
              }
          }
            
        if (_strICMEnvFile.equals("") )
          {
            try
              {
                _strICMEnvFile = Context.getString( "CMCFGDIR" );
                _strICMEnvFile = _strICMEnvFile + "/cmbicmenv.ini";
              }
            catch ( MissingResourceException mre )
              {
                _strICMEnvFile = "cmbicmenv.ini";
              }
          }
      }
    catch ( MissingResourceException mre )
     {
        // Reached when the cmbcmenv bundle is missing, or when CMCOMMON_URL and CMCFGDIR are both
        // missing.
        _strServersFile = "cmbicmsrvs.ini";
        _strICMEnvFile = "cmbicmenv.ini";
     }

    
    
    // The guard avoids building this long message when debug logging is off.
    if(logger.isEnabled_debug())                  	
	logger.debug("DKDatastoreICM: init parameters -> CMCOMMON_LDAP = " + strLDAPOn + ", LDAP_DATASOURCES = " + strLDAPLoc + ", LDAP_SERVER_TYPE = " + _strLDAPType + ", SERVERS_URL = " + _strServersURL + ", ICMENV_URL = " + _strICMEnvURL + ", jdbcDriverStr = " + _jdbcDriverStr + ", Configuration URL - server listing = " + _strServersURL + ", Configuration URL - CM ctxt info = " + _strICMEnvURL + ", Configuration File - server listing = " + _strServersFile + ", Configuration File - CM ctxt info = " + _strICMEnvFile);		

	// The no-argument constructor has no CHKDBPOOL token, so the pool check always runs here.
	if(_chkDBPool)      //check only if flag is set
	{
	   _poolMgr = DKPoolManagerJDBC.getInstance();
	   _poolType = _poolMgr.poolType();
	   _poolDefined = _poolMgr.isPoolDefined();
	}// end of checkDBPool
	
    // Same ordering as the string constructor: configuration first, then the transaction manager,
    // then the driver load. Only exceptions other than DKException are logged before rethrowing.
    try {
      _txMgr = new PTxManagerICM(this);	
      setupJDBCDriver(_jdbcDriverStr);
    }
    catch ( DKException e_dkex )
      {
        throw e_dkex;
      }
    catch ( Exception e_General )
      {
        logger.error(PDKLogUtil.format_msg_exception(e_General));
        throw e_General;
      }    
  }   // Constructor



/**
 * Class.forName loads and initializes the driver class. JDBC drivers of this style register with
 * DriverManager during that initialization, so the returned Class is not used. The parameter
 * shadows the field of the same name.
 */
private void setupJDBCDriver(String _jdbcDriverStr) throws Exception
{
	// Load the JDBC driver class
	Class driverClass = Class.forName( _jdbcDriverStr );
}
  /**
    * Initializes non-constructor state of the object.
    */
  private void initializeVariablesAndOptions() throws DKException,Exception {
  
 		 // Set the internal variables.
		  _datastore_type = "ICM";
		  _handle = null;
		  _newHandle = null;
          _icmHandle = null;
          Object obj = null;
          _datastore_name = "";
          _user_name = "";
      
          // Set the options
          _optionList = new PKeyIntCollection();
          _cursorList = new PKeyStringCollection();
          _callbackList = new PKeyStringCollection();
          _extensionList = new PKeyStringCollection();

          // Default option values, set before any config token is parsed so that LANCACHE can
          // override option 1008.
          setOption( 60,   new Integer( 61 ));
          setOption( 58,   new Integer( 1 ));
          setOption( 65,   new Integer( 67 ));
          setOption( 58,   new Integer( 1 ));
          setOption( 68,   new Integer( 512 ));
          setOption( 69,   new Integer( 0 ));
          setOption( 59,   new Integer( 0 ));
          setOption( 71,   new Integer( 1 ));
          setOption( 1008, new Integer( 0 ));
          
          // Reset on every init so that only a JDBCDRIVER token parsed afterwards changes the
          // driver. The driver class is loaded at the end of construction.
          _jdbcDriverStr = "COM.ibm.db2.jdbc.app.DB2Driver";
          _jdbcAutoCommit = false;
  
  }


  /**
    * Constructs a <i>DKDatastoreICM</i> object.
    * @param configString This parameter specifies
    * connection configuration parameters.
    * Possible Tokens are:
    * <ul type=disc>
    *  <li>ICMSERVERSURL=(URL)
    *  <li>ICMSERVERSFILE=(filename)
    *  <li>ICMENVURL=(URL)
    *  <li>ICMENVFILE=(filename)
    *  <li>DBAUTH=[CLIENT|SERVER]
    *  <li>DSNAME=datastore-name
    *  <li>CHKDBPOOL=[YES|NO]
    *  <li>LDAPORG=(org)
    *  <li>LANCACHE=[YES|NO]
	*	<li>JDBCDRIVER = JDBCDriver Class
    *</ul> 
    *<p>
    * Token and parameters are case sensitive.
    * <p>e.g. ICMSERVERSFILE=(cmbicmsrvs.ini);ICMENVFILE=(cmbicmenv.ini) 
    * <p>or ICMSERVERSFILE=(cmbicmsrvs.ini2);DBAUTH=CLIENT;DSNAME=DBDatasource;LDAPORG=(example)
    * <p>Defaults (if omitted):
    * <ul type=disc>
    *   <li>ICMSERVERSURL (CMCOMMON_URL in cmbcmenv)/cmbicmsrvs.ini
    *   <li>ICMENVURL (CMCOMMON_URL in cmbcmenv)/cmbicmenv.ini
    *   <li>DBAUTH=SERVER
    *   <li>DSNAME=<none>
    *   <li>CHKDBPOOL=YES
    *   <li>LDAPORG=(empty string)
	*	<li>JDBCDRIVER = COM.ibm.db2.jdbc.app.DB2Driver
    *</ul>
    * @exception com.ibm.mm.sdk.common.DKException,java.Exception
    * @exception com.ibm.mm.sdk.common.DKUsageError
  */
  public DKDatastoreICM( String configString ) throws DKException,Exception
  {	  
        // Must run first. setOption needs _optionList, and the LANCACHE and JDBCDRIVER tokens
        // parsed below overwrite defaults set there.
        initializeVariablesAndOptions();	  	  
       	  
        Object obj            = null;
        
        String strServersFile = "";
        String strServersURL  = "";
        
        String strLDAPLoc     = "";
        String strLDAPOn      = "";
       
        String strICMEnvFile  = "";
        String strICMEnvURL   = "";
        
        int nLDAPDS           = 0;        

        int nICMEnvURL        = 0; 
        int nServersURL       = 0;
        
        int _pool_dbaliasNum  = 0;


        // A null configString throws NullPointerException here. An empty one skips token parsing
        // and takes all locations from the bundle.
        if ( !( configString.equals( "" ) ) )
        {
	    PParseSeparatedString parseString = new PParseSeparatedString( configString, ';' );

            /**** Get ICMSERVERSURL value  ******/
	    nServersURL = parseString.tokenStringNumber( "ICMSERVERSURL" );
            // A token number of 0 means the token is absent. The value must be wrapped in
            // parentheses: "(cmbicmsrvs.ini2)" becomes "cmbicmsrvs.ini2", while "cmbicmsrvs.ini"
            // or "(a" throws DKUsageError 303. "()" yields an empty string, so the file token and
            // the bundle defaults still apply.
            if ( nServersURL != 0 ) {
                _strServersURL = parseString.tokenString( nServersURL ).value();
                int nLen = _strServersURL.length();
                if (nLen > 0 ) {
                    if( _strServersURL.charAt(0) != '(' ) {
                        throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strServersURL + "]", 303 ) );
                    }
                    if( _strServersURL.charAt(nLen - 1) != ')' ) {
                        throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strServersURL + "]", 303 ) );
                    }
                    _strServersURL = _strServersURL.substring( 1, nLen - 1 );                              
                }
            }
            
            
            /**** Get ICMSERVERSFILE value  ******/

	    if( _strServersURL.equals( "" ) ) {
		nServersURL = parseString.tokenStringNumber( "ICMSERVERSFILE" );
		if ( nServersURL != 0 ) {
                    _strServersFile = parseString.tokenString( nServersURL ).value();
                    int nLen = _strServersFile.length();
                    if (nLen > 0 ) {
                    	if( _strServersFile.charAt(0) != '(' ) {
                            throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strServersFile + "]", 303 ) );
                        }
                    	if( _strServersFile.charAt(nLen - 1) != ')' ) {
                            throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strServersFile + "]", 303 ) );
                        }
                    	_strServersFile = _strServersFile.substring( 1, nLen - 1 );
                    }
		}
            }

	    // Bundle defaults apply only when neither token gave a value. The lookup order is
	    // CMCOMMON_URL, then CMCFGDIR, then the bare file name.
	    if( _strServersURL.equals( "" ) && _strServersFile.equals( "" ) ) {
	        // Read in the ServersURL from the cmbcmenv bundle
        	try 
		{
            		ResourceBundle Context = ResourceBundle.getBundle( "cmbcmenv" );

            		try
			{
               			_strServersURL = Context.getString( "CMCOMMON_URL" );
               			_strServersURL = _strServersURL + "/cmbicmsrvs.ini";
            		}
           		catch ( MissingResourceException mre )
			{
                		// If CMCFGDIR is also missing, the exception leaves this catch and the
                		// outer handler sets the bare file name.
                		_strServersFile = Context.getString( "CMCFGDIR" );
				_strServersFile = _strServersFile + "/cmbicmsrvs.ini";
            		}

	    		if (_strServersFile.equals(""))
	    		{
		    		try
				{
					_strServersFile = Context.getString( "CMCFGDIR" );
					_strServersFile = _strServersFile + "/cmbicmsrvs.ini";
				}
	        	catch ( MissingResourceException mre )
				{
					_strServersFile = "cmbicmsrvs.ini";
				}
	    		}
	    
	    		// LDAP settings are read only inside this fallback, so giving ICMSERVERSURL or
	    		// ICMSERVERSFILE leaves _fLDAPEnabled and _fLDAPDataSourcesEnabled false.
	    		try 
			{
                		strLDAPOn = Context.getString( "CMCOMMON_LDAP" );
                		boolean bLDAPEnabled = true;

                		if (strLDAPOn.equals( "enabled" ) )
				{
		        		strLDAPLoc = Context.getString( "LDAP_DATASOURCES" );
               
               		        		if (strLDAPLoc.equals("enabled") )
					{
			    			_fLDAPDataSourcesEnabled = true;
					}
               
               		        		// retrieve the LDAP type from cmbcmenv.ini file
               					_strLDAPType = Context.getString( "LDAP_SERVER_TYPE" );
						// As in the no-argument constructor, this is reached only after both LDAP
						// keys were read. A missing key skips it and LDAP stays disabled.
						_fLDAPEnabled = true;
				}
	    		}
	    		catch ( MissingResourceException mre_ignore )
			{
				// no LDAP entries in Context for CMCOMMON
	    		}

		}
        	catch ( MissingResourceException mre )
		{
            		// leave _strServersURL (empty) and assign _strServersFile to cmbicmsrvs.ini
            		_strServersFile = "cmbicmsrvs.ini";
        	}
	    }		



	    /**** Get ICMENVURL value  ******/

	    nICMEnvURL = parseString.tokenStringNumber( "ICMENVURL" );
            // Same parentheses rule as ICMSERVERSURL. "()" leaves the URL empty.
            if ( nICMEnvURL != 0 ) {
                _strICMEnvURL = parseString.tokenString( nICMEnvURL ).value();
                int nLen = _strICMEnvURL.length();
                if (nLen > 0 ) {
                    if( _strICMEnvURL.charAt(0) != '(' ) {
                        throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strICMEnvURL + "]", 303 ) );
                    }
                    if( _strICMEnvURL.charAt(nLen - 1) != ')' ) {
                        throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strICMEnvURL + "]", 303 ) );
                    }
                    _strICMEnvURL = _strICMEnvURL.substring( 1, nLen - 1 );
                }
            }
            
            
            /**** Get ICMENVFILE value  ******/

	    if( _strICMEnvURL.equals( "" ) ) {
		nICMEnvURL = parseString.tokenStringNumber( "ICMENVFILE" );
		if ( nICMEnvURL != 0 ) {
                    _strICMEnvFile = parseString.tokenString( nICMEnvURL ).value();
                    int nLen = _strICMEnvFile.length();
                    if (nLen > 0 ) {

                        if( _strICMEnvFile.charAt(0) != '(' ) {

                            throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strICMEnvFile + "]", 303 ) );	
                        }
                        if( _strICMEnvFile.charAt(nLen - 1) != ')' ) {

                            throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _strICMEnvFile + "]", 303 ) );
                        }
                    _strICMEnvFile = _strICMEnvFile.substring( 1, nLen - 1 );                              
                    }
                }
            }

	    // Bundle fallback for the environment file. Unlike the servers fallback, it reads no LDAP
	    // entries.
	    if( _strICMEnvURL.equals( "" ) && _strICMEnvFile.equals( "" ) ) {

        		// Read in the ICMENVURL from the cmbcmenv bundle
        		try 
			{
           			ResourceBundle Context = ResourceBundle.getBundle( "cmbcmenv" );

           			try
				{
              				_strICMEnvURL = Context.getString( "CMCOMMON_URL" );
              				_strICMEnvURL = _strICMEnvURL + "/cmbicmenv.ini";
           			}
           			catch ( MissingResourceException mre )
				{
               				_strICMEnvFile = Context.getString( "CMCFGDIR" );
               				_strICMEnvFile = _strICMEnvFile + "/cmbicmenv.ini";
            			}

            			if (_strICMEnvFile.equals(""))
		        	{
		        		try
					{
                        			_strICMEnvFile = Context.getString( "CMCFGDIR" );
                        			_strICMEnvFile = _strICMEnvFile + "/cmbicmenv.ini";
                    			}
                    			catch ( MissingResourceException mre )
					{
                        			_strICMEnvFile = "cmbicmenv.ini";
                    			}
				}
		    
			}
           		catch ( MissingResourceException mre )
			{
               			// leave _strICMEnvURL (empty) and assign _strICMEnvFile to cmbicmenv.ini
               			_strICMEnvFile = "cmbicmenv.ini";
            		}
	    } 	


	    
	    /**** Get DSNAME value  ******/

            nICMEnvURL = parseString.tokenStringNumber( "DSNAME" );
            // DSNAME is used as written, without parentheses, e.g. DSNAME=DBDatasource.
            if ( nICMEnvURL != 0 ) {
                _datastore_name = parseString.tokenString( nICMEnvURL ).value();
            }

                        
            /**** Get DBAUTH value  ******/
            
	    nICMEnvURL = parseString.tokenStringNumber( "DBAUTH" );
            // Only an exact, case-sensitive "CLIENT" or "SERVER" counts. Any other value is
            // ignored, leaving _serverAuth true and _serverAuthSet false, so _serverAuthSet tells
            // an explicit choice from the default.
            if ( nICMEnvURL != 0 ) {
                String dbAuth = parseString.tokenString( nICMEnvURL ).value();
                if( dbAuth.equals( "CLIENT") ) {
                	_serverAuth = false;
                	_serverAuthSet = true;
                }
                else if( dbAuth.equals( "SERVER") ) {
                	_serverAuth = true;
                	_serverAuthSet = true;
                }	
            }
        
            
            /**** Get CHKDBPOOL value  ******/
            
	    nICMEnvURL = parseString.tokenStringNumber( "CHKDBPOOL" );
            // Any value other than "YES" or "NO" keeps the default true. It must be parsed before
            // the pool lookup near the end of the constructor.
            if ( nICMEnvURL != 0 ) {
                String checkPool = parseString.tokenString( nICMEnvURL ).value();
                if( checkPool.equals( "YES") ) 
		  _chkDBPool = true;
                else if( checkPool.equals( "NO") )
		  _chkDBPool = false;
            }
        


		
            /**** Get  LDAPORG value  ******/

            nICMEnvURL = parseString.tokenStringNumber( "LDAPORG" );
            // Same parentheses rule as the location tokens. Only this value is also trimmed, so "(
            // example )" becomes "example".
            if ( nICMEnvURL != 0 ) {
                _org = parseString.tokenString( nICMEnvURL ).value();

                int nLen = _org.length();
                if (nLen > 0 ) {

                    if( _org.charAt(0) != '(' ) {
                        throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _org + "]", 303 ) );
                    }
                    if( _org.charAt(nLen - 1) != ')' ) {
                        throw ( new DKUsageError( DKMessage.getMessage( 303 ) + " [" + _org + "]", 303 ) );
                    }
                    _org = _org.substring( 1, nLen - 1 );
                    _org = _org.trim();                         
                }
            }
            

            /**** Get  LANCACHE value ******/
            
            nICMEnvURL = parseString.tokenStringNumber( "LANCACHE" );
            // Overrides the default 0 from initializeVariablesAndOptions. Other values are kept in
            // _lancache but leave option 1008 unchanged.
            if ( nICMEnvURL != 0 ) {
	    _lancache = parseString.tokenString( nICMEnvURL ).value();
	    if( _lancache.equals( "YES") ) {
		setOption( 1008,   new Integer( 1 ));
	    }
	    else if( _lancache.equals( "NO") ) {
		setOption( 1008,   new Integer( 0 ));
	    }
	}

	/********* Get JDBCDRIVER value *************/
	nICMEnvURL = parseString.tokenStringNumber( "JDBCDRIVER" );
	if ( nICMEnvURL != 0 )
	{	  
		 // Taken verbatim, without parentheses. A class name that cannot be loaded makes the
		 // constructor fail in setupJDBCDriver.
		 _jdbcDriverStr = parseString.tokenString( nICMEnvURL ).value();          
	}
	
        }
        else
        {
        	// With an empty config string, both locations come only from the bundle, in the same
        	// order as the fallbacks above.
        	if( _strServersURL.equals( "" ) && _strServersFile.equals( "" ) ) {
	        // Read in the ServersURL from the cmbcmenv bundle
        	try 
		{
            		ResourceBundle Context = ResourceBundle.getBundle( "cmbcmenv" );

            		try
			{
               			_strServersURL = Context.getString( "CMCOMMON_URL" );
               			_strServersURL = _strServersURL + "/cmbicmsrvs.ini";
            		}
           		catch ( MissingResourceException mre )
			{
                		_strServersFile = Context.getString( "CMCFGDIR" );
				_strServersFile = _strServersFile + "/cmbicmsrvs.ini";
            		}

	    		if (_strServersFile.equals(""))
	    		{
		    		try
				{
					_strServersFile = Context.getString( "CMCFGDIR" );
					_strServersFile = _strServersFile + "/cmbicmsrvs.ini";
				}
	        	catch ( MissingResourceException mre )
				{
					_strServersFile = "cmbicmsrvs.ini";
				}
	    		}
	    
	    		if ( strLDAPOn.equals( "" ) && ( nLDAPDS == 0 ) ) 
			{
                		try 
				{
                    			strLDAPOn = Context.getString( "CMCOMMON_LDAP" );

                    			if (strLDAPOn.equals( "enabled" ) )
					{
                        			strLDAPLoc = Context.getString( "LDAP_DATASOURCES" );
               
                                			if (strLDAPLoc.equals("enabled") )
						{
                                				_fLDAPDataSourcesEnabled = true;
						}
                                    						
                                			// retrieve the LDAP type from cmbcmenv.ini file
                                			_strLDAPType = Context.getString( "LDAP_SERVER_TYPE" );
                                			_fLDAPEnabled = true;
						
						
					}
                		}
             			catch ( MissingResourceException mre )
				{
                    			// no LDAP entries in Context for CMCOMMON
                		}
	    		}

		}
            catch ( MissingResourceException mre )
		{
                // leave _strServersURL (empty) and assign _strServersFile to cmbicmsrvs.ini
                _strServersFile = "cmbicmsrvs.ini";
            	}
	    }	
        	
        	if( _strICMEnvURL.equals( "" ) && _strICMEnvFile.equals( "" ) ) {
        	// Read in the ICMENVURL from the cmbcmenv bundle
            	try 
		{
                	ResourceBundle Context = ResourceBundle.getBundle( "cmbcmenv" );

                	try
			{
                    		_strICMEnvURL = Context.getString( "CMCOMMON_URL" );
                    		_strICMEnvURL = _strICMEnvURL + "/cmbicmenv.ini";
                	}
                	catch ( MissingResourceException mre )
			{
                    		_strICMEnvFile = Context.getString( "CMCFGDIR" );
                    		_strICMEnvFile = _strICMEnvFile + "/cmbicmenv.ini";
                	}

                	if (_strICMEnvFile.equals(""))
		    	{
		     		try
				{
                        		_strICMEnvFile = Context.getString( "CMCFGDIR" );
                        		_strICMEnvFile = _strICMEnvFile + "/cmbicmenv.ini";
                    		}
                    		catch ( MissingResourceException mre )
				{
                        		_strICMEnvFile = "cmbicmenv.ini";
                    		}
			}
		    
	    	}
                catch ( MissingResourceException mre )
		{
                    // leave _strICMEnvURL (empty) and assign _strICMEnvFile to cmbicmenv.ini
                    _strICMEnvFile = "cmbicmenv.ini";
                }
        	}
        }
        
        if(logger.isEnabled_debug())                  	
	logger.debug("DKDatastoreICM: init parameters -> CMCOMMON_LDAP = " + strLDAPOn + ", LDAP_DATASOURCES = " + strLDAPLoc + ", LDAP_SERVER_TYPE = " + _strLDAPType + ", SERVERS_URL = " + _strServersURL + ", ICMENV_URL = " + _strICMEnvURL + ", jdbcDriverStr = " + _jdbcDriverStr + ", Configuration URL - server listing = " + _strServersURL + ", Configuration URL - CM ctxt info = " + _strICMEnvURL + ", Configuration File - server listing = " + _strServersFile + ", Configuration File - CM ctxt info = " + _strICMEnvFile);
		
	// Runs after parsing so that CHKDBPOOL=NO skips the pool manager entirely. _poolMgr then stays
	// null and _poolType and _poolDefined keep their defaults.
	if(_chkDBPool)      //check only if flag is set
	{
	   _poolMgr = DKPoolManagerJDBC.getInstance();
	   _poolType = _poolMgr.poolType();
	   _poolDefined = _poolMgr.isPoolDefined();
	}// end of checkDBPool

	// The transaction manager receives this object only after every configuration field is set. A
	// DKException passes through unlogged; any other exception, such as ClassNotFoundException for
	// the driver, is logged and then rethrown.
	try {
      _txMgr = new PTxManagerICM(this);	
        
      setupJDBCDriver(_jdbcDriverStr);
		
     }
     catch ( DKException e_dkex )
     {
       throw e_dkex;
     }
     catch ( Exception e_General )
     {
        logger.error(PDKLogUtil.format_msg_exception(e_General));
        throw e_General;
     }   
  } // constructor that accepts configString

  
	
}   // DKDatastoreICM
