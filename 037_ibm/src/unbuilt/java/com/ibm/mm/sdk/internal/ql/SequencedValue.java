/*
 * Abstract logical-or-set primitive listing the methods a sequenced value must implement,
 * including an isLogical test and a merge that may throw DKQueryException.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class SequencedValue
    extends LogicalOrSetPrimitive
{
    abstract SqlStatement getSql(SqlContext ctxt, PQueryEngineICM qe)
	throws DKQueryException, Exception;

    abstract boolean isSet();

    abstract boolean isSingletonSet();

    abstract boolean isBoolean();

    abstract boolean isArithmetic();

    abstract boolean isLogical();

    abstract void    merge(SqlPrimitiveStatement source, SqlPrimitiveStatement primitive)
	throws DKQueryException;

    abstract int left();

    abstract int right();
}
