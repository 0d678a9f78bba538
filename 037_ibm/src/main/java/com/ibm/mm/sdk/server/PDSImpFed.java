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

public class PDSImpFed
    implements PDSImpExtFed, DKConstantFed, DKMessageIdFed
{

    private DKDatastoreFed _ds;
    private dkDatastore _dsJDBC;
    private boolean _isConnected;
    private boolean _isAdmin;
    private String _username;
    private String _userid;
    private String _grpList[];
    private String _configuration = "JDBCDRIVER=(COM.ibm.db2.jdbc.app.DB2Driver)";
    private DKHandle _handle;
    private DKHandle _newHandle;
    private PConnectHandleICM _fedHandle;
    private String _extName;
    private String _dsName;
    private boolean _serverAuth;
    private boolean _serverAuthSet;
    private String _lang;
    private String _schemaName;
    private String _strFedEnvURL;
    private String _strFedEnvFile;
    private boolean _fFEDUIDSYSUID;
    private String _dbSQLUID;
    private String _sqlUID;
    private String _sqlPWD;
    private String _applName;
    private String _poolUID;
    private String _poolPWD;
    private boolean _jdbcAutoCommit;
    private PreparedStatement _pstmtSServer1;
    private PreparedStatement _pstmtServer;
    private PreparedStatement _pstmtText;
    private PreparedStatement _pstmtSServer;
    private PreparedStatement _pstmtSchema1;
    private PreparedStatement _pstmtParmCrt;
    private PreparedStatement _pstmtDisplayName;
    private PreparedStatement _pstmtSearchCrt;
    private Statement _crtStmt;
    private Connection _con;
    private Statement _entStmt;
    private Connection _entCon;
    private ResultSet _entSaveResult;
    private ResultSet _entResult;
    private int _itemCount;
    /**
     * Static, so one value is shared by every instance.
     */
    private static boolean _more = false;
    private String _poolType;
    private boolean _poolDefined;
    private DKPoolManagerJDBC _poolMgr;
    private boolean _dbconnected;
    private Connection _poolCon;
    private Connection _JDBCcon;
    private short _usageCount;
    private String _pool_dsName;
    private Hashtable cacheSearchTemplateName;
    private Hashtable templateCachList;
    private Hashtable cacheTempID;
    private Hashtable textSchemaList;
    private Vector cacheTemplateAllName;
    private Hashtable cacheEntAttName;
    private DKUserMgmtFed _userMgmt;
    private static dkLog logger;
    private boolean _loggerDebug;
    private boolean _loggerError;
    private PEnDeCrypt enDecrypt;
    static Class class$com$ibm$mm$sdk$server$PDSImpFed;

    /**
     * The argument must be a DKDatastoreFed. Apart from the logger and the JDBC datastore, every
     * field starts at a fixed default.
     */
    public PDSImpFed(dkDatastore dkdatastore)
        throws Exception
    {
        _ds = null;
        _dsJDBC = null;
        _isConnected = false;
        _isAdmin = false;
        _username = "";
        _userid = "";
        _grpList = null;
        _handle = null;
        _newHandle = null;
        _fedHandle = null;
        _extName = "PDSImpFed";
        _dsName = "";
        _serverAuth = true;
        _serverAuthSet = false;
        _lang = "";
        _schemaName = "";
        _strFedEnvURL = "";
        _strFedEnvFile = "";
        _fFEDUIDSYSUID = false;
        _dbSQLUID = "";
        _sqlUID = "";
        _sqlPWD = "";
        _applName = "Fed Connector";
        _poolUID = "";
        _poolPWD = "";
        _jdbcAutoCommit = false;
        _pstmtSServer1 = null;
        _pstmtServer = null;
        _pstmtText = null;
        _pstmtSServer = null;
        _pstmtSchema1 = null;
        _pstmtParmCrt = null;
        _pstmtDisplayName = null;
        _pstmtSearchCrt = null;
        _crtStmt = null;
        _con = null;
        _entStmt = null;
        _entCon = null;
        _entSaveResult = null;
        _entResult = null;
        _itemCount = 0;
        _poolType = "";
        _poolDefined = false;
        _poolMgr = null;
        _dbconnected = false;
        _poolCon = null;
        _JDBCcon = null;
        _usageCount = 0;
        _pool_dsName = "";
        cacheSearchTemplateName = new Hashtable();
        templateCachList = new Hashtable();
        cacheTempID = new Hashtable();
        textSchemaList = new Hashtable();
        cacheTemplateAllName = null;
        cacheEntAttName = new Hashtable();
        _userMgmt = null;
        _loggerDebug = false;
        _loggerError = false;
        enDecrypt = null;
        // The enabled states are read once per instance, so a log level changed later is not seen
        // by an existing instance.
        _loggerDebug = logger.isEnabled_debug();
        _loggerError = logger.isEnabled_error();
        try
        {
            // Builds the JDBC datastore from the driver setting. A missing driver class is logged
            // and rethrown as DKException, and any other failure is logged and rethrown as
            // DKDatastoreAccessError. The ClassNotFoundException handler must stay before the
            // general Exception handler, or it could never be reached.
            _dsJDBC = new DKDatastoreJDBC(_configuration);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            logger.error(PDKLogUtil.format_msg_exception(classnotfoundexception));
            throw new DKException(classnotfoundexception.getMessage());
        }
        catch(Exception exception)
        {
            logger.error(PDKLogUtil.format_msg_exception(exception));
            throw new DKDatastoreAccessError(exception.getMessage());
        }
        // Runs only after the JDBC datastore was created. An argument that is not a DKDatastoreFed
        // throws ClassCastException here, and that exception is not logged or wrapped.
        _ds = (DKDatastoreFed)dkdatastore;
        enDecrypt = new PEnDeCrypt();
    }

    public String getName()
        throws Exception
    {
        return _extName;
    }

    public void setName(String s)
        throws Exception
    {
        _extName = s;
    }

    public void setServerAuth(boolean flag)
    {
        _serverAuth = flag;
        // Records that the flag was set on purpose, so an explicit value can be told apart from
        // the default of true.
        _serverAuthSet = true;
    }

    public void setEnvURL(String s)
    {
        _strFedEnvURL = s;
    }

    public void setEnvFile(String s)
    {
        _strFedEnvFile = s;
    }

    public String getUserName()
    {
        return _username;
    }

    /**
     * Runs once when the class is initialized, before any instance exists, so the logger is ready
     * when the constructor reads its debug and error flags. The logger is keyed by this class's
     * fully qualified name.
     */
    static 
    {
        class$com$ibm$mm$sdk$server$PDSImpFed = class$("com.ibm.mm.sdk.server.PDSImpFed");
        logger = DKLogAccessor.getInstance(class$com$ibm$mm$sdk$server$PDSImpFed.getName());
    }
}
