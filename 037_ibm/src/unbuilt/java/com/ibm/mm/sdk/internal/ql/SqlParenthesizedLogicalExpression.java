/*
 * Lets a logical expression act as an arithmetic primitive by wrapping its SQL in parentheses, so
 * a AND b becomes (a AND b).
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlParenthesizedLogicalExpression extends SqlArithmeticPrimitive {

    SqlLogicalExpression logicalExpression;

    SqlParenthesizedLogicalExpression(SqlLogicalExpression leop) {
        logicalExpression = leop;
    }

    @Override
	String toString(PQueryEngineICM pqeICM) throws DKQueryException, Exception {
        return "(" + logicalExpression.toString(pqeICM) + ")";
    }

	@Override
	String toStringNoAlias(PQueryEngineICM pqeICM) throws DKQueryException, Exception {
		// This primitive has no alias-free form: a PQExceptionHelperICM is created with 5002 and
		// 2, and an empty string is returned.
		new PQExceptionHelperICM( 5002, 2 );
		return "";
	}

    @Override
	Object deepCopy() throws DKQueryException {

        return new SqlParenthesizedLogicalExpression( (SqlLogicalExpression) logicalExpression.deepCopy() );
    }

}
