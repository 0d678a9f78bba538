/*
 * Collects ORDER BY specifications in a Vector and renders them as one clause, with the specs
 * joined by commas.
 */
package com.ibm.mm.sdk.internal.ql;

import java.util.Iterator;
import java.util.Vector;

/*
SqlOrderBy ->
    SqlOrderBySpec |
    SqlOrderBySpec , SqlOrderBySpec
*/
class SqlOrderBy {
  private SqlOrderBy(Vector orderBySpecs) {
    this.orderBySpecs = orderBySpecs;
  }

  SqlOrderBy() {
    orderBySpecs = null;
  }

  SqlOrderBy(SqlOrderBySpec sobs) {
    orderBySpecs = new Vector();
    orderBySpecs.add(sobs);
  }

  /**
   * Creates the Vector lazily, so an instance built with the no-argument constructor can still be
   * filled.
   */
  void add(SqlOrderBySpec sobs) {
    if (orderBySpecs == null)
      orderBySpecs = new Vector();
    orderBySpecs.add(sobs);
  }

  /**
   * Specs "x ASC" and "y DESC" give " ORDER BY x ASC, y DESC"; an empty list returns null, not an
   * empty clause.
   */
  String toString(PQueryEngineICM pqei) {
    StringBuffer orderByClause = new StringBuffer(" ORDER BY ");

    Iterator i = orderBySpecs.iterator();
    if (i.hasNext()) {
      orderByClause.append(((SqlOrderBySpec)i.next()).toString(pqei));

      while (i.hasNext())
        orderByClause.append(", " + ((SqlOrderBySpec)i.next()).toString(pqei));

      return orderByClause.toString();
    }
    else {
      return null;
    }
  }

  /**
   * The copy gets its own Vector but shares the same SqlOrderBySpec objects.
   */
  Object deepCopy() {
    return new SqlOrderBy((Vector)orderBySpecs.clone());
  }

  Vector orderBySpecs;
}
