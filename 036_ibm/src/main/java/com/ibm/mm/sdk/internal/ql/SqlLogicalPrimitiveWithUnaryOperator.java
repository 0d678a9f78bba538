/*
 * Prefixes one comparison with a unary operator string, separated by a single space, and copies
 * both parts recursively.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/*SqlLogicalPrimitiveWithUnaryOperator ->
    NOT SqlComparison
*/
class SqlLogicalPrimitiveWithUnaryOperator extends SqlLogicalPrimitive {
    SqlLogicalPrimitiveWithUnaryOperator(
        String unaryOperator,
        SqlComparison comparison) {
        this.unaryOperator = unaryOperator;
        this.comparison = comparison;
    }

    /**
     * No parentheses go around the comparison: operator "NOT" over a tautology gives "NOT 1 = 1".
     */
    String toString(PQueryEngineICM pqei) throws DKQueryException, Exception {
        return unaryOperator + " " + comparison.toString(pqei);
    }

    /**
     * Both fields must be set, since each is dereferenced here.
     */
    Object deepCopy() throws DKQueryException {
        SqlLogicalPrimitiveWithUnaryOperator sink = new SqlLogicalPrimitiveWithUnaryOperator(null, null);
        sink.unaryOperator = new String(unaryOperator);
        sink.comparison = (SqlComparison)comparison.deepCopy();
        return sink;
    }

    String unaryOperator;
    SqlComparison comparison;
}
