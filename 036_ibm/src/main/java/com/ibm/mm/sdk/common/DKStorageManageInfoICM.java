package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;

/**
 * DKStorageManageInfoICM class implements the dkStorageManageInfo interface and
 * contains methods used to manage the collection, storage, and management of content objects.
 * Use the setStoreLocation() method to define collections and storage locations for a
 * new DKLobICM object.
 */
public class DKStorageManageInfoICM implements dkStorageManageInfo, Serializable {
	private static final String copyright =
		"\n\nLicensed Materials - Property of Example Vendor\n"
			+ "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/** Used for log entries */
	private dkLog logger =
		DKLogAccessor.getInstance(DKStorageManageInfoICM.class.getName());



	
	/**
	 * Constructor for DKStorageManageInfoICM.
	 */
	public DKStorageManageInfoICM() {
		super();
		_extName = "DKStorageManageInfoICM";
	}

	/**
	 * Constructor for DKStorageManageInfoICM.
	 * @param lobUtil The utility methods for location validation
	 */
	
	public DKStorageManageInfoICM(PLobUtilICM lobUtil) {
		// Only this constructor supplies a lob utility, and setStoreLocation fails without one.
		super();
		_lobUtil = lobUtil;
		_extName = "DKStorageManageInfoICM";
	}
    
	/**
	 * The lob utility and the resource manager and collection codes are not copied. The copy has
	 * both codes at -1 and cannot use setStoreLocation.
	 */
	public DKStorageManageInfoICM(DKStorageManageInfoICM sMI) {
		super();
		_extName = "DKStorageManageInfoICM";
		_retention = sMI._retention;
		_collectionName = sMI._collectionName;
		_managementCls = sMI._managementCls;
		_storageCls = sMI._storageCls;
		_storeSite = sMI._storeSite;
		_changeFlag = sMI._changeFlag;
	}

    /**
     * Get name of datastore extension object.
     * @return name of datastore extension object.
     * @exception Exception from getName
     */
    public java.lang.String getName() throws Exception {
        return _extName;
    }


    /**
     * Set name of datastore extension object.
     * @param name name of data object.
     * @exception Exception from setName
     */
    public void setName(java.lang.String name) throws Exception {
        _extName = name;
    }

	/**
	 * Passing null or this object changes nothing. The lob utility, both codes and the extension
	 * name are left as they are.
	 */
	public void copyData(DKStorageManageInfoICM in) {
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
	 * Sets the resource manager code and the collection code.
	 */
	public void setRMCollectionCode( short RM,  short cColl)
	{
		// Unlike the other setters, this one does not touch the change flag.
		_RMCode = RM;
		_CollCode = cColl;
	}
	/**
	 * Returns the resource manager code, -1 if not set.
	 */
	public short getRMCode()
	{
		return _RMCode;
	}

	/**
	 * Returns the collection code, -1 if not set.
	 */
	public short getCollectionCode()
	{
		return _CollCode;
	}
	/**
	 * Sets the expiration date for this object.
	 * @param str The expiration date. A null expiration date counts as not set.
	 */
	public void setExpirationDate(String str) {
		// The expiration date is kept in _retention as a String. Null means not set, and isSet
		// then ignores it. The flag is raised even when null is passed.
		_retention = str;
	    _changeFlag = true;
	}

	/**
	 * Returns the expiration date for this object.
	 * @return The expiration date, or null if it is not set.
	 */
	public String getExpirationDate() {
		return _retention;
	}

	/**
	 * Sets the name of the collection to which the DKLobICM object belongs.
	 * @param collNameStr The name of the collection.
	 */
	public void setCollectionName(String collNameStr) {

	    // The debug text is built only when debug logging is enabled. A null name is logged as
	    // "null".
	    if (logger.isEnabled_debug()) {
	        StringBuffer sb = new StringBuffer();
	        sb.append("DKStorageManageInfoICM:setCollectionName:");
	        sb.append(collNameStr);
	        logger.debug(sb.toString());
	    }
    
		_collectionName = collNameStr;
		_changeFlag = true;
	}
	
	/**
	 * Returns the name of the collection to which the DKLobICM object belongs.
	 * @return The name of the collection. An empty string is returned if the collection name 
	 * is not set.
	 */
	public String getCollectionName() {
		return _collectionName;
	}

	/**
	 * Sets the name of the management class to which the DKLobICM object belongs.
	 * @param mgtClassStr The name of the management class.
	 */
	public void setManagementClass(String mgtClassStr) {
		_managementCls = mgtClassStr;
		_changeFlag = true;
	}
	
	/**
	 * Returns the name of the management class to which the DKLobICM object belongs.
	 * @return The name of the management class. An empty string is returned if the management
	 * class name is not set.
	 */
	public String getManagementClass() {
				return _managementCls;
	}

	/**
	 * Sets the name of the storage class to which the DKLobICM object belongs.
	 * @param stgClassStr The name of the storage class.
	 */
	public void setStorageClass(String stgClassStr) {
		_storageCls = stgClassStr;
		_changeFlag = true;
	}
	
	/**
	 * Returns the name of the storage class to which the DKLobICM object belongs.
	 * @return The name of the storage class. An empty string is returned if the storage
	 * class name is not set.
	 */
	public String getStorageClass() {
				return _storageCls;
	}
        
	/**
	 * Sets the name of the storage location in which the DKLobICM object is stored.
	 * @param storeSite The name of the storage location.
	 */
	public void setStoreSite(String storeSite) {
	    
	    if (logger.isEnabled_debug()) {
	        StringBuffer sb = new StringBuffer();
	        sb.append("DKStorageManageInfoICM:setStoreSite:");
	        sb.append(storeSite);
	        logger.debug(sb.toString());
	    }
	    
		_storeSite = storeSite;
		_changeFlag = true;
	}

	/**
	 * Validates the resource manager and collection through the lob utility
	 * this object was constructed with.
	 */
	public void setStoreLocation(String rm, String collection)
		throws DKUsageError, DKException, Exception {
		// An object built by the no-argument or copy constructor has no lob utility. The call then
		// logs an error and throws DKException with message 570.
		if (null == _lobUtil ) {
			StringBuffer sb = new StringBuffer();
			sb.append("The instance of this object was not ").append(eol); 
			sb.append("constructed properly. The instance of ").append(eol);
			sb.append("this object must be obtained through the ").append(eol);
			sb.append("extension mechanism of DKLobICM. The ").append(eol);
			sb.append("DKLobICM instance should be constructed ").append(eol);
			sb.append("using the createDDO method and not by ").append(eol);
			sb.append("its public constructor ");
			logger.error(sb.toString());
			throw new DKException(DKMessage.getMessage(570), 570);
		}
		// This instance is passed along, so whatever validateRMColl records is applied to this
		// object.
		_lobUtil.validateRMColl( rm, collection, this);
	}

  
	/**
	 * Returns the name of the storage location in which the data for this
	 * object is stored.
	 * @return The name of the storage location.  An empty string is returned if the
	 * storage location name is not set.
	 */
	public String getStoreSite() {
			return _storeSite;
	}

	/**
	 * Indicates whether one or more data attributes have been specified.
	 * @return <code> true </code>  if one or more data attributes have
	 *         been specified. Otherwise, returns <code> false </code>.
	 */
	public boolean isSet() {
		// The expiration date counts as specified whenever it is non-null.
		return (!"".equals(_collectionName))
		                || (!"".equals(_managementCls))
		                || (!"".equals(_storageCls))
		                || (!"".equals(_storeSite))
		                || (_retention != null);
	}

	/**
	 * Sets the internal flag that indicates whether or not storage manage 
	 * info data has changed.  True if storage manage info 
	 * has changed, or false otherwise.
	 * @param bIn The flag.
	 */
	public void setChangeFlag(boolean bIn) {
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
	 * Line separator used to break the error text logged by setStoreLocation.
	 */
	private String eol = DKConstant.DK_CM_LINE_SEPARATOR;

	private String _retention = null;
	private String _collectionName = "";
	private String _managementCls = "";
	private String _storageCls = "";
	private String _storeSite = "";
	private String _extName;
	private boolean _changeFlag = false;
	/**
	 * -1 marks both codes as not set until setRMCollectionCode is called.
	 */
	private short _RMCode = -1;
	private short _CollCode = -1;
	private PLobUtilICM _lobUtil = null;
}
