/*
 * Turns a parsed binary term whose operator is AND or a set operator into SQL, after translating
 * the left term and then the right primitive. For AND, non-empty set operands are wrapped as
 * EXISTS subqueries. A fresh deep copy of the right statement is then merged into each
 * parent-child node of the left, with this node passed to each merge. Any other operator requires
 * two sets and yields a SqlStatementWithSetOperator that carries the operator string unchanged.
 * Errors are raised by constructing PQExceptionHelperICM, whose constructors each throw.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

class LogicalOrSetTermWithBinaryOperator extends LogicalOrSetTerm
{
  LogicalOrSetTerm logicalOrSetTerm;
  LogicalOrSetPrimitive logicalOrSetPrimitive;
  /**
   * Compared case-insensitively: only AND is treated as logical, and every other token as a set
   * operator.
   */
  String binaryOperator;
  int left, right;

  LogicalOrSetTermWithBinaryOperator(LogicalOrSetTerm t, String b, LogicalOrSetPrimitive p, int left, int right)
  {
    logicalOrSetTerm = t;
    binaryOperator = b;
    logicalOrSetPrimitive = p;
    this.left = left;
    this.right = right;
  }
 
  SqlStatement getSql(SqlContext context, PQueryEngineICM queryEngine) throws DKQueryException, Exception
  {
    SqlStatement stmt1 = logicalOrSetTerm.getSql(context, queryEngine);
    SqlStatement stmt2 = logicalOrSetPrimitive.getSql(context, queryEngine);
    
    //AND, merge, but requires existence
    if (binaryOperator.equalsIgnoreCase("AND"))
    { 
      // Starts as the engine's empty set, so a primitive left side that yields no parent-child
      // nodes returns that empty set.
      SqlStatement stmt = SqlPrimitiveStatement.emptySet(queryEngine);

      // AND needs logical or set operands; an arithmetic operand that is not a set raises 5003
      // with its span.
      if (logicalOrSetTerm.isArithmetic() && !logicalOrSetTerm.isSet())
        new PQExceptionHelperICM(5003, logicalOrSetTerm.left(), logicalOrSetTerm.right());
      if (logicalOrSetPrimitive.isArithmetic() && !logicalOrSetPrimitive.isSet())
        new PQExceptionHelperICM(5003, logicalOrSetPrimitive.left(), logicalOrSetPrimitive.right());
      
      SqlStatement stmt3 = null;
      // A non-empty set becomes EXISTS over its SQL inside a primitive statement with an empty
      // FROM. Other operands pass through, but one reporting interExcept raises 5004.
      if(logicalOrSetTerm.isSet() && !stmt1.isEmpty())
      {
        stmt3 = new SqlPrimitiveStatement(null, new SqlFrom(
          new Vector<>()), new SqlLogicalPrimitiveSubQuery("EXISTS", stmt1));
      }
      else 
      {
        if (stmt1.interExcept())
          new PQExceptionHelperICM(5004, logicalOrSetTerm.left(), logicalOrSetTerm.right());
        stmt3 = stmt1;
      }
          
      SqlStatement stmt4 = null;
      if(logicalOrSetPrimitive.isSet() && !stmt2.isEmpty())
      {
        stmt4 = new SqlPrimitiveStatement(null, new SqlFrom(
          new Vector<>()), new SqlLogicalPrimitiveSubQuery("EXISTS", stmt2));
      }
      else
      {
        if (stmt2.interExcept())
          new PQExceptionHelperICM(5004, logicalOrSetPrimitive.left(), logicalOrSetPrimitive.right());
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
      // Primitive left side: return the last merged copy; otherwise return the left statement.
      if (stmt3 instanceof SqlPrimitiveStatement)
        return stmt;
      return stmt3;
    }
    //any other operator is a set operator
    else
    {         
      // Any operator other than AND needs both operands to be sets, else 5005.
      if (!logicalOrSetTerm.isSet())
        new PQExceptionHelperICM(5005, logicalOrSetTerm.left(), logicalOrSetTerm.right());
      if (!logicalOrSetPrimitive.isSet())
        new PQExceptionHelperICM(5005, logicalOrSetPrimitive.left(), logicalOrSetPrimitive.right());

      //both operands are sets, so the construct is kept as a SqlStatementWithSetOperator
      return new SqlStatementWithSetOperator(stmt1, binaryOperator, stmt2); 
    }
  }

  void merge(SqlPrimitiveStatement p, SqlPrimitiveStatement q) throws DKQueryException
  {
    if (p.isEmpty() || q.isEmpty())
    {
      if (!p.isEmpty()) // q is empty
      {
        p.result = (q.result == null) ? null : (SqlResult)q.result.deepCopy();
        p.from = (SqlFrom)q.from.deepCopy();
        p.predicate = (q.predicate == null) ? null : (SqlLogicalExpression) q.predicate.deepCopy();
        p.contextJoin = q.contextJoin;
      } 
      return;
    }
    else
    {
      // Both non-empty: q's FROM components are inserted ahead of p's, the predicates are joined q
      // first with this operator, and p's result is cleared once combineResultAndPredicate(p) has
      // gone into the new predicate.
      p.from.components.addAll(0, q.from.components);
      p.predicate = combinePredicates(combineResultAndPredicate(q), combineResultAndPredicate(p), binaryOperator);
      p.result = null;
    }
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
   * AND yields a truth value; any other operator yields a set.
   */
  boolean isSet()
  {
    if (binaryOperator.equalsIgnoreCase("AND"))
      return false;
    return true;
  }
  
  boolean isSingletonSet()
  {
    return false;
  }
 
  /**
   * A set operation counts as arithmetic only when both operands do.
   */
  boolean isArithmetic()
  {
    if (binaryOperator.equalsIgnoreCase("AND"))
      return false;
    return (logicalOrSetTerm.isArithmetic() && logicalOrSetPrimitive.isArithmetic());
  }
  
  boolean isBoolean()
  {
    return false;
  }
  
  boolean isLogical()
  {
    if (binaryOperator.equalsIgnoreCase("AND"))
      return true;
    return false;
  }
}
