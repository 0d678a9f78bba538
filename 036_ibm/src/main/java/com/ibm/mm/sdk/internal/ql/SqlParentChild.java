/*
 * Records where a primitive statement sits under a set-operator statement, so merge can fold it
 * into a new statement and put that statement in its place.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlParentChild {
    SqlParentChild(
        SqlPrimitiveStatement child,
        SqlStatementWithSetOperator parent,
        boolean isLeft) {
        this.child = child;
        this.parent = parent;
        this.isLeft = isLeft;
    }

    void merge(SqlStatement sqlStatement, LogicalOrSetExpression logicalOrSetExpression) throws DKQueryException {
        sqlStatement.merge(child, logicalOrSetExpression);

        // With no parent, the merged statement is not linked anywhere; isLeft chooses between the
        // LStatement and RStatement slots.
        if (parent != null) {
            if (isLeft)
                parent.LStatement = sqlStatement;
            else
                parent.RStatement = sqlStatement;
        }
    }

    SqlPrimitiveStatement child;
    SqlStatementWithSetOperator parent;
    boolean isLeft;
}
