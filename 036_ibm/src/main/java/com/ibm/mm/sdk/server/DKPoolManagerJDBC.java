/*
 * Hands out database connection handles for a named data source through a lazily created singleton
 * whose settings come from cmbpool.ini, found via the cmbcmenv resource bundle. The configured
 * pool type selects one of three paths in getConnection: a per-URL pool of class DKPoolJDBC, a
 * per-URL pool of class DKPoolWAS, or a fresh DriverManager connection with no pooling. Both pool
 * maps are keyed by the JDBC prefix plus the data source name, so returnConnection and getPool
 * must see the same prefix that was in force when the pool was made. Pools are built lazily under
 * the shared synchObj lock and copy the size and timeout settings at creation. destroy tears the
 * maps down, and later requests rebuild them.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKPropertyPoolJDBC;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkPool;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Singleton: the private constructor and getInstance mean every caller shares one configuration
 * and one pair of pool maps.
 */
public class DKPoolManagerJDBC implements DKConstant, DKMessageId, Serializable
{
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile DKPoolManagerJDBC   instance = null;
    /**
     * Lock shared by getInstance and by the lazy creation of both pool maps and the pools stored
     * in them.
     */
    private static String        synchObj = "";
	
    //pool stor properties
    private   int                    _maxPoolSize = 0;
    /**
     * Size and timeout settings read from cmbpool.ini. Each stays 0 when its key is missing or
     * empty, and every new pool is given the values held at the moment it is created.
     */
    private   int                    _minPoolSize = 0;
    private   int                    _idleTime = 0;
    private   int                    _connTime = 0;
    private   int                    _orphanTime = 0; 	
    
    // JDBC
    private   static final String _wasPrefix = "jdbc/";
    /**
     * Default prefix for the JDBC and direct paths when no JDBCPrefix is configured; _wasPrefix
     * plays the same role for the DKPoolWAS path.
     */
    private   static final String _db2Prefix = "jdbc:db2:";
    /**
     * Pool type. init keeps only "DKPoolWAS" or "DKPoolJDBC" and stores "" otherwise, and ""
     * selects unpooled DriverManager connections.
     */
    private   String              _javaPool = "";
    private   String              _jdbcPrefix = ""; 
    private   String              _JDBCDriver = "";
    /**
     * Pools for the DKPoolJDBC type, keyed by full JDBC URL (prefix plus data source name). The
     * map is null until first needed and null again after destroy.
     */
    private   Hashtable           _urlPools = null;
    /**
     * Pools for the DKPoolWAS type, keyed the same way as _urlPools.
     */
    private   Hashtable           _wasPools = null;	
    private   DKPropertyPoolJDBC  _propJDBC = null;
    private   String              _iniFileName = "cmbpool.ini";
    /**
     * When both are set, _strURL takes precedence over _strFile in init.
     */
    private   String              _strFile = "";
    private   String              _strURL = "";
    /**
     * Set once Class.forName has loaded _JDBCDriver. setJDBCDriver clears it, so a changed driver
     * class is loaded on the next JDBC-pool or direct request.
     */
    private   boolean             _JDBCDrvRegisted = false;    
    private   static dkLog               logTool = DKLogAccessor.getInstance(DKPoolManagerJDBC.class.getName());

    //repository type
    private   String		  _repType = "DB2";

	@SuppressWarnings("unused")
	private static final String copyright = "\n\n"
			+ "Licensed Materials - Property of IBM\n"
			+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
		    
    /**
     * Reads the configuration once. Only getInstance calls this, so later edits to cmbpool.ini
     * have no effect on the running instance.
     */
    private DKPoolManagerJDBC() {
	   init();   
    }

    private void init() {
	if (logTool.isEnabled_trace_entry_exit())
	{
	   logTool.trace("+ DKPoolManagerJDBC::init()");  
	}
      
        FileInputStream fs = null;           
        try { 
	    // Location rules: CMCOMMON_URL gives a base URL, otherwise CMCFGDIR gives a directory. If
	    // the bundle or CMCFGDIR is missing, the outer catch falls back to the bare file name,
	    // resolved against the working directory.
	    ResourceBundle envBundle = ResourceBundle.getBundle("cmbcmenv");
            try {
                _strURL = envBundle.getString("CMCOMMON_URL");
                _strURL += "/" + _iniFileName;
            }
            catch (MissingResourceException e){
                // If CMCFGDIR is also absent, this throws out to the outer catch below.
                _strFile = envBundle.getString("CMCFGDIR");
                _strFile += "/" + _iniFileName;           
            }
            
            // _strFile is still empty here only when the URL was found, so the file path is filled
            // in as well; the URL branch below still wins.
            if (_strFile.equals("")) {
                try { 
                    _strFile = envBundle.getString("CMCFGDIR");
                    _strFile += "/" + _iniFileName;                 
                }
                catch (MissingResourceException e){
                    _strFile = _iniFileName;       
                }
            }   
	}
	catch (MissingResourceException e31){   
	        _strFile = _iniFileName; 
	}         
      
	try { 
	    if (!_strURL.equals("")) {
		if (logTool.isEnabled_trace_entry_exit())
		{   
		    logTool.trace( " DKPoolManagerJDBC::init() with properties file="+ _strURL);  
		}           
		// The stream is opened only to test that the URL resolves. It is closed at once, and
		// DKPropertyPoolJDBC reads the URL itself.
		URL tmpUrl = new URL(_strURL);
		DataInputStream dis = null;
		try {
		    dis = new DataInputStream(tmpUrl.openStream());
		}
		catch (FileNotFoundException e){
		    if (logTool.isEnabled_trace_entry_exit())
		    {   
			logTool.trace(" DKPoolManagerJDBC::init() cmbpool.ini not exist");  
		    }    
		    // A missing file leaves the pool type empty and returns early. All settings keep their
		    // defaults, and the closing trace lines are skipped.
		    _javaPool = "";
		    return;
		}
		if (dis != null){
		    dis.close();
		}
		_propJDBC = new DKPropertyPoolJDBC(tmpUrl);
	    }
	    else if (!_strFile.equals("")) {
		if (logTool.isEnabled_trace_entry_exit())
		{   
		    logTool.trace( " DKPoolManagerJDBC::init() with properties file="+ _strFile);  
		} 
	       
		try {
		    fs = new FileInputStream(_strFile);
		} 
		catch (FileNotFoundException e){
		    // Same early return as the URL case when the local file is absent.
		    if (logTool.isEnabled_trace_entry_exit())
		    {   
			logTool.trace(" DKPoolManagerJDBC::init() cmbpool.ini not exist");  
		    }
		    _javaPool = "";
		    return;                          
		}
		if (fs != null) {
		    fs.close();
		}
		_propJDBC = new DKPropertyPoolJDBC(_strFile);
	    }
        
	    _javaPool =_propJDBC.getProperty("JavaPool");  
	    if (_javaPool != null) {
	        _javaPool = _javaPool.trim();
	    }  
	    if (logTool.isEnabled_trace_entry_exit())
	    {   
	        logTool.trace(" DKPoolManagerJDBC::init() JavaPool="+ _javaPool);
	    }            
	    // Only the two recognised pool type names survive. A variant spelling such as "DKPoolJdbc"
	    // becomes "", which selects the unpooled path.
	    if (_javaPool == null || (!_javaPool.equals("DKPoolWAS") && !_javaPool.equals("DKPoolJDBC"))) {
	        _javaPool = "";
	    }
	    
	    _JDBCDriver=_propJDBC.getProperty("JDBCDriver");
	    if (_JDBCDriver != null) {
		_JDBCDriver = _JDBCDriver.trim();
	    }
	    _jdbcPrefix = _propJDBC.getProperty("JDBCPrefix");
	    if (_jdbcPrefix != null) {
		_jdbcPrefix = _jdbcPrefix.trim();
	    }	    
	    // Numeric values are parsed untrimmed, so " 10" throws NumberFormatException. The catch
	    // below then leaves this and every later setting at its default, while the pool type,
	    // driver and prefix already read are kept.
	    String tmpSize=_propJDBC.getProperty("MaxPoolSize");
	    if (tmpSize != null && !tmpSize.equals("")) {
		_maxPoolSize = Integer.valueOf(tmpSize).intValue();
	    }
	    else {
		_maxPoolSize = 0;
	    }
	    tmpSize=_propJDBC.getProperty("MinPoolSize");
	    if (tmpSize != null && !tmpSize.equals("")) {
		_minPoolSize = Integer.valueOf(tmpSize).intValue();
	    }
	    else {
		_minPoolSize = 0;
	    }
	    tmpSize=_propJDBC.getProperty("IdleTimeOut");
	    if (tmpSize != null && !tmpSize.equals("")) {
		_idleTime = Integer.valueOf(tmpSize).intValue();
	    }
	    else {
		_idleTime = 0;
	    }
	    tmpSize=_propJDBC.getProperty("ConnTimeOut");
	    if (tmpSize != null && !tmpSize.equals("")) {
		_connTime = Integer.valueOf(tmpSize).intValue();
	    }
	    else {
		_connTime = 0;
	    }
	    tmpSize=_propJDBC.getProperty("OrphanTimeOut");
	    if (tmpSize != null && !tmpSize.equals("")) {
		_orphanTime = Integer.valueOf(tmpSize).intValue();
	    }
	    else {
		_orphanTime = 0;
	    }

            // A blank or missing DBRepType keeps the default repository type.
            String tmpRepType = _propJDBC.getProperty("DBRepType");
            if (tmpRepType != null) {
                tmpRepType = tmpRepType.trim();
            }
            if (tmpRepType != null && !tmpRepType.equals("")) {
		_repType = tmpRepType;
            }
        }
        catch (IOException io){
           if (logTool.isEnabled_debug())
           {   
	      logTool.debug(io + "DKPoolManagerJDBC::init() failed..");   
           }
	   io.printStackTrace();	    
        }
       catch (Exception e){
           if (logTool.isEnabled_debug())
           {   
	      logTool.debug(e + "DKPoolManagerJDBC::init() failed..");   
           }
	   e.printStackTrace();  
        }
        
	// Trace dump of the effective settings. It is not reached after either early return for a
	// missing file.
	if (logTool.isEnabled_trace_entry_exit()) {
	    logTool.trace("Properties obtained:");
	    logTool.trace("  JavaPool = " + _javaPool);
	    logTool.trace("  JDBCDriver = " + _JDBCDriver);
	    logTool.trace("  JDBCPrefix = " + _jdbcPrefix);
	    logTool.trace("  MaxPoolSize = " + _maxPoolSize);
	    logTool.trace("  MinPoolSize = " + _minPoolSize);
	    logTool.trace("  IdleTimeOut = " + _idleTime);
	    logTool.trace("  ConnTimeOut = " + _connTime);
	    logTool.trace("  OrphanTimeOut = " + _orphanTime);
	    logTool.trace("  DBRepType = " + _repType);
	}

	if (logTool.isEnabled_trace_entry_exit())
	{
	    logTool.trace("- DKPoolManagerJDBC::init()");         
	}
    } //end of init()  

    /**
     * Lazily builds the single instance, so the first caller pays for reading cmbpool.ini.
     */
    public static DKPoolManagerJDBC getInstance() {
        // double-checked creation of the singleton
        if (instance == null) {
            synchronized (synchObj) {
                if (instance == null) {
                    instance = new DKPoolManagerJDBC();
                }
            }
        }
        return instance;
    }
    
    /**
     * Rejects a null or empty dsName with a DKUsageError, then dispatches on the pool type. With
     * no pool type, each call opens a new connection that no pool tracks.
     */
    public DKHandle getConnection(String dsName, String userId, String password) throws DKException, Exception {
        if (logTool.isEnabled_trace_entry_exit()) {                              
            logTool.trace("+ DKPoolManagerJDBC::getConnection() with dsName="+ dsName + ", userId="+ userId
			  + ", poolType=" + _javaPool);
        }
	DKHandle dstr = null;
	int errCode = 0;        
            
        if (dsName == null || dsName.equals("")){
	    errCode = 303;
	    throw new DKUsageError( DKMessage.getMessage(errCode) +
	       						this.getClass().getName() + ".getConnection with dsName="+ dsName, errCode);
		  	        	   
	}  
        if (_javaPool.equals("DKPoolWAS")) {
	   dstr =  _getConnectionWAS(dsName, userId, password);
        }
        else if (_javaPool.equals("DKPoolJDBC")) {
	   dstr = _getConnectionJDBC(dsName, userId, password);
        }
        else {
          dstr = _createNewConnection(dsName, userId, password);
        }    
        if (logTool.isEnabled_trace_entry_exit()) {                              
            logTool.trace("- DKPoolManagerJDBC::getConnection() poolType=" + _javaPool);
        }
        return(dstr);
    }
    
    /**
     * Gives a handle back to the pool for dsName. With no pool type configured the call does
     * nothing, so unpooled handles are not closed here.
     */
    public void returnConnection(DKHandle dstr, String dsName) throws DKException, Exception {
    if (logTool.isEnabled_trace_entry_exit()) {   
        logTool.trace("+ DKPoolManagerJDBC::returnConnection() return with dsName="+
		      dsName + "; poolType=" + _javaPool);
    }   
	int errCode = 0;                 
            
        if (dsName == null || dsName.equals("")){
	    errCode = 303;
	    throw new DKUsageError( DKMessage.getMessage(errCode) +
	       						this.getClass().getName() + ".returnConnection with dsName="+ dsName, errCode );
		  	        	   
	}              
        if (_javaPool.equals("DKPoolJDBC")) {    
	    _returnConnectionJDBC(dstr, dsName);
        }
        else if (_javaPool.equals("DKPoolWAS")) {
	    _returnConnectionWAS(dstr, dsName);
        }     
	if (logTool.isEnabled_trace_entry_exit()) {   
	    logTool.trace("- DKPoolManagerJDBC::returnConnection()");
	} 
    }    
    
    /**
     * Pre-fills connections only for the DKPoolJDBC type. The DKPoolWAS type and the unpooled case
     * ignore the request apart from the dsName check.
     */
    public void initConnections(String dsName, String userId, String password, int count)
                  throws DKException, Exception {
    if (logTool.isEnabled_trace_entry_exit()) {                              
        logTool.trace("+ DKPoolManagerJDBC::initConnections() with dsName="+ dsName + "; userId="+ userId +
	      	"; size=" + count);
    }     
	int errCode = 0;                 
            
        if (dsName == null || dsName.equals("")){
	    errCode = 303;
	    throw new DKUsageError( DKMessage.getMessage(errCode) +
	       						this.getClass().getName() + ".initConnections with dsName="+ dsName, errCode );
		  	        	   
	}               
        if (_javaPool.equals("DKPoolJDBC")) {
	    _initConnectionsJDBC(dsName, userId, password, count);
        }
        else if (_javaPool.equals("DKPoolWAS")) {
        }
    if (logTool.isEnabled_trace_entry_exit()) {                               
        logTool.trace("- DKPoolManagerJDBC::initConnections()");
    }      
    }     
    
    /**
     * Destroys every pool in _urlPools and drops both maps. DKPoolWAS pools are only removed from
     * their map, without a destroy call. Later requests rebuild maps and pools from the current
     * settings.
     */
    public void destroy() throws DKException, Exception {
	if (logTool.isEnabled_trace_entry_exit()) {                              
	    logTool.trace("+ DKPoolManagerJDBC::destroy(start).." );
	}       
        if (_urlPools != null) { 
          Enumeration e = _urlPools.keys();
          while (e.hasMoreElements()) { 
              String tmpKey = (String)e.nextElement();
              // The cast relies on _urlPools holding only DKPoolJDBC objects, which both of its
              // creation paths produce.
              DKPoolJDBC pool = (DKPoolJDBC)_urlPools.get(tmpKey);
              if (pool != null){ 
	         if (logTool.isEnabled_trace_entry_exit()) { 
	             logTool.trace("  ::destroy in _urlPools about to destroy url="+ tmpKey);
                 }
                 pool.destroy();  
	         if (logTool.isEnabled_trace_entry_exit()) {	                 
		     logTool.trace("  ::destroy in _urlPools after to destroy url="+ tmpKey);
	         }
              }
	      _urlPools.remove(tmpKey);            
          }
	  _urlPools = null;
        }
        
        if (_wasPools != null) {
          Enumeration e = _wasPools.keys();
          while (e.hasMoreElements()) {
              String tmpKey = (String)e.nextElement();
	      if (logTool.isEnabled_trace_entry_exit()) {                              
	          logTool.trace("  ::destroy in _wasPools about to remove wasDS="+ tmpKey);
              }              
	      _wasPools.remove(tmpKey);
	      if (logTool.isEnabled_trace_entry_exit()) {                              
		  logTool.trace("  ::destroy in _wasPools after to remove wasDS="+ tmpKey);
              }
          }
	  _wasPools = null;
        }
     if (logTool.isEnabled_trace_entry_exit()) {                               
         logTool.trace("- DKPoolManagerJDBC::destroy(End)..");
     } 
    }
    
    /**
     * Runs destroy when the instance is collected. The static instance field keeps it reachable
     * for as long as its class is loaded.
     */
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }  
 
    /**
     * Returns the same value as getPoolType.
     */
    public String poolType() {
        return(_javaPool);
    }     
         
    public String getPoolType() {
        return(_javaPool);
    }
    
    /**
     * Unlike init, no check is made. Any non-empty value makes isPoolDefined true, but only the
     * two recognised names select a pool in getConnection. Existing pools are kept.
     */
    public void setPoolType(String pt) {
    if (logTool.isEnabled_trace_entry_exit()) {                               
        logTool.trace("+ DKPoolManagerJDBC::setPoolType() with JavaPool="+ pt);
    }
        _javaPool = pt;       
	if (logTool.isEnabled_trace_entry_exit()) {                              
            logTool.trace("- DKPoolManagerJDBC::setPoolType()");
	}      
    }    
    
    public String getJDBCPrefix() {
        return(_jdbcPrefix);
    }
    
    /**
     * pre must not be null. A new prefix changes the keys used for lookups, so pools created under
     * the old prefix can no longer be found by returnConnection or getPool for the same dsName.
     */
    public void setJDBCPrefix(String pre) {
    if (logTool.isEnabled_trace_entry_exit()) {                               
        logTool.trace("+ DKPoolManagerJDBC::setJDBCPrefix() with JDBCPrefix="+ pre);
    }
        if (!pre.equals(_jdbcPrefix)) {
            _jdbcPrefix = pre;
        }
	if (logTool.isEnabled_trace_entry_exit())  {   
            logTool.trace("- DKPoolManagerJDBC::setJDBCPrefix()");
	}      
    }    
    
    public String getJDBCDriver() {
        return(_JDBCDriver);
    }
    
    public void setJDBCDriver(String driver) {
    if (logTool.isEnabled_trace_entry_exit()) {                              
        logTool.trace("+ DKPoolManagerJDBC::setJDBCDriver() with JDBCDriver="+ driver);
    }   
        // driver must not be null. Only a real change clears the loaded flag.
        if (!driver.equals(_JDBCDriver)) {
            _JDBCDriver = driver;
	    _JDBCDrvRegisted = false;
        }
	if (logTool.isEnabled_trace_entry_exit()) {    
	    logTool.trace("- DKPoolManagerJDBC::setJDBCDriver()");
	}      
    }    
    /**
     * True for any non-empty pool type, recognised or not.
     */
    public boolean isPoolDefined() {
        if (_javaPool.equals("")) {
            return false;
        }
        else {
            return true;
        }
    }    
    public DKPropertyPoolJDBC propertyObject() {
        return(_propJDBC);
    }       
    /**
     * pool is the full key, prefix plus data source name, for example "jdbc:db2:SAMPLE" for dsName
     * "SAMPLE" under the default prefix. Returns null with no recognised pool type or before the
     * first pool of that type exists.
     */
    public Object getPool(String pool) {
        Object obj = null;
        if (_javaPool.equals("DKPoolJDBC")) {
	   obj = (_urlPools == null) ? null : _urlPools.get(pool);
        }
        else if (_javaPool.equals("DKPoolWAS")) {
	   obj = (_wasPools == null) ? null : _wasPools.get(pool);
        }        
        return(obj);    
    }
    
    private DKHandle _getConnectionJDBC(String dsName, String userId, String password) throws DKException, Exception {
    if (logTool.isEnabled_trace_entry_exit()) {                              
        logTool.trace("+ DKPoolManagerJDBC::_getConnectionJDBC() with dsName="+ dsName + ", userId="+ userId );
    }                  
           
        // The default prefix is written into the field, so it sticks for all later calls on every
        // path. For example, with no JDBCPrefix, dsName "SAMPLE" yields "jdbc:db2:SAMPLE".
        if (_jdbcPrefix.equals("")) {
           _jdbcPrefix = _db2Prefix;
        }    
        String jdbcUrl = _jdbcPrefix + dsName;
        
        // The default driver also persists in the field and is shared with the direct and init
        // paths.
        if (_JDBCDriver == null || _JDBCDriver.equals("")) {
           _JDBCDriver = "COM.ibm.db2.jdbc.app.DB2Driver";
        }
	if (!_JDBCDrvRegisted) { 
	   Class.forName(_JDBCDriver);
	   _JDBCDrvRegisted = true;
	}

	if (logTool.isEnabled_trace_entry_exit())
	{  
	    logTool.trace(" DKPoolManagerJDBC:getConnectionJDBC.. jdbcUrl="+ jdbcUrl);
	}                    
        dkPool pool = null;    
        DKHandle dstr = null;
	String tmpName = "com.ibm.mm.sdk.server.DKPoolJDBC";
        // Fast lookup without the lock. A miss is checked again under synchObj, so two threads
        // cannot create two pools for one URL.
        if (_urlPools != null) {
          pool = (dkPool)_urlPools.get(jdbcUrl);
        }
            
        if (pool == null) {
  	   synchronized (synchObj) {
               if (_urlPools == null) {
                  _urlPools = new Hashtable();
               }
               pool = (dkPool)_urlPools.get(jdbcUrl);
               if (pool == null) {
	           // The pool is created by class name and configured with the current settings; later
	           // changes to those settings do not reach it.
	           pool = _createNewPool(tmpName); 
                   pool.setServerName(jdbcUrl);
	           pool.setConfigurationString(_JDBCDriver);
	           pool.setMaxPoolSize(_maxPoolSize);
	           pool.setMinPoolSize(_minPoolSize);
	           pool.setIdleTimeOut(_idleTime);
	    	   pool.setConnTimeOut(_connTime);    
	   	   pool.setOrphanTimeOut(_orphanTime);
	   	   pool.setRepositoryType(_repType);
	           _urlPools.put(jdbcUrl, pool);                       
               }
          }
        } 
        // Borrowing happens outside the lock, so a slow connection request does not hold synchObj.
        dstr = pool.getConnection(userId, password);
	if (logTool.isEnabled_trace_entry_exit())
	{		
	   logTool.trace("- DKPoolManagerJDBC::_getConnectionJDBC()");
	}      
        return(dstr);    
    }
    
    private DKHandle _getConnectionWAS(String dsName, String userId, String password) throws DKException, Exception  { 
    if (logTool.isEnabled_trace_entry_exit()) {                              
        logTool.trace("+ DKPoolManagerJDBC::_getConnectionWAS() with dsName="+ dsName + ", userId="+ userId );
    }                     
        // Uses the "jdbc/" prefix by default, so dsName "SAMPLE" maps to "jdbc/SAMPLE". The
        // default driver here names a data source class and is not loaded through Class.forName.
        if (_jdbcPrefix.equals("")) {
           _jdbcPrefix = _wasPrefix;
        } 
	         
        String jdbcUrl = _jdbcPrefix + dsName;
        
        if (_JDBCDriver == null || _JDBCDriver.equals("")) {
           _JDBCDriver = "COM.ibm.db2.jdbc.DB2ConnectionPoolDataSource";
        }
       
        dkPool pool = null; 
        DKHandle dstr = null;
	String tmpName = "com.ibm.mm.sdk.server.DKPoolWAS";
        if (_wasPools != null) {
          pool = (dkPool)_wasPools.get(jdbcUrl);
        }
            
        // Same double-checked creation as the JDBC path, against _wasPools.
        if (pool == null) {
	   synchronized(synchObj) { 
                if (_wasPools == null) {
                   _wasPools = new Hashtable();
                }
                pool = (dkPool)_wasPools.get(jdbcUrl);
                if (pool == null) {
                        pool = _createNewPool(tmpName); 
                        pool.setServerName(jdbcUrl);
                    pool.setConfigurationString(_JDBCDriver);
                    pool.setMaxPoolSize(_maxPoolSize);
                    pool.setMinPoolSize(_minPoolSize);
                    pool.setIdleTimeOut(_idleTime);
                    pool.setConnTimeOut(_connTime);    
                    pool.setOrphanTimeOut(_orphanTime);
                    pool.setRepositoryType(_repType);
                        _wasPools.put(jdbcUrl, pool);                       
                }
            }
	}
        dstr = pool.getConnection(userId, password);
	if (logTool.isEnabled_trace_entry_exit()) {                              
	    logTool.trace("- DKPoolManagerJDBC::_getConnectionWAS() with handle="+ dstr + ", jdbcUrl="+ jdbcUrl);
	}     
        return(dstr);    
    }
    
    private void _returnConnectionJDBC(DKHandle dstr, String dsName)
	throws DKException, Exception   { 
    if (logTool.isEnabled_trace_entry_exit()) { 
	logTool.trace("+ DKPoolManagerJDBC::_returnConnectionJDBC(start) return with dsName="+
		      dsName + "; handle="+ dstr);
    }      
        
        // Must build the same key as _getConnectionJDBC. If the prefix changed since the pool was
        // made, no pool is found and a DKUsageError is thrown.
        if (_jdbcPrefix.equals("")) {
           _jdbcPrefix = _db2Prefix;
        }    
        String jdbcUrl = _jdbcPrefix + dsName;
        DKPoolJDBC pool = (_urlPools == null) ? null : (DKPoolJDBC)_urlPools.get(jdbcUrl);
        if (pool == null) {
 	    int errCode = 555;
  	    throw new DKUsageError( DKMessage.getMessage(errCode), errCode );	        	   
        }
        
        pool.returnConnection(dstr);
        
	if (logTool.isEnabled_trace_entry_exit()) { 
	    logTool.trace("- DKPoolManagerJDBC::_returnConnectionJDBC(start) return with dsName="+
		      dsName + "; handle="+ dstr);
        }    
    }

    private void _returnConnectionWAS(DKHandle dstr, String dsName)
		throws DKException, Exception    { 
    if (logTool.isEnabled_trace_entry_exit()) {                              
        logTool.trace("+ DKPoolManagerJDBC::_returnConnectionWAS() return with dsName="+ dsName + "; handle="+ dstr);
    }     
        
        // Mirrors _returnConnectionJDBC, using the "jdbc/" default and _wasPools.
        if (_jdbcPrefix.equals("")) {
           _jdbcPrefix = _wasPrefix;
        }    
        String jdbcUrl = _jdbcPrefix + dsName;
        dkPool pool = (_wasPools == null) ? null : (dkPool)_wasPools.get(jdbcUrl);
        if (pool == null) {
 	    int errCode = 555;
  	    throw new DKUsageError( DKMessage.getMessage(errCode), errCode );	        	   
        }
        
        pool.returnConnection(dstr);
  
	if (logTool.isEnabled_trace_entry_exit()) {                              
            logTool.trace("- DKPoolManagerJDBC::_returnConnectionWAS() return with dsName="+ dsName + "; handle="+ dstr);     
        }
    }
    
    /**
     * Creates the pool directly, without _createNewPool and outside synchObj, then asks it to open
     * count connections with the given credentials.
     */
    private void _initConnectionsJDBC(String dsName, String userId, String password, int count)
				throws DKException, Exception {
    if (logTool.isEnabled_trace_entry_exit()) {                              
        logTool.trace("+ DKPoolManagerJDBC::_initConnectionsJDBC() with dsName="+
		      dsName + "; userId="+ userId + "; size=" + count );
    }         
        
        if (_jdbcPrefix.equals("")) {
           _jdbcPrefix = _db2Prefix;
        }    
        String jdbcUrl = _jdbcPrefix + dsName;
        
        if (_JDBCDriver == null || _JDBCDriver.equals("")) {
           _JDBCDriver = "COM.ibm.db2.jdbc.app.DB2Driver";
        }
	if (!_JDBCDrvRegisted) { 
	   Class.forName(_JDBCDriver);
	   _JDBCDrvRegisted = true;
	}

        DKPoolJDBC pool = null;    
        if (_urlPools == null) {
           _urlPools = new Hashtable();
        }
        else {
          pool = (DKPoolJDBC)_urlPools.get(jdbcUrl);
        }
            
        if (pool == null) {
            pool = new DKPoolJDBC();
            pool.setServerName(jdbcUrl);
            pool.setConfigurationString(_JDBCDriver);
	    pool.setMaxPoolSize(_maxPoolSize);
	    pool.setMinPoolSize(_minPoolSize);
	    pool.setIdleTimeOut(_idleTime);
	    pool.setConnTimeOut(_connTime);    
	    pool.setOrphanTimeOut(_orphanTime);
	    pool.setRepositoryType(_repType);

            _urlPools.put(jdbcUrl, pool);
        }
    
        pool.initConnections(userId, password, count);
        _urlPools.put(jdbcUrl, pool);    
        
	if (logTool.isEnabled_trace_entry_exit()) {                               
		logTool.trace("- DKPoolManagerJDBC::_initConnectionsJDBC() with dsName="+
	 	dsName + "; userId="+ userId + "; size=" + count );
	}   
    }
    
    
    /**
     * Opens one unpooled connection per call. userId and password must be non-null. When both are
     * empty, the URL-only overload is used; otherwise both are passed to the driver.
     */
    private DKHandle _createNewConnection(String dsName, String userId, String password) throws DKException, Exception {
    if (logTool.isEnabled_trace_entry_exit()) {                               
        logTool.trace("+ DKPoolManagerJDBC::_createNewConnection() with dsName="+ dsName + "; userId="+ userId );
    }       
        DKHandle dh = null;
        Connection con = null;  
        if (_jdbcPrefix.equals("")) {
           _jdbcPrefix = _db2Prefix;
        } 
	      
        String jdbcUrl = _jdbcPrefix + dsName;
        
        if (_JDBCDriver == null || _JDBCDriver.equals("")) {
           _JDBCDriver = "COM.ibm.db2.jdbc.app.DB2Driver";
        }
	if (!_JDBCDrvRegisted) { 
	   Class.forName(_JDBCDriver);
	   _JDBCDrvRegisted = true;
	}
	if (logTool.isEnabled_trace_entry_exit()) {                               
		logTool.trace(" DKPoolManagerJDBC::_createNewConnection() call DriverManager.getConnection with jdbcUrl=" + 
		jdbcUrl + ";dsName="+ dsName + "; userId="+ userId);
	}        
        if (userId.equals("") && password.equals("")) {
           con = DriverManager.getConnection(jdbcUrl);
        }
        else {
           con = DriverManager.getConnection(jdbcUrl, userId, password);
        }
        // A null connection yields a null handle rather than an exception, so callers must check
        // the result.
        if (con != null) {
           dh = new DKHandle(con, "JDBC");
	   if (logTool.isEnabled_trace_entry_exit()) {                              
		   logTool.trace("- DKPoolManagerJDBC::creatNewConnection() created conn="+ con + ", JDBCDriver="+  _JDBCDriver + 
		                 ", JDBCUrl=" + jdbcUrl );
	   }
        }
        else {
	    if (logTool.isEnabled_trace_entry_exit()) {                              
		logTool.trace("- DKPoolManagerJDBC::_creatNewConnection(end) failed con is null");
	    }    		   
        }    
       
        return(dh);
    }      
   

     
    /**
     * Instantiates a pool through its public no-argument constructor, as Class.newInstance
     * requires.
     */
    private dkPool _createNewPool(String fullClassName) throws DKException, Exception  { 
    if (logTool.isEnabled_trace_entry_exit()) {                              
        logTool.trace("+ DKPoolManagerJDBC::_createNewPool with fullClassName="+ fullClassName);
    }
	
	dkPool theObj = null;
    try {    	
        theObj = (dkPool)(Class.forName(fullClassName)).newInstance();
        if (logTool.isEnabled_trace_entry_exit()) {                              
            logTool.trace(" ::_createNewPool created pool="+ theObj + ";poolConnectType="+ theObj.poolConnectType());
        }          
    }
    catch (ClassNotFoundException c) {
		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(c));
		
	throw c;
    }
    catch (Exception e) {
    	if (logTool.isEnabled_trace_entry_exit()) {                              
            logTool.trace(" DKDatastorePool::_createNewPool" + e);
    	}
		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	  	
	  	throw new DKUsageError( e.getMessage() + " : " + fullClassName);
    }  
    if (logTool.isEnabled_trace_entry_exit()) {                              
	   logTool.trace("- DKPoolManagerJDBC::_createNewPool with fullClassName="+ fullClassName);
    }         
	return theObj;		
    }
}
