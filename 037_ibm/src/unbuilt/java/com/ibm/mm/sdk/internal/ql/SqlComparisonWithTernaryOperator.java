/*
 * Models a three-operand comparison: a comparison, an operator word, and a lower and an upper
 * bound joined by AND.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlComparisonWithTernaryOperator extends SqlComparison {
  
  SqlComparison comparison;
  String compareOperator;
  SqlArithmeticExpression upperBound;
  SqlArithmeticExpression lowerBound;
  
  /**
   * The constructor takes lowerBound before upperBound, which is also the order in which they
   * render.
   */
  SqlComparisonWithTernaryOperator(
    SqlComparison comparison, String compareOperator, SqlArithmeticExpression lowerBound, SqlArithmeticExpression upperBound) {
    this.comparison = comparison;
    this.compareOperator = compareOperator;
    this.lowerBound = lowerBound;
    this.upperBound = upperBound;
  }
  
  /**
   * With left "T1.A", operator "BETWEEN" and bounds "1" and "9", the output is "T1.A BETWEEN 1 AND
   * 9".
   */
  String toString(PQueryEngineICM queryEngine) throws DKQueryException, Exception {
    return
      comparison.toString(queryEngine) +
      " " +
      compareOperator +
      " " +
      lowerBound.toString(queryEngine) +
      " AND " +
      upperBound.toString(queryEngine);
  }
  
  /**
   * The copy deep-copies the comparison and both bounds and makes a new operator String.
   */
  Object deepCopy() throws DKQueryException {
    SqlComparisonWithTernaryOperator sqlComparisonWithTernaryOperator =
      new SqlComparisonWithTernaryOperator(null, null, null, null);
    sqlComparisonWithTernaryOperator.comparison = (SqlComparison)comparison.deepCopy();
    sqlComparisonWithTernaryOperator.compareOperator = new String(compareOperator);
    sqlComparisonWithTernaryOperator.upperBound = (SqlArithmeticExpression)upperBound.deepCopy();
    sqlComparisonWithTernaryOperator.lowerBound = (SqlArithmeticExpression)lowerBound.deepCopy();
    return sqlComparisonWithTernaryOperator;
  }
  
}
