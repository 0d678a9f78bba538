package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.sql.SQLException;

/**
 * Description: Manage server definitions (RMSERVER with its user in RMACCESS) and process
 *              database interaction
 */
public class Server {

    private static final ICMRMCategory log =
                 (ICMRMCategory) ICMRMCategory.getInstance(Server.class.getName());

    private static RMResources logResources = null;

	private String type = null;
	private String name = null;
	private String protocol = null;
	private String user_name = null;
	private String password = null;
	private String host_name = null;
	private String port = null;
	private String schema = null;
	private String path = null;

	public Server() {
        Server.logResources = new RMResources();
	}

	public void setType(String string) {
		type = string;
	}

	public void setName(String string) {
		name = string;
	}

	public void setProtocol(String string) {
		protocol = string;
	}

	public void setUser_name(String string) {
		user_name = string;
	}

	public void setPassword(String string) {
		password = string;
	}

	public void setHost_name(String string) {
		host_name = string;
	}

	public void setPort(String string) {
		port = string;
	}

	public void setSchema(String string) {
		schema = string;
	}

	public void setPath(String string) {
		path = string;
	}

	private static String text(String value) {
		return value == null ? "" : XMLencoder.escape(value);
	}

	private static String number(String value) throws SQLException {
		if (value == null || value.trim().length() == 0)
			return "0";
		try {
			return String.valueOf(Integer.parseInt(value.trim()));
		} catch (NumberFormatException e) {
			throw new SQLException("Invalid numeric value " + value);
		}
	}

	String processCreate(ICMRMDBManager vcDBManager) throws SQLException, SMSException {
		log.trace("Enter Server processCreate");
		if (name == null)
			throw new SMSException((String) logResources.getString("SMS_MISSINGNAME"));
		if (type == null)
			throw new SMSException((String) logResources.getString("SMS_MISSINGTYPE"));
		int serverID = vcDBManager.getNextServerID();
		int userID = vcDBManager.getNextAccessID();
		if (serverID < 1 || userID < 1)
			throw new SQLException((String) logResources.getString("SMS_GETNEXTSERVERID"));
		String access = "INSERT INTO RMACCESS (ACC_USERID, ACC_USERNAME, ACC_PASSWORD) VALUES(" + userID
			+ ",'" + text(user_name) + "','" + text(password) + "')";
		String server = "INSERT INTO RMSERVER (SVR_SERVERID, SVR_SERVERNAME, SVR_SERVERTYPE, SVR_PROTOCOL, "
			+ "SVR_HOSTNAME, SVR_PORT, SVR_SCHEMA, SVR_PATH, SVR_USERID) VALUES(" + serverID + ",'"
			+ text(name) + "','" + text(type) + "','" + text(protocol) + "','" + text(host_name) + "',"
			+ number(port) + ",'" + text(schema) + "','" + text(path) + "'," + userID + ")";
		if (vcDBManager.createEntity(access) == 1 && vcDBManager.createEntity(server) == 1)
			return "";
		throw new SQLException(logResources.getString("SMS_CREATESERVER", new Object[] { name }));
	}

	String processDelete(ICMRMDBManager vcDBManager) throws SQLException, SMSException {
		log.trace("Enter Server processDelete");
		if (name == null)
			throw new SMSException((String) logResources.getString("SMS_MISSINGNAME"));
		short serverID = vcDBManager.getServerID(name);
		if (serverID < 0)
			throw new SQLException(logResources.getString("SMS_GETSERVERID", new Object[] { name }));
		if (vcDBManager.createEntity("DELETE FROM RMSERVER WHERE SVR_SERVERID = " + serverID) == 1)
			return "";
		throw new SQLException(logResources.getString("SMS_DELETESERVER", new Object[] { name }));
	}

	String processQuery(ICMRMDBManager vcDBManager) throws SQLException, SMSException {
		log.trace("Enter Server processQuery");
		StringBuffer restriction = new StringBuffer();
		if (type != null)
			restriction.append("AND SVR_SERVERTYPE ='").append(text(type)).append("' ");
		if (name != null)
			restriction.append("AND SVR_SERVERNAME ='").append(text(name)).append("' ");
		if (protocol != null)
			restriction.append("AND SVR_PROTOCOL ='").append(text(protocol)).append("' ");
		if (host_name != null)
			restriction.append("AND SVR_HOSTNAME ='").append(text(host_name)).append("' ");
		if (port != null)
			restriction.append("AND SVR_PORT =").append(number(port)).append(" ");
		if (schema != null)
			restriction.append("AND SVR_SCHEMA ='").append(text(schema)).append("' ");
		if (path != null)
			restriction.append("AND SVR_PATH ='").append(text(path)).append("' ");
		return vcDBManager.listServer(restriction.toString());
	}

	String processUpdate(ICMRMDBManager vcDBManager) throws SQLException, SMSException {
		log.trace("Enter Server processUpdate");
		if (name == null)
			throw new SMSException((String) logResources.getString("SMS_MISSINGNAME"));
		short serverID = vcDBManager.getServerID(name);
		if (serverID < 0)
			throw new SQLException(logResources.getString("SMS_GETSERVERID", new Object[] { name }));
		StringBuffer set = new StringBuffer();
		if (type != null)
			set.append("SVR_SERVERTYPE ='").append(text(type)).append("',");
		if (protocol != null)
			set.append("SVR_PROTOCOL ='").append(text(protocol)).append("',");
		if (host_name != null)
			set.append("SVR_HOSTNAME ='").append(text(host_name)).append("',");
		if (port != null)
			set.append("SVR_PORT =").append(number(port)).append(",");
		if (schema != null)
			set.append("SVR_SCHEMA ='").append(text(schema)).append("',");
		if (path != null)
			set.append("SVR_PATH ='").append(text(path)).append("',");
		if (set.length() > 0) {
			set.setLength(set.length() - 1);
			if (vcDBManager.createEntity("UPDATE RMSERVER SET " + set + " WHERE SVR_SERVERID = " + serverID) != 1)
				throw new SQLException(logResources.getString("SMS_UPDATESERVER", new Object[] { name }));
		}
		if (user_name != null || password != null) {
			StringBuffer acc = new StringBuffer();
			if (user_name != null)
				acc.append("ACC_USERNAME ='").append(text(user_name)).append("',");
			if (password != null)
				acc.append("ACC_PASSWORD ='").append(text(password)).append("',");
			acc.setLength(acc.length() - 1);
			vcDBManager.createEntity("UPDATE RMACCESS SET " + acc
				+ " WHERE ACC_USERID = (SELECT SVR_USERID FROM RMSERVER WHERE SVR_SERVERID = " + serverID + ")");
		}
		return "";
	}

	public String toString() {
		return ("    <server>\n" +
				"      <type>" + this.type + "</type>\n" +
				"      <name>" + XMLencoder.encode(this.name) + "</name>\n" +
				"      <protocol>" + this.protocol + "</protocol>\n" +
				"      <user-name>" + XMLencoder.encode(this.user_name) + "</user-name>\n" +
				"      <host-name>" + XMLencoder.encode(this.host_name) + "</host-name>\n" +
				"      <port>" + this.port + "</port>\n" +
				"      <schema>" + XMLencoder.encode(this.schema) + "</schema>\n" +
				"      <path>" + XMLencoder.encode(this.path) + "</path>\n" +
				"    </server>\n");
	}
}
