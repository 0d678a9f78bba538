/*
 * Renders a binary arithmetic node as SQL text, with a whole expression on the left and a term on
 * the right. A chain such as a + b - c is therefore built left to right as ((a + b) - c) and
 * printed without parentheses; grouping comes only from the tree's shape. Both rendering methods
 * join the two sides with the operator between single spaces, and deepCopy rebuilds the node from
 * copied children.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlArithmeticExpressionWithBinaryOperator extends SqlArithmeticExpression {

	SqlArithmeticExpressionWithBinaryOperator(SqlArithmeticExpression arithmeticExpression,
											  String binaryOperator,
											  SqlArithmeticTerm arithmeticTerm)
	{
		this.arithmeticExpression = arithmeticExpression;
		this.binaryOperator = binaryOperator;
		this.arithmeticTerm = arithmeticTerm;
	}



	/**
	 * Renders the left side first, so nested nodes come out before this operator; left "a + b",
	 * operator "-" and term "c" give "a + b - c".
	 */
	String toString(PQueryEngineICM stmt)
		throws DKQueryException, Exception
	{
		return
			arithmeticExpression.toString(stmt)	+
			" "			   	   	   		   +
			binaryOperator						+
			" "			   	   	   	       +
			arithmeticTerm.toString(stmt);
	}



	String toStringNoAlias(PQueryEngineICM stmt)
		throws DKQueryException, Exception
	{
		return	arithmeticExpression.toStringNoAlias(stmt)	+
					" "			   	   	   		   +
					binaryOperator						+
					" "			   	   	   	       +
					arithmeticTerm.toStringNoAlias(stmt);
	}




	/**
	 * Starts from an empty node and fills each field with the child's own deepCopy and a new
	 * operator string.
	 */
	Object deepCopy()
		throws DKQueryException
	{
		SqlArithmeticExpressionWithBinaryOperator sameSqlArithmeticExpressionWithBinaryOperator =
			new SqlArithmeticExpressionWithBinaryOperator(null, null, null);
		sameSqlArithmeticExpressionWithBinaryOperator.arithmeticExpression =
			(SqlArithmeticExpression)arithmeticExpression.deepCopy();
		sameSqlArithmeticExpressionWithBinaryOperator.binaryOperator =
			new String(binaryOperator);
		sameSqlArithmeticExpressionWithBinaryOperator.arithmeticTerm =
			(SqlArithmeticTerm)arithmeticTerm.deepCopy();
		return sameSqlArithmeticExpressionWithBinaryOperator;
	}

	SqlArithmeticExpression arithmeticExpression;
	String                  binaryOperator;
	SqlArithmeticTerm       arithmeticTerm;

}
