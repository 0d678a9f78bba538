/*
 * Abstract value expression whose subclasses build SQL for a query engine, classify themselves by
 * kind of comparison, and merge two primitive statements.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class Comparison extends ValueExpression {

	/**
	 * Declares the general Exception as well as DKQueryException, so callers must handle any
	 * checked exception.
	 */
	abstract SqlStatement getSql(SqlContext context, PQueryEngineICM pqe) throws DKQueryException, Exception;
	abstract boolean isSet();
	abstract boolean isSingletonSet();
	abstract boolean isBoolean();
	abstract boolean isArithmetic();
	abstract boolean isLogical();
	abstract int left();
	abstract int right();
	abstract void merge(SqlPrimitiveStatement sub, SqlPrimitiveStatement query)	throws DKQueryException;
}
