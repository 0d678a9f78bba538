/*
 * Redeclares the abstract members of LogicalOrSetTerm unchanged and adds no state or code.
 * Concrete primitives must still supply SQL generation, the kind tests, merging and the left and
 * right positions in the query text.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class LogicalOrSetPrimitive extends LogicalOrSetTerm {    
    abstract SqlStatement getSql(SqlContext context, PQueryEngineICM pEngine)
            throws DKQueryException, Exception;

    abstract boolean isSet();

    abstract boolean isSingletonSet();

    abstract boolean isBoolean();

    abstract boolean isArithmetic();

    abstract boolean isLogical();

    /* See super. */
    abstract void merge(SqlPrimitiveStatement s1, SqlPrimitiveStatement s2)
            throws DKQueryException;

    /* Get the left and right position in the query text. */
    abstract int left();
    abstract int right();
}
