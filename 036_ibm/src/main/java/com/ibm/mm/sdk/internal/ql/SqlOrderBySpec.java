/*
 * Pairs a result expression with a sort direction and renders the expression's alias followed by
 * ASC or DESC.
 */
package com.ibm.mm.sdk.internal.ql;

class SqlOrderBySpec {
    SqlOrderBySpec(SqlArithmeticExpressionResult expression, String order) {
        this.expression = expression;
        // Matching ignores case, so "descending" also maps to "DESC".
        if (order.equalsIgnoreCase("ASCENDING"))
            this.order = "ASC";
        else if (order.equalsIgnoreCase("DESCENDING"))
            this.order = "DESC";
    }

    SqlOrderBySpec(SqlArithmeticExpressionResult expression) {
        this.expression = expression;
        this.order = "ASC";
    }

    String toString(PQueryEngineICM pqei) {
        return expression.alias + " " + order;
    }

    SqlArithmeticExpressionResult expression;
    String order;
}
