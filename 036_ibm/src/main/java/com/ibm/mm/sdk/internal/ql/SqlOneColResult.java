/*
 * Renders a one-column result that selects a NULL cast to INT; it has no arithmetic expression, so
 * that getter returns null.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/*SqlOneColResult ->
    SELECT CAST NULL AS INT
*/
class SqlOneColResult extends SqlResult {
    String toString(PQueryEngineICM pqei) {
        return "SELECT CAST(NULL AS INT)";
    }

    Object deepCopy() throws DKQueryException {
        return new SqlOneColResult();
    }

    SqlArithmeticExpression getSqlArithmeticExpression() {
        return null;
    }
}
