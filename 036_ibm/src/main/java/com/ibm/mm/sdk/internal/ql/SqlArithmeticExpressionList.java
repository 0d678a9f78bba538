/*
 * Holds a vector of arithmetic expressions and renders them as one comma-separated string.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

class SqlArithmeticExpressionList {

	SqlArithmeticExpressionList(Vector expressions)
	{
		this.expressions = expressions;
	}



	/**
	 * Each element is cast to SqlArithmeticExpression; three elements render as "a, b, c", one as
	 * "a" with no comma, and an empty vector as "".
	 */
	String toString(PQueryEngineICM stmt)
		throws DKQueryException, Exception
	{
		String string = "";

		Iterator i = expressions.iterator();

		if (i.hasNext())
		{
			SqlArithmeticExpression expression =
				(SqlArithmeticExpression)i.next();

			string += expression.toString(stmt);

			while (i.hasNext())
			{
				expression = (SqlArithmeticExpression)i.next();

				string += ", " + expression.toString(stmt);
			}
		}

		return string;
	}



	/**
	 * The copy gets its own Vector, so adding or removing elements leaves this list alone, but
	 * Vector.clone is shallow and the expression objects stay shared.
	 */
	Object deepCopy()
	{
		return new SqlArithmeticExpressionList((Vector)expressions.clone());
	}



	Vector expressions;		// vector of SqlArithmeticExpression objects

}
