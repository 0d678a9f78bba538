package com.ibm.mm.sdk.em;

import java.sql.Timestamp;

/**
 * This class represents an event subscription record.
 * 
 * 
 */
public class CMBEMEventSubscription {
    /**
     * The numeric fields default to 0, the strings to an empty string and the timestamps to null,
     * so an unset record has null dates but non-null text.
     */
    private int _eventSubscID = 0;
    private int _eventCode = 0;
    private int _itemTypeID = 0;
    private String _processId = "";
    private String _processVersion = "";
    private int _applicationType = 0;
    private Timestamp _created = null;
    private Timestamp _updated = null;
    private String _createUser = "";

    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\nIBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\nIBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\nCopyright IBM Corp. 1994, 2007.  All Rights Reserved.\nIBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\nCopyright IBM Corp. 1998, 2007.  All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * This is the constructor of the class.
     * 
     */
    public CMBEMEventSubscription() {
    }

    /**
     * This method sets the ID of the event subscription.
     * 
     * @param id
     * 			the ID of the event subscription record
     * 
     */
    public void setEventSubscID(int id) {
        _eventSubscID = id;
    }

    /**
     * This method returns the ID of the event subscription.
     * 
     * @return int
     *          It returns the ID of the event subscription.
     * 
     */
    public int getEventSubscID() {
        return _eventSubscID;
    }

    /**
     * This method sets the event code.
     * 
     * @param code
     * 			the event code.
     * 
     */
    public void setEventCode(int code) {
        _eventCode = code;
    }

    /**
     * This method returns the event code.
     * 
     * @return int
     * 			the event code.
     * 
     */
    public int getEventCode() {
        return _eventCode;
    }

    /**
     * This method sets the item type id of the event subscription.
     * 
     * @param itemTypeID
     * 			the item type ID of the event subscription
     * 
     */
    public void setItemTypeID(int itemTypeID) {
        _itemTypeID = itemTypeID;
    }

    /**
     * This method returns the item type ID of the event subscription.
     * 
     * @return int
     *          It returns the item type ID of the event subscription.
     * 
     */
    public int getItemTypeID() {
        return _itemTypeID;
    }

    /**
     * This method sets the process ID of the subscription.
     * 
     * @param processID
     * 			the process ID
     * 
     */
    public void setProcessID(String processID) {
        // The value is stored as given; a null replaces the empty-string default and getProcessID
        // then returns null.
        _processId = processID;
    }

    /**
     * This method returns the process ID of the subscription.
     * 
     * @return String
     * 			the process ID
     * 
     */
    public String getProcessID() {
        return _processId;
    }

    /**
     * This method sets the process version.
     * 
     * @param version
     *          the process version
     * 
     */
    public void setProcessVersion(String version) {
        _processVersion = version;
    }

    /**
     * This method returns the process version.
     * 
     * @return String
     * 			the process version
     * 
     */
    public String getProcessVersion() {
        return _processVersion;
    }

    /**
     * This method sets the application type.
     * 
     * @param appType
     * 			the application type
     * 
     */
    public void setApplicationType(int appType) {
        // The value is kept as given, with no range check; it is 0 until set.
        _applicationType = appType;
    }

    /**
     * This method returns the application type.
     * 
     * @return int
     *          the application type to be returned
     * 
     */
    public int getApplicationType() {
        return _applicationType;
    }

    /**
     * This method sets the created timestamp for the subscription 	
     * 
     * @param created
     *          a Timestamp object
     * 
     */
    public void setCreated(Timestamp created) {
        // The Timestamp is kept by reference; a caller that changes it afterwards changes the
        // subscription's created time.
        _created = created;
    }

    /**
     * This method returns the created timestamp of the subscription.
     * 
     * @return Timestamp
     *          the record created time
     * 
     */
    public Timestamp getCreated() {
        return _created;
    }

    /**
     * This method sets the last updated timestamp of the subscription.
     * 	
     * @param updated
     * 			a Timestamp object
     * 
     */
    public void setUpdated(Timestamp updated) {
        // The Timestamp is kept by reference, like the created time.
        _updated = updated;
    }

    /**
     * This method returns the last updated timestamp of the subscription.
     * 
     * @return Timestamp
     * 			the date of the last updating
     * 
     */
    public Timestamp getUpdated() {
        return _updated;
    }

    /**
     * This method sets the user who creates the subscription.
     * 
     * @param user
     * 			the user which creates the subscription
     * 
     */
    public void setCreateUser(String user) {
        _createUser = user;
    }

    /**
     * This method returns who creates the subscription.
     * 
     * @return String
     *         the user which creates the subscription
     * 
     */
    public String getCreateUser() {
        return _createUser;
    }
}
