/*
 * Renders a subquery test as the operator string followed by the rendered statement in
 * parentheses.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/*SqlLogicalPrimitiveSubQuery ->
    EXISTS SqlStatement |
    NOT EXISTS SqlStatement
*/
class SqlLogicalPrimitiveSubQuery extends SqlComparison {
    SqlLogicalPrimitiveSubQuery(String operator, SqlStatement statement) {
        this.operator = operator;
        this.statement = statement;
    }

    /**
     * For operator "NOT EXISTS" and a statement rendering "SELECT x FROM t", the result is "NOT
     * EXISTS (SELECT x FROM t)".
     */
    String toString(PQueryEngineICM pqei) throws DKQueryException, Exception {
        return operator + " (" + statement.toString(pqei) + ")";
    }

    /**
     * Both fields must be set; the statement is copied recursively.
     */
    Object deepCopy() throws DKQueryException {
        SqlLogicalPrimitiveSubQuery sink = new SqlLogicalPrimitiveSubQuery(null, null);
        sink.operator = new String(operator);
        sink.statement = (SqlStatement)statement.deepCopy();
        return sink;
    }

    String operator;
    SqlStatement statement;
}
