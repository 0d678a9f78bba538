/*
 * Joins a logical expression and a logical term with a binary operator, rendering "left op right"
 * with single spaces and no added parentheses. Because the left side is itself an expression, a
 * chain such as a OR b OR c nests to the left. deepCopy copies the operator and deep-copies both
 * operands.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlLogicalExpressionWithBinaryOperator extends SqlLogicalExpression {

    SqlLogicalExpression logicalExpression;
    String binaryOperator;
    SqlLogicalTerm logicalTerm;

    SqlLogicalExpressionWithBinaryOperator(SqlLogicalExpression le, String op, SqlLogicalTerm lt) {
        logicalExpression = le;
        binaryOperator = op;
        logicalTerm = lt;
    }

    @Override
	String toString(PQueryEngineICM pqeICM) throws DKQueryException, Exception {
        return logicalExpression.toString(pqeICM)
                + " " + binaryOperator + " " + logicalTerm.toString(pqeICM);
    }

    @Override
	Object deepCopy() throws DKQueryException {
        SqlLogicalExpressionWithBinaryOperator cp = new SqlLogicalExpressionWithBinaryOperator( null, null, null );

        cp.logicalExpression = (SqlLogicalExpression) logicalExpression.deepCopy();
        cp.binaryOperator = new String(binaryOperator);
        cp.logicalTerm = (SqlLogicalTerm) logicalTerm.deepCopy();

        return cp;
    }

}
