/*
 * Holds a path rooted at the document level, with its "/" or "//" prefix and source span, and
 * compiles it by giving the path a fresh context. It always counts as a set and never as boolean
 * or logical; whether it is arithmetic depends on the path.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class AbsolutePathExpression
  extends PathExpression
{
  String prefix;
  Path path;
  int left;
  int right;

  AbsolutePathExpression(String aPrefix, Path aPath, int aLeft, int aRight)
  {
    this.prefix = aPrefix;
    this.path = aPath;
    this.left = aLeft;
    this.right = aRight;
  }

  SqlStatement getSql(SqlContext aContext, PQueryEngineICM aQueryEngine) throws DKQueryException, Exception {
    // The caller's context is ignored. The new context's first flag is true only for a "/" prefix,
    // so a "//" path gets false.
    return this.path.getSql(new SqlContext(this.prefix.equals("/"), true), aQueryEngine);
  }

  void merge(SqlPrimitiveStatement mainBranch, SqlPrimitiveStatement result) {
  }

  int left() {
    return this.left;
  }

  int right() {
    return this.right;
  }

  boolean isSet() {
    return true;
  }

  boolean isSingletonSet() {
    // Only a "/" path can be a singleton, and only if its path is one.
    if (this.prefix.equals("/")) {
      return this.path.isSingletonSet();
    }
    return false;
  }

  boolean isArithmetic() {
    return this.path.isArithmetic();
  }

  boolean isBoolean() {
    return false;
  }

  boolean isLogical()
  {
    return false;
  }
}
