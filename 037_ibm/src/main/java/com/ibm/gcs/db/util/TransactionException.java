/*
 * Carries a keyed NLS message together with the SQL statement that failed and, when the cause was
 * an SQLException, that exception. getMessage appends the statement text after the base message.
 * getSQLMessage falls back to "N/A" when no SQLException was captured.
 */
package com.ibm.gcs.db.util;

import com.ibm.gcs.component.NLSException;

import java.sql.SQLException;

/** This exception is used to throw exceptions inside GCS.
 * Typically the message it contains contains SQLException information
 * in addition to GCS messages.  
 */
public class TransactionException extends NLSException {

	SQLException sqlException = null;
	String sqlStatement = null;

	static final String WHILE_EXECUTING = " while executing ";

	public TransactionException() {
		super("db.util.TransactionException");
	}

	public TransactionException(String s) {
		super(s);
	}

	public TransactionException(String key, String sqlStatement) {
		super(key, new Object[] { sqlStatement });
	}

	/**
	 * Only an SQLException cause is kept. Any other Throwable adds just its message to the message
	 * arguments, so getSQLException then returns null.
	 */
	public TransactionException(Throwable t, String sqlStatement) {
		super(
			"gcs.db.util.TransactionException-WR",
			new Object[] { t.getMessage()});
		this.sqlStatement = sqlStatement;
		if (t instanceof java.sql.SQLException) {
			this.sqlException = (SQLException) t;
		}
	}

	public SQLException getSQLException() {
		return sqlException;
	}

	public String getSQLMessage() {
		return sqlException == null ? "N/A" : sqlException.getMessage();
	}

	public String getMessage() {
		if (sqlStatement != null) {
			return new StringBuffer(super.getMessage()).append(
				WHILE_EXECUTING).append(
				sqlStatement).toString();
		}
		return super.getMessage();
	}

}
