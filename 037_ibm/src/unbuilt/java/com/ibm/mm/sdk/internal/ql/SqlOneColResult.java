/*
 * Result clause that selects a single null integer column, rendered as SELECT CAST(NULL AS INT).
 * It supplies no arithmetic expression.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlOneColResult extends SqlResult {

    @Override
	SqlArithmeticExpression getSqlArithmeticExpression() {
		return null;
	}

    @Override
	String toString(PQueryEngineICM pqeICM) {
        return "SELECT CAST(NULL AS INT)";
    }

    @Override
	Object deepCopy() throws DKQueryException {
        return new SqlOneColResult();
    }

}
