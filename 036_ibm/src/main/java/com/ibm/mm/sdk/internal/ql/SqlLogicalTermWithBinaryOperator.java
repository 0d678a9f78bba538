/*
 * Joins a logical term to a logical primitive with a binary operator, one grammar level below the
 * expression form; rendering and copying recurse into both operands.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/*SqlLogicalTermWithBinaryOperator ->
    SqlLogicalTerm BINARY_OPERATOR SqlLogicalPrimitive
*/
class SqlLogicalTermWithBinaryOperator extends SqlLogicalTerm {
    SqlLogicalTermWithBinaryOperator(
        SqlLogicalTerm logicalTerm,
        String binaryOperator,
        SqlLogicalPrimitive logicalPrimitive) {
        this.logicalTerm = logicalTerm;
        this.binaryOperator = binaryOperator;
        this.logicalPrimitive = logicalPrimitive;
    }

    /**
     * Rendered flat with single spaces and no parentheses: term "a = 1", operator "AND" and
     * primitive "NOT b = 2" give "a = 1 AND NOT b = 2".
     */
    String toString(PQueryEngineICM pqei) throws DKQueryException, Exception {
        return logicalTerm.toString(pqei)
            + " "
            + binaryOperator
            + " "
            + logicalPrimitive.toString(pqei);
    }

    /**
     * All three fields must be set; each operand is copied recursively.
     */
    Object deepCopy() throws DKQueryException {
        SqlLogicalTermWithBinaryOperator sink = new SqlLogicalTermWithBinaryOperator(null, null, null);
        sink.logicalTerm = (SqlLogicalTerm)logicalTerm.deepCopy();
        sink.binaryOperator = new String(binaryOperator);
        sink.logicalPrimitive = (SqlLogicalPrimitive)logicalPrimitive.deepCopy();
        return sink;
    }

    SqlLogicalTerm logicalTerm;
    String binaryOperator;
    SqlLogicalPrimitive logicalPrimitive;
}
