package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/**
 * An abstract class identifying an item that can be used as a sequenced value.
 */
abstract class SequencedValue extends LogicalOrSetPrimitive {
	/**
	 * Redeclared abstract so that every sequenced value must supply its own SQL, type tests,
	 * source positions and merge.
	 */
	@Override
	abstract SqlStatement getSql(SqlContext sqlContext, PQueryEngineICM pQueryEngine) throws DKQueryException,Exception;

	@Override
	abstract boolean isSet();
	@Override
	abstract boolean isSingletonSet();
	@Override
	abstract boolean isBoolean();
	@Override
	abstract boolean isArithmetic();
	@Override
	abstract boolean isLogical();
	@Override
	abstract int left();
	@Override
	abstract int right();

	@Override
	abstract void merge(SqlPrimitiveStatement target, SqlPrimitiveStatement source) 
		throws DKQueryException;
}
