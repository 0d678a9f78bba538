/*
 * Wraps a sequenced value in a unary logical operator and builds its SQL. getSql first builds the
 * operand's statement, then takes one of two paths. If the operand is not a set, has an empty FROM
 * and is not a set-operator statement, the operator is pushed into each child statement's
 * predicate. Otherwise the operand becomes an EXISTS subquery under the operator, in a new
 * statement with no result and an empty FROM. The type reports itself as logical only.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

/**
 * Used to represent a sequenced value preceded by a unary logical operator
 */
class SequencedValueWithUnaryOperator extends LogicalOrSetPrimitive {
	String unaryOperator;
	SequencedValue sequencedValue;
	/**
	 * Positions returned by left() and right().
	 */
	int left;
	int right;

	SequencedValueWithUnaryOperator(String unaryOperator, SequencedValue sequencedValue,
		int left, int right)
	{
		this.unaryOperator  = unaryOperator;
		this.sequencedValue = sequencedValue;
		this.left = left;
		this.right = right;
	}

	@Override
	SqlStatement getSql( SqlContext cXt,PQueryEngineICM pQueryEngine) throws DKQueryException,Exception 
	{
		SqlStatement retval;				
		SqlStatement sql = sequencedValue.getSql(cXt, pQueryEngine);

		if ((!sequencedValue.isSet())&&
			sql.emptyFrom()&&
			(!(sql instanceof SqlStatementWithSetOperator)))
		{
			// operator applied to a value expression
			if (!sequencedValue.isLogical()&&!sequencedValue.isBoolean())
			{
				// For a value operand that is neither logical nor boolean, an exception helper is
				// created with the operand's positions and null is returned.
				new PQExceptionHelperICM(5003, sequencedValue.left(), sequencedValue.right());
				return null;
			}
			SqlLogicalTerm logicalTerm=null;
			for (Iterator i=sql.iterator();i.hasNext();)
			{
				// apply the operator to the result and predicate of each child statement
				SqlParentChild parentChild=(SqlParentChild)i.next();
				SqlPrimitiveStatement sqlSubQuery=parentChild.child;
				logicalTerm=null;
				// If both result and predicate are set, the operator applies to the result and is
				// ANDed with the predicate. If only one is set, the operator applies to that one,
				// parenthesized. If neither is set, the predicate becomes null.
				if ((sqlSubQuery.result!=null)&&(sqlSubQuery.predicate!=null))
				{
					SqlLogicalPrimitiveWithUnaryOperator expr=
						new SqlLogicalPrimitiveWithUnaryOperator(unaryOperator, 
																 sqlSubQuery.result.getSqlArithmeticExpression());
					logicalTerm=new SqlLogicalTermWithBinaryOperator(
									new SqlParenthesizedLogicalExpression(expr),
									"AND", 
									new SqlParenthesizedLogicalExpression(sqlSubQuery.predicate));
				}
				else if (sqlSubQuery.predicate!=null)
				{
					logicalTerm=new SqlLogicalPrimitiveWithUnaryOperator(unaryOperator, 
																		 new SqlParenthesizedLogicalExpression(sqlSubQuery.predicate));
				}
				else if (sqlSubQuery.result!=null)
				{
					logicalTerm=new SqlLogicalPrimitiveWithUnaryOperator(unaryOperator, 
																		 new SqlParenthesizedLogicalExpression(sqlSubQuery.result.getSqlArithmeticExpression()));
				}
				// Changes the child in place, so the returned sql is the same mutated object.
				sqlSubQuery.predicate=logicalTerm;
			}
			retval = sql;
		}
		else
		{
			// operator applied to a predicate
			sql.setResult();
			SqlLogicalPrimitiveWithUnaryOperator expr=
				new SqlLogicalPrimitiveWithUnaryOperator(unaryOperator, 
														 new SqlLogicalPrimitiveSubQuery("EXISTS",sql));
			retval=new SqlPrimitiveStatement(null, new SqlFrom(new Vector()), expr);
		}
		return retval;
	}

	/**
	 * Deliberately empty: merging has no effect for this type.
	 */
	@Override
	void merge(SqlPrimitiveStatement target, SqlPrimitiveStatement source)
	{
	}
	
	@Override
	int left()
	{
		return left;
	}

	@Override
	int right()
	{
		return right;
	}

	@Override
	boolean isSet()
	{
		return false;
	}

	@Override
	boolean isSingletonSet()
	{
		return false;
	}
	
	@Override
	boolean isArithmetic()
	{
	    return false;
	}
	
	@Override
	boolean isBoolean()
	{
	    return false;
	}
	
	@Override
	boolean isLogical()
	{
	    return true;
	}
}
