/*
 * Wraps another expression with its own left and right values. SQL generation and every type test
 * go to the wrapped expression, while left and right return the values given at construction, and
 * merge does nothing.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class ParenthesizedExpression
    extends BasicExpression
{
	Expression expr;
    int left;
    int right;

    ParenthesizedExpression(Expression value, int leftOperand, int rightOperand)
    {
        expr = value;
	left = leftOperand;
	right = rightOperand;
    }

    SqlStatement getSql(SqlContext ctxt, PQueryEngineICM qe)
	throws DKQueryException, Exception
    {
	return expr.getSql(ctxt, qe);
    }

    void merge(SqlPrimitiveStatement source, SqlPrimitiveStatement primitive)
    {
    }

    int left() { return left; }
    int right() { return right; }

    boolean isSet() { return expr.isSet(); }

    boolean isSingletonSet() { return expr.isSingletonSet(); }

    boolean isBoolean() { return expr.isBoolean(); }

    boolean isArithmetic() { return expr.isArithmetic(); }

    boolean isLogical() { return expr.isLogical(); }
}
