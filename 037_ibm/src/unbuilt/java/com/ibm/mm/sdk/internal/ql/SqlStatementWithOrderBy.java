/*
 * Wraps another statement with an optional SqlOrderBy. SQL text, primitive statements, result
 * types and flags all come from the wrapped statement, while the ordering is rendered separately
 * through orderByString so the caller can place it after the parenthesised body.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Vector;

class SqlStatementWithOrderBy extends SqlStatement {

	SqlStatement originalStatement;
	SqlOrderBy orderBy;
	
	SqlStatementWithOrderBy(SqlStatement originalStatement, SqlOrderBy orderBy) {
		this.originalStatement = originalStatement;
		this.orderBy = orderBy;
	}

	/**
	 * With this constructor orderBy is null, so orderByString is only for instances built with an
	 * ordering.
	 */
	SqlStatementWithOrderBy(SqlStatement originalStatement) {
		this.originalStatement = originalStatement;
		this.orderBy = null;
		}

	/**
	 * Parenthesises the wrapped SQL and leaves the ordering out; for example a body S becomes (S).
	 */
	String toString(PQueryEngineICM xqpe) throws DKQueryException, Exception {
		StringBuffer ssb = new StringBuffer();
		ssb.append("(").append(originalStatement.toString(xqpe)).append(")");
		return ssb.toString();
	}

	String orderByString(PQueryEngineICM xqpe) {
		return orderBy.toString(xqpe);
	}
	
	void merge(SqlPrimitiveStatement sqlPrimitiveStatement,
			LogicalOrSetExpression predicate) throws DKQueryException {
	}
	
	boolean interExcept() {
		return originalStatement.interExcept();
	}

	Vector getPrimitiveStatements() {
		return originalStatement.getPrimitiveStatements();
	}

	/**
	 * Reports an empty FROM only when the wrapped statement does, constructing a
	 * PQExceptionHelperICM before answering true.
	 */
	boolean emptyFrom() throws DKQueryException {
		if (originalStatement.emptyFrom()) {
			new PQExceptionHelperICM(5002, 1);
			return true;
		}
		return false;
	}
	
	void setResult() {
		originalStatement.setResult();
	}
	
	boolean componentResult(PQueryEngineICM xqpe) {
	  return originalStatement.componentResult(xqpe);
	}
	
	Vector getResultItemTypes(PQueryEngineICM xqpe) throws Exception {
		return originalStatement.getResultItemTypes(xqpe);
	}

	Object deepCopy() throws DKQueryException {
		// Copies the wrapped statement and the ordering; a null orderBy from the one-argument
		// constructor stays null.
		return new SqlStatementWithOrderBy((SqlStatement) originalStatement.deepCopy(), orderBy == null ? null : (SqlOrderBy) orderBy.deepCopy());
	}
	
}
