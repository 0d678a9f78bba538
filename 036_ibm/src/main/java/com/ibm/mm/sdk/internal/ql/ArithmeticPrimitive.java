/*
 * Abstract leaf level of the arithmetic node chain, extending ArithmeticFactor; concrete
 * primitives supply SQL generation, merging into condition and statement parts, kind tests, and
 * left and right bounds.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class ArithmeticPrimitive extends ArithmeticFactor {

	abstract boolean isBoolean();

	abstract boolean isArithmetic();

	abstract SqlStatement getSql(SqlContext base, PQueryEngineICM queryEngine) throws DKQueryException, Exception;

 	abstract void merge(SqlPrimitiveStatement cond, SqlPrimitiveStatement stmt) throws DKQueryException;

	abstract int left();

	abstract int right();

	abstract boolean isSet();

	abstract boolean isSingletonSet();

}
