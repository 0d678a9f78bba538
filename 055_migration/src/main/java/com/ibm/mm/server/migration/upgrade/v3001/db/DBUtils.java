/*
 * Holds static JDBC helpers for the migration tables: a JNDI DataSource lookup, and null-tolerant
 * close methods for connections, result sets and statements. The close helpers swallow any
 * SQLException, so a failed close does not interrupt the caller's finally block.
 * FileStorePath.deleteData uses them this way.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DBUtils {
	/**
	 * Prepended for the fallback lookup. For a name such as jdbc/x, the second lookup uses
	 * java:comp/env/jdbc/x.
	 */
	private static final String DEV_DATASOURCE_PREFIX = "java:comp/env/";

	/**
	 * The prefixed java:comp/env/ name is tried when the plain lookup fails or returns null. A
	 * NamingException from that lookup is rethrown as DataBackendException carrying only its
	 * message.
	 */
	public static DataSource getDataSource(String name) throws DataBackendException {
		DataSource ds = null;
		try {
			InitialContext context = new InitialContext();
			try {
				ds = (DataSource) context.lookup(name);
			} catch (NamingException e) {
				ds = null;
			}

			if (ds == null) {
				//Check for the development environment
				ds = (DataSource) context.lookup(DEV_DATASOURCE_PREFIX + name);
				if (ds == null) {
					throw new DataBackendException("The Datasource " + name
							+ " could not be found");
				}
			}
		} catch (NamingException e) {
			e.printStackTrace();
			throw new DataBackendException(e.getMessage());
		}

		return ds;
	}

	/**
	 * Does nothing for null. Close errors are ignored, so the caller gets no signal that the close
	 * failed.
	 */
	public static void closeConnection(Connection conn) {
		if (conn != null) {
			try {
				conn.close();
				conn = null;
			} catch (SQLException e) {
			}
		}
	}

	public static void closeResultSet(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
				rs = null;
			} catch (SQLException e) {
			}
		}
	}

	public static void closeStatement(Statement insertStatement) {
		if (insertStatement != null) {
			try {
				insertStatement.close();
				insertStatement = null;
			} catch (SQLException e) {
			}
		}
	}

}
