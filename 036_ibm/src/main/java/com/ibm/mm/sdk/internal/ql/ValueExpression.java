/*
 * Declares the abstract operations each value expression node must supply: the left() and right()
 * int accessors, SQL generation from a context and query engine, merging of two primitive SQL
 * statements, and tests that classify the value as singleton set, set, boolean, arithmetic or
 * logical.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class ValueExpression extends SequencedValue {

// abstract methods
  abstract int left();

  abstract int right();

  abstract SqlStatement getSql( SqlContext context,
                                PQueryEngineICM pqe )
          throws DKQueryException, 
                 Exception;
  
  abstract void merge( SqlPrimitiveStatement left,
                       SqlPrimitiveStatement right )
          throws DKQueryException;
  
  abstract boolean isSingletonSet();
  
  abstract boolean isSet();
  
  abstract boolean isBoolean();
  
  abstract boolean isArithmetic();
  
  abstract boolean isLogical();
  
}
