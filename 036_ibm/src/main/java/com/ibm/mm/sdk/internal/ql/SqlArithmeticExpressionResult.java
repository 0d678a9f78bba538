package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/**
 * Internal use only. Holds an SQL arithmetic expression in the result part of
 * an SQL statement. Used for building up a list of result contents for the
 * whole statement.
 * <p>
 * This is actually just a wrapper for an SQL arithmetic expression.
 */
class SqlArithmeticExpressionResult extends SqlResult {

    SqlArithmeticExpression expression;
    String alias;

    SqlArithmeticExpressionResult(SqlArithmeticExpression expression) {
        this.expression = expression;
    }

    /**
     * * ACCESS METHODS
     */

    //
    // Returns the wrapped arithmetic expression.
    //
    SqlArithmeticExpression getSqlArithmeticExpression()
    {
        return expression;
    }

    /**
     * * CREATE SQL STATEMENT METHODS
     */

    String toString(PQueryEngineICM queryEngine)
        throws DKQueryException, Exception
    {
        // The standalone form carries its own SELECT. SqlGeneralResult prints result.expression
        // directly, so this prefix is not repeated there.
        return ("SELECT " + expression.toString(queryEngine));
    }

    /**
     * ************************************************************** * PARSE
     * TREE METHODS
     * **************************************************************
     */
    /**
     * Deep copies the wrapped arithmetic expression.
     */
    Object deepCopy()
        throws DKQueryException
    {
        // The copy takes only the expression, so alias is null in the copy.
        return new SqlArithmeticExpressionResult (
                                                  (SqlArithmeticExpression) expression.deepCopy ());
    }

    //
    // Returns true if the arithmetic expressions are equivalent.
    // Very simplistic: only column references are compared, anything
    // else is treated as not equivalent.
    //
    boolean isEquivalent (SqlResult b)
    {
        boolean foundConsistentParseTree = false;

        if (null == expression ||
            null == b ||
            !(b instanceof SqlArithmeticExpressionResult)) {
            return (false);
        } else {

            //
            // No need to check other members!
            // these are just labels for the results
            //
            SqlArithmeticExpressionResult result = (SqlArithmeticExpressionResult) b;

            // Only when both sides are column references can the results be equivalent. Any other
            // expression kind returns false, even for the same object.
            if ((expression instanceof SqlColumnReference) &&
                (null != result.expression) &&
                (result.expression instanceof SqlColumnReference)) {
                foundConsistentParseTree =
                    ((SqlColumnReference) expression).
                    isEquivalent ((SqlColumnReference) result.expression);
            }

            return (foundConsistentParseTree);
        }
    }
}
