/*
 * Names one attribute column, optionally within an attribute group, under a component table alias.
 * The query engine turns the group and attribute ids into the SQL column name.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKQueryException;

class SqlColumnReference extends SqlArithmeticPrimitive {
  
  ComponentTableAlias componentTableAlias;
  int attributeGroupId;
  int attributeId;
  
  /**
   * This form sets the attribute group id to 0.
   */
  SqlColumnReference(ComponentTableAlias componentTableAlias, int attributeId) {
    this.componentTableAlias = componentTableAlias;
    this.attributeGroupId = 0;
    this.attributeId = attributeId;
  }
  
  SqlColumnReference(ComponentTableAlias componentTableAlias, int attributeGroupId, int attributeId) {
    this.componentTableAlias = componentTableAlias;
    this.attributeGroupId = attributeGroupId;
    this.attributeId = attributeId;
  }
  
  /**
   * The result is the alias text, a dot, and the column name the engine builds from the group and
   * attribute ids, for example "T1.<column>".
   */
  String toString(PQueryEngineICM queryEngine) throws DKException, Exception {
    return componentTableAlias.toString(queryEngine) + "." + queryEngine.createColumnName(
      new Integer(attributeGroupId), new Integer(attributeId));
  }
  
  String toStringNoAlias(PQueryEngineICM queryEngine) throws DKException, Exception {
    return queryEngine.createColumnName(new Integer(attributeGroupId), new Integer(attributeId));
  }
  
  /**
   * The ids are copied by value and the alias is deep-copied, so changing the copy's alias leaves
   * the original alone.
   */
  Object deepCopy() throws DKQueryException {
    SqlColumnReference sqlColumnReference = new SqlColumnReference(null, attributeGroupId, attributeId);
    sqlColumnReference.componentTableAlias = (ComponentTableAlias)componentTableAlias.deepCopy();
    return sqlColumnReference;
  }
  
}
