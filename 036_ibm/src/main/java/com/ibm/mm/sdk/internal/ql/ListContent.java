package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

class ListContent {    
    Vector    expressions;
    int      left;
    int      right;

    ListContent(Vector vect, int left, int right) {
        this.expressions = vect;
        this.left = left;
        this.right = right;
    }

    /* Appends an expression and widens the source range. */
    void addExpression(Expression e, int left, int right) {
        if (expressions.size() == 0)
            this.left = left;
        this.right = right;

        expressions.addElement(e);
    }

    /* left and right. */
    int left() {
        return left;
    }

    int right() {
        return right;
    }

    /* Builds the UNION of all list entries, or the empty set for an empty list. */
    SqlStatement getSql(SqlContext context, PQueryEngineICM pEngine)
            throws DKQueryException, Exception {
        SqlStatement sqlStatement = null;
        SqlStatement retSqlStatement = null;

        // An empty list becomes the empty set instead of a UNION with no operands.
        if (expressions.size() == 0) {
            return SqlPrimitiveStatement.emptySet(pEngine);
        }

        Iterator itr = expressions.iterator();
        // Entries are combined from left to right, so a, b, c become (a UNION b) UNION c.
        retSqlStatement = ((Expression)itr.next()).getSql(context, pEngine);

        while(itr.hasNext()) {
            sqlStatement = ((Expression)itr.next()).getSql(context, pEngine);
            retSqlStatement =
                new SqlStatementWithSetOperator(
                        retSqlStatement,
                        "UNION",
                        sqlStatement);
        }
        return retSqlStatement;
    }

    /* Returns whether or not this ListContent is a singleton. */
    boolean isSingletonSet() {
        if (expressions.size() == 1) {
            // This may indicate a singleton. Now check for nested singletons.
            Expression expr = (Expression)expressions.elementAt(0);
            // A single entry is a singleton when it is not a set, or when it is itself a singleton
            // set.
            if (!expr.isSet() || expr.isSingletonSet())
                return true;
        }
        return false;
    }
}
