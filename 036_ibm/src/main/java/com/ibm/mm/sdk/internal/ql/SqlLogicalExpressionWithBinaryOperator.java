/*
 * Joins a logical expression to a logical term with a binary operator string, the left-recursive
 * step of the condition grammar. Rendering and copying both recurse into the two operands.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/*SqlLogicalExpressionWithBinaryOperator ->
    SqlLogicalExpression BINARY_OPERATOR SqlLogicalTerm
*/
class SqlLogicalExpressionWithBinaryOperator extends SqlLogicalExpression {
    SqlLogicalExpressionWithBinaryOperator(
        SqlLogicalExpression logicalExpression,
        String binaryOperator,
        SqlLogicalTerm logicalTerm) {
        this.logicalExpression = logicalExpression;
        this.binaryOperator = binaryOperator;
        this.logicalTerm = logicalTerm;
    }

    /**
     * No parentheses are added, so grouping comes only from the tree shape: left "a = 1", operator
     * "OR" and right "b = 2" give "a = 1 OR b = 2".
     */
    String toString(PQueryEngineICM pqei) throws DKQueryException, Exception {
        return logicalExpression.toString(pqei)
            + " "
            + binaryOperator
            + " "
            + logicalTerm.toString(pqei);
    }

    /**
     * Every field is dereferenced here, so all three must be set; each operand gets its own
     * recursive copy.
     */
    Object deepCopy() throws DKQueryException {
        SqlLogicalExpressionWithBinaryOperator sink = new SqlLogicalExpressionWithBinaryOperator(null, null, null);
        sink.logicalExpression = (SqlLogicalExpression)logicalExpression.deepCopy();
        sink.binaryOperator = new String(binaryOperator);
        sink.logicalTerm = (SqlLogicalTerm)logicalTerm.deepCopy();
        return sink;
    }

    SqlLogicalExpression logicalExpression;
    String binaryOperator;
    SqlLogicalTerm logicalTerm;
}
