/*
 * Represents a list in a query as an expression that is always a set and never boolean, arithmetic
 * or logical. SQL generation and the singleton test are delegated to the wrapped ListContent, the
 * source positions are the ones passed to the constructor, and merging does nothing.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class ListConstructor extends BasicExpression {    
    ListContent content;
    int left;
    int right;

    ListConstructor(ListContent content, int left, int right) {
        this.content = content;
        this.left = left;
        this.right = right;
    }

    /* See super. */
    SqlStatement getSql(SqlContext context, PQueryEngineICM pEngine)
            throws DKQueryException, Exception {
        // Returns the UNION of the entries' SQL as ListContent builds it, or an empty set when the
        // list has no entries.
        return content.getSql(context, pEngine);
    }

    /* See super. */
    void merge(SqlPrimitiveStatement s1, SqlPrimitiveStatement s2) {
        // Nothing to merge.
        return;
    }

    /* See super. */
    int left() {
        return left;
    }

    /* See super. */
    int right() {
        return right;
    }

    /* See super. */
    boolean isSet() {
        return true;
    }

    /* See super. */
    boolean isSingletonSet() {
        return content.isSingletonSet();
    }

    /* See super. */
    boolean isBoolean() {
        return false;
    }

    /* See super. */
    boolean isArithmetic() {
        return false;
    }

    /* See super. */
    boolean isLogical() {
        return false;
    }
}
