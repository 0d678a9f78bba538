package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/**
 * Superclass for many grammar classes.
 */
abstract class ValueExpression extends SequencedValue {
	
	abstract SqlStatement getSql(SqlContext sqlContext, PQueryEngineICM xqpe) throws DKQueryException, Exception;
	
	/**
	 * Returns true if this ValueExpression is of type set.
	 */
	abstract boolean isSet();

	abstract boolean isSingletonSet();

	/**
	 * Returns true if this ValueExpression is of type boolean.
	 */
	abstract boolean isBoolean();

	/**
	 * Returns true if this ValueExpression is of arithmetic type.
	 */
	abstract boolean isArithmetic();

	/**
	 * Returns true if this ValueExpression is a logical expression.
	 */
	abstract boolean isLogical();

	/**
	 * Folds the parent statement into sqlPrimitiveStatement; Step leaves an empty target
	 * untouched.
	 */
	abstract void merge(SqlPrimitiveStatement sqlPrimitiveStatement, SqlPrimitiveStatement mergePredicate) throws DKQueryException;

	/**
	 * left and right are the values passed to error reports for this expression.
	 */
	abstract int left();

	abstract int right();

}
