/*
 * Turns a parsed binary expression whose operator is OR, UNION or EXCEPT into SQL, after
 * generating SQL for the left expression and then the right term. For OR, each operand that is a
 * non-empty set is first wrapped as an EXISTS subquery. A fresh deep copy of the right statement
 * is then merged into every parent-child node of the left one, and this node is passed to each
 * merge call; this class's merge method joins two primitive statements under its operator. UNION
 * and EXCEPT need both operands to be sets and stay as a SqlStatementWithSetOperator. Errors are
 * raised by constructing PQExceptionHelperICM, whose constructors each throw DKQueryException.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

/**
 * logicalOrSetExpression binaryOperator logicalOrSetTerm, where the operator is OR, UNION ("|") or EXCEPT
 */
class LogicalOrSetExpressionWithBinaryOperator extends LogicalOrSetExpression
{
  LogicalOrSetExpression logicalOrSetExpression;
  String binaryOperator;
  /**
   * Holds UNION when the token was "|", otherwise the token as given; every later check compares
   * it case-insensitively.
   */
  LogicalOrSetTerm logicalOrSetTerm;
  /**
   * Source positions of this node, returned by left() and right(); for the operands, these are the
   * positions passed into the errors raised below.
   */
  int left, right;
  /* logicalOrSetExpression | logicalOrSetTerm 
   */
  LogicalOrSetExpressionWithBinaryOperator(LogicalOrSetExpression t, String b, LogicalOrSetTerm p, int left, int right)
  {
    logicalOrSetExpression = t;
    if (b.equalsIgnoreCase("|")) // "|" is stored as UNION
      binaryOperator = new String("UNION");
    else
      binaryOperator = b;
    logicalOrSetTerm = p;      
    this.left = left;
    this.right = right;
  }
 
  SqlStatement getSql(SqlContext context, PQueryEngineICM queryEngine) throws DKQueryException, Exception
  {
    SqlStatement stmt1 = null;
    SqlStatement stmt2 = null;
    
    //map binary operator ("OR", "UNION" or "EXCEPT") to an id
    int op = 1;
    // An unknown operator never reaches the switch with the default id 1, because the else branch
    // throws error 5002.
    if (binaryOperator.equalsIgnoreCase("OR"))
    {
      op = 1;
    }
    else if (binaryOperator.equalsIgnoreCase("UNION"))
    {
      op = 2;
    }
    else if (binaryOperator.equalsIgnoreCase("EXCEPT"))
    {
      op = 3;
    }
    else
    {
      new PQExceptionHelperICM(5002, 5);
    }
    
    //get SQL for both operands
    stmt1 = logicalOrSetExpression.getSql(context, queryEngine);
    stmt2 = logicalOrSetTerm.getSql(context, queryEngine);
    
    switch (op)
    {
      case 1: //OR, merge, but requires existence
      {
        SqlStatement stmt = null;
        // OR needs logical or set operands: an arithmetic value that is not a set raises 5003 with
        // that operand's span.
        if (logicalOrSetExpression.isArithmetic() && !logicalOrSetExpression.isSet())
          new PQExceptionHelperICM(5003, logicalOrSetExpression.left(), logicalOrSetExpression.right());
        if (logicalOrSetTerm.isArithmetic() && !logicalOrSetTerm.isSet())
          new PQExceptionHelperICM(5003, logicalOrSetTerm.left(), logicalOrSetTerm.right());
        
        SqlStatement stmt3;
        // A non-empty set operand becomes a truth value: a primitive statement with an empty FROM
        // whose predicate is EXISTS over the set's SQL. Any other operand is used directly, but
        // one reporting interExcept raises 5004.
        if(logicalOrSetExpression.isSet() && !stmt1.isEmpty())
        {
          stmt3 = new SqlPrimitiveStatement(null, new SqlFrom(
          new Vector<>()), new SqlLogicalPrimitiveSubQuery("EXISTS", stmt1));
        }
        else 
        {
          if (stmt1.interExcept())
            new PQExceptionHelperICM(5004, logicalOrSetExpression.left(), logicalOrSetExpression.right());
          stmt3 = stmt1;
        }
          
        SqlStatement stmt4;
        if(logicalOrSetTerm.isSet() && !stmt2.isEmpty())
        {
          stmt4 = new SqlPrimitiveStatement(null, new SqlFrom(
            new Vector<>()), new SqlLogicalPrimitiveSubQuery("EXISTS", stmt2));
        }
        else
        {
          if (stmt2.interExcept())
            new PQExceptionHelperICM(5004, logicalOrSetTerm.left(), logicalOrSetTerm.right());
          stmt4 = stmt2; 
        }
        
        //in a relative context of component type -211 or -210, set-operator statements are wrapped in EXISTS
        if (context instanceof SqlRelativeContext && 
          (((SqlRelativeContext)context).componentTableAlias.componentTypeId == -211 ||
            ((SqlRelativeContext)context).componentTableAlias.componentTypeId == -210)) 
        {
          if (stmt3 instanceof SqlStatementWithSetOperator) 
          {
            stmt3.setResult();
            stmt3 = new SqlPrimitiveStatement(null,  
                  new SqlFrom(new Vector<>()), new SqlLogicalPrimitiveSubQuery("EXISTS", stmt3));
          }
          if (stmt4 instanceof SqlStatementWithSetOperator) 
          {
            stmt4.setResult();
            stmt4 = new SqlPrimitiveStatement(null,
                  new SqlFrom(new Vector<>()), new SqlLogicalPrimitiveSubQuery("EXISTS", stmt4));
          }
        }
        
        //merge
        Iterator e = stmt3.iterator();
        while (e.hasNext())
        {
          SqlParentChild pc = (SqlParentChild)e.next();
          stmt = (SqlStatement)stmt4.deepCopy();
          pc.merge(stmt, this);
        }
        // For a primitive left side the result is the last merged copy; otherwise the left
        // statement itself is returned.
        if (stmt3 instanceof SqlPrimitiveStatement)
          return stmt;
        return stmt3;
      }
      case 2: //fall through
      case 3: //UNION / EXCEPT
      {          
        // Example: "a | b" was stored as UNION, so op is 2; both operands must be sets or 5005 is
        // raised, and the result is SqlStatementWithSetOperator(stmt1, "UNION", stmt2).
        if (!logicalOrSetExpression.isSet())
          new PQExceptionHelperICM(5005, logicalOrSetExpression.left(), logicalOrSetExpression.right());
        if (!logicalOrSetTerm.isSet())
          new PQExceptionHelperICM(5005, logicalOrSetTerm.left(), logicalOrSetTerm.right());

        //both operands are sets, so the construct is kept as a SqlStatementWithSetOperator
        return new SqlStatementWithSetOperator(stmt1, binaryOperator, stmt2); 
      }
      default: //unfamiliar binary operator
      {
        new PQExceptionHelperICM(5002, 5);
        return null;
      }
    } //end switch
  }
  
  void merge(SqlPrimitiveStatement p, SqlPrimitiveStatement q) throws DKQueryException
  {
    // Joins q into p in place. If only p is empty, p takes deep copies of q's result, FROM and
    // predicate and the same contextJoin reference; if q is empty, p is left as it is.
    if (p.isEmpty() || q.isEmpty())
    {
      if (p.isEmpty() && !q.isEmpty())
      {
        p.result = (q.result == null) ? null : (SqlResult)q.result.deepCopy();
        p.from = (SqlFrom)q.from.deepCopy();
        p.predicate = (q.predicate == null) ? null : (SqlLogicalExpression) q.predicate.deepCopy();
        p.contextJoin = q.contextJoin;
      } 
      return;
    }

    // Both non-empty: q's FROM components go in front of p's, so [X] and [Y] become [Y, X]. The
    // q-side then p-side predicates are joined with this operator, and p's result is cleared.
    p.from.components.addAll(0, q.from.components);
    p.predicate = combinePredicates(combineResultAndPredicate(q), combineResultAndPredicate(p), binaryOperator);
    p.result = null;
  }
 
  int left()
  {
    return left;
  }
  
  int right()
  {
    return right;
  }
  
  /**
   * OR yields a truth value; UNION and EXCEPT yield a set.
   */
  boolean isSet()
  {
    if (binaryOperator.equalsIgnoreCase("OR"))
      return false;
    return true;
  }
  
  //never a singleton set
  boolean isSingletonSet()
  {
    return false;
  }
 
  /**
   * A set operation counts as arithmetic only when both operands do.
   */
  boolean isArithmetic()
  {
    if (binaryOperator.equalsIgnoreCase("OR"))
      return false;
    return (logicalOrSetExpression.isArithmetic() && logicalOrSetTerm.isArithmetic());
  }

  boolean isBoolean()
  {
    return false;
  }
  
  boolean isLogical()
  {
    if (binaryOperator.equalsIgnoreCase("OR"))
      return true;
    return false;
  }
}
