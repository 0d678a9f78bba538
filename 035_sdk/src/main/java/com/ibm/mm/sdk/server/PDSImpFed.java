package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed {
  private DKDatastoreFed   _ds                 = null;           // java datastore

  private dkDatastore      _dsJDBC             = null;

  private boolean          _isConnected        = false;
  private boolean          _isAdmin            = false;          // flag of successful admin user auth
  private String           _username           = "";
  private String           _userid             = "";
  private String[]         _grpList            = null;
  private String  _configuration = "JDBCDRIVER=(COM.ibm.db2.jdbc.app.DB2Driver)";
  private DKHandle         _handle             = null;
  private DKHandle         _newHandle          = null;
  private PConnectHandleICM _fedHandle         = null;
  private String           _extName            = "PDSImpFed";
  private String           _dsName             = "";             
  private boolean          _serverAuth         = true;          // Server Authentication
  /**
   * Lets code tell the default true of _serverAuth apart from a value chosen by the caller.
   */
  private boolean          _serverAuthSet      = false;         // _serverAuth is explecitly set via API
  private String           _lang               = "";
  private String           _schemaName         = "";
  private String           _strFedEnvURL       = "";
  private String           _strFedEnvFile      = "";
  private boolean          _fFEDUIDSYSUID      = false;
  private String           _dbSQLUID           = "";
  private String           _sqlUID             = "";
  private String           _sqlPWD             = "";
  private String           _applName           = "Fed Connector";// JDBC param
  private String           _poolUID            = "";             // for pooling
  private String           _poolPWD            = "";
  private boolean          _jdbcAutoCommit     = false;

  private PreparedStatement _pstmtSServer1 = null;
  private PreparedStatement _pstmtServer = null;
  private PreparedStatement _pstmtText = null;
  private PreparedStatement _pstmtSServer = null;
  private PreparedStatement _pstmtSchema1 = null;
  private PreparedStatement _pstmtParmCrt = null;
  private PreparedStatement _pstmtDisplayName = null;
  private PreparedStatement  _pstmtSearchCrt = null;
  private Statement        _crtStmt = null;
  private Connection       _con     = null;
  private Statement        _entStmt = null;    
  private Connection       _entCon  = null;
  private ResultSet        _entSaveResult = null;
  private ResultSet        _entResult  = null;
  private int              _itemCount = 0;
  /**
   * Static, so this flag is shared by every instance rather than kept per connection.
   */
  private static boolean   _more = false;

  // for connection pooling
  private String           _poolType = "";          // uninitialized state
  private boolean          _poolDefined = false;  
  private DKPoolManagerJDBC _poolMgr = null;
  private boolean          _dbconnected = false;
  private Connection       _poolCon = null; 
  private short            _usageCount = 0;
  private String           _pool_dsName = "";

  private Hashtable        cacheSearchTemplateName = new Hashtable();  //add for caching tempID
  private Hashtable        templateCachList = new Hashtable();         //add for caching full template obj
  private Hashtable        cacheTempID = new Hashtable();   
  private Hashtable        textSchemaList = new Hashtable();         //add for caching text Schema obj

  private Vector           cacheTemplateAllName = null;   //add for caching template name list
  private Hashtable        cacheEntAttName = new Hashtable ();         //add for caching field name 
  private DKUserMgmtFed    _userMgmt = null;

  private static dkLog     logger = DKLogAccessor.getInstance(PDSImpFed.class.getName());
  private boolean _loggerDebug = false;
  private boolean _loggerError = false;
  
  private PEnDeCrypt        enDecrypt = null;

  ////////////////////////////////////////////////////////////////
  // Constructor - loads driver
  //////////////////////////////////////////////////////////////// 
  public  PDSImpFed(dkDatastore ds) throws Exception{
     // Log levels are read once per instance, so a later level change is not seen through these
     // two flags.
     _loggerDebug = logger.isEnabled_debug();
     _loggerError = logger.isEnabled_error();

	try{
        // Field initializers run before this body, so _configuration already holds the fixed
        // driver setting here.
        _dsJDBC = new DKDatastoreJDBC(_configuration) ;
    } catch(ClassNotFoundException e) {
        logger.error(PDKLogUtil.format_msg_exception(e));
		throw new DKException(e.getMessage());
	} catch(Exception e) {
        logger.error(PDKLogUtil.format_msg_exception(e));
	    	throw new DKDatastoreAccessError(e.getMessage());
	}
	// The cast sits outside the try, so a datastore that is not a DKDatastoreFed fails with an
	// unwrapped ClassCastException, and only after the JDBC datastore has already been built.
	_ds = (DKDatastoreFed) ds ;
        
        enDecrypt = new PEnDeCrypt(); 
  }

  ////////////////////////////////////////////////////////// 
  // getName 
  ////////////////////////////////////////////////////////// 
  public String getName() throws Exception { 
	return _extName; 
  } 

  /**
   * Set the extension name of this object.
   */
  public void setName(String s) throws Exception { 
	// Replaces the default "PDSImpFed" that getName returns.
	_extName = s; 
  } 

  ////////////////////////////////////////////////////////// 
  // Setter notifying class of explicit Server auth setting
  ////////////////////////////////////////////////////////// 
  public void setServerAuth(boolean flag) {
      _serverAuth = flag;
      // Stays true even if the caller passes the default value, so the explicit choice is still
      // recorded.
      _serverAuthSet = true;    // server auth explicitly set via API
  }

  ////////////////////////////////////////////////////////// 
  // Set environment file and URL
  ////////////////////////////////////////////////////////// 
  public void setEnvURL(String strEnvURL) {
      // Stored as given, with no check; null is accepted.
      _strFedEnvURL = strEnvURL;
  }

  public void setEnvFile(String envFile) {
      // Stored as given, with no check; null is accepted.
      _strFedEnvFile = envFile;
  }

  public String getUserName() {
      // Returns "" until a user name has been assigned.
      return _username;
  }
}
