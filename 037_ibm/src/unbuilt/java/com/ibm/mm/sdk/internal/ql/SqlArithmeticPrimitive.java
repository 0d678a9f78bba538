/*
 * Abstract innermost operand level of the arithmetic expressions, such as column references,
 * rendered with or without alias.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class SqlArithmeticPrimitive extends SqlArithmeticFactor {
  
  abstract String toString(PQueryEngineICM queryEngine) throws DKQueryException, Exception;
  abstract String toStringNoAlias(PQueryEngineICM queryEngine) throws DKQueryException, Exception;
  
}
