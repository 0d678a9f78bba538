/*
 * Builds SQL for a binary node of the query language's logical-or-set expression tree whose
 * operator is OR, UNION (also written '|') or EXCEPT. getSql first asks both operands for their
 * SQL. For OR it rejects bare arithmetic or INTER/EXCEPT operands, wraps set-valued operands in
 * EXISTS subqueries, and merges a copy of the right side into every parent-child piece of the
 * left; merge is the callback those pieces use to join two primitive statements with the operator.
 * For UNION and EXCEPT both operands must be sets and are joined in a SqlStatementWithSetOperator.
 * The classifiers report OR nodes as logical and the other operators as sets.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

class LogicalOrSetExpressionWithBinaryOperator extends LogicalOrSetExpression
{
	/**
	 * '|' is normalised to UNION, so getSql and the classifiers only need to compare,
	 * case-insensitively, against OR, UNION and EXCEPT; left and right are kept for the error
	 * reports.
	 */
	LogicalOrSetExpressionWithBinaryOperator(LogicalOrSetExpression lose, 
        String binaryOperator, LogicalOrSetTerm lost, int left, int right)
    {
    	this.logicalOrSetExpression = lose;
		if(binaryOperator.equalsIgnoreCase("|"))
			this.binaryOperator = new String("UNION");
		else
			this.binaryOperator = binaryOperator;
		this.logicalOrSetTerm = lost;
        this.left = left;
        this.right = right;		
	}

    SqlStatement getSql(SqlContext relativeContext,
                          PQueryEngineICM queryEngine)
    throws DKQueryException, Exception 
    {
	    SqlStatement sqlStatementA;
	    SqlStatement sqlStatementB;
	    SqlStatement sqlStatementA1;	// temp storage
	    SqlStatement sqlStatementB1;	// temp storage
	    int bOp=1; 	// default: OR

	    // Maps the operator to a switch code: 1 for OR, 2 for UNION, 3 for EXCEPT; any other
	    // operator gets error code 5002 through PQExceptionHelperICM.
	    if(binaryOperator.equalsIgnoreCase("OR"))
	    	bOp = 1;
	    else if(binaryOperator.equalsIgnoreCase("UNION"))
			bOp = 2;
		else if(binaryOperator.equalsIgnoreCase("EXCEPT"))
			bOp = 3;
	    else 
	    	new PQExceptionHelperICM(5002, 5);
	    
        // Both operands are translated in the same relative context before the operator's rules
        // are checked against them.
        sqlStatementA = (SqlStatement)logicalOrSetExpression.getSql(relativeContext,queryEngine);
        sqlStatementB = (SqlStatement)logicalOrSetTerm.getSql(relativeContext,queryEngine);

        switch(bOp)
        {
		case 1:	// OR binary operator: ( || )

            SqlStatement andSQLstatement = null;

			SqlStatement sqlStatementC;
		    
    		// A binary op is needed for an SQL primitive statement.
    		// error should occur for PQL arithmetic statements
			
			if(logicalOrSetExpression.isArithmetic() && !logicalOrSetExpression.isSet())
    		{
    			// Error 5003 carries the operand's own left and right values when the operand is
    			// arithmetic without being a set.
    			new PQExceptionHelperICM(5003, logicalOrSetExpression.left(), logicalOrSetExpression.right());
    		}

			if(logicalOrSetTerm.isArithmetic() && !logicalOrSetTerm.isSet())
    		{
    			new PQExceptionHelperICM(5003, logicalOrSetTerm.left(), logicalOrSetTerm.right());
    		}
    		// error occurs if SQL statement is INTER or EXCEPT.
			
    		if (logicalOrSetExpression.isSet() && !sqlStatementA.isEmpty())
			{
				// A non-empty set operand becomes a condition: a statement with no result, an
				// empty FROM, and EXISTS over the operand's SQL, so it can be OR-ed like a
				// predicate.
				SqlPrimitiveStatement sps = new SqlPrimitiveStatement(
					null,
					new SqlFrom(new Vector()),
					new SqlLogicalPrimitiveSubQuery("EXISTS",sqlStatementA));
				sqlStatementA1 = (SqlStatement)sps;
			}
				else
    		{
    			// Non-set or empty operands are used as they are, but a statement built from INTER
    			// or EXCEPT gets error 5004 here.
    			if(sqlStatementA.interExcept())
    			{
    				new PQExceptionHelperICM(5004, logicalOrSetExpression.left(), logicalOrSetExpression.right());
    			}
				sqlStatementA1 = sqlStatementA;
			}
			
    		if (logicalOrSetTerm.isSet() && !sqlStatementB.isEmpty())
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
    				new PQExceptionHelperICM(5004, logicalOrSetTerm.left(), logicalOrSetTerm.right());
    			}
				sqlStatementB1 = sqlStatementB;
    		}               

    		// for component and part contexts, wrap set operator statements in an EXISTS subquery
    		if((relativeContext instanceof SqlRelativeContext) &&
    			(((SqlRelativeContext)relativeContext).componentTableAlias.componentTypeId == -211 ||
    			((SqlRelativeContext)relativeContext).componentTableAlias.componentTypeId == -210))
    		{
        		// logicalOrSetExpression could be a SqlStatementWithSetOperator
    			if(sqlStatementA1 instanceof SqlStatementWithSetOperator)
    			{
    				// Within contexts whose component type id is -210 or -211, a set-operator
    				// statement still standing here gets its result set by setResult and is then
    				// wrapped in EXISTS, like the set operands above.
    				sqlStatementA1.setResult();
					SqlPrimitiveStatement sps = new SqlPrimitiveStatement(
						null,
						new SqlFrom(new Vector()),
						new SqlLogicalPrimitiveSubQuery("EXISTS",sqlStatementA1));
					sqlStatementA1 = (SqlStatement)sps;
    			}
        		
        		// logicalOrSetTerm could be a SqlStatementWithSetOperator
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
			
			// Each SqlParentChild piece of the left side gets its own deep copy of the right side,
			// so no two pieces share one mutable statement; spc.merge receives this node as its
			// merger. Example: a left side with two pieces produces two merged copies.
			Iterator it = (Iterator)sqlStatementA1.iterator();
			while(it.hasNext())
			{
				SqlParentChild spc = (SqlParentChild)it.next();
				sqlStatementC = (SqlStatement)sqlStatementB1.deepCopy();
				spc.merge(sqlStatementC,this);
				andSQLstatement = sqlStatementC;
			}
			// A primitive left side returns the last copy handed to spc.merge; any other left side
			// is returned itself. If the left side yields no pieces, the value returned here is
			// null.
			if(sqlStatementA1 instanceof SqlPrimitiveStatement )
				return(andSQLstatement);
			else
				return(sqlStatementA1);
         // UNION and EXCEPT need a set on each side; error 5005 names the offending operand's left
         // and right values. The statements are combined as they came from the operands, without
         // the EXISTS wrapping used for OR.
         case 2:	// check for UNION one Set-Type per side
            if (!logicalOrSetExpression.isSet())
             new PQExceptionHelperICM(5005, logicalOrSetExpression.left(), logicalOrSetExpression.right());
		    
	        if (!logicalOrSetTerm.isSet())
             new PQExceptionHelperICM(5005, logicalOrSetTerm.left(), logicalOrSetTerm.right());

    		andSQLstatement = new SqlStatementWithSetOperator((SqlStatement)
                                   sqlStatementA,binaryOperator, (SqlStatement)sqlStatementB);
    		return(andSQLstatement);

        case 3:
    		if (!logicalOrSetExpression.isSet())
            {
                 new PQExceptionHelperICM(5005,
                  logicalOrSetExpression.left(), logicalOrSetExpression.right());
            }
	        if (!logicalOrSetTerm.isSet())
            {
                 new PQExceptionHelperICM(5005,
                  logicalOrSetTerm.left(), logicalOrSetTerm.right());
            }

    		andSQLstatement = new SqlStatementWithSetOperator((SqlStatement)
                                sqlStatementA,binaryOperator, (SqlStatement)sqlStatementB);
    		return(andSQLstatement);

        default:
            new PQExceptionHelperICM(5002, 5);
        }
		return(null);
	}


    // **************************************************************
    // Merges two SQL statements to logically connect the statement
    // **************************************************************
    
    void merge(SqlPrimitiveStatement sqlPrimitiveStatementA, 
               SqlPrimitiveStatement sqlPrimitiveStatementB)
    throws DKQueryException
    {
		// Joins two primitive statements for OR. If only A is empty, A is rebuilt from deep copies
		// of B's result, FROM and predicate (null parts stay null) and shares B's contextJoin. If
		// B is empty, A is left unchanged.
		if (sqlPrimitiveStatementA.isEmpty() || sqlPrimitiveStatementB.isEmpty())
		{
			// need to do something because FROM should match SELECT
			if (sqlPrimitiveStatementA.isEmpty() && !sqlPrimitiveStatementB.isEmpty())
			{
				sqlPrimitiveStatementA.result = (sqlPrimitiveStatementB.result == null)
				?
				null
				:
				(SqlResult)sqlPrimitiveStatementB.result.deepCopy();
				sqlPrimitiveStatementA.from = (SqlFrom)sqlPrimitiveStatementB.from.deepCopy();
				sqlPrimitiveStatementA.predicate = sqlPrimitiveStatementB.predicate == null ? null :
						(SqlLogicalExpression)sqlPrimitiveStatementB.predicate.deepCopy();
				sqlPrimitiveStatementA.contextJoin = sqlPrimitiveStatementB.contextJoin;
			}
		}
		else // both statements are not empty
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
	 * OR yields a condition rather than a set, so only UNION and EXCEPT nodes count as sets; only
	 * those can be arithmetic, and only when both operands are.
	 */
	boolean isSet() 
	{
		if(binaryOperator.equalsIgnoreCase("OR"))
			return(false);
		return(true);
	}
				
	boolean isSingletonSet() 
	{
		return(false);
	}
				
	boolean isArithmetic() 
	{
		if (binaryOperator.equalsIgnoreCase("OR"))
			return false;
		return (logicalOrSetExpression.isArithmetic() && 
				logicalOrSetTerm.isArithmetic()
				);
	}
    
	boolean isBoolean() 
	{
		return(false);
	}
    
	boolean isLogical() 
	{
		if(binaryOperator.equalsIgnoreCase("OR"))
			return(true);
		return(false);
	}

	/**
	 * The left operand, which may itself be another binary node, so chains nest to the left; the
	 * right operand is a LogicalOrSetTerm.
	 */
	LogicalOrSetExpression logicalOrSetExpression;
	String binaryOperator;
	LogicalOrSetTerm logicalOrSetTerm;
    int left, right;
}
