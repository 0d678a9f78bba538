/*
 * Abstract term level between ArithmeticExpression and ArithmeticFactor; it restates the
 * arithmetic node contract, so each concrete term builds SQL and reports its kind, set status, and
 * left and right bounds.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class ArithmeticTerm extends ArithmeticExpression {

	abstract boolean isBoolean();

	abstract boolean isArithmetic();

	abstract SqlStatement getSql(SqlContext base, PQueryEngineICM queryEngine) throws DKQueryException, Exception;

 	abstract void merge(SqlPrimitiveStatement cond, SqlPrimitiveStatement stmt) throws DKQueryException;

	abstract int left();

	abstract int right();

	abstract boolean isSet();

	abstract boolean isSingletonSet();

}
