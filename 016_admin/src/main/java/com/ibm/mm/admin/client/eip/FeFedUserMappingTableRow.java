/*
 * Holds one federated user mapping as a table row: federated name, user ID, password, server type
 * and server name. getByColumn exposes four of these values for display, and getColumns reports
 * that count of four. The password can be read only through getPassword.
 */
package com.ibm.mm.admin.client.eip;

public class FeFedUserMappingTableRow {
	String stFedName =null;
	String stUserid =null;
	String stPWD =null;
	String stServerType =null;
	String stServerName =null;


	/**
	 * Each argument is copied with new String, so every argument must be non-null or a
	 * NullPointerException is thrown; the setters, by contrast, store references directly.
	 */
	public FeFedUserMappingTableRow(String stFedName, String stUserid, String stPWD,String stServerType,String stServerName) {

		this.stFedName = new String(stFedName);
		this.stUserid = new String(stUserid);
		this.stPWD = new String(stPWD);
		this.stServerType = new String(stServerType);
		this.stServerName = new String(stServerName);

	}

	/**
	 * Get the value of the data object attribute at the given column.
	 */
	public String getByColumn(int column) {
		// The display columns are 0 fed name, 1 user ID, 2 server type and 3 server name, which
		// skips the password; any other index, such as 4 or -1, yields an empty string.
		switch (column) {
			case 0 :
				return stFedName;
			case 1 :
				return stUserid;
			case 2 :
				return stServerType;
			case 3 :
				return stServerName;
			default :
				return "";
		}
	}

	public String getFedName() {
		return stFedName;
	}

	public void setFedName(String newFedName) {
		this.stFedName = newFedName;
	}

	public String getUserid() {
		return stUserid;
	}

	public void setUserid(String newUserid) {
		this.stUserid = newUserid;
	}

	public String getPassword() {
		return stPWD;
	}

	public void setPassword(String newPWD) {
		this.stPWD = newPWD;
	}

	public String getServerType() {
		return stServerType;
	}

	public void setServerType(String newServerType) {
		this.stServerType = newServerType;
	}

	public String getServerName() {
		return stServerName;
	}

	public void setServerName(String newServerName) {
		this.stServerName = newServerName;
	}

	public int getColumns() {
		return 4;
	}
}
