/*
 * Models a left-associative sum-level expression: an arithmetic expression, a binary operator and
 * a following term. Each render method recurses into both operands with the same alias mode, so a
 * nested chain flattens to one string without added parentheses.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlArithmeticExpressionWithBinaryOperator extends SqlArithmeticExpression {
  
  SqlArithmeticExpression arithmeticExpression;
  String binaryOperator;
  SqlArithmeticTerm arithmeticTerm;
  
  SqlArithmeticExpressionWithBinaryOperator(SqlArithmeticExpression arithmeticExpression, String binaryOperator, SqlArithmeticTerm arithmeticTerm) {
    this.arithmeticExpression = arithmeticExpression;
    this.binaryOperator = binaryOperator;
    this.arithmeticTerm = arithmeticTerm;
  }
  
  /**
   * Operands are joined with single spaces. For example, a left side of "T1.A - 2", operator "+"
   * and term "T1.B" give "T1.A - 2 + T1.B".
   */
  String toString(PQueryEngineICM queryEngine) throws DKQueryException, Exception {
    return
      arithmeticExpression.toString(queryEngine) +
      " " +
      binaryOperator +
      " " +
      arithmeticTerm.toString(queryEngine);
  }
  
  String toStringNoAlias(PQueryEngineICM queryEngine) throws DKQueryException, Exception {
    return
      arithmeticExpression.toStringNoAlias(queryEngine) +
      " " +
      binaryOperator +
      " " +
      arithmeticTerm.toStringNoAlias(queryEngine);
  }
  
  /**
   * The copy starts with nulls and then takes deep copies of both operands and a fresh String for
   * the operator, so no mutable operand is shared with the original.
   */
  Object deepCopy() throws DKQueryException {
    SqlArithmeticExpressionWithBinaryOperator sqlArithmeticExpressionWithBinaryOperator =
      new SqlArithmeticExpressionWithBinaryOperator(null, null, null);
    sqlArithmeticExpressionWithBinaryOperator.arithmeticExpression = (SqlArithmeticExpression)arithmeticExpression.deepCopy();
    sqlArithmeticExpressionWithBinaryOperator.binaryOperator = new String(binaryOperator);
    sqlArithmeticExpressionWithBinaryOperator.arithmeticTerm = (SqlArithmeticTerm)arithmeticTerm.deepCopy();
    return sqlArithmeticExpressionWithBinaryOperator;
  }
  
}
