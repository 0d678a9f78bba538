/*
 * Comparison that applies an operator to a nested statement, rendering the operator followed by
 * the statement's SQL in parentheses. For operator X and statement text S, the output is X (S).
 * deepCopy copies the operator and deep-copies the statement.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlLogicalPrimitiveSubQuery extends SqlComparison {

    String operator;
    SqlStatement statement;

    SqlLogicalPrimitiveSubQuery(String op, SqlStatement stmnt) {
        operator = op;
        statement = stmnt;
    }

    @Override
	String toString(PQueryEngineICM pqeICM) throws DKQueryException, Exception {
        return operator + " (" + statement.toString(pqeICM) + ")";
    }

    @Override
	Object deepCopy() throws DKQueryException {
        SqlLogicalPrimitiveSubQuery cp = new SqlLogicalPrimitiveSubQuery( null, null );

        cp.operator = new String(operator);
        cp.statement = (SqlStatement) statement.deepCopy();

        return cp;
    }
}
