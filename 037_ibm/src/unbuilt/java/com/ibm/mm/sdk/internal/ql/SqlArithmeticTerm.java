/*
 * Abstract operand level between arithmetic expressions and factors, rendered with or without
 * alias qualification.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class SqlArithmeticTerm extends SqlArithmeticExpression {
  
  abstract String toString(PQueryEngineICM queryEngine) throws DKQueryException, Exception;
  abstract String toStringNoAlias(PQueryEngineICM queryEngine) throws DKQueryException, Exception;
  
}
