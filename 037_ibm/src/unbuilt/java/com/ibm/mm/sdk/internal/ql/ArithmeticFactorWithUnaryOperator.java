/*
 * Applies a unary operator to a factor's SQL in place. getSql checks that the operand is
 * arithmetic and generates its SQL. It then rewrites the result of each non-empty child statement
 * as "op (expr)" and returns the same statement object. Set-ness and singleton-ness are taken
 * directly from the operand.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;

class ArithmeticFactorWithUnaryOperator extends ArithmeticFactor
{
  String unaryOperator;

  ArithmeticFactor arithmeticFactor;

  int left;

  int right;

  ArithmeticFactorWithUnaryOperator(String unaryOperator,
      ArithmeticFactor arithmeticFactor, int left, int right)
  {
    this.unaryOperator = unaryOperator;
    this.arithmeticFactor = arithmeticFactor;
    this.left = left;
    this.right = right;
  }

  SqlStatement getSql(SqlContext sqlContext, PQueryEngineICM engine)
      throws DKQueryException, Exception
  {
    if (!arithmeticFactor.isArithmetic())
    	new PQExceptionHelperICM(5007,
              arithmeticFactor.left(), arithmeticFactor.right());
    SqlStatement sql = arithmeticFactor.getSql(sqlContext, engine);
    // A statement reporting interExcept() is refused with 5004 at the operand's span.
    if (sql.interExcept())
      new PQExceptionHelperICM(5004,
          arithmeticFactor.left(), arithmeticFactor.right());
    Iterator iterator = sql.iterator();
    while (iterator.hasNext())
    {
      SqlParentChild pair = (SqlParentChild) iterator.next();
      SqlPrimitiveStatement statement = pair.child;
      // Empty children are left untouched. A child whose result is a component rather than a value
      // is refused with 5007. Example: operator "-" on result x becomes "-(x)".
      if (!statement.isEmpty())
      {
        if (statement.result instanceof SqlComponentResult)
          new PQExceptionHelperICM(5007, 
                  arithmeticFactor.left(), arithmeticFactor.right());
        statement.result = new SqlArithmeticExpressionResult(
            new SqlArithmeticFactorWithUnaryOperator(this.unaryOperator,
                new SqlParenthesizedLogicalExpression(
                    statement.result.getSqlArithmeticExpression())));
      }
    }
    return sql;
  }

  /**
   * Does nothing; getSql rewrites each child directly and never hands this node to a pair's merge.
   */
  void merge(SqlPrimitiveStatement statement, SqlPrimitiveStatement other)
  {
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
    return arithmeticFactor.isSet();
  }

  boolean isSingletonSet()
  {
    return arithmeticFactor.isSingletonSet();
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
