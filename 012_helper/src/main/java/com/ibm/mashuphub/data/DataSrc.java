package com.ibm.mashuphub.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * A hub database reached over JDBC. The dialect flags come from the database type
 * name, compared without case.
 */
public class DataSrc {
	public final boolean isDB2;
	public final boolean isDerby;
	public final boolean isIDS;
	public final boolean isOracle;
	public final boolean isMSSQL;

	private String name;
	private String dbType;
	private String dbName;
	private String url;
	private String username;
	private String password;
	private String schema;

	public DataSrc(String name, String dbType, String dbName, String url, String username, String password, String schema) {
		this.name = name;
		this.dbType = dbType;
		this.dbName = dbName;
		this.url = url;
		this.username = username;
		this.password = password;
		this.schema = schema;
		isDB2 = "DB2".equalsIgnoreCase(dbType);
		isDerby = "DERBY".equalsIgnoreCase(dbType);
		isIDS = "IDS".equalsIgnoreCase(dbType);
		isOracle = "ORACLE".equalsIgnoreCase(dbType);
		isMSSQL = "MSSQL".equalsIgnoreCase(dbType);
	}

	/**
	 * Opens a new connection, or returns null and leaves the reason in DBHelper.lastError.
	 */
	public Connection getConnection() {
		try {
			return DriverManager.getConnection(url, username, password);
		} catch (SQLException e) {
			DBHelper.lastError = e.getMessage();
			return null;
		}
	}

	public String getName() {
		return name;
	}

	public String getDBType() {
		return dbType;
	}

	public String getDBName() {
		return dbName;
	}

	public String getUsername() {
		return username;
	}

	public String getSchema() {
		return schema;
	}
}
