package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

abstract class SqlStatement {

	/**
	 * SQL string generation.
	 */
	abstract String toString(PQueryEngineICM xqpe) throws DKQueryException, Exception;
        abstract String orderByString(PQueryEngineICM xqpe);

	abstract void merge(SqlPrimitiveStatement sqlPrimitiveStatement, LogicalOrSetExpression predicate)
			throws DKQueryException;

	abstract boolean interExcept();

	abstract Vector getPrimitiveStatements();

	/**
	 * Walks the flattened primitive statements; Step casts every element of this iterator to
	 * SqlParentChild.
	 */
	Iterator iterator() {
		return getPrimitiveStatements().iterator();
	}

	abstract Object deepCopy() throws DKQueryException;
	
	abstract boolean emptyFrom() throws DKQueryException;

	abstract void setResult();
	
        abstract boolean componentResult(PQueryEngineICM xqpe);

	/*
 		Description:
 		- Returns the attribute or element types that result from this SqlStatement.

 		Parameters:
 		- xqpe - a reference to the PQueryEngineICM instance.

 		Returns:
 		- a Vector containing the attribute and element types
                 resulting from this SqlStatement.

 		Exceptions:
		- any exception thrown
 	*/
	abstract Vector getResultItemTypes(PQueryEngineICM xqpe) throws Exception;

	/**
	 * Only a SqlPrimitiveStatement can report empty here. Statements built from other statements
	 * must override this, as SqlStatementWithSetOperator does, or they always count as non-empty.
	 */
	boolean isEmpty() {
		if (this instanceof SqlPrimitiveStatement) {
			SqlPrimitiveStatement sqlPrimitiveStatement = (SqlPrimitiveStatement) this;
			if (sqlPrimitiveStatement.isEmpty())
				return true;
		}
		return false;
	}

}
