package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/**
 * Abstract syntax production for each kind of
 * <b>path expression</b>.
 * 
 * Relative path expressions consist of two children subnodes and
 * canonicalize into a normalized disjunctive set of binary
 * relationships linking containers with
 * <ul>
 * <li>simple identifier(s)
 * <li>wildcard(s)
 * </ul>
 * <pre>
 * PathExpression =
 *     PathPrimary
 *   | PathExpression '.' PathPrimary
 * ;
 * </pre>
 * 
 */
abstract class PathExpression extends ArithmeticPrimitive
{
  //-------------------------------------------------------------------

  abstract SqlStatement getSql(SqlContext context,PQueryEngineICM    engine)
    throws DKQueryException, Exception;

  //-------------------------------------------------------------------

  abstract boolean isSet();

  /**
   * These tests let callers such as Predicate choose between rejecting an operand, wrapping it in
   * EXISTS, or using it directly.
   */
  abstract boolean isSingletonSet();

  abstract boolean isBoolean();

  abstract boolean isArithmetic();

  //-------------------------------------------------------------------

  abstract void merge(SqlPrimitiveStatement sql1,
                      SqlPrimitiveStatement sql2);

  //-------------------------------------------------------------------

  abstract int left();

  /**
   * Positions used when reporting errors, as Predicate does with message 5017.
   */
  abstract int right();

}
