package com.ibm.gcs.db.util;

import com.ibm.gcs.component.OutOfResourceException;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** This class represents a transaction which may include several updates.
 */
public class Transaction {

	public static boolean debug = false;

	static int numTransactions = 0;

	/**
	 * Ids follow construction order and are used only in log messages.
	 */
	private int id = numTransactions++;

	/**
	 * Stays null until the first statement of a transaction runs, and is reset after commit or
	 * abort. Every execute method fetches it lazily, so all statements until then share one
	 * connection.
	 */
	Connection con = null;
	ConnectionManager mgr;

	int isolationLevel;

	/** Creates a Transaction with the default isolation level.
	 */
	public Transaction() {
		this(1);
	}

	/** Creates a Transaction.
	 * @param isolationLevel the isolation level requested from the connection manager.
	 */
	public Transaction(int isolationLevel) {
		if (logger.trace) {
			logger.trace("Transaction: Constructor called");
		}
		mgr = ConnectionManager.getManager();

		this.isolationLevel = isolationLevel;
	}

	/** Executes a SQL Update statement to a given database.
	 * @param sql is a SQL update statement suitable for JDBC.
	 * @exception TransactionException Thrown if the update statement fails.
	 */
	public synchronized int executeUpdate(String sql)
		throws TransactionException {
		Statement statement = null;
		int updateCount = -1;

		if (con == null) {
			con = mgr.getConnection(isolationLevel);
		}
		try {
			statement = con.createStatement();

			if (logger.debug) {
				logger.debug("executeUpdate:  " + sql);
			}
			updateCount = statement.executeUpdate(sql);
		} catch (java.lang.Throwable e) {
			// handleThrowable always throws, so the count below is returned only on success.
			handleThrowable(e, sql);
		} finally {
			if (statement != null) {
				statement = closeStm(statement);
			}
		}
		return updateCount;
	}
	/** Executes a Query that is expected to return only ONE set of results
	 * (i.e. ONE row).  If multiple rows are returned, only the first one
	 * is contained in the Hashtable that is returned.  The column names
	 * are used as keys in the Hashtable and the result of the query
	 * are the values in the hashtable.  If null values are returned from
	 * the query, they are NOT included in the Hashtable.
	 *@param sql A SQL query statement that will return only ONE row.
	 *@return A hashtable whose keys are the column names of the query and
	 *        whose values are the result of the query, or null if the
	 *        query returned no row.
	 */
	public synchronized Hashtable executeQuery(String sql)
		throws TransactionException {
		Statement statement = null;
		ResultSet rs = null;
		Hashtable result = null;

		try {
			if (con == null) {
				con = mgr.getConnection(isolationLevel);
			}
			statement = con.createStatement();

			// Set the maximum number of rows in the querry results to ONE.
			statement.setMaxRows(1);
			if (logger.debug) {
				logger.debug("executeQuery:  " + sql);
			}

			rs = statement.executeQuery(sql);
			// Null columns are left out, so a row whose columns are all null gives an empty
			// Hashtable, not null.
			if (rs.next()) {
				if (logger.trace)
					logger.trace("The Querry returned results");

				ResultSetMetaData rsmd = rs.getMetaData();
				result = new Hashtable();

				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					Object resultObj = rs.getObject(i);

					if (resultObj != null) {
						result.put(rsmd.getColumnName(i), resultObj);
					}
				}
			}
		} catch (Throwable e) {
			handleThrowable(e, sql);
		} finally {
			if (statement != null) {
				statement = closeStm(statement);
			}
		}
		return result;
	}

	/** Executes a Query that is expected to return a number of references
	 * to one or more objects.  The value of the first column of each
	 * returned row is added to the result.
	 *@param sql A SQL query statement.
	 *@param max maximum number of rows to return. 
	 *@return An enumeration of object references of the results of this
	 *		query.  If no references are returned the enumeration will be
	 *		empty.
	 */
	public synchronized Enumeration executeQuery(String sql, int max)
		throws TransactionException {
		Statement statement = null;
		ResultSet rs = null;
		Vector result = new Vector();

		try {
			if (con == null) {
				con = mgr.getConnection(isolationLevel);
			}
			// A max of 0 means no row limit under JDBC setMaxRows.
			statement = con.createStatement();

			// Set the maximum number of rows in the querry results
			statement.setMaxRows(max);
			if (logger.debug) {
				logger.debug("executeQuery:  " + sql);
			}

			rs = statement.executeQuery(sql);
			while (rs.next()) {
				try {
					// A failure reading one row is logged and that row is skipped, while the rest
					// still load. Unlike the single-row query, SQL NULL values are added as null
					// elements.
					result.addElement(rs.getObject(1));
				} catch (Throwable t) {
					logger.warn("db.util.Transaction:TROWABLE", t.getClass().getName(), result);
					logger.debug(t);
				}
			}
			if (logger.trace) {
				if (result.isEmpty()) {
					logger.trace("Query generated no results !");
				} else {
					logger.trace("Query had results !");
				}
			}
		} catch (Throwable e) {
			handleThrowable(e, sql);
		} finally {
			if (statement != null) {
				statement = closeStm(statement);
			}
		}
		return result.elements();
	}

	public synchronized Enumeration executeQueryT(String sql, int max)
		throws TransactionException {
		if (con == null) {
			con = mgr.getConnection(isolationLevel);
		}
		Statement statement = null;
		ResultSet rs = null;
		Vector result = new Vector();

		try {
			statement = con.createStatement();

			// Set the maximum number of rows in the querry results
			statement.setMaxRows(max);
			logger.debug("executeQuery:  " + sql);
			rs = statement.executeQuery(sql);
			if (rs.next()) {
				ResultSetMetaData rsmd = rs.getMetaData();
				// Column names are read once, since the metadata is the same for every row.
				String[] columnNames = new String[rsmd.getColumnCount()];
				for (int i = 0; i < rsmd.getColumnCount(); i++) {
					columnNames[i] = rsmd.getColumnName(i +1);
				}

				// the first row has already been fetched by rs.next() above
				boolean first = true;
				while (first || rs.next()) {
					if (first) {
						first = false;
					}
					Hashtable h = new Hashtable();
					for (int i = 0; i < columnNames.length; i++) {
						Object resultObj = rs.getObject(i +1);
						if (resultObj != null) {
							h.put(columnNames[i], resultObj);
						}
					}
					result.addElement(h);
				}
			}
			if (logger.trace) {
				if (result.isEmpty()) {
					logger.trace("Query generated no results !");
				} else {
					logger.debug("Query had results !");
				}
			}
		} catch (Throwable e) {
			handleThrowable(e, sql);
		} finally {
			if (statement != null) {
				statement = closeStm(statement);
			}
		}
		return result.elements();
	}

	public synchronized InputStream getBinaryStream(String sql)
		throws TransactionException {
		if (con == null) {
			con = mgr.getConnection(isolationLevel);
		}
		Statement statement = null;
		ResultSet rs = null;
		BufferedInputStream result = null;

		try {
			statement = con.createStatement();

			// Set the maximum number of rows in the querry results to ONE.
			statement.setMaxRows(1);
			logger.debug("getBinaryStream:  " + sql);

			rs = statement.executeQuery(sql);
			if (rs.next()) {
				// The bytes are copied out before the statement is closed, so the stream stays
				// readable afterwards. No row gives a null result.
				byte[] ba = rs.getBytes(1);
				if (ba != null) {
					result = new BufferedInputStream(new ByteArrayInputStream(ba));
				}
				logger.debug("The querry generated results !");
			} else {
				logger.debug("The querry generated no results !");
			}
		} catch (Throwable ex) {
			handleThrowable(ex, sql);
		} finally {
			if (statement != null) {
				statement = closeStm(statement);
			}
		}
		return result;
	}

	/** Aborts the transaction.
	*/
	public synchronized void abort() {
		if (logger.debug) {
			logger.debug("Aborting Transaction");
		}
		try {
			if (con != null) {
				con.rollback();

				// Released with 0 after a good rollback or commit and with -1 when rollback fails.
				mgr.releaseConnection(0);
			} else {
				if (logger.debug) {
					logger.debug("Transaction:: Abort, No changes to abort!  Connection is null. Notifying manager.");
				}
			}
		} catch (java.sql.SQLException ex) {
			logger.warn("db.util.Transaction:ABORTFAILTOROLLBACK", ex.getMessage());
			mgr.releaseConnection(-1);
			logger.debug(ex);
		} finally {
			// Cleared even when rollback fails, so the next statement gets a fresh connection.
			con = null;
		}
	} // end abort

	/** Commits the transaction.
	 *@exception TransactionException Thrown to indicate an update failed.
	 */
	public synchronized void commit() throws TransactionException {
		if (logger.trace) {
			logger.trace("Transaction: Committing transaction");
		}
		try {
			if (con != null) {
				con.commit();
				mgr.releaseConnection(0);
				// Cleared only after commit succeeds. If commit throws an SQLException,
				// handleThrowable aborts, which also clears it.
				con = null;
			} else if (logger.trace) {
				logger.trace("Transaction, commit:  connection is null (no changes to commit! )");
			}
		} catch (Throwable e) {
			handleThrowable(e, "commit");
		}
	}

	/**
	 * gets the JDBC connection object of this transaction, taking it from the manager like the
	 * execute methods do when no statement has run since the last commit or abort.
	 */

	public Connection getConnection() throws TransactionException {

		if (con == null) {
			con = mgr.getConnection(isolationLevel);
		}
		return con;

	}

	public int getMaxSqlBytes() {

		return mgr.getMaxSqlBytes();

	}
	/**
	 * Never returns normally. An SQLException first aborts, so the connection is rolled back,
	 * released and cleared before the exception escapes; error code -968 becomes an
	 * OutOfResourceException. Runtime exceptions and Errors are rethrown unchanged without
	 * aborting, so the connection stays held. Other checked throwables are wrapped in a
	 * RuntimeException that keeps only the message.
	 */
	void handleThrowable(Throwable t, String sql) throws TransactionException {
		// Abort the entire transaction
		// Log error and throw up exception
		if (t instanceof java.sql.SQLException) {
			abort();
			if (logger.debug) {
				logger.debug("Transaction:  SQLException occurred while executing:  " + sql);
			}
			SQLException sure = (SQLException) t;

			if (sure.getErrorCode() == -968) {
				throw new OutOfResourceException(t.getMessage());
			} else {
				throw new TransactionException(t, sql);
			}
		} else if (t instanceof RuntimeException) {
			throw (RuntimeException) t;
		} else {
			if (t instanceof Error) {
				throw (Error) t;
			} else {
				throw new RuntimeException(t.getMessage());
			}
		}
	} // end handleThrowable
	/**
	 * Returns null so callers can clear their reference in one assignment. A close failure is only
	 * logged, so it never hides the original exception or result. Closing the statement also
	 * closes its ResultSet.
	 */
	private Statement closeStm(Statement stmnt) {
		if (stmnt != null) {
			try {
				stmnt.close();
			} catch (SQLException sqle) {
				logger.warn("db.util.Transaction:CLOSESTATEMENT", sqle.getMessage());
				logger.debug(sqle);
			}
		}
		return null;
	}

	void print(String s) {
	}
	private void log(String msg) {
		if (logger.info)
			logger.info("db.util.Transaction:MESSAGE_ID", msg, id+"");
	}

	private final static Logger logger =
		LoggerTree.getLogger("gcs.db.util", "com.ibm.gcs.nls.GCSBundle");
}
