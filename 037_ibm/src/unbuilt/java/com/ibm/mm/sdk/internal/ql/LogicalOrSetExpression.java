/*
 * Base for logical and set expressions. It declares the translation, type-test, merge and position
 * methods each node provides, plus two helpers that build SQL predicates.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class LogicalOrSetExpression extends Expression {
	abstract SqlStatement getSql(SqlContext context, PQueryEngineICM queryEngine) throws DKQueryException, Exception;

	abstract boolean isSet();

	abstract boolean isSingletonSet();

	abstract boolean isBoolean();

	abstract boolean isArithmetic();

	abstract boolean isLogical();

	abstract void merge(SqlPrimitiveStatement toMergeTo, SqlPrimitiveStatement mergeIn) throws DKQueryException;

	abstract int left();

	abstract int right();

	/**
	 * Joins two predicates with oper, treating null as no predicate. When one side is null, the
	 * other side is returned, or null if that side is a tautology. For AND, a tautology on either
	 * side drops out, so tautology AND p gives p. Otherwise both sides are parenthesized: AND
	 * gives (p) AND (q) as a logical term, and any other operator gives a logical expression.
	 */
	static SqlLogicalExpression combinePredicates(SqlLogicalExpression left, SqlLogicalExpression right, String oper) {
		SqlLogicalExpression unencapsulatedResult = null;
		if (left == null && right == null) {
			return null;
		}
		if (right == null) {
			if (left instanceof SqlLogicalTautology) {
				return null;
			}
			unencapsulatedResult = left;
			return unencapsulatedResult;
		}
		if (left == null) {
			if (right instanceof SqlLogicalTautology) {
				return null;
			}
			unencapsulatedResult = right;
			return unencapsulatedResult;
		}
		if (oper.equalsIgnoreCase("AND")) {
			if (left instanceof SqlLogicalTautology) {
				if (right instanceof SqlLogicalTautology) {
					return null;
				}
				return right;
			}
			if (right instanceof SqlLogicalTautology) {
				if (left instanceof SqlLogicalTautology) {
					return null;
				}
				return left;
			}
			unencapsulatedResult = new SqlLogicalTermWithBinaryOperator(new SqlParenthesizedLogicalExpression(left), oper, new SqlParenthesizedLogicalExpression(right));
		}
		else {
			unencapsulatedResult = new SqlLogicalExpressionWithBinaryOperator(new SqlParenthesizedLogicalExpression(left), oper, new SqlParenthesizedLogicalExpression(right));
		}
		return unencapsulatedResult;
	}

	/**
	 * Folds a statement's result and predicate into one logical expression. It returns whichever
	 * one is present when the other is null, or (result) AND (predicate) when both are present.
	 */
	protected static SqlLogicalExpression combineResultAndPredicate(SqlPrimitiveStatement update) {
		SqlLogicalExpression exprToReturn = null;
		if (update.result == null) {
			exprToReturn = update.predicate;
		}
		else if (update.predicate == null) {
			exprToReturn = update.result.getSqlArithmeticExpression();
		}
		else {
			exprToReturn = new SqlLogicalTermWithBinaryOperator(new SqlParenthesizedLogicalExpression(update.result.getSqlArithmeticExpression()), "AND", new SqlParenthesizedLogicalExpression(update.predicate));
		}
		return exprToReturn;
	}
}
