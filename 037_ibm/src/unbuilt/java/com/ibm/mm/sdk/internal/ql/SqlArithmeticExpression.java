/*
 * Abstract root of the SQL arithmetic expression types, each rendered either with or without alias
 * qualification.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class SqlArithmeticExpression extends SqlComparison {
  
  abstract String toString(PQueryEngineICM queryEngine) throws DKQueryException, Exception;
  abstract String toStringNoAlias(PQueryEngineICM queryEngine) throws DKQueryException, Exception;
  
}
