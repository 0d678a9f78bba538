/*
 * Abstract factor level under ArithmeticTerm; concrete factors, including primitives and
 * unary-operator factors, implement SQL building, merging, set checks and left and right bounds.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class ArithmeticFactor extends ArithmeticTerm {

	abstract boolean isBoolean();

	abstract boolean isArithmetic();

	abstract SqlStatement getSql(SqlContext base, PQueryEngineICM queryEngine) throws DKQueryException, Exception;

 	abstract void merge(SqlPrimitiveStatement cond, SqlPrimitiveStatement stmt) throws DKQueryException;

	abstract int left();

	abstract int right();

	abstract boolean isSet();

	abstract boolean isSingletonSet();

}
