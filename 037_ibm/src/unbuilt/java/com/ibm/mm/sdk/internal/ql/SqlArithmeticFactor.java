/*
 * Abstract operand level that sits between arithmetic terms and primitives and renders with or
 * without alias.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class SqlArithmeticFactor extends SqlArithmeticTerm {
  
  abstract String toString(PQueryEngineICM queryEngine) throws DKQueryException, Exception;
  abstract String toStringNoAlias(PQueryEngineICM queryEngine) throws DKQueryException, Exception;
  
}
