package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSysAdminUtilFed;

import java.io.Serializable;

/**
 * A DKGroupMapDataFed object represents group mapping information for federated
 * systems.
 *
 * 
 */
public class DKGroupMapDataFed implements Serializable {

/**
 * The ids and all string fields start as 0 and null until their setters are called.
 */
private int _groupID;
  private int _serverID;
  private String _fGroupName;
  private String _mUserName;
  /**
   * This field is not transient, so the mapped password is part of the serialized form.
   */
  private String _mPassword;
  private String _mServerName;
  private String _mServerType;

  public DKGroupMapDataFed() {
  }
  /**
   * gets federated group for this mapping
   * @return <code>String</code> group name
   */
	public String getGroupName() {
	  return _fGroupName;
	}
  /**
   * sets federated group name for this mapping
   * @param <code>String</code> group name
   */
	public void setGroupName(String grname) {
		_fGroupName =grname;
	}
  /**
   * gets the mapped user name for this mapping
   * @return <code>String</code> user name
   */
	public String getMapUserName() {
	  return _mUserName;
	}
  /**
   * sets the mapped user name for this mapping
   * @param <code>String</code> user name
   */
	public void setMapUserName(String grname) {
		_mUserName =grname;
	}
  /**
   * gets the mapped password for this mapping
   * @return <code>String</code> password
   */
	public String getMapPassword() {
	  return _mPassword;
	}
  /**
   * sets the mapped password for this mapping
   * @param <code>String</code> password
   */
	public void setMapPassword(String grname) {
		_mPassword =grname;
	}
  /**
   * gets the mapped server name for this mapping
   * @return <code>String</code> server name
   */
	public String getMapServerName() {
	  return _mServerName;
	}
  /**
   * sets the mapped server name for this mapping
   * @param <code>String</code> server name
   */
	public void setMapServerName(String grname) {
		_mServerName =grname;
	}
  /**
   * gets the mapped server type for this mapping
   * @return <code>String</code> server type
   */
	public String getMapServerType() {
	  return _mServerType;
	}
  /**
   * sets the mapped server type for this mapping
   * @param <code>String</code> server type
   */
	public void setMapServerType(String grname) {
		_mServerType =grname;
	}
  /**
   * gets the group ID
   * @return <code>int</code> group id
   */
	public int getGroupID() {
	  return _groupID;
	}
  /**
   * sets the group ID
   * @param <code>int</code> group id
   */
	public void setGroupID(int grid) {
		_groupID =grid;
	}
  /**
   * gets the ID of the server
   * @return <code>int</code> server id
   */
	public int getServerID() {
	  return _serverID;
	}
  /**
   * sets the ID of the server
   * @param <code>int</code> server id
   */
	public void setServerID(int sid) {
		_serverID =sid;
	}
  /**
   * converts any necessary fields to SQL queryable format
   */
  public void convertSQL() {
    // The four fields are rewritten in place through the same helper. Server type and the ids are
    // left unchanged. Nothing records that conversion happened, so a second call runs the helper
    // again on values already converted.
    _mUserName = PSysAdminUtilFed.mq(_mUserName);
    _mPassword = PSysAdminUtilFed.mq(_mPassword);
    _mServerName = PSysAdminUtilFed.mq(_mServerName);
    _fGroupName = PSysAdminUtilFed.mq(_fGroupName);
  }
 private final static String copyright =
          "\n\nLicensed Materials - Property of Example Corp\n"
         +"Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
         +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
         +"US Government Users Restricted Rights - Use, duplication or\n"
         +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
