/*
 * Turns one server definition, filled in through the setters, into SQL against two rows: an
 * RMSERVER row and an RMACCESS row with user name and password, linked by SVR_USERID equal to
 * ACC_USERID. A null field means the value was not given. The package-private process methods run
 * their SQL through the ICMRMDBManager passed in and return an empty string on success, or, for a
 * query, the text listServer returns. Missing required fields raise SMSException, and database
 * failures raise SQLException with a message from the shared resources.
 */
package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: Manage server definitions (RMSERVER with its user in RMACCESS) and process
 *              database interaction
 */
public class Server {

    private static final ICMRMCategory log =
                 (ICMRMCategory) ICMRMCategory.getInstance(Server.class.getName());

    /**
     * Shared by all instances and replaced by every constructor call; the process methods read
     * their messages from it.
     */
    private static RMResources logResources = null;

	private String type = null;
	private String name = null;
	private String protocol = null;
	/**
	 * User name and password go to RMACCESS, not RMSERVER. toString writes the user name but never
	 * the password.
	 */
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
		return value == null ? "" : value;
	}

	/**
	 * Null or blank gives 0. Surrounding spaces are trimmed, so " 8080 " gives 8080, while "80a"
	 * becomes a SQLException rather than a NumberFormatException.
	 */
	private static Integer number(String value) throws SQLException {
		if (value == null || value.trim().length() == 0)
			return Integer.valueOf(0);
		try {
			return Integer.valueOf(value.trim());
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
		// Both IDs are drawn before any insert, and a value below 1 from either is taken as
		// failure.
		int serverID = vcDBManager.getNextServerID();
		int userID = vcDBManager.getNextAccessID();
		if (serverID < 1 || userID < 1)
			throw new SQLException((String) logResources.getString("SMS_GETNEXTSERVERID"));
		String access = "INSERT INTO RMACCESS (ACC_USERID, ACC_USERNAME, ACC_PASSWORD) VALUES(?, ?, ?)";
		String server = "INSERT INTO RMSERVER (SVR_SERVERID, SVR_SERVERNAME, SVR_SERVERTYPE, SVR_PROTOCOL, "
			+ "SVR_HOSTNAME, SVR_PORT, SVR_SCHEMA, SVR_PATH, SVR_USERID) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)";
		// The && makes the RMSERVER insert run only after the RMACCESS insert reported exactly one
		// row. Its argument array, and so number(port), is evaluated only then, so a non-numeric
		// port throws after the RMACCESS row went in. Null fields are stored as empty strings and
		// a missing port as 0.
		if (vcDBManager.createEntity(access, new Object[] { Integer.valueOf(userID), text(user_name), text(password) }) == 1
			&& vcDBManager.createEntity(server, new Object[] { Integer.valueOf(serverID), text(name), text(type),
				text(protocol), text(host_name), number(port), text(schema), text(path), Integer.valueOf(userID) }) == 1)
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
		// Deletes by the ID looked up from the name; a count other than exactly one raises
		// SQLException.
		if (vcDBManager.createEntity("DELETE FROM RMSERVER WHERE SVR_SERVERID = ?", new Object[] { Short.valueOf(serverID) }) == 1)
			return "";
		throw new SQLException(logResources.getString("SMS_DELETESERVER", new Object[] { name }));
	}

	/** Appends "column = ?" to the clause and the value to the list, for each value given. */
	private static void add(StringBuffer clause, String separator, String column, Object value, List values) {
		if (value == null)
			return;
		// The first term gets the separator only when the separator starts with AND. With "AND "
		// every term is prefixed, so type and name give "AND SVR_SERVERTYPE = ? AND SVR_SERVERNAME
		// = ? ". With ", " the first term is not prefixed: "SVR_PROTOCOL = ? , SVR_PORT = ? ".
		if (clause.length() > 0 || separator.startsWith("AND"))
			clause.append(separator);
		clause.append(column).append(" = ? ");
		values.add(value);
	}

	String processQuery(ICMRMDBManager vcDBManager) throws SQLException, SMSException {
		log.trace("Enter Server processQuery");
		StringBuffer restriction = new StringBuffer();
		List values = new ArrayList();
		add(restriction, "AND ", "SVR_SERVERTYPE", type, values);
		add(restriction, "AND ", "SVR_SERVERNAME", name, values);
		add(restriction, "AND ", "SVR_PROTOCOL", protocol, values);
		add(restriction, "AND ", "SVR_HOSTNAME", host_name, values);
		// A null port adds no term, but an empty one passes through number and filters on SVR_PORT
		// = 0.
		add(restriction, "AND ", "SVR_PORT", port == null ? null : number(port), values);
		add(restriction, "AND ", "SVR_SCHEMA", schema, values);
		add(restriction, "AND ", "SVR_PATH", path, values);
		return vcDBManager.listServer(restriction.toString(), values.toArray());
	}

	String processUpdate(ICMRMDBManager vcDBManager) throws SQLException, SMSException {
		log.trace("Enter Server processUpdate");
		if (name == null)
			throw new SMSException((String) logResources.getString("SMS_MISSINGNAME"));
		short serverID = vcDBManager.getServerID(name);
		if (serverID < 0)
			throw new SQLException(logResources.getString("SMS_GETSERVERID", new Object[] { name }));
		StringBuffer set = new StringBuffer();
		List values = new ArrayList();
		// Name is the lookup key and is never among the columns set, so update cannot rename a
		// server.
		add(set, ", ", "SVR_SERVERTYPE", type, values);
		add(set, ", ", "SVR_PROTOCOL", protocol, values);
		add(set, ", ", "SVR_HOSTNAME", host_name, values);
		add(set, ", ", "SVR_PORT", port == null ? null : number(port), values);
		add(set, ", ", "SVR_SCHEMA", schema, values);
		add(set, ", ", "SVR_PATH", path, values);
		// RMSERVER is updated only when some column was given. The server ID is appended last to
		// match the WHERE placeholder.
		if (set.length() > 0) {
			values.add(Short.valueOf(serverID));
			if (vcDBManager.createEntity("UPDATE RMSERVER SET " + set + " WHERE SVR_SERVERID = ?", values.toArray()) != 1)
				throw new SQLException(logResources.getString("SMS_UPDATESERVER", new Object[] { name }));
		}
		if (user_name != null || password != null) {
			StringBuffer acc = new StringBuffer();
			values = new ArrayList();
			add(acc, ", ", "ACC_USERNAME", user_name, values);
			add(acc, ", ", "ACC_PASSWORD", password, values);
			values.add(Short.valueOf(serverID));
			// Reaches the access row through the server's SVR_USERID in a subquery, so the server
			// ID is the only key needed.
			vcDBManager.createEntity("UPDATE RMACCESS SET " + acc
				+ " WHERE ACC_USERID = (SELECT SVR_USERID FROM RMSERVER WHERE SVR_SERVERID = ?)", values.toArray());
		}
		return "";
	}

	/**
	 * type, protocol and port are written without XMLencoder, and a null among them appears as the
	 * text null.
	 */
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
