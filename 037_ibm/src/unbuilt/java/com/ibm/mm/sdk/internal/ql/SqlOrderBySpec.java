/*
 * One sort key: the alias of a result expression plus ASC or DESC, rendered for example as A1
 * DESC.
 */
package com.ibm.mm.sdk.internal.ql;

class SqlOrderBySpec {

    SqlArithmeticExpressionResult expression;
    String order;

    SqlOrderBySpec(SqlArithmeticExpressionResult result, String sort) {
        expression = result;
        // Only ASCENDING and DESCENDING are recognised, case-insensitively. Any other word leaves
        // order null.
        if ( sort.equalsIgnoreCase("ASCENDING") ) {
            order = "ASC";
        }
        else if ( sort.equalsIgnoreCase("DESCENDING") ) {
            order = "DESC";
        }
    }

    SqlOrderBySpec(SqlArithmeticExpressionResult result) {
        expression = result;
        order = "ASC";
    }

    String toString(PQueryEngineICM pqeICM) {

        return new StringBuffer().append( expression.alias )
                                 .append( " " )
                                 .append( order ).toString();
    }
}
