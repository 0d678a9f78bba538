/*
 * Turns "expression operator term" into SQL. getSql checks both operands, generates SQL for each
 * side, then hands each non-empty parent/child pair of the left side a deep copy of the right
 * side's SQL. The pair calls back into merge, which rewrites the copy's result as "(left) op
 * (right)" and folds in the left side's tables and predicate. The node is a set if either operand
 * is, and a singleton set only when every set operand is a singleton.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;

class ArithmeticExpressionWithBinaryOperator extends ArithmeticExpression
{
  ArithmeticExpression arithmeticExpression;

  String binaryOperator;

  ArithmeticTerm arithmeticTerm;

  int left;

  int right;

  ArithmeticExpressionWithBinaryOperator(
      ArithmeticExpression arithmeticExpression, String binaryOperator,
      ArithmeticTerm arithmeticTerm, int left, int right)
  {
    this.arithmeticExpression = arithmeticExpression;
    this.binaryOperator = binaryOperator;
    this.arithmeticTerm = arithmeticTerm;
    this.left = left;
    this.right = right;
  }

  SqlStatement getSql(SqlContext sqlContext, PQueryEngineICM engine)
      throws DKQueryException, Exception
  {
    // Two multi-valued set operands are refused with 5006 over the whole expression; one set
    // operand is allowed.
    if (arithmeticExpression.isSet()
        && !arithmeticExpression.isSingletonSet() && arithmeticTerm.isSet()
        && !arithmeticTerm.isSingletonSet())
      new PQExceptionHelperICM(5006, left, right);
    if (!arithmeticExpression.isArithmetic())
      new PQExceptionHelperICM(5007,
          arithmeticExpression.left(), arithmeticExpression.right());
    if (!arithmeticTerm.isArithmetic())
      new PQExceptionHelperICM(5007,
          arithmeticTerm.left(), arithmeticTerm.right());
    SqlStatement sql1 = arithmeticExpression.getSql(sqlContext, engine);
    SqlStatement sql2 = arithmeticTerm.getSql(sqlContext, engine);
    // Starts as the empty set, so a left side with no non-empty pairs yields an empty result
    // rather than null.
    SqlStatement sql = SqlPrimitiveStatement.emptySet(engine);
    // An operand whose statement reports interExcept() is refused with 5004 at that operand's
    // span.
    if (sql1.interExcept())
      new PQExceptionHelperICM(5004,
          arithmeticExpression.left(), arithmeticExpression.right());
    if (sql2.interExcept())
      new PQExceptionHelperICM(5004,
          arithmeticTerm.left(), arithmeticTerm.right());
    // Each non-empty pair merges into its own fresh copy of sql2, so one pair's merge never alters
    // another pair's right-hand SQL.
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
    // For a primitive left side the merged copy is the answer; otherwise the set-operator
    // statement sql1 is returned as it stands.
    if (sql1 instanceof SqlPrimitiveStatement)
      return sql;
    return sql1;
  }

  /**
   * rightStatement is the copy of the term's SQL and leftStatement the expression's child. Nothing
   * changes when the right side is empty, and component results on either side are refused with
   * 5007. Example: left result a, right result b and operator "+" give "(a) + (b)".
   */
  void merge(SqlPrimitiveStatement rightStatement, SqlPrimitiveStatement leftStatement)
      throws DKQueryException
  {
    if (!rightStatement.isEmpty())
    {
      if (leftStatement.result instanceof SqlComponentResult)
        new PQExceptionHelperICM(5007,
            arithmeticExpression.left(), arithmeticExpression.right());
      if (rightStatement.result instanceof SqlComponentResult)
        new PQExceptionHelperICM(5007,
            arithmeticTerm.left(), arithmeticTerm.right());
      rightStatement.result = new SqlArithmeticExpressionResult(
          new SqlArithmeticExpressionWithBinaryOperator(
              new SqlParenthesizedLogicalExpression(
                  leftStatement.result.getSqlArithmeticExpression()), this.binaryOperator,
              new SqlParenthesizedLogicalExpression(
                  rightStatement.result.getSqlArithmeticExpression())));
      // The left tables go to the front so the FROM list keeps operand order, and the predicates
      // are ANDed so both operands' join conditions still hold.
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
    return arithmeticExpression.isSet() || arithmeticTerm.isSet();
  }

  boolean isSingletonSet()
  {
    // Example: a singleton-set expression plus a scalar term is a set, the scalar passes through
    // !isSet, so the result is a singleton set.
    return isSet() && (!arithmeticExpression.isSet()
        || arithmeticExpression.isSingletonSet()) && (!arithmeticTerm.isSet()
            || arithmeticTerm.isSingletonSet());
  }

  boolean isArithmetic()
  {
    return true;
  }

  boolean isBoolean()
  {
    return false;
  }

  boolean isLogical()
  {
    return false;
  }
}
