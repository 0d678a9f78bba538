/*
 * Abstract arithmetic primitive that declares SQL generation, the set, boolean and arithmetic type
 * tests, merge, and the left and right values, all left to subclasses.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class PathExpression
    extends ArithmeticPrimitive
{
    abstract SqlStatement getSql(SqlContext ctxt, PQueryEngineICM qe)
	throws DKQueryException, Exception;

    abstract boolean isSet();

    abstract boolean isSingletonSet();

    abstract boolean isBoolean();

    abstract boolean isArithmetic();

    abstract void    merge(SqlPrimitiveStatement source, SqlPrimitiveStatement primitive);

    abstract int left();

    abstract int right();
}
