/*
 * Evaluates a Path from the root instead of from the caller's context. getSql ignores the incoming
 * SqlContext and builds a new one whose flag is true only when the prefix is exactly "/".
 * isSingletonSet also defers to the path only for that prefix.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class AbsolutePathExpression extends PathExpression
{
  String prefix;

  Path path;

  int left;

  int right;

  AbsolutePathExpression(String prefix, Path path, int left, int right)
  {
    this.prefix = prefix;
    this.path = path;
    this.left = left;
    this.right = right;
  }

  SqlStatement getSql(SqlContext sqlContext, PQueryEngineICM engine)
      throws DKQueryException, Exception
  {
    return path.getSql(new SqlContext(prefix.equals("/")), engine);
  }

  /**
   * Does nothing; an absolute path contributes its SQL only through getSql.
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
    return true;
  }

  boolean isSingletonSet()
  {
    if (prefix.equals("/"))
      return path.isSingletonSet();
    return false;
  }

  boolean isArithmetic()
  {
    return path.isArithmetic();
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
