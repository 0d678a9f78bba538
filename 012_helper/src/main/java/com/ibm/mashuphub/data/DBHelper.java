package com.ibm.mashuphub.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBHelper {
	private static final Log log = LogFactory.getLog(DBHelper.class);

	/** Message of the last database error. */
	public static String lastError;

	/**
	 * The statements are run on a connection whose current schema is already set (SET SCHEMA),
	 * so their unqualified table names resolve in that schema and the text is kept as it is.
	 */
	public static String injectSchema(String sql) {
		return sql;
	}

	/**
	 * Runs the query on conn (which stays open) and returns its rows, each a map of lower-case
	 * column name to value. On an error the list is empty and lastError holds the message.
	 */
	public static List<Map<String, String>> executeQuery(PlainSQL sql, Connection conn) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(sql.text());
			sql.bind(ps, 1);
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData rsmd = rs.getMetaData();
			while (rs.next()) {
				Map<String, String> row = new HashMap<String, String>();
				for (int i=1; i<=rsmd.getColumnCount(); i++) {
					row.put(rsmd.getColumnLabel(i).toLowerCase(Locale.ENGLISH), rs.getString(i));
				}
				rows.add(row);
			}
			rs.close();
		} catch (SQLException e) {
			lastError = e.getMessage();
			log.error("Query failed: " + sql.text(), e);
		} finally {
			try { if (ps != null) ps.close(); } catch (SQLException e) {}
		}
		return rows;
	}
}
