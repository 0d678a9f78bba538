/*
 * Abstract query expression that restates every abstract method of ExpressionWithOptionalSortBy
 * and adds nothing; subclasses such as Dot supply SQL generation, value classification and both
 * int bounds.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class Expression extends ExpressionWithOptionalSortBy {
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
