package com.ibm.mm.sdk.em;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Data members of this class are primarily the event mapping information that this event monitor is
 * capable to handle. It represents an event lookup table, an event mapping lookup table, a queue
 * adapter and a database adapter.
 * 
 * 
 */
public class CMBEMContext {
    /**
     * These are not final. The field initializers below copy whatever they hold when each context
     * is built.
     */
    public static boolean STATUS_OK = true;
    public static boolean STATUS_NOT_OK = false;

    private String _LSVersion = "";
    /**
     * This starts true and changes only through setUniqueInstance.
     */
    private boolean _uniqueInstance = true;
    private String _database = "";
    private String _schema = "";
    private String _pw = "";
    private String _userid = "";
    private int _dbType = 0;
    private String _languageCode = "";
    private short _platform_type = 0;
    private String _initial_conext_factory = "";
    private String _provider_url = "";
    private String _queue_connection_factory = "";
    private String _queue_name = "";

    private CMBEMDBAdapter _cefDB = null;
    private CMBEMQueueAdapter _cefQueue = null;
    private int _scan_interval = 0;
    private int _purge_interval = 0;
    private int _expiration_time = 0;
    private int _dump_em_cfg = 0;
    private int _dump_em_evt = 0;
    private int _verbose = 0;
    private int _scan_size = 0;
    private String _ldap_base_dn = "";
    private String _ldap_prefix = "";
    private boolean _persistence = false;
    private boolean _queue_status = STATUS_OK;
    private boolean _database_status = STATUS_OK;
    /**
     * Only the factory-name constructor turns this to STATUS_OK; the no-argument constructor
     * leaves it STATUS_NOT_OK.
     */
    private boolean _isValid = STATUS_NOT_OK;
    private boolean _queueStatusDisplayed = false;
    private boolean _databaseStatusDisplayed = false;

    /**
     * Must match the name the factory passes; the comparison ignores case.
     */
    private static String _factoryName = "CMBEMContextFactory";

    // lookup table that stores mapping information
    private ArrayList _tupleLookupTable = new ArrayList();

    // hash table for quick reference of events
    private Hashtable _eventLookupHT = new Hashtable();

    // hash table for quick reference to mapping information
    private Hashtable _mappingLookupHT = new Hashtable();

    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\nIBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\nIBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\nCopyright IBM Corp. 1994, 2007.  All Rights Reserved.\nIBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\nCopyright IBM Corp. 1998, 2007.  All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * This constructor creates a context that is not valid.
     * 
     */
    public CMBEMContext() {
    }

    /**
     * This constructor creates a context that is valid only if no context has been
     * created by the factory yet and the given name is the factory name.
     * 
     * @param factoryName
     *          		a String object
     * 
     */
    public CMBEMContext(String factoryName) {
        // The factory sets isContextCreated only after this constructor returns, so the factory's
        // first call yields a valid context. Any later construction, even with the right name,
        // stays invalid. When the flag is false, a null factoryName throws NullPointerException.
        if (!CMBEMContextFactory.isContextCreated) {
            if (factoryName.equalsIgnoreCase(_factoryName)) {
                setQueueStatus(STATUS_OK);
                setDatabaseStatus(STATUS_OK);
                _isValid = STATUS_OK;
            }
        }
    }

    /**
     * This method returns if the context is valid.
     * 
     * @return boolean
     *          	The return value is either STATUS_NOT_OK or STATUS_OK.
     * 
     */
    public boolean isValid() {
        // A context from the no-argument constructor always reports false here.
        return _isValid;
    }

    /**
     * This method returns the LS version.
     * 
     * @return String
     *          	It returns the LS version. It returns an empty string if it is not set.
     * 
     */
    public String getLSVersion() {
        return _LSVersion;
    }

    /**
     * This method sets the LS version.
     * 
     * @param LSVersion
     *          	The LS version that the event monitor is using.
     * 
     */
    public void setLSVersion(String LSVersion) {
        _LSVersion = LSVersion;
    }

    /**
     * This method returns the platform type.
     * 
     * @return short
     *          The platform type
     * 
     */
    public short getPlatform() {
        return _platform_type;
    }

    /**
     * This method stores the platform type.
     * 
     * @param plat
     *          The platform type
     * 
     */
    public void setPlatform(short plat) {
        _platform_type = plat;
    }

    /**
     * This method returns whether this is an unique instance of the event monitor running.
     * 
     * @return boolean
     *          	returns true if it is the first instance of the event monitor. Otherwise,
     *          	it returns false.
     * 
     */
    public boolean isUniqueInstacne() {
        // This returns true until setUniqueInstance(false) is called.
        return _uniqueInstance;
    }

    /**
     * This method sets whether this is an unique instance of the event monitor running.
     * 
     * @param uniqueInstance
     *          	Set this to true if it is the first instance of event monitor running or
     *          	set this to false if there is already a event monitor running.
     * 
     */
    public void setUniqueInstance(boolean uniqueInstance) {
        _uniqueInstance = uniqueInstance;
    }

    /**
     * This method returns the event mapping information that this event monitor is capable 
     * of handling. 
     * 
     * @return ArrayList
     *        	the lookup table of mapping information
     * 
     */
    public ArrayList getTupleLookupTable() {
        return _tupleLookupTable;
    }

    /**
     * This method returns the event lookup hash table.
     * 
     * @return Hashtable
     *         the event lookup hash table
     * 
     */
    public Hashtable getEventLookupHT() {
        return _eventLookupHT;
    }

    /**
     * This returns the live mapping table, under the same sharing rule as the other lookup tables.
     */
    public Hashtable getMappingLookupHT() {
        return _mappingLookupHT;
    }

    /**
     * This method returns the database which the event monitor is using.
     * 
     * @return  String
     * 			It returns the name of the database.
     * 			It returns an empty string if it is not set.
     * 
     */
    public String getDatabase() {
        return _database;
    }

    /**
     * This method returns the database schema which the event monitor is using.
     * 
     * @return  String
     * 			It returns the name of the schema.
     * 			It returns an empty string if it is not set.
     * 
     */
    public String getSchema() {
        return _schema;
    }

    /**
     * This method returns the user id of the database which the event monitor is using.
     * 
     * @return  String
     * 			It returns the user id of database.
     * 			It returns an empty string if it is not set.
     * 
     */
    public String getUserid() {
        return _userid;
    }

    /**
     * This method returns the password of the database which the event monitor is using.
     * 
     * @return  String
     *          It returns the password of the database.
     * 
     */
    public String getPassword() {
        // This returns the stored value as given, an empty string until setPassword is called.
        return _pw;
    }

    /**
     * This method returns the database type of the database which the event monitor is using.
     * 
     * @return  int
     *          It returns the type of database. 
     *          
     */
    public int getDBType() {
        // This is 0 until setDBType is called.
        return _dbType;
    }

    /**
     * This method returns the language code of database which the event monitor is using.
     * 
     * @return  String
     * 			It returns the language code.
     * 			It returns an empty string if it is not set.
     * 
     */
    public String getLanguageCode() {
        return _languageCode;
    }

    /**
     * This method returns the initial context factory used by JNDI to look up the queue 
     * connection factory and the destination queue name.
     * 
     * @return  String
     * 			It returns the initial context factory.
     *          It returns an empty string if it is not set.
     * 
     */
    public String getInitialConextFactory() {
        return _initial_conext_factory;
    }

    /**
     * This method returns the provider URL used by JNDI to look up the queue 
     * connection factory and the destination queue name.
     * 
     * @return  String
     * 			It returns the provider URL.
     *          It returns an empty string if it is not set.
     * 
     */
    public String getProviderUrl() {
        return _provider_url;
    }

    /**
     * This method returns the queue connection factory name used by JNDI to look up the queue 
     * connection factory and the destination queue name.
     * 
     * @return  String
     * 			It returns the queue connection factory.
     *          It returns an empty string if it is not set.
     * 
     */
    public String getQueueConnectionFactory() {
        return _queue_connection_factory;
    }

    /**
     * This method returns the queue name used by JNDI to look up the queue 
     * connection factory and the destination queue name.
     * 
     * @return  String
     * 			It returns the queue name.
     *          It returns an empty string if it is not set.
     * 
     */
    public String getQueueName() {
        return _queue_name;
    }

    /**
     * This method returns the database adapter which the event monitor uses 
     * to communicate with the content manager server database.
     * 
     * @return  CMBEMDBAdapter
     * 			It returns the database adapter.
     * 
     */
    public CMBEMDBAdapter getDBAdapter() {
        // This is null until setDBAdapter is called; nothing in this class creates the adapter.
        return _cefDB;
    }

    /**
     * This method returns the queue adapter which the event monitor uses.
     * 
     * @return  CMBEMQueueAdapter
     * 			It returns the queue adapter.
     * 
     */
    public CMBEMQueueAdapter getQueueAdapter() {
        // This is null until setQueueAdapter is called.
        return _cefQueue;
    }

    /**
     * This method returns the interval between consecutive 
     * checks of the database for event records.
     * 
     * @return  int
     * 			It returns the scan interval.
     * 
     */
    public int getScanInterval() {
        // This is 0 until set. The configurator copies the file value, or leaves 0 when the key
        // has never been present.
        return _scan_interval;
    }

    /**
     * This method returns the interval between consecutive purges. 
     * 
     * @return  int
     * 			It returns the purge interval.
     * 
     */
    public int getPurgeInterval() {
        return _purge_interval;
    }

    /**
     * This method returns the event expiration time. 
     * 
     * @return  int 
     * 			It returns the event expiration time.
     * 
     */
    public int getExpirationTime() {
        return _expiration_time;
    }

    /** 
     * This method returns the LDAP base dn. 
     * 
     * @return  String
     * 			It returns LDAP base dn.
     * 			It returns an empty string if it is not set.
     * 
     */
    public String getLDAPBaseDN() {
        return _ldap_base_dn;
    }

    /**
     * This method returns the LDAP prefix. 
     * 
     * @return  String
     * 			It returns LDAP prefix.
     * 			It returns an empty string if it is not set.
     *
     */
    public String getLDAPPrefix() {
        return _ldap_prefix;
    }

    /**
     * This method returns the value for dumping the event monitor configuration.
     * 
     * @return  int
     * 			the dump configuration setting
     * 
     */
    public int getDumpEmCfg() {
        return _dump_em_cfg;
    }

    /**
     * This method returns the value for dumping the event monitor events.
     * 
     * @return  int
     * 			the dump event setting
     * 
     */
    public int getDumpEmEvt() {
        return _dump_em_evt;
    }

    /**
     * This method returns the verbose setting of the event monitor.
     * 
     * @return  int
     * 			the verbose setting
     * 
     */
    public int getVerbose() {
        return _verbose;
    }

    /**
     * This method returns the status of queue connection. 
     * 
     * @return  boolean
     * 			It returns the STATUS_OK if the queue connection is alive.
     * 
     */
    public boolean getQueueStatus() {
        return _queue_status;
    }

    /**
     * This method returns the status of database connection. 
     * 
     * @return  boolean
     * 			It returns the STATUS_OK if the database connection is alive.
     * 
     */
    public boolean getDatabaseStatus() {
        return _database_status;
    }

    /**
     * This method returns the number of events that the event monitor scans for at one time.
     * 
     * @return  int
     * 			It returns the scan size.
     * 
     */
    public int getScanSize() {
        // This is 0 until set from SCAN_SIZE.
        return _scan_size;
    }

    /**
     * This method returns whether the queue status has been displayed.
     * 
     * @return  boolean
     * 			It returns true if the queue status has been displayed.
     * 
     */
    public boolean getQueueStatusDisplayed() {
        // Both displayed flags start false and change only through their setters.
        return _queueStatusDisplayed;
    }

    /**
     * This method returns whether the database status has been displayed.
     * 
     * @return  boolean
     * 			It returns true if the database status has been displayed.
     * 
     */
    public boolean getDatabaseStatusDisplayed() {
        return _databaseStatusDisplayed;
    }

    /**
     * The setters store what they are given without checks. A null stored here makes the matching
     * getter return null instead of the empty-string default.
     */
    public void setDatabase(String database) {
        _database = database;
    }

    public void setSchema(String schema){
        _schema = schema;
    }
    
    public void setUserid(String userid) {
        _userid = userid;
    }

    public void setPassword(String pw) {
        _pw = pw;
    }
    
    public void setDBType(int dbType){
    	_dbType = dbType;
    }

    public void setLanguageCode(String languageCode) {
        _languageCode = languageCode;
    }

    /**
     * The spelling "Conext" matches the call in the configurator; a rename must change both.
     */
    public void setInitialConextFactory(String initial_conext_factory) {
        _initial_conext_factory = initial_conext_factory;
    }

    public void setProviderUrl(String provider_url) {
        _provider_url = provider_url;
    }

    public void setQueueConnectionFactory(String queue_connection_factory) {
        _queue_connection_factory = queue_connection_factory;
    }

    public void setQueueName(String queue_name) {
        _queue_name = queue_name;
    }

    public void setDBAdapter(CMBEMDBAdapter cefDB) {
        _cefDB = cefDB;
    }

    public void setQueueAdapter(CMBEMQueueAdapter cefQueue) {
        _cefQueue = cefQueue;
    }

    public void setScanInterval(int scan_interval) {
        _scan_interval = scan_interval;
    }

    public void setPurgeInterval(int purge_interval) {
        _purge_interval = purge_interval;
    }

    /**
     * true means STATUS_OK. The factory-name constructor sets both statuses to OK.
     */
    public void setQueueStatus(boolean queue_status) {
        _queue_status = queue_status;
    }

    public void setDatabaseStatus(boolean database_status) {
        _database_status = database_status;
    }

    public void setScanSize(int scan_size) {
        _scan_size = scan_size;
    }

    /**
     * The parameter named filler carries the expiration time.
     */
    public void setExpirationTime(int filler) {
        _expiration_time = filler;
    }

    public void setLDAPBaseDN(String ldap_base_dn) {
        _ldap_base_dn = ldap_base_dn;
    }

    public void setLDAPPrefix(String ldap_prefix) {
        _ldap_prefix = ldap_prefix;
    }

    public void setDumpEmCfg(int dumpEmCfg) {
        _dump_em_cfg = dumpEmCfg;
    }

    public void setDumpEmEvt(int dumpEmEvt) {
        _dump_em_evt = dumpEmEvt;
    }

    public void setVerbose(int verbose) {
        _verbose = verbose;
    }

    public void setQueueStatusDisplayed(boolean status) {
        _queueStatusDisplayed = status;
    }

    public void setDatabaseStatusDisplayed(boolean status) {
        _databaseStatusDisplayed = status;
    }
}
