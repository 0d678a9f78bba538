/*
 * Turns "term operator factor" into SQL with the same flow as the expression level. Both operands
 * are checked, each side's SQL is generated, and each non-empty pair of the term's SQL merges into
 * a deep copy of the factor's SQL. merge builds the combined value. MOD becomes a MOD function
 * call, DIV becomes "/", and any other operator text is written between the parenthesized
 * operands.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

class ArithmeticTermWithBinaryOperator extends ArithmeticTerm
{
  ArithmeticTerm arithmeticTerm;

  String binaryOperator;

  ArithmeticFactor arithmeticFactor;

  int left;

  int right;

  ArithmeticTermWithBinaryOperator(ArithmeticTerm arithmeticTerm,
      String binaryOperator, ArithmeticFactor arithmeticFactor, int left,
      int right)
  {
    this.arithmeticTerm = arithmeticTerm;
    this.binaryOperator = binaryOperator;
    this.arithmeticFactor = arithmeticFactor;
    this.left = left;
    this.right = right;
  }

  SqlStatement getSql(SqlContext sqlContext, PQueryEngineICM engine)
      throws DKQueryException, Exception
  {
    // Both operands being multi-valued sets is refused with 5006 over the whole term.
    if (arithmeticTerm.isSet() && !arithmeticTerm.isSingletonSet()
        && arithmeticFactor.isSet() && !arithmeticFactor.isSingletonSet())
      new PQExceptionHelperICM(5006,
          left, right);
    if (!arithmeticFactor.isArithmetic())
      new PQExceptionHelperICM(5007,
          arithmeticFactor.left(), arithmeticFactor.right());
    if (!arithmeticTerm.isArithmetic())
      new PQExceptionHelperICM(5007,
          arithmeticTerm.left(), arithmeticTerm.right());
    SqlStatement sql1 = arithmeticTerm.getSql(sqlContext, engine);
    SqlStatement sql2 = arithmeticFactor.getSql(sqlContext, engine);
    // Starts empty, so a term without non-empty pairs produces the empty set.
    SqlStatement sql = SqlPrimitiveStatement.emptySet(engine);
    if (sql1.interExcept())
      new PQExceptionHelperICM(5004,
          arithmeticTerm.left(), arithmeticTerm.right());
    if (sql2.interExcept())
      new PQExceptionHelperICM(5004,
          arithmeticFactor.left(), arithmeticFactor.right());
    // Every non-empty pair gets a fresh copy of sql2, keeping one pair's merge from touching
    // another's right-hand SQL.
    Iterator iterator = sql1.iterator();
    while (iterator.hasNext())
    {
      SqlParentChild pair = (SqlParentChild) iterator.next();
      if (!pair.child.isEmpty())
      {
        sql = (SqlStatement) sql2.deepCopy();
        pair.merge(sql, this);
      }
    }
    // Returns the merged copy for a primitive term, otherwise sql1 itself.
    if (sql1 instanceof SqlPrimitiveStatement)
      return sql;
    return sql1;
  }

  /**
   * Does nothing when leftStatement, the term's child, is empty. A component result on either side
   * is refused with 5007.
   */
  void merge(SqlPrimitiveStatement rightStatement, SqlPrimitiveStatement leftStatement) throws DKQueryException
  {
    if (!leftStatement.isEmpty())
    {
      if (rightStatement.result instanceof SqlComponentResult)
        new PQExceptionHelperICM(5007,
            arithmeticFactor.left(), arithmeticFactor.right());
      if (leftStatement.result instanceof SqlComponentResult)
        new PQExceptionHelperICM(5007,
            arithmeticTerm.left(), arithmeticTerm.right());
      // MOD becomes a function call with left then right as its arguments: "a MOD b" gives MOD(a,
      // b).
      if (binaryOperator.equalsIgnoreCase("MOD"))
      {
        Vector operators = new Vector();
        operators.add(0, leftStatement.result.getSqlArithmeticExpression());
        operators.add(1, rightStatement.result.getSqlArithmeticExpression());
        rightStatement.result = new SqlArithmeticExpressionResult(
            new SqlFunctionInvocation("MOD",
                new SqlArithmeticExpressionList(operators)));
      } else {
    	  // DIV is written as "/" and other operators are copied as given: "a DIV b" gives "(a) /
    	  // (b)", and "a * b" gives "(a) * (b)".
    	  rightStatement.result = new SqlArithmeticExpressionResult(
          new SqlArithmeticTermWithBinaryOperator(
              new SqlParenthesizedLogicalExpression(
                  leftStatement.result.getSqlArithmeticExpression()),
              binaryOperator.equalsIgnoreCase("DIV") ? "/" : binaryOperator,
              new SqlParenthesizedLogicalExpression(
                  rightStatement.result.getSqlArithmeticExpression())));
      }
      // Left tables are placed first, and both predicates are ANDed so each operand's joins still
      // apply.
      rightStatement.from.components.addAll(0, leftStatement.from.components);
      rightStatement.predicate = LogicalOrSetExpression.combinePredicates(leftStatement.predicate,
          rightStatement.predicate, "AND");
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

  boolean isSet()
  {
    return arithmeticFactor.isSet() || arithmeticTerm.isSet();
  }

  boolean isSingletonSet()
  {
    // True only when at least one operand is a set and every set operand is a singleton.
    return isSet() && (!arithmeticFactor.isSet() || arithmeticFactor.isSingletonSet())
        && (!arithmeticTerm.isSet() || arithmeticTerm.isSingletonSet());
  }

  boolean isBoolean()
  {
    return false;
  }

  boolean isArithmetic()
  {
    return true;
  }

  boolean isLogical()
  {
    return false;
  }
}
