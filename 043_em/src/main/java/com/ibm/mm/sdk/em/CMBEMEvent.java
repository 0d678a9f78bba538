package com.ibm.mm.sdk.em;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * CMBEMEvent class holds one event record read by the event monitor.
 * 
 * 
 */
public class CMBEMEvent {
    /**
     * The event ID is null until set, unlike itemID, which defaults to an empty string.
     */
    private BigDecimal _eventID = null;
    private int _eventCode = 0;
    private int _itemTypeID = 0;
    private String _itemID = "";
    private short _versionID = 0;
    /**
     * This is null until setEventTime is called. Timestamp is mutable and is kept by reference.
     */
    private Timestamp _eventTime = null;
    private short _processed = 0;
    /**
     * The four data fields start null and are independent; setting one never clears another.
     */
    private String _eventDataVC = null; // varchar data
    private byte[] _eventDataVB = null; // varbinary data
    private String _eventDataC = null; // large object
    private byte[] _eventDataB = null; // large object
    private String _filler = "0";
    /**
     * These flags all start false. None is derived from the data fields; each changes only through
     * its own setter.
     */
    private boolean _lobUsed = false;
    private boolean _lobTooBig = false;
    private boolean _vcvbTooBig = false;
    private boolean _noData = false;
    private boolean _lobBad = false;
    private boolean _vcvbBad = false;
    /**
     * The count is 0 until setCount is called; this class never changes it.
     */
    private int _count = 0;

    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\nIBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\nIBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\nCopyright IBM Corp. 1994, 2007.  All Rights Reserved.\nIBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\nCopyright IBM Corp. 1998, 2007.  All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * This method is the constructor of the class.
     * 
     */
    public CMBEMEvent() {
    }

    /**
     * This method sets the event ID.
     * 
     * @param eventID
     * 			the event ID
     * 
     */
    public void setEventID(BigDecimal eventID) {
        _eventID = eventID;
    }

    /**
     * This method returns the event ID.
     * 
     * @return BigDecimal
     * 			the event ID
     * 
     */
    public BigDecimal getEventID() {
        return _eventID;
    }

    /**
     * This method sets the event code.
     * 
     * @param code
     * 			the event code
     * 
     */
    public void setEventCode(int code) {
        _eventCode = code;
    }

    /**
     * This method returns the event code. 
     * 
     * @return int
     *          The event code
     * 
     */
    public int getEventCode() {
        return _eventCode;
    }

    /**
     * This method sets the item type ID.
     * 
     * @param id
     * 			the item type ID
     * 
     */
    public void setItemTypeID(int id) {
        _itemTypeID = id;
    }

    /**
     * This method returns the item type ID.
     * 
     * @return int
     *          the item type ID
     * 
     */
    public int getItemTypeID() {
        return _itemTypeID;
    }

    /**
     * This method sets the item ID.
     * 
     * @param id
     * 			the item ID
     * 
     */
    public void setItemID(String id) {
        _itemID = id;
    }

    /**
     * This method returns the item ID.
     * 
     * @return String
     *          the item ID
     * 
     */
    public String getItemID() {
        return _itemID;
    }

    /**
     * This method sets the version ID.
     * 
     * @param version
     * 			the version of the item
     * 
     */
    public void setVersionID(short version) {
        _versionID = version;
    }

    /**
     * This method returns the version ID.
     * 
     * @return short
     * 			the version of the item
     * 
     */
    public short getVersionID() {
        return _versionID;
    }

    /**
     * This method sets the time when the event happens.
     * 
     * @param eventTime
     * 			the time when the event happens
     * 
     */
    public void setEventTime(Timestamp eventTime) {
        _eventTime = eventTime;
    }

    /**
     * This method returns the time when the event happens.
     * 
     * @return Timestamp
     *          the time when the event happens
     * 
     */
    public Timestamp getEventTime() {
        return _eventTime;
    }

    /**
     * This method sets the status of the event record.
     * 
     * @param status
     * 			the status set to the event
     * 
     */
    public void setProcessed(short status) {
        // The value is kept as given, with no range check.
        _processed = status;
    }

    /**
     * This method returns the status of the event.
     * 
     * @return int
     *          the status of the event
     * 
     */
    public int getProcessed() {
        // The status is stored as a short and widened to int on return.
        return _processed;
    }

    /**
     * This method sets the varchar data of the event.
     * 
     * @param data
     * 			the varchar data for the event
     * 
     */
    public void setEventDataVC(String data) {
        _eventDataVC = data;
    }

    /**
     * This method returns the varchar data of the event.
     * 
     * @return String
     *          the varchar data of the event
     * 
     */
    public String getEventDataVC() {
        return _eventDataVC;
    }

    /**
     * This method sets the varbinary data of the event.
     * 
     * @param data
     * 			the varbinary data of the event
     * 
     */
    public void setEventDataVB(byte[] data) {
        // The array is stored by reference, so later changes by the caller show through
        // getEventDataVB.
        _eventDataVB = data;
    }

    /**
     * This method returns the varbinary data of the event.
     * 
     * @return byte[]
     * 			the varbinary data of the event
     * 
     */
    public byte[] getEventDataVB() {
        return _eventDataVB;
    }

    /**
     * This method sets the character large object data of the event.
     * 
     * @param data
     * 			the character large object data of the event
     * 
     */
    public void setEventDataC(String data) {
        _eventDataC = data;
    }

    /**
     * This method returns the character large object data of the event.
     * 
     * @return String
     *          the character large object data of the event
     * 
     */
    public String getEventDataC() {
        return _eventDataC;
    }

    /**
     * This method sets the binary large object data of the event.
     * 
     * @param data
     * 			the binary large object data of the event
     * 
     */
    public void setEventDataB(byte[] data) {
        // The array is stored by reference, so later changes by the caller show through
        // getEventDataB.
        _eventDataB = data;
    }

    /**
     * This method returns the binary large object data of the event.
     * 
     * @return byte[]
     * 			the binary large object data of the event
     * 
     */
    public byte[] getEventDataB() {
        return _eventDataB;
    }

    /**
     * This method sets a boolean variable to indicate large object is used.
     * 
     * @param lobUsed
     *     Set this to true if large object is used.
     * 
     */
    public void setLobUsed(boolean lobUsed) {
        _lobUsed = lobUsed;
    }

    /**
     * This method returns whether large object has been used.
     * 
     * @return boolean
     *          It returns true if large object has been used.
     * 
     */
    public boolean getLobUsed() {
        return _lobUsed;
    }

    /**
     * This method sets the boolean variable which indicates whether the size of the large object is too big.
     * 
     * @param lobTooBig
     * 			Set this to true if it is too big.
     * 
     */
    public void setLobTooBig(boolean lobTooBig) {
        _lobTooBig = lobTooBig;
    }

    /**
     * This method returns the variable which indicates whether the size of the large object is too big.
     * 
     * @return boolean
     *          It returns true if the size of the large object is too big.
     * 
     */
    public boolean getLobTooBig() {
        return _lobTooBig;
    }

    /**
     * This method sets the variable which indicates whether the size of the varchar or varbinary data is too big.
     * 
     * @param vcvbTooBig
     * 			Set this to true if it is too big.
     * 
     */
    public void setVCVBTooBig(boolean vcvbTooBig) {
        _vcvbTooBig = vcvbTooBig;
    }

    /**
     * This method returns the variable which indicates whether the large object is invalid.
     * 
     * @return boolean
     *         It returns true if it is invalid.
     * 
     */
    public boolean getLobBad() {
        return _lobBad;
    }

    /**
     * This method sets the variable which indicates whether the large object is invalid.
     * 
     * @param lobBad
     * 			Set this to true if it is invalid.
     * 
     */
    public void setLobBad(boolean lobBad) {
        _lobBad = lobBad;
    }

    /**
     * This method returns the variable which indicates whether the varchar or varbinary data is invalid.
     * 
     * @return  boolean
     *          It returns true if the data is invalid.
     * 
     */
    public boolean getVCVBBad() {
        return _vcvbBad;
    }

    /**
     * This method sets the variable which indicates whether the varchar or varbinary data is invalid.
     * 
     * @param vcvbBad
     *          Set this to true if the data is invalid.
     * 
     */
    public void setVCVBBad(boolean vcvbBad) {
        _vcvbBad = vcvbBad;
    }

    /**
     * This method returns the variable which indicates whether the size of the varchar or varbinary data is too big.
     * 
     * @return boolean
     *          It returns true if the data size is too big.
     * 
     */
    public boolean getVCVBTooBig() {
        return _vcvbTooBig;
    }

    /**
     * This method sets the variable which indicates whether there is no data associated with the event.
     * 
     * @param noData
     * 			Set this to true if there is no data associated with the event.
     * 
     */
    public void setNoData(boolean noData) {
        _noData = noData;
    }

    /**
     * This method returns the variable which indicates whether there is no data associated with the event.
     * 
     * @return boolean
     *          It returns true if there is no data associated with the event.
     * 
     */
    public boolean getNoData() {
        return _noData;
    }

    /**
     * This method sets the count of the event.
     * 
     * @param count
     * 			the count
     * 
     */
    public void setCount(int count) {
        _count = count;
    }

    /**
     * This method returns the count of the event.
     * 
     * @return int
     * 			the count
     * 
     */
    public int getCount() {
        return _count;
    }
}
