/*
 * Three-operand comparison made of an existing comparison, an operator, and lower and upper bound
 * expressions, rendered as the comparison, the operator, the lower bound, AND, the upper bound.
 * The constructor's second expression becomes lowerBound and the third upperBound, so callers must
 * pass the bounds in that order.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlComparisonWithTernaryOperator extends SqlComparison {

	SqlComparisonWithTernaryOperator(SqlComparison comparison,
									 String compareOperator,
									 SqlArithmeticExpression secondArithmeticExpression,
									 SqlArithmeticExpression thirdArithmeticExpression)
	{
		this.comparison = comparison;
		this.compareOperator = compareOperator;
		this.lowerBound = secondArithmeticExpression;
		this.upperBound = thirdArithmeticExpression;
	}



	/**
	 * The AND between the bounds is fixed here; comparison "x", an operator such as "BETWEEN", and
	 * bounds "1" and "10" give "x BETWEEN 1 AND 10".
	 */
	String toString(PQueryEngineICM stmt)
		throws DKQueryException, Exception
	{
		return
			comparison.toString(stmt)				+
			" "										+
			compareOperator							+
			" "										+
			lowerBound.toString(stmt)				+
			" AND "									+
			upperBound.toString(stmt);
	}



	/**
	 * upperBound is copied before lowerBound, but each copy goes back into its own field, so the
	 * bounds keep their places.
	 */
	Object deepCopy()
		throws DKQueryException
	{
		SqlComparisonWithTernaryOperator sameSqlComparisonWithTernaryOperator =
			new SqlComparisonWithTernaryOperator(null, null, null, null);
		sameSqlComparisonWithTernaryOperator.comparison =
			(SqlComparison)comparison.deepCopy();
		sameSqlComparisonWithTernaryOperator.compareOperator =
			new String(compareOperator);
		sameSqlComparisonWithTernaryOperator.upperBound =
			(SqlArithmeticExpression)upperBound.deepCopy();
		sameSqlComparisonWithTernaryOperator.lowerBound =
			(SqlArithmeticExpression)lowerBound.deepCopy();
		return sameSqlComparisonWithTernaryOperator;
	}

	SqlComparison           comparison;
	String                  compareOperator;
	SqlArithmeticExpression upperBound;
	SqlArithmeticExpression lowerBound;

}
