/*
 * Applies a unary operator string to one arithmetic primitive and renders the operator, a space
 * and then the operand.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlArithmeticFactorWithUnaryOperator extends SqlArithmeticFactor {
  
  String unaryOperator;
  SqlArithmeticPrimitive arithmeticPrimitive;
  
  SqlArithmeticFactorWithUnaryOperator(String unaryOperator, SqlArithmeticPrimitive arithmeticPrimitive) {
    this.unaryOperator = unaryOperator;
    this.arithmeticPrimitive = arithmeticPrimitive;
  }
  
  /**
   * For example, operator "-" with a primitive rendering "T1.A" gives "- T1.A". toStringNoAlias
   * has the same shape but leaves out the alias.
   */
  String toString(PQueryEngineICM queryEngine) throws DKQueryException, Exception {
    return
      unaryOperator +
      " " +
      arithmeticPrimitive.toString(queryEngine);
  }
  
  String toStringNoAlias(PQueryEngineICM queryEngine) throws DKQueryException, Exception {
    return
      unaryOperator +
      " " +
      arithmeticPrimitive.toStringNoAlias(queryEngine);
  }
  
  /**
   * The copy deep-copies the primitive and gets a fresh operator String, so it shares no operand
   * with the original.
   */
  Object deepCopy() throws DKQueryException {
    SqlArithmeticFactorWithUnaryOperator sqlArithmeticFactorWithUnaryOperator =
      new SqlArithmeticFactorWithUnaryOperator(null, null);
    sqlArithmeticFactorWithUnaryOperator.unaryOperator = new String(unaryOperator);
    sqlArithmeticFactorWithUnaryOperator.arithmeticPrimitive = (SqlArithmeticPrimitive)arithmeticPrimitive.deepCopy();
    return sqlArithmeticFactorWithUnaryOperator;
  }
  
}
