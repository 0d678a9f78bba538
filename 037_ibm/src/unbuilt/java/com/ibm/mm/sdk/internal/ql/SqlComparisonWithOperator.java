/*
 * Models a binary comparison in the shape "left operator right", with an optional ESCAPE clause
 * for pattern matches. The left side is itself a comparison, so comparisons can nest.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlComparisonWithOperator extends SqlComparison {
  
  SqlComparison comparison;
  String compareOperator;
  SqlArithmeticExpression arithmeticExpression;
  String escapeChar;
  
  /**
   * This constructor leaves escapeChar null, so no ESCAPE clause is rendered.
   */
  SqlComparisonWithOperator(SqlComparison comparison, String compareOperator, SqlArithmeticExpression arithmeticExpression) {
    this.comparison = comparison;
    this.compareOperator = compareOperator;
    this.arithmeticExpression = arithmeticExpression;
    this.escapeChar = null;
  }
  
  SqlComparisonWithOperator(SqlComparison comparison, String compareOperator, SqlArithmeticExpression arithmeticExpression, String escapeChar) {
    this.comparison = comparison;
    this.compareOperator = compareOperator;
    this.arithmeticExpression = arithmeticExpression;
    this.escapeChar = escapeChar;
  }
  
  /**
   * With escape character "!", left "T1.A", operator "LIKE" and right "'a!%'", the output is "T1.A
   * LIKE 'a!%' ESCAPE '!'". When escapeChar is null the ESCAPE part is left off.
   */
  String toString(PQueryEngineICM queryEngine) throws DKQueryException, Exception {
    String answer = comparison.toString(queryEngine) + " " + compareOperator + " " + arithmeticExpression.toString(queryEngine);
    if (escapeChar != null) {
      answer = answer + " ESCAPE '" + escapeChar + "'";
    }
    return answer;
  }
  
  /**
   * escapeChar is copied only when it is set, so a missing escape stays null in the copy and the
   * copy renders without ESCAPE.
   */
  Object deepCopy() throws DKQueryException {
    SqlComparisonWithOperator sqlComparisonWithOperator =
      new SqlComparisonWithOperator(null, null, null);
    sqlComparisonWithOperator.comparison = (SqlComparison)comparison.deepCopy();
    sqlComparisonWithOperator.compareOperator = new String(compareOperator);
    sqlComparisonWithOperator.arithmeticExpression = (SqlArithmeticExpression)arithmeticExpression.deepCopy();
    if (escapeChar != null) {
      sqlComparisonWithOperator.escapeChar = new String(escapeChar);
    }
    return sqlComparisonWithOperator;
  }
  
}
