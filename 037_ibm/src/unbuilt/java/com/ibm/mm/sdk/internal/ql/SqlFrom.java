/*
 * Holds the component table aliases of a query and renders them as a FROM clause of table name and
 * alias pairs.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

class SqlFrom {
  
  Vector components;
  
  SqlFrom(Vector components) {
    this.components = components;
  }
  
  /**
   * An empty list falls back to DB2's one-row SYSIBM.SYSDUMMY1 table, so the statement stays
   * valid. Otherwise the pairs are comma-joined in order, for example "FROM TABLEA T1, TABLEB T2".
   */
  String toString(PQueryEngineICM queryEngine) throws DKQueryException, Exception {
    if (components.size() == 0) {
      return "FROM SYSIBM.SYSDUMMY1 ONE";
    }
    else {
      Iterator iterator = components.iterator();
      ComponentTableAlias componentTableAlias = (ComponentTableAlias)iterator.next();
      String answer =
        componentTableAlias.getTableName(queryEngine) + " " + componentTableAlias.toString(queryEngine);
      while (iterator.hasNext()) {
        ComponentTableAlias componentTableAlias1 = (ComponentTableAlias)iterator.next();
        answer = answer + ", " + componentTableAlias1.getTableName(queryEngine) + " " +
          componentTableAlias1.toString(queryEngine);
      }
      return "FROM " + answer;
    }
  }
  
  /**
   * Vector.clone makes a new list, so entries can be added to the copy on their own, but the alias
   * objects in it are the same ones.
   */
  Object deepCopy() {
    return new SqlFrom((Vector)components.clone());
  }
  
}
