package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;

/**
 * The DKACLData class describes access control information for a
 * Content Manager user or group.  Each DKACLData instance includes
 * the type of patron (user or group), the name of the patron, and a 
 * privilege set.  DKACLData instances are serializable.
 *
 * @see DKAccessControlListDL
 */

public class DKACLData implements Serializable, DKConstant, DKMessageId {
	/**
	 * Default constructor.
	 *
	 */
	public DKACLData() {
	} /* end of DKACLData() */

	/** 
	 * Constructor. Creates a DKACLData info object. 
	 *
	 * @param privSet the privilege set
	 * @param usrGrpName user or user group name
	 * @param type Content Manager user or group type
	 *
	 * @exception com.ibm.mm.sdk.common.DKUsageError
	 */
	public DKACLData(dkPrivilegeSet privSet, String usrGrpName, short type) throws DKException {
		// If any parameter is not set or not valid
		// we throw usage error
		if( privSet == null ||
			usrGrpName == null || usrGrpName.length() == 0 ||
			!(type == 0 ||
			  type == 1 ||
			  type == 2) ) {
			// Only types 0, 1 and 2 are accepted, and an empty name is rejected as well as a null
			// one. Every failed check reports message 303.
			logger.error("DKACLData constructor: priv set is null or user/user group name is null or empty or type is not DK_CM_USER_KIND_USER or DK_CM_USER_KIND_GROUP or DK_CM_USER_KIND_GROUP");
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		_privSet = privSet;
		_usrGrpName = usrGrpName;
		_type = type;
	} /* end of DKACLData(dkPrivilegeSet, java.lang.String, short) */

	/**
	 * Set a privilege set object
	 *
	 * @param privSet The dkPrivilegeSet object given
	 *
	 * @exception com.ibm.mm.sdk.common.DKUsageError
	 */
	public void setPrivilegeSet(dkPrivilegeSet privSet) throws DKException {
		// If parameter is not set or not valid
		// we throw usage error
		if ( privSet == null ) {
			logger.error("DKACLData.setPrivilegeSet: priv set is null");
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		_privSet = privSet;
	} /* end of setPrivilegeSet(dkPrivilegeSet) */

	/**
	 * Get a privilege set object
	 *
	 * @return dkPrivilegeSet privilege set
	 */
	public dkPrivilegeSet getPrivilegeSet() {
		return _privSet;
	} /* end of getPrivilegeSet() */

	/**
	 * Get the name of privilege set associated with user or group name
	 *
	 * @return the name of privilege set
	 */
	public String getPrivilegeSetName() {
		// This returns an empty string rather than null when no privilege set is held, as after
		// the default constructor.
		if (_privSet == null)
			return "";
		else 
			return _privSet.getName();
	} /* end of getPrivilegeSetName() */

	/**
	 * Set user or group name
	 *
	 * @param usrGrpName The user or group name assigned
	 *
	 * @exception com.ibm.mm.sdk.common.DKUsageError
	 */
	public void setUserGroupName(String usrGrpName) throws DKException {
		// If parameter is not set or not valid
		// we throw usage error
		if ( usrGrpName == null || usrGrpName.length() == 0 ) {
			logger.error("DKACLData.setUserGroupName: user/user group name is null or empty");
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		_usrGrpName = usrGrpName;
	} /* end of setUserGroupName(java.lang.String) */

	/**
	 * Get user or group name. 
	 *
	 * @return The user or group name associated with the privilege set
	 */
	public String getUserGroupName() {
		return _usrGrpName;
	} /*end of getUserGroupName */

	/**
	 * Get user or user group type.
	 *
	 * @return The user or user group type
	 */
	public short getPatronType() {
		return _type;
	} /*end of getPatronType */

	/**
	 * Set user/group type
	 *
	 * @param type The user/group type given
	 *
	 * @exception com.ibm.mm.sdk.common.DKUsageError
	 */
	public void setPatronType(short type) throws DKException {
		// If parameter is not set or not valid
		// we throw usage error
		if ( !(type == 0 ||
			   type == 1 ||
			   type == 2) ) {
			// This must accept the same type range as the constructor, or a value allowed in one
			// place could be refused in the other.
			logger.error("DKACLData.setPatronType: type is not DK_CM_USER_KIND_USER or DK_CM_USER_KIND_GROUP or DK_CM_USER_KIND_GROUP");
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		_type = type;
	} /*end of setPatronType */

	/**
	 * Determine if entry represents a user.
	 *
	 * @return true if entry represents a user, false otherwise
	 */
	public boolean isUser() {
		// Only type 0 counts as a user and only type 1 as a group. Type 2 passes validation but
		// makes both isUser() and isGroup() return false.
		if(_type == 0) {
			return true;
		}
		return false;
	} /* end of isUser() */

	/**
	 * Determine if entry represents a user group. 
	 *
	 * @return true if entry represents a user group, false otherwise
	 */
	public boolean isGroup() {
		if(_type == 1) {
			return true;
		}
		return false;
	} /* end of isGroup() */

	/**
	 * Static fields are not serialized, so the logger is not part of the serialized form.
	 */
	private static dkLog logger = DKLogAccessor.getInstance(DKACLData.class.getName());
  /**
   * A default-constructed instance skips all validation: empty name, null privilege set and type
   * 0, so isUser() is true.
   */
  private String          _usrGrpName = ""; /* user or group name */
  private dkPrivilegeSet  _privSet = null;  /* privilege set */
  private short           _type = 0; /* user or group */
	private static final String copyright =
        "\n\n" +
        "Licensed Materials - Property of Example Software\n" +
        "Example Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Software 1998, 2004. " +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Software.\n\n";
} /* end of class DKACLData */
