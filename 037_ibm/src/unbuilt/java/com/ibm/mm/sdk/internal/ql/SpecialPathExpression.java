/*
 * Turns a path step that follows a basic expression, which may carry a predicate, into SQL. getSql
 * first renders the base and its predicate as one combined expression. Then, for each parent/child
 * pair whose child is non-empty, it renders the trailing path relative to that child's component
 * alias and merges the result into the pair. merge ties a context-joined relative statement to its
 * parent.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;

class SpecialPathExpression extends PathExpression {
  
  BasicExpression basicExpression;
  Predicate predicate;
  String connector;
  Path path;
  /**
   * left and right hold this expression's source span, which left() and right() report.
   */
  int left;
  int right;
  
  SpecialPathExpression(BasicExpression basicExpression, Predicate predicate, String connector, Path path, int left, int right) {
    this.basicExpression = basicExpression;
    this.predicate = predicate;
    this.connector = connector;
    this.path = path;
    this.left = left;
    this.right = right;
  }
  
  SqlStatement getSql(SqlContext sqlContext, PQueryEngineICM queryEngine) throws DKQueryException, Exception {
    // The combined span runs from the start of the base to the end of the predicate, or to the end
    // of the base when there is no predicate.
    BasicExpressionWithPredicate basicExpressionWithPredicate =
      new BasicExpressionWithPredicate(basicExpression, predicate, basicExpression.left(),
         predicate == null ? basicExpression.right() : predicate.right());
      SqlStatement sqlStatement = basicExpressionWithPredicate.getSql(sqlContext, queryEngine);
      // This stays the empty set when no child is non-empty, and that is what a primitive
      // statement then returns.
      SqlStatement sqlStatementTemp = SqlPrimitiveStatement.emptySet(queryEngine);
    for(Iterator it = sqlStatement.iterator(); it.hasNext();) {
      SqlParentChild sqlParentChild = (SqlParentChild)it.next();
      if (!sqlParentChild.child.isEmpty()) {
        if (!(sqlParentChild.child.result instanceof SqlComponentResult)) {
          new PQExceptionHelperICM(5009, basicExpressionWithPredicate.left(), basicExpressionWithPredicate.right());
        }
        // The relative context records whether the connector is a direct '/' step and whether the
        // child already carries a predicate.
        SqlRelativeContext relativeContext =
          new SqlRelativeContext(
            connector.equals("/"),
            ((SqlComponentResult)sqlParentChild.child.result).componentTableAlias,
            sqlParentChild.child.predicate != null);
        sqlStatementTemp = path.getSql(relativeContext, queryEngine);
        sqlParentChild.merge(sqlStatementTemp, this);
      }
    }
    // A primitive statement yields the relative SQL built for the last non-empty child. Any other
    // statement is returned itself, as updated in place by the merges.
    if (sqlStatement instanceof SqlPrimitiveStatement) {
      return sqlStatementTemp;
    }
    else {
      return sqlStatement;
    }
  }
  
  void merge(SqlPrimitiveStatement relativeStatement, SqlPrimitiveStatement sqlParentChild) {
    if (!relativeStatement.isEmpty()) {
      // Only a context-joined statement is tied to its parent: the parent's FROM entries go first
      // and the parent's predicate is ANDed ahead of the relative one.
      if (relativeStatement.contextJoin) {
        relativeStatement.from.components.addAll(0, sqlParentChild.from.components);
                relativeStatement.predicate = LogicalOrSetExpression.combinePredicates
         (sqlParentChild.predicate, relativeStatement.predicate, "AND");
      }
    }
  }
  
  int left() {
    return left;
  }
  
  int right() {
    return right;
  }
  
  boolean isSet() {
    return true;
  }
  
  boolean isSingletonSet() {
    // This is a singleton only for a singleton base with no predicate and a direct '/' step, and
    // then only if the path itself is a singleton.
    if (basicExpression.isSingletonSet() && predicate == null && connector.equals("/")) {
      return path.isSingletonSet();
    }
    else {
      return false;
    }
  }
  
  boolean isArithmetic() {
    return path.isArithmetic();
  }
  
  boolean isBoolean() {
    return false;
  }
  
  boolean isLogical() {
    return false;
  }
}
