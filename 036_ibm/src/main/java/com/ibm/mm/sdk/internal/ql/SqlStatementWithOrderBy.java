/*
 * Wraps a statement so it can carry an ORDER BY. toString renders only the wrapped statement in
 * parentheses, while orderByString renders the clause from the SqlOrderBy. Calls such as
 * interExcept, getPrimitiveStatements, setResult, componentResult and getResultItemTypes pass
 * through to the wrapped statement.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Vector;

/*
SqlStatementWithOrderBy ->
    SqlStatement |
    SqlStatement ORDER BY SqlOrderBySpecs |
*/
class SqlStatementWithOrderBy extends SqlStatement {
    SqlStatementWithOrderBy(
        SqlStatement originalStatement,
        SqlOrderBy orderBy) {
        this.originalStatement = originalStatement;
        this.orderBy = orderBy;
    }

    /**
     * orderBy stays null with this constructor. orderByString dereferences it.
     */
    SqlStatementWithOrderBy(SqlStatement originalStatement) {
        this.originalStatement = originalStatement;
        this.orderBy = null;
    }

    /**
     * The ORDER BY is left out here: a wrapped statement rendering "SELECT a FROM t" becomes
     * "(SELECT a FROM t)".
     */
    String toString(PQueryEngineICM pqei)
        throws DKQueryException, Exception {
        final String k_openParen = "(";
        final String k_closeParen = ")";

        return k_openParen
            + originalStatement.toString(pqei)
            + k_closeParen;
    }

    /**
     * Yields the clause with its leading space, such as " ORDER BY a ASC", or null when the
     * SqlOrderBy holds no specs.
     */
    String orderByString(PQueryEngineICM pqei) {
        return orderBy.toString(pqei);
    }

    void merge(SqlPrimitiveStatement sps, LogicalOrSetExpression logicalOrSetExpression) throws DKQueryException {
    }

    boolean interExcept() {
        return originalStatement.interExcept();
    }

    Vector getPrimitiveStatements() {
        return originalStatement.getPrimitiveStatements();
    }

    /**
     * The helper is created with 5002 and 1 only when the wrapped FROM is empty; its result is
     * discarded, and true is returned if its constructor returns normally.
     */
    boolean emptyFrom() throws DKQueryException {
        if (originalStatement.emptyFrom()) {
            new PQExceptionHelperICM(5002, 1);
            return true;
        }
        return false;
    }

    void setResult() {
        originalStatement.setResult();
    }

    boolean componentResult(PQueryEngineICM pqei) {
        return originalStatement.componentResult(pqei);
    }

    Vector getResultItemTypes(PQueryEngineICM pqei)
        throws Exception {
        return originalStatement.getResultItemTypes(pqei);
    }

    /**
     * Copies both the statement and the ORDER BY, if there is one.
     */
    Object deepCopy() throws DKQueryException {
        return new SqlStatementWithOrderBy((SqlStatement)originalStatement.deepCopy(), orderBy == null ? null : (SqlOrderBy)orderBy.deepCopy());
    }

    SqlStatement originalStatement;
    SqlOrderBy orderBy;
}
