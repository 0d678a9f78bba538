package com.ibm.mm.server.migration;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DBUtils {
	
	private static final String DEV_DATASOURCE_PREFIX = "java:comp/env/";//$NON-NLS-1$
	
	/**
	 * Looks the name up as given, then under the "java:comp/env/" prefix, so "jdbc/mm" becomes
	 * "java:comp/env/jdbc/mm". Naming failures come back as DataBackendException carrying the
	 * original message.
	 */
	public static DataSource getDataSource(String name)
		throws DataBackendException {
		DataSource ds = null;
		try
		{
			// Obtain our environment naming context
		    // in an Application Server environment
			InitialContext context = new InitialContext();
			//get the datasource
			try {
				ds = (DataSource) context.lookup(name);
			} catch (NamingException e) {
				ds = null;
			}
			// If it is not found, try the prefixed name
			if (ds == null) {
				//DEV datasource are stored under java:comp/env/
				ds = (DataSource) context.lookup(DEV_DATASOURCE_PREFIX + name);
				if (ds == null) {
					throw new DataBackendException("The Datasource " + name + " could not be found");//$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			
		} catch (NamingException e) {
				e.printStackTrace();
				throw new DataBackendException(e.getMessage());
		}
		
		return ds;
	}
	
	/**
	 * Each close helper accepts null and ignores SQLException, so it can be called in cleanup code
	 * for resources that may never have been opened.
	 */
	public static void closeConnection(Connection conn) {
		if(conn != null) {
			try {
				conn.close();
				conn = null;
			} catch (SQLException e) {
				// ignored
			}
		}
	}

	public static void closeResultSet(ResultSet rs) {
		if(rs != null) {
			try {
				rs.close();
				rs = null;
			} catch (SQLException e) {
				// ignored
			}
		}
	}

	public static void closeStatement(Statement insertStatement) {
		if(insertStatement != null) {
			try {
				insertStatement.close();
				insertStatement = null;
			} catch (SQLException e) {
				// ignored
			}
		}
	}
}
