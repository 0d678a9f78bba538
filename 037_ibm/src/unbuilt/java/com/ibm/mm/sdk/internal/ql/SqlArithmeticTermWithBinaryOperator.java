/*
 * Models a term-level binary operation in which the left operand is a term and the right is a
 * factor. Chains therefore nest to the left, one level below the expression-level binary operator.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlArithmeticTermWithBinaryOperator extends SqlArithmeticTerm {
  
  SqlArithmeticTerm arithmeticTerm;
  String binaryOperator;
  SqlArithmeticFactor arithmeticFactor;
  
  SqlArithmeticTermWithBinaryOperator(SqlArithmeticTerm arithmeticTerm, String binaryOperator, SqlArithmeticFactor arithmeticFactor) {
    this.arithmeticTerm = arithmeticTerm;
    this.binaryOperator = binaryOperator;
    this.arithmeticFactor = arithmeticFactor;
  }
  
  /**
   * Each part is separated by one space. For example, a term "T1.A * 2" with operator "/" and
   * factor "T1.B" renders as "T1.A * 2 / T1.B".
   */
  String toString(PQueryEngineICM queryEngine) throws DKQueryException, Exception {
    return
      arithmeticTerm.toString(queryEngine) +
      " " +
      binaryOperator +
      " " +
      arithmeticFactor.toString(queryEngine);
  }
  
  /**
   * This is the same layout as toString, but each operand is rendered in its no-alias form.
   */
  String toStringNoAlias(PQueryEngineICM queryEngine) throws DKQueryException, Exception {
    return
      arithmeticTerm.toStringNoAlias(queryEngine) +
      " " +
      binaryOperator +
      " " +
      arithmeticFactor.toStringNoAlias(queryEngine);
  }
  
  /**
   * The copy is built with nulls and then filled with deep copies of both operands and a new
   * operator String.
   */
  Object deepCopy() throws DKQueryException {
    SqlArithmeticTermWithBinaryOperator sqlArithmeticTermWithBinaryOperator =
      new SqlArithmeticTermWithBinaryOperator(null, null, null);
    sqlArithmeticTermWithBinaryOperator.arithmeticTerm = (SqlArithmeticTerm)arithmeticTerm.deepCopy();
    sqlArithmeticTermWithBinaryOperator.binaryOperator = new String(binaryOperator);
    sqlArithmeticTermWithBinaryOperator.arithmeticFactor = (SqlArithmeticFactor)arithmeticFactor.deepCopy();
    return sqlArithmeticTermWithBinaryOperator;
  }
  
}
