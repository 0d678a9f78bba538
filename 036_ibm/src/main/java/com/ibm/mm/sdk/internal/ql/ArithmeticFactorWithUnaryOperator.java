/*
 * Applies a unary operator to an arithmetic operand while building SQL. getSql first gets the
 * operand's statement, then rewrites each non-empty child result in place as a unary arithmetic
 * expression, and returns that same statement object. Kind checks report arithmetic only, and set
 * status follows the operand.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;

class ArithmeticFactorWithUnaryOperator extends ArithmeticFactor {
	String unaryOperator;
	ArithmeticFactor arithmeticFactor;
	int left;
	int right;

	ArithmeticFactorWithUnaryOperator(String unaryOperator, ArithmeticFactor arithmeticFactor, int left, int right) {
		this.unaryOperator = unaryOperator;
		this.arithmeticFactor = arithmeticFactor;
		this.left = left;
		this.right = right;
	}

	SqlStatement getSql(SqlContext base, PQueryEngineICM queryEngine) throws DKQueryException, Exception {
	    // The operand must be arithmetic
		if (!arithmeticFactor.isArithmetic()) {
			new PQExceptionHelperICM(5007, arithmeticFactor.left(), arithmeticFactor.right());
		}

		// The operand builds its statement first; the loop below edits that statement's children
		// rather than making a new statement.
		SqlStatement t = arithmeticFactor.getSql(base, queryEngine);

		if (t.interExcept()) {
			new PQExceptionHelperICM(5004, arithmeticFactor.left(), arithmeticFactor.right());
		}

		// Apply the unary operator to every non-empty result of the sub query
		for (Iterator i = t.iterator(); i.hasNext();) {
			SqlParentChild pc = (SqlParentChild) i.next();
			SqlPrimitiveStatement unary = pc.child;
			if (!unary.isEmpty()) {
				if (unary.result instanceof SqlComponentResult) {
					new PQExceptionHelperICM(5007, arithmeticFactor.left(), arithmeticFactor.right());
				}

				// Parenthesizing keeps precedence: with operator "-" and a child expression a + b,
				// the result reads -(a + b), not -a + b.
				unary.result = new SqlArithmeticExpressionResult(
					new SqlArithmeticFactorWithUnaryOperator(
						unaryOperator,
						new SqlParenthesizedLogicalExpression(unary.result.getSqlArithmeticExpression())
				   	)
				 );
			}
		}

		return t;
	}

 	void merge(SqlPrimitiveStatement cond, SqlPrimitiveStatement stmt) {}

	int left() {
		return left;
	}

	int right() {
		return right;
	}

	/**
	 * Set and singleton status come straight from the operand.
	 */
	boolean isSet() {
		return arithmeticFactor.isSet();
	}

	boolean isSingletonSet() {
		return arithmeticFactor.isSingletonSet();
	}

	boolean isBoolean() { return false; }

	boolean isArithmetic() { return true; }

	boolean isLogical() { return false; }

}
