/*
 * Wraps one arithmetic expression as a query result and renders it as a SELECT clause over that
 * expression.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlArithmeticExpressionResult extends SqlResult {
  
  SqlArithmeticExpression expression;
  String alias;
  
  SqlArithmeticExpressionResult(SqlArithmeticExpression expression) {
    this.expression = expression;
  }
  
  SqlArithmeticExpression getSqlArithmeticExpression() {
    return expression;
  }
  
  String toString(PQueryEngineICM queryEngine) throws DKQueryException, Exception {
    return "SELECT " + expression.toString(queryEngine);
  }
  
  /**
   * The copy gets a deep copy of the expression, but alias is not carried over.
   */
  Object deepCopy() throws DKQueryException {
    return new SqlArithmeticExpressionResult((SqlArithmeticExpression)expression.deepCopy());
  }
  
}
