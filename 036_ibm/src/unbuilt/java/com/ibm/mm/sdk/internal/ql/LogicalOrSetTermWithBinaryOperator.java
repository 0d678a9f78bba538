/*
 * Builds SQL for a binary node at the term level of the query language's logical-or-set grammar,
 * where the operator is AND or, for any other string, a set operator passed through unchanged. For
 * AND, getSql validates both operands, wraps set-valued ones in EXISTS subqueries, and merges a
 * deep copy of the right side into every parent-child piece of the left; merge is the callback
 * that joins two primitive statements. Any other operator requires both operands to be sets and
 * joins their SQL in a SqlStatementWithSetOperator. AND nodes classify as logical, the rest as
 * sets.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

class LogicalOrSetTermWithBinaryOperator extends LogicalOrSetTerm
{
	/**
	 * Unlike the expression-level node, this node stores the operator string as given, so every
	 * comparison in this class is a case-insensitive test against AND.
	 */
	LogicalOrSetTermWithBinaryOperator(LogicalOrSetTerm lost, String binaryOperator, LogicalOrSetPrimitive losp, int left, int right)
	{
		this.logicalOrSetTerm = lost;
		this.binaryOperator = binaryOperator;
		this.logicalOrSetPrimitive = losp;
        this.left = left;
        this.right = right;
	}
	
	
    SqlStatement getSql(SqlContext relativeContextA,
                          PQueryEngineICM queryEngine)
    throws DKQueryException, Exception 
	{
		SqlStatement sqlStatementA;
		SqlStatement sqlStatementB;
		SqlStatement sqlStatementA1;	// temp storage
		SqlStatement sqlStatementB1;	// temp storage

	    sqlStatementA = (SqlStatement)logicalOrSetTerm.getSql(relativeContextA,queryEngine);
        sqlStatementB = (SqlStatement)logicalOrSetPrimitive.getSql(relativeContextA,queryEngine);

        if(binaryOperator.equalsIgnoreCase("AND"))
		{
            // The result starts as an empty set built from the query engine, so a left side with
            // no parent-child pieces yields an empty set rather than null.
            SqlStatement andSQLstatement = SqlPrimitiveStatement.emptySet(queryEngine);

			SqlStatement sqlStatementC;
		    
    		// A binary op is needed for an SQL primitive statement.
    		// error should occur for PQL arithmetic statements
			
			if(logicalOrSetTerm.isArithmetic() && !logicalOrSetTerm.isSet())
    		{
    			// Arithmetic operands that are not sets cannot be AND-ed; error 5003 carries the
    			// operand's left and right values.
    			new PQExceptionHelperICM(5003, logicalOrSetTerm.left(), logicalOrSetTerm.right());
    		}

			if(logicalOrSetPrimitive.isArithmetic() && !logicalOrSetPrimitive.isSet())
    		{
    			new PQExceptionHelperICM(5003, logicalOrSetPrimitive.left(), logicalOrSetPrimitive.right());
    		}
    		// error occurs if SQL statement is INTER or EXCEPT.
			
    		if (logicalOrSetTerm.isSet() && !sqlStatementA.isEmpty())
			{
				// A non-empty set operand is turned into a condition: a statement with no result,
				// an empty FROM, and an EXISTS subquery over the operand's SQL.
				SqlPrimitiveStatement sps = new SqlPrimitiveStatement(
					null,
					new SqlFrom(new Vector()),
					new SqlLogicalPrimitiveSubQuery("EXISTS",sqlStatementA));
				sqlStatementA1 = (SqlStatement)sps;
			}
				else
    		{
    			// Otherwise the operand is used directly, and an INTER or EXCEPT statement is
    			// reported with error 5004.
    			if(sqlStatementA.interExcept())
    			{
    				new PQExceptionHelperICM(5004, logicalOrSetTerm.left(), logicalOrSetTerm.right());
    			}
				sqlStatementA1 = sqlStatementA;
			}
			
    		if (logicalOrSetPrimitive.isSet() && !sqlStatementB.isEmpty())
			{
				SqlPrimitiveStatement sps1 = new SqlPrimitiveStatement(
					null,
					new SqlFrom(new Vector()),
					new SqlLogicalPrimitiveSubQuery("EXISTS",sqlStatementB));
				sqlStatementB1 = (SqlStatement)sps1;
			}
				else
    		{
    			if(sqlStatementB.interExcept())
    			{
    				new PQExceptionHelperICM(5004, logicalOrSetPrimitive.left(), logicalOrSetPrimitive.right());
    			}
				sqlStatementB1 = sqlStatementB;
    		}

    		// for component and part contexts, wrap set operator statements in an EXISTS subquery
    		if((relativeContextA instanceof SqlRelativeContext) &&
    			(((SqlRelativeContext)relativeContextA).componentTableAlias.componentTypeId == -211 ||
    			((SqlRelativeContext)relativeContextA).componentTableAlias.componentTypeId == -210))
    		{
        		// logicalOrSetTerm could be a SqlStatementWithSetOperator
    			if(sqlStatementA1 instanceof SqlStatementWithSetOperator)
    			{
    				// In contexts whose component type id is -210 or -211, a set-operator
    				// statement that reaches here gets its result from setResult and is then
    				// wrapped in EXISTS.
    				sqlStatementA1.setResult();
					SqlPrimitiveStatement sps = new SqlPrimitiveStatement(
						null,
						new SqlFrom(new Vector()),
						new SqlLogicalPrimitiveSubQuery("EXISTS",sqlStatementA1));
					sqlStatementA1 = (SqlStatement)sps;
    			}
        		
        		// logicalOrSetPrimitive could be a SqlStatementWithSetOperator
    			if(sqlStatementB1 instanceof SqlStatementWithSetOperator)
    			{
    				sqlStatementB1.setResult();
					SqlPrimitiveStatement sps = new SqlPrimitiveStatement(
						null,
						new SqlFrom(new Vector()),
						new SqlLogicalPrimitiveSubQuery("EXISTS",sqlStatementB1));
					sqlStatementB1 = (SqlStatement)sps;
    			}
    		}

			// A fresh deep copy of the right side for each piece keeps the merges independent;
			// spc.merge is given this node, so the AND merge below joins the statements.
			Iterator it = (Iterator)sqlStatementA1.iterator();
			while(it.hasNext())
			{
				SqlParentChild spc = (SqlParentChild)it.next();
				sqlStatementC = (SqlStatement)sqlStatementB1.deepCopy();
				spc.merge(sqlStatementC,this);
				andSQLstatement = sqlStatementC;
			}
			// A primitive left side returns the last copy given to spc.merge; a compound left side
			// is returned itself.
			if(sqlStatementA1 instanceof SqlPrimitiveStatement )
				return(andSQLstatement);
			else
				return(sqlStatementA1);
		}
        else
        {
    		// Any operator other than AND is treated as a set operator: both sides must be sets,
    		// or error 5005 is reported, and the two statements are joined without wrapping.
    		if (!logicalOrSetTerm.isSet())
            {
                 new PQExceptionHelperICM(5005,
                  logicalOrSetTerm.left(), logicalOrSetTerm.right());
            }
	        if (!logicalOrSetPrimitive.isSet())
            {
                 new PQExceptionHelperICM(5005,
                  logicalOrSetPrimitive.left(), logicalOrSetPrimitive.right());
            }

    		SqlStatement andSQLstatement = new SqlStatementWithSetOperator((SqlStatement)
                                    sqlStatementA,binaryOperator, (SqlStatement)sqlStatementB);
    		return(andSQLstatement);
        }
	}

    // **************************************************************
    // Merges two SQL statements to logically connect the statement
    // **************************************************************
    
	void merge(SqlPrimitiveStatement sqlPrimitiveStatementA, 
               SqlPrimitiveStatement sqlPrimitiveStatementB)
    throws DKQueryException
    {
		// Joins two primitive statements for AND. When both are non-empty, B's FROM components are
		// put ahead of A's. Each side's result and predicate are folded into a condition before
		// A's result is cleared, and the two conditions are combined as B's, then A's, with the
		// operator.
		if (!sqlPrimitiveStatementA.isEmpty() && !sqlPrimitiveStatementB.isEmpty())
		{
			PQueryRangeVariableSQLDynamic pqDynamicRangeVariableA = null;
			PQueryRangeVariableSQLDynamic pqDynamicRangeVariableB = null;

			// Combine 'from' section from B to A
    		sqlPrimitiveStatementA.from.components.addAll(0, sqlPrimitiveStatementB.from.components);
			sqlPrimitiveStatementA.predicate = combinePredicates(
				combineResultAndPredicate(sqlPrimitiveStatementB), 
				combineResultAndPredicate(sqlPrimitiveStatementA),
				binaryOperator);
			sqlPrimitiveStatementA.result = null;
		}
		else if (!sqlPrimitiveStatementA.isEmpty() && sqlPrimitiveStatementB.isEmpty())
		{
			// need to do something because FROM should match SELECT
			sqlPrimitiveStatementA.result = (sqlPrimitiveStatementB.result == null)
											?
											null
											:
											(SqlResult)sqlPrimitiveStatementB.result.deepCopy();
			// When only B is empty, A is rebuilt from copies of B's parts: the result just
			// assigned, then FROM, predicate and the shared contextJoin. When A is empty, it is
			// left as it is.
			sqlPrimitiveStatementA.from = (SqlFrom)sqlPrimitiveStatementB.from.deepCopy();
			sqlPrimitiveStatementA.predicate =  sqlPrimitiveStatementB.predicate == null ? null :
				(SqlLogicalExpression)sqlPrimitiveStatementB.predicate.deepCopy();
			sqlPrimitiveStatementA.contextJoin = sqlPrimitiveStatementB.contextJoin;
		}
		return;
	}
	
	// **************************************************************
	// isset routines
	// **************************************************************
	
    int left()
    {
        return left;
    }

    int right()
    {
        return right;
    }

	/**
	 * AND forms a condition, so only other operators make this node a set; only those can be
	 * arithmetic, and only when both operands are.
	 */
	boolean isSet() 
	{
		if(binaryOperator.equalsIgnoreCase("AND"))
			return(false);
		return(true);
	}
				
	boolean isSingletonSet() 
	{
		return(false);
	}
				
	boolean isArithmetic() 
	{
		if (binaryOperator.equalsIgnoreCase("AND"))
			return false;
		return (logicalOrSetTerm.isArithmetic() && 
				logicalOrSetPrimitive.isArithmetic());
	}
    
	boolean isBoolean() 
	{
		return(false);
	}
    
	boolean isLogical() 
	{
		if(binaryOperator.equalsIgnoreCase("AND"))
			return(true);
		return(false);
	}

	LogicalOrSetTerm logicalOrSetTerm;
	String binaryOperator;
	int left, right;
	/**
	 * The right operand is a single primitive; the left operand may be another term node, so
	 * chains nest to the left.
	 */
	LogicalOrSetPrimitive logicalOrSetPrimitive;
}
