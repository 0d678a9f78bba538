/*
 * Lets a parenthesized logical expression stand where an arithmetic primitive is expected,
 * rendering it inside parentheses and copying the inner expression recursively.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/*
SqlParenthesizedLogicalExpression ->
    ( SqlLogicalExpression )
*/
class SqlParenthesizedLogicalExpression extends SqlArithmeticPrimitive {
    SqlParenthesizedLogicalExpression(SqlLogicalExpression logicalExpression) {
        this.logicalExpression = logicalExpression;
    }

    String toString(PQueryEngineICM pqei) throws DKQueryException, Exception {
        return "(" + logicalExpression.toString(pqei) + ")";
    }

    /**
     * The helper's result is discarded; if its constructor returns normally, the caller gets an
     * empty string.
     */
    String toStringNoAlias(PQueryEngineICM pqei) throws DKQueryException, Exception {
        // no alias-free form exists for a logical expression
        new PQExceptionHelperICM(5002, 2);
        return "";
    }

    Object deepCopy() throws DKQueryException {
        return new SqlParenthesizedLogicalExpression((SqlLogicalExpression)logicalExpression.deepCopy());
    }

    SqlLogicalExpression logicalExpression;
}
