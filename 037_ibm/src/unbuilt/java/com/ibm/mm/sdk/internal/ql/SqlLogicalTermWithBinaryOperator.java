/*
 * Joins a logical term and a logical primitive with a binary operator, rendering "term op
 * primitive" with no parentheses. The left operand may itself be a term of this class, so a AND b
 * AND c nests to the left. deepCopy copies the operator and deep-copies both operands.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlLogicalTermWithBinaryOperator extends SqlLogicalTerm {

    SqlLogicalTerm logicalTerm;
    String binaryOperator;
    SqlLogicalPrimitive logicalPrimitive;

    SqlLogicalTermWithBinaryOperator(SqlLogicalTerm lt, String op, SqlLogicalPrimitive lp) {

        logicalTerm = lt;
        binaryOperator = op;
        logicalPrimitive = lp;
    }

    @Override
	String toString(PQueryEngineICM pqeICM) throws DKQueryException, Exception {
        return logicalTerm.toString(pqeICM)
                + " " + binaryOperator + " " + logicalPrimitive.toString(pqeICM);
    }

    @Override
	Object deepCopy() throws DKQueryException {
        SqlLogicalTermWithBinaryOperator cp = new SqlLogicalTermWithBinaryOperator( null, null, null );

        cp.logicalTerm = (SqlLogicalTerm) logicalTerm.deepCopy();
        cp.binaryOperator = new String(binaryOperator);
        cp.logicalPrimitive = (SqlLogicalPrimitive) logicalPrimitive.deepCopy();

        return cp;
    }

}
