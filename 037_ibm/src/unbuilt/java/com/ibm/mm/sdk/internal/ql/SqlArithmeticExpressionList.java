/*
 * Holds an ordered Vector of arithmetic expressions and renders them as one comma-separated SQL
 * list.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

class SqlArithmeticExpressionList {
  
  Vector expressions;
  
  SqlArithmeticExpressionList(Vector expressions) {
    this.expressions = expressions;
  }
  
  /**
   * The elements render in Vector order with ", " between them. For example, two columns become
   * "T1.A, T1.B", and an empty Vector gives "".
   */
  String toString(PQueryEngineICM queryEngine) throws DKQueryException, Exception {
    Iterator iterator = expressions.iterator();
    String answer = "";
    if (iterator.hasNext()) {
      SqlArithmeticExpression arithmeticExpression = (SqlArithmeticExpression)iterator.next();
      answer = answer + arithmeticExpression.toString(queryEngine);
      while (iterator.hasNext()) {
        arithmeticExpression = (SqlArithmeticExpression)iterator.next();
        answer = answer + ", " +  arithmeticExpression.toString(queryEngine);
      }
      return answer;
    }
    else {
      return answer;
    }
  }
  
  /**
   * Vector.clone gives a new Vector, but it holds the same expression objects as this one.
   */
  Object deepCopy() {
    return new SqlArithmeticExpressionList((Vector)expressions.clone());
  }
  
}
