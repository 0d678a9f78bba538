/*
 * Declares the abstract members shared by logical and set expressions: SQL generation, kind tests,
 * merging of two primitive statements and query positions. It also provides two static helpers for
 * merge implementations. combinePredicates joins two optional predicates and treats null and
 * tautologies as absent, so an always-true term is dropped where the rules below allow.
 * combineResultAndPredicate folds a primitive statement's result and predicate into a single
 * logical expression.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class LogicalOrSetExpression extends Expression {    
    abstract SqlStatement getSql(SqlContext context, PQueryEngineICM pEngine)
            throws DKQueryException, Exception;

    abstract boolean isSet();

    abstract boolean isSingletonSet();

    abstract boolean isBoolean();

    abstract boolean isArithmetic();

    abstract boolean isLogical();

    abstract void merge(SqlPrimitiveStatement s1, SqlPrimitiveStatement s2)
            throws DKQueryException;

    /* Get the left and right position in the query text. */
    abstract int left();
    abstract int right();

    /*
     * Helper function used by merge(). Combines two pairs of result, predicate
     * based on binaryOperator.
     */
    static SqlLogicalExpression combinePredicates(
            SqlLogicalExpression expr1,
            SqlLogicalExpression expr2,
            String binaryOperator) {
        // If both sides are absent, the result is null, which means no condition.
        if (expr1 == null && expr2 == null)
            return null;

        // With only one side present, a tautology collapses to null. For example, expr1 = P and
        // expr2 = null returns P.
        if (expr2 == null)
            return ((expr1 instanceof SqlLogicalTautology)
                    ? (SqlLogicalExpression)null
                    : expr1);

        if (expr1 == null)
            return ((expr2 instanceof SqlLogicalTautology)
                    ? (SqlLogicalExpression)null
                    : expr2);

        // For AND, a tautology acts as the identity: TRUE AND P gives P, and TRUE AND TRUE gives
        // null.
        if (binaryOperator.equalsIgnoreCase("AND")) {
            if (expr1 instanceof SqlLogicalTautology)
                return ((expr2 instanceof SqlLogicalTautology)
                        ? (SqlLogicalExpression)null
                        : expr2);

            if (expr2 instanceof SqlLogicalTautology)
                return ((expr1 instanceof SqlLogicalTautology)
                        ? (SqlLogicalExpression)null
                        : expr1);

            return new SqlLogicalTermWithBinaryOperator(
                    new SqlParenthesizedLogicalExpression(expr1),
                    binaryOperator,
                    new SqlParenthesizedLogicalExpression(expr2));

        } else {
            // Any other operator keeps both sides, even tautologies, each in parentheses. This
            // path builds an expression node instead of the term node used for AND.
            return new SqlLogicalExpressionWithBinaryOperator(
                    new SqlParenthesizedLogicalExpression(expr1),
                    binaryOperator,
                    new SqlParenthesizedLogicalExpression(expr2));
        }
    }

    /*
     * A SqlPrimitiveStatement contains a result and a predicate. This
     * function combines the result and the predicate into equivalent
     * predicate expression, but without loss of information.
     */
    protected static SqlLogicalExpression combineResultAndPredicate(
            SqlPrimitiveStatement s) {
        // A null result gives the predicate alone. A null predicate gives the result's arithmetic
        // expression. When both are present they are ANDed, as in (R) AND (P).
        return ((s.result == null) ?
                s.predicate :
                    (s.predicate == null) ?
                            s.result.getSqlArithmeticExpression() :
                                new SqlLogicalTermWithBinaryOperator(
                                        new SqlParenthesizedLogicalExpression(
                                                s.result.getSqlArithmeticExpression()),
                                                "AND",
                                                new SqlParenthesizedLogicalExpression(s.predicate)));
    }
}
