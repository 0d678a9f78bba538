/*
 * Declares the operations every path must supply, adding isAttribute and isLinear to those
 * inherited from PathExpression; it implements none of them.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class Path
    extends PathExpression
{
    abstract SqlStatement getSql(SqlContext ctxt, PQueryEngineICM qe)
	throws DKQueryException, Exception;

    abstract boolean isSet();

    abstract boolean isSingletonSet();

    abstract boolean isBoolean();

    abstract boolean isArithmetic();

    abstract boolean isAttribute();

    abstract void merge(SqlPrimitiveStatement source, SqlPrimitiveStatement primitive);

    abstract int left();

    abstract int right();
    
    abstract boolean isLinear();
}
