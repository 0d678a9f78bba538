package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSysAdminUtilFed;

import java.io.Serializable;
import java.util.Date;

/**
 * One log entry with its timestamp. Entries are added through the datastore's log management and
 * removed by timestamp.
 */
public class DKLogDefFed implements Serializable {
   
    /**
     * Class constructor for class utility DKLogDefFed.
     *
     * use method setDatastore() to establish server and user for log management.
     *
     */
    public DKLogDefFed() {

    }

	/**
	 * Class constructor for class utility DKLogDefFed.
	 *
	 * sets the log entry and stamps it with the current time.
	 *
	 */
	public DKLogDefFed(String logEntry) {
		_logEntry = logEntry;
		// Stamped with the current system time in milliseconds.
		Date dt = new Date();
		_logTime = new DKTimestamp(dt.getTime());
	}

    /**
     * Class constructor for class userlog data.  The log management is
     * obtained through the datastore administration of the given datastore.
     *
     */
    public DKLogDefFed(dkDatastore datastore) throws Exception, DKException {
        setDatastore(datastore);
        _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)datastore.datastoreDef()).datastoreAdmin();
        _dsLog = _dsAdmin.logManagement();
    }

    /**
     * Set the associated datastore and obtain its log management
     * through the datastore administration.
     *
     */
    public void setDatastore(dkDatastore datastore) throws Exception, DKException {
        // The datastore must be non-null and its definition must be a DKDatastoreDefFed. Otherwise
        // the casts or the dereference throw.
        _ds = datastore;
        _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)datastore.datastoreDef()).datastoreAdmin();
        _dsLog = _dsAdmin.logManagement();
    }

    /**
     * This method is used to access an associated datastore.
     *
     * there is no exception.
     *
     */
    public dkDatastore getDatastore() {
        return _ds;
    }

    /**
     * add a new log data into the database.
     *
     */
    public void add() throws DKException, Exception {
		// Fails with message 458 when no datastore is set.
		if (_ds == null) {
			throw new DKException(DKMessage.getMessage(458), 458);
		}
		// Log management is obtained lazily when _ds is set but _dsLog is not.
		if(_dsLog == null){
	        _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)_ds.datastoreDef()).datastoreAdmin();
	        _dsLog = _dsAdmin.logManagement();
		}

    	_dsLog.addLog(this);
    }

    /**
     * delete an existing log data from the database.
     * the time stamp should be provided.
     */
    public void del() throws DKException, Exception {
		if (_ds == null) {
			throw new DKException(DKMessage.getMessage(458), 458);
		}
		if(_dsLog == null){
	        _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)_ds.datastoreDef()).datastoreAdmin();
	        _dsLog = _dsAdmin.logManagement();
		}
    	// Removal is keyed only by the log time. With the default constructor this is null unless
    	// setLogTime was called.
    	_dsLog.removeLog(getLogTime() );
    }

	/**
	 * get userlog time stamp.
	 *
	 * @return log time stamp
	 */
	public DKTimestamp getLogTime() {
		return _logTime;
	}

	/**
	 * set datastore time stamp to the log.
	 */
	public void setLogTime( DKTimestamp logStamp) {
		_logTime = logStamp;
	}

	/**
	 * get log entry text entered at logging time.
	 * 
	 * @return log entry text
	 */
    public String getLogEntry() {
		return _logEntry;
	}

	/**
	 * set log entry.
	 */
	public void setLogEntry(String logEntry) {
		_logEntry = logEntry;
	}
    
    /**
     * convert log entry to SQL format with duplicated single quotes.
     */
    public void convertSQL() {
		// Rewrites _logEntry in place, so a second call processes the already converted text
		// again.
		_logEntry = PSysAdminUtilFed.mq( _logEntry) ;
	}

    // Internal members
    private DKTimestamp         _logTime  ;
    private String              _logEntry ;
	// administration for userlog.
    private DKDatastoreAdminFed _dsAdmin = null;
    private DKErrorLogMgmtFed   _dsLog = null;
    /**
     * Transient, so after deserialization add and del throw 458 until setDatastore is called.
     */
    protected transient dkDatastore    _ds = null;

    private static final String copyright =
        "\n"   +
        "\nLicensed Materials - Property of Acme Software"  +
        "\nAcme Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"  +
        "\n(C) Copyright Acme Software Inc. 1998, 2004. All Rights Reserved."  +
        "\nUS Government Users Restricted Rights - Use, duplication or"  +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software Inc."  +
        "\n\n";

} // end DKLogDefFed class
