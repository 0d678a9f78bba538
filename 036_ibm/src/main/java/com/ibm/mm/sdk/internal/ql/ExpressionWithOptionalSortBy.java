/*
 * Root abstract query node: each subclass turns itself into an SqlStatement for a context and
 * engine, reports what kind of value it yields, and exposes two int bounds.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class ExpressionWithOptionalSortBy {
    abstract SqlStatement getSql(SqlContext context, PQueryEngineICM queryEngine)
			throws DKQueryException, Exception;

    abstract boolean isSet();

    abstract boolean isSingletonSet();

    abstract boolean isArithmetic();

    abstract boolean isBoolean();

    abstract boolean isLogical();

    abstract int left();

    abstract int right();
}
