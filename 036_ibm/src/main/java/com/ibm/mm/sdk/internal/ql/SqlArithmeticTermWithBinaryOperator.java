/*
 * Middle layer of the arithmetic grammar: a term joined by a binary operator to a factor. It is
 * built left to right, so a * b / c nests as ((a * b) / c). The right side is a factor, not a
 * term, so operators joined here group before those in SqlArithmeticExpressionWithBinaryOperator.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlArithmeticTermWithBinaryOperator extends SqlArithmeticTerm {

	SqlArithmeticTermWithBinaryOperator(SqlArithmeticTerm arithmeticTerm,
										String binaryOperator,
										SqlArithmeticFactor arithmeticFactor)
	{
		this.arithmeticTerm = arithmeticTerm;
		this.binaryOperator = binaryOperator;
		this.arithmeticFactor = arithmeticFactor;
	}



	/**
	 * Emits term, operator and factor separated by single spaces; term "a * b", operator "/" and
	 * factor "c" give "a * b / c".
	 */
	String toString(PQueryEngineICM stmt)
		throws DKQueryException, Exception
	{
		return
			arithmeticTerm.toString(stmt)	+
			" "			   	   	   		   +
			binaryOperator					+
			" "			   	   	   	       +
			arithmeticFactor.toString(stmt);
	}



	String toStringNoAlias(PQueryEngineICM stmt)
		throws DKQueryException, Exception
	{
		return
			arithmeticTerm.toStringNoAlias(stmt)	+
				" "			   	   	   		   +
				binaryOperator					+
				" "			   	   	   	       +
				arithmeticFactor.toStringNoAlias(stmt);
	}


	/**
	 * Copies both children through their own deepCopy and puts the operator into a new string.
	 */
	Object deepCopy()
		throws DKQueryException
	{
		SqlArithmeticTermWithBinaryOperator sameSqlArithmeticTermWithBinaryOperator =
			new SqlArithmeticTermWithBinaryOperator(null, null, null);
		sameSqlArithmeticTermWithBinaryOperator.arithmeticTerm =
			(SqlArithmeticTerm)arithmeticTerm.deepCopy();
		sameSqlArithmeticTermWithBinaryOperator.binaryOperator =
			new String(binaryOperator);
		sameSqlArithmeticTermWithBinaryOperator.arithmeticFactor =
			(SqlArithmeticFactor)arithmeticFactor.deepCopy();
		return sameSqlArithmeticTermWithBinaryOperator;
	}

	SqlArithmeticTerm   arithmeticTerm;
	String              binaryOperator;
	SqlArithmeticFactor arithmeticFactor;

}
