/*
 * Puts a unary operator in front of an arithmetic primitive, with a space between, so operator "-"
 * and primitive "5" give "- 5". The operator applies to one primitive only, not to a term, so it
 * groups before any binary operator above it.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlArithmeticFactorWithUnaryOperator extends SqlArithmeticFactor {

	SqlArithmeticFactorWithUnaryOperator(String unaryOperator,
										 SqlArithmeticPrimitive arithmeticPrimitive)
	{
		this.unaryOperator = unaryOperator;
		this.arithmeticPrimitive = arithmeticPrimitive;
	}



	String toString(PQueryEngineICM stmt)
		throws DKQueryException, Exception
	{
		return
			unaryOperator		    +
			" "			   	   	   	+
			arithmeticPrimitive.toString(stmt);
	}



	/**
	 * Same layout as toString, but takes the primitive's toStringNoAlias text.
	 */
	String toStringNoAlias(PQueryEngineICM stmt)
		throws DKQueryException, Exception
	{
		return
			unaryOperator		    	+
			" "			   	   	   	    +
			arithmeticPrimitive.toStringNoAlias(stmt);
	}


	/**
	 * Built empty and then filled, so the copy holds a new operator string and the primitive's own
	 * deep copy.
	 */
	Object deepCopy()
		throws DKQueryException
	{
		SqlArithmeticFactorWithUnaryOperator sameSqlArithmeticFactorWithUnaryOperator =
			new SqlArithmeticFactorWithUnaryOperator(null, null);
		sameSqlArithmeticFactorWithUnaryOperator.unaryOperator =
			new String(unaryOperator);
		sameSqlArithmeticFactorWithUnaryOperator.arithmeticPrimitive =
			(SqlArithmeticPrimitive)arithmeticPrimitive.deepCopy();
		return sameSqlArithmeticFactorWithUnaryOperator;
	}


	String                   unaryOperator;
	SqlArithmeticPrimitive   arithmeticPrimitive;

}
