package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * DKStorageManageInfoV4 class implements the dkStorageManageInfo interface and contains methods
 * used to manage the collection, storage, and management of content objects.
 * <p>The retention period, collection name, management class, storage class and
 * storage site are optional and can be set and retrieved with the corresponding
 * setter and getter methods.
 */
public class DKStorageManageInfoV4 implements dkStorageManageInfo,
		Serializable {

	private static final String copyright =
	    "\n\nLicensed Materials - Property of Example Vendor\n"
	        + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
	        + "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
	        + "US Government Users Restricted Rights - Use, duplication or\n"
	        + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Constructor for DKStorageManageInfoV4.
	 */
	public DKStorageManageInfoV4() {
        super();
        _extName = "DKStorageManageInfoV4";
	}

	/**
	 * Field values are copied, but the extension name is reset to the class name rather than taken
	 * from sMI. A null sMI throws NullPointerException.
	 */
	public DKStorageManageInfoV4(DKStorageManageInfoV4 sMI) {
		super();
		_extName = "DKStorageManageInfoV4";
		_retention = sMI._retention;
		_collectionName = sMI._collectionName;
		_managementCls = sMI._managementCls;
		_storageCls = sMI._storageCls;
		_storeSite = sMI._storeSite;
		_changeFlag = sMI._changeFlag;
	}

    /**
     * Get name of datastore extension object.
	 * @exception Exception from getName
     * @return name of datastore extension object.
     */
    public java.lang.String getName() throws Exception {
        return _extName;
    }


    /**
     * Set name of datastore extension object.
	 * @exception Exception from setName
     * @param name name of data object.
     */
    public void setName(java.lang.String name) throws Exception {
        _extName = name;
    }

	/**
	 * Passing null or this object changes nothing. The extension name is kept, and the change flag
	 * is copied from in rather than set.
	 */
	public void copyData(DKStorageManageInfoV4 in) {
	    if (in == null || this == in)
	        return;

	    _retention = in._retention;
	    _collectionName = in._collectionName;
	    _managementCls = in._managementCls;
	    _storageCls = in._storageCls;
	    _storeSite = in._storeSite;
	    _changeFlag = in._changeFlag;
	}
	/**
	 * Sets the length of time a DKLobV4 object will be retained.
	 * @param retentionDays The length of time in days.
	 */
	public void setRetention(int retentionDays) {
		// This setter never touches the change flag. A retention change on its own leaves
		// getChangeFlag false while isSet still reports true for any value other than 30.
		_retention = retentionDays;
	}
	/**
	 * Returns the length of time in days a DKLobV4 object will be retained.
	 * @return The length of time in days. 30 is returned if the Retention Days is not set.
	 */
	public int getRetention() {
		return _retention;
	}

	/**
	 * Sets the name of the collection to which the DKLobV4 object belongs.
	 * @param collNameStr The name of the collection.
	 */
	public void setCollectionName(String collNameStr) {
		// Each string setter raises the flag on every call, even when the value passed equals the
		// current one.
		_collectionName = collNameStr;
		_changeFlag = true;
	}
	/**
	 * Returns the name of the collection to which the DKLobV4 object belongs.
	 * @return The name of the collection. An empty string is returned if the collection name is not set.
	 */
	public String getCollectionName() {
		return _collectionName;
	}

	/**
	 * Sets the name of the management class which the DKLobV4 object belongs to.
	 * @param mgtClassStr The name of the management class.
	 */
	public void setManagementClass(String mgtClassStr) {
		_managementCls = mgtClassStr;
		_changeFlag = true;
	}
	/**
	 * Returns the name of the management class which the DKLobV4 object belongs to.
	 * @return The name of the management class. An empty string is returned if the management
	 * class name is not set.
	 */
	public String getManagementClass() {
				return _managementCls;
	}

	/**
	 * Sets the name of the storage class which the DKLobV4 object belongs to.
	 * @param stgClassStr The name of the storage class.
	 */
	public void setStorageClass(String stgClassStr) {
		_storageCls = stgClassStr;
		_changeFlag = true;
	}
	/**
	 * Returns the name of the storage class which the DKLobV4 object belongs to.
	 * @return The name of the storage class. An empty string is returned if the storage
	 * class name is not set.
	 */
	public String getStorageClass() {
				return _storageCls;
	}

	/**
	 * Sets the name of the storage location in which the DKLobV4 object is stored.
	 * @param storeSite The name of the storage location.
	 */
	public void setStoreSite(String storeSite) {
		_storeSite = storeSite;
		_changeFlag = true;
	}
	/**
	 * Returns the name of the storage location in which the data for
	 * this object is stored.
	 * @return The name of the storage location. An empty string is returned if the storage location
	 * name is not set.
	 */
	public String getStoreSite() {
				return _storeSite;
	}

	/**
	 * Indicates whether one or more data attributes have been specified.
	 * @return <code> true </code> if one or more data attributes have
	 *         been specified. Otherwise, returns <code> false </code>.
	 */
	public boolean isSet() {
	    // Retention counts as specified only when it differs from the default of 30.
	    return (!"".equals(_collectionName))
	                    || (!"".equals(_managementCls))
	                    || (!"".equals(_storageCls))
	                    || (!"".equals(_storeSite))
	                    || (_retention != 30);
	}
	/**
	 * Sets the internal flag that indicates whether or not storage manage 
	 * info data has changed.  True if storage manage info 
	 * has changed, or false otherwise.
	 * @param bIn The flag.
	 */
	public void setChangeFlag(boolean bIn) {
	    // Apart from copying, this is the only way to clear the flag once a setter has raised it.
	    _changeFlag = bIn;
	}
	
	/**
	 * Returns the internal flag that indicates whether or not storage manage 
	 * info data has changed.
	 * @return True if the storage manage info has changed, or false otherwise.
	 */
	public boolean getChangeFlag() {
	    return _changeFlag;
	}
	
	/**
	 * 30 is both the default and the value that isSet treats as not set.
	 */
	private int _retention = 30;
	private String _collectionName = "";
	private String _managementCls = "";
	private String _storageCls = "";
	private String _storeSite = "";
	private String _extName;
	private boolean _changeFlag = false;
}
